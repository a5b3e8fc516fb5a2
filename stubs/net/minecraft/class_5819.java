// Stand-in for the game's Random.
package net.minecraft;

import java.util.Random;

public final class class_5819 {
    private final Random random = new Random();

    public int method_43048(int bound) {
        return random.nextInt(bound);
    }
}

// Stand-in for the game's PlayerInventory: 36 main slots (slot 0 is the selected one, the main
// hand) and the off hand in slot 36.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class class_1661 {
    public static final int OFF_HAND_SLOT = 36;
    private final class_1799[] stacks = new class_1799[OFF_HAND_SLOT + 1];
    /** Stacks dropped at the holder's feet; there is no world to put them in. */
    public final List<class_1799> dropped = new ArrayList<>();

    public class_1661() {
        Arrays.setAll(stacks, slot -> new class_1799(null, 0));
    }

    /**
     * Puts the stack itself into the first empty main slot; false when there is none.
     */
    public boolean method_7394(class_1799 stack) {
        // Unlike the game, never merges into a stack of the same item first.
        for (int slot = 0; slot < OFF_HAND_SLOT; slot++) {
            if (stacks[slot].method_7909() == null) {
                stacks[slot] = stack;
                return true;
            }
        }
        return false;
    }

    /**
     * Inserts the stack, or drops it when no main slot is empty.
     */
    public void method_7398(class_1799 stack) {
        if (!method_7394(stack)) {
            dropped.add(stack);
        }
    }

    public int method_5439() {
        return stacks.length;
    }

    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }
}

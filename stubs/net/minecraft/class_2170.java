// Stand-in for the game's CommandManager: the builders of command trees.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

public final class class_2170 {
    private class_2170() {
    }

    public static ArgumentBuilder<class_2168> method_9247(String literal) {
        // This is a plain ArgumentBuilder with no type, where the game returns a
        // LiteralArgumentBuilder.
        return new ArgumentBuilder<>(literal, null);
    }

    public static <T> ArgumentBuilder<class_2168> method_9244(String name, ArgumentType<T> type) {
        return new ArgumentBuilder<>(name, type);
    }
}

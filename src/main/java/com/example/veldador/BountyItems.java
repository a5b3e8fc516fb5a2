/*
 * Registers eight mod items in the game's item registry the first time the class is loaded, each
 * under an id in the mod's namespace, and offers a helper that builds an item stack carrying a
 * given name. Each item's settings carry a registry key made from the same id string it is
 * registered under. initialize does nothing itself; calling it just forces the class to load so
 * these static fields run.
 */
package com.example.veldador;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9334;

public final class BountyItems {
    /**
     * Static initializers run in declaration order on first access to the class, so every item is
     * registered at that moment.
     */
    public static final class_1792 HEART = register("heart", new class_1792(properties("heart")));
    public static final class_1792 REVIVAL_BEACON = register("revival_beacon",
            new class_1792(properties("revival_beacon")));
    public static final class_1792 STRENGTH_RELIC = register("strength_relic",
            new class_1792(properties("strength_relic")));
    public static final class_1792 SPEED_RELIC = register("speed_relic",
            new class_1792(properties("speed_relic")));
    public static final class_1792 ABSORPTION_RELIC = register("absorption_relic",
            new class_1792(properties("absorption_relic")));
    public static final class_1792 FIRE_RELIC = register("fire_relic", new class_1792(properties("fire_relic")));
    public static final class_1792 RESISTANCE_RELIC = register("resistance_relic",
            new class_1792(properties("resistance_relic")));
    public static final class_1792 REGENERATION_RELIC = register("regeneration_relic",
            new class_1792(properties("regeneration_relic")));

    public static void initialize() {
    }

    /**
     * Returns a new single stack of the item with one component set from name; the item itself is
     * not changed.
     */
    public static class_1799 named(class_1792 item, String name) {
        class_1799 stack = new class_1799(item);
        stack.method_57379(class_9334.field_49631, class_2561.method_43470(name));
        return stack;
    }

    private static class_1792.class_1793 properties(String id) {
        // Uses the same id as register so the item's settings key and its registry entry agree.
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, id(id));
        return new class_1792.class_1793().method_63686(key);
    }

    private static class_1792 register(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, id(id), item);
    }

    private static class_2960 id(String path) {
        return class_2960.method_60655(BountySystemMod.MOD_ID, path);
    }
}

// Stand-in for the game's StatusEffects: the six the relics give.
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_5910 = effect("strength");
    public static final class_6880<class_1291> field_5904 = effect("speed");
    public static final class_6880<class_1291> field_5898 = effect("absorption");
    public static final class_6880<class_1291> field_5918 = effect("fire_resistance");
    public static final class_6880<class_1291> field_5907 = effect("resistance");
    public static final class_6880<class_1291> field_5924 = effect("regeneration");

    private class_1294() {
    }

    private static class_6880<class_1291> effect(String path) {
        return new class_6880<>(class_2960.method_60655("minecraft", path), new class_1291());
    }
}

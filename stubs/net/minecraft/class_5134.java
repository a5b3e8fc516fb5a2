// Stand-in for the game's EntityAttributes: only MAX_HEALTH, whose value is its default base.
package net.minecraft;

public final class class_5134 {
    public static final class_6880<Double> field_23716 =
            new class_6880<>(class_2960.method_60655("minecraft", "max_health"), 20.0D);

    private class_5134() {
    }
}

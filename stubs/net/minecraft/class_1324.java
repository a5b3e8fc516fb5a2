// Stand-in for the game's EntityAttributeInstance: only a base value.
package net.minecraft;

public final class class_1324 {
    public double baseValue;

    public class_1324(double baseValue) {
        this.baseValue = baseValue;
    }

    public void method_6192(double baseValue) {
        this.baseValue = baseValue;
    }
}

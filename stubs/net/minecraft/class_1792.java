// Stand-in for the game's Item: an item knows the registry key its settings gave it.
package net.minecraft;

import java.util.Objects;

public class class_1792 {
    private final class_5321<class_1792> key;

    public class_1792(class_1793 settings) {
        this.key = Objects.requireNonNull(settings.key, "Item id not set");
    }

    @Override
    public String toString() {
        return key.value().toString();
    }

    /**
     * Stand-in for the item's Settings.
     */
    public static class class_1793 {
        private class_5321<class_1792> key;

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }
    }
}

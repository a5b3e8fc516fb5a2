// Stand-in for the game's DynamicRegistryManager: the item registry and an enchantment registry
// that holds the curse of vanishing.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_5455 {
    private final Map<class_2960, class_2378<?>> registries = new HashMap<>();

    public class_5455() {
        registries.put(class_7924.field_41197.value(), class_7923.field_41178);
        class_2378<class_1887> enchantments = new class_2378<>();
        class_2378.method_10230(enchantments, class_1893.field_9109.value(), new class_1887());
        registries.put(class_7924.field_41265.value(), enchantments);
    }

    /**
     * The registry under the key; fails when there is none.
     */
    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        class_2378<?> registry = registries.get(key.value());
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + key.value());
        }
        return (class_2378<E>) registry;
    }
}

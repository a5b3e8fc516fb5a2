// Stand-in for the game's RegistryKey: the id of an entry and the id of the registry it is in.
package net.minecraft;

public record class_5321<T>(class_2960 registry, class_2960 value) {
    /**
     * The key of the entry with the given id in the registry that the first key names.
     */
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_5321<>(registry.value(), id);
    }
}

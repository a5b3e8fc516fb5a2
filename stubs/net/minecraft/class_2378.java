// Stand-in for the game's Registry: entries kept under their ids.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class class_2378<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    /**
     * Keeps the entry under the id and returns it.
     */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        // A repeated id replaces; the game's registry throws.
        registry.entries.put(id, entry);
        return entry;
    }

    public Optional<class_6880<T>> method_46746(class_5321<T> key) {
        return Optional.ofNullable(entries.get(key.value())).map(value -> new class_6880<>(key.value(), value));
    }

    /**
     * The stand-in server's lookup by id; null when nothing is registered under it.
     */
    public T get(class_2960 id) {
        return entries.get(id);
    }
}

// Stand-in for the game's ItemStack: an item, a count (0 is empty), components and enchantments.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();
    private final Map<class_6880<class_1887>, Integer> enchantments = new LinkedHashMap<>();

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * Sets a component and returns the value it had.
     */
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) {
        return (T) components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<T> type) {
        return (T) components.get(type);
    }

    /**
     * The item, or null for an empty stack.
     */
    public class_1792 method_7909() {
        // An empty stack gives null here, unlike the game, whose ItemStack gives the air item for
        // an empty stack.
        return count <= 0 ? null : item;
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7978(class_6880<class_1887> enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    @Override
    public String toString() {
        if (method_7909() == null) {
            return "empty";
        }
        class_2561 name = method_58694(class_9334.field_49631);
        StringBuilder text = new StringBuilder(item + " x" + count);
        if (name != null) {
            text.append(" \"").append(name.getString()).append('"');
        }
        enchantments.forEach((enchantment, level) -> text.append(' ').append(enchantment).append(' ').append(level));
        return text.toString();
    }
}

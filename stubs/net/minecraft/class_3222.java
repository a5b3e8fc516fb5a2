// Stand-in for the game's ServerPlayerEntity, with the members of Entity, LivingEntity and
// PlayerEntity that the mod calls: no world position, movement or damage of its own.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class class_3222 extends class_1657 {
    public final class_3244 field_13987 = new class_3244(this);
    public final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    public final List<String> messages = new ArrayList<>();
    private final class_3218 world;
    private final class_11560 profile;
    private final class_1661 inventory;
    private final class_5819 random = new class_5819();
    private final class_1324 maxHealth = new class_1324(class_5134.field_23716.value());
    private float health = (float) maxHealth.baseValue;

    public class_3222(class_3218 world, class_11560 profile, class_1661 inventory) {
        this.world = world;
        this.profile = profile;
        this.inventory = inventory;
    }

    public UUID method_5667() {
        return profile.comp_4422();
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(profile.comp_4423());
    }

    public String method_5820() {
        return profile.comp_4423();
    }

    public class_5819 method_59922() {
        return random;
    }

    /**
     * Only MAX_HEALTH exists here; any other attribute is absent.
     */
    public class_1324 method_5996(class_6880<?> attribute) {
        return attribute == class_5134.field_23716 ? maxHealth : null;
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = (float) Math.max(0, Math.min(health, maxHealth.baseValue));
    }

    /**
     * A new instance of an effect replaces the one the player has.
     */
    public boolean method_6092(class_1293 effect) {
        // Always replaces, unlike the game, which keeps a stronger or longer effect already there.
        effects.put(effect.effect(), effect);
        return true;
    }

    public class_1799 method_5998(class_1268 hand) {
        return inventory.method_5438(hand == class_1268.field_5808 ? 0 : class_1661.OFF_HAND_SLOT);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_11560 method_7334() {
        return profile;
    }

    public class_3218 method_51469() {
        return world;
    }

    /**
     * Keeps the message and prints it with the player's name.
     */
    public void method_64398(class_2561 message) {
        messages.add(message.getString());
        world.method_8503().print("[" + method_5820() + "] " + message.getString());
    }
}

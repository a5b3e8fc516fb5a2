// Stand-in for Fabric API's CommandRegistrationCallback. The two arguments the mod ignores use
// the nearest stand-in classes: the registry manager and the side.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2168;
import net.minecraft.class_5455;

@FunctionalInterface
public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = new Event<>(listeners -> (dispatcher, registryAccess, environment) -> {
        for (CommandRegistrationCallback listener : listeners) {
            listener.register(dispatcher, registryAccess, environment);
        }
    });

    void register(CommandDispatcher<class_2168> dispatcher, class_5455 registryAccess, EnvType environment);
}

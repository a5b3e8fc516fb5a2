// Stand-in server start. Loads the mods named in fabric.mod.json as the loader would, then
// drives the server from typed lines, one action a line (see README).
package net.minecraft.server;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11560;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_3336;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

public final class Main {
    static {
        // As the loader, once a process: every mod's main entrypoint is created and initialised.
        for (ModInitializer mod : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) {
            mod.onInitialize();
        }
    }

    public final MinecraftServer server;

    /**
     * Starts a server printing to the stream and lets the mods register their commands on it.
     */
    public Main(PrintStream out) {
        server = new MinecraftServer(out);
        CommandRegistrationCallback.EVENT.invoker().register(server.dispatcher, server.method_30611(), EnvType.SERVER);
    }

    /**
     * Runs the lines of standard input until `stop` or its end, then stops the server.
     */
    public static void main(String[] args) throws IOException {
        Main main = new Main(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!main.run(line)) {
                return;
            }
        }
        main.run("stop");
    }

    /**
     * Carries out one typed line; a line it cannot read, or a name that is not online, is
     * answered with one line. Returns false once the line was `stop`.
     */
    public boolean run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "" -> { }
                case "join" -> join(words[1]);
                case "op" -> server.method_3760().addOperator(class_11560.method_72371(words[1]));
                case "give" -> player(words[1]).method_31548()
                        .method_7394(new class_1799(item(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1));
                case "kill" -> kill(player(words[1]), player(words[2]));
                case "use" -> use(player(words[1]), item(words[2]));
                case "tick" -> {
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                        // The end-of-tick event fires only as many times as the line asks, not on
                        // the game's steady twenty-a-second clock.
                        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
                    }
                }
                case "inv" -> inventory(player(words[1]));
                case "stop" -> {
                    // Only SERVER_STOPPING fires here, so mods listening on SERVER_STOPPED, which
                    // the game fires after shutdown, get no call.
                    ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
                    server.print("Server stopped");
                    return false;
                }
                default -> {
                    if (words.length > 1 && words[1].startsWith("/")) {
                        command(player(words[0]), line.trim().substring(words[0].length()).trim().substring(1));
                    } else {
                        server.print("Cannot read: " + line);
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            server.print("Cannot read: " + line);
        } catch (IllegalArgumentException e) {
            server.print(e.getMessage());
        }
        return true;
    }

    private class_3222 player(String name) {
        class_3222 player = server.method_3760().method_14566(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private class_1792 item(String path) {
        class_1792 item = class_7923.field_41178.get(class_2960.method_60655("bounty-loss", path));
        if (item == null) {
            throw new IllegalArgumentException("No item bounty-loss:" + path);
        }
        return item;
    }

    private void join(String name) {
        class_11560 profile = class_11560.method_72371(name);
        class_3324 players = server.method_3760();
        class_3336 ban = players.method_14563().get(profile.comp_4422());
        if (ban != null) {
            server.print("[" + name + "] join refused: " + ban.reason());
        } else if (players.method_14566(name) != null) {
            server.print(name + " is already online");
        } else {
            class_3222 player = new class_3222(server.world, profile, new class_1661());
            players.method_14571().add(player);
            server.print(name + " joined");
            ServerPlayerEvents.JOIN.invoker().onJoin(player);
        }
    }

    private void command(class_3222 player, String command) {
        class_2168 source = new class_2168(server, player);
        try {
            server.dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        }
    }

    /**
     * The kill event, then a respawn of a victim still online: a new player of the same profile
     * that keeps the inventory and has a fresh max health.
     */
    private void kill(class_3222 killer, class_3222 victim) {
        server.print(killer.method_5820() + " killed " + victim.method_5820());
        // The damage source is passed as null, whereas the game always passes the source of the
        // killing blow.
        ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.invoker()
                .afterKilledOtherEntity(killer.method_51469(), killer, victim, null);
        int slot = server.method_3760().method_14571().indexOf(victim);
        if (slot >= 0) {
            // The respawned player gets the victim's own inventory object, so nothing is dropped
            // on death, unlike the game, where items drop unless keepInventory is on.
            class_3222 respawned = new class_3222(server.world, victim.method_7334(), victim.method_31548());
            server.method_3760().method_14571().set(slot, respawned);
            ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(victim, respawned, false);
        }
    }

    /**
     * Moves the first stack of the item to the main hand and uses it.
     */
    private void use(class_3222 player, class_1792 item) {
        class_1661 inventory = player.method_31548();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (stack.method_31574(item)) {
                inventory.method_5447(slot, inventory.method_5438(0));
                inventory.method_5447(0, stack);
                // The callback's result is not looked at and no normal item use follows, whereas
                // the game goes on to the item's own use when the callback passes.
                UseItemCallback.EVENT.invoker().interact(player, player.method_51469(), class_1268.field_5808);
                return;
            }
        }
        server.print(player.method_5820() + " has no " + item);
    }

    private void inventory(class_3222 player) {
        String name = "[" + player.method_5820() + "] ";
        server.print(name + "max health " + player.method_5996(class_5134.field_23716).baseValue
                + ", health " + player.method_6032());
        for (class_1293 effect : player.effects.values()) {
            server.print(name + "effect " + effect.effect() + " amplifier " + effect.amplifier());
        }
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (stack.method_7909() != null) {
                server.print(name + "slot " + slot + ": " + stack);
            }
        }
        for (class_1799 stack : player.method_31548().dropped) {
            server.print(name + "dropped: " + stack);
        }
    }
}

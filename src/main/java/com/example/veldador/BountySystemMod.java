/*
 * Runs a player-versus-player bounty game on a Fabric server: each player has a stored heart
 * count, hunts an assigned target before BOUNTY_DURATION_MILLIS runs out, and is banned when the
 * count falls to zero. onInitialize wires the event callbacks and the commands. A player kill goes
 * through checkMostWantedKill and then completeBounty, while serverTick refreshes relic effects
 * and hands out or expires bounties on its own countdowns. All game state lives in the static DATA
 * store, and most paths that change it then call DATA.save(). Heart changes on online players are
 * followed by updateMaxHealth so the health cap matches the stored count, and bounties are only
 * handed out after startbountyloss has set DATA.started.
 */
package com.example.veldador;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_11560;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3336;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9276;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point used as the mod initializer. registerCommands, useItem and serverTick are instance
 * methods bound inside onInitialize, and the remaining methods are static and use the shared DATA
 * directly.
 */
public class BountySystemMod implements ModInitializer {

    /**
     * Also used as the logger name below.
     */
    public static final String MOD_ID = "bounty-loss";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Heart count that revive restores when a player's stored count is zero or less;
     * updateMaxHealth turns each heart into two points of the cap.
     */
    public static final int STARTING_HEARTS = 10;

    /**
     * Upper limit for the withdrawhearts and sethearts arguments and the cap that the heart item
     * will not go past.
     */
    public static final int MAX_HEARTS = 20;

    /**
     * Three days, 259,200,000 ms, added to the assignment time to give each bounty's expiry; the
     * "3 days" in the assignment messages is separate literal text.
     */
    public static final long BOUNTY_DURATION_MILLIS = TimeUnit.DAYS.toMillis(3);

    /**
     * Twice the 40-tick relic refresh interval in serverTick, so each application of an effect is
     * renewed while the previous one is still running.
     */
    private static final int RELIC_EFFECT_DURATION_TICKS = 80;

    /**
     * Single store shared by every callback and helper here; it is loaded once in onInitialize and
     * written on shutdown and after most changes.
     */
    private static final BountyData DATA = new BountyData();

    /**
     * Starts at 0, so the first server tick runs the bounty check; after that it is reset to 1200
     * each time the check runs.
     */
    private static int ticksUntilExpiryCheck = 0;

    /**
     * Countdown for the relic effect refresh, reset to 40 each time it fires.
     */
    private static int ticksUntilRelicCheck = 0;

    /**
     * Gives other classes the same instance that the handlers here change, not a copy.
     */
    public static BountyData getData() {
        return DATA;
    }

    /**
     * Loads the saved state, then registers the commands, the lifecycle, join, respawn, tick, kill
     * and item-use callbacks.
     */
    @Override
    public void onInitialize() {
        BountyItems.initialize();
        // Read before any callback is registered, so the first join or command already sees the
        // saved hearts and bounties.
        DATA.load();

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> registerCommands(dispatcher));

        // Writes the state once more on shutdown, on top of the saves that follow individual
        // changes.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> DATA.save());

        // On every join the name-to-UUID pair is recorded for revive and showMostWanted, and the
        // cap and relic effects are re-applied from stored data. A bounty is also assigned if the
        // game has started and the cooldown allows it. The save covers the remembered name and any
        // new bounty.
        ServerPlayerEvents.JOIN.register(player -> {
            DATA.rememberPlayer(player.method_5477().getString(), player.method_5667());
            updateMaxHealth(player);
            applyInventoryRelicEffects(player);
            assignBountyIfNeeded(player.method_51469().method_8503(), player);
            DATA.save();
        });

        // The cap and effects are applied again to newPlayer, the object that takes the place of
        // oldPlayer after respawn.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            updateMaxHealth(newPlayer);
            applyInventoryRelicEffects(newPlayer);
        });

        // Drives both tick countdowns, so relic refresh and bounty expiry depend on the server
        // ticking.
        ServerTickEvents.END_SERVER_TICK.register(this::serverTick);

        ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.register((world, killer, killed, source) -> {
            // Only player-on-player kills count. The Most Wanted check runs before the bounty check,
            // which re-ranks the players, so each rewards the same kill independently.
            if (killer instanceof class_3222 hunter && killed instanceof class_3222 target) {
                checkMostWantedKill(hunter, target);
                // completeBounty returns early unless target is this hunter's own bounty target. A
                // player who is both Most Wanted and the killer's target loses 2 hearts and then
                // 1: starting at 5, they end at 2.
                completeBounty(hunter, target);
            }
        });
        

        // Handles use of the heart item, turning one held item into one stored heart.
        UseItemCallback.EVENT.register(this::useItem);
    }

    // Starts the game and hands out the first bounties
    
    private static int startVeldaDor(class_2168 source) {

    MinecraftServer server = source.method_9211();

    // A second start is refused with 0, so bounties already in play are not reshuffled.
    if (DATA.started) {
        source.method_9213(class_2561.method_43470("Bounty Loss has already started."));
        return 0;
    }

    // Set before assignment because assignBountyIfNeeded checks it. With fewer than two players
    // online, assignInitialBounties gives nothing out, but the game still counts as started, so
    // joins and the 1200-tick check assign bounties later.
    DATA.started = true;

    assignInitialBounties(server);

    DATA.save();

    server.method_3760().method_43514(
            class_2561.method_43470("§6Bounty Loss has begun! Your bounties have been assigned."),
            false
    );

    return 1;
}    
    

    // Kill to earn relic

    private static void checkMostWantedKill(
            class_3222 killer,
            class_3222 victim
    ) {

        MinecraftServer server =
                killer.method_51469().method_8503();

        // The server is reached through the killer's world, and a null result stops the method
        // before any hearts change.
        if (server == null)
            return;

        // Stays null until completeBounty first calls updateMostWanted, so kills made before any
        // completed bounty give nothing here.
        if (DATA.mostWantedPlayer == null)
            return;

        // Only a kill of the currently ranked player counts; killing anyone else returns with no
        // change.
        if (!victim.method_5667().equals(
                DATA.mostWantedPlayer))
            return;

        // The Most Wanted victim loses 2 hearts
        DATA.setHearts(
            victim.method_5667(),
            DATA.getHearts(victim.method_5667()) - 2
        );

        // The victim's cap drops at once: 6 hearts become 4, giving a cap of 8.0.
        updateMaxHealth(victim);

        // Banning does not end the method. The killer still receives both relics, and the save at
        // the end records the new count.
        if (DATA.getHearts(victim.method_5667()) <= 0) {

            banPlayer(
                server,
                victim
            );
        }    
        // Each of the two relics is rolled on its own, so the killer can receive the same relic
        // type twice.
        killer.method_31548().method_7398(
                randomRelic(
                        server,
                        killer.method_59922()
                                .method_43048(6)));

        killer.method_31548().method_7398(
                randomRelic(
                        server,
                        killer.method_59922()
                                .method_43048(6)));

        killer.method_64398(
                class_2561.method_43470(
                        "You killed the Most Wanted player and earned 2 relics!"
                )
        );        
        

         victim.method_64398(
             class_2561.method_43470("You were the Most Wanted player and lost 2 hearts!")
        );
                
        DATA.save();
    }

    /**
     * Picks the player with the most completed bounties and breaks ties by fewer deaths; only keys
     * of DATA.completedBounties are candidates. For example, A with 3 completed and 2 deaths
     * followed by B with 3 and 1 gives B. On an exact tie the first player met in keySet order is
     * kept, because both comparisons are strict. With no entries the result is null.
     */
    private static void updateMostWanted() {

        UUID best = null;
        // Any count of zero or more beats -1, so the first candidate always sets best and
        // bestDeaths.
        int bestCompleted = -1;
        // Replaced along with the first best, so the tie branch only ever compares real death
        // counts.
        int bestDeaths = Integer.MAX_VALUE;

        for (UUID uuid : DATA.completedBounties.keySet()) {

            int completed =
                    DATA.getCompletedBounties(uuid);

            int deaths =
                    DATA.getDeaths(uuid);

            if (completed > bestCompleted) {

                best = uuid;
                bestCompleted = completed;
                bestDeaths = deaths;

            } else if (
                    completed == bestCompleted
                    && deaths < bestDeaths
            ) {

                best = uuid;
                bestDeaths = deaths;
            }
        }

        DATA.mostWantedPlayer = best;
    }

    /**
     * A source with no player (method_44023 returns null) fails this check. Otherwise the player
     * list's method_14569 decides, given a class_11560 built from the player's UUID and
     * method_5820 value.
     */
    private static boolean isAdmin(
            class_2168 source
    ) {

        class_3222 player =
                source.method_44023();

        if (player == null)
            return false;

        return source.method_9211()
                .method_3760()
                .method_14569(
                        new class_11560(
                                player.method_5667(),
                                player.method_5820()
                        )
                );
    }

    /**
     * Registers nine commands. bounty, hearts, withdrawhearts, revive and mostwanted have no
     * requires gate; sethearts, skipbountycooldown, setbounty and startbountyloss do.
     */
    private void registerCommands(CommandDispatcher<class_2168> dispatcher) {


        dispatcher.register(class_2170.method_9247("bounty")
                .executes(context -> showTarget(context.getSource())));

        dispatcher.register(class_2170.method_9247("hearts")
                .executes(context -> showHearts(context.getSource())));

        // Brigadier rejects amounts outside 1..MAX_HEARTS before withdrawHearts runs, and
        // withdrawHearts also insists that at least one heart is left.
        dispatcher.register(class_2170.method_9247("withdrawhearts")
                .then(class_2170.method_9244("amount", IntegerArgumentType.integer(1, MAX_HEARTS))
                        .executes(context -> withdrawHearts(context.getSource(), IntegerArgumentType.getInteger(context, "amount")))));

        // StringArgumentType.word() takes a single unquoted word, which is then looked up among
        // the names remembered in DATA.
        dispatcher.register(class_2170.method_9247("revive")
                .then(class_2170.method_9244("player", StringArgumentType.word())
                        .executes(context -> revive(context.getSource(), StringArgumentType.getString(context, "player")))));

        dispatcher.register(class_2170.method_9247("mostwanted")
                .executes(context -> showMostWanted(context.getSource())));    
                
        // Inline copy of the isAdmin test. The 0..MAX_HEARTS range allows 0; setHeartsCommand does
        // not call banPlayer, so 0 only changes the stored count and the cap.
        dispatcher.register(
                class_2170.method_9247("sethearts")
                        .requires(source -> {

                                if (source.method_44023() == null)
                                        return false;

                                return source.method_9211()
                                        .method_3760()
                                        .method_14569(
                                                new class_11560(
                                                        source.method_44023().method_5667(),
                                                        source.method_44023().method_5820()
                                                )
                                        );
                        })
                        .then(class_2170.method_9244("player",
                                StringArgumentType.word())
                                .then(class_2170.method_9244("amount",
                                        IntegerArgumentType.integer(0, MAX_HEARTS))
                                        .executes(context -> setHeartsCommand(
                                                context.getSource(),
                                                StringArgumentType.getString(context, "player"),
                                                IntegerArgumentType.getInteger(context, "amount")
                                        )))));

dispatcher.register(
    class_2170.method_9247("skipbountycooldown")
        .requires(BountySystemMod::isAdmin)
        .then(
            class_2170.method_9244(
                "player",
                StringArgumentType.word()
            )
            .executes(ctx -> skipCooldown(
                ctx.getSource(),
                StringArgumentType.getString(ctx, "player")
            ))
        )
);

// Both names must belong to online players, and findPlayer matches them without regard to case.
dispatcher.register(
        class_2170.method_9247("setbounty")
                .requires(BountySystemMod::isAdmin)
                .then(class_2170.method_9244("hunter", StringArgumentType.word())
                        .then(class_2170.method_9244("target", StringArgumentType.word())
                                .executes(ctx -> setBounty(
                                        ctx.getSource(),
                                        StringArgumentType.getString(ctx, "hunter"),
                                        StringArgumentType.getString(ctx, "target")
                                )))));            

// Reaches startVeldaDor, whose started check refuses a second run.
dispatcher.register(
    class_2170.method_9247("startbountyloss")
        .requires(BountySystemMod::isAdmin)
        .executes(ctx -> startVeldaDor(ctx.getSource()))
);
        
    }


    /**
     * Replaces whatever bounty the hunter holds with a fresh three-day bounty on the named target.
     * It does not check DATA.started or the cooldown.
     */
    private static int setBounty(
        class_2168 source,
        String hunterName,
        String targetName
) {

        MinecraftServer server =
                source.method_9211();

        class_3222 hunter =
                findPlayer(server, hunterName);

        class_3222 target =
                findPlayer(server, targetName);

        if (hunter == null) {

                source.method_9213(
                        class_2561.method_43470("Hunter not found.")
                );

                return 0;
        }

        if (target == null) {

                source.method_9213(
                        class_2561.method_43470("Target not found.")
                );

                return 0;
        }

        UUID hunterId = hunter.method_5667();
        UUID targetId = target.method_5667();

        long now = System.currentTimeMillis();

        // put overwrites an existing entry, so the old target is dropped without counting as a
        // failure or costing a heart.
        DATA.bounties.put(
                hunterId,
                new PlayerBounty(
                        targetId,
                        target.method_5820(),
                        now,
                        now + BOUNTY_DURATION_MILLIS
                )
        );

        // Reset rotation timer
        DATA.nextBountyTime.put(
                hunterId,
                now
        );

        DATA.save();

        source.method_9226(
                () -> class_2561.method_43470(
                        "Set bounty: "
                        + hunter.method_5820()
                        + " → "
                        + target.method_5820()
                ),
                true
        );

        hunter.method_64398(
                class_2561.method_43470(
                        "Your bounty has been set to "
                        + target.method_5820()
                )
        );

        return 1;
}

    /**
     * Returns the first online player whose method_5820 value equals name, ignoring case, or null
     * when nobody matches.
     */
    private static class_3222 findPlayer(
            MinecraftServer server,
            String name
    ) {

        return server.method_3760()
                .method_14571()
                .stream()
                .filter(p -> p.method_5820()
                        .equalsIgnoreCase(name))
                .findFirst()
                .orElse(null);
}        

    /**
     * Sets the cooldown to now so that the now < nextTime test in assignBountyIfNeeded passes.
     * Nothing is assigned if the game has not started, if the player already holds a bounty or if
     * nobody else is online. The lookup uses the same case-insensitive rule as findPlayer.
     */
    private static int skipCooldown(
            class_2168 source,
            String playerName
    ) {

        MinecraftServer server =
                source.method_9211();

        class_3222 target =
                server.method_3760()
                        .method_14571()
                        .stream()
                        .filter(p -> p.method_5820().equalsIgnoreCase(playerName))
                        .findFirst()
                        .orElse(null);

        if (target == null) {

                source.method_9213(
                        class_2561.method_43470("Player not found.")
                );

                return 0;
        }

        // Reset cooldown
        DATA.nextBountyTime.put(
                target.method_5667(),
                System.currentTimeMillis()
        );

        // Assign immediately
        assignBountyIfNeeded(
                server,
                target
        );

        // Needed here because assignBountyIfNeeded does not save on its own.
        DATA.save();

        source.method_9226(
                () -> class_2561.method_43470(
                        "Skipped bounty cooldown for "
                        + target.method_5820()
                ),
                true
        );

        return 1;
}

    /**
     * Looks the player up with method_14566 instead of findPlayer, then stores amount exactly as
     * given; Brigadier has already limited it to 0..MAX_HEARTS.
     */
    private static int setHeartsCommand(
            class_2168 source,
            String playerName,
            int amount
    ) {

        MinecraftServer server =
                source.method_9211();

        class_3222 target =
                server.method_3760()
                        .method_14566(playerName);

        if (target == null) {

                source.method_9213(
                        class_2561.method_43470("Player not found.")
                );

                return 0;
        }

        DATA.setHearts(
                target.method_5667(),
                amount
        );

        updateMaxHealth(target);

        DATA.save();

        source.method_9226(
                () -> class_2561.method_43470(
                        "Set "
                        + target.method_5477()
                        .getString()
                        + "'s hearts to "
                        + amount
                        + "."
                ),
                true
        );

        target.method_64398(
                class_2561.method_43470(
                        "An administrator set your hearts to "
                        + amount
                        + "."
                )
        );

        return 1;
}

    private static int showMostWanted(
            class_2168 source
    ) {

        // Null until a completed bounty first ranks someone; this case still returns 1 because it
        // is an answer, not an error.
        if (DATA.mostWantedPlayer == null) {

                source.method_9226(
                        () -> class_2561.method_43470(
                                "There is currently no Most Wanted player."
                        ),
                        false
                );

                return 1;
        }

        UUID uuid =
                DATA.mostWantedPlayer;

        String name = "Unknown";

        // Reverse lookup of the UUID in the name map. "Unknown" remains if rememberPlayer never
        // stored that UUID, and if several names map to it, the first in iteration order is shown.
        for (Map.Entry<String, UUID> entry
                : DATA.knownPlayerIds.entrySet()) {

                if (entry.getValue().equals(uuid)) {

                        name = entry.getKey();
                        break;
                }
        }

        int completed =
                DATA.getCompletedBounties(uuid);

        int deaths =
                DATA.getDeaths(uuid);

        // The lambda below needs an effectively final variable, and name is reassigned inside the
        // loop.
        String finalName = name;

        // The reward line is fixed text that matches the two relics given in checkMostWantedKill.
        source.method_9226(
                () -> class_2561.method_43470(
                        "Most Wanted: "
                        + finalName
                        + "\nCompleted Bounties: "
                        + completed
                        + "\nDeaths: "
                        + deaths
                        + "\nReward: 2 Relics"
                ),
                false
        );

        return 1;
}

    /**
     * Returns field_5811 for client-side worlds, for players that are not class_3222 and for any
     * item other than BountyItems.HEART. Once the item is a heart, it returns field_5812 whether
     * or not the item was used up.
     */
    private class_1269 useItem(class_1657 player, class_1937 world, class_1268 hand) {
        if (world.method_8608() || !(player instanceof class_3222 serverPlayer)) {
            return class_1269.field_5811;
        }

        class_1799 stack = serverPlayer.method_5998(hand);
        if (!stack.method_31574(BountyItems.HEART)) {
            return class_1269.field_5811;
        }

        // At the cap the item stays in the stack. With 19 hearts one use gives 20 and consumes one
        // item; at 20 only the message is sent.
        if (DATA.getHearts(serverPlayer.method_5667()) >= MAX_HEARTS) {
            serverPlayer.method_64398(class_2561.method_43470("You already have the maximum of " + MAX_HEARTS + " hearts."));
            return class_1269.field_5812;
        }

        // The count is raised before the stack shrinks, and updateMaxHealth then reads the new
        // count.
        DATA.setHearts(serverPlayer.method_5667(), DATA.getHearts(serverPlayer.method_5667()) + 1);
        stack.method_7934(1);
        updateMaxHealth(serverPlayer);
        DATA.save();
        serverPlayer.method_64398(class_2561.method_43470("Added 1 heart. You now have " + DATA.getHearts(serverPlayer.method_5667()) + " hearts."));
        return class_1269.field_5812;
    }

    /**
     * Runs two independent countdowns: relic effects every 40 ticks, and bounty assignment and
     * expiry every 1200 ticks. Both start at 0, so the first tick runs each of them.
     */
    private void serverTick(MinecraftServer server) {

        ticksUntilRelicCheck--;

    if (ticksUntilRelicCheck <= 0) {

        ticksUntilRelicCheck = 40;

        for (class_3222 player : server.method_3760().method_14571()) {

            applyInventoryRelicEffects(player);
        }
    }

        ticksUntilExpiryCheck--;

        if (ticksUntilExpiryCheck > 0)
            return;

        // Expiry is measured in wall-clock milliseconds and ticks only set how often it is tested,
        // so a bounty can sit past its expiry until the next run.
        ticksUntilExpiryCheck = 20 * 60;
        long now = System.currentTimeMillis();

        for (class_3222 player : server.method_3760().method_14571()) {

            // Assignment comes before the expiry test, so a player with no bounty gets one here.
            // Bounties assigned in this loop are not saved in this method and are only written by
            // a later save.
            assignBountyIfNeeded(
                    server,
                    player
            );

            PlayerBounty bounty =
                    DATA.bounties.get(
                            player.method_5667()
                    );

            if (bounty != null
                    && bounty.expired(now)) {

                failBounty(
                        server,
                        player
                );
            }
        }
}

    /**
     * Six relics each map to one effect. Only Strength uses amplifier 1, the rest use 0, and each
     * relic is checked on its own, so holding several relics gives several effects.
     */
    private static void applyInventoryRelicEffects(
            class_3222 player
    ) {

    syncRelicEffect(
        player,
        BountyItems.STRENGTH_RELIC,
        class_1294.field_5910,
        1
    );

    syncRelicEffect(
        player,
        BountyItems.SPEED_RELIC,
        class_1294.field_5904,
        0
    );

    syncRelicEffect(
        player,
        BountyItems.ABSORPTION_RELIC,
        class_1294.field_5898,
        0
    );

    syncRelicEffect(
        player,
        BountyItems.FIRE_RELIC,
        class_1294.field_5918,
        0
    );

    syncRelicEffect(
        player,
        BountyItems.RESISTANCE_RELIC,
        class_1294.field_5907,
        0
    );

    syncRelicEffect(
        player,
        BountyItems.REGENERATION_RELIC,
        class_1294.field_5924,
        0
    );
}

    /**
     * Only adds an effect. When the relic is missing nothing is removed, and an earlier
     * application simply runs its course.
     */
    private static void syncRelicEffect(class_3222 player,
                                        class_1792 relic,
                                        class_6880<class_1291> effect,
                                        int amplifier) {

        if (!hasRelic(player, relic)) {
            return;
        }

        player.method_6092(new class_1293(effect, RELIC_EFFECT_DURATION_TICKS, amplifier, false, false, true));
    }

    /**
     * Scans slots 0 up to method_5439() and stops at the first match; each slot goes through
     * containsRelic, so a relic inside a container item also counts.
     */
    private static boolean hasRelic(class_3222 player, class_1792 relic) {
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (containsRelic(stack, relic)) {
                return true;
            }
        }
        return false;
    }

/**
 * True when the stack is the relic itself or holds it anywhere in the contents it carries.
 */
private static boolean containsRelic(class_1799 stack, class_1792 relic) {

        // Either test on its own is enough to count as a match.
        if (stack.method_31574(relic) || stack.method_7909() == relic) {
                return true;
        }

        // Look inside container items as well
        class_9276 contents =
                stack.method_58694(class_9334.field_49650);

        // The search for this stack stops when it has no class_9334.field_49650 component, or when
        // method_57429 is true for that component.
        if (contents == null
                || contents.method_57429()) {

                return false;
        }

        // Recursion follows nested containers as deep as they go, testing each inner stack the
        // same way.
        for (class_1799 inner
                : contents.method_59708()) {

                if (containsRelic(inner, relic)) {
                        return true;
                }
        }

        return false;
}    
    

    /**
     * Only acts when the killed player is the hunter's current target. The bounty is removed, the
     * hunter's completed count goes up, and the target's death count goes up and loses a heart.
     * The hunter then receives one relic and a one-day cooldown.
     */
    private static void completeBounty(class_3222 hunter, class_3222 target) {

        PlayerBounty bounty =
                DATA.bounties.get(
                        hunter.method_5667()
                );

        if (bounty == null)
                return;

        if (!target.method_5667().equals(bounty.target))
                return;

        // Removed first, so the hunter holds no bounty when assignBountyIfNeeded later runs its
        // containsKey test.
        DATA.bounties.remove(
                hunter.method_5667()
        );

        DATA.addCompletedBounty(
                hunter.method_5667()
        );

        // Track deaths
        UUID targetId =
                target.method_5667();

        updateMostWanted();

        DATA.addDeath(targetId);

        // This ranking uses the target's new death count, which can decide a tie on completed
        // bounties.
        updateMostWanted();

        // Reduce hearts
        DATA.setHearts(
                targetId,
                DATA.getHearts(targetId) - 1
        );

        updateMaxHealth(target);

        // Check elimination
        int hearts =
                DATA.getHearts(targetId);

        MinecraftServer server =
                hunter.method_51469().method_8503();

        // At 0 or below the target is banned instead of being told the count; the hunter's reward
        // below is given either way.
        if (hearts <= 0) {

                banPlayer(
                        server,
                        target
                );

        } else {

                target.method_64398(
                        class_2561.method_43470(
                                "You lost 1 heart for being killed by your bounty hunter. Hearts left: "
                                        + hearts
                        )
                );
        }

        // One relic here, against two for a Most Wanted kill.
        hunter.method_31548().method_7398(
                randomRelic(
                        server,
                        hunter.method_59922()
                                .method_43048(6)
                )
        );

        hunter.method_64398(
                class_2561.method_43470(
                        "Bounty complete. You received a relic."
                )
        );

        target.method_64398(
                class_2561.method_43470(
                        hunter.method_5477().getString()
                                + " completed their bounty by killing you."
                )
        );

        // One-day cooldown (86,400,000 ms) from now. assignBountyIfNeeded skips this hunter until
        // then, and /bounty shows the time left.
        DATA.nextBountyTime.put(
                hunter.method_5667(),
                System.currentTimeMillis()
                        + TimeUnit.DAYS.toMillis(1)
        );

        DATA.save();

}

    /**
     * Indexes 0 to 4 each pick a named relic, and any other value, negatives included, gives the
     * Regeneration Relic; callers pass method_43048(6). server is only used to look up
     * class_1893.field_9109 in the class_7924.field_41265 registry, and if that lookup is empty
     * the stack is returned without it.
     */
    private static class_1799 randomRelic(MinecraftServer server, int index) {
        class_1799 stack = switch (index) {
            case 0 -> BountyItems.named(BountyItems.STRENGTH_RELIC, "Strength Relic");
            case 1 -> BountyItems.named(BountyItems.SPEED_RELIC, "Speed Relic");
            case 2 -> BountyItems.named(BountyItems.ABSORPTION_RELIC, "Absorption Relic");
            case 3 -> BountyItems.named(BountyItems.FIRE_RELIC, "Fire Resistance Relic");
            case 4 -> BountyItems.named(BountyItems.RESISTANCE_RELIC, "Resistance Relic");
            default -> BountyItems.named(BountyItems.REGENERATION_RELIC, "Regeneration Relic");
        };

        server.method_30611()
                .method_30530(class_7924.field_41265)
                .method_46746(class_1893.field_9109)
                .ifPresent(enchantment -> stack.method_7978(enchantment, 1));

        return stack;
}

    /**
     * Called when serverTick finds an expired bounty. The bounty is removed before
     * assignBountyIfNeeded runs so a replacement can follow at once, and unlike completeBounty no
     * cooldown is set. With 3 hearts: down to 2, a message and a new target if anyone else is
     * online. With 1: down to 0 and a ban, with no new bounty.
     */
    private static void failBounty(MinecraftServer server, class_3222 player) {
        UUID id = player.method_5667();
        DATA.bounties.remove(id);
        DATA.setHearts(id, DATA.getHearts(id) - 1);
        updateMaxHealth(player);

        int hearts = DATA.getHearts(id);
        if (hearts <= 0) {
            banPlayer(server, player);
        } else {
            player.method_64398(class_2561.method_43470("You failed your bounty and lost 1 heart. Hearts left: " + hearts));
            assignBountyIfNeeded(server, player);
        }
        DATA.save();
    }

    /**
     * The name and UUID are recorded first so that revive can rebuild the profile from the name
     * after the player has gone. The ban entry is built from method_7334 with "BountySystem" and
     * the reason, and the same reason text then goes to field_13987.method_52396. Hearts stay at 0
     * or below, which revive checks before restoring STARTING_HEARTS.
     */
    private static void banPlayer(MinecraftServer server, class_3222 player) {
        String reason = "You lost all your hearts.";
        DATA.rememberPlayer(player.method_5477().getString(), player.method_5667());
        server.method_3760()
                .method_14563()
                .method_74006(new class_3336(new class_11560(player.method_7334()), null, "BountySystem", null, reason));
        player.field_13987.method_52396(class_2561.method_43470(reason));
    }

    /**
     * Gives the hunter a random online target only once the game has started, the cooldown has
     * passed and no bounty is held. If nobody else is online, nothing is assigned and the call can
     * simply be repeated later.
     */
    private static void assignBountyIfNeeded(
        MinecraftServer server,
        class_3222 hunter
) {

        if (!DATA.started)
                return;

        long now =
                System.currentTimeMillis();

        long nextTime =
                DATA.nextBountyTime.getOrDefault(
                        hunter.method_5667(),
                        0L
                );

        // The cooldown is stored as an absolute time, and a missing entry reads as 0, so a player
        // who never had a cooldown passes.
        if (now < nextTime)
                return;

        if (DATA.bounties.containsKey(
                hunter.method_5667()
        ))
                return;

        List<class_3222> choices =
                new ArrayList<>(
                        server.method_3760()
                                .method_14571()
                );

        // Only the hunter is removed from the choices, so a player may draw someone who is hunting
        // them, or a target that others already hunt.
        choices.removeIf(
                p -> p.method_5667()
                        .equals(hunter.method_5667())
        );

        if (choices.isEmpty())
                return;

        // The index is drawn with method_43048(choices.size()) from the hunter's method_59922(),
        // so it always falls inside the list.
        class_3222 target =
                choices.get(
                        hunter.method_59922()
                                .method_43048(
                                        choices.size()
                                )
                );

        // Stores the target's name at assignment time, and /bounty prints this stored name.
        // Nothing is saved here; callers that need the bounty persisted save afterwards.
        DATA.bounties.put(
                hunter.method_5667(),
                new PlayerBounty(
                        target.method_5667(),
                        target.method_5477().getString(),
                        now,
                        now + BOUNTY_DURATION_MILLIS
                )
        );

        hunter.method_64398(
                class_2561.method_43470(
                        "Your bounty is "
                                + target.method_5477().getString()
                                + ". Kill them within 3 days."
                )
        );
}
        /**
         * Needs at least two online players; with fewer it returns without saving anything.
         * Shuffling and then linking each index to the next forms one cycle: a shuffled [B, C, A]
         * gives B→C, C→A, A→B, so each player is hunted exactly once. Existing bounties are
         * overwritten and cooldowns are ignored.
         */
        private static void assignInitialBounties(MinecraftServer server) {

                List<class_3222> players =
                        new ArrayList<>(
                                server.method_3760().method_14571()
                        );

                if (players.size() < 2)
                        return;

                Collections.shuffle(players);

                long now = System.currentTimeMillis();

                // Each player hunts the next one in the shuffled ring
                for (int i = 0; i < players.size(); i++) {

                        class_3222 hunter =
                                players.get(i);

                        class_3222 target =
                                players.get(
                                        (i + 1) % players.size()
                                );

                        DATA.bounties.put(
                                hunter.method_5667(),
                                new PlayerBounty(
                                        target.method_5667(),
                                        target.method_5477().getString(),
                                        now,
                                        now + BOUNTY_DURATION_MILLIS
                                )
                        );

                        hunter.method_64398(
                                class_2561.method_43470(
                                        "Your bounty is "
                                                + target.method_5477().getString()
                                                + ". Kill them within 3 days."
                                )
                        );
                }

                DATA.save();
}

    /**
     * Sets the base of the class_5134.field_23716 attribute to hearts × 2, so 7 hearts give 14.0.
     * If the attribute is missing, the player is left unchanged.
     */
    private static void updateMaxHealth(class_3222 player) {
        class_1324 health = player.method_5996(class_5134.field_23716);
        if (health == null) {
            return;
        }
        double maxHealth = DATA.getHearts(player.method_5667()) * 2.0D;
        health.method_6192(maxHealth);
        // Current health above the new cap is cut down to it, so a lost heart takes effect at
        // once, not only after healing.
        if (player.method_6032() > maxHealth) {
            player.method_6033((float) maxHealth);
        }
    }

    /**
     * Shows either the cooldown still to wait or the current target with its time left.
     */
    private static int showTarget(class_2168 source) {

        class_3222 player =
                source.method_44023();

        if (player == null)
                return 0;

        PlayerBounty bounty =
                DATA.bounties.get(
                        player.method_5667()
                );

        long now =
                System.currentTimeMillis();

        long nextTime =
                DATA.nextBountyTime.getOrDefault(
                        player.method_5667(),
                        0L
                );

        // The cooldown is checked first: while nextBountyTime is in the future only the wait is
        // shown.
        if (nextTime > now) {

                long remainingMillis =
                        nextTime - now;

                // Hours are truncated and minutes are the remainder within the hour, so 5,400,000
                // ms shows "1h 30m".
                long hours =
                        remainingMillis / (1000L * 60L * 60L);

                long minutes =
                        (remainingMillis / (1000L * 60L)) % 60L;

                source.method_9226(
                        () -> class_2561.method_43470(
                                "Next bounty available in: "
                                        + hours
                                        + "h "
                                        + minutes
                                        + "m"
                        ),
                        false
                );

                return 1;
        }

        if (bounty == null) {

                source.method_9226(
                        () -> class_2561.method_43470(
                                "You do not have a bounty yet."
                        ),
                        false
                );

        } else {

                // Truncated toward zero, so 71.9 hours shows 71. It is clamped at 0 for a bounty
                // already past its expiry that serverTick has not yet failed.
                long hoursLeft =
                        Math.max(
                                0,
                                TimeUnit.MILLISECONDS.toHours(
                                        bounty.expiresAtMillis
                                              - System.currentTimeMillis()
                                )
                        );

                source.method_9226(
                        () -> class_2561.method_43470(
                                "Your bounty is "
                                        + bounty.targetName
                                        + ". Time left: "
                                        + hoursLeft
                                        + " hours."
                        ),
                        false
                );
        }

        return 1;
}

    /**
     * Reports the stored heart count, not the player's current health.
     */
    private static int showHearts(class_2168 source) {
        class_3222 player = source.method_44023();
        if (player == null) {
            return 0;
        }
        source.method_9226(() -> class_2561.method_43470("You have " + DATA.getHearts(player.method_5667()) + " hearts."), false);
        return 1;
    }

    /**
     * Turns hearts into the same number of heart items. amount must be below the current count:
     * with 5 hearts, withdrawing 4 leaves 1, while 5 is refused. The count is lowered and the cap
     * updated before the items are handed over through method_7398.
     */
    private static int withdrawHearts(class_2168 source, int amount) {
        class_3222 player = source.method_44023();
        if (player == null) {
            return 0;
        }
        int current = DATA.getHearts(player.method_5667());
        if (amount >= current) {
            source.method_9213(class_2561.method_43470("You must keep at least 1 heart."));
            return 0;
        }

        DATA.setHearts(player.method_5667(), current - amount);
        updateMaxHealth(player);
        class_1799 stack = BountyItems.named(BountyItems.HEART, "Heart");
        stack.method_7939(amount);
        player.method_31548().method_7398(stack);
        DATA.save();
        source.method_9226(() -> class_2561.method_43470("Withdrew " + amount + " hearts."), false);
        return 1;
    }

    /**
     * The beacon is taken first, and no later step gives it back. The profile uses the remembered
     * UUID when findKnownPlayerId knows the name; otherwise it comes from
     * class_11560.method_72371(name). That profile is then passed to method_74007 on the ban list.
     */
    private static int revive(class_2168 source, String name) {
        class_3222 player = source.method_44023();
        if (player == null) {
            return 0;
        }
        if (!consumeRevivalBeacon(player)) {
            source.method_9213(class_2561.method_43470("You need a Revival Beacon in your inventory."));
            return 0;
        }

        UUID knownId = DATA.findKnownPlayerId(name);
        class_11560 profile = knownId == null
                ? class_11560.method_72371(name)
                : new class_11560(knownId, name);
        source.method_9211().method_3760().method_14563().method_74007(profile);
        // A player banned at 0 hearts restarts with STARTING_HEARTS; anyone else keeps their hearts.
        if (DATA.getHearts(profile.comp_4422()) <= 0) {
            DATA.setHearts(profile.comp_4422(), STARTING_HEARTS);
        }
        DATA.save();
        source.method_9226(() -> class_2561.method_43470("Revived and unbanned " + profile.comp_4423() + "."), true);
        return 1;
    }

    /**
     * Takes one item from the first slot holding a Revival Beacon and returns true. Unlike
     * hasRelic, it does not look inside container items.
     */
    private static boolean consumeRevivalBeacon(class_3222 player) {
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (stack.method_31574(BountyItems.REVIVAL_BEACON)) {
                stack.method_7934(1);
                return true;
            }
        }
        return false;
    }
}

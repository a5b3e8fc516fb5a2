/*
 * Runs the bounty mod end to end by typing lines such as join, op, give, kill, tick, use, inv,
 * stop and player slash commands into a Main server, then checking the printed text. Tests set up
 * cases and check results by reading and editing the BountyData returned by
 * BountySystemMod.getData() directly. Because that object outlives each test, startServer swaps
 * every map in it for an empty one instead of replacing the object. The final test writes and
 * rereads the JSON data file in the config directory.
 */
package com.example.veldador;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11560;
import net.minecraft.class_1799;
import net.minecraft.class_3336;
import net.minecraft.class_9276;
import net.minecraft.class_9334;
import net.minecraft.server.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the mod through the stand-in server as typed lines: the server loads it from
 * fabric.mod.json once, and each test gets a fresh server and empty bounty data.
 */
class BountySystemModTest {
    /**
     * Collects everything the server prints; run resets it first, so each call returns only its
     * own output.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final BountyData data = BountySystemMod.getData();
    private Main main;

    @BeforeEach
    void startServer() {
        main = new Main(new PrintStream(out, true, StandardCharsets.UTF_8));
        // Each map is replaced on the shared data object so hearts, bounties, names, cooldowns,
        // counts and deaths do not carry over from an earlier test.
        data.hearts = new HashMap<>();
        data.bounties = new HashMap<>();
        data.knownPlayerIds = new HashMap<>();
        data.nextBountyTime = new HashMap<>();
        data.completedBounties = new HashMap<>();
        data.deaths = new HashMap<>();
        data.mostWantedPlayer = null;
        // Bounties start active, so tests need not run /startbountyloss; the test of that command
        // sets this back to false itself.
        data.started = true;
    }

    /**
     * Runs the lines and returns what the server printed for them.
     */
    private String run(String... lines) {
        out.reset();
        for (String line : lines) {
            // A line is either a server action ("join Ann", "kill Bob Ann", "tick 40") or a player
            // name followed by that player's slash command.
            main.run(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * The offline-mode UUID for the exact name, so tests can address a player's data before or
     * after they join; "Ann" and "ANN" give different ids.
     */
    private static UUID id(String name) {
        return class_11560.method_72371(name).comp_4422();
    }

    private void assertShows(String expected, String output) {
        // The message is built only on failure, and it includes the full output for diagnosis.
        assertTrue(output.contains(expected), () -> "expected \"" + expected + "\" in:\n" + output);
    }

    @Test
    void joinSetsMaxHealthRemembersNameAndGivesBountyWhenAnotherIsOnline() {
        // Max health is two per heart: 7 stored hearts show as 14.0.
        data.hearts.put(id("Ann"), 7);
        assertShows("[Ann] max health 14.0", run("join Ann", "inv Ann"));
        // Known-name lookup ignores case: "ANN" finds the id stored for "Ann".
        assertEquals(id("Ann"), data.findKnownPlayerId("ANN"));
        // Ann joined alone, so she has no bounty; when Bob joins, Ann is the only other online
        // player and becomes his target.
        assertNull(data.bounties.get(id("Ann")));
        assertShows("[Bob] Your bounty is Ann.", run("join Bob"));
        assertEquals(id("Ann"), data.bounties.get(id("Bob")).target);
    }

    @Test
    void startBountyLossMakesOneRingOnceAndOnlyForOperators() {
        data.started = false;
        // With started false, a minute of ticks (1200 at 20 per second) hands out no bounties.
        run("join A", "join B", "join C", "join D", "op A", "tick 1200");
        assertTrue(data.bounties.isEmpty());
        // For a non-operator, the command node is hidden, so the dispatcher treats the command as
        // unknown and started stays false.
        assertShows("[B] error: Unknown command: startbountyloss", run("B /startbountyloss"));
        assertFalse(data.started);
        // The announcement reaches every player; checking D's copy shows it is broadcast and not
        // only sent to A.
        assertShows("[D] §6Bounty Loss has begun!", run("A /startbountyloss"));
        Set<UUID> visited = new HashSet<>();
        UUID next = id("A");
        // Following targets from A four times must return to A after four distinct players, so the
        // bounties form one cycle through all four, not pairs or smaller loops.
        for (int i = 0; i < 4; i++) {
            next = data.bounties.get(next).target;
            visited.add(next);
        }
        assertEquals(id("A"), next);
        assertEquals(4, visited.size());
        assertShows("[A] error: Bounty Loss has already started.", run("A /startbountyloss"));
    }

    @Test
    void bountyShowsNoneTargetAndCooldown() {
        assertShows("[Ann] You do not have a bounty yet.", run("join Ann", "Ann /bounty"));
        assertShows("[Bob] Your bounty is Ann. Time left: 71 hours.", run("join Bob", "Bob /bounty"));
        // The cooldown ends 90 minutes plus 30 seconds from now; the extra half minute keeps the
        // shown value at 1h 30m while milliseconds pass. Bob still holds his bounty, yet /bounty
        // shows the cooldown instead.
        data.nextBountyTime.put(id("Bob"), System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(90) + 30_000);
        assertShows("[Bob] Next bounty available in: 1h 30m", run("Bob /bounty"));
    }

    @Test
    void heartsShowsStoredHearts() {
        data.hearts.put(id("Ann"), 4);
        assertShows("[Ann] You have 4 hearts.", run("join Ann", "Ann /hearts"));
    }

    @Test
    void withdrawHeartsGivesHeartItemsAndKeepsOne() {
        // A new player has 10 hearts; withdrawing 3 leaves 7, shown as 14.0 max health, with three
        // heart items in slot 0.
        String output = run("join Ann", "Ann /withdrawhearts 3", "inv Ann");
        assertShows("[Ann] max health 14.0", output);
        assertShows("[Ann] slot 0: bounty-loss:heart x3 \"Heart\"", output);
        // Withdrawing all 7 would leave 0, so the command is refused and the count stays 7.
        assertShows("[Ann] error: You must keep at least 1 heart.", run("Ann /withdrawhearts 7"));
        assertEquals(7, data.getHearts(id("Ann")));
        // The 1 to 20 bound is enforced by the integer argument parser before the command body
        // runs.
        assertShows("[Ann] error: Integer must not be more than 20, found 21", run("Ann /withdrawhearts 21"));
        // Gives 35 relics for slots 1 to 35; with those slots filled, the next two withdrawn
        // hearts are reported as dropped.
        for (int slot = 1; slot < 36; slot++) {
            run("give Ann speed_relic");
        }
        assertShows("[Ann] dropped: bounty-loss:heart x2", run("Ann /withdrawhearts 2", "inv Ann"));
    }

    @Test
    void usingAHeartAddsOneUntilTwenty() {
        run("join Ann", "Ann /withdrawhearts 2");
        // Withdrawing 2 left 8 hearts; using one item brings the count to 9 and leaves one item.
        assertShows("[Ann] Added 1 heart. You now have 9 hearts.", run("use Ann heart"));
        assertShows("[Ann] slot 0: bounty-loss:heart x1", run("inv Ann"));
        data.hearts.put(id("Ann"), 20);
        // At 20 hearts, the use is refused and the heart item stays in the inventory.
        assertShows("[Ann] You already have the maximum of 20 hearts.", run("use Ann heart"));
        assertShows("[Ann] slot 0: bounty-loss:heart x1", run("inv Ann"));
    }

    @Test
    void reviveTakesABeaconAndUnbansWithTenHearts() {
        data.rememberPlayer("Bob", id("Bob"));
        data.hearts.put(id("Bob"), 0);
        // Bob is known by name, has 0 hearts and is on the ban list with reason "Out of hearts",
        // so joining is refused with that text.
        main.server.method_3760().method_14563()
                .method_74006(new class_3336(class_11560.method_72371("Bob"), null, "test", null, "Out of hearts"));
        assertShows("[Bob] join refused: Out of hearts", run("join Ann", "join Bob"));
        assertShows("[Ann] error: You need a Revival Beacon in your inventory.", run("Ann /revive bob"));
        // Even with the lowercase name, the command finds Bob. It uses up the beacon, sets Bob's
        // hearts to 10 and removes the ban, so Bob can join again.
        assertShows("[Ann] Revived and unbanned bob.", run("give Ann revival_beacon", "Ann /revive bob"));
        assertEquals(10, data.getHearts(id("Bob")));
        assertFalse(run("inv Ann").contains("revival_beacon"));
        assertShows("Bob joined", run("join Bob"));

        data.hearts.put(id("Ann"), 3);
        run("give Ann revival_beacon", "Ann /revive Ann");
        // Reviving a player who still has hearts leaves the count at 3 instead of resetting it to
        // 10.
        assertEquals(3, data.getHearts(id("Ann")));
    }

    @Test
    void mostWantedShowsNobodyThenTheBestHunter() {
        assertShows("[Ann] There is currently no Most Wanted player.", run("join Ann", "Ann /mostwanted"));
        // Bob's join bounty is Ann, so this kill completes one bounty and makes Bob the Most
        // Wanted, shown under the lowercase name.
        run("join Bob", "kill Bob Ann");
        assertShows("[Ann] Most Wanted: bob\nCompleted Bounties: 1\nDeaths: 0", run("Ann /mostwanted"));
    }

    @Test
    void adminCommandsAreForOperatorsAndNeedAnOnlinePlayer() {
        run("join Ann", "join Bob", "op Ann");
        for (String command : List.of("/sethearts Ann 5", "/skipbountycooldown Ann", "/setbounty Ann Bob")) {
            // For Bob, a non-operator, each admin command is reported as unknown.
            assertShows("[Bob] error: Unknown command:", run("Bob " + command));
        }
        // 5 hearts gives 10.0 max health; the lowercase name still reaches Bob.
        assertShows("[Bob] An administrator set your hearts to 5.", run("Ann /sethearts bob 5"));
        assertShows("[Bob] max health 10.0", run("inv Bob"));
        assertShows("[Ann] error: Player not found.", run("Ann /sethearts Zed 5"));
        assertShows("[Ann] error: Player not found.", run("Ann /skipbountycooldown Zed"));
        // Zed never joined. Whichever of the two names fails to resolve determines whether the
        // error says Hunter or Target.
        assertShows("[Ann] error: Hunter not found.", run("Ann /setbounty Zed Bob"));
        assertShows("[Ann] error: Target not found.", run("Ann /setbounty Ann Zed"));

        assertShows("[Ann] Your bounty has been set to Bob", run("Ann /setbounty Ann Bob"));
        assertEquals(id("Bob"), data.bounties.get(id("Ann")).target);

        data.bounties.remove(id("Ann"));
        data.nextBountyTime.put(id("Ann"), System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
        // With no bounty and a day of cooldown left, skipping the cooldown assigns a bounty at
        // once; Bob is the only other online player.
        assertShows("[Ann] Your bounty is Bob.", run("Ann /skipbountycooldown Ann"));
        assertEquals(id("Bob"), data.bounties.get(id("Ann")).target);
    }

    @Test
    void bountyKillCostsTargetAHeartAndGivesHunterARelicAndCooldown() {
        String output = run("join Ann", "join Bob", "kill Bob Ann", "inv Bob", "inv Ann");
        assertShows("[Ann] You lost 1 heart for being killed by your bounty hunter. Hearts left: 9", output);
        // The pattern accepts any relic kind, so the test does not depend on which relic is
        // awarded; it does require the vanishing curse at level 1.
        assertTrue(output.matches("(?s).*\\[Bob\\] slot 0: bounty-loss:\\w+_relic x1 \"[^\"]+ Relic\" "
                + "minecraft:vanishing_curse 1.*"), output);
        assertShows("[Ann] max health 18.0", output);
        assertNull(data.bounties.get(id("Bob")));
        // The completed bounty is removed and the cooldown starts at the kill, so a moment later
        // /bounty shows 23h 59m.
        assertShows("[Bob] Next bounty available in: 23h 59m", run("Bob /bounty"));

        data.hearts.put(id("Ann"), 1);
        // Ann has 1 heart and an expiry of Long.MAX_VALUE, so this bounty never expires. The kill
        // takes her last heart, which disconnects her and keeps her out with the same reason.
        data.bounties.put(id("Bob"), new PlayerBounty(id("Ann"), "Ann", 0, Long.MAX_VALUE));
        assertShows("[Ann] disconnected: You lost all your hearts.", run("kill Bob Ann"));
        assertShows("[Ann] join refused: You lost all your hearts.", run("join Ann"));
    }

    @Test
    void killingTheMostWantedPlayerCostsTwoHeartsAndGivesTwoRelics() {
        run("join Ann", "join Bob");
        // With no bounties, the kill counts only as a Most Wanted kill: Ann goes from 10 to 8
        // hearts, and Bob's second relic lands in slot 1.
        data.bounties.clear();
        data.mostWantedPlayer = id("Ann");
        String output = run("kill Bob Ann", "inv Bob");
        assertShows("[Bob] You killed the Most Wanted player and earned 2 relics!", output);
        assertShows("[Bob] slot 1: bounty-loss:", output);
        assertEquals(8, data.getHearts(id("Ann")));

        data.completedBounties.put(id("Ann"), 1);
        data.mostWantedPlayer = id("Ann");
        data.bounties.put(id("Bob"), new PlayerBounty(id("Ann"), "Ann", 0, Long.MAX_VALUE));
        assertShows("[Bob] You killed the Most Wanted player", run("kill Bob Ann"));
        // Ann was Most Wanted and also Bob's target, so she drops from 8 to 5 hearts, three in one
        // kill.
        assertEquals(5, data.getHearts(id("Ann")));
    }

    @Test
    void tickAppliesRelicEffectsAndFailsExpiredBounties() {
        run("join Ann", "give Ann speed_relic");
        class_1799 bundle = new class_1799(BountyItems.HEART);
        // The strength relic sits inside a component of the heart stack that holds a list of
        // items, and its effect still applies.
        bundle.method_57379(class_9334.field_49650, new class_9276(List.of(new class_1799(BountyItems.STRENGTH_RELIC))));
        main.server.method_3760().method_14566("Ann").method_31548().method_7394(bundle);
        String output = run("tick 40", "inv Ann");
        assertShows("[Ann] effect minecraft:speed amplifier 0", output);
        assertShows("[Ann] effect minecraft:strength amplifier 1", output);

        run("join Bob");
        // The expiry is already in the past; after a minute of ticks, Bob loses one heart (10 to
        // 9) and receives a new bounty that has not expired.
        data.bounties.put(id("Bob"), new PlayerBounty(id("Ann"), "Ann", 0, System.currentTimeMillis() - 1));
        assertShows("[Bob] You failed your bounty and lost 1 heart. Hearts left: 9", run("tick 1200"));
        assertFalse(data.bounties.get(id("Bob")).expired(System.currentTimeMillis()));
    }

    @Test
    void respawnSetsMaxHealthFromHeartsAgain() {
        data.hearts.put(id("Ann"), 6);
        run("join Ann", "join Bob");
        data.bounties.clear();
        // There was no bounty, so the kill costs nothing; after respawn, max health is set again
        // from the 6 stored hearts, giving 12.0.
        assertShows("[Ann] max health 12.0", run("kill Bob Ann", "inv Ann"));
    }

    @Test
    void dataIsSavedOnStopAndLoadedWhole() throws Exception {
        run("join Ann", "join Bob", "kill Bob Ann");
        // The small, distinct timestamps check that both long fields survive the save exactly.
        data.bounties.put(id("Ann"), new PlayerBounty(id("Bob"), "Bob", 5L, 7L));
        // Stopping the server triggers the save.
        run("stop");
        // A separate instance reads the file, so the checks test what was written, not the shared
        // object in memory.
        BountyData loaded = new BountyData();
        loaded.load();
        assertEquals(9, loaded.getHearts(id("Ann")));
        assertEquals(id("Bob"), loaded.findKnownPlayerId("bob"));
        assertEquals(1, loaded.getCompletedBounties(id("Bob")));
        assertEquals(1, loaded.getDeaths(id("Ann")));
        assertEquals(id("Bob"), loaded.mostWantedPlayer);
        assertEquals(data.nextBountyTime, loaded.nextBountyTime);
        PlayerBounty bounty = loaded.bounties.get(id("Ann"));
        assertEquals(id("Bob"), bounty.target);
        assertEquals("Bob", bounty.targetName);
        assertEquals(5L, bounty.assignedAtMillis);
        assertEquals(7L, bounty.expiresAtMillis);

        Path file = FabricLoader.getInstance().getConfigDir().resolve("bounty-system-data.json");
        Files.writeString(file, "{\"started\": true}");
        loaded.load();
        assertTrue(loaded.started);
        assertNotNull(loaded.hearts);
        // Maps missing from the file come back as empty maps, not null.
        assertTrue(loaded.bounties.isEmpty() && loaded.deaths.isEmpty() && loaded.knownPlayerIds.isEmpty());
        Files.writeString(file, "{\"started\": tr");
        // A malformed file does not throw out of load, and started reads true afterwards.
        loaded.load();
        assertTrue(loaded.started);

        // Stored hearts are clamped to 0 through 20: 25 becomes 20 and -3 becomes 0.
        loaded.setHearts(id("Ann"), 25);
        assertEquals(20, loaded.getHearts(id("Ann")));
        loaded.setHearts(id("Ann"), -3);
        assertEquals(0, loaded.getHearts(id("Ann")));
    }
}

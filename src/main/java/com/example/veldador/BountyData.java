/*
 * Keeps the bounty game's per-player state (hearts, active bounties, cooldown times, completed
 * bounties, deaths, a name-to-id lookup), plus the most-wanted player and a started flag, and
 * persists it as one pretty-printed JSON object in the Fabric config directory. load copies each
 * field out of the private Container record and save builds a new Container from the fields, so
 * both must list the same fields. The getters fall back to defaults through getOrDefault, so
 * players with no entry read a value without one being stored.
 */
package com.example.veldador;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;

public class BountyData {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static final Type CONTAINER_TYPE = new TypeToken<Container>() {}.getType();
    /**
     * Resolved once when the instance is built; load and save both use this same path.
     */
    private final Path file = FabricLoader.getInstance().getConfigDir().resolve("bounty-system-data.json");
    public Map<UUID, Long> nextBountyTime = new HashMap<>();
    public Map<UUID, Integer> hearts = new HashMap<>();
    public Map<UUID, PlayerBounty> bounties = new HashMap<>();
    public Map<String, UUID> knownPlayerIds = new HashMap<>();
    public Map<UUID, Integer> completedBounties = new HashMap<>();
    public Map<UUID, Integer> deaths = new HashMap<>();
    public boolean started = false;

    public void load() {
        if (Files.exists(file)) {
            try {
                // Empty file text makes Gson return null, which the next check skips, leaving the
                // current fields untouched.
                Container container = GSON.fromJson(Files.readString(file), CONTAINER_TYPE);
                if (container != null) {
                    // A key missing from the JSON leaves that record component null, so each map
                    // is replaced with an empty one to keep later get and put calls from hitting
                    // null.
                    this.hearts = container.hearts == null ? new HashMap<>() : container.hearts;
                    this.bounties = container.bounties == null ? new HashMap<>() : container.bounties;
                    this.knownPlayerIds = container.knownPlayerIds == null ? new HashMap<>()
                            : container.knownPlayerIds;
                    this.nextBountyTime = container.nextBountyTime == null ? new HashMap<>() : container.nextBountyTime;
                    this.completedBounties = container.completedBounties == null ? new HashMap<>()
                            : container.completedBounties;
                    this.deaths = container.deaths == null ? new HashMap<>() : container.deaths;
                    this.mostWantedPlayer = container.mostWantedPlayer;
                    this.started = container.started;
                }
            } catch (IOException | JsonParseException e) {
                BountySystemMod.LOGGER.error("Could not load bounty data", e);
            }
        }
    }

    public void save() {
        try {
            // Creates the config directory if it is absent, so the first save does not fail.
            Files.createDirectories(file.getParent());
            Files.writeString(file,
                    GSON.toJson(new Container(hearts, bounties, knownPlayerIds, nextBountyTime, completedBounties,
                            deaths, mostWantedPlayer, started), CONTAINER_TYPE));
        } catch (IOException e) {
            BountySystemMod.LOGGER.error("Could not save bounty data", e);
        }
    }

    public int getHearts(UUID player) {
        // Unknown players report STARTING_HEARTS without being added to the map.
        return hearts.getOrDefault(player, BountySystemMod.STARTING_HEARTS);
    }

    public void setHearts(UUID player, int amount) {
        // Clamps into 0..MAX_HEARTS: an amount of -3 is stored as 0, and anything above MAX_HEARTS
        // is stored as MAX_HEARTS.
        hearts.put(player, Math.max(0, Math.min(BountySystemMod.MAX_HEARTS, amount)));
    }

    public void rememberPlayer(String name, UUID id) {
        // Lower-casing with Locale.ROOT makes findKnownPlayerId case-insensitive regardless of the
        // default locale; a repeated name overwrites the earlier id.
        knownPlayerIds.put(name.toLowerCase(Locale.ROOT), id);
    }

    public UUID findKnownPlayerId(String name) {
        return knownPlayerIds.get(name.toLowerCase(Locale.ROOT));
    }

    /**
     * Shape written to and read from the JSON file; its component names become the JSON keys.
     */
    private record Container(
            Map<UUID, Integer> hearts,
            Map<UUID, PlayerBounty> bounties,
            Map<String, UUID> knownPlayerIds,
            Map<UUID, Long> nextBountyTime,
            Map<UUID, Integer> completedBounties,
            Map<UUID, Integer> deaths,
            UUID mostWantedPlayer,
            boolean started) {
    }

    /**
     * Null means no player currently holds the title; it is saved and restored with the rest.
     */
    public UUID mostWantedPlayer = null;

    public int getCompletedBounties(UUID id) {
        return completedBounties.getOrDefault(id, 0);
    }

    public void addCompletedBounty(UUID id) {
        // A player with no entry counts as 0, so the first call stores 1.
        completedBounties.put(id, getCompletedBounties(id) + 1);
    }

    public int getDeaths(UUID id) {
        return deaths.getOrDefault(id, 0);
    }

    public void addDeath(UUID id) {
        deaths.put(id, getDeaths(id) + 1);
    }
}

// Stand-in for the game's BannedPlayerList: entries kept by player id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class class_3335 {
    private final Map<UUID, class_3336> entries = new HashMap<>();

    public boolean method_74006(class_3336 entry) {
        return entries.put(entry.player().comp_4422(), entry) == null;
    }

    public boolean method_74007(class_11560 player) {
        return entries.remove(player.comp_4422()) != null;
    }

    /**
     * The stand-in server's lookup: the ban on that id, or null.
     */
    public class_3336 get(UUID id) {
        return entries.get(id);
    }
}

// Stand-in for the game's PlayerConfigEntry; it also stands in for the GameProfile it is made from.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public record class_11560(UUID comp_4422, String comp_4423) {
    public class_11560(class_11560 profile) {
        this(profile.comp_4422(), profile.comp_4423());
    }

    /**
     * The offline-mode entry for a name.
     */
    public static class_11560 method_72371(String name) {
        return new class_11560(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }
}

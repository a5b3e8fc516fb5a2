// Stand-in for the game's BannedPlayerEntry; a null created date means now, a null expiry never.
package net.minecraft;

import java.util.Date;

public record class_3336(class_11560 player, Date created, String source, Date expiry, String reason) {
    public class_3336 {
        created = created == null ? new Date() : created;
    }
}

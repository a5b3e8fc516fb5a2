package com.example.veldador;

import java.util.UUID;

/**
 * One hunter's bounty: whom to kill, when it was given and when it runs out. Stored by Gson in
 * the bounty data file.
 */
public class PlayerBounty {
    public UUID target;
    public String targetName;
    public long assignedAtMillis;
    public long expiresAtMillis;

    public PlayerBounty(UUID target, String targetName, long assignedAtMillis, long expiresAtMillis) {
        this.target = target;
        this.targetName = targetName;
        this.assignedAtMillis = assignedAtMillis;
        this.expiresAtMillis = expiresAtMillis;
    }

    /**
     * True once the given time has reached the expiry time.
     */
    public boolean expired(long now) {
        // Expiry is inclusive: at exactly expiresAtMillis the bounty already counts as expired.
        return now >= expiresAtMillis;
    }
}

// Stand-in for the game's ServerPlayNetworkHandler: only the disconnect.
package net.minecraft;

public final class class_3244 {
    private final class_3222 player;

    public class_3244(class_3222 player) {
        this.player = player;
    }

    /**
     * Takes the player off the online list and says why.
     */
    public void method_52396(class_2561 reason) {
        player.method_51469().method_8503().method_3760().method_14571().remove(player);
        player.method_51469().method_8503().print("[" + player.method_5820() + "] disconnected: " + reason.getString());
    }
}

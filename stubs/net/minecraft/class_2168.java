// Stand-in for the game's ServerCommandSource: the server and the player running a command.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public final class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;

    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public class_3222 method_44023() {
        return player;
    }

    public void method_9213(class_2561 message) {
        send("error: " + message.getString());
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        // broadcastToOps is ignored here; in the game, true also sends the feedback to the other
        // online operators.
        send(feedback.get().getString());
    }

    private void send(String message) {
        if (player == null) {
            server.print("[console] " + message);
        } else {
            player.method_64398(class_2561.method_43470(message));
        }
    }
}

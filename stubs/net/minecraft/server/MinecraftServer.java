// Stand-in for the game's MinecraftServer: one world, the players, the registries and the command
// dispatcher, with every line it shows printed to one stream. No game loop of its own.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.io.PrintStream;

import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5455;

public class MinecraftServer {
    public final class_3218 world = new class_3218(this);
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final class_3324 playerManager = new class_3324();
    private final class_5455 registryManager = new class_5455();
    private final PrintStream out;

    public MinecraftServer(PrintStream out) {
        this.out = out;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_5455 method_30611() {
        return registryManager;
    }

    /**
     * Shows one line of the server's output.
     */
    public void print(String line) {
        out.println(line);
    }
}

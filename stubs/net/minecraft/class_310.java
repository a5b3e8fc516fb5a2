// Stand-in for the game's MinecraftClient: no window or rendering. Its main is the stand-in
// client start: it starts each `client` entrypoint of fabric.mod.json, then runs the client.
package net.minecraft;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public class class_310 {
    /**
     * Starts the client entrypoints, then runs the client once.
     */
    public static void main(String[] args) {
        for (ClientModInitializer entrypoint : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            entrypoint.onInitializeClient();
            System.out.println("Started client entrypoint " + entrypoint.getClass().getName());
        }
        new class_310().method_1514();
    }

    /**
     * The client's run; the stand-in has no game loop, so it returns at once.
     */
    public void method_1514() {
        System.out.println("Client ran and closed");
    }
}

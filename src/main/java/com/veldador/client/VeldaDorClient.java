package com.veldador.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * This is the entrypoint for client code
 */
@Environment(EnvType.CLIENT)
public class VeldaDorClient implements ClientModInitializer {
    /**
     * Empty on purpose; client startup registers nothing yet.
     */
    @Override
    public void onInitializeClient() {
    }
}

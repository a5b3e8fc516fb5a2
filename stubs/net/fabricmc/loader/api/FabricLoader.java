// Stand-in for Fabric Loader: the game directory is the working directory, and the entrypoints
// come from fabric.mod.json on the classpath.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Path.of("config").toAbsolutePath();
    }

    /**
     * Creates one instance of each class that a fabric.mod.json on the classpath names under the
     * given entrypoint key.
     */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject entries = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                    if (entries == null || !entries.has(key)) {
                        continue;
                    }
                    for (var name : entries.getAsJsonArray(key)) {
                        // This stub takes only plain class names; Fabric also accepts objects with
                        // adapter and value, and Class::member references.
                        entrypoints.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
                    }
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load the " + key + " entrypoints", e);
        }
        return entrypoints;
    }
}

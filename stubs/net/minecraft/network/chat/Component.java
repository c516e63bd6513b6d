// Host stand-in (Minecraft, NeoForge): only what this mod, its example and tests call.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

public final class Component {
    /** English texts by namespace, read once from assets/NAMESPACE/lang/en_us.json. */
    private static final Map<String, Map<String, String>> LANGUAGE = new HashMap<>();

    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    /** Keys read "kind.namespace.name"; a key with no text shows as itself, as in the game. */
    public static Component translatable(String key, Object... args) {
        String[] parts = key.split("\\.");
        String namespace = parts.length > 1 ? parts[1] : "minecraft";
        String format = LANGUAGE.computeIfAbsent(namespace, Component::load).getOrDefault(key, key);
        return new Component(String.format(format, args));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> load(String namespace) {
        try (InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            return in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}

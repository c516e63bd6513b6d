// Host stand-in (Minecraft, NeoForge): only what this mod, its example and tests call.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
    V decode(B buf);

    void encode(B buf, V value);
}

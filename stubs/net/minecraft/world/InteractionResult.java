// Host stand-in (Minecraft, NeoForge): only what this mod, its example and tests call.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    PASS
}

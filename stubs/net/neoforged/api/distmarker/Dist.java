// Host stand-in (Minecraft, NeoForge): only what this mod, its example and tests call.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT
}

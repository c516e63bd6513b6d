// Host stand-in (Minecraft, NeoForge): only what this mod, its example and tests call.
package net.minecraft.world.phys;

public record Vec3(double x, double y, double z) {
}

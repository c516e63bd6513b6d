// Host stand-in (Minecraft, NeoForge): only what this mod, its example and tests call.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.world.entity.Entity;

public record WalkTarget(Entity target, float speedModifier, int closeEnoughDist) {
}

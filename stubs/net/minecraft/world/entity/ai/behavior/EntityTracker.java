// Host stand-in (Minecraft, NeoForge): only what this mod, its example and tests call.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.Entity;

public record EntityTracker(Entity entity, boolean trackEyeHeight) {
}

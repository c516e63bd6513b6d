// Host stand-in (Minecraft, NeoForge): only what this mod, its example and tests call.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.behavior.EntityTracker;

public final class MemoryModuleType<U> {
    public static final MemoryModuleType<WalkTarget> WALK_TARGET = new MemoryModuleType<>();
    public static final MemoryModuleType<EntityTracker> LOOK_TARGET = new MemoryModuleType<>();
    public static final MemoryModuleType<Entity> INTERACTION_TARGET = new MemoryModuleType<>();

    private MemoryModuleType() {
    }
}

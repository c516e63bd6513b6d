// Host stand-in (Minecraft, NeoForge): only what this mod, its example and tests call.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;

/** Keeps where the mob was sent and how fast; there is no pathfinding. */
public class PathNavigation {
    private Entity target;
    private double speed;

    public boolean moveTo(Entity target, double speed) {
        this.target = target;
        this.speed = speed;
        return true;
    }

    public void stop() {
        this.target = null;
        this.speed = 0.0D;
    }

    public Entity target() {
        return target;
    }

    public double speed() {
        return speed;
    }
}

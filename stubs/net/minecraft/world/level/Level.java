// Host stand-in (Minecraft, NeoForge): only what this mod, its example and tests call.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class Level {
    private final boolean clientSide;
    private final Map<Integer, Entity> entities = new HashMap<>();

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        // Entities are keyed by numeric id here, and a repeated id is refused; the game's server
        // level refuses a repeated UUID instead.
        return entities.putIfAbsent(entity.getId(), entity) == null;
    }

    public Entity getEntity(int id) {
        return entities.get(id);
    }
}

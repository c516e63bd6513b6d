// Host stand-in (Minecraft, NeoForge): only what this mod, its example and tests call.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** A player as its own side sees it; the client's and the server's copies share one UUID. */
public class Player extends Entity {
    public Player(Level level, UUID uuid, String name) {
        super(level, uuid, Component.literal(name));
    }
}

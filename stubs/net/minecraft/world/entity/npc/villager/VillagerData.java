// Host stand-in (Minecraft, NeoForge): only what this mod, its example and tests call.
package net.minecraft.world.entity.npc.villager;

public record VillagerData(VillagerProfession profession) {
}

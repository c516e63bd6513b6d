// Host stand-in (Minecraft, NeoForge): only what this mod, its example and tests call.
package net.minecraft.world.entity.npc.villager;

public enum VillagerProfession {
    NONE,
    NITWIT,
    FARMER,
    LIBRARIAN;

    public boolean is(VillagerProfession profession) {
        return this == profession;
    }
}

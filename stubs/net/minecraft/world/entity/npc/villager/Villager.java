// Host stand-in (Minecraft, NeoForge): only what this mod, its example and tests call.
package net.minecraft.world.entity.npc.villager;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Has no AI of its own: it moves only when something sets its position. */
public class Villager extends Entity {
    private final Brain brain = new Brain();
    private final PathNavigation navigation = new PathNavigation();
    private VillagerData villagerData = new VillagerData(VillagerProfession.NONE);
    private boolean noAi;
    private boolean baby;
    private Player tradingPlayer;

    public Villager(Level level, String name) {
        super(level, UUID.randomUUID(), Component.literal(name));
    }

    public Brain getBrain() {
        return brain;
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    public VillagerData getVillagerData() {
        return villagerData;
    }

    public void setVillagerData(VillagerData villagerData) {
        this.villagerData = villagerData;
    }

    public boolean isNoAi() {
        return noAi;
    }

    public void setNoAi(boolean noAi) {
        this.noAi = noAi;
    }

    public boolean isBaby() {
        return baby;
    }

    public void setBaby(boolean baby) {
        this.baby = baby;
    }

    /** Stands in for the vanilla trade screen: the player now trades with this villager. */
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        this.tradingPlayer = player;
        return InteractionResult.SUCCESS;
    }

    public boolean isTrading() {
        return tradingPlayer != null;
    }
}

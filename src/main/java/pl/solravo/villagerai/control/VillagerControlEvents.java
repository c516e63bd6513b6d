/*
 * Server-side handlers that block vanilla villager interaction and drive controlled villagers. The
 * interact handler cancels main-hand clicks on villagers, so the client's screen takes the place
 * of trading. After every villager tick, the tick handler reads the control state from tags. It
 * pins waiting villagers in place, and for following villagers it refreshes the look and walk
 * targets toward the owner each tick.
 */
package pl.solravo.villagerai.control;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.npc.villager.Villager;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public final class VillagerControlEvents {
    private static final float FOLLOW_SPEED = 0.65F;
    private static final int FOLLOW_CLOSE_ENOUGH = 2;
    private static final double STOP_DISTANCE_SQR = 4.0D;

    public static void onServerVillagerInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().isClientSide()) {
            return;
        }
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }
        if (!(event.getTarget() instanceof Villager)) {
            return;
        }

        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    public static void onVillagerTickPost(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof Villager villager)) {
            return;
        }
        if (!(villager.level() instanceof ServerLevel level)) {
            return;
        }

        VillagerControlData control = VillagerController.read(villager);

        if (control == null) {
            return;
        }

        if (control.mode() == VillagerMode.WAIT) {
            VillagerController.keepWaiting(villager, control);
            return;
        }

        // Follow mode without a parseable owner UUID does nothing.
        if (control.mode() != VillagerMode.FOLLOW || control.ownerUuid() == null) {
            return;
        }

        // Following is paused while a trade is open, and any walk or look intent is dropped.
        if (villager.isTrading()) {
            VillagerController.clearMovementIntent(villager);
            return;
        }

        // A noAi mob does not run its brain or navigation, so the flag is cleared before steering.
        if (villager.isNoAi()) {
            villager.setNoAi(false);
        }

        ServerPlayer owner = level.getServer().getPlayerList().getPlayer(control.ownerUuid());
        // If the owner is offline, in another level or dead, the villager stops but keeps follow
        // mode. It resumes once the owner is reachable again.
        if (owner == null || owner.level() != level || !owner.isAlive()) {
            VillagerController.clearMovementIntent(villager);
            return;
        }

        villager.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new EntityTracker(owner, true));
        // A squared distance of 4 means the villager stops within 2 blocks of the owner.
        if (villager.distanceToSqr(owner) <= STOP_DISTANCE_SQR) {
            villager.getNavigation().stop();
            villager.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
            return;
        }

        // The brain walk target and direct navigation are both set on every tick, so the path is
        // recomputed as the owner moves.
        villager.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(owner, FOLLOW_SPEED, FOLLOW_CLOSE_ENOUGH));
        villager.getNavigation().moveTo(owner, FOLLOW_SPEED);
    }

}

/*
 * On the client, catches a main-hand right-click on a villager, cancels the vanilla interaction
 * and opens the custom command screen instead. register must be called once to attach the
 * listener. The handler works out whether the villager can trade and passes that, with the entity
 * id and display name, to the screen.
 */
package pl.solravo.villagerai.client;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class VillagerAiClient {
    private VillagerAiClient() {
    }

    public static void register() {
        NeoForge.EVENT_BUS.addListener(VillagerAiClient::onVillagerInteract);
    }

    private static void onVillagerInteract(PlayerInteractEvent.EntityInteract event) {
        if (!event.getLevel().isClientSide()) {
            return;
        }
        // The interact event fires once per hand, so filtering to the main hand keeps one click
        // from opening the screen twice.
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }
        if (!(event.getTarget() instanceof Villager villager)) {
            return;
        }

        // Cancelling with SUCCESS stops the vanilla trade window and marks the click as handled.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        // Babies, unemployed villagers and nitwits cannot trade. VillagerController.openTrade
        // checks the same rule again on the server.
        boolean canTrade = !villager.isBaby()
            && !villager.getVillagerData().profession().is(VillagerProfession.NONE)
            && !villager.getVillagerData().profession().is(VillagerProfession.NITWIT);
        Minecraft.getInstance().setScreenAndShow(new VillagerAiScreen(villager.getId(), villager.getDisplayName(), canTrade));
    }
}

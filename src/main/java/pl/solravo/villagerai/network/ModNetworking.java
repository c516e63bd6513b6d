/*
 * Registers the two client-to-server villager payloads under one version string and sends each to
 * a handler. Each handler looks up the sending player and the target entity before calling
 * VillagerController. Both handlers act only for a ServerPlayer sender and quietly drop packets
 * whose entity id does not name a villager in that player's level.
 */
package pl.solravo.villagerai.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.villager.Villager;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import pl.solravo.villagerai.control.VillagerController;
import pl.solravo.villagerai.control.VillagerMode;

public final class ModNetworking {
    /**
     * Version string passed to the registrar; both payloads below are registered under it.
     */
    private static final String NETWORK_VERSION = "2";

    private ModNetworking() {
    }

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(NETWORK_VERSION);

        registrar.playToServer(
                ControlVillagerPayload.TYPE,
                ControlVillagerPayload.STREAM_CODEC,
                (payload, context) -> handleControlVillager(payload, context)
        );
        registrar.playToServer(
                TradeVillagerPayload.TYPE,
                TradeVillagerPayload.STREAM_CODEC,
                (payload, context) -> handleTradeVillager(payload, context)
        );
    }

    private static void handleControlVillager(ControlVillagerPayload payload, IPayloadContext context) {
        // The entity lookup needs the sender's server-side level, so any context whose player is
        // not a ServerPlayer is ignored.
        if (!(context.player() instanceof ServerPlayer player)) {
            return;
        }

        // The entity id comes from the client, so the lookup may give null or a non-villager; the
        // instanceof test drops both. The raw mode id is turned into a VillagerMode through
        // fromNetworkId before the controller sees it.
        if (player.level().getEntity(payload.entityId()) instanceof Villager villager) {
            VillagerController.applyCommand(player, villager, VillagerMode.fromNetworkId(payload.modeId()));
        }
    }

    private static void handleTradeVillager(TradeVillagerPayload payload, IPayloadContext context) {
        if (!(context.player() instanceof ServerPlayer player)) {
            return;
        }

        // Same lookup as the control handler, so only an existing villager reaches openTrade.
        if (player.level().getEntity(payload.entityId()) instanceof Villager villager) {
            VillagerController.openTrade(player, villager);
        }
    }
}

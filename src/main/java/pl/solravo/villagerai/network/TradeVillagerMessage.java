/*
 * Sends a player's request to open trading with a villager as a single int entity id. The handle
 * method looks the entity up in the sender's level in the queued game-thread work and calls
 * VillagerController.openTrade only for villagers.
 */
package pl.solravo.villagerai.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.network.NetworkEvent;

import pl.solravo.villagerai.control.VillagerController;

public record TradeVillagerMessage(int entityId) {
    public static void encode(TradeVillagerMessage message, FriendlyByteBuf buf) {
        buf.m_130130_(message.entityId());
    }

    public static TradeVillagerMessage decode(FriendlyByteBuf buf) {
        return new TradeVillagerMessage(buf.m_130242_());
    }

    public static void handle(TradeVillagerMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // A null sender means there is no server player to act for, so the queued work ends
            // here.
            if (player == null) return;
            if (player.m_284548_().m_6815_(message.entityId()) instanceof Villager villager) {
                VillagerController.openTrade(player, villager);
            }
        });
        // The packet is marked handled at once, while the lookup itself runs later.
        context.setPacketHandled(true);
    }
}

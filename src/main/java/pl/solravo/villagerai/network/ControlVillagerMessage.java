/*
 * Sends a player's request to set a villager's mode as two ints. The handle method finds the
 * entity in the sender's level in the queued game-thread work and passes it to VillagerController,
 * with the mode looked up from its id.
 */
package pl.solravo.villagerai.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.network.NetworkEvent;

import pl.solravo.villagerai.control.VillagerController;
import pl.solravo.villagerai.control.VillagerMode;

public record ControlVillagerMessage(int entityId, int modeId) {
    public static void encode(ControlVillagerMessage message, FriendlyByteBuf buf) {
        buf.m_130130_(message.entityId());
        buf.m_130130_(message.modeId());
    }

    public static ControlVillagerMessage decode(FriendlyByteBuf buf) {
        // Arguments are evaluated left to right, so the first read fills entityId and the second
        // fills modeId, matching encode's write order.
        return new ControlVillagerMessage(buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(ControlVillagerMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            // Unknown ids and entities that are not villagers are ignored.
            if (player.m_284548_().m_6815_(message.entityId()) instanceof Villager villager) {
                VillagerController.applyCommand(player, villager, VillagerMode.fromNetworkId(message.modeId()));
            }
        });
        context.setPacketHandled(true);
    }
}

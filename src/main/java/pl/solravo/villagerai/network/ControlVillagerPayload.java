/*
 * Packet body sent from client to server naming a villager by entity id and a control mode by
 * numeric id. The codec writes both as VarInts, entity id first, and reads them back in that same
 * order; ModNetworking registers it under TYPE and decodes it before handing it to the control
 * handler.
 */
package pl.solravo.villagerai.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ControlVillagerPayload(int entityId, int modeId) implements CustomPacketPayload {
    /**
     * Identifier that the registrar uses to match incoming packets of this kind to their codec and
     * handler.
     */
    public static final Type<ControlVillagerPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("villagerai", "control_villager")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, ControlVillagerPayload> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public ControlVillagerPayload decode(RegistryFriendlyByteBuf buf) {
            // Decoding must follow the encode order exactly; swapping the two reads would turn the
            // entity id into the mode id and the reverse.
            int entityId = ByteBufCodecs.VAR_INT.decode(buf);
            int modeId = ByteBufCodecs.VAR_INT.decode(buf);
            return new ControlVillagerPayload(entityId, modeId);
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, ControlVillagerPayload payload) {
            ByteBufCodecs.VAR_INT.encode(buf, payload.entityId());
            ByteBufCodecs.VAR_INT.encode(buf, payload.modeId());
        }
    };

    @Override
    public Type<ControlVillagerPayload> type() {
        return TYPE;
    }
}

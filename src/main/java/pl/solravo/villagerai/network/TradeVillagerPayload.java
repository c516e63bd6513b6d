/*
 * Client-to-server packet carrying only the target villager's entity id, written as a single
 * VarInt. ModNetworking registers it and routes it to the handler that opens trading with that
 * villager.
 */
package pl.solravo.villagerai.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record TradeVillagerPayload(int entityId) implements CustomPacketPayload {
    public static final Type<TradeVillagerPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("villagerai", "trade_villager")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, TradeVillagerPayload> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public TradeVillagerPayload decode(RegistryFriendlyByteBuf buf) {
            // Reads back the one VarInt that encode writes; any field added later must be written
            // and read in the same order in both methods.
            return new TradeVillagerPayload(ByteBufCodecs.VAR_INT.decode(buf));
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, TradeVillagerPayload payload) {
            ByteBufCodecs.VAR_INT.encode(buf, payload.entityId());
        }
    };

    @Override
    public Type<TradeVillagerPayload> type() {
        return TYPE;
    }
}

// Host stand-in (Minecraft, NeoForge): only what this mod, its example and tests call.
package net.neoforged.neoforge.client.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ClientPacketDistributor {
    private ClientPacketDistributor() {
    }

    /**
     * Sends through bytes as a connection would: encoded with the registered codec, decoded, then
     * handed to the handler as the server player the client is connected as.
     */
    public static void sendToServer(CustomPacketPayload payload) {
        deliver(payload, PayloadRegistrar.PLAY_TO_SERVER.get(payload.type().id()));
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(CustomPacketPayload payload, PayloadRegistrar.Registration<T> registration) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buf, (T) payload);
        T received = registration.codec().decode(buf);
        Minecraft minecraft = Minecraft.getInstance();
        ServerPlayer sender = minecraft.getSingleplayerServer().getPlayerList().getPlayer(minecraft.player.getUUID());
        registration.handler().accept(received, () -> sender);
    }
}

/*
 * Sets the mod up at construction: payload registration goes on the mod event bus, the two
 * server-side villager handlers go on the game event bus, and the screen hook is added only on the
 * client.
 */
package pl.solravo.villagerai;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

import pl.solravo.villagerai.client.VillagerAiClient;
import pl.solravo.villagerai.control.VillagerControlEvents;
import pl.solravo.villagerai.network.ModNetworking;

@Mod(VillagerAiMod.MODID)
public final class VillagerAiMod {
    public static final String MODID = "villagerai";

    public VillagerAiMod(IEventBus modEventBus, Dist dist) {
        modEventBus.addListener(ModNetworking::registerPayloads);
        NeoForge.EVENT_BUS.addListener(VillagerControlEvents::onServerVillagerInteract);
        NeoForge.EVENT_BUS.addListener(VillagerControlEvents::onVillagerTickPost);

        // The client listener is registered only on the client side, so a dedicated server never
        // runs the handler that opens the screen.
        if (dist == Dist.CLIENT) {
            VillagerAiClient.register();
        }
    }
}

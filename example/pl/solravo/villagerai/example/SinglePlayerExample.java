/*
 * Runs the mod outside a live game and prints what it does to one villager. main builds the mod's
 * event bus and posts payload registration. It then joins a server player and a client player that
 * share one UUID, and places a Farmer villager at x 4 with the player at the origin. For each
 * command name, it posts the right-click on both sides, reads the buttons of whatever screen is
 * open and presses the one with that label. It then posts three entity ticks, printing the
 * villager's state after the press and again after the ticks. The first screen seen is also saved
 * as a PNG.
 */
package pl.solravo.villagerai.example;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.TreeSet;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerData;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import pl.solravo.villagerai.VillagerAiMod;

/**
 * Does the host's part on the stand-in: loads the mod as NeoForge would, then, for each button name
 * given (Follow Wait Duties Trade by default), right-clicks the villager, presses that button and
 * ticks the villager, printing what the mod did.
 */
public final class SinglePlayerExample {
    /**
     * Number of post-tick events sent after each button press before the state is printed a second
     * time.
     */
    private static final int TICKS = 3;

    private SinglePlayerExample() {
    }

    public static void main(String[] args) throws IOException {
        IEventBus modBus = BusBuilder.builder().build();
        new VillagerAiMod(modBus, Dist.CLIENT);
        // Payload registration is posted on the mod bus only after the mod is constructed, so the
        // mod's listener for it is already on the bus.
        modBus.post(new RegisterPayloadHandlersEvent());

        MinecraftServer server = new MinecraftServer();
        ServerLevel level = new ServerLevel(server);
        UUID playerId = UUID.randomUUID();
        ServerPlayer player = new ServerPlayer(level, playerId, "Steve");
        level.addFreshEntity(player);
        server.getPlayerList().placeNewPlayer(player);
        Minecraft minecraft = Minecraft.getInstance();
        // The client player lives in a Level built with true, where ServerLevel passes false, and
        // it reuses the server player's UUID so both sides name the same person.
        minecraft.joinSingleplayer(server, new Player(new Level(true), playerId, "Steve"));
        Villager villager = new Villager(level, "Farmer");
        villager.setVillagerData(new VillagerData(VillagerProfession.FARMER));
        villager.setPos(4.0D, 0.0D, 0.0D);
        level.addFreshEntity(villager);
        printState("start", villager);

        boolean panelSaved = false;
        // With no arguments the four panel labels are tried in order; a given name that is not a
        // label is reported and skipped.
        for (String name : args.length > 0 ? args : new String[] {"Follow", "Wait", "Duties", "Trade"}) {
            System.out.println("== " + name);
            // Both sides get the click, client first, since only the client click opens the panel
            // whose buttons are read below.
            rightClick("client", minecraft.player, villager);
            rightClick("server", player, villager);
            Screen screen = minecraft.screen;
            // With no screen open the label list is empty, so the name check below skips this
            // round.
            List<Button> buttons = screen == null ? List.of() : screen.children();
            List<String> labels = buttons.stream().map(button -> button.message().getString()).toList();
            System.out.println("open screen: " + (screen == null ? "none" : screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\" with " + labels));
            if (screen != null && !panelSaved) {
                savePanel(screen);
                panelSaved = true;
            }
            if (!labels.contains(name)) {
                System.out.println("no button \"" + name + "\" on the panel; skipped");
                continue;
            }
            // Labels are matched by their first occurrence, so of two buttons with the same label
            // only the first is ever pressed.
            buttons.get(labels.indexOf(name)).onPress();
            printState("after pressing " + name, villager);
            for (int tick = 0; tick < TICKS; tick++) {
                NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(villager));
            }
            printState("after " + TICKS + " ticks", villager);
        }
    }

    private static void rightClick(String side, Player clicker, Villager villager) {
        PlayerInteractEvent.EntityInteract event = NeoForge.EVENT_BUS.post(
            new PlayerInteractEvent.EntityInteract(clicker, InteractionHand.MAIN_HAND, villager));
        System.out.println("right-click on the " + side + ": cancelled " + event.isCanceled() + ", result " + event.getCancellationResult());
    }

    private static void printState(String when, Villager villager) {
        // The navigation target is null when nothing is being walked to, so it is read once and
        // checked before its name is used.
        Entity navigationTarget = villager.getNavigation().target();
        // Tags are copied into a TreeSet so they print sorted, making the output of separate runs
        // comparable.
        System.out.printf("%s: tags %s, noAi %s, position (%.2f, %.2f, %.2f), walk target %s, navigation %s, trading %s%n",
            when, new TreeSet<>(villager.entityTags()), villager.isNoAi(), villager.getX(), villager.getY(), villager.getZ(),
            villager.getBrain().getMemory(MemoryModuleType.WALK_TARGET).map(target -> target.target().getDisplayName()).orElse(null),
            navigationTarget == null ? null : navigationTarget.getDisplayName() + String.format(" at speed %.2f", villager.getNavigation().speed()),
            villager.isTrading());
    }

    private static void savePanel(Screen screen) throws IOException {
        // The image takes the screen's width and height, which Screen.init sets when the screen is
        // shown.
        BufferedImage image = new BufferedImage(screen.width, screen.height, BufferedImage.TYPE_INT_ARGB);
        screen.extractRenderState(new GuiGraphicsExtractor(image), 0, 0, 0.0F);
        File file = new File("target/villagerai-panel.png");
        // The path is relative to the working directory; mkdirs creates the target folder when it
        // is missing.
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        System.out.println("panel saved as " + file);
    }
}

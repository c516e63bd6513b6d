/*
 * Tests the mod end to end through the entry points the game uses. The mod is built once for the
 * run. Every test gets a fresh server level, a server player, a client player with the same UUID
 * and a Farmer villager at x 4, with the player at the origin. Commands are given as a user would
 * give them: a client right-click opens the panel, press picks a button by its label, and tick
 * posts one post-tick event for the main villager. Assertions then read the villager's tags, AI
 * flag, brain memories, navigation and trading state.
 */
package pl.solravo.villagerai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerData;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.solravo.villagerai.client.VillagerAiScreen;
import pl.solravo.villagerai.control.VillagerControlData;
import pl.solravo.villagerai.control.VillagerController;
import pl.solravo.villagerai.control.VillagerMode;
import pl.solravo.villagerai.network.ControlVillagerPayload;
import pl.solravo.villagerai.network.TradeVillagerPayload;

/** Drives the mod as the host joins it: events on the buses, commands by pressing the panel's buttons. */
class VillagerAiModTest {
    private final Minecraft minecraft = Minecraft.getInstance();
    private ServerLevel level;
    private ServerPlayer player;
    private Villager villager;

    @BeforeAll
    static void loadMod() {
        // The game bus is one static instance, so the mod is constructed once for the whole run.
        IEventBus modBus = BusBuilder.builder().build();
        new VillagerAiMod(modBus, Dist.CLIENT);
        modBus.post(new RegisterPayloadHandlersEvent());
    }

    @BeforeEach
    void joinWorld() {
        level = new ServerLevel(new MinecraftServer());
        player = new ServerPlayer(level, UUID.randomUUID(), "Steve");
        level.addFreshEntity(player);
        level.getServer().getPlayerList().placeNewPlayer(player);
        minecraft.joinSingleplayer(level.getServer(), new Player(new Level(true), player.getUUID(), "Steve"));
        // The client is shared across tests, so a panel left open by the previous test is closed
        // here before anything reads minecraft.screen.
        minecraft.setScreenAndShow(null);
        villager = villagerAt(4.0D, VillagerProfession.FARMER);
    }

    private Villager villagerAt(double x, VillagerProfession profession) {
        Villager added = new Villager(level, "Farmer");
        added.setVillagerData(new VillagerData(profession));
        added.setPos(x, 0.0D, 0.0D);
        level.addFreshEntity(added);
        return added;
    }

    private PlayerInteractEvent.EntityInteract rightClick(Player clicker, InteractionHand hand, Entity target) {
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(clicker, hand, target));
    }

    /**
     * Returns the buttons of whatever screen the click left open; if no screen opened, reading
     * children throws a NullPointerException.
     */
    private List<Button> panel(Villager target) {
        rightClick(minecraft.player, InteractionHand.MAIN_HAND, target);
        return minecraft.screen.children();
    }

    private static List<String> labels(List<Button> buttons) {
        return buttons.stream().map(button -> button.message().getString()).toList();
    }

    /**
     * The panel is reopened for each name, so every press acts on freshly built buttons; a name
     * that is not on the panel gives index -1, and get throws.
     */
    private void press(Villager target, String... names) {
        for (String name : names) {
            List<Button> buttons = panel(target);
            buttons.get(labels(buttons).indexOf(name)).onPress();
        }
    }

    /**
     * Only the main villager is ticked; the extra villagers that some tests add never get a tick.
     */
    private void tick() {
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(villager));
    }

    @Test
    void loadingRegistersBothPayloadsAtNetworkVersionTwo() {
        // Keys are sorted so the check does not depend on the order of the registrar's map.
        assertEquals(List.of("villagerai:control_villager", "villagerai:trade_villager"),
            PayloadRegistrar.PLAY_TO_SERVER.keySet().stream().map(String::valueOf).sorted().toList());
        PayloadRegistrar.PLAY_TO_SERVER.values().forEach(registration -> assertEquals("2", registration.version()));
    }

    @Test
    void clientRightClickOpensThePanel() {
        PlayerInteractEvent.EntityInteract event = rightClick(minecraft.player, InteractionHand.MAIN_HAND, villager);
        assertTrue(event.isCanceled());
        assertEquals(InteractionResult.SUCCESS, event.getCancellationResult());
        assertTrue(minecraft.screen instanceof VillagerAiScreen);
        assertEquals(List.of("Follow", "Wait", "Duties", "Trade"), labels(minecraft.screen.children()));
    }

    @Test
    void clientIgnoresOffHandAndOtherEntities() {
        // Neither the off hand nor a click on a non-villager, here the player itself, is
        // cancelled, so the game's own handling goes ahead.
        assertFalse(rightClick(minecraft.player, InteractionHand.OFF_HAND, villager).isCanceled());
        assertFalse(rightClick(minecraft.player, InteractionHand.MAIN_HAND, player).isCanceled());
        assertNull(minecraft.screen);
    }

    @Test
    void serverRightClickIsCancelledAndOpensNothing() {
        PlayerInteractEvent.EntityInteract event = rightClick(player, InteractionHand.MAIN_HAND, villager);
        assertTrue(event.isCanceled());
        assertEquals(InteractionResult.SUCCESS, event.getCancellationResult());
        assertNull(minecraft.screen);
    }

    /**
     * Columns sit at x 70 and 204 and rows at y 118 and 144: 70 is 20 in from the panel's left
     * edge at 50, 118 is 62 plus 56, and the second row is 26 lower.
     */
    @Test
    void panelIsCentredAndDoesNotPause() {
        // A 400x240 window puts the 300x116 panel at 50,62; the rows start 56 below its top.
        assertEquals(List.of(70, 118, 204, 118, 70, 144, 204, 144),
            panel(villager).stream().flatMap(button -> List.of(button.x(), button.y()).stream()).toList());
        assertFalse(minecraft.screen.isPauseScreen());
        // The image matches the 400x240 window; the pixel at 52,64, two in from the panel's
        // top-left corner, must carry the panel's own colour, so the background is drawn as well
        // as the buttons.
        BufferedImage image = new BufferedImage(400, 240, BufferedImage.TYPE_INT_ARGB);
        minecraft.screen.extractRenderState(new GuiGraphicsExtractor(image), 0, 0, 0.0F);
        assertEquals(0xFFE0A43A, image.getRGB(52, 64));
    }

    @Test
    void tradeNeedsAnAdultWithAProfessionOnBothSides() {
        Villager baby = villagerAt(3.0D, VillagerProfession.LIBRARIAN);
        baby.setBaby(true);
        for (Villager untradable : List.of(baby, villagerAt(3.0D, VillagerProfession.NONE), villagerAt(3.0D, VillagerProfession.NITWIT))) {
            List<Button> buttons = panel(untradable);
            assertEquals(List.of("Follow", "Wait", "Duties"), labels(buttons));
            // Without Trade, the Duties button spans the row at 260 wide instead of sharing it.
            assertEquals(260, buttons.get(2).width());
            // Sending the trade payload directly, without the panel, must still be refused, so the
            // server checks too.
            ClientPacketDistributor.sendToServer(new TradeVillagerPayload(untradable.getId()));
            assertFalse(untradable.isTrading());
        }
    }

    @Test
    void followWalksTowardTheOwner() {
        press(villager, "Follow");
        // Follow records the mode, the owner's UUID and the AI flag the villager had before its
        // first command.
        assertEquals(Set.of("villagerai:mode:follow", "villagerai:owner:" + player.getUUID(), "villagerai:original_no_ai:false"), villager.entityTags());
        // AI is turned off after the command to check that a follow tick turns it back on.
        villager.setNoAi(true);
        tick();
        assertFalse(villager.isNoAi());
        assertEquals(player, villager.getBrain().getMemory(MemoryModuleType.LOOK_TARGET).orElseThrow().entity());
        // The walk target uses speed 0.65 and a close-enough distance of 2, and navigation aims at
        // the same player at the same speed.
        assertEquals(new WalkTarget(player, 0.65F, 2), villager.getBrain().getMemory(MemoryModuleType.WALK_TARGET).orElseThrow());
        assertEquals(player, villager.getNavigation().target());
        assertEquals(0.65F, villager.getNavigation().speed(), 1.0E-6);
    }

    @Test
    void followStandsStillNearbyWithoutItsOwnerOrWhileTrading() {
        press(villager, "Follow");
        // At x 2 the villager is 2 blocks from the owner at the origin, within the walk target's
        // distance of 2, so it is given no target.
        villager.setPos(2.0D, 0.0D, 0.0D);
        tick();
        assertNull(villager.getNavigation().target());
        assertTrue(villager.getBrain().getMemory(MemoryModuleType.WALK_TARGET).isEmpty());
        villager.setPos(4.0D, 0.0D, 0.0D);
        // The four cases are not undone between runs, so each later one also runs with the earlier
        // ones in effect: the owner moves to another level, dies, leaves the player list, then
        // trades with the villager.
        for (Runnable ownerGone : List.<Runnable>of(
                () -> player.setLevel(new ServerLevel(level.getServer())),
                player::kill,
                () -> level.getServer().getPlayerList().remove(player),
                () -> villager.mobInteract(player, InteractionHand.MAIN_HAND))) {
            ownerGone.run();
            tick();
            assertNull(villager.getNavigation().target());
            assertTrue(villager.entityTags().contains("villagerai:mode:follow"));
        }
    }

    @Test
    void waitPutsBackAVillagerMovedFurtherThanAHundredthOfABlock() {
        villager.setPos(4.5D, 0.0D, -1.25D);
        press(villager, "Wait");
        assertTrue(villager.isNoAi());
        // Each coordinate of the saved spot is stored as the hex of its IEEE 754 bits: 4.5 gives
        // 4012000000000000, 0 gives 0 and -1.25 gives bff4000000000000.
        assertTrue(villager.entityTags().containsAll(Set.of("villagerai:mode:wait", "villagerai:wait_pos:4012000000000000,0,bff4000000000000")));
        // A shift of 0.005 is under a hundredth of a block and is left alone.
        villager.setPos(4.505D, 0.0D, -1.25D);
        tick();
        assertEquals(4.505D, villager.getX());
        // A shift of 0.02 is over the limit, so the tick puts the villager back at 4.5, -1.25 and
        // zeroes its horizontal movement.
        villager.setPos(4.52D, 0.0D, -1.25D);
        villager.setDeltaMovement(0.3D, 0.0D, 0.1D);
        tick();
        assertEquals(List.of(4.5D, -1.25D, 0.0D, 0.0D), List.of(villager.getX(), villager.getZ(), villager.getDeltaMovement().x(), villager.getDeltaMovement().z()));
    }

    @Test
    void dutiesReleasesAndRestoresTheNoAiFromBeforeTheFirstCommand() {
        // AI is off before the first command, so that is the value Duties must restore after the
        // three commands.
        villager.setNoAi(true);
        press(villager, "Wait", "Follow", "Duties");
        assertTrue(villager.isNoAi());
        assertEquals(Set.of(), villager.entityTags());
        villager.setNoAi(false);
        tick();
        assertFalse(villager.isNoAi());
        press(villager, "Wait");
        // A raw control payload with mode number 7, sent after Wait, also leaves the villager with
        // no tags.
        ClientPacketDistributor.sendToServer(new ControlVillagerPayload(villager.getId(), 7));
        assertEquals(Set.of(), villager.entityTags());
    }

    @Test
    void tradeOpensTheVanillaTradeAndClearsMovement() {
        press(villager, "Follow");
        tick();
        press(villager, "Trade");
        assertTrue(villager.isTrading());
        assertNull(villager.getNavigation().target());
        assertTrue(villager.getBrain().getMemory(MemoryModuleType.WALK_TARGET).isEmpty());
    }

    @Test
    void commandsLeaveDeadFarAndOtherLevelVillagersAlone() {
        Villager dead = villagerAt(3.0D, VillagerProfession.FARMER);
        dead.kill();
        Villager elsewhere = villagerAt(3.0D, VillagerProfession.FARMER);
        elsewhere.setLevel(new ServerLevel(level.getServer()));
        // The commands must ignore three villagers: a dead one, one at x 8.5 while the player
        // stands at the origin, and one moved to another level.
        for (Villager target : List.of(dead, villagerAt(8.5D, VillagerProfession.FARMER), elsewhere)) {
            press(target, "Follow", "Trade");
            assertEquals(Set.of(), target.entityTags());
            assertFalse(target.isTrading());
        }
    }

    @Test
    void readFallsBackOnBadTags() {
        // With no tags, read returns null; position 1,2,3 is what a Wait spot falls back to when
        // its tag cannot be parsed.
        villager.setPos(1.0D, 2.0D, 3.0D);
        assertNull(VillagerController.read(villager));
        for (String tag : List.of("villagerai:mode:wait", "villagerai:mode:follow", "villagerai:owner:bad", "villagerai:wait_pos:4010000000000000,zz,0")) {
            villager.addTag(tag);
        }
        // With both mode tags present, read yields FOLLOW; the bad owner UUID reads as null, the
        // missing original-AI tag reads as false, and the spot containing zz falls back to the
        // entity's position.
        assertEquals(new VillagerControlData(VillagerMode.FOLLOW, null, false, 1.0D, 2.0D, 3.0D), VillagerController.read(villager));
        villager.removeTag("villagerai:wait_pos:4010000000000000,zz,0");
        // A spot with only two parts is rejected too, so waitX is the entity's 1.0 rather than the
        // 4.0 the tag holds.
        villager.addTag("villagerai:wait_pos:4010000000000000,0");
        assertEquals(1.0D, VillagerController.read(villager).waitX());
    }
}

// Host stand-in (Minecraft, NeoForge): only what this mod, its example and tests call.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

/** The client of a single-player session, one for the whole run. */
public final class Minecraft {
    /** The window's size in GUI pixels. */
    private static final int GUI_WIDTH = 400;
    private static final int GUI_HEIGHT = 240;
    private static final Minecraft INSTANCE = new Minecraft();

    public Screen screen;
    public Player player;
    private MinecraftServer singleplayerServer;

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    /** Joins the client to its own server as the given local player. */
    public void joinSingleplayer(MinecraftServer server, Player localPlayer) {
        this.singleplayerServer = server;
        this.player = localPlayer;
    }

    public void setScreenAndShow(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(GUI_WIDTH, GUI_HEIGHT);
        }
    }
}

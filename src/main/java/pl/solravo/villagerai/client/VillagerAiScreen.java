/*
 * Draws a centred command panel for one villager and turns button presses into packets to the
 * server. init lays out a two-by-two grid of buttons, or three buttons with a full-width duties
 * button when the villager cannot trade. extractRenderState paints the panel under those buttons
 * using the same centring math. Each button sends either a mode change carrying the mode's network
 * id or a trade request, both keyed by entity id, and then closes the screen. The game keeps
 * running while it is open.
 */
package pl.solravo.villagerai.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import pl.solravo.villagerai.control.VillagerMode;
import pl.solravo.villagerai.network.ControlVillagerPayload;
import pl.solravo.villagerai.network.TradeVillagerPayload;

public final class VillagerAiScreen extends Screen {
    private static final int PANEL_WIDTH = 300;
    private static final int PANEL_HEIGHT = 116;
    private static final int BUTTON_WIDTH = 126;
    /**
     * Width of the lone duties button is the panel minus 20 pixels of margin on each side, 300 -
     * 40 = 260. That equals two buttons plus the gap (126 + 8 + 126), so it spans the same row.
     */
    private static final int WIDE_BUTTON_WIDTH = PANEL_WIDTH - 40;
    private static final int BUTTON_HEIGHT = 20;
    private static final int COLUMN_GAP = 8;
    private static final int ROW_GAP = 6;
    private static final int SHADOW = 0x76000000;
    private static final int PANEL_TOP_COLOR = 0xFF2A2118;
    private static final int PANEL_BOTTOM_COLOR = 0xFF141920;
    private static final int OUTER_BORDER = 0xFF2C1B0E;
    private static final int GOLD_BORDER = 0xFFE0A43A;
    private static final int INNER_BORDER = 0xFF765020;
    private static final int TITLE_COLOR = 0xFFFFD66B;
    private static final int SUBTITLE_COLOR = 0xFFD6D0C4;
    private static final int ACCENT_DARK = 0xFF513313;

    private final int villagerEntityId;
    private final Component villagerName;
    private final boolean canTrade;

    public VillagerAiScreen(int villagerEntityId, Component villagerName, boolean canTrade) {
        super(Component.translatable("screen.villagerai.title"));
        this.villagerEntityId = villagerEntityId;
        this.villagerName = villagerName;
        this.canTrade = canTrade;
    }

    @Override
    protected void init() {
        super.init();

        // Centres the panel. On a 640x360 GUI this gives left = 170 and top = 122, and the buttons
        // start 20 pixels in and 56 pixels down, below the title band.
        int left = (this.width - PANEL_WIDTH) / 2;
        int top = (this.height - PANEL_HEIGHT) / 2;
        int leftColumnX = left + 20;
        int rightColumnX = leftColumnX + BUTTON_WIDTH + COLUMN_GAP;
        int firstRowY = top + 56;
        // The second row starts 26 pixels below the first: one button height plus the row gap.
        int secondRowY = firstRowY + BUTTON_HEIGHT + ROW_GAP;

        this.addRenderableWidget(Button.builder(Component.translatable("screen.villagerai.follow"), button -> sendMode(VillagerMode.FOLLOW))
            .bounds(leftColumnX, firstRowY, BUTTON_WIDTH, BUTTON_HEIGHT)
            .build());
        this.addRenderableWidget(Button.builder(Component.translatable("screen.villagerai.wait"), button -> sendMode(VillagerMode.WAIT))
            .bounds(rightColumnX, firstRowY, BUTTON_WIDTH, BUTTON_HEIGHT)
            .build());
        if (canTrade) {
            this.addRenderableWidget(Button.builder(Component.translatable("screen.villagerai.duties"), button -> sendMode(VillagerMode.DUTIES))
                .bounds(leftColumnX, secondRowY, BUTTON_WIDTH, BUTTON_HEIGHT)
                .build());
            this.addRenderableWidget(Button.builder(Component.translatable("screen.villagerai.trade"), button -> openTrade())
                .bounds(rightColumnX, secondRowY, BUTTON_WIDTH, BUTTON_HEIGHT)
                .build());
        } else {
            this.addRenderableWidget(Button.builder(Component.translatable("screen.villagerai.duties"), button -> sendMode(VillagerMode.DUTIES))
                .bounds(leftColumnX, secondRowY, WIDE_BUTTON_WIDTH, BUTTON_HEIGHT)
                .build());
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Repeats the centring from init so the painted panel lines up with the buttons, which
        // means the two calculations must be changed together.
        int left = (this.width - PANEL_WIDTH) / 2;
        int top = (this.height - PANEL_HEIGHT) / 2;
        int right = left + PANEL_WIDTH;
        int bottom = top + PANEL_HEIGHT;

        // The shadow is drawn first, offset 5 right and 6 down. The gradient body and three nested
        // outlines, inset by 0, 2 and 4 pixels, are drawn over it.
        graphics.fill(left + 5, top + 6, right + 5, bottom + 6, SHADOW);
        graphics.fillGradient(left, top, right, bottom, PANEL_TOP_COLOR, PANEL_BOTTOM_COLOR);
        graphics.outline(left, top, PANEL_WIDTH, PANEL_HEIGHT, OUTER_BORDER);
        graphics.outline(left + 2, top + 2, PANEL_WIDTH - 4, PANEL_HEIGHT - 4, GOLD_BORDER);
        graphics.outline(left + 4, top + 4, PANEL_WIDTH - 8, PANEL_HEIGHT - 8, INNER_BORDER);

        // The dark title band runs from 7 to 45 pixels below the top. It ends above the buttons at
        // 56 and has an accent line on its lower edge.
        graphics.fill(left + 7, top + 7, right - 7, top + 45, 0xFF181410);
        graphics.horizontalLine(left + 16, right - 16, top + 45, ACCENT_DARK);

        // Small 5x5 gold squares sit in the two top corners.
        graphics.fill(left + 8, top + 8, left + 13, top + 13, GOLD_BORDER);
        graphics.fill(right - 13, top + 8, right - 8, top + 13, GOLD_BORDER);

        graphics.centeredText(this.font, this.title, this.width / 2, top + 12, TITLE_COLOR);
        graphics.centeredText(this.font, Component.translatable("screen.villagerai.villager", villagerName), this.width / 2, top + 29, SUBTITLE_COLOR);
        // Calling super last draws the buttons over the panel. Calling it first would bury them
        // under the fills.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    private void sendMode(VillagerMode mode) {
        // Only the entity id and the mode's integer id are sent, so the server has to look the
        // villager up itself.
        ClientPacketDistributor.sendToServer(new ControlVillagerPayload(this.villagerEntityId, mode.networkId()));
        onClose();
    }

    private void openTrade() {
        ClientPacketDistributor.sendToServer(new TradeVillagerPayload(this.villagerEntityId));
        onClose();
    }
}

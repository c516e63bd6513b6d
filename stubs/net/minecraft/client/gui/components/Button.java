// Host stand-in (Minecraft, NeoForge): only what this mod, its example and tests call.
package net.minecraft.client.gui.components;

import java.awt.Font;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public record Button(Component message, int x, int y, int width, int height, Consumer<Button> onPressAction) {
    public static Builder builder(Component message, Consumer<Button> onPress) {
        return new Builder(message, onPress, 0, 0, 150, 20);
    }

    /** What a click does. */
    public void onPress() {
        onPressAction.accept(this);
    }

    /**
     * Draws a flat grey box with a black frame and white text, where the game's buttons draw
     * textured sprites.
     */
    public void extractRenderState(GuiGraphicsExtractor graphics, Font font) {
        graphics.fill(x, y, x + width, y + height, 0xFF6F6F6F);
        graphics.outline(x, y, width, height, 0xFF000000);
        graphics.centeredText(font, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    public record Builder(Component message, Consumer<Button> onPress, int x, int y, int width, int height) {
        public Builder bounds(int x, int y, int width, int height) {
            return new Builder(message, onPress, x, y, width, height);
        }

        public Button build() {
            return new Button(message, x, y, width, height, onPress);
        }
    }
}

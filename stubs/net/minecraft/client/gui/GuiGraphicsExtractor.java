// Host stand-in (Minecraft, NeoForge): only what this mod, its example and tests call.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;

/** Draws onto an image, so a run can save what a screen shows. Colours are ARGB. */
public class GuiGraphicsExtractor {
    private final Graphics2D graphics;

    public GuiGraphicsExtractor(BufferedImage image) {
        this.graphics = image.createGraphics();
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        graphics.setPaint(new Color(color, true));
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        graphics.setPaint(new GradientPaint(0, y1, new Color(colorTop, true), 0, y2, new Color(colorBottom, true)));
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void horizontalLine(int x1, int x2, int y, int color) {
        fill(x1, y, x2 + 1, y + 1, color);
    }

    /** A one-pixel frame inside the given box. */
    public void outline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /** Text centred on x, its top at y. */
    public void centeredText(Font font, Component text, int x, int y, int color) {
        graphics.setFont(font);
        graphics.setPaint(new Color(color, true));
        int textWidth = graphics.getFontMetrics().stringWidth(text.getString());
        graphics.drawString(text.getString(), x - textWidth / 2, y + graphics.getFontMetrics().getAscent());
    }
}

// Stand-in for Minecraft's GuiGraphics: records the text and fills drawn, clipped to the scissor, for printing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import java.util.stream.Collectors;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public record Drawn(int x, int y, int x2, int y2, int colour, String text) {}

    public final List<Drawn> drawn = new ArrayList<>();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() { return pose; }
    public void fill(int x1, int y1, int x2, int y2, int colour) { record(new Drawn(x1, y1, x2, y2, colour, null)); }
    /**
     * Fills with the top colour only; Minecraft blends from top to bottom.
     */
    public void fillGradient(int x1, int y1, int x2, int y2, int top, int bottom) { fill(x1, y1, x2, y2, top); }

    public int drawString(Font font, String text, int x, int y, int colour, boolean shadow) {
        record(new Drawn(x, y, x + font.width(text), y + font.lineHeight, colour, text));
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int colour, boolean shadow) {
        return drawString(font, text.getString(), x, y, colour, shadow);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int colour) {
        drawString(font, text, x - font.width(text) / 2, y, colour, true);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int colour) {
        drawCenteredString(font, text.getString(), x, y, colour);
    }
    /**
     * A nested box is kept as given, not intersected with the enclosing one as Minecraft does.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) { scissors.push(new int[] {x1, y1, x2, y2}); }
    public void disableScissor() { scissors.pop(); }

    /** Keeps what shows inside the scissor box. */
    private void record(Drawn d) {
        int[] s = scissors.isEmpty() ? new int[] {d.x(), d.y(), d.x2(), d.y2()} : scissors.peek();
        // An item that overlaps the box is kept whole, not cut at its edge.
        if (Math.max(d.x(), s[0]) < Math.min(d.x2(), s[2]) && Math.max(d.y(), s[1]) < Math.min(d.y2(), s[3])) drawn.add(d);
    }

    /** The recorded text as lines: same y joined left to right with a space, top to bottom. */
    public List<String> lines() {
        return List.copyOf(drawn.stream().filter(d -> d.text() != null).sorted(Comparator.comparingInt(Drawn::x))
            .collect(Collectors.groupingBy(Drawn::y, TreeMap::new, Collectors.mapping(Drawn::text, Collectors.joining(" "))))
            .values());
    }
}

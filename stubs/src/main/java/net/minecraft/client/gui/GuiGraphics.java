// Stand-in for Minecraft's GuiGraphics: records the text and fills drawn, clipped to the scissor, for printing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import java.util.stream.Collectors;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public record Text(int x, int y, int colour, String text) {}

    /** A fill from (x1, y1) to (x2, y2), colour top to colour bottom. */
    public record Fill(int x1, int y1, int x2, int y2, int top, int bottom) {}

    public final List<Text> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    /** Active scissor boxes {x1, y1, x2, y2}, innermost first. */
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() { return pose; }

    public void fill(int x1, int y1, int x2, int y2, int colour) { fillGradient(x1, y1, x2, y2, colour, colour); }

    public void fillGradient(int x1, int y1, int x2, int y2, int top, int bottom) {
        int[] b = box(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2));
        if (b != null) fills.add(new Fill(b[0], b[1], b[2], b[3], top, bottom));
    }

    public int drawString(Font font, String text, int x, int y, int colour, boolean shadow) {
        int w = font.width(text);
        int[] b = box(x, y, x + w, y + font.lineHeight);
        if (b != null) texts.add(new Text(b[4], b[5], colour, text));
        return x + w;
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

    public void enableScissor(int x1, int y1, int x2, int y2) {
        int[] s = scissors.peek();
        scissors.push(s == null ? new int[] {x1, y1, x2, y2}
            : new int[] {Math.max(x1, s[0]), Math.max(y1, s[1]), Math.min(x2, s[2]), Math.min(y2, s[3])});
    }

    public void disableScissor() { scissors.pop(); }

    /** The rect moved by the pose and clipped to the scissor, then the moved x, y; null when nothing shows. */
    private int[] box(int x1, int y1, int x2, int y2) {
        float[] t = pose.offset();
        int dx = (int) t[0], dy = (int) t[1];
        int[] s = scissors.isEmpty() ? new int[] {x1 + dx, y1 + dy, x2 + dx, y2 + dy} : scissors.peek();
        int[] b = {Math.max(x1 + dx, s[0]), Math.max(y1 + dy, s[1]), Math.min(x2 + dx, s[2]), Math.min(y2 + dy, s[3]), x1 + dx, y1 + dy};
        return b[0] < b[2] && b[1] < b[3] ? b : null;
    }

    /** The recorded text as lines: same y joined left to right with a space, top to bottom. */
    public List<String> lines() {
        return List.copyOf(texts.stream().sorted(Comparator.comparingInt(Text::x))
            .collect(Collectors.groupingBy(Text::y, TreeMap::new, Collectors.mapping(Text::text, Collectors.joining(" "))))
            .values());
    }
}

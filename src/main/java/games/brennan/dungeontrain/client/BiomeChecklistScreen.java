package games.brennan.dungeontrain.client;

import com.mojang.blaze3d.platform.InputConstants;

import games.brennan.dungeontrain.advancement.TerraOmnia;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class BiomeChecklistScreen extends Screen {
    /** Draws above the parent screen's contents. */
    private static final float OVERLAY_Z = 1000f;
    /** Scrolling cannot reach this band — the title is never covered. */
    private static final int TOP = 44;
    private static final int ROW = 11;
    private static final int GROUP_GAP = 6;
    private static final int COLUMN_WIDTH = 150;
    private static final int MAX_COLUMNS = 3;
    private static final int MARGIN = 10;
    private static final int SCROLL_STEP = 24;
    private static final int RIDDEN_COLOUR = 0xFFFFFFFF;
    private static final int MISSING_COLOUR = 0xFF6E6E6E;
    private static final int TICK_COLOUR = 0xFF55FF55;
    private static final int BAR_WIDTH = 6;
    private static final int BAR_MIN_THUMB = 16;
    private static final int TRACK_COLOUR = 0xFF2A2A2A;
    private static final int THUMB_COLOUR = 0xFF8A8A8A;
    private static final int THUMB_HOVER_COLOUR = 0xFFC8C8C8;
    private static final int FADE_HEIGHT = 16;

    private record Line(ResourceLocation biome, boolean ridden, boolean groupStart) {}

    private final Screen parent;
    private List<Line> lines = List.of();
    private long riddenCount;
    private int scroll;
    private int maxScroll;
    // Parallel to lines: each line's column and its offset inside it. Recomputed
    // in init, so a resize lays them out again.
    private int[] column = new int[0];
    private int[] offset = new int[0];
    /** Where on the thumb a drag grabbed it, y-offset from the thumb's top. */
    private double dragGrip = -1;

    public BiomeChecklistScreen(Screen parent, Component title) {
        super(title);
        this.parent = parent;
    }

    @Override
    protected void init() {
        // The parent is drawn underneath; resize it too so its layout matches.
        if (parent != null && (parent.width != this.width || parent.height != this.height)) {
            parent.resize(this.minecraft, this.width, this.height);
        }
        lines = buildLines();
        riddenCount = lines.stream().filter(Line::ridden).count();
        layout();
        setScroll(scroll); // re-clamp: a resize can shrink maxScroll under the old offset
    }

    /**
     * One line per biome from the live registry, in TerraOmnia's group order,
     * with ridden biomes first inside each group.
     */
    private List<Line> buildLines() {
        // Without a loaded level there is nothing to list.
        if (minecraft == null || minecraft.level == null) return List.of();
        Map<Integer, List<ResourceLocation>> groups = new LinkedHashMap<>();
        TerraOmnia.ordered(minecraft.level.registryAccess().registryOrThrow(Registries.BIOME))
            .forEach((id, groupIndex) -> groups.computeIfAbsent(groupIndex, k -> new ArrayList<>()).add(id));
        Set<ResourceLocation> ridden = RiddenBiomes.get();
        List<Line> out = new ArrayList<>();
        for (List<ResourceLocation> group : groups.values()) {
            List<ResourceLocation> sorted = new ArrayList<>(group);
            // Stable sort puts ridden ahead of unridden without touching the
            // id order assigned above.
            sorted.sort(Comparator.comparing(id -> !ridden.contains(id)));
            for (int i = 0; i < sorted.size(); i++) {
                out.add(new Line(sorted.get(i), ridden.contains(sorted.get(i)), i == 0 && !out.isEmpty()));
            }
        }
        return List.copyOf(out);
    }

    private int columns() {
        return Math.max(1, Math.min(MAX_COLUMNS, (width - MARGIN * 2 - BAR_WIDTH) / COLUMN_WIDTH));
    }

    private void layout() {
        int per = Math.max(1, (lines.size() + columns() - 1) / columns());
        column = new int[lines.size()];
        offset = new int[lines.size()];
        int tallest = 0;
        int y = 0;
        for (int i = 0; i < lines.size(); i++) {
            if (i % per == 0) {
                y = 0;
            } else if (lines.get(i).groupStart()) {
                y += GROUP_GAP;
            }
            column[i] = i / per;
            offset[i] = y;
            y += ROW;
            tallest = Math.max(tallest, y);
        }
        maxScroll = Math.max(0, tallest - (height - TOP - MARGIN));
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The parent screen underneath, then a dark wash on top.
        if (parent != null) {
            parent.render(g, -1, -1, partialTick);
        } else {
            super.renderBackground(g, mouseX, mouseY, partialTick);
        }
        g.pose().pushPose();
        g.pose().translate(0f, 0f, OVERLAY_Z);
        g.fill(0, 0, width, height, 0xE8000000);
        g.pose().popPose();
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        g.pose().pushPose();
        g.pose().translate(0f, 0f, OVERLAY_Z);

        g.drawCenteredString(font, title, width / 2, 12, 0xFFFFFFFF);
        g.drawCenteredString(font, riddenCount + "/" + lines.size(), width / 2, 24, 0xFFAAAAAA);

        // Clipped above the title: rows scrolled past it must not paint over it.
        g.enableScissor(0, TOP - 2, width, height);
        int cols = columns();
        int left = (width - cols * COLUMN_WIDTH) / 2;
        for (int i = 0; i < lines.size(); i++) {
            int x = left + column[i] * COLUMN_WIDTH;
            int y = TOP + offset[i] - scroll;
            // Skip rows entirely outside the visible area.
            if (y + ROW < TOP || y > height) continue;
            drawLine(g, lines.get(i), x, y);
        }
        g.disableScissor();
        if (maxScroll > 0) {
            // Fade at the bottom while more rows lie below.
            if (scroll < maxScroll) {
                g.fillGradient(0, height - FADE_HEIGHT, width - BAR_WIDTH - MARGIN, height,
                    0x00000000, 0xF0000000);
            }
            drawScrollbar(g, mouseX, mouseY);
        }
        g.pose().popPose();
    }

    private int barLeft() {
        return width - MARGIN - BAR_WIDTH;
    }

    private int trackHeight() {
        return height - TOP - MARGIN;
    }

    private int thumbHeight() {
        int track = trackHeight();
        return Math.max(BAR_MIN_THUMB, Math.min(track, track * track / (track + maxScroll)));
    }

    private int thumbTop() {
        return TOP + (int) Math.round((double) scroll / maxScroll * (trackHeight() - thumbHeight()));
    }

    /** A little slack either side, so the bar isn't a 6-px target. */
    private boolean onBar(double mouseX, double mouseY) {
        return maxScroll > 0
            && mouseX >= barLeft() - 2 && mouseX < barLeft() + BAR_WIDTH + 2
            && mouseY >= TOP && mouseY < TOP + trackHeight();
    }

    private boolean onThumb(double mouseX, double mouseY) {
        return onBar(mouseX, mouseY) && mouseY >= thumbTop() && mouseY < thumbTop() + thumbHeight();
    }

    private void drawScrollbar(GuiGraphics g, int mouseX, int mouseY) {
        int x = barLeft();
        g.fill(x, TOP, x + BAR_WIDTH, TOP + trackHeight(), TRACK_COLOUR);
        int top = thumbTop();
        boolean lit = dragGrip >= 0 || onThumb(mouseX, mouseY);
        g.fill(x, top, x + BAR_WIDTH, top + thumbHeight(), lit ? THUMB_HOVER_COLOUR : THUMB_COLOUR);
    }

    private void scrollThumbTo(double thumbY) {
        int room = trackHeight() - thumbHeight();
        setScroll(room <= 0 ? 0 : (int) Math.round((thumbY - TOP) / room * maxScroll));
    }

    private void setScroll(int value) {
        scroll = Math.max(0, Math.min(maxScroll, value));
    }

    private void drawLine(GuiGraphics g, Line line, int x, int y) {
        // Ridden or not — the tick and the greying carry it, never colour alone.
        if (line.ridden()) {
            g.drawString(font, "✔", x, y, TICK_COLOUR, true);
        }
        String name = font.plainSubstrByWidth(nameOf(line.biome()).getString(), COLUMN_WIDTH - 14);
        g.drawString(font, name, x + 10, y, line.ridden() ? RIDDEN_COLOUR : MISSING_COLOUR, line.ridden());
    }

    /** A real translation when one exists, the path words otherwise. */
    private static Component nameOf(ResourceLocation biome) {
        String key = "biome." + biome.getNamespace() + "." + biome.getPath().replace('/', '.');
        if (Language.getInstance().has(key)) {
            return Component.translatable(key);
        }
        String path = biome.getPath().substring(biome.getPath().lastIndexOf('/') + 1);
        StringBuilder name = new StringBuilder();
        for (String word : path.split("_")) {
            if (word.isEmpty()) continue;
            if (!name.isEmpty()) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return Component.literal(name.toString());
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // A click on the bar scrolls; anywhere else closes the screen.
        if (onBar(mouseX, mouseY)) {
            if (!onThumb(mouseX, mouseY)) {
                scrollThumbTo(mouseY - thumbHeight() / 2.0);
            }
            dragGrip = mouseY - thumbTop();
            return true;
        }
        onClose();
        return true;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (dragGrip < 0) return false;
        scrollThumbTo(mouseY - dragGrip);
        return true;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        dragGrip = -1;
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        setScroll(scroll - (int) Math.round(scrollY * SCROLL_STEP));
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        int page = Math.max(ROW, trackHeight() - ROW * 2);
        switch (keyCode) {
            case InputConstants.KEY_DOWN -> setScroll(scroll + ROW);
            case InputConstants.KEY_UP -> setScroll(scroll - ROW);
            case InputConstants.KEY_PAGEDOWN -> setScroll(scroll + page);
            case InputConstants.KEY_PAGEUP -> setScroll(scroll - page);
            case InputConstants.KEY_HOME -> setScroll(0);
            case InputConstants.KEY_END -> setScroll(maxScroll);
            default -> { return super.keyPressed(keyCode, scanCode, modifiers); }
        }
        return true;
    }

    @Override
    public void onClose() {
        // Straight back to the parent screen.
        minecraft.setScreen(parent);
    }

    /** Pauses only when the parent screen would. */
    @Override
    public boolean isPauseScreen() {
        return parent != null && parent.isPauseScreen();
    }
}

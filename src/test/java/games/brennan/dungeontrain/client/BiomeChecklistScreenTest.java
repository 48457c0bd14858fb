/*
 * Client tests of the biome checklist screen: each check renders the current screen into a
 * GuiGraphics and reads back the text lines it drew, with the host's seven ordered biomes as the
 * list.
 */
package games.brennan.dungeontrain.client;

import static games.brennan.dungeontrain.TestGame.HOST;
import static org.junit.jupiter.api.Assertions.*;
import com.mojang.blaze3d.platform.InputConstants;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.advancements.AdvancementsScreen;
import org.junit.jupiter.api.Test;

class BiomeChecklistScreenTest {

    /**
     * Renders at mouse (0, 0) with no partial tick and returns the drawn strings in order.
     */
    private static List<String> shown(Minecraft mc) {
        GuiGraphics g = new GuiGraphics();
        mc.screen.render(g, 0, 0, 0f);
        return g.lines();
    }

    @Test
    void biomesButtonOpensTheChecklistAndAClickElsewhereGoesBack() {
        HOST.join("Checker");
        // Two of the seven biomes are ridden, so the header reads 2/7 and only those rows get the
        // check mark.
        RiddenBiomes.set(List.of("minecraft:forest", "biomesoplenty:lavender_field"));
        Minecraft mc = Minecraft.getInstance();
        AdvancementsScreen advancements = new AdvancementsScreen();
        mc.setScreen(advancements);
        mc.screen.children().stream().filter(b -> b.getMessage().getString().equals("Biomes")).forEach(Button::onPress);
        List<String> lines = shown(mc);
        assertTrue(lines.containsAll(List.of("Biomes Ridden", "2/7", "✔ Forest", "Desert", "✔ Lavender Field")), lines.toString());
        // The modded biome must come after the vanilla End, and no Void biome may be listed.
        assertTrue(lines.indexOf("The End") < lines.indexOf("✔ Lavender Field"));
        assertTrue(lines.stream().noneMatch(l -> l.contains("Void")));
        // A click at (10, 10), away from the list, must return to the advancements screen the
        // button was pressed on.
        mc.screen.mouseClicked(10, 10, 0);
        assertEquals(advancements, mc.screen);
    }

    @Test
    void wheelKeysAndBarScrollTheList() {
        HOST.join("Scroller");
        RiddenBiomes.set(List.of());
        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(new BiomeChecklistScreen(null, net.minecraft.network.chat.Component.literal("Biomes")));
        // At a height of 90 only part of the seven rows fits, so the list has to scroll.
        mc.screen.resize(mc, 320, 90);
        assertTrue(shown(mc).contains("Desert"));
        mc.screen.keyPressed(InputConstants.KEY_END, 0, 0);
        assertTrue(shown(mc).contains("Lavender Field") && !shown(mc).contains("Desert"), shown(mc).toString());
        mc.screen.keyPressed(InputConstants.KEY_HOME, 0, 0);
        // HOME goes back to the top, then one wheel notch down (-1) must hide Desert but still
        // show Plains.
        mc.screen.mouseScrolled(0, 0, 0, -1);
        assertTrue(!shown(mc).contains("Desert") && shown(mc).contains("Plains"), shown(mc).toString());
        // x 306 lies on the scroll bar: a press there with a zero drag must show Desert, and a
        // drag of 40 must reach Lavender Field.
        mc.screen.mouseClicked(306, 45, 0);
        mc.screen.mouseDragged(306, 45, 0, 0, 0);
        assertTrue(shown(mc).contains("Desert"));
        mc.screen.mouseDragged(306, 89, 0, 0, 40);
        assertTrue(shown(mc).contains("Lavender Field"));
        // Pressing and dragging the bar must not count as a click elsewhere that leaves the
        // screen.
        assertInstanceOf(BiomeChecklistScreen.class, mc.screen);
    }
}

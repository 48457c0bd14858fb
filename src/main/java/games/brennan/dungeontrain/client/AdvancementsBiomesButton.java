/*
 * Listens for the post-init of every screen, ignores all but the vanilla advancements screen, and
 * adds a top-right button to it. The button swaps to the biome checklist and passes the
 * advancements screen along as its parent.
 */
package games.brennan.dungeontrain.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.advancements.AdvancementsScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

/** Adds a "Biomes" button to the vanilla advancements screen that opens the {@link BiomeChecklistScreen}. */
@EventBusSubscriber(modid = "dungeontrain", value = Dist.CLIENT)
public final class AdvancementsBiomesButton {

    private static final int WIDTH = 60;
    private static final int HEIGHT = 20;

    private AdvancementsBiomesButton() {}

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        // The pattern match both filters the event and binds the screen the button's click closes
        // over.
        if (!(event.getScreen() instanceof AdvancementsScreen screen)) return;
        // Sits 4 px in from the top and right edges. On a 427-wide screen, x = 427 - 60 - 4 = 363.
        event.addListener(Button.builder(Component.translatable("gui.dungeontrain.biomes.button"),
                b -> openChecklist(screen))
            .bounds(screen.width - WIDTH - 4, 4, WIDTH, HEIGHT)
            .build());
    }

    private static void openChecklist(Screen parent) {
        Minecraft.getInstance().setScreen(new BiomeChecklistScreen(parent, Component.translatable("gui.dungeontrain.biomes.title")));
    }
}

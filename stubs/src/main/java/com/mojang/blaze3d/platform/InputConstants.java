// Stand-in for Blaze3D's InputConstants.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_ESCAPE = 256, KEY_PAGEUP = 266, KEY_PAGEDOWN = 267, KEY_DOWN = 264, KEY_UP = 265,
        KEY_HOME = 268, KEY_END = 269;

    private InputConstants() {}
}

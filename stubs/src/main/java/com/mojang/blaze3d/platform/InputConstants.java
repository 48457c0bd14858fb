// Stand-in for Blaze3D's InputConstants: GLFW key codes.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_DOWN = 264, KEY_UP = 265, KEY_PAGEUP = 266, KEY_PAGEDOWN = 267, KEY_HOME = 268, KEY_END = 269;

    private InputConstants() {}
}

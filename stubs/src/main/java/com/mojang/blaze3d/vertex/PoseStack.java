// Stand-in for Blaze3D's PoseStack (draw depth only matters to a renderer: nothing is kept).
package com.mojang.blaze3d.vertex;

public class PoseStack {
    public void pushPose() {}
    public void popPose() {}
    public void translate(float x, float y, float z) {}
}

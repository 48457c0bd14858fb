// Stand-in for Blaze3D's PoseStack.
package com.mojang.blaze3d.vertex;

import java.util.*;

public class PoseStack {
    private final Deque<float[]> stack = new ArrayDeque<>(List.of(new float[3]));

    public void pushPose() { stack.push(stack.peek().clone()); }

    public void popPose() { stack.pop(); }

    public void translate(float x, float y, float z) {
        float[] t = stack.peek();
        t[0] += x;
        t[1] += y;
        t[2] += z;
    }

    /** The current x, y, z translation. */
    public float[] offset() { return stack.peek(); }
}

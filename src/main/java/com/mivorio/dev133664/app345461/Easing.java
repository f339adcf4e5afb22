/*
 * Cubic ease-out, ((current/targetVal - 1)^3 + 1) * start. For example, current 250, targetVal 500
 * and start 100 give (-0.125 + 1) * 100 = 87.5; 0 maps to 0 and targetVal to start.
 */
package com.mivorio.dev133664.app345461;

public final class Easing {
    public static float easeOutCubic(float current, float start, float targetVal) {
        float gradient = current / targetVal - 1;
        return (gradient * (gradient * gradient) + 1) * start;
    }
}

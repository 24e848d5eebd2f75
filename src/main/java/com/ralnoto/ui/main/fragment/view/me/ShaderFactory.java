/*
 * Creates a two-color LinearGradient across a w by h area. Type picks the direction, the start
 * color sits at the start point, and CLAMP repeats the edge colors beyond the ends.
 */
package com.ralnoto.ui.main.fragment.view.me;

import android.graphics.LinearGradient;
import android.graphics.Shader;

/**
 * Shader 着色器工厂
 */
class ShaderFactory {

    static Shader createGradient(int startColor, int endColor, int type, int w, int h) {
        switch (type) {
            case 0: {
                //自上而下
                return new LinearGradient(0, 0, 0, h, startColor, endColor, Shader.TileMode.CLAMP);
            }
            case 1: {
                //自下而上
                return new LinearGradient(0, h, 0, 0, startColor, endColor, Shader.TileMode.CLAMP);
            }
            case 2: {
                //水平自左向右
                return new LinearGradient(0, 0, w, 0, startColor, endColor, Shader.TileMode.CLAMP);
            }
            case 3: {
                //水平自右向左
                return new LinearGradient(w, 0, 0, 0, startColor, endColor, Shader.TileMode.CLAMP);
            }
            default: {
                return new LinearGradient(0, 0, h, 0, startColor, endColor, Shader.TileMode.CLAMP);
            }
        }
    }
}

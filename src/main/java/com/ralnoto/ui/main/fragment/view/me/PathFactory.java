/*
 * Builds closed Path shapes in a w by h box, with one edge bent by a quadratic or cubic Bézier
 * curve whose depth is set by maxOut. jiao chooses the curve form, and top chooses whether the
 * curve runs near the bottom (0) or the top (any other value). For jiao == 0, createRightPath
 * fills the region on the other side of the same curve that createLeftPath fills. The w / 2
 * control x uses integer division, so w = 5 gives 2.
 */
package com.ralnoto.ui.main.fragment.view.me;

import android.graphics.Path;

/**
 * Path 工厂
 */
class PathFactory {

    // Builds a closed path with one curved edge; jiao and top select the curve shape and the edge.
    static Path createLeftPath(int w, int h, int maxOut, int jiao, int top) {
        Path path = new Path();
        if (jiao == 0) {
            if (top == 0) {
                path.moveTo(0, 0);
                path.lineTo(0, h - maxOut);
                // A quadratic's midpoint lies halfway between the endpoint y and the control y.
                // With h=100 and maxOut=20, the endpoints sit at 80 and the control at 120, so the
                // curve just touches y=100.
                path.quadTo(w / 2, h + maxOut, w, h - maxOut);//二阶贝塞尔曲线:x1,y1为控制点的坐标值，x2,y2为终点的坐标值
                path.lineTo(w, 0);
                path.lineTo(0, 0);
                path.close();
            } else {
                path.moveTo(0, h);
                path.lineTo(0, maxOut);
                // The control at -maxOut puts the curve's midpoint exactly on y=0.
                path.quadTo(w / 2, 0 - maxOut, w, maxOut);
                path.lineTo(w, h);
                path.close();
            }
        } else {
            if (top == 0) {
                path.moveTo(0, 0);
                path.lineTo(0, h);
                // The midpoint lands at h - maxOut/2, so h=100 and maxOut=20 dip the bottom edge
                // to 90.
                path.quadTo(w / 2, h - maxOut, w, h);
                path.lineTo(w, 0);
                path.lineTo(0, 0);
                path.close();
            } else {
                path.moveTo(0, h);
                path.lineTo(0, 0);
                // The first control point equals the start (0,0), so the curve leaves the top-left
                // corner flat and ends maxOut below the top at the right edge.
                path.cubicTo(0, 0, w / 2, maxOut, w, maxOut);
                path.lineTo(w, h);
                path.lineTo(0, h);
                path.close();
            }
        }

        return path;
    }

    static Path createRightPath(int w, int h, int maxOut, int jiao, int top) {
        Path path = new Path();
        if (jiao == 0) {
            if (top == 0) {
                path.moveTo(0, h - maxOut);
                path.quadTo(w / 2, h + maxOut, w, h - maxOut);//二阶贝塞尔曲线:x1,y1为控制点的坐标值，x2,y2为终点的坐标值
                path.lineTo(w, 0);
                path.lineTo(w, h);
                path.lineTo(0, h);
                path.close();
            } else {
                path.moveTo(0, 0);
                path.lineTo(w, 0);
                path.lineTo(w, maxOut);
                path.quadTo(w / 2, 0 - maxOut, 0, maxOut);
                path.lineTo(0, 0);
                path.close();
            }
        } else {
            if (top == 0) {
                path.moveTo(0, h);
                // A control at h - 2*maxOut lifts the curve's midpoint exactly maxOut above the
                // bottom, leaving a sliver between the curve and the bottom edge.
                path.quadTo(w / 2, h - maxOut * 2, w, h);
                path.lineTo(w, h);
                path.close();
            } else {
                path.moveTo(0, 0);
                path.lineTo(w, 0);
                // A control at 2*maxOut drops the midpoint to y=maxOut, closing the sliver under
                // the top edge.
                path.quadTo(w / 2, maxOut * 2, 0, 0);
                path.lineTo(0, 0);
                path.close();
            }
        }
        return path;
    }
}

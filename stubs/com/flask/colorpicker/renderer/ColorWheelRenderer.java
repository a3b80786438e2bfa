// Small stand-in for the com.flask.colorpicker library, written for this project.
package com.flask.colorpicker.renderer;

import android.graphics.Canvas;

/** Draws a colour wheel centred at (cx, cy) with the given radius. */
public interface ColorWheelRenderer {
    void draw(Canvas canvas, float cx, float cy, float radius);
}

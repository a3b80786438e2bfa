// Small stand-in for the com.flask.colorpicker library, written for this project.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.renderer.ColorWheelRenderer;
import com.flask.colorpicker.renderer.SimpleColorWheelRenderer;

/**
 * Colour wheel: hue by angle (0 degrees pointing right, growing clockwise on screen),
 * saturation by distance from the centre (radius = 1), value 1.
 */
public class ColorPickerView extends View {
    /**
     * This stub has CIRCLE only; the library's enum also has FLOWER.
     */
    public enum WHEEL_TYPE { CIRCLE }

    private final Paint markerFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorWheelRenderer renderer = new SimpleColorWheelRenderer();
    private int selectedColor = Color.WHITE;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerStroke.setStyle(Paint.Style.STROKE);
        markerStroke.setStrokeWidth(3f);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setInitialColor(int color, boolean updateViews) {
        selectedColor = color;
        if (updateViews) {
            invalidate();
        }
    }

    public void setRenderer(ColorWheelRenderer renderer) {
        this.renderer = renderer != null ? renderer : new SimpleColorWheelRenderer();
        invalidate();
    }

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    private float radius() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(w, h) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = centerX(), cy = centerY(), r = radius();
        if (r <= 0) {
            return;
        }
        renderer.draw(canvas, cx, cy, r);
        float[] hsv = new float[3];
        Color.colorToHSV(selectedColor, hsv);
        double angle = Math.toRadians(hsv[0]);
        float mx = cx + (float) (Math.cos(angle) * hsv[1] * r);
        float my = cy + (float) (Math.sin(angle) * hsv[1] * r);
        float markerRadius = Math.max(6f, r / 20f);
        markerFill.setColor(selectedColor);
        canvas.drawCircle(mx, my, markerRadius, markerFill);
        markerStroke.setColor(Color.BLACK);
        canvas.drawCircle(mx, my, markerRadius, markerStroke);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
                && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float r = radius();
        if (r <= 0) {
            return false;
        }
        float dx = event.getX() - centerX(), dy = event.getY() - centerY();
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (action == MotionEvent.ACTION_DOWN) {
            if (distance > r) {
                return false;
            }
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        if (hue < 0) {
            hue += 360f;
        }
        if (hue >= 360f) {
            hue -= 360f;
        }
        float saturation = (float) Math.min(1.0, distance / r);
        selectedColor = Color.HSVToColor(new float[] {hue, saturation, 1f});
        invalidate();
        return true;
    }
}

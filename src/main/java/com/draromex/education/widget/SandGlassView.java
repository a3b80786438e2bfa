/*
 * Draws an hourglass that empties as progress goes from 0 to 1000. At 0 the upper bulb is full; at
 * 1000 the sand has moved into a mound in the lower bulb. onMeasure derives every size from the
 * height and builds the fixed glassPath and clipPath, and setProgress moves the upper sand level
 * and the mound's peak. onDraw paints the glass, the wavy upper sand clipped to the bulb, the
 * falling dots and the lower mound. It then advances the wave and dot offsets and posts another
 * frame 50 ms later for as long as progress is below 1000.
 */
package com.draromex.education.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class SandGlassView extends View {
    private Paint sandPaint;
    private Paint borderPaint;
    private Path glassPath;
    // 沙子的画板
    private Path sandPath;
    private Path clipPath;
    // 下部分水流的
    private Path streamPath;
    private float margin;
    private float neckSize;
    private float padding;
    private float wavePeriod;
    private float waveAmplitude;
    private float scrollSpeed;
    /**
     * Horizontal phase of the sand wave, starting at -wavePeriod and kept near or below zero, so
     * the wave always starts left of the view's edge.
     */
    private float waveOffset;
    private int borderColor = Color.BLACK;
    private int sandColor = Color.parseColor("#E14D4D");
    // 进行到的倒计时，0~1000
    private int progress = 1000;
    /**
     * Y of the upper sand's surface: 0 at progress 0, moving down toward the neck as progress
     * rises.
     */
    private float sandLevelY;
    private float dotRadius;
    private float dotSpacing;
    private float dotOffset;
    private float dotSpeed;
    /**
     * Cycles through 0, 2 and 4. Adding 2 equals subtracting 1 modulo 3, so each dot's size
     * pattern moves down one slot as the dots move one spacing.
     */
    private int dotPhase;
    private int width;
    /**
     * Y of the lower mound's peak, from the bottom inset at progress 0 up to just below the neck
     * at 1000.
     */
    private float streamEndY;
    private boolean paused;
    private int height;
    // 延时重绘
    private final Runnable redraw = this::invalidate;

    public SandGlassView(Context context) {
        super(context);
        initPaints();
    }

    public SandGlassView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SandGlassView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void drawStream(Canvas canvas) {
        // 从上到下两个控制点的位置
        float controlX = margin + padding;
        // The control points rise with progress so the mound fills out. At height 664 and progress
        // 1000, 664 / 8 * 2.3 ≈ 190.9, so controlY ≈ 473.1.
        float controlY = height - (height / 8f * 2.3f / 1000f) * progress;
        streamPath.reset();
        streamPath.moveTo(margin + padding, height - (margin + padding));
        streamPath.quadTo(controlX, controlY, width / 2f, streamEndY);
        streamPath.quadTo(width - controlX, controlY, width - (margin + padding), height - (margin + padding));
        streamPath.close();
        canvas.drawPath(streamPath, sandPaint);
    }

    private void drawDots(Canvas canvas) {
        float centerY = height / 2f;
        // 预留这一部分没有点
        int dotCount = (int) ((height - margin - padding - centerY) / dotSpacing) - 1;
        // 执行动画渲染
        for (int i = 0; i < dotCount; i++) {
            switch ((dotPhase + i) % 3) {
                case 1:
                    // Each dot sits i spacings below the centre, pushed further down by dotOffset,
                    // so all the dots slide together between phase steps.
                    canvas.drawCircle(width / 2f, height / 2f + i * dotSpacing + dotOffset, dotRadius * 1.5f, sandPaint);
                    break;
                case 2:
                    canvas.drawCircle(width / 2f, height / 2f + i * dotSpacing + dotOffset, dotRadius * 2f, sandPaint);
                    break;
                default:
                    canvas.drawCircle(width / 2f, height / 2f + i * dotSpacing + dotOffset, dotRadius, sandPaint);
                    break;
            }
        }
    }

    private void drawSand(Canvas canvas) {
        sandPath.reset();
        sandPath.moveTo(waveOffset, sandLevelY);
        // Each pass draws one full period as a dip and then a crest. At height 664, width 399 /
        // wavePeriod 415 ≈ 0.96, so the loop runs 3 periods, which covers the width even at the
        // most negative offset.
        for (int i = 0; i < width / wavePeriod + 2; i++) {
            sandPath.quadTo((i + 0.25f) * wavePeriod + waveOffset, sandLevelY + waveAmplitude, waveOffset + wavePeriod * (i + 0.5f), sandLevelY);
            sandPath.quadTo((i + 0.75f) * wavePeriod + waveOffset, sandLevelY - waveAmplitude, waveOffset + wavePeriod * (i + 1), sandLevelY);
        }
        // Closes the shape along a flat edge just above the neck, so the fill spans from the wave
        // down to that edge.
        sandPath.lineTo(width, height / 2f - neckSize * 1.7f);
        sandPath.lineTo(waveOffset, height / 2f - neckSize * 1.7f);
        sandPath.close();
        // 沙子超出部分显示
        sandPath.op(sandPath, clipPath, Path.Op.INTERSECT);
        canvas.drawPath(sandPath, sandPaint);
    }

    private void initPaints() {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        sandPaint = new Paint();
        sandPaint.setAntiAlias(true);
        sandPaint.setColor(sandColor);
        sandPaint.setStyle(Paint.Style.FILL);
        sandPaint.setStrokeJoin(Paint.Join.ROUND);
        sandPaint.setStrokeCap(Paint.Cap.ROUND);
        glassPath = new Path();
        clipPath = new Path();
        sandPath = new Path();
        streamPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 沙漏瓶子
        canvas.drawPath(glassPath, borderPaint);
        // 只在沙子部分没有填满的时候显示
        if (progress < 1000) {
            // 沙子
            drawSand(canvas);
            // 悬浮点
            if (!paused) {
                drawDots(canvas);
            }
        }
        // 只在已经有进度的时候显示
        if (progress > 0) {
            // 下部分沙子的流水
            drawStream(canvas);
        }
        // 波浪向右移动
        if (waveOffset >= 0) {
            // Moving back by exactly one period leaves the wave looking the same while keeping its
            // start to the left of the view.
            waveOffset -= wavePeriod;
        }
        waveOffset += scrollSpeed;
        // 点点向下移动
        if (dotOffset >= dotSpacing) {
            // When the dots have moved a whole spacing, they jump back one spacing and the phase
            // shift keeps their sizes in step, so the motion looks continuous.
            dotOffset -= dotSpacing;
            dotPhase += 2;
            if (dotPhase == 6) {
                dotPhase = 0;
            }
        }
        dotOffset += dotSpeed;
        // 模拟划动
        if (progress < 1000) {
            // The redraw loop stops at progress 1000, and the invalidate in setProgress restarts
            // it. Each draw replaces the pending redraw, so extra invalidates start no second loop.
            removeCallbacks(redraw);
            postDelayed(redraw, 50L);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.AT_MOST) {
            // Under AT_MOST the height is capped at 664 px. The width always follows the height
            // and ignores widthMeasureSpec.
            height = Math.min(664, heightSize);
        } else {
            height = heightSize;
        }
        // Keeps a 399:664 aspect ratio: height 664 gives width 399, and height 332 gives 199 after
        // truncation.
        width = (int) (height / 664f * 399f);
        setMeasuredDimension(width, height);
        // 根据高度计算各部分尺寸
        margin = height * 0.03f;
        neckSize = height * 0.0241f;
        padding = height * 0.0196f;
        wavePeriod = height * 0.625f;
        waveAmplitude = height * 0.0452f;
        scrollSpeed = height * 0.008f;
        dotRadius = height * 0.006f;
        // 这个数据要使能够占满
        dotSpacing = (height - margin - padding - height / 2f) / 10f;
        dotSpeed = height * 0.003f;
        waveOffset = -wavePeriod;
        // 下部分到多少距离
        sandLevelY = (height / 2f - neckSize * 1.7f - (margin + padding)) / 1000f * progress;
        streamEndY = height - (margin + padding) - (height - (padding + margin) - (height / 2f + neckSize * 1.7f)) / 1000f * progress;
        borderPaint.setStrokeWidth(margin);
        // 调整沙漏的瓶身。。
        float c1x = margin / 2;
        float c1y = height / 8f * 3;
        float c2x = width / 2f - neckSize / 2f - margin / 2f;
        float c2y = (height / 2f + c1y) / 2f;
        glassPath.reset();
        glassPath.moveTo(margin / 2f, margin / 2f);
        glassPath.cubicTo(c1x, c1y, c2x, c2y, width / 2f - neckSize / 2f - margin / 2f, height / 2f);
        glassPath.cubicTo(c2x, height - c2y, c1x, height - c1y, margin / 2f, height - margin / 2f);
        glassPath.lineTo(width - margin / 2f, height - margin / 2f);
        glassPath.cubicTo(width - c1x, height - c1y, width - c2x, height - c2y, width / 2f + neckSize / 2f + margin / 2f, height / 2f);
        glassPath.cubicTo(width - c2x, c2y, width - c1x, c1y, width - margin / 2f, margin / 2f);
        glassPath.close();
        // 沙子飞出的路径
        float inset = margin + padding;
        float controlY = height / 8f * 2.3f;
        clipPath.reset();
        // The upper bulb's inner outline, from the top inset corners down to a point just above
        // the neck. It bounds the upper sand.
        clipPath.moveTo(margin + padding, margin + padding);
        clipPath.quadTo(inset, controlY, width / 2f, height / 2f - neckSize * 1.7f);
        clipPath.quadTo(width - inset, controlY, width - (margin + padding), margin + padding);
        clipPath.close();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        borderPaint.setColor(color);
        invalidate();
    }

    /**
     * 实际暂停与否其实是数字的增减
     */
    public void setPause(boolean pause) {
        // There is no invalidate here, so the change shows on the next frame of the redraw loop,
        // which runs only while progress is below 1000.
        paused = pause;
    }

    public void setProgress(int progress) {
        // Values are clamped to 0–1000, so 1200 is drawn as an emptied upper bulb.
        if (progress > 1000) {
            progress = 1000;
        }
        if (progress < 0) {
            progress = 0;
        }
        this.progress = progress;
        sandLevelY = (height / 2f - neckSize * 1.7f - (margin + padding)) / 1000f * progress;
        streamEndY = height - (margin + padding) - (height - (margin + padding) - (height / 2f + neckSize * 1.7f)) / 1000f * progress;
        invalidate();
    }

    public void setSandColor(int color) {
        sandColor = color;
        sandPaint.setColor(color);
        invalidate();
    }
}

// Stands in for the CircleProgress library's DonutProgress (com.github.lzyzsd.circleprogress), which Maven Central
// doesn't serve: a progress ring (0..100) with the percentage in its middle unless switched off.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    private boolean showText = true;

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(float progress) {
        // Clamps to 0..100, whereas the library keeps the value and wraps one above its max (100
        // by default) by remainder; for example, 130 becomes 100 here but 30 there.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        ring.setStrokeWidth(stroke);
        bounds.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        ring.setColor(Color.rgb(0xCC, 0xCC, 0xCC));
        canvas.drawArc(bounds, 0, 360, false, ring);
        ring.setColor(Color.rgb(0x20, 0x96, 0xF3));
        canvas.drawArc(bounds, 0, 360 * progress / 100, false, ring);
        if (showText) {
            text.setTextSize(Math.min(getWidth(), getHeight()) / 4f);
            canvas.drawText((int) progress + "%", getWidth() / 2f, getHeight() / 2f - (text.ascent() + text.descent()) / 2, text);
        }
    }
}

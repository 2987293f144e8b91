// Stand-in for the loading circle library, which no registry serves.
package com.github.jlmd.animatedcircleloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AnimatedCircleLoadingView extends View {
    private final Paint paint = new Paint();
    private int percent;

    public AnimatedCircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only sets percent to 0 and redraws; the library version also starts its animation, which
     * this stub leaves out.
     */
    public void startDeterminate() {
        setPercent(0);
    }

    public void setPercent(int percent) {
        this.percent = percent;
        invalidate();
    }

    public void resetLoading() {
        setPercent(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFCCCCCC);
        paint.setColor(0xFF0050C0);
        // Draws a grey fill and a pie slice from twelve o'clock, 3.6 degrees per percent (50 gives
        // 180), instead of the library's animated circle.
        canvas.drawArc(0, 0, getWidth(), getWidth(), -90, 3.6f * percent, true, paint);
    }
}

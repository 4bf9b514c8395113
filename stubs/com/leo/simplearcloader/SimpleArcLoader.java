// Stand-in for the SimpleArcLoader library (no registry serves it): a small view that draws a
// turning arc, with the arc style enum b as this app calls it.
package com.leo.simplearcloader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

public class SimpleArcLoader extends View {
    public enum b {COMPLETE_ARC}

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public SimpleArcLoader(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        paint.setColor(Color.rgb(255, 152, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(8, 8, getWidth() - 8, getHeight() - 8);
        // One turn a second.
        float start = SystemClock.uptimeMillis() % 1000 * 0.36f;
        canvas.drawArc(bounds, start, 270, false, paint);
        postInvalidateOnAnimation();
    }
}

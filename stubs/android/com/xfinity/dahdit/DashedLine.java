/*
 * Stand-in for com.xfinity:dahdit's DashedLine (not served by any registry): a View that draws one dashed line
 * along its longer side. Only what the app's layouts and list views use (inflation, visibility).
 */
package com.xfinity.dahdit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DashedLine extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DashedLine(Context context) {
        this(context, null);
    }

    public DashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        paint.setColor(0xFF9E9E9E);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 4 * density}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        if (h >= w) {
            canvas.drawLine(w / 2, 0, w / 2, h, paint);
        } else {
            canvas.drawLine(0, h / 2, w, h / 2, paint);
        }
    }
}

/*
 * Draws a circular progress arc with its whole-number percentage inside, in green or a
 * configurable red. setProgress stores the value and color choice and invalidates the view. onDraw
 * then turns the value into an arc sweep and a label.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.common.common.utils.AppUtils;
import com.common.common.utils.ConvertUtils;

public class ProcessView extends View {
    RectF rect = new RectF();
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    double progress = 0;
    /**
     * Arc size of 40 dp and margin of 8 dp, converted to pixels by each constructor.
     */
    float size;
    float padding;
    int redColor = Color.RED;
    int centerX;
    TipClickListener tipClickListener;
    boolean red;
    public ProcessView(Context context) {
        super(context);
        size = AppUtils.dip2px(getContext(), 40);
        padding = AppUtils.dip2px(getContext(), 8);
        paint.setTextSize(AppUtils.dip2px(getContext(), 10));
        paint.setTextAlign(Paint.Align.CENTER);
        centerX = AppUtils.getScreenWidth(getContext()) / 2;
        rect.set(padding, padding, size + padding, size + padding);
    }

    public ProcessView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        size = AppUtils.dip2px(getContext(), 40);
        padding = AppUtils.dip2px(getContext(), 8);
        paint.setTextSize(AppUtils.dip2px(getContext(), 10));
        paint.setTextAlign(Paint.Align.CENTER);
        centerX = AppUtils.getScreenWidth(getContext()) / 2;
        rect.set(padding, padding, size + padding, size + padding);
    }

    public ProcessView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        size = AppUtils.dip2px(getContext(), 40);
        padding = AppUtils.dip2px(getContext(), 8);
        paint.setTextSize(AppUtils.dip2px(getContext(), 10));
        paint.setTextAlign(Paint.Align.CENTER);
        centerX = AppUtils.getScreenWidth(getContext()) / 2;
        rect.set(padding, padding, size + padding, size + padding);
    }

    public double getProgress() {
        return progress;
    }

    /**
     * The sweep is progress times 3.6 degrees, starting from the left-hand point, so 25 draws a
     * quarter arc up to the top and 100 draws a full circle. The arc box is reset to run from
     * padding to size on each draw. The label uses the same paint switched to fill, centered
     * horizontally by the paint's alignment.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(10);
        if (red) {
            paint.setColor(redColor);
        } else {
            paint.setColor(Color.GREEN);
        }
        rect.set(padding, padding, size, size);
        canvas.drawArc(rect, -180, ConvertUtils.ObjectToFloatDef(progress * 3.6, 0), false, paint);
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        String text = ConvertUtils.ObjectToIntDef(progress, 0) + "%";
        canvas.drawText(text, padding / 2f + size / 2f, padding + size / 2f, paint);
    }

    /**
     * Reports a fixed square of size plus padding pixels, ignoring the parent's measure specs; 40
     * dp plus 8 dp gives 48 dp.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(ConvertUtils.ObjectToInt(size + padding), ConvertUtils.ObjectToInt(size + padding));
    }

    public void setColorRed(int redColor) {
        this.redColor = redColor;
    }

    public void setOnTipClickListener(TipClickListener l) {
        this.tipClickListener = l;
    }

    /**
     * A value from 0 to 100 maps to a sweep of 0 to 360 degrees; invalidate schedules a redraw
     * with the new value and color.
     */
    public void setProgress(double progress, boolean red) {
        this.progress = progress;
        this.red = red;
        invalidate();
    }

    public interface TipClickListener {
        void onClick();
    }
}

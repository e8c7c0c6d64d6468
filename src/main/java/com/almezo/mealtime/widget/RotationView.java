/*
 * Spins a bitmap decoded from the rotationImage resource around its center. It advances by speed
 * degrees on each draw and invalidates itself so drawing repeats. The view measures to the
 * bitmap's size, and the bitmap is recycled on detach and decoded again on reattach.
 */
package com.almezo.mealtime.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.almezo.mealtime.R;

public class RotationView extends View {
    private Bitmap bitmap;
    private int imageId;
    private Long rotation = 0L;
    private int speed;

    public RotationView(Context context) {
        this(context, null);
    }

    public RotationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RotationView);
        try {
            imageId = a.getResourceId(R.styleable.RotationView_rotationImage, 0);
            bitmap = BitmapFactory.decodeResource(getResources(), imageId);
            // The default step is 10 degrees per frame, so the spin rate follows the frame rate
            // rather than time.
            speed = a.getInteger(R.styleable.RotationView_rotationSpeed, 10);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A bitmap recycled by an earlier detach is decoded again.
        if (bitmap != null && bitmap.isRecycled())
            bitmap = BitmapFactory.decodeResource(getResources(), imageId);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();

        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Replaces the size from the measure specs with the bitmap's own size.
        if(bitmap != null)
            setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(bitmap != null) {
            rotation += speed;

            canvas.save(Canvas.MATRIX_SAVE_FLAG);
            // Rotation grows without limit and is wrapped here, so 370 becomes 10.
            canvas.rotate(rotation % 360, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.restore();

            // Requesting another frame from onDraw keeps the spin running while the view is drawn.
            invalidate();
        }
    }
}

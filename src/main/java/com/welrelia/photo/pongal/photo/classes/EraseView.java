package com.welrelia.photo.pongal.photo.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows an editable copy of its bitmap. With touch enabled, mode 1 clears the pixels in a circle of
 * the radius, drawn the offset above the finger, and mode 4 paints the original pixels back there.
 * Mode 0 (zoom) and mode 5 (the restore view beneath) do not edit.
 */
public class EraseView extends ImageView {

    private Bitmap editedBitmap;
    private boolean touchEnabled;
    private int mode, offset, radius, threshold;
    private boolean touching;
    private float touchX, touchY;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint restorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EraseView(Context context) {
        super(context);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        restorePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3);
        outlinePaint.setColor(Color.RED);
    }

    /**
     * Keeps the bitmap untouched for restoring and shows an editable copy of it.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        editedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        restorePaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        super.setImageBitmap(editedBitmap);
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public Bitmap getFinalBitmap() {
        return editedBitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Untouchable views pass the touch on, to the container's zoom listener in zoom mode.
        if (!touchEnabled || (mode != 1 && mode != 4)) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY() - offset;
        touching = event.getActionMasked() != MotionEvent.ACTION_UP
                && event.getActionMasked() != MotionEvent.ACTION_CANCEL;
        // The view may draw the picture scaled, so the point is mapped into the picture.
        float[] point = {touchX, touchY};
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        new Canvas(editedBitmap).drawCircle(point[0], point[1], radius, mode == 1 ? erasePaint : restorePaint);
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Shows where and how large the brush is while touching.
        if (touching) {
            canvas.drawCircle(touchX, touchY, radius, outlinePaint);
        }
    }
}

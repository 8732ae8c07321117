package com.welrelia.photo.pongal.photo.classes;

import android.graphics.Bitmap;

public class BitmapScaler {

    /**
     * The bitmap scaled to fit inside width by height, keeping its aspect ratio: 200 by 100 into
     * 100 by 100 gives 100 by 50.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
                Math.round(bitmap.getHeight() * ratio), true);
    }
}

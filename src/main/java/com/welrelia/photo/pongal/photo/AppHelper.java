/*
 * Static fields that hold shared values, such as the bitmap the screens pass between them.
 */
package com.welrelia.photo.pongal.photo;

import android.graphics.Bitmap;

public class AppHelper {

    public static Bitmap myBitmap;
    public static int screen_width;
    public static String file_saved_image_path;
}

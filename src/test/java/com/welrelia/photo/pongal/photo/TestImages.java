package com.welrelia.photo.pongal.photo;

import android.graphics.Bitmap;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class TestImages {

    /** The folder that FunctionsActivity saves to and MyWorkActivity lists. */
    static File folder() {
        return new File(Environment.getExternalStorageDirectory() + "/"
                + RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Writes a solid-colour 40 x 30 JPEG, made in the folder when missing. */
    static File write(File file, int color) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        solid(40, 30, color).compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return file;
    }
}

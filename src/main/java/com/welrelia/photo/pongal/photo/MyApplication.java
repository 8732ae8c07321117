package com.welrelia.photo.pongal.photo;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * Readies FastSave before any screen reads it, whichever screen starts.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FastSave.init(this);
    }
}

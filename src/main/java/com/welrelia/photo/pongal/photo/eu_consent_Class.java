package com.welrelia.photo.pongal.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * Network check and ad consent for the screens that show ads. Google's consent form is a service
 * that is not rebuilt here: a plain dialog asks instead and stores the answer.
 */
public class eu_consent_Class {

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void DoConsentProcess(Context context, Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("May we show you ads that are personalised for you?")
                .setCancelable(false)
                .setPositiveButton("Yes", new ConsentListener(false))
                .setNegativeButton("No", new ConsentListener(true))
                .show();
    }

    static class ConsentListener implements DialogInterface.OnClickListener {
        private final boolean nonPersonalized;

        ConsentListener(boolean nonPersonalized) {
            this.nonPersonalized = nonPersonalized;
        }

        public void onClick(DialogInterface dialog, int which) {
            FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
            FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", nonPersonalized);
        }
    }
}

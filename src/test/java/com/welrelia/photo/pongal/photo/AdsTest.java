package com.welrelia.photo.pongal.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The ad rules are the same on the erase, My Work and saved screens; they are run through My Work.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private MyWorkActivity start() {
        return Robolectric.buildActivity(MyWorkActivity.class).setup().get();
    }

    @Test
    public void adAreaIsHiddenWhenAdsAreRemovedOrOffline() {
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        assertEquals(View.GONE, start().findViewById(R.id.ad_layout).getVisibility());

        FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(View.GONE, start().findViewById(R.id.ad_layout).getVisibility());
    }

    @Test
    public void eeaUserWithoutConsentIsAskedAndTheAnswerStored() {
        FastSave.getInstance().saveBoolean("EEA_USER", true);
        MyWorkActivity activity = start();
        assertNull(activity.admob_interstitial);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET"));
        assertTrue(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS"));
    }

    @Test
    public void withConsentAdsLoadAndBackShowsTheInterstitial() {
        FastSave.getInstance().saveBoolean("EEA_USER", true);
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
        MyWorkActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_layout).getVisibility());
        assertTrue(activity.admob_interstitial.isLoaded());

        activity.onBackPressed();
        assertFalse(activity.admob_interstitial.isLoaded());
        assertTrue(activity.isFinishing());
    }
}

/*
 * Screen where the user edits the bitmap held in AppHelper.myBitmap. Once the container is laid
 * out, a posted runnable scales that bitmap into an EraseView. A second EraseView sits beneath it
 * and is shown only while restoring. The Zoom, Manual and Restore buttons switch the touch mode
 * and sliders, and the seek bars feed offset, radius and threshold into the erase view. Done
 * writes the edited bitmap back to AppHelper.myBitmap, and both Done and Back may show an
 * interstitial before BackScreen decides where to go.
 */
package com.welrelia.photo.pongal.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.welrelia.photo.pongal.photo.classes.ZoomTouchListener;
import com.welrelia.photo.pongal.photo.classes.EraseView;
import com.welrelia.photo.pongal.photo.classes.BitmapScaler;

public class EraseActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView manualLabel;
    private TextView restoreLabel;
    private TextView zoomLabel;
    public LinearLayout manualButton;
    public LinearLayout restoreButton;
    public LinearLayout zoomButton;
    private EraseView eraseView;
    private ImageView manualImage;
    private ImageView restoreImage;
    private ImageView zoomImage;
    private FrameLayout bottomLayer;
    private LinearLayout offsetLayout;
    private LinearLayout thresholdLayout;
    private RelativeLayout mainLayout;
    /**
     * Second EraseView, added beneath eraseView and made visible only by the Restore tool.
     */
    private EraseView restoreView;
    private ImageView spareImageOne;
    private ImageView spareImageTwo;
    /**
     * The two offset bars share one listener, so both write the same offset value.
     */
    private SeekBar offsetSeekBar, thresholdSeekBar, radiusSeekBar, fineOffsetSeekBar;

    AdRequest banner_adRequest, interstitial_adRequest;
    RelativeLayout rel_ad_layout;
    AdView admob_banner_view;
    InterstitialAd admob_interstitial;
    /**
     * Chooses the BackScreen branch: true after the back key, false after Done.
     */
    boolean onback = false;
    /**
     * Set in onResume and cleared in onDestroy, so it is non-null only while this screen is alive.
     */
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Erase Image");
        initViews();
    }

    /**
     * Finds the views and wires the listeners; eraseView itself is built later, by the posted
     * MainLayoutRunnable.
     */
    private void initViews() {
        zoomButton = (LinearLayout) findViewById(R.id.iv_Zoom);
        zoomButton.setOnClickListener(this);

        restoreButton = (LinearLayout) findViewById(R.id.iv_Restore);
        restoreButton.setOnClickListener(this);

        manualButton = (LinearLayout) findViewById(R.id.iv_Manual);
        manualButton.setOnClickListener(this);

        offsetLayout = (LinearLayout) findViewById(R.id.lay_offset_seek);

        radiusSeekBar = (SeekBar) findViewById(R.id.radius_seekbar);
        offsetSeekBar = (SeekBar) findViewById(R.id.offset_seekbar);

        thresholdLayout = (LinearLayout) findViewById(R.id.lay_threshold_seek);
        thresholdSeekBar = (SeekBar) findViewById(R.id.threshold_seekbar);
        fineOffsetSeekBar = (SeekBar) findViewById(R.id.offset_seekbar1);
        OffsetSeekListener offsetSeekListener = new OffsetSeekListener();

        fineOffsetSeekBar.setOnSeekBarChangeListener(offsetSeekListener);
        offsetSeekBar.setOnSeekBarChangeListener(offsetSeekListener);
        mainLayout = (RelativeLayout) findViewById(R.id.main_rel);
        // Wait for layout so the container has its final size before scaling the bitmap
        mainLayout.post(new MainLayoutRunnable());

        radiusSeekBar.setOnSeekBarChangeListener(new RadiusSeekListener());
        thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdSeekListener());

        restoreImage = (ImageView) findViewById(R.id.image_restore);
        restoreLabel = (TextView) findViewById(R.id.ttrestore);
        zoomImage = (ImageView) findViewById(R.id.image_zoom);
        zoomLabel = (TextView) findViewById(R.id.ttzoom);
        manualImage = (ImageView) findViewById(R.id.image_manual);
        manualLabel = (TextView) findViewById(R.id.tt_manual);
        bottomLayer = (FrameLayout) findViewById(R.id.bootmlayer);

        // Starts with every tool label grey, so no tool looks selected.
        resetLabelColors();
    }

    class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
        // Seek bar progress is shifted by 300 so the offset can be negative
        public void onProgressChanged(SeekBar seekBar, int progress, boolean touched) {
            eraseView.setOffset(progress - 300);
            eraseView.invalidate();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Reads the shared bitmap at run time, after layout, so it can be scaled to the measured
     * container.
     */
    class MainLayoutRunnable implements Runnable {
        public void run() {
            setupEraseViews(AppHelper.myBitmap);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done_menu, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_done:

                resetLabelColors();
                hideSliders();

                // The result replaces the shared bitmap, so the next screen that reads
                // AppHelper.myBitmap gets the edited image.
                AppHelper.myBitmap = eraseView.getFinalBitmap();

                restoreView.setVisibility(View.GONE);
                // Makes BackScreen take the Done branch, not the plain finish used after the back
                // key.
                onback = false;
                if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
                    ShowInterstitialAd();
                } else {
                    BackScreen();
                }
                return true;

            // Home finishes without touching AppHelper.myBitmap, so the edits are dropped.
            case android.R.id.home:
                resetLabelColors();
                hideSliders();
                restoreView.setVisibility(View.GONE);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Adds 10 to the progress so the radius never drops below 10; the initial progress of 18 gives
     * a radius of 28.
     */
    class RadiusSeekListener implements SeekBar.OnSeekBarChangeListener {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean touched) {
            eraseView.setRadius(progress + 10);
            eraseView.invalidate();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Builds both erase views, sets the starting slider values and replaces the container's
     * contents; it needs mainLayout and main_rel_parent already measured.
     */
    private void setupEraseViews(Bitmap myBitmap) {
        eraseView = new EraseView(EraseActivity.this);
        restoreView = new EraseView(EraseActivity.this);
        // Scales the source bitmap to the container's measured width and height before handing it
        // to the view.
        eraseView.setImageBitmap(BitmapScaler.scaleBitmap(myBitmap, mainLayout.getWidth(), mainLayout.getHeight()));
        eraseView.setTouchEnabled(false);
        eraseView.setMODE(0);
        eraseView.invalidate();
        // eraseView is assigned above, so any listener callback these calls fire can reach it.
        // Progress 500 maps to an offset of 200 through the minus-300 shift.
        offsetSeekBar.setProgress(500);
        radiusSeekBar.setProgress(18);
        // Progress 20 gives a threshold of 30 through ThresholdSeekListener's plus-10 mapping.
        thresholdSeekBar.setProgress(20);
        RelativeLayout outer = (RelativeLayout) findViewById(R.id.main_rel_parent);
        // Pins the outer layout to the size it has right now, using FrameLayout parameters.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(outer.getWidth(), outer.getHeight());
        // Clears earlier children and resets the container's scale to 1, so the new views start
        // unzoomed.
        mainLayout.removeAllViews();
        mainLayout.setScaleX(1);
        mainLayout.setScaleY(1);
        // Added first, so restoreView is drawn under eraseView.
        mainLayout.addView(restoreView);
        mainLayout.addView(eraseView);
        outer.setLayoutParams(params);
        // The restore view gets mode 5, takes no touches and stays hidden until the Restore tool
        // is picked.
        restoreView.setMODE(5);
        restoreView.setTouchEnabled(false);
        eraseView.invalidate();
        restoreView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only slideUp is started below. It slides bottomLayer from 200 px down back to its place
        // over 500 ms, and fillAfter keeps it there.
        TranslateAnimation slideDown = new TranslateAnimation(0.0f, 0.0f, 0.0f, 200.0f);
        TranslateAnimation slideUp = new TranslateAnimation(0.0f, 0.0f, 200.0f, 0.0f);
        switch (v.getId()) {
            case R.id.iv_Zoom:

                resetLabelColors();
                hideSliders();
                zoomLabel.setTextColor(getResources().getColor(R.color.white));
                restoreView.setVisibility(View.GONE);
                eraseView.setTouchEnabled(false);
                // In zoom, touches go to the container's ZoomTouchListener while eraseView ignores
                // them.
                mainLayout.setOnTouchListener(new ZoomTouchListener());
                eraseView.setMODE(0);
                eraseView.invalidate();
                return;
            case R.id.iv_Manual:
                resetLabelColors();
                hideSliders();
                manualLabel.setTextColor(getResources().getColor(R.color.white));
                restoreView.setVisibility(View.GONE);
                // Reverses the listener's shift so the slider matches the current offset: an
                // offset of 200 sets progress 500.
                offsetSeekBar.setProgress(eraseView.getOffset() + 300);
                eraseView.setTouchEnabled(true);
                // Removing the container's zoom listener lets touches reach eraseView.
                mainLayout.setOnTouchListener(null);
                eraseView.setMODE(1);
                eraseView.invalidate();
                offsetLayout.setVisibility(View.VISIBLE);
                slideUp.setDuration(500);
                slideUp.setFillAfter(true);
                bottomLayer.startAnimation(slideUp);
                return;
            case R.id.iv_Restore:

                resetLabelColors();
                hideSliders();
                restoreLabel.setTextColor(getResources().getColor(R.color.white));
                // Shows the restore view under eraseView for this tool only.
                restoreView.setVisibility(View.VISIBLE);
                offsetSeekBar.setProgress(eraseView.getOffset() + 300);
                offsetLayout.setVisibility(View.VISIBLE);
                slideUp.setDuration(500);
                slideUp.setFillAfter(true);
                bottomLayer.startAnimation(slideUp);
                eraseView.setTouchEnabled(true);
                mainLayout.setOnTouchListener(null);
                eraseView.setMODE(4);
                eraseView.invalidate();
                return;
            default:
                return;
        }
    }

    /**
     * Hides both slider rows; each tool case calls this before showing its own row.
     */
    private void hideSliders() {
        offsetLayout.setVisibility(View.GONE);
        thresholdLayout.setVisibility(View.GONE);
    }

    class ThresholdSeekListener implements SeekBar.OnSeekBarChangeListener {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean touched) {
            // Threshold is the progress plus 10, so it is at least 10.
            eraseView.setThreshold(seekBar.getProgress() + 10);
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }


    /**
     * Greys all three tool labels; callers then whiten the selected one.
     */
    private void resetLabelColors() {

        manualLabel.setTextColor(getResources().getColor(R.color.gray));
        restoreLabel.setTextColor(getResources().getColor(R.color.gray));
        zoomLabel.setTextColor(getResources().getColor(R.color.gray));

    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            EraseActivity.activity = EraseActivity.this;
            AdMobConsent();
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EraseActivity.activity = null;
    }

    /**
     * Ads load only when REMOVE_ADS is off and the device is online. Users marked EEA_USER also
     * need ADS_CONSENT_SET, or the consent flow runs instead. In every no-ad case except the
     * consent flow, the banner layout is hidden.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
            if (eu_consent_Class.isOnline(EraseActivity.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER")) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET")) {
                        LoadAd();
                    } else {
                        eu_consent_Class.DoConsentProcess(EraseActivity.this, EraseActivity.activity);
                    }
                } else {
                    LoadAd();
                }
            } else {
                rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
                rel_ad_layout.setVisibility(View.GONE);
            }
        } else {
            rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.GONE);
        }
    }

    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            // "npa" set to "1" is the AdMob extra for non-personalized ads; it is attached only
            // when SHOW_NON_PERSONALIZE_ADS is set.
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")) {
                banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                banner_adRequest = new AdRequest.Builder().build();
                interstitial_adRequest = new AdRequest.Builder().build();
            }
            admob_banner_view = (AdView) findViewById(R.id.banner_ad);
            admob_banner_view.loadAd(banner_adRequest);

            // Builds a new interstitial on each call, replacing the previous one in
            // admob_interstitial.
            admob_interstitial = new InterstitialAd(this);
            admob_interstitial.setAdUnitId(eu_consent_Helper.admob_interstial_ad_id);
            admob_interstitial.loadAd(interstitial_adRequest);
            admob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing the ad continues the navigation that Done or Back started.
                    BackScreen();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        onback = true;
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
            ShowInterstitialAd();
        } else {
            BackScreen();
        }
    }

    /**
     * With no interstitial, or one not yet loaded, navigation goes ahead at once; otherwise it
     * waits for the ad's onAdClosed.
     */
    private void ShowInterstitialAd() {
        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    /**
     * After a back press it finishes with no transition animation. After Done it checks
     * HomeActivity.isFromHome: if true, it clears isFromFunction and opens FunctionsActivity; if
     * false, it sets isFromFunction and just finishes.
     */
    private void BackScreen() {
        if (onback) {
            finish();
            overridePendingTransition(0, 0);
        } else {
            if (HomeActivity.isFromHome) {
                HomeActivity.isFromFunction = false;
                finish();
                startActivity(new Intent(EraseActivity.this, FunctionsActivity.class));
            } else {
                HomeActivity.isFromFunction = true;
                finish();
            }
        }
    }

}

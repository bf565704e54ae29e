package com.dalvevex.arbadmob;

import android.app.Dialog;
import android.widget.LinearLayout;

import com.dalvevex.arbactivity.ArbSpeechActivity;
import com.dalvevex.arbstandard.ArbGlobal;
import com.dalvevex.arbstandard.ArbMessage;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * A speaking activity with ads: a banner in a layout, and an interstitial shown over the screen
 * once it has loaded.
 */
public class ArbSpeechAdmob extends ArbSpeechActivity {
    private AdView adBanner, adInterstitial;
    private boolean isLoadInterstitial = false;

    /**
     * Puts a banner of adSize (null for the standard banner) into layout and loads it; with
     * isInterstitial, loads an interstitial of the same unit too.
     */
    public void startAdmob(String adUnitId, LinearLayout layout, AdSize adSize, boolean isInterstitial) {
        try {
            adBanner = new AdView(this);
            adBanner.setAdSize(adSize == null ? AdSize.BANNER : adSize);
            adBanner.setAdUnitId(adUnitId);
            layout.addView(adBanner);
            adBanner.loadAd(new AdRequest.Builder().build());
            ArbGlobal.addMes("startAdmob: " + adUnitId);
            if (!isInterstitial) return;
            adInterstitial = new AdView(this);
            adInterstitial.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adInterstitial.setAdUnitId(adUnitId);
            adInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    isLoadInterstitial = true;
                }
            });
            adInterstitial.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            ArbGlobal.addError(ArbMessage.Error018, e);
        }
    }

    public boolean isLoadInterstitial() {
        return isLoadInterstitial;
    }

    /**
     * Shows the loaded interstitial once, on the UI thread, from any thread.
     */
    public void showAdmobInterstitialThread() {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (!isLoadInterstitial) return;
                    isLoadInterstitial = false;
                    Dialog dialog = new Dialog(ArbSpeechAdmob.this);
                    dialog.setContentView(adInterstitial);
                    dialog.show();
                } catch (Exception e) {
                    ArbGlobal.addError(ArbMessage.Error018, e);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (adBanner != null) adBanner.destroy();
        if (adInterstitial != null) adInterstitial.destroy();
        super.onDestroy();
    }
}

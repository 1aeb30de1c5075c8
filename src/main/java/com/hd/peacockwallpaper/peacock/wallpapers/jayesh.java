/*
 * Loads, gates and shows interstitials from AdMob, Facebook or Unity, picking the provider by
 * comparing network with three names that init reads from the "sickness" preferences. Data moves
 * from init to loadAndShow or mandatory, which build an ad and attach listeners that raise
 * day-scoped "alec" click counters. It then moves to showLoaded or showMandatory, which raise
 * day-scoped "jumping" show counters and either call showPending directly or start tanav and wait
 * for handleResult. Most methods reassign the shared prefs, hostActivity and context fields, so
 * later callbacks act on whichever activity called last.
 */
package com.hd.peacockwallpaper.peacock.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Shared static state for two interstitial slots. loadAndShow loads one and shows it as soon as it
 * loads. mandatory preloads the other for showMandatory to show later. fromLoad tells showPending
 * which slot to use. network must be set through setNetwork, and init must run, before any load or
 * show.
 */
public class jayesh {

    /**
     * Placement from the latest mandatory call. The mandatory slot's click listeners read it when
     * the click happens to build their counter key.
     */
    public static String mandatoryPlacement;
    public static String loadPlacement;
    /**
     * Shared by both slots and rebuilt on each AdMob load.
     */
    private static AdRequest adRequest = null;
    /**
     * Facebook ad preloaded by mandatory. showPending shows it when fromLoad is false.
     */
    private static com.facebook.ads.InterstitialAd fbInterstitial = null;
    private static com.google.android.gms.ads.InterstitialAd adMobInterstitial = null;
    /**
     * Facebook ad from loadAndShow. Its own onAdLoaded shows it, or showPending does when fromLoad
     * is true.
     */
    private static com.facebook.ads.InterstitialAd fbInterstitialAlt = null;
    /**
     * AdMob ad preloaded by mandatory. isMandatoryReady polls it and showPending shows it when
     * fromLoad is false.
     */
    public static com.google.android.gms.ads.InterstitialAd mandatoryAdMob = null;
    /**
     * Activity of the latest loadAndShow or mandatory call. Class-name checks compare callers
     * against it, and Unity shows and showLoaded's tanav launch run from it.
     */
    private static Activity hostActivity = null;
    /**
     * Assigned only in showMandatory. Toasts in isMandatoryReady and showPending use it.
     */
    private static Context appContext = null;
    /**
     * Assigned only in showMandatory, which starts tanav from it.
     */
    private static Activity activity = null;
    /**
     * Set by loadAndShow and mandatory. Listener toasts and showLoaded's intent use it.
     */
    private static Context context = null;
    /**
     * Re-fetched by nearly every method from the caller's activity. showPending and the ad
     * listeners use whatever was assigned last.
     */
    private static SharedPreferences prefs;
    /**
     * Parsed in init. handleResult only reacts to results carrying this code.
     */
    private static int requestCode;
    public static String shownPlacement;
    public static String cutlery;
    /**
     * Raised by every loadAndShow and mandatory call and never lowered. isMandatoryReady answers
     * false while it is 0.
     */
    private static int loadCount;
    private static String dash;
    private static String emptyString;
    /**
     * Lower-cased copy from setNetwork. The names read in init are not lower-cased, so they only
     * match if stored in lower case.
     */
    private static String network;
    /**
     * facebookNetwork also marks init as done: init runs its body only while this field is null.
     */
    private static String errorSuffix, facebookNetwork, admobNetwork, unityNetwork;
    /**
     * unityPlacement and unityGameId hold the two halves of loadAndShow's "#"-split ad unit. The
     * mandatory pair holds the halves from mandatory.
     */
    public static String unityPlacement = "";
    public static String unityGameId = "";
    public static String mandatoryUnityPlacement = "";
    public static String mandatoryUnityGameId = "";
    private static String requestCodeDefault;
    /**
     * showLoaded sets it true and showMandatory sets it false. showPending reads it to pick which
     * slot's ad to show.
     */
    private static boolean fromLoad;

    /**
     * A null argument throws NullPointerException before network changes.
     */
    public static void setNetwork(String ntwk_) {
        network = ntwk_.toLowerCase();
    }

    /**
     * Runs its body once per process. getString returns the empty string for a missing "nous",
     * which is non-null, so later calls skip the body even from another activity.
     */
    public static void init(Activity activity) {
        if (facebookNetwork == null) {
            prefs = activity.getSharedPreferences("sickness", Context.MODE_PRIVATE);
            loadCount = 0;
            emptyString = "";
            errorSuffix = prefs.getString("prithu", emptyString);
            requestCodeDefault = prefs.getString("newest", emptyString);
            facebookNetwork = prefs.getString("nous", emptyString);
            admobNetwork = prefs.getString("moscow", emptyString);
            unityNetwork = prefs.getString("poonish", emptyString);
            // The "greenville" value wins, and "newest" is only its default. When neither holds a
            // decimal int (both missing gives ""), parseInt throws NumberFormatException to the
            // caller.
            requestCode = Integer.parseInt(prefs.getString("greenville", requestCodeDefault));
            dash = "-";
        }
    }

    /**
     * Returns the per-day show count that showMandatory and showLoaded raise for pl1, or 0 before
     * any show today.
     */
    public static long showsToday(Activity activity, String pl1) {
        // Keys are scoped to the day. java.sql.Date prints yyyy-mm-dd and the dashes are stripped,
        // so counts start from 0 each day. init must have set dash and emptyString first, or
        // replace throws NullPointerException.
        String jumpKey = "jumping" + (new Date(System.currentTimeMillis())).toString().replace(dash, emptyString) + pl1;
        prefs = activity.getSharedPreferences("sickness", Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(jumpKey, 0));
    }

    /**
     * Returns 0 when no click has been counted today under ntwk.
     */
    public static long clicksToday(Activity activity, String ntwk) {
        // Same day-scoped key shape as showsToday, but on the "alec" counters that the ad listeners
        // raise for each click.
        String alecKey = "alec" + (new Date(System.currentTimeMillis())).toString().replace(dash, emptyString) + ntwk;
        prefs = activity.getSharedPreferences("sickness", Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(alecKey, 0));
    }

    // Counts this request and tells whether an ad is due for it
    public static Boolean isAdDue(Activity activity, String ntwk, Long firstTime, Long clicks, Long chance) {
        prefs = activity.getSharedPreferences("sickness", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String blowoutKey = "blowout" + ntwk;
        // This count grows on every call, whether or not an ad turns out due, and has no date in
        // its key. Nothing here resets it, so it keeps rising across days.
        Long blowOutCount = Long.valueOf(prefs.getLong(blowoutKey, 0)) + 1;
        editor.putLong(blowoutKey, blowOutCount);
        editor.apply();
        prefs = activity.getSharedPreferences("sickness", Context.MODE_PRIVATE);
        // A missing "generous" value reads as 0, so any positive chance passes the draw test. A
        // chance of 0 or less makes the method always false.
        Long draw = prefs.getLong("generous" + ntwk, 0);
        // Unboxing throws NullPointerException if firstTime is null. When the count is at most
        // firstTime the remainder is negative, but the first test short-circuits so the modulo
        // never runs.
        Long remainder = blowOutCount - firstTime - 1;
        // Returns true on every clicks-th request once the count passes firstTime, while the draw
        // stays below chance. With firstTime 2 and clicks 3, counts 3, 6 and 9 return true, and
        // counts 1, 2, 4, 5 and 7 return false. A clicks of 0 throws ArithmeticException once the
        // count exceeds firstTime.
        if (blowOutCount > firstTime && remainder % clicks == 0 && draw < chance)
            return true;
        return false;
    }

    /**
     * Loads an ad for the current network and shows it as soon as it loads. Each call replaces the
     * previous loadAndShow ad; only a Facebook one is destroyed first. A network that matches none
     * of the three names does nothing.
     */
    public static void loadAndShow(final String adUnit, final Activity activity, final Long adDieTime, final String placement) {
        // Assigned before the try so the catch block can read the "fitness" flag.
        prefs = activity.getSharedPreferences("sickness", Context.MODE_PRIVATE);
        try {
            // These are overwritten before the network check, so even a call for an unknown
            // network redirects later callbacks and toasts to this activity.
            hostActivity = activity;
            context = activity;
            // Click counters from this slot's listeners are keyed by loadPlacement, read when the
            // click happens, so a later call changes which key they raise.
            loadPlacement = placement;
            cutlery = placement;
            // Raised before the network is known, so a call for a name that matches nothing still
            // lifts it above 0.
            loadCount++;
            // If setNetwork was never called, network is null and equals throws
            // NullPointerException, which the catch below logs. A name missing from prefs reads as
            // "", so a network of "" matches the first empty name in this chain.
            if (network.equals(admobNetwork)) {
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                adMobInterstitial.setAdUnitId(adUnit);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitial.setAdListener(new AdListener() {

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Prints the numeric error code followed by the stored errorSuffix.
                        System.out.println(errorCode + errorSuffix);
                        // Every toast is gated on "fitness", which defaults to false, so toasts
                        // stay off unless that flag is stored true.
                        if (prefs.getBoolean("fitness", false))
                            Toast.makeText(context, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded() {
                        // showLoaded receives the latest hostActivity but this call's adDieTime
                        // and placement, so the show is counted under the placement this ad was
                        // loaded for.
                        if (adMobInterstitial != null)
                            showLoaded(hostActivity, adDieTime, placement);

                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        // Each click raises two day-scoped counters: one for the placement in
                        // loadPlacement, one for the key stored under "sudhir".
                        String alc = "alec" + today.replace(dash, emptyString) + loadPlacement;
                        // A missing counter reads as 0, so the first click of the day writes 1.
                        editor.putLong(alc, 1 + prefs.getLong(alc, 0));
                        String alcnt = "alec" + today.replace(dash, emptyString) + prefs.getString("sudhir", emptyString);
                        editor.putLong(alcnt, 1 + prefs.getLong(alcnt, 0));
                        editor.apply();
                        // Re-fetches the same "sickness" file through hostActivity, so prefs now
                        // follows the latest loading activity.
                        prefs = hostActivity.getSharedPreferences("sickness", Context.MODE_PRIVATE);
                    }


                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                    }
                });
                adMobInterstitial.loadAd(adRequest);
            } else if (network.equals(facebookNetwork)) {
                // The previous ad in this slot is destroyed before the field is replaced.
                if (fbInterstitialAlt != null)
                    fbInterstitialAlt.destroy();
                fbInterstitialAlt = new com.facebook.ads.InterstitialAd(activity, adUnit);
                fbInterstitialAlt.setAdListener(new com.facebook.ads.InterstitialAdListener() {

                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                        // Interstitial displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("fitness", false))
                            Toast.makeText(context, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Shows directly instead of through showLoaded, so Facebook ads in this
                        // slot never raise the "jumping" counters and never start tanav.
                        if (fbInterstitialAlt != null)
                            fbInterstitialAlt.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        // loadPlacement is read at click time, so the counter belongs to the
                        // placement of the most recent loadAndShow.
                        String alc = "alec" + today.replace(dash, emptyString) + loadPlacement;
                        editor.putLong(alc, 1 + prefs.getLong(alc, 0));
                        String alcnt = "alec" + today.replace(dash, emptyString) + prefs.getString("sudhir", emptyString);
                        editor.putLong(alcnt, 1 + prefs.getLong(alcnt, 0));
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("sickness", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });
                fbInterstitialAlt.loadAd();
            } else if (network.equals(unityNetwork)) {
                // An ad unit such as "g#p" gives two parts. Both "g" and "g#p#x" give another
                // count and fall through to the "submitting" toast. Both ids are cleared first, so
                // a malformed unit leaves them empty.
                String[] vals = adUnit.split("#");
                unityGameId = "";
                unityPlacement = "";
                if (vals.length == 2) {
                    unityGameId = vals[0];
                    unityPlacement = vals[1];
                    // When the placement is already ready, it is shown at once without
                    // initializing. The listener keeps this call's placement, as isMandatoryReady
                    // clears unityPlacement.
                    if (!UnityAds.isReady(unityPlacement)) {
                        // The final argument is the test-mode flag, and it takes the same
                        // "fitness" preference that gates the toasts.
                        UnityAds.initialize(hostActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                                // Only readiness of this call's placement triggers a show. Other
                                // placements becoming ready, such as the mandatory one, are
                                // ignored here.
                                if (placementId.equals(vals[1]))
                                    UnityAds.show(hostActivity, vals[1]);
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {

                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                // COMPLETED and ERROR both raise the click counters, and SKIPPED
                                // raises nothing.
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String alc = "alec" + today.replace(dash, emptyString) + loadPlacement;
                                    editor.putLong(alc, 1 + prefs.getLong(alc, 0));
                                    String alcnt = "alec" + today.replace(dash, emptyString) + prefs.getString("sudhir", emptyString);
                                    editor.putLong(alcnt, 1 + prefs.getLong(alcnt, 0));
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("sickness", Context.MODE_PRIVATE);
                                } else if (result == UnityAds.FinishState.SKIPPED) {

                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String alc = "alec" + today.replace(dash, emptyString) + loadPlacement;
                                    editor.putLong(alc, 1 + prefs.getLong(alc, 0));
                                    String alcnt = "alec" + today.replace(dash, emptyString) + prefs.getString("sudhir", emptyString);
                                    editor.putLong(alcnt, 1 + prefs.getLong(alcnt, 0));
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("sickness", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("fitness", false))
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                        }, prefs.getBoolean("fitness", false));
                    } else {
                        UnityAds.show(hostActivity, unityPlacement);
                    }
                } else {
                    if (prefs.getBoolean("fitness", false))
                        Toast.makeText(context, prefs.getString("submitting", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Only exceptions thrown while setting up the ad land here. Listener callbacks run
            // later, outside this try.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("fitness", false))
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Preloads an ad into mandatoryAdMob or fbInterstitial without showing it. showMandatory shows
     * it once isMandatoryReady reports it ready. A Unity ad unit without exactly one '#' does
     * nothing here. Only an unknown network shows the "submitting" text.
     */
    public static void mandatory(final String adUnit, final Activity activity, final String placement) {
        prefs = activity.getSharedPreferences("sickness", Context.MODE_PRIVATE);
        try {
            hostActivity = activity;
            context = activity;
            mandatoryPlacement = placement;
            cutlery = placement;
            loadCount++;
            if (network.equals(admobNetwork)) {
                // Replaces the field, so an ad loaded by an earlier mandatory call is dropped
                // without being shown.
                mandatoryAdMob = new com.google.android.gms.ads.InterstitialAd(activity);
                mandatoryAdMob.setAdUnitId(adUnit);
                adRequest = new AdRequest.Builder().build();
                mandatoryAdMob.setAdListener(new AdListener() {

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("marble", errorCode + errorSuffix);
                        if (prefs.getBoolean("fitness", false))
                            Toast.makeText(context, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    // Nothing happens on load. isMandatoryReady polls isLoaded instead.
                    @Override
                    public void onAdLoaded() {

                    }


                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        // Clicks on this slot are counted under mandatoryPlacement and the "sudhir"
                        // key.
                        String alc = "alec" + today.replace(dash, emptyString) + mandatoryPlacement;
                        editor.putLong(alc, 1 + prefs.getLong(alc, 0));
                        String alcnt = "alec" + today.replace(dash, emptyString) + prefs.getString("sudhir", emptyString);
                        editor.putLong(alcnt, 1 + prefs.getLong(alcnt, 0));
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("sickness", Context.MODE_PRIVATE);
                    }


                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                    }
                });
                mandatoryAdMob.loadAd(adRequest);
            } else if (network.equals(facebookNetwork)) {
                fbInterstitial = new com.facebook.ads.InterstitialAd(activity, adUnit);
                fbInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {

                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                        // Interstitial displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("marble", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("fitness", false))
                            Toast.makeText(context, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    // Empty as in the AdMob case. isMandatoryReady polls isAdLoaded.
                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        // mandatoryPlacement is read at click time, so a later mandatory call
                        // changes which counter this listener raises.
                        String alc = "alec" + today.replace(dash, emptyString) + mandatoryPlacement;
                        editor.putLong(alc, 1 + prefs.getLong(alc, 0));
                        String alcnt = "alec" + today.replace(dash, emptyString) + prefs.getString("sudhir", emptyString);
                        editor.putLong(alcnt, 1 + prefs.getLong(alcnt, 0));
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("sickness", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });
                fbInterstitial.loadAd();
            } else if (network.equals(unityNetwork)) {
                // Without exactly two parts, both mandatory Unity ids stay empty, and nothing is
                // initialized or reported.
                String[] vals = adUnit.split("#");
                mandatoryUnityGameId = "";
                mandatoryUnityPlacement = "";
                if (vals.length == 2) {
                    mandatoryUnityGameId = vals[0];
                    mandatoryUnityPlacement = vals[1];
                    // If the placement is already ready, no initialize runs and isMandatoryReady
                    // can report true at once.
                    if (!UnityAds.isReady(mandatoryUnityPlacement)) {
                        UnityAds.initialize(hostActivity, mandatoryUnityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {


                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {

                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                // Same counting rule as loadAndShow: COMPLETED and ERROR raise the
                                // click counters under mandatoryPlacement, and SKIPPED does not.
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String alc = "alec" + today.replace(dash, emptyString) + mandatoryPlacement;
                                    editor.putLong(alc, 1 + prefs.getLong(alc, 0));
                                    String alcnt = "alec" + today.replace(dash, emptyString) + prefs.getString("sudhir", emptyString);
                                    editor.putLong(alcnt, 1 + prefs.getLong(alcnt, 0));
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("sickness", Context.MODE_PRIVATE);
                                } else if (result == UnityAds.FinishState.SKIPPED) {

                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String alc = "alec" + today.replace(dash, emptyString) + mandatoryPlacement;
                                    editor.putLong(alc, 1 + prefs.getLong(alc, 0));
                                    String alcnt = "alec" + today.replace(dash, emptyString) + prefs.getString("sudhir", emptyString);
                                    editor.putLong(alcnt, 1 + prefs.getLong(alcnt, 0));
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("sickness", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("fitness", false))
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                        }, prefs.getBoolean("fitness", false));
                    }
                }
            } else {
                // Reads "submitting" through context, which opens the same "sickness" file as
                // prefs.
                if (prefs.getBoolean("fitness", false))
                    Toast.makeText(context, context.getSharedPreferences("sickness", Context.MODE_PRIVATE).getString("submitting", emptyString), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("marble", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("fitness", false))
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reports whether the mandatory slot can be shown in this activity. It returns false before
     * any load in this process, for a null activity, or when the caller's class differs from the
     * latest loading activity's. For example, an ad preloaded on one screen is not ready for
     * another.
     */
    public static boolean isMandatoryReady(Activity activity) {
        if (hostActivity == null) return false;
        if (activity == null) return false;
        prefs = activity.getSharedPreferences("sickness", Context.MODE_PRIVATE);
        if (!(hostActivity.getLocalClassName().equals(activity.getLocalClassName())))
            return false;
        try {
            // loadAndShow also raises loadCount, so after loadAndShow alone this passes and the
            // per-network null checks decide.
            if (loadCount == 0) return false;
            if (network.equals(admobNetwork)) {
                if (mandatoryAdMob == null) {
                    return false;
                }
                return mandatoryAdMob.isLoaded();
            } else if (network.equals(facebookNetwork)) {
                if (fbInterstitial == null) {
                    return false;
                }
                return fbInterstitial.isAdLoaded();
            } else if (network.equals(unityNetwork)) {
                // This also clears the Unity ids that loadAndShow set.
                unityGameId = "";
                unityPlacement = "";
                // Only the mandatory placement is queried here, not the loadAndShow one.
                return UnityAds.isReady(mandatoryUnityPlacement);
            } else {
                if (prefs.getBoolean("fitness", false))
                    Toast.makeText(appContext, prefs.getString("submitting", emptyString), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            Log.e("marble", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("fitness", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        // Reached after an unknown network or a caught exception.
        return false;
    }

    /**
     * Counts the show, then shows the mandatory slot. With adDieTime 0 it calls showPending at
     * once. Otherwise it starts tanav with adDieTime and the stored "bovine" text, and the ad
     * shows only if handleResult later receives RESULT_OK. Readiness is not checked here;
     * isMandatoryReady gives that answer.
     */
    public static void showMandatory(Activity activity, long adDieTime, String placement) {

        prefs = activity.getSharedPreferences("sickness", Context.MODE_PRIVATE);
        // Set before the try, so even a call that returns early or throws points showPending at
        // the mandatory slot.
        fromLoad = false;
        try {

            jayesh.activity = activity;
            appContext = activity.getApplicationContext();
            // With no earlier load, hostActivity is null and this throws NullPointerException,
            // which the catch logs. A class mismatch returns before anything is counted.
            if (!(hostActivity.getLocalClassName().equals(jayesh.activity.getLocalClassName()))) {
                if (prefs.getBoolean("fitness", false))
                    Toast.makeText(appContext, prefs.getString("grows", emptyString), Toast.LENGTH_LONG).show();
                return;
            }
            jayesh.shownPlacement = placement;
            SharedPreferences.Editor editor = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();
            // Each show is counted twice per day, under the placement and under the "sudhir" key.
            // showsToday reads the same counters.
            String jed = "jumping" + today.replace(dash, emptyString) + placement;
            // The show is counted before the ad is shown, even if showPending then finds no ad.
            editor.putLong(jed, 1 + prefs.getLong(jed, 0));
            String jedf = "jumping" + today.replace(dash, emptyString) + prefs.getString("sudhir", emptyString);
            editor.putLong(jedf, 1 + prefs.getLong(jedf, 0));
            editor.apply();
            prefs = activity.getSharedPreferences("sickness", Context.MODE_PRIVATE);
            if (adDieTime != 0) {
                Intent intent = new Intent(appContext, tanav.class);
                intent.putExtra("walmart", adDieTime);
                intent.putExtra("bovine", prefs.getString("bovine", emptyString));
                // Started from the caller with init's request code. That activity's
                // onActivityResult has to forward the codes to handleResult for the ad to appear.
                jayesh.activity.startActivityForResult(intent, requestCode);
            } else {
                showPending();
            }
        } catch (Exception e) {
            Log.e("marble", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("fitness", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Same as showMandatory, but for the loadAndShow slot, called from its onAdLoaded. It does not
     * check the activity class, and it starts tanav from hostActivity.
     */
    public static void showLoaded(Activity activity, long adDieTime, String placement) {
        prefs = activity.getSharedPreferences("sickness", Context.MODE_PRIVATE);
        // Set before the try, so showPending shows the loadAndShow slot after this call.
        fromLoad = true;
        try {
            jayesh.shownPlacement = placement;
            SharedPreferences.Editor editor = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();
            String jed = "jumping" + today.replace(dash, emptyString) + placement;
            editor.putLong(jed, 1 + prefs.getLong(jed, 0));
            String jedf = "jumping" + today.replace(dash, emptyString) + prefs.getString("sudhir", emptyString);
            editor.putLong(jedf, 1 + prefs.getLong(jedf, 0));
            editor.apply();
            prefs = activity.getSharedPreferences("sickness", Context.MODE_PRIVATE);
            if (adDieTime != 0) {
                // Only this tanav branch copies "captures" into "reiki". showPending later
                // overwrites "reiki" with "farhat" when it shows.
                prefs.edit().putString("reiki", prefs.getString("captures", emptyString)).apply();
                // context and hostActivity come from the latest load call, not from the activity
                // argument, which is used only for prefs.
                Intent intent = new Intent(context, tanav.class);
                intent.putExtra("walmart", adDieTime);
                intent.putExtra("bovine", prefs.getString("bovine", emptyString));
                hostActivity.startActivityForResult(intent, requestCode);
            } else {
                showPending();
            }
        } catch (Exception e) {
            // Unlike showMandatory, failures here are not logged, only optionally toasted.
            if (prefs.getBoolean("fitness", false))
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Releases the ads of the current network only. AdMob fields are set to null, while Facebook
     * ads are destroyed but their fields stay set. Unity needs no action, and any other name shows
     * "submitting". The activity argument is used only for toasts.
     */
    public static void destroyAds(Activity activity) {
        try {
            // A null network skips everything, so this is a no-op before setNetwork.
            if (network != null) {
                if (network.equals(admobNetwork)) {

                    if (mandatoryAdMob != null)
                        mandatoryAdMob = null;
                    if (adMobInterstitial != null)
                        adMobInterstitial = null;
                } else if (network.equals(facebookNetwork)) {
                    if (fbInterstitial != null)
                        fbInterstitial.destroy();
                    if (fbInterstitialAlt != null)
                        fbInterstitialAlt.destroy();
                } else if (!network.equals(unityNetwork)) {
                    if (prefs.getBoolean("fitness", false))
                        Toast.makeText(activity, prefs.getString("submitting", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("marble", e.getMessage());
            if (prefs.getBoolean("fitness", false))
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The requestCode parameter shadows the field, so the field is qualified with the class name.
     * Results for other request codes pass through untouched.
     */
    static void handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == jayesh.requestCode) {
            // Any result other than RESULT_OK drops the pending ad. Pass in the codes the host
            // activity received in onActivityResult.
            if (resultCode == Activity.RESULT_OK) {
                showPending();
            }
        }
    }

    /**
     * Shows the slot chosen by fromLoad. AdMob and Facebook ads are checked only for null, not for
     * being loaded. It relies on prefs, hostActivity and the slot fields that earlier calls left
     * behind.
     */
    static void showPending() {
        try {
            // The "farhat" value is copied into "reiki" just before each show.
            String humans = prefs.getString("farhat", emptyString);
            if (network.equals(admobNetwork)) {
                if (fromLoad) {
                    if (adMobInterstitial != null) {
                        prefs.edit().putString("reiki", humans).apply();
                        adMobInterstitial.show();
                    }
                } else {
                    if (mandatoryAdMob != null) {
                        prefs.edit().putString("reiki", humans).apply();
                        mandatoryAdMob.show();
                    }
                }
            } else if (network.equals(facebookNetwork)) {
                if (fromLoad) {
                    if (fbInterstitialAlt != null) {
                        prefs.edit().putString("reiki", humans).apply();
                        fbInterstitialAlt.show();
                    }
                } else {
                    if (fbInterstitial != null) {
                        prefs.edit().putString("reiki", humans).apply();
                        fbInterstitial.show();
                    }
                }
            } else if (network.equals(unityNetwork)) {

                if (fromLoad) {
                    prefs.edit().putString("reiki", humans).apply();
                    // unityPlacement holds the last loadAndShow placement unless isMandatoryReady
                    // has cleared it since.
                    UnityAds.show(hostActivity, unityPlacement);
                } else {
                    prefs.edit().putString("reiki", humans).apply();
                    UnityAds.show(hostActivity, mandatoryUnityPlacement);
                }

            } else {
                if (prefs.getBoolean("fitness", false))
                    Toast.makeText(appContext, prefs.getString("submitting", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("marble", e.getMessage());
            if (prefs.getBoolean("fitness", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }
}

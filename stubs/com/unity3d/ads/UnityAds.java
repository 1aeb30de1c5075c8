// Stand-in for Unity Ads (ad services are not rebuilt here): no network; initialize makes ready,
// on the main thread, the placements (never the empty id) that isReady was asked about and tells
// the listener; show tells it that the ad started, then finished COMPLETED.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState {COMPLETED, SKIPPED, ERROR}

    public enum UnityAdsError {SHOW_ERROR}

    private static final Set<String> asked = new LinkedHashSet<>();
    private static final Set<String> ready = new LinkedHashSet<>();
    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (String placementId : asked) {
                    if (ready.add(placementId)) {
                        listener.onUnityAdsReady(placementId);
                    }
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        if (!placementId.isEmpty()) {
            asked.add(placementId);
        }
        return ready.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (listener == null) {
            return;
        }
        if (!ready.contains(placementId)) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId);
            return;
        }
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}

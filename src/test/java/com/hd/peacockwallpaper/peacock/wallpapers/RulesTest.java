/*
 * Pins down the rules the user jobs rest on: how a securing line is parsed, when jayesh calls an
 * ad due, which configuration a launch applies given the stored version and the server's, and how
 * placements, the countdown's result and the result screen's buttons behave. Stored states are
 * planted with keep before a launch and remote ones with Device.serve. The Firebase node is
 * emptied after every test.
 */
package com.hd.peacockwallpaper.peacock.wallpapers;

import static com.hd.peacockwallpaper.peacock.wallpapers.Device.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Gallery;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules and branches that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceWallpaper.class)
public class RulesTest {

    @After
    public void clearServer() {
        Device.clearServer();
    }

    @Test
    public void securingTakesEightFieldsAndRejectsOtherLines() {
        // Fields are trimmed, and the network is lowercased with its inner space dropped, so " Un
        // ity" reads as "unity"; a ninth field is ignored, and a clicks value of 0 becomes 1.
        securing line = new securing(" 5, 2 ,1, 3, 0, 4, Un ity, main, extra");
        assertEquals(Arrays.asList(5L, 2L, 1L, 3L, 1L, 4L),
                Arrays.asList(line.showLimit, line.clickLimit, line.firstTime, line.chance, line.clicks, line.adDieTime));
        assertEquals("unity", line.network);
        assertEquals("main", line.adUnit);

        // Seven fields, a non-number or an empty field each leave every field at 0 or the empty
        // string.
        for (String rejected : new String[]{"5, 2, 1, 3, 0, 4, unity", "x, 2, 1, 3, 0, 4, unity, main",
                "5, 2, 1, , 0, 4, unity, main"}) {
            securing none = new securing(rejected);
            assertEquals(Arrays.asList(0L, 0L, "", ""), Arrays.asList(none.showLimit, none.clicks, none.network, none.adUnit));
        }
    }

    @Test
    public void anAdIsDueEveryClicksthRequestPastFirstTimeWhileTheDrawStaysBelowChance() {
        Activity activity = Device.launch().get();
        List<Boolean> due = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            // With the same tag and the arguments 2, 3 and 10, calls 3, 6 and 9 of the nine are
            // due and the rest are not.
            due.add(jayesh.isAdDue(activity, "rules", 2L, 3L, 10L));
        }
        assertEquals(Arrays.asList(false, false, true, false, false, true, false, false, true), due);

        // Storing 10 under "generous" plus the tag makes call 12 not due, although the every-third
        // pattern would have made it due.
        prefs().edit().putLong("generousrules", 10).apply();
        jayesh.isAdDue(activity, "rules", 2L, 3L, 10L);
        jayesh.isAdDue(activity, "rules", 2L, 3L, 10L);
        assertFalse(jayesh.isAdDue(activity, "rules", 2L, 3L, 10L));
    }

    @Test
    public void theRemoteVersionDecidesWhichConfigurationApplies() {
        Device.installPlayServices();
        Device.launch();
        // The first launch with an empty node records its version under "ishir", called maxSlot
        // here.
        long maxSlot = prefs().getLong("ishir", 0);
        culinary stored = Device.stored();
        String off = prefs().getString("nripa", "");
        stored.done = off;
        // stored carries the "nripa" value in done, while remote is a fresh copy that keeps the
        // default.
        culinary remote = Device.stored();

        // Whether the server offers the same version or a much higher one, a stored configuration
        // at maxSlot is kept and "fitness" is set.
        for (long version : new long[]{maxSlot, 999}) {
            keep(stored, maxSlot);
            Device.serve(version, remote);
            Device.launch();
            assertEquals(off, Device.stored().done);
            assertTrue(prefs().getBoolean("fitness", false));
        }

        // Once the stored version is below maxSlot, the next launch takes the server's version
        // 999, left by the last pass, along with its done value.
        keep(stored, maxSlot - 1);
        Device.launch();
        assertEquals(999, prefs().getLong("ishir", 0));
        assertEquals(remote.done, Device.stored().done);
    }

    @Test
    public void offlineOrWithoutPlayServicesTheStoredConfigurationAppliesOnlyFromMaxSlot() {
        Device.launch();
        long maxSlot = prefs().getLong("ishir", 0);
        culinary stored = Device.stored();
        stored.done = prefs().getString("nripa", "");

        // Robolectric starts without Play services, so the first case needs no setup; the offline
        // case installs them and so has to run second, since nothing removes them.
        Runnable withoutPlayServices = () -> { };
        Runnable offline = () -> {
            Device.installPlayServices();
            Device.goOffline();
        };
        for (Runnable device : new Runnable[]{withoutPlayServices, offline}) {
            device.run();
            // In both cases a stored configuration at maxSlot applies and sets "fitness"; one just
            // below it does not apply, and "fitness" is cleared.
            keep(stored, maxSlot);
            Device.launch();
            assertTrue(prefs().getBoolean("fitness", false));
            keep(stored, maxSlot - 1);
            Device.launch();
            assertFalse(prefs().getBoolean("fitness", false));
        }
    }

    @Test
    public void aGalleryPlacementPreloadsAndShowsOnceThumbnailsPassEngraving() {
        // A placement of one show a day with no wait, on the network named by "nous".
        loose activity = Device.relaunchWithRemote(remote -> remote.yoga22 = Device.placement("nous", 0, 1));
        String secondary = prefs().getString("lawrence", "");
        assertTrue(jayesh.isMandatoryReady(activity));
        // Selections cycle through positions 0 to 3, at most eight times, until the placement
        // counts its show; the count must then be exactly 1.
        for (int i = 0; i < 8 && jayesh.showsToday(activity, secondary) == 0; i++) {
            ((Gallery) activity.findViewById(R.id.names)).setSelection(i % 4);
            Device.settle();
        }
        assertEquals(1, jayesh.showsToday(activity, secondary));
        assertEquals(prefs().getString("farhat", ""), prefs().getString("reiki", ""));

        // After the ads are destroyed, the mandatory ad is no longer ready.
        jayesh.destroyAds(activity);
        assertFalse(jayesh.isMandatoryReady(activity));
    }

    @Test
    public void aUnityAdShowsOnceReadyAfterAReadinessCheckAndAtOnceWhenAlreadyReady() {
        loose activity = Device.launch().get();
        // The network comes from "poonish"; the first load is shown only after isMandatoryReady
        // checks readiness and the looper runs, which counts one click under "fresh".
        jayesh.setNetwork(prefs().getString("poonish", ""));
        jayesh.loadAndShow("game#fresh", activity, 0L, "fresh");
        jayesh.isMandatoryReady(activity);
        Device.settle();
        assertEquals(1, jayesh.clicksToday(activity, "fresh"));

        // With the ad already ready, a second call shows it at once and the count reaches 2.
        jayesh.loadAndShow("game#fresh", activity, 0L, "fresh");
        Device.settle();
        assertEquals(2, jayesh.clicksToday(activity, "fresh"));
    }

    @Test
    public void proceedShowsThePreloadedAdOnceThenCloses() {
        Device.relaunchWithRemote(remote -> remote.yoga32 = Device.placement("poonish", 0, 1));
        determined result = JobsTest.openResultScreen().get();
        String exists = prefs().getString("exists", "");
        // The first tap on gain shows the preloaded ad instead of closing, counting one show and
        // one click for the "exists" key.
        result.findViewById(R.id.gain).performClick();
        assertFalse(result.isFinishing());
        assertEquals(1, jayesh.showsToday(result, exists));
        assertEquals(1, jayesh.clicksToday(result, exists));
        assertEquals(prefs().getString("farhat", ""), prefs().getString("reiki", ""));
        // A count of 9 under this other key leaves the day's count at 1.
        prefs().edit().putLong("jumping20000101" + exists, 9).apply();
        assertEquals(1, jayesh.showsToday(result, exists));

        // With the day's single show used, a second tap closes the screen.
        result.findViewById(R.id.gain).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void aWaitThatEndsOtherwiseThanOkDropsTheAd() {
        loose activity = Device.relaunchWithRemote(remote -> remote.yoga21 = Device.placement("moscow", 3000, 5));
        Intent wait = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled wait with no data leaves "reiki" at the "captures" value.
        shadowOf(activity).receiveResult(wait, Activity.RESULT_CANCELED, null);
        assertEquals(prefs().getString("captures", ""), prefs().getString("reiki", ""));
    }

    @Test
    public void resultScreenStaysOnlyWhenComingBackFromAKnownScreen() {
        ActivityController<determined> controller = JobsTest.openResultScreen();
        // The activity that comes up between pause and resume decides the outcome: after a tanav
        // the result screen stays, after a shivraj it finishes.
        controller.pause();
        Robolectric.buildActivity(tanav.class).setup();
        controller.resume();
        assertFalse(controller.get().isFinishing());

        controller.pause();
        Robolectric.buildActivity(shivraj.class).setup();
        controller.resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void firstButtonFallsBackToTheWebStoreThenOpensTheDeveloperPage() {
        // With diets set to the "nerves" value and no store app installed, the first tap opens the
        // web link, "wizard" plus the package.
        Device.relaunchWithRemote(remote -> remote.diets = prefs().getString("nerves", ""));
        determined result = JobsTest.openResultScreen().get();
        result.findViewById(R.id.aqueous).performClick();
        assertEquals(Uri.parse(prefs().getString("wizard", "") + result.getPackageName()),
                shadowOf(result).getNextStartedActivity().getData());

        // The second tap opens the developer page built from "growers" and "zaire".
        result.findViewById(R.id.aqueous).performClick();
        Intent developer = shadowOf(result).getNextStartedActivity();
        assertEquals(Uri.parse(prefs().getString("growers", "") + prefs().getString("zaire", "")), developer.getData());
        int flags = Integer.parseInt(prefs().getString("fetisch", ""));
        // The mask check passes only if every bit of the number stored under "fetisch" is set in
        // the intent's flags.
        assertEquals(flags, developer.getFlags() & flags);
        assertEquals(prefs().getString("shashanka", ""), prefs().getString("reiki", ""));
    }

    @Test
    public void moreAppsTilesPreferTheStoreApp() {
        Device.launch();
        // The more-apps screen is built directly, after a launch has filled the preferences.
        shivraj screen = Robolectric.buildActivity(shivraj.class).setup().get();
        String tile = prefs().getString("shares", "");
        JobsTest.installStoreApp(tile);
        screen.findViewById(R.id.logout).performClick();
        // With a store app able to open the "shares" tile's link, that tile opens the link inside
        // the store app.
        assertEquals(prefs().getString("ekalavya", ""), shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
    }

    /** Leaves the given configuration and version stored, as an earlier start would have. */
    private static void keep(culinary config, long version) {
        // apply updates the in-memory preferences at once, so the next launch reads this
        // configuration and version.
        prefs().edit().putString("playing", new Gson().toJson(config)).putLong("ishir", version).apply();
    }
}

/*
 * Drives each job a user does, end to end: every test starts the launcher activity through Device,
 * taps a view or feeds back a result, and checks what the app started, stored or drew. Expected
 * values are read from the app's own preferences, and the first test shows that a launch fills
 * them, so each test launches before it reads them. DeviceWallpaper keeps the last image set in a
 * static field. clearServer empties the Firebase node after every test. openResultScreen and
 * installStoreApp are also used by RulesTest.
 */
package com.hd.peacockwallpaper.peacock.wallpapers;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.hd.peacockwallpaper.peacock.wallpapers.Device.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/** One short test for each thing a user does, each run from the launcher as a user runs it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceWallpaper.class)
public class JobsTest {

    /**
     * The node's name is built from two preference values, so clearing it relies on the
     * preferences this test's launches filled; setting null deletes the node.
     */
    @After
    public void clearServer() {
        Device.clearServer();
    }

    @Test
    public void opensWithTheConfigAndShowsTheSelectedWallpaper() {
        // A launch must leave a non-empty "renamed" value and a "playing" configuration that
        // parses to a non-null object; the other tests build on both.
        loose activity = Device.launch().get();
        assertFalse(prefs().getString("renamed", "").isEmpty());
        assertNotNull(Device.stored());

        Gallery gallery = activity.findViewById(R.id.names);
        // The gallery holds one item per entry of the ching array, while the image name for a
        // position comes from maine.
        assertEquals(activity.getResources().getStringArray(R.array.ching).length, gallery.getCount());
        gallery.setSelection(2);
        // Settling runs the looper and the background work, so the preview shows position 2 before
        // it is read.
        Device.settle();
        Bitmap preview = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.parser)).getDrawable()).getBitmap();
        String name = activity.getResources().getStringArray(R.array.maine)[2];
        // For position 2 the expected id is looked up by the name maine[2], with the resource type
        // stored under "sunlight"; Robolectric records the id a bitmap was decoded from, so the
        // two must match.
        assertEquals(activity.getResources().getIdentifier(name, prefs().getString("sunlight", ""), activity.getPackageName()),
                shadowOf(preview).getCreatedFromResId());
    }

    @Test
    public void setsTheWallpaperCountsItAndOpensTheResultScreen() {
        loose activity = Device.launch().get();
        // The captured wallpaper is static and outlives a test; resetting it makes the check below
        // prove that this click set it.
        DeviceWallpaper.current = null;
        activity.findViewById(R.id.instant).performClick();
        assertNotNull(DeviceWallpaper.current);
        // Both counters default to 0, so a value of 1 means the single click was counted once in
        // each.
        assertEquals(1, prefs().getLong("shuttle", 0));
        assertEquals(1, prefs().getLong("annotate", 0));
        assertEquals(determined.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void asksForStorageThenSharesAPngThroughTheFileProvider() throws Exception {
        loose activity = Device.launch().get();
        activity.findViewById(R.id.having).performClick();
        // Without the storage grant, the first tap only asks for WRITE_EXTERNAL_STORAGE.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(WRITE_EXTERNAL_STORAGE));
        // Whatever that tap started is not the chooser; reading it takes it off the queue, so the
        // next read finds nothing more.
        assertNotEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the permission is granted, the same tap shares at once: a chooser wraps a send
        // intent whose stream URI has the package name as its FileProvider authority.
        shadowOf(Device.app()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.having).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.hd.peacockwallpaper.peacock.wallpapers", uri.getAuthority());
        byte[] head = new byte[4];
        activity.getContentResolver().openInputStream(uri).read(head);
        // A PNG file starts with one non-ASCII byte followed by the letters PNG, so bytes 1 to 3
        // of what the URI serves show the image was written as PNG.
        assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
    }

    @Test
    public void savesUnderDownloadsAndIntoTheMediaStore() {
        // The grant comes before the launch, so the save tap runs at once instead of asking.
        shadowOf(Device.app()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        loose activity = Device.launch().get();
        activity.findViewById(R.id.interfaces).performClick();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                prefs().getString("probable", ""));
        // Exactly one file lands in the Downloads subfolder named by "probable", and the first
        // ContentResolver insert goes to the external images table.
        assertEquals(1, folder.listFiles().length);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
        // Both counters go from 0 to 1 for the one save, and the result screen follows.
        assertEquals(1, prefs().getLong("protective", 0));
        assertEquals(1, prefs().getLong("recovery", 0));
        assertEquals(determined.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGrantRunsTheRememberedActionAndARefusalNothing() {
        loose activity = Device.launch().get();
        String[] asked = {WRITE_EXTERNAL_STORAGE};
        // No grant here, so the save tap asks for permission; whatever it started is read off and
        // dropped, so later reads only see what the results start.
        activity.findViewById(R.id.interfaces).performClick();
        shadowOf(activity).getNextStartedActivity();
        // A refusal for request code 0 must start nothing.
        activity.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A grant for the same request runs the remembered save: its counter becomes 1 and the
        // result screen opens.
        activity.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, prefs().getLong("recovery", 0));
        assertEquals(determined.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A share tap then replaces the remembered action, so the next grant opens the chooser
        // instead of saving again.
        activity.findViewById(R.id.having).performClick();
        shadowOf(activity).getNextStartedActivity();
        activity.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void pushesDefaultsToAnEmptyNodeAndLoadsAnotherVersion() {
        // With Play services present and the node emptied after the previous test, the launch
        // writes its defaults to the server.
        Device.installPlayServices();
        Device.launch();
        importer pushed = Device.fetch(importer.class);
        // The pushed version equals the "renamed" preference, and its configuration carries the
        // "maagh" value.
        assertEquals(Long.parseLong(prefs().getString("renamed", "")), pushed.depicted);
        assertEquals(prefs().getString("maagh", ""), pushed.shardul.done);

        String off = prefs().getString("nripa", "");
        // The stored configuration is served with done set to the "nripa" value, at version
        // "renamed" plus 1, and the app is launched again; if 7 was pushed, 8 is served and must
        // end up under "ishir".
        Device.relaunchWithRemote(remote -> remote.done = off);
        assertEquals(pushed.depicted + 1, prefs().getLong("ishir", 0));
        assertEquals(off, Device.stored().done);
        // Once the newer version applies, its done value is stored and "fitness" is set.
        assertTrue(prefs().getBoolean("fitness", false));
    }

    @Test
    public void aWaitOpensTheCountdownAndTheAdShowsWhenItReturns() {
        // The placement gives 5 shows a day, a 3000 ms wait and the network named by "moscow";
        // right after the relaunch, one show is already counted for the "click" key.
        loose activity = Device.relaunchWithRemote(remote -> remote.yoga21 = Device.placement("moscow", 3000, 5));
        String click = prefs().getString("click", "");
        assertEquals(1, jayesh.showsToday(activity, click));

        // The wait is a tanav started for a result; while it runs, "reiki" holds the "captures"
        // value.
        ShadowActivity.IntentForResult wait = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(tanav.class.getName(), wait.intent.getComponent().getClassName());
        assertEquals(prefs().getString("captures", ""), prefs().getString("reiki", ""));
        // The countdown is built from the very intent the launcher sent, so it carries the 3000
        // ms; idling that long lets it finish, and its result is handed back the way Android
        // would.
        tanav countdown = Robolectric.buildActivity(tanav.class, wait.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        shadowOf(activity).receiveResult(wait.intent, shadowOf(countdown).getResultCode(), shadowOf(countdown).getResultIntent());
        // After the result returns, "reiki" holds the "farhat" value.
        assertEquals(prefs().getString("farhat", ""), prefs().getString("reiki", ""));
    }

    @Test
    public void resultScreenShowsTheConfigTextsAndOpensTheStorePage() {
        // installStoreApp makes the store link for this package resolve to a store app named by
        // "ekalavya".
        determined result = openResultScreen().get();
        ResolveInfo store = installStoreApp(result.getPackageName());

        assertEquals(prefs().getString("chop", ""), ((TextView) result.findViewById(R.id.aqueous)).getText().toString());
        assertEquals(prefs().getString("nadin", ""), ((TextView) result.findViewById(R.id.gain)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.timezone).getVisibility());
        // With that app present, the first button opens the "counselor" link for the package
        // inside it and counts once under "shiv".
        result.findViewById(R.id.aqueous).performClick();
        Intent opened = shadowOf(result).getNextStartedActivity();
        assertEquals(store.activityInfo.packageName, opened.getComponent().getPackageName());
        assertEquals(Uri.parse(prefs().getString("counselor", "") + result.getPackageName()), opened.getData());
        assertEquals(1, prefs().getLong("shiv", 0));

        // The other button closes the result screen.
        result.findViewById(R.id.mekhal).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void moreAppsShowsEightTilesThatOpenTheirStorePages() {
        determined result = openResultScreen().get();
        // No store app is installed here, so the first tap's start is read off and dropped; a
        // second tap starts the more-apps screen, which follow then opens.
        result.findViewById(R.id.aqueous).performClick();
        shadowOf(result).getNextStartedActivity();
        result.findViewById(R.id.aqueous).performClick();
        shivraj screen = Device.follow(result, shivraj.class).get();
        int[] titles = {R.id.impotence, R.id.lyrics, R.id.attendance, R.id.opera, R.id.chidananda, R.id.ramanuja,
                R.id.disclosure, R.id.shooter};
        for (int title : titles) {
            assertFalse(((TextView) screen.findViewById(title)).getText().toString().isEmpty());
        }
        // The arivumani view opens the link built from the "wizard" and "aunt" values.
        screen.findViewById(R.id.arivumani).performClick();
        assertEquals(Uri.parse(prefs().getString("wizard", "") + prefs().getString("aunt", "")),
                shadowOf(screen).getNextStartedActivity().getData());

        // The share item sends the "wizard" link for this package as text.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent shared = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(prefs().getString("wizard", "") + screen.getPackageName(), shared.getStringExtra(Intent.EXTRA_TEXT));

        screen.findViewById(R.id.abhimanyusuta).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void countdownClosesWithItsResultKeyOrStaysWithoutExtras() {
        // The launch fills the preferences that hold the result key checked below.
        Device.launch();
        // With 1500 under "walmart" and a "bovine" extra, 1500 ms of looper time is enough for the
        // countdown to finish with RESULT_OK and a result extra keyed by the "closing" value.
        Intent timed = new Intent(Device.app(), tanav.class).putExtra("walmart", 1500L).putExtra("bovine", "wait");
        tanav countdown = Robolectric.buildActivity(tanav.class, timed).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(countdown.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(countdown).getResultCode());
        assertTrue(shadowOf(countdown).getResultIntent().hasExtra(prefs().getString("closing", "")));

        // Built without extras, the countdown does not finish even after a minute of looper time.
        tanav plain = Robolectric.buildActivity(tanav.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(plain.isFinishing());
    }

    /** Sets a wallpaper from the launcher, then opens the result screen that it starts. */
    static ActivityController<determined> openResultScreen() {
        // Returns the controller rather than the activity, so callers can pause and resume the
        // result screen.
        loose activity = Device.launch().get();
        activity.findViewById(R.id.instant).performClick();
        return Device.follow(activity, determined.class);
    }

    /** Installs the store app that the config names, able to open the store-app link of a package. */
    static ResolveInfo installStoreApp(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "StoreActivity";
        // The store app's package comes from "ekalavya"; the activity and application infos are
        // filled so the package manager can report a component for it.
        info.activityInfo.packageName = prefs().getString("ekalavya", "");
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = info.activityInfo.packageName;
        // This ACTION_VIEW link, the "counselor" prefix plus the given package, is the one
        // registered to resolve to the store app.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(prefs().getString("counselor", "") + packageName));
        shadowOf(Device.app().getPackageManager()).addResolveInfoForIntent(link, info);
        return info;
    }
}

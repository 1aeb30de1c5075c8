package com.hd.peacockwallpaper.peacock.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, not a test: under Robolectric, the Android host here, it does what a device
 * does when the user taps the app's icon. It resolves the launcher activity from the manifest's
 * MAIN/LAUNCHER entry, takes it through its lifecycle to a visible screen, lets its looper and its
 * background work run, and prints what the screen shows. The device has Play services installed;
 * nothing else is seeded.
 * Run it with: mvn test -Dtest=LauncherStart
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        System.out.println("Started " + launcher.getName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof Gallery) {
            Gallery gallery = (Gallery) view;
            int selected = gallery.getSelectedItemPosition();
            line += " holding " + gallery.getCount() + " wallpapers, selected " + selected + " ("
                    + view.getResources().getStringArray(R.array.maine)[selected] + ")";
        }
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            line += drawable instanceof BitmapDrawable
                    ? " showing a " + drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight() + " image"
                    : drawable == null ? " empty" : " showing " + drawable.getClass().getSimpleName();
        }
        System.out.println(line);
        if (view instanceof ViewGroup && !(view instanceof Gallery)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}

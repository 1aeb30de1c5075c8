package com.hd.peacockwallpaper.peacock.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Consumer;

/** What the tests' device does: installs Play services, cuts the network, taps the launcher. */
class Device {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("sickness", Context.MODE_PRIVATE);
    }

    static void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    static void goOffline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The Firebase node that loose reads, as the app itself names it. */
    static String node() {
        return prefs().getString("peek", "") + prefs().getString("osborne", "");
    }

    static void clearServer() {
        FirebaseDatabase.getInstance().getReference(node()).setValue(null);
    }

    /** The configuration that the app stored under "playing". */
    static culinary stored() {
        return new Gson().fromJson(prefs().getString("playing", ""), culinary.class);
    }

    /** Puts a configuration of the given version on the server, as its owner would. */
    static void serve(long version, culinary config) {
        importer remote = new importer();
        remote.depicted = version;
        remote.shardul = config;
        FirebaseDatabase.getInstance().getReference(node()).setValue(remote);
    }

    /** Starts the launcher activity as the launcher does, and lets its looper and background work run. */
    static ActivityController<loose> launch() {
        // Each test is a new process with new folders, but FileProvider keeps the roots it parsed first.
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        ActivityController<loose> controller = Robolectric.buildActivity(loose.class, intent).setup();
        settle();
        return controller;
    }

    /** Opens the activity that the given one started last, as Android would. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        settle();
        return controller;
    }

    /**
     * Starts the app once with Play services, puts its stored configuration, changed by edit, on the
     * server as a newer version, and starts it again.
     */
    static loose relaunchWithRemote(Consumer<culinary> edit) {
        installPlayServices();
        launch();
        culinary remote = stored();
        edit.accept(remote);
        serve(Long.parseLong(prefs().getString("renamed", "")) + 1, remote);
        return launch().get();
    }

    /** A placement line for securing: shows a day, 5 clicks a day, an ad on every request, the wait. */
    static String placement(String networkKey, long wait, long showsADay) {
        return showsADay + ", 5, 0, 1000, 1, " + wait + ", " + prefs().getString(networkKey, "") + ", game#unit";
    }

    /** Reads the app's Firebase node from the server, as the app's own listener would. */
    static <T> T fetch(final Class<T> type) {
        final Object[] answer = new Object[1];
        FirebaseDatabase.getInstance().getReference(node()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                answer[0] = dataSnapshot.getValue(type);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        settle();
        return type.cast(answer[0]);
    }

    /** Runs the main looper until it and the background work of AsyncTask are both idle. */
    static void settle() {
        ThreadPoolExecutor background = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (background.getActiveCount() == 0 && background.getQueue().isEmpty()
                    && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

/*
 * Shows a screen whose texts and tap targets all come from the "sickness" preferences. It lets the
 * user open store pages for listed packages and share this app's store link, and it may show an ad
 * when the screen is created. onCreate loads the link and share settings into fields first,
 * because openStore and the share menu read them later. Each tappable image passes a package name
 * from its own preference key to openStore. openStore prefers the app whose package equals
 * expectedPackage and otherwise opens the plain store link. Whether an ad shows depends on
 * counters kept by jayesh and on limits parsed from the "playing" JSON, and jayesh also receives
 * every activity result.
 */
package com.hd.peacockwallpaper.peacock.wallpapers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class shivraj extends Activity {

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * expectedPackage names the app that openStore tries first; mimeType is the type set on the
     * share intent.
     */
    String jimi, expectedPackage, mimeType;
    String growers, emergency;
    /**
     * urlPrefix is joined to a package name to build the link for the preferred app. storeUrl
     * builds the fallback link and the shared text.
     */
    String rivals, nightmare, emptyString, urlPrefix, storeUrl;

    /**
     * Closes the screen, the same effect as the button wired in onCreate.
     */
    public void exits(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cummings);
        Button resume = (Button) findViewById(R.id.abhimanyusuta);
        resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shivraj.this.finish();
            }
        });

        // Every read passes emptyString as the default, so a missing key yields "" rather than
        // null.
        prefs = getSharedPreferences("sickness", MODE_PRIVATE);
        emptyString = "";
        nightmare = prefs.getString("nightmare", emptyString);
        emergency = prefs.getString("emergency", emptyString);
        urlPrefix = prefs.getString("counselor", emptyString);
        storeUrl = prefs.getString("wizard", emptyString);
        growers = prefs.getString("growers", emptyString);
        jimi = prefs.getString("jimi", emptyString);
        expectedPackage = (prefs.getString("ekalavya", emptyString));
        mimeType = prefs.getString("mention", emptyString);
        rivals = prefs.getString("rivals", emptyString);

        // Mode 0 equals MODE_PRIVATE, so this is the same file as prefs. "reiki" is overwritten
        // with the "nightmare" value each time this screen is created; tanav writes the same key
        // from "captures".
        SharedPreferences pref = getSharedPreferences("sickness", 0);
        pref.edit().putString("reiki", nightmare).apply();

        // Each block below follows one pattern: a title from its own key, a label that always
        // reads "dairy", and an image that opens the store for a package read from another key.
        TextView textView = (TextView) findViewById(R.id.horizons);
        textView.setText(prefs.getString("chorus", emptyString));
        TextView textView0 = (TextView) findViewById(R.id.impotence);
        textView0.setText(prefs.getString("subal", emptyString));

        ImageView cnsc = (ImageView) findViewById(R.id.logout);
        TextView txt = (TextView) findViewById(R.id.latvia);
        txt.setText(prefs.getString("dairy", emptyString));
        cnsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package key is read at click time, not at creation, so a value changed while
                // the screen is open is still used.
                shivraj.this.openStore(shivraj.this, prefs.getString("shares", emptyString));
            }
        });

        TextView txt0 = (TextView) findViewById(R.id.lyrics);
        txt0.setText(prefs.getString("hess", emptyString));

        ImageView cntrl0 = (ImageView) findViewById(R.id.purely);
        TextView txt01 = (TextView) findViewById(R.id.migrants);
        txt01.setText(prefs.getString("dairy", emptyString));
        cntrl0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shivraj.this.openStore(shivraj.this, prefs.getString("alicante", emptyString));
            }
        });

        TextView textView1 = (TextView) findViewById(R.id.attendance);
        textView1.setText(prefs.getString("milfseeker", emptyString));

        ImageView cnsc1 = (ImageView) findViewById(R.id.timeshare);
        TextView txt1 = (TextView) findViewById(R.id.formation);
        txt1.setText(prefs.getString("dairy", emptyString));
        cnsc1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shivraj.this.openStore(shivraj.this, prefs.getString("mahindra", emptyString));
            }
        });

        TextView textView2 = (TextView) findViewById(R.id.opera);
        textView2.setText(prefs.getString("colleges", emptyString));

        ImageView cnsc2 = (ImageView) findViewById(R.id.starting);
        TextView txt2 = (TextView) findViewById(R.id.normalized);
        txt2.setText(prefs.getString("dairy", emptyString));
        cnsc2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shivraj.this.openStore(shivraj.this, prefs.getString("laser", emptyString));
            }
        });

        TextView textView3 = (TextView) findViewById(R.id.chidananda);
        textView3.setText(prefs.getString("flashes", emptyString));

        ImageView cntrl3 = (ImageView) findViewById(R.id.extra);
        TextView txt3 = (TextView) findViewById(R.id.briefly);
        txt3.setText(prefs.getString("dairy", emptyString));
        cntrl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shivraj.this.openStore(shivraj.this, prefs.getString("wordpress", emptyString));
            }
        });

        TextView textView4 = (TextView) findViewById(R.id.ramanuja);
        textView4.setText(prefs.getString("vishwamitra", emptyString));

        ImageView cntrl5 = (ImageView) findViewById(R.id.dinnerware);
        TextView txt5 = (TextView) findViewById(R.id.greg);
        txt5.setText(prefs.getString("dairy", emptyString));
        cntrl5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shivraj.this.openStore(shivraj.this, prefs.getString("kundan", emptyString));
            }
        });

        TextView textView7 = (TextView) findViewById(R.id.disclosure);
        textView7.setText(prefs.getString("boris", emptyString));

        ImageView jesus = (ImageView) findViewById(R.id.jesus);
        TextView txt7 = (TextView) findViewById(R.id.thru);
        txt7.setText(prefs.getString("dairy", emptyString));
        jesus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shivraj.this.openStore(shivraj.this, prefs.getString("isolation", emptyString));
            }
        });

        TextView textView8 = (TextView) findViewById(R.id.shooter);
        textView8.setText(prefs.getString("abhinav", emptyString));

        ImageView tenshi = (ImageView) findViewById(R.id.arivumani);
        TextView txt8 = (TextView) findViewById(R.id.medicines);
        txt8.setText(prefs.getString("dairy", emptyString));
        tenshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shivraj.this.openStore(shivraj.this, prefs.getString("aunt", emptyString));
            }
        });

        // The root layout gets a black background, Color.rgb(0, 0, 0).
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.mainLL);
        relativeLayout.setBackgroundColor(Color.rgb(0, 0, 0));

        // The ad settings are stored as JSON under "playing". A null yoga41 is replaced with an
        // empty string so securing always receives a non-null value.
        culinary culinary = new Gson().fromJson(prefs.getString("playing", emptyString), culinary.class);
        if (culinary.yoga41 == null) {
            culinary.yoga41 = emptyString;
        }
        // jayesh is initialised before its per-day counters are queried on the next lines.
        jayesh.init(this);
        securing full = new securing(culinary.yoga41);
        // All four checks must hold. The shows and clicks counted today for emergency must each be
        // under their limits, "shiv" must be below 1 (it defaults to 0), and "money" must be true.
        // Because "money" defaults to false, a missing key blocks the ad. For example, with
        // showLimit 3, two shows today pass the check and three fail it.
        if (jayesh.showsToday(this, emergency) < full.showLimit && jayesh.clicksToday(this, emergency) < full.clickLimit && prefs.getLong("shiv", 0) < 1 && prefs.getBoolean("money", false)) {
            // setNetwork and loadAndShow run only when isAdDue returns true.
            if (jayesh.isAdDue(this, emergency, full.firstTime, full.clicks, full.chance)) {
                jayesh.setNetwork(full.network);
                jayesh.loadAndShow(full.adUnit, this, full.adDieTime, emergency);
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.subsequent, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here; any other item goes to the default handling.
        switch (item.getItemId()) {
            case R.id.action_share:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The shared text is storeUrl followed directly by this app's package name, with
                // no separator added.
                intent.putExtra(Intent.EXTRA_TEXT, storeUrl + getPackageName());
                intent.setType(mimeType);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds a view link from urlPrefix plus pkg and asks the package manager which activities can
     * open it. The first match whose package equals expectedPackage is started explicitly, and the
     * loop then breaks, so at most one activity is launched. If the package manager returns no
     * matches, or none belongs to expectedPackage, the fallback below opens storeUrl plus pkg with
     * no target set.
     */
    public void openStore(Context context, String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPrefix + pkg));
        boolean launched = false;
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : activities) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals(expectedPackage)) {
                launched = true;
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                // NEW_TASK lets the start succeed from any Context, not only an Activity.
                // RESET_TASK_IF_NEEDED and CLEAR_TOP bring the target app's task forward cleanly.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Setting the component sends the link only to the matched activity, with no
                // chooser shown.
                intent.setComponent(componentName);
                context.startActivity(intent);
                break;
            }
        }
        // Fall back to the plain store link when the preferred app is not installed
        if (!launched) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl + pkg));
            context.startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to jayesh.handleResult, whatever the request code.
        jayesh.handleResult(requestCode, resultCode, data);
    }
}

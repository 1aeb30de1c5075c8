/*
 * Shows a full-screen page with one centred white message and, after an optional delay, returns
 * RESULT_OK to its caller and closes. The message comes from the "bovine" extra and the delay from
 * "walmart". The result's extra key is read from the "closing" preference. It also overwrites
 * "reiki" in the shared "sickness" preferences, the key shivraj sets as well.
 */
package com.hd.peacockwallpaper.peacock.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class tanav extends Activity {
    SharedPreferences prefs;
    Bundle extras;
    String message;
    long durationMillis;
    String resultKey;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        // Without extras the page shows no text and starts no timer.
        if (extras == null) {
            durationMillis = 0;
            message = "";
        } else {
            // getLong returns 0 when "walmart" is absent, which also skips the timer.
            durationMillis = extras.getLong("walmart");
            message = extras.getString("bovine");
        }

        prefs = getSharedPreferences("sickness", MODE_PRIVATE);
        resultKey = prefs.getString("closing", "");
        prefs.edit().putString("reiki", prefs.getString("captures", "")).apply();

        // Fullscreen without a title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both window changes come before setContentView below, which requestWindowFeature
        // requires.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        TextView textView = new TextView(this);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(relativeLayoutParams);

        textView.setText(message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewParams.addRule(RelativeLayout.CENTER_IN_PARENT,
                RelativeLayout.TRUE);

        relativeLayout.addView(textView, textViewParams);

        setContentView(relativeLayout);

        // With a delay of 0 or less, no result is set and the page stays open until the user
        // leaves.
        if (durationMillis > 0) {
            // The tick interval equals the whole duration, so nothing happens until onFinish. For
            // example, with 3000 ms the page closes after about three seconds.
            timer = new CountDownTimer(durationMillis, durationMillis) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    Intent newIntent = new Intent();
                    // The caller receives an empty string stored under the key read from
                    // "closing".
                    newIntent.putExtra(resultKey, "");
                    setResult(RESULT_OK, newIntent);
                    finish();
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running when the page goes away must not finish it later.
        if (timer != null)
            timer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

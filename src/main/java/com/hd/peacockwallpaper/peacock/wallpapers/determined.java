/*
 * An Activity that loads many strings and longs from the "sickness" preferences, shows share,
 * proceed and finish buttons with an optional rating bar, and uses jayesh with limits built by
 * securing to decide when to call loadAndShow or mandatory. onCreate runs these gates once.
 * onResume acts only on returns after the first resume: it checks the "reiki" marker to decide
 * whether to stay or finish, and requests the mandatory placement again. The share listener opens
 * a store page (counted in "shiv"), a URL built from preferences, or shivraj. The proceed listener
 * either shows the mandatory placement or finishes. onCreate, onResume and onDestroy all reset
 * "reiki" to originated, so a marker written by a listener lasts for only one round trip.
 */
package com.hd.peacockwallpaper.peacock.wallpapers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class determined extends Activity {

    Button shareButton;
    Button proceedButton;
    SharedPreferences scripts;
    SharedPreferences.Editor jayad;
    /**
     * Counts onResume calls since onCreate. The first resume follows creation, so onResume acts
     * only from the second call on.
     */
    long resumeCount = 0;
    culinary k;
    long bottles;

    String originated;
    String loadPlacement;
    String mandatoryPlacement;
    String bell;
    String adMarker;
    String tanavMarker;
    String developerMarker;
    String ratingPlacement;
    String propulsion;
    String buildings;
    String aadesh;
    String delta;
    String cellar;
    String mcsg;
    String janith;
    String waterford;
    String tibetan;
    String rulemaking;
    String jaganmay;
    String bites;
    String colonel;
    String oder;
    String camera;
    String author;

    int islam;
    /**
     * owning mirrors "shiv" (store opens from this screen) and routes mirrors "steadily" (rating
     * prompt displays). The share listener tests both in memory.
     */
    long owning;
    long bans;
    long routes;
    long black;
    long coke;
    long uncertain;

    @Override
    protected void onDestroy() {

        // Resets the marker so that a later instance does not see a stale value written by the
        // share listener.
        SharedPreferences scripts1 = getSharedPreferences("sickness", MODE_PRIVATE);
        jayad = scripts1.edit();
        jayad.putString("reiki",originated).apply();


        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts counting from zero so that the first onResume after this onCreate is skipped.
        resumeCount=0;

        k = new culinary();
        scripts = getSharedPreferences("sickness", MODE_PRIVATE);


        originated=scripts.getString("guiana","");
        loadPlacement=scripts.getString("appraisals","");
        mandatoryPlacement=scripts.getString("exists","");
        tanavMarker=scripts.getString("captures","");
        adMarker=scripts.getString("farhat","");
        developerMarker=scripts.getString("shashanka","");
        ratingPlacement=scripts.getString("sudhir","");
        buildings=scripts.getString("atreya","");
        oder=scripts.getString("nerves","");
        author=scripts.getString("ekalavya","");
        delta="";
        camera=scripts.getString("prithu","");
        tibetan=scripts.getString("rope","");
        rulemaking=scripts.getString("yogurt","");
        jaganmay=scripts.getString("marine","");
        bites=scripts.getString("traits","");
        cellar=scripts.getString("loosely","");
        mcsg=scripts.getString("whiskey","");
        janith=scripts.getString("counselor","");
        waterford=scripts.getString("wizard","");
        propulsion=scripts.getString("growers","");
        aadesh=scripts.getString("jimi","");
        bell=scripts.getString("favour","");
        colonel=scripts.getString("smart","");
        // Uses the "fetisch" value, or the "favour" string if it is absent. Either must be a
        // decimal integer string, because parseInt throws NumberFormatException otherwise. The
        // result becomes the intent flags in the share listener.
        islam=Integer.parseInt(scripts.getString("fetisch",bell));


        SharedPreferences scripts1 = getSharedPreferences("sickness", MODE_PRIVATE);
        // Sets "reiki" to originated before any return, so onResume's originated comparison keeps
        // the activity unless something else overwrites the marker.
        scripts1.edit().putString("reiki",originated).apply();


        Gson gson = new Gson();
        String j = scripts.getString("playing", "");
        // This local k shadows the field. All later uses in onCreate refer to this deserialized
        // copy.
        culinary k = gson.fromJson(j, culinary.class);

        // uncertain+black is compared with k.petrol and tested for parity. bottles+bans is
        // compared with 15.
        uncertain = scripts.getLong("shuttle", 0);
        black = scripts.getLong("protective",0);
        bottles = scripts.getLong("annotate",0);
        bans = scripts.getLong("recovery",0);
        coke = scripts.getLong("check",0);
        owning =scripts.getLong("shiv", 0);
        routes =scripts.getLong("steadily", 0);

        setContentView(R.layout.suriname);
        shareButton = (Button) findViewById(R.id.aqueous);
        shareButton.setText(scripts.getString("chop",""));
        proceedButton = (Button) findViewById(R.id.gain);
        proceedButton.setText(scripts.getString("nadin",""));


        shareButton.setOnClickListener(new ShareClickListener(this));
        proceedButton.setOnClickListener(new ProceedClickListener(this));
        Button button2 = (Button) findViewById(R.id.mekhal);
        RatingBar ratingBar = (RatingBar) findViewById(R.id.timezone);
        // Stays hidden unless the rating branch below makes it visible.
        ratingBar.setVisibility(View.GONE);

        button2.setOnClickListener(new FinishClickListener(this));

        int _fault=0;


        // securing receives "" instead of null when the stored config has no yoga31.
        if (k.yoga31 == null) {
            k.yoga31 = "";
        }

        // Must run before any of the showsToday or clicksToday queries below.
        jayesh.init(this);

        // Supplies showLimit, clickLimit, firstTime, clicks, chance, network, adUnit and adDieTime
        // for loadPlacement.
        securing securing5 = new securing(k.yoga31);


        // _fault is set only if all four gates pass and isAdDue returns true.
        if (jayesh.showsToday(this, loadPlacement) < securing5.showLimit) {
          if (jayesh.clicksToday(this, loadPlacement) < securing5.clickLimit) {
            // "shiv" below 1 means the store was never opened from the share button. The "money"
            // flag must also be true.
            if (scripts.getLong("shiv", 0) < 1) {
                if (scripts.getBoolean("money", false)) {


                    if (jayesh.isAdDue(this,loadPlacement, securing5.firstTime, securing5.clicks, securing5.chance)) {

                        // Only records the decision here. The loadAndShow call waits until the
                        // texts have been set further down.
                        _fault=1;

                    }
                }
            }
          }

        }


        // The rating prompt needs a zero ratingPlacement count, no fault, no prior store open, and
        // fewer than 5 prior displays ("steadily").
        if (jayesh.showsToday(this, ratingPlacement)==0 && _fault==0 && owning < 1 && routes < 5) {
                // Rating prompt branch: sets the "adopt" text and reveals the rating bar.
                TextView textView3 = findViewById(R.id.perimeter);
                textView3.setText(scripts.getString("adopt", ""));
                ratingBar.setVisibility(View.VISIBLE);

                gson = new Gson();
                j = scripts.getString("playing", "");


                // Reads the config again, replacing the copy deserialized earlier in onCreate.
                k = gson.fromJson(j, culinary.class);
                if (k.yoga32 == null) {
                    k.yoga32 = "";
                }
                    securing securing2 = new securing(k.yoga32);


                    // Shows only the share button, centred, once the limits are reached
                    if ((!scripts.getBoolean("money",false) || jayesh.showsToday(this,ratingPlacement)==0)
                            && uncertain+black > k.petrol && k.ctrl.equals(colonel)
                            || bottles + bans > 15 && uncertain+black > 1) {

                                    // Reached when (money off or no ratingPlacement shows) and
                                    // uncertain+black > petrol and ctrl equals colonel, or when
                                    // bottles+bans > 15 and uncertain+black > 1, because && binds
                                    // tighter than ||. For example, bottles=10, bans=6,
                                    // uncertain=1 and black=1 gives 16 > 15 and 2 > 1, so the
                                    // branch runs whatever the other values are.
                                    Button abc = findViewById(R.id.gain);
                                    abc.setVisibility(View.GONE);
                                    Button abc2 = findViewById(R.id.aqueous);

                                    RelativeLayout.LayoutParams paramsk = (RelativeLayout.LayoutParams) abc2.getLayoutParams();
                                    // A value of 0 removes the right-alignment rule, so
                                    // CENTER_IN_PARENT alone positions the button.
                                    paramsk.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                                    paramsk.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                                    abc2.setLayoutParams(paramsk);

                                    jayad = scripts.edit();
                                    // Persists the display count. routes is also bumped in memory
                                    // so that the share listener's routes < 5 test sees the new
                                    // count in this instance.
                                    jayad.putLong("steadily", scripts.getLong("steadily", 0) + 1).apply();

                                    scripts = getSharedPreferences("sickness", MODE_PRIVATE);

                                    routes = routes + 1;

                    }

            }
         else
            {
                // Outside the rating branch, only the "alfa" text is shown and the rating bar
                // stays hidden.
                TextView textView3 = findViewById(R.id.perimeter);
                textView3.setText(scripts.getString("alfa",""));


            }
            TextView textView = findViewById(R.id.shocking);
            textView.setText(scripts.getString("unleashed",""));
            textView=findViewById(R.id.harishchandra);
            textView.setText(scripts.getString("told",""));



            // Runs only when every gate and isAdDue passed for loadPlacement.
            if (_fault == 1) {
                jayesh.setNetwork(securing5.network);
                jayesh.loadAndShow(securing5.adUnit, this, securing5.adDieTime, loadPlacement);
            }


            // k here is either the earlier copy or the re-read one. Either may lack yoga32.
            if (k.yoga32 == null) {
                k.yoga32 = "";
            }

            securing securing1 = new securing(k.yoga32);




            // Uses the same four gates as loadPlacement, but without isAdDue, and then calls
            // mandatory for mandatoryPlacement.
            if (jayesh.showsToday(this, mandatoryPlacement) < securing1.showLimit) {
              if (jayesh.clicksToday(this, mandatoryPlacement) < securing1.clickLimit) {
                if (scripts.getLong("shiv", 0) < 1) {
                    if (scripts.getBoolean("money", false)) {

                        jayesh.setNetwork(securing1.network);
                        jayesh.mandatory(securing1.adUnit, this, mandatoryPlacement);
                    }
                }
              }
            }


        }



    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after onCreate brings this to 1, so the block below starts at the
        // second resume.
        resumeCount = resumeCount + 1;


        if(resumeCount>1) {


            boolean as=false;


            if(resumeCount>1)
            {

                // The activity stays only when returning from one of the known targets
                if(getSharedPreferences("sickness", MODE_PRIVATE).getString("reiki","").equals(tanavMarker))
                    as=true;

                else if(getSharedPreferences("sickness", MODE_PRIVATE).getString("reiki","").equals(adMarker))
                {
                    // as turns true only when jayesh.shownPlacement equals loadPlacement or
                    // mandatoryPlacement.
                    if(jayesh.shownPlacement.equals(loadPlacement))
                        as=true;
                    else
                        as=jayesh.shownPlacement.equals(mandatoryPlacement);

                }

                else if(getSharedPreferences("sickness", MODE_PRIVATE).getString("reiki","").equals(originated))
                    as=true;

            }


            // After an accepted return, passes the same four gates for mandatoryPlacement as
            // onCreate does.
            if(as) {
                Gson gson = new Gson();
                String j = scripts.getString("playing", "");


                culinary k = gson.fromJson(j, culinary.class);
                if (k.yoga32 == null) {
                    k.yoga32 = "";
                }

                securing securing4 = new securing(k.yoga32);


                    if (jayesh.showsToday(this, mandatoryPlacement) < securing4.showLimit) {
                        if (jayesh.clicksToday(this, mandatoryPlacement) < securing4.clickLimit) {
                            if (scripts.getLong("shiv", 0) < 1) {
                                if (scripts.getBoolean("money", false)) {


                                    // When isMandatoryReady is true, the ad calls run only if
                                    // jayesh.mandatoryPlacement differs from this screen's
                                    // mandatoryPlacement. Otherwise they run directly.
                                    if (jayesh.isMandatoryReady(this)) {
                                        if (!jayesh.mandatoryPlacement.equals(mandatoryPlacement)) {
                                            // Only this path calls destroyAds before the request.
                                            // When nothing is ready, the request is made without
                                            // it.
                                            jayesh.destroyAds(this);
                                            {
                                                jayesh.setNetwork(securing4.network);
                                                jayesh.mandatory(securing4.adUnit, this, mandatoryPlacement);
                                            }
                                        }

                                    } else {
                                        {
                                            jayesh.setNetwork(securing4.network);
                                            jayesh.mandatory(securing4.adUnit, this, mandatoryPlacement);
                                        }


                                    }
                                }
                            }
                        }

                    }

            }
            // Both branches write "reiki" back to originated, so the next return is judged afresh.
            // An unrecognised marker finishes the screen.
            if(!as) {


                SharedPreferences scripts1 = getSharedPreferences("sickness", MODE_PRIVATE);
                scripts1.edit().putString("reiki",originated).apply();


                finish();

            }
            else
            {
                SharedPreferences scripts1 = getSharedPreferences("sickness", MODE_PRIVATE);
                scripts1.edit().putString("reiki",originated).apply();
            }

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result to jayesh.
        jayesh.handleResult(requestCode,resultCode, data);
    }

    /**
     * Resolves a view intent for janith plus the package name. If an activity from the package
     * equal to author handles it, that activity is started explicitly. Otherwise the intent for
     * waterford plus the package name is started. Either startActivity can throw
     * ActivityNotFoundException, which the share listener catches by finishing.
     */
    public void openStore(Context context, String appPackageName) {
        Intent appStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(janith + appPackageName));
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resInfoList = packageManager.queryIntentActivities(appStoreIntent, 0);
        boolean found = false;

        for (ResolveInfo resolveInfo : resInfoList) {
            // The break means only the first matching resolver is used.
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals(author)) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                ComponentName componentName = new ComponentName(
                        activityInfo.applicationInfo.packageName, activityInfo.name);
                appStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appStoreIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                appStoreIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                appStoreIntent.setComponent(componentName);
                context.startActivity(appStoreIntent);
                found = true;
                break;
            }
        }
        if (!found) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(waterford + appPackageName)));
        }
    }

    /**
     * savedConfig is read once, when onCreate creates the listener. Later changes to "playing" are
     * not seen by clicks.
     */
    class ShareClickListener implements View.OnClickListener {
        final determined activity;
        culinary savedConfig;


        ShareClickListener(determined owner) {
            savedConfig = new Gson().fromJson(scripts.getString("playing", ""), culinary.class);
            activity = owner;
        }

        @Override
        public void onClick(View p1) {

                // Uses the same test as the rating prompt, so the button opens the store only
                // while the rating UI is offered. It reads the activity fields that onCreate may
                // have bumped.
                if (jayesh.showsToday(activity, ratingPlacement) == 0&&activity.owning<1&&activity.routes<5)
                {
                    try {
                        openStore(activity, activity.getPackageName());
                        activity.jayad = activity.scripts.edit();
                        // Increments "shiv", which blocks this branch through owning and fails the
                        // "shiv" < 1 gate in onCreate, onResume and the proceed listener.
                        activity.jayad.putLong("shiv", activity.scripts.getLong("shiv", 0) + 1).apply();
                        activity.scripts = activity.getSharedPreferences("sickness", MODE_PRIVATE);
                        activity.owning = activity.owning + 1;
                    } catch (ActivityNotFoundException anfe) {
                        activity.finish();
                    }

            }
            else
            {
                // Takes the URL path when uncertain+black is even and the lowercased diets equals
                // buildings, or whenever it equals oder. For example, uncertain=2 and black=1
                // gives 3, which is odd, so only the oder match applies. Otherwise shivraj is
                // opened.
                if ((((activity.uncertain+activity.black) % 2 == 0) && savedConfig.diets.toLowerCase().equals(buildings)) || savedConfig.diets.toLowerCase().equals(oder)) {


                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(propulsion + activity.scripts.getString("zaire", "")));
                    // islam was parsed in onCreate and is applied here as a raw flag bitmask.
                    intent.addFlags(islam);
                    try {
                        // "reiki" is written before launching. On return, onResume keeps the
                        // activity only if developerMarker equals tanavMarker, adMarker or
                        // originated.
                        getSharedPreferences("sickness", MODE_PRIVATE).edit().putString("reiki",developerMarker).apply();

                        activity.startActivity(intent);

                    } catch (ActivityNotFoundException anfe) {
                        activity.finish();
                    }
                } else {
                    // Fallback destination when neither diets match applies.
                    activity.startActivity(new Intent(activity, shivraj.class));
                }

            }
        }
    }

    /**
     * Reads the config again on each click, unlike the share listener's snapshot.
     */
    class ProceedClickListener implements View.OnClickListener {
        final determined activity;


        ProceedClickListener(determined owner) {
            activity = owner;


        }

        @Override
        public void onClick(View p1) {


            Gson gson = new Gson();
            String j = scripts.getString("playing", "");
            culinary k = gson.fromJson(j, culinary.class);
            if (k.yoga32 == null) {
                k.yoga32 = "";
            }

            // Limits for mandatoryPlacement come from yoga32, as in onCreate and onResume.
            securing securing3 = new securing(k.yoga32);


                // Any failed gate, a false isAdDue or a false isMandatoryReady finishes the
                // activity. Only the full pass reaches showMandatory.
                if (jayesh.showsToday(activity, mandatoryPlacement) < securing3.showLimit) {
                    if (jayesh.clicksToday(activity, mandatoryPlacement) < securing3.clickLimit) {
                        if (scripts.getLong("shiv", 0) < 1) {
                            if (scripts.getBoolean("money", false)) {


                                if (jayesh.isAdDue(activity,mandatoryPlacement, securing3.firstTime, securing3.clicks, securing3.chance)) {


                                   if (jayesh.isMandatoryReady(activity)) {
                                       // On this path the activity stays open, and adDieTime is
                                       // passed along with the placement.
                                       jayesh.showMandatory(activity, securing3.adDieTime,mandatoryPlacement);
                                   }
                                   else
                                   {
                                       activity.finish();
                                   }

                                } else {
                                    activity.finish();
                                }
                            }
                            else
                                activity.finish();
                        }
                        else
                            activity.finish();
                    }
                    else
                        activity.finish();

                }
                else
                    activity.finish();


        }
    }

    /**
     * Closes the screen on the button found at mekhal.
     */
    class FinishClickListener implements View.OnClickListener {
        final determined activity;


        FinishClickListener(determined owner) {
            activity = owner;
        }

        @Override
        public void onClick(View p1) {

            activity.finish();
        }
    }
}

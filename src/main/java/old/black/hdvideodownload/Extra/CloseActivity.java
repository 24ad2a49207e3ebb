/*
 * Runs the exit screen: it loads an interstitial ad, fetches a shuffled grid of promoted apps, and
 * offers exit, stay and rate buttons while the back key does nothing. The promo list is fetched
 * with Ion into the static Apis.apps_list, which MainActivity also clears and refills. Exiting
 * shows the ad if one is loaded, then a non-cancelable dialog whose button goes to the home screen
 * and ends the process.
 */
package old.black.hdvideodownload.Extra;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.Collections;

import old.black.hdvideodownload.R;
import old.black.hdvideodownload.moreapps.Apis;
import old.black.hdvideodownload.moreapps.CloseAppListAdapter;
import old.black.hdvideodownload.moreapps.MoreHolder;
import old.black.hdvideodownload.moreapps.SCItemClickListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloseActivity extends AppCompatActivity implements SCItemClickListener {


    private TextView txt_no;
    private TextView txt_exit;
    LinearLayout txt_rate;

    InterstitialAd mInterstitialAdMob;

    GridView rvFinishApplist;

    /* Show Google Interstitial Ads */
    private void ShowGoogleInterstitial() {

        // Nothing is shown while the ad is still loading, so an early tap simply skips the ad.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {

            mInterstitialAdMob.show();

        }
    }

    private void getMoreApps() {
        try {
            // The path plus Apis.GLOB_ID selects the exit-screen list; a request error stops early
            // with only a stack trace.
            Ion.with(this)
                    .load("GET", Apis.Host + "digital_photo_capture_exit_1/" + Apis.GLOB_ID)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result_response) {
                            if (e != null) {
                                e.printStackTrace();
                                return;
                            }
                            try {

                                Log.d("app", result_response);

                                // Expects a top-level "data" array; a missing key or bad JSON
                                // lands in the empty catch and leaves the grid unchanged.
                                JSONArray jarray = new JSONObject(result_response).getJSONArray("data");

                                // Cleared before parsing, so a failure partway through leaves the
                                // shared list holding only the entries read so far.
                                Apis.apps_list.clear();

                                for (int i = 0; i < jarray.length(); i++) {
                                    JSONObject object = jarray.getJSONObject(i);
                                    String title = object.getString("application_name");
                                    String link = object.getString("application_link");
                                    // Only the icon file name comes from the server; the image URL
                                    // prefix is fixed here.
                                    String icon = "http://apps-catalog.example/diversity/images/" + object.getString("icon");
                                    Apis.apps_list.add(new MoreHolder(title, link, icon));
                                }
                                // Shuffled on each load, so the grid order changes between visits.
                                Collections.shuffle(Apis.apps_list);
                                rvFinishApplist.setAdapter(new CloseAppListAdapter(CloseActivity.this, Apis.apps_list));
                            } catch (Exception es) {
                            }
                        }
                    });
        } catch (Exception exx) {
        }
    }

    @Override
    public void onSCItemClick(String link) {
        // Opens the tapped promo link with whatever app handles ACTION_VIEW for that URI.
        Intent intentWeb = new Intent(Intent.ACTION_VIEW);
        intentWeb.setData(Uri.parse(link));
        startActivity(intentWeb);
    }


    private void launchMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    private void loadAdmobAd() {
        // Needs mInterstitialAdMob to exist already, which onCreate ensures by creating it first.
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    private InterstitialAd createAdmobFullAd() {
        InterstitialAd fullScreenAd = new InterstitialAd(this);
        fullScreenAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        fullScreenAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // Reloading on close means a fresh ad is ready for the next show.
                loadAdmobAd();
            }
        });
        return fullScreenAd;
    }



    /**
     * Empty, so the back key neither closes nor leaves this screen.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        // Created and loading before the buttons are wired, giving the ad time to load before exit
        // is tapped.
        mInterstitialAdMob = createAdmobFullAd();

        loadAdmobAd();

        txt_exit = findViewById(R.id.txt_exit);
        txt_no = findViewById(R.id.txt_no);
        txt_rate = findViewById(R.id.txt_rate);

        rvFinishApplist = findViewById(R.id.rvFinishApplist);

        getMoreApps();

        txt_exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                ShowGoogleInterstitial();
                ExitDialog();
            }
        });

        txt_rate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                launchMarket();

            }
        });

        txt_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Starts StartingActivity without finishing this one, so the exit screen stays
                // beneath it.
                Intent intent = new Intent(getApplicationContext(), StartingActivity.class);
                startActivity(intent);
            }
        });

    }


    void ExitDialog() {

        final Dialog dialog = new Dialog(CloseActivity.this);
        // A transparent window, so only the layout's own shape shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.thankudialog);
        // Not cancelable, so the back key and outside taps cannot close it; tvExit is the only way
        // out.
        dialog.setCancelable(false);
        TextView tvExit = dialog.findViewById(R.id.tvExit);


        dialog.show();
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // go to the home screen and close the application
                Intent intent2 = new Intent(Intent.ACTION_MAIN);
                intent2.addCategory(Intent.CATEGORY_HOME);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                finish();
                // The process ends after the home screen is brought forward and this activity is
                // finished.
                System.exit(0);

                dialog.dismiss();
            }
        });


    }

}

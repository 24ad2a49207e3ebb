/*
 * Runs the start screen: it creates and loads an interstitial ad, reports the app token once, asks
 * for storage and audio permissions on Android 6.0 and later, and fetches a shuffled grid of
 * promoted apps. The promo fetch also stores the privacy and more-apps links in static Apis fields
 * and fills the Apis.apps_list that CloseActivity also uses. The start button opens
 * StartingActivity and then shows the ad if it has loaded; the back key does nothing.
 */
package old.black.hdvideodownload.Extra;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import old.black.hdvideodownload.R;
import old.black.hdvideodownload.gcm_notification.SendAppToken;
import old.black.hdvideodownload.moreapps.Apis;
import old.black.hdvideodownload.moreapps.CloseAppListAdapter;
import old.black.hdvideodownload.moreapps.MoreHolder;
import old.black.hdvideodownload.moreapps.SCItemClickListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements SCItemClickListener {

    ImageView start;
    GridView Applist;
    InterstitialAd mInterstitialAdMob;


    /* Show Google Interstitial Ads */
    private void ShowGoogleInterstitial() {

        // Nothing is shown while the ad is still loading, so the tap only opens the next screen.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {

            mInterstitialAdMob.show();

        }
    }

    /**
     * Collects just the missing permissions and asks for them in one request with code 1,
     * returning false when a request was made. Example: with both storage permissions granted and
     * the two audio ones not, the request holds RECORD_AUDIO then MODIFY_AUDIO_SETTINGS and the
     * method returns false; with all four granted it asks nothing and returns true.
     */
    private boolean checkAndRequestPermissions() {

        int readpermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writepermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int audiorecordpermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        int modifyaudio = ContextCompat.checkSelfPermission(this, Manifest.permission.MODIFY_AUDIO_SETTINGS);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (writepermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readpermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (audiorecordpermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
        }

        if (modifyaudio != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }
        return true;
    }

    private void getMoreApps() {
        try {
            Ion.with(this)
                    .load("GET", Apis.Host + "digital_photo_capture_splash_1/" + Apis.GLOB_ID)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            if (e != null) {
                                e.printStackTrace();
                                return;
                            }
                            try {

                                Log.d("app", result);

                                JSONObject object = new JSONObject(result);


                                // Both links are read before the list, so if either key is missing
                                // the exception skips the whole list too.
                                Apis.PRIVACY_POLICY = object.getString("privacy_link");
                                Apis.MORE_APPS = object.getString("ac_link");

                                JSONArray jarray = object.getJSONArray("data");


                                // Cleared before parsing, so a failure partway through leaves the
                                // shared list holding only the entries read so far.
                                Apis.apps_list.clear();

                                for (int i = 0; i < jarray.length(); i++) {
                                    JSONObject object1 = jarray.getJSONObject(i);
                                    String title = object1.getString("application_name");
                                    String link = object1.getString("application_link");
                                    // Only the icon file name comes from the server; the image URL
                                    // prefix is fixed here.
                                    String icon = "http://apps-catalog.example/diversity/images/" + object1.getString("icon");
                                    Apis.apps_list.add(new MoreHolder(title, link, icon));
                                }
                                Collections.shuffle(Apis.apps_list);
                                // Applist is assigned in onCreate after this request starts; the
                                // callback reads it only when the response arrives.
                                Applist.setAdapter(new CloseAppListAdapter(MainActivity.this, Apis.apps_list));
                            } catch (Exception es) {
                            }
                        }
                    });
        } catch (Exception exx) {
        }
    }


    private void loadAdmobAd() {
        // Needs mInterstitialAdMob to exist already, which onCreate ensures by creating it first.
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The "gm" preference tracks the token report. Absent is seeded as "0", meaning not sent, and
     * "1" means sent. Offline launches and failed sends leave "0", so the next online launch tries again.
     */
    private void setStoreToken(final String app_package) {
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        // The empty default stands for a key that was never written.
        String tokenSent = sharedPreferences.getString("gm", "");

        if (tokenSent.equals("")) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("gm", "0");
            editor.commit();

            // Re-read so tokenSent holds the stored "0" for the checks below.
            tokenSent = sharedPreferences.getString("gm", "");
        }

        if (isOnline()) {
            try {
                // Only "0" triggers a send, so a stored "1" ends the method with no network call.
                if (tokenSent.equals("0")) {
                    // The editor is taken here and captured by the anonymous subclass, which uses
                    // it later when the send finishes; a status such as 500 leaves the value at
                    // "0".
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    new SendAppToken(getApplicationContext()) {
                        @Override
                        protected void onPostExecute(Integer status) {
                            // Marked as sent only once the server has taken the report.
                            if (status == HttpURLConnection.HTTP_OK) {
                                editor.putString("gm", "1");
                                editor.commit();
                            }
                        }
                    }.execute(app_package);
                }
            } catch (Exception ignored) {

            }
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // No active network gives null info and so false; a connecting network counts as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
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
     * Empty, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);

        mInterstitialAdMob = createAdmobFullAd();

        // Must follow createAdmobFullAd, since loadAdmobAd uses the field it sets.
        loadAdmobAd();

        // Passes this app's package name as the token report's argument.
        setStoreToken(getPackageName());

        // Runtime permission requests exist only from Android 6.0 (API 23); earlier versions grant
        // manifest permissions at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            checkAndRequestPermissions();
        }

        getMoreApps();

        Applist = findViewById(R.id.Applist);
        start = findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(), StartingActivity.class);
                startActivity(in);
                // The ad is shown after StartingActivity is started, and only if it has already
                // loaded.
                ShowGoogleInterstitial();
            }
        });
    }

    @Override
    public void onSCItemClick(String link) {
        // Opens the tapped promo link with whatever app handles ACTION_VIEW for that URI.
        Intent intentWeb = new Intent(Intent.ACTION_VIEW);
        intentWeb.setData(Uri.parse(link));
        startActivity(intentWeb);
    }
}

/*
 * The report runs on AsyncTask's background thread. doInBackground builds a form body from its
 * first argument and the Apis values, writes it in one POST, and returns what becomes
 * onPostExecute's argument.
 */
package old.black.hdvideodownload.gcm_notification;

import android.content.Context;
import android.os.AsyncTask;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import old.black.hdvideodownload.moreapps.Apis;

/**
 * Reports an install to the more-apps server: posts the package name it is given with
 * Apis.GLOB_ID and Apis.APIKEY to Apis.Host + "app_token". The result is the HTTP status, or -1
 * when the server can't be reached.
 */
public class SendAppToken extends AsyncTask<String, Void, Integer> {

    Context context;

    public SendAppToken(Context context) {
        this.context = context;
    }

    @Override
    protected Integer doInBackground(String... app_package) {
        try {
            // Each value is URL-encoded so that an & or = inside it cannot split the form. For
            // package old.black.hdvideodownload, the body starts
            // package=old.black.hdvideodownload&app_id=.
            String body = "package=" + URLEncoder.encode(app_package[0], "UTF-8")
                    + "&app_id=" + URLEncoder.encode(Apis.GLOB_ID, "UTF-8")
                    + "&api_key=" + URLEncoder.encode(Apis.APIKEY, "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(Apis.Host + "app_token").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // getResponseCode sends the completed request and waits for the status. The output
            // stream must be closed before this point.
            return connection.getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
            // This path is also taken when app_package[0] is null, because URLEncoder.encode
            // throws on null.
            return -1;
        }
    }
}

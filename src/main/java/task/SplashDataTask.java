/*
 * Posts the first argument, URL-encoded, as the form field app_name to the link server's
 * /app_report/ path on the AsyncTask's background thread. It returns the HTTP status code, or -1
 * if any step throws.
 */
package task;

import android.content.Context;
import android.os.AsyncTask;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import utils.AppSettings;

/** Reports the app's name to the link server once per install, off the main thread. */
public class SplashDataTask extends AsyncTask<String, Void, Integer> {
    public SplashDataTask(Context context) {
    }

    @Override
    protected Integer doInBackground(String... appName) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppSettings.linkServer + "/app_report/").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            // Only appName[0] is sent. Executing with no argument throws inside the try, and the
            // task returns -1.
            out.write(("app_name=" + URLEncoder.encode(appName[0], "UTF-8")).getBytes("UTF-8"));
            out.close();
            // Reading the response code waits for the server's answer to the posted body before
            // the connection is released.
            int code = connection.getResponseCode();
            connection.disconnect();
            return code;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}

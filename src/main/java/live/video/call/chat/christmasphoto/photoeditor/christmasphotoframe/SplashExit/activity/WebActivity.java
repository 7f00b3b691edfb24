/*
 * A WebView built in code fills the screen. It loads whatever AppSettings.privacyLink holds when
 * the screen opens, a value AppLinkLoader may have replaced from the server answer.
 */
package live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.SplashExit.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import utils.AppSettings;

/** The terms of service page. */
public class WebActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(AppSettings.privacyLink);
    }
}

/*
 * Decodes the file at AppSettings.imagePath at full size into the preview. The share button sends
 * it as an image/jpeg stream through a chooser, and the home button finishes with RESULT_OK.
 */
package live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.SplashExit.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import utils.AppSettings;
import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.R;

/** Shows the picture just saved (AppSettings.imagePath), shares it, or goes back home. */
public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // As in MyCreationActivity: lets the file: Uri below leave the app.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        ((ImageView) findViewById(R.id.iv_image)).setImageBitmap(BitmapFactory.decodeFile(AppSettings.imagePath));
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_home).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_share) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            // A plain file: Uri; sending it out does not fail because the empty VM policy set in
            // onCreate checks for nothing.
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppSettings.imagePath)));
            startActivity(Intent.createChooser(share, "Share via"));
        } else {
            // Any click that is not share counts as home, and RESULT_OK lets the caller tell it
            // apart from back.
            setResult(RESULT_OK);
            finish();
        }
    }
}

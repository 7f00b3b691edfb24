/*
 * Sends the two buttons to the frame list and the saved pictures, staying on the back stack
 * underneath. Back is turned into a finish with result code 101.
 */
package live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.SplashExit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.AppContent.Activities.FrameListActivity;
import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.R;

/**
 * Home screen: start opens the frame list, my creations the saved pictures. Back ends it with
 * result 101, after which the hub opens ExitActivity.
 */
public class ThirdSplashActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_splash);
        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.btn_my_creation).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_start) {
            startActivity(new Intent(this, FrameListActivity.class));
        } else {
            startActivity(new Intent(this, MyCreationActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        // Set before finish so that an activity which started this one for a result receives 101;
        // super.onBackPressed is not called.
        setResult(101);
        finish();
    }
}

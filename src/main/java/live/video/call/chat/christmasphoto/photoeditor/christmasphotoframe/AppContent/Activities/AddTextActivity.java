/*
 * Lets the user type text, pick its colour from swatches and set an opacity, then renders the text
 * into a bitmap just large enough to hold it. The typeface from EditorState styles both the field
 * and the paint, so the bitmap matches what was typed. The activity then ends with RESULT_OK so
 * the caller can read the stored fields.
 */
package live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.AppContent.Activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.AppContent.Utilities.EditorState;
import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.R;

/**
 * Text for a sticker: done draws it into EditorState.overlayBitmap with the chosen colour and puts
 * the opacity (0..255) in EditorState.overlayAlpha.
 */
public class AddTextActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText textField;
    private SeekBar opacitySeek;
    private int textColor = 0xFFD32F2F;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        textField = findViewById(R.id.et_text);
        textField.setTypeface(EditorState.getTypeface(this));
        textField.setTextColor(textColor);
        opacitySeek = findViewById(R.id.seek_opacity);
        ViewGroup colors = findViewById(R.id.ll_colors);
        // Every child of ll_colors becomes a swatch; onClick treats any view other than done as
        // one.
        for (int i = 0; i < colors.getChildCount(); i++) {
            colors.getChildAt(i).setOnClickListener(this);
        }
        findViewById(R.id.btn_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.btn_done) {
            // Each swatch's background must be a ColorDrawable, or this cast fails.
            textColor = ((ColorDrawable) view.getBackground()).getColor();
            textField.setTextColor(textColor);
            return;
        }
        String text = textField.getText().toString().trim();
        // The text is trimmed first, so text made only of spaces is refused too.
        if (text.isEmpty()) {
            Toast.makeText(this, "Please enter some text", Toast.LENGTH_SHORT).show();
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(EditorState.getTypeface(this));
        paint.setTextSize(32);
        paint.setColor(textColor);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full line height and -ascent is the
        // baseline. With ascent -30 and descent 8, the bitmap is 38 tall and the text sits on y
        // 30.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        EditorState.overlayBitmap = bitmap;
        EditorState.overlayAlpha = opacitySeek.getProgress();
        setResult(RESULT_OK);
        finish();
    }
}

/*
 * Fills a full-screen viewer in onCreate. It sets the shared bitmap, picks the heading and wires
 * the back button, which slides the screen out.
 */
package com.GARVIRIO;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import utils.Constants;
import utils.SessionManager;

/**
 * Shows Constants.feedEventBitMap full screen. The title is the "userName" extra, or the own name when "fromClass"
 * is "ownProfile"; other starters get no title.
 */
public class ActivityShowImage extends AppCompatActivity {

    private ImageView imgBack, imgFull;
    private TextView txtHeading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_show_image);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        imgBack = findViewById(R.id.imgBack);
        imgFull = findViewById(R.id.imgFull);
        txtHeading = findViewById(R.id.txtHeading);
        // Only the heading gets a custom font here.
        txtHeading.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Lato-Semibold.ttf"));

        // The starters hand the bitmap over through the static field, not the Intent.
        imgFull.setImageBitmap(Constants.feedEventBitMap);

        String userName = getIntent().getStringExtra("userName");
        // A userName extra wins over fromClass when both are set. An empty userName still replaces
        // the heading text, leaving it blank.
        if (userName != null) {
            txtHeading.setText(userName);
        } else if ("ownProfile".equals(getIntent().getStringExtra("fromClass"))) {
            // Only the first name from the session is shown, not the full name.
            txtHeading.setText(new SessionManager(this).getUserFName());
        }

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The animation override follows finish so the slide applies to this exit.
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        super.onBackPressed();
    }
}

/*
 * Shows a static page of text with a heading and a back button, and tints the status bar on API 21
 * and later. Subclasses change only the page by overriding layout(), which onCreate passes to
 * setContentView. Their layout must therefore also contain txtHeading, txtContent and imgBack, or
 * the lookups that follow fail.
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

/**
 * A plain page about the app, with a back button.
 */
public class ActivityAboutUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        // setStatusBarColor exists only from API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        ((TextView) findViewById(R.id.txtHeading)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Lato-Semibold.ttf"));
        ((TextView) findViewById(R.id.txtContent)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf"));
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /** The page's layout. */
    protected int layout() {
        return R.layout.layout_about_us;
    }

    @Override
    public void onBackPressed() {
        finish();
        // overridePendingTransition takes effect right after finish(), so the slide-out animation
        // is set here and not before it.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        super.onBackPressed();
    }
}

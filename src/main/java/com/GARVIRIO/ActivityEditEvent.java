/*
 * Shows an event's description in an editable field and returns to the caller when the user
 * confirms a non-empty text. onCreate reads the description and event id from the launching
 * Intent, binds the views through uiInitialize and fills the field. The done button calls
 * editEvent, sets RESULT_OK with the launching Intent and finishes, while the back arrow only
 * finishes. Both exits use the same slide-out animation.
 */
package com.GARVIRIO;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import userdatabase.UserDb;

public class ActivityEditEvent extends AppCompatActivity {

    private Typeface typeLatoRegular;
    private EditText etDescription;

    private ImageView imgBack, imgDone;
    private String feedDescription = "", eventId = "";
    private String getFeedDescription = "";
    /**
     * The launching Intent, kept so it can be handed back unchanged as the result data.
     */
    private Intent getIntent;
    boolean updateFeedDescription;
    private UserDb userDb;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_edit_event);

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        userDb = new UserDb(ActivityEditEvent.this);

        getIntent = getIntent();
        // Each extra is read in its own try block, so a failure on one does not skip the other.
        try {
            feedDescription = getIntent.getStringExtra("feedDescription");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            eventId = getIntent.getStringExtra("eventId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must run before setText and the listener setup, because it assigns every view used
        // below.
        uiInitialize();

        etDescription.setText(feedDescription);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }
        });

        imgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFeedDescription = etDescription.getText().toString();

                // Only a fully empty description is refused.
                if (getFeedDescription.equals("")) {
                    Toast.makeText(ActivityEditEvent.this, "Event description is mendatory", Toast.LENGTH_SHORT).show();
                } else {
                    editEvent();

                    // The result is set before finish so the caller receives RESULT_OK when this
                    // screen closes.
                    setResult(Activity.RESULT_OK, getIntent);
                    finish();
                    overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

                }
            }
        });
    }

    private void editEvent() {
    }

    private void uiInitialize() {
        // The font is loaded from the assets folder on each creation and applied only to the
        // description field.
        typeLatoRegular = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        etDescription = findViewById(R.id.etDescription);
        etDescription.setTypeface(typeLatoRegular);

        imgBack = findViewById(R.id.imgBack);
        imgDone = findViewById(R.id.imgDone);
    }
}

/*
 * Turns the typed place into a position and hands both back to the starter. Done refuses blank
 * text, then sendLocation(String) geocodes it, asynchronously from API 33 and blocking before
 * that. Every path ends in sendLocation(String, List), which fills the result, sets it and
 * finishes. Back closes without setting a result, so the starter gets no location that way.
 */
package com.GARVIRIO;

import android.content.Intent;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import utils.GPSTracker;

/**
 * The user types a place. Started for result with request code 2; answers result code 2 with the String extras
 * "userLat", "userLong", "userLocation" (the text to show) and "getLoc" (the text typed). The position comes from
 * the Geocoder when it knows the place, else from the device (GPSTracker), else it is "".
 */
public class ActivitySelectLoc extends AppCompatActivity {

    private ImageView imgBack;
    private TextView txtHeading, txtDone;
    private EditText etLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_loc);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        Typeface typeLatoRegular = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        imgBack = findViewById(R.id.imgBack);
        txtHeading = findViewById(R.id.txtHeading);
        txtDone = findViewById(R.id.txtDone);
        etLocation = findViewById(R.id.etLocation);
        txtHeading.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Lato-Semibold.ttf"));
        txtDone.setTypeface(typeLatoRegular);
        etLocation.setTypeface(typeLatoRegular);

        txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input of only spaces counts as empty and is refused with a
                // toast.
                String place = etLocation.getText().toString().trim();
                if (place.equals("")) {
                    Toast.makeText(ActivitySelectLoc.this, "Please enter a location", Toast.LENGTH_SHORT).show();
                } else {
                    sendLocation(place);
                }
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Looks the place up; from API 33 through the listener form, since the blocking form waits on the main thread for
     * a geocoder service that may never answer.
     */
    private void sendLocation(final String place) {
        Geocoder geocoder = new Geocoder(this);
        if (Build.VERSION.SDK_INT >= 33) {
            // Asks for at most one match; the answer comes through the listener rather than as a
            // return value, hence the return after this call.
            geocoder.getFromLocationName(place, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(final List<Address> addresses) {
                    // Building the result and finishing the activity are posted to the main thread
                    // with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendLocation(place, addresses);
                        }
                    });
                }

                @Override
                public void onError(String errorMessage) {
                    // A failed lookup takes the same path as no match, so the GPS fallback still
                    // runs.
                    onGeocode(null);
                }
            });
            return;
        }
        List<Address> addresses = null;
        try {
            // Errors such as an unreachable geocoder service are caught and leave addresses null,
            // which the next method treats as no match.
            addresses = geocoder.getFromLocationName(place, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendLocation(place, addresses);
    }

    private void sendLocation(String place, List<Address> addresses) {
        // Defaults are no position and the typed text as the shown location.
        String lat = "", lng = "", location = place;
        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);
            lat = String.valueOf(address.getLatitude());
            lng = String.valueOf(address.getLongitude());
            // Without a first address line, the typed text stays as the shown location while the
            // coordinates still come from the match.
            if (address.getAddressLine(0) != null) {
                location = address.getAddressLine(0);
            }
        }
        // String.valueOf of a double is never empty, so this holds only when no address was found.
        // The fallback gives the device's own position, not the typed place. For example, typed
        // "Pune" with no match and a fix at 12.0, 77.0 returns userLat "12.0", userLong "77.0" and
        // userLocation "Pune".
        if (lat.equals("")) {
            GPSTracker gpsTracker = new GPSTracker(this);
            // With no fix available, both coordinates stay "" and only the text goes back.
            if (gpsTracker.canGetLocation()) {
                lat = String.valueOf(gpsTracker.getLatitude());
                lng = String.valueOf(gpsTracker.getLongitude());
            }
        }
        Log.e("selectedLoc::::", location + "::::" + lat + "," + lng);

        Intent data = new Intent();
        data.putExtra("userLat", lat);
        data.putExtra("userLong", lng);
        data.putExtra("userLocation", location);
        data.putExtra("getLoc", place);
        // ActivityCreateEvent and ActivityUpdateEvent take the location only with result code 2.
        setResult(2, data);
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void onBackPressed() {
        // No setResult on this path, so the starter receives the default cancelled result.
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        super.onBackPressed();
    }
}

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
        imgBack = (ImageView) findViewById(R.id.imgBack);
        txtHeading = (TextView) findViewById(R.id.txtHeading);
        txtDone = (TextView) findViewById(R.id.txtDone);
        etLocation = (EditText) findViewById(R.id.etLocation);
        txtHeading.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Lato-Semibold.ttf"));
        txtDone.setTypeface(typeLatoRegular);
        etLocation.setTypeface(typeLatoRegular);

        txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    private void sendLocation(String place) {
        String lat = "", lng = "", location = place;
        try {
            List<Address> addresses = new Geocoder(this).getFromLocationName(place, 1);
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                lat = String.valueOf(address.getLatitude());
                lng = String.valueOf(address.getLongitude());
                if (address.getAddressLine(0) != null) {
                    location = address.getAddressLine(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (lat.equals("")) {
            GPSTracker gpsTracker = new GPSTracker(this);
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
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        super.onBackPressed();
    }
}

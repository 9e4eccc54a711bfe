/*
 * Collects an email address and asks the server to start a password reset for it. onCreate finds
 * the views, routes their clicks to this class's onClick, then loads and applies the Lato fonts.
 * The reset link checks the field, connectivity and the email format in turn; resetPassword then
 * posts the email and shows the server's message. The screen closes when the status is "true". A
 * static _act points at the live instance from onCreate until that instance's onDestroy.
 */
package com.GARVIRIO;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ConnectionDetector;
import utils.Global;
import utils.ShowProgressDialog;

public class ActivityForgotPassword extends AppCompatActivity implements View.OnClickListener {

    private TextView txtForgotPswd;
    private RelativeLayout rLayoutRegister;
    private EditText etEmail;
    private Typeface typeLatoRegular, typeLatoSemiBold;
    /**
     * Set in onClick just before resetPassword, and read again by getParams when the request body
     * is built.
     */
    private String email = "";

    private String EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    private String status ="", message = "";
    private RequestQueue requestQueue;
    /**
     * Set in onCreate; onDestroy clears it only while it still refers to this instance, so an
     * older instance's teardown cannot clear a newer one.
     */
    public static Activity _act;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_forgot_password);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        _act = this;
        // Views must be found before listeners and fonts are applied, and fonts must be loaded
        // before setTypeFace uses them.
        uiInitialize();
        setOnClickListener();
        initializeTypeFace();
        setTypeFace();
    }

    private void setTypeFace() {
        etEmail.setTypeface(typeLatoRegular);
        txtForgotPswd.setTypeface(typeLatoSemiBold);
    }

    private void initializeTypeFace() {
        typeLatoRegular = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        typeLatoSemiBold = Typeface.createFromAsset(getAssets(), "fonts/Lato-Semibold.ttf");
    }

    private void uiInitialize() {
        etEmail = findViewById(R.id.etEmail);
        txtForgotPswd = findViewById(R.id.txtForgotPswd);
        rLayoutRegister = findViewById(R.id.rLayoutRegister);
    }

    private void setOnClickListener() {
        txtForgotPswd.setOnClickListener(this);
        rLayoutRegister.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        // rLayoutRegister only closes this screen, with the left-slide animation.
        if (id == R.id.rLayoutRegister) {
            finish();
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        } else if (id == R.id.txtForgotPswd) {

            // Order: empty check, then connectivity, then format. When offline the tap does
            // nothing and shows no message.
            if(etEmail.getText().length()==0) {
                Toast.makeText(ActivityForgotPassword.this, "Email Address is a required field.", Toast.LENGTH_LONG).show();
            }
            else {

                email = etEmail.getText().toString();
                ConnectionDetector conDet = new ConnectionDetector(ActivityForgotPassword.this);

                if (conDet.isConnectingToInternet()) {
                    if (!email.matches(EMAIL_REGEX))
                    {
                        Toast.makeText(ActivityForgotPassword.this, "Please enter a valid email address.", Toast.LENGTH_LONG).show();
                    }
                    else {
                        resetPassword();
                    }
                }
            }
        }
    }

    /**
     * Posts the email as form data and shows the response message on both success and failure;
     * only status "true" closes the screen. The queue is created on first use and reused for later
     * taps.
     */
    private void resetPassword() {
        final ShowProgressDialog showDialog = new ShowProgressDialog();
        showDialog.showProgressBar(ActivityForgotPassword.this, "Resetting password. Please wait!");

        String url = Global.SERVER_URL + "user/forgot/password";

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showDialog.dismissProgressBar();
                Log.e("responseForgotPassword", response);

                try {
                    JSONObject jObj = new JSONObject(response);
                    // status and message are fields. If the body is not JSON, they are reset and
                    // a server error is shown.
                    status = jObj.optString("status");
                    message = jObj.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                    status = "";
                    message = "Server Error";
                }

                // Shown whatever the status; a JSON body without a message field gives an empty
                // toast.
                Toast.makeText(ActivityForgotPassword.this, "" + message, Toast.LENGTH_LONG).show();

                if(status.equals("true")) {
                    finish();
                    overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showDialog.dismissProgressBar();
                Log.e("error", error.toString());
                Toast.makeText(ActivityForgotPassword.this, "Server Error", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("email", email);
                return map;
            }
        };

        // Each attempt waits up to 90000 ms, with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        // The queue exists only if a reset was started, hence the null check before stopping it.
        if (requestQueue != null) requestQueue.stop();
        if (_act == this) _act = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        super.onBackPressed();
    }
}

/*
 * Lets a signed-in user send a contact message, with a spinner for a required topic and a text box
 * for the message body. Picking a spinner row past position 0 sets m_Title in onItemSelected. The
 * submit click in onClick checks that m_Title and the description are both non-empty and that a
 * connection exists, then contactUs posts the form through Volley. A successful reply resets the
 * spinner, the text box and m_Title, so the next message needs a fresh pick; a failure leaves the
 * input in place and shows a toast. The request queue is created on first use and stopped in
 * onDestroy.
 */
package com.GARVIRIO;

import adapter.UserTypesSelectedAdapter;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ConnectionDetector;
import utils.Global;
import utils.SessionManager;
import utils.ShowProgressDialog;

public class ActivityContactUs extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Filled from the server reply in onResponse and read only there.
     */
    private String status = "";
    private String message = "";
    /**
     * Topic picked in the spinner. It is empty until a row past position 0 is chosen, and it is
     * cleared again after a successful send. It gates submission but is not part of the posted
     * form.
     */
    private String m_Title = "";

    private ImageView imgBack;
    private EditText etDescription;
    private TextView txtSubmit;
    private SessionManager sessionManager;
    private ConnectionDetector conDet;
    private Spinner spinnerTitle;
    private ArrayList<String> listTitle;
    private ArrayAdapter<String> adapterTitle;
    /**
     * Null until the first submit creates it in contactUs; stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_contact_us);

        // setStatusBarColor exists only from Lollipop, hence the guard.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the colour to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        conDet = new ConnectionDetector(ActivityContactUs.this);
        sessionManager = new SessionManager(ActivityContactUs.this);

        txtSubmit = findViewById(R.id.txtSubmit);
        txtSubmit.setOnClickListener(this);

        // Add contact titles list
        spinnerTitle = findViewById(R.id.spinnerTitle);
        listTitle = new ArrayList<String>();
        listTitle.add("General Enquiry");
        listTitle.add("Report a bug");
        listTitle.add("Feedback");
        listTitle.add("Schedule a Visit");
        listTitle.add("Other");

        //Set adapter to spinner
        adapterTitle = new ArrayAdapter<String>(ActivityContactUs.this, -1, listTitle);
        // The base adapter is wrapped in UserTypesSelectedAdapter together with the prompt text.
        // The same wrap is rebuilt after a successful send to reset the spinner.
        spinnerTitle.setAdapter(new UserTypesSelectedAdapter(adapterTitle, -1, ActivityContactUs.this, "Contact us for?", "", "0"));
        spinnerTitle.setOnItemSelectedListener(this);

        etDescription = findViewById(R.id.etDescription);
        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.txtSubmit:
                // Both fields are checked before connectivity, so an empty form shows the
                // mandatory-fields toast even when offline. Only length is tested, so a single
                // space passes as a description.
                if (etDescription.getText().toString().length() > 0 && m_Title.length() > 0) {
                    if (conDet.isConnectingToInternet()) {
                        contactUs();
                    } else {
                        Toast.makeText(ActivityContactUs.this, "No Internet connection available", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ActivityContactUs.this, "Both fields are mandatory.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Setting the slide animation after finish replaces the default exit transition.
        super.onBackPressed();
        ActivityContactUs.this.finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    private void contactUs() {

        final ShowProgressDialog showDialog = new ShowProgressDialog();
        showDialog.showProgressBar(ActivityContactUs.this, "Fetching data. Please wait!");

        // The form goes to SERVER_URL plus admin/contact.json as a POST body built in getParams.
        String contactUrl = Global.SERVER_URL + "admin/contact.json";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                contactUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("response:::", ":::" + response);
                showDialog.dismissProgressBar();
                JSONObject jsonObject;
                try {
                    // A body that is not a JSON object throws JSONException and lands in the catch
                    // below. getString coerces non-string values, so a JSON boolean true also
                    // reads as the string true.
                    jsonObject = new JSONObject(response);
                    // getString throws if "status" or "message" is missing. The catch then skips
                    // the reset and the thank-you toast, as does any status other than "true".
                    status = jsonObject.getString("status");
                    message = jsonObject.getString("message");
                    // Any other status shows the server's own message and keeps the user's text
                    // for another try.
                    if (!status.equals("true")) {
                        Toast.makeText(ActivityContactUs.this, message, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //Set adapter to spinner
                    spinnerTitle.setAdapter(new UserTypesSelectedAdapter(adapterTitle, -1, ActivityContactUs.this, "Contact us for?", "", "0"));

                    // m_Title is cleared together with the text box, so the next submit is refused
                    // until a new topic is picked.
                    etDescription.setText("");
                    m_Title = "";

                    Toast.makeText(ActivityContactUs.this, "" + "Thanks for your message. KROS team will contact you shortly.", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    showDialog.dismissProgressBar();
                    e.printStackTrace();
                    Toast.makeText(ActivityContactUs.this, "Unable to send your message. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and timeouts, once the retry is used up, end here. The typed text
                // stays so the user can resend.
                showDialog.dismissProgressBar();
                error.printStackTrace();
                Toast.makeText(ActivityContactUs.this, "Unable to send your message. Please try again.", Toast.LENGTH_SHORT).show();
            }
        }) {

            /**
             * Passing the request parameters
             */
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the POST body, so the description is read
                // at send time and not when contactUs was called.
                Map<String, String> params = new HashMap<String, String>();
                params.put("access_token", sessionManager.getUserAccessToken());
                params.put("email", sessionManager.getUserEmail());
                params.put("description", etDescription.getText().toString());
                // type is always the fixed value Contact; the spinner's m_Title is not sent.
                params.put("type", "Contact");
                // Only the key names are logged, which keeps the token, the email and the message
                // text out of the log.
                Log.e("params", params.keySet().toString());
                return params;
            }

        };

        int socketTimeout = 10000;// 10 seconds

        // Volley's default is one retry with a multiplier of 1. The first attempt waits 10 s and
        // the retry waits 20 s before the error listener runs.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        strReq.setRetryPolicy(policy);

        // One queue is created on the first submit and reused afterwards.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ActivityContactUs.this);
        }
        requestQueue.add(strReq);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatcher threads, so requests still queued do not run
        // after the screen closes. The queue is null if nothing was ever sent.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is skipped and leaves m_Title as it was, so choosing it never makes the form
        // valid on its own.
        switch (i) {
            case 0:
                break;
            default:
                switch (adapterView.getId()) {
                    case R.id.spinnerTitle:
                        // The wrapping adapter's item id, not the position, indexes adapterTitle.
                        // Which topic is stored therefore depends on the ids that adapter reports
                        // for each row.
                        m_Title = adapterTitle.getItem((int) adapterView.getItemIdAtPosition(i));
                        break;
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}

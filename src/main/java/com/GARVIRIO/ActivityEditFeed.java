/*
 * Lets the user edit a feed post's description and hashtags and send the edit to the server.
 * onCreate reads the description, the comma-separated tags and the post id from the launching
 * intent, then fills the text box. It also resets the shared tag lists in Global, seeds them with
 * those tags and draws one chip per tag. The hashtag area opens a tag picker, and when hashTagFlag
 * is 1 on return, onResume rebuilds the chips and the outgoing hashtag string from
 * Global.listTags. Done checks the inputs and connectivity; updateFeed then posts the edit and, on
 * a server status of "true", updates the local database row and closes with RESULT_OK.
 */
package com.GARVIRIO;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import userdatabase.UserDb;

import utils.ConnectionDetector;
import utils.Global;
import utils.SessionManager;
import utils.ShowProgressDialog;

public class ActivityEditFeed extends AppCompatActivity {

    /**
     * With 0, onCreate seeds tags from the intent. With 1, onResume rebuilds the chips and hashtag
     * from Global.listTags. onCreate and a server response to the update reset it to 0; the back
     * paths leave it as is.
     */
    public static int hashTagFlag = 0;
    private ImageView imgBack, imgDone;
    private EditText etDescription;
    private RelativeLayout rLayoutHashTag;
    /**
     * feedDescription, feedHashTags and feedId come from the intent, getFeedDescription is the
     * text read when Done is tapped, and hashtag is the comma-joined tag string sent to the
     * server.
     */
    private String feedDescription = "", feedHashTags = "", feedId = "", getFeedDescription = "", hashtag = "";
    private Typeface typeLatoRegular;
    private ConnectionDetector conDet;
    private List<String> feedHashTagsList;
    private Intent getIntent;
    private SessionManager sessionManager;
    private UserDb userDb;
    /**
     * Holds one chip view per tag, seeded in onCreate and cleared and refilled by showTagChips.
     */
    private ViewGroup flow_container;
    private boolean updateFeedDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_edit_feed);
        // Colouring the status bar needs API 21 or higher, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        conDet = new ConnectionDetector(this);
        userDb = new UserDb(this);
        sessionManager = new SessionManager(this);
        feedHashTagsList = new ArrayList<>();

        getIntent = getIntent();
        // Each extra is read in its own try, so a failure on one does not stop the others; a
        // missing extra yields null.
        try {
            feedDescription = getIntent.getStringExtra("feedDescription");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            feedHashTags = getIntent.getStringExtra("hashTag");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            feedId = getIntent.getStringExtra("feedId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        uiInitialize();

        // The old description is appended to the empty field, so editing starts from the existing
        // text.
        etDescription.append(feedDescription);

        Log.e("feedHashTags:::", "::::" + feedHashTags);
        // Splits on commas and any whitespace around them, so "a, b ,a" gives ["a","b","a"]. An
        // empty string gives one empty element, so the size here is never zero. Arrays.asList
        // returns a fixed-size view, so nothing may be added to or removed from this list.
        feedHashTagsList = Arrays.asList(feedHashTags.split("\\s*,\\s*"));
        Log.e("feedHashTagsList>>>>", ">>>" + feedHashTagsList.toString());

        Log.e("hashTagFlag>>>", ">>>>" + hashTagFlag);

        // The tag lists are static and shared with other screens, so leftovers from an earlier
        // edit are cleared before seeding.
        try {
            Global.listTags.clear();
            Global.listTagsRecent.clear();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Resetting here makes a fresh launch seed from the intent rather than from a flag left by
        // the picker.
        hashTagFlag = 0;

        if (hashTagFlag == 0){

            if (feedHashTagsList.size() > 0){
                // Each tag goes into both shared lists and gets its own chip, in intent order,
                // with duplicates included.
                for (int i =0; i<feedHashTagsList.size(); i++){
                    String tempFeedHashTag = feedHashTagsList.get(i);
                    Global.listTags.add(tempFeedHashTag);
                    Global.listTagsRecent.add(tempFeedHashTag);
                    flow_container.addView(createLayouts(i, tempFeedHashTag), new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    ));

                }

                // Removes duplicates from listTagsRecent only; listTags and the chips keep them.
                // HashSet iteration order replaces input order, so with "a, b ,a" hashtag becomes
                // "a" and "b" joined in an unspecified order. An empty tag list from an empty
                // extra joins to "", which Done rejects.
                HashSet hs = new HashSet();
                hs.addAll(Global.listTagsRecent);
                Global.listTagsRecent.clear();
                Global.listTagsRecent.addAll(hs);
                // hashtag is the value Done sends. It is set here or by joinTags, and an empty
                // value blocks submission.
                hashtag = android.text.TextUtils.join(",", Global.listTagsRecent);
                Log.e("hashtag::::","hashtag::::"+hashtag);
                Log.e("globalListSize:::","::::"+Global.listTagsRecent);
            }
        }



        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the system back key, this path does not clear the shared tag lists.
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }
        });

        // The shared Global lists carry tags between this screen and the picker, and onResume
        // reads them when the picker returns.
        rLayoutHashTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityEditFeed.this, ActivitySelectHashTagDemo.class);
                startActivity(intent);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

        imgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("hashtag>>>>",">>>>"+hashtag);
                // The description is read at tap time, so every change typed since opening is
                // included.
                getFeedDescription = etDescription.getText().toString();

                // Checks run in order: empty description, then empty hashtag, then connectivity,
                // and a request is sent only when all pass. Whitespace-only text is not equal to
                // "" and passes.
                if (getFeedDescription.equals("")){
                    Toast.makeText(ActivityEditFeed.this, "Feed description is mendatory", Toast.LENGTH_SHORT).show();
                }else if (hashtag.length() == 0){
                    Toast.makeText(ActivityEditFeed.this, "Please select hashtag", Toast.LENGTH_SHORT).show();
                }else {
                    if (conDet.isConnectingToInternet()) {
                        Log.e("hashtag>>>>>", "hashtag>>>>>"+hashtag);
                        updateFeed(getFeedDescription,hashtag,feedId);
                    } else {
                        Toast.makeText(ActivityEditFeed.this, "No Internet connection available", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * POSTs the edit to post/{feedId}/update. When the server answers "true": shared lists cleared,
     * local row updated, RESULT_OK, finish. Any other answer keeps the edit and its tags on screen.
     */
    private void updateFeed(final String getFeedDescription, final String hashtag, final String feedId) {
        final ShowProgressDialog showDialog = new ShowProgressDialog();
        showDialog.showProgressBar(ActivityEditFeed.this, "Fetching data. Please wait!");

        // With feedId "42" the URL is SERVER_URL + "post/42/update"; the id is also sent in the
        // body.
        String url = Global.SERVER_URL + "post/" +feedId+ "/update";

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showDialog.dismissProgressBar();
                // Reset on every response, success or not, so onResume does not rebuild from the
                // lists until the flag is set to 1 again.
                hashTagFlag = 0;
                Log.e("responseUpdateFeed", response);

                // Both start empty, so a body that is not JSON reaches the failure branch and
                // shows the generic "Server Error" text.
                String status = "", message = "";
                try {
                    JSONObject jObj = new JSONObject(response);
                    status = jObj.optString("status");
                    message = jObj.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!status.equals("true")) {
                    Toast.makeText(ActivityEditFeed.this, message.isEmpty() ? "Server Error" : message, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The shared lists, including recent_chkbox, are cleared only after success, so a
                // failed update can be sent again with the same tags.
                try {
                    Global.listTags.clear();
                    Global.listTagsRecent.clear();
                    Global.recent_chkbox.clear();
                }catch (Exception e){
                    e.printStackTrace();
                }


                Toast.makeText(ActivityEditFeed.this, "" + message, Toast.LENGTH_SHORT).show();

                // The local row is updated only after the server confirms; setResult hands back
                // the launching intent unchanged.
                updateFeedDescription = userDb.updateFeedDescription(feedId, getFeedDescription, hashtag);
                setResult(RESULT_OK, getIntent);
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showDialog.dismissProgressBar();
                Log.e("error", error.toString());
                // Network failures and timeouts leave the screen, the text and the tags as they
                // were.
                Toast.makeText(ActivityEditFeed.this, "Server Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent form-encoded; the values are the final parameters captured when updateFeed
                // was called, which shadow the fields of the same names.
                Log.e("maphashtag:::","::::"+hashtag);
                Map<String, String> map = new HashMap<>();
                map.put("description", getFeedDescription);
                map.put("hashtags", hashtag);
                map.put("access_token", sessionManager.getUserAccessToken());
                map.put("id", feedId);
                return map;
            }
        };

        // Each attempt waits up to 90000 ms, with Volley's default retry count and backoff, so a
        // retry can send the same POST again.
        request.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Global.requestQueue(getApplicationContext()).add(request);
    }

    private void uiInitialize() {
        // Must run before any chip is built, because createLayouts applies typeLatoRegular to each
        // chip's text.
        typeLatoRegular = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        etDescription = findViewById(R.id.etDescription);
        etDescription.setTypeface(typeLatoRegular);
        rLayoutHashTag = findViewById(R.id.rLayoutHashTag);
        imgBack = findViewById(R.id.imgBack);
        imgDone = findViewById(R.id.imgDone);

        flow_container = findViewById(R.id.flow_container);

    }


    /**
     * Builds one chip: a light grey RelativeLayout centring a TextView that shows the tag. The
     * padding values are pixels, so chip size varies with screen density.
     */
    private View createLayouts(int itemCount, String listTag) {
        RelativeLayout holder = null;
        holder = new RelativeLayout(this);
        holder.setBackgroundColor(Color.parseColor("#f5f5f5"));
        holder.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView textView = new TextView(this);
        textView.setText(listTag);
        textView.setTextColor(Color.parseColor("#303030"));
        textView.setPadding(15, 10, 15, 10);
        textView.setTypeface(typeLatoRegular);
        RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        textView.setLayoutParams(rparams);
        holder.addView(textView);

        return holder;
    }

    @Override
    public void onBackPressed() {
        // Clears the shared lists so the next screen using them starts empty; the arrow at the top
        // does not do this.
        try {
            Global.listTags.clear();
            Global.listTagsRecent.clear();
        }catch (Exception e){
            e.printStackTrace();
        }
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilds only when the flag is 1 and listTags holds at least one tag, so an empty list
        // keeps the current chips and hashtag. Any exception is logged and the old state is kept.
        if (hashTagFlag == 1){

            try {
                if (Global.listTags.size() != 0) {
                    joinTags();
                    showTagChips();
                }

            }catch (Exception e){
                e.printStackTrace();
            }

        }


    }

    private void joinTags() {
        try {
            // Joins listTags as it stands, duplicates included, unlike the deduplicated seeding in
            // onCreate: ["a","b"] gives "a,b".
            hashtag = android.text.TextUtils.join(",", Global.listTags);
            Log.e("hashtag::::","hashtag::::"+hashtag);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showTagChips() {
        ViewGroup flow_container = findViewById(R.id.flow_container);

        // Every chip is removed first, so the seeded chips are replaced rather than added to.
        flow_container.removeAllViews();

        if (Global.listTags.size() > 0) {

            for (int i = 0; i < Global.listTags.size(); i++) {

                flow_container.addView(createLayouts(i, Global.listTags.get(i)), new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ));
            }
        }
    }
}

/*
 * Shows a chat group's name and member list and lets the user rename the group. onCreate takes the
 * name and thread id from the intent, creates a Volley queue for this screen and starts
 * fetchGroupUsers, which fills the list with members. Tapping the name or the pencil icon opens
 * the same rename dialog. A non-empty entry goes to editGroupName, which posts it and, on success,
 * updates both the title and strGrpname. The queue is stopped in onDestroy, and each request
 * replaces the shared showDialog field.
 */
package com.GARVIRIO;

import adapter.GroupUsersAdapter;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import models.UserGetSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global;
import utils.SessionManager;
import utils.ShowProgressDialog;

public class ActivityEditGrpName extends AppCompatActivity {

    private ImageView imgBack, imgEditGrpName;
    private ListView listGrpUsers;
    private TextView txtGroupName;


    /**
     * strThreadId names the group in every URL and request body; status holds the status of the
     * last member fetch.
     */
    private String strGrpname = "", strThreadId = "", status = "";

    private SessionManager sessionManager;
    /**
     * Each request replaces this field, and each response dismisses whichever dialog the field
     * holds at that moment.
     */
    private ShowProgressDialog showDialog=null;
    private UserGetSet userGetSet;
    private List<UserGetSet> listUsers;
    private GroupUsersAdapter groupUsersAdapter;
    /**
     * Created in onCreate before any request is made, and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_edit_grp_name);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        sessionManager = new SessionManager(ActivityEditGrpName.this);
        requestQueue = Volley.newRequestQueue(ActivityEditGrpName.this);
        // Both extras are read in one try; a missing extra yields null rather than an exception.
        try {
            strGrpname = getIntent().getStringExtra("grpName");
            strThreadId = getIntent().getStringExtra("threadId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must come before the setText and listener calls below, which use the views it finds.
        uiInitialize();

        txtGroupName.setText(strGrpname);
        txtGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same dialog as the pencil icon opens. It is pre-filled from strGrpname, which a
                // successful rename updates.
                final Dialog dialog = new Dialog(ActivityEditGrpName.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_add_group_name);
                dialog.setCanceledOnTouchOutside(true);
                final EditText etGroupName = dialog.findViewById(R.id.etGroupName);
                etGroupName.setText(strGrpname);
                final TextView txtDone = dialog.findViewById(R.id.txtDone);
                txtDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String groupName = etGroupName.getText().toString();
                        // Only an empty string is rejected, so spaces alone pass. The dialog
                        // closes before the request, so only the progress dialog is left showing.
                        if (groupName.length() == 0) {
                            Toast.makeText(ActivityEditGrpName.this, "Please Enter a group name", Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.dismiss();
                            editGroupName(groupName);
                        }
                    }
                });
                dialog.show();

            }
        });

        imgEditGrpName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(ActivityEditGrpName.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_add_group_name);
                dialog.setCanceledOnTouchOutside(true);
                final EditText etGroupName = dialog.findViewById(R.id.etGroupName);
                etGroupName.setText(strGrpname);
                final TextView txtDone = dialog.findViewById(R.id.txtDone);
                txtDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String groupName = etGroupName.getText().toString();
                        if (groupName.length() == 0) {
                            Toast.makeText(ActivityEditGrpName.this, "Please Enter a group name", Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.dismiss();
                            editGroupName(groupName);
                        }
                    }
                });
                dialog.show();
            }
        });

        //fetch group users
        fetchGroupUsers();



        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }
        });



    }

    private void uiInitialize() {

        txtGroupName = findViewById(R.id.txtGroupName);
        imgEditGrpName = findViewById(R.id.imgEditGrpName);
        imgBack = findViewById(R.id.imgBack);
        listGrpUsers = findViewById(R.id.listGrpUsers);

    }


    /**
     * GETs the member list. When status is "true" and the data array is not empty, it builds one
     * UserGetSet per entry from full_name, profile_description and image, then sets a new adapter.
     * Any other result leaves the list as it was, and errors are only logged.
     */
    private void fetchGroupUsers(){

        showDialog = new ShowProgressDialog();
        showDialog.showProgressBar(ActivityEditGrpName.this, "");
        // With thread id "7" the URL is SERVER_URL + "chat/7/get/group-users?access_token=" plus
        // the token, passed in the query string.
        String url=Global.SERVER_URL+"chat/"+strThreadId+"/get/group-users?access_token="+sessionManager.getUserAccessToken();
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showDialog.dismissProgressBar();
                        // A fresh list is made for each response, so a repeated fetch does not add
                        // to older entries.
                        listUsers = new ArrayList<>();
                        Log.e("responseFetchGroupUsers", response);

                        try {
                            JSONObject jObject = new JSONObject(response);
                            status = jObject.optString("status");



                            if (status.equals("true")){

                                JSONArray jArrayData = jObject.optJSONArray("data");
                                // An empty array skips the adapter, so the ListView keeps whatever
                                // it showed before.
                                if (jArrayData.length()>0){
                                    for (int i=0; i<jArrayData.length();i++){
                                        JSONObject jObjectData =jArrayData.optJSONObject(i);
                                        // userGetSet is a field reused as the current item; each
                                        // pass assigns a new object, so the list entries stay
                                        // distinct.
                                        userGetSet = new UserGetSet();
                                        userGetSet.setUserFname(jObjectData.optString("full_name"));
                                        userGetSet.setUserprofileDescription(jObjectData.optString("profile_description"));
                                        userGetSet.setUserImg(jObjectData.optString("image"));

                                        listUsers.add(userGetSet);
                                    }

                                    groupUsersAdapter = new GroupUsersAdapter(ActivityEditGrpName.this,listUsers);
                                    listGrpUsers.setAdapter(groupUsersAdapter);

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showDialog.dismissProgressBar();
                Log.e("error", error.toString());
            }
        }) {

        };


        // Each attempt waits up to 90000 ms, with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);

    }

    /**
     * POSTs the new name. A response with status true updates the title on screen.
     */
    private void editGroupName(final String groupName) {

        showDialog = new ShowProgressDialog();
        showDialog.showProgressBar(ActivityEditGrpName.this, "");
        final String url = Global.SERVER_URL + "chat/"+strThreadId+"/add/group-name";
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The dismiss is guarded so that an exception there does not stop the name
                        // update below.
                        try{

                            showDialog.dismissProgressBar();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                        Log.e("setGroupNameResponse::", response);
                        try {
                            JSONObject jObject = new JSONObject(response);
                            // Any status other than "true", or a body that is not JSON, changes
                            // nothing on screen and shows no message.
                            if (jObject.optString("status").equals("true")) {
                                //show the new group name
                                txtGroupName.setText(groupName);
                                // Keeping strGrpname in step means the next rename dialog opens
                                // with the new name.
                                strGrpname = groupName;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error only dismisses the dialog and logs it, so the title stays unchanged.
                showDialog.dismissProgressBar();
                error.printStackTrace();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Log.e("threadId>>>>",">>>>"+strThreadId);
                final Map<String, String> params = new HashMap<>();
                params.put("access_token", sessionManager.getUserAccessToken());
                params.put("id", strThreadId);
                params.put("group_name", groupName);
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(request);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dispatchers of the queue this screen created in onCreate.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

}

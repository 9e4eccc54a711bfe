/*
 * Shows the user's chat threads fetched from the server and keeps each thread's last message
 * current from push broadcasts. Each resume with a connection sends a GET for the thread list,
 * decodes every last message from Base64, and rebuilds userList and its adapter. A broadcast
 * receiver, registered in onCreate and removed in onDestroy, matches incoming messages to a thread
 * by id, updates that entry and moves it to the top. Tapping a row opens the chat screen with that
 * thread's data; the search icon opens user search.
 */
package com.GARVIRIO;

import adapter.ChatMsgAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Services.MyFirebaseMessagingService;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import models.UserGetSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ConnectionDetector;
import utils.Global;
import utils.SessionManager;
import utils.ShowProgressDialog;

// To show all chat msg
public class ActivityChatMsg extends AppCompatActivity {

    /**
     * Created fresh for each fetch and dismissed on both the success path and the error path.
     */
    private ShowProgressDialog showDialog = null;
    private PullToRefreshListView listChat;
    private ChatMsgAdapter chatMsgAdapter;
    private SessionManager sessionManager;
    /**
     * Null until the first successful fetch. Each fetch replaces it with a new list rather than
     * appending to it.
     */
    private List<UserGetSet> userList;
    private ConnectionDetector conDet;
    private TextView txtNoChat;
    /**
     * Scratch values shared by the click handler, the receiver and the fetch. thread_id in
     * particular holds whatever the last of them wrote.
     */
    private String status = "",user_id="",push_type="",message="",userImage="",userName="",chatMsg="",msgCount="",thread_id="",updateFlag = "";
    private ImageView imgBack,imgSearchUser;
    private UserGetSet userGetSet,userGetSetTemp;
    /**
     * Created lazily on the first fetch and reused by later fetches; it is stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_chat_msg);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.status_bar_color));
        }
        // Registered before any fetch and unregistered only in onDestroy, so broadcasts are
        // handled even while another activity is in front.
        registerReceiver(searchTextReceiver, filter);
        sessionManager = new SessionManager(ActivityChatMsg.this);
        conDet = new ConnectionDetector(ActivityChatMsg.this);
        uiInitialize();
        listChat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Each field is read at position-1, so the row reported at position 1 maps to
                // userList entry 0.
                user_id = userList.get(position-1).getUserId();
                push_type = userList.get(position-1).getUserPushType();
                message = userList.get(position-1).getUserMsg();
                userImage = userList.get(position-1).getUserImg();
                userName = userList.get(position-1).getUserFname();
                thread_id = userList.get(position-1).getUserThread_id();
                Log.e("user_id:::", "::::" +user_id);
                Log.e("push_type:::", "::::" +push_type);
                Log.e("message:::", "::::" +message);
                Log.e("userImage:::", "::::" +userImage);
                Log.e("userName:::", "::::" +userName);
                Log.e("thread_id:::","::::"+thread_id);
                // user_id is always empty for fetched threads, because the fetch stores an empty
                // string; the thread id is passed alongside it.
                Intent intent = new Intent(ActivityChatMsg.this, ActivityChat.class);
                Log.e("user_id::::","><><><><"+user_id);
                intent.putExtra("user_id",user_id);
                intent.putExtra("push_type",push_type);
                intent.putExtra("msg",message);
                intent.putExtra("userImage",userImage);
                intent.putExtra("userName",userName);
                intent.putExtra("thread_id",thread_id);
                startActivity(intent);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.trans_right_in,R.anim.trans_right_out);
            }
        });
        imgSearchUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityChatMsg.this, ActivitySearchUsersForChat.class);
                startActivity(intent);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

    }
    /**
     * Matches only the action broadcast by MyFirebaseMessagingService. As a field initializer, it
     * already exists when onCreate registers the receiver.
     */
    private IntentFilter filter = new IntentFilter(MyFirebaseMessagingService.BROADCAST_ACTION);
    BroadcastReceiver searchTextReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Log.e("onReceiveChatMsg:::onReceiveChatMsg:::","::::");
                // The three extras are read by name. If thread_id is missing, the comparison below
                // throws. That exception, like one from a null userList before the first fetch, is
                // caught and printed.
                chatMsg = intent.getStringExtra("userMessage");
                msgCount = intent.getStringExtra("msgCount");
                thread_id = intent.getStringExtra("thread_id");
                Log.e("chatMsg::::","chatMsg::::"+chatMsg);
                if(userList.size() > 0)
                {
                    int pos = 0;
                    updateFlag = "";
                    Log.e("userList.size()??>>??>>","??>>??>>"+userList.size());
                    Log.e("treadIdddd::::","treadIdddd::::"+thread_id);
                    // A linear scan that stops at the first thread with the same id. With no
                    // match, updateFlag stays empty and the list is left unchanged.
                    for(int i = 0;i < userList.size();i++)
                    {
                        if(thread_id.equals(userList.get(i).getUserThread_id()))
                        {
                            pos = i;
                            Log.e("matcheddd::::","matcheddd::::"+userList.get(i).getUserThread_id());
                            userGetSetTemp = userList.get(pos);
                            updateFlag = "1";
                            break;
                        }
                    }
                    if(updateFlag.equals("1"))
                    {
                        // The matched entry gets the new text and count. Its time label is
                        // replaced by the literal "Just Now" rather than a server timestamp.
                        userGetSetTemp.setUserMsg(chatMsg);
                        userGetSetTemp.setUserChatCount(msgCount);
                        userGetSetTemp.setLastSentMsg("Just Now");
                        userGetSetTemp.setUserThread_id(thread_id);
                        userList.set(pos,userGetSetTemp);
                        // swap exchanges the matched entry with the first one instead of shifting
                        // the others down. For example, with threads A, B, C and a message on C,
                        // the order becomes C, B, A. A new adapter is then set so the list
                        // redraws.
                        Collections.swap(userList, pos, 0);
                        chatMsgAdapter = new ChatMsgAdapter(ActivityChatMsg.this, userList);
                        listChat.setAdapter(chatMsgAdapter);
                    }

                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    };
    private void uiInitialize()
    {
        listChat = findViewById(R.id.listChat);
        listChat.setMode(PullToRefreshBase.Mode.DISABLED);
        imgBack = findViewById(R.id.imgBack);
        imgSearchUser = findViewById(R.id.imgSearchUser);
        txtNoChat = findViewById(R.id.txtNoChat);
    }
    private void fetchChatMsg()
    {
        showDialog = new ShowProgressDialog();
        showDialog.showProgressBar(this,"Fetching data. Please wait!");
        // The access token travels as a query parameter; the log line below prints the endpoint
        // without it.
        String strRequestPostRegLogin = Global.SERVER_URL+"chat/get/threads.json?access_token="+sessionManager.getUserAccessToken()+"";
        Log.e("GetAllMsgs", Global.SERVER_URL+"chat/get/threads.json");
        StringRequest req = new StringRequest(Request.Method.GET, strRequestPostRegLogin,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {
                        showDialog.dismissProgressBar();
                        Log.e("response>>>>",">>>>>"+response);
                        try {
                            JSONObject mJsonObject = new JSONObject(response);
                            status = mJsonObject.optString("status");
                            // Only the status "true" fills the list and "false" shows the empty
                            // text; any other value changes nothing on screen.
                            if(status.equals("true"))
                            {
                                txtNoChat.setVisibility(View.GONE);
                                listChat.setVisibility(View.VISIBLE);
                                // A new list is built on each fetch, so repeated resumes do not
                                // duplicate threads.
                                userList = new ArrayList<UserGetSet>();
                                JSONArray threadsArray = mJsonObject.optJSONArray("threads");
                                if(threadsArray.length() > 0)
                                {
                                    for (int i = 0; i < threadsArray.length(); i++)
                                    {
                                        JSONObject threadsObject = threadsArray.optJSONObject(i);
                                        userGetSet = new UserGetSet();
                                        // last_message arrives Base64 encoded
                                        String getMsg = threadsObject.optString("last_message");
                                        // If decoding fails, the message stays an empty string and
                                        // the thread is still added.
                                        String text11 = "";
                                        Log.e("getMsg??","getMsg??"+"");
                                        try
                                        {
                                            byte[] send_data = Base64.decode(getMsg, Base64.DEFAULT);
                                            text11 = new String(send_data, "UTF-8");
                                            Log.e("text11??","text11??"+text11);
                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                        Log.e("text22??","text22??"+text11);
                                        userGetSet.setUserMsg(text11);
                                        userGetSet.setUserPushType(threadsObject.optString("chat_status"));
                                        userGetSet.setLastSentMsg(threadsObject.optString("last_activated_at"));
                                        userGetSet.setUserChatCount(threadsObject.optString("chat_count"));
                                        userGetSet.setUserThread_id(threadsObject.optString("id"));
                                        userGetSet.setUserFname(threadsObject.optString("thread_name"));
                                        // group_name is optional; when the key is missing, an
                                        // empty string is stored.
                                        if(threadsObject.has("group_name"))
                                            userGetSet.setUserGrpName(threadsObject.optString("group_name"));
                                        else
                                            userGetSet.setUserGrpName("");

                                        // Fetched threads carry no user id; rows are matched later
                                        // by thread id.
                                        userGetSet.setUserId("");
                                        userGetSet.setUserImg(threadsObject.optString("image_thumb"));

                                        userList.add(userGetSet);
                                    }
                                    chatMsgAdapter = new ChatMsgAdapter(ActivityChatMsg.this, userList);
                                    listChat.setAdapter(chatMsgAdapter);
                                }
                                else
                                {
                                    // An empty threads array hides the list and shows the no-chat
                                    // text instead.
                                    listChat.setVisibility(View.INVISIBLE);
                                    txtNoChat.setVisibility(View.VISIBLE);
                                }
                            }
                            else if(status.equals("false"))
                            {
                                txtNoChat.setVisibility(View.VISIBLE);
                            }

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the dialog is dismissed; the list already on screen, if
                // any, stays.
                showDialog.dismissProgressBar();
            }
        });
        // Each attempt may wait up to 90000 ms, with Volley's default retry count and backoff
        // multiplier.
        req.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ActivityChatMsg.this);
        }
        requestQueue.add(req);
    }
    @Override
    protected void onResume() {
        // Runs on every resume, including the first one after onCreate and each return from a
        // chat, so the thread list is reloaded from the server each time. When offline, a toast is
        // shown and the current list stays.
        if(conDet.isConnectingToInternet())
        fetchChatMsg();
        else
            Toast.makeText(ActivityChatMsg.this, "No Internet connection available", Toast.LENGTH_SHORT).show();
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate, and stops the request queue if a fetch ever
        // created one.
        unregisterReceiver(searchTextReceiver);
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // Closes with the same slide animation as the back icon.
        finish();
        overridePendingTransition(R.anim.trans_right_in,R.anim.trans_right_out);
        super.onBackPressed();
    }
}

/*
 * Lets the user pick contacts to add to an existing chat thread, then reopens that thread's chat
 * screen. onCreate reads the thread id, the comma-separated ids already in the thread and a group
 * flag from the launching intent. uiInitialize binds the views and fetchUsersToChat loads the
 * contacts into UserAdapter, marking current members so their checkboxes are disabled. Checked
 * rows collect ids in selectedUserId, and the done button posts them through addUsersToGroup,
 * which either reopens the chat or first asks for a group name and sends it through setGroupName.
 * Names, ids and membership flags sit in index-aligned static lists that the adapter and its
 * filter read directly.
 */
package com.GARVIRIO;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import models.UserGetSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global;
import utils.NewStringMatcher;
import utils.SessionManager;
import utils.ShowProgressDialog;

public class ActivityGroupChat extends AppCompatActivity {

    private PullToRefreshListView listUsers;
    private EditText etsearch;
    private SessionManager sessionManager;
    /**
     * Shared by addUsersToGroup and setGroupName: each assigns a new dialog before its request,
     * and that request's callbacks dismiss whatever dialog the field holds at that moment.
     */
    private ShowProgressDialog showDialog = null;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    /**
     * Parsed contacts in server order; getView reads each row's image URL from here at the index
     * returned by indexOfUser.
     */
    private List<UserGetSet> listFetchUsers;
    /**
     * threadId comes from the intent but is overwritten by the add-people response, so
     * setGroupName posts to the thread id the server returned; userid holds the comma-joined
     * selection sent as "users".
     */
    private String status = "", userid = "", threadId = "", message = "", threadName = "", receiverId = "", isGroup = "";
    private UserGetSet userGetSet = null;
    private TextView txtNoUser;
    private ImageView ivdone, ivback;

    /**
     * Ids of the currently checked rows, in the order they were checked; removal on uncheck drops
     * the first equal entry.
     */
    private List<String> selectedUserId = new ArrayList<>();
    private UserAdapter adapter;
    /**
     * Static so the nested NameFilter can read the full name list as ActivityGroupChat.userList;
     * fetchUsersToChat replaces these three lists together.
     */
    private static List<String> userList = new ArrayList<>();
    private static List<String> userListId = new ArrayList<>();
    private static List<String> userItemListId = new ArrayList<>();
    /**
     * Ids already in the thread, split from the receiverId extra; a fetched contact whose id is in
     * here gets status "1" and a disabled checkbox.
     */
    public static List<String> userItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_group_chat);
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        // Avatars fall back to the default user drawable while loading, on failure and for empty
        // URLs, and are cached in memory and on disk; RGB_565 uses two bytes per pixel instead of
        // four.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.userdefault)
                .showImageForEmptyUri(R.drawable.userdefault)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.userdefault)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        sessionManager = new SessionManager(ActivityGroupChat.this);
        userid = "";

        try
        {
            selectedUserId = new ArrayList<>();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // All three extras are read as strings; a missing extra leaves the field null rather than
        // throwing here.
        try {
            threadId = getIntent().getStringExtra("threadId");
            receiverId = getIntent().getStringExtra("receiverId");
            isGroup = getIntent().getStringExtra("isGroup");
        }
        catch (Exception e){
            e.printStackTrace();
        }

        userItems = new ArrayList<>();

        Log.e("receiverId>>>",">>>>"+receiverId);
        // The pattern also trims spaces around each comma, so "12, 34 ,56" gives ["12", "34",
        // "56"]; the resulting list has a fixed size and is only queried with contains.
        userItems = Arrays.asList(receiverId.split("\\s*,\\s*"));
        Log.e("ActivityGroupChat_userItems::::","::::"+userItems);

        // Binding the views must come before the click listeners below, since ivback and ivdone
        // are null until uiInitialize finds them.
        uiInitialize();

        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Clearing here empties lists left by an earlier visit to this screen until the fetch
        // response, which runs after onCreate returns, replaces them.
        userList.clear();
        userListId.clear();
        ivdone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("selectedUserId>>><<",">><<"+String.valueOf(selectedUserId));
                // An empty selection never reaches the server; the user is told to pick someone
                // instead.
                if(selectedUserId.size() >0){
                    userid = ","+String.valueOf(selectedUserId);
                    // TextUtils.join gives the plain comma-separated form the server expects, e.g.
                    // ["7", "9"] becomes "7,9".
                    userid = TextUtils.join(",",selectedUserId);

                    Log.e("userid::",userid);

                    // The progress dialog stored in the field is dismissed by addUsersToGroup's
                    // response or error callback.
                    showDialog = new ShowProgressDialog();
                    showDialog.showProgressBar(ActivityGroupChat.this,"");
                    addUsersToGroup();

                }else{
                    Toast.makeText(ActivityGroupChat.this,"Please select users to invite",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void uiInitialize()
    {
        listUsers = findViewById(R.id.listUsers);
        ivdone = findViewById(R.id.ivdone);
        ivback = findViewById(R.id.ivback);
        etsearch = findViewById(R.id.etsearch);
        txtNoUser = findViewById(R.id.txtNoUser);
        // The request is only queued here; the adapter does not exist until its response arrives,
        // which is why the item and text listeners check or depend on it.
        fetchUsersToChat();

        listUsers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The pull-to-refresh list counts one leading row in its positions, so i - 1 is
                // the index in the adapter's current, possibly filtered, data.
                String UserName = adapter.getItem(i - 1);
                // One-character items are section letters, so tapping one shows nothing.
                if (UserName.length() > 1)
                    Toast.makeText(ActivityGroupChat.this, UserName, Toast.LENGTH_LONG).show();
            }
        });

        etsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text typed before the contact list arrives is not filtered; once the adapter
                // exists, each edit re-runs NameFilter on the whole text.
                if (ActivityGroupChat.this.adapter != null) {
                    (ActivityGroupChat.this.adapter).getFilter().filter(s);
                }
            }
        });
    }

    private void addUsersToGroup()
    {
        // The thread id is sent both in the path and as the "id" form field.
        String url = Global.SERVER_URL+"chat/"+threadId+"/add/people";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("SendInvite::",response);
                try {
                    // Dismissed before parsing so the dialog closes whether or not the body is
                    // valid JSON.
                    showDialog.dismissProgressBar();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    JSONObject object = new JSONObject(response);
                    status = object.optString("status");
                    message = object.optString("message");

                    // status is compared as the string "true"; any other value shows the server's
                    // message instead.
                    if(status.equals("true"))
                    {
                        // The server's thread id and name replace the local ones, and both are
                        // reused when the chat screen is opened or renamed.
                        JSONObject data = object.optJSONObject("data");
                        threadId = data.optString("id");
                        threadName = data.optString("thread_name");

                        Log.e("isGroup:::::",":::::"+isGroup);

                        // "true" means the thread is already a group, so the chat is reopened
                        // directly; "false" asks for a group name first; any other value leaves
                        // this screen open with nothing further done.
                        if(isGroup.equals("true")){
                            // Closes the chat screen held in ActivityChat.ctx, if set, so the
                            // reopened chat does not stack above the old one.
                            if (ActivityChat.ctx != null) ActivityChat.ctx.finish();

                            Intent intent = new Intent(ActivityGroupChat.this,ActivityChat.class);
                            intent.putExtra("thread_id",threadId);
                            intent.putExtra("userName",threadName);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

                        }else if(isGroup.equals("false")){
                            // The name dialog cannot be dismissed by touching outside it; Done
                            // closes it only when the name is non-empty, after which setGroupName
                            // shows its own progress dialog.
                            final Dialog dialog = new Dialog(ActivityGroupChat.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.layout_add_group_name);
                            dialog.setCanceledOnTouchOutside(false);

                            EditText etGroupName = dialog.findViewById(R.id.etGroupName);
                            TextView txtDone = dialog.findViewById(R.id.txtDone);

                            txtDone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String groupName = etGroupName.getText().toString();
                                    if(groupName.length()==0){
                                        Toast.makeText(ActivityGroupChat.this,"Please Enter Group name",Toast.LENGTH_SHORT).show();
                                    }else{
                                        dialog.dismiss();
                                        setGroupName(groupName);

                                    }

                                }
                            });

                            dialog.show();

                        }

                    }
                    else {
                        Toast.makeText(ActivityGroupChat.this,message,Toast.LENGTH_SHORT).show();
                    }

                }
                catch (JSONException e) {
                    // A parse failure otherwise leaves the screen unchanged; the progress dialog
                    // was already dismissed above.
                    showDialog.dismissProgressBar();
                    e.printStackTrace();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showDialog.dismissProgressBar();
                error.printStackTrace();
            }
        }){
            @Override
            protected Map<String, String> getParams() {

                Log.e("threadId>>>>",">>>>"+threadId);
                Log.e("userid>>>>",">>>>"+userid);
                Map<String,String> map = new HashMap<>();
                map.put("access_token",sessionManager.getUserAccessToken());
                map.put("id",threadId);
                map.put("users",userid);
                return map;
            }
        };

        // 30 * 3000 gives a 90000 ms timeout per attempt, with Volley's default retry count and
        // backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 3000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Global.requestQueue(getApplicationContext()).add(request);
    }

    /**
     * Runs only after addUsersToGroup succeeded for a thread that was not yet a group, so threadId
     * already holds the server's id.
     */
    private void setGroupName(final String groupName)
    {
        showDialog = new ShowProgressDialog();
        showDialog.showProgressBar(ActivityGroupChat.this,"");

        String url = Global.SERVER_URL+"chat/"+threadId+"/add/group-name";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Any successful HTTP response reopens the chat; the body is only logged, not
                // checked for a status.
                try {
                    showDialog.dismissProgressBar();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                Log.e("setGroupNameResponse::",response);
                if (ActivityChat.ctx != null) ActivityChat.ctx.finish();
                // The chat screen gets threadName from the add-people response, not the groupName
                // just entered.
                Intent intent = new Intent(ActivityGroupChat.this,ActivityChat.class);
                intent.putExtra("thread_id",threadId);
                intent.putExtra("userName",threadName);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the dialog closes and this screen stays, so the user can press done
                // again to resend the invitation.
                showDialog.dismissProgressBar();
                error.printStackTrace();
            }
        }){
            @Override
            protected Map<String, String> getParams() {

                Log.e("threadId>>>>",">>>>"+threadId);
                Log.e("userid>>>>",">>>>"+userid);
                Map<String,String> map = new HashMap<>();
                map.put("access_token",sessionManager.getUserAccessToken());
                map.put("id",threadId);
                map.put("group_name",groupName);
                return map;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(30 * 3000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Global.requestQueue(getApplicationContext()).add(request);
    }


    /**
     * Fills the contact list and the aligned lists behind it, and toggles between the list and the
     * no-users label depending on the response.
     */
    private void fetchUsersToChat()
    {
        // A local dialog is used, so the showDialog field shared by the POST requests is left
        // untouched.
        final ShowProgressDialog showDialog = new ShowProgressDialog();
        showDialog.showProgressBar(ActivityGroupChat.this,"Fetching users. Please wait!");
        // The token travels in the query string because this is a GET.
        String url = Global.SERVER_URL+"chat/my/users?access_token="+sessionManager.getUserAccessToken();
        // the access token is kept out of the log
        Log.e("chatUsersResponse:::","::::"+Global.SERVER_URL+"chat/my/users");
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                showDialog.dismissProgressBar();
                Log.e("responseFetchUsers",response);
                // The four lists rebuilt here stay index-aligned. Position i in listFetchUsers,
                // userList, userListId and userItemListId describes the same user, and the adapter
                // and the checkbox callbacks read them at the index of the row's name in userList.
                listFetchUsers = new ArrayList<>();
                // Replacing the static lists, rather than clearing them, also discards what an
                // earlier adapter's filter might still be reading.
                userList = new ArrayList<>();
                userListId = new ArrayList<>();
                userItemListId  = new ArrayList<>();

                try{
                    JSONObject object = new JSONObject(response);
                    status = object.optString("status");
                    if(status.equals("true")){
                        JSONArray array = object.optJSONArray("data");
                        // Both a "false" status and an empty data array hide the list and show the
                        // no-users label; a JSON error leaves the views as they were.
                        if(array.length()>0){

                            txtNoUser.setVisibility(View.GONE);
                            listUsers.setVisibility(View.VISIBLE);

                            // Every contact gets a status: "1" if its id came in receiverId, "0"
                            // otherwise; getView enables the checkbox only for "0".
                            for(int i=0;i<array.length();i++)
                            {
                                userGetSet = new UserGetSet();
                                JSONObject mainObject = array.optJSONObject(i);
                                userGetSet.setUserFname(mainObject.optString("first_name"));
                                userGetSet.setUserImg(mainObject.optString("image_thumb"));
                                userGetSet.setUserId(mainObject.optString("id"));
                                // users already in the conversation are marked and cannot be selected again
                                if (userItems.contains(mainObject.optString("id")))
                                {
                                    userGetSet.setUserStatus("1");
                                }else{
                                    userGetSet.setUserStatus("0");
                                }
                                listFetchUsers.add(userGetSet);
                            }

                            // Copying in the same loop keeps name, id and status at the same index
                            // as the UserGetSet they came from.
                            for(int s = 0;s<listFetchUsers.size();s++){
                                Log.e("UserFName::",""+listFetchUsers.get(s).getUserFname()+":::UserIds::::"+listFetchUsers.get(s).getUserId());
                                userList.add(listFetchUsers.get(s).getUserFname());
                                userListId.add(listFetchUsers.get(s).getUserId());
                                userItemListId.add(listFetchUsers.get(s).getUserStatus());
                            }

                            Log.e("userList.size():::",""+String.valueOf(userList));
                            Log.e("userListId.size():::",""+String.valueOf(userListId));

                            // The adapter copies userList into its own data list, so later
                            // filtering changes what is shown without touching userList.
                            adapter = new UserAdapter(ActivityGroupChat.this,R.layout.layout_list_item_section,userList);
                            listUsers.setAdapter(adapter);


                        }else{
                            txtNoUser.setVisibility(View.VISIBLE);
                            listUsers.setVisibility(View.GONE);
                        }
                    }else{
                        txtNoUser.setVisibility(View.VISIBLE);
                        listUsers.setVisibility(View.GONE);
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showDialog.dismissProgressBar();
                Log.e("error",error.toString());
            }
        }){
            // Volley sends getParams as a body only for POST and PUT requests, so this empty map
            // adds nothing to the GET.
            @Override
            protected Map<String, String> getParams() {

                Map<String,String> map = new HashMap<>();
                return map;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(30 * 3000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Global.requestQueue(getApplicationContext()).add(request);
    }

    /**
     * Shows contact names with avatars and checkboxes, plus one-letter separators; its data list
     * is the filtered view, while ids, images and statuses are fetched from the activity's lists
     * through indexOfUser.
     */
    public class UserAdapter extends ArrayAdapter<String> implements SectionIndexer, Filterable
    {
        private int userCount = 0;
        /**
         * Index 0 is "#" for names starting with a digit; indexes 1 to 26 are the letters A to Z,
         * 27 sections in all.
         */
        private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        private LayoutInflater mInflater;
        private String TAG = UserAdapter.class.getSimpleName();
        /**
         * What the list currently shows: a copy of userList at first, then whatever NameFilter
         * last published.
         */
        private ArrayList<String> data = new ArrayList<>();
        private Context context;
        private Filter filter;

        public UserAdapter(Context context, int textViewResourceId, List<String> objects)
        {
            super(context, textViewResourceId, objects);
            mInflater = LayoutInflater.from(context);
            this.context = context;
            data.addAll(objects);
        }

        /**
         * Counts the filtered data, not userList, so the list shrinks while a search is active.
         */
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public String getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Maps a shown position back to its index in userList by name, taking duplicate names into
         * account: it counts equal names before the position in data and returns the same
         * occurrence in userList. With data ["Ann", "Bob", "Ann"] and userList ["Ann", "Bob",
         * "Ann", "Cy"], position 2 has one earlier "Ann", so the second "Ann" at index 2 is
         * returned. Prefix filtering keeps or drops every copy of a name together, so occurrence
         * counts match; -1 means the name is not in userList.
         */
        private int indexOfUser(int position) {
            String name = getItem(position);
            int seen = 0;
            for (int i = 0; i < position; i++) {
                if (data.get(i).equals(name)) seen++;
            }
            for (int i = 0; i < userList.size(); i++) {
                if (userList.get(i).equals(name) && seen-- == 0) return i;
            }
            return -1;
        }

        /**
         * Each position is its own view type, so the list only passes back a recycled row that was
         * built for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return getCount();
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup)
        {
            View row = view;
            ViewHolder viewHolder = null;
            if (row == null) {
                row = mInflater.inflate(R.layout.layout_list_item_section, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.textLine = row.findViewById(R.id.textView_main_item);
                viewHolder.textSeperater = row.findViewById(R.id.textView_main_seperater);
                viewHolder.ivusers = row.findViewById(R.id.ivusers);
                viewHolder.checkBox1 = row.findViewById(R.id.checkBox1);
                row.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) row.getTag();
            }
            final ViewHolder holder = viewHolder;
            // All per-user lookups below use this userList index rather than the shown position,
            // which differs while a search is active.
            final int index = indexOfUser(position);

            Log.e("userItemListId>>>",">>>>"+userItemListId.toString());

            // Contacts already in the thread keep a disabled checkbox, so they cannot be added a
            // second time.
            if(userItemListId.get(index).equals("0")){
                holder.checkBox1.setEnabled(true);

            }else{
                holder.checkBox1.setEnabled(false);

            }

            // single-character items are section separators
            if (getItem(position).length() <= 1) {
                viewHolder.textLine.setVisibility(View.GONE);
                viewHolder.ivusers.setVisibility(View.GONE);
                viewHolder.checkBox1.setVisibility(View.GONE);
                viewHolder.textSeperater.setVisibility(View.VISIBLE);
                viewHolder.textSeperater.setText(getItem(position));
                Log.e("IF:::",getItem(position));

            } else {
                viewHolder.textLine.setVisibility(View.VISIBLE);
                viewHolder.ivusers.setVisibility(View.VISIBLE);
                viewHolder.checkBox1.setVisibility(View.VISIBLE);
                viewHolder.textSeperater.setVisibility(View.GONE);
                viewHolder.textLine.setText(getItem(position));
                try
                {
                    // Loads the avatar asynchronously through the shared ImageLoader with the
                    // options built in onCreate; the listener's callbacks do nothing.
                    imageLoader.displayImage(listFetchUsers.get(index).getUserImg(), viewHolder.ivusers, options, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        }
                    });
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                Log.e("ELSE:::",getItem(position));

            }

            // The listener is set on every bind and captures this row's index, so toggling a
            // checkbox adds or removes the id of the user now shown in it.
            holder.checkBox1.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (holder.checkBox1.isChecked()){
                        selectedUserId.add(userListId.get(index));
                        Log.e("userId",""+String.valueOf(selectedUserId));
                    }else{
                        selectedUserId.remove(userListId.get(index));
                        Log.e("removedSize::",""+String.valueOf(selectedUserId));
                    }
                }
            });
            return row;
        }

        /**
         * One NameFilter is created lazily and reused for every text change.
         */
        @Override
        public Filter getFilter()
        {
            if (this.filter == null) {
                this.filter = new NameFilter();
            }
            return this.filter;
        }

        /**
         * Looks for the first shown item of the requested section, falling back to earlier
         * sections when it has none. Asking for 3, which is "C" in mSections, returns the first
         * item whose first character NewStringMatcher.match pairs with "C"; with none it tries
         * "B", then "A", then index 0, where a first character matching any digit 0 to 9 counts.
         * If nothing matches, position 0 is returned.
         */
        @Override
        public int getPositionForSection(int position) {
            for (int i = position; i >= 0; i--) {
                for (int j = 0; j < getCount(); j++) {
                    if (i == 0) {
                        for (int k = 0; k <= 9; k++) {
                            if (NewStringMatcher.match(String.valueOf(getItem(j).charAt(0)), String.valueOf(k)))
                                return j;
                        }
                    } else if (NewStringMatcher.match(String.valueOf(getItem(j).charAt(0)), String.valueOf(mSections.charAt(i))))
                        return j;
                }
            }
            return 0;
        }

        /**
         * Every position reports section 0.
         */
        @Override
        public int getSectionForPosition(int position) {
            return 0;
        }

        /**
         * Builds one single-character string per entry of mSections, "#" first.
         */
        @Override
        public Object[] getSections()
        {
            String[] sections = new String[mSections.length()];
            for (int i = 0; i < mSections.length(); i++)
                sections[i] = String.valueOf(mSections.charAt(i));
            return sections;
        }

        class ViewHolder {
            TextView textLine;
            TextView textSeperater;
            ImageView ivusers;
            CheckBox  checkBox1;

        }

        /**
         * Narrows the shown names to those starting with the typed text; performFiltering runs on
         * the filter's worker thread and publishResults on the UI thread.
         */
        private class NameFilter extends Filter
        {
            final List<String> list = new ArrayList<String>();

            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                final List<String> list = new ArrayList<String>();
                // Both sides are lower-cased, so the match ignores case: "an" keeps "Ann" and
                // "Andrew" but not "Joan".
                prefix = prefix.toString().toLowerCase();
                FilterResults filterResults = new FilterResults();
                if (prefix != null && prefix.toString().length() > 0) {

                    ArrayList<String> tmpList = new ArrayList<String>();

                    synchronized (this) {
                        tmpList.addAll(ActivityGroupChat.userList);
                    }
                    list.clear();

                    for (int i = 0; i < tmpList.size(); i++) {
                        if (tmpList.get(i).toLowerCase().startsWith(prefix + "")) {
                            list.add(tmpList.get(i));
                        }
                    }

                    filterResults.count = list.size();
                    filterResults.values = list;
                } else {

                    // An empty search restores a full copy of userList in its original order.
                    synchronized (this) {
                        list.clear();
                        for (int i = 0; i < ActivityGroupChat.userList.size(); i++) {
                            list.add(ActivityGroupChat.userList.get(i));
                        }
                        filterResults.values = list;
                        filterResults.count = list.size();
                    }
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The published list replaces data, and getCount and getItem read it from then on;
                // notifyDataSetChanged redraws the rows.
                data =  (ArrayList<String>) filterResults.values;
                notifyDataSetChanged();

            }

        }
    }
}

/*
 * Builds a menu screen whose rows open other activities, share an invite text, or log the user out
 * after a confirmation dialog. A broadcast receiver is registered in onCreate and unregistered in
 * onDestroy, and listens for MyFirebaseMessagingService.BROADCAST_ACTION. Both the receiver and
 * onResume read the static strings ActivityTab.pushType, ActivityTab.notiCount and
 * MyFirebaseMessagingService.count to show or hide the notification-count badge and the chat
 * indicator. Opening the notifications row clears both count strings, so later refreshes keep the
 * badge hidden until new counts arrive. Logout posts the stored access token to the server and
 * ends the session only when the reply's status is "true".
 */
package fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.GARVIRIO.ActivityAboutUs;
import com.GARVIRIO.ActivityChatMsg;
import com.GARVIRIO.ActivityContactUs;
import com.GARVIRIO.ActivityGetAllFundRaisers;
import com.GARVIRIO.ActivityNotifications;
import com.GARVIRIO.ActivityPrivacyPolicy;
import com.GARVIRIO.ActivityProfile;
import com.GARVIRIO.ActivitySettings;
import com.GARVIRIO.ActivityTab;
import com.GARVIRIO.R;
import com.Services.MyFirebaseMessagingService;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Global;
import utils.SessionManager;
import utils.ShowProgressDialog;

public class MoreFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the page number passed by the caller.
     */
    public static final String ARG_PAGE = "Acc_PAGE";
    private Context ctx;
    private SessionManager sessionManager;
    private RelativeLayout rLayoutProfile,rLayoutLogout,rLayoutNotifications,rLayoutFundRaisers,rLayoutSettings,
            rLayoutAboutUs,rLayoutPrivacyPolicy,rLayoutContactUs,rLayoutInviteFriends,rLayoutChat,rLayoutNotiCount;
    private Typeface typeLatoRegular;
    private TextView txtProfile,txtNotifications,txtFundRaisers,txtSettings,txtNotiCount,
            txtAbout,txtLogout,txtInviteFriends,txtPrivatePolicy,txtContact,txtChat;
    private TextView imgChatNoti;
    /**
     * Built at field initialisation so it is ready when onCreate registers the receiver with it.
     */
    private IntentFilter filter=new IntentFilter(MyFirebaseMessagingService.BROADCAST_ACTION);
    public static MoreFragment newInstance(int page) {
        Bundle bundle=new Bundle();
        bundle.putInt(ARG_PAGE, page);
         MoreFragment more=new MoreFragment();
        more.setArguments(bundle);
        return more;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is cached here and used as the context by every listener, the
        // receiver, the dialogs and the logout request.
        ctx=getActivity();
        typeLatoRegular = Typeface.createFromAsset(ctx.getAssets(),"fonts/Lato-Regular.ttf");
        sessionManager=new SessionManager(ctx);
        // The receiver can fire before onCreateView has filled the view fields. In that case the
        // catch blocks inside the receiver absorb the resulting exception.
        ctx.registerReceiver(searchTextReceiver,filter);
    }

    @Override
    public void onDestroy() {
        // Unregisters the same receiver object on the same context it was registered on, which
        // keeps the registration paired with onCreate.
        ctx.unregisterReceiver(searchTextReceiver);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.layout_more,container,false);
        // Must run before any listener is attached, because the listeners are set on the fields
        // that uiInitialize fills.
        uiInitialize(view);

        rLayoutProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(ctx, ActivityProfile.class);
                // ActivityProfile gets "profileType" set to "ownProfile" and the signed-in user's
                // id from the session.
                in.putExtra("profileType","ownProfile");
                in.putExtra("userId",sessionManager.getUserId());
                startActivity(in);
                // Called right after startActivity so the slide-in animation applies to this
                // transition. Every row that opens a screen repeats this call.
                getActivity().overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
            }
        });

        rLayoutLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout is two-step: only the "Yes" button calls logoutUser, and "No" just closes
                // the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setTitle("Alert");
                builder.setMessage("Are you sure you want to Log Out of the application?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        logoutUser();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        rLayoutNotifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(ctx,ActivityNotifications.class);
                startActivity(in);
                getActivity().overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
                // Hides the badge and empties both shared counts. On later onResume calls or
                // broadcasts with pushType "notification", the empty-string branches then keep the
                // badge hidden.
                rLayoutNotiCount.setVisibility(View.GONE);
                ActivityTab.notiCount="";
                MyFirebaseMessagingService.count="";
            }
        });

        rLayoutFundRaisers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(ctx,ActivityGetAllFundRaisers.class);
                startActivity(in);
                getActivity().overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
            }
        });
        rLayoutContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(ctx,ActivityContactUs.class);
                startActivity(in);
                getActivity().overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
            }
        });
        rLayoutSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(ctx,ActivitySettings.class);
                startActivity(in);
                getActivity().overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
            }
        });
        rLayoutAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(ctx,ActivityAboutUs.class);
                startActivity(in);
                getActivity().overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
            }
        });
        rLayoutChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(ctx,ActivityChatMsg.class);
                // Resets pushType before opening chat. When the user returns, onResume falls into
                // its final else branch and hides the chat indicator.
                ActivityTab.pushType="";
                startActivity(in);
                getActivity().overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
            }
        });
        rLayoutPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(ctx,ActivityPrivacyPolicy.class);
                startActivity(in);
                getActivity().overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
            }
        });
        rLayoutInviteFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain-text ACTION_SEND intent started directly rather than through
                // Intent.createChooser, so the system picks or offers the share target.
                Intent shareIntent=new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // Invite text with two store links, sent as EXTRA_TEXT.
                String extraData="I have registered on KROS App. Have you? Download The KROS App from  at: https://play.google.com/store/apps/details?id=com.GARVIRIO " +
                        "\n https://itunes.apple.com/us/app/kros/id1353341558?ls=1&mt=8";
                shareIntent.putExtra(Intent.EXTRA_TEXT,extraData);
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
            }
        });
        return view;
    }
    /**
     * Updates the badge from shared static state; the intent's extras are not read. For
     * "notification" each count is checked in turn: a non-empty value other than "0" shows the
     * badge with that text, an empty value hides it, and "0" leaves visibility unchanged. The
     * service count is checked second, so its result wins. With notiCount "3" and count "", the
     * badge is first shown with 3 and then hidden. For "chat" the badge is hidden and the chat
     * indicator shown.
     */
    BroadcastReceiver searchTextReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            try {
                // A null pushType throws here, and the outer catch absorbs it.
                if (ActivityTab.pushType.equals("notification")) {
                    Log.e("notification:::","::::");
                    try {
                        if (!ActivityTab.notiCount.equals("")){
                            Log.e("ifffff:::","::::");
                            if (!ActivityTab.notiCount.equals("0")){
                                rLayoutNotiCount.setVisibility(View.VISIBLE);
                                txtNotiCount.setText(ActivityTab.notiCount);
                            }
                        }else {
                            Log.e("111111","111111");
                            rLayoutNotiCount.setVisibility(View.GONE);
                        }
                        if (!MyFirebaseMessagingService.count.equals("")){
                            Log.e("GCMifffff:::","::::");
                            if (!MyFirebaseMessagingService.count.equals("0")){
                                rLayoutNotiCount.setVisibility(View.VISIBLE);
                                txtNotiCount.setText(MyFirebaseMessagingService.count);
                            }
                        }else {
                            Log.e("elseeee:::","::::");
                            rLayoutNotiCount.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (ActivityTab.pushType.equals("chat")){
                    rLayoutNotiCount.setVisibility(View.GONE);
                    imgChatNoti.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Shows a blocking progress dialog, then POSTs to SERVER_URL + "user/logout" on the shared
     * queue from Global.requestQueue. Both the success and error callbacks dismiss the dialog
     * first.
     */
    private void logoutUser() {
        final ShowProgressDialog dialog=new ShowProgressDialog();
        dialog.showProgressBar(ctx,"Logging out User. Please wait!");
        String url =Global.SERVER_URL+"user/logout";

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                dialog.dismissProgressBar();
                try {
                    JSONObject resObj=new JSONObject(response);
                    // optString returns "" for a missing key, so a reply without "status" takes
                    // the Server Error branch.
                    String status=resObj.optString("status");
                    if (status.equals("true")){
                        sessionManager.logoutUser();
                    }else {
                        // Any status other than the string "true", including "false" or "1", is
                        // reported as a server error, and the session is left as it is.
                        Toast.makeText(ctx,"Server Error",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(ctx,"Server Error",Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismissProgressBar();
                // Network or HTTP failures only show a toast, and the user stays logged in.
                Toast.makeText(ctx,"Something went wrong",Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("access_token",sessionManager.getUserAccessToken());
                return params;
            }
        };
        // 30*3000 gives a 90,000 ms initial timeout. Volley's default retry count and backoff
        // multiplier are kept.
        strReq.setRetryPolicy(new DefaultRetryPolicy(30*3000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Global.requestQueue(ctx).add(strReq);
    }
    /**
     * Binds every view field used by the listeners, the receiver and onResume, then applies the
     * Lato font to the menu labels. txtNotiCount and imgChatNoti keep the font from the layout.
     */
    private void uiInitialize(View view) {
        rLayoutProfile=view.findViewById(R.id.rLayoutProfile);
        rLayoutLogout=view.findViewById(R.id.rLayoutLogout);
        rLayoutNotifications=view.findViewById(R.id.rLayoutNotifications);
        rLayoutNotiCount=view.findViewById(R.id.rLayoutNotiCount);
        rLayoutFundRaisers=view.findViewById(R.id.rLayoutFundRaisers);
        rLayoutContactUs=view.findViewById(R.id.rLayoutContactUs);
        rLayoutSettings=view.findViewById(R.id.rLayoutSettings);
        rLayoutAboutUs=view.findViewById(R.id.rLayoutAboutUs);
        rLayoutChat=view.findViewById(R.id.rLayoutChat);
        rLayoutPrivacyPolicy=view.findViewById(R.id.rLayoutPrivacyPolicy);
        rLayoutInviteFriends=view.findViewById(R.id.rLayoutInviteFriends);

        txtProfile=view.findViewById(R.id.txtProfile);
        txtNotifications=view.findViewById(R.id.txtNotifications);
        txtChat=view.findViewById(R.id.txtChat);
        txtSettings=view.findViewById(R.id.txtSettings);
        txtAbout=view.findViewById(R.id.txtAbout);
        txtPrivatePolicy=view.findViewById(R.id.txtPrivatePolicy);
        txtLogout=view.findViewById(R.id.txtLogout);
        txtNotiCount=view.findViewById(R.id.txtNotiCount);
        txtFundRaisers=view.findViewById(R.id.txtFundRaisers);
        txtContact=view.findViewById(R.id.txtContact);
        txtInviteFriends=view.findViewById(R.id.txtInviteFriends);

        imgChatNoti=view.findViewById(R.id.imgChatNoti);

        txtProfile.setTypeface(typeLatoRegular);
        txtNotifications.setTypeface(typeLatoRegular);
        txtChat.setTypeface(typeLatoRegular);
        txtSettings.setTypeface(typeLatoRegular);
        txtAbout.setTypeface(typeLatoRegular);
        txtPrivatePolicy.setTypeface(typeLatoRegular);
        txtLogout.setTypeface(typeLatoRegular);
        txtFundRaisers.setTypeface(typeLatoRegular);
        txtContact.setTypeface(typeLatoRegular);
        txtInviteFriends.setTypeface(typeLatoRegular);

    }
    /**
     * Repeats the receiver's badge logic each time the screen returns, with one extra final
     * branch. Any pushType other than "notification" or "chat" (for example the "" set by the chat
     * row) hides the chat indicator. The state is refreshed before super.onResume is called.
     */
    @Override
    public void onResume() {
        try {
            if (ActivityTab.pushType.equals("notification")) {
                try {
                    if (!ActivityTab.notiCount.equals("")){
                        Log.e("000000","00000");
                        if (!ActivityTab.notiCount.equals("0")){
                            rLayoutNotiCount.setVisibility(View.VISIBLE);
                            txtNotiCount.setText(ActivityTab.notiCount);
                        }
                    }else {
                        Log.e("111111","111111");
                        rLayoutNotiCount.setVisibility(View.GONE);
                    }
                    if (!MyFirebaseMessagingService.count.equals("")){
                        Log.e("000000","00000");
                        if (!MyFirebaseMessagingService.count.equals("0")){
                            rLayoutNotiCount.setVisibility(View.VISIBLE);
                            txtNotiCount.setText(MyFirebaseMessagingService.count);
                        }
                    }else {
                        Log.e("111111","111111");
                        rLayoutNotiCount.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (ActivityTab.pushType.equals("chat")){
                rLayoutNotiCount.setVisibility(View.GONE);
                imgChatNoti.setVisibility(View.VISIBLE);
            }else
                imgChatNoti.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onResume();
    }
}

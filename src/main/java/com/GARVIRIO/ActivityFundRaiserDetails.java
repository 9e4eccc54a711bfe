/*
 * Shows one fundraiser, picked by the "fundRaiserId" intent extra, with its details, donors, likes
 * and comment thread, and lets the user like it, comment with tagged users, edit or delete their
 * own comments, contribute and share. onCreate looks up the views and wires the listeners, then
 * getDetails fetches the fundraiser; its response starts getAllComments, writes the like and
 * comment counts into UserDb and fills the labels from what UserDb returns. Likes, posts and
 * deletes change the UserDb counts and labels on the device, while a Volley request on one lazily
 * created RequestQueue tells the server. Sharing first passes a storage-permission check, then
 * loads the image, saves it as a JPEG and hands it to the chosen app, matched by package prefix.
 */
package com.GARVIRIO;

import adapter.CustomerAdapter;
import adapter.FundCommentadpter;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import interfaces.PermissionsInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import models.DonorGetSet;
import models.FundRaisersGetSet;
import models.UserGetSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import userdatabase.UserDb;

import utils.ConnectionDetector;
import utils.CustomAutoComplete;
import utils.ExpandableHeightList;
import utils.Global;
import utils.SessionManager;
import utils.ShowProgressDialog;
import utils.Utils;

/**
 * The activity is its own click listener for the post button and its own PermissionsInterface, so
 * the Dexter result in askPermissions comes back to onPermissionsGranted or onPermissionsDenied in
 * this class.
 */
public class ActivityFundRaiserDetails extends AppCompatActivity implements View.OnClickListener, PermissionsInterface {
    private Context ctx;
    private static String imagePath = "";
    /**
     * Filled by getDetails' response; image and description are later used by sharing. comment
     * holds the text captured in onClick, which postComment's getParams sends.
     */
    String fundId = "", status = "", title = "", description = "", goal = "", image = "", total_donors = "", total_goal_percentage = "", days_to_go = "", id = "", num_of_donors = "", comment = "";
    private ImageView imgBack, ivbusinessevent, img_temp, btnPostComment, imgLike;
    private TextView txtdescription, txtFundPurpose, txtToDate, txtDaysToGo, txtPercentValue, txtFundTarget, txtFundTargetAmt, txtDoners, txtDonersNumbers, contributeLayout, txtLikes, txtLikeCount, txtCommentCount, txtComment;
    private DisplayImageOptions options;
    private Typeface typeLatoRegular, typeLatoSemiBold;
    private RelativeLayout rLayoutShare, rLayoutLike, rLayoutComment, rLayoutLikes;
    private ExpandableHeightList commentsListView;
    private CustomAutoComplete addCommentEditText;
    private ConnectionDetector conDet;
    private SessionManager sessionManager;
    /**
     * Comment rows for fundCommentadpter. Every comment load and every post replaces this list
     * with a new one, and deleteComment removes entries from it in place.
     */
    private ArrayList<FundRaisersGetSet> raisersArrayList;
    private FundCommentadpter fundCommentadpter;
    private UserDb userDb;
    private CallbackManager callbackManager;
    private ArrayList<DonorGetSet> donorsList;
    private Intent intent;
    /**
     * Scratch list reused while parsing. Each comment gets a fresh list, so every row keeps its
     * own tagged users.
     */
    private ArrayList<HashMap<String, String>> comment_taggedUserList;
    // adapter to hold user names that can be tagged in a comment
    private CustomerAdapter userTagAdapter;
    private long isfundraiserInsert;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private int idx1 = 0, idx2 = 0;
    /**
     * isLiked through totalCommented hold the raw server values written to UserDb. The
     * getFundraiser fields hold values read back from UserDb, and those drive the labels and the
     * like toggle.
     */
    private String isLiked = "", isCommented = "", totalLikes = "", totalCommented = "", fundraiserId = "", getFundraiserIsLiked = "";
    private String getFundraiserLikes = "";
    private String getFundraiserComments = "";
    private String str_image = "";

    /**
     * Replaced in onCreate by the names read from UserDb, and the tag adapter is built on that
     * list.
     */
    private ArrayList<UserGetSet> userList = new ArrayList<>();
    /**
     * Grows by ",id" for each suggestion picked, so picking users 7 then 12 gives ",7,12". It is
     * sent as tagged_users and set back to empty only after a successful post.
     */
    private String taggedUserIds = "";
    /**
     * Points at the most recently shown progress dialog. Each dismiss call in the responses closes
     * whichever dialog is current at that moment.
     */
    private ShowProgressDialog showDialog = null;
    private LoginManager manager;
    /**
     * The two storage permissions needed to write the shared image. Because the list has two
     * entries, onPermissionsDenied picks the plural message.
     */
    private Collection<String> permissions = Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    private PermissionsInterface permissionsInterface;
    private String shareImageUrl = "";
    private static String feedDescription = "";
    /**
     * Created on first use by getRequestQueue and stopped in onDestroy. Every request this screen
     * makes goes through it.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fund_raiser);

        // The status bar tint is set only from API 21, where setStatusBarColor exists. Older
        // versions keep the theme's color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        permissionsInterface = ActivityFundRaiserDetails.this;
        ctx = ActivityFundRaiserDetails.this;
        conDet = new ConnectionDetector(ActivityFundRaiserDetails.this);
        sessionManager = new SessionManager(ActivityFundRaiserDetails.this);
        userDb = new UserDb(ActivityFundRaiserDetails.this);
        callbackManager = CallbackManager.Factory.create();

        // The id read here is used in every URL and passed to each screen this activity opens, so
        // it must be set before getDetails runs.
        try {
            intent = getIntent();
            fundId = intent.getStringExtra("fundRaiserId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        FacebookSdk.sdkInitialize(this);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // initialization must come first, because setTypeface and getDetails' response write to
        // the views it looks up.
        initialization();
        initializeTypeFace();
        setTypeface();

        // getDetails shows a progress dialog, and the comments response it triggers is what closes
        // it.
        getDetails();

        // get user names that can be tagged in a comment
        userList = userDb.fetchTagUsersName();

        // Picking a suggestion appends that user's id to taggedUserIds. Apart from the reset after
        // a successful post, nothing in this class removes an id again.
        userTagAdapter = new CustomerAdapter(ActivityFundRaiserDetails.this, R.layout.layout_item_custom_spinner, userList);
        addCommentEditText.setAdapter(userTagAdapter);
        addCommentEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                UserGetSet selected = (UserGetSet) arg0.getAdapter().getItem(arg2);
                taggedUserIds += "," + selected.getUserId();
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_OK with the same intent that opened this screen, so the caller
                // gets its own extras back.
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }
        });

        rLayoutLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the count from UserDb rather than from the label. A stored "0" keeps the
                // likes screen closed, while "3" opens it with the "fund_id" extra.
                getFundraiserLikes = userDb.getTotalFundraiserLikes(fundId);
                if (!getFundraiserLikes.equals("0")) {
                    Intent fundPostLikesIntent = new Intent(ActivityFundRaiserDetails.this, ActivityFundRaiserLikes.class);
                    fundPostLikesIntent.putExtra("fund_id", fundId);

                    startActivity(fundPostLikesIntent);
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }
            }
        });

        rLayoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From API 23, writing storage needs a runtime grant, so sharing waits for
                // onPermissionsGranted. Below that, the share sheet opens at once.
                if (Build.VERSION.SDK_INT >= 23) {
                    askPermissions(permissions, permissionsInterface);
                } else {
                    shareFundraiser();
                }
            }
        });
    }

    /**
     * Reports one of three outcomes through the interface. A permanent denial takes precedence,
     * then all granted, otherwise a plain denial. Below API 23 it reports granted without asking.
     */
    public void askPermissions(Collection<String> permissions, PermissionsInterface permissionsInterface) {
        if (Build.VERSION.SDK_INT >= 23) {
            Dexter.withActivity(ActivityFundRaiserDetails.this)
                    .withPermissions(permissions)
                    .withListener(new MultiplePermissionsListener() {
                        @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                            boolean allPermitted = report.areAllPermissionsGranted();
                            /* check for permanent denial of any permission */
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                permissionsInterface.onPermissionsDenied(true);
                            } else if (allPermitted) {
                                permissionsInterface.onPermissionsGranted();
                            } else {
                                permissionsInterface.onPermissionsDenied(false);
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                       PermissionToken token) {
                            // Continues the request without showing an explanation, so the system
                            // prompt simply appears again.
                            token.continuePermissionRequest();
                        }
                    }).check();
        } else {
            permissionsInterface.onPermissionsGranted();
        }
    }

    /**
     * On OK, a permanent denial sends the user to this app's system details page to grant the
     * permissions by hand; otherwise the same permissions are requested again. This can loop
     * through onPermissionsDenied until they are granted or the user cancels. Cancel only closes
     * the dialog.
     */
    public void openPermissionsScreen(final boolean permanaentlyDenied, String message,
                                      final PermissionsInterface pemissionsInterface,
                                      final Collection<String> permissions) {
        AlertDialog.Builder mainDialogBuilder = new AlertDialog.Builder(
                ActivityFundRaiserDetails.this);
        mainDialogBuilder.setTitle("Information");
        mainDialogBuilder.setMessage(message);
        mainDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (permanaentlyDenied) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The "package" URI built from this app's own package name selects its
                    // settings page. The result comes back to onActivityResult with request code
                    // 0.
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivityForResult(intent, 0);
                } else {
                    askPermissions(permissions, pemissionsInterface);
                }
            }
        });
        mainDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = mainDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * A permanent denial uses permanentlyDeniedMessage. Otherwise the singular or plural text is
     * chosen by list size, and it is plural here because two permissions are requested.
     */
    @Override public void onPermissionsDenied(boolean permanently) {
        openPermissionsScreen(permanently,
                permanently ? getString(R.string.permanentlyDeniedMessage) : permissions.size() == 1 ?
                        getString(R.string.permissionRequired) : getString(R.string.permissionsRequired), this, permissions);
    }

    @Override public void onPermissionsGranted() {
        shareFundraiser();
    }

    /**
     * Shows a full-width bottom dialog with three targets. Each tap starts onShareClick with its
     * key and closes the dialog. The keys "facebook", "twitter" and "linkedin" must match the
     * switch cases in shareMediaData.
     */
    private void shareFundraiser() {
        View view = getLayoutInflater().inflate(R.layout.layout_share_functionality, null);
        TextView txtFacebook = view.findViewById(R.id.txt_Facebook);
        TextView txtTwitter = view.findViewById(R.id.txt_Twitter);
        TextView txtLinkedIn = view.findViewById(R.id.txt_LinkedIn);

        final Dialog mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        // Width and gravity are set on the dialog's window after setContentView, so the sheet
        // spans the screen width and sits at the bottom.
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        txtFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShareClick("facebook");
                mBottomSheetDialog.dismiss();
            }
        });

        txtTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShareClick("twitter");
                mBottomSheetDialog.dismiss();
            }
        });

        txtLinkedIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShareClick("linkedin");
                mBottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Looks up every view used elsewhere in the class, then attaches the listeners that need them:
     * contribute, donors, comment long-press and like. Each target screen reads its own extra key:
     * "fundId" for contribute, and "fundRaiserId" for donors and for editing.
     */
    private void initialization() {
        imgBack = findViewById(R.id.imgBack);
        ivbusinessevent = findViewById(R.id.ivbusinessevent);
        img_temp = findViewById(R.id.img_temp);
        btnPostComment = findViewById(R.id.btnPostComment);
        imgLike = findViewById(R.id.imgLike);

        txtFundPurpose = findViewById(R.id.txtFundPurpose);
        contributeLayout = findViewById(R.id.contributeLayout);
        txtToDate = findViewById(R.id.txtToDate);
        txtDaysToGo = findViewById(R.id.txtDaysToGo);
        txtPercentValue = findViewById(R.id.txtPercentValue);
        txtFundTarget = findViewById(R.id.txtFundTarget);
        txtFundTargetAmt = findViewById(R.id.txtFundTargetAmt);
        txtDoners = findViewById(R.id.txtDoners);
        txtDonersNumbers = findViewById(R.id.txtDonersNumbers);
        txtdescription = findViewById(R.id.txtdescription);

        txtLikes = findViewById(R.id.txtLikes);
        txtLikeCount = findViewById(R.id.txtLikeCount);
        txtCommentCount = findViewById(R.id.txtCommentCount);
        txtComment = findViewById(R.id.txtComment);
        rLayoutShare = findViewById(R.id.rLayoutShare);
        rLayoutLikes = findViewById(R.id.rLayoutLikes);
        rLayoutLike = findViewById(R.id.rLayoutLike);
        rLayoutComment = findViewById(R.id.rLayoutComment);

        commentsListView = findViewById(R.id.getCommentListView);
        addCommentEditText = findViewById(R.id.addCommentEditText);
        // Routed to this class's onClick, which checks the view id.
        btnPostComment.setOnClickListener(this);

        contributeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent contributeIntent = new Intent(ActivityFundRaiserDetails.this, ActivityContribute.class);
                contributeIntent.putExtra("fundId", fundId);
                startActivity(contributeIntent);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

        txtDonersNumbers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent ActivityDonorsIntent = new Intent(ActivityFundRaiserDetails.this, ActivityDonors.class);
                ActivityDonorsIntent.putExtra("fundRaiserId", fundId);
                startActivity(ActivityDonorsIntent);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

            }
        });

        // Edit and delete are offered only when the comment's author id equals the signed-in
        // user's id.
        commentsListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The shown row, from the adapter: raisersArrayList may hold a newer load.
                final FundRaisersGetSet row = (FundRaisersGetSet) parent.getItemAtPosition(position);
                Log.e("user_id::", row.getUserId());
                Log.e("session_user_id::", sessionManager.getUserId());

                // Rows written by other users get no dialog at all, and the long press does
                // nothing for them.
                if (row.getUserId().equals(sessionManager.getUserId())) {
                    final Dialog genderDialog = new Dialog(ActivityFundRaiserDetails.this);
                    genderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    genderDialog.setContentView(R.layout.layout_edit_comment_popup);
                    genderDialog.setCanceledOnTouchOutside(true);

                    TextView txtEditComment = genderDialog.findViewById(R.id.edit_comment);
                    TextView txtDeleteComment = genderDialog.findViewById(R.id.delete_comment);

                    txtEditComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The edit screen gets the fundraiser id, the comment id and the
                            // comment text. When it returns, onResume reloads the comments.
                            Intent EditComments = new Intent(ActivityFundRaiserDetails.this, ActivityFundEditComment.class);
                            EditComments.putExtra("fundRaiserId", fundId);
                            EditComments.putExtra("comment_id", row.getCommentId());
                            EditComments.putExtra("comment", row.getComment());
                            // This comment's own tagged ids, in ",id,id" form.
                            EditComments.putExtra("commentTaggedUsers", Utils.taggedIds(row.getArray_TaggedUser()));
                            startActivity(EditComments);
                            genderDialog.dismiss();
                            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

                        }
                    });

                    txtDeleteComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityFundRaiserDetails.this);
                            alertDialog.setTitle("Delete");
                            alertDialog.setMessage("Are you sure you want to delete the comment?");
                            alertDialog.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The row leaves the list only when deleteComment's
                                            // response removes it by id and notifies the adapter.
                                            deleteComment(row.getCommentId());
                                            dialog.dismiss();
                                            genderDialog.dismiss();
                                        }
                                    });

                            alertDialog.setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            genderDialog.dismiss();
                                        }
                                    });

                            alertDialog.show();
                        }
                    });
                    genderDialog.show();

                    genderDialog.setCanceledOnTouchOutside(true);

                    // The dialog is centred and the screen behind it is dimmed to 60 percent
                    // through the window attributes.
                    genderDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
                    WindowManager.LayoutParams lp = genderDialog.getWindow().getAttributes();
                    lp.dimAmount = 0.6f;
                    genderDialog.getWindow().setAttributes(lp);
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });


        // The stored flag decides the direction. A flag of "1" with 5 likes shows 4 and "Likes",
        // stores flag "0" with count 4 and sends status 0. A flag of "0" with 0 likes shows 1 and
        // "Like". Any other flag value changes nothing. The singular label is used only for
        // exactly one like.
        rLayoutLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFundraiserIsLiked = userDb.getFundraiserIsLiked(fundId);
                getFundraiserLikes = userDb.getTotalFundraiserLikes(fundId);
                Log.e("getFundraiserLikes::::", "getFundraiserLikes::::" + getFundraiserLikes);
                if (getFundraiserIsLiked.equals("1")) {
                    // Integer.parseInt needs the stored count to be a whole-number string.
                    int dislikecount = Integer.parseInt(getFundraiserLikes) - 1;
                    txtLikeCount.setText("" + dislikecount);
                    if (dislikecount == 1)
                        txtLikes.setText("Like");
                    else
                        txtLikes.setText("Likes");
                    // The UserDb update runs inside this log call, so deleting the log line would
                    // also drop the write.
                    Log.e("updateValueDislike:::", "::::" + userDb.updateFundRaiserLikeValue(fundId, "0", String.valueOf(dislikecount)));

                    try {
                        imgLike.setBackgroundResource(R.drawable.ic_likeicon_red);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setFundraiserLikeDislike(fundId, "0");
                } else if (getFundraiserIsLiked.equals("0")) {
                    int likecount = Integer.parseInt(getFundraiserLikes) + 1;
                    txtLikeCount.setText("" + likecount);

                    if (likecount == 1)
                        txtLikes.setText("Like");
                    else
                        txtLikes.setText("Likes");

                    Log.e("updateValueLike:::", "::::" + userDb.updateFundRaiserLikeValue(fundId, "1", String.valueOf(likecount)));

                    try {
                        imgLike.setBackgroundResource(R.drawable.ic_selected_red);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setFundraiserLikeDislike(fundId, "1");
                }
            }
        });
    }

    /**
     * Sends the new like state as status 0 or 1 in the URL. The caller has already changed the
     * labels and UserDb. The response is only logged, and an error only shows a toast, so neither
     * changes them back.
     */
    private void setFundraiserLikeDislike(final String id1, final String isLiked) {
        String URL = Global.SERVER_URL + "fundraiser/" + id1 +
                "/like?status=" + isLiked + "&access_token=" + sessionManager.getUserAccessToken();

        StringRequest eventRequest = new StringRequest(Request.Method.GET, URL, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("fedLikeDislikeResponse", response);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", error.toString());
                Toast.makeText(ActivityFundRaiserDetails.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            // With GET, Volley sends no body, so this empty map has no effect and all data travels
            // in the URL.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // Each attempt waits up to 90000 ms, with Volley's default retry count and backoff
        // multiplier. Every request in this class uses the same policy.
        eventRequest.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(eventRequest);
    }

    /**
     * Creates one queue lazily; Volley.newRequestQueue also starts its dispatchers, and later
     * calls reuse that queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    /**
     * Must run after initializeTypeFace and initialization; otherwise the typefaces or the views
     * would still be null.
     */
    private void setTypeface() {
        txtFundPurpose.setTypeface(typeLatoSemiBold);
        txtToDate.setTypeface(typeLatoRegular);
        txtDaysToGo.setTypeface(typeLatoRegular);
        txtPercentValue.setTypeface(typeLatoRegular);
        txtFundTarget.setTypeface(typeLatoRegular);
        txtFundTargetAmt.setTypeface(typeLatoRegular);
        txtDoners.setTypeface(typeLatoRegular);
        txtDonersNumbers.setTypeface(typeLatoRegular);
        txtdescription.setTypeface(typeLatoRegular);
    }

    /**
     * Both fonts are read from the app's assets folder at these fixed paths.
     */
    private void initializeTypeFace() {
        typeLatoRegular = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        typeLatoSemiBold = Typeface.createFromAsset(getAssets(), "fonts/Lato-Semibold.ttf");
    }

    /**
     * Fetches the fundraiser by fundId with a GET request that carries the token in the query. It
     * shows a progress dialog that the comments response later closes. The body must hold a
     * "status" of "true", a "data" object and a "donors" array.
     */
    private void getDetails() {
        showDialog = new ShowProgressDialog();
        showDialog.showProgressBar(ActivityFundRaiserDetails.this, "Fetching data. Please wait!");

        String Url = Global.SERVER_URL + "fundraiser/get/" + fundId + "?access_token=" + sessionManager.getUserAccessToken();
        Log.e("fundURL::::", Global.SERVER_URL + "fundraiser/get/" + fundId);

        StringRequest eventRequest = new StringRequest(Request.Method.GET, Url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Comments are requested before parsing, so they load even if this body fails to
                // parse. That response is also what closes the progress dialog.
                getAllComments();
                raisersArrayList = new ArrayList<>();
                donorsList = new ArrayList<>();
                try {
                    JSONObject jObj = new JSONObject(response);
                    status = jObj.optString("status");
                    // Any status other than "true" leaves the details unfilled.
                    if (status.equals("true")) {
                        JSONObject dataOBJ = jObj.optJSONObject("data");
                        id = dataOBJ.optString("id");
                        title = dataOBJ.optString("title");
                        description = dataOBJ.optString("description");
                        goal = dataOBJ.optString("goal");
                        image = dataOBJ.optString("image");
                        total_donors = dataOBJ.optString("total_donors");
                        total_goal_percentage = dataOBJ.optString("total_goal_percentage");
                        days_to_go = dataOBJ.optString("days_to_go");

                        fundraiserId = dataOBJ.optString("id");
                        isLiked = dataOBJ.optString("is_liked");
                        isCommented = dataOBJ.optString("is_commented");
                        totalLikes = dataOBJ.optString("total_likes");
                        totalCommented = dataOBJ.optString("total_comments");

                        Log.e("totalCommented>>>", ">>>" + totalCommented);

                        // The server's counts and flags go into UserDb first. The labels below
                        // read them back, so the screen shows whatever UserDb holds after this
                        // insert.
                        isfundraiserInsert = userDb.insertFundRaiserData(fundraiserId, isLiked, isCommented, totalLikes, totalCommented);

                        JSONArray jObjDonors = jObj.optJSONArray("donors");
                        // Each pass rewrites the donor line, so after the loop it shows the last
                        // donor's first name, " and ", then total_donors and "more" in green. For
                        // example, a total of 4 gives "<first name> and 4 more". With no donors,
                        // the line keeps its layout text.
                        for (int i = 0; i < jObjDonors.length(); i++) {
                            DonorGetSet donorGetSet = new DonorGetSet();
                            JSONObject donor = jObjDonors.getJSONObject(i);
                            donorGetSet.setId(donor.optString("id"));
                            donorGetSet.setName(donor.optString("full_name"));
                            donorGetSet.setProfile_description(donor.optString("profile_description"));
                            donorGetSet.setImage(donor.optString("image"));
                            donorsList.add(donorGetSet);

                            num_of_donors = donor.optString("first_name") + " and ";
                            String temp = num_of_donors + "<font color='#016531'>" + total_donors + " more</font>";
                            txtDonersNumbers.setText(Html.fromHtml(temp), TextView.BufferType.SPANNABLE);
                        }

                        txtdescription.setText(description);
                        txtFundPurpose.setText(title);
                        txtFundTargetAmt.setText(goal);

                        String daysToGoText = "Days to go <font color='black'>" + days_to_go + "</font>";
                        txtDaysToGo.setText(Html.fromHtml(daysToGoText), TextView.BufferType.SPANNABLE);

                        // The last character is dropped, so "72.5%" becomes "72.5", rounds to 73
                        // and shows "73%". The value needs at least one character, and what
                        // remains must parse as a number.
                        String roundOff = total_goal_percentage.substring(0, total_goal_percentage.length() - 1);

                        Log.e("roundOff:::", roundOff);

                        long roundOffValue = Math.round(Double.parseDouble(roundOff));

                        String roundOne = String.valueOf(roundOffValue) + "%";
                        Log.e("roundOne::::", roundOne);

                        txtPercentValue.setText(roundOne);

                        // "1" sets the filled icon and "0" sets the outline icon. Any other value
                        // leaves the layout's background.
                        getFundraiserIsLiked = userDb.getFundraiserIsLiked(fundId);
                        if (getFundraiserIsLiked.equals("1")) {
                            try {
                                imgLike.setBackgroundResource(R.drawable.ic_selected_red);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (getFundraiserIsLiked.equals("0")) {
                            try {
                                imgLike.setBackgroundResource(R.drawable.ic_likeicon_red);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The singular "Comment" is used only when the stored count is exactly
                        // "1". Both counts come from UserDb, not from the response.
                        getFundraiserComments = userDb.getTotalFundraiserComments(fundId);

                        txtCommentCount.setText(getFundraiserComments);

                        if (getFundraiserComments.equals("1")) {
                            Log.e("likessssss", getFundraiserComments + " Comments");
                            txtComment.setText("Comment");
                        } else {
                            Log.e("Commentssss", getFundraiserComments);
                            txtComment.setText("Comments");
                        }

                        getFundraiserLikes = userDb.getTotalFundraiserLikes(fundId);
                        Log.e("getFundraiserLikes>>>>>", "getFundraiserLikes>>>>>" + getFundraiserLikes);

                        txtLikeCount.setText(getFundraiserLikes);

                        // The like label follows the same rule as comments: singular only for "1".
                        if (getFundraiserLikes.equals("1")) {
                            Log.e("likessssss", getFundraiserLikes + " Like");
                            txtLikes.setText("Like");
                        } else {
                            Log.e("llllllikessssss", getFundraiserLikes);
                            txtLikes.setText("Likes");
                        }
                        try {
                            // The listener callbacks are empty. The header view shows the image
                            // URL from the response.
                            imageLoader.displayImage(image, ivbusinessevent, options, new SimpleImageLoadingListener() {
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
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    // On a parse error the dialog is closed here, in case the comments response
                    // has not closed it yet.
                    e.printStackTrace();
                    showDialog.dismissProgressBar();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the dialog is closed. This path requests no comments,
                // but onResume still does.
                showDialog.dismissProgressBar();
            }
        });
        eventRequest.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(eventRequest);
    }

    /**
     * Rebuilds raisersArrayList from scratch. It is called from onResume, from
     * the details response and after a successful post, so these calls can overlap.
     */
    private void getAllComments() {
        // The request asks for every comment of fundId, with the token and id as query parameters.
        Log.e("getAllComments:::", "getAllComments:::");

        String Url = Global.SERVER_URL + "fundraiser/comment/get/all.json?access_token=" +
                sessionManager.getUserAccessToken()
                + "&fundraiser_id=" + fundId;

        StringRequest commentRequest = new StringRequest(Request.Method.GET, Url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("getCommentRsponse::::::", "getCommentRsponse:::" + response);
                try {
                    // Closing the dialog is wrapped so that any exception is logged and the rows
                    // are still rebuilt.
                    showDialog.dismissProgressBar();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A new list is built, so the rows already shown stay with the old adapter until a
                // new adapter is set below.
                raisersArrayList = new ArrayList<>();
                try {
                    JSONObject jObj = new JSONObject(response);
                    status = jObj.optString("status");
                    if (status.equals("true")) {
                        JSONArray jObjCommentsLists = jObj.optJSONArray("data");

                        for (int i = 0; i < jObjCommentsLists.length(); i++) {
                            FundRaisersGetSet raisersGetSet = new FundRaisersGetSet();
                            JSONObject commentObj = jObjCommentsLists.getJSONObject(i);
                            raisersGetSet.setCommentId(commentObj.optString("id"));
                            // comment, user and its fields are read with getString, so a missing
                            // key throws, ends the parse and keeps the rows read so far out of the
                            // adapter.
                            String comment = commentObj.getString("comment");
                            String comment_decoded = "";
                            try {
                                // URLDecoder turns "%20" and "+" into spaces, so "Great%20work"
                                // becomes "Great work". If decoding fails, the comment stays "".
                                comment_decoded = URLDecoder.decode(comment, "UTF-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            raisersGetSet.setComment(comment_decoded);
                            raisersGetSet.setPostedTime(commentObj.optString("comment_posted_time"));
                            JSONObject jObjuser = commentObj.getJSONObject("user");
                            raisersGetSet.setUser(jObjuser.getString("full_name"));
                            raisersGetSet.setUserImage(jObjuser.getString("image_thumb"));
                            raisersGetSet.setUserId(jObjuser.getString("id"));

                            JSONArray jsonArrayTAggedUser = commentObj.optJSONArray("tagged_users");

                            comment_taggedUserList = new ArrayList();

                            // An empty tagged_users array still yields one entry with empty id and
                            // name, so each row's tagged list has at least one item. That list is
                            // what the edit screen's ids are built from.
                            if (jsonArrayTAggedUser.length() > 0) {
                                for (int j = 0; j < jsonArrayTAggedUser.length(); j++) {
                                    HashMap<String, String> item = new HashMap<String, String>();
                                    // Each element is turned into text and parsed again as a
                                    // JSONObject. A missing id or name becomes "".
                                    String status = jsonArrayTAggedUser.get(j).toString();
                                    JSONObject jsonObject = new JSONObject(status);

                                    String id = jsonObject.optString("id");
                                    String name = jsonObject.optString("name");


                                    item.put("TAGGEDUSERID", id);
                                    item.put("TAGGEDUSERNAME", name);
                                    comment_taggedUserList.add(item);
                                }
                            } else {
                                HashMap<String, String> item = new HashMap<String, String>();
                                item.put("TAGGEDUSERID", "");
                                item.put("TAGGEDUSERNAME", "");
                                comment_taggedUserList.add(item);
                            }
                            raisersGetSet.setArray_TaggedUser(comment_taggedUserList);
                            raisersArrayList.add(raisersGetSet);
                        }
                        // With zero comments the old adapter, if any, stays attached, so the list
                        // keeps what it last showed.
                        if (raisersArrayList.size() != 0) {
                            fundCommentadpter = new FundCommentadpter(ActivityFundRaiserDetails.this, raisersArrayList);
                            commentsListView.setAdapter(fundCommentadpter);
                            commentsListView.setExpanded(true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showDialog.dismissProgressBar();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showDialog.dismissProgressBar();
            }
        });
        commentRequest.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(commentRequest);
    }

    /**
     * Posts the comment as form fields. On success it clears taggedUserIds, requests the full
     * list, raises the stored comment count by one, and shows the rows returned by the post until
     * that full list replaces them.
     */
    private void postComment() {
        String Url = Global.SERVER_URL + "fundraiser/comment/post.json";
        // The list is emptied when the request is queued, before any answer arrives. Meanwhile the
        // adapter still shows the previous rows.
        raisersArrayList = new ArrayList<>();

        StringRequest addcommentRequest = new StringRequest(Request.Method.POST, Url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    Log.e("commentPostResponse:::", "::::" + response);
                    status = jObj.optString("status");
                    if (status.equals("true")) {
                        taggedUserIds = "";
                        // The reload's response closes the progress dialog and later replaces the
                        // rows built below.
                        getAllComments();

                        String getCommentCount = userDb.getTotalFundraiserComments(fundId);
                        Log.e("getCommentCount:::::", "getCommentCount:::::" + getCommentCount);
                        // A stored "3" becomes 4 and shows "Comments"; a stored "0" becomes 1 and
                        // shows "Comment". The stored count must parse as an integer.
                        int comment_Count = Integer.parseInt(getCommentCount) + 1;
                        txtCommentCount.setText("" + comment_Count);

                        if (comment_Count == 1)
                            txtComment.setText("Comment");
                        else
                            txtComment.setText("Comments");

                        String getComments = String.valueOf(comment_Count);
                        // The new count and a commented flag of 1 are written to UserDb for this
                        // fundraiser.
                        ContentValues cvFundRaiserUpdateValues = new ContentValues();
                        cvFundRaiserUpdateValues.put("fundraisertotalcomments", getComments);
                        cvFundRaiserUpdateValues.put("fundraiseriscommented", 1);
                        userDb.fundraiserCommentUpdate(cvFundRaiserUpdateValues, fundId);

                        // "data" must be an array. Without it the catch branch shows "Server
                        // Error", even though the count above has already changed.
                        JSONArray jsonArray = jObj.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            FundRaisersGetSet raisersGetSet = new FundRaisersGetSet();
                            JSONObject commentObj = jsonArray.getJSONObject(i);

                            String message = commentObj.getString("comment");
                            String comment = "";
                            try {
                                comment = URLDecoder.decode(message, "UTF-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            raisersGetSet.setComment(comment);
                            raisersGetSet.setCommentId(commentObj.getString("id"));
                            raisersGetSet.setPostedTime(commentObj.getString("comment_posted_time"));
                            JSONObject jObjUser = commentObj.getJSONObject("user");
                            // This path reads first_name for the display name, while
                            // getAllComments reads full_name, so a row's name text can change when
                            // the reload arrives.
                            raisersGetSet.setUser(jObjUser.getString("first_name"));
                            raisersGetSet.setUserId(jObjUser.getString("id"));
                            Log.e("USERID::", jObjUser.getString("id"));
                            raisersGetSet.setUserImage(jObjUser.getString("image_thumb"));
                            JSONArray jsonArrayTAggedUser = commentObj.optJSONArray("tagged_users");

                            comment_taggedUserList = new ArrayList();

                            if (jsonArrayTAggedUser.length() > 0) {
                                for (int j = 0; j < jsonArrayTAggedUser.length(); j++) {
                                    HashMap<String, String> item = new HashMap<String, String>();
                                    String status = jsonArrayTAggedUser.get(j).toString();
                                    JSONObject jsonObject = new JSONObject(status);

                                    String id = jsonObject.optString("id");
                                    String name = jsonObject.optString("name");


                                    item.put("TAGGEDUSERID", id);
                                    item.put("TAGGEDUSERNAME", name);
                                    comment_taggedUserList.add(item);
                                }
                            } else {
                                HashMap<String, String> item = new HashMap<String, String>();
                                item.put("TAGGEDUSERID", "");
                                item.put("TAGGEDUSERNAME", "");
                                comment_taggedUserList.add(item);
                            }
                            raisersGetSet.setArray_TaggedUser(comment_taggedUserList);
                            raisersArrayList.add(raisersGetSet);
                        }
                        Log.e("LISTSIZE::", "" + raisersArrayList.size());
                        if (raisersArrayList.size() != 0) {
                            fundCommentadpter = new FundCommentadpter(ActivityFundRaiserDetails.this, raisersArrayList);
                            commentsListView.setAdapter(fundCommentadpter);
                            // The keyboard is hidden once the new rows are attached.
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        }
                    } else if (status.equals("false")) {
                        showDialog.dismissProgressBar();
                    }
                } catch (JSONException e) {
                    showDialog.dismissProgressBar();
                    Toast.makeText(ActivityFundRaiserDetails.this, "Server Error", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showDialog.dismissProgressBar();
                try {
                    Toast.makeText(ActivityFundRaiserDetails.this, "Server Error", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {
            // Volley calls getParams when it builds the body, so whatever comment and
            // taggedUserIds hold at that moment is sent. The fields are fundraiser_id,
            // access_token, comment and tagged_users.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("fundraiser_id", fundId);
                params.put("access_token", sessionManager.getUserAccessToken());
                params.put("comment", comment);
                params.put("tagged_users", taggedUserIds);

                return params;
            }
        };
        addcommentRequest.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(addcommentRequest);
    }

    /**
     * Deletes one comment with the token in the URL and an empty body. When the server answers,
     * the local count drops by one, the comment is removed from the list by id and the adapter is
     * notified. Stored 1 becomes 0, shown as "Comments".
     */
    private void deleteComment(String deleteId) {
        // The dialog shown here is closed by either response branch below.
        showDialog = new ShowProgressDialog();
        showDialog.showProgressBar(ActivityFundRaiserDetails.this, "Fetching data. Please wait!");

        String Url = Global.SERVER_URL + "fundraiser/comment/delete/" + deleteId + "?access_token=" +
                sessionManager.getUserAccessToken();
        Log.e("URLDelete::", Global.SERVER_URL + "fundraiser/comment/delete/" + deleteId);

        StringRequest deleteCommentRequest = new StringRequest(Request.Method.POST, Url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog closes before anything is parsed, so even an unreadable body closes
                // it.
                showDialog.dismissProgressBar();
                try {

                    String getCommentCount = userDb.getTotalFundraiserComments(fundId);
                    Log.e("getCommentCount:::::", "getCommentCount:::::" + getCommentCount);
                    // The count drops before the body is checked, so "3" becomes 2 and shows
                    // "Comments", and "2" becomes 1 and shows "Comment".
                    int comment_Count = Integer.parseInt(getCommentCount) - 1;
                    txtCommentCount.setText("" + comment_Count);
                    if (comment_Count == 1)
                        txtComment.setText("Comment");
                    else
                        txtComment.setText("Comments");

                    String getComments = String.valueOf(comment_Count);
                    ContentValues cvFundRaiserDeleteValues = new ContentValues();
                    cvFundRaiserDeleteValues.put("fundraisertotalcomments", getComments);
                    cvFundRaiserDeleteValues.put("fundraiseriscommented", 1);
                    userDb.fundraiserCommentUpdate(cvFundRaiserDeleteValues, fundId);

                    // The body must hold "msg". Without it the row removal and the toast are
                    // skipped, but the count above is already lowered.
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("msg");
                    Log.e("message::", message);
                    // Only the first row whose comment id matches is removed.
                    for (int i = 0; i < raisersArrayList.size(); i++) {
                        if (raisersArrayList.get(i).getCommentId().equals(deleteId)) {
                            raisersArrayList.remove(i);
                            break;
                        }
                    }
                    // The current adapter is told to redraw after the removal.
                    fundCommentadpter.notifyDataSetChanged();
                    Toast.makeText(ActivityFundRaiserDetails.this, message, Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the dialog is closed and the stack trace is logged. The row stays in
                // the list and the stored count is unchanged.
                showDialog.dismissProgressBar();
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };
        deleteCommentRequest.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(deleteCommentRequest);
    }

    @Override
    public void onClick(View view) {
        // Only the post button is handled here. Empty text is refused with a toast. With a
        // connection, the text is kept in comment, the field is cleared and postComment is queued.
        // Without one, a toast appears and the text stays in the field.
        if (view.getId() == R.id.btnPostComment) {
            Log.e("ttttaggedUserIds:::::", "::::" + taggedUserIds);
            if (taggedUserIds.length() > 0) {
                Log.e("lengthhh:::::", "::::" + taggedUserIds.length());
                taggedUserIds.substring(1, taggedUserIds.length());
            }
            Log.e("taggedUserIds:::::", "::::" + taggedUserIds);
            // The text is saved before the field is cleared, because postComment's getParams reads
            // comment later.
            comment = addCommentEditText.getText().toString();
            if (comment.equals("")) {
                Toast.makeText(ActivityFundRaiserDetails.this, "Commment cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (conDet.isConnectingToInternet()) {
                addCommentEditText.getText().clear();
                showDialog = new ShowProgressDialog();
                // This dialog is closed by the comments reload that follows a successful post, or
                // by postComment's failure branches.
                showDialog.showProgressBar(ActivityFundRaiserDetails.this, "Fetching data. Please wait!");
                Log.e("taggedUserIds?????", ">>>>>" + taggedUserIds);
                postComment();

            } else {
                Toast.makeText(ActivityFundRaiserDetails.this, "No Internet connection available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        // Reloads the comments each time the screen returns, for example from the edit screen. At
        // first launch this adds a second load next to the one started by getDetails.
        getAllComments();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // stop halts the queue's dispatchers, so queued requests are not run after the activity is
        // gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Same result and transition as the back icon. super.onBackPressed then runs the default
        // handling.
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        super.onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to Facebook's CallbackManager. The settings screen opened by
        // openPermissionsScreen also returns here with request code 0, and gets no other handling.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses the fundraiser image, or the app_logo string resource when image is blank or only
     * spaces. It loads that into the off-screen img_temp and, once loaded, saves and shares it. A
     * failed or cancelled load shows a toast and shares nothing.
     */
    public void onShareClick(final String shareApp) {
        if (image.trim().length() == 0) {
            shareImageUrl = getResources().getString(R.string.app_logo);
        } else {
            shareImageUrl = image;
        }

        imageLoader.displayImage(shareImageUrl, img_temp, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                Toast.makeText(ActivityFundRaiserDetails.this,
                        "Something went wrong. Try again later.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                Toast.makeText(ActivityFundRaiserDetails.this,
                        "Something went wrong. Try again later.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The bitmap is read back from img_temp rather than taken from loadedImage. The
                // cast expects the view's drawable to be a BitmapDrawable after loading.
                Bitmap bitmap = ((BitmapDrawable) img_temp.getDrawable()).getBitmap();
                saveImageFromBitmap(shareImageUrl, bitmap, shareApp);
            }
        });
    }

    /**
     * Names the file with a timestamp plus ".jpg" and writes it as a JPEG at quality 100 into a
     * fixed app folder under the public Pictures directory. If the folder is missing and cannot be
     * created, nothing is saved or shared. Any exception while writing is logged and skips
     * sharing.
     */
    private void saveImageFromBitmap(String image, Bitmap bitmap, String shareApp) {
        String timeStamp = Utils.getTimeStamp() + ".jpg";

        // The same folder path is rebuilt in shareMediaData, so the two must stay identical or the
        // content URI will point at a missing file.
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +
                "/KROSAlumniApp");
        boolean success = true;

        if (!storageDir.exists()) {
            success = storageDir.mkdirs();
        }
        if (success) {
            File imageFile = new File(storageDir, timeStamp);
            try {
                // save to storage
                OutputStream fOut = new FileOutputStream(imageFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                // The stream is closed before sharing, so the file is complete when the target app
                // reads it.
                fOut.close();

                // share the saved image
                shareMediaData(shareApp, image, timeStamp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void shareMediaData(String shareApp, String image, String timeStamp) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, description);
        if (shareApp.equalsIgnoreCase("linkedin")) {
            // For LinkedIn the stream is the image string parsed as a URI, either the remote URL
            // or the logo string, not the saved file.
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
        } else {
            File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+
                    "/KROSAlumniApp");
            // Other targets get a content URI for the saved file. The authority must match a
            // FileProvider the app declares, or getUriForFile throws.
            Uri photoURI = FileProvider.getUriForFile(ActivityFundRaiserDetails.this,
                    "com.GARVIRIO.provider",
                    new File(storageDir, timeStamp));

            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
        }
        shareIntent.setType("image/*");


        // Lists the apps that accept this send intent. The first one whose lowercased package
        // starts with the prefix receives it, so "com.twitter.android" matches "com.twitter". An
        // unknown shareApp leaves the prefix "", which matches the first app listed.
        List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(shareIntent, 0);
        String resolveInfoPackageName = "";
        // The three keys match those passed from shareFundraiser's buttons.
        switch (shareApp) {
            case "facebook":
                resolveInfoPackageName = "com.facebook.katana";
                break;

            case "twitter":
                resolveInfoPackageName = "com.twitter";
                break;

            case "linkedin":
                resolveInfoPackageName = "com.linkedin";
                break;
        }
        boolean appInstalled = false;

        for (ResolveInfo ri : resInfos) {
            String packageName = ri.activityInfo.packageName;
            if (packageName.toLowerCase().startsWith(resolveInfoPackageName)) {
                shareIntent.setPackage(ri.activityInfo.packageName);
                appInstalled = true;
                break;
            }
        }

        // With a match, the intent goes straight to that app without a chooser. Otherwise a toast
        // names the app that was not found.
        if (appInstalled) {
            startActivity(shareIntent);
        } else {
            String appName = "";
            switch (shareApp) {
                case "facebook":
                    appName = "Facebook";
                    break;

                case "twitter":
                    appName = "Twitter";
                    break;

                case "linkedin":
                    appName = "LinkedIn";
                    break;
            }
            Toast.makeText(ActivityFundRaiserDetails.this, appName + " app not Installed in your mobile.", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Shows one feed post with its comments, likes, hashtags and share options, for the post named by
 * the "feedId" extra. onCreate finds the views and wires the listeners, then fetchFeedDetails GETs
 * the post, starts getPreComments and fills the author, media and link areas; the like and comment
 * counters come from the local UserDb rows for feedId, not from the response. Comments are posted
 * by postFeedComment, reloaded by getPreComments (also on each onResume) and removed by
 * deleteComment, and all three work on the shared feedComments list and the commentsAdapter built
 * over it. Sharing goes through a storage-permission check on Android M and up, then
 * onShareClickMethod picks a link share or an image share that saves a picture to public storage
 * before sending it. The owner's menu either opens ActivityEditFeed, whose result makes
 * onActivityResult rebuild the hashtag chips from UserDb, or deletes the post and drops its entry
 * at postPosition from HomeFeedsAdapter's shared list.
 */
package com.GARVIRIO;

import adapter.CustomerAdapter;
import adapter.FeedDetailAdapter;
import adapter.HomeFeedsAdapter;
import adapter.ImageRecyclerAdapter;
import adapter.RecycleAdapter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import models.UserGetSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import userdatabase.UserDb;

import utils.ConnectionDetector;
import utils.Constants;
import utils.CustomAutoComplete;
import utils.ExpandableHeightList;
import utils.Global;
import utils.ProportionalImageView;
import utils.SessionManager;
import utils.ShowProgressDialog;
import utils.Utils;

/**
 * Acts as the View.OnClickListener for the back, post-comment, share, owner-menu, post-time and
 * feed-image views registered in setOnClickListener. It is also the PermissionsInterface that
 * askPermissions reports to, so onPermissionsGranted and onPermissionsDenied run on this same
 * instance.
 */
@SuppressWarnings("deprecation")
public class ActivityFeedDetailss extends AppCompatActivity implements View.OnClickListener, PermissionsInterface {

    /**
     * rLayoutLike toggles the current user's like, rLayoutLikes opens the list of likers, and
     * rLayoutLink opens the attached link. rLayoutFeedImg opens the single feed image full screen,
     * and rLayoutPostTime opens the owner menu.
     */
    private RelativeLayout imgBack,rLayoutLike, rLayoutFeedImg,rLayoutPostTime, rLayoutCommentt, rLayoutShare, rLayoutLink,belowScrollLayout,rLayoutLikes;
    private ImageView imgUser, imgLink, imgLike, imgComment,img_temp;
    private static String getType = "";
    private TextView txtUserFullName, txtUserType, postTime, txtLink, txtLinkTitle, txtFeedDescription, txtLikes, txtComment, txtLike, txtComment_, txtLinkDescription;
    private ProportionalImageView imgFeed;
    private static String feedDescription = "";
    /**
     * status is shared by fetchFeedDetails, postFeedComment and getPreComments, and each one
     * overwrites it with the status of its own response. comment holds the text that
     * postFeedComment's getParams sends. url, description, type and the link fields are filled by
     * fetchFeedDetails and read later by the link and share handlers.
     */
    private String status = "", comment = "", comment_ = "", time, url, description, user_name, user_image, feedId, total_likes, recentTime, feed_is_liked;
    /**
     * user_id is the post author's id from the response and is compared with the session user id
     * to decide who gets the owner menu. taggedUserIds grows by ",id" for each autocomplete pick
     * and is reset to empty after a successful comment post.
     */
    private String user_id = "", userCommentId = "", recentComment, recentThumbImage, getFeedIsLiked = "", likeAction = "", link_title, link_image, link_description,
            feed_is_commented="", user_profile_description="", taggedUserIds = "";
    private int width;
    private CallbackManager callbackManager;
    /**
     * Index of this post in HomeFeedsAdapter._listHomeFeeds, parsed from the "position" extra. It
     * stays 0 when the extra is missing or not numeric, and the delete handlers remove the entry
     * at this index.
     */
    private int postPosition = 0;
    private ImageView btnPostComment;
    private CustomAutoComplete addCommentEditText;
    /**
     * Replaced with a new list by postFeedComment and by each getPreComments response.
     * deleteComment removes entries from whichever list is current at that moment.
     */
    private List<models.FeedCommentGetSet> feedComments;
    private ExpandableHeightList getFeedListView;
    private FeedDetailAdapter commentsAdapter;
    private ConnectionDetector conDet;
    /**
     * list holds the image URLs of the post, and its size decides between one image and the
     * horizontal gallery. list_ holds the hashtag texts from the response, which the edit handlers
     * join into one string. listTags holds the tags read back from UserDb in onActivityResult.
     */
    private List<String> list, list_, listTags;
    private static String imagePath = "";
    private String user_batch;
    private ViewGroup flow_container;
    private RecyclerView myRecycler;
    private RecycleAdapter recycleAdapter;
    private ImageRecyclerAdapter recycleAdapter_;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * options1 is built in onCreate for the feed image, with a placeholder shown while loading,
     * for an empty URI and on failure.
     */
    private DisplayImageOptions options, options1;
    private Typeface typeLatoRegular, typeLatoSemiBold;
    private SessionManager sessionManager;
    private Intent intent;
    private UserDb userDb;
    private String hashtag = "";
    private ArrayList<HashMap<String, String>> comment_taggedUserList;
    private ArrayList<HashMap<String, String>> hashTag__arrlist_;
    private ShowProgressDialog showDialog = null;
    private ShareDialog shareDialog;
    private LoginManager manager;
    /**
     * This instance; the Facebook share toasts use it as their context.
     */
    private Activity _ctx;
    public static Bitmap feedBitMap;
    /**
     * Static, so the names picked by the autocomplete build up across instances of this screen.
     * Each pick appends ", " plus the picked user's first name.
     */
    public static String getTaggedUsers = "";
    /**
     * type stays null until fetchFeedDetails parses a response. onShareClickMethod returns early
     * while it is null.
     */
    private String type, urlObject;
    String getFeedDescription = "";
    private Dialog feedDialog;
    /**
     * Users offered for tagging in the comment box, loaded from UserDb in onCreate and shown
     * through userTagAdapter.
     */
    private ArrayList<UserGetSet> userList = new ArrayList<>();
    private String[] arrName;
    private CustomerAdapter userTagAdapter;
    private String linkFeed;
    private PermissionsInterface permissionsInterface;
    /**
     * The two storage permissions needed before an image is written to public Pictures storage for
     * sharing. Because there are two of them, onPermissionsDenied picks the plural message when
     * the denial is not permanent.
     */
    private Collection<String> permissions = Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

    /**
     * Sets the screen up in a fixed order: uiInitialize must find the views before the typeface,
     * listener and tag-adapter steps touch them. The post fetch is queued only after that setup,
     * and its response arrives later on the main thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_feed_details);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        _ctx = this;
        permissionsInterface = this;
        conDet = new ConnectionDetector(this);
        this.callbackManager = CallbackManager.Factory.create();
        // Caches the image in memory and on disk and honours EXIF rotation. RGB_565 stores 2 bytes
        // per pixel instead of the 4 of ARGB_8888, which halves the memory of large feed images.
        options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.defaultplaceholder1)
                .showImageForEmptyUri(R.drawable.defaultplaceholder1)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.defaultplaceholder1)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        Intent intent = getIntent();
        // feedId is read first, so it is kept even when parsing "position" fails. With no
        // "position" extra, Integer.parseInt(null) throws NumberFormatException, which is caught
        // here, and postPosition stays 0.
        try {
            feedId = intent.getStringExtra("feedId");
            String position = intent.getStringExtra("position");
            postPosition = Integer.parseInt(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Screen width in pixels, taken from the default display's metrics.
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        width = metrics.widthPixels;

        sessionManager = new SessionManager(this);
        userDb = new UserDb(this);
        FacebookSdk.sdkInitialize(this);
        shareDialog = new ShareDialog(this);
        // With permitAll, network and disk access on the main thread is not flagged. shareImgFb's
        // gallery branch reads an image over the network on the calling thread.
        StrictMode.ThreadPolicy threadPolicy = new
                StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);
        uiInitialize();
        initializeTypeFace();
        setTypeface();
        setOnClickListener();
        // The link handler calls type.equals, and type is null until a response arrives. The fetch
        // response and error listeners both re-enable this view.
        rLayoutLink.setEnabled(false);
        // Copies each tag user's first name into arrName, which is then only written to the log.
        userList = userDb.fetchTagUsersName();
        arrName = new String[userList.size()];
        for (int n = 0; n < userList.size(); n++) {
            arrName[n] = userList.get(n).getUserFname();
        }
        for(int i=0;i<arrName.length;i++){
            Log.e("arr>>>>>","arr>>>>>"+arrName[i]);
        }
        userTagAdapter = new
                CustomerAdapter(this, R.layout.layout_item_custom_spinner, userList);
        addCommentEditText.setAdapter(userTagAdapter);
        // Each pick appends to both accumulators. For example, picking users with ids 7 and then 9
        // makes taggedUserIds ",7,9". Picking the same user twice appends the id twice.
        addCommentEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long
                    id) {
                UserGetSet selected = (UserGetSet) parent.getAdapter().getItem(position);

                getTaggedUsers = getTaggedUsers +", "+ selected.getUserFname();
                taggedUserIds = taggedUserIds +","+ selected.getUserId();

            }
        });


        // Without a connection nothing is requested, so the screen stays empty and rLayoutLink
        // stays disabled.
        if (conDet.isConnectingToInternet()) {
            fetchFeedDetails(feedId, sessionManager.getUserAccessToken());

        } else {
            Toast.makeText(this, "No Internet connection available", Toast.LENGTH_SHORT).show();
        }

        // Routes by post type. A "youtube" post sends only the url, while "vimeos" and "website"
        // posts both open ActivityVimeos with the description and a type marker. Any other type
        // does nothing on tap.
        rLayoutLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (type.equals("youtube")) {
                    Intent intent = new Intent(ActivityFeedDetailss.this, ActivityYouTube.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                } else if (type.equals("vimeos")) {
                    Intent intent = new Intent(ActivityFeedDetailss.this, ActivityVimeos.class);
                    intent.putExtra("url", url);
                    intent.putExtra("description", description);
                    intent.putExtra("type", "vimeos");
                    startActivity(intent);
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                } else if (type.equals("website")) {
                    Intent intent = new Intent(ActivityFeedDetailss.this, ActivityVimeos.class);
                    intent.putExtra("url", url);
                    intent.putExtra("description", description);
                    intent.putExtra("type", "website");
                    startActivity(intent);
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }

            }
        });

        getFeedListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The shown row, from the adapter: feedComments may hold a newer load.
                final models.FeedCommentGetSet row = (models.FeedCommentGetSet) parent.getItemAtPosition(position);
                // Only the author of a comment gets the edit/delete popup. For any user the
                // listener returns false, so the long press is reported as not consumed.
                if (row.getUserCommentId().equals(sessionManager.getUserId())) {

                    final Dialog dialog = new Dialog(ActivityFeedDetailss.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.layout_edit_comment_popup);
                    dialog.setCanceledOnTouchOutside(false);

                    TextView editText = dialog.findViewById(R.id.edit_comment);
                    TextView deleteText = dialog.findViewById(R.id.delete_comment);
                    editText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // ActivityEditComment gets the post id, comment id and current text.
                            // The edited comment shows up when onResume reloads the comments on
                            // return.
                            Intent intent = new Intent(ActivityFeedDetailss.this, ActivityEditComment.class);
                            intent.putExtra("post_id", feedId);
                            intent.putExtra("comment_id", row.getCommentId());
                            intent.putExtra("comment", row.getComment());
                            // This comment's own tagged ids, in ",id,id" form.
                            intent.putExtra("commentTaggedUsers", Utils.taggedIds(row.getArray_TaggedUser()));
                            startActivity(intent);
                            dialog.dismiss();
                            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                        }
                    });
                    // The edit/delete popup is closed before the confirmation dialog opens, so the
                    // two are never shown at once.
                    deleteText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityFeedDetailss.this);
                            alertDialog.setTitle("Delete");
                            alertDialog.setMessage("Are you sure you want to delete the comment?");
                            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (conDet.isConnectingToInternet()) {
                                        dialog.dismiss();
                                        // The entry leaves feedComments in deleteComment's
                                        // response, before the counter is set.
                                        deleteComment(row.getCommentId());
                                    } else {
                                        Toast.makeText(ActivityFeedDetailss.this, "No Internet connection available", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });
                            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }
                    });
                    // Calling setCanceledOnTouchOutside(true) after show overrides the false set
                    // when the dialog was built, so a tap outside closes the popup.
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(true);

                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();

                    // Centres the popup and dims the screen behind it to 60 percent.
                    wlp.gravity = Gravity.CENTER;
                    wlp.dimAmount = 0.60f;
                    dialog.getWindow().setAttributes(wlp);

                }


                return false;
            }
        });

        addCommentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Moves the suggestion drop-down so it opens at the line the cursor is on, not under
            // the whole box. For example, with a 120 px tall field and the cursor line's baseline
            // at 40 px, the offset is 40 − 120 = −80, lifting the drop-down 80 px from its default
            // place below the view.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Layout layout = addCommentEditText.getLayout();
                int pos = addCommentEditText.getSelectionStart();
                int line = layout.getLineForOffset(pos);
                int baseline1 = layout.getLineBaseline(line);
                int h = addCommentEditText.getHeight();

                addCommentEditText.setDropDownVerticalOffset(baseline1 - h);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rLayoutLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored flag and count for feedId are used, not what the screen shows. The UI
                // and UserDb change first, then the server is told, and setFeedLikeDislike does
                // not roll back on failure. A flag that is neither "1" nor "0" leaves everything
                // unchanged.
                if (conDet.isConnectingToInternet()) {
                    getFeedIsLiked = userDb.getFeedIsLiked(feedId);
                    total_likes = userDb.getTotalFeedLikes(feedId);

                    // Unlike case, for example a stored count of "5" with flag "1": the screen
                    // shows "4 Likes", UserDb gets flag "0" and count "4", and "0" is posted.
                    if (getFeedIsLiked.equals("1")) {

                        int likeCount = Integer.parseInt(total_likes);
                        int decrement = likeCount - 1;
                        txtLikes.setText("" + decrement);
                        // Singular only at exactly 1, so 0 and 2 or more show "Likes".
                        if (decrement == 1) {
                            txtLike.setText("Like");
                        } else {
                            txtLike.setText("Likes");
                        }
                        likeAction = "0";
                        Log.e("updateValueDislike:::","::::"+userDb.updateFeedLikeValue(feedId, "0", String.valueOf(decrement)));

                        try {
                            imgLike.setBackgroundResource(R.drawable.ic_likeicon_red);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setFeedLikeDislike(feedId, "0");

                    } else if (getFeedIsLiked.equals("0")) {

                        // Like case, for example a stored count of "0" with flag "0": the screen
                        // shows "1 Like", UserDb gets flag "1" and count "1", and "1" is posted.
                        int likeCount = Integer.parseInt(total_likes);
                        int increment = likeCount + 1;
                        txtLikes.setText("" + increment);
                        if (increment == 1) {
                            txtLike.setText("Like");
                        } else {
                            txtLike.setText("Likes");
                        }
                        likeAction = "1";
                        Log.e("updateValueLike:::","::::"+userDb.updateFeedLikeValue(feedId, "1", String.valueOf(increment)));

                        try {
                            imgLike.setBackgroundResource(R.drawable.ic_selected_red);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setFeedLikeDislike(feedId, "1");
                    }

                } else {
                    Toast.makeText(ActivityFeedDetailss.this, "No Internet connection available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The name and the avatar share this logic. The current user's own posts open
        // ActivityProfile with the session id, and anyone else's open ActivityOtherUserProfile
        // with the author's id.
        txtUserFullName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = user_id;
                if (id.equals(sessionManager.getUserId())) {
                    Intent intent = new Intent(ActivityFeedDetailss.this, ActivityProfile.class);
                    intent.putExtra("profileType", "ownProfile");
                    intent.putExtra("userId", sessionManager.getUserId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                } else {
                    Intent intent = new Intent(ActivityFeedDetailss.this, ActivityOtherUserProfile.class);
                    intent.putExtra("profileType", "userProfile");
                    intent.putExtra("userId", id);
                    startActivity(intent);
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }

            }
        });
        imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = user_id;
                if (id.equals(sessionManager.getUserId())) {
                    Intent intent = new Intent(ActivityFeedDetailss.this, ActivityProfile.class);
                    intent.putExtra("profileType", "ownProfile");
                    intent.putExtra("userId", sessionManager.getUserId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                } else {
                    Intent intent = new Intent(ActivityFeedDetailss.this, ActivityOtherUserProfile.class);
                    intent.putExtra("profileType", "userProfile");
                    intent.putExtra("userId", id);
                    startActivity(intent);
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }
            }
        });
        // The likers list opens only when the stored like count for this post is not "0".
        rLayoutLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                total_likes = userDb.getTotalFeedLikes(feedId);
                if (!total_likes.equals("0")) {
                    Intent intent = new Intent(ActivityFeedDetailss.this, ActivityLikeFeed.class);
                    intent.putExtra("feed_id", feedId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }
            }
        });


    }

    /*Set Onclick Listeners*/
    private void setOnClickListener() {

        imgBack.setOnClickListener(this);
        btnPostComment.setOnClickListener(this);
        rLayoutShare.setOnClickListener(this);
        dropDownEdit.setOnClickListener(this);
        rLayoutPostTime.setOnClickListener(this);
        rLayoutFeedImg.setOnClickListener(this);
    }

    /*Set Typeface*/
    private void setTypeface() {

        txtUserFullName.setTypeface(typeLatoSemiBold);
        txtUserType.setTypeface(typeLatoRegular);
        postTime.setTypeface(typeLatoRegular);
        txtLikes.setTypeface(typeLatoRegular);
        txtLike.setTypeface(typeLatoRegular);
        txtComment.setTypeface(typeLatoRegular);
        txtComment_.setTypeface(typeLatoRegular);
        txtFeedDescription.setTypeface(typeLatoRegular);

    }

    /*Initialize Typeface*/
    private void initializeTypeFace() {

        typeLatoRegular = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        typeLatoSemiBold = Typeface.createFromAsset(getAssets(), "fonts/Lato-Semibold.ttf");
    }

    /*Initialize UI*/
    private void uiInitialize() {

        addCommentEditText = findViewById(R.id.addCommentEditText);
        imgBack = findViewById(R.id.imgBack);
        imgUser = findViewById(R.id.imgUser);
        dropDownEdit = findViewById(R.id.dropDownEdit);
        imgLink = findViewById(R.id.imgLink);
        imgLike = findViewById(R.id.imgLike);
        imgComment = findViewById(R.id.imgComment);
        img_temp = findViewById(R.id.img_temp);
        myRecycler = findViewById(R.id.myRecycler);
        txtUserFullName = findViewById(R.id.txtUserFullName);
        txtUserType = findViewById(R.id.txtUserType);
        postTime = findViewById(R.id.postTime);
        txtLinkTitle = findViewById(R.id.txtLinkTitle);
        txtLinkDescription = findViewById(R.id.txtLinkDescription);
        txtLink = findViewById(R.id.txtLink);
        txtFeedDescription = findViewById(R.id.txtFeedDescription);
        txtLikes = findViewById(R.id.txtLikes);
        txtComment = findViewById(R.id.txtComment);
        txtComment_ = findViewById(R.id.txtComment_);
        txtLike = findViewById(R.id.txtLike);
        imgFeed = findViewById(R.id.imgFeed);
        flow_container = findViewById(R.id.flow_container);
        btnPostComment = findViewById(R.id.btnPostComment);
        getFeedListView = findViewById(R.id.getFeedListView);
        rLayoutLike = findViewById(R.id.rLayoutLike);
        rLayoutCommentt = findViewById(R.id.rLayoutCommentt);
        rLayoutShare = findViewById(R.id.rLayoutShare);
        rLayoutLink = findViewById(R.id.rLayoutLink);
        rLayoutFeedImg = findViewById(R.id.rLayoutFeedImg);
        belowScrollLayout = findViewById(R.id.belowScrollLayout);
        rLayoutLikes = findViewById(R.id.rLayoutLikes);
        rLayoutPostTime = findViewById(R.id.rLayoutPostTime);

    }
    /**
     * Owner menu icon. fetchFeedDetails shows it only when the post's author is the session user.
     */
    private ImageView dropDownEdit;
    /**
     * Shows a progress dialog and GETs the post. getPreComments' response dismisses the dialog
     * after a "true" status, while other statuses, parse errors and network errors dismiss it
     * here. The response fills the fields and views in the order below, and the per-type block
     * near the end may change the image and gallery visibility set before it.
     */
    private void fetchFeedDetails(final String feedId, final String userAccessToken) {
        try {
            showDialog = new ShowProgressDialog();
            showDialog.showProgressBar(this, "Fetching feeds. Please wait!");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For feedId "12" this is SERVER_URL + "post/get/12?access_token=" followed by the session
        // token, added to the query string without encoding.
        String getUrl = Global.SERVER_URL + "post/" + "get" + "/" + feedId + "?access_token=" + userAccessToken;

        StringRequest postRequest = new StringRequest(Request.Method.GET, getUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("detailsRes::","::::"+response);
                rLayoutLink.setEnabled(true);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    status = jsonObject.optString("status");


                    if (status.equals("true")) {

                        // The comment load is queued before the post data is parsed and runs on
                        // its own. Its response dismisses the progress dialog whenever it arrives.
                        getPreComments();
 
                        list = new ArrayList<String>();
                        list_ = new ArrayList<String>();

                        JSONObject data = jsonObject.optJSONObject("data");
                        // An empty data object leaves every view as it was. A missing "data" key
                        // makes optJSONObject return null, and the outer catch then handles the
                        // exception.
                        if (data.length() > 0) {

                            description = data.optString("description");
                            url = data.optString("url");
                            time = data.optString("get_time");
                            type = data.optString("type");
                            link_description = data.optString("link_description");
                            link_title = data.optString("link_title");
                            total_likes = data.optString("total_likes");
                            feed_is_liked = data.optString("feed_is_liked");
                            feed_is_commented = data.optString("feed_is_commented");
                            link_image = data.optString("link_image");


                            JSONObject user = data.optJSONObject("user");
                            user_name = user.optString("full_name");
                            user_batch = user.optString("batch");
                            user_image = user.optString("image_thumb");
                            user_id = user.optString("id");
                            user_profile_description = user.optString("profile_description");

                            // Each entry of the "image" array is kept as its string form, which is
                            // the URL later given to the image loader.
                            if (data.has("image")) {
                                JSONArray jsonArray = data.optJSONArray("image");
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        String imagePath = jsonArray.get(i).toString();
                                        list.add(imagePath);
                                    }
                                }
                            }

                            // Only each tag's "tag" text goes into list_. That list feeds the
                            // chips below and the edit handlers.
                            JSONArray jsonArray_ = data.optJSONArray("new_hash_tags");
                            if (jsonArray_.length() > 0) {
                                for (int i = 0; i < jsonArray_.length(); i++) {
                                    JSONObject jsonObject_ = jsonArray_.optJSONObject(i);
                                    String tag = jsonObject_.optString("tag");
                                    String tagId = jsonObject_.optString("id");
                                    list_.add(tag);
                                }
                            }

                            if (user_id.equals(sessionManager.getUserId())) {
                                Log.e("idsss", user_id + "==" + sessionManager.getUserId());
                                dropDownEdit.setVisibility(View.VISIBLE);
                            } else {
                                dropDownEdit.setVisibility(View.GONE);
                            }

                            // The chips are rebuilt from scratch. When the post has no tags, the
                            // container and any earlier chips are left as they were.
                            if (list_.size() > 0) {
                                flow_container.removeAllViews();
                                flow_container.setVisibility(View.VISIBLE);

                                for (int i = 0; i < list_.size(); i++) {
                                    String getHashTag = list_.get(i);
                                    Log.e("getHashTag", getHashTag);
                                    flow_container.addView(createLayouts(getHashTag), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                }
                            }


                            try {
                                imageLoader.displayImage(user_image, imgUser, options, new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view,
                                                                FailReason failReason) {

                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view,
                                                                  Bitmap loadedImage) {

                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            txtUserFullName.setText(user_name);

                            // Counts come from the local UserDb row for feedId, not from the
                            // response. total_likes from the response is overwritten here by the
                            // stored value.
                            String totalFeedComments = userDb.getTotalFeedComments(feedId);
                            txtComment.setText(totalFeedComments);
                            // "Comment" only when the stored count is exactly "1", otherwise
                            // "Comments".
                            if (totalFeedComments.equals("1")) {
                                Log.e("likessssss", totalFeedComments + " Comments");
                                txtComment_.setText("Comment");
                            } else {
                                Log.e("Commentssss", totalFeedComments);
                                txtComment_.setText("Comments");
                            }

                            total_likes = userDb.getTotalFeedLikes(feedId);
                            txtLikes.setText(total_likes);
                            if (total_likes.equals("1")) {
                                txtLike.setText("Like");
                            } else {
                                txtLike.setText("Likes");
                            }

                            getFeedIsLiked = userDb.getFeedIsLiked(feedId);
                            Log.e("getFeedIsLiked>>>>>","getFeedIsLiked>>>>>"+getFeedIsLiked);

                            // The filled icon marks a post the current user has liked, and the
                            // outline icon one they have not. The like handler switches between
                            // the same pair.
                            if (getFeedIsLiked.equals("1")) {
                                try {
                                    imgLike.setBackgroundResource(R.drawable.ic_selected_red);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            else if (getFeedIsLiked.equals("0")) {
                                try {
                                    imgLike.setBackgroundResource(R.drawable.ic_likeicon_red);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Unlike the like icon, the comment icon uses the response's
                            // feed_is_commented flag.
                            if(feed_is_commented.equals("1")){
                                try {
                                    imgComment.setBackgroundResource(R.drawable.ic_comment_selected_red);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            else {
                                try {
                                    imgComment.setBackgroundResource(R.drawable.ic_comments_red);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // One image goes into the proportional ImageView and two or more into
                            // a horizontal RecyclerView. With none, neither view is touched here.
                            if (list.size() == 1) {
                                imgFeed.setVisibility(View.VISIBLE);
                                myRecycler.setVisibility(View.GONE);
                                try {
                                    imageLoader.displayImage(list.get(0), imgFeed, options1, new SimpleImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String imageUri, View view) {

                                        }

                                        @Override
                                        public void onLoadingFailed(String imageUri, View view,
                                                                    FailReason failReason) {

                                        }

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view,
                                                                      Bitmap loadedImage) {

                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if (list.size() > 1) {
                                Log.e("listSizeInIf", "" + list.size());
                                myRecycler.setVisibility(View.VISIBLE);
                                imgFeed.setVisibility(View.GONE);
                                recycleAdapter_ = new ImageRecyclerAdapter(ActivityFeedDetailss.this, list);
                                LinearLayoutManager manager = new LinearLayoutManager(ActivityFeedDetailss.this);
                                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                myRecycler.setLayoutManager(manager);
                                myRecycler.setAdapter(recycleAdapter_);

                            }

                            if (!description.equals("")) {
                                txtFeedDescription.setVisibility(View.VISIBLE);
                                txtFeedDescription.setText(description);
                            } else {
                                txtFeedDescription.setVisibility(View.GONE);
                            }

                            // Sets visibility per type: "image" shows the image container,
                            // "gallery" the recycler, and "youtube", "vimeos" and "website" the
                            // link card. An empty type hides all three, and an unknown type leaves
                            // them as they are.
                            if (type.equals("image")) {
                                rLayoutFeedImg.setVisibility(View.VISIBLE);
                                myRecycler.setVisibility(View.GONE);
                                rLayoutLink.setVisibility(View.GONE);
                            } else if (type.equals("")) {
                                rLayoutFeedImg.setVisibility(View.GONE);
                                myRecycler.setVisibility(View.GONE);
                                rLayoutLink.setVisibility(View.GONE);
                            } else if (type.equals("gallery")) {
                                rLayoutFeedImg.setVisibility(View.GONE);
                                myRecycler.setVisibility(View.VISIBLE);
                                rLayoutLink.setVisibility(View.GONE);
                            } else if (type.equals("youtube")) {
                                rLayoutFeedImg.setVisibility(View.GONE);
                                myRecycler.setVisibility(View.GONE);
                                rLayoutLink.setVisibility(View.VISIBLE);
                                try {
                                    imageLoader.displayImage(link_image, imgLink, options, new SimpleImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String imageUri, View view) {

                                        }

                                        @Override
                                        public void onLoadingFailed(String imageUri, View view,
                                                                    FailReason failReason) {

                                        }

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view,
                                                                      Bitmap loadedImage) {

                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                txtLinkTitle.setText(link_title);
                                txtLinkDescription.setText(link_description);
                                txtLink.setText(url);
                            } else if (type.equals("vimeos")) {
                                rLayoutFeedImg.setVisibility(View.GONE);
                                myRecycler.setVisibility(View.GONE);
                                rLayoutLink.setVisibility(View.VISIBLE);
                                try {
                                    imageLoader.displayImage(link_image, imgLink, options, new SimpleImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String imageUri, View view) {

                                        }

                                        @Override
                                        public void onLoadingFailed(String imageUri, View view,
                                                                    FailReason failReason) {

                                        }

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view,
                                                                      Bitmap loadedImage) {

                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if (type.equals("website")) {

                                rLayoutFeedImg.setVisibility(View.GONE);
                                myRecycler.setVisibility(View.GONE);
                                rLayoutLink.setVisibility(View.VISIBLE);
                                try {
                                    imageLoader.displayImage(link_image, imgLink, options, new SimpleImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String imageUri, View view) {

                                        }

                                        @Override
                                        public void onLoadingFailed(String imageUri, View view,
                                                                    FailReason failReason) {

                                        }

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view,
                                                                      Bitmap loadedImage) {

                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                txtLinkTitle.setText(link_title);
                                txtLinkDescription.setText(link_description);
                                txtLink.setText(url);
                            }
                            // get_time is shown as the server sent it, with no formatting.
                            postTime.setText(time);

                            Log.e("txtUserType::",user_profile_description);
                            // Shows the author's profile line when it is non-empty and hides the
                            // view when it is the empty string.
                            if(!user_profile_description.equals("")){
                                txtUserType.setText(user_profile_description);
                            }else if(user_profile_description.equals(" ") || user_profile_description.length()==0){
                                txtUserType.setVisibility(View.GONE);
                            }
                            // This runs for every type after the type-specific block, so txtLink
                            // ends up showing url for every type.
                            txtLinkTitle.setText(link_title);
                            txtLinkDescription.setText(link_description);
                            txtLink.setText(url);
                            txtLikes.setText(total_likes);


                        }
                    } else if (showDialog != null) {
                        showDialog.dismissProgressBar();
                    }
                } catch (Exception e) {
                    // A parse error still re-enables the link and closes the dialog, but the views
                    // are left as far as they got.
                    rLayoutLink.setEnabled(true);
                    if (showDialog != null) {
                        showDialog.dismissProgressBar();
                    }
                    e.printStackTrace();
                }

            }

        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                rLayoutLink.setEnabled(true);
                if (showDialog != null) {
                    showDialog.dismissProgressBar();
                }
                Log.e("error", error.toString());
            }
        });
        // The same policy is used for every request in this class: a 90 000 ms socket timeout per
        // attempt with Volley's default retry count and backoff.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(90000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Global.requestQueue(getApplicationContext()).add(postRequest);
    }

    //OnClickListener
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPostComment:
                if (conDet.isConnectingToInternet()) {
                    if(taggedUserIds.length()>0){
                        taggedUserIds.substring(1,taggedUserIds.length());
                    }

                    Log.e("taggedUserIds:::::","::::"+taggedUserIds);
                    // The text is copied into the comment field before the box is cleared, because
                    // the request's getParams reads that field only when Volley builds the body.
                    comment = addCommentEditText.getText().toString();
                    if (comment.equals("")) {
                        Toast.makeText(ActivityFeedDetailss.this, "Please add the comment.", Toast.LENGTH_SHORT).show();
                    } else {

                        addCommentEditText.getText().clear();

                        try {
                            // The keyboard is hidden only when some view has focus, since its
                            // window token is needed.
                            if (getCurrentFocus() != null) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // This dialog is dismissed by the comment reload that a successful post
                        // triggers, or by the post's failure branches.
                        showDialog = new ShowProgressDialog();
                        showDialog.showProgressBar(ActivityFeedDetailss.this, "Fetching feeds. Please wait!");
                        Log.e("Params<<", "" + comment);
                        postFeedComment();
                    }
                } else {
                    Toast.makeText(ActivityFeedDetailss.this, "No Internet connection available", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.imgBack:
                onBackPressed();
                break;

            // Owner menu: opens a centred dialog with edit and delete options over a 60 percent
            // dim.
            case R.id.dropDownEdit: {
                feedDialog = new Dialog(ActivityFeedDetailss.this);
                feedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                feedDialog.setContentView(R.layout.layout_delete_feed);
                feedDialog.setCanceledOnTouchOutside(false);
                RelativeLayout ll_delete = feedDialog.findViewById(R.id.ll_delete);
                RelativeLayout ll_edit = feedDialog.findViewById(R.id.ll_edit);

                ll_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        feedDialog.dismiss();
                        // Joins the tags, each with ", " in front, then cuts the first character.
                        // For example, tags "a" and "b" give ", a, b" and then " a, b", so a
                        // leading space remains.
                        String getHashTags = "";

                        for (int i = 0; i < list_.size(); i++) {
                            String getHashTag = list_.get(i);
                            String separatorAndTag = ", " + getHashTag;
                            getHashTags = getHashTags + separatorAndTag;
                        }
                        Log.e("beforegetHashTags>>>", ">>>>" + getHashTags);
                        if (getHashTags.startsWith(",")) {
                            getHashTags = getHashTags.substring(1, getHashTags.length());
                        }
                        Log.e("aftergetHashTags>>>", ">>>>" + getHashTags);
                        Intent intent = new Intent(ActivityFeedDetailss.this, ActivityEditFeed.class);
                        intent.putExtra("feedDescription", description);
                        intent.putExtra("hashTag", getHashTags);
                        intent.putExtra("feedId",feedId);

                        // onActivityResult ignores the request code and result code and always
                        // re-reads the hashtags from UserDb.
                        startActivityForResult(intent, 2);
                        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

                    }
                });

                ll_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityFeedDetailss.this);
                        alertDialog.setTitle("Alert!!");
                        alertDialog.setMessage("Are you sure you want to delete the post?");
                        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The post is deleted without waiting for the server. The request
                                // is queued, the home list entry at postPosition is removed (an
                                // invalid index is caught), and the screen closes. Server errors
                                // still show as a toast from deleteFeed.
                                if (conDet.isConnectingToInternet()) {
                                    dialog.dismiss();
                                    feedDialog.dismiss();
                                    String id = feedId;
                                    deleteFeed(id);
                                    try{
                                        HomeFeedsAdapter._listHomeFeeds.remove(postPosition);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    finish();
                                    overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                                } else {
                                    Toast.makeText(ActivityFeedDetailss.this, "No Internet connection available", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                feedDialog.dismiss();

                            }
                        });

                        alertDialog.show();
                    }
                });
                feedDialog.show();
                feedDialog.setCanceledOnTouchOutside(true);

                Window window = feedDialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                wlp.gravity = Gravity.CENTER;
                wlp.dimAmount = 0.60f;
                feedDialog.getWindow().setAttributes(wlp);

                break;
            }

            case R.id.rLayoutFeedImg:
                Log.e("imgFeed","imgFeed");
                // The bitmap is handed over through the static Constants.feedEventBitMap, not the
                // Intent, so the size limit on Intent extras does not apply to it.
                // ActivityShowImage reads it when "fromClass" is "feedDetails".
                Constants.feedEventBitMap = ((BitmapDrawable) imgFeed.getDrawable()).getBitmap();
                Intent intent_ = new Intent(ActivityFeedDetailss.this, ActivityShowImage.class);
                intent_.putExtra("fromClass", "feedDetails");
                startActivity(intent_);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

                break;
            case R.id.rLayoutPostTime:
                // The same edit/delete menu as dropDownEdit, but only the author can open it from
                // the post time. This local dialog hides the field of the same name.
                if (user_id.equals(sessionManager.getUserId())) {
                    Log.e("idsss", user_id + "==" + sessionManager.getUserId());
                final Dialog feedDialog = new Dialog(ActivityFeedDetailss.this);
                feedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                feedDialog.setContentView(R.layout.layout_delete_feed);
                feedDialog.setCanceledOnTouchOutside(false);
                RelativeLayout ll_delete_ = feedDialog.findViewById(R.id.ll_delete);
                RelativeLayout ll_edit_ = feedDialog.findViewById(R.id.ll_edit);

                ll_edit_.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        feedDialog.dismiss();
                        String getHashTags = "";

                        for (int i = 0; i < list_.size(); i++) {
                            String getHashTag = list_.get(i);
                            String separatorAndTag = ", " + getHashTag;
                            getHashTags = getHashTags + separatorAndTag;
                        }
                        Log.e("beforegetHashTags>>>", ">>>>" + getHashTags);
                        if (getHashTags.startsWith(",")) {
                            getHashTags = getHashTags.substring(1, getHashTags.length());
                        }
                        Log.e("aftergetHashTags>>>", ">>>>" + getHashTags);
                        Intent intent = new Intent(ActivityFeedDetailss.this, ActivityEditFeed.class);
                        intent.putExtra("feedDescription", description);
                        intent.putExtra("hashTag", getHashTags);
                        intent.putExtra("feedId",feedId);

                        startActivityForResult(intent, 2);
                        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

                    }
                });

                ll_delete_.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityFeedDetailss.this);
                        alertDialog.setTitle("Alert!!");
                        alertDialog.setMessage("Are you sure you want to delete the post?");
                        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (conDet.isConnectingToInternet()) {
                                    dialog.dismiss();
                                    feedDialog.dismiss();
                                    String id = feedId;
                                    deleteFeed(id);
                                    try{
                                        HomeFeedsAdapter._listHomeFeeds.remove(postPosition);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    finish();
                                    overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                                } else {
                                    Toast.makeText(ActivityFeedDetailss.this, "No Internet connection available", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                feedDialog.dismiss();

                            }
                        });

                        alertDialog.show();
                    }
                });
                feedDialog.show();
                feedDialog.setCanceledOnTouchOutside(true);

                    Window window = feedDialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();

                    wlp.gravity = Gravity.CENTER;
                    // Unlike the dropDownEdit menu, this one turns dimming off entirely.
                    wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    window.setAttributes(wlp);
                }
                break;

            case R.id.rLayoutShare:
                // From Android M the storage permissions are checked first, and
                // onPermissionsGranted continues the share. On older versions the share starts
                // directly.
                if (conDet.isConnectingToInternet()) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PermissionsInterface permissionsCallback = permissionsInterface;
                        askPermissions(permissions, permissionsCallback);
                    } else {
                        onShareClickMethod();
                    }
                } else {
                    Toast.makeText(this, "No Internet connection available", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Posts of type "link", "website", "youtube" or "vimeos" get the link share sheet, and every
     * other type, "image", "gallery" and "" included, gets the image share sheet.
     */
    private void onShareClickMethod(){
        String type = ActivityFeedDetailss.this.type;
        if (type == null) {
            return;
        }
        if (type.equals("link") || type.equals("website") ||
                type.equals("youtube") || type.equals("vimeos")) {
            String feedTitle = txtFeedDescription.getText().toString();
            shareLinkDialog(link_image, link_title, link_description, url, feedTitle);
        } else {
            shareImageDialog();
        }
    }

    /**
     * Stores feedTitle in getFeedDescription and shows a bottom sheet with three targets. Each
     * choice passes only a platform name on, and shareLinkData reads link_image, link_title,
     * link_description and url from the fields.
     */
    private void shareLinkDialog(String linkImage, String linkTitle, String linkDescription,
                                String linkShareUrl, String feedTitle) {
        getFeedDescription = feedTitle;
        View view_ = getLayoutInflater().inflate(R.layout.layout_share_functionality, null);
        TextView txtFacebook_ = view_.findViewById(R.id.txt_Facebook);
        TextView txtTwitter_ = view_.findViewById(R.id.txt_Twitter);
        TextView txtLinkedIn_ = view_.findViewById(R.id.txt_LinkedIn);

        // The MaterialDialogSheet style with full width and bottom gravity makes the dialog look
        // like a bottom sheet. Tapping outside or pressing back cancels it.
        final Dialog mBottomSheetDialog = new Dialog(ActivityFeedDetailss.this,
                R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view_);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        txtLinkedIn_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareLinkClick("linkedin");
                mBottomSheetDialog.dismiss();
            }
        });

        txtFacebook_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareLinkClick("facebook");
                mBottomSheetDialog.dismiss();
            }
        });

        txtTwitter_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareLinkClick("twitter");
                mBottomSheetDialog.dismiss();
            }
        });
    }
    /**
     * The same bottom sheet as shareLinkDialog, but each target goes to onShareClick, which works
     * out what to share from the post type.
     */
    public void shareImageDialog() {
        View view_ = getLayoutInflater().inflate(R.layout.layout_share_functionality, null);
        TextView txtFacebook_ = view_.findViewById(R.id.txt_Facebook);
        TextView txtTwitter_ = view_.findViewById(R.id.txt_Twitter);
        TextView txtLinkedIn_ = view_.findViewById(R.id.txt_LinkedIn);

        final Dialog mBottomSheetDialog = new Dialog(ActivityFeedDetailss.this,
                R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view_);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        txtFacebook_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick("facebook");
                mBottomSheetDialog.dismiss();
            }
        });

        txtTwitter_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick("twitter");
                mBottomSheetDialog.dismiss();
            }
        });

        txtLinkedIn_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick("linkedin");
                mBottomSheetDialog.dismiss();
            }
        });
    }

    public void onShareLinkClick(String shareLinkTo){
        shareLinkData(shareLinkTo);
    }

    /**
     * For "image" and "gallery" posts the first image URL is loaded into img_temp, and on success
     * saveImageFromBitmap writes it and shares it. For other types, Facebook and LinkedIn get the
     * app logo from the app_logo string resource in the same way, while Twitter gets only the
     * description text.
     */
    public void onShareClick(final String shareTo) {
      String type = ActivityFeedDetailss.this.type;

        if (type.equals("image") || type.equals("gallery")) {
            List<String> list_ = list;
            // Only the first image is shared, even for a gallery.
            final String getFeedImageUrl = list_.get(0);
   imageLoader.displayImage(
                   getFeedImageUrl, img_temp, options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            Toast.makeText(ActivityFeedDetailss.this, "Something went wrong. Try again later.", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, final Bitmap bitmap) {

                            final Bitmap bitmapSmall = ((BitmapDrawable) img_temp.getDrawable()).getBitmap();
                            saveImageFromBitmap(getFeedImageUrl, bitmapSmall, shareTo);

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            Toast.makeText(ActivityFeedDetailss.this, "Something went wrong. Try again later.", Toast.LENGTH_SHORT).show();

                        }
                    });
        } else {
            if (shareTo.equalsIgnoreCase("linkedin") || shareTo.equalsIgnoreCase("facebook")) {
                // The app_logo string resource is used as an image URI and goes through the same
                // load, save and share path.
                final String getFeedImageUrl = getResources().getString(R.string.app_logo);
                imageLoader.displayImage(
                        getFeedImageUrl, img_temp, options, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                Toast.makeText(ActivityFeedDetailss.this, "Something went wrong. Try again later.", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, final Bitmap bitmap) {

                                final Bitmap bitmapSmall = ((BitmapDrawable) img_temp.getDrawable()).getBitmap();
                                saveImageFromBitmap(getFeedImageUrl, bitmapSmall, shareTo);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                Toast.makeText(ActivityFeedDetailss.this, "Something went wrong. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
                String feedTitle = ActivityFeedDetailss.this.txtFeedDescription.getText().toString();
                shareTextData(shareTo, feedTitle);
            }
        }

    }

    /**
     * Shares plain text with the first resolved app whose lower-cased package name starts with the
     * platform's prefix. A shareTo outside the three cases leaves the prefix empty, which every
     * package name starts with, so the first resolved activity is used.
     */
    private void shareTextData(String shareTo, String feedTitle) {
        boolean shareBool = false;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, feedTitle);
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
        String packageToShare = "";

        switch (shareTo) {
            case "facebook":
                packageToShare = "com.facebook.katana";
                break;
            case "twitter":
                packageToShare = "com.twitter";
                break;
            case "linkedin":
                packageToShare = "com.linkedin";
                break;
        }

        for (ResolveInfo info : resInfo) {

            // A prefix match lets any package under that name match. For example, "com.twitter"
            // matches a package named "com.twitter.android".
            if (info.activityInfo.packageName.toLowerCase().startsWith(packageToShare)) {
                share.setPackage(info.activityInfo.packageName);
                shareBool = true;
                break;
            }
        }
        // setPackage limits the intent to the matched app, so no chooser appears. When no app
        // matches, a toast names the missing app.
        if (shareBool) {
            startActivity(share);
        } else {
            String appName = "";
            switch (shareTo){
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
            Toast.makeText(this, appName+" app not Installed in your mobile.", Toast.LENGTH_SHORT).show();
        }
    }
    private void shareLinkData(String shareTo) {
        boolean shareBool = false;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, link_image);
        share.putExtra(Intent.EXTRA_TEXT, link_title + "\n" + link_description + "\n" + url);

        share.setType("text/plain");
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
        String packageToShare = "";

        switch (shareTo) {
            case "facebook":
                packageToShare = "com.facebook.katana";
                break;
            case "twitter":
                packageToShare = "com.twitter";
                break;
            case "linkedin":
                packageToShare = "com.linkedin";
                break;
        }

        for (ResolveInfo info : resInfo) {

            if (info.activityInfo.packageName.toLowerCase().startsWith(packageToShare)) {
                share.setPackage(info.activityInfo.packageName);
                shareBool = true;
                break;
            }
        }
        if (shareBool) {
            startActivity(share);
        } else {
            String appName = "";
            switch (shareTo){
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
            Toast.makeText(this, appName+" app not Installed in your mobile.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Writes the bitmap as "<timestamp>.jpg" into a folder under public Pictures, creating the
     * folder if needed, and then shares it. If the folder cannot be created, or writing throws,
     * nothing is shared and no message is shown.
     */
    private void saveImageFromBitmap(String feedImage, Bitmap bitmap, String shareTo){

        /*Creating file name*/
        String mImageName = Utils.getTimeStamp() + ".jpg";

        /*Creating Directory*/
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/KROSAlumniApp");
        boolean success = true;
        if (!folder.exists()) {
            success = folder.mkdirs();
        }

        if (success) {
            File file = new File(folder, mImageName);
            try {

                /*Saving image file to folder*/
                OutputStream fOut = new FileOutputStream(file);
                // Quality 100 keeps JPEG compression at its highest quality. The stream is closed
                // before sharing so the file is complete when another app reads it.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.close();
                shareMediaData(shareTo, feedImage, mImageName);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Sends the description text and an image, matching the target app by package prefix as the
     * other share methods do.
     */
    private void shareMediaData(String shareTo, String feedImage, String imageName) {
        String feedTitle = ActivityFeedDetailss.this.txtFeedDescription.getText().toString();
        boolean shareBool = false;
        android.content.Intent share = new android.content.Intent(android.content.Intent.ACTION_SEND);
        share.putExtra(android.content.Intent.EXTRA_TEXT, feedTitle);

        if (shareTo.equalsIgnoreCase("linkedin")) {
            // LinkedIn gets the original remote image URL. Facebook and Twitter get a content URI
            // for the saved file from FileProvider, whose authority must match the provider
            // declared in the manifest, or getUriForFile throws.
            share.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse(feedImage));
        } else {
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/KROSAlumniApp");
            share.putExtra(android.content.Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    ActivityFeedDetailss.this, "com.GARVIRIO.provider", new File(folder, imageName)));
        }

        share.setType("image/*");
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
        String packageToShare = "";

        switch (shareTo) {
            case "facebook":
                packageToShare = "com.facebook.katana";
                break;
            case "twitter":
                packageToShare = "com.twitter";
                break;
            case "linkedin":
                packageToShare = "com.linkedin";
                break;
        }

        for (ResolveInfo info : resInfo) {

            if (info.activityInfo.packageName.toLowerCase().startsWith(packageToShare)) {
                share.setPackage(info.activityInfo.packageName);
                shareBool = true;
                break;
            }
        }
        if (shareBool) {
            startActivity(share);
        } else {
            String appName = "";
            switch (shareTo){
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
            Toast.makeText(this, appName+" app not Installed in your mobile.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On M and up Dexter asks for every permission in the collection. A permanent denial counts
     * first, even when others were granted, then full grant, and otherwise a plain denial. Below M
     * the callback is granted at once.
     */
    public void askPermissions(final Collection<String> permissions1, final PermissionsInterface permissionsInterface1) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            Dexter.withActivity(this)
                    .withPermissions(permissions1)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            boolean isAllGranted = report.areAllPermissionsGranted();
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                permissionsInterface1.onPermissionsDenied(true);
                            } else if (isAllGranted) {
                                permissionsInterface1.onPermissionsGranted();
                            } else {
                                permissionsInterface1.onPermissionsDenied(false);
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions1, PermissionToken token) {
                            // Continuing without showing a custom rationale lets the system
                            // permission dialog appear again.
                            token.continuePermissionRequest();
                        }
                    })
                    .check();
        else
            permissionsInterface1.onPermissionsGranted();
    }

    /**
     * After the user taps Ok, a permanent denial opens this app's system settings page and any
     * other denial repeats the request. Request code 0 also reaches onActivityResult, which
     * re-reads the hashtags.
     */
    public void openPermissionsScreen(final boolean fromSetting, String message, final PermissionsInterface permissionsInterface1, final Collection<String> permissions1) {

        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFeedDetailss.this);
        builder.setTitle("Information");
        builder.setMessage(message);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (fromSetting) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 0);
                } else {
                    askPermissions(permissions1, permissionsInterface1);
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    @Override
    public void onPermissionsDenied(boolean fromSetting) {
        // Chooses the message: permanent denial uses permanentlyDeniedMessage, and otherwise the
        // size of permissions decides. With the two storage permissions here, permissionsRequired
        // is used.
        String message = fromSetting ? getString(R.string.permanentlyDeniedMessage) : permissions.size() == 1 ? getString(R.string.permissionRequired) : getString(R.string.permissionsRequired);
        openPermissionsScreen(fromSetting, message, permissionsInterface, permissions);
    }

    /**
     * With the permissions granted, the share that the share tap started goes on.
     */
    @Override
    public void onPermissionsGranted() {
        onShareClickMethod();
    }

    /**
     * POSTs to post/{id}/delete with the token in the query string and an empty form body. A
     * success response is only logged, and an error is shown as a toast.
     */
    private void deleteFeed(final String id) {
        String postUrl = Global.SERVER_URL + "post" + "/" + id + "/" + "delete" + "?access_token=" + sessionManager.getUserAccessToken();
        final StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.POST, postUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("fedLikeDislikeResponse", "" + response);
            }

        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", error.toString());
                Toast.makeText(ActivityFeedDetailss.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(90000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Global.requestQueue(getApplicationContext()).add(postRequest);
    }

    /**
     * Picks a bitmap by type: the image currently shown for "image", the logo drawable for "", and
     * the first gallery URL downloaded on the calling thread for "gallery". Each result goes to a
     * Facebook share.
     */
    private void shareImgFb(String type) {
        if (type.equals("image")) {
            try {
                Bitmap bitmap = ((BitmapDrawable) imgFeed.getDrawable()).getBitmap();
                Log.e("bitmap>>>>>>>Fb????", "??????" + bitmap);
                shareFbImg(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (type.equals("")) {
            Bitmap bm = BitmapFactory.decodeResource(ActivityFeedDetailss.this.getResources(), R.drawable.logo);
            shareFbText(bm);

        } else if (type.equals("gallery")) {
            if (list.size() > 0) {
                List<String> list_ = list;
                String getImageUrlFb = list_.get(0);
                Bitmap bitmap = null;
                try {
                    // This is a blocking network read. It runs on the main thread without being
                    // flagged because of the permitAll policy set in onCreate.
                    URL url = new URL(getImageUrlFb);
                    URLConnection connection = url.openConnection();
                    InputStream inputStream = connection.getInputStream();
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shareFbImg(bitmap);
            }
        }
    }

    private void shareFbText(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        // insertImage adds the bitmap to the device's media store and returns its content URI as a
        // string, which becomes the shared stream.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", null);
        Log.e("path::", path);

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));

        List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean packageFound = false;
        for (final ResolveInfo app : resolveInfoList) {
            if ((app.activityInfo.packageName.startsWith("com.facebook.katana"))) {
                final ActivityInfo activity = app.activityInfo;
                // Naming the exact activity class sends the intent straight to the first Facebook
                // activity found, with no chooser.
                intent.setClassName(activity.packageName, activity.name);
                packageFound = true;
                break;
            }
        }
        if (packageFound) {
            startActivity(intent);
        } else {
            Toast.makeText(_ctx, "Facebook App not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works like shareFbText: the bitmap goes into the media store and is sent straight to the
     * first matching Facebook activity, or a toast appears when none is found.
     */
    private void shareFbImg(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", null);
        Log.e("path::", path);

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));

        List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean packageFound = false;
        for (final ResolveInfo app : resolveInfoList) {
            if ((app.activityInfo.packageName.startsWith("com.facebook.katana"))) {
                final ActivityInfo activity = app.activityInfo;
                intent.setClassName(activity.packageName, activity.name);
                packageFound = true;
                break;
            }
        }
        if (packageFound) {
            startActivity(intent);
        } else {
            Toast.makeText(_ctx, "Facebook App not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares the bitmap, stored in the media store, together with the post description, only to a
     * LinkedIn app found by package prefix.
     */
    private void shareImageToLinkedIn(Bitmap bitmap) {
        Log.e("_description::::", description);
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", null);

        Log.e("path::", path);
        Uri uri = Uri.parse(path);
        emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, description);
        emailIntent.setType("image/*");
        final PackageManager pm = getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
        boolean packagefound = false;
        for (final ResolveInfo info : matches) {

            if (info.activityInfo.packageName.toLowerCase().startsWith("com.linkedin")) {
                emailIntent.setPackage(info.activityInfo.packageName);
                packagefound = true;
                break;
            }
        }
        if (packagefound) {
            startActivity(emailIntent);
        } else {
            Toast.makeText(this, "LinkedIn App not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares only the post description as plain text with a LinkedIn app found by package prefix.
     */
    private void shareTextToLinkedIn() {
        Log.e("description::::", description);
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, description);
        emailIntent.setType("text/plain");
        final PackageManager pm = getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
        boolean packagefound = false;
        for (final ResolveInfo info : matches) {
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.linkedin")) {
                emailIntent.setPackage(info.activityInfo.packageName);
                packagefound = true;
                break;
            }
        }
        if (packagefound) {
            startActivity(emailIntent);
        } else {
            Toast.makeText(this, "LinkedIn app not found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set before the normal back handling finishes the screen, so the caller
        // receives it in its onActivityResult.
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * POSTs the comment as form data. On a "true" status it clears the tag ids, queues a
     * getPreComments reload, updates the counters in the UI and UserDb, and builds the list from
     * the returned data. Both this build and the reload replace feedComments, and the adapter from
     * whichever response lands last stays.
     */
    private void postFeedComment() {
        // The field is replaced when the request is queued, before any reply arrives.
        feedComments = new ArrayList<models.FeedCommentGetSet>();
        String url2 = Global.SERVER_URL + "comment/post";

        Log.e("url???", "???" + url2);
        StringRequest postFeedComment = new StringRequest(Request.Method.POST, url2, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject mainObj = new JSONObject(response);
                    status = mainObj.optString("status");
                    if (status.equals("true")) {
                        taggedUserIds = "";
                         getPreComments();
                        try {
                            imgComment.setBackgroundResource(R.drawable.ic_comment_selected_red);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Increments the stored count instead of asking the server. For example, a
                        // stored "3" shows "4 Comments" and writes "4" back.
                        String getCommentCount = userDb.getTotalFeedComments(feedId);
                        Log.e("getCommentCount:::::","getCommentCount:::::"+getCommentCount);

                        int getCommentCount_ = Integer.parseInt(getCommentCount);
                        getCommentCount_ = getCommentCount_+1;
                        txtComment.setText(""+getCommentCount_);
                        if (getCommentCount_ == 1) {
                            txtComment_.setText("Comment");
                        } else {
                            txtComment_.setText("Comments");
                        }

                        String commentCount = String.valueOf(getCommentCount_);

                        // Saves the new total and marks the post as commented, so the counter and
                        // comment icon stay right when the post is shown again.
                        ContentValues commentValues = new ContentValues();
                        commentValues.put("feedtotalcomments", commentCount);
                        commentValues.put("feediscommented", 1);
                        userDb.commentUpdate(commentValues, feedId);

                        JSONArray data = mainObj.getJSONArray("data");

                        for (int k = 0; k < data.length(); k++) {
                            hashTag__arrlist_ = new ArrayList<HashMap<String, String>>();

                            models.FeedCommentGetSet json_commentDataObj = new models.FeedCommentGetSet();
                            JSONObject jsonObject = data.getJSONObject(k);
                            String commentObj = jsonObject.getString("comment");
                            String getComment = "";
                            try {
                                // Comments are stored in encoded form, as getParams sends them, so
                                // they are decoded before display. A decode failure leaves the
                                // text empty.
                                getComment = URLDecoder.decode(commentObj, "UTF-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            json_commentDataObj
                                    .setComment(getComment);
                            json_commentDataObj
                                    .setCommentId(jsonObject.getString("id"));
                            json_commentDataObj
                                    .setCommentPostedTime(jsonObject.getString("comment_posted_time"));
                            json_commentDataObj
                                    .setCreated_at(jsonObject.getString("created_at"));
                            JSONObject dataInnerObj = jsonObject
                                    .getJSONObject("user");
                            json_commentDataObj
                                    .setFirstName(dataInnerObj.getString("full_name"));
                            json_commentDataObj
                                    .setThumbImage(dataInnerObj.getString("image_thumb"));
                            json_commentDataObj
                                    .setUserCommentId(dataInnerObj.getString("id"));

                            // Keeps both the raw tagged_users JSON text and a parsed list of
                            // id/name maps on the model.
                            json_commentDataObj
                                    .setTaggedUsers(jsonObject.getString("tagged_users"));

                            JSONArray array = jsonObject.optJSONArray("tagged_users");
                            comment_taggedUserList = new ArrayList<HashMap<String, String>>();

                            // A comment with no tags gets one map with empty id and name, so its
                            // tag list is never empty.
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    HashMap<String, String> commentMap =
                                            new HashMap<String, String>();

                                    String taggedObject = array.get(i).toString();
                                    JSONObject jsonObjecttaged = new JSONObject(taggedObject);
                                    String userID = jsonObjecttaged.optString("id");
                                    String userName = jsonObjecttaged.optString("name");

                                    commentMap.put("TAGGEDUSERID", userID);
                                    commentMap.put("TAGGEDUSERNAME", userName);
                                    comment_taggedUserList.add(commentMap);
                                }
                            }else{
                                HashMap<String, String> commentMap =
                                        new HashMap<String, String>();
                                commentMap.put("TAGGEDUSERID", "");
                                commentMap.put("TAGGEDUSERNAME", "");
                                comment_taggedUserList.add(commentMap);
                            }


                            json_commentDataObj.setArray_TaggedUser(comment_taggedUserList);

                            feedComments
                                    .add(json_commentDataObj);
                        }
                        // The adapter is rebuilt only for a non-empty result, so an empty one
                        // leaves the old list showing.
                        if (feedComments.size() != 0) {
                            commentsAdapter = new FeedDetailAdapter(ActivityFeedDetailss.this, feedComments);
                            getFeedListView.setAdapter(commentsAdapter);
                            getFeedListView.setExpanded(true);

                            // Keeps the keyboard hidden once the new list is shown.
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        }
                    } else if (status.equals("false")) {
                        // On a "false" status the dialog is closed here, since no reload was
                        // started.
                        showDialog.dismissProgressBar();
                        Toast.makeText(ActivityFeedDetailss.this, "Server Error", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(ActivityFeedDetailss.this, "Server Error", Toast.LENGTH_SHORT).show();
                    showDialog.dismissProgressBar();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityFeedDetailss.this, "Server Error", Toast.LENGTH_SHORT).show();
                showDialog.dismissProgressBar();
                error.printStackTrace();

            }
        }) {
            // The comment is URL-encoded as UTF-8 here, and Volley form-encodes the body again.
            // For example, "a b" arrives at the server as "a+b", which is why the readers run
            // URLDecoder on the stored text.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                String getDescription = "";
                try {
                    getDescription = URLEncoder.encode(comment, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                params.put("post_id", feedId);
                params.put("access_token", sessionManager.getUserAccessToken());
                params.put("comment", getDescription);
                // The ids gathered by the autocomplete listener since the last successful post, or
                // empty when nobody was tagged.
                params.put("tagged_users", taggedUserIds);
                return params;
            }

        };
        postFeedComment.setRetryPolicy(new DefaultRetryPolicy(90000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Global.requestQueue(getApplicationContext()).add(postFeedComment);
    }

    /**
     * GETs all comments for feedId. Whatever progress dialog is in showDialog is closed on any
     * reply or error. It runs after a successful fetch, after a successful post and on every
     * onResume, and each reply replaces feedComments.
     */
    private void getPreComments() {

        // The token and feed id go in the query string, for example
        // comment/get/all?access_token=…&feed_id=12.
        String url = Global.SERVER_URL + "comment/get/all" + "?access_token=" + sessionManager.getUserAccessToken() + "&feed_id=" + feedId;
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response:::", "::::" + response);
                if (showDialog != null) {
                    showDialog.dismissProgressBar();
                }
                // A new list replaces the old one before the status is checked, so a "false" reply
                // leaves feedComments empty while the adapter keeps its old list.
                feedComments = new ArrayList<models.FeedCommentGetSet>();

                try {

                    JSONObject jobj = new JSONObject(response);
                    status = jobj.optString("status");
                    if (status.equals("true")) {
                        JSONArray dataArr = jobj.getJSONArray("data");

                        for (int k = 0; k < dataArr.length(); k++) {

                            models.FeedCommentGetSet json_commentDataObj = new models.FeedCommentGetSet();

                            JSONObject innerObj = dataArr.getJSONObject(k);

                            String commentObj = innerObj.getString("comment");
                            String getComment = "";
                            try {
                                getComment = URLDecoder.decode(commentObj, "UTF-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            json_commentDataObj
                                    .setComment(getComment);
                            json_commentDataObj
                                    .setCommentId(innerObj.getString("id"));
                            json_commentDataObj
                                    .setCommentPostedTime(innerObj.getString("comment_posted_time"));
                            json_commentDataObj
                                    .setCreated_at(innerObj.getString("created_at"));

                            JSONObject dataInnerObj = innerObj.getJSONObject("user");

                            // The commenter's id is what the long-press handler compares with the
                            // session user id to allow edit and delete.
                            json_commentDataObj
                                    .setUserCommentId(dataInnerObj.getString("id"));
                            json_commentDataObj
                                    .setFirstName(dataInnerObj.getString("full_name"));
                            json_commentDataObj
                                    .setThumbImage(dataInnerObj.getString("image_thumb"));

                            JSONArray array = innerObj.optJSONArray("tagged_users");
                            comment_taggedUserList = new ArrayList<HashMap<String, String>>();

                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    HashMap<String, String> commentMap =
                                            new HashMap<String, String>();

                                    String taggedObject = array.get(i).toString();
                                    JSONObject jsonObjecttaged = new JSONObject(taggedObject);
                                    String userID = jsonObjecttaged.optString("id");
                                    String userName = jsonObjecttaged.optString("name");

                                    commentMap.put("TAGGEDUSERID", userID);
                                    commentMap.put("TAGGEDUSERNAME", userName);
                                    comment_taggedUserList.add(commentMap);
                                }
                            }else{
                                HashMap<String, String> commentMap =
                                        new HashMap<String, String>();
                                commentMap.put("TAGGEDUSERID", "");
                                commentMap.put("TAGGEDUSERNAME", "");
                                comment_taggedUserList.add(commentMap);
                            }
                            json_commentDataObj.setArray_TaggedUser
                                    (comment_taggedUserList);


                            feedComments
                                    .add(json_commentDataObj);


                        }
                        if (feedComments.size() != 0) {
                            commentsAdapter = new FeedDetailAdapter(ActivityFeedDetailss.this, feedComments);
                            getFeedListView.setAdapter(commentsAdapter);
                            getFeedListView.setExpanded(true);

                        }

                    } else if (status.equals("false")) {

                    }
                } catch (JSONException e) {
                    // A malformed reply only closes the dialog, and the empty list that was just
                    // created stays in feedComments.
                    if (showDialog != null) {
                        showDialog.dismissProgressBar();
                    }
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (showDialog != null) {
                    showDialog.dismissProgressBar();
                }

                Log.e("error", error.toString());

            }
        });
        strReq.setRetryPolicy(new DefaultRetryPolicy(90000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Global.requestQueue(getApplicationContext()).add(strReq);
    }

    /**
     * POSTs to comment/delete/{id} with the token and the id as form fields. The reply's status is
     * not checked, so the entry is removed from the list on any reply.
     */
    private void deleteComment(final String comment_id) {
        String getUrl = Global.SERVER_URL + "comment/delete" + "/" + comment_id;
        Log.e("URLDelete::", "" + getUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, getUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                Log.e("getPreComments::", "" + s);
                // Removes only the first entry whose id matches. When no entry matches, the list
                // is unchanged.
                for (int i = 0; i < feedComments.size(); i++) {
                    if (feedComments.get(i).getCommentId().equals(comment_id)) {
                        feedComments.remove(i);
                        break;
                    }
                }
                try{
                    // The count is taken from the local list, which has just lost the deleted
                    // entry. For example, 3 comments before deletion show "2 Comments".
                    txtComment.setText(""+String.valueOf(feedComments.size()));
                    // "Comment" only when exactly one is left, otherwise "Comments".
                    if(String.valueOf(feedComments.size()).equals("1")){
                        txtComment_.setText("Comment");
                    }else {
                        txtComment_.setText("Comments");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                try {
                    // The adapter is notified and the server's msg shown only when the reply
                    // parses and has a "msg" key.
                    JSONObject object = new JSONObject(s);
                    String msg = object.getString("msg");
                    Log.e("message::", msg);
                    commentsAdapter.notifyDataSetChanged();
                    Toast.makeText(ActivityFeedDetailss.this, msg, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                param.put("access_token", sessionManager.getUserAccessToken());
                param.put("id", comment_id);
                return param;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Global.requestQueue(getApplicationContext()).add(stringRequest);
    }

    /**
     * Reloads comments each time the screen comes to the front, including right after onCreate and
     * on return from ActivityEditComment, so edits made there show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPreComments();
    }

    /**
     * Builds one hashtag chip: a RelativeLayout with the tag text centred in it and padding given
     * in raw pixels. It uses typeLatoRegular, so initializeTypeFace must have run first.
     */
    private View createLayouts(String item) {
        RelativeLayout layout1 = new RelativeLayout(this);
        layout1.setBackgroundColor(Color.parseColor("#f5f5f5"));
        layout1.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView txt = new TextView(this);
        txt.setText(item);
        txt.setTextColor(Color.parseColor("#303030"));
        txt.setPadding(15, 10, 15, 10);
        txt.setTypeface(typeLatoRegular);
        RelativeLayout.LayoutParams lpRelative = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        txt.setLayoutParams(lpRelative);
        layout1.addView(txt);
        return layout1;
    }

    /**
     * POSTs "1" to like or "0" to unlike, with the token as a form field. The reply is only
     * logged. An error shows a toast, and the UI and UserDb values set by the click handler stay
     * as they are.
     */
    private void setFeedLikeDislike(final String feedId, final String status) {
        String postUrl = Global.SERVER_URL + "post" + "/" + feedId + "/" + "like";
        final StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.POST, postUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("fedLikeDislikeResponse", "" + response);
            }

        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", error.toString());
                Toast.makeText(ActivityFeedDetailss.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("status", status);
                params.put("access_token", sessionManager.getUserAccessToken());
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(90000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Global.requestQueue(getApplicationContext()).add(postRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook callback manager gets every result first. The hashtag refresh below runs
        // for any request code and result.
        callbackManager.onActivityResult(requestCode,resultCode,data);
        // Re-reads the stored tags and strips one leading comma. For example, ",a, b ,c" becomes
        // "a, b ,c" and then splits into "a", "b", "c", since the pattern also removes spaces
        // around each comma.
        String getHashTag = userDb.getFeedHashTag(feedId);
        if(getHashTag.length()>0){
            String removeCommaTag = getHashTag.substring(0, 1);
            if (removeCommaTag.equals(",")) {
                getHashTag = getHashTag.substring(1, getHashTag.length());
            }
            listTags = Arrays.asList(getHashTag.split("\\s*,\\s*"));
        }

        // An empty stored value leaves listTags as it was, so the current chips stay. Otherwise
        // the chips are rebuilt from the stored tags.
        if(listTags != null && listTags.size()>0){
            flow_container.removeAllViews();
            if (listTags.size() > 0)
                for (int i = 0; i < listTags.size(); i++) {
                    String tags = listTags.get(i);
                    flow_container.addView(createLayouts(tags), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}

/*
 * Collects a new feed post's text, hashtags and either photos or one link, then uploads everything
 * in a single multipart POST. State is shared through public static fields. The photo picker's
 * result is appended to bitmapList and pathList and then cropped by ActivityCropImage, the link
 * pickers fill the link strings and linkFlag, and ActivitySelectHashTag fills Global.listTags.
 * onResume reads all of these back into the screen, and onCreate resets them only on a fresh
 * start. A successful post sets flags that ActivityTab and HomeFragment read, then closes the
 * screen.
 */
package com.GARVIRIO;

import adapter.GridViewAdapter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.sw926.imagefileselector.ErrorResult;
import com.sw926.imagefileselector.ImageFileSelector;

import fragments.HomeFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ConnectionDetector;
import utils.Constants;
import utils.Global;
import utils.SessionManager;
import utils.ShowProgressDialog;

import zalneTec.MultiPartRequest;

/**
 * Screen for writing a new post: text, hashtags (ActivitySelectHashTag, handed back in Global.listTags), photos
 * (each cropped in ActivityCropImage) or one web or video link (ActivitySelectLink, ActivitySelectVideoLink). The
 * pickers hand their results back through the static fields below. The post is sent as one multipart request.
 */
public class ActivityFeedPost extends AppCompatActivity implements View.OnClickListener {

    /**
     * Decoded photos in grid order; each index matches the same index in pathList, whose file
     * paths are what createPost uploads.
     */
    public static ArrayList<Bitmap> bitmapList = new ArrayList<>();
    public static ArrayList<String> pathList = new ArrayList<>();
    /**
     * Set to 1 by ActivityCropImage after it replaced an entry of the two lists.
     */
    public static int fromCropImage = 0;
    /**
     * Side of one photo tile in GridViewAdapter, in pixels.
     */
    public static int heightAndWidth = 0;
    /**
     * 1 once a link picker handed back a link in the strings below.
     */
    public static int linkFlag = 0;
    /**
     * Filled by the link pickers. getUrl is the address sent with the post and tested for the
     * video host in createPost; linkTitle and getUrl together form the text of the link row.
     */
    public static String linkDesc = "", linkImgUrl = "", linkTitle = "", linkUrl = "", getUrl = "";
    /**
     * The link pickers disable imgLink and hide imgPhoto while a link is chosen, so a post has photos or a link.
     */
    public static ImageView imgLink, imgPhoto;

    private ImageView imgBack, imgRemoveLink;
    private TextView txtHeading, txtPost, txtHashTags, txtLink;
    private EditText etDescription;
    private RelativeLayout rLayoutLink;
    private GridView gridImages;
    private GridViewAdapter gridViewAdapter;
    private ConnectionDetector conDet;
    private SessionManager sessionManager;
    private ImageFileSelector mImageFileSelector;
    private Typeface typeLatoRegular, typeLatoSemiBold;
    /**
     * Global.listTags joined with commas and rebuilt in each onResume; while it is empty, posting
     * is refused.
     */
    private String hashtag = "";
    /**
     * Created on the first post, reused by later ones, and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_feed_post);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        conDet = new ConnectionDetector(this);
        sessionManager = new SessionManager(this);

        // A new post starts empty: the statics still hold the last post's values. A screen recreated after the
        // camera keeps them.
        if (savedInstanceState == null) {
            bitmapList.clear();
            pathList.clear();
            fromCropImage = 0;
            clearLink();
            Global.listTags.clear();
            Global.listTagsRecent.clear();
        }
        // Three tiles a row.
        heightAndWidth = getResources().getDisplayMetrics().widthPixels / 3;

        // The views must be looked up before the grid gets its adapter below.
        uiInitialize();
        // The adapter is given the static bitmapList, and every change to that list is followed by
        // notifyDataSetChanged.
        gridViewAdapter = new GridViewAdapter(this, bitmapList);
        gridImages.setAdapter(gridViewAdapter);

        // The selector reports a captured or chosen file through this callback; it depends on the
        // onActivityResult and save/restore forwarding further down.
        mImageFileSelector = new ImageFileSelector(this);
        mImageFileSelector.setCallback(new ImageFileSelector.Callback() {
            @Override
            public void onSuccess(String filePath) {
                Log.e("feedImagePath::::", "::::" + filePath);
                // A file that cannot be decoded gives null. The photo is then dropped before
                // either list changes, so bitmapList and pathList stay the same length.
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                if (bitmap == null) {
                    Toast.makeText(ActivityFeedPost.this, "Could not get the photo", Toast.LENGTH_SHORT).show();
                    return;
                }
                bitmapList.add(bitmap);
                pathList.add(filePath);
                gridViewAdapter.notifyDataSetChanged();

                // ActivityCropImage crops Constants.cropBitmap and writes the result back at "position".
                Constants.cropBitmap = bitmap;
                Intent intent = new Intent(ActivityFeedPost.this, ActivityCropImage.class);
                // The index of the photo just appended, sent as a string: for the third photo this
                // is "2".
                intent.putExtra("position", String.valueOf(bitmapList.size() - 1));
                startActivity(intent);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }

            @Override
            public void onError(ErrorResult result) {
                // A cancelled pick stays silent; any other error shows a toast.
                if (result != ErrorResult.canceled) {
                    Toast.makeText(ActivityFeedPost.this, "Could not get the photo", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Looks up the views, sets the fonts and routes the clicks of six views to onClick. imgPhoto
     * and imgLink go into the static fields that the link pickers also use.
     */
    private void uiInitialize() {
        typeLatoRegular = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        typeLatoSemiBold = Typeface.createFromAsset(getAssets(), "fonts/Lato-Semibold.ttf");

        imgBack = findViewById(R.id.imgBack);
        imgPhoto = findViewById(R.id.imgPhoto);
        imgLink = findViewById(R.id.imgLink);
        imgRemoveLink = findViewById(R.id.imgRemoveLink);
        txtHeading = findViewById(R.id.txtHeading);
        txtPost = findViewById(R.id.txtPost);
        txtHashTags = findViewById(R.id.txtHashTags);
        txtLink = findViewById(R.id.txtLink);
        etDescription = findViewById(R.id.etDescription);
        rLayoutLink = findViewById(R.id.rLayoutLink);
        gridImages = findViewById(R.id.gridImages);

        txtHeading.setTypeface(typeLatoSemiBold);
        txtPost.setTypeface(typeLatoSemiBold);
        txtHashTags.setTypeface(typeLatoRegular);
        txtLink.setTypeface(typeLatoRegular);
        etDescription.setTypeface(typeLatoRegular);

        imgBack.setOnClickListener(this);
        imgPhoto.setOnClickListener(this);
        imgLink.setOnClickListener(this);
        imgRemoveLink.setOnClickListener(this);
        txtPost.setOnClickListener(this);
        txtHashTags.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.imgPhoto:
                askPermissions();
                break;
            case R.id.imgLink:
                selectLink();
                break;
            case R.id.imgRemoveLink:
                clearLink();
                // After the link is removed, showLink turns the link button back on only when the
                // grid holds no photos.
                showLink();
                break;
            case R.id.txtHashTags:
                startActivity(new Intent(this, ActivitySelectHashTag.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case R.id.txtPost:
                String description = etDescription.getText().toString().trim();
                // Checks run in order: content (text, a photo or a link), then at least one
                // hashtag, then a connection. For example, hashtags with no text, photo or link
                // give the first toast.
                if (description.equals("") && bitmapList.isEmpty() && linkFlag == 0) {
                    Toast.makeText(this, "Please write something or add a photo or link", Toast.LENGTH_SHORT).show();
                } else if (hashtag.length() == 0) {
                    Toast.makeText(this, "Please select hashtag", Toast.LENGTH_SHORT).show();
                } else if (conDet.isConnectingToInternet()) {
                    createPost(description);
                } else {
                    Toast.makeText(this, "No Internet connection available", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Item 0 opens the web-link picker and any other item opens the video-link picker; the chosen
     * link is read back in onResume.
     */
    private void selectLink() {
        final CharSequence[] items = {"Web link", "Video link"};
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                startActivity(new Intent(ActivityFeedPost.this,
                        item == 0 ? ActivitySelectLink.class : ActivitySelectVideoLink.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        }).show();
    }

    /**
     * Camera and both storage permissions are requested together; the photo dialog opens only if
     * all three are granted, and otherwise a toast appears.
     */
    private void askPermissions() {
        Dexter.withActivity(this)
                .withPermissions(Arrays.asList(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            selectImage();
                        } else {
                            Toast.makeText(ActivityFeedPost.this, getString(R.string.permissionsRequired), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing lets the system prompt show without a custom rationale.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
        new AlertDialog.Builder(this).setTitle("Add Photo!").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The selector recognises its own request codes when onActivityResult forwards them.
                if (item == 0) {
                    // Request codes 1 and 2 are handed to the selector, which matches them when
                    // onActivityResult forwards the result.
                    mImageFileSelector.takePhoto(ActivityFeedPost.this, 1);
                } else if (item == 1) {
                    mImageFileSelector.selectImage(ActivityFeedPost.this, 2);
                } else {
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * Resets the link state; linkFlag 0 is what showLink and createPost test.
     */
    private void clearLink() {
        linkFlag = 0;
        linkDesc = "";
        linkImgUrl = "";
        linkTitle = "";
        linkUrl = "";
        getUrl = "";
    }

    /**
     * Shows the chosen link, if any. With a link the photo button is hidden; with photos the link button is off.
     */
    private void showLink() {
        if (linkFlag == 1) {
            rLayoutLink.setVisibility(View.VISIBLE);
            txtLink.setText(linkTitle + "\n" + getUrl);
            imgLink.setEnabled(false);
            imgPhoto.setVisibility(View.GONE);
        } else {
            rLayoutLink.setVisibility(View.GONE);
            // With photos present the link button stays off. For example, after removing a link
            // while two photos are in the grid, only more photos can be added.
            imgLink.setEnabled(bitmapList.isEmpty());
            imgPhoto.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs only after onClick's checks pass; it turns pathList into files, picks the post type and
     * sends one request.
     */
    private void createPost(String description) {
        final ShowProgressDialog showDialog = new ShowProgressDialog();
        showDialog.showProgressBar(this, "Posting. Please wait!");

        ArrayList<File> files = new ArrayList<>();
        for (String path : pathList) {
            files.add(new File(path));
        }
        // The type tells the feed how to show the post: one photo, several photos, a video link, a web link, or
        // text only.
        String type = "";
        // Photos take precedence over a link. Three paths give "gallery"; no paths and a getUrl
        // containing "youtu" give "youtube"; no photos and no link leave type empty.
        if (files.size() == 1) {
            type = "image";
        } else if (files.size() > 1) {
            type = "gallery";
        } else if (linkFlag == 1) {
            type = getUrl.contains("youtu") ? "youtube" : getUrl.contains("vimeo") ? "vimeos" : "website";
        }
        Log.e("postType::::", "::::" + type);

        String url = Global.SERVER_URL + "post/create";
        // When no link was chosen, the link strings are empty, as clearLink left them.
        MultiPartRequest req = new MultiPartRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showDialog.dismissProgressBar();
                Log.e("createPostResponse::", response);
                String status = "", message = "";
                try {
                    JSONObject jObj = new JSONObject(response);
                    // optString gives an empty string for a missing key, so a reply without status
                    // counts as a failure.
                    status = jObj.optString("status");
                    message = jObj.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                    message = "Server Error";
                }
                Toast.makeText(ActivityFeedPost.this, message, Toast.LENGTH_SHORT).show();
                // Only "true" closes the screen; any other status keeps the draft so the user can
                // try again.
                if (status.equals("true")) {
                    // ActivityTab opens the Home tab, and HomeFragment reloads its first page, when they resume.
                    ActivityTab.create_type = "Feed created";
                    HomeFragment.fetchFeedFlag = 1;
                    // The tags are cleared so the next post starts without them.
                    Global.listTags.clear();
                    Global.listTagsRecent.clear();
                    finish();
                    overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures keep the screen and its draft as they are.
                showDialog.dismissProgressBar();
                Log.e("error", error.toString());
                Toast.makeText(ActivityFeedPost.this, "Server Error", Toast.LENGTH_SHORT).show();
            }
        }, files, type, description, getUrl, linkDesc, linkTitle, linkImgUrl, sessionManager.getUserAccessToken(), hashtag);

        // No retry: a repeated POST would create the post twice.
        req.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // There is one queue per screen, reused across retries of posting.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(req);
    }

    /**
     * Also runs after each picker closes: shows the crop result, the chosen hashtags and the chosen link.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // ActivityCropImage sets this flag after replacing a bitmap; the grid is redrawn once and
        // the flag is cleared, so a later resume does not redraw again.
        if (fromCropImage == 1) {
            fromCropImage = 0;
            gridViewAdapter.notifyDataSetChanged();
        }
        // Tags [a, b] give "a,b", which is both shown and sent; an empty list shows the
        // placeholder and blocks posting.
        hashtag = TextUtils.join(",", Global.listTags);
        txtHashTags.setText(hashtag.length() > 0 ? hashtag : "Add hashtags");
        // Re-applies the photo-or-link rule after any picker returns.
        showLink();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the selector finish a camera or gallery pick and then call the callback
        // set in onCreate.
        mImageFileSelector.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The selector's own state is saved and restored together with the activity's.
        mImageFileSelector.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mImageFileSelector.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Leaving discards the chosen tags; the photo and link statics are reset on the next fresh
        // onCreate.
        Global.listTags.clear();
        Global.listTagsRecent.clear();
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The queue is null when nothing was posted; otherwise its dispatchers are stopped with
        // the screen.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}

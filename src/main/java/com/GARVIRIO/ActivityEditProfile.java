/*
 * Lets a signed-in user edit profile fields, prefilled from SessionManager and intent extras, and
 * sends them in a multipart Volley request. The fields are copied back into the session only when
 * the server answers with status "true". onCreate sets up spinners, text watchers and a variable
 * list of university rows; onItemSelected and the watchers keep the chosen values in fields that
 * the imgDone click and registerUser read. A new photo passes through a Dexter permission check,
 * ImageFileSelector, ImageCropper and a Universal Image Loader display, then is copied into
 * MediaStore so a file path can be attached. The static DatePickerFragment shares the static cal,
 * strDOB and imgDone with the activity.
 */
package com.GARVIRIO;

import adapter.NothingSelectedSpinnerAdapter;
import adapter.OtherSelectedAdapter;
import adapter.SelectedAdapter;
import adapter.TypeAdapter;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sw926.imagefileselector.ErrorResult;
import com.sw926.imagefileselector.ImageCropper;
import com.sw926.imagefileselector.ImageFileSelector;

import interfaces.PermissionsInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalneTec.EditProfileMultiPartRequest;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ConnectionDetector;
import utils.Global;
import utils.SessionManager;
import utils.ShowProgressDialog;

/**
 * The activity is its own click, spinner-selection and permission callback, so the main buttons
 * and every spinner go through the single onClick and onItemSelected switches, keyed by view id.
 */
public class ActivityEditProfile extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, PermissionsInterface {

    private EditText etEmail, etUniv, etPhone, etAlternatePhone, etAddress, etCompany,etRegNo;
    private TextView etLocation, txtHeading, txtUserType,txtYearofLeaving,txtClassAttended;
    private ImageView imgUserProfile, imgAddUniv, imgBack, imgFacebook, imgLinkedIn;
    private RelativeLayout rLayoutImg, rLayoutCompany, rLayoutIndustry,rLayoutUserType,rLayoutYearofLeaving,rLayoutClassAttended;
    private View viewIndustry,viewClassAttended;
    /**
     * spinnerUserType and spinnerYearofLeaving are disabled in uiInitialize; spinnerClassAttended
     * is disabled only when the saved designation is "Teacher".
     */
    private Spinner spType, spIndustry, spinnerAlternate,spinnerCurrentStatus,spinnerCurrentStudy,spinnerMaritalStatus
            ,spinnerYearofLeaving,spinnerYearofJoining,spinnerUserType,spinnerAddressType,spinnerClassAttended;
    private LinearLayout lLayoutUniv;
    /**
     * Static so the static nested DatePickerFragment, which holds no reference to the activity,
     * can reveal it after a date is set. Edits, a new photo, a location result and some spinner
     * choices make it visible, and clicking it validates and submits.
     */
    private static ImageView imgDone;
    /**
     * listType backs three spinners (phone privacy, address type and alternate phone privacy), so
     * all three offer only "Public" and "Private". listClass holds the years shared by the joining
     * and leaving spinners.
     */
    private ArrayList<String> listType, listIndustry,listCurrentStatus,listMaritalStatus,listCurrentStudy,listUserTypes, listClass,listClassAttended,listUniversity;
    private ArrayAdapter<String> adapterType,adapterIndustry,adapterCurrentStatus,adapterMaritalStatus,adapterCurrentStudy,adapterYear,adapterUserTypes, adapterClass,adapterUniversity;
    private Typeface typeLatoRegular, typeLatoSemiBold;
    private DialogFragment dateFragment;

    //PERMISSIONS
    private Collection<String> permissions = Arrays.asList(Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE);
    /**
     * Points back at this activity and is passed to askPermissions, so the Dexter result arrives
     * in onPermissionsGranted or onPermissionsDenied here.
     */
    private PermissionsInterface permissionsInterface;

    /**
     * The last image uri or path that was loaded; it is also written to the session as the user
     * image.
     */
    private String imgFilePath = "";
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    /**
     * Each holds the last choice from listType and is sent as is. It stays "" until the user picks
     * something or the session supplies a saved value.
     */
    private String phoneType = "",addressType="",alternatePhoneType="";
    private String m_AddressType = "";
    private String m_LastClassAttended = "";
    private String maritalStatus="",childStudy="";
    private String userType = "";
    /**
     * Static for the same reason as imgDone. The date picker writes it and registerUser sends it.
     * onCreate resets it from the session, or to "" when the session holds no DOB.
     */
    private static String strDOB = "";
    private String joiningYear = "";
    private String leavingYear = "";
    private String currentStatus="";
    /**
     * Filled from intent extras in onCreate, and an extra that was never put comes back as null.
     * userUniv is the exception: it is read from the session and holds the comma-joined university
     * list.
     */
    private String userId = "", userFirstName = "", userLastName = "", userEmail = "", userCourse = "",  userBatch = "", userDesignation = "",userDOB = "", searchValue = "", status = "", userUniv = "", phone_privacy = "";
    /**
     * The "getLoc" extra from ActivitySelectLoc, written to the session as soon as that result
     * arrives.
     */
    private String strGetLoc = "";
    private String regNo = "";
    private String strPhone = "";
    /**
     * strCompany follows the company watcher and strIndustry follows the industry spinner. Both
     * are blanked when the current status is anything but "Working". registerUser sends them and
     * the success path stores them.
     */
    private String strCompany = "";
    private String strLocation = "";
    private String strUniv = "";
    private String strIndustry="";

    /**
     * userImgPath is the content Uri string returned by MediaStore.insertImage. getUserImgRealPath
     * is the file path resolved from it, and that path is what registerUser attaches.
     */
    private String userImgPath = "", getUserImgRealPath = "";
    /**
     * Set to 1 once a chosen or cropped image has loaded; reset to 0 if copying it to MediaStore
     * fails. registerUser attaches a file only when the flag is 1.
     */
    private int imageUpdateFlag = 0;
    private File imgFile;
    private byte[] userImgByteArray = null;
    private Bitmap getUserBitmap;
    private Runnable input_finish_checker;
    private long last_text_edit = 0;
    private boolean already_queried = false;
    private Handler h = new Handler();
    private long idle_min = 2000;
    private int selectLocFlag = 0;

    /**
     * Coordinates from ActivitySelectLoc. They stay "" and are sent empty when the location was
     * not changed on this screen.
     */
    private String userLat ="";
    private String userLong ="";
    private Map<String, String> headers;

    private ConnectionDetector conDet;
    private SessionManager sessionManager;
    /**
     * EditTexts of the extra university rows, in on-screen order; etUniv itself is not in the
     * list. Rows are added in onCreate and by imgAddUniv, and each is removed by its own remove
     * icon.
     */
    private List<EditText> editTextList=new ArrayList<>();

    /**
     * Shared with DatePickerFragment, which sets the picked day on it. onCreate resets it to the
     * current time.
     */
    private static Calendar cal;
    /**
     * Slash format for the intermediate string in updateDateButtonText; the stored date of birth
     * uses dashes instead.
     */
    private static final String DATE_FORMAT = "dd/MM/yyyy";
    private static int REQUEST_CROP_PICTURE = 2500;
    private int updateProfileFlag=0;
    private File mCurrentSelectFile;
    private EditProfileMultiPartRequest req;
    private RequestQueue requestQueue;

    /**
     * Opens the camera (request 1) or the gallery (request 2) and returns a file path through the
     * callback set in onCreate.
     */
    private ImageFileSelector mImageFileSelector;
    private ImageCropper mImageCropper;
    /**
     * Request code of the crop step; mImageCropper gets it back through onActivityResult.
     */
    public static final int REQUEST_CODE_CROP_IMAGE = 3;

    private ArrayList<String> locPredictionsArr;
    private ArrayList<String> locPredictionsArr1;

    private String getUserClass = "";

    private ProgressBar pBar;

    /**
     * getCurrentStatus, getMeritalStatus, getChildStudy, getYearOfJoining and getDesignation start
     * from the session. Unless a spinner changes them, they are sent and stored again unchanged.
     */
    String getCurrentStatus = "";
    String getMeritalStatus = "";
    String getChildStudy = "";
    String getClassAttended = "";
    String getYearOfJoining = "";
    String getDesignation = "";

    /**
     * Kept equal to strIndustry and strCompany, and reloaded from the session when "Working" is
     * chosen.
     */
    String latestIndustry ="";
    String latestOrg ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_edit_profile);

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect, and
        // both need API 21.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));

        }

        permissionsInterface = this;
        conDet = new ConnectionDetector(this);
        sessionManager = new SessionManager(this);


        cal = Calendar.getInstance();
        // ImageLoader is a process-wide singleton, and init applies a configuration only the first
        // time; later calls keep the one already set.
        imageLoader.init(ImageLoaderConfiguration.createDefault(ActivityEditProfile.this));
        // Shared by setUserImage and loadImage. The default user picture is shown for an empty uri
        // or a failed load, images are cached in memory and on disk, EXIF orientation is honoured,
        // and RGB_565 uses half the memory per pixel of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.userdefault)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.userdefault)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // The views must be looked up before anything below uses them, because the listeners and
        // typefaces work on the fields that uiInitialize fills.
        uiInitialize();
        setOnClickListener();
        initializeTypeFace();
        setTypeFace();

        try {
            userId = getIntent().getStringExtra("userId");
            userFirstName = getIntent().getStringExtra("userFirstName");
            userLastName = getIntent().getStringExtra("userLastName");
            userEmail = getIntent().getStringExtra("userEmail");
            userCourse = getIntent().getStringExtra("userCourse");
            userBatch = getIntent().getStringExtra("userBatch");
            userDesignation = getIntent().getStringExtra("userDesignation");
            userDOB = getIntent().getStringExtra("userDOB");
            phone_privacy = getIntent().getStringExtra("phone_privacy");
            regNo=getIntent().getStringExtra("reg_no");
            userUniv = sessionManager.getUserUniv();

        } catch (Exception e) {
            e.printStackTrace();
        }
        List<String> listUniv = null;

        // A saved list such as "A , B,C" is split on commas with any surrounding spaces into "A",
        // "B" and "C". The first entry goes into etUniv and the others become extra rows. An empty
        // string leaves listUniv null.
        if (userUniv == null) {
            userUniv = "";
        } else {
            Log.e("userUniv:::::", "userUniv:::::" + userUniv);
            if (userUniv.length() > 0) {
                String[] univ = userUniv.split("\\s*,\\s*");
                listUniv = Arrays.asList(univ);
            }
        }

        try {
            // Email is shown but locked, and it is not among the values registerUser sends.
            etEmail.setText(userEmail);
            etEmail.setEnabled(false);
            // These fields are filled before any TextWatcher is attached below, so the prefill
            // neither marks the profile as changed nor reveals imgDone.
            etRegNo.setText(regNo);
            etLocation.setText(sessionManager.getUserLoc());
            if (userUniv.length() > 0) {
                etUniv.setText(listUniv.get(0));
            }
            etPhone.setText(sessionManager.getUserPhone());
            etAlternatePhone.setText(sessionManager.getAlternatePh());
            etCompany.setText(sessionManager.getUserCompany());
            // Seeding the company values means an untouched etCompany still sends the saved
            // company.
            latestOrg = sessionManager.getUserCompany();
            strCompany = latestOrg;
            // This watcher and the one added further down both fire on each edit, in the order
            // they were added: this one copies the text into latestOrg and strCompany, and the
            // later one reveals imgDone.
            etCompany.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    latestOrg = etCompany.getText().toString();
                    strCompany = latestOrg;
                    Log.e("onTextChanged", "onTextChanged");
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            etAddress.setText(sessionManager.getAddress());
            // When the session has no DOB, strDOB is cleared so no earlier value is carried over.
            if (sessionManager.getUserDOB() != null) {
                strDOB = sessionManager.getUserDOB();
            } else {
                strDOB = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Builds one removable row for each saved university after the first. When the saved list
        // is empty, listUniv is null, the call below ends in this block's catch, and no rows are
        // built.
        try {
            if (listUniv.size() > 1) {
                lLayoutUniv.setVisibility(View.VISIBLE);
                for (int i = 1; i < listUniv.size(); i++) {
                    // Each row has an outer vertical container with a top margin. It holds a
                    // horizontal line with the text field (weight 0.9) and the remove icon (weight
                    // 0.1), followed by a one-pixel divider.
                    final LinearLayout.LayoutParams paramsMainLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    paramsMainLayout.setMargins(0, Math.round(getResources().getDimension(R.dimen.univ_edit_text_top_margin)), 0, 0);

                    final LinearLayout llayoutMain = new LinearLayout(ActivityEditProfile.this);
                    llayoutMain.setOrientation(LinearLayout.VERTICAL);
                    llayoutMain.setLayoutParams(paramsMainLayout);

                    final LinearLayout ll = new LinearLayout(ActivityEditProfile.this);
                    ll.setOrientation(LinearLayout.HORIZONTAL);

                    final LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params1.weight = 0.9f;


                    final EditText etUnivNew = new EditText(ActivityEditProfile.this);
                    etUnivNew.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    etUnivNew.setText(listUniv.get(i));
                    etUnivNew.setPadding(0,0,0,0);
                    etUnivNew.setCompoundDrawablesWithIntrinsicBounds(R.drawable.classicon, 0, 0, 0);
                    etUnivNew.setCompoundDrawablePadding(Math.round(getResources().getDimension(R.dimen.univ_drawable_padding)) * 2);
                    etUnivNew.setTextColor(getResources().getColor(R.color.text_color));
                    etUnivNew.setHintTextColor(getResources().getColor(R.color.hint_color));

                    // A restored row only reveals imgDone when edited; its text is read from
                    // editTextList when imgDone is clicked.
                    etUnivNew.addTextChangedListener(new TextWatcher() {
                        public void beforeTextChanged(CharSequence s, int start, int count,int after)  {
                        }
                        public void onTextChanged(CharSequence input, int start, int before, int count) {
                            imgDone.setVisibility(View.VISIBLE);

                        }
                        public void afterTextChanged(Editable s) {
                        }
                    });
                    etUnivNew.setTextSize(14);
                    etUnivNew.setBackgroundColor(Color.TRANSPARENT);
                    etUnivNew.setLayoutParams(params1);

                    // Adding the field here puts it into the saved list and counts it toward the
                    // row limit checked by imgAddUniv.
                    editTextList.add(etUnivNew);
                    ll.addView(etUnivNew);

                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params2.weight = 0.1f;

                    final ImageView removeIcon = new ImageView(ActivityEditProfile.this);
                    removeIcon.setBackgroundResource(R.drawable.removeicon);
                    removeIcon.setLayoutParams(params2);
                    ll.addView(removeIcon);

                    final EditText txtLine = new EditText(ActivityEditProfile.this);
                    txtLine.setBackgroundColor(getResources().getColor(R.color.lineColor));
                    txtLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

                    // Removing takes the field out of editTextList, so the next save leaves it
                    // out, and empties the outer container. That container stays inside
                    // lLayoutUniv, so its margin is set to zero and it takes no space.
                    removeIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editTextList.remove(etUnivNew);
                            try {
                                imgDone.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            llayoutMain.removeView(txtLine);
                            llayoutMain.removeView(ll);
                            llayoutMain.removeView(txtLine);
                            paramsMainLayout.setMargins(0, 0, 0, 0);
                            llayoutMain.setLayoutParams(paramsMainLayout);
                        }
                    });

                    llayoutMain.addView(ll);
                    llayoutMain.addView(txtLine);
                    lLayoutUniv.addView(llayoutMain);
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Shows the image uri saved in the session, or the default picture when the uri is empty
        // or fails to load.
        setUserImage();

        ImageFileSelector.setDebug(true);
        mImageFileSelector = new ImageFileSelector(this);
        // First stage of the photo flow: a chosen or captured file goes straight into a 1000 by
        // 1000 crop with a 1:1 aspect, using request code REQUEST_CODE_CROP_IMAGE.
        mImageFileSelector.setCallback(new ImageFileSelector.Callback() {
            @Override
            public void onSuccess(String filePath) {

                mCurrentSelectFile = new File(filePath);
                if (mCurrentSelectFile != null) {
                    mImageCropper.setOutPut(1000, 1000);
                    mImageCropper.setOutPutAspect(1, 1);
                    mImageCropper.cropImage(ActivityEditProfile.this, mCurrentSelectFile.getPath(), REQUEST_CODE_CROP_IMAGE);
                }
            }

            @Override
            public void onError(ErrorResult result) {
                switch (result) {
                    case permissionDenied:
                        Toast.makeText(ActivityEditProfile.this, "Permission Denied", Toast.LENGTH_LONG).show();
                        break;
                    case canceled:
                        Toast.makeText(ActivityEditProfile.this, "Canceled", Toast.LENGTH_LONG).show();
                        break;
                    case error:
                        Toast.makeText(ActivityEditProfile.this, "Unknown Error", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        });

        // Created after the selector's callback is set. That callback only uses mImageCropper
        // later, when a file arrives, so the field is assigned by then.
        mImageCropper = new ImageCropper();
        // Second stage: the cropped file is shown through loadImage, whose completion listener
        // records it for upload.
        mImageCropper.setCallback(new ImageCropper.ImageCropperCallback() {
            @Override
            public void onSuccess(String filePath) {
                Log.e("onSuccess", "onSuccess");
                loadImage(imgUserProfile, "file://" + filePath);
            }

            @Override
            public void onError(ImageCropper.CropperErrorResult result) {
                switch (result) {

                    case error:
                        Toast.makeText(ActivityEditProfile.this, "crop image error", Toast.LENGTH_LONG).show();
                        break;
                    case canceled:
                        Toast.makeText(ActivityEditProfile.this, "crop image canceled", Toast.LENGTH_LONG).show();
                        break;
                    case notSupport:
                        Toast.makeText(ActivityEditProfile.this, "crop image not support", Toast.LENGTH_LONG).show();
                        break;
                }

            }
        });

        //PHONE PRIVACY
        listType = new ArrayList<>();
        listType.add("Public");
        listType.add("Private");

        // adapterType is also used in onItemSelected to turn a chosen row into "Public" or
        // "Private" for each of its three spinners.
        adapterType = new ArrayAdapter<>(this, -1, listType);
        // A non-empty saved value is passed with flag "1" and copied into phoneType, so an
        // unchanged spinner still sends it. Otherwise the "Select Type" prompt is passed with flag
        // "0" and phoneType stays "".
        if (sessionManager.getPhonePrivacy() != null) {
            if (!sessionManager.getPhonePrivacy().equals("")) {
                phoneType = sessionManager.getPhonePrivacy();
                spType.setAdapter(new TypeAdapter(adapterType, -1, ActivityEditProfile.this, sessionManager.getPhonePrivacy(), "", "1"));
            } else {
                spType.setAdapter(new TypeAdapter(adapterType, -1, ActivityEditProfile.this, "Select Type", "", "0"));
            }
        } else {
            spType.setAdapter(new TypeAdapter(adapterType, -1, ActivityEditProfile.this, "Select Type", "", "0"));
        }

        // The listener is attached after the adapter. onItemSelected ignores position 0, so a
        // first callback at that position leaves the restored value alone.
        spType.setOnItemSelectedListener(this);

        //ADDRESS TYPE

        m_AddressType = sessionManager.getAddressType();
        Log.e("m_AddressType11:::","m_AddressType11:::"+m_AddressType);
        // Same pattern as phone privacy, with the saved value copied into addressType. The request
        // sends m_AddressType, which was read from the session just above.
        if (sessionManager.getAddressType() != null) {
            if (!sessionManager.getAddressType().equals("")) {
                addressType = sessionManager.getAddressType();
                spinnerAddressType.setAdapter(new TypeAdapter(adapterType, -1, ActivityEditProfile.this, sessionManager.getAddressType(), "", "1"));

            } else {
                spinnerAddressType.setAdapter(new TypeAdapter(adapterType, -1, ActivityEditProfile.this, "Select Type", "", "0"));

            }
        } else {
            spinnerAddressType.setAdapter(new TypeAdapter(adapterType, -1, ActivityEditProfile.this, "Select Type", "", "0"));

        }
        spinnerAddressType.setOnItemSelectedListener(this);

        // Alternate phone privacy also uses adapterType, so its choices are likewise "Public" and
        // "Private".
        if (sessionManager.getAlternatePhPrivacy() != null) {
            if (!sessionManager.getAlternatePhPrivacy().equals("")) {
                alternatePhoneType = sessionManager.getAlternatePhPrivacy();
                spinnerAlternate.setAdapter(new TypeAdapter(adapterType, -1, ActivityEditProfile.this, sessionManager.getAlternatePhPrivacy(), "", "1"));

            } else {
                spinnerAlternate.setAdapter(new TypeAdapter(adapterType, -1, ActivityEditProfile.this, "Select Type", "", "0"));

            }
        } else {
            spinnerAlternate.setAdapter(new TypeAdapter(adapterType, -1, ActivityEditProfile.this, "Select Type", "", "0"));

        }
        spinnerAlternate.setOnItemSelectedListener(this);



        // setIndustryValues has to fill listIndustry before adapterIndustry wraps it.
        listIndustry = new ArrayList<>();
        setIndustryValues();

        adapterIndustry = new ArrayAdapter<>(this, -1, listIndustry);
        // A saved industry seeds strIndustry and latestIndustry, so an untouched spinner still
        // sends it.
        if (!sessionManager.getUserIndustry().equals("")) {
            strIndustry = sessionManager.getUserIndustry();
            latestIndustry = sessionManager.getUserIndustry();
            spIndustry.setAdapter(new OtherSelectedAdapter(adapterIndustry, -1, ActivityEditProfile.this, sessionManager.getUserIndustry(), "", "1"));
        } else {
            spIndustry.setAdapter(new OtherSelectedAdapter(adapterIndustry, -1, ActivityEditProfile.this, "Select Industry", "", "0"));
        }

        spIndustry.setOnItemSelectedListener(this);

//////currentStatus
        listCurrentStatus = new ArrayList<>();
        listCurrentStatus.add("Working");
        listCurrentStatus.add("Studying");
        adapterCurrentStatus = new ArrayAdapter<>(this, -1, listCurrentStatus);
        // The saved status decides whether company and industry are shown: "Working" shows them,
        // any other saved value hides them, and a missing value shows them under the "Alumni
        // Current Status" prompt.
        if (sessionManager.getCurrentStatus() != null) {
            if (!sessionManager.getCurrentStatus().equals("")) {
                getCurrentStatus = sessionManager.getCurrentStatus();
                spinnerCurrentStatus.setAdapter(new TypeAdapter(adapterCurrentStatus, -1, ActivityEditProfile.this, sessionManager.getCurrentStatus(), "", "1"));

                if (getCurrentStatus.equals("Working")) {
                    rLayoutCompany.setVisibility(View.VISIBLE);
                    rLayoutIndustry.setVisibility(View.VISIBLE);
                    viewIndustry.setVisibility(View.VISIBLE);
                } else {
                    rLayoutCompany.setVisibility(View.GONE);
                    rLayoutIndustry.setVisibility(View.GONE);
                    viewIndustry.setVisibility(View.GONE);

                }
            } else {
                spinnerCurrentStatus.setAdapter(new TypeAdapter(adapterCurrentStatus, -1, ActivityEditProfile.this, "Alumni Current Status", "", "0"));
                rLayoutCompany.setVisibility(View.VISIBLE);
                rLayoutIndustry.setVisibility(View.VISIBLE);
                viewIndustry.setVisibility(View.VISIBLE);
            }
        } else {
            spinnerCurrentStatus.setAdapter(new TypeAdapter(adapterCurrentStatus, -1, ActivityEditProfile.this, "Alumni Current Status", "", "0"));
            rLayoutCompany.setVisibility(View.VISIBLE);
            rLayoutIndustry.setVisibility(View.VISIBLE);
            viewIndustry.setVisibility(View.VISIBLE);
        }

        spinnerCurrentStatus.setOnItemSelectedListener(this);

    ////Marital
        listMaritalStatus = new ArrayList<>();
        listMaritalStatus.add("Single");
        listMaritalStatus.add("Married");
        adapterMaritalStatus = new ArrayAdapter<>(this, -1, listMaritalStatus);
        // maritalStatus is only logged; getMeritalStatus is the value that is sent and stored.
        maritalStatus = sessionManager.getMaritalStatus();
        if (sessionManager.getMaritalStatus() != null) {
            if (!sessionManager.getMaritalStatus().equals("")) {
                getMeritalStatus = sessionManager.getMaritalStatus();
                spinnerMaritalStatus.setAdapter(new TypeAdapter(adapterMaritalStatus, -1, ActivityEditProfile.this, sessionManager.getMaritalStatus(), "", "1"));

            } else {
                spinnerMaritalStatus.setAdapter(new TypeAdapter(adapterMaritalStatus, -1, ActivityEditProfile.this, "Marital Status", "", "0"));


            }
        } else {
            spinnerMaritalStatus.setAdapter(new TypeAdapter(adapterMaritalStatus, -1, ActivityEditProfile.this, "Marital Status", "", "0"));

        }
        spinnerMaritalStatus.setOnItemSelectedListener(this);

        //Child study

        listCurrentStudy= new ArrayList<>();
        // Index 0 here is a real item, "Select Option". onItemSelected turns it back into "", so
        // the placeholder is never sent.
        listCurrentStudy.add("Select Option");
        listCurrentStudy.add("Yes");
        listCurrentStudy.add("No");
        adapterCurrentStudy = new ArrayAdapter<>(this, -1, listCurrentStudy);
        if (sessionManager.getChildStudy() != null) {
            if (!sessionManager.getChildStudy().equals("")) {
                getChildStudy = sessionManager.getChildStudy();
                spinnerCurrentStudy.setAdapter(new SelectedAdapter(adapterCurrentStudy, -1, ActivityEditProfile.this, "Children\u00a0studying in Example School: " + sessionManager.getChildStudy(), "", "1","Children studying in Example School: "));

            } else {
                spinnerCurrentStudy.setAdapter(new SelectedAdapter(adapterCurrentStudy, -1, ActivityEditProfile.this, "Children\u00a0studying in Example School", "", "0","Children studying in Example School: "));

            }
        } else {
            spinnerCurrentStudy.setAdapter(new SelectedAdapter(adapterCurrentStudy, -1, ActivityEditProfile.this, "Children\u00a0studying in Example School", "", "0","Children studying in Example School: "));

        }
        spinnerCurrentStudy.setOnItemSelectedListener(this);

        //CLASS ATTENDED

        listClassAttended= new ArrayList<>();
        // Twelve classes, from "12th" down to "1st". The saved class is also shown in
        // txtClassAttended.
        listClassAttended.add("12th");
        listClassAttended.add("11th");
        listClassAttended.add("10th");
        listClassAttended.add("9th");
        listClassAttended.add("8th");
        listClassAttended.add("7th");
        listClassAttended.add("6th");
        listClassAttended.add("5th");
        listClassAttended.add("4th");
        listClassAttended.add("3rd");
        listClassAttended.add("2nd");
        listClassAttended.add("1st");
        // Starting from the session means an untouched class spinner still sends the saved class.
        m_LastClassAttended = sessionManager.getClassAttended();
        adapterClass = new ArrayAdapter<>(this, -1, listClassAttended);
        if (sessionManager.getClassAttended() != null) {
            if(!sessionManager.getClassAttended().equals("")) {
                getClassAttended = sessionManager.getClassAttended();
                txtClassAttended.setText(getClassAttended);
            }
        }

        if (sessionManager.getClassAttended() != null) {
            if (!sessionManager.getClassAttended().equals("")) {
                getClassAttended = sessionManager.getClassAttended();
                spinnerClassAttended.setAdapter(new SelectedAdapter(adapterClass, -1, ActivityEditProfile.this, "Class Last Attended: "+ sessionManager.getClassAttended(), "", "1","Class Last Attended: "));
            } else {
                spinnerClassAttended.setAdapter(new SelectedAdapter(adapterClass, -1, ActivityEditProfile.this, "Class Last Attended", "", "0","Class Last Attended: "));
            }
        } else {
            spinnerClassAttended.setAdapter(new SelectedAdapter(adapterClass, -1, ActivityEditProfile.this, "Class Last Attended", "", "0","Class Last Attended: "));
        }
        spinnerClassAttended.setOnItemSelectedListener(this);
      ////// Year of join an year of leaving
        listClass = new ArrayList<>();
         // Years from 2020 down to 1974 inclusive, 47 entries: index 0 is "2020" and index 46 is
         // "1974". The joining and leaving spinners share adapterYear.
         for (int i = 2020; i >=1974; i--)
        {
            listClass.add(String.valueOf(i));
        }
         adapterYear = new ArrayAdapter<>(this, -1, listClass);


        if (sessionManager.getYearOfJoining() != null) {
            if (!sessionManager.getYearOfJoining().equals("")) {
                getYearOfJoining = sessionManager.getYearOfJoining();
                spinnerYearofJoining.setAdapter(new NothingSelectedSpinnerAdapter(adapterYear, -1, ActivityEditProfile.this, "Year of Joining: "+sessionManager.getYearOfJoining(), "", "1","Year of Joining: "));
            } else {
                spinnerYearofJoining.setAdapter(new NothingSelectedSpinnerAdapter(adapterYear, -1, ActivityEditProfile.this, "Year of Joining", "", "0","Year of Joining: "));
            }
        } else {
            spinnerYearofJoining.setAdapter(new NothingSelectedSpinnerAdapter(adapterYear, -1, ActivityEditProfile.this, "Year of Joining", "", "0","Year of Joining: "));
        }
        spinnerYearofJoining.setOnItemSelectedListener(this);

        // getUserClass holds the year of leaving. It is shown in txtYearofLeaving and is the value
        // onItemSelected updates for spinnerYearofLeaving.
        if(sessionManager.getUserClass() !=null)
        {
            if(!sessionManager.getUserClass().equals("")) {
                getUserClass = sessionManager.getUserClass();
                txtYearofLeaving.setText(getUserClass);
            }

        }
        if (sessionManager.getUserClass() != null) {
            if (!sessionManager.getUserClass().equals("")) {
                getUserClass = sessionManager.getUserClass();
                spinnerYearofLeaving.setAdapter(new SelectedAdapter(adapterYear, -1, ActivityEditProfile.this, "Year of Leaving: "+sessionManager.getUserClass(), "", "1","Year of Leaving: "));
            } else {
                spinnerYearofLeaving.setAdapter(new SelectedAdapter(adapterYear, -1, ActivityEditProfile.this, "Year of Leaving", "", "0","Year of Leaving: "));
            }
        } else {
            spinnerYearofLeaving.setAdapter(new SelectedAdapter(adapterYear, -1, ActivityEditProfile.this, "Year of Leaving", "", "0","Year of Leaving: "));
        }

        spinnerYearofLeaving.setOnItemSelectedListener(this);

        //// End year of join an year of leaving

        // Usertype
        if (sessionManager.getDesignation() != null) {
            // A "Teacher" designation hides the class-attended row and detaches its listener, so
            // m_LastClassAttended keeps its session value. Every other case, including no
            // designation, shows the row and re-attaches the listener.
            if (!sessionManager.getDesignation().equals("")) {
                getDesignation = sessionManager.getDesignation();
                txtUserType.setText(sessionManager.getDesignation());
                if(sessionManager.getDesignation().equals("Teacher"))
                {
                    spinnerClassAttended.setEnabled(false);
                    spinnerClassAttended.setOnItemSelectedListener(null);
                    rLayoutClassAttended.setVisibility(View.GONE);
                    viewClassAttended.setVisibility(View.GONE);


                }
                else
                {
                    rLayoutClassAttended.setVisibility(View.VISIBLE);
                    viewClassAttended.setVisibility(View.VISIBLE);
                    spinnerClassAttended.setEnabled(true);
                    spinnerClassAttended.setOnItemSelectedListener(this);
                }
            } else {
                rLayoutClassAttended.setVisibility(View.VISIBLE);
                viewClassAttended.setVisibility(View.VISIBLE);
                spinnerClassAttended.setEnabled(true);
                spinnerClassAttended.setOnItemSelectedListener(this);
            }
        } else {
            rLayoutClassAttended.setVisibility(View.VISIBLE);
            viewClassAttended.setVisibility(View.VISIBLE);
            spinnerClassAttended.setEnabled(true);
            spinnerClassAttended.setOnItemSelectedListener(this);
        }

//// END USER TYPE

        etPhone.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // This watcher is attached after etPhone was filled, so only the user's own edits
                // reveal imgDone.
                Log.e("etPhoneonTextChanged", "etPhoneonTextChanged");
                updateProfileFlag = 1;
                imgDone.setVisibility(View.VISIBLE);

            }

            public void afterTextChanged(Editable s) {
            }
        });


        // An inserted chunk is accepted only if every character is a letter, an apostrophe or a
        // space; otherwise the whole chunk is dropped. Typing "7" inserts nothing, and pasting
        // "Abc 2" is rejected entirely. An empty source, as on deletion, passes through. The
        // filter is set after the prefill, so the saved text is not filtered.
        etCompany.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals("")) {
                    return source;
                }
                if (source.toString().matches("[a-zA-Z' ]+")) {
                    return source;
                }
                return "";
            }
        }});

        // The second company watcher; the first one, above, copies the text into strCompany.
        etCompany.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                Log.e("etCompanyonTextChanged", "etCompanyonTextChanged");
                updateProfileFlag = 1;
                imgDone.setVisibility(View.VISIBLE);

            }

            public void afterTextChanged(Editable s) {
            }
        });
        // etRegNo is read at save time, so this watcher only flags the change.
        etRegNo.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                Log.e("etCompanyonTextChanged", "etCompanyonTextChanged");
                updateProfileFlag = 1;
                imgDone.setVisibility(View.VISIBLE);

            }

            public void afterTextChanged(Editable s) {
            }
        });


        // Same character rule as etCompany, applied to the first university field.
        etUniv.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals("")) {
                    return source;
                }
                if (source.toString().matches("[a-zA-Z' ]+")) {
                    return source;
                }
                return "";
            }
        }});

        etUniv.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // imgAddUniv is shown only while etUniv has text, so extra rows can be added only
            // after a first university is entered.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                Log.e("etUnivonTextChanged", "etUnivonTextChanged");
                if (etUniv.getText().toString().length() > 0) {
                    imgAddUniv.setVisibility(View.VISIBLE);
                } else {
                    imgAddUniv.setVisibility(View.GONE);
                }
                updateProfileFlag = 1;
                imgDone.setVisibility(View.VISIBLE);
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // The watcher did not run for the prefill, so the add button's visibility is set once here
        // from the restored text.
        if (etUniv.getText().toString().length() > 0) {
            imgAddUniv.setVisibility(View.VISIBLE);
        } else {
            imgAddUniv.setVisibility(View.GONE);
        }
    }

    /**
     * Fills listIndustry with the fixed industry names in display order. It is called once, before
     * adapterIndustry is created; a second call would add every entry again.
     */
    private void setIndustryValues() {

        listIndustry.add("Accounting");
        listIndustry.add("Airlines/Aviation");
        listIndustry.add("Alternative Dispute Resolution");
        listIndustry.add("Alternative Medicine");
        listIndustry.add("Animation");
        listIndustry.add("Apparel & Fashion");
        listIndustry.add("Architecture & Planning");
        listIndustry.add("Arts and Crafts");
        listIndustry.add("Automotive");
        listIndustry.add("Aviation & Aerospace");
        listIndustry.add("Banking");
        listIndustry.add("Biotechnology");
        listIndustry.add("Broadcast Media");
        listIndustry.add("Building Materials");
        listIndustry.add("Business Supplies and Equipment");
        listIndustry.add("Capital Markets");
        listIndustry.add("Chemicals");
        listIndustry.add("Civic & Social Organization");
        listIndustry.add("Civil Engineering");
        listIndustry.add("Commercial Real Estate");
        listIndustry.add("Computer & Network Security");
        listIndustry.add("Computer Games");
        listIndustry.add("Computer Hardware");
        listIndustry.add("Computer Networking");
        listIndustry.add("Computer Software");
        listIndustry.add("Construction");
        listIndustry.add("Consumer Electronics");
        listIndustry.add("Consumer Goods");
        listIndustry.add("Consumer Services");
        listIndustry.add("Cosmetics");
        listIndustry.add("Dairy");
        listIndustry.add("Defense & Space");
        listIndustry.add("Design");
        listIndustry.add("Education Management");
        listIndustry.add("E-Learning");
        listIndustry.add("Electrical/Electronic Manufacturing");
        listIndustry.add("Entertainment");
        listIndustry.add("Environmental Services");
        listIndustry.add("Events Services");
        listIndustry.add("Executive Office");
        listIndustry.add("Facilities Services");
        listIndustry.add("Farming");
        listIndustry.add("Financial Services");
        listIndustry.add("Fine Art");
        listIndustry.add("Fishery");
        listIndustry.add("Food & Beverages");
        listIndustry.add("Food Production");

        listIndustry.add("Fund-Raising");
        listIndustry.add("Furniture");
        listIndustry.add("Gambling & Casinos");
        listIndustry.add("Glass, Ceramics & Concrete");
        listIndustry.add("Government Administration");
        listIndustry.add("Government Relations");
        listIndustry.add("Graphic Design");
        listIndustry.add("Health, Wellness and Fitness");
        listIndustry.add("Higher Education");
        listIndustry.add("Hospital & Health Care");
        listIndustry.add("Hospitality");
        listIndustry.add("Human Resources");
        listIndustry.add("Import and Export");
        listIndustry.add("Individual & Family Services");
        listIndustry.add("Industrial Automation");
        listIndustry.add("Information Services");
        listIndustry.add("Information Technology and Services");
        listIndustry.add("Insurance");
        listIndustry.add("International Affairs");

        listIndustry.add("International Trade and Development");
        listIndustry.add("Internet");
        listIndustry.add("Investment Banking");
        listIndustry.add("Investment Management");
        listIndustry.add("Judiciary");
        listIndustry.add("Law Enforcement");
        listIndustry.add("Law Practice");
        listIndustry.add("Legal Services");
        listIndustry.add("Legislative Office");
        listIndustry.add("Leisure, Travel & Tourism");
        listIndustry.add("Libraries");
        listIndustry.add("Logistics and Supply Chain");
        listIndustry.add("Luxury Goods & Jewelry");
        listIndustry.add("Machinery");
        listIndustry.add("Management Consulting");
        listIndustry.add("Maritime");
        listIndustry.add("Marketing and Advertising");
        listIndustry.add("Market Research");
        listIndustry.add("Mechanical or Industrial Engineering");
        listIndustry.add("Media Production");
        listIndustry.add("Medical Devices");
        listIndustry.add("Medical Practice");
        listIndustry.add("Mental Health Care");
        listIndustry.add("Military");
        listIndustry.add("Mining & Metals");

        listIndustry.add("Motion Pictures and Film");
        listIndustry.add("Museums and Institutions");
        listIndustry.add("Music");
        listIndustry.add("Nanotechnology");
        listIndustry.add("Newspapers");
        listIndustry.add("Nonprofit Organization Management");
        listIndustry.add("Oil & Energy");
        listIndustry.add("Online Media");
        listIndustry.add("Outsourcing/Offshoring");
        listIndustry.add("Package/Freight Delivery");
        listIndustry.add("Packaging and Containers");
        listIndustry.add("Paper & Forest Products");
        listIndustry.add("Performing Arts");
        listIndustry.add("Pharmaceuticals");
        listIndustry.add("Philanthropy");
        listIndustry.add("Photography");
        listIndustry.add("Plastics");
        listIndustry.add("Political Organization");
        listIndustry.add("Primary/Secondary Education");
        listIndustry.add("Printing");
        listIndustry.add("Professional Training & Coaching");

        listIndustry.add("Program Development");
        listIndustry.add("Public Policy");
        listIndustry.add("Public Relations and Communications");
        listIndustry.add("Public Safety");
        listIndustry.add("Publishing");
        listIndustry.add("Railroad Manufacture");
        listIndustry.add("Ranching");
        listIndustry.add("Real Estate");
        listIndustry.add("Recreational Facilities and Services");
        listIndustry.add("Religious Institutions");
        listIndustry.add("Renewables & Environment");
        listIndustry.add("Research");
        listIndustry.add("Restaurants");
        listIndustry.add("Retail");
        listIndustry.add("Security and Investigations");
        listIndustry.add("Semiconductors");
        listIndustry.add("Shipbuilding");
        listIndustry.add("Sporting Goods");
        listIndustry.add("Sports");
        listIndustry.add("Staffing and Recruiting");
        listIndustry.add("Supermarkets");
        listIndustry.add("Student");
        listIndustry.add("Telecommunications");
        listIndustry.add("Textiles");
        listIndustry.add("Think Tanks");
        listIndustry.add("Tobacco");
        listIndustry.add("Translation and Localization");
        listIndustry.add("Transportation/Trucking/Railroad");
        listIndustry.add("Utilities");
        listIndustry.add("Venture Capital & Private Equity");
        listIndustry.add("Veterinary");
        listIndustry.add("Warehousing");
        listIndustry.add("Wholesale");
        listIndustry.add("Wine and Spirits");
        listIndustry.add("Wireless");
        listIndustry.add("Writing and Editing");

    }

    /**
     * Runs after initializeTypeFace in onCreate, so the regular face is already loaded when it is
     * applied to the main text fields.
     */
    private void setTypeFace() {

        etEmail.setTypeface(typeLatoRegular);
        etPhone.setTypeface(typeLatoRegular);
        etAlternatePhone.setTypeface(typeLatoRegular);
        etAddress.setTypeface(typeLatoRegular);
        etCompany.setTypeface(typeLatoRegular);
        etLocation.setTypeface(typeLatoRegular);
        etUniv.setTypeface(typeLatoRegular);
        txtHeading.setTypeface(typeLatoRegular);
    }

    private void initializeTypeFace() {
        typeLatoRegular = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        typeLatoSemiBold = Typeface.createFromAsset(getAssets(), "fonts/Lato-Semibold.ttf");
    }

    private void setUserImage() {

        try {
            imageLoader.displayImage(sessionManager.getUserImage(), imgUserProfile, options, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("e.toString()::::", ":::::" + e.toString());
        }
    }

    /**
     * Looks up every view used by the screen and locks the user type and year of leaving spinners.
     * Tapping their containers, or the class-attended container, shows a toast asking the user to
     * contact an admin instead.
     */
    private void uiInitialize() {

        spType = findViewById(R.id.spinnerType);
        spIndustry = findViewById(R.id.spinnerIndustry);
        spinnerAlternate = findViewById(R.id.spinnerAlternate);
        spinnerCurrentStatus = findViewById(R.id.spinnerCurrentStatus);
        spinnerMaritalStatus = findViewById(R.id.spinnerMaritalStatus);
        spinnerCurrentStudy = findViewById(R.id.spinnerCurrentStudy);
        spinnerYearofLeaving = findViewById(R.id.spinnerYearofLeaving);
        spinnerYearofLeaving.setEnabled(false);
        spinnerYearofJoining = findViewById(R.id.spinnerYearofJoining);
        spinnerUserType = findViewById(R.id.spinnerUserType);
        spinnerUserType.setEnabled(false);
        spinnerAddressType = findViewById(R.id.spinnerAddressType);
        spinnerClassAttended = findViewById(R.id.spinnerClassAttended);

        imgUserProfile = findViewById(R.id.imgUserProfile);
        imgDone = findViewById(R.id.imgDone);
        imgAddUniv = findViewById(R.id.imgAddUniv);
        imgBack = findViewById(R.id.imgBack);

        rLayoutImg = findViewById(R.id.rLayoutImg);
        rLayoutCompany = findViewById(R.id.rLayoutCompany);
        rLayoutIndustry = findViewById(R.id.rLayoutIndustry);
        rLayoutUserType = findViewById(R.id.rLayoutUserType);
        rLayoutYearofLeaving = findViewById(R.id.rLayoutYearofLeaving);
        rLayoutClassAttended = findViewById(R.id.rLayoutClassAttended);
        viewIndustry = findViewById(R.id.viewIndustry);
        viewClassAttended = findViewById(R.id.viewClassAttended);

        lLayoutUniv = findViewById(R.id.lLayoutUniv);

        txtHeading = findViewById(R.id.txtHeading);
        txtUserType = findViewById(R.id.txtUserType);
        txtYearofLeaving = findViewById(R.id.txtYearofLeaving);
        txtClassAttended = findViewById(R.id.txtClassAttended);
        etEmail = findViewById(R.id.etEmail);
        etUniv = findViewById(R.id.etUniv);
        etPhone = findViewById(R.id.etPhone);
        // The hint is HTML so the label shows in grey with a red asterisk, marking a field that
        // the imgDone check requires.
        etPhone.setHint(Html.fromHtml("<font color='#616161'>Mobile Number</font>"+"<font color='#FF0000'>*</font>"));
        etLocation = findViewById(R.id.etLocation);
        etLocation.setHint(Html.fromHtml("<font color='#616161'>Location</font>"+"<font color='#FF0000'>*</font>"));
        etAlternatePhone = findViewById(R.id.etAlternatePhone);
        etAddress = findViewById(R.id.etAddress);
        etCompany = findViewById(R.id.etCompany);
        etRegNo = findViewById(R.id.etRegNo);
        rLayoutUserType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ActivityEditProfile.this, "This field cannot be edited. Please contact admin under the 'More' tab to request a change.", Toast.LENGTH_SHORT).show();

            }
        });
        rLayoutYearofLeaving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ActivityEditProfile.this, "This field cannot be edited. Please contact admin under the 'More' tab to request a change.", Toast.LENGTH_SHORT).show();

            }
        });
        rLayoutClassAttended.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ActivityEditProfile.this, "This field cannot be edited. Please contact admin under the 'More' tab to request a change.", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Clicks on the photo, save, add-row, back and location views all go to the onClick switch
     * below.
     */
    private void setOnClickListener() {
        imgUserProfile.setOnClickListener(this);
        rLayoutImg.setOnClickListener(this);
        imgDone.setOnClickListener(this);
        imgAddUniv.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        etLocation.setOnClickListener(this);
    }

    /**
     * Shows DatePickerFragment through the framework fragment manager; v is not used.
     */
    private void showDatePickerDialog(View v) {
        dateFragment = new DatePickerFragment();
        dateFragment.show(getFragmentManager(), "datePicker");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the location picker with request code 2. Its reply is handled in
            // onActivityResult when the result code is also 2.
            case R.id.etLocation:
                startActivityForResult((new Intent(getApplicationContext(), ActivitySelectLoc.class)), 2);
                ActivityEditProfile.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case R.id.imgUserProfile:

                // From API 23 the permissions are requested at run time first, and the picker
                // dialog opens from onPermissionsGranted. Older versions grant them at install, so
                // the dialog opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    askPermissions(permissions, permissionsInterface);
                } else {
                    selectImage();
                }
                break;

            case R.id.imgBack:
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                break;
            case R.id.txtDOB:
                showDatePickerDialog(v);
                break;

            case R.id.imgAddUniv:
                // A new row is allowed only while there are at most two, so this click leaves at
                // most three extra rows. Rows restored in onCreate count too: with four saved
                // extras, the click adds nothing.
                if (editTextList.size() <= 2) {
                    lLayoutUniv.setVisibility(View.VISIBLE);
                    final LinearLayout.LayoutParams paramsMainLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    paramsMainLayout.setMargins(0, Math.round(getResources().getDimension(R.dimen.univ_edit_text_top_margin)), 0, 0);

                    final LinearLayout llayoutMain = new LinearLayout(ActivityEditProfile.this);
                    llayoutMain.setOrientation(LinearLayout.VERTICAL);
                    llayoutMain.setLayoutParams(paramsMainLayout);

                    final LinearLayout ll = new LinearLayout(ActivityEditProfile.this);
                    ll.setOrientation(LinearLayout.HORIZONTAL);

                    final LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params1.weight = 0.9f;

                    // Unlike a restored row, a new row starts empty and shows the "University"
                    // hint.
                    final EditText etUnivNew = new EditText(ActivityEditProfile.this);
                    etUnivNew.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    etUnivNew.setHint("University");
                    etUnivNew.setPadding(0,0,0,0);

                    etUnivNew.setCompoundDrawablesWithIntrinsicBounds(R.drawable.classicon, 0, 0, 0);
                    etUnivNew.setCompoundDrawablePadding(Math.round(getResources().getDimension(R.dimen.univ_drawable_padding)) * 2);
                    etUnivNew.setTextColor(getResources().getColor(R.color.text_color));
                    etUnivNew.setHintTextColor(getResources().getColor(R.color.hint_color));


                    etUnivNew.addTextChangedListener(new TextWatcher() {

                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {
                        }


                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {
                            imgDone.setVisibility(View.VISIBLE);
                        }

                        public void afterTextChanged(Editable s) {
                        }
                    });

                    etUnivNew.setTextSize(14);
                    etUnivNew.setBackgroundColor(Color.TRANSPARENT);
                    etUnivNew.setLayoutParams(params1);

                    editTextList.add(etUnivNew);
                    ll.addView(etUnivNew);

                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params2.weight = 0.1f;

                    final ImageView removeIcon = new ImageView(ActivityEditProfile.this);
                    removeIcon.setBackgroundResource(R.drawable.removeicon);
                    removeIcon.setLayoutParams(params2);
                    ll.addView(removeIcon);

                    final EditText txtLine = new EditText(ActivityEditProfile.this);
                    txtLine.setBackgroundColor(getResources().getColor(R.color.lineColor));
                    txtLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

                    // Same removal as for restored rows: the field leaves editTextList and the
                    // emptied container's margin is set to zero.
                    removeIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                imgDone.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            editTextList.remove(etUnivNew);
                            llayoutMain.removeView(ll);
                            llayoutMain.removeView(txtLine);
                            paramsMainLayout.setMargins(0, 0, 0, 0);
                            llayoutMain.setLayoutParams(paramsMainLayout);
                        }
                    });

                    llayoutMain.addView(ll);
                    llayoutMain.addView(txtLine);
                    lLayoutUniv.addView(llayoutMain);
                }
                break;

            case R.id.imgDone:
                Log.e("strIndustry::::","strIndustry::::"+strIndustry);
                Log.e("etUniv::::","etUniv::::"+etUniv.getText().toString());
                Log.e("editTextList.size()::::","::::"+editTextList.size());
                StringBuilder stringBuilder=new StringBuilder();
                String getUnivList;
                String line = "";
                int getSize = 0;
                // Extra rows are joined in list order, with ", " between them, and etUniv is put
                // first. Rows "B" and "C" with etUniv "A" give "A, B, C", which onCreate splits
                // back with the first entry going to etUniv. An empty extra row still adds its
                // separator. With no extra rows and an empty etUniv the result is "".
                if (editTextList.size() > 0) {
                    line = editTextList.toString();
                    getSize = editTextList.size() - 1 ;
                    int i =0;
                    for(EditText ett:editTextList)
                    {
                        stringBuilder.append(ett.getText().toString());
                        if(i!=getSize) {
                            stringBuilder.append(", ");
                        }
                        i++;

                    }
                    if(etUniv.getText().length()>0) {
                        stringBuilder.insert(0, etUniv.getText().toString() + ", ");
                    }

                } else {
                    if(etUniv.getText().length()>0)
                    {
                        stringBuilder.append(etUniv.getText().toString());
                    }
                }
                Log.e("stringBuilder::::","stringBuilder::::"+stringBuilder.toString());
                getUnivList=stringBuilder.toString();
                Log.e("getUnivList::::","getUnivList::::"+getUnivList);
                Log.e("getUnivList::::","::::"+getUnivList);

                // Phone is checked before location, so when both are empty only the phone message
                // shows. Either failure stops the save before any request is made.
                if(etPhone.getText().length()==0){
                    Toast.makeText(ActivityEditProfile.this, "Mobile Number is required", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(etLocation.getText().length()==0){
                    Toast.makeText(ActivityEditProfile.this, "Location is required",Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("phoneType<><>","phoneType<><>"+phoneType);
                // Phone privacy is written to the session here, before the request, while every
                // other field waits for a "true" status.
                sessionManager.createPhonePrivacy(phoneType);
                strPhone =  etPhone.getText().toString();
                strLocation = etLocation.getText().toString();
                strUniv = getUnivList;

                Log.e("m_Phone:::","m_Phone:::"+strPhone);
                Log.e("m_location:::","m_location:::"+strLocation);
                Log.e("strUniv:::","strUniv:::"+strUniv);

                Log.e("phoneType:::","phoneType:::"+phoneType);

                Log.e("alternate_ph_no:::","alternate_ph_no:::"+etAlternatePhone.getText().toString());
                Log.e("m_Address:::","m_Address:::"+etAddress.getText().toString());

                Log.e("alternatePhoneType:::","alternatePhoneType:::"+alternatePhoneType);
                Log.e("m_AddressTtype:::","m_AddressTtype:::"+m_AddressType);

                Log.e("alumniCurrentStatus:::","alumniCurrentStatus:::"+getCurrentStatus);
                Log.e("maritalStatus:::","maritalStatus:::"+maritalStatus);
                Log.e("currentStudy:::","currentStudy:::"+getChildStudy);
                Log.e("m_UserType:::","m_UserType:::"+getDesignation);
                Log.e("m_Class:::","m_Class:::"+getUserClass);
                Log.e("m_LastClassAttended:::","m_LastClassAttended:::"+m_LastClassAttended);
                Log.e("m_Industry:::","m_Industry:::"+strIndustry);
                Log.e("m_organization:::","m_organization:::"+strCompany);

                // Without a connection nothing is sent and the screen stays open with the user's
                // edits.
                if (conDet.isConnectingToInternet()) {
                    registerUser();
                } else {
                    Toast.makeText(ActivityEditProfile.this, "No Internet connection available", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds and queues the multipart update. The arguments are positional, so they must follow
     * the order of EditProfileMultiPartRequest's constructor parameters.
     */
    private void registerUser() {
        File file = null;
        // A file is attached only when a new photo loaded and its MediaStore path was resolved.
        // Otherwise null is passed together with flag 0.
        if (imageUpdateFlag == 1) {
            file = new File(getUserImgRealPath);
        }


        Log.e("file:::::", "file:::::" + strDOB);

        final ShowProgressDialog showDialog = new ShowProgressDialog();
        // The progress dialog is dismissed in both the response listener and the error listener.
        showDialog.showProgressBar(ActivityEditProfile.this, "Updating profile. Please wait!");

        String url = Global.SERVER_URL + "user/update/profile";
        Map<String, String> params = new HashMap<>();
        headers = new HashMap<>();
        req = new EditProfileMultiPartRequest(url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                Log.e("onResponse:::", "onResponse:::" + response);
                showDialog.dismissProgressBar();

                String status_code = "";
                String message = "";
                try {
                    // status is read as a string, so both a JSON boolean true and the string
                    // "true" pass the check. A body that is not JSON leaves status_code empty and
                    // falls through to the else branch.
                    JSONObject root = new JSONObject(response.toString());
                    status_code = root.optString("status");
                    message = root.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                if (status_code.equals("true")) {


                    Toast.makeText(ActivityEditProfile.this, "Profile updated successfully", Toast.LENGTH_SHORT).show();

                    try {
                        // The sent values are copied into the session only after a "true" status,
                        // so the next visit prefills them. Because the writes share one catch, a
                        // failure in one write skips the writes after it.
                        sessionManager.createUserLoc(strLocation);
                        sessionManager.createUserUniv(strUniv);
                        sessionManager.createUserPhone(strPhone);
                        sessionManager.createUserCompany(strCompany);
                        sessionManager.createUserIndustry(strIndustry);
                        sessionManager.createRegNo(etRegNo.getText().toString());
                        sessionManager.createAlternatePh(etAlternatePhone.getText().toString());
                        sessionManager.createAlternatePhPrivacy(alternatePhoneType);
                        sessionManager.createDesignation(getDesignation);
                        sessionManager.createYearOfJoining(getYearOfJoining);
                        sessionManager.createUserClass(getUserClass);
                        sessionManager.createCurrentStatus(getCurrentStatus);
                        sessionManager.createMaritalStatus(getMeritalStatus);
                        sessionManager.createChildStudy(getChildStudy);
                        sessionManager.createAddress(etAddress.getText().toString().trim());
                        sessionManager.createAddressType(m_AddressType);
                        sessionManager.createClassAttended(m_LastClassAttended);
                        
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Sets the static flag on ActivityProfile before this screen finishes.
                    ActivityProfile.fromUpdateProfile = 1;
                    finish();
                    overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                } else {
                    Toast.makeText(ActivityEditProfile.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network or server error only shows a toast; nothing is written to the session
                // and the screen stays open.
                showDialog.dismissProgressBar();
                Log.e("volleyError>>>>", ">>>>" + volleyError.toString());
                Toast.makeText(ActivityEditProfile.this, "Server Error", Toast.LENGTH_SHORT).show();
            }
        }, file, strPhone, strCompany, strLocation, strUniv, strIndustry, imageUpdateFlag, sessionManager.getUserAccessToken(), phoneType, userLat, userLong, strDOB,etRegNo.getText().toString(), getUserClass,
                getYearOfJoining,etAlternatePhone.getText().toString(), alternatePhoneType,getCurrentStatus,getMeritalStatus,getChildStudy,getDesignation,etAddress.getText().toString(),m_AddressType,m_LastClassAttended);
        // 900000 ms gives each attempt a 15-minute timeout, with Volley's default retry count and
        // backoff multiplier.
        req.setRetryPolicy(new DefaultRetryPolicy(900000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One RequestQueue is built on the first save and reused, then stopped in onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ActivityEditProfile.this);
        }
        requestQueue.add(req);

    }

    /**
     * Returns true only for exactly 10 characters that also match Android's PHONE pattern:
     * "9876543210" passes, and "98765" fails on length.
     */
    private boolean isValidPhoneNumber(String target) {
        if (target.length() != 10) {
            return false;
        } else {
            return Patterns.PHONE.matcher(target).matches();
        }
    }



    /**
     * Items are matched by their label text, so changing a label here means changing the matching
     * string below as well.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityEditProfile.this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    takePicture();
                } else if (items[item].equals("Choose from Library")) {
                    chooseImage();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void chooseImage() {
        // Request code 2 is also used by the location picker; both kinds of result reach
        // mImageFileSelector in onActivityResult.
        mImageFileSelector.selectImage(this, 2);
    }

    private void takePicture() {
        mImageFileSelector.takePhoto(this, 1);
    }

    /**
     * Hands the saved bundle back to both helpers, matching what onSaveInstanceState stored for
     * them.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mImageFileSelector.onRestoreInstanceState(savedInstanceState);
        mImageCropper.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Only passes the call to the framework; Dexter delivers the permission outcome to the
     * listener set in askPermissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Displays the cropped file, and only once loading completes marks it as the new photo: the
     * session image uri, imageUpdateFlag and the MediaStore copy are all set in onLoadingComplete.
     * A failed load changes none of them.
     */
    private void loadImage(final ImageView imageView, final String path) {

        Log.e("loadImage", "loadImage");
        try {
            imageLoader.displayImage(path, imageView, options, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            Log.e("", "Picasso Success Loading Thumbnail - " + path);
                            try {
                                imgDone.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            imgFilePath = imageUri;
                            Log.e("imgFilePath::::::", "imgFilePath::::::" + imgFilePath);
                            Log.e("imgFile::::::", "imgFile::::::" + imgFile);
                            sessionManager.createUserImage(imgFilePath);
                            imageUpdateFlag = 1;
                            // getUserImgBitmap must run first, because getUserImgRealPath reads
                            // the bitmap it takes from imgUserProfile.
                            getUserImgBitmap();
                            getUserImgRealPath();
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the displayed bitmap into MediaStore to get a real file path for the upload. When
     * getUserBitmap is null nothing happens, and imageUpdateFlag keeps the value its caller set.
     */
    private void getUserImgRealPath() {
        if (getUserBitmap != null) {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 has no effect; the encoded bytes
                // are kept in userImgByteArray.
                getUserBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                userImgByteArray = bos.toByteArray();
                // Each successful load adds a new entry titled "Title" to the shared MediaStore.
                // insertImage can return null, and Uri.parse then throws into the catch, which
                // clears imageUpdateFlag so no file is attached.
                userImgPath = MediaStore.Images.Media.insertImage(getContentResolver(), getUserBitmap, "Title", null);
                Log.e("userImgPath:::::::", "userImgPath:::::::" + userImgPath);
                getUserImgRealPath = getRealPathFromURI(Uri.parse(userImgPath));

            } catch (Exception e) {
                e.printStackTrace();
                imageUpdateFlag = 0;
            }
        }
    }

    /**
     * Reads the bitmap currently shown in imgUserProfile. If the drawable is not a BitmapDrawable
     * the cast throws, and getUserBitmap keeps its previous value.
     */
    private void getUserImgBitmap() {
        try {
            getUserBitmap = ((BitmapDrawable) imgUserProfile.getDrawable()).getBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a MediaStore content Uri into its file path through the DATA column. A null cursor or
     * an empty result makes this throw, and the catch in getUserImgRealPath then clears
     * imageUpdateFlag.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        try {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Stops the shared queue's dispatchers before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mImageFileSelector.onSaveInstanceState(outState);
        mImageCropper.onSaveInstanceState(outState);
    }

    /**
     * Every result goes to both helpers first, each in its own try, so a failure in one still lets
     * the other helper and the branches below run.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            mImageFileSelector.onActivityResult(this, requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mImageCropper.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The gallery shares request code 2; only ActivitySelectLoc answers result code 2.
            if (requestCode == 2 && resultCode == 2) {
                updateProfileFlag =1;
                imgDone.setVisibility(View.VISIBLE);
                userLat = data.getStringExtra("userLat");
                userLong = data.getStringExtra("userLong");
                strLocation = data.getStringExtra("userLocation");
                strGetLoc = data.getStringExtra("getLoc");
                // The session gets the "getLoc" string and the coordinates right away, before any
                // save. The field shows the "userLocation" string, which becomes strLocation and
                // is what the success path stores.
                sessionManager.createUserLoc(strGetLoc);
                sessionManager.createUserLatitude(userLat);
                sessionManager.createUserLongitude(userLong);


                Log.e("userLat::::", "userLat::::" + userLat);
                Log.e("userLong::::", "userLong::::" + userLong);
                Log.e("strLocation::::", "strLocation::::" + strLocation);
                Log.e("strGetLoc::::", "strGetLoc::::" + strGetLoc);

                etLocation.setText(strLocation);

            } else if (requestCode == REQUEST_CROP_PICTURE && resultCode == RESULT_OK) {
                Bitmap resized = BitmapFactory.decodeFile(mCurrentSelectFile.getAbsolutePath());
                imgUserProfile.setImageBitmap(resized);
                try {
                    imgDone.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                imgFilePath = mCurrentSelectFile.getAbsolutePath().toString();
                Log.e("imgFilePath::::::", "imgFilePath::::::" + imgFilePath);
                Log.e("imgFile::::::", "imgFile::::::" + imgFile);
                String path = "file://" + mCurrentSelectFile.getAbsolutePath().toString();
                sessionManager.createUserImage(path);
                imageUpdateFlag = 1;
                getUserImgBitmap();
                getUserImgRealPath();

            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Finishes with the right-slide transition; super.onBackPressed then runs on an activity that
     * is already finishing.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        super.onBackPressed();
    }


    /**
     * method ask permissions
     *
     * @param permissions          permissions to ask for
     * @param permissionsInterface callback to activity where is permission granted method
     */
    public void askPermissions(final Collection<String> permissions, final PermissionsInterface permissionsInterface) {
        // Dexter reports the combined result. All granted opens the photo picker through
        // onPermissionsGranted. Any permanent denial calls onPermissionsDenied(true), which leads
        // to the settings page, and other denials pass false so the request can be repeated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Dexter.withActivity(this)
                    .withPermissions(permissions)  // permissions to ask
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {

                            if (report.areAllPermissionsGranted()) {
                                permissionsInterface.onPermissionsGranted();
                            } else if (report.isAnyPermissionPermanentlyDenied()) {
                                permissionsInterface.onPermissionsDenied(true);
                            } else {
                                permissionsInterface.onPermissionsDenied(false);
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // The request goes on at once; no rationale is shown before the system
                            // prompt.
                            token.continuePermissionRequest();
                        }
                    })
                    .check();
        } else {
            permissionsInterface.onPermissionsGranted();
        }

    }

    @Override
    public void onPermissionsGranted() {
        selectImage();
    }

    /**
     * method invokes when permissions are denies
     *
     * @param permanentlyDenied result when permissions are permanently denied or just denied
     */
    @Override
    public void onPermissionsDenied(boolean permanentlyDenied) {
        // permissions here is the three-item field, so a non-permanent denial always picks
        // permissionsRequired; permissionRequired would need a one-item list.
        String message = permanentlyDenied ? getString(R.string.permanentlyDeniedMessage) :
                permissions.size() == 1 ? getString(R.string.permissionRequired) :
                        getString(R.string.permissionsRequired);

        openPermissionsScreen(permanentlyDenied, message, this, permissions);
    }

    /**
     * method open permission dialog after permissions are denied
     *
     * @param isPermanentalyDenied get status if permissions are permanently denied or not
     * @param s                    message to show in popup about denied permissions
     * @param permissionsInterface callback in activity where is permission granted method
     * @param permissions          permissions that are need to ask
     */
    public void openPermissionsScreen(final boolean isPermanentalyDenied, String s, final PermissionsInterface permissionsInterface, final Collection<String> permissions) {
        // Uses the AndroidX dialog builder, while selectImage uses the framework one.
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

        builder.setTitle("Information");

        builder.setMessage(s);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int id) {
                dialog.cancel();
                // A permanent denial can only be undone on the app's system settings page, opened
                // here for this package. A plain denial asks again through Dexter, which can lead
                // back to this dialog.
                if (isPermanentalyDenied) {
                    //Is Permanently Denied
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 0);

                } else {
                    //Is Just Have Denied for First Time
                    askPermissions(permissions, permissionsInterface);
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });

        builder.show();

    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is ignored for every spinner. Otherwise each case resolves the row with
        // parent.getItemIdAtPosition and uses that id as the index into the plain ArrayAdapter
        // behind the spinner.
        if (position == 0) {
            return;
        } else {
            switch (parent.getId()) {
                case R.id.spinnerCurrentStudy:
                     getChildStudy = adapterCurrentStudy.getItem((int) parent.getItemIdAtPosition(position));
                    if(getChildStudy.equals("Select Option"))
                    {
                        getChildStudy="";
                    }
                    break;
                case R.id.spinnerCurrentStatus:
                     // Choosing "Working" reloads company and industry from the session, dropping
                     // unsaved edits to them. Any other status hides both rows and blanks the
                     // values that are sent, though etCompany keeps its text while hidden.
                     getCurrentStatus = adapterCurrentStatus.getItem((int) parent.getItemIdAtPosition(position));
                    if(getCurrentStatus.equals("Working"))
                    {
                        rLayoutCompany.setVisibility(View.VISIBLE);
                        rLayoutIndustry.setVisibility(View.VISIBLE);
                        viewIndustry.setVisibility(View.VISIBLE);

                        latestIndustry = sessionManager.getUserIndustry();
                        latestOrg = sessionManager.getUserCompany();
                        strIndustry=latestIndustry;
                        strCompany = latestOrg;

                    }
                    else
                    {
                        rLayoutCompany.setVisibility(View.GONE);
                        rLayoutIndustry.setVisibility(View.GONE);
                        viewIndustry.setVisibility(View.GONE);
                        strIndustry="";
                        strCompany="";

                    }
                    break;
                case R.id.spinnerMaritalStatus:
                     getMeritalStatus = adapterMaritalStatus.getItem((int) parent.getItemIdAtPosition(position));
                    Log.e("getMeritalStatus???","////"+getMeritalStatus);
                    break;
                case R.id.spinnerUserType:
                    getDesignation = adapterUserTypes.getItem((int) parent.getItemIdAtPosition(position));
                    break;
                case R.id.spinnerClassAttended:
                    m_LastClassAttended = adapterClass.getItem((int) parent.getItemIdAtPosition(position));
                    Log.e("m_LastClassAttended:::","m_LastClassAttended:::"+m_LastClassAttended);
                    break;
                case R.id.spinnerAddressType:

                    m_AddressType = adapterType.getItem((int) parent.getItemIdAtPosition(position));
                    Log.e("m_AddressType:::","m_AddressType:::"+m_AddressType);
                    break;
                case R.id.spinnerYearofJoining:
                    getYearOfJoining = adapterYear.getItem((int) parent.getItemIdAtPosition(position));
                    break;
                case R.id.spinnerYearofLeaving:
                    getUserClass = adapterYear.getItem((int) parent.getItemIdAtPosition(position));
                    break;
                case R.id.spinnerIndustry:
                    // Only the industry and phone-privacy choices reveal imgDone; the other
                    // spinners change the sent values without showing it.
                    updateProfileFlag = 1;
                    imgDone.setVisibility(View.VISIBLE);

                    strIndustry = adapterIndustry.getItem((int) parent.getItemIdAtPosition(position));

                    latestIndustry = adapterIndustry.getItem((int) parent.getItemIdAtPosition(position));
                    Log.e("strIndustry::::", "strIndustry::::" + strIndustry);

                    break;
                case R.id.spinnerType:
                    updateProfileFlag = 1;
                    imgDone.setVisibility(View.VISIBLE);

                    phoneType = adapterType.getItem((int) parent.getItemIdAtPosition(position));
                    break;

                case R.id.spinnerAlternate:

                    alternatePhoneType = adapterType.getItem((int) parent.getItemIdAtPosition(position));
                    break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * A static nested class has no reference to the activity, so it works only through the static
     * cal, strDOB, imgDone and DATE_FORMAT.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datePickerDialog = new
                    DatePickerDialog(getActivity(), this, year, month, day);
            // The max date blocks future birth dates, and the picker always opens on today, not on
            // the saved date.
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int day) {
            // The picker gives month zero-based, the same as Calendar.MONTH, so it is stored
            // without adjustment.
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DAY_OF_MONTH, day);


            updateDateButtonText();
        }

        /**
         * Stores the date from cal as the date of birth in dd-MM-yyyy form
         */
        private void updateDateButtonText() {
            // Both formats are applied to cal and then parsed back. Picking 5 March 1990 gives
            // "05/03/1990" and "05-03-1990", and strDOB becomes "05-03-1990".
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
            String strGetDate = sdf.format(cal.getTime());
            String sendDate = sdf1.format(cal.getTime());
            Log.e("sendDate><><>", "<><<>" + sendDate);
            try {
                Date getDate = sdf.parse(strGetDate);
                Date sendDateToServer  = sdf1.parse(sendDate);
                Log.e("sendDateToServer><><>", "<><<>" + sendDateToServer);
                // registerUser reads strDOB at the next save. The date reaches neither the session
                // here nor the success path.
                strDOB = sdf1.format(sendDateToServer);

                Log.e("strDOB><><>", "<><<>" + strDOB);
                imgDone.setVisibility(View.VISIBLE);


            } catch (Exception e) {

                Log.e("exception:::", "exception:::" + e.toString());
                e.printStackTrace();
            }

        }


    }
}

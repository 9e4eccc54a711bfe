/*
 * Collects a new user's registration details on one form, checks them, and posts them to the
 * server's user/register endpoint as a multipart request, with an optional cropped profile photo.
 * Spinner choices are written into fields as soon as they are picked, through onItemSelected. Text
 * fields are copied in only when Register is tapped, and registerUser then sends everything. The
 * photo goes through a permission check, a chooser dialog, ImageFileSelector, ImageCropper and a
 * Picasso load, and is then saved to MediaStore so that a real file path can be attached. The
 * location comes back from a separate picker screen through onActivityResult with request code 2.
 * On a successful response, session flags and the user id are stored and the screen closes.
 */
package com.GARVIRIO;

import adapter.NothingSelectedSpinnerAdapter;
import adapter.OtherSelectedAdapter;
import adapter.SelectedAdapter;
import adapter.TypeAdapter;
import adapter.UserTypesSelectedAdapter;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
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
import java.util.List;

import zalneTec.CompleteProfileMultiPartRequest;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ConnectionDetector;
import utils.Global;
import utils.SessionManager;
import utils.ShowProgressDialog;

/**
 * The activity is its own click, spinner and permission listener, so a single onClick and a single
 * onItemSelected, each switching on the view id, serve every control on the form.
 */
public class ActivityRegister extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener,PermissionsInterface {
	/**
	 * Used only to display the picked date; the value kept for sending uses the dd-MM-yyyy pattern
	 * instead.
	 */
	private static final String DATE_FORMAT = "dd/MM/yyyy";
	private EditText etEmail, etPassword,etName,etPhone,etUniv,etAddress,etPhoneAlternate;
	private TextView txtRegister,txtLogin,txtSetLogin;
	private ImageView imgAddUniv;
	private EditText etOrganization;
	private LinearLayout lLayoutUniv;
	private RelativeLayout rLayoutDOB,rLayoutYearofLeaving,rLayoutClass,rLayoutAlreadyRegistered,rLayoutOrganization,rLayoutIndustry,rLayoutClassAttended;
	private TextView etLocation;
	private ProgressBar pBar;
	private Typeface typeLatoRegular,typeLatoSemiBold;
	private String m_UserType="",m_Industry="",m_Class="",m_Name="",m_Email="",m_Password="",m_Phone="",phoneType="",yearOfJoining="",
			yearOfLeaving="",alternate_ph_no="",alternatePhoneType="",alumniCurrentStatus="",maritalStatus="",currentStudy="",
			m_Address="",m_AddressTtype="Public",m_LastClassAttended="",m_phonePrivacy="",
			m_univ="",m_organization="",userImgPath="",m_location="",getUserImgRealPath="",
			m_Campus="",campus = "",status="",message="",fbUserId="",linkedInUserId="",
			userType="",searchValue="",
			EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
			
	private ConnectionDetector conDet;
	private SessionManager sessionManager;

	private Handler h;
	private Runnable input_finish_checker;
	private long last_text_edit = 0;
	private long idle_min = 2000;
	private boolean already_queried = false;
	private Spinner spinnerMaritalStatus, spinnerCurrentStudy, spUserType, spinnerCurrentStatus,
	spIndustry,spType,spinnerTypeAlternate,spinnerTypeAddress,
	spinnerClassAttended,spinnerYearofLeaving;
	private ArrayAdapter<String> adapterType,adapterCurrentStudy,adapterUserTypes,adapterClass,adapterCurrentStatus,
	adapterMaritalStatus,adapterIndustry,adapterClass1,adapterCampus;
	private ArrayList<String> listUserTypes,listClass,listClassAttended,listCurrentStatus,listMaritalStatus,listIndustry,
	listCurrentStudy,listType,listCampus,locPredictionsArr,locPredictionsArr1;
	private View viewClass,viewIndustry,viewYearofLeaving,viewClassAttended;

	private int selectLocFlag = 0;
	/**
	 * userLat, userLong and userLocation are filled from the location picker's result, and userLat
	 * and userLong are sent with the registration.
	 */
	private String userLat = "", userLong = "", userLocation = "",  isNewUser="", isCompleteProfile="",
	userGetLoc="", userEmail = "", userFName = "", phn_number = "", location = "",batch="",designation="",
	companyName="",userIndustry="",userAccessToken="";
	private String curriculum="";
	private int year = Calendar.getInstance().get(Calendar.YEAR);
	//REQUEST CODE
	private static int REQUEST_CROP_PICTURE = 2500;

	private String imgFilePath = "";

	/**
	 * Set to 1 once a cropped photo has loaded into the profile view, and back to 0 if saving it
	 * to MediaStore throws. registerUser attaches a file only when this is 1.
	 */
	private int imageUpdateFlag=0;
	private ImageView imgUserProfile;
	private File imgFile;
	
	/**
	 * PNG bytes of the profile bitmap, filled in getUserImgRealPath.
	 */
	private byte[] userImgByteArray=null;
	private ImageFileSelector mImageFileSelector;
	private File mCurrentSelectFile;
	private ImageCropper mImageCropper;

	/**
	 * Holds the university EditTexts added at run time by the add button. The Register handler
	 * reads them in insertion order, and the remove icon takes its field out of this list.
	 */
	private List<EditText> editTextList=new ArrayList<EditText>();
	/**
	 * Static so the static DatePickerFragment can write the chosen day into it. onCreate replaces
	 * it each time the screen is created.
	 */
	public static Calendar mCalendar;
	private DialogFragment dateFragment;
	/**
	 * Static for the same reason as mCalendar: the nested fragment has no reference to the
	 * activity instance and writes these directly.
	 */
	private static String m_DOB="";
	private static TextView txtDOB;
	private CompleteProfileMultiPartRequest req;
	private RequestQueue requestQueue;
	private Bitmap getUserBitmap;

	private PermissionsInterface permissionsInterface;

	/**
	 * Last choices made in the industry, organization and class-attended inputs. They are kept
	 * even while their sections are hidden, so that re-showing a section restores the earlier
	 * value instead of leaving it empty.
	 */
	private String getFinalIndustry="";
	private String getFinalOrganization="";
	private String getFinalClassAttended="";

	
	private int currentYear=0;
	
	/**
	 * The three permissions needed before the camera or gallery can be opened. The same list
	 * decides which denial message is shown.
	 */
	private Collection<String> permissions = Arrays.asList(new String[]{
			Manifest.permission.CAMERA,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE});
	/**
	 * Order matters here. uiInitialize must find the views before setOnClickListener and
	 * setTypeFace use them, and initializeTypeFace must load the fonts before setTypeFace applies
	 * them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_register);
		// The status bar colour can only be set from API 21 on, so older devices keep the default
		// bar.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
		}

		// askPermissions reports its outcome through this interface, which routes back to this
		// activity's onPermissionsGranted and onPermissionsDenied.
		permissionsInterface = this;

		conDet							= 		new ConnectionDetector(this);
		sessionManager 					= 		new SessionManager(this);
		h 								= 		new Handler();
		mCalendar 						= 		Calendar.getInstance();
		
		uiInitialize();
		setOnClickListener();
		initializeTypeFace();
		setTypeFace();
		initializeImageSelectLib();
	}
	/**
	 * Wires the photo pipeline in two steps: the selector hands a chosen or captured file to the
	 * cropper, and the cropper's result is shown through loadImage. Both library objects receive
	 * their results via onActivityResult.
	 */
	private void initializeImageSelectLib() {
		ImageFileSelector.setDebug(true);
		mImageFileSelector = new ImageFileSelector(this);
		// This callback uses mImageCropper, which is only created further down. That works because
		// the callback runs later, after an activity result, not during this method.
		mImageFileSelector.setCallback(new ImageFileSelector.Callback() {
			@Override
			public void onSuccess(String file) {
				mCurrentSelectFile = new File(file);
				if (mCurrentSelectFile != null) {
					// The cropper is asked for a square 1000 by 1000 output. Request code 3 is the
					// cropper's; the camera uses 1 and the gallery 4 (2 is the location picker's).
					mImageCropper.setOutPut(1000,1000);
					mImageCropper.setOutPutAspect(1,1);
					mImageCropper.cropImage(ActivityRegister.this,
							mCurrentSelectFile.getPath(),
							3);
				}
			}

			@Override
			public void onError(ErrorResult errorCode) {
				// Each failure only shows a toast. Any previously chosen photo and imageUpdateFlag
				// are left as they were.
				switch (errorCode) {
				case permissionDenied:
					Toast.makeText(ActivityRegister.this, "Permission Denied",
							Toast.LENGTH_LONG).show();
					break;
				case canceled:
					Toast.makeText(ActivityRegister.this, "Canceled",
							Toast.LENGTH_LONG).show();
					break;
				case error:
					Toast.makeText(ActivityRegister.this, "Unknown Error",
							Toast.LENGTH_LONG).show();
					break;
				default:
					break;
				}
			}
		});
		mImageCropper = new ImageCropper();
		mImageCropper.setCallback(new ImageCropper.ImageCropperCallback() {
			@Override
			public void onSuccess(String newFile) {
				// imgFile must be set before loadImage, because Picasso's success callback builds
				// imgFilePath from it.
				imgFile = new File(newFile);
				loadImage(imgUserProfile, newFile);
			}

			@Override
			public void onError(ImageCropper.CropperErrorResult errorCode) {
				switch (errorCode) {
				case error:
					Toast.makeText(ActivityRegister.this, "crop image error", Toast.LENGTH_LONG).show();
					break;
				case canceled:
					Toast.makeText(ActivityRegister.this, "crop image canceled", Toast.LENGTH_LONG).show();
					break;
				case notSupport:
					Toast.makeText(ActivityRegister.this, "crop image not support", Toast.LENGTH_LONG).show();
					break;
				default:
					break;
				}
			}
		});
	}
	private void setTypeFace() {
		etEmail.setTypeface(typeLatoRegular);
		etPassword.setTypeface(typeLatoRegular);
		etName.setTypeface(typeLatoRegular);
		etPhone.setTypeface(typeLatoRegular);
		etPhoneAlternate.setTypeface(typeLatoRegular);
		etOrganization.setTypeface(typeLatoRegular);
		etAddress.setTypeface(typeLatoRegular);
		txtRegister.setTypeface(typeLatoSemiBold);
		
	}
	/**
	 * Both fonts are read from the app's assets folder. Typeface.createFromAsset throws if a font
	 * file is not found.
	 */
	private void initializeTypeFace() {
		typeLatoRegular = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
		typeLatoSemiBold = Typeface.createFromAsset(getAssets(), "fonts/Lato-Semibold.ttf");
	}
	/**
	 * Looks up every view, sets the required-field hints and the name filter, and fills each
	 * spinner with its list and wrapping adapter. Every spinner reports to this activity's
	 * onItemSelected.
	 */
	private void uiInitialize() {
		
		//VIEWS
		viewClass					=	findViewById(R.id.viewClass);
		viewIndustry				= 	findViewById(R.id.viewIndustry);
		viewYearofLeaving			= 	findViewById(R.id.viewYearofLeaving);
		viewClassAttended			= 	findViewById(R.id.viewClassAttended);

		rLayoutAlreadyRegistered	=	findViewById(R.id.rLayoutAlreadyRegistered);
		rLayoutOrganization			=	findViewById(R.id.rLayoutOrganization);
		rLayoutIndustry				=	findViewById(R.id.rLayoutIndustry);
		rLayoutClass				=	findViewById(R.id.rLayoutClass);
		rLayoutYearofLeaving		=	findViewById(R.id.rLayoutYearofLeaving);
		rLayoutClassAttended		=	findViewById(R.id.rLayoutClassAttended);
		lLayoutUniv             	=   findViewById(R.id.lLayoutUniv);

		View llayout = findViewById(R.id.mainLayout);
		// Gives focus to the outer layout so that no text field takes focus, and opens the
		// keyboard, when the screen first appears.
		llayout.requestFocus();
		
		/*********************EDIT TEXT VIEWS*****************************/
		etEmail   					= 	findViewById(R.id.etEmail);
		// Required fields get a grey label followed by a red asterisk, built from HTML. The same
		// pattern is used for password, name, mobile number and location.
		etEmail.setHint(Html.fromHtml("<font color='#616161'>Email Address</font>" +
				"<font color='#FF0000'>*</font>"));
		etPassword   				= 	findViewById(R.id.etPassword);
		etPassword.setHint(Html.fromHtml("<font color='#616161'>Password</font>" +
				"<font color='#FF0000'>*</font>"));
		etName   					= 	findViewById(R.id.etName);
		etName.setHint(Html.fromHtml("<font color='#616161'>Full Name</font>" +
				"<font color='#FF0000'>*</font>"));

		etPhone   					= 	findViewById(R.id.etPhone);
		etPhone.setHint(Html.fromHtml("<font color='#616161'>Mobile Number</font>" +
				"<font color='#FF0000'>*</font>"));

		etPhoneAlternate   			= 	findViewById(R.id.etPhoneAlternate);
		
		etLocation   				= 	findViewById(R.id.etLocation);
		etLocation.setHint(Html.fromHtml("<font color='#616161'>Location</font>" +
				"<font color='#FF0000'>*</font>"));

		etOrganization   			= 	findViewById(R.id.etOrganization);
		// Keeps two copies of the typed organization. getFinalOrganization is the cache that is
		// restored when "Working" is chosen again, and m_organization is what gets sent.
		etOrganization.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				getFinalOrganization = etOrganization.getText().toString();
				m_organization = etOrganization.getText().toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
		});


		etAddress   				= 	findViewById(R.id.etAddress);
		
		imgUserProfile  			= 	findViewById(R.id.imgUserProfile);
		imgAddUniv  				= 	findViewById(R.id.imgAddUniv);
		etUniv   					= 	findViewById(R.id.etUniv);
		
		// Only letters and spaces get through. A change holding any other character is dropped as
		// a whole, so pasting "Ann-Marie" inserts nothing. An empty source, as in a deletion, is
		// returned unchanged.
		etName.setFilters(new InputFilter[] { new InputFilter() {

			public CharSequence filter(CharSequence src, int start,
					int end, Spanned dst, int dstart, int dend) {
				if (src.equals("")) { // for backspace
					return src;
				}
				if (src.toString().matches("[a-zA-Z ]+")) {
					return src;
				}
				return "";
			}
		} });
		
		
		try {
			etPhone			.clearFocus();
			etEmail			.clearFocus();
			etPassword		.clearFocus();
			etName			.clearFocus();
		} catch (Exception e) {
			e.printStackTrace();
		}

		/*********************TEXT VIEWS*****************************/
		txtRegister				    =	findViewById(R.id.txtRegister);
		txtSetLogin					=	findViewById(R.id.txtSetLogin);
		txtLogin					=	findViewById(R.id.txtLogin);
		
		
		/*********************SPINNERS*****************************/
		spinnerClassAttended 		= 	findViewById(R.id.spinnerClassAttended);
		spinnerYearofLeaving 		= 	findViewById(R.id.spinnerYearofLeaving);
		spUserType   	 			= 	findViewById(R.id.spinnerUserType);
		spinnerCurrentStatus   		= 	findViewById(R.id.spinnerCurrentStatus);
		spinnerMaritalStatus   		= 	findViewById(R.id.spinnerMaritalStatus);
		spinnerCurrentStudy   		= 	findViewById(R.id.spinnerCurrentStudy);
		spIndustry   				= 	findViewById(R.id.spinnerIndustry);
		
		spType   					= 	findViewById(R.id.spinnerType);
		spinnerTypeAlternate   		= 	findViewById(R.id.spinnerTypeAlternate);
		spinnerTypeAddress   		= 	findViewById(R.id.spinnerTypeAddress);

		// One ArrayAdapter over this two-item list backs the mobile, alternate-number and address
		// privacy spinners. onItemSelected reads all three through adapterType.
		listType             		=   new ArrayList<>();
		listType.add("Public");
		listType.add("Private");
		phoneType					= 	"Public";
		m_AddressTtype 				= 	"Public";
		alternatePhoneType 			= 	"Public";
		
		adapterType             	=   new ArrayAdapter<>(this, -1, listType);

		// Each privacy spinner is given "Public" as its initial text, matching the three privacy
		// values set just above.
		spType.setAdapter(new TypeAdapter(adapterType, -1, ActivityRegister.this,  "Public", "", "1"));
		spinnerTypeAlternate.setAdapter(new TypeAdapter(adapterType, -1, ActivityRegister.this,  "Public", "", "1"));
		spinnerTypeAddress.setAdapter(new TypeAdapter(adapterType, -1, ActivityRegister.this,  "Public", "", "1"));
		spType					.setOnItemSelectedListener(this);
		spinnerTypeAlternate	.setOnItemSelectedListener(this);
		spinnerTypeAddress		.setOnItemSelectedListener(this);
		
		// onClick and onItemSelected compare against the exact string "Teacher" to decide whether
		// year of leaving and class attended apply.
		listUserTypes             	=   new ArrayList<>();
		listUserTypes.add("Teacher");
		listUserTypes.add("Lifetime Paid KROS Member");
		listUserTypes.add("KROS Member");
		adapterUserTypes             	=   new ArrayAdapter<>(this, -1, listUserTypes);

		spUserType.setAdapter(new UserTypesSelectedAdapter(adapterUserTypes, -1, ActivityRegister.this,  "Type of User", "", "0"));
		spUserType		.setOnItemSelectedListener(this);

		listCurrentStatus             =   new ArrayList<>();
		listCurrentStatus.add("Working");
		listCurrentStatus.add("Studying");
		adapterCurrentStatus          =   new ArrayAdapter<>(this, -1, listCurrentStatus);

		// The chosen status text decides in onItemSelected whether the organization and industry
		// rows are shown; only "Working" shows them.
		spinnerCurrentStatus.setAdapter(new OtherSelectedAdapter(adapterCurrentStatus, -1, ActivityRegister.this,  "Alumni Current Status", "", "0"));
		spinnerCurrentStatus		.setOnItemSelectedListener(this);
		
		listMaritalStatus             	=   new ArrayList<>();
		listMaritalStatus.add("Single");
		listMaritalStatus.add("Married");
		adapterMaritalStatus          	=   new ArrayAdapter<>(this, -1, listMaritalStatus);

		spinnerMaritalStatus.setAdapter(new OtherSelectedAdapter(adapterMaritalStatus, -1, ActivityRegister.this,  "Marital Status", "", "0"));
		spinnerMaritalStatus		.setOnItemSelectedListener(this);

		listCurrentStudy             	=   new ArrayList<>();
		listCurrentStudy.add("Yes");
		listCurrentStudy.add("No");
		adapterCurrentStudy    			=   new ArrayAdapter<>(this, -1, listCurrentStudy);

		spinnerCurrentStudy.setAdapter(new SelectedAdapter(adapterCurrentStudy, -1, ActivityRegister.this,  "Children studying in St.Kabir", "", "0", "Children studying in St.Kabir: "));
		spinnerCurrentStudy		.setOnItemSelectedListener(this);
		
		listIndustry             		=   new ArrayList<>();
		addIndustriesToList();
		
		adapterIndustry          		=   new ArrayAdapter<>(this, -1, listIndustry);

		spIndustry.setAdapter(new OtherSelectedAdapter(adapterIndustry, -1, ActivityRegister.this, "Select Industry", "", "0"));
		spIndustry	.setOnItemSelectedListener(this);

		listCampus             =   new ArrayList<>();
		listCampus.add("Aravali");
		listCampus.add("Moulsari");
		
		// Listed from 12th down to 1st. The chosen label is sent as is as the last class attended.
		listClassAttended             =   new ArrayList<>();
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
		
		adapterClass1   			=   new ArrayAdapter<>(this, -1, listClassAttended);
		spinnerClassAttended.setAdapter(new NothingSelectedSpinnerAdapter(adapterClass1,-1,ActivityRegister.this,"Class Last Attended","","0","Class Last Attended: "));
		spinnerClassAttended	.setOnItemSelectedListener(this);
		
	
		
		// If the current year is N, the year-of-leaving list runs from N+5 down to 1974, giving
		// N−1974+6 entries, newest first.
		currentYear = Calendar.getInstance().get(Calendar.YEAR);
		
		Log.e("currentYear::::","currentYear::::"+currentYear);
		
		listClass				=   new ArrayList<>();
		for (int i = this.currentYear + 5; i >= 1974; i--) {
			listClass.add(String.valueOf(i));
		}
		adapterClass   			=   new ArrayAdapter<>(this, -1, listClass);
		spinnerYearofLeaving.setAdapter(new NothingSelectedSpinnerAdapter(adapterClass,-1,ActivityRegister.this,"Year of Leaving","","0","Year of Leaving: "));
		spinnerYearofLeaving	.setOnItemSelectedListener(this);
	}
/**
 * The spinner shows these labels in this order, and the chosen label is sent unchanged as the
 * industry.
 */
private void addIndustriesToList() {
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
 * Only these six views take clicks through onClick; spinners report through onItemSelected
 * instead.
 */
private void setOnClickListener() {
	txtRegister					.setOnClickListener(this);
	txtSetLogin					.setOnClickListener(this);
	rLayoutAlreadyRegistered    .setOnClickListener(this);
	etLocation             		.setOnClickListener(this);
	imgUserProfile              .setOnClickListener(this);
	imgAddUniv                .setOnClickListener(this);
	}
	/**
	 * Picasso reads the cropped file and scales it to fit the profile view. Only after that load
	 * succeeds is the photo recorded: its URI is stored in the session, the flag is set, and the
	 * shown bitmap is written out for upload.
	 */
	private void loadImage(ImageView img, final String path) {
		Picasso.with(this)
				.load(Uri.fromFile(new File(path)))
				.fit()
				.centerInside()
				.into(img, new Callback() {
					@Override
					public void onSuccess() {
						Log.e("", "Picasso Success Loading Thumbnail - " + path);

						// Built from imgFile, the cropper's output, not from path. Both point to
						// the same file because the cropper callback sets imgFile and passes the
						// same name here.
						imgFilePath = Uri.fromFile(imgFile).toString();

						Log.e("imgFilePath::::::", "imgFilePath::::::"+imgFilePath);
						Log.e("imgFile::::::", "imgFile::::::"+imgFile);

						sessionManager.createUserImage(imgFilePath);
						sessionManager.createUserImage(Uri.fromFile(imgFile).toString());

						// From here on, registerUser will attach the photo unless
						// getUserImgRealPath resets this to 0.
						imageUpdateFlag=1;

						// Order matters: getUserImgRealPath works from getUserBitmap, which the
						// first call reads out of the view that Picasso just filled.
						getUserImgBitmap();
						getUserImgRealPath();
					}

					@Override
					public void onError() {
						Log.e("", "Picasso Error Loading Thumbnail Small - " + path);
					}

				});
	}
	
	/**
	 * Takes the bitmap Picasso placed in the profile view. If the drawable is not a
	 * BitmapDrawable, the cast throws, the exception is caught, and getUserBitmap keeps its old
	 * value.
	 */
	private void getUserImgBitmap() {
		try {
			getUserBitmap=((BitmapDrawable)imgUserProfile.getDrawable()).getBitmap();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Turns the shown bitmap into a file path the multipart request can read. It compresses the
	 * bitmap to PNG bytes, inserts it into MediaStore, and resolves the returned content URI to a
	 * path on disk through getRealPathFromURI. Nothing happens when no bitmap has been read yet.
	 */
	private void getUserImgRealPath() {
		if(getUserBitmap != null) {
			try {
			   ByteArrayOutputStream stream = new ByteArrayOutputStream();
			   // PNG is lossless, so the quality value of 100 has no effect on the output.
			   getUserBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			   userImgByteArray = stream.toByteArray();

			   // insertImage saves a new copy in the shared image store on each successful load
			   // and returns its content URI as a string.
			   userImgPath = MediaStore.Images.Media.insertImage(getContentResolver(), getUserBitmap, "Title", null);

			   Log.e("userImgPath:::::::", "userImgPath:::::::"+userImgPath);

			   Uri uri = Uri.parse(userImgPath);

				getUserImgRealPath = getRealPathFromURI(uri);
			} catch (Exception e) {
				e.printStackTrace();
				// If any step throws, the photo is not sent: registerUser only builds a file when
				// the flag is 1.
				imageUpdateFlag = 0;
			}
		}
	}
	/**
	 * Queries the content URI and reads the DATA column of the first row, which holds the file
	 * path for a MediaStore image. The cursor is closed in finally even when reading the row
	 * throws.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String result;
		Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
		try {
			cursor.moveToFirst();
			int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			result = cursor.getString(idx);
		} finally {
			cursor.close();
		}
	    return result;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.etLocation:
			// Request code 2 is the one onActivityResult checks to read the picked place and
			// coordinates.
			startActivityForResult(new Intent(getApplicationContext(),
					ActivitySelectLoc.class), 2);
			overridePendingTransition(R.anim.trans_left_in,
					R.anim.trans_left_out);
			break;
			case R.id.imgAddUniv:
				// Each tap adds another university row below the fixed field. The row holds an
				// EditText at weight 0.9 and a remove icon at weight 0.1, inside its own vertical
				// container with a top margin, followed by a one-pixel-high EditText used as a
				// divider line.
				lLayoutUniv.setVisibility(View.VISIBLE);
				final LinearLayout.LayoutParams paramsMainLayout=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				paramsMainLayout.setMargins(0,Math.round(getResources().getDimension(R.dimen.univ_edit_text_top_margin)),0,0);

				final LinearLayout llayoutMain = new LinearLayout(this);
				llayoutMain.setOrientation(LinearLayout.VERTICAL);
				llayoutMain.setLayoutParams(paramsMainLayout);

				final LinearLayout ll = new LinearLayout(this);
				ll.setOrientation(LinearLayout.HORIZONTAL);

				final LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params1.weight=0.9f;
				final EditText etUnivNew = new EditText(this);
				etUnivNew.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE|
						InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
				etUnivNew.setHint("University");
				etUnivNew.setPadding(0,0,0,0);
				etUnivNew.setCompoundDrawablesWithIntrinsicBounds(R.drawable.classicon, 0, 0, 0);
				etUnivNew.setCompoundDrawablePadding(Math.round(getResources().getDimension(R.dimen.univ_drawable_padding)));
				etUnivNew.setBackgroundColor(Color.TRANSPARENT);
				etUnivNew.setTextColor(getResources().getColor(R.color.text_color));
				etUnivNew.setHintTextColor(getResources().getColor(R.color.hint_color));
				etUnivNew.setTextSize(14f);
				etUnivNew.setGravity(Gravity.BOTTOM);
				etUnivNew.setLayoutParams(params1);

				// Adding the field to editTextList is what includes it in the comma-joined
				// university value on Register.
				editTextList.add(etUnivNew);
				ll.addView(etUnivNew);

				LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params2.weight=0.1f;
				final ImageView removeIcon=new ImageView(this);
				removeIcon.setBackgroundResource(R.drawable.removeicon);
				removeIcon.setLayoutParams(params2);
				ll.addView(removeIcon);

				// A one-pixel-high EditText coloured as a line, used only as a divider under the
				// row.
				EditText txtLine = new EditText(this);
				LinearLayout.LayoutParams params3=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,1);
				txtLine.setBackgroundColor(getResources().getColor(R.color.lineColor));
				txtLine.setLayoutParams(params3);

				// Removing a row drops its field from editTextList and takes the row and its
				// divider out of the container. The margin is zeroed so the emptied container
				// takes no vertical space, but the container itself stays in lLayoutUniv.
				removeIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						editTextList.remove(etUnivNew);
						llayoutMain.removeView(ll);
						llayoutMain.removeView(txtLine);
						paramsMainLayout.setMargins(0,0,0,0);
						llayoutMain.setLayoutParams(paramsMainLayout);
					}
				});

				llayoutMain.addView(ll);
				llayoutMain.addView(txtLine);
				lLayoutUniv.addView(llayoutMain);
				break;
		case R.id.imgUserProfile:
			// From API 23, camera and storage access must be granted at run time, so the chooser
			// opens only after onPermissionsGranted. Older devices open it at once.
			if (Build.VERSION.SDK_INT >= 23) {
				askPermissions(permissions, permissionsInterface);
			}else {
				selectImage();
			}
			break;
			case R.id.rLayoutAlreadyRegistered:
			// Closes any open login or forgot-password screen through their static references
			// before starting a new login screen. Each call is wrapped so that a failing reference
			// does not stop the switch.
			try {
				ActivityLogin._act.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				ActivityForgotPassword._act.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}

			startActivity(new Intent(getApplicationContext(), ActivityLogin.class));
			finish();
			overridePendingTransition(R.anim.trans_right_in,
					R.anim.trans_right_out);
			break;
			case R.id.txtRegister:
				StringBuilder builder = new StringBuilder();
				String allEditTexts="";
				// The fixed field comes first, trimmed, as the profile screens read the first
				// entry as the main university; the extra fields follow in the order they were
				// added, with empty ones skipped, all joined with commas and no spaces. Extra
				// fields "A", "" and "B" with the fixed field " C " give "C,A,B". With no extra
				// fields the fixed text is used as typed, untrimmed.
				if(editTextList.size()>0) {
					String[] editTextsValues = new String[editTextList.size()];
					for (int i = 0; i < editTextList.size(); i++) {
						if (editTextList.get(i).getText().length() > 0) {
							editTextsValues[i] = editTextList.get(i).getText().toString();
						} else {
							editTextsValues[i] = "";
						}
					}
					for (String value : editTextsValues) {
						if (value.length() > 0) {
							if (builder.length() > 0) builder.append(',');
							builder.append(value);
						}
					}
					if (etUniv.getText().length() > 0) {
						if (builder.length() > 0) builder.insert(0, ',');
						builder.insert(0, etUniv.getText().toString().trim());
					}
				}else{
					builder.append(etUniv.getText().toString());
				}
				allEditTexts =	builder.toString();
			// Checks run in this order and stop at the first failure with a toast: email,
			// password, name, user type, then (for non-teachers) year of leaving and class
			// attended, then mobile number and location.
			if(etEmail.getText().length()==0) {
				Toast.makeText(this, "Email is required", Toast.LENGTH_SHORT).show();
				return;
			}
			if(etPassword.getText().length()==0)  {
				Toast.makeText(this, "Password is required", Toast.LENGTH_SHORT).show();
				return;
			}
			if(etName.getText().length()==0)  {
				Toast.makeText(this, "Name is required", Toast.LENGTH_SHORT).show();
				return;
			}
			if(m_UserType.length()==0)  {
				Toast.makeText(this, "Select User Type", Toast.LENGTH_SHORT).show();
				return;
			}
			// Teachers skip both school fields, and the values are cleared so that picks made
			// before switching to Teacher are not sent.
			if(m_UserType.equals("Teacher") == true)  {
				m_Class = "";
				m_LastClassAttended = "";
			} else {
				if(m_Class.length()==0)  {
					Toast.makeText(this, "Year of Leaving is required", Toast.LENGTH_SHORT).show();
					return;
				}
				if(m_LastClassAttended.length()==0)  {
					Toast.makeText(this, "Class last Attended is required", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			if(etPhone.getText().length()==0)  {
				Toast.makeText(this, "Mobile Number is required", Toast.LENGTH_SHORT).show();
				return;
			}
			if(etLocation.getText().length()==0)  {
				Toast.makeText(this, "Location is required", Toast.LENGTH_SHORT).show();
				return;
			}
			// Text fields are read only here, while spinner values are already in their fields.
			// m_organization is not read here, because its TextWatcher keeps it current.
			m_Name					=		etName.getText().toString();
			m_Email					=		etEmail.getText().toString();
			m_Password				=		etPassword.getText().toString();
			m_Phone					=		etPhone.getText().toString();
			m_location				=		etLocation.getText().toString();
			m_phonePrivacy					=		phoneType;
			alternate_ph_no				=		etPhoneAlternate.getText().toString();
			m_univ							=		allEditTexts;
			m_Address						=		etAddress.getText().toString();

			// Connectivity is checked before the email format, so an offline user with a bad email
			// sees only the connection message.
			if (conDet.isConnectingToInternet()) {
				
				if(m_Email.matches(EMAIL_REGEX)){
					// registerUser only queues the request and returns, so these logs run before
					// any server response arrives.
					registerUser();

					Log.e("m_Name:::", "m_Name:::"+m_Name);
					Log.e("m_Email:::", "m_Email:::"+m_Email);
					Log.e("m_Phone:::", "m_Phone:::"+m_Phone);
					Log.e("m_location:::", "m_location:::"+m_location);
					Log.e("m_organization:::", "m_organization:::"+m_organization);
					Log.e("m_phonePrivacy:::", "m_phonePrivacy:::"+m_phonePrivacy);
					Log.e("alternate_ph_no:::", "alternate_ph_no:::"+alternate_ph_no);
					Log.e("m_univ:::", "m_univ:::"+m_univ);
					Log.e("m_Address:::", "m_Address:::"+m_Address);

					Log.e("alternatePhoneType:::", "alternatePhoneType:::"+alternatePhoneType);
					Log.e("m_AddressTtype:::", "m_AddressTtype:::"+m_AddressTtype);
					Log.e("alumniCurrentStatus:::", "alumniCurrentStatus:::"+alumniCurrentStatus);
					Log.e("maritalStatus:::", "maritalStatus:::"+maritalStatus);
					Log.e("currentStudy:::", "currentStudy:::"+currentStudy);
					Log.e("m_UserType:::", "m_UserType:::"+m_UserType);
					Log.e("m_Class:::", "m_Class:::"+m_Class);
					Log.e("m_LastClassAttended:::", "m_LastClassAttended:::"+m_LastClassAttended);
					Log.e("m_Industry:::", "m_Industry:::"+m_Industry);
				}else{
					Toast.makeText(ActivityRegister.this, "Enter a valid Email address", Toast.LENGTH_SHORT).show();
				}
				
			} else {
				Toast.makeText(this, "No Internet connection available", Toast.LENGTH_SHORT).show();
			}
			
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a three-item chooser. Each choice is matched by its label text, so the labels here and
	 * in the comparisons below must stay the same.
	 */
	private void selectImage() {

		final CharSequence[] items = {"Take Photo", "Choose from Library",
				"Cancel" };
		AlertDialog.Builder builder = new AlertDialog.Builder(ActivityRegister.this);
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
		mImageFileSelector.selectImage(this,
				4);

	}

	private void takePicture() {
		mImageFileSelector.takePhoto(this,
				1);
	}
	/**
	 * Passes the restored bundle to the selector and cropper so they can get back their own state
	 * when the activity is recreated while the camera, gallery or cropper is open.
	 */
	@Override
	protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mImageFileSelector.onRestoreInstanceState(savedInstanceState);
		mImageCropper.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Only calls super. Grant and denial are handled through the Dexter listener set up in
	 * askPermissions.
	 */
	@Override
	public  void onRequestPermissionsResult(int requestCode,
									@NonNull String[] permissions,
									@NonNull int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Lets the selector and cropper write their own state into the bundle; it is read back in
	 * onRestoreInstanceState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mImageFileSelector.onSaveInstanceState(outState);
		mImageCropper.onSaveInstanceState(outState);
	}

	/**
	 * Stopping the queue halts its dispatchers, so no queued registration keeps running after the
	 * screen is gone.
	 */
	@Override
	protected void onDestroy() {
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}
	
	/**
	 * Date picker that writes the chosen day into the static mCalendar, m_DOB and txtDOB shared
	 * with the activity. It is static, so it can only reach those static members.
	 */
	public static class DatePickerFragment extends DialogFragment  implements DatePickerDialog.OnDateSetListener{

	    @Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
	        // Use the current date as the default date in the picker
	    	Calendar c = Calendar.getInstance();
	        int year = c.get(Calendar.YEAR);
	        int month = c.get(Calendar.MONTH);
	        int day = c.get(Calendar.DAY_OF_MONTH);

	        // Create a new instance of DatePickerDialog and return it
	        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
			// Caps the picker at the present moment, so no future day can be chosen.
			dialog.getDatePicker().setMaxDate(new Date().getTime());
			return dialog;
	       
	    }

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			// Month is zero-based, as the picker gives it, and is stored straight into the
			// Calendar, which uses the same base.
			mCalendar.set(Calendar.YEAR, year);
			mCalendar.set(Calendar.MONTH, month);
			mCalendar.set(Calendar.DATE, day);
			updateDateButtonText();
		}

		/**
		 * Formats the chosen day twice: dd/MM/yyyy for the label and dd-MM-yyyy for m_DOB. Picking
		 * the 5th day of the third month gives "05/03/<year>" shown and "05-03-<year>" kept. Any
		 * exception on the way is logged and caught.
		 */
		private void updateDateButtonText() {
			SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);

			SimpleDateFormat sendFormat=new SimpleDateFormat("dd-MM-yyyy");
			String date=dateFormat.format(mCalendar.getTime());

			String sendDate=sendFormat.format(mCalendar.getTime());
			Date sDateServer=null;

			Log.e("sendDate><><>","<><<>"+sendDate);
			try {
				Date sDate = dateFormat.parse(date);
				sDateServer=sendFormat.parse(sendDate);
				Log.e("sendDateToServer><><>","<><<>"+sDateServer);
				m_DOB=sendFormat.format(sDateServer);
				Log.e("m_DOB><><>","<><<>"+m_DOB);
				txtDOB.setText(dateFormat.format(sDate));
			}
			catch(Exception e){
				Log.e("exception:::","exception:::"+e.toString());
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Shows the date picker through the platform fragment manager under the tag "datePicker".
	 */
	private void showDatePickerDialog(View v) {
		dateFragment = new DatePickerFragment();
		dateFragment.show(getFragmentManager(), "datePicker");
	}

	/**
	 * Shows a progress dialog, builds the multipart request from the current form fields, and
	 * queues it. The response or error listener closes the dialog. Success stores session flags
	 * and the user id, then finishes the screen.
	 */
	private void registerUser() {
		Log.e("m_Name222<><>","m_Name<><>"+m_Name);

		final ShowProgressDialog showDialog=new ShowProgressDialog();
		showDialog.showProgressBar(ActivityRegister.this, "Logging in User. Please wait!");
		
		File imageFile=null;
		// The file is built from the MediaStore path found in getUserImgRealPath; when the flag is
		// 0, imageFile stays null.
		if(imageUpdateFlag == 1)
			imageFile = new File(getUserImgRealPath);

		Log.e("file:::::","file:::::"+imageFile);

		// The endpoint is the shared server base from Global followed by "user/register".
		String url = Global.SERVER_URL+"user/register";
		req = new CompleteProfileMultiPartRequest(url,new Response.Listener() {
			@Override
			public void onResponse(Object response) {
				showDialog.dismissProgressBar();
				Log.e("registerResponse:::", "onResponseUpdateProfile:::"+response);

				try {
					JSONObject o=new JSONObject(response.toString());
					status=o.optString("status");
					message=o.optString("message");

					// Only the literal string "true" in the status field counts as success. The
					// user id is then read from the nested data object.
					if(status.equals("true")){
						sessionManager.createIsUserCompleteProfile("true");
						JSONObject jData=o.optJSONObject("data");
						sessionManager.createUserId(jData.optString("id"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// message is shown whatever the status. If the body fails to parse as JSON, status
				// and message keep the values they already had in these fields.
				Toast.makeText(ActivityRegister.this, message, Toast.LENGTH_LONG).show();
				// A second session flag is written with "1" before the screen closes; the "true"
				// flag above was written inside the parse block.
				if(status.equals("true")){
					sessionManager.createUserIsCompleteProfile("1");
					finish();
					overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
				}


			}
		},new Response.ErrorListener() {
			@Override public void onErrorResponse(VolleyError error) { 
				// A network or server error closes the dialog, logs, and tells the user the
				// registration did not go through.
				showDialog.dismissProgressBar();
				Log.e("volleyError>>>>", ">>>>"+error.toString());
				Toast.makeText(ActivityRegister.this, "Registration failed. Please try again.", Toast.LENGTH_LONG).show();
			} 
		}, imageFile, m_Phone, m_organization, m_location, m_univ, m_Industry, imageUpdateFlag,
				sessionManager.getUserDeviceId(),phoneType,userLat,userLong,m_UserType,
				m_Class, sessionManager.getLoginType(),m_Email, m_Name, m_Password,
				 alternate_ph_no,alternatePhoneType,alumniCurrentStatus,maritalStatus,currentStudy,m_Address,m_AddressTtype,m_LastClassAttended);
		
		// The timeout is 900000 ms, which is 15 minutes. The retry count is Volley's default, and
		// a backoff multiplier of 1.0 keeps every retry at the same timeout.
		req.setRetryPolicy(new DefaultRetryPolicy(900000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,1.0f));
		// One request queue is built per screen and reused for each registration.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(ActivityRegister.this);
		}
		requestQueue.add(req);

	}

	/**
	 * Needs exactly ten characters first, then the platform phone pattern: "+911234567" passes the
	 * length check, while "+9112345678" is rejected at once.
	 */
	private boolean isValidPhoneNumber(CharSequence target) {
		if (target.length() != 10) {
			return false;
		} else {
			return Patterns.PHONE.matcher(target).matches();
		}
	}
	
	/**
	 * Handles every spinner. Each value is looked up in the backing ArrayAdapter, using the item
	 * id reported for the chosen position as the index.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		// Position 0 is ignored, so a spinner left at its starting entry leaves its value
		// unchanged.
		if(position == 0)return;
		
			switch (parent.getId()) {
			case R.id.spinnerUserType:
					m_UserType 		= 		adapterUserTypes.getItem((int)parent.getItemIdAtPosition(position));

					// Hiding the rows also detaches their listener, so they cannot change the
					// cleared values while a teacher is selected.
					if(m_UserType.equals("Teacher") == true)  {
						spinnerYearofLeaving	.	setEnabled(false);
						spinnerYearofLeaving	.setOnItemSelectedListener(null);
						rLayoutYearofLeaving	.	setVisibility(View.GONE);
						viewYearofLeaving		.	setVisibility(View.GONE);

						spinnerClassAttended	.	setEnabled(false);
						spinnerClassAttended	.setOnItemSelectedListener(null);
						rLayoutClassAttended	.	setVisibility(View.GONE);
						viewClassAttended		.	setVisibility(View.GONE);
						m_Class = "";
						m_LastClassAttended = "";
					}else{
						rLayoutYearofLeaving	.	setVisibility(View.VISIBLE);
						viewYearofLeaving		.	setVisibility(View.VISIBLE);
						
						spinnerYearofLeaving	.	setEnabled(true);
						spinnerYearofLeaving	.	setOnItemSelectedListener(this);

						rLayoutClassAttended	.	setVisibility(View.VISIBLE);
						viewClassAttended		.	setVisibility(View.VISIBLE);
						spinnerClassAttended	.	setEnabled(true);
						spinnerClassAttended	.setOnItemSelectedListener(this);

						m_Class							=		yearOfLeaving;
						m_LastClassAttended				=		getFinalClassAttended;
					}
					

				break;
			case R.id.spinnerCurrentStatus:
				
				alumniCurrentStatus			 	= 		adapterCurrentStatus.getItem((int)parent.getItemIdAtPosition(position));
				Log.e("alumniCurrentStatus::::","::::"+alumniCurrentStatus);
						
						// "Working" shows the organization and industry rows and restores their
						// cached values. Any other status hides the rows and sends both as empty
						// strings, while keeping the caches.
						if(alumniCurrentStatus.equals("Working") == true)  {
							rLayoutOrganization		.	setVisibility(View.VISIBLE);
							rLayoutIndustry			.	setVisibility(View.VISIBLE);
							viewIndustry			.	setVisibility(View.VISIBLE);
							m_organization				=	getFinalOrganization;
							m_Industry					=	getFinalIndustry;
						}else{
							rLayoutOrganization		.	setVisibility(View.GONE);
							rLayoutIndustry			.	setVisibility(View.GONE);
							viewIndustry			.	setVisibility(View.GONE);
							m_organization				=	"";
							m_Industry					=	"";
						}
			
			break;
		
		// The three privacy spinners all read from adapterType, so each stores either "Public" or
		// "Private".
		case R.id.spinnerType:
				phoneType			 	= 		adapterType.getItem((int)parent.getItemIdAtPosition(position));
			
			break;
			
		case R.id.spinnerTypeAddress:
			m_AddressTtype					=		adapterType.getItem((int)parent.getItemIdAtPosition(position));
			break;
			
		case R.id.spinnerTypeAlternate:
			alternatePhoneType				=		adapterType.getItem((int)parent.getItemIdAtPosition(position));
		break;
					
		case R.id.spinnerMaritalStatus:
			maritalStatus			 	= 		adapterMaritalStatus.getItem((int)parent.getItemIdAtPosition(position));
		
		break;
		
		case R.id.spinnerCurrentStudy:
			currentStudy			 	= 		adapterCurrentStudy.getItem((int)parent.getItemIdAtPosition(position));
		
		break;
		
		// Also cached, so the value can be restored if the status is switched away from "Working"
		// and back.
		case R.id.spinnerIndustry:
					m_Industry							=		adapterIndustry				.getItem((int)parent.getItemIdAtPosition(position));
					getFinalIndustry					=		m_Industry;
			
			break;
		case R.id.spinnerClassAttended:
					m_LastClassAttended					=		adapterClass1				.getItem((int)parent.getItemIdAtPosition(position));
					getFinalClassAttended				=		m_LastClassAttended;
			
		
		break;
		// m_Class is what gets sent, and yearOfLeaving is the copy restored when the user type
		// changes back from Teacher.
		case R.id.spinnerYearofLeaving:
					m_Class								=		adapterClass				.getItem((int)parent.getItemIdAtPosition(position));
					yearOfLeaving						=		adapterClass				.getItem((int)parent.getItemIdAtPosition(position));
					
		
		break;
		
		// This case runs only if a spinner with this id reports to this listener; no such spinner
		// is wired up here.
		case R.id.spinnerYearofJoining:
			yearOfJoining			 	= 		adapterClass.getItem((int)parent.getItemIdAtPosition(position));
		
		break;
			}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	
	/**
	 * finish is called before super, so the custom right-side transition is set for this close.
	 */
	@Override
	public void onBackPressed() {
	
		finish();
		overridePendingTransition(R.anim.trans_right_in,R.anim.trans_right_out);
		super.onBackPressed();
	}
	
	/**
	 * Every result goes to the image selector and the cropper first, each in its own try so a
	 * failure in one does not skip the other. Then request code 2 is read as the location picker's
	 * result. If data is null, the outer catch swallows the exception and the location fields stay
	 * unchanged.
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
			// The picked location is saved both to the session and to the fields sent with the
			// registration. Its text fills etLocation, which is what the required-location check
			// reads.
			if(requestCode == 2){
					userLat = data.getStringExtra("userLat");
					userLong = data.getStringExtra("userLong");
					userLocation = data.getStringExtra("userLocation");
					userGetLoc = data.getStringExtra("getLoc");
					sessionManager.createUserLoc(userLocation);
					sessionManager.createUserLatitude(userLat);
					sessionManager.createUserLongitude(userLong);

					Log.e("userLat::::","userLat::::"+userLat);
					Log.e("userLong::::","userLong::::"+userLong);
					Log.e("userLocation::::","userLocation::::"+userLocation);
					Log.e("userGetLoc::::","userGetLoc::::"+userGetLoc);

					try {
						etPhone			.clearFocus();
						etEmail			.clearFocus();
						etPassword		.clearFocus();
						etName			.clearFocus();

						etLocation.setText(userLocation);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			// Hides the keyboard twice: first through the focused view, which throws if nothing
			// has focus, and then through the email field's window token.
			try{
				InputMethodManager im= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			catch(Exception e){
				e.printStackTrace();
			}

			try{
				InputMethodManager im= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				im.hideSoftInputFromWindow(etEmail.getWindowToken(), 0);
			}
			catch(Exception e){
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
	/**
	 * Asks for the given permissions through Dexter and reports one outcome to the callback. A
	 * permanent denial wins over everything else, full grant comes next, and anything else counts
	 * as an ordinary denial. Below API 23 it reports a grant at once.
	 */
	public void askPermissions(Collection<String> permissionList, final PermissionsInterface permissionsInterface) {

		if (Build.VERSION.SDK_INT >= 23) {
			Dexter.withActivity(this).withPermissions(permissionList).withListener(new MultiplePermissionsListener() {
				@Override
				public void onPermissionsChecked(MultiplePermissionsReport report) {
					boolean allPermissionsGranted = report.areAllPermissionsGranted();
					// Checked first, so a single permanently denied permission leads to the
					// settings route even if the others were granted.
					if(report.isAnyPermissionPermanentlyDenied()){
						permissionsInterface.onPermissionsDenied(true);
						return;
					}

					if(allPermissionsGranted){
						permissionsInterface.onPermissionsGranted();
						return;
					}

					permissionsInterface.onPermissionsDenied(false);

				}

				@Override
				public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
					// The request goes ahead with no explanation step in between.
					token.continuePermissionRequest();
				}

			}).check();

		}else {
			permissionsInterface.onPermissionsGranted();
		}
	}

	/**
	 * Explains a denial in a dialog. OK opens the app's system settings page after a permanent
	 * denial, and asks again otherwise. Cancel just closes, and no photo chooser appears.
	 */
	public void openPermissionsScreen(final boolean isPermanentalyDenied, String message, final PermissionsInterface permissionsInterface,
									  final Collection<String> permissions){

		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ActivityRegister.this);
		builder.setTitle("Information");
		builder.setMessage(message);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();

				if (isPermanentalyDenied) {

					Intent myAppSettings = new Intent();
					myAppSettings.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					myAppSettings.setData(Uri.fromParts("package", getPackageName(), null));
					// Request code 0 is none of the codes this class acts on itself, so returning
					// from settings changes nothing on the form.
					startActivityForResult(myAppSettings, 0);
				} else {
					askPermissions(permissions, permissionsInterface);
				}
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.show();

	}

	@Override
	public void onPermissionsDenied(final boolean isPermanentlyDenied) {

		String permissionMessage;

		if(isPermanentlyDenied){
			permissionMessage=getString(R.string.permanentlyDeniedMessage);
		}else {
			// With the three-entry permissions list used here, the plural message is always
			// chosen.
			permissionMessage=permissions.size()==1?getString(R.string.permissionRequired):getString(R.string.permissionsRequired);
		}

		openPermissionsScreen(isPermanentlyDenied,permissionMessage, this, permissions);

	}

	/**
	 * Runs after all camera and storage permissions are granted, or at once below API 23, and
	 * opens the photo chooser.
	 */
	@Override
	public void onPermissionsGranted() {
		selectImage();
	}
}

/*
 * Lets the user edit an existing event and post the changes to the server. Initial values arrive
 * as intent extras and fill the form, with dates converted from "dd MMM, yyyy" to "dd-MM-yyyy" for
 * display. Date and time pickers, the location screen and the image selector each update a field
 * and its TextView. The date pickers reject past dates, the start-time picker rejects times before
 * the current clock on a start day of today, and the end-time picker keeps the end after the
 * start. On the done button the visible texts are read back, any newly picked image is written to
 * the media store, and the updateEvent task posts a multipart request whose "true" status closes
 * the screen.
 */
package com.GARVIRIO;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sw926.imagefileselector.ErrorResult;
import com.sw926.imagefileselector.ImageCropper;
import com.sw926.imagefileselector.ImageFileSelector;

import interfaces.PermissionsInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import utils.Global;
import utils.SessionManager;
import utils.ShowProgressDialog;

/**
 * The activity is also its own PermissionsInterface, so the permission callbacks at the end of the
 * class lead back into selectImage.
 */
public class ActivityUpdateEvent extends AppCompatActivity implements PermissionsInterface{
    private ImageView iv_back;
    private ShowProgressDialog showDialog =null;
    private SessionManager sessionManager;
    /**
     * Id passed to showDialog by selectDate and matched in onCreateDialog; TIME_DIALOG_ID plays
     * the same role for the time picker.
     */
    static final int DATE_PICKER_ID = 1111;
    private RelativeLayout rlsdatetime, relativestarttime, relativeend,relativeendtime;


    private Bitmap bitmap;
    private ImageView iv_eventtitle,ivdone;
    /**
     * Set to 1 once a picked or cropped image is shown. Only then does the upload send a file for
     * the image part; otherwise that part is an empty string.
     */
    private int flag_update_pic = 0;
    private EditText et_title, et_venue, et_description;

    private TextView tv_startdate, tv_starttime, tv_enddate, tv_endtime, tv_location;
    /**
     * Set to 1 when the start-date row opens the shared picker and to 2 for the end-date row;
     * onDateSet reads it to decide which date the choice updates.
     */
    int dateId = 0;
    /**
     * year, month and day seed the date picker. After onDateSet runs, month holds a 1-based value
     * rather than Calendar's 0-based one.
     */
    private int year;
    private int month;
    private int day;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    /**
     * Set to 1 for the start-time picker and 2 for the end-time picker; onTimeSet branches on it.
     */
    int timeId=0;
    static final int TIME_DIALOG_ID = 999;
    /**
     * hour and minute are set to the current clock by selectTime. onTimeSet reads them as the
     * earlier time before overwriting them with the pick.
     */
    private int hour;
    private int minute;
    private TimePicker timePicker;
    /**
     * startDate and endDate are parsed dates at midnight, taken from the extras or from the
     * picker. The pickers compare them to keep the end from preceding the start.
     */
    private Date startDate;
    private Date endDate;
    private Date startTime;
    private Date endTime;


    /**
     * Starts as the image location from the intent, which the image loader displays.
     * getUserImgRealPath() replaces it with a filesystem path when a picked bitmap is stored, and
     * the upload reads it.
     */
    String getUserImgRealPath = "";
    String updateEventResponse = "";
    String status;
    String message;
    String eventTitle = "";
    String venue = "";
    String description = "";
    String location = "";
    String userImgPath = "";
    private File userFile = null;
    String strEventname,strDescription,str_image,strlocation,strVenue,strStartDate,strEndDate,strStartTime,strEndTime;
    String eventId = "";
    String str_startDate = "", str_endDate = "";
    /**
     * Empty until the location screen returns coordinates. They are sent as they are, so an event
     * whose location was not changed sends empty coordinates.
     */
    String str_latitude = "", str_longitude = "";
    String str_startTime = "";
    private DefaultHttpClient mHttpClient;
    private byte[] byteArray;
    public static String userLoc="";
    String str_endTime="";

    private ImageCropper mImageCropper;
    private ImageFileSelector mImageFileSelector;
    private File mCurrentSelectFile;
    private int date_flag=0;
    /**
     * "HH:mm" parser in Locale.US, built in onCreate and used only by parseDate.
     */
    private SimpleDateFormat inputParser ;
    private String inputFormat="HH:mm";
    private int currentDay=0;

    private PermissionsInterface permissionsInterface;
    private static int REQUEST_CROP_PICTURE = 2500;
    /**
     * All three permissions are requested together. Because there is more than one,
     * onPermissionsDenied uses the plural message when the denial is not permanent.
     */
    private Collection<String> permissions = Arrays.asList(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE);


    /**
     * Builds the screen, creates helpers, then wires each row's click handler. uiInitialize must
     * run first because the listeners below use the views it looks up.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_update_event);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        // Lets askPermissions report its result back to this activity.
        permissionsInterface = this;
        uiInitialize();
        showDialog = new ShowProgressDialog();
        sessionManager=new SessionManager(this);
        mImageFileSelector = new ImageFileSelector(this);
        ImageFileSelector.setDebug(true);
        inputParser = new SimpleDateFormat(inputFormat, Locale.US);


        ImageFileSelector.setDebug(true);

        // This instance replaces the one created a few lines above. It receives the callback and
        // is the one used by selectImage, onActivityResult and the save/restore methods.
        mImageFileSelector = new ImageFileSelector(this);
        mImageFileSelector.setCallback(new ImageFileSelector.Callback() {
            @Override
            public void onSuccess(String file) {
                // The selector hands back a file path; loadImage decodes it away from the main
                // thread.
                mCurrentSelectFile = new File(file);
                loadImage(mCurrentSelectFile.getPath());
            }

            @Override
            public void onError(ErrorResult errorResult) {
                // Each error kind maps to its own toast; any other value shows nothing.
                switch (errorResult) {
                    case error:
                        Toast.makeText(ActivityUpdateEvent.this, "Unknown Error", Toast.LENGTH_LONG).show();
                        break;
                    case permissionDenied:
                        Toast.makeText(ActivityUpdateEvent.this, "Permission Denied", Toast.LENGTH_LONG).show();
                        break;
                    case canceled:
                        Toast.makeText(ActivityUpdateEvent.this, "Canceled", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });



        // Start-date row: opens the shared date picker in start mode.
        rlsdatetime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //event for start date and time

                dateId=1;
                selectDate();
            }
        });

        // This row opens the date picker in end mode (dateId 2), whatever its name suggests.
        relativestarttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //event for end date and time

                dateId=2;
                selectDate();


            }
        });
        // This row opens the start-time picker (timeId 1); relativeendtime below opens the
        // end-time picker.
        relativeend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                timeId=1;
                selectTime();
            }
        });
        relativeendtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                timeId=2;
                selectTime();
            }
        });
        iv_eventtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From API 23, camera and storage access must be granted at runtime before the
                // chooser opens. On older versions they are granted at install.
                if (Build.VERSION.SDK_INT >= 23) {
                    askPermissions(permissions, permissionsInterface);
                }
                else {
                    selectImage();
                }
            }
        });

        findViewById(R.id.relativelocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Request code 2 is answered in onActivityResult, which reads the userLocation,
                // userLat and userLong extras.
                Intent i = new Intent(ActivityUpdateEvent.this, ActivitySelectLoc.class);

                startActivityForResult(i, 2);

            }
        });

        ivdone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Values are read when the button is tapped, so edits made after loading are sent.
                // Dates and times come from the visible texts, which hold either the converted
                // extras or picker output.
                eventTitle = et_title.getText().toString();
                venue = et_venue.getText().toString();
                description = et_description.getText().toString();
                location = tv_location.getText().toString();


                str_startDate = tv_startdate.getText().toString();
                str_endDate = tv_enddate.getText().toString();
                str_startTime = tv_starttime.getText().toString();
                str_endTime = tv_endtime.getText().toString();


                // All eight texts must be non-empty. The image and the coordinates are not
                // checked.
                if (!eventTitle.equals("") && !venue.equals("") && !description.equals("") && !location.equals("")
                        && !str_startDate.equals("") && !str_endDate.equals("") && !str_startTime.equals("") &&
                        !str_endTime.equals("")) {
                    // Must run before the task starts, because it stores the bitmap and sets the
                    // path the task reads. Its return value is not used here.
                    getUserImgRealPath();
                    new updateEvent().execute();
                } else {

                    Toast.makeText(getApplicationContext(), "All fields are mandatory", Toast.LENGTH_SHORT).show();
                }

            }
        });
        et_description.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the keyboard as soon as the description loses focus.
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });


    }

    /**
     * Resolves a content URI to a filesystem path by reading the DATA column of the first row. The
     * cursor is closed in finally even if reading throws.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        try {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        } finally {
            cursor.close();
        }
    }


    /**
     * With a bitmap, compresses it to PNG into byteArray, inserts it into MediaStore, which
     * returns a content URI string, and resolves that URI to a path kept in the field. Any
     * exception is printed and the field keeps its earlier value. Without a bitmap nothing
     * changes.
     */
    private Uri getUserImgRealPath() {
        if (bitmap!= null) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                byteArray = bytes.toByteArray();
                userImgPath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Title", null);
                getUserImgRealPath = getRealPathFromURI(Uri.parse(userImgPath));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Uri.parse(getUserImgRealPath);
    }



    /**
     * Decodes on a worker thread so that large files do not block the UI. When decoding yields
     * null (an unreadable or non-image file), it returns quietly and the previous image and flag
     * stay as they were.
     */
    private void loadImage(final String file) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap decoded = BitmapFactory.decodeFile(file);
                if (decoded == null) {
                    return;
                }
                bitmap = decoded;
                final String info = "path: " + file + "\n\n"
                        + "length: " + (int) (new File(file).length() / 1024.0) + "KB" + "\n\n"
                        + "image size: (" + bitmap.getWidth() + ", " + bitmap.getHeight() + ")";

                // View updates must happen on the UI thread, so the image and flag_update_pic are
                // set there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iv_eventtitle.setImageBitmap(bitmap);
                        flag_update_pic=1;

                    }
                });
            }
        }).start();
    }

    /**
     * Every result is first given to the image selector so its camera or gallery callbacks fire.
     * Exceptions from it are printed and swallowed so the location branch below still runs.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            mImageFileSelector.onActivityResult(ActivityUpdateEvent.this,requestCode, resultCode, data);
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.e("OnActivityResult", "OnActivityResult:::::");


        // The location screen replies with result code 2 rather than RESULT_OK.
        if (requestCode == 2) {
            if (resultCode == 2) {
                Log.e("DATA ", "<><>" + data);
                Log.e("Location", ">>>" + data.getStringExtra("userLocation"));
                if(data != null) {
                    tv_location.setText(data.getStringExtra("userLocation"));
                    str_latitude = data.getStringExtra("userLat");
                    str_longitude = data.getStringExtra("userLong");
                    Log.e("LatLong:::", str_latitude + "=and=" + str_longitude);
                }

            }



        } else if (requestCode == REQUEST_CROP_PICTURE) {
            // On a successful crop, the file in mCurrentSelectFile is decoded into bitmap and
            // shown, and the image is marked for upload.
            if (resultCode == RESULT_OK) {
                bitmap = BitmapFactory.decodeFile(mCurrentSelectFile.getAbsolutePath());
                iv_eventtitle.setImageBitmap(BitmapFactory.decodeFile(mCurrentSelectFile.getAbsolutePath()));
                flag_update_pic=1;
            }
        }
    }


    /**
     * Looks up the views, then fills the form from the intent extras. It reads the keys
     * strlocation, strVenue, strEventname, strDescription, strStartDate, strEndDate, strStartTime,
     * strEndTime, str_image and eventId.
     */
    private void uiInitialize() {
        iv_back = findViewById(R.id.ivback);
        et_title = findViewById(R.id.etEventitle);
        et_venue = findViewById(R.id.etvenue);
        et_description = findViewById(R.id.editdescription);


        ivdone=findViewById(R.id.ivdone);

        rlsdatetime = findViewById(R.id.rlsdatetime);
        relativeend = findViewById(R.id.relativeend);
        relativestarttime = findViewById(R.id.relativestarttime);

        relativeendtime = findViewById(R.id.relativeendtime);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent intent = getIntent();


        tv_startdate = findViewById(R.id.tvstartdate);
        tv_starttime = findViewById(R.id.tvstarttime);
        tv_enddate = findViewById(R.id.tvenddate);
        tv_endtime = findViewById(R.id.tvendtime);
        tv_location = findViewById(R.id.tvlocation);

        iv_eventtitle = findViewById(R.id.iveventtitle);

        location = intent.getStringExtra("strlocation");
        venue= intent.getStringExtra("strVenue");
        eventTitle= intent.getStringExtra("strEventname");
        description= intent.getStringExtra("strDescription");
        str_startDate= intent.getStringExtra("strStartDate");
        str_endDate= intent.getStringExtra("strEndDate");
        str_startTime= intent.getStringExtra("strStartTime");
        str_endTime= intent.getStringExtra("strEndTime");
        getUserImgRealPath= intent.getStringExtra("str_image");
        eventId = intent.getStringExtra("eventId");


        String oldDateString = new String(str_startDate);

        // Month names are parsed in English, as the server writes them. For example,
        // "05 Mar, 2024" is shown as "05-03-2024". If parsing fails, the date
        // row is left unset.
        SimpleDateFormat oldDateFormat = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
        try {
            Date oldDate = oldDateFormat.parse(oldDateString);
            startDate = oldDate;

            SimpleDateFormat newDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            String newDateStr = newDateFormat.format(oldDate);
            tv_startdate.setText(newDateStr);

            Log.e("newDateStr:::::", newDateStr);

        } catch(ParseException e) {
            e.printStackTrace();
            System.err.println("a non sense was here");
        }

        // Same conversion for the end date. The endDate set here seeds the comparisons in
        // onDateSet and onTimeSet.
        String oldDateString2 = new String(str_endDate);

        SimpleDateFormat oldDateFormat2 = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
        try {
            Date oldDate2 = oldDateFormat2.parse(oldDateString2);
            endDate = oldDate2;

            SimpleDateFormat newDateFormat2 = new SimpleDateFormat("dd-MM-yyyy");
            String newDateStr2 = newDateFormat2.format(oldDate2);
            Log.e("newDateStr:::::", newDateStr2);
            tv_enddate.setText(newDateStr2);


        } catch(ParseException e) {
            e.printStackTrace();
            System.err.println("a non sense was here");
        }

        Log.e("location????", "????"+location);
        Log.e("image:::",getUserImgRealPath);

        // Times are shown as received, without conversion.
        tv_location.setText(location);
        et_title.setText(eventTitle);
        et_venue.setText(venue);
        tv_starttime.setText(str_startTime);
        tv_endtime.setText(str_endTime);
        et_description.setText(description);

        // Caches in memory and on disk, honours EXIF orientation, and uses RGB_565 at 2 bytes per
        // pixel instead of 4. The null placeholders leave the view empty on an empty URI or a
        // failed load.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(null)
                .resetViewBeforeLoading(true)
                .showImageOnFail(null)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        Log.e("getUserImgRealPath?????", "????"+getUserImgRealPath);


        // Only a non-empty image location is loaded. The listener's callbacks do nothing.
        if (!getUserImgRealPath.equals("")) {
            try {
                imageLoader.displayImage(getUserImgRealPath, iv_eventtitle, options, new SimpleImageLoadingListener() {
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

    }
    @Override
    public void onResume(){
        super.onResume();
    }
    /**
     * The URL is fixed from eventId when the task is constructed. Each tap creates a new instance
     * because an AsyncTask can run only once.
     */
    class updateEvent extends AsyncTask<String, Void, String> {
        String url = Global.SERVER_URL+"event/"+eventId+"/update.json";





        @Override
        protected void onPreExecute() {
            // The progress dialog shown here is dismissed in onPostExecute on every outcome.
            showDialog.showProgressBar(ActivityUpdateEvent.this, "");
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // A new HTTP/1.1 client is built for each request and kept in mHttpClient.
            HttpParams params_normal = new BasicHttpParams();
            params_normal.setParameter(org.apache.http.params.CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
            mHttpClient = new DefaultHttpClient(params_normal);

            HttpPost post = new HttpPost(url);

            Log.e("updateUrl",url);

            /*
             * Posting multi part entities:
             */
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

            try {


                // A file is attached only when the user picked a new image and its path was
                // resolved; otherwise the image part is an empty string.
                if(flag_update_pic==1) {

                    if(getUserImgRealPath.equalsIgnoreCase("")){
                        Log.e("image", ""+getUserImgRealPath);
                        entity.addPart("image", new StringBody(""));
                    }else {
                        userFile = new File(getUserImgRealPath);
                        Log.e("imageB", ""+userFile);
                        entity.addPart("image", new FileBody(userFile));
                    }
                }
                else
                {
                    entity.addPart("image", new StringBody(""));
                }
                // The access token comes from the session. The user-typed fields (name, location,
                // venue, description) are encoded as UTF-8, while the other parts use StringBody's
                // default charset.
                entity.addPart("access_token", new StringBody(sessionManager.getUserAccessToken()));
                entity.addPart("id", new StringBody(eventId));

                entity.addPart("name", new StringBody(eventTitle, Charset.forName("UTF-8")));
                entity.addPart("location", new StringBody(location, Charset.forName("UTF-8")));
                entity.addPart("latitude", new StringBody(str_latitude));
                entity.addPart("longitude", new StringBody(str_longitude));
                entity.addPart("venue", new StringBody(venue, Charset.forName("UTF-8")));

                entity.addPart("start_date", new StringBody(str_startDate));
                entity.addPart("start_time", new StringBody(str_startTime));
                entity.addPart("end_date", new StringBody(str_endDate));
                entity.addPart("end_time", new StringBody(str_endTime));
                entity.addPart("description", new StringBody(description, Charset.forName("UTF-8")));





                entity.writeTo(new ByteArrayOutputStream((int) entity.getContentLength()));

                post.setEntity(entity);
                HttpResponse response = mHttpClient.execute(post);
                HttpEntity resEntity = response.getEntity();
                // The whole response body is read as one string for onPostExecute.
                updateEventResponse = EntityUtils.toString(resEntity);
                Log.e("updateEventResponse::", updateEventResponse);
            } catch (IOException e) {
                Log.e("Exception::", e.toString());
                e.printStackTrace();
                updateEventResponse = "";
            }
            // The result always travels through updateEventResponse, not the return value. After
            // an IOException that field is reset to "". Parsing "" then throws in onPostExecute,
            // a message is shown, and the screen stays open.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Dismissed before parsing so the dialog closes whether the parse succeeds or fails.
            showDialog.dismissProgressBar();

            try {
                JSONObject jsonObject= new JSONObject(updateEventResponse);
                // The status is compared as the string "true". Any other value, or a missing key,
                // which optString turns into "", leaves the screen open with no message; only an
                // unparsable body shows the toast.
                status= jsonObject.optString("status");
                if(status.equals("true")) {
                    finish();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ActivityUpdateEvent.this, "Unable to update event. Please try again.", Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * showDialog opens the dialog built by onCreateDialog for DATE_PICKER_ID. The current date is
     * then stored in year, month and day.
     */
    private void selectDate() {
        showDialog(DATE_PICKER_ID);
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
    }
    /**
     * Validates the picked date against today, then updates the start or end date according to
     * dateId.
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            Log.e("OndateSet", "OndateSet");
            year = selectedYear;
            // Converted to 1-based so it compares with Calendar.MONTH + 1 below.
            month = selectedMonth + 1;
            day = selectedDay;
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH) + 1;
             currentDay = c.get(Calendar.DAY_OF_MONTH);


            // The checks run in this order. With today as day 15 of month 3, picking day 10 of
            // month 3 gives the day message, day 20 of month 2 gives the month message, and an
            // earlier year gives the year message.
            if (day < currentDay && year == mYear && month == mMonth) {
                Toast.makeText(ActivityUpdateEvent.this, "Please select valid date", Toast.LENGTH_LONG).show();
            } else if (month < mMonth && year == mYear) {
                Toast.makeText(ActivityUpdateEvent.this, "Please select valid month", Toast.LENGTH_LONG).show();
            } else if (year < mYear) {
                Toast.makeText(ActivityUpdateEvent.this, "Please select a valid year", Toast.LENGTH_LONG).show();
            } else {
                // Builds unpadded day-month-year text with a trailing space; day 5 of month 3
                // becomes "5-3-" plus the year and a space. Both fields get this value whichever
                // row opened the picker, and the visible texts decide what is sent.
                str_startDate = day + "-" + month + "-" + year + " ";
                str_endDate = day + "-" + month + "-" + year + " ";
                // Choosing a start clears the end-date text so the end must be picked again, and
                // enables the end-date and start-time rows.
                if (dateId== 1) {
                    tv_startdate.setText(str_startDate);
                    tv_enddate.setText("");
                    date_flag=1;
                    relativestarttime.setEnabled(true);
                    relativeend.setEnabled(true);
                    startDate = formattedDate(str_startDate);
                }
                if (dateId== 2) {
                    endDate = formattedDate(str_endDate);
                    // Only an end strictly before the start is rejected, so an end on the same day
                    // is accepted.
                    if (endDate.before(startDate)) {
                        Toast.makeText(getApplicationContext(), "Event cannot end before start", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        tv_enddate.setText(str_endDate);
                        tv_endtime.setText("");

                    }
                }
            }
        }
    };


    /**
     * Zero-pads to two digits: pad(7) gives "07" and pad(12) gives "12".
     */
    private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }



    /**
     * showDialog opens the time picker from onCreateDialog. The current hour and minute are then
     * stored as the seed that onTimeSet compares against.
     */
    private void selectTime() {
        showDialog(TIME_DIALOG_ID);

        // Get Current Time
        final Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
    }

    /**
     * Builds the managed dialog for the given id. The date picker's minimum is the current moment,
     * so earlier days cannot be chosen. The time picker uses 12-hour mode, and unknown ids yield
     * null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {


        final Calendar c = Calendar.getInstance();

        switch (id) {
            case DATE_PICKER_ID:
                DatePickerDialog _date = new DatePickerDialog(this, pickerListener, year, month, day);
                _date.getDatePicker().setMinDate(System.currentTimeMillis());
                return _date;
            case TIME_DIALOG_ID:


                return new TimePickerDialog(this, TimeSetListener, hour, minute,
                        false);

        }
        return null;
    }
    /**
     * Validates the picked time and stores it as the start or end time according to timeId.
     */
    private TimePickerDialog.OnTimeSetListener TimeSetListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker timePicker, int i, int i1) {
            String shour = String.valueOf(i);
            String sminute = String.valueOf(i1);
            // date1 is the previous seed time and date2 is the pick, both parsed as "HH:mm". With
            // a seed of 10:00, picking 9:30 makes date2 earlier than date1.
            Date date1 = parseDate(hour + ":" + minute);
            Date date2 = parseDate(shour + ":" + sminute);
            // The pick is stored before the checks, so even a rejected time becomes the seed that
            // the next pick is compared with.
            hour = i;
            minute = i1;


            if (timeId== 1) {
                // A start date that begins after the current moment skips the clock check and
                // enables the end-time row.
                if (startDate != null && startDate.after(new Date())) {
                    str_startTime = pad(hour) + ":" + pad(minute);
                    startTime = formattedTime(str_startTime);
                    tv_starttime.setText(str_startTime);
                    tv_endtime.setText("");
                    relativeendtime.setEnabled(true);

                }else if (date2.before(date1)) {
                Toast.makeText(ActivityUpdateEvent.this, "Select a valid time.", Toast.LENGTH_SHORT).show();}
                else {
                    // Reached for a start date of today or an unset one when the time is not
                    // earlier than the seed. Unlike the branch above, it does not enable the
                    // end-time row.
                    str_startTime = pad(hour) + ":" + pad(minute);
                    startTime = formattedTime(str_startTime);
                    tv_starttime.setText(str_startTime);
                    tv_endtime.setText("");
                }

            }
            // The start time is taken from its visible text. The trailing space added to the end
            // time is ignored because parsing stops after "HH:mm".
            if (timeId== 2) {
                str_endTime = pad(hour) + ":" + pad(minute);
                startTime = formattedTime(tv_starttime.getText().toString());
                endTime = formattedTime(str_endTime+" ");
                if (endDate!= null && !(startDate==null)) {
                    // On the same day the end must come strictly after the start. With a start of
                    // 10:00, picking 10:00 gives the "same" message, 09:45 gives the "before"
                    // message and 10:15 is accepted. On different days any end time is accepted.
                    if (endDate.compareTo(startDate) == 0) {

                        if (endTime.compareTo(startTime) == 0) {
                            Toast.makeText(getApplicationContext(), "End time cannot be same as Start time.", Toast.LENGTH_LONG).show();
                        } else if (endTime.before(startTime)) {
                            Toast.makeText(getApplicationContext(), "End time cannot be before the Start time.", Toast.LENGTH_LONG).show();
                        } else {
                            tv_endtime.setText(str_endTime);

                        }
                    } else {
                        tv_endtime.setText(str_endTime);
                    }
                } else {

                    // Taken when either date is unset: both are parsed again from the stored date
                    // strings before the same comparison runs.
                    Log.e("str_endDate", ">>>>" + str_endDate);
                    Log.e("str_startDate", ">>>" + str_startDate);
                    endDate = formattedDate(str_endDate);
                    startDate = formattedDate(str_startDate);
                    Log.e("END DATE", ">>>>" + String.valueOf(endDate));
                    Log.e("START DATE", ">>>" + String.valueOf(startDate));
                    if (endDate.compareTo(startDate) == 0) {

                        if (endTime.compareTo(startTime) == 0) {
                            Toast.makeText(getApplicationContext(), "End time cannot be same as Start time.", Toast.LENGTH_LONG).show();
                        } else if (endTime.before(startTime)) {
                            Toast.makeText(getApplicationContext(), "End time cannot be before the Start time.", Toast.LENGTH_LONG).show();
                        } else {
                            tv_endtime.setText(str_endTime);

                        }
                    } else {
                        tv_endtime.setText(str_endTime);
                    }
                }
            }            }



    };

    /**
     * Returns null when the text does not match "dd-MM-yyyy", the form onDateSet builds. Callers
     * that compare the result rely on it being non-null.
     */
    private Date formattedDate(String str_date) {
        // Parsing is lenient and the number of pattern letters does not force two digits, so the
        // picker's unpadded text parses; parsing stops before the trailing space. A ParseException
        // is printed and null is returned.
        Log.e("str_startDate", "str_startDate"+str_date);
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        try {
            date = sdf.parse(str_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Parses "HH:mm" into a Date on the epoch day, or returns null on failure. Only values
     * produced here are compared with each other.
     */
    private Date formattedTime(String startTime) {
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            date = sdf.parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    /**
     * Closes the soft keyboard attached to the given view's window.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Offers camera, gallery or cancel, and the dialog cannot be dismissed by tapping outside it.
     * The picked file comes back through onActivityResult to the selector callback set in
     * onCreate.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setCancelable(false);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    mImageFileSelector.takePhoto(ActivityUpdateEvent.this, 1);
                } else if (items[item].equals("Choose from Gallery")) {
                    mImageFileSelector.selectImage(ActivityUpdateEvent.this, 2);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    /**
     * Lets the selector save its own state into the bundle, so it can carry that state across
     * activity recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mImageFileSelector.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mImageFileSelector.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Unlike formattedTime, a failed parse yields Date(0) rather than null, so the comparisons in
     * onTimeSet always receive a Date.
     */
    private Date parseDate(String date) {


        try {
            return inputParser.parse(date);
        } catch (java.text.ParseException e) {
            return new Date(0);
        }
    }

    /**
     * From Android M, Dexter checks all the permissions at once. A permanent denial takes
     * precedence over a grant, and a rationale request continues at once without an explanation.
     * Older versions report a grant directly.
     */
    public void askPermissions(Collection<String> permissions, final PermissionsInterface permissionsInterface) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Dexter.withActivity(this)
                    .withPermissions(permissions)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            boolean granted = report.areAllPermissionsGranted();

                            if (report.isAnyPermissionPermanentlyDenied())
                                permissionsInterface.onPermissionsDenied(true);
                            else if (granted)
                                permissionsInterface.onPermissionsGranted();
                            else
                                permissionsInterface.onPermissionsDenied(false);
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    })
                    .check();
        } else {
            permissionsInterface.onPermissionsGranted();
        }
    }

    /**
     * "Ok" opens this app's system settings page when the denial is permanent, and otherwise asks
     * for the permissions again. "Cancel" only closes the dialog.
     */
    public void openPermissionsScreen(final boolean permanentlyDeniedFlag, String message, final PermissionsInterface permissionsInterface, final Collection<String> permissions) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Information");
        alertDialog.setMessage(message);

        alertDialog.setPositiveButton("Ok",
                (dialog, which) -> {
                    dialog.cancel();
                    if (permanentlyDeniedFlag) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent, 0);
                    } else {
                        askPermissions(permissions, permissionsInterface);
                    }

                });
        alertDialog.setNegativeButton("Cancel",
                (dialog, which) -> dialog.cancel());
        alertDialog.show();

    }

    @Override
    public void onPermissionsDenied(boolean permanentlyDeniedFlag) {
        // Chooses the message: the permanent-denial text if the flag is set, otherwise the
        // singular or plural text depending on how many permissions were requested.
        openPermissionsScreen(permanentlyDeniedFlag, permanentlyDeniedFlag ? getString(R.string.permanentlyDeniedMessage) : (permissions.size() == 1 ? getString(R.string.permissionRequired) : getString(R.string.permissionsRequired)), this, permissions);
    }

    @Override
    public void onPermissionsGranted() {
        selectImage();
    }
}

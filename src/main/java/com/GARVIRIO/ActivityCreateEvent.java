/*
 * Collects an event's title, venue, description, location, start and end date and time, and an
 * optional picture, checks them, and posts them as a multipart request to the server's
 * event/create endpoint. The date and time pickers open through the activity's showDialog(id) and
 * onCreateDialog mechanism. Their listeners check each choice against today and against the other
 * bound before writing it into a TextView; dateId and timeId record which TextView the next pick
 * fills. The picture comes from ImageFileSelector after a Dexter permission check, and the
 * location comes back from ActivitySelectLoc through onActivityResult. The postEvent task shares
 * fields with the activity: it reads the str_* values filled by the done button and leaves the
 * server reply in createEventResponse.
 */
package com.GARVIRIO;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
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
import android.view.View.OnClickListener;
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
import com.sw926.imagefileselector.ErrorResult;
import com.sw926.imagefileselector.ImageCropper;
import com.sw926.imagefileselector.ImageFileSelector;

import fragments.EventFragment;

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
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import utils.ConnectionDetector;
import utils.Global;
import utils.SessionManager;
import utils.ShowProgressDialog;

/**
 * Implements PermissionsInterface itself, so the Dexter result from askPermissions comes back to
 * onPermissionsGranted or onPermissionsDenied on this activity.
 */
public class ActivityCreateEvent extends AppCompatActivity implements PermissionsInterface {
    private EditText et_title;
    private EditText et_venue;
    private EditText et_description;
    private ImageView iv_back, ivdone, iv_eventtitle;
    private RelativeLayout rlsdatetime, relativeend, relativestarttime, relativeendtime;
    private TextView tv_startdate, tv_starttime, tv_enddate, tv_endtime, tv_location;
    /**
     * Dialog ids passed to showDialog(int) by selectDate and selectTime and matched again in
     * onCreateDialog.
     */
    static final int DATE_PICKER_ID = 1111;
    static final int TIME_DIALOG_ID = 999;
    /**
     * Shared between the pickers. selectDate and selectTime reset these to the current moment,
     * onCreateDialog uses them as the picker's starting values, and the listeners overwrite them
     * with the user's choice. month is 0-based after selectDate and 1-based after onDateSet.
     */
    private int day, month, year, hour, minute;
    private ConnectionDetector conDet;
    private ShowProgressDialog showDialog = null;
    private SessionManager sessionManager;
    /**
     * Routes picker results. dateId 1 fills the start date and 2 the end date; timeId 1 fills the
     * start time and 2 the end time.
     */
    int dateId = 0, timeId = 0;
    private int currentDay = 0;
    private int date_flag = 0;
    /**
     * Today's date at day precision, set on each date pick and compared with startDate when a
     * start time is chosen.
     */
    private Date currentDate;
    /**
     * Dates are built as day-month-year with no zero padding and a trailing space; times as
     * zero-padded HH:mm.
     */
    String str_startDate = "", str_currentDate = "", str_endDate = "",str_latitude="",str_longitude="";
    String str_startTime ="", getUserImgRealPath = "" ;
    String str_endTime = "";
    String eventTitle = "", venue = "", description = "", location = "",createEventResponse="",userImgPath = "";
    private File userFile = null;
    /**
     * Built in onCreate from inputFormat in the US locale and used only by parseDate.
     */
    private SimpleDateFormat inputParser;
    private String inputFormat = "HH:mm";
    public static String userLoc = "";
    private ImageFileSelector mImageFileSelector;
    private DefaultHttpClient mHttpClient;

    /**
     * Last file returned by the image selector; also re-read when a crop result arrives.
     */
    private  File mCurrentSelectFile ;
    /**
     * Decoded picture, null until one is chosen; getUserImgRealPath only saves and attaches an
     * image when this is set.
     */
    private Bitmap bitmap;
    private byte[] byteArray;
    /**
     * Request code checked in onActivityResult to reload mCurrentSelectFile into the preview.
     */
    private static int REQUEST_CROP_PICTURE = 2500;

    private ImageCropper mImageCropper;
    String url = Global.SERVER_URL + "event/create.json";
    String status;
    private PermissionsInterface permissionsInterface;
    /**
     * Parsed forms of the chosen bounds. startDate and endDate come from formattedDate and
     * startTime and endTime from formattedTime, so each is null if its text failed to parse.
     */
    private Date startDate, endDate, startTime, endTime;
    String message;


    /** Called when the activity is first created. */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_create_event);
        // setStatusBarColor only exists from API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));

        }
        // Stored so the click handler can pass this activity to askPermissions as the callback
        // target.
        permissionsInterface = this;
        // Must run right after setContentView, because every listener below is attached to a view
        // field that uiInitialize fills.
        uiInitialize();
        conDet = new ConnectionDetector(ActivityCreateEvent.this);
        showDialog = new ShowProgressDialog();
        sessionManager = new SessionManager(ActivityCreateEvent.this);
        mImageFileSelector = new  ImageFileSelector(this);

        ImageFileSelector.setDebug(true);
        inputParser = new SimpleDateFormat(inputFormat, Locale.US);
        // The selector reports through this callback once a camera or gallery result has been
        // forwarded to it from onActivityResult.
        mImageFileSelector.setCallback(new ImageFileSelector.Callback() {
            @Override
            public void onSuccess(String file) {
                mCurrentSelectFile = new File(file);
                // Decoding happens on a worker thread inside loadImage, so a large file does not
                // block this callback.
                loadImage(mCurrentSelectFile.getPath());
            }

            @Override
            public void onError(ErrorResult errorCode) {
                switch (errorCode) {
                    case permissionDenied:
                        Toast.makeText(ActivityCreateEvent.this, "Permission Denied", Toast.LENGTH_LONG).show();
                        break;
                    case canceled:
                        Toast.makeText(ActivityCreateEvent.this, "Canceled", Toast.LENGTH_LONG).show();
                        break;
                    case error:
                        Toast.makeText(ActivityCreateEvent.this, "Unknown Error", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });

        // Opens the date picker for the start date.
        rlsdatetime.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dateId = 1;
                hideKeyboard();
                selectDate();
            }
        });

        // Despite the view's name, this opens the date picker with dateId 2, which fills the end
        // date, so a start date must exist first for the before-start check.
        relativestarttime.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (tv_startdate.getText().toString().trim().length() == 0) {
                    Toast.makeText(ActivityCreateEvent.this, "Please select start date first.", Toast.LENGTH_SHORT).show();
                } else {
                    dateId = 2;
                    hideKeyboard();
                    selectDate();
                }
            }
        });

        // Opens the time picker with timeId 1, which fills the start time. It needs a start date
        // because onTimeSet compares startDate with currentDate.
        relativeend.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (tv_startdate.getText().toString().trim().length() == 0) {
                    Toast.makeText(ActivityCreateEvent.this, "Please select start date first.", Toast.LENGTH_SHORT).show();
                } else {
                    timeId = 1;
                    hideKeyboard();
                    selectTime();
                }
            }
        });
        // Opens the time picker with timeId 2 for the end time. It needs an end date because
        // onTimeSet compares endDate with startDate.
        relativeendtime.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (tv_enddate.getText().toString().trim().length() == 0) {
                    Toast.makeText(ActivityCreateEvent.this, "Please select end date first.", Toast.LENGTH_SHORT).show();
                } else {
                    timeId = 2;
                    hideKeyboard();
                    selectTime();
                }
            }
        });
        iv_eventtitle.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // From Android M, camera and storage access must be granted at run time; on older
                // versions they are granted at install, so the chooser opens directly.
                if (android.os.Build.VERSION.SDK_INT  >= android.os.Build.VERSION_CODES.M) {
                    askPermissions(permissions,permissionsInterface);


                }else{

                    selectImage();

                }


            }
        });
        findViewById(R.id.relativelocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent placesIntent = new Intent(ActivityCreateEvent.this, ActivitySelectLoc.class);
                // Request code 2 is handled in onActivityResult, which reads the chosen place and
                // its coordinates from the result extras.
                startActivityForResult(placesIntent, 2);
            }
        });
        ivdone.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Values are read back from the views rather than the picker fields, so the
                // request carries exactly what the screen shows.
                eventTitle = et_title.getText().toString();
                venue = et_venue.getText().toString();
                description = et_description.getText().toString();
                location = tv_location.getText().toString();

                str_startDate = tv_startdate.getText().toString();
                str_endDate = tv_enddate.getText().toString();
                str_startTime = tv_starttime.getText().toString();
                str_endTime = tv_endtime.getText().toString();


                // The check is for exact empty strings, so a field holding only spaces still
                // passes.
                if (eventTitle.equals("") || venue.equals("") || description.equals("")
                        || location.equals("") || str_startDate.equals("") || str_endDate.equals("") || str_startTime.equals("") || str_endTime.equals("")) {
                    Toast.makeText(ActivityCreateEvent.this.getApplicationContext(), "All fields are mandatory", Toast.LENGTH_SHORT).show();


                } else {
                    // The flag is set before the request is sent, whatever its outcome.
                    EventFragment.flag_set_event_created=1;
                    if (conDet.isConnectingToInternet()) {
                        new postEvent().execute();
                    } else
                    Toast.makeText(ActivityCreateEvent.this, "No Internet connection available", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Closes the keyboard once the multi-line description loses focus.
        et_description.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });
    }

    /**
     * Uses whichever view holds focus; when none does, nothing is hidden. Any failure is only
     * printed.
     */
    private void hideKeyboard() {

        try {
            if (getCurrentFocus() != null) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityCreateEvent.this);
        // Setting Dialog Title
        alertDialog.setTitle("Event created Successfully.");
        // Setting Dialog Message
        alertDialog.setMessage("Do you want to invite people for your event?");

        alertDialog.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.e("id:::", "");
                        ActivityTab.create_type = "Event created";
                        Log.e("CheckingEvent", ActivityTab.create_type);
                        Intent intent = new Intent(ActivityCreateEvent.this, ActivityInvitePeople.class);
                        intent.putExtra("eventId", "");
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                    }
                });
        // Setting Negative "NO" Button
        alertDialog.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityTab.create_type = "Event created";
                        dialog.dismiss();
                        try {
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
        // Showing Alert Message
        alertDialog.create().show();
    }

    /**
     * Reads the DATA column of the first row the content resolver returns for the URI. It expects
     * at least one row with that column.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }
    /**
     * Runs on the UI thread from onPreExecute. When a picture was chosen, it saves the bitmap into
     * MediaStore, then resolves the returned content URI to a file path stored in the
     * getUserImgRealPath field, which doInBackground uploads. With no bitmap, or if saving fails,
     * the field keeps its earlier value, empty at first, and the request sends an empty picture
     * part.
     */
    private Uri getUserImgRealPath() {
        if (bitmap != null) {
            try {

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                byteArray = bytes.toByteArray();
                userImgPath = MediaStore.Images.Media.insertImage(this.getContentResolver(),
                        bitmap, "Title", null);

                getUserImgRealPath = getRealPathFromURI(Uri.parse(userImgPath));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Uri.parse(getUserImgRealPath);
    }
    /**
     * Decodes the file off the main thread and posts only the ImageView update back to the UI
     * thread, since views may only be touched there.
     */
    private void loadImage(final String file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap decoded = BitmapFactory.decodeFile(file);
                // If the file can't be decoded, the previous bitmap and preview stay as they were.
                if (decoded == null) return;
                bitmap = decoded;
                final File file2 = new File(file);
                final String text = "path: " + file + "\n\n" +
                        "length: " + file2.length() / 1024 + "KB" + "\n\n" +
                        "image size: " + "(" + bitmap.getWidth() + ", " + bitmap.getHeight() + ")";
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        iv_eventtitle.setImageBitmap(bitmap);

                    }
                });
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is first offered to the image selector, which finishes camera and gallery
        // picks and calls the callback set in onCreate; its exceptions are only printed.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            mImageFileSelector.onActivityResult(this,requestCode, resultCode, data);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("OnActivityResult", "OnActivityResult:::::");
        // Request code 2 is also used for the gallery pick in selectImage. The inner check on
        // result code 2, not RESULT_OK, keeps a normal gallery result out of this branch.
        if (requestCode == 2) {
            if (resultCode == 2) {
                Log.e("DATA ", "<><>" + data);
                Log.e("Location", ">>>" + data.getStringExtra("userLocation"));
                if (data != null) {
                    // Only the displayed place name is validated by the done button; the latitude
                    // and longitude extras are sent as they are.
                    tv_location.setText(data.getStringExtra("userLocation"));
                    str_latitude = data.getStringExtra("userLat");
                    str_longitude = data.getStringExtra("userLong");
                    Log.e("LatLong:::", str_latitude+"=and="+str_longitude);
                }
            }
        } else if (requestCode == REQUEST_CROP_PICTURE) {


                if (resultCode== RESULT_OK) {

                bitmap = BitmapFactory.decodeFile(mCurrentSelectFile.getAbsolutePath());
                iv_eventtitle.setImageBitmap(BitmapFactory.decodeFile(mCurrentSelectFile.getAbsolutePath()) );

            }
        }
    }

    /**
     * Looks up the form views and wires the back arrow to close the screen.
     */
    private void uiInitialize() {

        iv_back = findViewById(R.id.ivback);
        et_title = findViewById(R.id.etEventitle);
        et_venue = findViewById(R.id.etvenue);


        et_description = findViewById(R.id.editdescription);
        ivdone = findViewById(R.id.ivdone);

        rlsdatetime = findViewById(R.id.rlsdatetime);
        relativeend = findViewById(R.id.relativeend);
        relativestarttime = findViewById(R.id.relativestarttime);
        relativeendtime = findViewById(R.id.relativeendtime);

        iv_back.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        tv_startdate = findViewById(R.id.tvstartdate);
        tv_starttime = findViewById(R.id.tvstarttime);
        tv_enddate = findViewById(R.id.tvenddate);
        tv_endtime = findViewById(R.id.tvendtime);
        tv_location = findViewById(R.id.tvlocation);
        iv_eventtitle = findViewById(R.id.iveventtitle);

    }

    private void chooseImage() {
        mImageFileSelector.selectImage(this,2);
    }

    private void takePicture() {

        mImageFileSelector.takePhoto(this,1);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Asks for the date dialog, then resets year, month (0-based) and day to today.
     */
    private void selectDate() {
        showDialog(DATE_PICKER_ID);
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Parses "H:m" text with the HH:mm parser. Both successful parses fall on the same day, so
     * comparing two results compares only the time of day; on failure it returns new Date(0).
     */
    private Date parseDate(String date) {
        try {
            return inputParser.parse(date);
        } catch (java.text.ParseException e) {
            return new Date(0);
        }
    }

    /**
     * Zero-pads one-digit values for HH:mm text, for example 7 gives "07" and 12 stays "12".
     */
    private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    /**
     * Asks for the time dialog, then resets hour and minute to now; onTimeSet later reads these as
     * the current time.
     */
    private void selectTime() {
        showDialog(TIME_DIALOG_ID);
        final Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
    }

    /**
     * Rejects a chosen date earlier than today, checking the day within the same month and year,
     * the month within the same year, then the year. For example, with today on day 10 of month 6,
     * picking day 8 of month 6 in the same year hits the first branch. Picking day 8 of month 7
     * passes every check, because the day test needs equal months.
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            Log.e("OndateSet", "OndateSet");
            year = selectedYear;
            // DatePicker months are 0-based, so one is added to match day-month-year text.
            month = selectedMonth + 1;
            day = selectedDay;

            final Calendar c = Calendar.getInstance();
            int year1 = c.get(Calendar.YEAR);
            int month1 = c.get(Calendar.MONTH) + 1;
            int day1 = c.get(Calendar.DAY_OF_MONTH);

            // The trailing space does not affect formattedDate, since DateFormat.parse(String)
            // ignores text after the pattern.
            str_currentDate = day1 + "-" + month1 + "-" + year1 + " ";

            currentDate = formattedDate(str_currentDate);
            Log.e("day", day + "==" + day1);
            Log.e("month", month + "==" + month1);
            Log.e("year", year + "==" + year1);
            if (day < day1 && year == year1 && month == month1) {
                Log.e("CurrentDate:YY:", year1 + ":MM:" + month1 + ":DD:" + day1);
                Log.e("selectedDate:YY:", year + ":MM:" + month + ":DD:" + day);
                Toast.makeText(ActivityCreateEvent.this, "Please select valid date", Toast.LENGTH_LONG).show();

            } else if (month < month1 && year == year1) {

                Toast.makeText(ActivityCreateEvent.this, "Please select valid month", Toast.LENGTH_LONG).show();
            } else if (year < year1) {

                Toast.makeText(ActivityCreateEvent.this, "Please select a valid year", Toast.LENGTH_LONG).show();
            } else {

                // Both strings get the same value; only the one matching dateId is shown, and the
                // done button later re-reads both from their TextViews.
                str_startDate = day + "-" + month + "-" + year + " ";
                str_endDate = day + "-" + month + "-" + year + " ";
                if (dateId == 1) {
                    tv_startdate.setText(str_startDate);
                    // Changing the start date clears the end date, so the end bound must be chosen
                    // again against the new start.
                    tv_enddate.setText("");
                    date_flag = 1;
                    relativestarttime.setEnabled(true);
                    startDate = formattedDate(str_startDate);

                }
                // before() is strict, so an end date on the same day as the start is accepted. A
                // successful pick clears the end time, because its check depends on whether the
                // dates match.
                if (dateId == 2) {
                    endDate = formattedDate(str_endDate);
                    if (endDate.before(startDate)) {
                        Toast.makeText(getApplicationContext(), "Event cannot end before start", Toast.LENGTH_SHORT).show();
                    } else {
                        tv_enddate.setText(str_endDate);
                        tv_endtime.setText("");
                    }

                }
            }
        }
    };
    /**
     * Compares the picked time with the hour and minute that selectTime stored as now, and only
     * then stores the pick into those fields.
     */
    private TimePickerDialog.OnTimeSetListener TimeSetListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
            final String selectedHour = String.valueOf(hourOfDay);
            final String selectedMinute = String.valueOf(minuteOfHour);

            Date dateCompareOne = parseDate(hour + ":" + minute);
            Date dateCompareTwo = parseDate(selectedHour + ":" + selectedMinute);

            Log.e("date::::::", "::::::" + dateCompareOne);
            Log.e("dateCompareOne::::::", "::::::" + dateCompareTwo);

            hour = hourOfDay;
            minute = minuteOfHour;

            // A start date after today accepts any start time. On today's date, the pick must not
            // be earlier than now: at 14:30, picking 14:10 shows the toast, while 14:30 is
            // accepted because before() is strict. Either accepted path clears the end time.
            if (timeId == 1) {
                if (startDate.after(currentDate)) {
                    str_startTime = pad(hour) + ":" + pad(minute);
                    startTime = formattedTime(str_startTime);
                    tv_starttime.setText(str_startTime);
                    tv_endtime.setText("");
                } else {
                    if (dateCompareTwo.before(dateCompareOne)) {
                        Log.e("ifffff", "ifffff");
                        Toast.makeText(ActivityCreateEvent.this, "Select a valid time.", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.e("elseee", "elseee");
                        str_startTime = pad(hour) + ":" + pad(minute);
                        startTime = formattedTime(str_startTime);
                        tv_starttime.setText(str_startTime);
                        tv_endtime.setText("");
                    }

                }

            }
            // The end time is checked only when both dates are the same day: equal times and
            // earlier times are refused, so start 09:00 and end 08:30 shows the "before" toast. An
            // empty start time field parses to null, so the comparison is skipped and the end time
            // is accepted.
            if (timeId == 2) {
                str_endTime = pad(hour) + ":" + pad(minute);
                startTime = formattedTime(tv_starttime.getText().toString());
                // The appended space is ignored by the parser, so it does not change the parsed
                // value.
                endTime = formattedTime(str_endTime + " ");
                if (startTime != null && endDate.compareTo(startDate) == 0) {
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
        }

    };

    /**
     * Activity caches dialogs by id, so this builder runs the first time each id is shown, and
     * later shows reuse that dialog.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        final Calendar c = Calendar.getInstance();

        switch (id) {
            case DATE_PICKER_ID:
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, pickerListener, year, month, day);

                // Days before the current moment can't be picked in the calendar itself.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());

                return datePickerDialog;

            case TIME_DIALOG_ID:
                // false shows a 12-hour clock; the listener still receives hourOfDay in 0–23.
                TimePickerDialog timePickerDialog = new TimePickerDialog(this, TimeSetListener, hour, minute, false);
                return timePickerDialog;

        }
        return null;
    }

    /**
     * Parses day-month-year text with the default locale. One-digit day or month values parse
     * because '-' separates the fields, and anything after the year is ignored. A parse failure is
     * printed and null is returned.
     */
    private Date formattedDate(String str_startDate) {
        Log.e("str_startDate", "str_startDate" + str_startDate);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Date parsed = null;
        try {
            parsed = sdf.parse(str_startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsed;
    }

    /**
     * Same as formattedDate for HH:mm text: trailing characters are ignored and a failure yields
     * null.
     */
    private Date formattedTime(String str_startTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date parsed = null;
        try {
            parsed = sdf.parse(str_startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsed;
    }

    /**
     * Hides the keyboard using the given view's window token, even when that view no longer has
     * focus.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * The dialog can't be dismissed by tapping outside or Back, so the user must pick an option.
     * Camera uses request code 1 and gallery 2, and both results reach the selector through
     * onActivityResult.
     */
    private void selectImage()
    {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery","Cancel" };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setCancelable(false);

        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (options[item].equals("Take Photo"))

                {

                    mImageFileSelector.takePhoto(ActivityCreateEvent.this, 1);

                }

                else if (options[item].equals("Choose from Gallery"))

                {

                    mImageFileSelector.selectImage(ActivityCreateEvent.this, 2);

                }

                else if (options[item].equals("Cancel")) {

                    dialog.dismiss();

                }

            }

        });

        builder.show();
    }
    /**
     * Lets the selector keep its own state for a pick in progress across activity recreation.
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
     * finish() and the transition are set before the default Back handling, so the screen closes
     * with the right-slide animation.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        super.onBackPressed();

    }

    /**
     * Permanent denial is checked first, so it wins even if other permissions were granted. The
     * rationale hook continues the request at once without explaining. Below API 23 the grant
     * callback runs directly.
     */
    public void askPermissions(Collection<String> permissions_data, final PermissionsInterface permissionsInterface){
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            Dexter.withActivity(this)
                    .withPermissions(permissions_data)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            boolean allPermissionsAreGranted=report.areAllPermissionsGranted();
                            if (report.isAnyPermissionPermanentlyDenied()){
                                permissionsInterface.onPermissionsDenied(true);
                            }else if (allPermissionsAreGranted){
                                permissionsInterface.onPermissionsGranted();
                            }else{
                                permissionsInterface.onPermissionsDenied(false);
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).check();
        }else{
            permissionsInterface.onPermissionsGranted();
        }
    }
    /**
     * Ok sends a permanently denied user to this app's system settings page, and otherwise repeats
     * the request; Cancel only closes the dialog, so the image chooser is not opened.
     */
    public void openPermissionsScreen(final boolean isDeniedPermanentaly,String message,final PermissionsInterface permissionsInterface,final Collection<String> permissionsList){
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

        alertBuilder.setTitle( "Information");
        alertBuilder.setMessage(message);
        alertBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (isDeniedPermanentaly){
                    Intent i = new Intent();
                    i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    i.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivityForResult(i, 0);
                }else{
                    askPermissions(permissionsList,permissionsInterface);
                }
            }
        });
        alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertBuilder.show();
    }
    /**
     * Camera plus external storage read and write, requested together before the image chooser
     * opens.
     */
    private Collection<String> permissions= Arrays.asList(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
    @Override
    public void onPermissionsDenied(boolean isDeniedPermanentaly) {
        String title;
        if (isDeniedPermanentaly){
            title=getString(R.string.permanentlyDeniedMessage);
        }else if (permissions.size()==1){
            title=getString(R.string.permissionRequired);
        }else{
            title=getString(R.string.permissionsRequired);
        }
        openPermissionsScreen(isDeniedPermanentaly,title,this,permissions);


    }

    @Override
    public void onPermissionsGranted() {
        selectImage();
    }

    /**
     * onPreExecute runs on the UI thread, shows the progress bar and saves the picture to get its
     * path. doInBackground sends the form, and onPostExecute reads the reply from
     * createEventResponse.
     */
    class postEvent extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            showDialog.showProgressBar(ActivityCreateEvent.this, "");
            getUserImgRealPath();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpParams httpParameters = new BasicHttpParams();
            // Forces HTTP/1.1 on the client built for this single request.
            httpParameters.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
            mHttpClient = new DefaultHttpClient(httpParameters);
            HttpPost httpPost = new HttpPost(url);
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            try {
                // With no saved image path an empty "picture" text part is sent; otherwise the
                // file goes under the "image" part name.
                if (getUserImgRealPath.equalsIgnoreCase("")) {
                    entity.addPart("picture", new StringBody(""));
                }else{
                    userFile = new File(getUserImgRealPath);
                    entity.addPart("image", new FileBody(userFile));
                }

                // The session's access token identifies the user to the server.
                entity.addPart("access_token", new StringBody(sessionManager.getUserAccessToken()));
                // Free-text fields use UTF-8 explicitly; the date, time and coordinate parts use
                // StringBody's default charset.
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
                entity.writeTo(new ByteArrayOutputStream((int) entity
                        .getContentLength()));
                httpPost.setEntity(entity);
                // The whole response body is read into a string here; only IOException is caught
                // below.
                HttpResponse response = mHttpClient.execute(httpPost);
                HttpEntity resEntity1 = response.getEntity();
                createEventResponse = EntityUtils.toString(resEntity1);
                Log.e("updatePr::::", ":::::" + createEventResponse);
            } catch (IOException e) {
                createEventResponse = "";
                Log.e("Exception::", e.toString());
                e.printStackTrace();
            }
            // The response body is passed to onPostExecute through createEventResponse, not
            // through the return value. The field is emptied if the request throws an
            // IOException.
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            showDialog.dismissProgressBar();
            try {

                // An empty or non-JSON body throws JSONException, which is caught below. The catch
                // dismisses the progress bar and shows an error message.
                final JSONObject jsonObject = new JSONObject(createEventResponse);
                // optString returns "" when "status" is missing, so a reply without it is treated
                // as a failure. A boolean true is turned into the text "true" and accepted.
                status = jsonObject.optString("status");
                if (status.equals("true")) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityCreateEvent.this);
                    // Setting Dialog Title
                    alertDialog.setTitle("Event created Successfully");
                    // Setting Dialog Message
                    alertDialog.setMessage("Do you want to invite users?");
                    alertDialog.setPositiveButton("yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    String id="";
                                    try {
                                        // The new event's id is read from data.id when Yes is
                                        // tapped; if that lookup fails, an empty id is passed on.
                                        id = jsonObject.getJSONObject("data").getString("id");
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    Log.e("id:::",id);
                                    // Marks in the shared ActivityTab field that an event was just
                                    // created.
                                    ActivityTab.create_type = "Event created";
                                    Log.e("CheckingEvent", ActivityTab.create_type);
                                    Intent intent = new Intent(ActivityCreateEvent.this, ActivityInvitePeople.class);
                                    intent.putExtra("eventId", id);
                                    startActivity(intent);
                                    finish();
                                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                                }
                            });
                    // Setting Negative "NO" Button
                    alertDialog.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The No path sets the same marker and only closes this
                                    // screen.
                                    ActivityTab.create_type = "Event created";
                                    dialog.dismiss();

                                    try {
                                        finish();
                                        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                    // Showing Alert Message
                    alertDialog.create().show();
                } else {
                    // A reply whose status is not "true" closes the progress bar without any
                    // message to the user.
                    showDialog.dismissProgressBar();
                }

            } catch (Exception e) {
                showDialog.dismissProgressBar();
                Toast.makeText(ActivityCreateEvent.this, "Unable to create event. Please try again.", Toast.LENGTH_SHORT).show();
            }


        }
    }
}

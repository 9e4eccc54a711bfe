/*
 * Builds a Volley POST that sends profile edits as a multipart/form-data body and hands the
 * server's reply back as a String. The constructor stores its arguments in fields and then calls
 * buildMultipartEntity, which turns those fields into named parts of one entity; the fields are
 * read only during that call, so the body is fixed once construction ends. When Volley sends the
 * request it takes the header from getBodyContentType and the bytes from getBody, both from that
 * same entity. parseNetworkResponse decodes the reply and deliverResponse passes the text to the
 * success listener.
 */
package zalneTec;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class EditProfileMultiPartRequest extends Request<String> {

    private Response.ErrorListener mEListener;
    private File file;
    private Response.Listener<String> mListener = null;
    /**
     * Created once per request and filled only by buildMultipartEntity, so its parts and its
     * generated boundary stay the same for every later getBodyContentType and getBody call.
     */
    private MultipartEntity entity = new MultipartEntity();
    /**
     * The empty-string defaults are always overwritten by the constructor, so each part carries
     * whatever the caller passed.
     */
    private String phone = "";
    private String company = "";
    private String location = "";
    private String university = "";
    private String industry = "";
    private String accessToken = "";
    private String phoneType = "";
    private String latitude = "";
    private String longitude = "";
    private String strDOB = "";
    private String regNo = "";
    private String batchStartYear = "";
    private String phAlternate = "";
    private String phAlternatePrivacy = "";
    private String currentStatus = "";
    private String maritalStatus = "";
    private String childrenStudy = "";
    private String userClass = "";
    /**
     * Holds the constructor's designation argument and is sent under the part name "designation".
     */
    private String userType = "";
    private String address_status = "";
    private String address = "";
    private String class_last_attended="";


    /**
     * Only the value 1 adds the profile image part; for example 0 or 2 leaves the image out even
     * when a file is passed.
     */
    private int imgUpdateFlag = 0;

    //here you need to pass some values as a parameters to upload images.
    public EditProfileMultiPartRequest(String url, Response.Listener listener, Response.ErrorListener errorListener, File mFilePart, String phone, String company, String location, String university, String industry, int imgUpdateFlag, String accessToken, String phoneType, String latitude, String longitude, String strDOB, String regNo, String userClass, String batchStartYear, String phAlternate, String phAlternatePrivacy, String currentStatus, String maritalStatus, String childrenStudying, String designation, String address, String addressStatus,String classLastAttended) {
        // The error listener goes to the base Request, which reports failures to it, while the
        // success listener is kept here for deliverResponse.
        super(Method.POST, url, errorListener);

        mListener = listener;
        mEListener = errorListener;
        file = mFilePart;
        this.phone = phone;
        this.company = company;
        this.location = location;
        this.university = university;
        this.industry = industry;
        this.accessToken = accessToken;
        this.imgUpdateFlag = imgUpdateFlag;
        this.phoneType = phoneType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.strDOB = strDOB;
        this.regNo = regNo;
        this.userType = designation;
        this.address = address;
        this.address_status = addressStatus;
        this.batchStartYear=batchStartYear;
        this.phAlternate=phAlternate;
        this.phAlternatePrivacy=phAlternatePrivacy;
        this.currentStatus=currentStatus;
        this.maritalStatus=maritalStatus;
        this.childrenStudy=childrenStudying;
        this.userClass=userClass;
        this.class_last_attended = classLastAttended;

        Log.e("childrenStudy???", "???" + childrenStudying);
        // The entity must be complete before the request is queued, because Volley reads the
        // content type and body from it when sending.
        buildMultipartEntity();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            entity.writeTo(bos);
        } catch (IOException e) {
            Log.e("entityException::::","::::"+e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public String getBodyContentType() {
        // The header carries the boundary string of this same entity, so it matches the separators
        // getBody writes between parts.
        return entity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The entity is serialized again on every call. If writing fails, the request fails with
        // an error instead of sending a partial body.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            entity.writeTo(bos);
        } catch (IOException e) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
            throw new AuthFailureError("IOException writing to ByteArrayOutputStream", e);
        }
        return bos.toByteArray();
    }


    @Override
    protected void deliverResponse(String response) {
        // Volley calls this with the string built by parseNetworkResponse, so the listener passed
        // to the constructor must not be null.
        mListener.onResponse(response);
    }

    //this is the method you have to implement to pass all images and other parameters.
    private void buildMultipartEntity() {

        // The image part, when present, is added first and so comes first in the body, ahead of
        // the text parts.
        if(imgUpdateFlag == 1) {

            entity.addPart("profile_image", new FileBody(file));
        }
        try {
            // This part and the company, university and address parts get an explicit UTF-8
            // charset. The other text parts use StringBody's default charset, so non-ASCII text in
            // them may not survive.
            entity.addPart("location", new StringBody(location, Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e1) {
            // A part that cannot be encoded is only logged and left out; the remaining parts are
            // still added and the request is still sent without that field.
            VolleyLog.e("UnsupportedEncodingException");
        }

        try {
            entity.addPart("company", new StringBody(company, Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e1) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            entity.addPart("university", new StringBody(university, Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e1) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            entity.addPart("industry", new StringBody(industry));
        } catch (UnsupportedEncodingException e1) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            entity.addPart("access_token", new StringBody(accessToken));
        } catch (UnsupportedEncodingException e1) {
            VolleyLog.e("UnsupportedEncodingException");
        }

        try {
            entity.addPart("phone", new StringBody(phone));
        } catch (UnsupportedEncodingException e1) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            // phoneType is sent under the part name "privacy", not under its own name.
            entity.addPart("privacy", new StringBody(phoneType));
        } catch (UnsupportedEncodingException e1) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            entity.addPart("address", new StringBody(address, Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e1) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            // The address visibility value travels separately from the address text and uses the
            // default charset, unlike the address part above it.
            entity.addPart("address_status", new StringBody(address_status));
        } catch (UnsupportedEncodingException e1) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            entity.addPart("latitude", new StringBody(latitude));
        } catch (UnsupportedEncodingException e1) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            entity.addPart("longitude", new StringBody(longitude));
        } catch (UnsupportedEncodingException e1) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            entity.addPart("dob", new StringBody(strDOB));
        } catch (UnsupportedEncodingException e1) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            entity.addPart("regno", new StringBody(regNo));
        } catch (UnsupportedEncodingException e1) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            // The designation value comes from userType, which the constructor fills from its
            // designation argument.
            entity.addPart("designation", new StringBody(userType));

        } catch (UnsupportedEncodingException e1) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            // userClass is sent under the plain part name "class".
            entity.addPart("class", new StringBody(userClass));

        } catch (UnsupportedEncodingException e1) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            entity.addPart("batch_start_year", new StringBody(batchStartYear));

        } catch (UnsupportedEncodingException e1) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        Log.e("userClass???", "userClass???" + userClass);
        Log.e("batchStartYear???","batchStartYear???"+batchStartYear);
        try {
            // The alternate number and its privacy setting go as two separate parts, mirroring the
            // phone and "privacy" pair above.
            entity.addPart("phone_alternate", new StringBody(phAlternate));
        } catch (UnsupportedEncodingException e1) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            entity.addPart("phone_alternate_privacy", new StringBody(phAlternatePrivacy));
        } catch (UnsupportedEncodingException e1) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            entity.addPart("current_status", new StringBody(currentStatus));
        } catch (UnsupportedEncodingException e1) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        Log.e("gettingmaritalStatus????", "gettingmaritalStatus????" + maritalStatus);
        try {
            entity.addPart("marital_status", new StringBody(maritalStatus));
        } catch (UnsupportedEncodingException e1) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            entity.addPart("children_studying", new StringBody(childrenStudy));
        } catch (UnsupportedEncodingException e1) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            entity.addPart("class_last_attended", new StringBody(class_last_attended));
        } catch (UnsupportedEncodingException e1) {
            VolleyLog.e("UnsupportedEncodingException");
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Decodes with the charset named in the Content-Type header, and Volley falls back to
            // ISO-8859-1 when none is named; an unsupported charset name drops to the platform
            // default below.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        // Cache metadata comes from the response headers, so the queue can store or reuse the
        // reply as those headers allow.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}

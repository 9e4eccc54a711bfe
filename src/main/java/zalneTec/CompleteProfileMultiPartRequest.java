/*
 * Builds a Volley POST that sends a user's profile as multipart form data and returns the server's
 * reply as a string. The constructor stores every value and then fills one MultipartEntity with
 * text parts, adding a file part too when the image flag is 1. Volley later asks the request for
 * its content type and its body, and both are read from that same entity, so the boundary in the
 * header matches the body. The response bytes are then decoded into a string for the success
 * listener, while errors go to the error listener passed to the superclass.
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

public class CompleteProfileMultiPartRequest extends Request<String> {
    private Response.Listener<String> mListener=null;
    /**
     * Created once for each request and filled only by buildMultipartEntity; getBody serialises it
     * again on every call.
     */
    private MultipartEntity entity = new MultipartEntity();
    private File file;
    private String phone = "";
    private String company = "";
    private String location = "";
    private String university = "";
    private String industry = "";
    private String accessToken = "";
    private String phoneType = "";
    private String latitude = "";
    private String longitude = "";
    private String userType = "";
    private String userClass = "";
    private String loginType = "";
    private String email = "";
    /**
     * These text fields start empty, but the constructor assigns each from its arguments, so the
     * defaults matter only if buildMultipartEntity ran before those assignments.
     */
    private String pswd = "";
    private String name = "";
    private String phType = "";
    private String phAlternate = "";
    private String phAlternatePrivacy = "";
    private String currentStatus = "";
    private String maritalStatus = "";
    private String childrenStudy = "";
    private String address = "";
    private String addressType = "";
    private String lastClassAttended = "";
    /**
     * Only the value 1 adds the profile image part; 0 or any other value leaves the file out.
     */
    private int imgUpdateFlag = 0;

    private Response.ErrorListener mEListener;
    public CompleteProfileMultiPartRequest(String url,Response.Listener<String> mListener,
                                           Response.ErrorListener mEListener,
                                           File file,
                                           String phone,String company,String location,String university,
                                           String industry,int imgUpdateFlag,String accessToken,String phoneType,
                                           String latitude,String longitude,String userType,String userClass,
                                           String loginType,String email,String name,String pswd,
                                           String phAlternate,String phAlternatePrivacy,String currentStatus,
                                           String maritalStatus,String childrenStudy,String address,String addressType,String lastClassAttended) {
        // Passes the error listener to Volley's Request so that failures are reported there, while
        // the success listener is kept separately for deliverResponse.
        super(Method.POST, url, mEListener);
        this.mListener=mListener;
        this.mEListener=mEListener;
        this.file=file;
        this.phone=phone;
        this.company=company;
        this.location=location;
        this.university=university;
        this.industry=industry;
        this.accessToken=accessToken;
        this.imgUpdateFlag=imgUpdateFlag;
        this.phoneType=phoneType;
        this.latitude=latitude;
        this.longitude=longitude;
        this.userType=userType;
        this.userClass=userClass;
        this.loginType=loginType;
        this.email=email;
        this.pswd=pswd;
        this.name=name;
        this.phAlternate=phAlternate;
        this.phAlternatePrivacy=phAlternatePrivacy;
        this.currentStatus=currentStatus;
        this.maritalStatus=maritalStatus;
        this.childrenStudy=childrenStudy;
        this.address=address;
        this.addressType=addressType;
        this.lastClassAttended=lastClassAttended;
        // Must stay after every field assignment, because the parts are built from the fields and
        // an earlier call would read the defaults instead of the arguments.
        buildMultipartEntity();

        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        try {
            entity.writeTo(bao);
        } catch (IOException e) {
            Log.e("entityException::::","::::"+e.toString());
            e.printStackTrace();
        }
        String entityContentAsString = bao.toString();
    }

    @Override
    public String getBodyContentType() {
        return entity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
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
        mListener.onResponse(response);
    }
    /**
     * Adds one part per field in a fixed order. Some part names differ from the field names:
     * phoneType goes out as privacy, userType as designation, userClass as class and addressType
     * as address_status.
     */
    private void buildMultipartEntity(){
        // With imgUpdateFlag 1 the file is attached as profile_image; with 0 the request carries
        // text parts only and the file argument is not read.
        if(imgUpdateFlag==1){
            entity.addPart("profile_image", new FileBody(file));
        }
        try {
            // This part names UTF-8 explicitly, as do the later location, company, university,
            // password, first_name and address parts. The other text parts use the default charset
            // of the single-argument StringBody constructor.
            entity.addPart("location", new StringBody(location, Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            // A failure to build a part is only logged, and the remaining try blocks still run, so
            // the request goes out without that part.
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            entity.addPart("company", new StringBody(company, Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            entity.addPart("university", new StringBody(university, Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            entity.addPart("industry", new StringBody(industry ));
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            // The access token travels in the body as an ordinary form part, like the profile
            // values.
            entity.addPart("access_token", new StringBody(accessToken));
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            entity.addPart("phone", new StringBody(phone ));
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            entity.addPart("privacy", new StringBody(phoneType));
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            entity.addPart("location", new StringBody(location, Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            // The coordinates are sent exactly as the strings supplied, with no numeric check.
            entity.addPart("latitude", new StringBody(latitude));
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            entity.addPart("longitude", new StringBody(longitude));
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }

        try {
            entity.addPart("designation", new StringBody(userType));
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            entity.addPart("class", new StringBody(userClass));
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        Log.e("userClass???","userClass???"+userClass);
        try {
            entity.addPart("phone_alternate", new StringBody(phAlternate));
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }

        try {
            entity.addPart("phone_alternate_privacy", new StringBody(phAlternatePrivacy));
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }

        try {
            entity.addPart("current_status", new StringBody(currentStatus));
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }

        try {
            entity.addPart("marital_status", new StringBody(maritalStatus));
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }

        try {
            entity.addPart("children_studying", new StringBody(childrenStudy));
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            entity.addPart("email", new StringBody(email));
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            entity.addPart("password", new StringBody(pswd, Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            entity.addPart("first_name", new StringBody(name, Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            // lastClassAttended is sent under the part name class_last_attended.
            entity.addPart("class_last_attended", new StringBody(lastClassAttended));
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            entity.addPart("address", new StringBody(address, Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }
        try {
            entity.addPart("address_status", new StringBody(addressType));
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }

        Log.e("gettingaddressType::",":::"+addressType);
        Log.e("gettingaddress::",":::"+address);
        Log.e("gettinglastClassAttended::",":::"+lastClassAttended);
    }
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // If the named charset is not supported, the bytes are decoded with the platform
            // default instead of failing.
            parsed = new String(response.data);
        }
        // The cache entry is derived from the response headers, so Volley can reuse the reply
        // according to those headers.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

}

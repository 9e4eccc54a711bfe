/*
 * Builds a Volley POST that uploads a post with any number of image files and its text fields as
 * multipart/form-data, returning the server's reply as a String. The constructor copies its
 * arguments into fields and calls buildMultipartEntity, which fills the entity; getBodyContentType
 * and getBody later read that same entity, so the header boundary and the body agree.
 * parseNetworkResponse decodes the reply and deliverResponse passes it to the listener.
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
import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class MultiPartRequest extends Request<String> {

    private Response.ErrorListener mEListener;
    private final ArrayList<File> mFilePart;
    private Response.Listener<String> mListener = null;
    /**
     * Package-visible, so code in the same package could add parts after construction, and getBody
     * would send them because it serializes the entity on each call.
     */
    MultipartEntity entity = new MultipartEntity();
    private String postType = "";
    private String feed_description = "";
    private String linkUrl = "";
    private String link_description = "";
    private String link_title = "";
    private String link_image = "";
    private String access_token = "";
    private String hashtag = "";
    private String taggedUserIds = "";

    public MultiPartRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, ArrayList<File> mFilePart, String postType, String description, String link_url, String link_description, String link_title, String link_image, String accessToken, String hashtag) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        mEListener = errorListener;
        this.mFilePart = mFilePart;
        this.postType = postType;
        // The description argument is sent as the "description" part, and link_url below as the
        // "url" part.
        this.feed_description = description;
        this.linkUrl = link_url;
        this.link_description = link_description;
        this.link_title = link_title;
        this.link_image = link_image;
        this.access_token = accessToken;
        this.hashtag = hashtag;

        Log.e("finalhashtag::::", "::::::" + hashtag);

        buildMultipartEntity();
    }

    @Override
    public String getBodyContentType() {
        // The boundary in this header is the one the entity writes in getBody, so both must come
        // from this one instance.
        return entity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            entity.writeTo(bos);
        } catch (IOException e) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
            throw new AuthFailureError("Could not write multipart body", e);
        }
        // On a write failure, the request fails instead of sending a partial body.
        return bos.toByteArray();
    }


    @Override
    protected void deliverResponse(String response) {
        // Volley calls this with the parsed string, so the listener passed to the constructor must
        // not be null.
        mListener.onResponse(response);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Uses the Content-Type charset, or Volley's ISO-8859-1 default when none is named; an
            // unsupported name falls back to the platform default.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    private void buildMultipartEntity() {
        // Every part, text included, is added only when the list is non-null: null gives a body
        // with no fields at all, while an empty list still sends all text parts with no images.
        if (mFilePart != null) {
            for (File file : mFilePart) {
                // Each file becomes its own part under the same name "image[]", so a list of three
                // files yields three parts in list order.
                entity.addPart("image[]", new FileBody(file));
            }
            try {
                entity.addPart("type", new StringBody(postType));
            } catch (UnsupportedEncodingException e) {
                VolleyLog.e("UnsupportedEncodingException");
            }

            // link_description, link_title, description and hashtag are encoded as UTF-8; type,
            // link_image, access_token and url use StringBody's default charset, so non-ASCII text
            // in those may not survive.
            try {
                entity.addPart("link_description", new StringBody(link_description, Charset.forName("UTF-8")));
            } catch (UnsupportedEncodingException e) {
                VolleyLog.e("UnsupportedEncodingException");
            }

            try {
                entity.addPart("link_title", new StringBody(link_title, Charset.forName("UTF-8")));
            } catch (UnsupportedEncodingException e) {
                VolleyLog.e("UnsupportedEncodingException");
            }

            try {
                entity.addPart("link_image", new StringBody(link_image));
            } catch (UnsupportedEncodingException e) {
                VolleyLog.e("UnsupportedEncodingException");
            }

            try {
                entity.addPart("access_token", new StringBody(access_token));
            } catch (UnsupportedEncodingException e) {
                VolleyLog.e("UnsupportedEncodingException");
            }

            try {
                Log.e("description::::", "feed_description::::" + feed_description);
                entity.addPart("description", new StringBody(feed_description, Charset.forName("UTF-8")));
            } catch (UnsupportedEncodingException e) {
                VolleyLog.e("UnsupportedEncodingException");
            }

            try {
                entity.addPart("hashtag", new StringBody(hashtag, Charset.forName("UTF-8")));
            } catch (UnsupportedEncodingException e) {
                VolleyLog.e("UnsupportedEncodingException");
            }

            try {
                entity.addPart("url", new StringBody(linkUrl));
            } catch (UnsupportedEncodingException e) {
                VolleyLog.e("UnsupportedEncodingException");
            }

        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            entity.writeTo(bos);
        } catch (IOException e) {
            Log.e("MultiPartError::::", "::::::" + e.toString());
            e.printStackTrace();
        }
    }

}

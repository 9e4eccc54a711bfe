package utils;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.List;

/**
 * Blocking HTTP requests for background threads.
 */
public class JSONParser {

    /**
     * Sends a GET, with the parameters added to the query string, or a POST, with them as a form
     * body, and returns the response body as text.
     */
    public static String makeHttpRequest(String url, String method, List<NameValuePair> params) throws IOException {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpResponse httpResponse;
        if (method.equals("POST")) {
            HttpPost httpPost = new HttpPost(url);
            httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            httpResponse = httpClient.execute(httpPost);
        } else {
            if (params.size() > 0) {
                url += (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(params, "UTF-8");
            }
            httpResponse = httpClient.execute(new HttpGet(url));
        }
        return EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
    }
}

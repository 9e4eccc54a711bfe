/*
 * Fetches the RSVP list for the event whose id is held in ActivityEventDetails.strEventId and
 * shows the users marked "interested" in a pull-to-refresh list. onCreate sets up the context,
 * session and progress dialog that onCreateView then uses. The view shows the dialog and starts
 * one Volley GET, and the response or error callback later dismisses the dialog. A successful
 * parse builds RSVPGetSet items and replaces the list adapter with one over the new list.
 */
package fragments;

import adapter.MayBeFragmentAdapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.GARVIRIO.ActivityEventDetails;
import com.GARVIRIO.R;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import models.RSVPGetSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global;
import utils.SessionManager;
import utils.ShowProgressDialog;

public class MayBeFragment extends Fragment {
    public static final String ARG_PAGE = "Acc_PAGE";
    private ArrayList<RSVPGetSet> MayBeRsvpList;
    private Context ctx;
    private PullToRefreshListView lvPullToRefresh;
    private MayBeFragmentAdapter adapter;
    private SessionManager sessionManager;
    String status = "";

    private ShowProgressDialog showDialog = null;


    /**
     * Builds a fragment whose arguments bundle stores the page number under ARG_PAGE.
     */
    public static MayBeFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        MayBeFragment fragment = new MayBeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = getActivity();
        sessionManager = new SessionManager(ctx);
        showDialog = new ShowProgressDialog();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_may_be, container, false);
        lvPullToRefresh = v.findViewById(R.id.lvPullToRefresh);
        // The dialog is shown before the request so that the success, parse-failure and error
        // paths of peopleRSVP can each dismiss it.
        showDialog.showProgressBar(ctx, "");
        peopleRSVP();
        return v;
    }

    private void peopleRSVP() {
        // The access token travels as a query parameter, so the log line below keeps only the part
        // before "?access_token=". That marker is always present because it is appended here.
        String url = Global.SERVER_URL + "event/" + ActivityEventDetails.strEventId + "/get/rsvp.json?access_token=" + sessionManager.getUserAccessToken();
        // Log the URL without the access token
        Log.e("RSVPurl", url.substring(0, url.indexOf("?access_token=")));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("RSVPResponse::", ":::" + response);
                showDialog.dismissProgressBar();
                try {
                    // A new list is made for each response, so a status other than "true" still
                    // installs an adapter over an empty list.
                    MayBeRsvpList = new ArrayList<RSVPGetSet>();
                    JSONObject jsonObject = new JSONObject(response);
                    status = jsonObject.optString("status");
                    if (status.equals("true")) {
                        JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                        // A missing "data" object, a missing "interested" array or an entry
                        // without a "user" object is skipped rather than failing. When the array
                        // is absent, the loop ends at once.
                        JSONArray jsonArrayGoingList = jsonObjectData == null ? null : jsonObjectData.optJSONArray("interested");
                        for (int i = 0; jsonArrayGoingList != null && i < jsonArrayGoingList.length(); i++) {
                            JSONObject jsonObjectUser = jsonArrayGoingList.optJSONObject(i);
                            JSONObject jsonObjectGoingList = jsonObjectUser == null ? null : jsonObjectUser.optJSONObject("user");
                            if (jsonObjectGoingList == null) {
                                continue;
                            }
                            RSVPGetSet objRSVPGetSet = new RSVPGetSet();
                            objRSVPGetSet.setId(jsonObjectGoingList.optString("id"));
                            objRSVPGetSet.setName(jsonObjectGoingList.optString("first_name"));
                            // The subtitle uses "designation" whenever the key exists, even if its
                            // value is empty, and falls back to "profile_description" otherwise.
                            if (jsonObjectGoingList.has("designation")) {
                                objRSVPGetSet.setBatch(jsonObjectGoingList.optString("designation"));
                            } else {
                                objRSVPGetSet.setBatch(jsonObjectGoingList.optString("profile_description"));
                            }
                            objRSVPGetSet.setImage(jsonObjectGoingList.optString("image_thumb"));
                            MayBeRsvpList.add(objRSVPGetSet);
                            Log.e("rsvpList3", "" + MayBeRsvpList.size());
                        }
                    }
                    adapter = new MayBeFragmentAdapter(ctx, MayBeRsvpList);
                    lvPullToRefresh.setAdapter(adapter);
                } catch (JSONException e) {
                    showDialog.dismissProgressBar();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showDialog.dismissProgressBar();
            }
        });
        // The request waits 90000 ms on the first attempt and uses Volley's default retry count
        // and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Global.requestQueue(getActivity()).add(stringRequest);

    }
}

/*
 * Fetches the people going to the event whose id is in ActivityEventDetails.strEventId and shows
 * them in a pull-to-refresh list. onCreate prepares the context, session and progress dialog,
 * which onCreateView then uses to show the dialog and start peopleRSVP. The Volley response is
 * parsed into RSVPGetSet entries, and a new GoingFragmentAdapter replaces any earlier one. Both
 * the response path and the error path dismiss the dialog.
 */
package fragments;

import adapter.GoingFragmentAdapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class GoingFragment extends Fragment {

    /**
     * Key under which newInstance stores the page number in the fragment arguments.
     */
    public static final String ARG_PAGE = "Acc_PAGE";
    private GoingFragmentAdapter adapter;
    private ArrayList<RSVPGetSet> GoingRsvpList;
    private PullToRefreshListView lvPullToRefresh;
    private Context ctx;
    private ShowProgressDialog showDialog = null;
    private SessionManager sessionManager;
    /**
     * Last "status" value from the server; optString gives "" when it is absent.
     */
    String status = "";

    public GoingFragment() {
    }

    public static GoingFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        GoingFragment fragment = new GoingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = getActivity();
        sessionManager =  new SessionManager(ctx);
        showDialog = new ShowProgressDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_going, container, false);

        lvPullToRefresh = view.findViewById(R.id.lvPullToRefresh);

        // Shown before the request starts so it covers the whole network call; it uses the
        // activity context set in onCreate.
        showDialog.showProgressBar(ctx, "");

        peopleRSVP();

        return view;
    }

    private void peopleRSVP() {
        // The access token travels as a query parameter; example: event id 5 gives SERVER_URL +
        // "event/5/get/rsvp.json?access_token=" + token.
        final String url = Global.SERVER_URL + "event/" + ActivityEventDetails.strEventId + "/get/rsvp.json?access_token=" + sessionManager.getUserAccessToken();
        // The access token is left out of the log
        Log.e("RSVPurl", Global.SERVER_URL + "event/" + ActivityEventDetails.strEventId + "/get/rsvp.json");

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("RSVPResponse::", ":::" + response);
                showDialog.dismissProgressBar();
                try {
                    // A new list is made per response, so a repeated request replaces the rows
                    // instead of appending to them.
                    GoingRsvpList = new ArrayList<>();
                    JSONObject mainObj = new JSONObject(response);

                    status = mainObj.optString("status");

                    // Any status other than the exact string "true", including a missing one,
                    // skips parsing and leaves the list empty.
                    if (status.equals("true")){
                        JSONObject data_obj = mainObj.optJSONObject("data");
                        // Only JSONException is caught. If "data", "going" or an entry's "user" is
                        // missing, optJSONObject returns null, so those cases are skipped here.
                        JSONArray jsonArray = data_obj == null ? null : data_obj.optJSONArray("going");

                        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                            JSONObject rsvpObj = jsonArray.optJSONObject(i);
                            JSONObject eventObj = rsvpObj == null ? null : rsvpObj.optJSONObject("user");
                            if (eventObj == null) {
                                continue;
                            }

                            // Missing keys become empty strings through optString. The server's
                            // profile_description is stored as the batch and image_thumb as the
                            // image.
                            RSVPGetSet rsvpGetSet = new RSVPGetSet();
                            rsvpGetSet.setId(eventObj.optString("id"));
                            rsvpGetSet.setName(eventObj.optString("first_name"));
                            rsvpGetSet.setBatch(eventObj.optString("profile_description"));
                            rsvpGetSet.setImage(eventObj.optString("image_thumb"));
                            GoingRsvpList.add(rsvpGetSet);

                            Log.e("rsvpList2", "" + GoingRsvpList.size());
                        }
                    }

                    // Runs whether or not status was "true", so a response with another status
                    // still replaces the list with an empty adapter.
                    adapter = new GoingFragmentAdapter(ctx,GoingRsvpList);

                    // Setting the Adapter
                    lvPullToRefresh.setAdapter(adapter);

                } catch (JSONException e) {
                    showDialog.dismissProgressBar();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error is not shown to the user; the list keeps whatever adapter it had, or
                // none on the first load.
                showDialog.dismissProgressBar();
            }
        });
        // 90000 ms gives the first attempt up to 90 seconds, with Volley's default retry count and
        // backoff multiplier.
        int socketTimeout = 90000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        Global.requestQueue(getActivity()).add(stringRequest);


    }


}

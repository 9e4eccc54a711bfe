/*
 * Shows the users who answered "not going" for the event whose id is held in
 * ActivityEventDetails.strEventId. onCreateView shows a progress dialog and starts a GET request
 * carrying the user's access token. The response builds a fresh list of RSVPGetSet entries and
 * sets a new NotGoingAdapter on the pull-to-refresh list. The fragment owns its own Volley
 * RequestQueue, which is created on the first request and stopped in onDestroy.
 */
package fragments;

import adapter.NotGoingAdapter;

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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import models.RSVPGetSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global;
import utils.SessionManager;
import utils.ShowProgressDialog;

public class NotGoingFragment extends Fragment {
    public static final String ARG_PAGE = "Acc_PAGE";
    private Context ctx;
    private SessionManager sessionManager;
    private PullToRefreshListView lvPullToRefresh;
    private ArrayList<RSVPGetSet> NotGoingRsvpList;
    private NotGoingAdapter adapter;
    /**
     * Holds the "status" string of the most recent response; it is "" before any reply.
     */
    String status = "";
    /**
     * Created once in onCreate and shown in onCreateView; each response path dismisses it.
     */
    private ShowProgressDialog showDialog=null;
    private RequestQueue queue;
    public static NotGoingFragment newInstance(int page) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PAGE, page);
        NotGoingFragment rsvp = new NotGoingFragment();
        rsvp.setArguments(bundle);
        return rsvp;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = getActivity();
        sessionManager = new SessionManager(ctx);
        showDialog=new ShowProgressDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_not_going, container, false);
        lvPullToRefresh = view.findViewById(R.id.lvPullToRefresh);
        // Shown before the request so the list area is covered until onResponse or onErrorResponse
        // dismisses it.
        showDialog.showProgressBar(ctx,"");
        peopleRSVP();


        return view;
    }

    @Override
    public void onDestroy() {
        // Stops this fragment's queue and drops the reference, so later replies are not dispatched
        // to a destroyed fragment.
        if (queue != null) {
            queue.stop();
            queue = null;
        }
        super.onDestroy();
    }

    /**
     * Puts the event id into the path and the token into the query string. With event id 42 the
     * URL ends in "event/42/get/rsvp.json?access_token=" followed by the token.
     */
    private void peopleRSVP() {
        String rSVPUrl = Global.SERVER_URL +"event/"+ActivityEventDetails.strEventId+"/get/"
                +"rsvp.json?access_token="+sessionManager.getUserAccessToken();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, rSVPUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("RSVPResponse::",":::"+response);
                        showDialog.dismissProgressBar();
                        try {
                            // The list is rebuilt on every reply. A status other than "true"
                            // therefore yields an empty adapter, which clears any rows shown
                            // before.
                            NotGoingRsvpList=new ArrayList<>();
                            JSONObject mainObj=new JSONObject(response);
                            status=mainObj.optString("status");
                            if(status.equals("true")){
                                JSONObject dataObj=mainObj.optJSONObject("data");
                                // Parsing is tolerant. A missing "data" object or "notgoing" array
                                // gives zero iterations, and entries with no "user" object are
                                // skipped. For example, [{"user":{...}},{}] produces one row.
                                JSONArray notgoingArray = dataObj == null ? null : dataObj.optJSONArray("notgoing");
                                for (int i=0;notgoingArray != null && i<notgoingArray.length();i++){
                                    JSONObject notgoingObj = notgoingArray.optJSONObject(i);
                                    JSONObject userObj = notgoingObj == null ? null : notgoingObj.optJSONObject("user");
                                    if (userObj == null) {
                                        continue;
                                    }
                                    RSVPGetSet RSVPGetSet_obj = new RSVPGetSet();
                                    // Each field comes from optString, so missing keys become "".
                                    // The user's profile_description is stored as the batch text.
                                    RSVPGetSet_obj.setId(userObj.optString("id"));
                                    RSVPGetSet_obj.setName(userObj.optString("first_name"));
                                    RSVPGetSet_obj.setBatch(userObj.optString("profile_description"));
                                    RSVPGetSet_obj.setImage(userObj.optString("image_thumb"));
                                    NotGoingRsvpList.add(RSVPGetSet_obj);
                                    Log.e("rsvpList1",""+NotGoingRsvpList.size());
                                }
                            }
                            adapter = new NotGoingAdapter(ctx, NotGoingRsvpList);
                            lvPullToRefresh.setAdapter(adapter);


                        } catch (JSONException e) {
                            // On malformed JSON no new adapter is set, so the list keeps what it
                            // showed before.
                            showDialog.dismissProgressBar();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors only close the dialog. The list is left unchanged and no message
                        // is shown.
                        showDialog.dismissProgressBar();
                    }
                });

        // 30 * 3000 gives a 90,000 ms initial timeout, with Volley's default retry count and
        // backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 3000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (queue == null) {
            // The queue is created lazily from the host activity and reused for later requests
            // until onDestroy stops it.
            queue = Volley.newRequestQueue(getActivity());
        }
        queue.add(stringRequest);
    }
}

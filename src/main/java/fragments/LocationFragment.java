/*
 * Reads user locations from the local UserDb and drops the empty ones, then lists the rest and
 * filters them by the text typed into an autocomplete field. onCreate builds searchLocation, which
 * onCreateView needs, so that order matters. The filter adapter and the field are kept in static
 * fields, which lets the static setNotifyAdapter() reset the list from anywhere. onDestroyView
 * releases them only if they still refer to this fragment's view.
 */
package fragments;

import adapter.LocationAdapter;
import adapter.LocationFilterAdapter;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.GARVIRIO.R;

import java.util.ArrayList;
import java.util.List;

import models.UserGetSet;

import userdatabase.UserDb;

public class LocationFragment extends Fragment {
    private Typeface typeLatoRegular;
    /**
     * Static so setNotifyAdapter() can reach it; it holds the field from the most recently created
     * view while that view exists.
     */
    private static AutoCompleteTextView edLocation;
    private String[] searchLocation;
    private List<UserGetSet> locationList = new ArrayList<>();
    private List<UserGetSet> locationListFilter = new ArrayList<>();
    private static LocationAdapter adapter;
    private static LocationFilterAdapter locationFilterAdapter;
    private ListView listView;
    private UserDb userDb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        userDb = new UserDb(getActivity());
        locationList = userDb.fetchUserLocation();

        typeLatoRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Regular.ttf");
        // Only locations with at least one character are copied, each into a new UserGetSet
        // carrying just the location. Empty ones are logged and skipped, so "Pune", "", "Delhi"
        // yields two entries.
        for (UserGetSet obj : locationList) {
            if (obj.getUserLocation().length() > 0) {
                UserGetSet objData = new UserGetSet();
                Log.e("iffff", "iffff" + obj.getUserLocation());
                objData.setUserLocation(obj.getUserLocation());
                locationListFilter.add(objData);
            } else {
                Log.e("elseee", "elseee" + obj.getUserLocation());
            }
        }
        // The array mirrors the filtered list in order and is the only input to the adapters.
        searchLocation = new String[locationListFilter.size()];
        for (int com = 0; com < searchLocation.length; com++) {
            searchLocation[com] = locationListFilter.get(com).getUserLocation();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_location_list_items, null);
        uiInitialize(v);

        // An empty location set leaves the list without an adapter and registers no watcher.
        if (searchLocation.length > 0) {
            locationFilterAdapter = new LocationFilterAdapter(getActivity(), searchLocation);
            listView.setAdapter(locationFilterAdapter);
        }

        if (searchLocation.length > 0) {
            edLocation.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Each edit first swaps in a fresh adapter holding every location, so the filter
                // applied afterwards starts from the complete set and not from the narrowed one.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    locationFilterAdapter = new LocationFilterAdapter(getActivity(), searchLocation);
                    listView.setAdapter(locationFilterAdapter);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    locationFilterAdapter.getFilter().filter(s);
                }
            });
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        View v = getView();
        // The static field is cleared only when it is still this view's field, not one set by a
        // later instance.
        if (v != null && edLocation == v.findViewById(R.id.edLocation)) {
            edLocation = null;
        }
        // The adapter reference is dropped only while this list is still showing it.
        if (listView != null && locationFilterAdapter != null && listView.getAdapter() == locationFilterAdapter) {
            locationFilterAdapter = null;
        }
        super.onDestroyView();
    }

    private void uiInitialize(View v) {
        listView = v.findViewById(R.id.listView);
        edLocation = v.findViewById(R.id.edLocation);
        edLocation.setTypeface(typeLatoRegular);
    }

    /**
     * Returns at once when no adapter exists. Otherwise it refreshes the list and clears the typed
     * text, which makes the watcher rebuild the full list. Each step catches and prints its own
     * exception, for example when edLocation has been cleared.
     */
    public static void setNotifyAdapter() {
        if (locationFilterAdapter != null) {
            try {
                locationFilterAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                edLocation.setText("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

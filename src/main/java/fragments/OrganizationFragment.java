/*
 * Offers a searchable list of organization names taken from the local UserDb. onCreate copies each
 * non-empty company name into a string array. onCreateView binds that array to an
 * OrganizationFilterAdapter and filters it as the user types in the search field. The filter
 * adapter and search field are static, so the static setNotifyAdapter can refresh the list and
 * clear the search text from elsewhere. onDestroyView drops those references only when they still
 * belong to this fragment's view.
 */
package fragments;

import adapter.OrganizationAdapter;
import adapter.OrganizationFilterAdapter;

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

public class OrganizationFragment extends Fragment {
    /**
     * The empty initial list is replaced in onCreate by the rows fetched from UserDb.
     */
    private List<UserGetSet> OrganizationList = new ArrayList<UserGetSet>();
    /**
     * Holds one UserGetSet per user with a non-empty company, with only the company field set.
     */
    private List<UserGetSet> OrganizationListFilter = new ArrayList<UserGetSet>();
    private ListView listView;
    /**
     * Static so that setNotifyAdapter can reach the adapter and search field without an instance.
     * These fields refer to the most recently created view while it exists.
     */
    private static OrganizationAdapter adapter;
    private Typeface typeLatoRegular;
    private UserDb userDb;
    private static AutoCompleteTextView edOrganization;
    private static OrganizationFilterAdapter organizationFilterAdapter;
    /**
     * Company names in the same order as OrganizationListFilter; this array is what both list
     * adapters are built from.
     */
    private String [] searchOrganization;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userDb = new UserDb(getActivity());
        OrganizationList = userDb.fetchUserOrganization();
        typeLatoRegular = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Lato-Regular.ttf");
        // Companies "A", "" and "B" give a filter list of two entries and the array ["A","B"].
        // Duplicate names are kept.
        for (UserGetSet items: OrganizationList) {
            if(items.getUserCompany().length()>0) {
                Log.e("iffff","iffff"+items.getUserCompany());
                UserGetSet filterOrganization=new UserGetSet();
                filterOrganization.setUserCompany(items.getUserCompany());
                OrganizationListFilter.add(filterOrganization);
            }
            else {
                Log.e("elseee","elseee"+items.getUserCompany());
            }
        }
        // Sized to the filtered count, so when no user has a company the array has length 0.
        searchOrganization=new String[OrganizationListFilter.size()];
        for (int j=0; j<searchOrganization.length; j++)
        {
            searchOrganization[j] =OrganizationListFilter.get(j).getUserCompany();
        }




    }

    // Inflate the view for the fragment based on layout XML
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflated with a null root, so the layout's root parameters are not resolved against the
        // container.
        View view= inflater.inflate(R.layout.layout_organization_item, null);
        uiInitialize(view);
        // Both the adapter and the watcher are only set when at least one name exists. With an
        // empty array the list has no adapter and typing has no effect.
        if (searchOrganization.length>0) {
            organizationFilterAdapter = new OrganizationFilterAdapter(getActivity(), searchOrganization);
            listView.setAdapter(organizationFilterAdapter);
        }
        if (searchOrganization.length>0){
            edOrganization.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // On each edit a new adapter over the full name array replaces the old one,
                    // and afterTextChanged then filters that new adapter with the whole current
                    // text. Typing "b" after "a" rebuilds all names, then filters by "ab".
                    organizationFilterAdapter = new OrganizationFilterAdapter(getActivity(), searchOrganization);
                    listView.setAdapter(organizationFilterAdapter);

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Android's Filter runs the filtering off the UI thread and publishes the
                    // results back to the adapter afterwards.
                    organizationFilterAdapter.getFilter().filter(s);
                }
            });
        }
        return view;
    }
    private void uiInitialize(View view) {
        listView=view.findViewById(R.id.listView);
        edOrganization=view.findViewById(R.id.edOrganization);
        edOrganization.setTypeface(typeLatoRegular);
    }

    @Override
    public void onDestroyView() {
        View v = getView();
        // Clears the static field only if it still points at this view's search field. A newer
        // instance's field, set by its own onCreateView, is left alone.
        if (v != null && edOrganization == v.findViewById(R.id.edOrganization)) {
            edOrganization = null;
        }
        // Drops the static adapter only if this fragment's list is still showing it.
        if (listView != null && organizationFilterAdapter != null && listView.getAdapter() == organizationFilterAdapter) {
            organizationFilterAdapter = null;
        }
        super.onDestroyView();
    }
    /**
     * The adapter and the search field are handled in separate try blocks, so a null search field
     * after onDestroyView does not stop the refresh. Clearing the text triggers the watcher, which
     * rebuilds the adapter and filters with "", so every name is listed again.
     */
    public static void setNotifyAdapter(){
        if (organizationFilterAdapter!=null){
            try {
                organizationFilterAdapter.notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                edOrganization.setText("");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}

/*
 * Loads the users' industry values from the local UserDb when the fragment is created, keeps the
 * non-empty ones as a String array, and shows them in a list that narrows as text is typed into an
 * autocomplete field. onCreate must run before onCreateView, because the view code reads
 * searchIndustry. The filter adapter and the text field are static so that setNotifyAdapter() can
 * refresh the list and clear the typed text without an instance. onDestroyView drops those static
 * references only when they still belong to the view being destroyed.
 */
package fragments;

import adapter.IndustryAdapter;
import adapter.IndustryFilterAdapter;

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

public class IndustryFragment extends Fragment {
    private Typeface typeLatoRegular;
    /**
     * Static so setNotifyAdapter() can reach it without an instance; it holds the field from the
     * most recently created view while that view exists.
     */
    private static AutoCompleteTextView edIndustry;
    private String[] searchIndustry;
    private List<UserGetSet> industryList = new ArrayList<>();
    private List<UserGetSet> industryListFilter = new ArrayList<>();
    private static IndustryAdapter adapter;
    private static IndustryFilterAdapter industryFilterAdapter;
    private ListView listView;
    private UserDb userDb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        userDb = new UserDb(getActivity());
        industryList = userDb.fetchUserIndustry();

        typeLatoRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Regular.ttf");
        // Each row with a non-empty industry is copied into a fresh UserGetSet that holds only
        // that value. Rows whose industry has length zero are only logged, so the rows "IT", "",
        // "Retail" give a two-element list.
        for (UserGetSet obj : industryList) {
            if (obj.getUserIndustry().length() > 0) {
                UserGetSet objData = new UserGetSet();
                Log.e("iffff", "iffff" + obj.getUserIndustry());
                objData.setUserIndustry(obj.getUserIndustry());
                industryListFilter.add(objData);
            } else {
                Log.e("elseee", "elseee" + obj.getUserIndustry());
            }
        }
        for (int i = 0; i < industryListFilter.size(); i++) {
            Log.e("industryyy::", "::::" + industryListFilter.get(i).getUserIndustry());
        }

        // The array keeps the filtered list's order, and both adapters are built from it.
        searchIndustry = new String[industryListFilter.size()];
        for (int com = 0; com < searchIndustry.length; com++) {
            searchIndustry[com] = industryListFilter.get(com).getUserIndustry();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_industry_list_items, null);
        uiInitialize(v);

        // With no industries, the list gets no adapter and no watcher is added, so typing has no
        // effect.
        if (searchIndustry.length > 0) {
            industryFilterAdapter = new IndustryFilterAdapter(getActivity(), searchIndustry);
            listView.setAdapter(industryFilterAdapter);
        }

        if (searchIndustry.length > 0) {
            edIndustry.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Before each edit, a new adapter over the full array replaces the one shown, so
                // afterTextChanged always filters from every industry rather than from the
                // previous filtered result.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    industryFilterAdapter = new IndustryFilterAdapter(getActivity(), searchIndustry);
                    listView.setAdapter(industryFilterAdapter);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    industryFilterAdapter.getFilter().filter(s);
                }
            });
        }
        return v;
    }

    private void uiInitialize(View v) {
        listView = v.findViewById(R.id.listView);
        edIndustry = v.findViewById(R.id.edIndustry);
        edIndustry.setTypeface(typeLatoRegular);
    }

    @Override
    public void onDestroyView() {
        View v = getView();
        // The identity check leaves the static field alone if a newer view has already replaced
        // it.
        if (v != null && edIndustry == v.findViewById(R.id.edIndustry)) {
            edIndustry = null;
        }
        // The shared adapter is cleared only while this fragment's list still shows it, so an
        // adapter installed by another instance survives.
        if (listView != null && industryFilterAdapter != null && listView.getAdapter() == industryFilterAdapter) {
            industryFilterAdapter = null;
        }
        super.onDestroyView();
    }

    /**
     * Does nothing while no filter adapter exists. Otherwise it refreshes the list and then
     * empties the text field; once the watcher is registered, clearing the text rebuilds the
     * adapter over all industries. A failure in either step, such as edIndustry being null, is
     * printed and does not stop the other step.
     */
    public static void setNotifyAdapter() {
        if (industryFilterAdapter != null) {
            try {
                industryFilterAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                edIndustry.setText("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

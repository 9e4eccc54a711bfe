/*
 * Loads the user's universities from the local database once, when the fragment is created, keeps
 * only those whose name is not "" or a single space, and copies names and ids into two parallel
 * arrays. When the view is created and at least one entry exists, those arrays feed a filtering
 * list adapter, and typing in the text field filters the list. The adapter and the text field sit
 * in static fields, so the static setNotifyAdapter can refresh the list and clear the field from
 * outside. onDestroyView drops those references only when they still belong to this instance's
 * view.
 */
package fragments;

import adapter.UniversityFilterAdapter;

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

import models.UnivGetSet;

import userdatabase.UserDb;

public class UniversityFragment extends Fragment {

    private ListView listView;

    /**
     * Static so that the static setNotifyAdapter can clear it; it holds the field from the most
     * recently created view while that view exists.
     */
    public static AutoCompleteTextView edUniversity;

    /**
     * univList is replaced in onCreate by the database result; univListFilter collects copies of
     * the entries that pass the blank-name checks.
     */
    private List<UnivGetSet> univList = new ArrayList<>();
    private List<UnivGetSet> univListFilter = new ArrayList<>();
    private List<String> filterUnivArray;

    private UserDb userDb;
    /**
     * Parallel arrays: index i of searchUniversity and of searchUniversityId come from the same
     * filtered entry, so both always have the same length.
     */
    private String[] searchUniversity;
    private String[] searchUniversityId;
    private Typeface typeLatoRegular;
    private List<String> filterUnivArray1;
    private List<String> filterUnivIdArray1;

    /**
     * Static and shared by every instance, so it holds the adapter most recently created by any
     * instance's view or text watcher.
     */
    private static UniversityFilterAdapter universityFltAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userDb = new UserDb(getActivity());
        univList = userDb.fetchUserUniversity();

        typeLatoRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Regular.ttf");

        filterUnivArray = new ArrayList<>();
        filterUnivArray1 = new ArrayList<>();
        filterUnivIdArray1 = new ArrayList<>();
        // Entries whose name is "" or " " are skipped; with names "A", "" and " ", only "A" is
        // copied, together with its id.
        for (UnivGetSet model_user_univ : univList) {
            if (model_user_univ.getUserUniversity().length() > 0) {
                if (model_user_univ.getUserUniversity() != null && !model_user_univ.getUserUniversity().equals("") && !model_user_univ.getUserUniversity().equals(" ") && !model_user_univ.getUserUniversity().equals(null)) {
                    UnivGetSet model_univ_fltr = new UnivGetSet();
                    model_univ_fltr.setUserUniversity(model_user_univ.getUserUniversity());
                    model_univ_fltr.setUserUniversityId(model_user_univ.getUserUniversityId());

                    Log.e("useruniv:::" + model_user_univ.getUserUniversity(), "::::userunivId :::::" + model_user_univ.getUserUniversityId());
                    univListFilter.add(model_univ_fltr);
                }
            }
        }

        // Sized from the filtered list, so the loop below fills every slot; 5 database rows with 2
        // blank names give arrays of length 3.
        searchUniversity = new String[univListFilter.size()];
        searchUniversityId = new String[univListFilter.size()];


        // Copies names and ids in list order, so each array index still pairs a name with its own
        // id.
        for (int i = 0; i < univListFilter.size(); i++) {
            filterUnivArray1.add(univListFilter.get(i).getUserUniversity());
            filterUnivIdArray1.add(univListFilter.get(i).getUserUniversityId());
        }

        for (int i = 0; i < filterUnivArray1.size(); i++) {
            Log.e("userunivNow:::" + filterUnivArray1.get(i), "::::userunivIdNow :::::" + filterUnivIdArray1.get(i));
        }

        for (int i = 0; i < searchUniversity.length; i++) {
            searchUniversity[i] = filterUnivArray1.get(i);
            searchUniversityId[i] = filterUnivIdArray1.get(i);
            Log.e("userunivNew:::" + searchUniversity[i], "::::userunivIdNew:::::" + searchUniversityId[i]);
        }

        Log.e("univLength:::" + searchUniversity.length, "::::univIdLength:::::" + searchUniversityId.length);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView;
        rootView = inflater.inflate(R.layout.layout_university_item, null);

        uiInitialize(rootView);

        // With no universities, neither an adapter nor a text watcher is attached, and the list
        // stays empty.
        if (searchUniversity.length > 0) {
            universityFltAdapter = new UniversityFilterAdapter(getActivity(), searchUniversity, searchUniversityId);
            listView.setAdapter(universityFltAdapter);
        }

        if (searchUniversity.length > 0) {
            // Before each edit a fresh adapter is built from the full arrays and set on the list,
            // so the filter in afterTextChanged runs on that new adapter and not on one narrowed
            // by earlier text.
            edUniversity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    universityFltAdapter = new UniversityFilterAdapter(getActivity(), searchUniversity, searchUniversityId);
                    listView.setAdapter(universityFltAdapter);
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    universityFltAdapter.getFilter().filter(editable);
                }
            });
        }
        return rootView;
    }

    private void uiInitialize(View rootView) {

        // Assigns the static field, so a view created later replaces the reference held from an
        // earlier one.
        edUniversity = rootView.findViewById(R.id.edUniversity);
        listView = rootView.findViewById(R.id.listView);

        edUniversity.setTypeface(typeLatoRegular);

    }

    @Override
    public void onDestroyView() {
        // Clears the static references only if they still point at this view's field and adapter,
        // so destroying an older instance does not null out those of a newer one.
        View v = getView();
        if (v != null && edUniversity == v.findViewById(R.id.edUniversity)) {
            edUniversity = null;
        }
        if (listView != null && universityFltAdapter != null && listView.getAdapter() == universityFltAdapter) {
            universityFltAdapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isFragmentSelected) {
        super.setUserVisibleHint(isFragmentSelected);
    }

    /**
     * Does nothing when no adapter exists. Each step has its own try block, so a failed refresh
     * still lets the text be cleared, and a null text field is caught and logged.
     */
    public static void setNotifyAdapter(){
        if (universityFltAdapter != null) {
            try {
                universityFltAdapter.notifyDataSetChanged();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                Log.e("in tryyyy", "in tryyyy");
                edUniversity.setText("");
                Log.e("in tryyyyValue", "in tryyyyValue"+edUniversity.getText().toString());
            } catch (Exception e) {
                Log.e("in catch", "in catch"+e.toString());
                e.printStackTrace();
            }

        }
    }
}

/*
 * Loads user batch names from the local UserDb once in onCreate and keeps only the non-empty ones
 * in a string array. That array is shown in a list that narrows as text is typed into edBatch.
 * onCreateView attaches the filter adapter and the TextWatcher only when at least one batch
 * exists. onDestroyView releases the static references only while they still belong to this
 * fragment's view.
 */
package fragments;

import adapter.BatchAdapter;
import adapter.BatchFilterAdapter;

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

/**
 * The adapter and search field are static so setNotifyAdapter can reach them without an instance.
 * They refer to the views of the most recently created fragment while its view exists.
 */
public class BatchFragment extends Fragment {
    private ListView listView;
    private UserDb userDb;
    private List<UserGetSet> batchList = new ArrayList<>();
    private List<UserGetSet> batchListFilter = new ArrayList<>();
    private String[] searchBatch;
    private Typeface typeLatoRegular;

    private static BatchAdapter adapter;
    private static BatchFilterAdapter batchFilterAdapter;

    private static AutoCompleteTextView edBatch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        userDb = new UserDb(getActivity());
        batchList = userDb.fetchUserBatch();
        typeLatoRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Regular.ttf");
        // Rows with an empty batch are dropped; example: batches "2010", "" and "2012" give
        // searchBatch {"2010", "2012"}.
        for (UserGetSet batchName:batchList)
        {
            if (batchName.getUserBatch().length() > 0) {
                Log.e("iffff", "iffff"+batchName.getUserBatch());
                UserGetSet getSet = new UserGetSet();
                getSet.setUserBatch(batchName.getUserBatch());
                batchListFilter.add(getSet);
            }else{
                Log.e("elseee", "elseee"+batchName.getUserBatch());
            }

        }
        // Sized from the filtered list, so it has one slot per non-empty batch and can have zero
        // length.
        searchBatch = new String[batchListFilter.size()];
        for (int i = 0; i < searchBatch.length; i++) {
            searchBatch[i]=batchListFilter.get(i).getUserBatch();
        }

        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_batch_list_items, null);

        uiInitialize(view);

        // With no batches, neither the adapter nor the watcher is installed, so the list stays
        // empty and typing has no effect.
        if(searchBatch.length > 0){
            batchFilterAdapter = new BatchFilterAdapter(getActivity(), searchBatch);
            listView.setAdapter(batchFilterAdapter);
        }

        if(searchBatch.length > 0) {
            edBatch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // A fresh adapter built from the complete searchBatch array is attached before
                    // every edit, so each filter in afterTextChanged runs on that new adapter.
                    batchFilterAdapter = new BatchFilterAdapter(getActivity(), searchBatch);
                    listView.setAdapter(batchFilterAdapter);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    batchFilterAdapter.getFilter().filter(s);
                }
            });
        }
        return view;
    }

    private void uiInitialize(View view) {
        listView = view.findViewById(R.id.listView);
        edBatch = view.findViewById(R.id.edBatch);
        edBatch.setTypeface(typeLatoRegular);

    }

    @Override
    public void onDestroyView() {
        // getView is still set here because super.onDestroyView has not run yet. Comparing against
        // this view's edBatch stops an older fragment from clearing references that a newer
        // fragment has already set.
        if (edBatch != null && getView() != null && edBatch == getView().findViewById(R.id.edBatch)) {
            edBatch = null;
            adapter = null;
        }
        // Compared against this fragment's own list, so only an adapter attached here is released.
        if (listView != null && batchFilterAdapter != null && listView.getAdapter() == batchFilterAdapter) {
            batchFilterAdapter = null;
        }
        super.onDestroyView();
    }
    /**
     * Does nothing while no adapter exists. Clearing edBatch fires the TextWatcher, which rebuilds
     * the adapter and filters with empty text. The two steps are caught separately, so a failure
     * in the first still clears the field.
     */
    public static void setNotifyAdapter(){
        if(batchFilterAdapter!=null) {
            try {
                batchFilterAdapter.notifyDataSetChanged();
            }catch (Exception e)
            {e.printStackTrace();}
            try {
                edBatch.setText("");
            }catch (Exception e){e.printStackTrace();}
        }
    }
}

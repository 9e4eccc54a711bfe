/*
 * Lists the entries held in the shared Constants.userActivityList through
 * OtherUserActivityAdapter, or shows txtNoActivityFound instead when that list is empty.
 */
package fragments;

import adapter.OtherUserActivityAdapter;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.GARVIRIO.R;

import utils.Constants;
import utils.ExpandableHeightList;

public class ActivityFragment extends Fragment {
    private OtherUserActivityAdapter userActivityAdapter;
    private ExpandableHeightList listUserActivity;
    private TextView txtNoActivityFound;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_activity_frag, container, false);

        // Both views must be bound before the size check below sets their visibility.
        uiInitialize(view);

        // Exactly one of the two views ends up visible. With entries, the text is hidden and the
        // adapter is attached; with none, the list is hidden and no adapter is created.
        if(Constants.userActivityList.size()>0){
            txtNoActivityFound.setVisibility(View.GONE);
            listUserActivity.setVisibility(View.VISIBLE);
        userActivityAdapter = new OtherUserActivityAdapter(getActivity(), Constants.userActivityList);
        listUserActivity.setAdapter(userActivityAdapter);
        listUserActivity.setExpanded(true);
        }else{
            listUserActivity.setVisibility(View.GONE);
            txtNoActivityFound.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private void uiInitialize(View view) {
        listUserActivity = view.findViewById(R.id.listUserActivity);
        txtNoActivityFound = view.findViewById(R.id.txtNoActivityFound);
    }
}

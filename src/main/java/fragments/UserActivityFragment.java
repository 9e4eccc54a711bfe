/*
 * Lists the user's activity entries from the shared Constants.userActivityList, and shows a
 * no-activity text instead when that list is empty. The adapter is built each time the view is
 * created, and the empty check is made only at that point.
 */
package fragments;

import adapter.UserActivityAdapter;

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

public class UserActivityFragment extends Fragment {

    private ExpandableHeightList listUserActivity;
    private UserActivityAdapter userActivityAdapter;

    private TextView txtNoActivityFound;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_activity_frag, container, false);

        uiInitialize(rootView);
        // The adapter receives the same list object held in Constants, not a copy.
        userActivityAdapter = new UserActivityAdapter(getActivity(), Constants.userActivityList);
        listUserActivity.setAdapter(userActivityAdapter);
        listUserActivity.setExpanded(true);

        // A list with one or more entries hides the message; an empty list shows it.
        if (Constants.userActivityList.size() > 0) {
            txtNoActivityFound.setVisibility(View.GONE);
        } else {
            txtNoActivityFound.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    private void uiInitialize(View rootView) {
        listUserActivity = rootView.findViewById(R.id.listUserActivity);
        txtNoActivityFound = rootView.findViewById(R.id.txtNoActivityFound);
    }
}

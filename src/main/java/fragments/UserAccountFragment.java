/*
 * Shows the signed-in user's profile details, read from SessionManager, in the text views of the
 * account layout. onCreateView inflates the layout, looks up the views, applies the font and then
 * calls setList, which must come after uiInitialize because it writes to the fields that method
 * assigns. For each detail, setList hides the view when the stored value is the empty string and
 * otherwise shows it with the value, some with a label in front. Each detail is in its own try
 * block, so an exception from one getter or view leaves the rest still filled in.
 */
package fragments;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.GARVIRIO.R;

import java.util.List;

import models.UserFieldsGetSet;

import utils.Constants;
import utils.SessionManager;

public class UserAccountFragment extends Fragment {


    private TextView txtEmail, txtPhone, txtCompanyName, txtLocation, txtCollege, txtIndustry, txtDOB;
    private Typeface typeLatoRegular;
    /**
     * Takes the same list object that Constants.userDetailsList refers to; the assignment shares
     * it rather than copying it.
     */
    private List<UserFieldsGetSet> userDetailsList;

    /**
     * Both phone values sit inside these row layouts, and setList hides or shows the whole row
     * rather than the text view alone.
     */
    private RelativeLayout rLayoutPhone, rLayoutAlternatePhone;
    private TextView txtAlternatePhone, txtUserType, txtYearOfJoining, txtYearOfLeaving, txtCurrentStatus,
            txtMaritalStatus, txtCurrentStudying, txtAddress, txtClassAttended;
    /**
     * Created in onCreateView with the activity, so it exists before setList reads from it.
     */
    private SessionManager sessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing the container with false gives the root view layout params from the container
        // without adding it; the fragment framework attaches it.
        View rootView = inflater.inflate(R.layout.layout_account_frag, container,
                false);
        Log.e("onCreateView.size()::::", "::::");

        sessionManager = new SessionManager(getActivity());

        typeLatoRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Regular.ttf");

        // uiInitialize has to run first: setTypeFace and setList both use the view fields, and
        // setTypeFace has no try block, so a null field there throws.
        uiInitialize(rootView);
        setTypeFace();
        userDetailsList = Constants.userDetailsList;
        setList();

        return rootView;
    }

    /**
     * Applies the same font to every text view field, including the two phone numbers and the
     * date-of-birth and user-type views.
     */
    private void setTypeFace() {
        txtEmail.setTypeface(typeLatoRegular);
        txtPhone.setTypeface(typeLatoRegular);
        txtCompanyName.setTypeface(typeLatoRegular);
        txtLocation.setTypeface(typeLatoRegular);
        txtCollege.setTypeface(typeLatoRegular);
        txtIndustry.setTypeface(typeLatoRegular);
        txtDOB.setTypeface(typeLatoRegular);

        txtUserType.setTypeface(typeLatoRegular);
        txtYearOfJoining.setTypeface(typeLatoRegular);
        txtYearOfLeaving.setTypeface(typeLatoRegular);
        txtCurrentStatus.setTypeface(typeLatoRegular);
        txtMaritalStatus.setTypeface(typeLatoRegular);
        txtCurrentStudying.setTypeface(typeLatoRegular);
        txtAlternatePhone.setTypeface(typeLatoRegular);
        txtAddress.setTypeface(typeLatoRegular);
        txtClassAttended.setTypeface(typeLatoRegular);
    }

    /**
     * rLayoutPhone and rLayoutAlternatePhone are the rows holding the phone text views; the
     * remaining lookups are the text views that setList and setTypeFace use.
     */
    private void uiInitialize(View rootView) {
        rLayoutPhone = rootView.findViewById(R.id.rLayoutPhone);
        rLayoutAlternatePhone = rootView.findViewById(R.id.rLayoutAlternatePhone);
        txtEmail = rootView.findViewById(R.id.txtEmail);
        txtPhone = rootView.findViewById(R.id.txtPhone);
        txtCompanyName = rootView.findViewById(R.id.txtCompanyName);
        txtLocation = rootView.findViewById(R.id.txtLocation);
        txtCollege = rootView.findViewById(R.id.txtCollege);
        txtIndustry = rootView.findViewById(R.id.txtIndustry);
        txtDOB = rootView.findViewById(R.id.txtDOB);
        txtAlternatePhone = rootView.findViewById(R.id.txtAlternatePhone);

        txtUserType = rootView.findViewById(R.id.txtUserType);
        txtYearOfJoining = rootView.findViewById(R.id.txtYearOfJoining);
        txtYearOfLeaving = rootView.findViewById(R.id.txtYearOfLeaving);
        txtCurrentStatus = rootView.findViewById(R.id.txtCurrentStatus);
        txtMaritalStatus = rootView.findViewById(R.id.txtMaritalStatus);
        txtCurrentStudying = rootView.findViewById(R.id.txtCurrentStudying);
        txtAddress = rootView.findViewById(R.id.txtAddress);
        txtClassAttended = rootView.findViewById(R.id.txtClassAttended);

    }

    /**
     * Public, so it can be called again to refresh the views. Only the empty string hides a view:
     * a value of " " is shown as a blank line. If a getter returns null, equals throws, the
     * exception is caught and printed, and that view keeps the visibility and text it already had.
     */
    public void setList() {
        Log.e("setList:::", "setList:::");

        try {
            if (sessionManager.getAddress().equals("")) {
                txtAddress.setVisibility(View.GONE);
            } else {
                txtAddress.setVisibility(View.VISIBLE);
                txtAddress.setText(sessionManager.getAddress());
            }
        }catch (Exception e){e.printStackTrace();}

        try {
            // A stored value of "10" is shown as "Class last attended: 10".
            if (sessionManager.getClassAttended().equals("")) {
                txtClassAttended.setVisibility(View.GONE);
            } else {
                txtClassAttended.setVisibility(View.VISIBLE);
                txtClassAttended.setText("Class last attended: " + sessionManager.getClassAttended());
            }
        }catch (Exception e){e.printStackTrace();}

        try {
            if (sessionManager.getUserEmailId().equals("")) {
                txtEmail.setVisibility(View.GONE);
            } else {
                txtEmail.setVisibility(View.VISIBLE);
                txtEmail.setText(sessionManager.getUserEmailId());
            }
        }catch (Exception e){e.printStackTrace();}

        try {
            if (sessionManager.getUserCompany().equals("")) {
                txtCompanyName.setVisibility(View.GONE);
            } else {
                txtCompanyName.setVisibility(View.VISIBLE);
                txtCompanyName.setText(sessionManager.getUserCompany());
            }
        }catch (Exception e){e.printStackTrace();}

        try {
            if (sessionManager.getUserLoc().equals("")) {
                txtLocation.setVisibility(View.GONE);
            } else {
                txtLocation.setVisibility(View.VISIBLE);
                txtLocation.setText(sessionManager.getUserLoc());
            }
        }catch (Exception e){e.printStackTrace();}

        try {
            if (sessionManager.getUserUniv().equals("")) {
                txtCollege.setVisibility(View.GONE);
            } else {
                txtCollege.setVisibility(View.VISIBLE);
                txtCollege.setText(sessionManager.getUserUniv());
            }
        }catch (Exception e){e.printStackTrace();}

        try {
            if (sessionManager.getUserIndustry().equals("")) {
                txtIndustry.setVisibility(View.GONE);
            } else {
                txtIndustry.setVisibility(View.VISIBLE);
                txtIndustry.setText(sessionManager.getUserIndustry());
            }
        }catch (Exception e){e.printStackTrace();}

        // Visibility is toggled on the row, but the number is written into txtPhone inside it.
        try {
            if (sessionManager.getUserPhone().equals("")) {
                rLayoutPhone.setVisibility(View.GONE);
            } else {
                rLayoutPhone.setVisibility(View.VISIBLE);
                txtPhone.setText(sessionManager.getUserPhone());
            }
        }catch (Exception e){e.printStackTrace();}

        // A stored value of "12" is shown as "Year of joining: 12".
        try {
            if (sessionManager.getYearOfJoining().equals("")) {
                txtYearOfJoining.setVisibility(View.GONE);
            } else {
                txtYearOfJoining.setVisibility(View.VISIBLE);
                txtYearOfJoining.setText("Year of joining: " + sessionManager.getYearOfJoining());
            }
        }catch (Exception e){e.printStackTrace();}

        // The year-of-leaving text comes from the session's getUserClass value, not from a
        // separate year field.
        try {
            if (sessionManager.getUserClass().equals("")) {
                txtYearOfLeaving.setVisibility(View.GONE);
            } else {
                txtYearOfLeaving.setVisibility(View.VISIBLE);
                txtYearOfLeaving.setText("Year of leaving: " + sessionManager.getUserClass());
            }
        }catch (Exception e){e.printStackTrace();}

        try {
            if (sessionManager.getCurrentStatus().equals("")) {
                txtCurrentStatus.setVisibility(View.GONE);
            } else {
                txtCurrentStatus.setVisibility(View.VISIBLE);
                txtCurrentStatus.setText(sessionManager.getCurrentStatus());
            }
        }catch (Exception e){e.printStackTrace();}

        try {
            if (sessionManager.getMaritalStatus().equals("")) {
                txtMaritalStatus.setVisibility(View.GONE);
            } else {
                txtMaritalStatus.setVisibility(View.VISIBLE);
                txtMaritalStatus.setText(sessionManager.getMaritalStatus());
            }
        }catch (Exception e){e.printStackTrace();}

        // Shown with a fixed label about children currently studying in front of the stored value.
        try {
            if (sessionManager.getChildStudy().equals("")) {
                txtCurrentStudying.setVisibility(View.GONE);
            } else {
                txtCurrentStudying.setVisibility(View.VISIBLE);
                txtCurrentStudying.setText("Children studying in Greenfield School: " + sessionManager.getChildStudy());
            }
        }catch (Exception e){e.printStackTrace();}

        // Like the main phone, the whole alternate-phone row is hidden or shown, and the number
        // goes into its text view.
        try {
            if (sessionManager.getAlternatePh().equals("")) {
                rLayoutAlternatePhone.setVisibility(View.GONE);
            } else {
                rLayoutAlternatePhone.setVisibility(View.VISIBLE);
                txtAlternatePhone.setText(sessionManager.getAlternatePh());
            }
        }catch (Exception e){e.printStackTrace();}
    }
}

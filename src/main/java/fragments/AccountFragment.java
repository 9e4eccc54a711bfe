/*
 * Shows one user's profile fields and lets the visible phone number be dialled. onCreateView
 * inflates the layout, binds the views and applies the Lato font. It then takes the shared
 * Constants.userDetailsList reference and calls setList, which fills the views from the first
 * entry and hides each row whose value is empty or marked private. Tapping the phone number on
 * Android M or later runs a Dexter permission check. The result comes back through this fragment's
 * own PermissionsInterface callbacks, which either dial or show a dialog that asks again or opens
 * the app settings.
 */
package fragments;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.GARVIRIO.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import interfaces.PermissionsInterface;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import models.UserFieldsGetSet;

import utils.Constants;

public class AccountFragment extends Fragment implements PermissionsInterface {
    private TextView txtEmail, txtPhone, txtCompanyName, txtLocation, txtCollege,
            txtIndustry,txtUserType,txtAlternatePhone,txtYearOfJoining,txtYearOfLeaving,txtCurrentStatus,
            txtMaritalStatus,txtCurrentStudying,txtAddress,txtClassAttended;
    private RelativeLayout rLayoutPhone,rLayoutAlternatePhone;
    private Context ctx;
    /**
     * Same list object as Constants.userDetailsList, not a copy; setList reads only index 0, so it
     * must hold at least one entry before onCreateView runs.
     */
    private List<UserFieldsGetSet> userDetailsList;
    /**
     * Holds the trimmed number last read by phoneCall; it is overwritten on every tap.
     */
    private String getPhoneNumber="";
    private Typeface typeLatoRegular;

    private PermissionsInterface permissionsInterface;
    /**
     * Both permissions are requested together; because the collection has two entries,
     * onPermissionsDenied picks the plural message.
     */
    private Collection<String> permissions = Arrays.asList(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_account_frag, container, false);
        // Loaded from the app assets on each onCreateView and needed before setTypeFace, which
        // runs right after uiInitialize binds the views.
        typeLatoRegular= Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Regular.ttf");

        permissionsInterface = this;

        uiInitialize(view);
        setTypeFace();

        userDetailsList = Constants.userDetailsList;

        // setList must run after uiInitialize, since it writes to the bound views.
        setList();


        txtPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runtime permission prompts exist only from Android M; on older versions
                // CALL_PHONE is granted at install, so the number is dialled directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    askPermissions(permissions, permissionsInterface);
                }else{
                    phoneCall();
                }

            }
        });

        return view;
    }

    /**
     * Dials whatever text txtPhone currently shows; an empty view does nothing. Example: text "
     * 0123 " is trimmed to "0123" and sent as the URI tel:0123 with ACTION_CALL, which places the
     * call without a dialer confirmation step.
     */
    private void phoneCall() {
        getPhoneNumber = txtPhone.getText().toString();
        if (getPhoneNumber.length() > 0) {
            getPhoneNumber = getPhoneNumber.trim();
            try {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + getPhoneNumber));
                startActivity(callIntent);
            }
            catch (Exception obEx) {
                obEx.printStackTrace();
            }
        }
    }

    private void setTypeFace() {
        txtEmail.setTypeface(typeLatoRegular);
        txtPhone.setTypeface(typeLatoRegular);
        txtCompanyName.setTypeface(typeLatoRegular);
        txtLocation.setTypeface(typeLatoRegular);
        txtCollege.setTypeface(typeLatoRegular);
        txtIndustry.setTypeface(typeLatoRegular);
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

    private void uiInitialize(View view) {
        rLayoutPhone = view.findViewById(R.id.rLayoutPhone);
        rLayoutAlternatePhone = view.findViewById(R.id.rLayoutAlternatePhone);

        txtEmail = view.findViewById(R.id.txtEmail);
        txtPhone = view.findViewById(R.id.txtPhone);
        txtCompanyName = view.findViewById(R.id.txtCompanyName);
        txtLocation = view.findViewById(R.id.txtLocation);
        txtCollege = view.findViewById(R.id.txtCollege);
        txtIndustry = view.findViewById(R.id.txtIndustry);
        txtUserType = view.findViewById(R.id.txtUserType);
        txtAlternatePhone = view.findViewById(R.id.txtAlternatePhone);

        txtYearOfJoining = view.findViewById(R.id.txtYearOfJoining);
        txtYearOfLeaving = view.findViewById(R.id.txtYearOfLeaving);
        txtCurrentStatus = view.findViewById(R.id.txtCurrentStatus);
        txtMaritalStatus = view.findViewById(R.id.txtMaritalStatus);
        txtCurrentStudying = view.findViewById(R.id.txtCurrentStudying);
        txtAddress = view.findViewById(R.id.txtAddress);
        txtClassAttended = view.findViewById(R.id.txtClassAttended);
    }

    /**
     * Every row follows the same pattern, using entry 0 of the list. An empty string hides the
     * view with GONE so it takes no space; otherwise the view is made visible and given the text.
     * Only the address and class blocks are wrapped in try/catch, so an exception in any later
     * block propagates to onCreateView.
     */
    public void setList() {

        try {
            // The address appears only when its type is exactly "Public" and the address is
            // non-empty; any other type, including "public" in lower case, hides it.
            if (userDetailsList.get(0).getAddressType().equals("Public")) {
                if (!userDetailsList.get(0).getAddress().equals("")){
                txtAddress.setVisibility(View.VISIBLE);
                txtAddress.setText(userDetailsList.get(0).getAddress());
            }else{
                txtAddress.setVisibility(View.GONE);
            }}

            else {
                txtAddress.setVisibility(View.GONE);
            }
        }catch (Exception e)
        {e.printStackTrace();}
        try {
            if (userDetailsList.get(0).getClassAttended().equals(""))
                txtClassAttended.setVisibility(View.GONE);
            else {
                txtClassAttended.setVisibility(View.VISIBLE);
                txtClassAttended.setText("Class last attended: " + userDetailsList.get(0).getClassAttended());
            }
        }catch (Exception e)
        {e.printStackTrace();}
        if (userDetailsList.get(0).getUserEmail().equals(""))
            txtEmail.setVisibility(View.GONE);
        else {
            txtEmail.setVisibility(View.VISIBLE);
            txtEmail.setText(userDetailsList.get(0).getUserEmail());
        }

        if (userDetailsList.get(0).getUserCompany().equals(""))
            txtCompanyName.setVisibility(View.GONE);
        else {
            txtCompanyName.setVisibility(View.VISIBLE);
            txtCompanyName.setText(userDetailsList.get(0).getUserCompany());
        }
        if (userDetailsList.get(0).getLocation().equals(""))
            txtLocation.setVisibility(View.GONE);
        else {
            txtLocation.setVisibility(View.VISIBLE);
            txtLocation.setText(userDetailsList.get(0).getLocation());
        }
        if (userDetailsList.get(0).getUniversity().equals(""))
            txtCollege.setVisibility(View.GONE);
        else {
            txtCollege.setVisibility(View.VISIBLE);
            txtCollege.setText(userDetailsList.get(0).getUniversity());
        }
        if (userDetailsList.get(0).getUserIndustry().equals(""))
            txtIndustry.setVisibility(View.GONE);
        else {
            txtIndustry.setVisibility(View.VISIBLE);
            txtIndustry.setText(userDetailsList.get(0).getUserIndustry());
        }

        // The number is checked first, then the privacy flag. The whole RelativeLayout row is
        // hidden, not just the text. txtPhone receives the number only in the visible case, and
        // that text is what phoneCall later dials.
        if(userDetailsList.get(0).getUserPhone().equals(""))
            rLayoutPhone.setVisibility(View.GONE);
        else if(userDetailsList.get(0).getPhone_privacy().equals("Private")){
            rLayoutPhone.setVisibility(View.GONE);
        }else {
            rLayoutPhone.setVisibility(View.VISIBLE);
            txtPhone.setText(userDetailsList.get(0).getUserPhone());
        }

        // Same rule as the main phone, with getAlternatePhType acting as the privacy flag.
        if (userDetailsList.get(0).getAlternatePh().equals(""))
            rLayoutAlternatePhone.setVisibility(View.GONE);
        else if(userDetailsList.get(0).getAlternatePhType().equals("Private")){
            rLayoutAlternatePhone.setVisibility(View.GONE);
        }
        else {
            rLayoutAlternatePhone.setVisibility(View.VISIBLE);
            txtAlternatePhone.setText(userDetailsList.get(0).getAlternatePh());
        }

        if(userDetailsList.get(0).getStartYear().equals(""))
            txtYearOfJoining.setVisibility(View.GONE);
        else {
            txtYearOfJoining.setVisibility(View.VISIBLE);
            txtYearOfJoining.setText("Year of joining: "+userDetailsList.get(0).getStartYear());
        }

        if(userDetailsList.get(0).getUserBatch().equals(""))
            txtYearOfLeaving.setVisibility(View.GONE);
        else {
            txtYearOfLeaving.setVisibility(View.VISIBLE);
            txtYearOfLeaving.setText("Year of leaving: "+userDetailsList.get(0).getUserBatch());
        }

        if(userDetailsList.get(0).getCurrentStatus().equals(""))
            txtCurrentStatus.setVisibility(View.GONE);
        else {
            txtCurrentStatus.setVisibility(View.VISIBLE);
            txtCurrentStatus.setText(userDetailsList.get(0).getCurrentStatus());
        }

        if(userDetailsList.get(0).getMaritalStatus().equals(""))
            txtMaritalStatus.setVisibility(View.GONE);
        else {
            txtMaritalStatus.setVisibility(View.VISIBLE);
            txtMaritalStatus.setText(userDetailsList.get(0).getMaritalStatus());
        }

        if(userDetailsList.get(0).getChildStudy().equals(""))
            txtCurrentStudying.setVisibility(View.GONE);
        else {
            txtCurrentStudying.setVisibility(View.VISIBLE);
            // The value is appended after a fixed label, so "2" displays as "Children studying in
            // Greenfield School: 2".
            txtCurrentStudying.setText("Children studying in Greenfield School: "+userDetailsList.get(0).getChildStudy());
        }

    }
    /**
     * Checks the given permissions through Dexter and turns the report into exactly one callback.
     * A permanent denial comes first, then all granted, and anything else is a plain denial. Below
     * Android M, onPermissionsGranted is called right away.
     */
    public void askPermissions(Collection<String> permissionList, final PermissionsInterface permissionsInterface) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Dexter.withActivity(getActivity())
                    .withPermissions(permissionList)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            boolean isAllGranted = report.areAllPermissionsGranted();
                            // True when at least one of the permissions was permanently denied,
                            // even if the others were granted.
                            boolean isAllPermanentalyDenied = report.isAnyPermissionPermanentlyDenied();
                            if (isAllPermanentalyDenied) {
                                permissionsInterface.onPermissionsDenied(true);
                            } else {
                                if (isAllGranted) {
                                    permissionsInterface.onPermissionsGranted();
                                } else {
                                    permissionsInterface.onPermissionsDenied(false);
                                }
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Goes straight on to the system prompt instead of showing a custom
                            // rationale first.
                            token.continuePermissionRequest();
                        }
                    }).check();
        } else {
            permissionsInterface.onPermissionsGranted();
        }
    }

    /**
     * Shows an Ok/Cancel dialog with the given message. Ok either opens this app's system settings
     * page, where a permanently denied permission can be changed, or calls askPermissions again
     * with the same collection and callback. Cancel only closes the dialog.
     */
    public void openPermissionsScreen(final boolean isPermanentalyDenied, String message, final PermissionsInterface permissionsInterface, final Collection<String> permissions)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Information");
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                if (isPermanentalyDenied) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package URI points at this app's details page; getActivity must still
                    // return the attached activity when Ok is pressed.
                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 0);
                } else {
                    // Asking again may lead back to onPermissionsDenied, so the dialog can repeat
                    // until the user grants or cancels.
                    askPermissions(permissions, permissionsInterface);
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    public void onPermissionsDenied(boolean isPermanentalyDenied) {
        String message;
        if (isPermanentalyDenied) {
            message = getString(R.string.permanentlyDeniedMessage);
        } else {
            // A permanent denial uses permanentlyDeniedMessage. Otherwise the size of the field
            // decides, and with its two entries the result is permissionsRequired.
            if (permissions.size() == 1) {
                message = getString(R.string.permissionRequired);
            } else {
                message = getString(R.string.permissionsRequired);
            }
        }
        // Passes this fragment and the field collection, so a retry from the dialog requests the
        // same two permissions.
        openPermissionsScreen(isPermanentalyDenied, message, this, permissions);
    }

    @Override
    public void onPermissionsGranted() {
        // Dialling happens only after the permission check succeeds, or immediately on versions
        // below M.
        phoneCall();
    }
}

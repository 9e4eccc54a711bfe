/*
 * Shows a contribution form with an amount field and three payment choices, each held in its own
 * RadioGroup. The three group listeners make the groups act as one choice: checking a button
 * clears the other two groups, and the check is undone with a toast while the amount field is
 * empty. onCreate reads the fundId extra and publishes the instance in the static ctx. It then
 * finds the views, loads the Lato typefaces and applies them, in that order. onDestroy clears ctx
 * only if it still refers to this instance.
 */
package com.GARVIRIO;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityContribute extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout imgBack;
    private TextView txtSelectMode, txtCreditCard, txtDebitCard, txtNetBanking;

    /**
     * Public static handle to the live instance, set in onCreate and cleared in onDestroy.
     */
    public static Activity ctx;
    private Typeface typeLatoRegular, typeLatoSemiBold;
    private EditText etAmount;
    private RadioGroup rgCreditCard, rgNetBanking, rgDeditCard;
    private RadioButton rbCreditCard, rbDeditCard, rbNetBanking;
    private TextView txtHeading;

    /**
     * Fund id from the launching intent's fundId extra; null when the extra is absent.
     */
    String fundId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_contribute);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        try {
            fundId = this.getIntent().getStringExtra("fundId");


        } catch (Exception e) {
            e.printStackTrace();
        }

        ctx = this;
        // initialization must run first because setTypeface writes to the views it finds.
        // initializeTypeFace must also come before setTypeface, or null typefaces would be
        // applied.
        initialization();
        initializeTypeFace();
        setTypeface();
    }


    private void initialization() {

        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);

        etAmount = findViewById(R.id.etAmount);
        txtHeading = findViewById(R.id.txtHeading);
        txtSelectMode = findViewById(R.id.txtSelectMode);
        txtCreditCard = findViewById(R.id.txtCreditCard);
        txtDebitCard = findViewById(R.id.txtDebitCard);
        txtNetBanking = findViewById(R.id.txtNetBanking);
        txtHeading = findViewById(R.id.txtNetBanking);

        rgCreditCard = findViewById(R.id.rgCreditCard);
        rgDeditCard = findViewById(R.id.rgDeditCard);
        rgNetBanking = findViewById(R.id.rgNetBanking);

        rbNetBanking = rgNetBanking.findViewById(R.id.rbNetBanking);
        rbCreditCard = rgCreditCard.findViewById(R.id.rbCreditCard);
        rbDeditCard = rgDeditCard.findViewById(R.id.rbDeditCard);

        // One choice is spread over three groups, so each listener clears the other two groups by
        // hand.
        rgCreditCard.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (!rbCreditCard.isChecked()) return; // cleared, not picked

                // Clearing the other groups calls their listeners with nothing checked. Their
                // isChecked guards return at once, so the clears do not cascade.
                rgDeditCard.clearCheck();
                rgNetBanking.clearCheck();

                // Only emptiness is tested: any non-empty text counts as an amount, and its value
                // is not checked here.
                if (etAmount.getText().length() <= 0) {

                    Toast.makeText(ActivityContribute.this, "Please enter the amount.", Toast.LENGTH_SHORT).show();
                    // Undoing the pick re-enters this listener, which then returns at the guard
                    // because the button is no longer checked.
                    rgCreditCard.clearCheck();
                }

            }
        });

        // Same rule as the credit card group, applied to the debit card choice.
        rgDeditCard.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (!rbDeditCard.isChecked()) return; // cleared, not picked

                rgCreditCard.clearCheck();
                rgNetBanking.clearCheck();

                if (etAmount.getText().length() <= 0) {

                    Toast.makeText(ActivityContribute.this, "Please enter the amount.", Toast.LENGTH_SHORT).show();
                    rgDeditCard.clearCheck();
                }

            }
        });

        // Same rule again, applied to the net banking choice.
        rgNetBanking.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (!rbNetBanking.isChecked()) return; // cleared, not picked

                rgCreditCard.clearCheck();
                rgDeditCard.clearCheck();

                if (etAmount.getText().length() <= 0) {

                    Toast.makeText(ActivityContribute.this, "Please enter the amount.", Toast.LENGTH_SHORT).show();
                    rgNetBanking.clearCheck();
                }

            }
        });
    }


    /**
     * The select-mode heading gets the semibold face and the three option labels get the regular
     * one.
     */
    private void setTypeface() {
        txtSelectMode.setTypeface(typeLatoSemiBold);
        txtNetBanking.setTypeface(typeLatoRegular);
        txtDebitCard.setTypeface(typeLatoRegular);
        txtCreditCard.setTypeface(typeLatoRegular);
    }

    private void initializeTypeFace() {
        // createFromAsset loads from the app's assets folder and throws if a font file is missing,
        // which would end onCreate.
        typeLatoRegular = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        typeLatoSemiBold = Typeface.createFromAsset(getAssets(), "fonts/Lato-Semibold.ttf");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.imgBack:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The identity check stops an older instance's late onDestroy from clearing a newer
        // instance that has already replaced ctx.
        if (ctx == this) {
            ctx = null;
        }
        super.onDestroy();
    }
}

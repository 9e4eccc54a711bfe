/*
 * Lets the user pick one hashtag and returns it to the calling activity. The user can type a tag
 * and press Done, tap a row in the recent list, or tap one of the preset tag labels. Each path
 * adds a leading '#' when the tag lacks one and merges the tag into the in-memory history
 * arrayList. It then saves up to the three newest entries in SessionManager's tag slots, puts the
 * tag in a "tag" result extra with RESULT_OK, and finishes. On start, onCreate reads those three
 * slots back and shows them newest first.
 */
package com.GARVIRIO;

import adapter.HashTagSearchAdpater;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;

import utils.SessionManager;

public class ActivityHashTagSearch extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout imgBack;
    private AutoCompleteTextView etHashTag;
    private ImageView imgSearch;
    /**
     * Static, so it outlives this instance until onDestroy clears it, and only when it still
     * belongs to this instance.
     */
    public static ListView recentListView;
    SharedPreferences preferences;
    /**
     * Display copy of the saved tags, built only when slot one holds a value; it stays unassigned
     * otherwise.
     */
    private ArrayList<String> list;
    SharedPreferences.Editor editor;
    private TextView txtNewsTags, txtStartupTags, txtAskTags, txtOfferTags, txtMentorshipTags,
            txtFundraisingTags, txtJobTags, txtHeading;
    private Typeface typeLatoRegular;
    private String getTag = "";
    /**
     * mostRecentHahTag holds the trimmed, '#'-prefixed tag being saved; tagFromList holds the text
     * of the tapped recent row.
     */
    private String mostRecentHahTag, tagFromList;
    public static HashTagSearchAdpater recentAdapter;
    /**
     * arrayList is the full tag history, oldest first between searches; arrayList_with_three
     * receives the newest three when the history has more than two entries.
     */
    private ArrayList<String> arrayList, arrayList_with_three;
    private SessionManager sessionManager;
    /**
     * Prefill value taken from the launching intent's "tagName" extra.
     */
    private String getPostTag = "";
    private String searchEventValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hash_tag_search);
        // Reading the extra is wrapped so a missing intent payload cannot stop the screen from
        // being built.
        try {
            Intent intent = getIntent();
            getPostTag = intent.getStringExtra("tagName");
        } catch (Exception e) {
            e.printStackTrace();
        }
        typeLatoRegular = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");

        arrayList = new ArrayList<>();
        arrayList_with_three = new ArrayList<>();

        imgBack = findViewById(R.id.imgBack);
        etHashTag = findViewById(R.id.etHashTag);
        recentListView = findViewById(R.id.recentListview);
        imgSearch = findViewById(R.id.imgSearch);
        txtNewsTags = findViewById(R.id.txtNewsTags);
        txtStartupTags = findViewById(R.id.txtStartupTags);
        txtAskTags = findViewById(R.id.txtAskTags);
        txtOfferTags = findViewById(R.id.txtOfferTags);
        txtMentorshipTags = findViewById(R.id.txtMentorshipTags);
        txtFundraisingTags = findViewById(R.id.txtFundraisingTags);
        txtJobTags = findViewById(R.id.txtJobTags);

        txtStartupTags = findViewById(R.id.txtStartupTags);
        txtNewsTags = findViewById(R.id.txtNewsTags);

        txtHeading = findViewById(R.id.txtHeading);
        txtHeading.setTypeface(typeLatoRegular);

        txtJobTags.setOnClickListener(this);
        txtAskTags.setOnClickListener(this);
        txtOfferTags.setOnClickListener(this);
        txtMentorshipTags.setOnClickListener(this);
        txtFundraisingTags.setOnClickListener(this);
        txtOfferTags.setOnClickListener(this);

        txtNewsTags.setOnClickListener(this);
        txtStartupTags.setOnClickListener(this);

        // Must be created before the restore block below and before any listener can fire, since
        // every path reads or writes its tag slots.
        sessionManager = new SessionManager(ActivityHashTagSearch.this);
        try {
            Log.e("getPostTag::::", "::::" + getPostTag);
            // A missing "tagName" extra leaves getPostTag null; length() then throws inside this
            // try and the field is simply not prefilled.
            if (getPostTag.length() > 0) {
                etHashTag.setText(getPostTag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        etHashTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled; other IME actions fall through to return false.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Log.e("ActionDone???", "????");
                    // An empty or all-whitespace entry only shows a toast, and the screen stays
                    // open.
                    mostRecentHahTag = etHashTag.getText().toString().trim();
                    if (mostRecentHahTag.length()==0){
                        Toast.makeText(ActivityHashTagSearch.this, "Please Select the tag", Toast.LENGTH_SHORT).show();
                    }else {
                        // The duplicate check uses the '#'-prefixed form, so typing "job" when
                        // "#job" is already stored adds nothing.
                        if (!arrayList.contains(mostRecentHahTag.contains("#") ? mostRecentHahTag : "#" + mostRecentHahTag) && mostRecentHahTag.length() > 0) {
                            if (mostRecentHahTag.contains("#")) {
                                arrayList.add(mostRecentHahTag);
                            } else {
                                mostRecentHahTag = "#" + mostRecentHahTag;
                                arrayList.add(mostRecentHahTag);
                                Log.e("arrayListSize()<<<", arrayList.toString());
                            }
                        }
                        // With more than two entries, reversing puts the newest first so the first
                        // three indices become slots one to three. For example, [#c, #b, #a, #d]
                        // reverses to [#d, #a, #b, #c], saving #d, #a and #b.
                        if (arrayList.size() > 2) {

                            Collections.reverse(arrayList);
                            sessionManager.createRecentTagOne(arrayList.get(0));
                            sessionManager.createRecentTagTwo(arrayList.get(1));
                            sessionManager.createRecentTagThree(arrayList.get(2));
                            Log.e("reversed", arrayList.toString());
                            arrayList_with_three.clear();
                            arrayList_with_three.add(arrayList.get(0));
                            arrayList_with_three.add(arrayList.get(1));
                            arrayList_with_three.add(arrayList.get(2));
                            Log.e("arrayList_with_three", "" + arrayList_with_three.size());
                            recentListView.setAdapter(null);
                            recentAdapter = new HashTagSearchAdpater(ActivityHashTagSearch.this, arrayList_with_three);
                            // Reverse again to restore oldest-first order for the next merge.
                            Collections.reverse(arrayList);
                        } else {
                            // One or two entries: after reversing, index 0 is the newest and goes
                            // to slot one. The older entry, if present, goes to slot two, and slot
                            // three is left as it was.
                            Collections.reverse(arrayList);
                            if (arrayList.size() == 1) {
                                sessionManager.createRecentTagOne(arrayList.get(0));
                            } else {
                                sessionManager.createRecentTagOne(arrayList.get(0));
                                sessionManager.createRecentTagTwo(arrayList.get(1));
                            }
                            recentAdapter = new HashTagSearchAdpater(ActivityHashTagSearch.this, arrayList);
                        }

                        // The result tag is taken from the field text rather than
                        // mostRecentHahTag, and '#' is prefixed only when the text contains none
                        // anywhere. For example, "job" becomes "#job", while "a#b" is returned
                        // unchanged.
                        Intent intent = new Intent();
                        if (etHashTag.getText().toString().contains("#")) {
                            intent.putExtra("tag", etHashTag.getText().toString());
                        } else {
                            intent.putExtra("tag", "#" + etHashTag.getText().toString());
                        }
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        Log.e("mostRecentHahTag::", etHashTag.getText().toString());
                    }

                }
                // Returning false leaves the action unconsumed, so the default IME handling still
                // runs.
                return false;
            }
        });

        recentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag is read from the row's own label, so it matches what the adapter
                // displayed, and it is copied into the field that the result intent reads.
                TextView textView = view.findViewById(R.id.txtHashTag);
                tagFromList = textView.getText().toString();
                etHashTag.setText(tagFromList);

                mostRecentHahTag = etHashTag.getText().toString().trim();
                if (mostRecentHahTag.length()==0){
                    Toast.makeText(ActivityHashTagSearch.this, "Please Select the tag", Toast.LENGTH_SHORT).show();
                }else {
                    if (!arrayList.contains(etHashTag.getText().toString().trim()) && mostRecentHahTag.length() > 0) {
                        if (mostRecentHahTag.contains("#")) {
                            arrayList.add(mostRecentHahTag);
                        } else {
                            mostRecentHahTag = "#" + mostRecentHahTag;
                            arrayList.add(mostRecentHahTag);
                            Log.e("arrayListSize()<<<", arrayList.toString());
                        }
                    }
                    // Same slot-saving rule as the Done path. Here the refreshed adapter is also
                    // attached to the list before the screen closes.
                    if (arrayList.size() > 2) {
                        Collections.reverse(arrayList);
                        sessionManager.createRecentTagOne(arrayList.get(0));
                        sessionManager.createRecentTagTwo(arrayList.get(1));
                        sessionManager.createRecentTagThree(arrayList.get(2));
                        Log.e("reversed", arrayList.toString());
                        arrayList_with_three.clear();
                        arrayList_with_three.add(arrayList.get(0));
                        arrayList_with_three.add(arrayList.get(1));
                        arrayList_with_three.add(arrayList.get(2));
                        Log.e("arrayList_with_three", "" + arrayList_with_three.size());
                        recentListView.setAdapter(null);
                        recentAdapter = new HashTagSearchAdpater(ActivityHashTagSearch.this, arrayList_with_three);
                        recentListView.setAdapter(recentAdapter);
                        Collections.reverse(arrayList);
                    } else {
                        Collections.reverse(arrayList);
                        if (arrayList.size() == 1) {
                            sessionManager.createRecentTagOne(arrayList.get(0));
                        } else {
                            sessionManager.createRecentTagOne(arrayList.get(0));
                            sessionManager.createRecentTagTwo(arrayList.get(1));
                        }
                        recentAdapter = new HashTagSearchAdpater(ActivityHashTagSearch.this, arrayList);
                        recentListView.setAdapter(recentAdapter);
                    }

                    Intent intent = new Intent();
                    if (etHashTag.getText().toString().contains("#")) {
                        intent.putExtra("tag", etHashTag.getText().toString());
                    } else {
                        intent.putExtra("tag", "#" + etHashTag.getText().toString());
                    }
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    Log.e("mostRecentHahTag::", etHashTag.getText().toString());
                }
            }
        });

        // Only slot one is checked. Slots two and three may still be null, and those nulls are
        // stripped just below.
        if(sessionManager.getRecentTagOne()!=null) {
            list = new ArrayList<>();
            list.add(sessionManager.getRecentTagThree());
            list.add(sessionManager.getRecentTagTwo());
            list.add(sessionManager.getRecentTagOne());
            // arrayList is filled oldest first (three, two, one) so that later merges append the
            // newest tag at the end.
            arrayList.add(sessionManager.getRecentTagThree());
            arrayList.add(sessionManager.getRecentTagTwo());
            arrayList.add(sessionManager.getRecentTagOne());
            // Collections.singleton(null) removes every null entry, so unfilled slots never reach
            // the adapter or the history.
            list.removeAll(Collections.singleton(null));
            arrayList.removeAll(Collections.singleton(null));
            Log.e("sortedList", "" + list);
            // Reversing [three, two, one] shows slot one, the newest tag, at the top.
            Collections.reverse(list);
            recentAdapter = new HashTagSearchAdpater(ActivityHashTagSearch.this, list);
            recentListView.setAdapter(recentAdapter);
        } else {
            // No saved tags: the adapter is built but not attached, so the list view stays empty.
            recentAdapter = new HashTagSearchAdpater(ActivityHashTagSearch.this, list);
            recentListView.setAdapter(null);
        }

        // Change status bar color
        if (Build.VERSION.SDK_INT >= 21) {
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds, which needs API 21 or later.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        etHashTag.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the soft keyboard as soon as the tag field loses focus.
                if (!hasFocus)
                    hideKeyboard(v);
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes with the same stay and slide-down animation pair that onBackPressed uses.
                finish();
                overridePendingTransition(R.anim.stay, R.anim.slide_down);
            }
        });
    }

    //To hide keyboard
    public void hideKeyboard(View view) {
        // Flags of 0 hide the keyboard unconditionally for the window that owns the given view.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation is applied after the system back handling so the screen slides down
        // when it closes.
        overridePendingTransition(R.anim.stay, R.anim.slide_down);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static references only when the list view was created with this activity's
        // context. If a newer instance has already replaced them, its references are kept.
        if (recentListView != null && recentListView.getContext() == this) {
            recentListView = null;
            recentAdapter = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Each preset label copies its own text into the tag field and then runs searchTag. Views
        // with other ids are ignored.
        switch (v.getId()) {
            case R.id.txtAskTags:
                getTag = txtAskTags.getText().toString();
                etHashTag.setText(getTag);
                Log.e("getTag::", getTag);
                searchTag();
                break;
            case R.id.txtFundraisingTags:
                getTag = txtFundraisingTags.getText().toString();
                etHashTag.setText(getTag);
                Log.e("getTag::", getTag);
                searchTag();
                break;
            case R.id.txtJobTags:
                getTag = txtJobTags.getText().toString();
                etHashTag.setText(getTag);
                Log.e("getTag::", getTag);
                searchTag();
                break;
            case R.id.txtMentorshipTags:
                getTag = txtMentorshipTags.getText().toString();
                etHashTag.setText(getTag);
                Log.e("getTag::", getTag);
                searchTag();
                break;

            case R.id.txtNewsTags:
                getTag = txtNewsTags.getText().toString();
                etHashTag.setText(getTag);
                Log.e("getTag::", getTag);
                searchTag();
                break;

            case R.id.txtOfferTags:
                getTag = txtOfferTags.getText().toString();
                etHashTag.setText(getTag);
                Log.e("getTag::", getTag);
                searchTag();
                break;
            case R.id.txtStartupTags:
                getTag = txtStartupTags.getText().toString();
                etHashTag.setText(getTag);
                Log.e("getTag::", getTag);
                searchTag();
                break;

        }
    }

    /**
     * Shared by the preset labels. It applies the same empty check, duplicate check, '#' prefixing
     * and slot-saving rules as the Done path, then returns the tag.
     */
    private void searchTag() {
        mostRecentHahTag = etHashTag.getText().toString().trim();
        if(mostRecentHahTag.length()==0){
            Toast.makeText(this, "Please Select the tag to be searched.", Toast.LENGTH_SHORT).show();
        }else{
            if (!arrayList.contains(etHashTag.getText().toString().trim()) && mostRecentHahTag.length() > 0) {
                if (mostRecentHahTag.contains("#")) {
                    arrayList.add(mostRecentHahTag);
                } else {
                    mostRecentHahTag = "#" + mostRecentHahTag;
                    arrayList.add(mostRecentHahTag);
                    Log.e("arrayListSize()<<<", arrayList.toString());
                }
            }
            // More than two entries: the newest three go to slots one to three, and the history is
            // then flipped back to oldest first.
            if (arrayList.size() > 2) {
                Collections.reverse(arrayList);
                sessionManager.createRecentTagOne(arrayList.get(0));
                sessionManager.createRecentTagTwo(arrayList.get(1));
                sessionManager.createRecentTagThree(arrayList.get(2));
                Log.e("reversed", arrayList.toString());
                arrayList_with_three.clear();
                arrayList_with_three.add(arrayList.get(0));
                arrayList_with_three.add(arrayList.get(1));
                arrayList_with_three.add(arrayList.get(2));
                Log.e("arrayList_with_three", "" + arrayList_with_three.size());
                recentAdapter = new HashTagSearchAdpater(ActivityHashTagSearch.this, arrayList_with_three);
                Collections.reverse(arrayList);
            } else {
                // One or two entries: slot one receives the newest tag and slot two the older one,
                // if there is one.
                Collections.reverse(arrayList);
                if (arrayList.size() == 1) {
                    sessionManager.createRecentTagOne(arrayList.get(0));
                } else {
                    sessionManager.createRecentTagOne(arrayList.get(0));
                    sessionManager.createRecentTagTwo(arrayList.get(1));
                }
                recentAdapter = new HashTagSearchAdpater(ActivityHashTagSearch.this, arrayList);
            }
        }
        // This block sits outside the empty-text check. An empty field therefore still finishes
        // with RESULT_OK and a "tag" value of "#".
        Intent intent = new Intent();
        if (etHashTag.getText().toString().contains("#")) {
            intent.putExtra("tag", etHashTag.getText().toString());
        } else {
            intent.putExtra("tag", "#" + etHashTag.getText().toString());
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
        Log.e("mostRecentHahTag::", etHashTag.getText().toString());
    }
}

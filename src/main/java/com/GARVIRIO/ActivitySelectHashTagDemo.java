/*
 * Lets the user pick up to three hashtags for a feed post and hands the choice back through static
 * fields on Global. onCreate does the setup in order: it finds the views, reads recently used tags
 * from shared preferences, and builds chips for any tags already in Global.listTagsRecent. It then
 * wires every input: typed text, recent-tag rows, the fixed suggestion labels, and the Done and
 * back controls. Each add path updates the working list listTags and adds a chip made by
 * createLayouts, and each chip's own click handler undoes both. Only Done copies listTags out to
 * the globals.
 */
package com.GARVIRIO;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import utils.Global;

/**
 * All state lives in instance fields that the anonymous listeners created in onCreate share, so
 * each handler sees the other handlers' changes to listTags, getTagName and the chip views.
 */
public class ActivitySelectHashTagDemo extends AppCompatActivity {

    private TextView txtHeading,txtSuggestedTags,txtNoOfTags;
    /**
     * Fixed suggestion labels. A click adds the label's text exactly as displayed, with no "#"
     * prepended, unlike typed tags.
     */
    private TextView txtJobTags,txtNewsTags,txtStartupTags,txtAskTags,txtOfferTags,
            txtMentorshipTags,txtFundraisingTags;
    /**
     * imgDone is shown whenever an add is attempted, even one that is refused, and hidden again
     * when the last chip is removed.
     */
    private ImageView imgBack, imgAddTag,imgDone;
    /**
     * Text views of the chips now shown, one per createLayouts call. After a removal, its size,
     * not the size of listTags, decides whether Done stays visible.
     */
    private List<TextView> textViewList = new ArrayList<>();
    /**
     * Receives one chip view per added tag, in the order the tags were added.
     */
    private ViewGroup flow_container;
    /**
     * Scratch value shared by the recent-tag and suggestion listeners. Each handler writes it
     * before reading it, so no value carries over from one click to the next.
     */
    private String getTagName = "";
    private EditText etHashTag;
    private RelativeLayout rLayoutRecentTags;
    private LinearLayout lLayoutRecentTags;
    /**
     * Recent tags read from the "hashTagKey" string set. It stays empty when that preference was
     * never written.
     */
    private List<String> listRecentTags;
    /**
     * Opened in onCreate on the private "hashTagPreference" file. This class only reads the recent
     * tag set from it.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Working selection. After onCreate it may be a copy of Global.listTagsRecent.
     */
    private ArrayList<String> listTags;
    /**
     * Lato font loaded once in uiInitialize and reused by every chip, so uiInitialize has to run
     * before the first createLayouts call.
     */
    private Typeface typeLatoRegular;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before uiInitialize calls findViewById, or every lookup
        // returns null.
        setContentView(R.layout.layout_select_hash_tag_demo);

        /** Change status Bar Color Code */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint its own status bar colour.
            // setStatusBarColor exists only from API 21, so older devices keep the theme's bar.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        // Both lists start empty, so later size checks never meet null, even when neither
        // preferences nor globals hold anything.
        listRecentTags = new ArrayList<>();
        listTags = new ArrayList<>();
         preferences = getSharedPreferences("hashTagPreference",
                Context.MODE_PRIVATE);
        editor = preferences.edit();
        // Runs before every block below that touches flow_container, imgDone or the recent-tag
        // layouts.
        uiInitialize();

        // getStringSet returns the given default, null here, when the key is absent. In that case
        // listRecentTags stays empty and the recent section is hidden further down.
        if (preferences.getStringSet("hashTagKey", null) ==null){
        }else {
            Set<String> listTag = preferences.getStringSet("hashTagKey", null);
            // Copied into a list for index access. The order follows the set's iteration order,
            // which a Set does not guarantee, so recent rows may appear in any order.
            listRecentTags = new ArrayList<String>(listTag);
            Log.e("listRecentTags:::", "" + listRecentTags);
        }

        Log.e("listRecentTags.size():::","::::"+listRecentTags.size());
        Log.e("Global.listTagsRecent.size()::::","::::"+Global.listTagsRecent.size());

        // Reopening the screen after Done restores the earlier choice: every stored tag gets a
        // chip, and Done is visible from the start.
        if (Global.listTagsRecent.size() > 0) {
            flow_container.setVisibility(View.VISIBLE);
            imgDone.setVisibility(View.VISIBLE);
            // A copy, not the global itself. Adds and removes on this screen reach
            // Global.listTagsRecent only when Done is pressed.
            listTags  = new ArrayList<>(Global.listTagsRecent);
            // Iterates the global rather than the copy. At this point both hold the same items, so
            // each chip's text matches an entry in listTags and can later be removed from it.
            for (int i = 0; i < Global.listTagsRecent.size(); i++) {
                getTagName = Global.listTagsRecent.get(i);
                flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        // Without any recent tags the whole recent section is set to GONE, so it takes no space.
        if (listRecentTags.size()>0){
            rLayoutRecentTags.setVisibility(View.VISIBLE);
            for (int i=0; i < listRecentTags.size(); i++){
                // Each recent tag gets its own horizontal row that wraps a single text view. The
                // listener sits on the row, so a tap on the text also triggers it.
                final LinearLayout linearLayout = new LinearLayout(this);
                LinearLayout.LayoutParams linParams = new
                        LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins and padding here are raw pixels, so the spacing shrinks on denser
                // screens.
                linParams.setMargins(0, 15, 0, 0);
                linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(linParams);

                final TextView textView = new TextView(this);
                textView.setText(listRecentTags.get(i));
                textView.setTextColor(Color.parseColor("#303030"));
                textView.setPadding(15, 10, 15, 10);
                textView.setTextSize(16);
                // Adds the saved text as is, with no "#" prepended. The three-tag cap applies:
                // with three tags already, a toast refuses. A duplicate is ignored silently.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the text view this closure captured, so each row adds its own tag
                        // even though getTagName is shared.
                        getTagName = textView.getText().toString();
                        Log.e("getTagName::::", "getTagName::::" + getTagName);
                        Log.e("Global.listTags.size()::", "::::" + listTags.size());
                        imgDone.setVisibility(View.VISIBLE);

                        // Example: with two tags, 2 > 2 fails, so the third tag is added. With
                        // three tags, 3 > 2 holds and the toast is shown instead.
                        if (listTags.size() > 0) {
                            if (listTags.size() > 2) {
                                Toast.makeText(ActivitySelectHashTagDemo.this, "You can add upto three tags", Toast.LENGTH_SHORT).show();
                            } else {
                                if (listTags.contains(getTagName)) {
                                } else {
                                    listTags.add(getTagName);
                                    flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                }
                            }
                        } else {
                            listTags.add(getTagName);
                            flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }
                });
                linearLayout.addView(textView);
                lLayoutRecentTags.addView(linearLayout);
            }
        }else {
            rLayoutRecentTags.setVisibility(View.GONE);
        }

        // Restricts what can be typed or pasted into the tag box. Returning src keeps the
        // insertion, and returning "" drops it.
        etHashTag.setFilters(new InputFilter[]{new InputFilter() {
            public CharSequence filter(CharSequence src, int start,
                                       int end, Spanned dst, int dstart, int dend) {
                // An empty source is returned unchanged. Had it fallen through, the "" result
                // would also be an empty replacement, so deletions work either way.
                if(src.equals("")){ // for backspace
                    return src;
                }
                // The whole inserted chunk must be ASCII letters. Typing "a" passes, but pasting
                // "ab1" or "a b" is dropped in full rather than trimmed to its letters. Digits,
                // spaces, "#" and accented letters never reach the field.
                if(src.toString().matches("[a-zA-Z]+")){
                    return src;
                }
                return "";
            }
        }});

        // Keyboard Done key path. It runs the same checks and steps as the imgAddTag listener
        // below.
        etHashTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Log.e("IME_ACTION_DONE", "IME_ACTION_DONE");
                    // Length is checked before trim. Typed text holds no spaces for trim to
                    // remove, because the filter admits none.
                    if (etHashTag.getText().length() != 0) {
                            // Three tags is the cap: with 3 tags, 3 > 2 shows the toast, and the
                            // typed text stays in the box.
                            if (listTags.size() > 2) {
                                Toast.makeText(ActivitySelectHashTagDemo.this, "You can add upto three tags", Toast.LENGTH_SHORT).show();
                            } else {
                                // The tag is stored and shown with a "#" prefix: typing "news"
                                // adds "#news". The duplicate check compares that prefixed form
                                // case-sensitively, so "#News" and "#news" count as different
                                // tags.
                                final String getTagText = etHashTag.getText().toString().trim();
                                imgDone.setVisibility(View.VISIBLE);

                                // Both branches of this size check run identical steps. An empty
                                // list needs nothing special, since contains on it is always
                                // false.
                                if (listTags.size() > 0) {
                                    Log.e("getTagText::::", "getTagText::::" + getTagText);
                                    Log.e("listTags::::", "listTags::::" + listTags.toString());
                                    if (listTags.contains("#" + getTagText)) {
                                        Toast.makeText(ActivitySelectHashTagDemo.this, "You have already" +
                                                " added this tag", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The box is cleared only after a successful add. A
                                        // refused duplicate stays in place for editing.
                                        etHashTag.setText("");
                                        listTags.add("#" + getTagText);
                                        flow_container.addView(createLayouts("#" + getTagText), new
                                                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT));
                                    }
                                } else {
                                    Log.e("getTagText::::", "getTagText::::" + getTagText);
                                    Log.e("listTags::::", "listTags::::" + listTags.toString());
                                    if (listTags.contains("#" + getTagText)) {
                                        Toast.makeText(ActivitySelectHashTagDemo.this, "You have already" +
                                                " added this tag", Toast.LENGTH_SHORT).show();
                                    } else {
                                        etHashTag.setText("");
                                        listTags.add("#" + getTagText);
                                        flow_container.addView(createLayouts("#" + getTagText), new
                                                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT));
                                    }
                                }
                        }
                    }
                    // Returning true marks the Done action as handled, so the default
                    // editor-action handling is skipped. Any other action returns false and falls
                    // through to it.
                    return true;
                }
                Log.e("NotttIME_ACTION_DONE", "NotttIME_ACTION_DONE");
                return false;
            }
        });

        // Add icon. It uses the same cap, "#" prefix and duplicate check as the keyboard path. An
        // empty box does nothing and shows no toast.
        imgAddTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etHashTag.getText().length() != 0) {
                        if (listTags.size() > 2) {
                            Toast.makeText(ActivitySelectHashTagDemo.this, "You can add upto three tags", Toast.LENGTH_SHORT).show();
                        } else {
                            final String getTagText = etHashTag.getText().toString().trim();
                            // Done becomes visible before the duplicate check, so it shows even
                            // when the tag is refused.
                            imgDone.setVisibility(View.VISIBLE);

                            if (listTags.size() > 0) {
                                Log.e("getTagText::::", "getTagText::::" + getTagText);
                                Log.e("listTags::::", "listTags::::" + listTags.toString());
                                if (listTags.contains("#" + getTagText)) {
                                    Toast.makeText(ActivitySelectHashTagDemo.this, "You have already" +
                                            " added this tag", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Cleared only on success, as on the keyboard path.
                                    etHashTag.setText("");
                                    listTags.add("#" +getTagText);
                                    flow_container.addView(createLayouts("#" +getTagText), new
                                            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT));
                                }
                            } else {
                                Log.e("getTagText::::", "getTagText::::" + getTagText);
                                Log.e("listTags::::", "listTags::::" + listTags.toString());
                                if (listTags.contains("#" + getTagText)) {
                                    Toast.makeText(ActivitySelectHashTagDemo.this, "You have already" +
                                            " added this tag", Toast.LENGTH_SHORT).show();
                                } else {
                                    etHashTag.setText("");
                                    listTags.add("#" + getTagText);
                                    flow_container.addView(createLayouts("#" +getTagText), new
                                            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT));
                                }
                            }
                        }
                }
            }
        });

        // The only exit that publishes the selection. Both back routes finish without touching the
        // globals.
        imgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("listValues::::","::::"+String.valueOf(listTags));
                // Both globals receive the same list object, so a later change made through one is
                // seen through the other. onCreate copies Global.listTagsRecent, so the next visit
                // starts from this selection.
                Global.listTags = listTags;
                Global.listTagsRecent = listTags;
                // Chip text views are dropped from the tracking list only. The activity finishes
                // right after, so nothing else uses it.
                textViewList.clear();
                // Static flag on ActivityEditFeed. It is set before finish, so it already holds 1
                // once this screen is gone.
                ActivityEditFeed.hashTagFlag = 1;
                finish();
            }
        });

        // All seven suggestion labels follow one pattern. Each takes the label's text and shows
        // Done, then adds the tag unless three are already chosen or it is already in the list.
        txtJobTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTagName = txtJobTags.getText().toString();
                Log.e("getTagName::::","getTagName::::"+getTagName);
                Log.e("Global.listTags.size()::","::::"+listTags.size());
                imgDone.setVisibility(View.VISIBLE);
                // An empty list skips both the cap and the duplicate check, since neither can
                // apply to zero tags.
                if (listTags.size() > 0) {
                    if (listTags.size() > 2) {
                        Toast.makeText(ActivitySelectHashTagDemo.this, "You can add upto three tags", Toast.LENGTH_SHORT).show();
                    } else {
                       // A duplicate click does nothing: no toast and no second chip.
                       if (listTags.contains(getTagName)) {
                        } else {
                            listTags.add(getTagName);
                            flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }
                } else {
                    listTags.add(getTagName);
                    flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        });

        // Same flow as the job label, using the news label's text.
        txtNewsTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTagName = txtNewsTags.getText().toString();
                Log.e("getTagName::::","getTagName::::"+getTagName);
                Log.e("Global.listTags.size()::","::::"+listTags.size());
                imgDone.setVisibility(View.VISIBLE);
                if (listTags.size() > 0) {
                    if (listTags.size() > 2) {
                        Toast.makeText(ActivitySelectHashTagDemo.this, "You can add upto three tags", Toast.LENGTH_SHORT).show();
                    } else {
                        if (listTags.contains(getTagName)) {
                        } else {
                            listTags.add(getTagName);
                            flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }
                } else {
                    listTags.add(getTagName);
                    flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        });

        // Same flow, using the startup label's text.
        txtStartupTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTagName = txtStartupTags.getText().toString();
                Log.e("getTagName::::","getTagName::::"+getTagName);
                Log.e("Global.listTags.size()::","::::"+listTags.size());
                imgDone.setVisibility(View.VISIBLE);
                if (listTags.size() > 0) {
                    if (listTags.size() > 2) {
                        Toast.makeText(ActivitySelectHashTagDemo.this, "You can add upto three tags", Toast.LENGTH_SHORT).show();
                    } else {
                        if (listTags.contains(getTagName)) {
                        } else {
                            listTags.add(getTagName);
                            flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }
                } else {
                    listTags.add(getTagName);
                    flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        });

        // Same flow, using the ask label's text.
        txtAskTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTagName = txtAskTags.getText().toString();
                Log.e("getTagName::::","getTagName::::"+getTagName);
                Log.e("Global.listTags.size()::","::::"+listTags.size());
                imgDone.setVisibility(View.VISIBLE);
                if (listTags.size() > 0) {
                    if (listTags.size() > 2) {
                        Toast.makeText(ActivitySelectHashTagDemo.this, "You can add upto three tags", Toast.LENGTH_SHORT).show();
                    } else {
                        if (listTags.contains(getTagName)) {
                        } else {
                            listTags.add(getTagName);
                            flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }
                } else {
                    listTags.add(getTagName);
                    flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        });

        // Same flow, using the offer label's text.
        txtOfferTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTagName = txtOfferTags.getText().toString();
                Log.e("getTagName::::","getTagName::::"+getTagName);
                Log.e("Global.listTags.size()::","::::"+listTags.size());
                imgDone.setVisibility(View.VISIBLE);
                if (listTags.size() > 0) {
                    if (listTags.size() > 2) {
                        Toast.makeText(ActivitySelectHashTagDemo.this, "You can add upto three tags", Toast.LENGTH_SHORT).show();
                    } else {

                        if (listTags.contains(getTagName)) {

                        } else {
                            listTags.add(getTagName);
                            flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }
                } else {
                    listTags.add(getTagName);
                    flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        });

        // Same flow, using the mentorship label's text.
        txtMentorshipTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTagName = txtMentorshipTags.getText().toString();
                Log.e("getTagName::::","getTagName::::"+getTagName);
                Log.e("Global.listTags.size()::","::::"+listTags.size());
                imgDone.setVisibility(View.VISIBLE);
                if (listTags.size() > 0) {
                    if (listTags.size() > 2) {
                        Toast.makeText(ActivitySelectHashTagDemo.this, "You can add upto three tags", Toast.LENGTH_SHORT).show();
                    } else {
                        if (listTags.contains(getTagName)) {
                        } else {
                            listTags.add(getTagName);
                            flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }
                } else {
                    listTags.add(getTagName);
                    flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        });

        // Same flow, using the fundraising label's text.
        txtFundraisingTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTagName = txtFundraisingTags.getText().toString();
                Log.e("getTagName::::","getTagName::::"+getTagName);
                Log.e("Global.listTags.size()::","::::"+listTags.size());
                imgDone.setVisibility(View.VISIBLE);
                if (listTags.size() > 0) {
                    if (listTags.size() > 2) {
                        Toast.makeText(ActivitySelectHashTagDemo.this, "You can add upto three tags", Toast.LENGTH_SHORT).show();
                    } else {
                        if (listTags.contains(getTagName)) {
                        } else {
                            listTags.add(getTagName);
                            flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }
                } else {
                    listTags.add(getTagName);
                    flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        });

        // Behaves like the system back key. No globals are assigned here, so selections made on
        // this screen are discarded.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the chip tracking list before leaving, as the system back path does.
                textViewList.clear();
                finish();
                // Called after finish so that the slide-right pair replaces the default exit
                // animation.
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }
        });
    }

    /**
     * Binds every view field and applies the Lato font. It must run after setContentView and
     * before anything reads these fields. createFromAsset throws if fonts/Lato-Regular.ttf is
     * missing from the assets.
     */
    private void uiInitialize() {
        typeLatoRegular = Typeface.createFromAsset(getAssets(),"fonts/Lato-Regular.ttf");

        imgBack=findViewById(R.id.imgBack);
        imgAddTag=findViewById(R.id.imgAddTag);
        imgDone=findViewById(R.id.imgDone);
        etHashTag=findViewById(R.id.etHashTag);
        flow_container = findViewById(R.id.flow_container);
        rLayoutRecentTags = findViewById(R.id.rLayoutRecentTags);
        lLayoutRecentTags = findViewById(R.id.lLayoutRecentTags);

        txtJobTags=findViewById(R.id.txtJobTags);
        txtNewsTags=findViewById(R.id.txtNewsTags);
        txtStartupTags=findViewById(R.id.txtStartupTags);
        txtHeading=findViewById(R.id.txtHeading);
        txtNoOfTags=findViewById(R.id.txtNoOfTags);
        txtSuggestedTags=findViewById(R.id.txtSuggestedTags);
        txtAskTags=findViewById(R.id.txtAskTags);
        txtOfferTags=findViewById(R.id.txtOfferTags);
        txtMentorshipTags=findViewById(R.id.txtMentorshipTags);
        txtFundraisingTags=findViewById(R.id.txtFundraisingTags);

        txtHeading.setTypeface(typeLatoRegular);
        etHashTag.setTypeface(typeLatoRegular);
        txtNoOfTags.setTypeface(typeLatoRegular);
        txtSuggestedTags.setTypeface(typeLatoRegular);
        txtJobTags.setTypeface(typeLatoRegular);
        txtNewsTags.setTypeface(typeLatoRegular);
        txtStartupTags.setTypeface(typeLatoRegular);
        txtAskTags.setTypeface(typeLatoRegular);
        txtOfferTags.setTypeface(typeLatoRegular);
        txtMentorshipTags.setTypeface(typeLatoRegular);
        txtFundraisingTags.setTypeface(typeLatoRegular);
    }

    /**
     * Builds one removable chip: a white outer row that holds a grey inner row with the tag text
     * and a cancel icon. The caller adds the returned outer row to flow_container, and it must
     * also have put the same string into listTags so that removal can find it.
     */
    private View createLayouts(final String getValues) {
        final LinearLayout linearLayoutMain = new LinearLayout(this);
        linearLayoutMain.setBackgroundColor(Color.parseColor("#ffffff"));
        linearLayoutMain.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayoutMain.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams linParamsMain = new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        final LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams linParams = new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 10 px right margin keeps neighbouring chips apart inside flow_container.
        linParams.setMargins(0, 0, 10, 0);
        linearLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        final TextView textView = new TextView(this);
        textView.setText(getValues);
        textView.setTextColor(Color.parseColor("#303030"));
        textView.setPadding(15, 10, 15, 10);
        textView.setTextSize(16);
        textView.setTypeface(typeLatoRegular);
        // Registering here keeps textViewList in step with the visible chips. The click handler
        // below removes the entry again.
        textViewList.add(textView);
        linearLayout.addView(textView);

        ImageView canceliconAdd = new ImageView(this);
        // The cancel image is set as a background, so it scales to the view's size.
        canceliconAdd.setBackgroundResource(R.drawable.cancel);
        canceliconAdd.setPadding(20,20,0,0);
        LinearLayout.LayoutParams layoutParamsCancel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Centres the icon vertically against the taller text view.
        layoutParamsCancel.gravity = Gravity.CENTER_VERTICAL;
        canceliconAdd.setLayoutParams(layoutParamsCancel);
        linearLayout.addView(canceliconAdd);

        linearLayout.setLayoutParams(linParams);
        linearLayoutMain.addView(linearLayout);

        // The listener is on the outer row, so a tap anywhere on the chip, text or icon, removes
        // it. Only the inner row is detached, and the empty outer row stays a child of
        // flow_container.
        linearLayoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textViewList.remove(textView);
                linearLayoutMain.removeView(linearLayout);
                Log.e("value:::",":::#"+textView.getText().toString());
                // Removes by the chip's text, which every caller sets to the exact string stored
                // in listTags, so the first equal entry goes. Example: chips "#go" and "#run", tap
                // "#go", and listTags becomes ["#run"].
                listTags.remove(textView.getText().toString());
                // Done stays visible while any chip remains. Going from one chip to zero hides it,
                // which leaves no way to publish an empty selection from here.
                if(textViewList.size() > 0){
                    imgDone.setVisibility(View.VISIBLE);
                }else {
                    imgDone.setVisibility(View.GONE);
                }
            }
        });
        return linearLayoutMain;
    }
    @Override
    public void onBackPressed() {
        textViewList.clear();
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        super.onBackPressed();
    }
}

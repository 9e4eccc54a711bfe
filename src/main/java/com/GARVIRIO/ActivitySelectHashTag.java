/*
 * Runs a screen where the user builds a list of hashtags by typing one, tapping a stored recent
 * tag, or tapping one of seven fixed suggestion views. onCreate loads recent tags from shared
 * preferences and any earlier selection from Global.listTagsRecent. It then wires listeners that
 * all append to the working list listTags and add a removable chip to flow_container through
 * createLayouts, refusing new tags once three are held. Each chip's text view is tracked in
 * textViewList, whose size decides whether the Done icon stays visible after a removal. Done
 * publishes listTags to Global.listTags and Global.listTagsRecent and closes the screen, while the
 * back key and back icon close it without publishing.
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

public class ActivitySelectHashTag extends AppCompatActivity
{
    private EditText etHashTag;
    private ImageView imgAddTag, imgBack,imgDone;
    private Typeface typeLatoRegular;
    /**
     * Holds the tag from the most recent recent-tag or suggestion tap, and each such tap
     * overwrites it. The typed-entry listeners declare a local of the same name, so they never
     * touch this field.
     */
    private String getTagName="";
    private ViewGroup flow_container;
    /**
     * Gets one entry for each chip createLayouts builds and loses it when that chip is tapped. Its
     * size, not listTags, decides whether imgDone stays visible after a removal. It is cleared
     * before the activity finishes.
     */
    private List<TextView> textViewList=new ArrayList<>();
    private RelativeLayout rLayoutRecentTags;
    private LinearLayout lLayoutRecentTags;
    /**
     * Tags read from the "hashTagKey" string set, and empty when that key is absent.
     */
    private List<String> listRecentTags;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * The working selection that Done publishes. Every add path refuses to append when it already
     * holds three entries.
     */
    private ArrayList<String> listTags;
    private TextView txtJobTags, txtNewsTags, txtStartupTags, txtHeading, txtNoOfTags;
    private TextView txtSuggestedTags, txtFundraisingTags, txtAskTags, txtOfferTags,
            txtMentorshipTags;
    /**
     * Characters the input filter strips from etHashTag, ending with a space. Typed tags therefore
     * never contain '#' or a space, and the code prefixes '#' itself.
     */
    private String blockCharacterSet = "~#^|$%&*!@-+();:'?/<>{}[]_= ";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_hash_tag_demo);
        // The status bar colour can only be set on Lollipop and later, and it needs the
        // system-bar-background flag to take effect.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
        {
            Window window=getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        listRecentTags=new ArrayList<>();
        listTags=new ArrayList<>();
        // Private preferences file from which the recent-tag string set is read.
        preferences=getSharedPreferences("hashTagPreference",Context.MODE_PRIVATE);
        editor=preferences.edit();
        // Must run before anything below, because flow_container, imgDone, the suggestion views
        // and the typeface used by createLayouts are all assigned there.
        uiInitialize();
        // A null default distinguishes a missing key from a stored set, so recent tags are only
        // copied when the set exists.
        if(preferences.getStringSet("hashTagKey",null)!=null)
        {
            Set<String> set=preferences.getStringSet("hashTagKey", null);
            // Copies the set into an indexable list for the loop below. The order follows the
            // set's iteration order, which Set does not fix.
            listRecentTags=new ArrayList<>(set);
        }
        // Restores an earlier selection as chips and shows Done, so the user can edit what was
        // picked before.
        if(Global.listTagsRecent.size()>0)
        {
            flow_container.setVisibility(View.VISIBLE);
            imgDone.setVisibility(View.VISIBLE);
            // A copy, not the global itself. Adds and removes on this screen reach
            // Global.listTagsRecent only when Done is pressed.
            listTags=new ArrayList<>(Global.listTagsRecent);
            for(int i=0;i<Global.listTagsRecent.size();i++)
            {
                getTagName=Global.listTagsRecent.get(i);
                // Each call also registers a text view in textViewList, so the chip count matches
                // the restored tags.
                flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        // Builds one tappable row per recent tag inside lLayoutRecentTags, or hides the whole
        // recent section when there are none.
        if(listRecentTags.size()>0)
        {
            rLayoutRecentTags.setVisibility(View.VISIBLE);
            for(int i=0;i<listRecentTags.size();i++)
            {
                // Each row wraps a plain text view. The click listener sits on the row, so a tap
                // anywhere on it counts.
                final LinearLayout layout=new LinearLayout(this);
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layout.setGravity(Gravity.CENTER_HORIZONTAL);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setLayoutParams(params);
                final TextView textView=new TextView(this);
                textView.setText(listRecentTags.get(i));
                textView.setTextColor(Color.parseColor("#303030"));
                textView.setPadding(15,10,15,10);
                textView.setTextSize(16);
                layout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Uses the stored text as it is, with no '#' added, unlike typed entries.
                        getTagName=textView.getText().toString();
                        // Done is shown even when this tap ends up adding nothing, for example a
                        // duplicate.
                        imgDone.setVisibility(View.VISIBLE);
                        // With 0 tags the tag is added directly. With 1 or 2 it is added unless
                        // already present, and duplicates are skipped silently. With 3 or more a
                        // toast refuses it.
                        if(listTags.size()>0)
                        {
                            if(listTags.size()>2)
                                Toast.makeText(ActivitySelectHashTag.this,"You can add upto three tags",Toast.LENGTH_SHORT).show();
                            else
                            {
                                if(!listTags.contains(getTagName))
                                {
                                    listTags.add(getTagName);
                                    flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                }
                            }
                        }
                        else
                        {
                            listTags.add(getTagName);
                            flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }
                });
                layout.addView(textView);
                lLayoutRecentTags.addView(layout);
            }
        }
        else
        {
            // Hides the recent-tags section so no empty header shows.
            rLayoutRecentTags.setVisibility(View.GONE);
        }
        etHashTag.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only the keyboard's Done action adds a tag, and other actions fall through to
                // return false.
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    // Checks the raw field length before trimming. Since the filter drops spaces,
                    // non-empty text already holds at least one allowed character.
                    if(etHashTag.getText().length()!=0)
                    {
                        // A fourth tag is refused before the text is read, and the field keeps its
                        // text.
                        if(listTags.size()>2)
                            Toast.makeText(ActivitySelectHashTag.this,"You can add upto three tags",Toast.LENGTH_SHORT).show();
                        else
                        {
                            // For example, typing "startup" and pressing Done gives the stored tag
                            // "#startup".
                            final String getTagName = etHashTag.getText().toString().trim();
                            imgDone.setVisibility(View.VISIBLE);
                            if(listTags.size()>0)
                            {
                                // An empty list and a non-empty one run the same duplicate check,
                                // comparing the '#'-prefixed form. A repeat only shows a toast.
                                if(listTags.contains("#"+getTagName))
                                {
                                    Toast.makeText(ActivitySelectHashTag.this,"You have already added this tag",Toast.LENGTH_SHORT).show();
                                }
                                else
                                {
                                    // The field is cleared only when the tag is accepted, so after
                                    // a duplicate toast the text stays for editing.
                                    etHashTag.setText("");
                                    listTags.add("#"+getTagName);
                                    flow_container.addView(createLayouts("#"+getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                }
                            }
                            else
                            {
                                if(listTags.contains("#"+getTagName))
                                {
                                    Toast.makeText(ActivitySelectHashTag.this,"You have already added this tag",Toast.LENGTH_SHORT).show();
                                }
                                else
                                {
                                    etHashTag.setText("");
                                    listTags.add("#"+getTagName);
                                    flow_container.addView(createLayouts("#"+getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                }
                            }
                        }
                    }
                    // Returning true marks the Done action as handled, so no default handling
                    // follows. Other actions return false.
                    return true;
                }
                return false;
            }
        });
        // The add icon applies the same limit, trim, '#' prefix and duplicate check as the
        // keyboard Done action.
        imgAddTag.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // An empty field makes the tap do nothing, with no toast.
                if(etHashTag.getText().length()!=0)
                {
                    if(listTags.size()>2)
                        Toast.makeText(ActivitySelectHashTag.this,"You can add upto three tags",Toast.LENGTH_SHORT).show();
                    else
                    {
                        // Local variable, separate from the getTagName field.
                        String getTagName = etHashTag.getText().toString().trim();
                        imgDone.setVisibility(View.VISIBLE);
                        if(listTags.size()>0)
                        {
                            if(listTags.contains("#"+getTagName))
                            {
                                Toast.makeText(ActivitySelectHashTag.this,"You have already added this tag",Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                etHashTag.setText("");
                                listTags.add("#"+getTagName);
                                flow_container.addView(createLayouts("#"+getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            }
                        }
                        else
                        {
                            if(listTags.contains("#"+getTagName))
                            {
                                Toast.makeText(ActivitySelectHashTag.this,"You have already added this tag",Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                etHashTag.setText("");
                                listTags.add("#"+getTagName);
                                flow_container.addView(createLayouts("#"+getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            }
                        }
                    }
                }
            }
        });
        // Publishing happens only here. Leaving by back discards the changes made on this screen.
        imgDone.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both globals now refer to the same list object, so a later change through one is
                // seen through the other. The next onCreate copies it again before editing.
                Global.listTags=listTags;
                Global.listTagsRecent=listTags;
                // Drops this screen's references to chip text views before finishing.
                textViewList.clear();
                finish();
            }
        });
        // Each of the seven suggestion listeners repeats the recent-tag rules: no limit check on
        // an empty list, silent skip of duplicates, and a toast at three or more. Their text is
        // compared exactly as displayed, so it matches a typed tag only if it has the same
        // '#'-prefixed form.
        txtJobTags.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getTagName=txtJobTags.getText().toString();
                imgDone.setVisibility(View.VISIBLE);
                if(listTags.size()>0)
                {
                    if(listTags.size()>2)
                        Toast.makeText(ActivitySelectHashTag.this,"You can add upto three tags",Toast.LENGTH_SHORT).show();
                    else
                    {
                        if(!listTags.contains(getTagName))
                        {
                            listTags.add(getTagName);
                            flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }
                }
                else
                {
                    listTags.add(getTagName);
                    flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        });
        txtNewsTags.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getTagName=txtNewsTags.getText().toString();
                imgDone.setVisibility(View.VISIBLE);
                if(listTags.size()>0)
                {
                    if(listTags.size()>2)
                        Toast.makeText(ActivitySelectHashTag.this,"You can add upto three tags",Toast.LENGTH_SHORT).show();
                    else
                    {
                        if(!listTags.contains(getTagName))
                        {
                            listTags.add(getTagName);
                            flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }
                }
                else
                {
                    listTags.add(getTagName);
                    flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        });
        txtStartupTags.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getTagName=txtStartupTags.getText().toString();
                imgDone.setVisibility(View.VISIBLE);
                if(listTags.size()>0)
                {
                    if(listTags.size()>2)
                        Toast.makeText(ActivitySelectHashTag.this,"You can add upto three tags",Toast.LENGTH_SHORT).show();
                    else
                    {
                        if(!listTags.contains(getTagName))
                        {
                            listTags.add(getTagName);
                            flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }
                }
                else
                {
                    listTags.add(getTagName);
                    flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        });

        txtAskTags.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getTagName=txtAskTags.getText().toString();
                imgDone.setVisibility(View.VISIBLE);
                if(listTags.size()>0)
                {
                    if(listTags.size()>2)
                        Toast.makeText(ActivitySelectHashTag.this,"You can add upto three tags",Toast.LENGTH_SHORT).show();
                    else
                    {
                        if(!listTags.contains(getTagName))
                        {
                            listTags.add(getTagName);
                            flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }
                }
                else
                {
                    listTags.add(getTagName);
                    flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        });

        txtOfferTags.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getTagName=txtOfferTags.getText().toString();
                imgDone.setVisibility(View.VISIBLE);
                if(listTags.size()>0)
                {
                    if(listTags.size()>2)
                        Toast.makeText(ActivitySelectHashTag.this,"You can add upto three tags",Toast.LENGTH_SHORT).show();
                    else
                    {
                        if(!listTags.contains(getTagName))
                        {
                            listTags.add(getTagName);
                            flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }
                }
                else
                {
                    listTags.add(getTagName);
                    flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        });
        txtMentorshipTags.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getTagName=txtMentorshipTags.getText().toString();
                imgDone.setVisibility(View.VISIBLE);
                if(listTags.size()>0)
                {
                    if(listTags.size()>2)
                        Toast.makeText(ActivitySelectHashTag.this,"You can add upto three tags",Toast.LENGTH_SHORT).show();
                    else
                    {
                        if(!listTags.contains(getTagName))
                        {
                            listTags.add(getTagName);
                            flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }
                }
                else
                {
                    listTags.add(getTagName);
                    flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        });
        txtFundraisingTags.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getTagName=txtFundraisingTags.getText().toString();
                imgDone.setVisibility(View.VISIBLE);
                if(listTags.size()>0)
                {
                    if(listTags.size()>2)
                        Toast.makeText(ActivitySelectHashTag.this,"You can add upto three tags",Toast.LENGTH_SHORT).show();
                    else
                    {
                        if(!listTags.contains(getTagName))
                        {
                            listTags.add(getTagName);
                            flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }
                }
                else
                {
                    listTags.add(getTagName);
                    flow_container.addView(createLayouts(getTagName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        });


        // Leaves without touching the globals and plays the right-slide transition.
        imgBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                textViewList.clear();
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }
        });
    }
    /**
     * Looks up every view and applies the Lato font. It must be called after setContentView so the
     * lookups find the inflated views.
     */
    private void uiInitialize()
    {
        // Loaded once and reused for every chip that createLayouts builds later.
        this.typeLatoRegular =Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");

        imgBack = findViewById(R.id.imgBack);
        imgAddTag = findViewById(R.id.imgAddTag);
        imgDone =  findViewById(R.id.imgDone);
        etHashTag =  findViewById(R.id.etHashTag);
        flow_container =  findViewById(R.id.flow_container);

        rLayoutRecentTags =  findViewById(R.id.rLayoutRecentTags);
        lLayoutRecentTags =  findViewById(R.id.lLayoutRecentTags);

        txtJobTags = findViewById(R.id.txtJobTags);
        txtNewsTags =  findViewById(R.id.txtNewsTags);
        txtStartupTags =  findViewById(R.id.txtStartupTags);
        txtHeading =  findViewById(R.id.txtHeading);
        txtNoOfTags =  findViewById(R.id.txtNoOfTags);
        txtSuggestedTags =  findViewById(R.id.txtSuggestedTags);
        txtAskTags =  findViewById(R.id.txtAskTags);
        txtOfferTags =  findViewById(R.id.txtOfferTags);
        txtMentorshipTags =  findViewById(R.id.txtMentorshipTags);
        txtFundraisingTags =  findViewById(R.id.txtFundraisingTags);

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

        // The filter field is set by its initializer when the activity is constructed, so it is
        // non-null here even though it is declared further down.
        etHashTag.setFilters(new InputFilter[] { filter });

    }
    /**
     * Builds one removable chip for a tag and returns its outer layout for the caller to add to
     * flow_container. The chip also registers its text view in textViewList, so every creation
     * must pair with a listTags entry for the Done visibility to stay consistent.
     */
    private View createLayouts(String tagsChip)
    {
        Log.e("createLayouts","createLayouts");
        final LinearLayout mainlayout=new LinearLayout(this);
        mainlayout.setBackgroundColor(Color.parseColor("#ffffff"));
        mainlayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mainlayout.setOrientation(LinearLayout.HORIZONTAL);
        new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The inner grey layout is the visible chip holding the text and the cancel icon. A tap
        // removes only this part.
        final LinearLayout linearLayout=new LinearLayout(this);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 10-pixel right margin separates neighbouring chips in the flow container.
        params.setMargins(0,0,10,0);
        linearLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        final TextView textView=new TextView(this);
        textView.setText(tagsChip);
        textView.setTextColor(Color.parseColor("#303030"));
        textView.setPadding(15,10,15,10);
        textView.setTextSize(16);
        textView.setTypeface(typeLatoRegular);
        // Registering here lets the click handler below and the Done visibility logic count the
        // remaining chips.
        textViewList.add(textView);
        linearLayout.addView(textView);

        // The cancel icon is only a visual cue. It has no listener of its own, and the tap is
        // handled by the outer layout.
        ImageView imgCancel=new ImageView(this);
        imgCancel.setBackgroundResource(R.drawable.cancel);
        imgCancel.setPadding(20,20,0,0);
        LinearLayout.LayoutParams cancelLayoutParams=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cancelLayoutParams.gravity= Gravity.CENTER_VERTICAL;
        imgCancel.setLayoutParams(cancelLayoutParams);
        linearLayout.addView(imgCancel);

        linearLayout.setLayoutParams(params);
        mainlayout.addView(linearLayout);
        // Tapping a chip removes its tag
        mainlayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The chip's own text view is captured by the closure, so the matching entry is
                // removed even when several chips show the same text.
                textViewList.remove(textView);
                // Only the inner chip is removed, and the outer layout stays in flow_container as
                // an empty child.
                mainlayout.removeView(linearLayout);
                // Removes by text, and List.remove(Object) drops only the first equal entry. For
                // example, tapping the "#startup" chip removes "#startup" from listTags.
                listTags.remove(textView.getText().toString());
                // When the last chip is gone, Done is hidden, so an empty selection cannot be
                // published from this state.
                if(textViewList.size()>0)
                {
                    imgDone.setVisibility(View.VISIBLE);
                }
                else
                {
                    imgDone.setVisibility(View.GONE);
                }
            }
        });
        return mainlayout;
    }
    /**
     * Behaves like the back icon and publishes nothing. finish is called before
     * super.onBackPressed, so the activity is already finishing when the default handling runs.
     */
    @Override
    public void onBackPressed()
    {
        textViewList.clear();
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        super.onBackPressed();
    }
    /**
     * Stripping happens as text is entered, so a blocked character never reaches the field and the
     * listeners never see it.
     */
    private InputFilter filter = new InputFilter()
    {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            // Drops each character of blockCharacterSet, a space included, from the inserted text,
            // whether typed one at a time or pasted. Returning null keeps the input unchanged.
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++)
            {
                if (blockCharacterSet.indexOf(source.charAt(i)) < 0)
                {
                    kept.append(source.charAt(i));
                }
            }
            // Typing "x" keeps 1 of 1 characters and returns null. Pasting "a b#c" keeps "abc", 3
            // of 5, and returns "abc" to replace the inserted text.
            return kept.length() == end - start ? null : kept;
        }
    };
}

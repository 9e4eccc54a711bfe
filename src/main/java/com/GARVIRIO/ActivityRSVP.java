/*
 * Hosts one event's three RSVP lists as swipeable tabs. The pager adapter supplies a fragment for
 * each position and a title for each tab, and TabLayout mirrors the pages as tabs.
 */
package com.GARVIRIO;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fragments.GoingFragment;
import fragments.MayBeFragment;
import fragments.NotGoingFragment;

/**
 * The RSVP lists of an event in three tabs: going, interested and not going. The fragments read the event from
 * ActivityEventDetails.strEventId, so the "eventId" extra of the starters is not read here.
 */
public class ActivityRSVP extends AppCompatActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView imgBack;
    private TextView txtHeading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_rsvp);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        imgBack = findViewById(R.id.imgBack);
        txtHeading = findViewById(R.id.txtHeading);
        txtHeading.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Lato-Semibold.ttf"));

        viewPager = findViewById(R.id.viewpager);
        // The adapter is set before setupWithViewPager, which reads its page count and titles to
        // build the tabs.
        viewPager.setAdapter(new RSVPPagerAdapter(getSupportFragmentManager()));
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Positions 0–2 map to Going, Interested and Not Going. newInstance receives the 1-based position.
     */
    class RSVPPagerAdapter extends FragmentPagerAdapter {
        /**
         * The page count and titles both come from this array, so a new tab needs a title here and
         * a branch in getItem.
         */
        private String tabTitles[] = new String[]{"Going", "Interested", "Not Going"};

        RSVPPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position past 1 falls through to NotGoingFragment: position 2 yields
            // NotGoingFragment.newInstance(3).
            if (position == 0) {
                return GoingFragment.newInstance(position + 1);
            } else if (position == 1) {
                return MayBeFragment.newInstance(position + 1);
            } else {
                return NotGoingFragment.newInstance(position + 1);
            }
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position is always below getCount, so it stays within the array.
            return tabTitles[position];
        }
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition follows finish() so the slide-out animation applies to this
        // exit.
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        super.onBackPressed();
    }
}

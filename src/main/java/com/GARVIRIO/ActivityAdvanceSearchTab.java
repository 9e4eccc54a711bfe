/*
 * Hosts the advanced search screen: five filter fragments in a swipeable pager with matching tabs,
 * plus back, done and reset controls. Filter selections live in shared lists on Constants. This
 * activity shows the reset control only when any of those lists holds items, and the control
 * clears all of them. Leaving through done, or through back after a reset, sets
 * AlumniFragment.selectAdvanceSearch to 1 for code outside this class. The done and reset views
 * are also held in static fields, so showTick and ResetFilter can update the screen in front from
 * other classes.
 */
package com.GARVIRIO;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import fragments.AlumniFragment;
import fragments.BatchFragment;
import fragments.IndustryFragment;
import fragments.LocationFragment;
import fragments.OrganizationFragment;
import fragments.UniversityFragment;

import java.util.ArrayList;
import java.util.List;

import utils.Constants;

public class ActivityAdvanceSearchTab extends AppCompatActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private IndustryFragment industryFragment;
    private LocationFragment locationFragment;
    private BatchFragment batchFragment;
    private UniversityFragment universityFragment;
    private OrganizationFragment organizationFragment;
    private ViewPagerAdapter adapter;
    /**
     * Set to 1 while the first tab is selected and to 0 for each of the other four tabs.
     */
    private int backFlag = 1;
    private ImageView imgBack;
    /**
     * This is static so the static showTick can reach it from other classes. It holds the view of
     * the most recently resumed instance, stays null until onCreate has run, and is cleared when
     * that instance is destroyed.
     */
    public static ImageView imgDone;
    /**
     * Static for the same reason as imgDone: ResetFilter reads it. It is repointed in onResume and
     * cleared in onDestroy by the instance that owns it.
     */
    private static TextView imgResetFilter;
    private Typeface typeLatoRegular,typeLatoSemiBold;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private boolean isPopupShowing = false;
    private ViewPager pager;
    private int screenWidth = 0;
    private int getTabBarHeight = 0;
    /**
     * Becomes 1 once reset is pressed. Both back paths consume it: they raise the
     * selectAdvanceSearch flag and set it back to 0.
     */
    private int resetFilterFlag = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_advance_search);
        // Colouring the status bar needs API 21 or later; older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.status_bar_color));
        }
        // The views must be looked up before setTypeFace and the visibility check below, because
        // both use imgResetFilter.
        uiInitialize();
        initializeTypeFace();
        setTypeFace();
        try {
            // The reset control is visible only if at least one of the five filter lists has
            // items; universityNameFilterList is not part of this check. Any exception here is
            // printed, and the view keeps the visibility it was inflated with.
            if (Constants.industryFilterList.size() > 0 || Constants.locationFilterList.size() > 0
                    || Constants.batchFilterList.size() > 0 || Constants.organizationFilterList.size() > 0
                    || Constants.universityFilterList.size() > 0) {
                imgResetFilter.setVisibility(View.VISIBLE);
            } else {
                imgResetFilter.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
            // The fragments must exist before setupViewPager, which adds these same instances to
            // the adapter. That is what lets the reset handler call them directly later.
            industryFragment = new IndustryFragment();
        locationFragment = new LocationFragment();
        batchFragment = new BatchFragment();
        universityFragment = new UniversityFragment();
        organizationFragment = new OrganizationFragment();
        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager builds the tabs from the adapter's page titles, which are null here.
        // So each of the five tabs is labelled afterwards by index, in the order the fragments
        // were added.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("Industry");
        tabLayout.getTabAt(1).setText("Location");
        tabLayout.getTabAt(2).setText("Batch");
        tabLayout.getTabAt(3).setText("Organization");
        tabLayout.getTabAt(4).setText("University");

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("selectedTab::::",":::::"+tab.getPosition());
                // Keeps the pager in step with the tapped tab. The first tab sets backFlag to 1
                // and every other tab sets it to 0.
                viewPager.setCurrentItem(tab.getPosition());
                if (tab.getPosition() == 0) {
                    backFlag= 1;
                } else if (tab.getPosition() == 1) {
                    backFlag = 0;
                }else if (tab.getPosition() == 2) {
                    backFlag = 0;
                }else if (tab.getPosition() == 3) {
                    backFlag = 0;
                }else if (tab.getPosition() == 4) {
                    backFlag = 0;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        imgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done raises the flag on every exit, whether or not any filter changed.
                AlumniFragment.selectAdvanceSearch = 1;
                finish();
                overridePendingTransition(R.anim.trans_right_in,R.anim.trans_right_out);

            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back raises the flag only if reset was pressed during this visit, so leaving
                // without a reset leaves it untouched.
                if(resetFilterFlag == 1)
                {
                    resetFilterFlag = 0;
                    AlumniFragment.selectAdvanceSearch = 1;
                }
                finish();
                overridePendingTransition(R.anim.trans_right_in,R.anim.trans_right_out);
            }
        });
        imgResetFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All six shared lists are cleared, including universityNameFilterList, before the
                // fragments are told to refresh.
                resetFilterFlag = 1;
                Constants.industryFilterList.clear();
                Constants.locationFilterList.clear();
                Constants.batchFilterList.clear();
                Constants.organizationFilterList.clear();
                Constants.universityFilterList.clear();
                Constants.universityNameFilterList.clear();
                // Each refresh has its own try block. A failure in one fragment is printed without
                // skipping the remaining fragments or the hide at the end.
                try {
                    industryFragment.setNotifyAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    locationFragment.setNotifyAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    batchFragment.setNotifyAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    organizationFragment.setNotifyAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    universityFragment.setNotifyAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                imgResetFilter.setVisibility(View.GONE);
            }
        });
    }

    private void setTypeFace()
    {
        imgResetFilter.setTypeface(typeLatoRegular);
    }
    private void initializeTypeFace()
    {
        // Both fonts load from the app's assets folder; only the regular face is applied, to the
        // reset label.
        typeLatoRegular = Typeface.createFromAsset(getAssets(),"fonts/Lato-Regular.ttf");
        typeLatoSemiBold = Typeface.createFromAsset(getAssets(),"fonts/Lato-Semibold.ttf");
    }
    private void uiInitialize()
    {
        imgDone = findViewById(R.id.imgDone);
        imgBack = findViewById(R.id.imgBack);
        imgResetFilter = findViewById(R.id.imgResetFilter);
    }
    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(industryFragment, "Industry");
        adapter.addFragment(locationFragment, "Location");
        adapter.addFragment(batchFragment, "Batch");
        adapter.addFragment(organizationFragment, "Organization");
        adapter.addFragment(universityFragment, "University");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back icon: the flag is raised only after a reset, then the activity closes
        // with the same slide animation.
        if(resetFilterFlag == 1)
        {
            resetFilterFlag = 0;
            AlumniFragment.selectAdvanceSearch = 1;
        }

        finish();
        overridePendingTransition(R.anim.trans_right_in,R.anim.trans_right_out);
        super.onBackPressed();
    }    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * The two lists stay parallel, because addFragment appends to both. getItem and getCount
         * read only the fragment list, so the stored titles are never returned.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {

            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }
    @Override
    protected void onResume() {

        Log.e("ActivityTabOnResume::::","ActivityTabOnResume::::");
        super.onResume();
        // Repointing the static views at this instance's layout lets showTick and ResetFilter act
        // on whichever advanced search screen was resumed last.
        imgDone = findViewById(R.id.imgDone);
        imgResetFilter = findViewById(R.id.imgResetFilter);
    }

    @Override
    protected void onDestroy() {
        // The statics are cleared only if they still point at this instance's view. Destroying an
        // older instance therefore does not detach a newer one.
        if (imgDone == findViewById(R.id.imgDone)) {
            imgDone = null;
            imgResetFilter = null;
        }
        super.onDestroy();
    }
    /**
     * This can be called from outside; while no instance holds imgDone, it does nothing.
     */
    public static void showTick()
    {
        if (imgDone == null) {
            return;
        }
        imgDone.setVisibility(View.VISIBLE);
    }
    public static void ResetFilter()
    {
        // Logs the five list sizes first. Then, if an instance is attached, it applies the same
        // rule as onCreate: shown when any list has items, hidden otherwise.
        Log.e("industrySize:::",":::"+Constants.industryFilterList.size());
        Log.e("locationSize:::",":::"+Constants.locationFilterList.size());
        Log.e("batchSize:::",":::"+Constants.batchFilterList.size());
        Log.e("organizationSize:::",":::"+Constants.organizationFilterList.size());
        Log.e("universitySize:::",":::"+Constants.universityFilterList.size());
        if (imgResetFilter == null) {
            return;
        }
        if (Constants.industryFilterList.size() > 0 || Constants.locationFilterList.size() > 0
                || Constants.batchFilterList.size() > 0 || Constants.organizationFilterList.size() > 0
                || Constants.universityFilterList.size() > 0) {
            imgResetFilter.setVisibility(View.VISIBLE);
        } else {
        imgResetFilter.setVisibility(View.GONE);
        }
    }
}

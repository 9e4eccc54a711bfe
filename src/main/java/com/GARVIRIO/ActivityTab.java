/*
 * Hosts the app's four main tabs (home, alumni, events, more) in a ViewPager tied to a TabLayout
 * with custom tab views. Tab selection sets backFlag and listRefreshFlag, which onBackPressed and
 * onTabReselected read later. Public static fields are shared with other screens: onResume reads
 * create_type to jump to a tab, and the back key consults the two search flags first. A receiver
 * for push broadcasts shows the badge on the last tab and stores the count. Activity results are
 * forwarded to the Facebook and LinkedIn SDK managers and also refresh the home and event lists.
 */
package com.GARVIRIO;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Services.MyFirebaseMessagingService;
import com.facebook.CallbackManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.linkedin.platform.LISessionManager;

import fragments.AlumniFragment;
import fragments.EventFragment;
import fragments.HomeFragment;
import fragments.MoreFragment;

import utils.SessionManager;

public class ActivityTab extends AppCompatActivity {
    private AppBarLayout appBarLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ListView listPopUp;
    private View popupView;
    /**
     * 1 while the home tab is selected, so back leaves the app. 0 on any other tab, so back
     * returns to home first.
     */
    private int backFlag = 1;
    private TabLayoutFragmentAdapter pagerAdapter;
    /**
     * Holds the last count received from a push broadcast. It becomes null if a broadcast carries
     * no "notiCount" extra.
     */
    public static String notiCount="0";
    private SessionManager sessionManager;
    /**
     * Set by other screens. onResume consumes "Feed created" or "Event created" once and clears
     * it.
     */
    public static String create_type = "";
    /**
     * When 1, the next back press clears the home search and resets the list instead of
     * navigating. Its event counterpart below does the same for the events search.
     */
    public static int setAdapterFlag = 0;
    public static int setEventAdapterFlag = 0;
    private IntentFilter filter = new IntentFilter(MyFirebaseMessagingService.BROADCAST_ACTION);
    /**
     * Static and recreated on every onCreate. onActivityResult needs it to be set before any
     * result arrives.
     */
    public static CallbackManager callbackManager;
    public static String pushType = "";
    private Toolbar toolbar;
    /**
     * getTabView reassigns it for every tab it inflates. After the loop in onCreate, it points at
     * the badge inside the last (MORE) tab.
     */
    private ImageView imgNoti;
    /**
     * 0 only while home is selected. Reselecting home scrolls to the top only in that state.
     */
    private int listRefreshFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_material_tab);
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        // registering push notification receiver
        registerReceiver(searchTextReceiver, filter);
        sessionManager = new SessionManager(this);
        callbackManager = CallbackManager.Factory.create();
        Log.e("TabisLoggedIn:::", "TabisLoggedIn:::" + sessionManager.isLoggedIn());
        uiInitialize();
        appBarLayout.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        getTabBarHeight = appBarLayout.getMeasuredHeight();

        pagerAdapter = new TabLayoutFragmentAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager raises any limit below 1 to 1, so neighbouring pages are still kept alive.
        viewPager.setOffscreenPageLimit(0);
        // Give the TabLayout the ViewPager
        tabLayout.setupWithViewPager(viewPager);


        // Gives each tab its inflated custom view. getTabView assumes positions 0 to 3, matching
        // the adapter's count.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {

            Log.e("tabLayout?????","tabLayout?????");

            TabLayout.Tab tab = tabLayout.getTabAt(i);

            tab.setCustomView(pagerAdapter.getTabView(i));

        }
        // The listener is added afterwards and gets no callback for the tab that is already
        // selected. This marks the first view selected by hand so its selector drawables show the
        // selected state.
        tabLayout.getTabAt(0).getCustomView().setSelected(true);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                Log.e("selectedTab::::",":::::"+tab.getPosition());

                viewPager.setCurrentItem(tab.getPosition());
                if(tab.getPosition() == 0)
                {
                    listRefreshFlag = 0;
                    backFlag = 1;
                }
                else if(tab.getPosition() == 1)
                {
                    listRefreshFlag = 1;
                    backFlag = 0;
                }
                else if(tab.getPosition() == 2)
                {
                    listRefreshFlag = 1;
                    backFlag = 0;
                } else if(tab.getPosition() == 3) {
                    Log.e("tab.getPosition()::::","::::"+tab.getPosition());
                    listRefreshFlag = 1;
                    try {
                        // Opening the MORE tab hides the notification badge.
                        imgNoti.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    backFlag = 0;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.e("listRefreshFlag::::",":::::"+listRefreshFlag);
                if(tab.getPosition() == 0 && listRefreshFlag == 0)
                {
                    // Scrolls the home list to the top only on a reselect while home is the
                    // current tab.
                    HomeFragment.setListToTop();
                }
            }
        });
    }

    private void uiInitialize() {
        appBarLayout = findViewById(R.id.appBarLayout);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);

    }
    /**
     * The receiver only ever calls this with 3, which shows the badge. Any other position hides
     * it.
     */
    private void setValue(int position) {
        Log.e("position????","????"+position);
        if (position ==3) {
            Log.e("position>>>>", ">>>>>" + position);
            imgNoti.setVisibility(View.VISIBLE);
        }
        else
        {
            Log.e("elseposition????","????"+position);
            imgNoti.setVisibility(View.GONE);
        }
    }

    /**
     * Builds pages by position. getItem passes a 1-based number (position + 1), and
     * FragmentPagerAdapter calls it only when no fragment for that position exists yet in the
     * FragmentManager.
     */
    public class TabLayoutFragmentAdapter extends FragmentPagerAdapter
    {
        int PAGE_COUNT = 4;
        private Context context;
        /**
         * Indexed by tab position together with imageResId. Both must keep PAGE_COUNT entries, or
         * getTabView goes out of bounds.
         */
        private String tabTitles[] = new String[] { "HOME", "ALUMNI", "EVENTS", "MORE"};
        private int[] imageResId = {
                R.drawable.home_img_selector,
                R.drawable.alumni_img_selector,
                R.drawable.events_img_selector,
                R.drawable.more_img_selector
        };

        public TabLayoutFragmentAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return HomeFragment.newInstance(position + 1);
            }  else if (position == 1) {
                return AlumniFragment.newInstance(position + 1);
            }  else if(position == 2) {
                return EventFragment.newInstance(position + 1);
            } else if (position == 3) {
                return MoreFragment.newInstance(position + 1);
            } else {
                return MoreFragment.newInstance(position + 1);
            }
        }


        public View getTabView(int position) {
            View tab = LayoutInflater.from(context).inflate(R.layout.layout_custom_tabs, null);
            TextView tv = tab.findViewById(R.id.text_tab);
            tv.setText(tabTitles[position]);

            ImageView img = tab.findViewById(R.id.iv_icon);
            img.setImageResource(imageResId[position]);
            imgNoti = tab.findViewById(R.id.imgNoti);
            return tab;
        }
    }

    /**
     * Checks in a fixed order: an active event search, then a non-home tab, then an active home
     * search, then exit. For example, on the events tab with a search open, the first back clears
     * the search, the second returns to home (backFlag 0 to 1), and the third closes the screen.
     */
    @Override
    public void onBackPressed() {
        Log.e("backFlag::::", "backFlag::::" + backFlag);
        if (setEventAdapterFlag == 1) {
            setEventAdapterFlag = 0;
            EventFragment.setAdapter();
            EventFragment.searchHomeEditText.setText("");
        } else if(backFlag == 0) {
            backFlag = 1;
            viewPager.setCurrentItem(0);
        } else if (setAdapterFlag == 1) {
            setAdapterFlag = 0;
            HomeFragment.txtSearchTag.setText("");
            HomeFragment.setAdapter();

        } else {
            super.onBackPressed();
            // Resets the home overlay state, which is static, before the activity closes.
            HomeFragment.overLayFlag = 0;
            finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

        }
    }


    @Override
    protected void onResume() {

        Log.e("TabOnResume::::", "TabOnResume::::");

        IntentFilter filter = new IntentFilter();
        filter.addAction(MyFirebaseMessagingService.BROADCAST_ACTION);
        registerReceiver(searchTextReceiver, filter);
        // Each value is cleared as it is read, so the tab jump happens only once per creation
        // event.
        if (create_type.equals("Feed created")) {
            create_type = "";
            viewPager.setCurrentItem(0);
        } else if (create_type.equals("Event created")) {
            create_type = "";
            viewPager.setCurrentItem(2);
        }

        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.e("tabOnactivityResult::", "::::");
        // Delivers Facebook login results. The list refreshes and the LinkedIn call below are each
        // wrapped separately, so one failure does not skip the rest.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        try {
            HomeFragment.updateList();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            EventFragment.updateList();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            LISessionManager.getInstance(getApplicationContext()).onActivityResult(this, requestCode, resultCode, data);
        }catch (Exception e1){
            e1.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onPause() {

        Log.e("NewsFeedonPause::::", "NewsFeedonPause::::");
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered. The catch keeps onPause from crashing in that case.
            unregisterReceiver(searchTextReceiver);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        super.onPause();
    }


    private int getTabBarHeight = 0;


    /**
     * Every push broadcast with the filter's action shows the badge and replaces notiCount with
     * the broadcast's extra.
     */
    BroadcastReceiver searchTextReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try {
                Log.e("onReceiveTab::::::", "onReceiveTab::::::");
                setValue(3);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                notiCount = intent.getStringExtra("notiCount");
                Log.e("notiCount>>>>", "?????"+notiCount);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

}

package utils;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.GARVIRIO.R;

import adapter.FullScreenImageAdapter;

/**
 * Shows the images of a post full screen, one per page, starting at the one that was tapped.
 * Extras: "feed__arrlist", the image URLs, and "position", the tapped one.
 */
public class MenuFullScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_full_screen_images);

        ViewPager pager = findViewById(R.id.fullScreenPager);
        pager.setAdapter(new FullScreenImageAdapter(this, getIntent().getStringArrayListExtra("feed__arrlist")));
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}

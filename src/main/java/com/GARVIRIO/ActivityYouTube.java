/*
 * Plays a YouTube video in its own activity. onCreate reads the launching intent's "url" extra,
 * derives a video id into result and starts player initialization. onInitializationSuccess then
 * loads that id into the player. When initialization fails, the library's recovery dialog is
 * shown, and its result comes back through onActivityResult to retry initialization; otherwise a
 * toast reports the error. Going back plays a slide-down exit animation.
 */
package com.GARVIRIO;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class ActivityYouTube extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, YouTubePlayer.PlaylistEventListener,
        YouTubePlayer.OnFullscreenListener {

    private static final int RECOVERY_REQUEST = 1;
    private boolean check;
    private static final int RQS_ErrorDialog = 1;

    private YouTubePlayerView youTubeView;
    private YouTubePlayer youTubePlayer;
    private String url = "";
    /**
     * Video id extracted in onCreate and read by onInitializationSuccess when it loads the video.
     */
    private String result = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_youtube);

        // Status bar coloring needs API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        youTubeView = findViewById(R.id.youtube_view);
        // The launching intent must carry a "url" extra, since the parsing below calls trim on it.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);

        // The video id is taken from the URL's "v" parameter or its last path segment
        url = getIntent().getStringExtra("url");
        // The id is the "v" query parameter, e.g. "...watch?v=abc123&t=5" gives "abc123". Without
        // it, the last path segment is used ("youtu.be/abc123"), else the whole trimmed URL.
        Uri uri = Uri.parse(url.trim());
        result = uri.getQueryParameter("v");
        if (result == null) result = uri.getLastPathSegment();
        if (result == null) result = url;
        result = result.trim();
        Log.e("result:::: ", result);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // User-recoverable errors get the library's own dialog, launched with request code
        // RQS_ErrorDialog. Other errors are formatted into the R.string.error pattern and shown as
        // a toast.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RQS_ErrorDialog).show();
        } else {
            String errorMessage = String.format(getResources().getString(R.string.error), errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player is left as it is: no video is loaded and youTubePlayer is not assigned
        // here.
        if (!wasRestored) {
            youTubePlayer = player;

            // Adding listeners to YouTubePlayer
            youTubePlayer.setOnFullscreenListener(this);

            youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
            String videoId = result;
            // loadVideo starts playing the video at once, rather than only cueing it.
            youTubePlayer.loadVideo(videoId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RQS_ErrorDialog has the same value 1, so returning from the recovery dialog retries
        // initialization with the same key, whatever resultCode is.
        if (requestCode == RECOVERY_REQUEST) {
            YouTubePlayer.Provider provider = getYouTubePlayerProvider();
            provider.initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return findViewById(R.id.youtube_view);
    }

    @Override
    public void onNext() {

    }

    @Override
    public void onPrevious() {

    }

    @Override
    public void onPlaylistEnded() {
        Toast.makeText(this, getResources().getString(R.string.video_stopped),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the slide-down exit animation replaces the default transition of
        // the finishing activity.
        overridePendingTransition(R.anim.stay, R.anim.slide_down);
    }

    @Override
    public void onFullscreen(boolean b) {

    }
}

// Stand-in for the YouTube player library's YouTubePlayerView, written from this project's callers only.
// It plays nothing: initialize answers onInitializationSuccess (posted to the main thread, as the real player
// answers later) with a player that only records the id of the video it is asked to load (getVideoId()).
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private String videoId;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        final YouTubePlayer player = new YouTubePlayer() {
            @Override
            public void setOnFullscreenListener(OnFullscreenListener listener) {
            }

            @Override
            public void setPlayerStyle(PlayerStyle style) {
            }

            @Override
            public void loadVideo(String id) {
                videoId = id;
            }
        };
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
            }
        });
    }

    /** The id of the last video loaded, or null. */
    public String getVideoId() {
        return videoId;
    }
}

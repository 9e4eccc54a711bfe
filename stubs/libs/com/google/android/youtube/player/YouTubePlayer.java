// Stand-in for the YouTube player library's YouTubePlayer, written from this project's callers only.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /**
     * This stub's PlayerStyle has only DEFAULT, unlike the YouTube library's, which also has
     * MINIMAL and CHROMELESS.
     */
    enum PlayerStyle {
        DEFAULT
    }

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }

    interface PlaylistEventListener {
        void onPrevious();

        void onNext();

        void onPlaylistEnded();
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setPlayerStyle(PlayerStyle style);

    void loadVideo(String videoId);
}

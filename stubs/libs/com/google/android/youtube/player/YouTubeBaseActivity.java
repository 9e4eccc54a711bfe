// Stand-in for the YouTube player library's YouTubeBaseActivity, written from this project's callers only.
// The host activity of a YouTubePlayerView; nothing more is needed by the stand-in player.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}

// Stand-in for the YouTube player's initialization result; initialization never fails here, so
// there are no failure values.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}

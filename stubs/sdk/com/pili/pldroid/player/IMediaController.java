/*
 * Stand-in for the PLDroid player's IMediaController (com.pili.pldroid.player, not served here):
 * what PLVideoView.setMediaController takes. The video view hands itself to the controller as the
 * MediaPlayerControl that the controller's buttons and seek bar drive, and anchors it to itself.
 */
package com.pili.pldroid.player;

import android.view.View;

public interface IMediaController {

    void setMediaPlayer(MediaPlayerControl player);

    void show();

    void show(int timeout);

    void hide();

    boolean isShowing();

    void setEnabled(boolean enabled);

    void setAnchorView(View view);

    /** What a controller can ask of the player; times in milliseconds. */
    interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();

        int getBufferPercentage();
    }
}

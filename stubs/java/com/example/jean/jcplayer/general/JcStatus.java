// Stand-in for JcPlayer's JcStatus (com.example.jean.jcplayer.general), which no registry here
// serves: a plain snapshot of the player (duration and position in ms).
package com.example.jean.jcplayer.general;

public class JcStatus {

    public enum PlayState {
        PREPARING, PLAY, PAUSE, STOP
    }

    private final long duration;
    private final long currentPosition;

    public JcStatus(long duration, long currentPosition) {
        this.duration = duration;
        this.currentPosition = currentPosition;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }
}

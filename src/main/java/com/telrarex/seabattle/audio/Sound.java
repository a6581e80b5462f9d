package com.telrarex.seabattle.audio;

import android.media.SoundPool;

/**
 * One sound loaded into the shared pool, played by its id.
 */
public class Sound {
    private SoundPool mSoundPool;
    private int mSoundId;

    public Sound(SoundPool soundPool, int soundId) {
        mSoundPool = soundPool;
        mSoundId = soundId;
    }

    /**
     * Plays once on both channels at the given volume, from 0 to 1.
     */
    public void play(float volume) {
        mSoundPool.play(mSoundId, volume, volume, 0, 0, 1);
    }
}

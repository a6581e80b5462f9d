/*
 * Loads four sound effects from the app's assets into one shared SoundPool, and plays them only
 * while the static soundEnabled flag is set. init must run first, because newSound reads mAssets
 * and mSoundPool, and init sets both before loading the sounds.
 */
package com.telrarex.seabattle.audio;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

public class Audio {
    public static Sound killCellSound;
    public static Sound dryShotSound;
    public static Sound fanfareSound;
    public static Sound sadTromboneSound;

    /**
     * A static boolean defaults to false, so nothing plays until a caller sets this flag.
     */
    public static boolean soundEnabled;
    private static SoundPool mSoundPool;
    private static AssetManager mAssets;


    public static void init(Activity activity) {
        // The hardware volume keys then adjust the music stream, which is the same stream the pool
        // plays on.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mAssets = activity.getAssets();

        // Up to 20 sounds can play at once; the last argument is the sample-rate conversion
        // quality.
        mSoundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);

        killCellSound = newSound("sea_mine_explosion.wav");
        dryShotSound = newSound("liquid_bubble.wav");
        fanfareSound = newSound("fanfare_announcement.wav");
        sadTromboneSound = newSound("sad_game_over_trombone.wav");
    }


    private static Sound newSound(String fileName) {
        try {
            AssetFileDescriptor fd = mAssets.openFd(fileName);
            int soundId = mSoundPool.load(fd, 0);
            fd.close();
            return new Sound(mSoundPool, soundId);
        } catch (IOException iox) {
            // A missing or unreadable asset makes init throw an unchecked exception, so a bad file
            // name fails during init rather than at play time.
            throw new RuntimeException("Couldn't load sound '" + fileName + "'");
        }
    }

    public static void playSound(Sound mSound, float volume) {
        if (soundEnabled) {
            mSound.play(volume);
        }
    }
}

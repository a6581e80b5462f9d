package com.telrarex.seabattle;

import android.app.Activity;
import android.os.Bundle;

import com.telrarex.seabattle.ad.Advertising;
import com.telrarex.seabattle.audio.Audio;
import com.telrarex.seabattle.bluetooth.BluetoothSingleton;
import com.telrarex.seabattle.views.GameView;

/**
 * The start: sets up the static helpers, shows the game view on the saved page and saves it when
 * the app is left.
 */
public class MainActivity extends Activity {
    private static MainActivity instance;

    private GameView mGameView = null;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        SizeConfig.init(this);
        Settings.init(this);
        Audio.init(this);
        Advertising.init(this);
        // The first call creates the singleton, and its Handler, on the main thread.
        BluetoothSingleton.getInstance(getApplicationContext()).registerReceiver();

        mGameView = new GameView(this);
        setContentView(mGameView);
        // Restored at creation only: a pause for a system dialog must not reload the page.
        mGameView.load();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGameView.save();
    }

    @Override
    protected void onDestroy() {
        BluetoothSingleton.getInstance(getApplicationContext()).unregisterReceiver();
        super.onDestroy();
    }
}

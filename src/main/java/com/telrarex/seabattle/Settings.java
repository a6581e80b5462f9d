/*
 * Keeps everything the game stores between runs in one private SharedPreferences file named
 * "settings". Each getter reads one key with a default, and each setter writes it through apply.
 * Many keys are built as a caller-given prefix plus a fixed suffix, so one method serves each
 * player or board. init has to run before anything else, since every method goes through
 * mPreferences.
 */
package com.telrarex.seabattle;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Everything the game keeps between runs, in one SharedPreferences file. Boards, layouts and the
 * AI's state are stored under the key the caller names (PLAYER1, PLAYER2, AIPLAYER).
 */
public class Settings {
    /**
     * Null until init runs, so any get or save before that throws a NullPointerException.
     */
    private static SharedPreferences mPreferences;

    /**
     * Must run before any get or save.
     */
    public static void init(Context context) {
        // MODE_PRIVATE limits the file to this app, and within one process the same name gives
        // back the same SharedPreferences object, so a later init with another Context still
        // reaches the same data.
        mPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    private static void saveString(String key, String value) {
        // apply puts the value in memory at once, so a get right after sees it, and writes it to
        // disk in the background without reporting whether the write succeeded.
        mPreferences.edit().putString(key, value).apply();
    }

    private static void saveInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    private static void saveBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    // Page shown when the app was left
    public static String getPage() {
        // The default "MODEPAGE" is used on a first run or when no page has been saved, so the app
        // opens on the mode menu.
        return mPreferences.getString("Page", "MODEPAGE");
    }

    public static void savePage(String page) {
        saveString("Page", page);
    }

    // Ship layout of a design page, in DesignModel's hex form
    public static String getDesignModel(String teamName) {
        // The key is the team name plus a suffix, for example "PLAYER1DesignModel"; an empty
        // result means no layout has been saved for that team.
        return mPreferences.getString(teamName + "DesignModel", "");
    }

    public static void saveDesignModel(String teamName, String designModel) {
        saveString(teamName + "DesignModel", designModel);
    }

    // Board of a game: its cells, their states and the count of sunk ships
    public static String getBoardSolution(String resKey, String defaultValue) {
        // The key is, for example, "PLAYER2BoardSolution"; the tests read the value as 100 cell
        // values joined by ", ", where index i is row i / 10 and column i % 10.
        return mPreferences.getString(resKey + "BoardSolution", defaultValue);
    }

    public static int getBoardShipCount(String resKey, int defaultValue) {
        return mPreferences.getInt(resKey + "BoardShipCount", defaultValue);
    }

    /**
     * All three puts go through one editor, so a single apply commits the solution, state and ship
     * count together, and a reader never gets a board from one save with a count from another.
     */
    public static void saveBoardModel(String resKey, String solution, String state, int shipCount) {
        mPreferences.edit()
                .putString(resKey + "BoardSolution", solution)
                .putString(resKey + "BoardState", state)
                .putInt(resKey + "BoardShipCount", shipCount)
                .apply();
    }

    // AI player's state
    public static int getLastShotRow(String key, int defaultValue) {
        // The AI keys take the caller's prefix, such as "AIPLAYERLastShotRow", and the caller
        // supplies the value for a state that was never saved.
        return mPreferences.getInt(key + "LastShotRow", defaultValue);
    }

    public static void saveLastShotRow(String key, int value) {
        saveInt(key + "LastShotRow", value);
    }

    public static int getLastShotColumn(String key, int defaultValue) {
        return mPreferences.getInt(key + "LastShotColumn", defaultValue);
    }

    public static void saveLastShotColumn(String key, int value) {
        saveInt(key + "LastShotColumn", value);
    }

    public static int getDirection(String key, int defaultValue) {
        return mPreferences.getInt(key + "Direction", defaultValue);
    }

    public static void saveDirection(String key, int value) {
        saveInt(key + "Direction", value);
    }

    public static int getCurrentShoot(String key, int defaultValue) {
        return mPreferences.getInt(key + "CurrentShoot", defaultValue);
    }

    public static void saveCurrentShoot(String key, int value) {
        saveInt(key + "CurrentShoot", value);
    }

    // Whose turn it is: true when the enemy board (right) is active
    public static boolean getTurnDirection() {
        // Defaults to true, so with nothing saved the right board is active and the game starts
        // with the player's shot.
        return mPreferences.getBoolean("TurnDirection", true);
    }

    public static void saveTurnDirection(boolean direct) {
        saveBoolean("TurnDirection", direct);
    }

    // Result of the last game, shown by the finish page
    public static boolean getGameWin() {
        return mPreferences.getBoolean("GameWin", false);
    }

    public static void saveGameWin(boolean win) {
        saveBoolean("GameWin", win);
    }

    public static int getGameCount() {
        // Starts at 0 before any game is counted. Only get and save exist, so each save replaces
        // the whole stored number.
        return mPreferences.getInt("GameCount", 0);
    }

    public static void saveGameCount(int count) {
        saveInt("GameCount", count);
    }

    public static int getGameWinCount() {
        return mPreferences.getInt("GameWinCount", 0);
    }

    public static void saveGameWinCount(int count) {
        saveInt("GameWinCount", count);
    }

    public static String getPlayerName() {
        // Empty until a name is saved.
        return mPreferences.getString("PlayerName", "");
    }

    public static void savePlayerName(String name) {
        saveString("PlayerName", name);
    }

    // Counts of each mode
    public static int getSingleGameCount() {
        // Each mode has its own count and win count under separate keys, kept apart from the
        // overall totals above, and each starts at 0.
        return mPreferences.getInt("SingleGameCount", 0);
    }

    public static void saveSingleGameCount(int count) {
        saveInt("SingleGameCount", count);
    }

    public static int getSingleGameWinCount() {
        return mPreferences.getInt("SingleGameWinCount", 0);
    }

    public static void saveSingleGameWinCount(int count) {
        saveInt("SingleGameWinCount", count);
    }

    public static int getDoubleGameCount() {
        return mPreferences.getInt("DoubleGameCount", 0);
    }

    public static void saveDoubleGameCount(int count) {
        saveInt("DoubleGameCount", count);
    }

    public static int getDoubleGameWinCount() {
        return mPreferences.getInt("DoubleGameWinCount", 0);
    }

    public static void saveDoubleGameWinCount(int count) {
        saveInt("DoubleGameWinCount", count);
    }

    public static int getBluetoothGameCount() {
        return mPreferences.getInt("BluetoothGameCount", 0);
    }

    public static void saveBluetoothGameCount(int count) {
        saveInt("BluetoothGameCount", count);
    }

    public static int getBluetoothGameWinCount() {
        return mPreferences.getInt("BluetoothGameWinCount", 0);
    }

    public static void saveBluetoothGameWinCount(int count) {
        saveInt("BluetoothGameWinCount", count);
    }
}

/*
 * Lets the computer fire at this board on a one-second timer. When the timer finishes, shootCellAI
 * picks a cell and fires through the inherited shootCell, and setActive restarts the timer after a
 * hit. Cell choice has two modes that share mLastShotRow, mLastShotColumn and mDirection: a search
 * mode of random and then weight-map shots, and a finishing mode that walks on from the last hit.
 * load and save carry this hunt state alongside the board.
 */
package com.telrarex.seabattle.models;

import android.os.CountDownTimer;

import com.telrarex.seabattle.Settings;

import java.util.Random;

public class AIPlayerModel extends CleverBoardModel {

    private CountDownTimer mCountDownTimer = null;
    private final int TIMEOUT = 1000;
    private Random random = null;

    private int mLastShotRow = -1;
    private int mLastShotColumn = -1;

    private final int INVALID = -1;
    private final int DOWNDIR = 0;
    private final int UPDIR = 1;
    private final int RIGHTDIR = 2;
    private final int LEFTDIR = 3;

    private int mDirection = DOWNDIR;

    private int mCurrentShoot = 0;

    public AIPlayerModel() {
        super();

        random = new Random();

        // The tick interval equals the duration, so onTick has nothing to do and onFinish fires
        // once, about TIMEOUT ms after each start.
        mCountDownTimer = new CountDownTimer(TIMEOUT, TIMEOUT) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                int shootState = shootCellAI();

                // A hit keeps the turn, unless it sank the last ship and the game is over.
                if ((shootState == KILLCELL || shootState == KILLSHIP) && !isGameWin())
                    AIPlayerModel.this.setActive(true);
                else
                    AIPlayerModel.this.setActive(false);
            }
        };

        startNewGame();

    }

    @Override
    public void setActive(boolean isActive) {
        // BoardModel.shootCell refuses to fire while mIsActive is false, and turning the model off
        // cancels a pending timed shot, so a deactivated AI doesn't fire late.
        super.setActive(isActive);

        if (isActive) {
            mCountDownTimer.start();
        } else {
            mCountDownTimer.cancel();
        }

    }

    public void startNewGame() {
        // Deactivating first cancels any pending timed shot before the hunt state is cleared.
        setActive(false);
        mLastShotRow = INVALID;
        mLastShotColumn = INVALID;
        mCurrentShoot = 0;
    }

    private int shootCellAI() {

        int shootState, row = 0, column = 0;

        // A recorded hit means a ship is still afloat there, so the AI keeps finishing it instead
        // of searching.
        if (mLastShotRow >= 0 || mLastShotColumn >= 0) {
            shootState = shootShip();
        }
        else {

            int attemptCount = 10;
            int count = 0;

            // The first 20 search shots of a game are random, each retrying up to 10 times to skip
            // cells already hit or missed; from the 21st on, the weight map always chooses.
            if (mCurrentShoot < 20) {
                row = random.nextInt(ROW_COUNT);
                column = random.nextInt(COLUMN_COUNT);

                shootState = super.cellState(row, column);

                while (count < attemptCount &&
                        (shootState == KILLCELL || shootState == KILLSHIP ||
                                shootState == DRYSHOT)) {
                    row = random.nextInt(ROW_COUNT);
                    column = random.nextInt(COLUMN_COUNT);

                    shootState = super.cellState(row, column);
                    count++;
                }

                // too many attempts: fall back to the weight map
                if (count >= attemptCount) {
                    shootState = REPEATSHOT;
                }
            } else {
                shootState = REPEATSHOT;
            }

            if (shootState == REPEATSHOT) {
                // On a 10-column board, index 47 gives row 4, column 7.
                int curIndex = getMaxWeightIndex();

                row = curIndex / COLUMN_COUNT;
                column = curIndex % COLUMN_COUNT;

            }

            shootState = super.shootCell(row, column);

            mCurrentShoot++;

            // Only a hit that didn't sink a ship starts finishing mode; a sinking shot or a miss
            // leaves the AI in search mode.
            if (shootState == KILLCELL) {
                mLastShotRow = row;
                mLastShotColumn = column;
            } else {
                mLastShotRow = INVALID;
                mLastShotColumn = INVALID;
            }
        }

        return shootState;
    }

    /**
     * Steps from the last hit past the run of KILLCELL cells in mDirection and fires at the first
     * cell beyond it. An off-board or already missed cell reads as DRYSHOT, so the direction turns
     * and the walk is retried within the same turn. For example, after hits at (4,5) and (5,5)
     * going down, it fires at (6,5); a miss there switches to up, so the next turn walks up from
     * (4,5) and fires at (3,5).
     */
    private int shootShip() {
        int shootState = REPEATSHOT;

        while (shootState == REPEATSHOT) {

            int row = mLastShotRow;
            int column = mLastShotColumn;

            shootState = super.cellState(row, column);

            while (shootState == KILLCELL) {

                if (mDirection == DOWNDIR)
                    row++;
                else if (mDirection == UPDIR)
                    row--;
                else if (mDirection == RIGHTDIR)
                    column++;
                else
                    column--;

                shootState = super.cellState(row, column);

            }

            if (shootState != DRYSHOT) {
                shootState = super.shootCell(row, column);
                if (shootState == KILLSHIP) {
                    mLastShotRow = INVALID;
                    mLastShotColumn = INVALID;
                }
            } else {
                shootState = REPEATSHOT;
            }

            if (shootState != KILLSHIP && shootState != KILLCELL) {
                changeDirection();
            }
        }

        return shootState;
    }

    /**
     * Cycles down, up, right, left and back to down, so four turns cover every direction from the
     * last hit.
     */
    protected void changeDirection() {
        if (mDirection == DOWNDIR) {
            mDirection = UPDIR;
        } else if (mDirection == UPDIR) {
            mDirection = RIGHTDIR;
        } else if (mDirection == RIGHTDIR) {
            mDirection = LEFTDIR;
        } else if (mDirection == LEFTDIR) {
            mDirection = DOWNDIR;
        }
    }

    @Override
    public void load(String resKey) {
        super.load(resKey);

        // The hunt state uses the fixed key AIPLAYER whatever resKey is given, so only one AI's
        // state is kept.
        mLastShotRow = Settings.getLastShotRow("AIPLAYER", INVALID);
        mLastShotColumn = Settings.getLastShotColumn("AIPLAYER", INVALID);
        mDirection = Settings.getDirection("AIPLAYER", DOWNDIR);
        mCurrentShoot = Settings.getCurrentShoot("AIPLAYER", 0);
    }

    @Override
    public void save(String resKey) {
        super.save(resKey);

        Settings.saveLastShotRow("AIPLAYER", mLastShotRow);
        Settings.saveLastShotColumn("AIPLAYER", mLastShotColumn);
        Settings.saveDirection("AIPLAYER", mDirection);
        Settings.saveCurrentShoot("AIPLAYER", mCurrentShoot);
    }
}

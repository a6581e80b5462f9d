/*
 * Asks whether to abandon the game. The negative button calls the optional CancelGameListener and
 * then closes the dialog, while the positive button only closes it. The listener is read when the
 * button is tapped, so it must be set through setCancelListener before then; with none set, both
 * buttons just close the dialog.
 */
package com.telrarex.seabattle.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.telrarex.seabattle.R;

public class GameCancelDialog extends AlertDialog {

    public interface CancelGameListener{
        void onCancelGame();
    }

    private CancelGameListener mCancelGameListener = null;

    public GameCancelDialog(Context context){
        super(new ContextThemeWrapper(context, R.style.AlertDialogCustom));

        setTitle(getContext().getString(R.string.cancelDialogTitle));
        setMessage(getContext().getString(R.string.cancelDialogMessage));
        setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(R.string.btnCancelGame), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelGame();
            }
        });

        setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(R.string.btnContinueGame), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancel();
            }
        });
    }

    public void setCancelListener(CancelGameListener listener){
        mCancelGameListener = listener;
    }

    /**
     * Only delegates, so the Continue button and the back key close the dialog without telling the
     * listener.
     */
    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * The listener runs before the dialog closes, so its work happens while the dialog is still
     * showing.
     */
    private void cancelGame(){
        if (mCancelGameListener != null){
            mCancelGameListener.onCancelGame();
        }
        super.cancel();

    }
}

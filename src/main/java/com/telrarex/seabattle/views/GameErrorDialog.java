/*
 * Themed alert dialog with one negative button that ends the game: the click runs cancelGame,
 * which notifies the registered CancelGameListener, if any, and then cancels the dialog.
 */
package com.telrarex.seabattle.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.telrarex.seabattle.R;

public class GameErrorDialog extends AlertDialog
{	
	private CancelGameListener mCancelGameListener = null;

	public GameErrorDialog(Context context)
	{
		super(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
		setTitle(context.getString(R.string.connectionErrorStr));
		setMessage(context.getString(R.string.cancelGameStr));		

		setButton(BUTTON_NEGATIVE, getContext().getString(R.string.btnCancelGame), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				cancelGame();
			}
		});
	}
	
	/**
	 * An interface for cancel a game
	 * */
	public interface CancelGameListener
	{
        /**
         * This method is called when the game is cancelled from the dialog
         * */
        void onCancelGame();
    }
	
	/**
	 * Replaces any earlier listener; with null, the button only closes the dialog.
	 */
	public void setCancelListener(CancelGameListener listener)
	{
		mCancelGameListener = listener;
	}
	
	/**
	 * The listener runs before cancel(), while the dialog is still showing.
	 */
	private void cancelGame()
	{
		if (mCancelGameListener != null)
			mCancelGameListener.onCancelGame();
		
		super.cancel();
	}
}

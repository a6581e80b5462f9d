/*
 * Shows a themed connecting message that only its Cancel button can close; that button dismisses
 * the dialog and tells the shared Bluetooth singleton to cancel.
 */
package com.telrarex.seabattle.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.telrarex.seabattle.R;
import com.telrarex.seabattle.bluetooth.BluetoothSingleton;

public class ConnectingDialog extends AlertDialog {

    public ConnectingDialog(Context context){
        super(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
        setMessage(context.getString(R.string.connectingStr));
        // Back key and outside taps can't dismiss it, so the user's only way out is the button
        // below, which also stops the Bluetooth work.
        setCancelable(false);
        setButton(DialogInterface.BUTTON_NEUTRAL, getContext().getString(R.string.btnCancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ConnectingDialog.super.cancel();
                BluetoothSingleton.getInstance(context).cancel();
            }
        });
    }
}

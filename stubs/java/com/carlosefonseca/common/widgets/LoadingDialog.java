/* Replacement of the personal utility library's LoadingDialog, which can't be had. */
package com.carlosefonseca.common.widgets;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.jetbrains.annotations.Nullable;

public class LoadingDialog extends ProgressDialog {
    static final long ERROR_MILLIS = 3000;

    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    /** Shows the message, then dismisses the dialog and runs onFinished. */
    public void showAndDismissError(String message, @Nullable final Runnable onFinished) {
        setMessage(message);
        if (!isShowing()) show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                if (onFinished != null) onFinished.run();
            }
        }, ERROR_MILLIS);
    }
}

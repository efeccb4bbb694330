/*
 * Replacement of the personal utility library's CFActivity, which can't be had: the base activity
 * that remembers the activity most recently shown and its LoadingDialog.
 */
package com.carlosefonseca.common;

import android.app.Activity;

import com.carlosefonseca.common.widgets.LoadingDialog;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.Nullable;

public class CFActivity extends Activity {
    private static WeakReference<CFActivity> sLatest;
    protected boolean canRegisterRunnables;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onResume() {
        super.onResume();
        sLatest = new WeakReference<>(this);
    }

    public LoadingDialog getLoadingDialog() {
        if (mLoadingDialog == null) mLoadingDialog = new LoadingDialog(this);
        return mLoadingDialog;
    }

    /** The LoadingDialog of the activity most recently shown, or null when there is none. */
    @Nullable
    public static LoadingDialog getDialogOnLatestActivity() {
        CFActivity activity = sLatest != null ? sLatest.get() : null;
        return activity == null || activity.isFinishing() ? null : activity.getLoadingDialog();
    }
}

package com.bralerix.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.util2.StatusBarStyler;

/**
 * The app's activity: styles the status bar through one hook (setupStatusBar, which subclasses
 * override), names its page through another (getPageName), titles its toolbar from
 * getToolbarTitle, and gives subclasses a main-thread handler that is cleared when it is destroyed.
 */
public class BaseActivity extends AppCompatActivity {
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        String title = getToolbarTitle();
        if (title != null) {
            setTitle(title);
        }
    }

    /** Styles the status bar; the app's style unless a page has its own. */
    public void setupStatusBar() {
        StatusBarStyler.applyStatusBar(this);
    }

    /** The page's name for analytics; the class name unless a page gives its own. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** The toolbar's title; null keeps the activity's label. */
    public String getToolbarTitle() {
        return null;
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /** Shows the page's dialog, closing the one it showed before. */
    public void showDialog(Dialog dialog) {
        dismissDialog();
        this.dialog = dialog;
        dialog.show();
    }

    /** Closes the page's dialog, if one shows. */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

/*
 * Gives every screen a context, an ApiService and an ImageLoader before any hook runs, then drives
 * setup through hooks that subclasses override. A single non-cancelable ProgressDialog is made on
 * first use and reused after that. onDestroy dismisses it and releases the view bindings.
 */
package com.valrira.mmce.baseclass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.valrira.mmce.net.ApiClient;
import com.valrira.mmce.net.ApiService;
import com.valrira.mmce.utils.ImageLoader;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the layout from getLayoutId, binds the views, then runs initStatusBar, initData,
 * initViews and initListener in that order.
 */
public abstract class BaseActivity extends Activity {
    protected Context mContext;
    protected ApiService mApiService;
    protected ImageLoader imageLoader;
    private ProgressDialog loadingDialog;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mApiService = ApiClient.getApiService(this);
        imageLoader = new ImageLoader();
        // ButterKnife finds views in the content view, so setContentView must come before bind.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initStatusBar();
        initData();
        initViews();
        initListener();
    }

    /**
     * Must return a layout resource that setContentView can inflate.
     */
    public abstract int getLayoutId();

    public void initStatusBar() {
    }

    public void initData() {
    }

    public void initViews() {
    }

    public void initListener() {
    }

    public void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            // The dialog is not cancelable, so Back does not close it; only hideLoadingDialog
            // does.
            loadingDialog.setCancelable(false);
        }
        // Every call reuses the same dialog and only updates its message. Overlapping calls show
        // the latest message, and one hide closes the dialog.
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        // Does nothing if the dialog was never made or is already dismissed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes away, so it does not outlive the
        // activity's window.
        hideLoadingDialog();
        unbinder.unbind();
        super.onDestroy();
    }
}

/*
 * Sets up context, api and an ImageLoader on attach, then binds views and runs the view hooks once
 * the view exists. onResume, onPause and onHiddenChanged feed one visibility flag. setVisible acts
 * only on real changes, so each instance gets onLazyLoad once and onVisibleChanged on every
 * transition.
 */
package com.valrira.mmce.baseclass;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrira.mmce.net.ApiClient;
import com.valrira.mmce.net.ApiService;
import com.valrira.mmce.utils.ImageLoader;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Binds the view made by the two-argument onCreateView, then runs initViews and
 * bindClickListeners. onVisibleChanged follows the page being shown or hidden (resumed and not
 * hidden); the first time it shows, onLazyLoad runs, which by default loads through refreshData.
 * Hosted by a BaseActivity, whose loading dialog it uses.
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;
    protected ApiService api;
    protected ImageLoader imageLoader;
    private Unbinder unbinder;
    private boolean visible;
    /**
     * Never reset, so onLazyLoad runs at most once per instance, even if the view is destroyed and
     * recreated.
     */
    private boolean lazyLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        api = ApiClient.getApiService(context);
        imageLoader = new ImageLoader();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = onCreateView(inflater, container);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Returns the fragment's root view, which ButterKnife binds fields against.
     */
    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        bindClickListeners();
    }

    public void initViews(View v) {
    }

    public void bindClickListeners() {
    }

    public void onLazyLoad() {
        refreshData();
    }

    public void onVisibleChanged(boolean ifVisible) {
    }

    public void refreshData() {
    }

    public void setNeedRefresh(boolean isNeedRefresh) {
    }

    private void setVisible(boolean nowVisible) {
        // A repeated report of the same state is ignored. Example: onResume of a fragment that is
        // already visible.
        if (nowVisible == visible) {
            return;
        }
        visible = nowVisible;
        // onLazyLoad runs before onVisibleChanged, so the first visible callback comes after
        // loading has started.
        if (nowVisible && !lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
        onVisibleChanged(nowVisible);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that its host has hidden stays not visible when resumed.
        setVisible(!isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        setVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hide or show while paused is not reported; onResume reads isHidden later. Example:
        // hidden while paused, then resumed, calls setVisible(false), which changes nothing.
        if (isResumed()) {
            setVisible(!hidden);
        }
    }

    /**
     * The cast fails if the fragment is detached or its host is not a BaseActivity.
     */
    public void showLoadingDialog(String message) {
        ((BaseActivity) getActivity()).showLoadingDialog(message);
    }

    public void hideLoadingDialog() {
        ((BaseActivity) getActivity()).hideLoadingDialog();
    }

    @Override
    public void onDestroyView() {
        // Unbound here rather than in onDestroy, because the view can be destroyed and recreated
        // while the fragment lives on.
        unbinder.unbind();
        super.onDestroyView();
    }
}

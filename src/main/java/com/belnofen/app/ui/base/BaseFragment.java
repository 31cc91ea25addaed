/*
 * Subclasses supply a layout id, initView for one-time setup after binding, and updateViews for
 * the first load. onActivityCreated and setUserVisibleHint both route into lazyLoad, where
 * mIsMulti lets updateViews through once. The token, location and toolbar helpers rely on the host
 * activity kept in mContext from onAttach.
 */
package com.belnofen.app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.belnofen.app.R;
import com.belnofen.app.bean.UserInfo;
import com.belnofen.app.utils.sharedpreferences.AccountPreferences;
import com.belnofen.app.utils.sharedpreferences.AppPreferences;
import com.belnofen.app.utils.wrapper.JsonUtils;

/**
 * Base page. The view is inflated and bound once and kept while the fragment lives; updateViews
 * runs the first time the page is shown. An instance added again after it was destroyed starts
 * afresh.
 */
public abstract class BaseFragment extends Fragment
{
    /**
     * 上下文实例
     */
    public Activity mContext;
    /**
     * Set once updateViews has run, i.e. the page has been shown and loaded at least once.
     */
    protected boolean mIsMulti = false;

    private View mRootView;
    private Unbinder mUnbinder;

    public abstract int getLayoutId();

    public abstract void initView();

    protected abstract void updateViews();

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The cast requires the host to be an Activity. The helpers below need this, so they only
        // work after attach.
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // mRootView outlives onDestroyView, so a re-created view reuses the same bindings and
        // initView is not called again.
        if (mRootView == null)
        {
            mRootView = inflater.inflate(getLayoutId(), container, false);
            // Binding comes first so the bound fields are set by the time initView runs.
            mUnbinder = ButterKnife.bind(this, mRootView);
            initView();
        }
        // A pager may detach and re-attach the page; the kept view must leave its old parent.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null)
        {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // setUserVisibleHint(true) can arrive before the view exists, when its guard skips
        // loading; this catches the page that is already visible at creation.
        if (getUserVisibleHint())
        {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Loading only once the view and activity exist keeps updateViews from touching unbound
        // fields.
        if (isVisibleToUser && mRootView != null && getActivity() != null)
        {
            lazyLoad();
        }
    }

    private void lazyLoad()
    {
        // Later visibility changes do nothing once the flag is set, so updateViews runs once per
        // instance lifetime.
        if (!mIsMulti)
        {
            mIsMulti = true;
            updateViews();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // mUnbinder is null if no view was ever created. Nulling it after unbind stops a second
        // unbind, which would throw.
        if (mUnbinder != null)
        {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        mRootView = null;
        // Both are reset so an instance added again inflates, binds and loads from scratch.
        mIsMulti = false;
    }

    /**
     * 当前用户的token，未登录时为空字符串
     */
    public String getToken()
    {
        UserInfo userInfo = AccountPreferences.getInstance().getUserInfo(mContext);
        return userInfo != null ? userInfo.getToken() : "";
    }

    /**
     * Reads the last location, stored as JSON under "location_info".
     */
    public BDLocation getLocation()
    {
        String location_json = AppPreferences.getInstance().getString(mContext, "location_info");
        // Like getToken, this reads preferences through mContext, so it needs onAttach to have
        // run.
        return JsonUtils.json2Obj(location_json, BDLocation.class);
    }

    /**
     * 初始化Toolbar
     */
    protected void initToolBar(Toolbar toolbar, boolean homeAsUpEnabled)
    {
        // The host must be an AppCompatActivity. After setSupportActionBar with a toolbar, the
        // support action bar used below is that toolbar's.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(homeAsUpEnabled);
        // The built-in title is hidden because the three-argument overload shows text in the
        // toolbar's own tvToolbarTitle view.
        actionBar.setDisplayShowTitleEnabled(false);
    }

    protected void initToolBar(Toolbar toolbar, boolean homeAsUpEnabled, String title)
    {
        initToolBar(toolbar, homeAsUpEnabled);
        TextView tvToolTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        // A toolbar without that view simply shows no title.
        if (tvToolTitle != null)
        {
            tvToolTitle.setText(title);
        }
    }
}

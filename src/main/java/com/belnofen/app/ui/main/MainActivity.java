package com.belnofen.app.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.content.res.ColorStateList;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.belnofen.app.R;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.ui.main.fragment.HomeFragment;
import com.belnofen.app.ui.main.fragment.OrderFragment2;
import com.belnofen.app.ui.main.fragment.TravelFragment;
import com.belnofen.app.ui.main.fragment.UserFragment;
import com.belnofen.app.ui.message.MessageCenterActivity;

/**
 * 主页：底部四个标签，0 首页、1 订单、2 自驾游、3 我的。每个标签的页面第一次显示时创建，之后隐藏和显示。
 */
public class MainActivity extends BaseActivity {

    public static final String EXTRA_TAB = "tab";

    /**
     * The tab pages, in bottom-bar order.
     */
    private static final String[] TABS = {HomeFragment.class.getName(), OrderFragment2.class.getName(),
            TravelFragment.class.getName(), UserFragment.class.getName()};

    @BindView(R.id.rgBottomBar)
    RadioGroup mBottomBar;

    /**
     * Set when a push hands over a notice; the message icon then shows the notice badge.
     */
    private boolean mHasNotice = false;

    public static void launch(Context context) {
        launch(context, 0);
    }

    public static void launch(Context context, int tab) {
        launch(context, tab, null);
    }

    /**
     * Opens the given tab and hands on a push's data (push_bundle), or none when it is null.
     */
    public static void launch(Context context, int tab, Bundle pushBundle) {
        Intent it = new Intent(context, MainActivity.class);
        it.putExtra(EXTRA_TAB, tab);
        it.putExtra("push_bundle", pushBundle);
        // An open main screen is brought back instead of stacking a second one.
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        ColorStateList tabColors = new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{ContextCompat.getColor(this, R.color.primary), ContextCompat.getColor(this, R.color.gray_999)});
        for (int i = 0; i < mBottomBar.getChildCount(); i++) {
            ((RadioButton) mBottomBar.getChildAt(i)).setTextColor(tabColors);
        }
        mBottomBar.setOnCheckedChangeListener((group, checkedId) ->
                switchFragment(TABS[group.indexOfChild(group.findViewById(checkedId))]));
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent.getBundleExtra("push_bundle") != null) {
            mHasNotice = true;
            invalidateOptionsMenu();
        }
        setBottomBarCheck(intent.getIntExtra(EXTRA_TAB, 0));
    }

    /**
     * Shows the tab page of the given fragment class, creating it the first time.
     */
    public void switchFragment(String className) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(className);
        FragmentTransaction ft = fm.beginTransaction();
        for (String tab : TABS) {
            Fragment other = fm.findFragmentByTag(tab);
            if (other != null && other != fragment) {
                ft.hide(other);
            }
        }
        if (fragment == null) {
            ft.add(R.id.frame_main, Fragment.instantiate(this, className), className);
        } else {
            ft.show(fragment);
        }
        ft.commitNowAllowingStateLoss();
        // A page sets its toolbar as the action bar when first created; a page shown again gets
        // it back here, so the menu and the up icon follow the visible page.
        if (fragment != null && fragment.getView() != null) {
            Toolbar toolbar = (Toolbar) fragment.getView().findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }
    }

    /**
     * Checks the bottom-bar tab at index, which shows its page.
     */
    public void setBottomBarCheck(int index) {
        mBottomBar.check(mBottomBar.getChildAt(index).getId());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item 0: the pages swap its icon when the server reports unread notices.
        menu.add(Menu.NONE, R.id.menu_msg, Menu.NONE, "消息")
                .setIcon(mHasNotice ? R.mipmap.ic_message_notice : R.mipmap.ic_message)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onLeftBtnClick() {

    }

    @Override
    protected void onRightBtnClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_msg) {
            mHasNotice = false;
            MessageCenterActivity.launch(mContext);
        }
    }
}

/*
 * Screen listing the user's own published articles in tabs, one page for each entry of
 * PUBLISH_TITLE_ARRAY. initViews gives the ViewPager a PublishFragmentAdapter and links the
 * TabLayout to it, so the tab labels come from getPageTitle. The options menu adds one publish
 * icon. onRightBtnClick opens the article editor with type 1 when the first tab is current and
 * type 2 for any other tab, passing 0 as the second argument.
 */
package com.belnofen.app.ui.user.publish;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.belnofen.app.R;
import com.belnofen.app.ui.article.ArticlePublishActivity;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.ui.user.publish.fragment.MyPublishFragment;
import com.belnofen.app.utils.wrapper.Msg;

/**
 * description：我的发布
 */
public class MyPublishActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    public static void launch(Context context) {
        Intent it = new Intent(context, MyPublishActivity.class);
        context.startActivity(it);
    }

    /**
     * The array order fixes the tab positions 0, 1 and 2, which MyPublishFragment maps to article
     * types 1, 2 and 3. Its length is also the page count.
     */
    private final String[] PUBLISH_TITLE_ARRAY = {"游记", "改装", "攻略"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_publish;
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, true, "我的发表");
        PublishFragmentAdapter fragmentAdapter = new PublishFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(fragmentAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem menu) {
        // Only position 0 gives type 1, so both the second and the third tab launch the editor
        // with type 2.
        if (mViewPager.getCurrentItem() == 0) {
            Msg.showTextLong(mContext, "发布游记");
            ArticlePublishActivity.launch(mContext, 1, 0);
        } else {
            Msg.showTextLong(mContext, "发布改装");
            ArticlePublishActivity.launch(mContext, 2, 0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item reuses the R.id.menu_msg id with an empty title and shows only the icon, in the
        // bar when there is room.
        menu.add(0, R.id.menu_msg, 0, "").setIcon(R.mipmap.ic_publish)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    class PublishFragmentAdapter extends FragmentPagerAdapter {
        public PublishFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The tab position goes into the fragment's arguments, and the fragment reads it back
            // in initView to pick its article type.
            return MyPublishFragment.getInstance(position);
        }

        @Override
        public int getCount() {
            return PUBLISH_TITLE_ARRAY.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return PUBLISH_TITLE_ARRAY[position];
        }
    }
}

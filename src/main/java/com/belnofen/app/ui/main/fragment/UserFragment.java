/*
 * Shows the account page and routes its taps. On each onResume, and each time the fragment is
 * unhidden, reloadUserInfo reads the stored UserInfo from AccountPreferences. It then either fills
 * the header and profile block or blanks and hides them. Every bound tap goes to clicks, which
 * first checks getToken. With a non-empty token, each row opens its screen, copies the spread
 * code, logs out or switches the host to the order tab. Without one, only settings, about, contact
 * and upgrade check run, and any other tap opens LoginActivity. The view fields are assigned, and
 * later cleared, by UserFragment_ViewBinding.
 */
package com.belnofen.app.ui.main.fragment;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnofen.app.R;
import com.belnofen.app.bean.UserInfo;
import com.belnofen.app.ui.base.BaseFragment;
import com.belnofen.app.ui.common.CommonWebViewActivity;
import com.belnofen.app.ui.main.LoginActivity;
import com.belnofen.app.ui.main.MainActivity;
import com.belnofen.app.ui.user.AlertPassWordActivity;
import com.belnofen.app.ui.user.AlertUserInfoActivity;
import com.belnofen.app.ui.user.MyCollectMenuActivity;
import com.belnofen.app.ui.user.SystemSettingActivity;
import com.belnofen.app.ui.user.publish.MyPublishActivity;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.sharedpreferences.AccountPreferences;
import com.belnofen.app.utils.sharedpreferences.AppPreferences;
import com.belnofen.app.utils.wrapper.ImageLoaderHelper;
import com.belnofen.app.utils.wrapper.Msg;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.beta.Beta;

public class UserFragment extends BaseFragment {
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.ivHeadImg)
    ImageView mHeadImage;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.layout_check_new)
    LinearLayout layout_check_new;
    @BindView(R.id.layout_update_pwd)
    LinearLayout layout_update_pwd;
    @BindView(R.id.layout_about_one)
    LinearLayout layout_about_one;
    @BindView(R.id.layout_contact_us)
    LinearLayout layout_contact_us;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvSpreadCode)
    TextView tvSpreadCode;

    @BindView(R.id.layout_user_info)
    LinearLayout mLinearLayout;

    private int[] needLoginArray = {R.id.btnLogin, R.id.tvMyOrder, R.id.tvMyCollect, R.id.tvMyPublish, R.id.tvMyProfile, R.id.layout_update_pwd};

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    public void initView() {
        initToolBar(mToolbar,false);
        // The collapsed title is white and the expanded title is transparent, so the nickname set
        // by reloadUserInfo appears in the toolbar only once the header has scrolled shut.
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
        mCollapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.transparent));
    }

    @Override
    protected void updateViews() {
        // The version text is set on each updateViews call, appended to a fixed label.
        tvVersion.setText("当前版本号：" + Common.getVersionName(mContext));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading here makes the header match the stored account again whenever the fragment
        // comes back to the front, for example after returning from LoginActivity or another
        // screen launched by clicks.
        reloadUserInfo();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        // Showing a hidden fragment does not run onResume, so a tab switch back to this fragment
        // needs its own reload.
        if (!hidden) {
            reloadUserInfo();
        }

        super.onHiddenChanged(hidden);
    }

    /**
     * The header's logged-in look depends only on whether a UserInfo is stored, whereas clicks
     * decides by getToken, so the two can disagree if one is stored without the other.
     */
    private void reloadUserInfo() {

        UserInfo userInfo = AccountPreferences.getInstance().getUserInfo(mContext);
        if (userInfo != null) {
            tvNickName.setText(userInfo.getNickname());
            tvUserName.setText("用户名：" + userInfo.getUsername());

            ImageLoaderHelper.loadWithCircle(mContext,userInfo.getHeadimg(),mHeadImage);

            tvSpreadCode.setText(userInfo.getSpreadcode());
            mHeadImage.setVisibility(View.VISIBLE);
            mLinearLayout.setVisibility(View.VISIBLE);
            mCollapsingToolbarLayout.setTitle(userInfo.getNickname());
            // The same btnLogin id serves both labels: clicks logs out when a token exists, and
            // with no token it falls to the default branch that opens LoginActivity.
            btnLogin.setText("退出登录");
        } else {
            btnLogin.setText("立即登录");
            tvNickName.setText("");
            tvUserName.setText("");
            mHeadImage.setVisibility(View.GONE);
            mLinearLayout.setVisibility(View.GONE);
            mCollapsingToolbarLayout.setTitle("");
        }
    }

    @OnClick({R.id.btnLogin, R.id.btnCopy, R.id.tvMyOrder, R.id.tvMyCollect, R.id.tvMyPublish, R.id.tvMyProfile, R.id.layout_system_setting, R.id.layout_update_pwd, R.id.layout_check_new, R.id.layout_about_one, R.id.layout_contact_us})
    void clicks(View view) {
        // An empty or a null token both select the logged-out switch below, since
        // TextUtils.isEmpty treats them alike.
        String token = getToken();

        if (!TextUtils.isEmpty(token)) {
            switch (view.getId()) {
                case R.id.btnLogin://退出登录
                    // Both preference stores are cleared before LoginActivity opens, so nothing of
                    // the old account is left in them for the next reloadUserInfo.
                    AppPreferences.getInstance().clearSetting(mContext);
                    AccountPreferences.getInstance().clearSetting(mContext);
                    LoginActivity.launch(mContext);
                    break;
                case R.id.btnCopy:
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies whatever tvSpreadCode currently shows, which is the value set by the
                    // last reloadUserInfo. The label string only names the clip and is not part of
                    // what gets pasted.
                    ClipData clipData = ClipData.newPlainText("lable", tvSpreadCode.getText().toString());
                    cmb.setPrimaryClip(clipData);
                    Msg.showTextShort(mContext, "复制成功");
                    break;
                case R.id.tvMyOrder:

                    // Casts the host to MainActivity. The bar index 1 must stay in step with the
                    // tab that shows OrderFragment2, or the bar and the content disagree.
                    MainActivity main = (MainActivity) getActivity();
                    main.switchFragment(OrderFragment2.class.getName());
                    main.setBottomBarCheck(1);
                    break;                                          //我的订单
                case R.id.tvMyCollect://我的收藏
                    MyCollectMenuActivity.launch(mContext);
                    break;

                case R.id.tvMyPublish://我的发布
                    MyPublishActivity.launch(mContext);
                    break;
                case R.id.tvMyProfile://个人资料
                    AlertUserInfoActivity.launch(mContext);
                    break;
                case R.id.layout_update_pwd://修改密码
                    AlertPassWordActivity.launch(mContext);
                    break;
                case R.id.layout_system_setting:
                    SystemSettingActivity.launch(mContext);
                    break;

                case R.id.layout_about_one:
                    CommonWebViewActivity.launch(mContext, "关于ONE", "https://m.app-site.example/page/about");
                    break;
                case R.id.layout_contact_us:
                    // CALL_PHONE is requested at tap time. The call is placed only if the
                    // permission is granted; otherwise a long toast reports the refusal. The
                    // subscription is not stored.
                    final RxPermissions rxPermissions = new RxPermissions(mContext);
                    rxPermissions.request(Manifest.permission.CALL_PHONE)
                            .subscribe(isgranted -> {
                                if (isgranted) {
                                    Common.callPhone(mContext, "4000000000");
                                } else {
                                    Msg.showTextLong(mContext, "您拒绝了拨打电话权限");
                                }
                            });
                    break;
                case R.id.layout_check_new:
                    // Beta.checkUpgrade starts the library's upgrade check, and it behaves the
                    // same in both branches.
                    Beta.checkUpgrade();
                    break;
                default:
                    break;
            }
        } else {
            // While logged out, settings, about, contact and upgrade check act exactly as in the
            // branch above.
            switch (view.getId()) {
                case R.id.layout_system_setting:
                    SystemSettingActivity.launch(mContext);
                    break;
                case R.id.layout_about_one:
                    CommonWebViewActivity.launch(mContext, "关于ONE", "https://m.app-site.example/page/about");
                    break;
                case R.id.layout_contact_us:
                    final RxPermissions rxPermissions = new RxPermissions(mContext);
                    rxPermissions.request(Manifest.permission.CALL_PHONE)
                            .subscribe(isgranted -> {
                                if (isgranted) {
                                    Common.callPhone(mContext, "4000000000");
                                } else {
                                    Msg.showTextLong(mContext, "您拒绝了拨打电话权限");
                                }
                            });
                    break;
                case R.id.layout_check_new:
                    Beta.checkUpgrade();
                    break;
                default:
                    // Every other bound id lands here, including btnLogin, btnCopy, the order,
                    // collect, publish and profile rows and layout_update_pwd. Each of them opens
                    // LoginActivity instead of running its own action.
                    LoginActivity.launch(mContext);
                    break;
            }
        }
    }
}

/*
 * Base for the app's screens: onCreate sets mContext, inflates getLayoutId, binds Butter Knife
 * views and only then calls initViews, so subclasses can use bound views and mContext there.
 * Toolbar clicks are routed to onLeftBtnClick for the home button and onRightBtnClick for anything
 * else. Other helpers read the stored location and city list from AppPreferences, read the user
 * from AccountPreferences, and show or hide one lazily created progress dialog.
 */
package com.belnofen.app.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnofen.app.R;
import com.belnofen.app.bean.MapCityBean;
import com.belnofen.app.bean.UserInfo;
import com.belnofen.app.utils.sharedpreferences.AccountPreferences;
import com.belnofen.app.utils.sharedpreferences.AppPreferences;
import com.belnofen.app.utils.wrapper.JsonUtils;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity
{
    /**
     * 上下文实例
     */
    public Activity mContext;
    /**
     * 进度显示类
     */
    private ProgressDialog pDialog;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void onLeftBtnClick();

    protected abstract void onRightBtnClick(MenuItem item);

    public BDLocation getLocation()
    {
        // The location is stored as JSON under "location_info" and rebuilt as a BDLocation here.
        String location_json = AppPreferences.getInstance().getString(mContext, "location_info");
        return JsonUtils.json2Obj(location_json, BDLocation.class);
    }

    public String getCityName()
    {
        // Returns the name of the first stored city whose code equals the location's city code, or
        // "" when there is no location or no match.
        BDLocation location = getLocation();
        List<MapCityBean> mapcityList = getMapCityList();
        if (location != null)
        {
            for (MapCityBean mapCityBean : mapcityList)
            {
                if (mapCityBean.getCitycode().equals(location.getCityCode()))
                {
                    return mapCityBean.getCityname();
                }
            }
        }
        return "";
    }

    public List<MapCityBean> getMapCityList()
    {
        String bean = AppPreferences.getInstance().getString(mContext, "mapcitybean");
        Gson gson = new Gson();
        // The TypeToken subclass gives Gson the generic List<MapCityBean> type, which a plain
        // class literal cannot express.
        List<MapCityBean> cityBeans = gson.fromJson(bean, new TypeToken<List<MapCityBean>>()
        {
        }.getType());
        return cityBeans;
    }

    public String getProvinceName()
    {
        BDLocation location = getLocation();
        String city = "";
        if (location != null)
        {
            // Drops the last character of the province; a six-character province becomes its first
            // five characters.
            city = location.getProvince().substring(0, location.getProvince().length() - 1);
        }
        return city;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        toolbar_transparent();

        // Assigned before setContentView and initViews so subclass setup code can already use it.
        mContext = this;
        setContentView(getLayoutId());
        // Runs after setContentView so the views exist, and before initViews so @BindView fields
        // are filled.
        ButterKnife.bind(this);
        initViews();
    }

    private void toolbar_transparent()
    {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every item that is not home, such as a subclass's menu item, goes to onRightBtnClick;
        // the return value still comes from super.
        if (item.getItemId() == android.R.id.home)
        {
            onLeftBtnClick();
        }
        else
        {
            onRightBtnClick(item);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 初始化Toolbar
     */
    protected void initToolBar(Toolbar toolbar, boolean homeAsUpEnabled, String title)
    {
        // After setSupportActionBar the action bar is this toolbar, so getSupportActionBar on the
        // next lines refers to it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUpEnabled);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The built-in title is hidden and the text goes into the layout's own tvToolbarTitle;
        // toolbars without that view show no title.
        TextView tvToolTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        if (tvToolTitle != null)
        {
            tvToolTitle.setText(title);
        }
    }

    protected void initToolBar(Toolbar toolbar, boolean homeAsUpEnabled)
    {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUpEnabled);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    protected void setToolBarTitle(Toolbar toolbar, String title)
    {
        TextView tvToolTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        if (tvToolTitle != null)
        {
            tvToolTitle.setText(title);
        }
    }

    /**
     * 显示提示对话框
     */
    protected void showLoadingDialog()
    {
        if (pDialog == null)
        {
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("正在加载，请稍后...");
            // Back can cancel the dialog but a touch outside cannot.
            pDialog.setCancelable(true);
            pDialog.setCanceledOnTouchOutside(false);
        }
        pDialog.show();
    }

    /**
     * 隐藏提示对话框
     */
    public void dismissDialog()
    {
        // Does nothing when no dialog was created yet or it is already hidden.
        if (pDialog != null && pDialog.isShowing())
        {
            pDialog.dismiss();
        }
    }

    /**
     * 当前用户的token
     */
    public String getToken()
    {
        UserInfo userInfo = AccountPreferences.getInstance().getUserInfo(mContext);
        // Returns "" when no user info is stored.
        String token = "";
        if (userInfo != null)
        {
            token = userInfo.getToken();
        }
        return token;
    }

    /**
     * 当前用户是否登录
     */
    public boolean isLogin()
    {
        boolean isLogin = false;
        UserInfo userInfo = AccountPreferences.getInstance().getUserInfo(mContext);
        // Login is judged only by whether stored user info exists.
        if (userInfo != null)
        {
            isLogin = true;
        }
        return isLogin;
    }

}

/*
 * Shows the signed-in user's profile from the locally cached user info. The user can edit the text
 * fields, pick a birthday from a date dialog, pick a sex from a two-item list, and replace the
 * avatar. A new avatar is chosen through the image picker, read as Base64 and uploaded at once,
 * but the returned address only replaces mHeadImg and the shown image. Saving posts every field
 * plus mHeadImg as one JSON map; on success it replaces the cached user info with the server's
 * reply and closes the screen, so a new avatar is kept only if the profile is saved afterwards.
 */
package com.belnofen.app.ui.user;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnofen.app.R;
import com.belnofen.app.bean.UserInfo;
import com.belnofen.app.bean.request.UploadImageRequest;
import com.belnofen.app.bean.response.UploadImageResponse;
import com.belnofen.app.bean.response.UserLoginResponse;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.ImageUploadType;
import com.belnofen.app.utils.TimeUtils;
import com.belnofen.app.utils.sharedpreferences.AccountPreferences;
import com.belnofen.app.utils.wrapper.ImageLoaderHelper;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 个人资料：修改昵称、姓名、性别、生日、邮箱、签名和头像。
 */
public class AlertUserInfoActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to tell the picker's result apart from other
     * results.
     */
    private static final int REQUEST_CODE_SELECT = 100;
    /**
     * Options for the sex dialog; the tapped index selects the string written into etSex, and that
     * text is sent as it is.
     */
    private static final String[] SEXES = {"男", "女"};

    @BindView(R.id.etNickName)
    EditText etNickName;
    @BindView(R.id.etMail)
    EditText etMail;
    @BindView(R.id.etBirthday)
    EditText etBirthday;
    @BindView(R.id.etSex)
    EditText etSex;
    @BindView(R.id.etSignature)
    EditText etSignature;
    @BindView(R.id.etRealName)
    EditText etRealName;
    @BindView(R.id.ibHeadImg)
    ImageView ibHeadImg;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * The avatar address; a newly uploaded avatar is saved with the profile.
     */
    private String mHeadImg;

    /**
     * Starts the screen with a plain intent; everything it shows comes from the cache, so no
     * extras are needed.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, AlertUserInfoActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alert_user_info;
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, true, "个人资料");
        UserInfo userInfo = AccountPreferences.getInstance().getUserInfo(mContext);
        // With no cached user info the fields stay empty and mHeadImg stays null until an upload
        // succeeds.
        if (userInfo != null) {
            mHeadImg = userInfo.getHeadimg();
            ImageLoaderHelper.loadWithCircle(mContext, mHeadImg, ibHeadImg);
            etNickName.setText(userInfo.getNickname());
            etRealName.setText(userInfo.getRealname());
            etSex.setText(userInfo.getSex());
            etBirthday.setText(userInfo.getBirthday());
            etMail.setText(userInfo.getEmail());
            etSignature.setText(userInfo.getSignature());
        }
    }

    @OnClick(R.id.etBirthday)
    void showDateDialog() {
        Calendar calendar = Calendar.getInstance();
        // The dialog opens on the date already in the field; when the parse gives null, the
        // calendar keeps today's date.
        Date birthday = TimeUtils.string2Date(etBirthday.getText().toString());
        if (birthday != null) {
            calendar.setTime(birthday);
        }
        // DatePickerDialog reports months from 0, hence month + 1; zero padding turns month index
        // 2 and day 5 into "-03-05" after the year.
        new DatePickerDialog(mContext, (view, year, month, day) ->
                etBirthday.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick(R.id.etSex)
    void chooseSex() {
        new AlertDialog.Builder(mContext).setTitle("性别")
                .setItems(SEXES, (dialog, which) -> etSex.setText(SEXES[which])).create().show();
    }

    /**
     * 更换头像：从相册选一张
     */
    @OnClick(R.id.ibHeadImg)
    void goMenu() {
        // Single selection without cropping, so the result list is expected to hold one image.
        ImagePicker.getInstance().setMultiMode(false);
        ImagePicker.getInstance().setCrop(false);
        startActivityForResult(new Intent(mContext, ImageGridActivity.class), REQUEST_CODE_SELECT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result carrying items is handled; a cancelled pick or another request code
        // passes through with no action.
        if (requestCode == REQUEST_CODE_SELECT && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null && !images.isEmpty()) {
                // Only the first selected path is uploaded.
                uploadHeadImg(images.get(0).path);
            }
        }
    }

    void uploadHeadImg(String path) {
        UploadImageRequest request = new UploadImageRequest();
        request.setImei(Common.getDeviceId(mContext));
        request.setToken(getToken());
        request.setMethod("si.common.upload");
        request.setType(ImageUploadType.USERHEAD);
        request.setId(AccountPreferences.getInstance().getUserId(mContext));
        // The whole file is read and Base64-encoded. A read failure shows a message and returns
        // before the loading dialog appears, so no dialog is left open.
        try {
            request.setImg(Common.encodeBase64File(path));
        } catch (IOException e) {
            Msg.showTextShort(mContext, "读取图片失败");
            return;
        }
        // Both callback paths dismiss this dialog.
        showLoadingDialog();
        OkHttpUtils.post("https://api.service.example/api").upJson(JsonUtils.obj2Json(request))
                .execute(new OneRequestCallBack<UploadImageResponse>(mContext) {
                    @Override
                    public void onSuccess(UploadImageResponse response) {
                        dismissDialog();
                        // The response body becomes the new avatar address; it reaches the profile
                        // only through a later doUpdate.
                        mHeadImg = response.getBody();
                        ImageLoaderHelper.loadWithCircle(mContext, mHeadImg, ibHeadImg);
                    }

                    @Override
                    public void onFailure(String error) {
                        dismissDialog();
                        Msg.showTextShort(mContext, "头像上传失败" + error);
                    }
                });
    }

    @OnClick(R.id.btnUpdate)
    void doUpdate() {
        String nickName = etNickName.getText().toString().trim();
        // Only the nickname is required; the other fields may be empty and are still sent.
        if (TextUtils.isEmpty(nickName)) {
            Msg.showTextShort(mContext, "请输入昵称");
            return;
        }
        // Keys are the server's field names. Sex and birthday are sent untrimmed; both are
        // normally filled by the dialogs.
        Map<String, Object> request = new HashMap<>();
        request.put("method", "si.user.edituser");
        request.put("token", getToken());
        request.put("imei", Common.getDeviceId(mContext));
        request.put("nickname", nickName);
        request.put("realname", etRealName.getText().toString().trim());
        request.put("sex", etSex.getText().toString());
        request.put("birthday", etBirthday.getText().toString());
        request.put("email", etMail.getText().toString().trim());
        request.put("signature", etSignature.getText().toString().trim());
        // Sends the uploaded avatar address if an upload succeeded, otherwise the one loaded from
        // the cache.
        request.put("headimg", mHeadImg);
        showLoadingDialog();
        OkHttpUtils.post("https://api.service.example/api").upJson(JsonUtils.obj2Json(request))
                .execute(new OneRequestCallBack<UserLoginResponse>(mContext) {
                    @Override
                    public void onSuccess(UserLoginResponse response) {
                        dismissDialog();
                        // The cached user info is overwritten with the reply body serialised back
                        // to JSON, so the next initViews shows what the server returned.
                        AccountPreferences.getInstance().setUserInfo(mContext, JsonUtils.obj2Json(response.getBody()));
                        Msg.showTextShort(mContext, response.getHead().getMsg());
                        // The screen closes only on success; on failure the edits stay on screen
                        // for another try.
                        finish();
                    }

                    @Override
                    public void onFailure(String error) {
                        dismissDialog();
                        Msg.showTextShort(mContext, error);
                    }
                });
    }

    @Override
    protected void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem item) {

    }
}

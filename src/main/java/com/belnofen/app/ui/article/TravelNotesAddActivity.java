/*
 * Form for publishing an article: a title, body text and up to 9 pictures shown in a 4-column
 * grid. Tapping the add cell opens a picker limited to the slots left, and tapping a picture opens
 * a preview screen that can delete it. onActivityResult appends the picker's result to
 * selImageList or replaces the list with the preview's result, then hands the list back to the
 * adapter. The publish menu item runs doSubmit, which checks the inputs and posts a multipart
 * request with the form fields, location, device id, token and every selected picture. On success
 * it shows the server's message and closes the screen after a short delay.
 */
package com.belnofen.app.ui.article;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.okhttputils.OkHttpUtils;
import com.belnofen.app.R;
import com.belnofen.app.bean.ArticleInfo;
import com.belnofen.app.bean.response.article.ArticleDetailsResponse;
import com.belnofen.app.bean.response.base.BaseResponse;
import com.belnofen.app.ui.article.adapter.ImagePickerAdapter;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.belnofen.app.utils.wrapper.OneRequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TravelNotesAddActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    /**
     * Position the adapter reports for the add cell; real pictures have positions 0 and up, so -1
     * can't clash with them.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    /**
     * The request codes are matched against the returned result codes in onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT = 100;

    public static final int REQUEST_CODE_PREVIEW = 101;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_input)
    EditText mTitleInput;
    @BindView(R.id.content_input)
    EditText mContentInput;

    private ImagePickerAdapter adapter;

    /**
     * selImageList is everything shown in the grid, and doSubmit uploads it. images is only the
     * list from the latest picker or preview result.
     */
    private ArrayList<ImageItem> selImageList;
    ArrayList<ImageItem> images = null;
    /**
     * True sends the add method; false sends the edit method together with mArticleId.
     */
    private boolean isAdd = true;
    private String mArticleId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_travel_note_publish;
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, true, "发布攻略•游记");
        initData();
    }

    @Override
    protected void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_msg) {
            doSubmit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.id.menu_msg, 0, "")
                .setTitle("发布")
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    void initData() {
        selImageList = new ArrayList<>();
        // The cap of 9 here must match the 9 used to work out the picker limit in onItemClick.
        adapter = new ImagePickerAdapter(this, selImageList, 9);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Loads one article by mArticleId; a response without a body shows a load-failure toast
     * instead of calling bindPage.
     */
    void requestData() {
        OneRequestParams params = new OneRequestParams();
        params.put("method", "si.user.article.show");
        params.put("id", mArticleId);
        OkHttpUtils.post("https://api.app.example/api").params(params)
                .execute(new OneRequestCallBack<ArticleDetailsResponse>(mContext) {
                    @Override
                    public void onSuccess(ArticleDetailsResponse articleInfoResult) {
                        if (articleInfoResult.getBody() != null) {
                            bindPage(articleInfoResult.getBody());
                        } else {
                            Msg.showTextShort(mContext, "数据加载失败");
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Msg.showTextShort(mContext, error);
                    }
                });
    }


    void bindPage(ArticleInfo info) {
    }

    /**
     * Title is checked before content, and only the first empty one is reported. Nothing is sent
     * and no dialog is shown until both pass. TextUtils.isEmpty lets whitespace-only text through.
     */
    void doSubmit() {
        String titleStr = mTitleInput.getText().toString();
        if (TextUtils.isEmpty(titleStr)) {
            Msg.showTextShort(mContext, "请输入标题");
            return;
        }

        String contentStr = mContentInput.getText().toString();
        if (TextUtils.isEmpty(contentStr)) {
            Msg.showTextShort(mContext, "请输入内容");
            return;
        }

        showLoadingDialog();
        OneRequestParams params = new OneRequestParams();
        // Only the edit request sends an id; the add request leaves it out.
        if (isAdd) {
            params.put("method", "si.user.article.add");
        } else {
            params.put("method", "si.user.article.edit");
            params.put("id", mArticleId);
        }

        params.put("title", titleStr);
        // With no location fix both coordinates are sent as empty strings. Longitude goes in pY
        // and latitude in pX.
        BDLocation location = getLocation();
        params.put("pY", location == null ? "" : String.valueOf(location.getLongitude()));
        params.put("pX", location == null ? "" : String.valueOf(location.getLatitude()));
        params.put("remark", contentStr);
        params.put("ArticleType", String.valueOf(1));
        params.put("CarType", "0");
        params.put("sid", Common.getDeviceId(mContext));
        params.put("token", getToken());


        List<File> files = new ArrayList<>();
        // Every picture shown in the grid goes out; with none the request has no files.
        if (selImageList != null) {
            for (int i = 0; i < selImageList.size(); i++) {
                files.add(new File(selImageList.get(i).path));
            }
        }

        // Fields and pictures go in one multipart request, with every picture under the same
        // "files" name.
        OkHttpUtils
                .post("https://api.app.example/api")
                .params(params)
                .addFileParams("files", files)
                .execute(new OneRequestCallBack<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse jsonResult) {
                        // The text shown is the message in the response head, not a fixed string.
                        Msg.showTextShort(mContext, jsonResult.getHead().getMsg());
                        dismissDialog();

                        // The screen closes 500 ms after the message is shown.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    }

                    @Override
                    public void onFailure(String error) {
                        // The dialog closes, and the form stays filled for another try.
                        Msg.showTextShort(mContext, error);
                        dismissDialog();
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                //打开选择,本次允许选择的数量
                ImagePicker.getInstance().setSelectLimit(9 - selImageList.size());
                Intent intent = new Intent(mContext, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The preview gets the adapter's current list and the tapped position, and it
                // sends back the list that remains after any deletions.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CODE_ITEMS is paired with the select request and RESULT_CODE_BACK with the preview
        // request; each branch also checks the request code.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // A picker result adds to the pictures already chosen; for example, 3 chosen
                    // plus 2 picked makes 5.
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    // A preview result is the complete remaining set, so the list is cleared
                    // first; appending would duplicate the pictures that were kept.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }
}

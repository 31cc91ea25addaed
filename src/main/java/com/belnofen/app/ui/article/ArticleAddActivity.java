/*
 * Lets the user write or edit one content entry of an article (text, an address and up to nine
 * pictures) and posts it to the API. launch passes the article id and, when editing, an existing
 * ArticleContent, and initViews fills the form and both picture lists from it. Each picked picture
 * is uploaded in its own request. Each success appends the server's returned string to
 * mUploadImgStrList and the ImageItem to selImageList, the list the grid adapter shows, and a
 * preview deletion removes entries from both at the same index. The menu action then sends
 * mUploadImgStrList as the pictures, with method editcon when editing or addcon otherwise, and
 * finishes with result 200.
 */
package com.belnofen.app.ui.article;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;
import com.belnofen.app.R;
import com.belnofen.app.bean.ArticleContent;
import com.belnofen.app.bean.request.UploadImageRequest;
import com.belnofen.app.bean.request.article.ArticleConAddRequest;
import com.belnofen.app.bean.response.UploadImageResponse;
import com.belnofen.app.bean.response.base.BaseResponse;
import com.belnofen.app.ui.article.adapter.ImagePickerAdapter;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.TimeUtils;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives taps on the picture grid from ImagePickerAdapter through onItemClick.
 */
public class ArticleAddActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    /**
     * onItemClick treats position -1 as the add tile rather than a picture; the two request codes
     * are what onActivityResult matches for the picker and the preview screens.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.etContent)
    EditText mEditContent;
    @BindView(R.id.etAddress)
    EditText mEditAddress;

    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private ImagePickerAdapter adapter;
    /**
     * Id of the article this content belongs to; it stays 0 when the launching intent has no
     * article_Id extra, and it is sent with every upload and with the final request.
     */
    private int mArticleId = 0;

    /**
     * Starts this screen for a result under ArticlePublishActivity's REQUEST_CODE_ADD_CON. Pass a
     * null articleContent to add new content or an existing one to edit it; on success the result
     * code is 200, with article_Id in the data.
     */
    public static void launch(Activity context, int articleId, ArticleContent articleContent) {
        Intent it = new Intent(context, ArticleAddActivity.class);
        it.putExtra("article_Id", articleId);
        it.putExtra("article_content", articleContent);
        context.startActivityForResult(it, ArticlePublishActivity.REQUEST_CODE_ADD_CON);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_add;
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, true, "添加内容");
        mArticleId = getIntent().getIntExtra("article_Id", 0);
        mArticleContent = (ArticleContent) getIntent().getSerializableExtra("article_content");
        // Prefills the address from the current location when BaseActivity has one; in edit mode
        // the stored area name below overwrites it.
        mEditAddress.setText(getLocation() != null ? getLocation().getAddrStr() : "");
        selImageList = new ArrayList<>();
        // The adapter is capped at nine pictures, the same limit onItemClick uses to work out how
        // many more may be picked.
        adapter = new ImagePickerAdapter(this, selImageList, 9);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        // Edit mode puts each stored picture string into mUploadImgStrList and, as an ImageItem
        // path, into selImageList at the same index. This lets a preview deletion drop both
        // together and lets an unchanged edit resend the same pictures.
        if (mArticleContent != null) {
            for (int i = 0; i < mArticleContent.getPictures().size(); i++) {
                mUploadImgStrList.add(mArticleContent.getPictures().get(i));
                ImageItem imageItem = new ImageItem();
                imageItem.path = mArticleContent.getPictures().get(i);
                selImageList.add(imageItem);
            }
            adapter.setImages(selImageList);
            mEditContent.setText(mArticleContent.getIntro());
            mEditAddress.setText(mArticleContent.getAreaname());
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // mMenu is the menu saved in onCreateOptionsMenu; in edit mode its single action is
        // retitled from 发布 to 修改.
        if (null != mArticleContent) {
            mMenu.findItem(R.id.menu_msg).setTitle("修改");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    Menu mMenu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds one action item with id menu_msg, the only id onRightBtnClick acts on.
        menu.add(0, R.id.menu_msg, 0, "").setTitle("发布").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        mMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Makes the address field editable and moves focus to it, so the user can replace the
     * prefilled location.
     */
    @OnClick(R.id.btnModifyAddress)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnModifyAddress:
                mEditAddress.setEnabled(true);
                mEditAddress.requestFocus();
                break;
        }
    }

    @Override
    protected void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_msg) {
            //提交内容
            if (null != mArticleContent) {
                // Edit path: the same body as the add path below plus the content id, sent with
                // method editcon. The pictures are the server strings in mUploadImgStrList, not
                // local file paths.
                final ArticleConAddRequest request = new ArticleConAddRequest();
                request.setImei(Common.getDeviceId(mContext));
                request.setMethod("si.user.article.editcon");
                request.setToken(getToken());
                request.setAreaname(mEditAddress.getText().toString());
                request.setArticleid(mArticleId);
                request.setIntro(mEditContent.getText().toString());
                request.setPictures(mUploadImgStrList);
                request.setId(mArticleContent.getId());
                request.setPubtime(TimeUtils.getTimeNow("yyyy-MM-dd"));//存为yyyy-MM-dd格式
                String json = JsonUtils.obj2Json(request);
                PostRequest postRequest = OkHttpUtils.post("https://api.backend-service.example/api");
                postRequest.upJson(json).execute(new OneRequestCallBack<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        Msg.showTextLong(mContext, "修改成功");
                        // Hands the article id back to the launching screen with result code 200;
                        // on failure the screen stays open and the form keeps its contents.
                        Intent it = new Intent();
                        it.putExtra("article_Id", mArticleId);
                        setResult(200, it);
                        finish();
                    }

                    @Override
                    public void onFailure(String error) {
                        Msg.showTextLong(mContext, "修改失败" + error);
                    }
                });
            } else {
                // Add path: the same fields without a content id, sent with method addcon.
                final ArticleConAddRequest request = new ArticleConAddRequest();
                request.setImei(Common.getDeviceId(mContext));
                request.setMethod("si.user.article.addcon");
                request.setToken(getToken());
                request.setAreaname(mEditAddress.getText().toString());
                request.setArticleid(mArticleId);
                request.setIntro(mEditContent.getText().toString());
                request.setPictures(mUploadImgStrList);
                request.setPubtime(TimeUtils.getTimeNow("yyyy-MM-dd"));//存为yyyy-MM-dd格式
                String json = JsonUtils.obj2Json(request);
                PostRequest postRequest = OkHttpUtils.post("https://api.backend-service.example/api");
                postRequest.upJson(json).execute(new OneRequestCallBack<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        Msg.showTextLong(mContext, "添加成功");
                        Intent it = new Intent();
                        it.putExtra("article_Id", mArticleId);
                        setResult(200, it);
                        finish();
                    }

                    @Override
                    public void onFailure(String error) {
                        Msg.showTextLong(mContext, "添加失败" + error);
                    }
                });
            }
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                //打开选择,本次允许选择的数量
                ImagePicker.getInstance().setMultiMode(true);
                ImagePicker.getInstance().setCrop(false);//裁剪模式
                // Only the free slots may be picked; with 4 pictures already in the grid, for
                // example, the picker allows 9 - 4 = 5.
                ImagePicker.getInstance().setSelectLimit(9 - selImageList.size());
                Intent intent = new Intent(mContext, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;
            // Any other position is a picture, so the preview-and-delete screen opens at that
            // position.
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // Preview works on the adapter's current list and hands back the list left after
                // deletions with RESULT_CODE_BACK.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    /**
     * Last picked batch. Upload callbacks read their own batch by index.
     */
    ArrayList<ImageItem> images = null;
    /**
     * Server-returned picture strings that go into the submit request as pictures. Each entry is
     * added together with its ImageItem in selImageList, so index k in both lists refers to the
     * same picture.
     */
    private List<String> mUploadImgStrList = new ArrayList<>();
    ProgressDialog mProgressDialog;
    /**
     * Non-null only when editing; it decides the menu title and which submit method is used.
     */
    private ArticleContent mArticleContent;

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CODE_ITEMS carries newly picked items from the grid picker; RESULT_CODE_BACK
        // carries the list left after preview.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (null != images) {
                    // The callbacks keep this batch, and count its uploads that have succeeded.
                    final ArrayList<ImageItem> batch = images;
                    final int[] uploaded = {0};
                    mProgressDialog = new ProgressDialog(mContext);
                    mProgressDialog.setMessage("正在上传图片，请稍后...");
                    // The user cannot dismiss the dialog. It stays until every upload of the batch
                    // succeeds or any upload fails.
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                    // Sends one upload request per picked picture; each starts without waiting for
                    // the previous one.
                    for (int i = 0; i < images.size(); i++) {
                        final UploadImageRequest request = new UploadImageRequest();
                        request.setImei(Common.getDeviceId(mContext));
                        request.setType(3);
                        request.setId(mArticleId);
                        request.setToken(getToken());
                        request.setMethod("si.common.upload");
                        try {
                            // Reads the file at the picker's local path and puts it into the JSON
                            // body as a Base64 string.
                            String base64 = Common.encodeBase64File(images.get(i).path);
                            request.setImg(base64);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mProgressDialog.dismiss();
                        }
                        // j keeps this iteration's index for the callback. The callback reads the
                        // picture from batch rather than from images, because a later pick
                        // replaces the images field.
                        final int j = i;
                        String json = JsonUtils.obj2Json(request);
                        PostRequest postRequest = OkHttpUtils.post("https://api.backend-service.example/api");
                        postRequest.upJson(json).execute(new OneRequestCallBack<UploadImageResponse>(mContext) {
                            @Override
                            public void onSuccess(UploadImageResponse uploadImageResponse) {
                                // The grid shows a picture only after its upload succeeds, so the
                                // returned string and the ImageItem are appended together.
                                mUploadImgStrList.add(uploadImageResponse.getBody());
                                selImageList.add(batch.get(j));
                                adapter.setImages(selImageList);
                                // Counts successes only; a batch of 3, for example, closes the
                                // dialog when the third success arrives.
                                if (++uploaded[0] == batch.size()) {
                                    mProgressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                Msg.showTextLong(mContext, "封面上传失败" + error);
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (null != images) {
                    // The preview result replaces the whole grid list; the upload path of each
                    // deleted picture (same index in both lists) goes too.
                    for (int k = selImageList.size() - 1; k >= 0; k--) {
                        if (!images.contains(selImageList.get(k))) {
                            mUploadImgStrList.remove(k);
                        }
                    }
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }

}

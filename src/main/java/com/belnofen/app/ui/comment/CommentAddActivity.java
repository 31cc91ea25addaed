/*
 * Screen for posting a comment tied to a business id, order id and comment type read from the
 * launch intent. When the order id is non-zero, a three-column grid lets the user pick up to 9
 * images. Each picked image is Base64-encoded and uploaded right away, and the upload response
 * body is stored in mImageItemMap as the key for that image. Returning from preview drops map
 * entries for images deleted there. Publishing joins the map keys with commas and sends them with
 * the typed text in one add-comment request, closing the screen on success.
 */
package com.belnofen.app.ui.comment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.okhttputils.OkHttpUtils;
import com.belnofen.app.R;
import com.belnofen.app.bean.request.AddCommentRequest;
import com.belnofen.app.bean.request.UploadImageRequest;
import com.belnofen.app.bean.response.UploadImageResponse;
import com.belnofen.app.bean.response.base.BaseResponse;
import com.belnofen.app.ui.article.adapter.ImagePickerAdapter;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CommentAddActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {


    @BindView(R.id.etCommentContent)
    EditText mEditText;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private ImagePickerAdapter mImagePickerAdapter;

    /**
     * onItemClick treats this position as the add tile and opens the picker; any other position
     * opens the preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    /**
     * Holds only images whose upload succeeded, and the adapter shows this list; it is created
     * only when the order id is non-zero.
     */
    private ArrayList<ImageItem> selImageList;

    ProgressDialog mProgressDialog;

    /**
     * Last list returned by the picker or the preview, overwritten on each result.
     */
    ArrayList<ImageItem> images = null;

    /**
     * Maps each upload response body to its image. The keys become the comma-separated images
     * value on publish, so two uploads returning the same body keep only the later image.
     */
    Map<String,ImageItem> mImageItemMap = new HashMap<>();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private int mBusinessId = 0;
    private int mOrderId = 0;
    private int mCommentType = 0;



    /**
     * The business id travels under the "comment_id" extra and is read back into mBusinessId in
     * initViews.
     */
    public static void launch(Context context,int commentType,int businessID,int orderId){
        Intent it = new Intent(context, CommentAddActivity.class);
        it.putExtra("comment_id",businessID);
        it.putExtra("order_id",orderId);
        it.putExtra("comment_type",commentType);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_add;
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar,true,"发布评论");
        mBusinessId = getIntent().getIntExtra("comment_id", 0);
        mCommentType = getIntent().getIntExtra("comment_type", 0);
        mOrderId = getIntent().getIntExtra("order_id", 0);
        // With order id 0 the grid is hidden, and selImageList and the adapter stay null. The
        // image handlers below use both, so they depend on the else branch having run.
        if(mOrderId == 0){
            mRecyclerView.setVisibility(View.GONE);
        }else{
            mRecyclerView.setVisibility(View.VISIBLE);
            selImageList = new ArrayList<>();
            // The third argument caps the grid at 9 images, matching the limit worked out in
            // onItemClick.
            mImagePickerAdapter = new ImagePickerAdapter(this, selImageList, 9);
            mImagePickerAdapter.setOnItemClickListener(this);
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setAdapter(mImagePickerAdapter);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        SpannableString spannableString = new SpannableString("发表");
        // A span over the whole title paints the menu text white.
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE),0,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        menu.add(0,R.id.menu_publish,0,spannableString).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem item) {
        StringBuilder builder = new StringBuilder();
        if(item.getItemId() == R.id.menu_publish){
            // An empty map means no image uploaded successfully, so publish sends an empty images
            // string.
            if(!mImageItemMap.isEmpty()){
                Iterator<Map.Entry<String, ImageItem>> iter = mImageItemMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = iter.next();
                    String key = entry.getKey().toString();
                    builder.append(key + ",");
                }
                // Drops the trailing comma; keys "a" and "b" build "a,b," and become "a,b". The
                // map is non-empty here, so the length is at least 1, and key order follows
                // HashMap iteration, not pick order.
                String images = builder.substring(0,builder.length() - 1);
                Msg.showTextLong(mContext,images);
                addCommentRequest(images);
            }else{
                addCommentRequest("");
            }

        }

    }

    /**
     * The score is always sent as 0. On success the server's head message is shown and the screen
     * closes; on failure the error is shown and the screen stays open for another try.
     */
    void addCommentRequest(String images){

        AddCommentRequest request = new AddCommentRequest();
        request.setToken(getToken());
        request.setImei(Common.getDeviceId(mContext));
        request.setMethod("si.user.comment.add");
        request.setCommenttype(mCommentType);
        request.setAssid(mBusinessId);
        request.setOrderid(mOrderId);
        request.setScore(0);
        request.setContents(mEditText.getText().toString());
        request.setImages(images);
        String json = JsonUtils.obj2Json(request);
        OkHttpUtils.post("https://api.backend.example/api")
                .upJson(json)
                .execute(new OneRequestCallBack<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        Msg.showTextLong(mContext,baseResponse.getHead().getMsg());
                        finish();
                    }

                    @Override
                    public void onFailure(String error) {
                        Msg.showTextLong(mContext,error);
                    }
                });
    }






    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                ImagePicker.getInstance().setMultiMode(true);
                ImagePicker.getInstance().setCrop(false);
                // Only the free slots can be picked; with 4 images already shown, the limit
                // becomes 5.
                ImagePicker.getInstance().setSelectLimit(9 - selImageList.size());
                Intent intent = new Intent(mContext, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;
            default:
                // Preview gets the adapter's current list. Deletions made there come back with
                // RESULT_CODE_BACK.
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>)(mImagePickerAdapter.getImages()));
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CODE_ITEMS is handled as the picker grid's result and RESULT_CODE_BACK as the
        // preview's. Each is also checked against its request code.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // Picked images are not shown yet; each one joins selImageList only after its own
                // upload succeeds.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // The callbacks keep this batch, and count its uploads that have succeeded.
                    final ArrayList<ImageItem> batch = images;
                    // A one-element array lets the anonymous callbacks share and increment one
                    // counter for this batch.
                    final int[] uploaded = {0};
                    // The dialog cannot be cancelled; it closes when the whole batch succeeds or
                    // when any upload fails.
                    mProgressDialog= new ProgressDialog(mContext);
                    mProgressDialog.setMessage("正在上传图片，请稍后...");
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                    for(int i =0; i < images.size(); i++){
                        UploadImageRequest request = new UploadImageRequest();
                        request.setImei(Common.getDeviceId(mContext));
                        request.setType(15);
                        request.setId(mBusinessId);
                        request.setToken(getToken());
                        request.setMethod("si.common.upload");
                        try{
                            // Reads the file at the item's path into Base64 for the img field; a
                            // read failure closes the progress dialog.
                            String base64 = Common.encodeBase64File(images.get(i).path);
                            request.setImg(base64);
                        }catch (Exception e){
                            e.printStackTrace();
                            mProgressDialog.dismiss();
                        }
                        // Copies the loop index into a final local so the callback can find its
                        // own image in the batch.
                        final int j = i;
                        String json = JsonUtils.obj2Json(request);
                        OkHttpUtils.post("https://api.backend.example/api")
                                .upJson(json)
                                .execute(new OneRequestCallBack<UploadImageResponse>(mContext) {
                                    @Override
                                    public void onSuccess(UploadImageResponse uploadImageResponse) {
                                        // The response body becomes this image's key, and later
                                        // part of the publish string.
                                        mImageItemMap.put(uploadImageResponse.getBody(), batch.get(j));
                                        selImageList.add(batch.get(j));
                                        mImagePickerAdapter.setImages(selImageList);
                                        // The dialog closes when every image of the batch has
                                        // succeeded, whatever order the responses arrive in.
                                        if(++uploaded[0] == batch.size()){
                                            mProgressDialog.dismiss();
                                        }
                                    }
                                    @Override
                                    public void onFailure(String error) {
                                        // One failure closes the dialog, but the other uploads in
                                        // the batch keep running and are still added if they
                                        // succeed.
                                        Msg.showTextLong(mContext, "封面上传失败" + error);
                                        mProgressDialog.dismiss();
                                    }
                                });



                    }
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // The preview returns the images that remain after deletions.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    // Removes map entries whose image is gone from the returned list, so deleted
                    // images are not published. The test uses contains, and so ImageItem's equals.
                    Iterator<Map.Entry<String,ImageItem>> it = mImageItemMap.entrySet().iterator();
                    while(it.hasNext()){
                        Map.Entry<String,ImageItem> item = it.next();
                        ImageItem val = item.getValue();
                        if(!images.contains(val)){
                            it.remove();
                        }
                    }
                    // Replaces the grid contents with the preview's list.
                    selImageList.clear();
                    selImageList.addAll(images);
                    mImagePickerAdapter.setImages(selImageList);
                }
            }
        }
    }

}

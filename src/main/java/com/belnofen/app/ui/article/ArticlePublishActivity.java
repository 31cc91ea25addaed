/*
 * Creates or edits an article made of a header, which holds a title and a cropped cover image, and
 * a list of content entries that are added through ArticleAddActivity. In create mode (id 0) the
 * cover is uploaded as soon as it is picked, and the server path it returns is kept. The add
 * button then posts the title, that path and the type, stores the new id, and opens the content
 * editor. Once an id is known, the article is fetched and bound to the title, the collapsing
 * toolbar, the cover and the list, and isFirst drops to 0 so the toolbar add item appears. In edit
 * mode, leaving the title field or uploading a new cover sends an edit request. All requests are
 * JSON posts to one endpoint, and a method field selects the operation.
 */
package com.belnofen.app.ui.article;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;
import com.belnofen.app.R;
import com.belnofen.app.bean.ArticleContent;
import com.belnofen.app.bean.request.UploadImageRequest;
import com.belnofen.app.bean.request.article.ArticleAddRequest;
import com.belnofen.app.bean.request.article.ArticleShowRequest;
import com.belnofen.app.bean.response.UploadImageResponse;
import com.belnofen.app.bean.response.article.ArticleAddResponse;
import com.belnofen.app.bean.response.article.ArticleShowResponse;
import com.belnofen.app.bean.response.base.BaseResponse;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.TimeUtils;
import com.belnofen.app.utils.wrapper.ImageLoaderHelper;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ArticlePublishActivity extends BaseActivity {

    /**
     * onActivityResult pairs this code with result code 200 to reload the article from the id that
     * the result returns.
     */
    public static final int REQUEST_CODE_ADD_CON = 200;
    /**
     * Request code for the image picker started in onClick; onActivityResult matches on it to
     * upload the chosen cover.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    @BindView(R.id.etArticleTitle)
    EditText mEditArticleTitle;

    @BindView(R.id.backdrop)
    ImageView mImageCover;

    @BindView(R.id.btnAddArticle)
    Button mBtnAddArticle;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;


    @BindView(R.id.tvDate)
    TextView mTextDate;


    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * 本地图片
     */
    private String mCoverImagePath = "";

    /**
     * A value of 0 means create mode. It is set from the launch extra, the create reply or the
     * show reply, and upload, edit and content-editor calls all carry it.
     */
    private int mArticleId = 0;


    /**
     * 图片返回路径
     */
    public String mHeadImageReturnPath = "";

    /**
     * 1 until the article is loaded. That keeps the content list and the add menu item hidden at
     * start.
     */
    private int isFirst = 1; //1 表示第一次加载

    /**
     * Read from the extra with 1 as the default, and sent only in the create request. Values other
     * than 1 or 2 leave the toolbar title and button text as the layout has them.
     */
    private int mArticleType = 1; //1游记,2改装

    /**
     * Starts with no rows; bindPage fills it, and the child-click listener reads from it.
     */
    ArticlePublishAdapter mArticlePublishAdapter;

    /**
     * Saved in onCreateOptionsMenu so onPrepareOptionsMenu can toggle the add item, which means
     * creation must run before preparation.
     */
    Menu mMenu;

    /**
     * 开始方法
     *
     * @param context
     */
    public static void launch(Context context, int articleType, int articleId) {
        // Pass 0 as articleId to create an article, or a positive id to load and edit an existing
        // one.
        Intent it = new Intent(context, ArticlePublishActivity.class);
        it.putExtra("article_type", articleType);
        it.putExtra("article_Id", articleId);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_publish;
    }


    @Override
    protected void initViews() {


        mArticleType = getIntent().getIntExtra("article_type", 1);  // 1游记,2改装
        mArticleId = getIntent().getIntExtra("article_Id", 0); //编辑进入 >0

        // The date line shows today's date in the device clock, not a date taken from the article.
        mTextDate.setText(TimeUtils.getTimeNow("yyyy.MM.dd"));

        // isFirst is still 1 on setup, so the list starts hidden and the add button shown;
        // bindPage or a content result changes this later.
        if (isFirst != 1 && mArticleId <= 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mBtnAddArticle.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mBtnAddArticle.setVisibility(View.VISIBLE);
        }

        //设置Title内容
        if (mArticleType == 1) {
            initToolBar(mToolbar, true, "发布游记");
            mBtnAddArticle.setText("添加足迹");
        } else if (mArticleType == 2) {
            initToolBar(mToolbar, true, "改装");
            mBtnAddArticle.setText("添加改装");
        }

        //title 标题失去焦点的时候更新游记标题
        mEditArticleTitle.setOnFocusChangeListener((view, hasFocus) -> onTitleFocusChange(view, hasFocus));


        //文章list add
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Draws the default horizontal divider between content rows.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).build());


        //list点击
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        //子控件点击
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Only the row's edit control, registered in the adapter's convert, reacts, and it
                // opens that entry in ArticleAddActivity under the current article id.
                if (view.getId() == R.id.tvEdit) {

                    // position indexes the data set last supplied by bindPage.
                    ArticleContent articleContent = mArticlePublishAdapter.getItem(position);

                    ArticleAddActivity.launch(mContext, mArticleId, articleContent);
                }
            }
        });

        mArticlePublishAdapter = new ArticlePublishAdapter(null);
        mRecyclerView.setAdapter(mArticlePublishAdapter);

        // Only a positive id from the launch extras triggers a fetch here; in create mode the
        // fetch waits for a content result.
        if (mArticleId > 0) //编辑
            requestArticle(mArticleId);
    }


    /**
     * onTitleFocusChange
     *
     * @param hasFocus
     * @param view
     */
    final void onTitleFocusChange(View view, boolean hasFocus) {

        // The title is saved only when focus leaves the field, and only for an existing article;
        // in create mode the title travels with the create request instead.
        if (!hasFocus) {

            if (mArticleId == 0) {//创建模式
                return;
            }

            // editArticle also sends a cover picked in this session; with none, the title alone.
            editArticle();
        }
    }


    /**
     * pop menu
     *
     * @param menu
     * @return
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The add item is created in code rather than inflated, and its visibility is decided in
        // onPrepareOptionsMenu each time the menu is prepared.
        menu.add(0, R.id.menu_msg, 0, "").
                setIcon(R.mipmap.ic_add_person)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        mMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    /**
     *
     * @param menu
     * @return
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // While isFirst is 1 the item is hidden. The fetch callback sets it to 0 and invalidates
        // the menu, so the item appears once an article has loaded.
        if (isFirst == 1) {
            mMenu.findItem(R.id.menu_msg).setVisible(false);
        } else {
            mMenu.findItem(R.id.menu_msg).setVisible(true);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * 返回
     */
    @Override
    protected void onLeftBtnClick() {
        finish();
    }

    /**
     * 顶部button
     * (编辑状态)
     *
     * @param item
     */
    @Override
    protected void onRightBtnClick(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.menu_msg:
                // A null content object tells ArticleAddActivity to add a new entry to the current
                // article.
                ArticleAddActivity.launch(mContext, mArticleId, null); //新增
                break;
        }

    }


    /**
     * 按钮
     *
     * @param view
     */
    @OnClick({R.id.btnEditCoverImg, R.id.btnAddArticle})
    void onClick(View view) {

        if (view.getId() == R.id.btnAddArticle) {

            // Once an article exists, this button adds content instead of creating the article a
            // second time.
            if (mArticleId > 0) {
                ArticleAddActivity.launch(mContext, mArticleId, null); //新增
                return;
            }

            // The checks run in order: first the title, then the cover. For example, a title with
            // a cover that was picked but failed to upload stops at the second toast, because the
            // check uses the server path, not the local file.
            String articleTitle = mEditArticleTitle.getText().toString();
            if (TextUtils.isEmpty(articleTitle)) { //验证标题
                Msg.showTextLong(mContext, "请输入文章标题");
                return;
            }

            String imageHeadPath = mHeadImageReturnPath;
            if (TextUtils.isEmpty(imageHeadPath)) { //图片未上传返回
                Msg.showTextLong(mContext, "请先选择上传封面图片");
                return;
            }

            //提交文章标题和头图
            ArticleAddRequest articleAddRequest = new ArticleAddRequest();
            // The create request carries the device id, token, uploaded cover path, title and
            // article type.
            articleAddRequest.setImei(Common.getDeviceId(mContext));
            articleAddRequest.setToken(getToken());
            articleAddRequest.setHeadimg(mHeadImageReturnPath);
            articleAddRequest.setTitle(mEditArticleTitle.getText().toString());
            articleAddRequest.setMethod("si.user.article.add");
            articleAddRequest.setArticletype(mArticleType);

            String jsonParams = JsonUtils.obj2Json(articleAddRequest);

            // Every call in this class posts to this one endpoint; the method field chooses
            // between add, upload, show and edit.
            PostRequest baseResponsePostRequest = OkHttpUtils.post("https://api.sample.example/api").upJson(jsonParams);
            baseResponsePostRequest.execute(new OneRequestCallBack<ArticleAddResponse>(mContext) {

                @Override
                public void onSuccess(ArticleAddResponse articleAddResponse) {

                    // Storing the new id switches the screen to edit mode, so later title changes
                    // and cover uploads go through editArticle.
                    mArticleId = articleAddResponse.getBody();

                    //先创建文章,,再选择文章内容
                    ArticleAddActivity.launch(mContext, articleAddResponse.getBody(), null);
                }

                @Override
                public void onFailure(String error) {
                    Msg.showTextLong(mContext, error);
                }
            });


        } else if (view.getId() == R.id.btnEditCoverImg) { //选择图片

            // The picker allows a single image and crops it to a 1080 by 504 rectangle, producing
            // output of the same size.
            ImagePicker imagePicker = ImagePicker.getInstance();
            imagePicker.setMultiMode(false);
            imagePicker.setSaveRectangle(true);
            imagePicker.setCrop(true);
            imagePicker.setOutPutX(1080);
            imagePicker.setOutPutY(504);
            imagePicker.setFocusWidth(1080);
            imagePicker.setFocusHeight(504);

            Intent intent = new Intent(mContext, ImageGridActivity.class);
            // The chosen image comes back through onActivityResult under REQUEST_CODE_SELECT.
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only RESULT_CODE_ITEMS counts as a finished pick. Multi mode is off, so element 0 is the
        // chosen image.
        if (requestCode == REQUEST_CODE_SELECT && resultCode == ImagePicker.RESULT_CODE_ITEMS) { //选择图片上传

            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

            // The local path is kept for editArticle, which sends the file itself again.
            mCoverImagePath = images.get(0).path;

            // The preview is shown at once, before the upload finishes or fails.
            ImagePicker.getInstance().getImageLoader().displayImage(mContext, images.get(0).path, mImageCover, 0, 0);


            //提交图片
            UploadImageRequest uploadImageRequest = new UploadImageRequest();
            uploadImageRequest.setImei(Common.getDeviceId(mContext));
            uploadImageRequest.setType(3);
            // In create mode this id is still 0.
            uploadImageRequest.setId(mArticleId); //游记id
            uploadImageRequest.setToken(getToken());
            uploadImageRequest.setMethod("si.common.upload");

            // If encoding throws, the stack trace is printed and the request is still sent, but
            // without an image.
            try {
                String encodeBase64ImageString = Common.encodeBase64File(mCoverImagePath);
                uploadImageRequest.setImg(encodeBase64ImageString);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String jsonParams = JsonUtils.obj2Json(uploadImageRequest);

            PostRequest baseResponsePostRequest = OkHttpUtils.post("https://api.sample.example/api").upJson(jsonParams);
            baseResponsePostRequest.execute(new OneRequestCallBack<UploadImageResponse>(mContext) {
                @Override
                public void onSuccess(UploadImageResponse uploadImageResponse) {
                    // The returned server path is what the create request sends and what the
                    // add-button check looks for.
                    mHeadImageReturnPath = uploadImageResponse.getBody();
                    Msg.showTextLong(mContext, "封面上传成功");

                    // In edit mode a successful upload is followed by an edit request carrying the
                    // current title and the local cover file.
                    if (mArticleId != 0) { //也就是编辑状态
                        editArticle();
                    }
                }

                @Override
                public void onFailure(String error) {
                    Msg.showTextLong(mContext, "封面上传失败" + error);
                }
            });


        } else if (requestCode == REQUEST_CODE_ADD_CON && resultCode == 200) { //添加文章内容返回刷新

            // The list is shown before the fetch completes; bindPage then rechecks it against the
            // returned content.
            mBtnAddArticle.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);

            // The id comes from the returned intent and defaults to 0 if the extra is missing.
            int returnArticleId = data.getIntExtra("article_Id", 0); //返回的articleId
            requestArticle(returnArticleId); //请求文章数据
        }
    }

    /**
     * 请求数据
     */
    void requestArticle(int articleId) {

        // The show request needs the device id, article id and token; its callback sets
        // mArticleId, unlocks the menu item and binds the page.
        ArticleShowRequest articleShowRequest = new ArticleShowRequest();
        articleShowRequest.setImei(Common.getDeviceId(mContext));
        articleShowRequest.setId(articleId);
        articleShowRequest.setMethod("si.user.article.show");
        articleShowRequest.setToken(getToken());

        String jsonParams = JsonUtils.obj2Json(articleShowRequest);

        PostRequest baseResponsePostRequest = OkHttpUtils.post("https://api.sample.example/api").upJson(jsonParams);

        baseResponsePostRequest.execute(new OneRequestCallBack<ArticleShowResponse>(mContext) {
            @Override
            public void onSuccess(ArticleShowResponse articleShowResponse) { //请求成功

                // The id is taken from the reply body, so a fetch started from a content result
                // also sets the id for later edits.
                mArticleId = articleShowResponse.getBody().getId(); //articleId

                // Shows the add-content item that starts hidden, whenever the menu is built.
                isFirst = 0;
                // Invalidating the menu makes onPrepareOptionsMenu run again with the new isFirst
                // value.
                invalidateOptionsMenu();

                //绑定数据
                bindPage(articleShowResponse);

            }

            @Override
            public void onFailure(String error) {
                Msg.showTextLong(mContext, error);
            }
        });
    }


    /**
     * 绑定数据
     *
     * @param articleShowResponse
     */
    void bindPage(ArticleShowResponse articleShowResponse) {

        // The reply body fills the title field and the collapsing toolbar, the cover image and its
        // stored path, and the list of content entries.
        mEditArticleTitle.setText(articleShowResponse.getBody().getTitle()); //title
        mCollapsingToolbarLayout.setTitle(articleShowResponse.getBody().getTitle());
        // The collapsed title is white and the expanded title has zero alpha, so the title text is
        // visible only when the toolbar collapses.
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(Color.parseColor("#ffffff"));
        mCollapsingToolbarLayout.setExpandedTitleColor(Color.parseColor("#00000000"));

        ImageLoaderHelper.displayImage(articleShowResponse.getBody().getHeadimg(), mImageCover); //图片
        // The server cover path passes the add-button check in edit mode; mCoverImagePath is left
        // untouched, so edits keep the server cover.
        mHeadImageReturnPath = articleShowResponse.getBody().getHeadimg();

        List<ArticleContent> articleContentList = articleShowResponse.getBody().getConlist();

        //这里有值的时候，把添加足迹和填加改装的button 隐藏
        if (articleContentList != null && articleContentList.size() > 0) { //包含文章list
            // A non-empty content list hides the add button, and the toolbar item is then used to
            // add further entries.
            mRecyclerView.setVisibility(View.VISIBLE);
            mBtnAddArticle.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mBtnAddArticle.setVisibility(View.VISIBLE);
        }

        // The adapter gets the same list that was checked above, which may be null or empty.
        mArticlePublishAdapter.setNewData(articleShowResponse.getBody().getConlist());
    }

    /**
     * 只做编辑操作
     */
    void editArticle() {

        // The edit request sends the title, token and id, plus the cover only if one was picked
        // locally; no article type is sent.
        ArticleAddRequest articleAddRequest = new ArticleAddRequest();
        articleAddRequest.setImei(Common.getDeviceId(mContext));
        // This method name makes the shared endpoint update the existing article rather than
        // create a new one.
        articleAddRequest.setMethod("si.user.article.edit");
        articleAddRequest.setTitle(mEditArticleTitle.getText().toString());

        try {
            // Edit sends the base64 of the local file as headimg, while add sends the server path
            // returned by the upload. A cover only loaded from the server leaves this path empty,
            // and the server keeps it.
            if (!TextUtils.isEmpty(mCoverImagePath)) {
                articleAddRequest.setHeadimg(Common.encodeBase64File(mCoverImagePath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        articleAddRequest.setToken(getToken());
        articleAddRequest.setId(mArticleId);

        String jsonParams = JsonUtils.obj2Json(articleAddRequest);

        PostRequest baseResponsePostRequest = OkHttpUtils.post("https://api.sample.example/api").upJson(jsonParams);
        baseResponsePostRequest.execute(new OneRequestCallBack<BaseResponse>(mContext) {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The toast only confirms success; no local state changes after an edit.
                Msg.showTextLong(mContext, "修改成功");
            }

            @Override
            public void onFailure(String error) {
                Msg.showTextLong(mContext, error);
            }
        });
    }

    /**
     * adapter
     */
    class ArticlePublishAdapter extends BaseQuickAdapter<ArticleContent, BaseViewHolder> {

        public ArticlePublishAdapter(List<ArticleContent> list) {
            // Each row inflates item_article_con.
            super(R.layout.item_article_con, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, ArticleContent item) {

            ImageView imageView = helper.getView(R.id.ivImage);
            // Only the first picture is shown, and the image view is hidden when the entry has no
            // pictures.
            if (item.getPictures() != null && item.getPictures().size() > 0) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImage(item.getPictures().get(0), imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }

            helper.setText(R.id.tvTitle, item.getTitle());
            helper.setText(R.id.tvAddress, item.getAreaname());
            // Registering tvEdit here is what lets the OnItemChildClickListener in initViews
            // receive clicks on it.
            helper.addOnClickListener(R.id.tvEdit);
        }
    }
}

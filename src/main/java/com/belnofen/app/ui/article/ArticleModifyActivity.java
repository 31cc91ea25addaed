/*
 * Opened through launch with an article type and an id, stored as intent extras under the same
 * keys that ArticlePublishActivity reads. It shows the activity_article_publish layout, the same
 * layout file that ArticlePublishActivity uses, and declares fields for the type and the id.
 */
package com.belnofen.app.ui.article;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.belnofen.app.R;
import com.belnofen.app.ui.base.BaseActivity;

public class ArticleModifyActivity extends BaseActivity {

    private int mArticleType ;
    private int mArticleId;

    public static void launch(Context context, int articleType, int articleId) {
        Intent it = new Intent(context, ArticleModifyActivity.class);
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

    }

    @Override
    protected void onLeftBtnClick() {

    }

    @Override
    protected void onRightBtnClick(MenuItem item) {

    }
}

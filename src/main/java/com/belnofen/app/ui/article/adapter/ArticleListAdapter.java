/*
 * Binds each ArticleInfo to an item_heart_road row: author avatar or a default head, title, intro,
 * click count, comment count, formatted creation time and up to three pictures. The picture strip
 * is hidden when an article has no pictures, and the three slots are reset on every bind because
 * rows are recycled.
 */
package com.belnofen.app.ui.article.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnofen.app.R;
import com.belnofen.app.bean.ArticleInfo;
import com.belnofen.app.bean.PicturesInfo;
import com.belnofen.app.utils.TimeUtils;
import com.belnofen.app.utils.wrapper.ImageLoaderHelper;
import com.belnofen.app.widget.CircularImage;

import java.util.List;

/**
 * 文章
 */
public class ArticleListAdapter extends BaseQuickAdapter<ArticleInfo, BaseViewHolder>
{
    /**
     * TravelNotesListActivity passes null here and fills the list later through setNewData and
     * addData.
     */
    public ArticleListAdapter(List<ArticleInfo> data)
    {
        super(R.layout.item_heart_road, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleInfo item)
    {
        CircularImage imageView = ((CircularImage) helper.getView(R.id.user_pic_image));
        // An empty or null avatar URL falls back to the bundled default head, so a recycled row
        // never keeps the previous author's picture.
        if (!TextUtils.isEmpty(item.getCreateheadimg()))
        {
            ImageLoaderHelper.displayAvatar(item.getCreateheadimg(), imageView);
        }
        else
        {
            ImageLoaderHelper.displayImage(R.mipmap.ic_default_head, imageView);
        }
        helper.setText(R.id.title_text, item.getTitle());
        helper.setText(R.id.content_text, item.getIntro());
        // Clicks are converted to text here; the comment count goes to setText as returned.
        helper.setText(R.id.tvReadNum, String.valueOf(item.getClicks()));
        helper.setText(R.id.tvCommentNum, item.getCommentcount());
        // The stored time string is parsed to a Date and then reformatted for display.
        helper.setText(R.id.tvTime, TimeUtils.format(TimeUtils.string2Date(item.getCreatetime())));

        List<PicturesInfo> picturesinfoList = item.getPicturesinfo();
        View layout_image = helper.getView(R.id.layout_image);
        if (picturesinfoList != null && picturesinfoList.size() >0)
        {
            // Reset state left over from a recycled row
            layout_image.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.content_pic1_image,false);
            helper.setVisible(R.id.content_pic2_image,false);
            helper.setVisible(R.id.content_pic3_image,false);
            // Only indexes 0 to 2 fill a slot and the rest are ignored; with 5 pictures the first
            // three show, and with 2 pictures the third slot stays hidden from the reset.
            for (int i = 0; i < picturesinfoList.size(); i++)
            {
                if (i == 0)
                {
                    ImageLoaderHelper.displayImage(picturesinfoList.get(i).getImg(), (ImageView) helper.getView(R.id.content_pic1_image));
                    helper.setVisible(R.id.content_pic1_image,true);
                }
                else if (i == 1)
                {
                    ImageLoaderHelper.displayImage(picturesinfoList.get(i).getImg(), (ImageView) helper.getView(R.id.content_pic2_image));
                    helper.setVisible(R.id.content_pic2_image,true);
                }
                else if (i == 2)
                {
                    ImageLoaderHelper.displayImage(picturesinfoList.get(i).getImg(), (ImageView) helper.getView(R.id.content_pic3_image));
                    helper.setVisible(R.id.content_pic3_image,true);
                }
            }
        }
        else
        {
            layout_image.setVisibility(View.GONE);
        }

    }
}

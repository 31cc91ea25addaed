/*
 * Keeps its own copy of the picked images in mData. getItemCount and onBindViewHolder agree that
 * the slot one past the last image is the add tile. Clicks go to the single listener set with
 * setOnItemClickListener, and nothing happens while none is set.
 */
package com.belnofen.app.ui.article.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnofen.app.R;
import com.belnofen.app.utils.wrapper.ImageLoaderHelper;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked images, followed by an add tile while fewer than maxImgCount are picked. A tap
 * reports the image's position, or -1 for the add tile.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Real positions are 0 or more, so -1 cannot be mistaken for an image.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    private final LayoutInflater mInflater;
    private final int maxImgCount;
    private List<ImageItem> mData = new ArrayList<>();
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        this.mInflater = LayoutInflater.from(context);
        this.maxImgCount = maxImgCount;
        // data must not be null, because the ArrayList copy constructor in setImages throws on
        // null.
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setImages(List<ImageItem> data) {
        // Because this is a copy, later edits to the caller's list only show after another
        // setImages call.
        mData = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        // Returns the adapter's own list, not a copy; changing it does not notify the view.
        return mData;
    }

    @Override
    public int getItemCount() {
        // With maxImgCount 9, three images give 4 items with the add tile at position 3; nine
        // images give 9 items and no tile.
        return mData.size() < maxImgCount ? mData.size() + 1 : mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous subclass exists only because ViewHolder is abstract; every row uses the
        // same layout.
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_image_picker, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ImageView ivImg = (ImageView) holder.itemView.findViewById(R.id.iv_img);
        // position equals mData.size() only for the extra tile, which exists only while the list
        // is below the limit.
        final boolean isAdd = position == mData.size();
        if (isAdd) {
            ImageLoaderHelper.displayImage(android.R.drawable.ic_input_add, ivImg);
        } else {
            ImageLoaderHelper.displayImage(mData.get(position).path, ivImg);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // isAdd is fixed at bind time, but the image position is read at click time,
                    // so it stays right if rows moved since binding.
                    listener.onItemClick(v, isAdd ? IMAGE_ITEM_ADD : holder.getAdapterPosition());
                }
            }
        });
    }
}

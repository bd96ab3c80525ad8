/*
 * Shows IOTPestDetailItem rows in a multitype RecyclerView list: each row loads the item's image
 * through Glide and splits its create time across two text views. Taps on the image go to the
 * onClick callback passed to the constructor, with the row's layout position. The nested
 * ViewHolder gets its views through ButterKnife.bind, which runs
 * IOTPestViewBinder$ViewHolder_ViewBinding.
 */
package com.zenralix.teagarden.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.utils.ImageLoaderUtils;
import com.quarobex.corelib.utils.ImageUtils;
import com.quarobex.datasourcelib.net.evay.bean.IOTPestDetailItem;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import me.drakeet.multitype.ItemViewBinder;

public class IOTPestViewBinder extends ItemViewBinder<IOTPestDetailItem, IOTPestViewBinder.ViewHolder> {
    /**
     * Receives image taps; it is set only by the constructor.
     */
    private onClick onClick;

    public IOTPestViewBinder(IOTPestViewBinder.onClick onClick) {
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_pest_detail, null);
        return new IOTPestViewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, IOTPestDetailItem item) {

        // The item's image path passes through ImageLoaderUtils.getUrl before loading, and the
        // request options come from ImageUtils with the gray color resource.
        Glide.with(holder.itemView.getContext())
                .load(ImageLoaderUtils.getUrl(item.getImgUrl()))
                .apply(ImageUtils.getRequestOptions(R.color.gray))
                .into(holder.imageview);

        // The position is read when the tap happens, not at bind time, so a row that has moved
        // since binding reports where it is now.
        holder.imageview.setOnClickListener(v -> onClick.onClick(holder.getLayoutPosition()));
        // Assumes a "date time" form with one space; a value with no space makes index 1 throw.
        // Empty time clears both texts, so a recycled row shows no earlier date.
        if (!TextUtils.isEmpty(item.getCreateTime())) {
            // The part after the space goes to tv01 and the part before it to tv02; for "x y" that
            // is "y" and "x".
            holder.tv01.setText(item.getCreateTime().split(" ")[1]);
            holder.tv02.setText(item.getCreateTime().split(" ")[0]);
        } else {
            holder.tv01.setText("");
            holder.tv02.setText("");
        }

    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageview)
        QMUIRadiusImageView imageview;
        @BindView(R.id.tv01)
        TextView tv01;
        @BindView(R.id.tv02)
        TextView tv02;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface onClick{
        /**
         * @param pos 点击的点
         */
        void onClick(int pos);
    }

}

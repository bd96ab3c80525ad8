/*
 * Binds ImageBean items into image tiles of a multitype RecyclerView list, choosing the path by
 * the item's type string. Type "1" shows the add-images drawable, "0" loads getUrl() as given, and
 * "2" loads it through UIUtils.getUrl with request options. Each of these tiles reports taps to
 * the callback set through setOnclick, passing the layout position and a code the interface
 * documents.
 */
package com.zenralix.teagarden.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.utils.UIUtils;
import com.quarobex.corelib.utils.ImageUtils;
import com.quarobex.datasourcelib.net.evay.bean.ImageBean;

import me.drakeet.multitype.ItemViewBinder;

public class ImageViewBinder extends ItemViewBinder<ImageBean, ImageViewBinder.ViewHolder> {
    /**
     * Set through the chainable setOnclick; every listener reads it at tap time, so it must be set
     * before any tile is tapped.
     */
    private onClick mOnclick;

    /**
     * Returns this so the call can follow the constructor in one expression.
     */
    public ImageViewBinder setOnclick(onClick onclick) {
        mOnclick = onclick;
        return this;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ImageBean item) {
        // Calling equals on the constant rather than on getType() means a null type matches no
        // branch instead of throwing.
        if("1".equals(item.getType())){
            Glide.with(holder.itemView)
                    .load(holder.itemView.getContext().getResources().getDrawable(R.drawable.ic_add_images))
                    .into(holder.imageview);
            // Type 2 to the callback means the "+" tile was tapped. The long-click handler a
            // recycled photo tile may have left is cleared, so a long press here reports nothing.
            holder.itemView.setOnClickListener(v -> mOnclick.onClick(holder.getLayoutPosition(),2));
            holder.itemView.setOnLongClickListener(null);
        }else if("0".equals(item.getType())){
            Glide.with(holder.itemView)
                    .load(item.getUrl())
                    .into(holder.imageview);
            // Types 0 and 2 use the same codes: 1 for a short tap and 0 for a long press.
            holder.itemView.setOnClickListener(v -> mOnclick.onClick(holder.getLayoutPosition(),1));
            holder.itemView.setOnLongClickListener(v -> {
                mOnclick.onClick(holder.getLayoutPosition(),0);
                // Returning true consumes the long press, so the normal click does not fire as
                // well.
                return true;
            });
        }else if("2".equals(item.getType())){
            // Unlike type 0, this branch rewrites the path with UIUtils.getUrl and applies
            // ImageUtils request options built from a color resource.
            Glide.with(holder.itemView)
                    .load( UIUtils.getUrl(item.getUrl()))
                    .apply(ImageUtils.getRequestOptions(R.color.picture_color_e))
                    .into(holder.imageview);
            holder.itemView.setOnClickListener(v -> mOnclick.onClick(holder.getLayoutPosition(),1));
            holder.itemView.setOnLongClickListener(v -> {
                mOnclick.onClick(holder.getLayoutPosition(),0);
                return true;
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_image, null);
        return new ViewHolder(root);
    }


    /**
     * ButterKnife.bind fills the imageview field by running
     * ImageViewBinder$ViewHolder_ViewBinding; the returned Unbinder is not kept, so the field
     * stays set for the holder's lifetime.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageview)
        ImageView imageview;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface onClick{
        /**
         * @param pos 点击的点
         * @param type 点击类型，
         *             0表示长按，
         *             1表示点击，
         *             2表示点击”+“
         */
        void onClick(int pos,int type);
    }

}

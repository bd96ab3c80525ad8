/*
 * Binds one camera cell: cover image, camera name, plot, time and online status. The cover is the
 * first snapshot in the item's image list, and taps pass the row's position to an optional
 * listener set through onClick.
 */
package com.zenralix.teagarden.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.utils.ImageLoaderUtils;
import com.quarobex.corelib.utils.ImageUtils;
import com.quarobex.datasourcelib.net.evay.bean.VideoSurveillanceItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 视频监控格子：抓拍图、名称、地块、时间和在线状态，点击回调位置
 */
public class VideoSurveillanceViewBinder extends ItemViewBinder<VideoSurveillanceItem, VideoSurveillanceViewBinder.ViewHolder> {
    /**
     * Optional; while it is null, taps on a cell do nothing.
     */
    private OnItemClick onItemClick;

    public void onClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_video_surveillance, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull VideoSurveillanceItem item) {
        // 最新一张抓拍图作封面
        String img = item.getImgList() == null || item.getImgList().isEmpty() ? "" : item.getImgList().get(0).getImgurl();
        // A null or empty image list gives an empty path, which still goes through
        // ImageLoaderUtils.getUrl.
        Glide.with(holder.itemView.getContext()).load(ImageLoaderUtils.getUrl(img))
                .apply(ImageUtils.getRequestOptions(R.color.gray)).into(holder.imageview);
        holder.tvName.setText(item.getCameraname());
        holder.tvPlot.setText(item.getDpName());
        holder.tvTime.setText(item.getDateTime());
        // Only status "1" counts as online (green text); "0", any other value or null shows
        // offline in gray.
        boolean online = "1".equals(item.getStatus());
        holder.tvStatus.setText(online ? "在线" : "离线");
        holder.tvStatus.setTextColor(online ? Color.parseColor("#15824A") : Color.parseColor("#999999"));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null) {
                // The position is read at tap time and is -1 (RecyclerView.NO_POSITION) if the row
                // is being removed.
                onItemClick.onClick(holder.getAdapterPosition());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageview;
        TextView tvName, tvPlot, tvTime, tvStatus;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageview = itemView.findViewById(R.id.imageview);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPlot = itemView.findViewById(R.id.tv_plot);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }

    public interface OnItemClick {
        /**
         * @param position 点击的位置
         */
        void onClick(int position);
    }
}

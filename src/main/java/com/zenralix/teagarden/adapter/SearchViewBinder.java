/*
 * Shows each String item of a multitype list as a text row and reports taps on the text to an
 * onClick callback with the row's layout position. The callback can come from the constructor or
 * be replaced later through the chainable setOnclick. The listener reads mOnclick at tap time, so
 * the most recently set callback receives every tap.
 */
package com.zenralix.teagarden.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenralix.teagarden.R;

import me.drakeet.multitype.ItemViewBinder;

public class SearchViewBinder extends ItemViewBinder<String, SearchViewBinder.ViewHolder> {
    private onClick mOnclick;

    public SearchViewBinder setOnclick(onClick onclick) {
        mOnclick = onclick;
        return this;
    }

    public SearchViewBinder(onClick onclick) {
        mOnclick = onclick;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String item) {
        holder.textview.setText(item);
        // getLayoutPosition is read inside the listener, so the reported position is the row's
        // place when tapped, not when bound.
        holder.textview.setOnClickListener(v -> mOnclick.onClick(holder.getLayoutPosition()));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_search, null);
        return new ViewHolder(root);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textview)
        TextView textview ;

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

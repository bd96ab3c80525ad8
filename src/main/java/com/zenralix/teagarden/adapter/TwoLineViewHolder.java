/*
 * Shared holder for two-line rows: it inflates item_two_line into the parent without attaching it,
 * as RecyclerView requires, and keeps the title and content views. It is package-private, so only
 * binders in this package can use it.
 */
package com.zenralix.teagarden.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenralix.teagarden.R;

/**
 * 两行文字的列表行（item_two_line）：标题和内容
 */
class TwoLineViewHolder extends RecyclerView.ViewHolder {
    TextView tvTitle, tvContent;

    TwoLineViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater.inflate(R.layout.item_two_line, parent, false));
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvContent = itemView.findViewById(R.id.tv_content);
    }
}

package com.dalnezo.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnezo.common.utils.DisplayUtils;

/**
 * Adapter for the box dialog list. It reports Integer.MAX_VALUE items, so the list behaves as
 * endless and never reaches a real end.
 */
public class BoxDialogAdapter extends RecyclerView.Adapter {
    private Context context;
    private String type;
    private BoxDialogListener listener;

    public BoxDialogAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    @NonNull
    @Override
    public BoxViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v;
        // "banner" selects the banner layout and any other type selects the views layout. A null
        // type throws NullPointerException here.
        if (type.equals("banner")) {
            v = LayoutInflater.from(context).inflate(DisplayUtils.getLayoutId(context, "adapter_bannercross"), viewGroup, false);
        } else {
            v = LayoutInflater.from(context).inflate(DisplayUtils.getLayoutId(context, "adapter_viewscross"), viewGroup, false);
        }
        return new BoxViewHolder(v);
    }

    public void setListener(BoxDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        onBindViewHolder((BoxViewHolder) viewHolder, position);
    }

    /**
     * Receives every bind through the override above, which casts the holder. This works only
     * while onCreateViewHolder returns BoxViewHolder.
     */
    public void onBindViewHolder(@NonNull BoxViewHolder boxViewHolder, int position) {

    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * Inner, non-static class, because the id lookups below need the outer adapter's context.
     */
    public class BoxViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView downButton;


        public BoxViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(DisplayUtils.getFindId(context, "com_box_adapter_icon"));
            downButton = itemView.findViewById(DisplayUtils.getFindId(context, "com_box_adapter_down_btn"));

        }
    }

    public interface BoxDialogListener {

    }
}

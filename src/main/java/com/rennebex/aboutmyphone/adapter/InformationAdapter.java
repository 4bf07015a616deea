/*
 * Binds a list of title and value pairs to a RecyclerView. Each row view is inflated once into a
 * holder that caches its two text views, and that holder is then rebound by position as rows
 * scroll.
 */
package com.rennebex.aboutmyphone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennebex.aboutmyphone.R;
import com.rennebex.aboutmyphone.model.Information;

import java.util.List;

/**
 * Shows each {@link Information} as a title over its value. The list is held, not copied, because
 * the fragments refill it in place.
 */
public class InformationAdapter extends RecyclerView.Adapter<InformationAdapter.ViewHolder> {

    private final List<Information> list;
    private final Context context;

    public InformationAdapter(List<Information> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent gives the row its layout params, and false leaves the attaching to
        // the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_information, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Information information = list.get(position);
        holder.tvTitle.setText(information.getTitle());
        holder.tvValue.setText(information.getValue());
    }

    @Override
    public int getItemCount() {
        // The size is read on each call, so the count follows the shared list as it changes.
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView tvTitle;
        final TextView tvValue;

        ViewHolder(View itemView) {
            super(itemView);
            // The views are found once per holder, so each bind skips the view lookup.
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvValue = itemView.findViewById(R.id.tvValue);
        }
    }
}

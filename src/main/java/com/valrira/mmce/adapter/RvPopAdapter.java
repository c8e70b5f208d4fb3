/*
 * Binds a list of names to TextView rows. The row whose index equals selectedPosition gets the
 * selected state and the theme colour, and every other row gets grey. setData and
 * setSelectedPosition both rebind every row.
 */
package com.valrira.mmce.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.mmce.R;

import java.util.List;

/**
 * The names of a pop-up grid; the one at selectedPosition (-1: none) is shown selected.
 */
public class RvPopAdapter extends RecyclerView.Adapter<RvPopAdapter.ViewHolder> {
    private Context context;
    private List<String> names;
    /**
     * Any value outside 0 to size minus 1 matches no row, so no row is highlighted.
     */
    private int selectedPosition;

    public RvPopAdapter(Context context, List<String> names, int selectedPosition) {
        this.context = context;
        this.names = names;
        this.selectedPosition = selectedPosition;
    }

    public void setData(List<String> names) {
        // The list is held, not copied, so later changes to it appear after the next notify.
        this.names = names;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout's root must be a TextView, because it is cast directly.
        return new ViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.item_rv_pop, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(names.get(position));
        // The selected state and the colour are set on every bind, so a recycled row never keeps
        // an earlier highlight.
        holder.tvName.setSelected(position == selectedPosition);
        holder.tvName.setTextColor(ContextCompat.getColor(context, position == selectedPosition ? R.color.theme_blue : R.color.font_666666));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(TextView itemView) {
            super(itemView);
            tvName = itemView;
        }
    }
}

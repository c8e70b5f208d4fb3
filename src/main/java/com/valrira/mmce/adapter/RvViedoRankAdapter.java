/*
 * Lists the ranking rows given by setData, labelling row i with rank i plus 4. Each avatar is
 * loaded through one shared loader with a default picture. The id from setUserId decides which
 * row's nick is drawn red; every other row is grey.
 */
package com.valrira.mmce.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrira.mmce.R;
import com.valrira.mmce.bean.VideoRankBean;
import com.valrira.mmce.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The ranking below the podium: row 0 is fourth place. The user's own row has a red nick.
 */
public class RvViedoRankAdapter extends RecyclerView.Adapter<RvViedoRankAdapter.ViewHolder> {
    private final Context context;
    private final ImageLoader imageLoader = new ImageLoader();
    private List<VideoRankBean.RankBean> data = new ArrayList<>();
    /**
     * Null until setUserId is called, and while null no row is highlighted.
     */
    private String userId;

    public RvViedoRankAdapter(Context context) {
        this.context = context;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setData(List<VideoRankBean.RankBean> data) {
        // Swaps the list reference without notifying, so rows change on the next bind or an
        // explicit notify. Null is allowed and counts as empty.
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoRankBean.RankBean rankBean = data.get(position);
        // Example: position 0 shows 4 and position 5 shows 9.
        holder.tvRank.setText(String.valueOf(position + 4));
        holder.tvNick.setText(rankBean.getNick());
        holder.tvCredits.setText(rankBean.getCredits());
        imageLoader.load(rankBean.getAvatar(), holder.ivAvatar, R.drawable.pic_custom_avatar);
        // userId is checked first and equals is called on it, so a null id matches nothing and a
        // row with a null user_id does not throw.
        boolean mine = userId != null && userId.equals(rankBean.getUser_id());
        // The colour is set on every bind, so a recycled row that once showed the user turns grey
        // again.
        holder.tvNick.setTextColor(ContextCompat.getColor(context, mine ? R.color.font_red : R.color.font_666666));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRank;
        ImageView ivAvatar;
        TextView tvNick;
        TextView tvCredits;

        ViewHolder(View itemView) {
            super(itemView);
            tvRank = itemView.findViewById(R.id.tv_rank);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNick = itemView.findViewById(R.id.tv_nick);
            tvCredits = itemView.findViewById(R.id.tv_credits);
        }
    }
}

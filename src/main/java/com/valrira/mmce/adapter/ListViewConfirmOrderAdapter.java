package com.valrira.mmce.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrira.mmce.R;
import com.valrira.mmce.bean.OrderInfoBean;
import com.valrira.mmce.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of an order: image, name and price; with showDetail also the validity, the chapters
 * and the counts (chapters, videos, questions), each where the row has it.
 */
public class ListViewConfirmOrderAdapter extends BaseAdapter {
    private final Context context;
    private final List<OrderInfoBean.OrderCommonBean> list;
    private final boolean showDetail;
    private final ImageLoader imageLoader = new ImageLoader();

    public ListViewConfirmOrderAdapter(Context context, List<OrderInfoBean.OrderCommonBean> list, boolean showDetail) {
        this.context = context;
        this.list = list;
        this.showDetail = showDetail;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_lv_confirmorder, parent, false);
        OrderInfoBean.OrderCommonBean bean = list.get(position);
        imageLoader.load(bean.getImg(), (ImageView) view.findViewById(R.id.iv_img), -1);
        ((TextView) view.findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) view.findViewById(R.id.tv_price)).setText(bean.getPrice() + "元");

        List<String> chapterNames = new ArrayList<>();
        if (bean.getChapters() != null) {
            for (List<String> chapter : bean.getChapters()) {
                chapterNames.add(TextUtils.join(" ", chapter));
            }
        }
        String counts = (bean.getCount() > 0 ? "共" + bean.getCount() + "章 " : "")
                + (bean.getVideos() != null ? bean.getVideos() + "个视频 " : "")
                + (bean.getQ_num() != null ? bean.getQ_num() + "道题" : "");
        show((TextView) view.findViewById(R.id.tv_validity), bean.getValidity() == null ? "" : bean.getValidity() + "有效期");
        show((TextView) view.findViewById(R.id.tv_chapters), TextUtils.join("\n", chapterNames));
        show((TextView) view.findViewById(R.id.tv_count), counts.trim());
        return view;
    }

    private void show(TextView textView, String text) {
        textView.setText(text);
        textView.setVisibility(showDetail && !text.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

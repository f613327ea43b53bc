/*
 * Feeds DyMoneyBean records into a RecyclerView, one plain TextView per row built in code rather
 * than from a layout. The list reference is kept as given, DataChange swaps it and forces a full
 * rebind, and a null list shows no rows.
 */
package com.lorneria.bxx.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorneria.bxx.bean.DyMoneyBean;

import java.util.List;

/**
 * 抖音高额记录列表，每行：类别 数量 时间
 */
public class DyMoneyAdapter extends RecyclerView.Adapter<DyMoneyAdapter.Holder> {
    private final Activity activity;
    private List<DyMoneyBean> list;

    public DyMoneyAdapter(Activity activity, List<DyMoneyBean> list) {
        this.activity = activity;
        this.list = list;
    }

    public void DataChange(List<DyMoneyBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(activity);
        // setPadding takes raw pixels, not dp, so the row spacing changes with screen density.
        view.setPadding(30, 24, 30, 24);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The two spaces separate the fields, so category A, num 5 and time T render as "A  5  T".
        DyMoneyBean bean = list.get(position);
        ((TextView) holder.itemView).setText(bean.getCategory() + "  " + bean.getNum() + "  " + bean.getAdd_time());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}

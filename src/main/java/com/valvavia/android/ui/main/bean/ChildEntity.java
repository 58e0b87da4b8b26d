/*
 * Pairs one WeightData record with the WeightRecordAdapter.ChildViewHolder that currently shows
 * it, plus an open flag, so one list row can reach both its data and its view.
 */
package com.valvavia.android.ui.main.bean;

import common.ui.widget.list.helper.views.WeightRecordAdapter;

public class ChildEntity {
    private WeightData weightData;
    private WeightRecordAdapter.ChildViewHolder viewHolder;

    /**
     * Starts false; it is public, so callers read and toggle it directly.
     */
    public boolean isOpen;

    public ChildEntity(WeightData weightData) {
        this.weightData = weightData;
    }

    /**
     * Leaves weightData and viewHolder null, so setWeightData must run before getWeightData is
     * used.
     */
    public ChildEntity() {
    }
    public WeightRecordAdapter.ChildViewHolder getViewHolder() {
        return viewHolder;
    }

    public WeightData getWeightData() {
        return weightData;
    }

    public void setViewHolder(WeightRecordAdapter.ChildViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public void setWeightData(WeightData weightData) {
        this.weightData = weightData;
    }
}

/*
 * Click listener for a row's name text, acting like a tap on the expand icon. It passes the row's
 * model, nested list and icon captured at bind time to the adapter's toggleGroup, which shows or
 * hides the children.
 */
package com.melmetro.uservices.viewmodule.good;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.melmetro.uservices.mvp.work.model.GoodGroupModel;

class GroupRowClickListener implements View.OnClickListener {
    final GoodTypeAdapter owner;
    final GoodGroupModel model;
    final RecyclerView subList;
    final ImageView menuIcon;

    GroupRowClickListener(GoodTypeAdapter goodTypeAdapter, GoodGroupModel goodGroupModel,
                          RecyclerView recyclerView, ImageView imageView) {
        owner = goodTypeAdapter;
        model = goodGroupModel;
        subList = recyclerView;
        menuIcon = imageView;
    }

    @Override
    public void onClick(View view) {
        owner.toggleGroup(model,subList,menuIcon);
    }
}

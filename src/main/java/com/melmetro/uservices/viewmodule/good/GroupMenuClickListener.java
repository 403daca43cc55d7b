/*
 * Click listener for a row's expand icon. It holds the row's model, nested list and icon captured
 * at bind time and asks the adapter's toggleGroup to open or close that row's children and swap
 * the icon.
 */
package com.melmetro.uservices.viewmodule.good;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.melmetro.uservices.mvp.work.model.GoodGroupModel;

class GroupMenuClickListener implements View.OnClickListener {
    final GoodTypeAdapter owner;
    final GoodGroupModel model;
    final RecyclerView subList;
    final ImageView menuIcon;

    GroupMenuClickListener(GoodTypeAdapter goodTypeAdapter, GoodGroupModel goodGroupModel,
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

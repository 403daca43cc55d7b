/*
 * Lists the progress entries of the work shown by the hosting WorkInfoActivity, or shows an
 * empty-state view when there are none. initView builds the list and the empty view. onViewCreated
 * reads work_no, registers for EventBus and fills the list from the activity's info entity. A
 * CODE_20190803 event reloads the list from the same entity, and onDestroy unregisters.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBWorkInfoEntity;
import com.melmetro.uservices.ui.work.adapter.WorkProgressAdapter;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.viewmodule.LineItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProgressDynamicFramgent extends BaseLazyFragment  {

    private RecyclerView bfm_rv;
    private WorkProgressAdapter adapter;
    private View empty_view;
    private ImageView item_empty_image;
    private TextView item_empty_msg;
    String work_no;

    /**
     * work_no goes into the arguments Bundle so onViewCreated can read it back.
     */
    public static ProgressDynamicFramgent newInstance(String work_no){
        ProgressDynamicFramgent frament = new ProgressDynamicFramgent();
        Bundle bundle = new Bundle();
        bundle.putString("work_no",work_no);
        frament.setArguments(bundle);
        return  frament;
    }

    @Override
    protected int getLayoutResId(){
        return R.layout.fragment_progress_dynamic_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, work_no stays null.
        if (getArguments() !=null){
            work_no = getArguments().getString("work_no");
        }
        initEventBus();
        initData();
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        bfm_rv = (RecyclerView) contentView.findViewById(R.id.bfm_rv);
        empty_view = contentView.findViewById(R.id.empty_view);
        item_empty_image = (ImageView) contentView.findViewById(R.id.item_empty_image);
        item_empty_msg = (TextView) contentView.findViewById(R.id.item_empty_msg);

        // The empty view is set up once here; initData only switches between it and the list.
        item_empty_image.setImageResource(R.drawable.icon_new_not_data);
        item_empty_msg.setText("无进度信息");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        bfm_rv.setLayoutManager(linearLayoutManager);
        bfm_rv.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height));
        adapter = new WorkProgressAdapter(getActivity());
        bfm_rv.setAdapter(adapter);
        // Item clicks go to ProgressDynamicItemClickListener, which holds this fragment.
        adapter.setItemClickListener(new ProgressDynamicItemClickListener(this));


    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }


    /**
     * This needs initView to have run first, because it uses adapter, empty_view and bfm_rv. It
     * also needs the host to be a WorkInfoActivity, or the cast throws ClassCastException.
     */
    private void initData(){
        DBWorkInfoEntity entity = ((WorkInfoActivity)getActivity()).getInfoEntity();
        // With no entity yet, both views keep their current visibility and the list is not
        // touched.
        if(entity == null) return ;
        // A null list and an empty list both show the empty view. For example, zero entries hide
        // bfm_rv and show empty_view.
        if(entity.getProgress() == null || entity.getProgress().size() == 0){
            empty_view.setVisibility(View.VISIBLE);
            bfm_rv.setVisibility(View.GONE);
            return;
        }
        empty_view.setVisibility(View.GONE);
        bfm_rv.setVisibility(View.VISIBLE);
        adapter.setModels(entity.getProgress());
        // The adapter gets the entity's own progress list and redraws all of it.
        adapter.notifyDataSetChanged();

    }




    /**
     * Events arrive on the main thread, so initData may change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void eventBusTransMsg(EventMessage eventMessage) {
        if(eventMessage.getKey() == RequestCodes.CODE_20190803){
            initData();
        }

    }


    private void initEventBus() {
        // The check stops a second registration if the view is created again while this fragment
        // instance stays registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

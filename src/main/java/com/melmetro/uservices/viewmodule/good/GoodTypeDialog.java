/*
 * Category picker shown in a MaterialDialog, reusing the activity's list layout with its toolbar
 * hidden. show is lazy: with no groups it starts a request whose callback stores them and calls
 * show again. Once groups exist it builds the dialog once, and later calls just show it again with
 * the tree's check and expand state kept. The confirm button reports the selection through
 * SelectListener.
 */
package com.melmetro.uservices.viewmodule.good;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.mvp.work.model.GoodGroupModel;
import com.melmetro.uservices.net.request.RequestQueue;

import java.util.ArrayList;
import java.util.List;

public class GoodTypeDialog {
    /**
     * These fields are package-private so the load callback and the button listeners can read and
     * set them.
     */
    Context context;
    Dialog dialog;
    SelectListener listener;

    List<GoodGroupModel> groups;
    GoodTypeAdapter adapter;

    public GoodTypeDialog (Context context){
        this.context = context;
    }

    public interface SelectListener{
        /**
         * Receives the description and the id list taken from the selection request.
         */
        void onSelected(String desc, List<String> groups);
    }

    public void setListener(SelectListener listener){
        this.listener = listener;
    }

    /**
     * Builds five flat models without children, each with name and id set to pre followed by a
     * dash and 0 to 4.
     */
    public static List<GoodGroupModel> buildMockGroups(String pre){
        List<GoodGroupModel> models = new ArrayList<>();
        for(int i=0;i<5;i++){
            GoodGroupModel model = new GoodGroupModel();
            model.setClass_name(pre+"-"+i);
            model.setClass_id(pre+"-"+i);
            models.add(model);
        }

        return models;
    }

    public void show(){
        // Reuses the dialog built by an earlier call, so the adapter keeps its check and expand
        // state between openings.
        if(dialog!=null){
            dialog.show();
            return;
        }
        // With no data yet, this call starts loading and returns; DialogLoadCallback calls show
        // again on success.
        if(groups==null){
            loadGroups();
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_good_type_list,null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        View toolbar = view.findViewById(R.id.my_toolbar);
        toolbar.setVisibility(View.GONE);
        adapter = new GoodTypeAdapter(context);
        adapter.setGroups(groups);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // autoDismiss is off so the confirm listener can keep the dialog open when nothing is
        // selected; both buttons therefore dismiss it themselves.
        dialog = new MaterialDialog.Builder(context)
                .title("选择产品类目").autoDismiss(false)
                .customView(view,false)
                .negativeText("取消").onNegative(new GoodTypeCancelListener(this))
                .positiveText("确认").onPositive(new GoodTypeSubmitListener(this))
                .build();
        dialog.show();
    }

    private void loadGroups(){

        String path = "inventory/main";
        String action = "get_class";
        DBNetReqModel model = new DBNetReqModel()
                .setAction(action)
                .setUrlPath(path);

        RequestQueue.sendRequestWithCallback(context,model,null,
                new DialogLoadCallback(this));
    }

}

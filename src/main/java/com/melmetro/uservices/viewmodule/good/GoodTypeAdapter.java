/*
 * RecyclerView adapter for one level of a category tree. Each row has a check box, a name, an
 * expand icon and a nested RecyclerView with its own GoodTypeAdapter for the row's children, so
 * the tree is drawn recursively. Expanded and checked states are kept on the GoodGroupModel
 * objects rather than in the views, so rebinding a row restores them. Row listeners call back into
 * toggleGroup and setAllChecked, and getSelectedRequest walks the whole tree to gather checked ids
 * and names.
 */
package com.melmetro.uservices.viewmodule.good;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.work.model.GoodGroupModel;
import com.melmetro.uservices.mvp.work.model.GoodGroupReqModel;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class GoodTypeAdapter extends RecyclerView.Adapter<GoodTypeAdapter.ViewHolder> {

    /**
     * This list is shared with the owner, and the adapter changes its models' show and check flags
     * in place.
     */
    private List<GoodGroupModel> groups;
    private Context context;
    private GoodGroupModel selectedGroup;
    private AppCompatCheckBox selectAllBox;

    public GoodTypeAdapter(Context context){
        this.context = context;
    }

    public void setSelectedGroup(GoodGroupModel goodGroupModel){
        this.selectedGroup = goodGroupModel;
    }

    public void setSelectAllBox(AppCompatCheckBox compatCheckBox){
        this.selectAllBox = compatCheckBox;
    }

    public void setGroups(List<GoodGroupModel> groupModels){
        this.groups = groupModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(context).inflate(
                R.layout.item_inventory_good_type,viewGroup,false);
        ViewHolder viewHolder = new ViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        GoodGroupModel model = groups.get(i);
        // Logs every bound model as JSON at error level through KLog.
        KLog.e("model--"+ JSON.toJSONString(model));
        viewHolder.nameText.setText(String.valueOf(model.getClass_name()));
        // Visibility first follows the model's show flag, then is forced to GONE below for rows
        // without children.
        if (groups.get(i).isShow()) {
            viewHolder.subList.setVisibility(View.VISIBLE);
        } else {
            viewHolder.subList.setVisibility(View.GONE);
        }
        // The icon is cleared first so a recycled holder does not keep the previous row's icon;
        // rows without children stay without an icon.
        viewHolder.menuIcon.setImageBitmap(null);
        viewHolder.checkBox.setChecked(model.isCheck());
        final RecyclerView subList = viewHolder.subList;
        final ImageView menuIcon = viewHolder.menuIcon;

        if(model.getGroupModels()==null || model.getGroupModels().size() <=0){
            viewHolder.subList.setVisibility(View.GONE);
        }else{
            if (model.isShow()) {
                viewHolder.menuIcon.setImageResource(R.mipmap.icon_good_dialog_down);
            } else {
                viewHolder.menuIcon.setImageResource(R.mipmap.icon_good_dialog_nomall);
            }
            // A child adapter is created only on a holder's first bind. Recycled holders keep
            // theirs and only swap in the new row's children.
            if(viewHolder.subList.getAdapter()==null){
                GoodTypeAdapter typeAdapter = new GoodTypeAdapter(context);
                typeAdapter.setGroups(model.getGroupModels());
                LinearLayoutManager layoutManager =
                        new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                viewHolder.subList.setLayoutManager(layoutManager);
                viewHolder.subList.setAdapter(typeAdapter);
            }else{
                GoodTypeAdapter typeAdapter = (GoodTypeAdapter) viewHolder.subList.getAdapter();
                typeAdapter.setGroups(model.getGroupModels());
                viewHolder.subList.getAdapter().notifyDataSetChanged();
            }
        }

        // New listeners are made on every bind so they capture this row's model and this holder's
        // views.
        viewHolder.checkBox.setOnCheckedChangeListener(new GroupCheckChangeListener(this,model,subList));
        viewHolder.nameText.setOnClickListener(new GroupRowClickListener(this,model,subList,menuIcon));
        viewHolder.menuIcon.setOnClickListener(new GroupMenuClickListener(this,model,subList,menuIcon));
    }

    /**
     * Opens or closes a row by the nested list's current visibility and keeps the model's show
     * flag and the icon in step. Rows without children ignore the tap.
     */
    final void toggleGroup(GoodGroupModel model,View subList,ImageView menuIcon){
        if(model.getGroupModels()==null || model.getGroupModels().size() <=0){
            return;
        }
        if (subList.getVisibility() == View.GONE) {
            subList.setVisibility(View.VISIBLE);
            model.setShow(true);
            menuIcon.setImageResource(R.mipmap.icon_good_dialog_down);
        } else {
            subList.setVisibility(View.GONE);
            model.setShow(false);
            menuIcon.setImageResource(R.mipmap.icon_good_dialog_nomall);
        }
    }

    /**
     * Sets the show flag on every node at every depth, then rebinds this level. Child adapters
     * pick up the flags when their parent rows are rebound.
     */
    public void setAllExpanded(boolean isCheck){
        if(groups==null){
            return;
        }
        setAllShow(isCheck,groups);
        notifyDataSetChanged();
    }

    /**
     * Depth-first recursion that stops at null or empty child lists.
     */
    private void setAllShow(boolean isShow,List<GoodGroupModel> groupModels){
        if(groupModels==null || groupModels.size()==0){
            return;
        }
        for(int i=0;i<groupModels.size();i++){
            groupModels.get(i).setShow(isShow);
            setAllShow(isShow,groupModels.get(i).getGroupModels());
        }
    }

    /**
     * Applies one check state to the given models and all their descendants.
     * GroupCheckChangeListener passes a row's children so a parent's box spreads down the tree.
     */
    final void setAllChecked(boolean isCheck,List<GoodGroupModel> groupModels){
        if(groupModels==null || groupModels.size()==0){
            return;
        }
        for(int i=0;i<groupModels.size();i++){
            groupModels.get(i).setCheck(isCheck);
            setAllChecked(isCheck,groupModels.get(i).getGroupModels());
        }
    }

    /**
     * Returns null when this adapter has no groups; otherwise a request whose lists may be empty
     * if nothing is checked.
     */
    public GoodGroupReqModel getSelectedRequest(){
        return buildRequest(groups);
    }

    /**
     * Collects checked nodes in pre-order, a node before its descendants. Example: A checked with
     * children B checked and C unchecked, then D checked, gives ids A, B, D. Ids and names stay
     * index-aligned because each checked node adds to both lists.
     */
    private GoodGroupReqModel buildRequest(List<GoodGroupModel> groupModels){
        if(groupModels==null || groupModels.size()==0){
            return null;
        }
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for(int i=0;i<groupModels.size();i++){
            if(groupModels.get(i).isCheck()){
                ids.add(groupModels.get(i).getClass_id());
                names.add(groupModels.get(i).getClass_name());
            }
            // A null or empty child list returns null here and is skipped.
            GoodGroupReqModel reqModel = buildRequest(groupModels.get(i).getGroupModels());
            if(reqModel!=null){
                List<String> i_ids = reqModel.getGoodGroupIds();
                List<String> i_names = reqModel.getGoodGroupNames();
                if(i_ids !=null&& i_ids.size()>0){
                    ids.addAll(i_ids);
                }
                if(i_names !=null&& i_names.size()>0){
                    names.addAll(i_names);
                }
            }
        }

        return new GoodGroupReqModel()
                .setGoodGroupIds(ids)
                .setGoodGroupNames(names);
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    /**
     * Holds the four views looked up once for each inflated item_inventory_good_type row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public AppCompatCheckBox checkBox;
        public TextView nameText;
        private ImageView menuIcon;
        public RecyclerView subList;

        public ViewHolder(View itemView) {
            super(itemView);
            subList = (RecyclerView) itemView.findViewById(R.id.bfm_rv);
            menuIcon = (ImageView) itemView.findViewById(R.id.menu_item_imgv);
            checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.menu_item_checkbox);
            nameText = (TextView) itemView.findViewById(R.id.menu_item_name);
        }
    }

}

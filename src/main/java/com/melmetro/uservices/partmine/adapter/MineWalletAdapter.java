/*
 * Shows wage-settlement records in a grouped list built on EmptyGroupedAdapter, with every item as
 * a child of a single group. Each child row uses item_minewallet and is filled by the item's
 * runtime type. MineWalletModel gives period, order count, date range and amount;
 * MineWalletAccountModel gives finish time, service content and amount; MineWalletWaitAccountModel
 * gives process time and content only. isDetail and isAccount are set only by the three-argument
 * constructor, and they change which parts of each row are visible.
 */
package com.melmetro.uservices.partmine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.melmetro.uservices.R;
import com.melmetro.uservices.adapter.EmptyGroupedAdapter;
import com.melmetro.uservices.mvp.partmine.model.MineWalletAccountModel;
import com.melmetro.uservices.mvp.partmine.model.MineWalletModel;
import com.melmetro.uservices.mvp.partmine.model.MineWalletWaitAccountModel;
import com.melmetro.uservices.util.LogUtil;

import java.util.List;

/**
 * des：我的工资结算适配器
 */
public class MineWalletAdapter<T> extends EmptyGroupedAdapter {

    private List<T> items;
    private Context context;
    /**
     * With the two-argument constructor both flags stay false, so rows keep the layout's default
     * visibility.
     */
    private boolean isDetail;
    private boolean isAccount;
    public MineWalletAdapter(Context context, boolean isDetail, boolean isAccount) {
        super(context);

        this.context = context;
        this.isDetail = isDetail;
        this.isAccount = isAccount;
    }

    public MineWalletAdapter(Context context, List<T> skillModels) {
        super(context);

        this.context = context;
        this.items = skillModels;

    }

    /**
     * 外部设置数据源
     *
     * @param datas
     */
    public void setItems(List<T> datas) {
        // refresh is inherited from EmptyGroupedAdapter, and reload calls it without changing the
        // list.
        this.items = datas;
        refresh();
        LogUtil.debug("setWalletModels       changeDataSet");
    }

    public void reload() {
        refresh();
    }

    @Override
    public int getGroupCount() {
        // Any non-null list, even an empty one, gives exactly one group; a null list gives none.
        return items == null ? 0 : 1;
    }

    @Override
    public int getChildCount(int groupPosition) {
        LogUtil.debug("       datas:" + (items == null ? 0 : items.size()));
        return  items != null ?items.size() : 0 ;
    }

    @Override
    public int getChildLayoutId(int viewType) {
        return R.layout.item_minewallet;
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {

        TextView name = holder.get(R.id.item_minewallet_name);
        TextView time = holder.get(R.id.item_minewallet_time);
        TextView incom = holder.get(R.id.item_minewallet_incom);
        TextView more = holder.get(R.id.item_minewallet_more);
        TextView splite = holder.get(R.id.item_mineskill_splite);
        TextView interval = holder.get(R.id.item_mineskill_group_interval);
        ImageView remarks = holder.get(R.id.item_minewallet_remarks);

        // Each flag only moves views one way and nothing sets them back when it is false, so the
        // layout's defaults apply in that case.
        if(isAccount){
            incom.setVisibility(View.GONE);
        }
        if (isDetail) {
            more.setVisibility(View.GONE);
            interval.setVisibility(View.GONE);
            remarks.setVisibility(View.VISIBLE);
            splite.setVisibility(View.VISIBLE);
        }
        // groupPosition is not used because there is only one group, and the child index is used
        // directly as the list index.
        T t = items.get(childPosition);
        if (t instanceof MineWalletModel) {
            LogUtil.debug("t instanceof  MineWalletModel:" + (t instanceof MineWalletModel));
            MineWalletModel baseMineWalletModel = (MineWalletModel) t;
            name.setText(baseMineWalletModel.getCost_time());
            // A model with 3 work orders shows 含3个工单, followed by its start and end times in
            // parentheses joined by 至.
            time.setText("含" + baseMineWalletModel.getWork_num() + "个工单 (" + baseMineWalletModel.getStart_time() + "至" + baseMineWalletModel.getEnd_time() + ")");
            incom.setText("￥" + baseMineWalletModel.getAmount() + "元");
        } else if (t instanceof MineWalletAccountModel) {
            LogUtil.debug("t instanceof  BaseMineWalletModel:" + (t instanceof MineWalletAccountModel));
            MineWalletAccountModel baseMineWalletModel = (MineWalletAccountModel) t;
            name.setText(baseMineWalletModel.getFinish_time());
            time.setText(baseMineWalletModel.getService_content());
            incom.setText("￥" + baseMineWalletModel.getAmount() + "元");
        }else if(t instanceof MineWalletWaitAccountModel){
            LogUtil.debug("t instanceof  MineWalletWaitAccountModel:" + (t instanceof MineWalletWaitAccountModel));
            MineWalletWaitAccountModel mineWalletWaitAccountModel = (MineWalletWaitAccountModel) t;
            name.setText(mineWalletWaitAccountModel.getProcess_time());
            time.setText(mineWalletWaitAccountModel.getService_content());
        }
    }
}

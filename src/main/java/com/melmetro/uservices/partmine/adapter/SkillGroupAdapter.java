/*
 * Shows skill categories as a grouped list. Each BaseMineSkillModel becomes a group whose header
 * holds its service name and an action text. Each MineSkillModel in that group's content list
 * becomes a child row holding its class name. setSkills replaces the list and calls refresh from
 * EmptyGroupedAdapter. The header's text, colour and separator depend on whether the group has any
 * children.
 */
package com.melmetro.uservices.partmine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.melmetro.uservices.R;
import com.melmetro.uservices.adapter.EmptyGroupedAdapter;
import com.melmetro.uservices.mvp.partmine.model.BaseMineSkillModel;
import com.melmetro.uservices.mvp.partmine.model.MineSkillModel;

import java.util.List;

/**
 * des：技能管理适配器
 */
public class SkillGroupAdapter extends EmptyGroupedAdapter {

    private List<BaseMineSkillModel> skills;
    private Context context;

    public SkillGroupAdapter(Context context) {
        super(context);
        this.context = context;

    }

    public SkillGroupAdapter(Context context, List<BaseMineSkillModel> skillModels) {
        super(context);

        this.context = context;
        this.skills = skillModels;

    }

    /**
     * 外部设置数据源
     *
     * @param datas
     */
    public void setSkills(List<BaseMineSkillModel> datas) {
        this.skills = datas;
        refresh();
    }

    @Override
    public int getGroupCount() {
        return skills == null ? 0 : skills.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // A null list and a group with null content both give zero children. For example, groups
        // with 3, null and 0 entries give 3, 0 and 0 child rows.
        return skills != null ? skills.get(groupPosition).getContent() != null ? skills.get(groupPosition).getContent().size() : 0 : 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group gets a header, so a category with no children still shows its row with the
        // add text.
        return true;
    }

    @Override
    public int getGroupLayoutId(int viewType) {
        return R.layout.item_mineskill_group;
    }

    @Override
    public int getChildLayoutId(int viewType) {
        return R.layout.item_mineskill;
    }

    @Override
    public void onBindGroupViewHolder(BaseViewHolder holder, int groupPosition) {
        BaseMineSkillModel baseMineSkillModel = skills.get(groupPosition);
        TextView group_name = (TextView) holder.get(R.id.item_mineskill_group_name);
        TextView group_operate = (TextView) holder.get(R.id.item_mineskill_group_operate);
        TextView group_splite = (TextView) holder.get(R.id.item_mineskill_group_splite);

        group_name.setText(baseMineSkillModel.getService_name());
        List<MineSkillModel> content = baseMineSkillModel.getContent();
        // With children, the header shows the operate string in item_workbench_list_state colour
        // and shows the separator. With none, it shows the add string in main_tx_sel_color and
        // hides the separator.
        if (content != null && content.size() > 0) {
            group_operate.setText(context.getString(R.string.item_mineskill_group_operate));
            group_operate.setTextColor(context.getResources().getColor(R.color.item_workbench_list_state));
            group_splite.setVisibility(View.VISIBLE);
        } else {
            group_operate.setText(context.getString(R.string.item_mineskill_group_add));
            group_operate.setTextColor(context.getResources().getColor(R.color.main_tx_sel_color));
            group_splite.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        BaseMineSkillModel baseMineSkillModel = skills.get(groupPosition);
        List<MineSkillModel> content = baseMineSkillModel.getContent();
        // getChildCount already reports no rows for such groups, so this guard only stops a bind
        // from indexing an empty list.
        if (content == null || content.size() == 0)
            return;
        TextView item_mineskill_name = (TextView) holder.get(R.id.item_mineskill_name);
        MineSkillModel mineSkillModel = content.get(childPosition);
        item_mineskill_name.setText(mineSkillModel.getClass_name());
    }

}

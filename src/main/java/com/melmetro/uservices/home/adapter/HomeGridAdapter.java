/*
 * Fills a grid of home-screen entries from a list of HomeModel, one cell per entry, showing its
 * name, an unread badge and an icon picked by the entry's id. The list is set with setModes after
 * construction, and getCount reports zero until then, so the grid stays empty while no list is
 * set. getView builds each cell from scratch and reads everything it shows from the model at that
 * position.
 */
package com.melmetro.uservices.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.mainpage.model.HomeModel;
import com.melmetro.uservices.util.StringUtils;

import java.util.List;

public class HomeGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Only the reference is kept, and getView reads it at call time, so changes to the list appear
     * the next time the grid asks for views.
     */
    private List<HomeModel> modes;

    /**
     * Replaces the list by reference. Nothing here notifies the grid.
     */
    public void setModes(List<HomeModel> modes) {
        this.modes = modes;
    }

    public HomeGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid can be attached before data arrives.
        if (modes == null) return 0;
        return modes.size();
    }

    @Override
    public Object getItem(int position) {
        // HomeGridItemClickListener casts this result back to HomeModel, so the item type must
        // stay HomeModel.
        return modes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0, so callers must tell cells apart by position rather than by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            // The passed convertView is replaced by a newly inflated item layout on each call, so
            // no state from an earlier cell carries over into this one.
            convertView = View.inflate(context, R.layout.item_new_home, null);
        ImageView item_tec_imgv = (ImageView) convertView.findViewById(R.id.item_tec_imgv);
        TextView item_tec_name_tv = (TextView) convertView.findViewById(R.id.item_tec_name_tv);
        TextView unReadMsgNum = (TextView) convertView.findViewById(R.id.item_tec_unread_msg_number);
        HomeModel model = modes.get(position);
        item_tec_name_tv.setText(model.getName());

        // The unread count arrives as a string and is converted to a number for each comparison.
        // For "5" the badge shows "5", for "150" it shows "99+", and for "0" the badge is hidden.
        if (StringUtils.toDouble(model.getUnredMsgNum()) > 0) {
            unReadMsgNum.setVisibility(View.VISIBLE);
            // Counts above 99 are capped in the text. Counts above 0 up to 99 are shown as the
            // original string.
            if (StringUtils.toDouble(model.getUnredMsgNum()) > 99)
                unReadMsgNum.setText("99+");
            else
                unReadMsgNum.setText(model.getUnredMsgNum());
        }
        else {
            // GONE rather than INVISIBLE, so the badge takes no space when there is nothing
            // unread.
            unReadMsgNum.setVisibility(View.GONE);
        }

        // Picks the icon from the entry's id. A Java switch on a String throws
        // NullPointerException when the id is null, so every model needs a non-null id.
        switch (model.getId()){
            case "home_work":
                item_tec_imgv.setImageResource(R.drawable.ic_home_work);
                break;

            case "home_work_add":
                item_tec_imgv.setImageResource(R.drawable.ic_home_work_add);
                break;

            case "home_customer":
                item_tec_imgv.setImageResource(R.drawable.ic_home_customer);
                break;

            case "home_sign":
                item_tec_imgv.setImageResource(R.drawable.ic_home_sign);
                break;

            case "home_shop":
                item_tec_imgv.setImageResource(R.drawable.ic_home_shop);
                break;

                case "home_contract_add":
                    item_tec_imgv.setImageResource(R.drawable.ic_home_contract_add);
                    break;

                case "home_contract":
                    item_tec_imgv.setImageResource(R.drawable.ic_home_contract);
                    break;

                    case "home_sell_sales_return":
                        item_tec_imgv.setImageResource(R.drawable.ic_sell_sales_return);
                        break;

            case "home_depot_out":
                item_tec_imgv.setImageResource(R.drawable.ic_home_depot_out);
                break;

            case "home_depot_in":
                item_tec_imgv.setImageResource(R.drawable.ic_home_depot_in);
                break;

            case "home_await":
                item_tec_imgv.setImageResource(R.drawable.ic_home_await);
                break;

            case "home_eval":
                item_tec_imgv.setImageResource(R.drawable.ic_home_eval);
                break;

                case "home_depot_room":
                    item_tec_imgv.setImageResource(R.drawable.ic_home_store_room);
                    break;

            case "home_depot_transfer":
                item_tec_imgv.setImageResource(R.drawable.ic_home_depot_tra);
                break;

            case "home_help":
                item_tec_imgv.setImageResource(R.drawable.ic_home_help);
                break;

            case "home_knowledge":
                item_tec_imgv.setImageResource(R.drawable.ic_home_knowledge);
                break;
                case "home_inventory":
                    item_tec_imgv.setImageResource(R.drawable.ic_home_inventory);
                    break;

            case "home_supplier":
                item_tec_imgv.setImageResource(R.drawable.ic_home_supplier);
                break;


            case "look_purchase_plan":
                item_tec_imgv.setImageResource(R.drawable.ic_home_plan);
                break;

                case "look_purchase_order":
                    item_tec_imgv.setImageResource(R.drawable.ic_home_order);
                    break;

            case "look_purchase_sales_return":
                item_tec_imgv.setImageResource(R.drawable.ic_order_return);
                break;

            case "look_contract_pay_record":
                item_tec_imgv.setImageResource(R.drawable.ic_home_expenditure);
                break;

            case "look_contract_charge_record":
                item_tec_imgv.setImageResource(R.drawable.ic_home_income);
                break;

            case "look_receive_record":
                item_tec_imgv.setImageResource(R.drawable.ic_home_invoice);
                break;

            case "look_contract_invoice_record":
                item_tec_imgv.setImageResource(R.drawable.ic_home_drawer);
                break;

            case "look_charge_apportion":
                item_tec_imgv.setImageResource(R.drawable.ic_home_cost_share);
                break;

            // Uses the same drawable as look_charge_apportion above.
            case "settlement":
                item_tec_imgv.setImageResource(R.drawable.ic_home_cost_share);
                break;

            // Unknown ids keep whatever image the inflated layout supplies.
            default:
                break;
        }
        return convertView;
    }
}

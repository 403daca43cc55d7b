/*
 * RecyclerView adapter that lists SpareApplyChildModel spares with shopping-cart controls. Each
 * bind fills the texts, reads the spare's count from the ShopCart to show or hide the remove
 * button and count, then chooses by applyType and spareType whether to show stock, frozen
 * quantity, a detail link or an add button. Add, remove, detail and row clicks go to listener
 * objects built with this adapter and the spare or its position. setShopCart swaps the cart and
 * redraws every row so the shown counts follow the new cart.
 */
package com.melmetro.uservices.partmine.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.syncimage.callback.ItemCallback;
import com.melmetro.uservices.syncimage.callback.ViewActionCallback;
import com.melmetro.uservices.mvp.partmine.model.ShopCart;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyChildModel;
import com.melmetro.uservices.util.LogUtil;

import java.io.Serializable;
import java.util.List;

public class RightSpareAdapter extends RecyclerView.Adapter implements Serializable {

    Context context;
    /**
     * Read on each bind for the per-spare count; when it or its spare list is null the remove
     * button and count text keep the recycled holder's visibility.
     */
    ShopCart shopCart;

    /**
     * Package-private; set through setItemClickListener and setShopCartCallback.
     */
    ItemCallback itemClickListener;
    ViewActionCallback shopCartCallback;

    private List<SpareApplyChildModel> spareList;
    private int spareCount = 0;
    /**
     * Only read when applyType is 3 or 4: 0 hides no stock and shows the detail link for users
     * with home_depot_room, 1 shows stock plus the link with that permission, any other value
     * shows stock only.
     */
    private int spareType = 0;

   public void setSpareType(int type){
        spareType = type;
    }

    /**
     * 3 or 4 hides the add button and shows frozen and stock details; any other value shows the
     * add button and hides the stock count.
     */
    int applyType = 0;

    /**
     * spareList stays null until setSpareList is called, and getItemCount reads spareList.size()
     * without a null check, so setSpareList must come before the list is shown.
     */
    public RightSpareAdapter(Context mContext, ShopCart shopCart){
        this.context = mContext;
        this.shopCart = shopCart;
    }

    /**
     * mMenuList must be non-null because its size is read here; isApply becomes applyType.
     */
    public RightSpareAdapter(Context mContext, ShopCart shopCart, List<SpareApplyChildModel> mMenuList, int isApply){
        this.context = mContext;
        this.shopCart = shopCart;
        spareList = mMenuList;
        spareCount = spareList.size();
        applyType = isApply;
    }

    /**
     * Keeps the caller's list reference and redraws all rows.
     */
    public void setSpareList(List<SpareApplyChildModel> mMenuList){
        spareList = mMenuList;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemCallback listener) {
        itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates from the parent's context, so the stored context is not needed for creating
            // rows.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spare_apply_list_right_spare, parent, false);
            return new RightSpareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogUtil.verbose("onBindViewHolder***position:" + position);

        // The cast holds because onCreateViewHolder only creates RightSpareViewHolder instances.
        RightSpareViewHolder dishholder = (RightSpareViewHolder) holder;
        if (dishholder == null) {
            return;
        }
        // A null spare returns before any view or listener is set, leaving the recycled holder's
        // earlier contents.
        final SpareApplyChildModel dish = spareList.get(position);
        if (dish == null) {
            return;
        }

        dishholder.nameText.setText(dish.getName());
        dishholder.brandText.setText(dish.getBrand_name());
        // TextUtils.isEmpty is true for both null and "", so either case shows an empty text.
        if (TextUtils.isEmpty(dish.getProd_no())) {
            dishholder.typeText.setText("");
        } else {
            dishholder.typeText.setText(dish.getProd_no());
        }
            // Both prices are the raw value concatenated after the ¥ sign, with no number
            // formatting.
            dishholder.costPriceText.setText("¥" + (dish.getAverage_cost_price()));
        dishholder.modelText.setText(dish.getModel_name());
        dishholder.priceText.setText("¥" + dish.getMarket_value());
        dishholder.otherInfoText.setText(dish.getOther_info());
        // Stores the row position as text in the item layout's content description, e.g. "3" for
        // the fourth row.
        dishholder.itemLayout.setContentDescription("" + position);
        if(WorkDbHelper.hasPermission("look_depot_in_product_price")){
            dishholder.costPriceText.setVisibility(View.GONE);
            dishholder.costLabelText.setVisibility(View.GONE);
        }else {
            dishholder.costLabelText.setVisibility(View.GONE);
            dishholder.costPriceText.setVisibility(View.GONE);
        }
        // Only the value 1 shows the defective marker; every other value hides it, so recycled
        // rows never keep it.
        if (dish.getIs_defective_product()==1){
            dishholder.defectiveImage.setVisibility(View.VISIBLE);
        }else {
            dishholder.defectiveImage.setVisibility(View.GONE);
        }

        final ShopCart cart = shopCart;
        if (cart != null && cart.getCartSpares() != null) {
                int count = 0;
                int size = cart.getCartSpares().size();
                LogUtil.debug("RightDishAdapter    size:" + size);
                // A result of -1 leaves count at 0; any other result is read again and used as the
                // count.
                if (cart.getSpareCount(dish.getId()) != -1) {
                    count = cart.getSpareCount(dish.getId());
                }
                LogUtil.debug("RightDishAdapter    count:" + count);

                // Example: count 0 or -1 from the cart hides the remove button and count text;
                // count 2 shows both with the text "2".
                if (count <= 0) {
                    dishholder.removeButton.setVisibility(View.GONE);
                    dishholder.accountText.setVisibility(View.GONE);
                } else {
                    dishholder.removeButton.setVisibility(View.VISIBLE);
                    dishholder.accountText.setVisibility(View.VISIBLE);
                    dishholder.accountText.setText("" + count);
                }
            }
        // Hidden first on every bind so a recycled holder does not keep the link from an earlier
        // row; the branches below turn it back on.
        dishholder.lookSpareText.setVisibility(View.GONE);
        if (applyType == 3 || applyType == 4) {
                // The labelled frozen quantity shows only when nonzero.
                if (dish.getFreeze_num()!=0){
                    dishholder.freezeCountText.setVisibility(View.VISIBLE);
                    dishholder.freezeCountText.setText("占用数量："+dish.getFreeze_num());
                }else {
                    dishholder.freezeCountText.setVisibility(View.GONE);
                }

                // With spareType 0 the stock text's visibility is not touched, so it keeps
                // whatever the holder had.
                if (spareType != 0) {
                    dishholder.countText.setVisibility(View.VISIBLE);
                    // Formatted with two decimals in the default locale, e.g. a stock of 3.5 shows
                    // as 3.50.
                    dishholder.countText.setText("库存数量：" + String.format("%.2f",dish.getStock()));
                    if (spareType == 1 && WorkDbHelper.hasPermission("home_depot_room")) {
                        dishholder.lookSpareText.setVisibility(View.VISIBLE);
                    }
                }else {
                    if (WorkDbHelper.hasPermission("home_depot_room")) {
                        dishholder.lookSpareText.setVisibility(View.VISIBLE);
                    }
                }
                // Only the add button is hidden here; the remove button still follows the cart
                // count set above.
                dishholder.addButton.setVisibility(View.GONE);
            } else {
                dishholder.countText.setVisibility(View.GONE);
                dishholder.addButton.setVisibility(View.VISIBLE);
            }

            // Fresh listeners on each bind carry the current spare and position; they are attached
            // even when their views are hidden.
            dishholder.lookSpareText.setOnClickListener(new SpareDetailClickListener(this,dish));

            dishholder.addButton.setOnClickListener(new AddShoppingClickListener(this,dish,position));
            dishholder.removeButton.setOnClickListener(new RemoveShoppingClickListener(this,dish,position));
            dishholder.itemView.setOnClickListener(new PositionClickListener(this,position));

    }

    @Override
    public int getItemCount() {
        LogUtil.verbose( "getItemCount");
        // Requires spareList to be set, as noted for the two-argument constructor.
        return spareList.size();
    }

    public ViewActionCallback getShopCartCallback() {
        return shopCartCallback;
    }

    /**
     * shopCart must be non-null since its hashCode is logged before the redraw that makes each row
     * reread its count.
     */
    public void setShopCart(ShopCart shopCart) {
        this.shopCart = shopCart;
        LogUtil.debug("list setShopCart shopCart:" + shopCart.hashCode());
        notifyDataSetChanged();
    }

    public void setShopCartCallback(ViewActionCallback shopCartImp) {
        this.shopCartCallback = shopCartImp;
    }

    private class RightMenuViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout menuLayout;
        private TextView menuText;
        private View itemView;

        public RightMenuViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            this.menuLayout = (LinearLayout) itemView.findViewById(R.id.right_menu_item);
            this.menuText = (TextView) itemView.findViewById(R.id.right_menu_tv);
        }
    }

    /**
     * Caches the row's views once per holder so binds only set text, visibility and listeners.
     */
    private class RightSpareViewHolder extends RecyclerView.ViewHolder {
        private TextView countText;
        private TextView freezeCountText;
        private TextView nameText;
        private TextView priceText;
        private TextView brandText;
        private TextView typeText;
        private TextView costPriceText;
        private TextView otherInfoText;
        private TextView modelText;
        private ConstraintLayout itemLayout;
        private ImageView removeButton;
        private ImageView addButton;
        private TextView accountText;
        private TextView lookSpareText;
        private TextView costLabelText;
        private ImageView defectiveImage;
        private View itemView;


        public RightSpareViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.costPriceText = (TextView) itemView.findViewById(R.id.item_mine_spare_chengben);
            this.costLabelText = (TextView) itemView.findViewById(R.id.item_mine_spare_chengben_tv);
            this.defectiveImage = (ImageView) itemView.findViewById(R.id.recy_img);
            this.countText = (TextView) itemView.findViewById(R.id.right_count_tx);
            this.freezeCountText = (TextView) itemView.findViewById(R.id.right_freeze_count_tx);
            this.nameText = (TextView) itemView.findViewById(R.id.right_dish_name);
            this.priceText = (TextView) itemView.findViewById(R.id.right_dish_price);
            otherInfoText = (TextView) itemView.findViewById(R.id.right_dish_tv_other);
            brandText = (TextView) itemView.findViewById(R.id.item_mine_spare_brand);
            typeText = (TextView) itemView.findViewById(R.id.item_mine_spare_type);
            modelText = (TextView) itemView.findViewById(R.id.item_mine_spare_model);
            this.itemLayout = (ConstraintLayout) itemView.findViewById(R.id.right_dish_item);
            this.removeButton = (ImageView) itemView.findViewById(R.id.right_dish_remove);
            this.addButton = (ImageView) itemView.findViewById(R.id.right_dish_add);
            this.accountText = (TextView) itemView.findViewById(R.id.right_dish_account);
            this.lookSpareText = (TextView) itemView.findViewById(R.id.right_look_spare_tx);
        }
    }
}

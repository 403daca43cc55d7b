/*
 * Drives a RecyclerView form built from a list of BFMViewModel entries. getItemViewType picks a
 * numeric type for each model (from geteType when eType is 1, otherwise from getType), and
 * onCreateViewHolder maps that number to one of the BFM view classes. onBindViewHolder then
 * configures the view from its model and, when a source JSON string has been set, from that JSON
 * through fillViewData. setModels has to be called before items are laid out, because
 * getItemViewType and onCreateViewHolder read models directly. Every created view is kept in
 * createdViews, and when its size reaches the model count a registered NotifyCompleteListener is
 * told; the list is emptied when the adapter is detached.
 */
package com.melmetro.uservices.viewmodule.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.view.BFMAudioEditView;
import com.melmetro.uservices.viewmodule.view.BFMAudioView;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;
import com.melmetro.uservices.viewmodule.view.BFMBottomButtonView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;
import com.melmetro.uservices.viewmodule.view.BFMBottomSingleButtonView;
import com.melmetro.uservices.viewmodule.view.BFMChooseClerView;
import com.melmetro.uservices.viewmodule.view.BFMChooseRadioView;
import com.melmetro.uservices.viewmodule.view.BFMChooseSalutationRadioView;
import com.melmetro.uservices.viewmodule.view.BFMChooseInvoiceRadioView;
import com.melmetro.uservices.viewmodule.view.BFMChoosePaymentRadioView;
import com.melmetro.uservices.viewmodule.view.BFMChooseView;
import com.melmetro.uservices.viewmodule.view.BFMCityView;
import com.melmetro.uservices.viewmodule.view.BFMDefaultView;
import com.melmetro.uservices.viewmodule.view.BFMEditText;
import com.melmetro.uservices.viewmodule.view.BFMEditTextSingleView;
import com.melmetro.uservices.viewmodule.view.BFMFileListView;
import com.melmetro.uservices.viewmodule.view.BFMLable;
import com.melmetro.uservices.viewmodule.view.BFMLeftRightLable;
import com.melmetro.uservices.viewmodule.view.BFMNumberInputLable;
import com.melmetro.uservices.viewmodule.view.BFMLineView;
import com.melmetro.uservices.viewmodule.view.BFMFixedLineView;
import com.melmetro.uservices.viewmodule.view.BFMOrganView;
import com.melmetro.uservices.viewmodule.view.BFMPhotoEditView;
import com.melmetro.uservices.viewmodule.view.BFMPhotoSingleView;
import com.melmetro.uservices.viewmodule.view.BFMPhotoView;
import com.melmetro.uservices.viewmodule.view.BFMPriceTextView;
import com.melmetro.uservices.viewmodule.view.BFMScanView;
import com.melmetro.uservices.viewmodule.view.BFMStackLable;
import com.melmetro.uservices.viewmodule.view.BFMTechnicianView;
import com.melmetro.uservices.viewmodule.view.BFMTextView;
import com.melmetro.uservices.viewmodule.view.BFMTextViewLable;
import com.melmetro.uservices.viewmodule.view.BFMCustomerTextViewLable;
import com.melmetro.uservices.viewmodule.view.BFMPhoneTextViewLable;
import com.melmetro.uservices.viewmodule.view.BFMNavTextViewLable;
import com.melmetro.uservices.viewmodule.view.BFMCopyTextViewLable;
import com.melmetro.uservices.viewmodule.view.BFMUrlTextViewLable;
import com.melmetro.uservices.viewmodule.view.BFMTipTextView;
import com.melmetro.uservices.viewmodule.view.BFMTopChargeTileView;
import com.melmetro.uservices.viewmodule.view.BFMTopTileView;
import com.melmetro.uservices.viewmodule.view.BFMTopTileView2;
import com.melmetro.uservices.viewmodule.view.BFMTopSpareTileView;
import com.melmetro.uservices.viewmodule.view.BFMTopCheckTileView;
import com.melmetro.uservices.viewmodule.view.BFMVideoEditView;
import com.melmetro.uservices.viewmodule.view.BFMVideoView;
import com.melmetro.uservices.viewmodule.view.BFMWebView;

import java.util.ArrayList;
import java.util.List;

public class BFMViewAdapter extends RecyclerView.Adapter<BFMViewAdapter.BFMViewHolder> {
    /**
     * These three listener fields are package-private and set only through their setters; nothing
     * in this class invokes them.
     */
    DeleteListener deleteListener;
    EditListener editListener;
    HistoryListener historyListener;
    private FragmentActivity mContext;
    private List<BFMViewModel> models;
    private NotifyCompleteListener notifyCompleteListener;
    private RecyclerView recyclerView;
    /**
     * Raw JSON string that values are read from at bind time; null or empty means the plain model
     * value is shown instead.
     */
    private String sourceJson;
    /**
     * Every view built by onCreateViewHolder, kept in creation order so callers can reach all form
     * fields through getCreatedViews.
     */
    private List<BFMBaseView> createdViews = new ArrayList();
    /**
     * Selects the rendering mode: 1 takes view types from geteType and collapses models whose
     * isShow is false; 0, the default, shows "无" for a null value when no source JSON is set; any
     * other value gets neither behaviour.
     */
    private int eType = 0;

    public BFMViewAdapter(FragmentActivity mContext) {
        this.mContext = mContext;
    }

    /**
     * With a RecyclerView supplied, getItemViewType also sets that view's recycled pool size for
     * each type it returns.
     */
    public BFMViewAdapter(FragmentActivity mContext, RecyclerView recyclerView) {
        this.mContext = mContext;
        this.recyclerView = recyclerView;
    }

    public BFMViewAdapter(FragmentActivity mContext, int eType) {
        this.eType = eType;
        this.mContext = mContext;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    @NonNull
    public BFMViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BFMBaseView view;
        // Type codes fall into bands: 1–21, then 500 and 1117, 1009–1020, 1100–1101 and 2001–2011.
        // Each nested default hands the code on to the next band. For example, 2005 passes the
        // first four switches and becomes BFMTechnicianView, while an unlisted code such as 3000
        // ends in BFMDefaultView.
        switch (viewType) {
            case 1:
                view = new BFMTextView(this.mContext);
                break;
            case 2:
                view = new BFMEditText(this.mContext);
                break;
            case 3:
                view = new BFMScanView(this.mContext);
                break;
            case 4:
                view = new BFMTextViewLable(this.mContext);
                break;
            case 5:
                view = new BFMLable(this.mContext);
                break;
            case 6:
                view = new BFMChooseView(this.mContext);
                break;
            case 7:
                view = new BFMCustomerTextViewLable(this.mContext);
                break;
            case 8:
                view = new BFMPhoneTextViewLable(this.mContext);
                break;
            case 9:
                view = new BFMNavTextViewLable(this.mContext);
                break;
            case 10:
                view = new BFMCopyTextViewLable(this.mContext);
                break;
            case 11:
                view = new BFMChooseRadioView(this.mContext);
                break;
            case 12:
                view = new BFMEditTextSingleView(this.mContext);
                break;
            case 13:
                view = new BFMChooseSalutationRadioView(this.mContext);
                break;
            case 14:
                view = new BFMLeftRightLable(this.mContext);
                break;
            case 15:
                view = new BFMChooseInvoiceRadioView(this.mContext);
                break;
            case 16:
                view = new BFMChoosePaymentRadioView(this.mContext);
                break;
            case 17:
                view = new BFMStackLable(this.mContext);
                break;
            case 18:
                view = new BFMCityView(this.mContext);
                break;
            case 19:
                // Same view class as case 9, but built with the extra constructor argument 1.
                view = new BFMNavTextViewLable(this.mContext, 1);
                break;
            // Builds the same BFMChooseView as case 6; only the model's type code differs.
            case 20:
                view = new BFMChooseView(this.mContext);
                break;
            case 21:
                view = new BFMWebView(this.mContext);
                break;
            default:
                switch (viewType) {
                    case 500:
                        view = new BFMNumberInputLable(this.mContext);
                        break;
                    case 1117:
                        view = new BFMTipTextView(this.mContext);
                        break;
                    default:
                        switch (viewType) {
                            case 1009:
                                view = new BFMPhotoView(this.mContext);
                                break;
                            case 1010:
                                view = new BFMPhotoEditView(this.mContext);
                                break;
                            case 1011:
                                view = new BFMLineView(this.mContext);
                                break;
                            case 1012:
                                view = new BFMPhotoSingleView(this.mContext);
                                break;
                            case 1013:
                                view = new BFMVideoView(this.mContext);
                                break;
                            case 1014:
                                view = new BFMVideoEditView(this.mContext);
                                break;
                            case 1015:
                                view = new BFMAudioEditView(this.mContext);
                                break;
                            case 1016:
                                view = new BFMAudioView(this.mContext);
                                break;
                            case 1017:
                                view = new BFMFixedLineView(this.mContext);
                                break;
                            case 1018:
                                view = new BFMChooseClerView(this.mContext);
                                break;
                            case 1019:
                                view = new BFMUrlTextViewLable(this.mContext);
                                break;
                            case 1020:
                                view = new BFMOrganView(this.mContext);
                                break;
                            // 1021 shares the default label, so it is handled like any unlisted
                            // code: it continues through the 1100 and 2000 bands and lands in
                            // BFMDefaultView.
                            case 1021:
                            default:
                                switch (viewType) {
                                    case 1100:
                                        view = new BFMFileListView(this.mContext);
                                        break;
                                    case 1101:
                                        view = new BFMPhotoEditView(this.mContext, 1);
                                        break;
                                    default:
                                        switch (viewType) {
                                            case 2001:
                                                view = new BFMTopTileView(this.mContext);
                                                break;
                                            case 2002:
                                                view = new BFMBottomButtonView(this.mContext);
                                                break;
                                            case 2003:
                                                view = new BFMBottomView(this.mContext);
                                                break;
                                            case 2004:
                                                view = new BFMTopChargeTileView(this.mContext);
                                                break;
                                            case 2005:
                                                view = new BFMTechnicianView(this.mContext);
                                                break;
                                            case 2006:
                                                view = new BFMBottomView2(this.mContext);
                                                break;
                                            case 2007:
                                                view = new BFMPriceTextView(this.mContext);
                                                break;
                                            case 2008:
                                                view = new BFMTopTileView2(this.mContext);
                                                break;
                                            case 2009:
                                                view = new BFMTopSpareTileView(this.mContext);
                                                break;
                                            case 2010:
                                                view = new BFMBottomSingleButtonView(this.mContext);
                                                break;
                                            case 2011:
                                                view = new BFMTopCheckTileView(this.mContext);
                                                break;
                                            default:
                                                view = new BFMDefaultView(this.mContext);
                                                break;
                                        }
                                }
                        }
                        break;
                }
        }
        // Each created view is recorded, whatever its type, including the BFMDefaultView fallback.
        this.createdViews.add(view);
        // The check uses equality, so the callback fires when the count first reaches the model
        // count, for example on the fifth view for five models. Later creations push the count
        // past it, so it fires again only if the list is cleared on detach or models changes size.
        if (this.createdViews.size() == this.models.size() && this.notifyCompleteListener != null) {
            this.notifyCompleteListener.onNotifyComplete();
        }
        return new BFMViewHolder(view);
    }

    /**
     * Binds in a fixed order: record the position, decide visibility, copy model attributes, fill
     * the value, set the key text, then attach type-specific listeners. Hidden rows return early,
     * so they keep whatever value text an earlier bind left.
     */
    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull BFMViewHolder holder, int position) {
        BFMBaseView baseView = (BFMBaseView) holder.itemView;
        baseView.setViewIndex(position);
        BFMViewModel model = this.models.get(position);
        // In eType 1, a model with isShow false is collapsed before any role check: it gets a 0×0
        // size and GONE visibility (8).
        if (!model.isShow() && this.eType == 1) {
            baseView.setShow(false);
            holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            holder.itemView.setVisibility(8);
            return;
        }
        // The view decides visibility from the model's showRole and the current source JSON; a
        // false result collapses the row through the holder.
        boolean isShow = baseView.isShowRole(model.getShowRole(), this.sourceJson);
        if (!isShow) {
            baseView.setShow(false);
            holder.setVisible(false);
            return;
        }
        // Full size is restored on every shown bind, because this holder may have been collapsed
        // on an earlier bind for another position.
        holder.setVisible(true);
        baseView.setShow(true);
        baseView.setDiyType(model.getDiyType());
        baseView.setNotNull(model.isNotNull());
        baseView.setOpt(model.getExt());
        baseView.setKeyName(model.getKeyName());
        // With no source JSON (null or empty), the raw model value is shown as text; otherwise
        // fillViewData reads the value from the JSON.
        if (TextUtils.isEmpty(this.sourceJson)) {
            // Example: in eType 0 a null value shows "无"; in eType 1 the same null shows an empty
            // string; a non-null value such as 12 shows "12" in either mode.
            if (this.eType == 0 && model.getValue() == null) {
                baseView.setValueText("无");
            } else {
                baseView.setValueText(String.valueOf(model.getValue() == null ? "" : model.getValue()));
            }
        } else {
            fillViewData(baseView, model);
        }
        // The key label is set after the value on both paths, and only for rows that are shown.
        baseView.setKeyText(model.getKeyValue());
        // A new listener object is built on each bind and given this adapter, so a rebound view
        // gets a fresh listener each time.
        if (baseView instanceof BFMTextView) {
            ((BFMTextView) baseView).setListern(new ActionClickListener(this));
        }
        if (baseView instanceof BFMEditText) {
            ((BFMEditText) baseView).setDialogContent(model.getQuickLang());
        }
        if (baseView instanceof BFMTopChargeTileView) {
            ((BFMTopChargeTileView) baseView).setListern(new PrimaryClickListener(this));
        }
        if (baseView instanceof BFMTopSpareTileView) {
            ((BFMTopSpareTileView) baseView).setListern(new SecondaryClickListener(this));
        }
        // This title view gets two listeners, one through setListern and one through
        // setEditListern.
        if (baseView instanceof BFMTopTileView2) {
            ((BFMTopTileView2) baseView).setListern(new TertiaryClickListener(this));
            ((BFMTopTileView2) baseView).setEditListern(new EditClickListener(this));
        }
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Returns 0 while models is unset, so an adapter attached before setModels shows no rows.
     */
    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        if (this.models == null) {
            return 0;
        }
        return this.models.size();
    }

    /**
     * The returned code is what onCreateViewHolder switches on, so the mode in eType decides which
     * model field picks the view class.
     */
    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        int type;
        if (this.eType == 1) {
            type = this.models.get(position).geteType();
        } else {
            type = this.models.get(position).getType();
        }
        // A pool size of 0 means holders of this type are not kept for reuse by other positions.
        // Rows that scroll back can therefore be built anew, which adds more entries to
        // createdViews.
        if (this.recyclerView != null) {
            this.recyclerView.getRecycledViewPool().setMaxRecycledViews(type, 0);
        }
        return type;
    }

    /**
     * Stores the caller's list reference and does not notify the RecyclerView, so the caller has
     * to trigger a notify call for the change to appear.
     */
    public void setModels(List<BFMViewModel> models) {
        this.models = models;
    }

    public List<BFMViewModel> getModels() {
        return this.models;
    }

    /**
     * Read only during binding, so a new value affects rows bound after the change.
     */
    public void setSourceJson(String sourceJson) {
        this.sourceJson = sourceJson;
    }

    /**
     * Chooses the JSON to read from (the whole source or its diy_info part). Without options, it
     * sets the value text straight from one field; with options, it hands the model and JSON to
     * the view's setDatas.
     */
    private void fillViewData(BFMBaseView view, BFMViewModel model) {
        // Reached only when onBindViewHolder has found sourceJson non-empty, so this guard does
        // not trigger on that path.
        if (this.sourceJson == null) {
            return;
        }
        String jsonData = this.sourceJson;
        // For diyType 1, values come from the diy_info member. For example, {"diy_info":{"k":"v"}}
        // narrows jsonData to {"k":"v"}.
        if (model.getDiyType() == 1) {
            jsonData = com.alibaba.fastjson.JSON.parseObject(this.sourceJson).getString("diy_info");
            if (TextUtils.isEmpty(jsonData)) {
                // placeholder object so a missing diy_info still parses
                jsonData = "{\"a\":\"a\"}";
            }
        }
        // "No options" covers three cases: null, an empty JSONArray, and an empty ArrayList. In all
        // three, the value is taken straight from the JSON by keyName.
        if (model.getData_opt() == null
                || ((model.getData_opt() instanceof com.alibaba.fastjson.JSONArray) && ((com.alibaba.fastjson.JSONArray) model.getData_opt()).size() == 0)
                || ((model.getData_opt() instanceof ArrayList) && ((ArrayList) model.getData_opt()).size() == 0)) {
            // These checks guard the parse below: an empty, "null" or "[]" source means there are
            // no values, so the row shows "无" and is marked null.
            if (TextUtils.isEmpty(jsonData) || jsonData.equals("null") || jsonData.equals("[]")) {
                view.setValueText("无");
                view.setValueNull();
                return;
            }
            // keyName picks a top-level field. For example, {"remark":"ok"} with keyName remark
            // shows "ok", while a missing or empty field falls to "无".
            String value = com.alibaba.fastjson.JSON.parseObject(jsonData).getString(model.getKeyName());
            if (TextUtils.isEmpty(value)) {
                view.setValueText("无");
                view.setValueNull();
                return;
            } else {
                view.setValueText(String.valueOf(value));
                return;
            }
        }
        // Views backed by options get the hosting activity here rather than at creation, so they
        // hold it only after an option-backed bind.
        if (view instanceof BFMPhotoEditView) {
            ((BFMPhotoEditView) view).setActivity(this.mContext);
        }
        if (view instanceof BFMVideoEditView) {
            ((BFMVideoEditView) view).setActivity(this.mContext);
        }
        if (view instanceof BFMAudioEditView) {
            ((BFMAudioEditView) view).setActivity(this.mContext);
        }
        if (view instanceof BFMPhotoSingleView) {
            ((BFMPhotoSingleView) view).setActivity(this.mContext);
        }
        if (view instanceof BFMOrganView) {
            ((BFMOrganView) view).setActivity(this.mContext);
        }
        if (view instanceof BFMChooseView) {
            ((BFMChooseView) view).setActivity(this.mContext);
        }
        if (view instanceof BFMCityView) {
            ((BFMCityView) view).setActivity(this.mContext);
        }
        // setDatas receives the whole model and the selected JSON. Any exception is printed and
        // not rethrown, so binding continues and the view keeps whatever state it reached.
        try {
            view.setDatas(model, jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes only a BFMBaseView, which is why the cast of itemView in onBindViewHolder holds.
     */
    public class BFMViewHolder extends RecyclerView.ViewHolder {
        public BFMViewHolder(BFMBaseView itemView) {
            super(itemView);
        }

        /**
         * Shown rows get MATCH_PARENT width (-1), WRAP_CONTENT height (-2) and VISIBLE (0). Hidden
         * rows become GONE (8) at 0×0 so they take no space. LinearLayout parameters are used
         * here, unlike the plain ViewGroup ones in the eType 1 hide path.
         */
        public void setVisible(boolean isVisible) {
            LinearLayout.LayoutParams layoutParamsitem = new LinearLayout.LayoutParams(-1, -2);
            if (isVisible) {
                layoutParamsitem.height = -2;
                layoutParamsitem.width = -1;
                this.itemView.setVisibility(0);
            } else {
                this.itemView.setVisibility(8);
                layoutParamsitem.height = 0;
                layoutParamsitem.width = 0;
            }
            this.itemView.setLayoutParams(layoutParamsitem);
        }
    }

    /**
     * Returns the live list, not a copy; it holds every view created since the last detach, which
     * can exceed the model count.
     */
    public List<BFMBaseView> getCreatedViews() {
        return this.createdViews;
    }

    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    public void setHistoryListener(HistoryListener historyListener) {
        this.historyListener = historyListener;
    }

    public interface EditListener {
        void edit();
    }

    public interface DeleteListener {
        void onDelete();
    }

    public interface HistoryListener {
        void onHistory();
    }

    /**
     * Called from onCreateViewHolder when the number of created views equals the number of models.
     */
    public interface NotifyCompleteListener {
        void onNotifyComplete();
    }

    public void setNotifyCompleteListener(NotifyCompleteListener notifyCompleteListener) {
        this.notifyCompleteListener = notifyCompleteListener;
    }

    /**
     * Clearing the list restarts the completion count from zero if the adapter is attached again.
     */
    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.createdViews.clear();
    }
}

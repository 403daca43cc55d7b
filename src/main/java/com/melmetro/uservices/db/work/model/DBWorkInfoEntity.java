/*
 * Maps a work order's detail record for ObjectBox: plain columns for identifiers, the amount due
 * and payment flags, ToOne links to base, service and linked-order records, and ToMany lists of
 * charges, products, sub-orders, dynamics and progress entries. DBWorkInfoEntityCursor writes it,
 * first storing pending ToOne targets, then the columns, then the ToMany changes. Getters and
 * setters for relations go through the ToOne and ToMany holders rather than plain fields.
 */
package com.melmetro.uservices.db.work.model;

import com.melmetro.uservices.db.work.StringProcessButtonConverter;
import com.melmetro.uservices.viewmodule.model.BFMViewOpt;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import java.util.List;

@Entity
public class DBWorkInfoEntity {

    /**
     * Zero until the entity is first put; the cursor writes the assigned id back into this public
     * field.
     */
    @Id
    public long _id;
    //域名id
    private String domain_id;
    //工单号
    private String work_nu;
    private String uuid;
    //基础信息
    public ToOne<DBWorkBaseEntity> basic_info = new ToOne<>(this, DBWorkInfoEntity_.basic_info);
    //售后安装信息
    public ToOne<DBWorkServerEntity> server_info = new ToOne<>(this, DBWorkInfoEntity_.server_info);
    //关联售后信息
    public ToOne<DBWorkLinkEntity> parent_info = new ToOne<>(this, DBWorkInfoEntity_.parent_info);
    //收费信息
    public ToMany<DBWorkChargeEntity> charge = new ToMany<>(this, DBWorkInfoEntity_.charge);
    //商品信息
    public ToMany<DBWorkProductEntity> product_info = new ToMany<>(this, DBWorkInfoEntity_.product_info);
    //子工单信息
    public ToMany<DBWorkEntity> sub_order_info = new ToMany<>(this, DBWorkInfoEntity_.sub_order_info);
    //动态信息
    public ToMany<DBWorkDynamicEntity> dynamic = new ToMany<>(this, DBWorkInfoEntity_.dynamic);
    //进度信息
    public ToMany<DBWorkProgressEntity> progress = new ToMany<>(this, DBWorkInfoEntity_.progress);
    /**
     * Filled in by DBWorkInfoEntityCursor.attachEntity on every put and not persisted itself; the
     * relation holders use it to reach the store when loading or applying changes.
     */
    transient BoxStore __boxStore;
    //应收总额
    private double cost_account;

    //支付信息
    private String cost_pay_method;

    //是否签名
    private int isSign;

    //是否绑定微信支付
    private int wxPay;

    //是否绑定支付宝
    private int aliPay;


    /**
     * The list is kept as one String column; StringProcessButtonConverter converts in both
     * directions, and the cursor skips the conversion when the list is null.
     */
    @Convert(converter = StringProcessButtonConverter.class, dbType = String.class)
    private List<BFMViewOpt> progress_button;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getDomain_id() {
        return domain_id;
    }

    public void setDomain_id(String domain_id) {
        this.domain_id = domain_id;
    }

    public String getWork_nu() {
        return work_nu;
    }

    public void setWork_nu(String work_nu) {
        this.work_nu = work_nu;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Returns the related record through the ToOne holder, which resolves it from its stored
     * target id when needed; with no target set the result is null.
     */
    public DBWorkBaseEntity getBasic_info() {
        return basic_info.getTarget();
    }

    /**
     * Setting a target only records it in the holder; it is stored on the next put, before this
     * entity's own row.
     */
    public void setBasic_info(DBWorkBaseEntity basic_info) {
        this.basic_info.setTarget(basic_info);
    }

    public DBWorkServerEntity getServer_info() {
        return server_info.getTarget();
    }

    public void setServer_info(DBWorkServerEntity server_info) {
        this.server_info.setTarget(server_info);
    }

    public DBWorkLinkEntity getParent_info() {
        return parent_info.getTarget();
    }

    public void setParent_info(DBWorkLinkEntity parent_info) {
        this.parent_info.setTarget(parent_info);
    }

    /**
     * Returns the live ToMany, so adding or removing through the returned list is tracked and
     * applied on the next put.
     */
    public List<DBWorkChargeEntity> getCharge() {
        return charge;
    }

    /**
     * Appends to the existing list rather than replacing it, so calling it twice, or on an entity
     * that already holds charges, keeps the old entries too; the other list setters below behave
     * the same way.
     */
    public void setCharge(List<DBWorkChargeEntity> charge) {
        this.charge.addAll(charge);
    }

    public List<DBWorkProductEntity> getProduct_info() {
        return product_info;
    }

    public void setProduct_info(List<DBWorkProductEntity> product_info) {
        this.product_info.addAll(product_info);
    }

    public List<DBWorkEntity> getSub_order_info() {
        return sub_order_info;
    }

    public void setSub_order_info(List<DBWorkEntity> sub_order_info) {
        this.sub_order_info.addAll(sub_order_info);
    }

    public List<DBWorkDynamicEntity> getDynamic() {
        return dynamic;
    }

    public void setDynamic(List<DBWorkDynamicEntity> dynamic) {
        this.dynamic.addAll(dynamic);
    }

    public List<DBWorkProgressEntity> getProgress() {
        return progress;
    }

    public void setProgress(List<DBWorkProgressEntity> progress) {
        this.progress.addAll(progress);
    }

    public double getCost_account() {
        return cost_account;
    }

    public void setCost_account(double cost_account) {
        this.cost_account = cost_account;
    }

    public String getCost_pay_method() {
        return cost_pay_method;
    }

    public void setCost_pay_method(String cost_pay_method) {
        this.cost_pay_method = cost_pay_method;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public int getWxPay() {
        return wxPay;
    }

    public void setWxPay(int wxPay) {
        this.wxPay = wxPay;
    }

    public int getAliPay() {
        return aliPay;
    }

    public void setAliPay(int aliPay) {
        this.aliPay = aliPay;
    }

    public List<BFMViewOpt> getProgress_button() {
        return progress_button;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up in the next put.
     */
    public void setProgress_button(List<BFMViewOpt> progress_button) {
        this.progress_button = progress_button;
    }
}

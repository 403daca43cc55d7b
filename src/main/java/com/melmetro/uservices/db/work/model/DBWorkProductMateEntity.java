package com.melmetro.uservices.db.work.model;

/**
 * 商品配套项，随 DBWorkProductEntity.entities 以 JSON 存储（StringGoodsConverter）: a part of a package product
 * (type_id 3), named and counted as a product is; 物料详情 (MaterielActivity, config_work_info_product_materiel_list)
 * shows them.
 */
public class DBWorkProductMateEntity {

    private String product_name;

    private int num;

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}

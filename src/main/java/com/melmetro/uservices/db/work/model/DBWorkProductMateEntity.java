package com.melmetro.uservices.db.work.model;

/**
 * 商品配套项，随 DBWorkProductEntity.entities 以 JSON 存储（StringGoodsConverter）
 */
public class DBWorkProductMateEntity {
}

package com.melmetro.uservices.mvp.partsign.model;

/**
 * A sign in record.
 */
public class SignInfoModel {
}

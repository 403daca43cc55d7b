package com.melmetro.uservices.mvp.parthome.model;

/**
 * A banner of the home page.
 */
public class BannerResponseModel {
}

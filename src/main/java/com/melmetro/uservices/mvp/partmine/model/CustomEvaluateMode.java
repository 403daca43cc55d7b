package com.melmetro.uservices.mvp.partmine.model;

/**
 * A customer's evaluation of the technician.
 */
public class CustomEvaluateMode {
}

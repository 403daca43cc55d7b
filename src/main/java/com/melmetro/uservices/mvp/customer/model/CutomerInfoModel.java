package com.melmetro.uservices.mvp.customer.model;

/**
 * Customer and first address handed to the work order form as its start values.
 */
public class CutomerInfoModel {
    private String customer;
    private String customer_id;
    private String phone;
    /**
     * A value of its own, not built from customer and phone. Setting those two leaves it
     * unchanged.
     */
    private String customer_and_phone;
    private String address_id;
    /**
     * lat and lon are 0.0 until set. That is a real coordinate, so 0.0 cannot mean "no location".
     */
    private double lat;
    private double lon;
    private String contact;
    private String contact_phone;
    /**
     * Independent of address_id; changing one does not update the other.
     */
    private String complete_address;

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCustomer_and_phone() {
        return customer_and_phone;
    }

    public void setCustomer_and_phone(String customer_and_phone) {
        this.customer_and_phone = customer_and_phone;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getComplete_address() {
        return complete_address;
    }

    public void setComplete_address(String complete_address) {
        this.complete_address = complete_address;
    }
}

package com.melmetro.uservices.mvp.partworkbench.model;

/**
 * Payment state of a pay code; status "1" is paid.
 */
public class PayCodeModel {
    /**
     * status is a string, so compare it with "1" through equals, not ==.
     */
    private String status;

    public String getStatus() {
        return status;
    }
}

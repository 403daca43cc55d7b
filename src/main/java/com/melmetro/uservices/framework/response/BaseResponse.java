package com.melmetro.uservices.framework.response;

/**
 * The server's reply envelope without data: code 10000 is success, message says what happened.
 */
public class BaseResponse {
    /**
     * No setters: only field-level deserialization fills these. Otherwise code stays 0, which is
     * not success.
     */
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "BaseResponse{code=" + code + ", message='" + message + "'}";
    }
}

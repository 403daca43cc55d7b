package com.melmetro.uservices.framework.response;

/**
 * The server's reply envelope {code, message, data}; code 10000 is success.
 */
public class BaseResponseData<T> extends BaseResponse {
    /**
     * Stays null when the reply has no data; check code before reading it.
     */
    private T data;

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseResponseData{code=" + getCode() + ", message='" + getMessage() + "', data=" + data + "}";
    }
}

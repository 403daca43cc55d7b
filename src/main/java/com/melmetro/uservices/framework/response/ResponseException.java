package com.melmetro.uservices.framework.response;

/**
 * A reply whose code is not 10000, carrying the server's code and message.
 */
public class ResponseException extends Exception {
    /**
     * The server's code, kept beside the message so callers can branch on it.
     */
    private final int code;

    public ResponseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

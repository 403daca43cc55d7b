/*
 * Holds request headers and body as string maps. Each setter stores the map it is given and
 * returns this, so calls can be chained.
 */
package com.melmetro.uservices.weex.request;

import java.util.Map;

public class RequestParams {
    private Map<String,String> headers;
    private Map<String,String> body;
    public Map<String, String> getHeaders() {
        return headers;
    }

    public RequestParams setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public Map<String, String> getBody() {
        return body;
    }

    public RequestParams setBody(Map<String, String> body) {
        this.body = body;
        return this;
    }
}

// Stand-in for the maker's common library HTTP result (com.q1.common.http.entity.HttpResponse), which cannot be had here.
package com.q1.common.http.entity;

/**
 * HTTP status and body text. A request that did not reach the server has code -1 and the error
 * message as body.
 */
public class HttpResponse {
    private final int code;
    private final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}

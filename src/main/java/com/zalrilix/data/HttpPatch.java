/*
 * HttpPut subclass that reports PATCH as its method, so the request keeps its body.
 */
package com.zalrilix.data;

import org.apache.http.client.methods.HttpPut;

public class HttpPatch extends HttpPut {
    public HttpPatch(String url) {
        super(url);
    }

    public String getMethod() {
        return "PATCH";
    }
}

// Stand-in for the Facebook SDK's GraphResponse, written from this project's callers only.
// The stand-in Graph request does not fail, so a response has no error.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject object;

    GraphResponse(JSONObject object) {
        this.object = object;
    }

    public FacebookException getError() {
        return null;
    }

    @Override
    public String toString() {
        return "{GraphResponse: " + object + "}";
    }
}

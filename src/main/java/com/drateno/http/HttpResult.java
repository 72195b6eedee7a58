/*
 * Holds one parsed server answer. The what value, success flag and error code are fixed at
 * construction, while the response text, error message and JSON are attached later through setters
 * and stay null until set.
 */
package com.drateno.http;

import org.json.JSONObject;

/**
 * What HttpManager.parseResponse makes of a server's answer.
 */
public class HttpResult {
    private int what;
    private boolean success;
    private int errorCode;
    private String responseText;
    private String errorMessage;
    private JSONObject json;

    /**
     * No checks are made: success and errorCode are stored as given, so keeping them consistent is
     * up to the caller.
     */
    public HttpResult(int what, boolean success, int errorCode) {
        this.what = what;
        this.success = success;
        this.errorCode = errorCode;
    }

    public int getWhat() {
        return what;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getResponseText() {
        return responseText;
    }

    public void setResponseText(String responseText) {
        this.responseText = responseText;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }
}

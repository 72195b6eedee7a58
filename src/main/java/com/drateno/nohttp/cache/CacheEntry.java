/*
 * Holds one cached HTTP response: its lookup key, database row id, response headers kept in a
 * Response object, raw body bytes and a local expiry time. Headers pass to and from the database
 * as JSON text through getHead and setHead.
 */
package com.drateno.nohttp.cache;

import com.drateno.nohttp.NoHttpUtils;
import com.drateno.nohttp.Response;
import com.drateno.nohttp.db.BasicEntity;

import org.json.JSONException;

public class CacheEntry implements BasicEntity {

    private long rowId;
    private String key;
    private long localExpires;//本地过期时间
    private Response response;
    private byte[] data;

    /**
     * Starts with an empty Response and an empty body so getHead and getData work before any
     * setter runs.
     */
    public CacheEntry() {
        this.response = new Response();
        this.data = new byte[0];
    }

    @Override
    public long getId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public void setHead(String head) {
        try {
            // Fills the existing Response in place; invalid JSON is logged rather than thrown.
            this.response.fromJson(head);
        } catch (JSONException e) {
            NoHttpUtils.logError(e);
        }
    }

    public String getHead() {
        return response.toJson();
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public long getLocalExpires() {
        return localExpires;
    }


    public void setLocalExpires(long localExpires) {
        this.localExpires = localExpires;
    }
}

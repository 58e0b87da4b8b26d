/*
 * Mutable holder for the result of an upload: a numeric id and its string form, an external id,
 * status and error text, and the id of the resulting activity. The fields use snake_case, so the
 * getters and setters carry underscores, such as getId_str.
 */
package com.valvavia.android.model;

public class StravaUploadFileBean {

    private long id;
    /**
     * Kept alongside the numeric id, but the setters do not keep the two in sync; each has to be
     * set on its own.
     */
    private String id_str;
    private String external_id;
    /**
     * Error and status are free text; no value is checked against a fixed set here.
     */
    private String error;
    private String status;
    /**
     * Stored as a long, so an activity id larger than Integer.MAX_VALUE can be held here.
     */
    private long activity_id;

    public long getActivity_id() {
        return activity_id;
    }

    public String getError() {
        return error;
    }

    public String getExternal_id() {
        return external_id;
    }

    public long getId() {
        return id;
    }

    public String getId_str() {
        return id_str;
    }

    public String getStatus() {
        return status;
    }

    public void setActivity_id(long activity_id) {
        this.activity_id = activity_id;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setExternal_id(String external_id) {
        this.external_id = external_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setId_str(String id_str) {
        this.id_str = id_str;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

/*
 * JSON-mapped record of four String values. The @JsonProperty annotations make Jackson read and
 * write them under the one-letter keys o, n, c and s instead of the Java field names. Plain
 * getters and setters give code access to them.
 */
package com.valvavia.android.ui.main.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Stroke {

    /**
     * Changing a key here changes which JSON property fills the field. The Java name can be
     * changed freely while the annotation stays.
     */
    @JsonProperty("o")
    private String order;
    @JsonProperty("n")
    private String name;
    @JsonProperty("c")
    private String code;
    /**
     * Kept as a String, so any numeric use must parse it first, and it can be null when the key is
     * absent.
     */
    @JsonProperty("s")
    private String strokeSum;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getOrder() {
        return order;
    }
    public String getStrokeSum() {
        return strokeSum;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setOrder(String order) {
        this.order = order;
    }
    public void setStrokeSum(String strokeSum) {
        this.strokeSum = strokeSum;
    }

    @Override
    public String toString() {
        // Wraps every value in single quotes, for logging.
        return "Stroke{" +
                "order='" + order + '\'' +
                ", name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", strokeSum='" + strokeSum + '\'' +
                '}';
    }
}

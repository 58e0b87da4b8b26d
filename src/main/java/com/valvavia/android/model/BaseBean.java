/*
 * Wraps a message, an int code and a payload of type T. All three are set once in the constructor
 * and are only read afterwards.
 */
package com.valvavia.android.model;

public class BaseBean<T> {
    private String message;
    private int code;
    private T data;

    public BaseBean(String message, int code, T data) {
        this.message = message;
        this.code = code;
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}

/*
 * Pairs a fixed int type with an optional payload. The one-argument constructor leaves data null
 * until setData is called, and type cannot change after construction.
 */
package com.valvavia.android.model.bean;

public class BaseMessage<T> {
    private int type;
    private T data;

    public BaseMessage(int type) {
        this.type = type;
    }

    public BaseMessage(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

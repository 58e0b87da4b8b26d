/*
 * Mutable holder for a message's title, body and integer type, with public fields and plain
 * getters and setters; no values are checked.
 */
package com.valvavia.android.sevice;

public class SendMessage {
    public String title;
    public int type;
    public String body;
    public void setTitle(String title) {
        this.title = title;
    }
    public void setType(int type) {
        this.type = type;
    }
    public int getType() {
        return type;
    }
    public String getBody(){
        return body;
    }
    public void setBody(String body) {
        this.body = body;
    }
    public String getTitle() {
        return title;
    }
}

/*
 * Mutable question entry with a title, content and an open flag that starts false.
 */
package com.valvavia.android.ui.mine.bean;

public class QuestionBean {

    public String content;
    public boolean isOpen;
    public String title;

}

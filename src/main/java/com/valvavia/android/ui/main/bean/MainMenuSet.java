/*
 * Mutable record of one menu setting: a nullable id, a visibility flag, a timtMillis value, an int
 * menuName and an order. Values are stored as given, with no checks. The visibility flag has two
 * getter/setter pairs that reach the same field.
 */
package com.valvavia.android.ui.main.bean;

public class MainMenuSet {

    /**
     * Boxed Long, so it can be null, as the no-arg constructor leaves it.
     */
    private Long id;

    private boolean isShow;//是否显示

    private long timtMillis;//创建时间

    private int menuName;//菜单名称

    private int order;


    /**
     * Full constructor; every argument is copied straight into the field of the same name.
     */
    public MainMenuSet(Long id, boolean isShow, long timtMillis, int menuName, int order) {
        this.id = id;
        this.isShow = isShow;
        this.timtMillis = timtMillis;
        this.menuName = menuName;
        this.order = order;
    }

    public Long getId() {
        return id;
    }

    /**
     * getIsShow and isShow return the same field, and setIsShow and setShow both write it, so
     * either pair can be used.
     */
    public boolean getIsShow() {
        return isShow;
    }

    public int getMenuName() {
        return menuName;
    }

    public int getOrder() {
        return order;
    }

    public long getTimtMillis() {
        return timtMillis;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public void setMenuName(int menuName) {
        this.menuName = menuName;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setTimtMillis(long timtMillis) {
        this.timtMillis = timtMillis;
    }

    /**
     * Sets everything except order, which stays at 0.
     */
    public MainMenuSet(Long id, boolean isShow, long timtMillis, int menuName) {
        this.id = id;
        this.isShow = isShow;
        this.timtMillis = timtMillis;
        this.menuName = menuName;
    }
    /**
     * Leaves id null and every other field at its default of false or 0.
     */
    public MainMenuSet() {
    }
}

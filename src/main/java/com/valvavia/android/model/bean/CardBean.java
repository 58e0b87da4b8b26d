/*
 * Pairs an id with a name; both are fixed at construction.
 */
package com.valvavia.android.model.bean;

public class CardBean {
    private int id;
    private String cardName;

    public CardBean(int id, String cardName) {
        this.id = id;
        this.cardName = cardName;
    }

    public int getId() {
        return id;
    }

    public String getCardName() {
        return cardName;
    }

    /**
     * Returns only cardName, so converting a card to a string drops its id.
     */
    @Override
    public String toString() {
        return cardName;
    }
}

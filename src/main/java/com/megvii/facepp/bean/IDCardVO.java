/*
 * Wraps an identity-card recognition response. It holds the base request fields from
 * FaceBaseResult plus the list of cards, which is null when the key is absent.
 */
package com.megvii.facepp.bean;

import java.util.List;

public class IDCardVO extends FaceBaseResult{
    private List<IDCardItem> cards;

    public List<IDCardItem> getCards() {
        return cards;
    }

    public void setCards(List<IDCardItem> cards) {
        this.cards = cards;
    }

    @Override
    public String toString() {
        return "IDCardVo{" +
                "cards=" + cards +
                '}';
    }
}

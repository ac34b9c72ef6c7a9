/*
 * Wraps a vehicle-license recognition response. The base fields come from FaceBaseResult, and the
 * licenses sit in cards, which is null when the key is absent; toString prints only cards.
 */
package com.megvii.facepp.bean;

import java.util.List;

public class VehicleLicenseVO extends FaceBaseResult{
    private List<VehicleLicenseItem> cards;

    public List<VehicleLicenseItem> getCards() {
        return cards;
    }

    public void setCards(List<VehicleLicenseItem> cards) {
        this.cards = cards;
    }

    @Override
    public String toString() {
        return "VehicleLicenseVO{" +
                "cards=" + cards +
                '}';
    }
}

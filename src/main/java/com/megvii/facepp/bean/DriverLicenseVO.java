/*
 * Wraps a driver-license recognition response. The shared request fields come from FaceBaseResult,
 * and the recognized licenses sit in cards, which stays null when the key is absent.
 */
package com.megvii.facepp.bean;

import java.util.List;

public class DriverLicenseVO extends FaceBaseResult {
    private List<DriverLicenseItem> cards;

    public List<DriverLicenseItem> getCards() {
        return cards;
    }

    public void setCards(List<DriverLicenseItem> cards) {
        this.cards = cards;
    }

    @Override
    public String toString() {
        return "DriverLicenseVo{" +
                "cards=" + cards +
                '}';
    }
}

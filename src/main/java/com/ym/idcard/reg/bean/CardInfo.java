/*
 * Serializable holder pairing a card ID with a card type, both set only through the two-argument
 * constructor and with no getters.
 */
package com.ym.idcard.reg.bean;

import java.io.Serializable;

public class CardInfo implements Serializable {
    //卡片ID
    private String cardId;
    //卡片类型
    private String cardType;

    public CardInfo() {
    }
    public CardInfo(String cardId, String cardType) {
        this.cardId = cardId;
        this.cardType = cardType;
    }
}

/*
 * Describes a bound bank card: card id, bank name, card type, card number, a default flag and a
 * logo.
 */
package com.garsavex.sweetdew.bean;

public class BankListBean {

    private int cardId;
    private String bankName;
    private String cardType;
    private String cardNo;
    private int def;//1 默认卡
    private String logo;

    public int getCardId() {
        return cardId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    /**
     * Only def == 1 marks the default card, so 0 or any other value means a normal card.
     */
    public int getDef() {
        return def;
    }

    public String getLogo() {
        return logo;
    }
}

/*
 * Holds one bank card as mapped to and from JSON by fastjson. Each annotated field is tied to a
 * snake_case key such as temp_bankcard_id or bank_name. userName and identificationCard have no
 * annotation and use their property names. The grid adapter reads only the name and icon URL;
 * everything else is plain getters and setters.
 */
package com.melreza.pcw_store.pojo;

import com.alibaba.fastjson.annotation.JSONField;

public class BankCard {

    /**
     * These are the expected values for the type field; nothing in this class checks that type
     * holds one of them.
     */
    public static final int BANK_TYPE_DR = 0;
    public static final int BANK_TYPE_CR = 1;

    @JSONField(name = "temp_bankcard_id")
    private long bankCardId;
    @JSONField(name = "bank_sign")
    private String bankSign;
    @JSONField(name = "bank_no")
    private String cardNo;
    @JSONField(name = "card_type")
    private String cardType;
    @JSONField(name = "bank_name")
    private String name;
    @JSONField(name = "bank_icon")
    private String iconUrl;
    /**
     * When bank_type is absent, type stays 0, which reads the same as BANK_TYPE_DR.
     */
    @JSONField(name = "bank_type")
    private int type;
    @JSONField(name = "bind_mobile")
    private String bindMobile;
    @JSONField(name = "save_code")
    private String securityCode;
    @JSONField(name = "valid_time")
    private String validTime;

    /**
     * With no JSONField name, these two are serialized under the keys userName and
     * identificationCard.
     */
    private String userName;
    private String identificationCard;



    public String getBankSign() {
        return bankSign;
    }

    public void setBankSign(String bankSign) {
        this.bankSign = bankSign;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getBankCardId() {
        return bankCardId;
    }

    public void setBankCardId(long bankCardId) {
        this.bankCardId = bankCardId;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    @Override
    public String toString() {
        // The text leaves out bankSign, securityCode, validTime, userName and identificationCard,
        // so logging a card does not print them.
        return "BankCard [id=" + bankCardId + ", type=" + type + ", cardType="
                + cardType + ", bindMobile=" + bindMobile + ", cardNo="
                + cardNo + ", name=" + name + ", iconUrl=" + iconUrl + "]";
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIdentificationCard() {
        return identificationCard;
    }

    public void setIdentificationCard(String identificationCard) {
        this.identificationCard = identificationCard;
    }

}

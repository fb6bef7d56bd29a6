/*
 * Enum giving each payment kind a numeric code and an English label. The same code and label pairs
 * are offered by the external-id combo in PaymentTypeComponent's account tab.
 */
package com.garrevex.pos.ver2017.enums;

public enum PaymentCodes {
    cash(12001,"Cash"),
    debitCard(12002,"Debit card"),
    creditCard(12003,"Credit card"),
    bankAccount(12004,"Bank account"),
    giftToken(12005,"Gift token"),
    customerCard(12006,"Customer card"),
    loyaltyStamp(12007,"Loyalty, stamps"),
    bottleDeposit(12008,"Bottle deposit"),
    check(12009,"Check"),
    creditNote(12010,"Credit note"),
    mobilePhoneApps(12011,"Mobile phone apps"),
    /**
     * Codes 12001 to 12011 run consecutively; "other" breaks the sequence at 12999.
     */
    other(12999,"Other");
   
    private final int paymentCodeId;
    private final String name;
    
    PaymentCodes(int paymentCodeId, String name) {
        this.paymentCodeId = paymentCodeId;
        this.name = name;
    }

}

/*
 * Registry that JAXB reads when a context is built for this package. Each create method returns a
 * fresh instance of one bound class with every field null, and the caller or unmarshaller fills it
 * in afterwards. The methods share no state and can be called in any order.
 */
package com.garrevex.nixdorf.imp;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {


    public ReasonCode createReasonCode() {
        return new ReasonCode();
    }


    public DateRef createDateRef() {
        return new DateRef();
    }

    public CardNmbrEncrypt createCardNmbrEncrypt() {
        return new CardNmbrEncrypt();
    }


    public SizeCode createSizeCode() {
        return new SizeCode();
    }


    public CollectDate createCollectDate() {
        return new CollectDate();
    }

    public InvalidData createInvalidData() {
        return new InvalidData();
    }


    public SessionData createSessionData() {
        return new SessionData();
    }


    public AddOnDialog createAddOnDialog() {
        return new AddOnDialog();
    }

    public OrderInfo createOrderInfo() {
        return new OrderInfo();
    }

    public SerializedItem createSerializedItem() {
        return new SerializedItem();
    }

    public Transaction createTransaction() {
        return new Transaction();
    }

    public ColorCode createColorCode() {
        return new ColorCode();
    }

    public AccountNmbrEncrypt createAccountNmbrEncrypt() {
        return new AccountNmbrEncrypt();
    }

    public Return createReturn() {
        return new Return();
    }


    /**
     * Media holds nested bound types (Return, AccountNmbrEncrypt, CardNmbrEncrypt) that are
     * created separately by their own factory methods and are not attached here. Getters such as
     * getReturn therefore return null until a caller sets them.
     */
    public Media createMedia() {
        return new Media();
    }


    public ZITAS createZITAS() {
        return new ZITAS();
    }


    public EmplAsCust createEmplAsCust() {
        return new EmplAsCust();
    }


    public PayOnCustomerAccount createPayOnCustomerAccount() {
        return new PayOnCustomerAccount();
    }


    public Deposit createDeposit() {
        return new Deposit();
    }

    public SellMedia createSellMedia() {
        return new SellMedia();
    }

    public DiscountInfo createDiscountInfo() {
        return new DiscountInfo();
    }

    public SerializedMedia createSerializedMedia() {
        return new SerializedMedia();
    }

    public TelephoneNmbr createTelephoneNmbr() {
        return new TelephoneNmbr();
    }

    public UnitOfMeasure createUnitOfMeasure() {
        return new UnitOfMeasure();
    }

    public PayInOnCustomerAccount createPayInOnCustomerAccount() {
        return new PayInOnCustomerAccount();
    }

    public Customer createCustomer() {
        return new Customer();
    }


    public Sale createSale() {
        return new Sale();
    }

}

package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Description: The Quantity that has been credited in the Credit Note line.
 * This may be a whole or partial quantity. The CreditedQuantity is related to
 * the InvoiceableQuantity in the DeliveryLine.
 * 
 * @name Credited Quantity. Quantity_The Quantity that has been credited in the
 *       Credit Note line. This may be a whole or partial quantity. The
 *       CreditedQuantity is related to the InvoiceableQuantity in the
 *       DeliveryLine.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreditedQuantityType")
@XmlRootElement(name = "CreditedQuantity")
public class CreditedQuantityCommonBasic extends SchemaQuantityType {

}

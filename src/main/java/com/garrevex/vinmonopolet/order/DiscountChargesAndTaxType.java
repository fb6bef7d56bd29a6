package com.garrevex.vinmonopolet.order;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Discounts, charges and tax of a Vinmonopolet order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DiscountChargesAndTaxType")
public class DiscountChargesAndTaxType {

}

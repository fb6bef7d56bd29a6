package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The value of fixed issued capital (in units of currency) belonging to the stockholders of a party.
 *
 * <p>Java class for CorporateStockAmountType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CorporateStockAmountType")
@XmlRootElement(name = "CorporateStockAmount")
public class CorporateStockAmountCommonBasic extends SchemaAmountType {}

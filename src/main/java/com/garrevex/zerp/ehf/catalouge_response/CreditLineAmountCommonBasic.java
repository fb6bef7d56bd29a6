package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The monetary amount that has been credited for this item.
 *
 * <p>Java class for CreditLineAmountType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreditLineAmountType")
@XmlRootElement(name = "CreditLineAmount")
public class CreditLineAmountCommonBasic extends SchemaAmountType {}

package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The quantity that has been credited for this item.
 *
 * <p>Java class for CreditedQuantityType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreditedQuantityType")
@XmlRootElement(name = "CreditedQuantity")
public class CreditedQuantityCommonBasic extends SchemaQuantityType {}

package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The quantity of this item to the purpose of determining its tariff.
 *
 * <p>Java class for CustomsTariffQuantityType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomsTariffQuantityType")
@XmlRootElement(name = "CustomsTariffQuantity")
public class CustomsTariffQuantityCommonBasic extends SchemaQuantityType {}

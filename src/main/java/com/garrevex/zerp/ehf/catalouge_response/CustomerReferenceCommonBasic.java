package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An identifier assigned by the customer to this trade item.
 *
 * <p>Java class for CustomerReferenceType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomerReferenceType")
@XmlRootElement(name = "CustomerReference")
public class CustomerReferenceCommonBasic extends TextType {}

package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Description: An identifier for the account assigned by the customer.
 * 
 * @name Customer Reference. Text_An identifier for the account assigned by the
 *       customer.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomerReferenceType")
@XmlRootElement(name = "CustomerReference")
public class CustomerReferenceCommonBasic extends TextType {

}

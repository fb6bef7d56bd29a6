/*
 * Maps the PaymentPurposeCode element, schema type PaymentPurposeCodeType, onto an empty
 * SchemaCodeType subclass so that JAXB can treat it as a root element.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentPurposeCodeType")
@XmlRootElement(name = "PaymentPurposeCode")
public class PaymentPurposeCodeCommonBasic extends SchemaCodeType{

}

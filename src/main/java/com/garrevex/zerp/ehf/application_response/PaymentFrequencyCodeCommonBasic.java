/*
 * Binds the PaymentFrequencyCode XML element to a JAXB class under the type name
 * PaymentFrequencyCodeType, taking all its content and attributes unchanged from SchemaCodeType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentFrequencyCodeType")
@XmlRootElement(name = "PaymentFrequencyCode")
public class PaymentFrequencyCodeCommonBasic extends SchemaCodeType{

}

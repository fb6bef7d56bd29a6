/*
 * Lets JAXB marshal and unmarshal PaymentOrderReference as a root element; the class is an empty
 * TextType subclass named PaymentOrderReferenceType in the schema.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentOrderReferenceType")
@XmlRootElement(name = "PaymentOrderReference")
public class PaymentOrderReferenceCommonBasic extends TextType{

}

/*
 * Makes PaymentMeansID readable and writable by JAXB as a top-level element; all of its data lives
 * in the fields it inherits from SchemaUnqualifiedIdentifierType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentMeansIDType")
@XmlRootElement(name = "PaymentMeansID")
public class PaymentMeansIDCommonBasic extends SchemaUnqualifiedIdentifierType{

}

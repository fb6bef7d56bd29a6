/*
 * Maps the PaymentID element, typed PaymentIDType, onto JAXB; it declares no fields, so its value
 * and attributes come entirely from SchemaUnqualifiedIdentifierType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentIDType")
@XmlRootElement(name = "PaymentID")
public class PaymentIDCommonBasic extends SchemaUnqualifiedIdentifierType{

}

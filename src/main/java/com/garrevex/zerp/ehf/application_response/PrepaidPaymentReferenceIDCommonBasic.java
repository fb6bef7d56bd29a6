/*
 * Binds PrepaidPaymentReferenceID as an identifier element: an empty
 * SchemaUnqualifiedIdentifierType subclass with the type name PrepaidPaymentReferenceIDType and a
 * root element declaration.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PrepaidPaymentReferenceIDType")
@XmlRootElement(name = "PrepaidPaymentReferenceID")
public class PrepaidPaymentReferenceIDCommonBasic extends SchemaUnqualifiedIdentifierType{

}

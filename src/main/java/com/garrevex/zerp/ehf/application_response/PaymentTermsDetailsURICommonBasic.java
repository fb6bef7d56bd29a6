/*
 * Binds PaymentTermsDetailsURI as an identifier: it extends SchemaUnqualifiedIdentifierType
 * without adding fields, so JAXB reads and writes only the inherited value and attributes.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentTermsDetailsURIType")
@XmlRootElement(name = "PaymentTermsDetailsURI")
public class PaymentTermsDetailsURICommonBasic extends SchemaUnqualifiedIdentifierType{

}

/*
 * JAXB binding for the UBLVersionID root element, schema type UBLVersionIDType; it declares no
 * fields of its own beyond SchemaUnqualifiedIdentifierType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UBLVersionIDType")
@XmlRootElement(name = "UBLVersionID")
public class UBLVersionIDCommonBasic extends SchemaUnqualifiedIdentifierType {

}

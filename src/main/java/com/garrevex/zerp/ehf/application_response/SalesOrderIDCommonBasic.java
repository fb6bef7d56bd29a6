/*
 * Maps the SalesOrderID element through JAXB. All identifier content comes from
 * SchemaUnqualifiedIdentifierType, and the class adds no fields.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SalesOrderIDType")
@XmlRootElement(name = "SalesOrderID")
public class SalesOrderIDCommonBasic extends SchemaUnqualifiedIdentifierType {

}

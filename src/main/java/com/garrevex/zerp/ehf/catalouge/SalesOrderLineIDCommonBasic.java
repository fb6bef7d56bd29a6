/*
 * Binds the SalesOrderLineID root element to schema type SalesOrderLineIDType; it declares no
 * members, so SchemaUnqualifiedIdentifierType supplies all of its content.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SalesOrderLineIDType")
@XmlRootElement(name = "SalesOrderLineID")
public class SalesOrderLineIDCommonBasic extends SchemaUnqualifiedIdentifierType {

}

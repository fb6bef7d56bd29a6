package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SalesOrderLineIDType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SalesOrderLineIDType")
@XmlRootElement(name = "SalesOrderLineID")
public class SalesOrderLineIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}

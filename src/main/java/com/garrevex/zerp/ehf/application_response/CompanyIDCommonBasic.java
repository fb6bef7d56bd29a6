package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An identifier of the company.
 * 
 * <p>Java class for CompanyIDType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CompanyIDType")
@XmlRootElement(name = "CompanyID")
public class CompanyIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}

package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A code identifying the legal form of the company.
 * 
 * <p>Java class for CompanyLegalFormCodeType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CompanyLegalFormCodeType")
@XmlRootElement(name = "CompanyLegalFormCode")
public class CompanyLegalFormCodeCommonBasic
    extends SchemaCodeType
{


}

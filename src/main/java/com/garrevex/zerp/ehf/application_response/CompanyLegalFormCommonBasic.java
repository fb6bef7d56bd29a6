package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A text value describing the legal form of the company.
 * 
 * <p>Java class for CompanyLegalFormType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CompanyLegalFormType")
@XmlRootElement(name = "CompanyLegalForm")
public class CompanyLegalFormCommonBasic
    extends TextType
{


}

package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Description: Registration type code.
 * 
 * @name Corporate Registration Type Code. Code_Registration type code.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CorporateRegistrationTypeCodeType")
@XmlRootElement(name = "CorporateRegistrationTypeCode")
public class CorporateRegistrationTypeCodeCommonBasic extends SchemaCodeType {

}

package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A code signifying the type of enterprise registration.
 *
 * <p>Java class for CorporateRegistrationTypeCodeType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CorporateRegistrationTypeCodeType")
@XmlRootElement(name = "CorporateRegistrationTypeCode")
public class CorporateRegistrationTypeCodeCommonBasic extends SchemaCodeType {}

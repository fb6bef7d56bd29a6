package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The current charge type in a code format.
 *
 * <p>Java class for CurrentChargeTypeCodeType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CurrentChargeTypeCodeType")
@XmlRootElement(name = "CurrentChargeTypeCode")
public class CurrentChargeTypeCodeCommonBasic extends SchemaCodeType {}

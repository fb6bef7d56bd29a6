package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * For example, State (Section)
 *
 * <p>Java class for CountrySubentityCodeType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CountrySubentityCodeType")
@XmlRootElement(name = "CountrySubentityCode")
public class CountrySubentityCodeCommonBasic extends SchemaCodeType {}

package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The subentity of the country.
 *
 * <p>Java class for CountrySubentityType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CountrySubentityType")
@XmlRootElement(name = "CountrySubentity")
public class CountrySubentityCommonBasic extends TextType {}

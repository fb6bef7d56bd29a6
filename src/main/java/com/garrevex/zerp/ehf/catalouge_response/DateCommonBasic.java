package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Relevant date.
 *
 * <p>Java class for DateType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DateType")
@XmlRootElement(name = "Date")
public class DateCommonBasic extends DateType {}

package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: Week Day Code
 * 
 * A code representing the day of the week.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WeekDayCodeType")
@XmlRootElement(name = "WeekDayCode")
public class WeekDayCodeCommonBasic extends SchemaCodeType {

 
}

/*
 * Binds the root element StartDate to a date value. DateType supplies all of its content, because
 * the class declares none.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StartDateType")
@XmlRootElement(name = "StartDate")
public class StartDateCommonBasic
    extends DateType
{


}

/*
 * Binds TimezoneOffset as a root element of schema type TimezoneOffsetType, declaring no members,
 * so its whole content and attributes come from TextType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TimezoneOffsetType")
@XmlRootElement(name = "TimezoneOffset")
public class TimezoneOffsetCommonBasic
    extends TextType
{


}

/*
 * Maps the Duty element to text content inherited from TextType, with no members of its own.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DutyType")
@XmlRootElement(name = "Duty")
public class DutyCommonBasic
    extends TextType
{


}

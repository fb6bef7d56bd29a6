/*
 * Binds the DutyCode element to a code value; all of its content comes from SchemaCodeType.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DutyCodeType")
@XmlRootElement(name = "DutyCode")
public class DutyCodeCommonBasic
    extends SchemaCodeType
{


}

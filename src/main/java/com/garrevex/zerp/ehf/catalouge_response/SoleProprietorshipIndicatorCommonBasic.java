/*
 * Binds the root element SoleProprietorshipIndicator to an indicator value. The class adds no
 * members, so all of its content comes from SchemaIndicatorType.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SoleProprietorshipIndicatorType")
@XmlRootElement(name = "SoleProprietorshipIndicator")
public class SoleProprietorshipIndicatorCommonBasic
    extends SchemaIndicatorType
{


}

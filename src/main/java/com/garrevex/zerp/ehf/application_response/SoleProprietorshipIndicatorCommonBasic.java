/*
 * Binds the SoleProprietorshipIndicator element, type SoleProprietorshipIndicatorType, to
 * SchemaIndicatorType; the class body is empty, so the indicator value sits in inherited fields.
 */
package com.garrevex.zerp.ehf.application_response;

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

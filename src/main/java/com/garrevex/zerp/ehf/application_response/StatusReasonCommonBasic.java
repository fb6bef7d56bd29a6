/*
 * Represents StatusReason, type StatusReasonType, as a TextType subclass with no members, giving
 * the element its own name while reusing the inherited text mapping.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StatusReasonType")
@XmlRootElement(name = "StatusReason")
public class StatusReasonCommonBasic
    extends TextType
{


}

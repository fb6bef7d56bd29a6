/*
 * Maps the root element RejectReason to a TextType subclass that adds no fields, naming its schema
 * type RejectReasonType in the package namespace.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RejectReasonType")
@XmlRootElement(name = "RejectReason")
public class RejectReasonCommonBasic
    extends TextType
{


}

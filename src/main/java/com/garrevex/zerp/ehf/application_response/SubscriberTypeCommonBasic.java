/*
 * JAXB class for the SubscriberType element. Its text content comes entirely from TextType, as the
 * class declares no members.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubscriberTypeType")
@XmlRootElement(name = "SubscriberType")
public class SubscriberTypeCommonBasic
    extends TextType
{


}

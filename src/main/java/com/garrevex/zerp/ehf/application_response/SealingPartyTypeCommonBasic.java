/*
 * Binds the SealingPartyType root element to a TextType subclass without fields of its own, so it
 * holds just the inherited text content.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SealingPartyTypeType")
@XmlRootElement(name = "SealingPartyType")
public class SealingPartyTypeCommonBasic
    extends TextType
{


}

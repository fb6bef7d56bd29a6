package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An party type responsible for this loading.
 *
 * <p>Java class for SealingPartyTypeType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SealingPartyTypeType")
@XmlRootElement(name = "SealingPartyType")
public class SealingPartyTypeCommonBasic
    extends TextType
{


}

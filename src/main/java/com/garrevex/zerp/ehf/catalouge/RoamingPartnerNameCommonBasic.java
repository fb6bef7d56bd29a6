/*
 * Binds the RoamingPartnerName root element to schema type RoamingPartnerNameType, taking every
 * field and mapping from NameType and adding none.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RoamingPartnerNameType")
@XmlRootElement(name = "RoamingPartnerName")
public class RoamingPartnerNameCommonBasic extends NameType {

}

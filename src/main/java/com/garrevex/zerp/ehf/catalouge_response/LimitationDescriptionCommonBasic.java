/*
 * Binds XML element LimitationDescription, typed LimitationDescriptionType, to TextType; no fields
 * are added, so its text and attributes come from that base.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LimitationDescriptionType")
@XmlRootElement(name = "LimitationDescription")
public class LimitationDescriptionCommonBasic extends TextType {

}

package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Remarks concerning the damage on the postal item.
 *
 * <p>Java class for DamageRemarksType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DamageRemarksType")
@XmlRootElement(name = "DamageRemarks")
public class DamageRemarksCommonBasic extends TextType {}

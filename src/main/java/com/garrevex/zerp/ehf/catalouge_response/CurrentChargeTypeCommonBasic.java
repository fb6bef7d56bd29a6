package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The current charge type in a textual format.
 *
 * <p>Java class for CurrentChargeTypeType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CurrentChargeTypeType")
@XmlRootElement(name = "CurrentChargeType")
public class CurrentChargeTypeCommonBasic extends TextType {}

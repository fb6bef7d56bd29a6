/*
 * Represents the OneTimeChargeType element as plain text by extending TextType unchanged.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Despite the type-like name, the content is text: everything bound here comes from TextType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OneTimeChargeTypeType")
@XmlRootElement(name = "OneTimeChargeType")
public class OneTimeChargeTypeCommonBasic
    extends TextType
{


}

package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Indication of whether this dangerous goods is verified by the customs as acceptable to be transported (True) as opposed to not verified (False) for transportation.
 *
 * <p>Java class for DangerousGoodsApprovedIndicatorType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DangerousGoodsApprovedIndicatorType")
@XmlRootElement(name = "DangerousGoodsApprovedIndicator")
public class DangerousGoodsApprovedIndicatorCommonBasic extends SchemaIndicatorType {}

package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Description: Indicates that the packaging has been tested and approved for
 * the transport of dangerous goods.
 * 
 * @name Dangerous Goods Approved Indicator. Indicator_Indicates that the
 *       packaging has been tested and approved for the transport of dangerous
 *       goods.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DangerousGoodsApprovedIndicatorType")
@XmlRootElement(name = "DangerousGoodsApprovedIndicator")
public class DangerousGoodsApprovedIndicatorCommonBasic extends SchemaIndicatorType {

}

package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Description: Identification of custom data sending capabilities of a
 * specified company.
 * 
 * @name Data Sending Capability. Text_Identification of custom data sending
 *       capabilities of a specified company.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataSendingCapabilityType")
@XmlRootElement(name = "DataSendingCapability")
public class DataSendingCapabilityCommonBasic extends TextType {

}

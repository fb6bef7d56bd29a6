package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Text that signifies the data capability of a party.
 *
 * <p>Java class for DataSendingCapabilityType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataSendingCapabilityType")
@XmlRootElement(name = "DataSendingCapability")
public class DataSendingCapabilityCommonBasic extends TextType {}

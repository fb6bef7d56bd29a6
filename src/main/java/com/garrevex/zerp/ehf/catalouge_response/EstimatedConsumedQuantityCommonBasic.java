package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * "The quantity estimated to be consumed when used as intended. For example, a
 * fork lift might have about 1 hour of consumed time per hours used utilised
 * time on average."
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EstimatedConsumedQuantityType")
@XmlRootElement(name = "EstimatedConsumedQuantity")
public class EstimatedConsumedQuantityCommonBasic extends SchemaQuantityType {

}

package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * "The total estimated amount for the contract."
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EstimatedOverallContractAmountType")
@XmlRootElement(name = "EstimatedOverallContractAmount")
public class EstimatedOverallContractAmountCommonBasic extends SchemaAmountType {

}

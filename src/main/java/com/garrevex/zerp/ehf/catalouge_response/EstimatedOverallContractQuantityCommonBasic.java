package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * "The total estimated amount of consumption to be used by the contract."
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EstimatedOverallContractQuantityType")
@XmlRootElement(name = "EstimatedOverallContractQuantity")
public class EstimatedOverallContractQuantityCommonBasic extends SchemaQuantityType {

}

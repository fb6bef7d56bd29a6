package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// EstimatedOverallContractQuantityType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EstimatedOverallContractQuantityType")
@XmlRootElement(name = "EstimatedOverallContractQuantity")
public class EstimatedOverallContractQuantityCommonBasic extends SchemaQuantityType {
}

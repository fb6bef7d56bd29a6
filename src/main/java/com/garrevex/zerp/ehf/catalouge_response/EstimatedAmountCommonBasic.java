package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * "The total estimated amount required for all contracts or lots covered by the
 * business process."
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EstimatedAmountType")
@XmlRootElement(name = "EstimatedAmount")
public class EstimatedAmountCommonBasic extends SchemaAmountType {

}

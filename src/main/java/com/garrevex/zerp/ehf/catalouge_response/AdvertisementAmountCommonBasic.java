package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: Advertisement Amount
 * 
 * An advertisement amount.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdvertisementAmountType")
@XmlRootElement(name = "AdvertisementAmount")
public class AdvertisementAmountCommonBasic extends SchemaAmountType {

  

}

package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * "A human readable description of the electronic device used for
 * identification.
 * 
 * In the context of Product Passport service, the API defined by the product
 * passport manufacturer, the OS used in the smart device and the application
 * managing the service with access to or in control of the product passport
 * might be defined as part of the yellow pages solution interface of a product
 * passport solution."
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ElectronicDeviceDescriptionType")
@XmlRootElement(name = "ElectronicDeviceDescription")
public class ElectronicDeviceDescriptionCommonBasic extends TextType {

}

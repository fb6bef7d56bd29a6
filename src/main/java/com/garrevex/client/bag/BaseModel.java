/*
 * Acts as an empty shared XML base type for contact, file and tax model classes. @XmlSeeAlso pulls
 * each listed subclass into any context built from BaseModel.
 */
package com.garrevex.client.bag;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for baseModel complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "baseModel")
@XmlSeeAlso({
    ProductDimensionSettingsDTO.class,
    TaxType.class,
    Phone.class,
    File.class,
    Email.class,
    Address.class,
    Url.class
})
public class BaseModel {


}

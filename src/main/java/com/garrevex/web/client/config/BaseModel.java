/*
 * An empty JAXB base type named baseModel with no fields; @XmlSeeAlso adds the four listed classes
 * to any JAXB context built from it.
 */
package com.garrevex.web.client.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for baseModel complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "baseModel")
@XmlSeeAlso({
    UnitType.class,
    EntityType.class,
    Address.class,
    Currency.class
})
public class BaseModel {


}

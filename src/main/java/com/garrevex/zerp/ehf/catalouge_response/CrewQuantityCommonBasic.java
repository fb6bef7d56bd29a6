package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The number of crew members.
 *
 * <p>Java class for CrewQuantityType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CrewQuantityType")
@XmlRootElement(name = "CrewQuantity")
public class CrewQuantityCommonBasic extends SchemaQuantityType {}

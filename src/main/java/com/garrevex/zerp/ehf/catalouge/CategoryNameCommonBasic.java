package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A literal label or natural language name for the category.
 * 
 * <p>Java class for CategoryNameType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CategoryNameType")
@XmlRootElement(name = "CategoryName")
public class CategoryNameCommonBasic
    extends NameType
{


}

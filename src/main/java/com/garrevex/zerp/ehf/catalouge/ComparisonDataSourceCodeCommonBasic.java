package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A code that specifies the source of comparison data.
 * 
 * <p>Java class for ComparisonDataSourceCodeType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ComparisonDataSourceCodeType")
@XmlRootElement(name = "ComparisonDataSourceCode")
public class ComparisonDataSourceCodeCommonBasic
    extends SchemaCodeType
{


}

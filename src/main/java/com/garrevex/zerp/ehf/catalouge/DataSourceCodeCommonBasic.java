package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Description: A code for the source of data in a Message (e.g. if the data
 * comes from a Data Warehouse).
 * 
 * @name Data source code. Code_A code for the source of data in a Message (e.g.
 *       if the data comes from a Data Warehouse).
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataSourceCodeType")
@XmlRootElement(name = "DataSourceCode")
public class DataSourceCodeCommonBasic extends SchemaCodeType {

}

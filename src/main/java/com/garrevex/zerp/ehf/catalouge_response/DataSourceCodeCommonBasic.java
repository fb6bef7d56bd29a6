package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A code signifying the data source type.
 *
 * <p>Java class for DataSourceCodeType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataSourceCodeType")
@XmlRootElement(name = "DataSourceCode")
public class DataSourceCodeCommonBasic extends SchemaCodeType {}

package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// EnvironmentalEmissionTypeCodeType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnvironmentalEmissionTypeCodeType")
@XmlRootElement(name = "EnvironmentalEmissionTypeCode")
public class EnvironmentalEmissionTypeCodeCommonBasic extends SchemaCodeType {
}

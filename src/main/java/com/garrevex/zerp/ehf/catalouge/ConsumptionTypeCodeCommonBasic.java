/*
 * Maps ConsumptionTypeCode onto the inherited code model; all value and attribute handling comes
 * from the superclass.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binding goes through fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumptionTypeCodeType")
@XmlRootElement(name = "ConsumptionTypeCode")
public class ConsumptionTypeCodeCommonBasic extends SchemaCodeType {

}

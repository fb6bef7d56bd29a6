package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * QUANTITY. The returnable quantity is the quantity, which is expected to be returned by the customer later. Example: The customer borrows 3 gas bottles. The gas level in the gas bottle is recorded in Item. ReceiptDocument Reference.
 * 
 * <p>Java class for ReturnableQuantityType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ReturnableQuantityType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;urn:un:unece:uncefact:data:specification:CoreComponentTypeSchemaModule:2>SchemaQuantityType">
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReturnableQuantityType")
@XmlRootElement(name = "ReturnableQuantity")
public class ReturnableQuantityCommonBasic
    extends SchemaQuantityType {


}

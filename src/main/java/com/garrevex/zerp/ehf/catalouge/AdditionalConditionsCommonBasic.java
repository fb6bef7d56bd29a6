package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Additional conditions or terms associated with the Catalogue or items 
 * 			contained in the Catalogue. (e.g. seasonal discounts, special 
 * 			variation, regular customer discounts, etc.)
 * 	
 * 
 * <p>Java class for AdditionalConditionsType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="AdditionalConditionsType"&gt;
 *   &lt;simpleContent&gt;
 *     &lt;restriction base="&lt;urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2&gt;TextType"&gt;
 *       &lt;attribute name="languageID" type="{urn:oasis:names:specification:ubl:schema:xsd:CoreComponentParameters-2}LanguageIDType" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/simpleContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdditionalConditionsType")
@XmlRootElement(name = "AdditionalConditions")
public class AdditionalConditionsCommonBasic extends TextType {

}

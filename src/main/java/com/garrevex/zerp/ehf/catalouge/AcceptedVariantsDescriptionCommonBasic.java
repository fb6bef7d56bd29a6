package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A description of an extent to which a Candidate accepts alternate 
 * 			solutions suggested by the Contracting Party.
 * 
 * <p>Java class for AcceptedVariantsDescriptionType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="AcceptedVariantsDescriptionType"&gt;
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
@XmlType(name = "AcceptedVariantsDescriptionType")
@XmlRootElement(name = "AcceptedVariantsDescription")
public class AcceptedVariantsDescriptionCommonBasic extends TextType {

}

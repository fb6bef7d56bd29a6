package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Indicates whether the Candidate has admission to trade in Norway.
 * 		
 * 
 * <p>Java class for AdmissionCodeType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="AdmissionCodeType"&gt;
 *   &lt;simpleContent&gt;
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema&gt;string"&gt;
 *                 
 *       &lt;attribute name="listID" type="{http://www.w3.org/2001/XMLSchema}token" fixed="ADMISSION" /&gt;
 *       
 *       &lt;attribute name="listAgencyID" type="{http://www.w3.org/2001/XMLSchema}token" /&gt;
 *       
 *       &lt;attribute name="listAgencyName" type="{http://www.w3.org/2001/XMLSchema}token" /&gt;
 *       
 *       &lt;attribute name="listName" type="{http://www.w3.org/2001/XMLSchema}token" /&gt;
 *       
 *       &lt;attribute name="listVersionID" type="{http://www.w3.org/2001/XMLSchema}token" /&gt;
 *       
 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}token" /&gt;
 *       
 *       &lt;attribute name="languageID" type="{urn:oasis:names:specification:ubl:schema:xsd:CodeType-2}LanguageCodeType" /&gt;
 *       
 *       &lt;attribute name="listURI" type="{http://www.w3.org/2001/XMLSchema}token" /&gt;
 *       
 *       &lt;attribute name="listSchemeURI" type="{http://www.w3.org/2001/XMLSchema}token" /&gt;
 *       
 *     &lt;/extension&gt;
 *   &lt;/simpleContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdmissionCodeType")
@XmlRootElement(name = "AdmissionCode")
public class AdmissionCodeCommonBasic extends SchemaCodeType {

}

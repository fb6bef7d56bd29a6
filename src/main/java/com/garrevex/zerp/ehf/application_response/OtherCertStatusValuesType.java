package com.garrevex.zerp.ehf.application_response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
* <p>Java class for OtherCertStatusValuesType complex type.
*
* <p>The following schema fragment specifies the expected content contained within this class.
*
* <pre>
* &lt;complexType name="OtherCertStatusValuesType">
*   &lt;complexContent>
*     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
*       &lt;sequence>
*         &lt;element name="OtherValue" type="{http://www.w3.org/2001/XMLSchema}anyType" maxOccurs="unbounded"/>
*       &lt;/sequence>
*     &lt;/restriction>
*   &lt;/complexContent>
* &lt;/complexType>
* </pre>
*
*
*/
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OtherCertStatusValuesType", namespace = "http://uri.etsi.org/01903/v1.3.2#", propOrder = {
    "otherValues"
})
public class OtherCertStatusValuesType {

  // Each entry maps to schema anyType; at least one OtherValue is required, and an empty list
  // marshals to a document failing validation.
  @XmlElement(name = "OtherValue", required = true)
  protected List<Any> otherValues;

  /**
   * Gets the value of the otherValues property.
   *
   * <p>This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the
   * returned list will be present inside the JAXB object.
   * This is why there is not a <CODE>set</CODE> method for the otherValues property.
   *
   * <p>For example, to add a new item, do as follows:
   * <pre>
   *    getOtherValues().add(newItem);
   * </pre>
   *
   *
   * <p>Objects of the following type(s) are allowed in the list
   * {@link Any }
   *
   *
   */
  public List<Any> getOtherValues() {
      // Created on demand so callers always get a list, including after unmarshalling input with
      // no OtherValue children.
      if (otherValues == null) {
          otherValues = new ArrayList<Any>();
      }
      // The live field is returned; no copy is made, so mutations persist in this object.
      return this.otherValues;
  }

}

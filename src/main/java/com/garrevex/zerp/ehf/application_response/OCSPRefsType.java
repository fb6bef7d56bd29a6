package com.garrevex.zerp.ehf.application_response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
* <p>Java class for OCSPRefsType complex type.
*
* <p>The following schema fragment specifies the expected content contained within this class.
*
* <pre>
* &lt;complexType name="OCSPRefsType">
*   &lt;complexContent>
*     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
*       &lt;sequence>
*         &lt;element name="OCSPRef" type="{http://uri.etsi.org/01903/v1.3.2#}OCSPRefType" maxOccurs="unbounded"/>
*       &lt;/sequence>
*     &lt;/restriction>
*   &lt;/complexContent>
* &lt;/complexType>
* </pre>
*
*
*/
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OCSPRefsType", namespace = "http://uri.etsi.org/01903/v1.3.2#", propOrder = {
    "ocspReves"
})
public class OCSPRefsType {

  // The schema requires at least one OCSPRef, but nothing here enforces it; an empty or null list
  // marshals with no OCSPRef element, yielding a document the schema rejects.
  @XmlElement(name = "OCSPRef", required = true)
  protected List<OCSPRefType> ocspReves;

  /**
   * Gets the value of the ocspReves property.
   *
   * <p>This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the
   * returned list will be present inside the JAXB object.
   * This is why there is not a <CODE>set</CODE> method for the ocspReves property.
   *
   * <p>For example, to add a new item, do as follows:
   * <pre>
   *    getOCSPReves().add(newItem);
   * </pre>
   *
   *
   * <p>Objects of the following type(s) are allowed in the list
   * {@link OCSPRefType }
   *
   *
   */
  public List<OCSPRefType> getOCSPReves() {
      // Lazy creation means callers never see null, and an unmarshalled object with no OCSPRef
      // children still returns a usable empty list.
      if (ocspReves == null) {
          ocspReves = new ArrayList<OCSPRefType>();
      }
      // The live field is returned, so additions by callers are what gets marshalled.
      return this.ocspReves;
  }

}

package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/** 
			 * <p>Java class for RoadTransportType complex type.
			 * 
			 * <p>The following schema fragment specifies the expected content contained within this class.
			 * 
			 * <pre>
			 * &lt;complexType name="RoadTransportType">
			 *   &lt;complexContent>
			 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
			 *       &lt;sequence>
			 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}LicensePlateID"/>
			 *       &lt;/sequence>
			 *     &lt;/restriction>
			 *   &lt;/complexContent>
			 * &lt;/complexType>
			 * </pre>
			 * 
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "RoadTransportType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
			    "licensePlateID"
			})
			@XmlRootElement(name = "RoadTransport", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
			public class RoadTransportCommonAggregate {

			    // The schema makes LicensePlateID mandatory, and required = true records that in
			    // the binding. JAXB does not enforce it by itself: a null field is simply left out
			    // when marshalling, and unmarshalling without schema validation accepts a document
			    // that lacks the element.
			    @XmlElement(name = "LicensePlateID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
			    protected LicensePlateIDCommonBasic licensePlateID;

			    /**
			     * Gets the value of the licensePlateID property.
			     * 
			     * @return
			     *     possible object is
			     *     {@link LicensePlateIDCommonBasic }
			     *     
			     */
			    public LicensePlateIDCommonBasic getLicensePlateID() {
			        // Returns null until a value is set or unmarshalled. Callers must check for
			        // null before reading the plate identifier.
			        return licensePlateID;
			    }

			    /**
			     * Sets the value of the licensePlateID property.
			     * 
			     * @param value
			     *     allowed object is
			     *     {@link LicensePlateIDCommonBasic }
			     *     
			     */
			    public void setLicensePlateID(LicensePlateIDCommonBasic value) {
			        // Only the reference is stored, so later changes to the passed object show up
			        // in this instance.
			        this.licensePlateID = value;
			    }

			}

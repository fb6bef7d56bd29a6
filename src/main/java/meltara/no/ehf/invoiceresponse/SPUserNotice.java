package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/** 
			 * <p>Java class for SPUserNoticeType complex type.
			 * 
			 * <p>The following schema fragment specifies the expected content contained within this class.
			 * 
			 * <pre>
			 * &lt;complexType name="SPUserNoticeType">
			 *   &lt;complexContent>
			 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
			 *       &lt;sequence>
			 *         &lt;element name="NoticeRef" type="{http://uri.etsi.org/01903/v1.3.2#}NoticeReferenceType" minOccurs="0"/>
			 *         &lt;element name="ExplicitText" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
			 *       &lt;/sequence>
			 *     &lt;/restriction>
			 *   &lt;/complexContent>
			 * &lt;/complexType>
			 * </pre>
			 * 
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "SPUserNoticeType", namespace = "http://uri.etsi.org/01903/v1.3.2#", propOrder = {
			    "noticeRef",
			    "explicitText"
			})
			@XmlRootElement(name = "SPUserNotice", namespace = "http://uri.etsi.org/01903/v1.3.2#")
			public class SPUserNotice {

			    // NoticeRef and ExplicitText are both optional (minOccurs 0). A null field is left
			    // out on output, and an absent element leaves the field null. The propOrder on the
			    // class fixes the output order: NoticeRef first, then ExplicitText.
			    @XmlElement(name = "NoticeRef")
			    protected NoticeReferenceType noticeRef;
			    // Only the name is set here, with no namespace. The element therefore follows the
			    // package's default namespace rules rather than the class namespace.
			    @XmlElement(name = "ExplicitText")
			    protected String explicitText;

			    /**
			     * Gets the value of the noticeRef property.
			     * 
			     * @return
			     *     possible object is
			     *     {@link NoticeReferenceType }
			     *     
			     */
			    public NoticeReferenceType getNoticeRef() {
			        // Returns null when the notice reference was absent.
			        return noticeRef;
			    }

			    /**
			     * Sets the value of the noticeRef property.
			     * 
			     * @param value
			     *     allowed object is
			     *     {@link NoticeReferenceType }
			     *     
			     */
			    public void setNoticeRef(NoticeReferenceType value) {
			        this.noticeRef = value;
			    }

			    /**
			     * Gets the value of the explicitText property.
			     * 
			     * @return
			     *     possible object is
			     *     {@link String }
			     *     
			     */
			    public String getExplicitText() {
			        // Returns null when ExplicitText was absent. An empty element yields an empty
			        // string instead, so callers can tell the two cases apart.
			        return explicitText;
			    }

			    /**
			     * Sets the value of the explicitText property.
			     * 
			     * @param value
			     *     allowed object is
			     *     {@link String }
			     *     
			     */
			    public void setExplicitText(String value) {
			        // No length or content check is made. Any string is written as given, and
			        // passing null removes the element from the output.
			        this.explicitText = value;
			    }

			}

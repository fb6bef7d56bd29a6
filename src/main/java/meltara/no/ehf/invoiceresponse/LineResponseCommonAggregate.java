/*
 * JAXB binding for the LineResponse element in the UBL common aggregate namespace, pairing one
 * line reference with a list of responses. Because access is by field, JAXB reads and writes the
 * two fields directly. The propOrder fixes output order so LineReference is written before every
 * Response, and both elements are declared required.
 */
package meltara.no.ehf.invoiceresponse;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineResponseType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder =
{
    "lineReference",
    "responses"
})
@XmlRootElement(name = "LineResponse", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class LineResponseCommonAggregate
{
    @XmlElement(name = "LineReference", required = true)
    protected LineReferenceType lineReference;


    
    @XmlElement(name = "Response", required = true)
    protected List<ResponseType> responses;


    
    public LineReferenceType getLineReference()
    {
      return lineReference;
    }


    
    public void setLineReference(LineReferenceType value)
    {
      this.lineReference = value;
    }


    
    public List<ResponseType> getResponses()
    {
      // The list is created on first access rather than at construction. With no setter, callers
      // add responses through the returned live list, and a null field only means nothing was read
      // or added yet.
      if (this.responses == null) {
        this.responses = new ArrayList();
      }
      return this.responses;
    }
}

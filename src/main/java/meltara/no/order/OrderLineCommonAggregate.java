package meltara.no.order;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OrderLineType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderLineType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "notes",
    "lineItem"
})
@XmlRootElement(name = "OrderLine", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class OrderLineCommonAggregate {

    // Each Note element binds to one entry of this list, in document order. The field stays null
    // until getNotes is first called.
    @XmlElement(name = "Note", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<NoteCommonBasic> notes;
    // LineItem is in the aggregate namespace while Note is in the basic one. The propOrder above
    // always writes notes first.
    @XmlElement(name = "LineItem", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected LineItemType lineItem;

    /**
     * Gets the value of the notes property.
     * 
     * <p>The live list is returned, so an element added to it is marshalled.
     * 
     */
    public List<NoteCommonBasic> getNotes() {
        // Created on first use, so callers never get null. With no setter, replacing the notes
        // means clearing and refilling this list.
        if (notes == null) {
            notes = new ArrayList<NoteCommonBasic>();
        }
        return this.notes;
    }

    /**
     * Gets the value of the lineItem property.
     * 
     */
    public LineItemType getLineItem() {
        return lineItem;
    }

    /**
     * Sets the value of the lineItem property.
     * 
     */
    public void setLineItem(LineItemType value) {
        this.lineItem = value;
    }

}

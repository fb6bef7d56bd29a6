/*
 * Data holder for a transporter definition: name, id, GUI and transporter identifiers, plus an
 * ordered list of TransporterProperties, converted to and from XML by TransporterUtil.
 */
package com.garrevex.core.transporter;

import java.util.ArrayList;
import java.util.List;

public class Transporter {
    private String name = null;
    private String id = null;
    private String gui = null;
    private String transporter = null;
    /**
     * Starts as an empty list so addTransporterProperties works without calling the setter; the
     * setter swaps in the caller's list, and after a null one, add throws NullPointerException.
     */
    private List<TransporterProperties> transporterPropertiesList = new ArrayList<>();

    public void setTransporterPropertiesList(List<TransporterProperties> transporterPropertiesList) {
        this.transporterPropertiesList = transporterPropertiesList;
    }

    /**
     * Returns the live list, so changes made through it alter this object.
     */
    public List<TransporterProperties> getTransporterPropertiesList() {
        return transporterPropertiesList;
    }

    public void addTransporterProperties(TransporterProperties transporterProperties) {
        this.transporterPropertiesList.add(transporterProperties);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGui(String gui) {
        this.gui = gui;
    }

    public void setTransporter(String transporter) {
        this.transporter = transporter;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getGui() {
        return gui;
    }

    public String getTransporter() {
        return transporter;
    }
}

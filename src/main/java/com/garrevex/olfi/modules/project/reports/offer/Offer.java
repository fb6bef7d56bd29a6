/*
 * Holds everything an offer report needs in one bean: the project, its head record, the customer,
 * the company, and an ordered list of detail nodes. OfferXMLGenerator fills this bean and sorts
 * the details list in place before it is written out as XML.
 */
package com.garrevex.olfi.modules.project.reports.offer;

import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.prosjektObject;

import java.util.ArrayList;
import java.util.List;

public class Offer {

    private prosjektObject project;
    private hodeObject projectHead;
    private kundeObject customer;
    private firmaObject company;

    private List<ProjectDetailsNode> details;

    /**
     * The details list starts empty, not null, so addDetails can append at once. setDetails
     * replaces the list itself and getDetails returns that same list, so changes a caller makes to
     * it change the offer.
     */
    public Offer() {
        details = new ArrayList<>();
    }

    public prosjektObject getProject() {
        return project;
    }

    public void setProject(prosjektObject project) {
        this.project = project;
    }

    public hodeObject getProjectHead() {
        return projectHead;
    }

    public void setProjectHead(hodeObject projectHead) {
        this.projectHead = projectHead;
    }

    public kundeObject getCustomer() {
        return customer;
    }

    public void setCustomer(kundeObject customer) {
        this.customer = customer;
    }

    public firmaObject getCompany() {
        return company;
    }

    public void setCompany(firmaObject company) {
        this.company = company;
    }

    public List<ProjectDetailsNode> getDetails() {
        return details;
    }

    public void setDetails(List<ProjectDetailsNode> details) {
        this.details = details;
    }

    public void addDetails(ProjectDetailsNode detail) {
        this.details.add(detail);
    }

}

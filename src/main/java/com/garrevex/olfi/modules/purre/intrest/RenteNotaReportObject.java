/*
 * Pairs a generated interest note with its source sum and filled Jasper report, plus booking state
 * and report nodes.
 */
package com.garrevex.olfi.modules.purre.intrest;

import com.garrevex.dataObjects.rep_nodeObject;

import net.sf.jasperreports.engine.JasperPrint;

public class RenteNotaReportObject
{
    /**
     * The input sum this note was built from, kept so later steps can trace back to its interest
     * objects.
     */
    private IntrestSumObject intrestSumObject;
    
    private RentenotaObject rentenotaObject;
    
    /**
     * Filled report built from rentenotaObject at creation; later changes to that object do not
     * update it.
     */
    private JasperPrint report;

    /**
     * Set once the nota is posted; the archived report and the e-mail job node are kept with it.
     */
    private boolean booked;

    /**
     * The factory does not set booked, archiveNode or shipmentNode, so a new object starts as
     * false, null and null.
     */
    private rep_nodeObject archiveNode;

    private rep_nodeObject shipmentNode;

    public IntrestSumObject getIntrestSumObject()
    {
        return intrestSumObject;
    }

    public void setIntrestSumObject(IntrestSumObject intrestSumObject)
    {
        this.intrestSumObject = intrestSumObject;
    }

    public RentenotaObject getRentenotaObject()
    {
        return rentenotaObject;
    }

    public void setRentenotaObject(RentenotaObject rentenotaObject)
    {
        this.rentenotaObject = rentenotaObject;
    }

    public JasperPrint getReport()
    {
        return report;
    }

    public void setReport(JasperPrint report)
    {
        this.report = report;
    }

    public boolean isBooked()
    {
        return booked;
    }

    public void setBooked(boolean booked)
    {
        this.booked = booked;
    }

    public rep_nodeObject getArchiveNode()
    {
        return archiveNode;
    }

    public void setArchiveNode(rep_nodeObject archiveNode)
    {
        this.archiveNode = archiveNode;
    }

    public rep_nodeObject getShipmentNode()
    {
        return shipmentNode;
    }

    public void setShipmentNode(rep_nodeObject shipmentNode)
    {
        this.shipmentNode = shipmentNode;
    }
}

package com.garrevex.olfi.modules.purre.intrest;

import net.sf.jasperreports.engine.JasperPrint;

/**
 * Bundles the printed report with the data it was built from, so the caller keeps the source sums
 * together with the output.
 */
public class RenteNotaReportObject
{
    private IntrestSumObject intrestSumObject;
    
    private RentenotaObject rentenotaObject;
    
    private JasperPrint report;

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
}

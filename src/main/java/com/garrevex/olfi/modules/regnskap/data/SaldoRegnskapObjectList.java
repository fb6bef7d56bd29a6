/*
 * Supplies saldoregnskapObject beans to a JasperReports report for printing. The list is set with
 * setDataset, and each create call wraps it in a new JRBeanCollectionDataSource, so setDataset
 * must come before create.
 */
package com.garrevex.olfi.modules.regnskap.data;

import com.garrevex.customObjects.saldoregnskapObject;

import java.util.ArrayList;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRAbstractBeanDataSourceProvider;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * brukes til utskrift
 */
public class SaldoRegnskapObjectList extends JRAbstractBeanDataSourceProvider
{
    public SaldoRegnskapObjectList()
    {
        // Tells the provider which bean class describes the report fields.
        super( saldoregnskapObject.class );
    }

    private ArrayList collection = null;

    public void setDataset( ArrayList collection )
    {

        this.collection = collection;
    }

    public JRDataSource create( JasperReport report ) throws JRException
    {
        // The report argument is not used, so both create overloads give the same data.
        return new JRBeanCollectionDataSource( this.collection );
    }

    public JRDataSource create() throws JRException
    {
        return new JRBeanCollectionDataSource( this.collection );
    }

    /**
     * Nothing is released here.
     */
    public void dispose( JRDataSource dataSource ) throws JRException
    {

    }
}

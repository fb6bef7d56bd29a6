/*
 * Builds a five-column key-figure table for one project: hours per wage type, then material cost
 * per item group, then a grand total. The constructor queries hours grouped by lonnsart and adds
 * one label row per result plus a sum row. It then calls addMaterialRows, which queries order
 * lines grouped by item group and adds its own rows. Both parts add to the sumtot field, and the
 * local counter i tallies every row added so the SpringLayout grid can be sized at the end. If
 * either query finds no rows the whole panel is hidden.
 */
package com.garrevex.olfi.modules.project.gui.subforms;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.tool.FormatterTool;
import com.garrevex.server.db.DbUtil;

import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class HourKeyNumbers extends JPanel {

    prosjektObject v;
    
    /**
     * Grand total of cost: hour cost from the constructor plus material cost from addMaterialRows,
     * e.g. 1200 + 800 gives a Sum total of 2000.
     */
    BigDecimal sumtot=BigDecimal.ZERO;

    public HourKeyNumbers(prosjektObject v) {
        this.v = v;
        setOpaque(false);
        setLayout(new SpringLayout());

        setBorder(BorderUtil.createRoundCornerBorder("Nøkkeltall, timer og materiale"));
        // Every row must add exactly five labels and increment i, or makeCompactGrid at the end is
        // given the wrong row count.
        int i = 0;//rader
        add(new JLabel("<html><b>Id</b><html>"));
        add(new JLabel("<html><b>Navn</b><html>"));
        add(new JLabel("<html><b>Ant.</b><html>", JLabel.RIGHT));
        add(new JLabel("<html><b>Ikke godkj.</b><html>", JLabel.RIGHT));
        add(new JLabel("<html><b>Kost</b><html>", JLabel.RIGHT));
        i++;
        add(new JLabel(""));
        add(new JLabel("Timer:"));
        add(new JLabel(""));
        add(new JLabel(""));
        add(new JLabel(""));
        i++;
        
        // Per wage type, (GODKJENT=1)*TIDBRUKT counts used time only when approved, since the
        // comparison gives 1 or 0, and (GODKJENT=0) gives the unapproved time. Discount is
        // invoiced time times sales price / 100 times discount percent, e.g. 10 h at 500 with 10%
        // gives 500, so total is 4500. sumkostpris is time used times cost price, approved or not.
        String sql="select lonnsart.LONNSARTID as artid, lonnsart.NAVN as name, "+
                " sum(timer.TIDFAKTURERT) as tidfakturert, "+
                " sum((GODKJENT=1)*timer.TIDBRUKT) as tidforbrukt, "+
                "sum((GODKJENT=0)*timer.TIDBRUKT) as tidikkegodkjent, "+ 
                "   timer.KOSTPRIS, "+
                " timer.SALGSPRIS, "+
                " timer.RABATTPROSENT, "+
                " timer.GODKJENT,"+
                "timer.KOSTNADSFORT  , "+ 
                " sum( (timer.TIDFAKTURERT * timer.SALGSPRIS) )"+
                "as salgpris, "+ 
                " sum(( ( (timer.TIDFAKTURERT * timer.SALGSPRIS) /100)*timer.RABATTPROSENT)) as rabatt, "+ 
                " sum(( (timer.TIDFAKTURERT * timer.SALGSPRIS) "+  
                " - ( ( (timer.TIDFAKTURERT * timer.SALGSPRIS) /100)*timer.RABATTPROSENT) ) "+
                ") as total, "+ 
                " sum((timer.TIDBRUKT * timer.KOSTPRIS)) as sumkostpris, "+ 
                " sum(( (timer.TIDFAKTURERT * timer.SALGSPRIS) "+  
                " - ( ( (timer.TIDFAKTURERT * timer.SALGSPRIS) /100)*timer.RABATTPROSENT) ) "+ 
                " - (timer.TIDFAKTURERT * timer.KOSTPRIS)) as fortjeneste "+ 
                " from timer, lonnsart "+ 
                " where "+  
                " timer.lonnsartid = lonnsart.lonnsartid and "+  
                " timer.PROSJEKTID='"+DbUtil.addEscapes(String.valueOf(v.getProsjektid()), false)+"' "+ 
                " group by lonnsart.LONNSARTID";
        jData jdata=new jData();
        try
        {
            BigDecimal antbrukt=BigDecimal.ZERO;
            BigDecimal antfakt=BigDecimal.ZERO;
            BigDecimal kost=BigDecimal.ZERO;
            BigDecimal tot=BigDecimal.ZERO;  
            BigDecimal rab=BigDecimal.ZERO;
            BigDecimal fortj=BigDecimal.ZERO;
            jdata.query(sql);
            // An empty result hides the panel, but the sum and material rows are still added below
            // so the grid stays consistent.
            if (jdata.gotoFirst())
            {
                
                do
                {
                    add(new JLabel(jdata.getPropertyString("artid")));
                    add(new JLabel(jdata.getPropertyString("name")));
                    add(new JLabel(FormatterTool.formatBigDecimal(jdata.getPropertyBigDecimalNotNull("tidforbrukt")),JLabel.RIGHT));
                    add(new JLabel(FormatterTool.formatBigDecimal(jdata.getPropertyBigDecimalNotNull("tidikkegodkjent")),JLabel.RIGHT));
                    add(new JLabel(FormatterTool.formatBigDecimal(jdata.getPropertyBigDecimalNotNull("sumkostpris")),JLabel.RIGHT));
                    i++;
                    
                    
                    // antfakt sums the unapproved hours, the same value as the fourth column.
                    antbrukt=antbrukt.add(jdata.getPropertyBigDecimalNotNull("tidforbrukt"));
                    antfakt=antfakt.add(jdata.getPropertyBigDecimalNotNull("tidikkegodkjent"));
                    kost=kost.add(jdata.getPropertyBigDecimalNotNull("sumkostpris"));
                    tot=tot.add(jdata.getPropertyBigDecimalNotNull("total"));
                    rab=rab.add(jdata.getPropertyBigDecimalNotNull("rabatt"));
                    fortj=fortj.add(jdata.getPropertyBigDecimalNotNull("fortjeneste"));
                    
                }
                while (jdata.gotoNext());
            }
            else
            {
                this.setVisible(false);
            }
            add(new JLabel(""));
            add(new JLabel("<html><b>Sum timer:</b><html>"));
            add(new JLabel("<html><b>"+FormatterTool.formatBigDecimal(antbrukt)+"</b><html>",JLabel.RIGHT));
            add(new JLabel("<html><b>"+FormatterTool.formatBigDecimal(antfakt)+"</b><html>",JLabel.RIGHT));
            add(new JLabel("<html><b>"+FormatterTool.formatBigDecimal(kost)+"</b><html>",JLabel.RIGHT));
            // Only the hour cost goes into sumtot; totals, discounts and profit are summed
            // locally.
            sumtot=sumtot.add(kost);
            
            i++;
            add(new JLabel(""));
            add(new JLabel(""));
            add(new JLabel(""));
            add(new JLabel(""));
            add(new JLabel(""));
            i++;
            
            //Material
            i+=addMaterialRows();
          
            add(new JLabel(""));
            add(new JLabel(""));
            add(new JLabel(""));
            add(new JLabel(""));
            add(new JLabel(""));
            i++;
            
            //Sum total
            add(new JLabel("<html><b>Sum total:</b><html>"));
            add(new JLabel(""));
            add(new JLabel("",JLabel.RIGHT));
            add(new JLabel("",JLabel.RIGHT));
            add(new JLabel("<html><b>"+FormatterTool.formatBigDecimal(sumtot)+"</b><html>",JLabel.RIGHT));
            
            i++;
            
            
        }
        finally
        {
            jdata.close();
        }

        // Row count example: 2 wage types and 3 item groups give header, Timer, 2 rows, sum and
        // blank, then 5 material rows, a blank and Sum total, so 13 rows of 5.
        SpringUtilities.makeCompactGrid(this, i, 5,
               0, 0, 15, 5);
        
    }
    
    
    /**
     * Adds the Materiale label row, one row per item group with order lines on the project, and a
     * sum row, and returns the number of rows added. With no matching lines only the label row is
     * added, it returns 1 and the panel is hidden.
     */
    private int addMaterialRows()
    {
        int i=0;
        add(new JLabel(""));
        add(new JLabel("Materiale:"));
        add(new JLabel(""));
        add(new JLabel(""));
        add(new JLabel(""));
        i++;
        jData jdata=new jData();
        try
        {
            // The left outer join keeps items without an item group (null id and name) as their
            // own group, and the firm's hour item number is excluded so hour lines don't show as
            // material. kost is cost price times quantity ordered; rabatt is unit price times
            // quantity minus BELOP.
            String sql="select varegruppe.VAREGRUPPEID as id, varegruppe.navn, "+
            "sum((linje.KOSTPRIS * linje.ANTALLBESTILT)) \t\t\t"+
            "as kost, "+
            "sum(( (linje.ENHETSPRIS*linje.ANTALLBESTILT) ))  \t\t\t"+
            "as belopurabatt, "+
            "sum(( (linje.ENHETSPRIS*linje.ANTALLBESTILT) - linje.BELOP))  \t"+
            "as rabatt , "+ 
            "sum(linje.BELOP) \t\t\t\t\t\t\t"+
            "as belop "+
            
            "FROM "+
            "linje , varer LEFT OUTER JOIN varegruppe ON (varegruppe.VAREGRUPPEID = varer.VAREGRUPPEID) "+
            "where linje.vareid=varer.vareid "+
            "and linje.prosjektid='"+DbUtil.addEscapes(String.valueOf(v.getProsjektid()), false)+"' "+ 
            "and linje.vareid != '"+Workbench.getFirma().getTimevarenr()+"' "+
            "group by varer.VAREGRUPPEID "+ 
            "order by varegruppe.VAREGRUPPEID ";
            
            BigDecimal sum1=BigDecimal.ZERO;
            BigDecimal sum2=BigDecimal.ZERO;
            BigDecimal sum3=BigDecimal.ZERO;
            BigDecimal sum4=BigDecimal.ZERO;
            
            jdata.query(sql);
            if (jdata.gotoFirst())
            {
                do
                {
                    addRow(
                            jdata.getPropertyString("id"),
                            jdata.getPropertyString("navn"),
                            jdata.getPropertyBigDecimalNotNull("kost"),
                            jdata.getPropertyBigDecimalNotNull("belopurabatt"),
                            jdata.getPropertyBigDecimalNotNull("rabatt"),
                            jdata.getPropertyBigDecimalNotNull("belop")
                    );
                    
                    
                    // All four sums are kept, but only sum1 (cost) is shown and added to sumtot.
                    sum1=sum1.add(jdata.getPropertyBigDecimalNotNull("kost"));
                    sum2=sum2.add(jdata.getPropertyBigDecimalNotNull("belopurabatt"));
                    sum3=sum3.add(jdata.getPropertyBigDecimalNotNull("rabatt"));
                    sum4=sum4.add(jdata.getPropertyBigDecimalNotNull("belop"));
                    i++;
                }
                while (jdata.gotoNext());
                
                //summary of material
                add(new JLabel("<html><b></b><html>"));
                add(new JLabel("<html><b>Sum materiale:</b><html>"));
                add(new JLabel("<html><b></b><html>"));
                add(new JLabel("<html><b></b><html>"));
                add(new JLabel("<html><b>"+FormatterTool.formatBigDecimal(sum1)+"</b><html>",JLabel.RIGHT));
                i++;
                sumtot=sumtot.add(sum1);
                
            }
            else
            {
                this.setVisible(false);
            }
        }
        finally
        {
            jdata.close();
        }
        
        return i;
       
    }
    
    
    /**
     * Adds one five-label material row showing id, name and cost; the two middle columns stay
     * blank to line up under the hour quantity columns. Any exception while building the labels is
     * printed and swallowed.
     */
    private void addRow(String id, String navn, BigDecimal kost,  BigDecimal pris,  BigDecimal rabatt,  BigDecimal total)
    {
        try
        {
            add(new JLabel(id));
            add(new JLabel(navn));
            add(new JLabel(""));
            add(new JLabel(""));
            add(new JLabel(FormatterTool.formatBigDecimal(kost),JLabel.RIGHT));
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        
    }



}

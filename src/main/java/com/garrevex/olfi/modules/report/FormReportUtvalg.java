/*
 * Shows a selection panel for the report's picked tables and fields and lets the user store the
 * panel's current from and to values into "felter". Any change to "rapporterid", "tabell" or
 * "felter" reloads the panel from the model text and "defaultwhere", so writing "felter" from the
 * DEFAULT button also triggers a reload. The resulting SQL and parameters are read from the panel.
 */
package com.garrevex.olfi.modules.report;

import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.utvalg.parameters;
import com.garrevex.olfi.modules.utvalg.utvalgPanel;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;

public final class FormReportUtvalg extends dataForm
{
    
    
    private  utvalgPanel selectPanel = null;
    
    public JButton test;
    public JButton lagreutvalg;
    /**
     * Lager et nytt skjema.
     */
    public FormReportUtvalg(DBService dbData)
    {
        
        super(forms_2.getForm(forms_2.form_reportadmin_utvalg), dbData, "SQL", "SQL", false);
        
        
        
        
        selectPanel = new utvalgPanel();
        selectPanel.usetButton(false);
        replaceComponent("UTVALG", selectPanel);
        // test is only fetched here; no action is attached to it in this form.
        test = getJButton("TEST");
        lagreutvalg = getJButton("DEFAULT");
        lagreutvalg.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Rewrites each ';' segment of "felter" field by field: the name before any ':'
                // gets the panel's from and to values, looked up by lowercase name, with the text
                // null wherever a value is missing. A segment "price,qty" with a from value of 10
                // for price and no to values becomes "price:10:null,qty:null:null".
                String[] yg = getFelter();
                
                for (int ii=0; yg.length>ii; ii++)
                {
                    
                    
                    String[] y = yg[ii].split(",");
                    String[] x = new String[y.length];
                    selectPanel.generateSqlWhere();
                    parameters p = selectPanel.getParameters();
                    for (int i=0; y.length>i; i++)
                    {
                        String u2 = y[i];
                        String[] u3 = u2.split(":");

                        String u = u3[0];
                        String tmp1 = (String)p.getFra().get(u.toLowerCase());
                        String tmp2 = (String)p.getTil().get(u.toLowerCase());
                        if (tmp1!=null)
                            u = u + ":" + tmp1;
                        else
                            u = u + ":" + "null";
                        if (tmp2!=null)
                            u = u + ":" + tmp2;
                        else
                            u = u + ":" + "null";
                        x[i] =u;
                    }
                    StringBuffer b = new StringBuffer();
                    String komma="";
                    for (int i=0; x.length>i; i++)
                    {
                        b.append(komma + x[i]);
                        komma=",";
                    }
                    yg[ii] = b.toString();
                }
                
                // Rejoins the segments with ';'; segments the split dropped, such as trailing
                // empty ones, are not written back.
                StringBuffer ft = new StringBuffer();
                for (int i=0; i<yg.length;i++)
                {
                    if (ft.length() != 0)
                    {
                        ft.append(";");
                    }
                    ft.append(yg[i]);
                }
                data.getPresentation().getModel("felter").setValue(ft.toString());
            }
        });
        // All three listeners call updateUtvalg, so setting any of these models reloads the panel.
        data.getPresentation().getModel("rapporterid").addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                updateUtvalg();
            }
        });
        data.getPresentation().getModel("tabell").addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                updateUtvalg();
            }
        });
        data.getPresentation().getModel("felter").addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                updateUtvalg();
            }
        });
    }
    private void updateUtvalg()
    {
        
        // Passes the raw model strings on, including null for an empty "felter" or "tabell".
        String felter = data.getPresentation().getModel("felter").getString();
        
        selectPanel.setUtvalg(data.getPresentation().getModel("tabell").getString(),felter,data.getPresentation().getModel("defaultwhere").getString());
    }
    public String getSql()
    {
        return selectPanel.getSql();
    }

    public parameters getParameters()
    {
        return selectPanel.getParameters();
    }
  
    
    private String[] getFelter()
    {
        String[] g = new String[0];
        String felter = data.getPresentation().getModel("felter").getString();
        if (felter != null)
            g = felter.split(";");
        return g;
    }
}

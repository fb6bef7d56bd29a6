/*
 * Lets the user view and edit a report's SQL text in the "reportsql" model, fill it from the
 * report template's query, and strip backticks from it. The form starts hidden, and activate and
 * deactivate show or hide it together with its SQL component.
 */
package com.garrevex.olfi.modules.report;

import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import net.sf.jasperreports.engine.JasperReport;

final public class FormSql extends dataForm
{
    Component ss =null;
    /**
     * Lager et nytt skjema.
     */
    public FormSql(final DBService dbData)
    {
        super(forms_2.getForm(forms_2.form_rapportsql), dbData, "SQL", "SQL",false);
        
        // Kept so activate and deactivate can show and enable, or hide and disable, the SQL editor
        // component.
        ss = getComponent("REPORTSQL");

        // The form stays hidden and its SQL component disabled until activate is called.
        deactivate();
        JButton b = getJButton("LASTSQL");
        JButton tabort = getJButton("TABORT");
        tabort.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Removes every backtick from the SQL text, so `name` becomes name.
                String sql = data.getPresentation().getModel("reportsql").getString();
                sql = sql.replaceAll("`", "");
                data.getPresentation().getModel("reportsql").setValue(sql);
                
            }
        });
        
        
        b.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    
                    
                    // Loads the template for the current report id, where a null id becomes the
                    // text null; a missing template leaves the SQL unchanged, and any failure is
                    // only printed.
                    JasperReport template = reportUtil.getReportTemplate(data.getPresentation().getModel("rapporterid").getValue() + "");
                    if (template != null)
                    {
                        data.getPresentation().getModel("reportsql").setValue(template.getQuery().getText());
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });
        
        
    }
    /**
     * Shows the main part, the form and the SQL component before delegating to super.activate;
     * deactivate hides them in the same order.
     */
    public void activate()
    {
        main.setVisible(true);
        setVisible(true);
        ss.setVisible(true);
        ss.setEnabled(true);
        super.activate();
    }  
    public void deactivate()
    {
        main.setVisible(false);
        setVisible(false);
        ss.setVisible(false);
        ss.setEnabled(false);
        super.deactivate();
    } 
}

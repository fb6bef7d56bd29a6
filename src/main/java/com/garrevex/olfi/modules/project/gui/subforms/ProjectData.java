/*
 * Builds the read-only project summary from the project and its order header. The constructor
 * turns their values into labels, then GroupUtil places each label into the component of
 * ProjectDataLayout whose name matches the field's name. getView returns that filled layout. Each
 * label field here pairs with a layout component of the same name.
 */
package com.garrevex.olfi.modules.project.gui.subforms;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.project.util.ContractType;
import com.garrevex.olfi.tool.EMailLabel;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class ProjectData {
    
    private final ProjectDataLayout layout = new ProjectDataLayout();
    
    private JLabel responsible;
    private JLabel salesperson;
    private JComponent customersRef;
    private JLabel contractType;
    private JLabel projectType;
    private JLabel startDate;
    private JLabel endDate;
    private JLabel remaining;
    private JLabel max;
    private JLabel projectGroup;
    
    public ProjectData(prosjektObject prosjekt, OrdreDAO dao) {
        hodeObject hode = dao.getHodeModel();
        
        // Dates are shown day first, in dd.MM.yyyy form.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        
        responsible = new JLabel(prosjekt.getAnsvarlig());
        salesperson = new JLabel(hode.getSelgerid() + " - " + hode.getSelgernavn());
        // The customer reference is an e-mail label whose subject names the project id and project
        // name.
        customersRef = new EMailLabel(hode.getKundensref(), "Vedrørende prosjekt " + prosjekt.getProsjektid() + " - " + prosjekt.getNavn(), "project");
        contractType = new JLabel(ContractType.getContractType(prosjekt.getKontraktstype()).getTitle());
        // A type id of 0 means no project type, so the label stays empty and no name is looked up.
        if(prosjekt.getProsjekttypeid()!=0)
            projectType = new JLabel(RecordNameUtil.getProsjektTypeNavn(prosjekt.getProsjekttypeid()));
        else
            projectType = new JLabel("");
        startDate = new JLabel(sdf.format(prosjekt.getStartdato()));
        endDate = new JLabel(sdf.format(prosjekt.getSluttdato()));
        // Percentages are rounded half up to whole numbers, e.g. 12.5 becomes "13%".
        remaining = new JLabel(prosjekt.getInnestaaende().setScale(0,BigDecimal.ROUND_HALF_UP) + "%");
        max = new JLabel(prosjekt.getMaxinnestaaende().setScale(0,BigDecimal.ROUND_HALF_UP) + "%");
        // A group id of 0 means no group, giving an empty label.
        if(prosjekt.getProsjektgruppeid()!=0)
            projectGroup = new JLabel(prosjekt.getProsjektgruppenavn());
        else
            projectGroup = new JLabel("");
        
        // Binds the labels above to the layout's components by field name
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
    }
    
    public JComponent getView() {
        return layout;
    }
    
    /**
     * Counts days inclusively whichever date comes first: the same instant gives 1, and two dates
     * 48 hours apart give 48/24 + 1 = 3.
     */
    private int calcDaysBetweenDates(Date dateOne, Date dateTwo) {          
        long time1 = dateOne.getTime();
        long time2 = dateTwo.getTime();

        return (int) Math.abs((time1 - time2) / (1000L * 60 * 60 * 24)) + 1; 
    }

}

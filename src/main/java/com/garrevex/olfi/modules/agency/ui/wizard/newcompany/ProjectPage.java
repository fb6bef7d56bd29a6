/*
 * Wizard page panel that collects the project settings for a new company: project number, database
 * name, accountant, responsible person, template, project type, project group and a "no
 * automation" flag. setModel fills the fields from a NewCompanyModel, getValidationErrors checks
 * them, and saveToModel writes them back into a model. The database name follows the project
 * number through a document listener. getValidationErrors reads connection settings from the
 * stored model, so setModel must run first or the model field is null.
 */
package com.garrevex.olfi.modules.agency.ui.wizard.newcompany;

import com.jidesoft.swing.JideButton;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.modules.agency.services.AgencyRemoteService;
import com.garrevex.olfi.modules.agency.services.template.AgencyTemplateService;
import com.garrevex.olfi.modules.agency.ui.options.AgencyAdminOptions;
import com.garrevex.olfi.modules.agency.ui.template.TemplateCombo;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ProjectPage extends JPanel
{
    private final ProjectView view = new ProjectView();
    
    private final JTextField projectNo = new JTextField();
    private final JTextField dbName = new JTextField();
    /**
     * Accountant and responsible use the same table, columns and filter, so both lists offer the
     * same choices.
     */
    private final IdNameJDataComboTable accountant  = new IdNameJDataComboTable("selgerid", "navn", "selger","systembruker=1", true, null, null, false);
    private final IdNameJDataComboTable responsible = new IdNameJDataComboTable("selgerid", "navn", "selger","systembruker=1", true, null, null, false);
    private final TemplateCombo template = new TemplateCombo(AgencyTemplateService.getAllRegisteredClients());
    private final IdNameJDataComboTable type = new IdNameJDataComboTable("PROSJEKTTYPEID", "NAVN", "prosjekttype",null, true, null, null, true);
    private final IdNameJDataComboTable gruppe = new IdNameJDataComboTable("PROSJEKTGRUPPEID", "PROSJEKTGRUPPENAVN", "prosjektgruppe",null, true, null, null, true);
    
    private NewCompanyModel model;
    
    private final JCheckBox noAutoConnect = new JCheckBox("Ingen automatikk");
    
    /**
     * Creating a group is delegated to the static helper on the existing-company wizard page,
     * which receives the group combo.
     */
    private final JideButton newGroup  = new JideButton(new AbstractAction("",GarrevexIcons.getIcon("images/16/document_new.png"))
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            com.garrevex.olfi.modules.agency.ui.wizard.existingcompany.ProjectPage.createGroup(gruppe);
        }

    });
    
    private final JideButton newType  = new JideButton(new AbstractAction("",GarrevexIcons.getIcon("images/16/document_new.png"))
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            com.garrevex.olfi.modules.agency.ui.wizard.existingcompany.ProjectPage.createType(type);
        }

    });
    
    public ProjectPage()
    {
        super(new BorderLayout());
        add(view);
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        UiUtils.enterNextFocus(new Component[]{projectNo,dbName,accountant,responsible,template});
        projectNo.getDocument().addDocumentListener(new DocumentListener() 
        {
            // The prefix is read once, when the listener is created, so later changes to the admin
            // option do not reach this page.
            String dbPrefix = AgencyAdminOptions.getDbPrefix();

            @Override
            public void insertUpdate(DocumentEvent de) 
            {
                updateDbName();
            }

            @Override
            public void removeUpdate(DocumentEvent de) 
            {
                updateDbName();
            }

            @Override
            public void changedUpdate(DocumentEvent de) 
            {
                updateDbName();
            }

            // Runs on every edit of the project number and overwrites any manual edit of the
            // database name, e.g. prefix "ab_" and project "1234" give "ab_1234".
            private void updateDbName() 
            {
                dbName.setText(dbPrefix + projectNo.getText());
            }
        });
    }

    public void setModel(NewCompanyModel model) 
    {
        this.model = model;
        // With no project number the customer is saved first so that it has an id, and that id
        // becomes the number, e.g. kundeid 57 gives "57".
        if (model.getProjectNo() == null) 
        {
            EntityService.save(model.getCustomer());
            projectNo.setText(Integer.toString(model.getCustomer().getKundeid()));
        } 
        else 
        {
            projectNo.setText(model.getProjectNo());
        }
        
        // This comes after the project number is set, so a stored database name replaces the value
        // the listener just derived; a null name keeps the derived one.
        if (model.getDatabaseName() != null) 
        {
            dbName.setText(model.getDatabaseName());
        }
        
        if (model.getAccountant() != null) 
        {
            accountant.selectValue(model.getAccountant());
        }
        else
        {
            // With no stored person the first row is selected.
            accountant.setSelectedIndex(0);
        }
        
        if (model.getResonsible() != null) 
        {
            responsible.selectValue(model.getResonsible());
        }
        else
        {
            responsible.setSelectedIndex(0);
        }
        template.setSelectedItem(model.getTemplatedatabase());
        // Type and group are held as ints and matched by their string form; saveToModel stores 0
        // when nothing usable was selected.
        type.selectValue(Integer.toString(model.getProjectType()));
        gruppe.selectValue(Integer.toString(model.getProjectGroup()));
        noAutoConnect.setSelected(model.isNoAutoConnect());
    }

    

    public List<String> getValidationErrors() 
    {
        List<String> errors = new ArrayList<>();
        if (projectNo.getText().isEmpty()) 
        {
            errors.add("Prosjektnr kan ikke være tomt");
        }
        
        // This lookup runs even when the number is empty, so an empty field can add a second
        // message.
        if (EntityService.exist(prosjektObject.class, projectNo.getText())) 
        {
            errors.add("Prosjekt '" + projectNo.getText() + "' eksisterer");
        }
        
        try 
        {
            // Uses the host, user and password held in the model, so the check runs against the
            // target server.
            List<String> allDatabases = AgencyRemoteService.getAllDatabases(
                    model.getDatabaseHost(), 
                    model.getDatabaseUser(), 
                    model.getDatabasePassword());

            for (String s : allDatabases) 
            {
                // Names are compared trimmed and without case, so "ABC " clashes with "abc"; each
                // matching database adds its own message.
                if (s.trim().equalsIgnoreCase(dbName.getText().trim())) 
                {
                    errors.add("Databasen " + s + " eksistere fra før");
                }
            }
        } 
        catch (SQLException ex) 
        {
            ex.printStackTrace();
            // A failed lookup becomes a validation error, so the page cannot pass while the clash
            // check is impossible.
            errors.add("Får ikke kontrollert om database eksisterer: " + ex.getMessage());
        }
        return errors;
    }

    public void saveToModel(NewCompanyModel model) 
    {
        model.setProjectNo(projectNo.getText());
        model.setDatabaseName(dbName.getText());
        try 
        {
            // A NotFoundException stores null instead of failing the whole save.
            model.setResonsible(responsible.getSelectedId());
        } 
        catch (NotFoundException ex) 
        {
            ex.printStackTrace();
            model.setResonsible(null);
        }
        
        try 
        {
            model.setAccountant(accountant.getSelectedId());
        } 
        catch (NotFoundException ex) 
        {
            ex.printStackTrace();
            model.setAccountant(null);
        }
        
        model.setTemplatedatabase((AgencyWorkListDisplayModel) template.getSelectedItem());
        
        try
        {
            // Any failure, from the lookup or from parsing a non-numeric id, stores 0.
            model.setProjectType(Integer.parseInt(type.getSelectedId()));
        }
        catch (Exception ex)
        {
            model.setProjectType(0);
        }
        
        try
        {
            model.setProjectGroup(Integer.parseInt(gruppe.getSelectedId()));
        }
        catch (Exception ex)
        {
            model.setProjectGroup(0);
        }
        
        model.setNoAutoConnect(noAutoConnect.isSelected());
    }
    
    /**
     * Gives callers direct access to the project number field itself, not a copy of its text.
     */
    public JTextField getProjectNo() 
    {
        return projectNo;
    }
    
}

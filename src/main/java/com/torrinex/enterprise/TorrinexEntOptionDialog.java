/*
 * A modal settings dialog for a web-service export. Each field stores its value under a key built
 * from CONFIG_ID, and static getters read those keys back by building fresh components on the same
 * key strings. Two help buttons build a dimension object, one for departments and one for
 * projects, for the stored company number. With the stored test flag set they only show it as
 * pretty-printed JSON; otherwise they post it. The affirmative button passes the constructor's
 * Model items and the three combo selections to VariableUtil.transactionFactory and shows the
 * returned text.
 */
package com.torrinex.enterprise;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jgoodies.binding.beans.Model;
import com.torrinex.enterprise.model.accDimensions;
import com.garrevex.core.Workbench;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingComboBox;
import com.garrevex.gui.components.remembering.RememberingIntegerSelector;
import com.garrevex.gui.components.remembering.RememberingPasswordComponent;
import com.garrevex.gui.components.remembering.RememberingTextField;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

/**
 * Dialog for the Torrinex Enterprise web-service settings. Every field stores its value under a
 * CONFIG_ID-prefixed key, which is how the static getters below read the settings without an
 * instance of the dialog.
 */
public class TorrinexEntOptionDialog extends StandardDialog {
    
    /**
     * Public and not final; every key below and in the static getters is built from it, so
     * changing it moves where all settings are stored and read.
     */
    public static String CONFIG_ID = "TorrinexEnterpriseWSConfig_";
    /**
     * Each key string here must match the one its static getter builds; a mismatch makes the
     * getter read a different, unrelated setting.
     */
    private final RememberingTextField erpBasePath = new RememberingTextField(CONFIG_ID + "erpBasePath", "http://");
    private final RememberingTextField hrmBasePath = new RememberingTextField(CONFIG_ID+ "hrmBasePath", "http://");
    private final RememberingTextField username = new RememberingTextField(CONFIG_ID+ "username", "");
    private final RememberingPasswordComponent password = new RememberingPasswordComponent(CONFIG_ID+ "password", "");
    /**
     * getCompany reads this key back as text and parses it as an int.
     */
    private final RememberingIntegerSelector company = new RememberingIntegerSelector(CONFIG_ID+ "company", 0);
    private final RememberingCheckBox test = new RememberingCheckBox(CONFIG_ID+ "test", true);
    /**
     * The three combo selections are turned into strings with + "" when exported; a null selection
     * would become the text "null".
     */
    final RememberingComboBox exportTypeCombo = new RememberingComboBox(CONFIG_ID+ "exportType", new Object[]{"DRAFT", "UPDATE"});
    final RememberingComboBox responseTypeCombo = new RememberingComboBox(CONFIG_ID+ "responseType", new Object[]{"NONE", "ABBREVIATED", "FULL"});
    final RememberingComboBox duplicateActionCombo = new RememberingComboBox(CONFIG_ID+ "duplicateAction", new Object[]{"UPDATE", "FLAG", "IGNORE", "INSERT"});
    /**
     * Time entries to export. They may be null or empty, and the export button checks for both
     * before calling the factory.
     */
    Model[] items;

    
    public TorrinexEntOptionDialog(Model[] items) {
        super("Torrinex Enterprise WS config", "Alle felter må fylles ut", GarrevexIcons.getIcon("images/32/question.png"), true);
        this.items = items;
        setPreferredSize(new Dimension(600, 400));
        // Only the five text-style inputs are passed to these helpers, in form order; the combos
        // and the checkbox are left out.
        UiUtils.enterNextFocus(new Component[]{erpBasePath, hrmBasePath, username, password, company});
        UiUtils.selectAllText(new Component[]{erpBasePath, hrmBasePath, username, password, company});
    
        // Labels and inputs are added in strict pairs, which the grid call relies on.
        JPanel wrapper = new JPanel(new SpringLayout());
        wrapper.add(new JLabel("erpBasePath"));
        wrapper.add(erpBasePath);
        wrapper.add(new JLabel("hrmBasePath"));
        wrapper.add(hrmBasePath);
        wrapper.add(new JLabel("username"));
        wrapper.add(username);
        wrapper.add(new JLabel("password"));
        wrapper.add(password);
        wrapper.add(new JLabel("company"));
        wrapper.add(company);
        wrapper.add(new JLabel("ExportType"));
        wrapper.add(exportTypeCombo);
        wrapper.add(new JLabel("ResponseType"));
        wrapper.add(responseTypeCombo);
        wrapper.add(new JLabel("DuplicateAction"));
        wrapper.add(duplicateActionCombo);
        wrapper.add(new JLabel("Test. Sender ikke data"));
        wrapper.add(test);
        
        // 18 components / 2 gives 9 rows of 2 columns, with 10-pixel initial offsets and 10-pixel
        // padding; adding an unpaired component would break the rows.
        SpringUtilities.makeCompactGrid(wrapper, wrapper.getComponentCount()/2, 2, 10, 10, 10, 10);
        setView(wrapper);
        
         addHelpButton(new AbstractAction("Send avdelig", GarrevexIcons.getIcon("images/16/media_play_green.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Uses the stored company from the static getter, not this dialog's selector
                // directly.
                accDimensions accd = accDimensionsUtil.accDimensionsDepartmentFactory(getCompany());

                try {
                    // When test is set nothing is sent; the JSON the post would carry is shown
                    // instead.
                    if (isTest()) {
                        Gson gson = new GsonBuilder().setPrettyPrinting().create();
                        MessageBox.showMessageBox("DIM JSON", gson.toJson(accd, accDimensions.class));
                    } else {
                        accDimensionsUtil.postDimensions(accd,false);
                    }
                } catch (URISyntaxException ex) {
                    // Both failures are only logged, so the user sees no message when the post
                    // fails.
                    Logger.getLogger(TorrinexEntOptionDialog.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    Logger.getLogger(TorrinexEntOptionDialog.class.getName()).log(Level.SEVERE, null, ex);
                }
                
            }
         });
        
         // Same flow as the department button, but it builds the project dimension.
         addHelpButton(new AbstractAction("Send prosjekt", GarrevexIcons.getIcon("images/16/media_play_green.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Project dimensions are built for the stored company number in the same way as
                // departments.
                accDimensions accd = accDimensionsUtil.accDimensionsProjectFactory(getCompany());

                try {
                    if (isTest()) {
                        Gson gson = new GsonBuilder().setPrettyPrinting().create();
                        MessageBox.showMessageBox("DIM JSON", gson.toJson(accd, accDimensions.class));
                    } else {
                        accDimensionsUtil.postDimensions(accd,false);
                    }
                } catch (URISyntaxException ex) {
                    Logger.getLogger(TorrinexEntOptionDialog.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    Logger.getLogger(TorrinexEntOptionDialog.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        
        addAffirmativeButton(new AbstractAction("Eksporter", GarrevexIcons.getIcon("images/16/media_play_green.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {

                try {
                    
                    // With no items the button only shows a message and never calls the factory.
                    if (items != null && items.length > 0) {
                        // The returned text is shown as the details of the success message.
                        String transactionFactory = VariableUtil.transactionFactory(items,  getCompany(),exportTypeCombo.getSelectedItem()+"", responseTypeCombo.getSelectedItem()+"",duplicateActionCombo.getSelectedItem()+"");
                        MessageBox.createDetailsMessageBox(Workbench.getMainFrame(), "Export variabler", "Overføring gikk bra", "Klikk på detaljer for mer info", transactionFactory).showDialog();
                    } else {
                        MessageBox.createDetailsMessageBox("Ingen timer er valgt", "Du må velge timer før du kan eksportere", "").showDialog();
                    }

                } catch (Exception ex) {
                    // Any exception, including one from parsing the company number, ends up here,
                    // is shown with its message and is printed to standard error.
                    MessageBox.createErrorMessageBox("Eksport av timer", "Noe gikk galt : "+ ex.getMessage(), ex).showDialog();
                    ex.printStackTrace();

                }

            }

        });
        
        
    }
    
    /**
     * Builds a new component bound to the key only to read its value, so callers need no dialog
     * instance.
     */
    public static String getErpBasePath() {
        return new RememberingTextField(CONFIG_ID + "erpBasePath").getText();
    }
    
    public static String getHrmBasePath() {
        return new RememberingTextField(CONFIG_ID + "hrmBasePath").getText();
    }

    public static String getUsername() {
        return new RememberingTextField(CONFIG_ID + "username").getText();
    }
    
    /**
     * Reads the password key through a RememberingTextField, not a password component.
     */
    public static String getPassword() {
        return new RememberingTextField(CONFIG_ID + "password").getText();
    }
    
    public static int getCompany() {
        // Integer.parseInt throws NumberFormatException if the stored text is empty or not a
        // number.
        return Integer.parseInt(new RememberingTextField(CONFIG_ID + "company").getText());
    }
    
    public static boolean isTest() {
    // Reads the stored test flag that decides between showing JSON and posting.
    return new RememberingCheckBox(CONFIG_ID + "test").isSelected();
    }

}

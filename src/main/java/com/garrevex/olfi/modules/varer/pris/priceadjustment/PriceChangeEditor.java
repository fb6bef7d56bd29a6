/*
 * Edits a single price-change bean in a Swing panel. A JGoodies PresentationModel wraps the bean
 * and binds the text, date, checkbox and text-area components to its properties by name. Listeners
 * keep the radio buttons, the end-date field's enabled state and the agreement combo in step with
 * the bean's "kampanje" and "fastprisavtaleid" values, and choosing a combo row writes its id
 * back. setModel loads a bean, records its end date and re-applies the campaign state through
 * setCampaign.
 */
package com.garrevex.olfi.modules.varer.pris.priceadjustment;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.AbstractValueModel;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.prisendringObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.actions.AbstractNewAction;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTableModel;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class PriceChangeEditor extends JPanel {

    /**
     * Holds a fresh bean until setModel swaps it in; every getModel(name) call below returns the
     * value model for that bean property, so the components always follow the current bean.
     */
    private final PresentationModel model = new PresentationModel(new prisendringObject());
    private final JTextField name = CustomComponentFactory.createTextField(model.getModel("navn"));
    /**
     * Agreement picker whose selected id is copied into "fastprisavtaleid" by the action listener
     * in the constructor.
     */
    private final IdNameJDataComboTable agreement = new IdNameJDataComboTable("FASTPRISAVTALEID", "NAVN", "fastprisavtale", "aktiv=1", false, GarrevexIcons.getIcon("images/16/scroll.png"), null, true);
    private final JideButton newAgreement = new JideButton(new AbstractNewAction("") {
        @Override
        public void actionPerformed(ActionEvent e) {
            createAgreement();
        }
    });
    /**
     * Both radio actions go through setCampaign, so the end date is adjusted together with the
     * flag.
     */
    private final JRadioButton regular = new JRadioButton(new AbstractAction("Fastpris") {
        @Override
        public void actionPerformed(ActionEvent e) {
            setCampaign(false);
        }
    });
    private final JRadioButton campaign = new JRadioButton(new AbstractAction("Kampanje") {
        @Override
        public void actionPerformed(ActionEvent e) {
            setCampaign(true);
        }
    });
    /**
     * Makes the two radio buttons mutually exclusive.
     */
    private final ButtonGroup group = new ButtonGroup();
    private final JComponent fromDate = CustomComponentFactory.createDateComboBox(model.getModel("fra_dato"));
    private final JComponent toDate = CustomComponentFactory.createDateComboBox(model.getModel("til_dato"));
    private final JCheckBox active = CustomComponentFactory.createCheckBox(model.getModel("aktiv"), "Aktiv");
    private final PriceChangeEditorView view = new PriceChangeEditorView();
    private final JTextArea description2 = CustomComponentFactory.createTextArea(model.getModel("beskrivelse"));
    private final JScrollPane description = new JScrollPane(description2);
    /**
     * End date saved when switching to a fixed price, restored when switching back to campaign;
     * starts as the end date of the bean given to setModel.
     */
    private Date oldDate = null;

    public PriceChangeEditor() {
        super(new BorderLayout());
        group.add(regular);
        group.add(campaign);
        newAgreement.setButtonStyle(JideButton.HYPERLINK_STYLE);
        // Hands this panel's components to the view, matched by field name; it runs after every
        // field is initialised and before the view is added below.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        // Mirrors the campaign flag onto the radio buttons and enables the end date only for
        // campaigns, since fixed prices get an automatic far-future end date.
        model.getModel("kampanje").addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                boolean campaingValue = (Boolean) evt.getNewValue();
                if (campaingValue == false) {
                    regular.setSelected(true);
                } else {
                    campaign.setSelected(true);
                }
                toDate.setEnabled(campaingValue);
            }
        });
        // Reconciles the combo with the bean's agreement id. With id 0 the first row is chosen;
        // with the id already shown nothing happens; otherwise selectValue is tried, and if it
        // returns false the first row is chosen instead.
        model.getModel("fastprisavtaleid").addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                int selected = 0;
                try {
                    // Any parse failure, including no selection, leaves selected at 0.
                    selected = Integer.parseInt(agreement.getSelectedId());
                } catch (Exception ex) {
                }

                int newValue = (Integer) evt.getNewValue();
                boolean changeSelectionToDefault = false;
                if (newValue == 0 || newValue == selected) {
                    if (newValue == 0) {
                        changeSelectionToDefault = true;
                    }
                } else {
                    if (selected != newValue) {
                        changeSelectionToDefault = !agreement.selectValue(Integer.toString(newValue));
                    }
                }
                // Fall back to the first available agreement
                if (changeSelectionToDefault) {
                    // This local variable shadows the presentation-model field inside this block.
                    IdNameComboTableModel model = (IdNameComboTableModel) agreement.getTableModel();
                    // With an empty table no row is selected and the combo stays as it was.
                    if (model.getRowCount() > 0) {
                        IdNameRow rowAt = model.getRowAt(0);
                        agreement.selectValue(rowAt.getId());
                    }
                }
            }
        });
        agreement.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    model.getModel("fastprisavtaleid").setValue(Integer.parseInt(agreement.getSelectedId()));
                } catch (NotFoundException ex) {
                    Logger.getLogger(PriceChangeEditor.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        regular.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        });
        // The kampanje listener only reacts to changes, so the starting bean's flag is copied onto
        // the radio buttons here.
        prisendringObject m = (prisendringObject) model.getBean();
        if (m.getKampanje()) {
            campaign.setSelected(true);
        }
        description2.setLineWrap(true);
        description2.setWrapStyleWord(true);
        add(view);
        newAgreement.setVisible(false);
    }
    
    /**
     * Passing true locks the agreement choice; false lets the user pick one.
     */
    public void setEditing(boolean editing) {
        agreement.setEnabled(!editing);
    }

    public void setModel(prisendringObject model) {
        this.model.setBean(model);
        // Taken before setCampaign so that switching a loaded fixed-price bean back to campaign
        // restores its stored end date.
        oldDate = model.getTil_dato();
        setCampaign(model.getKampanje());
    }

    public prisendringObject getModel() {
        return (prisendringObject) model.getBean();
    }

    /**
     * The flag is written last, so the kampanje listener sees the already adjusted end date.
     */
    private void setCampaign(boolean campaign) {
        AbstractValueModel toDateModel = model.getModel("til_dato");
        if (campaign == false){
            // Fixed prices run open-ended; remember the old end date in case it's switched back
            if (!Boolean.FALSE.equals(model.getModel("kampanje").getValue())) {
                oldDate = (Date)toDateModel.getValue();
            }
            // Keeps the current month, day and time but moves the year to 9999.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, 9999);
            toDateModel.setValue(c.getTime());
        } else {
            // With no saved date the current end date, possibly the far-future one, is kept.
            if (oldDate != null){
                toDateModel.setValue(oldDate);
            }
        }
        model.getModel("kampanje").setValue(campaign);
    }

    private void createAgreement() {
    }
}

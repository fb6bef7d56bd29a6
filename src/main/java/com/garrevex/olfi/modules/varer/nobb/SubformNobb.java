/*
 * Shows and stores the NOBB record linked to the article open in a master form. The constructor
 * builds the form on its own DBService for nobb_varerObject and binds the NOBBNR field to the
 * master's nobbnr model. It then adds listeners to the master's presentation. When the master's
 * vareid changes or a new bean is loaded (afterBean), changed reloads the sub-record for that
 * vareid. When the master saves a new record (saveNew), save copies nobbnr and vareid into this
 * form's model and stores it.
 */
package com.garrevex.olfi.modules.varer.nobb;

import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.dataObjects.enhetObject;
import com.garrevex.dataObjects.nobb_varerObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.tool.UrlLauncher;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;

public class SubformNobb extends dataForm {

    dataGrid grid;

    /**
     * Master article service; its presentation is the source of the nobbnr and vareid values that
     * this form copies.
     */
    DBService masterdata;

    private JideTabbedPane tab;

    private boolean init = false;

    private String masterDBKey = "";

    public SubformNobb(DBService masterdata, JideTabbedPane tab) {
        super(forms_2.getForm(forms_2.form_varenobb),
                new DBService(nobb_varerObject.class), forms_2.form_varenobb,
                forms_2.form_varenobb, false);

        this.masterdata = masterdata;
        this.tab = tab;
        // NOBBNR edits go into the master's model, not into nobb_varerObject, so save and changed
        // must copy the value across.
        replaceComponent(
                "NOBBNR",
                CustomComponentFactory.createTextField(masterdata
                        .getPresentation().getModel("nobbnr")));
        // Both unit fields draw their choices from the same basisenhet combo over enhetObject,
        // with an "Ingen" entry.
        putIntCombo(zCombo.basisenhet, "PRIS_ENHET_ID", "pris_enhet_id", true,
                "Ingen", enhetObject.class);
        putIntCombo(zCombo.basisenhet, "STATT_ENHET", "statt_enhet", true,
                "Ingen", enhetObject.class);

        // The form layout must contain a component named link; the cast fails if it is not a
        // JLabel.
        JLabel component = (JLabel) getComponent("link");
        component.setIcon(GarrevexIcons.getIcon("images/16/earth.png"));
        component.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // The address is built on each click, so it uses the master's nobbnr at that
                // moment, even if unsaved.
                UrlLauncher.openURL("http://www.nobb.no/nobbnr/" + masterdata.getPresentation().getValue("nobbnr"));
            }
        });
        masterdata.getPresentation().getModel("vareid")
                .addPropertyChangeListener(new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        changed((String) evt.getNewValue());
                    }
                });

        masterdata.getPresentation().addPropertyChangeListener(
                new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        // On afterBean the vareid comes from the loaded master model rather than
                        // from the presentation field.
                        if (evt.getPropertyName().equalsIgnoreCase("afterBean")) {
                            changed(((varerObject) masterdata.getModel())
                                    .getVareid());
                        }
                        if (evt.getPropertyName().equalsIgnoreCase("saveNew")) {
                            save();
                        }
                    }
                });

    }

    /**
     * Writes nothing when the master's nobbnr is null or empty, so no NOBB row without a number is
     * stored.
     */
    private void save() {
        String value = (String) masterdata.getPresentation()
                .getModel("nobbnr").getValue();
        if (value != null && !value.isEmpty()) {
            ((nobb_varerObject) data.getModel()).setNobbnr(value);
            ((nobb_varerObject) data.getModel()).setVareid((String) masterdata
                    .getPresentation().getModel("vareid").getValue());
            data.lagre(data.getModel());
        }
    }

    /**
     * Clears the old filters, filters on vareid and fetches. If no stored record comes back (no
     * dbkey), it starts a new one prefilled from the master and resets the change flag, so the
     * prefill does not count as a user edit.
     */
    public void changed(String vareid) {
        data.clearPersistentWhere();
        // A null or empty vareid first starts a blank record; the filter and fetch below still run
        // with that value.
        if (vareid == null || vareid.length() == 0) {
            data.ny();
            data.getPresentation().resetChanged();
        }
        data.addPersistentWhere("vareid", vareid, "=");
        data.hente(4, vareid);
        if (((nobb_varerObject) data.getModel()).getDbkey() == null) {
            data.ny();
            ((nobb_varerObject) data.getModel()).setNobbnr((String) masterdata
                    .getPresentation().getModel("nobbnr").getValue());
            ((nobb_varerObject) data.getModel()).setVareid((String) masterdata
                    .getPresentation().getModel("vareid").getValue());
            data.getPresentation().resetChanged();
        }
        // While the master record is unsaved (no dbkey), vareid is copied again, so the sub-model
        // follows the master's current value.
        if (masterdata.getDbkey() == null) {
            ((nobb_varerObject) data.getModel()).setVareid((String) masterdata
                    .getPresentation().getModel("vareid").getValue());
        }
    }
}

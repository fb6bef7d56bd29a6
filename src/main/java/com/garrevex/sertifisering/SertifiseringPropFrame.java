/*
 * Shows a bordered Swing panel with the property values of the certification held in a shared
 * presentation bean. The constructor keeps the ObjectData, listens for changes to
 * "sertifisering_id", and calls load once. Each later id change calls load again, which drops the
 * old children and builds a fresh PropValueComponent for the new id.
 */
package com.garrevex.sertifisering;

import com.garrevex.dataObjects.sertifiseringObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.olfi.modules.prop.PropUtil;
import com.garrevex.olfi.modules.prop.PropValueComponent;
import com.garrevex.olfi.modules.prop.model.PropValueModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class SertifiseringPropFrame extends JPanel {

    private final ObjectData data;

    public SertifiseringPropFrame(ObjectData data) {
        super(new BorderLayout());
        setBorder(BorderFactory.createLineBorder(Color.black));
        this.data = data;
        // Rebuild the property panel whenever the selected certification changes
        data.getPresentation().addPropertyChangeListener("sertifisering_id", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                load();
            }
        });
        // Fills the panel at once, so it is not empty before the first id change.
        load();
    }

    public void load(){
        removeAll();
        // Appending "" turns the id into a String key for the component and the selector. It is
        // final so the anonymous subclass below can read it.
        final String sertID = ((sertifiseringObject)data.getPresentation().getBean()).getSertifisering_id()+"";
        PropValueComponent sertPropPn = new PropValueComponent("sertifisering", sertID, false) {

            @Override
            public GarrevexTable<PropValueModel> createPropValueTable(PropValueComponent parent, List<PropValueModel> rows) {
                return createPropValueTableSingle(parent, rows);
            }

            @Override
            public void refreshLocal() {
                // "this" is the anonymous component, so the selector is placed in that component's
                // north area, not this panel's.
                JPanel propConfForTableRecordSelector = PropUtil.propConfForTableRecordSelectorSingle(this, "SERTIFISERING", sertID);
                add(propConfForTableRecordSelector, BorderLayout.NORTH);
            }
        };
        add(sertPropPn);
        // Children were replaced after removeAll, so layout and painting must be redone, or the
        // old view may stay on screen.
        revalidate();
        repaint();
    }
}

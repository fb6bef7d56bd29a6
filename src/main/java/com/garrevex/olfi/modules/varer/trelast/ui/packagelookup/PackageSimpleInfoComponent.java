/*
 * Shows a read-only summary of one package by binding fields to bean properties of a
 * trelast_pakkeObject through a JGoodies PresentationModel. setModel swaps the bean the bindings
 * read from, and it shows the prefix row only when the package has a prefix.
 * updatePakkeLopemeterAntallInfo totals the package's length rows in the database, stores the
 * totals through TrelastUtil and reloads the package into the view.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagelookup;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PackageSimpleInfoComponent extends JPanel {

    /**
     * This field is declared before presentationModel, so the presentation model starts out bound
     * to this same empty bean; setModel keeps the two in step afterwards.
     */
    private trelast_pakkeObject model = new trelast_pakkeObject();
    private final PresentationModel<trelast_pakkeObject> presentationModel = new PresentationModel<trelast_pakkeObject>(model);
    private JTextField merchandiseId, packageNumber, prefix;
    private JLabel merchandiseName;
    private JTextField totalLength, numberOfPlanks;
    private JTextField nominalVolume, actualVolume;
    private JTextField leverandorid;
    private JLabel leverandornavn;
    private JTextField kostpris, pakkepris;
    private final PackageSimpleInfoComponentLayout view = new PackageSimpleInfoComponentLayout();

    public PackageSimpleInfoComponent() {
        super(new BorderLayout());
        initComponents();
        add(view);
    }

    private void initComponents() {

        merchandiseId = CustomComponentFactory.createTextField(presentationModel.getModel("vareid"));
        prefix = CustomComponentFactory.createTextField(presentationModel.getModel("prefix"));
        packageNumber = CustomComponentFactory.createTextField(presentationModel.getModel("pakkenr"));
        merchandiseName = CustomComponentFactory.createJLabel(presentationModel.getModel("varenavn"));
        totalLength = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("lopemeter"));
        numberOfPlanks = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("antall"));
        nominalVolume = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("nominelt_volum"));
        actualVolume = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("aktuelt_volum"));
        leverandorid = CustomComponentFactory.createIntegerField(presentationModel.getModel("leverandorid"));
        leverandornavn = CustomComponentFactory.createJLabel(presentationModel.getModel("leverandornavn"));
        kostpris = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("kostpris"));
        pakkepris = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("pakkepris"));

        // All the bound fields are created above this call, so they exist when this object is
        // passed to GroupUtil together with the view.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);

        // setEditable(false) blocks edits but leaves the fields focusable and their text
        // selectable.
        disableComponents(totalLength, numberOfPlanks,
                nominalVolume, actualVolume,
                merchandiseId, prefix, packageNumber,
                leverandorid, kostpris, pakkepris);

        merchandiseName.setFont(merchandiseName.getFont().deriveFont(Font.BOLD));
    }

    public trelast_pakkeObject getModel() {
        return model;
    }

    public void setModel(trelast_pakkeObject model) {
        this.model = model;
        // Rebinding the PresentationModel makes every field created in initComponents show the new
        // bean's values without recreating the fields.
        presentationModel.setBean(model);

        // A null prefix counts as blank. For example, a prefix of "  " hides both the label and
        // the field.
        boolean isShowPrefixSet = !(model.getPrefix() == null ? "" : model.getPrefix()).trim().equals("");
        this.view.prefixLb.setVisible(isShowPrefixSet);
        this.prefix.setVisible(isShowPrefixSet);

    }

    private void disableComponents(JTextField... components) {
        for (JTextField c : components) {
            c.setEditable(false);
        }
    }

    public void updatePakkeLopemeterAntallInfo() {
        jData sql = new jData();
        try {
            // Length rows are summed for this package: rows with lengde 30, antall 4 and lengde
            // 45, antall 2 give lengd (120 + 90) / 10 = 21 and ant 6. The pakkeid is joined into
            // the SQL text, so it comes from the current model.
            sql.query(" select  sum(lengde*antall)/10 as lengd, sum(antall) as ant from trelast_pakke_lengder where PAKKEID = " + model.getPakkeid());
            // If the query returns no row, nothing is stored and the shown model stays as it was.
            if (sql.gotoFirst()) {
                try {
                    TrelastUtil.changePackage(model.getPakkeid(), sql.getPropertyBigDecimal("lengd"), sql.getPropertyBigDecimal("ant"), false, 0, false);
                } catch (Exception ex) {
                    // If storing the totals fails, the method returns quietly and skips the length
                    // info and the reload; the finally block still closes the query object.
                    return;
                }

                TrelastUtil.setfastlengdeinfo(model.getPakkeid() + "");
                // Reloading through setModel shows the values as they are now stored, including
                // the new totals.
                setModel(TrelastUtil.getPakkeByPakkeid(model.getPakkeid()));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sql.close();
        }
    }

}

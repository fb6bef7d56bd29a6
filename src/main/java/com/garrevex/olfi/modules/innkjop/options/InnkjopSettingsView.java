/*
 * Builds a single-column panel of thirteen check boxes, stacked top to bottom in the order they
 * are created, using a GroupLayout with automatic gaps. Each box's text and name are the same
 * string as its field name, so code can locate each box by name. The panel holds no state and no
 * listeners of its own beyond the components.
 */
package com.garrevex.olfi.modules.innkjop.options;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Page of the purchase settings. The check boxes and radio buttons are placeholders, replaced by
 * name with the widgets InnkjopSettingsController builds from the stored settings.
 */
public class InnkjopSettingsView extends JPanel {

    /**
     * All components are created and laid out in the constructor, and nothing is added or removed
     * afterwards.
     */
    public InnkjopSettingsView() {
        initComponents();
    }

    private void initComponents() {

        // Each box is created with a placeholder text and given a component name. Code that finds
        // a box by name depends on the string passed to setName, not on the Java field name.
        printAfterMottak = new JCheckBox("printAfterMottak");
        printAfterMottak.setName("printAfterMottak");
        transferInnkjopToRegnskap = new JCheckBox("transferInnkjopToRegnskap");
        transferInnkjopToRegnskap.setName("transferInnkjopToRegnskap");
        showOwnMerchName = new JCheckBox("showOwnMerchName");
        showOwnMerchName.setName("showOwnMerchName");
        showOwnMerchNameInPurchase = new JCheckBox("showOwnMerchNameInPurchase");
        showOwnMerchNameInPurchase.setName("showOwnMerchNameInPurchase");
        forceSeriesNumber = new JCheckBox("forceSeriesNumber");
        forceSeriesNumber.setName("forceSeriesNumber");
        bothReceptionRoutines = new JCheckBox("bothReceptionRoutines");
        bothReceptionRoutines.setName("bothReceptionRoutines");
        // bothReceptionRoutines, newReceptionRoutine and oldReceptionRoutine are independent check
        // boxes here. No ButtonGroup or listener links them, so all three can be selected at once.
        newReceptionRoutine = new JCheckBox("newReceptionRoutine");
        newReceptionRoutine.setName("newReceptionRoutine");
        oldReceptionRoutine = new JCheckBox("oldReceptionRoutine");
        oldReceptionRoutine.setName("oldReceptionRoutine");
        // Likewise, showDeliveryDateDialogAsDefault is not disabled or cleared when
        // showDeliveryDate is off, because this panel sets up no dependency between them.
        showDeliveryDate = new JCheckBox("showDeliveryDate");
        showDeliveryDate.setName("showDeliveryDate");
        showDeliveryDateDialogAsDefault = new JCheckBox("showDeliveryDateDialogAsDefault");
        showDeliveryDateDialogAsDefault.setName("showDeliveryDateDialogAsDefault");
        brukInnkjopGrOverforingOrdreOgProsjekt = new JCheckBox("brukInnkjopGrOverforingOrdreOgProsjekt");
        brukInnkjopGrOverforingOrdreOgProsjekt.setName("brukInnkjopGrOverforingOrdreOgProsjekt");
        splittOgSlettRestInnkjop = new JCheckBox("splittOgSlettRestInnkjop");
        splittOgSlettRestInnkjop.setName("splittOgSlettRestInnkjop");
        oppdaterStandardInnkjopskost = new JCheckBox("oppdaterStandardInnkjopskost");
        oppdaterStandardInnkjopskost.setName("oppdaterStandardInnkjopskost");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Automatic gaps supply the spacing between boxes and around the edge, since neither group
        // below adds any gap of its own.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The horizontal group is one parallel column inside a sequential group, so all boxes
        // share a left edge and each keeps its preferred width. GroupLayout requires every
        // component to appear in both the horizontal and the vertical group, so a box added to one
        // but not the other makes layout throw an IllegalStateException.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(printAfterMottak)
                                .addComponent(transferInnkjopToRegnskap)
                                .addComponent(showOwnMerchName)
                                .addComponent(showOwnMerchNameInPurchase)
                                .addComponent(forceSeriesNumber)
                                .addComponent(bothReceptionRoutines)
                                .addComponent(newReceptionRoutine)
                                .addComponent(oldReceptionRoutine)
                                .addComponent(showDeliveryDate)
                                .addComponent(showDeliveryDateDialogAsDefault)
                                .addComponent(brukInnkjopGrOverforingOrdreOgProsjekt)
                                .addComponent(splittOgSlettRestInnkjop)
                                .addComponent(oppdaterStandardInnkjopskost))));
        // Each box is fixed at its preferred height, so the stack does not stretch when the panel
        // grows taller. The order here, not the creation order, decides the order on screen.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(printAfterMottak, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(transferInnkjopToRegnskap, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(showOwnMerchName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(showOwnMerchNameInPurchase, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(forceSeriesNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(bothReceptionRoutines, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(newReceptionRoutine, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(oldReceptionRoutine, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(showDeliveryDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(showDeliveryDateDialogAsDefault, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(brukInnkjopGrOverforingOrdreOgProsjekt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(splittOgSlettRestInnkjop, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(oppdaterStandardInnkjopskost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
    }

    /**
     * The fields are only read inside initComponents, and the class has no accessors for them.
     */
    private JCheckBox printAfterMottak;
    private JCheckBox transferInnkjopToRegnskap;
    private JCheckBox showOwnMerchName;
    private JCheckBox showOwnMerchNameInPurchase;
    private JCheckBox forceSeriesNumber;
    private JCheckBox bothReceptionRoutines;
    private JCheckBox newReceptionRoutine;
    private JCheckBox oldReceptionRoutine;
    private JCheckBox showDeliveryDate;
    private JCheckBox showDeliveryDateDialogAsDefault;
    private JCheckBox brukInnkjopGrOverforingOrdreOgProsjekt;
    private JCheckBox splittOgSlettRestInnkjop;
    private JCheckBox oppdaterStandardInnkjopskost;
}

/*
 * Drives a package-picking panel where a typed or scanned package number is moved from the
 * available to the chosen side of a DualList through PackagePickerDataDualListController. When
 * that direct move fails, movePackageRight runs a chain of database checks and blocks with a
 * message or, after the user confirms, repairs the package before adding it and retrying the move.
 * The checks cover reuse on another line, existence, parked or reserved state, deletion, wrong
 * item type, FIFO record and wrong storage. Summary fields for ordered, chosen and free meters and
 * their difference are recomputed by updatePickedCount whenever the chosen list or the free meters
 * change. In auto-submit mode, focus reaching the add button clicks it.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagepicker;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.list.DualList;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.db.jData;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageInformationComponent;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastCmsUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastPackageUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.sf.jasperreports.engine.JasperPrint;

/**
 * Registered on the dual list's selection model so every change to the chosen side refreshes the
 * meter totals.
 */
class PackagePickerController implements ListSelectionListener {

    private final PackagePickerLayout layout = new PackagePickerLayout();

    private final JTextField packageNumber = new JTextField();
    private final DualList packageDualList = new DualList();
    private final PackageInformationComponent packageDataViewer = new PackageInformationComponent();
	/**
	 * These holders back the summary fields below; all start at zero so the first recompute has
	 * non-null operands.
	 */
	private final ValueHolder orderedModel = new ValueHolder(BigDecimal.ZERO);
	private final ValueHolder deliveredModel = new ValueHolder(BigDecimal.ZERO);
	private final ValueHolder deliveredFreeModel = new ValueHolder(BigDecimal.ZERO);
	private final ValueHolder diffModel = new ValueHolder(BigDecimal.ZERO);
	private final ValueHolder diffModelPercent = new ValueHolder(BigDecimal.ZERO);

    private final JTextField totalOrdered = CustomComponentFactory.createBigDecimalField(orderedModel);
    private final JTextField totalDelivered = CustomComponentFactory.createBigDecimalField(deliveredModel);
    private final JTextField totalDeliveredFree = CustomComponentFactory.createBigDecimalField(deliveredFreeModel);
    private final JTextField totalDifference = CustomComponentFactory.createBigDecimalField(diffModel);
    private final JTextField totalDifferencePercent = CustomComponentFactory.createBigDecimalField(diffModelPercent, CustomComponentFactory.FORMAT_PERCENT);
    /**
     * The allowed difference percent is read once at construction and shown read-only.
     */
    private final JTextField maxDifferencePercent = CustomComponentFactory.createBigDecimalField(new ValueHolder(OrderVisualController.getWoodworkRestPercent()));

    private final JButton ok = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/add.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            // An empty field makes the button do nothing, so a stray Enter or an auto-submit click
            // without a number is ignored.
            if(packageNumber.getText() != null && packageNumber.getText().length() != 0) {
                movePackageRight();
            }
        }
    });

    private final PackagePickerDataDualListController listController;
    private final linjeObject line;
    /**
     * Off by default; the owning dialog sets it from its checkbox.
     */
    private boolean autoSubmit = false;
    /**
     * Package numbers already taken by other lines of the same order, matched case-insensitively
     * when a move fails.
     */
    private final List<String> usedPackageNumbers;

    PackagePickerController(linjeObject line, List<trelast_pakkeObject> selectedPackages, BigDecimal freeMeters, List<String> usedPackageNumbers){
    	System.out.println("FreeMeters: " + freeMeters);
        this.line = line;
        this.usedPackageNumbers = usedPackageNumbers;
        // The list controller must exist before initComponents, because initComponents calls
        // updatePickedCount, which reads meters from it.
        listController = new PackagePickerDataDualListController(packageDualList, packageDataViewer, line, selectedPackages, usedPackageNumbers);
        initComponents();
        // Set after initComponents so the property listener is in place: a negative value is
        // clamped to zero, and any other change triggers a recompute.
        deliveredFreeModel.setValue(freeMeters);
        JideSwingUtilities.setOpaqueRecursively(packageDualList, false);
        JideSwingUtilities.setOpaqueRecursively(packageDataViewer, false);
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);

        // With enterNextFocus on the number field, Enter from a barcode scanner moves focus here,
        // and in auto-submit mode gaining focus clicks the button, so a scan adds the package
        // without a manual click.
        ok.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                if (autoSubmit) {
                    ok.doClick();
                }
            }

            @Override
            public void focusLost(FocusEvent e) {}
        });
    }

    public boolean isAutoSubmit() {
        return autoSubmit;
    }

    public void setAutoSubmit(boolean autoSubmit) {
        this.autoSubmit = autoSubmit;
    }

    private void initComponents() {
        UiUtils.selectAllText(new Component[]{packageNumber});
        UiUtils.enterNextFocus(packageNumber);
        UiUtils.enterPressesWhenFocused(ok);
        packageDualList.getModel().addListSelectionListener(this);
        // Clamping to zero sets the value again, which fires this listener a second time with zero
        // and then recomputes the totals.
        deliveredFreeModel.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				BigDecimal newVal = ((BigDecimal) evt.getNewValue());
				if(newVal.compareTo(BigDecimal.ZERO)< 0){
					deliveredFreeModel.setValue(BigDecimal.ZERO);
				}else{
					updatePickedCount();	
				}
				
			}
		});

        // The summary fields are display-only and non-focusable, so focus traversal from the
        // number field skips them.
        totalOrdered.setEditable(false);
        totalDelivered.setEditable(false);
        totalDifference.setEditable(false);
        totalDifferencePercent.setEditable(false);
        maxDifferencePercent.setEditable(false);

        totalOrdered.setFocusable(false);
        totalDelivered.setFocusable(false);
        totalDifference.setFocusable(false);
        totalDifferencePercent.setFocusable(false);
        maxDifferencePercent.setFocusable(false);

        // The ordered amount must be in place before the first recompute, because the difference
        // percent divides by it.
        orderedModel.setValue(line.getAntallbestilt());

        updatePickedCount();
    }

    void movePackageRight() {
        String packageNr = packageNumber.getText();

        // The button is disabled and unfocusable while the number is processed, so an auto-submit
        // focus event cannot start a second run. The finally block restores it.
        ok.setEnabled(false);
        ok.setFocusable(false);
        packageNumber.requestFocusInWindow();
        try {

            // Fast path: the package is already on the available side, so it moves across and the
            // field is cleared for the next scan.
            if(listController.movePackageNumberRight(packageNr)) {
                packageNumber.setText("");
            }else{
                boolean used = false;
                for (String usedPackageNumber : usedPackageNumbers) {
                    if(usedPackageNumber.equalsIgnoreCase(packageNr)){
                        used = true;
                        break;
                    }
                }
                if(used){
                    MessageBox.createErrorMessageBox("Reservert tidligere", "Pakken er reservert på en annen linje i samme ordre!").showDialog();
                }else if(!isPackageExist(packageNr)){
                    SimpleAlert.showAlert("Ugyldig pakkenummer", packageNumber);
                    packageNumber.setText("");
                    packageNumber.requestFocus();
                }else if(isPackageParked(packageNr)){
                    MessageBox.createErrorMessageBox("Ukurant pakke", "Pakken er ukurant og må håndteres i behandlingsbilde manuelt!").showDialog();
                }else {
                    // The result is a header id, so only a positive value means the package is in
                    // use; zero or -1 let the checks continue.
                    int packageReserved = isPackageReserved(packageNr);

                    if (packageReserved > 0) {
                        jData sql = new jData();
                        try {
                            // The order header is checked first, and a non-empty invoice number
                            // replaces the order number and switches the label to invoice. When no
                            // header row exists, the statistics header is tried; if both are
                            // missing, the message shows "0" and the default name.
                            sql.query("select ordrenr, fakturanr, navn from hode where hodeid = " + packageReserved);
                            String ordernr = "0";
                            String name = "Ukjent";
                            String type = "ordre";
                            if (sql.gotoFirst()) {
                                ordernr = sql.getPropertyString("ordrenr");
                                name = sql.getPropertyString("navn");
                                String propertyString = sql.getPropertyString("fakturanr");
                                if (propertyString != null && !propertyString.isEmpty()) {
                                    ordernr = propertyString;
                                    type = "faktura";
                                }
                            } else {
                                sql.query("select fakturanr, navn from stathode where stathodeid = " + packageReserved);
                                if (sql.gotoFirst()) {
                                    ordernr = sql.getPropertyString("fakturanr");
                                    name = sql.getPropertyString("navn");
                                    type = "faktura";
                                }
                            }
                            MessageBox.createErrorMessageBox("Pakke i bruk", "Pakken er i bruk i " + type + " " + ordernr + " - " + name).showDialog();
                        } finally {
                            sql.close();
                        }
                    } else {
                        // A deleted package needs the user's consent and a successful undelete to
                        // continue. Declining or a failed undelete ends the attempt.
                        String packageDeleted = isPackageDeleted(packageNr);
                        if (packageDeleted != null) {
                            if (QuestionDialogHelper.showQuestionMessageBox("Slettet pakke", "Pakken er slettet, ønsker du å oppheve slettingen?")) {
                                if (!undeletePackage(packageNr)) {
                                    MessageBox.createErrorMessageBox("Reservert pakke", "Kunne ikke oppheve sletting!").showDialog();
                                    return;
                                }
                            } else {
                                return;
                            }
                        }

                        // A non-null result is the package's current item id. Accepting runs a
                        // package production to the line's item with a progress dialog, then
                        // archives a production report linked to the resulting stock movements.
                        // Any error while archiving is swallowed, so the pick continues.
                        String packageWrongMerchandise = isPackageWrongMerchandise(packageNr, line.getVareid());
                        if (packageWrongMerchandise != null) {
                            if (QuestionDialogHelper.showQuestionMessageBox("Feil vare", "Denne pakken er av varetype '" + packageWrongMerchandise + "'. Ønsker du å kjøre en pakkeproduksjon slik at den blir av typen '" + line.getVareid() + "'")) {
                                ZProgressDialog createProgressBar = MessageBox.createProgressBar("Pakkeproduksjon");
                                TrelastUtil.ProgressRunnableImpl produksjonAvPakke = TrelastUtil.produksjonAvPakke(packageNr, packageWrongMerchandise, line.getVareid(), createProgressBar);
                                createProgressBar.addTask(produksjonAvPakke);
                                createProgressBar.showDialog();
                                List<varebevegelseObject> varebevegelse = produksjonAvPakke.getVarebevegelse();

                                List<PackageData> pakker = new ArrayList<>();
                                PackageData packageInfo = TrelastPackageUtil.getPackage(packageNr, line.getVareid());
                                if (packageInfo != null) {
                                    pakker.add(packageInfo);
                                }

                                try {
                                    JasperPrint packageProductionReport = TrelastUtil.getpackageProductionReport(pakker);
                                    rep_nodeObject archiveTrelastImportReport = TrelastCmsUtil.archiveTrelastProduksjon(packageProductionReport);
                                    for (varebevegelseObject packageData : varebevegelse) {
                                        CmsDbTools.insertRelation(archiveTrelastImportReport, packageData);
                                    }
                                } catch (Exception ex) {
                                }
                            } else {
                                return;
                            }
                        }

                        try {
                            // A missing FIFO record stops the pick. An exception from the check is
                            // only printed, and the flow then goes on.
                            if(!PackageChooserController.isPackageInFifo(packageNr)){
                                MessageBox.createErrorMessageBox("Varefifo", "Finner ingen varefiforecord for pakkenummer: " + packageNr).showDialog();
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // -1 means no FIFO row was found, which is treated like a different
                        // storage. A failed move is reported, but the flow still continues to the
                        // re-fetch below.
                        int packageWrongStorage = isPackageWrongStorage(packageNr);
                        if (packageWrongStorage == -1 || packageWrongStorage != line.getLagerid()) {
                            if (QuestionDialogHelper.showQuestionMessageBox("Feil lager", "Denne pakken er registertert på lager '" + packageWrongStorage + "'. Ønsker du å overføre den til lager '" + line.getLagerid() + "'?")) {
                                try {
                                    TrelastUtil.movePackage(packageNr, line.getLagerid(), line.getLokasjonid(), Workbench.getUser().getSelgerid());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    MessageBox.createErrorMessageBox("Flytting av pakker", "Det oppstod en feil under flytting av pakke.\n\nFeilmeldingen er:\n" + ex.getMessage(), ex).showDialog();
                                }
                            } else {
                                return;
                            }
                        }

                        // After the repairs, the package is fetched again for the line's item,
                        // added to the available side and moved across. If the fetch returns null
                        // or the move fails, the alert below is shown.
                        trelast_pakkeObject pakke = TrelastUtil.getPakke(packageNr, line.getVareid());
                        if (pakke != null) {
                            listController.addPackageToAvailablePackage(pakke);
                            packageDualList.getModel().addListSelectionListener(this);
                            if (listController.movePackageNumberRight(packageNr)) {
                                packageNumber.setText("");
                                return;
                            }
                        }
                        SimpleAlert.showAlert("Kunne ikke bruke pakke", packageNumber);
                    }
                }
            }
        } finally {
            // Re-enabling is deferred until after already queued events, so the focus request is
            // handled before the button can take focus again, which in auto-submit mode would
            // click it.
            packageNumber.requestFocusInWindow();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    packageNumber.requestFocusInWindow();
                    ok.setEnabled(true);
                    ok.setFocusable(true);
                }
            });
        }
    }

    /**
     * Delivered shows only the chosen packages' meters, while the difference also adds the free
     * meters. For example, ordered 100, chosen 90 and free 5 give delivered 90, difference -5 and
     * percent -0.0500. An ordered value of zero makes the division throw, which is caught and
     * leaves the previous percent in place.
     */
    private void updatePickedCount(){
        BigDecimal numberOfMetersChosen = listController.getNumberOfMetersChosen();
        deliveredModel.setValue(numberOfMetersChosen);

        numberOfMetersChosen = numberOfMetersChosen.add((BigDecimal) deliveredFreeModel.getValue());

        BigDecimal ordered = (BigDecimal) orderedModel.getValue();
        BigDecimal difference = numberOfMetersChosen.subtract(ordered);
        diffModel.setValue(difference);
        try {
            diffModelPercent.setValue(difference.divide(ordered, 4, BigDecimal.ROUND_HALF_UP));
        }catch(Exception ex){}
    }

    public PackagePickerDataDualListController getListController() {
        return listController;
    }

	public PackagePickerLayout getLayout() {
        return layout;
	}

    public BigDecimal getFreeMeters() {
        return (BigDecimal) deliveredFreeModel.getValue();
    }

    // Escapes a value for use inside a quoted SQL string literal
    private static String escapeSql(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * True when any trelast_pakke row has this number, whatever its flags.
     */
    private boolean isPackageExist(String packageNumber) {
        jData sql = new jData();
        try {
            sql.query("select pakkenr from trelast_pakke where pakkenr = '" + escapeSql(packageNumber) + "'");
            if (sql.gotoFirst()) {
                return true;
            }
        } finally {
            sql.close();
        }

        return false;
    }

    /**
     * Matches a package flagged both ukurant and passiv that is not split, not produced into
     * another package and has no STATHODEID, and returns its UKURANT_TXT. Null means no such row,
     * and the caller treats any non-null result as deleted.
     */
    private String isPackageDeleted(String packageNumber) {
        jData sql = new jData();
        try {
            sql.query("select UKURANT_TXT from trelast_pakke where PAKKENR = '" + escapeSql(packageNumber) + "' and ukurant = 1 and passiv = 1 and SPLITTET=0 and PRODUSERT_TIL=0 and STATHODEID=0");
            if (sql.gotoFirst()) {
                return sql.getPropertyNotNull("UKURANT_TXT");
            }
        } finally {
            sql.close();
        }

        return null;
    }

    /**
     * Parked means flagged ukurant while passiv is still 0; such packages are refused in
     * movePackageRight.
     */
    private boolean isPackageParked(String packageNumber) {
        jData sql = new jData();
        try {
            sql.query("select pakkenr from trelast_pakke where PAKKENR = '" + escapeSql(packageNumber) + "' and ukurant = 1 and passiv = 0");
            if (sql.gotoFirst()) {
                return true;
            }
        } finally {
            sql.close();
        }

        return false;
    }

    /**
     * Returns the package's item id only when it differs from the expected one and the package is
     * active and untouched; null covers both a matching item and a missing row.
     */
    private String isPackageWrongMerchandise(String packageNumber, String correctMerchandise) {
        jData sql = new jData();
        try {
            sql.query("select vareid from trelast_pakke where PAKKENR = '" + escapeSql(packageNumber) + "' and vareid <> '" + escapeSql(correctMerchandise) + "' and ukurant = 0 and passiv = 0 and SPLITTET=0 and PRODUSERT_TIL=0 and STATHODEID=0");
            if (sql.gotoFirst()) {
                return sql.getPropertyString("vareid");
            }
        } finally {
            sql.close();
        }

        return null;
    }

    /**
     * Three lookups run in order, and the first row found decides the result. They are a FIFO row
     * for this item tied to a line, any line carrying this package number, and the package's
     * STATHODEID, which may be 0. -1 means none matched.
     */
    private int isPackageReserved(String text) {
        jData sql = new jData();
        try {
            sql.query("select hodeid from varefifo where vareid = '" + escapeSql(line.getVareid()) + "' and serienrid = '" + escapeSql(text) + "' and linjeid <> 0 limit 1");
            if (sql.gotoFirst()) {
                return sql.getPropertyint("hodeid");
            }

            sql.query("select hodeid from linje where pakkenr = '"+escapeSql(text)+"'");
            if (sql.gotoFirst()) {
                return sql.getPropertyint("hodeid");
            }

            sql.query("select STATHODEID from trelast_pakke where pakkenr = '"+escapeSql(text)+"'");
            if(sql.gotoFirst()){
                return sql.getPropertyint("STATHODEID");
            }

        } finally {
            sql.close();
        }

        return -1;
    }

    /**
     * Returns the storage id of the first FIFO row for this item and package, or -1 when there is
     * none.
     */
    private int isPackageWrongStorage(String text) {
        jData sql = new jData();
        try {
            sql.query("select lagerid from varefifo where vareid = '" + escapeSql(line.getVareid()) + "' and serienrid = '" + escapeSql(text) + "' limit 1");
            if (sql.gotoFirst()) {
                int storageId = sql.getPropertyint("lagerid");
                return storageId;
            }
        } finally {
            sql.close();
        }

        return -1;
    }

    /**
     * Restores the deleted package into the line's storage and location; false means no deleted or
     * invalid package was found under that number.
     */
    private boolean undeletePackage(String packageNr) {
        trelast_pakkeObject deletedOrInvalidPackage = TrelastUtil.getDeletedOrInvalidPackage(packageNr, null);
        if (deletedOrInvalidPackage != null) {
            List<trelast_pakkeObject> asList = Arrays.asList(deletedOrInvalidPackage);
            TrelastUtil.undeletePackages(asList, line.getLagerid(), line.getLokasjonid(), null);
            return true;
        }

        return false;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        updatePickedCount();
    }
}

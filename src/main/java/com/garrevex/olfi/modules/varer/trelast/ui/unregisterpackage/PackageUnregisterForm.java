/*
 * Collects timber packages into a list and unregisters them to production in one batch. Packages
 * enter either as ids given to a constructor, which addLines adds later on the event thread, or by
 * typing a package number: the packageNumber holder drives populateMerchandiseList, which looks up
 * active packages and either adds the single match or opens the combo box so the user can choose.
 * Every accepted package gets the serial text from the seriesNumber field and goes to the front of
 * removedElements, the list the grid redisplays on each refresh. Unregistering turns each grid row
 * into stock movements and a receipt line, builds a report from the receipt's XML, archives it,
 * links every movement to the archived node, and then empties the list.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.unregisterpackage;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.cms.CmsReportUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.varer.trelast.ImportReceipt;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastPackageUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperPrint;

public class PackageUnregisterForm extends dataForm {

    private final JPanel content = new ZPanel();
    /**
     * The lookups of addButton, removeAllButton and seriesNumber below search this panel by
     * component name, so it must be declared and created before those fields are initialised.
     */
    private final PackageUnregister packageCreator = new PackageUnregister();
    /**
     * Bound to seriesNumberField, so the typed package number ends up here, and every change to it
     * triggers populateMerchandiseList through the listener from addValueListeners.
     */
    private final ValueHolder packageNumber = new ValueHolder("");
    private final JTextField seriesNumberField = CustomComponentFactory.createTextField(packageNumber);
    private final JComboBox merchandiseList = new JComboBox();
    private final JButton addButton = (JButton) GroupUtil.getComponentByName(packageCreator, "add");
    public final JButton removeAllButton = (JButton) GroupUtil.getComponentByName(packageCreator, "approve");
    /**
     * addLineImpl copies this field's text onto each package it adds, as the package's produced-to
     * serial.
     */
    private final JTextField seriesNumber = (JTextField) GroupUtil.getComponentByName(packageCreator, "jallafaen");
    private final dataGrid grid;
    /**
     * This is the grid's only data source: the overridden refresh shows its contents, with the
     * newest package first because additions go to index 0.
     */
    private final ArrayList<trelast_pakkeObject> removedElements = new ArrayList<trelast_pakkeObject>();
    /**
     * The chosen id from this combo is passed to every movement as the asset when unregistering,
     * or null if nothing is chosen.
     */
    private final IdNameJDataComboTable asset = new IdNameJDataComboTable(
            "ANLEGGSREGISTERID", "NAVN", "anleggsregister", "passiv = 0  and PRODUKSJON = 1", false, GarrevexIcons.getIcon("images/16/index.png"), "", false);
    /**
     * Starts at the current time, and its value becomes the date of every movement created on
     * unregistering.
     */
    private final ValueHolder date = new ValueHolder(new Date());
    private final JComponent dateComponent = CustomComponentFactory.createDateComboBox(date, "dateComponent");

    public PackageUnregisterForm(int pakkeid) {
        super("pdd", "Pakkesletting");
        this.grid = configGrid();
        List<Integer> pakkeidListe = new ArrayList<Integer>();
        // Only a positive id is added, so 0 or a negative id opens the form with an empty list.
        if (pakkeid > 0) {
            pakkeidListe.add(pakkeid);
        }
        buildForm("", pakkeidListe);
    }

    //fylles ut med avregSerinr og en liste med pakkeid for avregistrering
    public PackageUnregisterForm(String avregSerinr, List<Integer> pakkeidListe) {
        super("pdd", "Pakkesletting");
        // The grid must be set before buildForm, because replaceComponents places it into the
        // panel.
        this.grid = configGrid();
        buildForm(avregSerinr, pakkeidListe);
    }

    //fylles ut med en liste med pakkeid for avregistrering
    public PackageUnregisterForm(List<Integer> pakkeidListe) {
        super("pdd", "Pakkesletting");
        this.grid = configGrid();
        buildForm("", pakkeidListe);
    }

    private dataGrid configGrid() {
        // Overriding refresh makes the grid display only removedElements. That list is a field
        // initialiser, so it already exists when refresh is first called further down, during
        // construction.
        final dataGrid myGrid = new dataGrid(PackageData.class) {
            @Override
            public void refresh() {
                UpdateGridCustomData(removedElements.toArray());
            }
        };

        myGrid.t.formatString = "PRODUSERT_TIL_SERIENR,PAKKENR,VAREID,VARENAVN,ANTALL,LOPEMETER,AKTUELT_VOLUM,NOMINELT_VOLUM";
        myGrid.setReadOnly(true);
        myGrid.setEditable(false);

        myGrid.t.setExpand(true);
        myGrid.UseFooterConfig(false);
        myGrid.refresh();

        myGrid.t.getMouseMenu().addMouseMenu(new AbstractAction() {

            {
                putValue(NAME, "Fjern pakke(r) fra listen");
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/cancel.png"));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // The anonymous actions refer to the grid field rather than myGrid; the field is
                // assigned only after configGrid returns, which happens before any user can open
                // the menu.
                for (Model selected : grid.t.getSelectedObjects()) {
                    removedElements.remove((trelast_pakkeObject) selected);
                }
                grid.refresh();
            }
        });

        myGrid.t.getMouseMenu().addMouseMenu(new AbstractAction() {

            {
                putValue(NAME, "Rediger Avreg.serienr");
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_edit.png"));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                String avregSerinr = InputBox.showTextInputBoxSingleLine("Avreg.serienr", "Fyll inn Avreg.serienr", "");
                // A null result means the input box was cancelled, so nothing changes. An empty
                // string is still written to every selected package.
                if (avregSerinr != null) {
                    try {
                        for (Model selected : grid.t.getSelectedObjects()) {
                            ((trelast_pakkeObject) selected).setProdusert_til_serienr(avregSerinr);
                        }
                        grid.refresh();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
        return myGrid;
    }

    /**
     * avregSerinr must not be null, because it is trimmed directly when it is written into the
     * serial field.
     */
    private void buildForm(String avregSerinr, List<Integer> pakkeidListe) {
        content.add(new ZBanner("Avregistrering", "Avregistrer pakker til produksjon",
                GarrevexIcons.getIcon("images/32/box_delete.png")), BorderLayout.NORTH);
        content.add(packageCreator);
        add(content);
        seriesNumber.setText(avregSerinr.trim());
        UiUtils.enterNextFocus(seriesNumber);
        UiUtils.selectAllText(new Component[]{seriesNumber});
        // Field components are swapped into packageCreator before the actions and listeners are
        // attached.
        replaceComponents();
        addSeriesSearch();
        addButton.setAction(new AbstractAction() {

            {
                putValue(NAME, "..");
                putValue(SHORT_DESCRIPTION, "Legg til linje");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                addButton_actionPerformed();
            }
        });
        removeAllButton.setAction(new AbstractAction() {

            {
                putValue(NAME, "Avregistrer");
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/box_delete.png"));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                unregisterSelectedPackagesAction();
            }
        });
        // With packageNumber still empty this only installs an empty model, so no line is added
        // during construction.
        populateMerchandiseList();
        addValueListeners();
        merchandiseList.setEnabled(false);
        merchandiseList.setRenderer(new TrelastUtil.PakkenrObjectRenderer());
        // Ids are added through addLines, which defers the work until the form is built and shown.
        if (pakkeidListe != null && pakkeidListe.size() > 0) {
            addLines(pakkeidListe);
        }

    }

    public void unregisterSelectedPackagesAction() {
        // The list is cleared only when unregistering reports success. UpdateGrid and updateD then
        // redisplay the now empty list, and any exceptions they throw are ignored.
        if (unregisterSelectedPackages()) {
            if (removedElements != null) {
                removedElements.clear();
            }
            if (grid != null) {
                try {
                    grid.UpdateGrid();
                } catch (Exception ex) {
                }
                try {
                    updateD(); //updaterer data igjen
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Returns true once movements are created, even if building, archiving or showing the report
     * fails afterwards, because that inner block only prints the exception. Any earlier failure
     * shows the exception message and returns false.
     */
    public boolean unregisterSelectedPackages() {
        try {
            System.out.println("---- avregistrerer pakker");
            ImportReceipt ir = new ImportReceipt();
            ir.setImportedByUserName(Workbench.getUser().getNavn());
            ir.setImportedByUser(Workbench.getUser().getBrukernavn());
            ir.setImportedDate(new Date());
            ir.setImportedFromFile("Manuell avregistrering");
            List<varebevegelseObject> movements = new ArrayList<varebevegelseObject>();
            // A null result shows the message and returns false.
            Model[] m = grid.t.getAllObjects();
            // A non-null empty array skips the loop and carries on with an empty receipt.
            if (m == null) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Avregistrer pakke", "Ingen pakke er valgt for avregistrering !").showDialog();
                return false;
            }
            for (Model ms : m) {
                String selectedId;
                try {
                    // The asset choice is read again for each row. NotFoundException counts as no
                    // asset and passes null.
                    selectedId = asset.getSelectedId();
                } catch (NotFoundException ex) {
                    selectedId = null;
                }
                // Each row uses its own ware id and produced-to serial, together with the
                // logged-in user's seller id and the date from the date field.
                movements.addAll(TrelastUtil.produksjonAvPakke((trelast_pakkeObject) ms, ((trelast_pakkeObject) ms).getVareid(), null, Workbench.getUser().getSelgerid(), ((trelast_pakkeObject) ms).getProdusert_til_serienr(), selectedId, (Date) date.getValue()));
                ir.addImportedLines(TrelastUtil.getExtendedInformation(TrelastPackageUtil.getPackageDataByTrelastPakkeObject((trelast_pakkeObject) ms)));
            }
            XML2BeanMapper beanMapper = new CleanXMLBeanMapper();
            String xml = beanMapper.writeXML(ir);
            try {
                JasperPrint report = TrelastUtil.getReport(xml, "Avregistrering av pakker");
                rep_nodeObject archivePackageTransferReport = CmsReportUtil.archivePackageAvregistrerReport(report);
                for (varebevegelseObject object : movements) {
                    // Each movement is linked to the archived report node, so the report can be
                    // found from any of the movements.
                    CmsDbTools.insertRelation(archivePackageTransferReport, object);
                }
                // The report is shown later on the event thread, after the method has already
                // returned true.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        reportUtil.visRapportTilSkjerm(report, "Avregistreringsrapport");
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Avregistrer pakke", "Avregistrering feilet: " + ex.getMessage()).showDialog();
            return false;
        }
    }

    public void updateD() {
        grid.refresh();
        repaint();
        revalidate();
    }

    private void replaceComponents() {
        GroupUtil.replaceComponent(packageCreator, "seriesNumber", seriesNumberField);
        GroupUtil.replaceComponent(packageCreator, "merchandiseList", merchandiseList);
        GroupUtil.replaceComponent(packageCreator, "packageTable", grid);
        GroupUtil.replaceComponent(packageCreator, "date", dateComponent);
        GroupUtil.replaceComponent(packageCreator, "asset", asset);
    }

    private void addButton_actionPerformed() {

        // When the holder already holds the typed text, for example both "1234", setting it again
        // would fire no change event, so the list is refilled directly. Any other text is stored
        // in the holder, and its listener then refills the list.
        if (packageNumber.getValue().toString().trim().equals(seriesNumberField.getText().trim())) {
            populateMerchandiseList();
        } else {
            packageNumber.setValue(seriesNumberField.getText().trim());
        }
    }

    private void addValueListeners() {
        merchandiseList.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Choosing an entry in the popup adds it here. addLine ignores events that arrive
                // while the package number is empty.
                addLine((trelast_pakkeObject) merchandiseList.getModel().getSelectedItem());
            }
        });
        packageNumber.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                populateMerchandiseList();
            }
        });
    }

    private void populateMerchandiseList() {
        try {
            DefaultComboBoxModel comboModel = new DefaultComboBoxModel();
            // A null or empty number skips the lookup and leaves an empty model. A number with no
            // active packages shows an error and also leaves the model empty.
            if (packageNumber.getValue() != null && packageNumber.getValue().toString().length() > 0) {
                List<trelast_pakkeObject> pakker = TrelastUtil.getAllActivePakker(packageNumber.getValue().toString());
                if (!pakker.isEmpty()) {
                    for (trelast_pakkeObject model : pakker) {
                        comboModel.addElement(model);
                    }
                } else {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Avregistrer pakke", "Ugyldig/ukurant/passiv pakkenr: " + packageNumber.getValue().toString().trim()).showDialog();
                }
            }
            // The combo box stays disabled unless there is more than one match to choose from.
            merchandiseList.setModel(comboModel);
            merchandiseList.setEnabled(false);
            if (comboModel.getSize() == 0) {
            } else if (comboModel.getSize() == 1) {
                // With one element, DefaultComboBoxModel has already selected it, so the only
                // match is added without asking.
                addLine((trelast_pakkeObject) merchandiseList.getModel().getSelectedItem());
            } else if (comboModel.getSize() > 1) {
                merchandiseList.setEnabled(true);
                merchandiseList.showPopup();
                merchandiseList.setPopupVisible(true);
                merchandiseList.requestFocusInWindow();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void addLine(trelast_pakkeObject pakke) {
        // This guard matters because clearing the number after an add fires the listener again.
        // Any combo events that follow then find an empty number and add nothing.
        if (packageNumber.getValue() == null || ((String) packageNumber.getValue()).length() == 0) {
            return;
        }
        // Validation checks the package against the ids already in the grid, and an empty or blank
        // message means the package is accepted.
        String errorLog = TrelastUtil.validatePackageForRutineAction(pakke, TrelastUtil.getPakkeIdListFromPakkeList(grid.t.getAllObjectsAsList()), "avregistrere");
        if (errorLog.trim().equals("")) {
            if (addLineImpl(pakke)) {
                grid.refresh();
            }
            seriesNumberField.setText("");
            // Resetting the holder refills the list with an empty model, which disables the combo
            // box before the next entry.
            packageNumber.setValue("");
        } else {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Avregistrer pakke", errorLog.trim()).showDialog();
        }
        // The cursor returns to the number field whether or not the package was accepted, so the
        // next package number can be typed at once.
        seriesNumberField.requestFocusInWindow();
    }

    private void addLines(final List<Integer> pakkeidListe) {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                String checkDataInfo;
                String errorLog = "";
                List<trelast_pakkeObject> pakkeList = TrelastUtil.getPakkeListByPakkeid(pakkeidListe);
                for (trelast_pakkeObject pakke : pakkeList) {
                    // The grid is refreshed after each add, so the next package is checked against
                    // the ones added earlier in this loop as well.
                    checkDataInfo = TrelastUtil.validatePackageForRutineAction(pakke, TrelastUtil.getPakkeIdListFromPakkeList(grid.t.getAllObjectsAsList()), "avregistrere");
                    if (checkDataInfo.trim().equals("")) {
                        boolean succsess = addLineImpl(pakke);
                        if (succsess) {
                            grid.refresh();
                        }
                    } else {
                        // Rejections are gathered and shown together in a single dialog. For
                        // example, two ids where the second fails validation add one package and
                        // list one line prefixed "- ".
                        errorLog += "\n- " + checkDataInfo.trim();
                    }
                }
                seriesNumberField.requestFocus();
                if (!errorLog.trim().equals("")) {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Avregistrer pakke", "Det er feil på følgende pakke(r): \n\n" + errorLog.trim()).showDialog();
                }
            }
        });
    }

    private boolean addLineImpl(trelast_pakkeObject t) {
        // The serial comes from the field's current text. On the constructor path this is the
        // trimmed avregSerinr set in buildForm.
        String text = seriesNumber.getText();
        t.setProdusert_til_serienr(text);
        // Inserting at index 0 puts the newest package at the top of the grid. The method always
        // returns true, so callers refresh every time.
        removedElements.add(0, t);
        return true;
    }

    private void addSeriesSearch() {
    }
}

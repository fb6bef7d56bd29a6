/*
 * Builds a form that queues timber packages for unregistering to production and then books them in
 * a single action. A package number entered or searched into the package field lands in a value
 * holder, whose listener fills a dropdown with the matching active package rows. The add button,
 * which is also auto-clicked in barcode mode, validates the chosen row and inserts it into a
 * shared list that the grid displays. The unregister button turns each grid row into stock
 * movements, builds an XML receipt and report, archives it with links to the movements, and
 * empties the list.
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
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.adapters.EnterNextFocus;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperPrint;

public class PackageUnregisterForm extends dataForm {
    private final JPanel content = new ZPanel();
    /**
     * Supplies the layout; the named placeholders in it are fetched below or swapped out in
     * replaceComponents.
     */
    private final PackageUnregister packageCreator = new PackageUnregister();
    /**
     * Current package number; starts as an empty string and is set to null by clearData, and each
     * change repopulates the dropdown.
     */
    private final ValueHolder packageNumber = new ValueHolder("");
    /**
     * Field tied to packageNumber and given a package search in addSeriesSearch; it holds the
     * package number, not the serial number.
     */
    private final JTextField seriesNumberField = CustomComponentFactory.createTextField(packageNumber);
    private final JComboBox merchandiseDropDownField = new JComboBox();
    private final JButton addButton = (JButton)GroupUtil.getComponentByName(packageCreator, "add");
    private final JButton removeAllButton = (JButton)GroupUtil.getComponentByName(packageCreator, "approve");
    /**
     * Serial number text read from the layout; addLineImpl stamps it onto every package it queues.
     */
    private final JTextField seriesNumber = (JTextField)GroupUtil.getComponentByName(packageCreator, "jallafaen");
    /**
     * Labelled "Strekkodeleser" in buildForm; while selected, focusing the add button clicks it,
     * so a scan followed by Enter adds the line without a manual click.
     */
    private final RememberingCheckBox autobutton = new RememberingCheckBox("woodworkAutoButton", true);
    private final dataGrid grid;
    /**
     * Queue of package rows to unregister, newest first; the grid shows exactly this list and the
     * unregister action empties it.
     */
    private final ArrayList<trelast_pakkeObject> removedElements = new ArrayList<trelast_pakkeObject>();
    private final IdNameJDataComboTable avdeling;
    /**
     * Movement date handed to produksjonAvPakke; it defaults to the moment the form was created.
     */
    private final ValueHolder date = new ValueHolder(new Date());
    private JComponent dateComponent = CustomComponentFactory.createDateComboBox(date, "dateComponent");

    public PackageUnregisterForm(String pakkeNummer) {
        super("pdd", "Pakkesletting");
        // avdeling and grid are assigned before buildForm because replaceComponents places both
        // into the layout.
        avdeling = new IdNameJDataComboTable("ANLEGGSREGISTERID", "NAVN", "anleggsregister", "passiv = 0", false, GarrevexIcons.getIcon("images/16/index.png"), "", false);
        grid = configGrid();
        List<String> list = new ArrayList<String>();
        list.add(pakkeNummer);
        // Wrapping the single number gives a list of size one, which buildForm handles by loading
        // it into the package field instead of queueing it directly.
        buildForm(list);
    }

    public PackageUnregisterForm(List<String> packageNumbers) {
        super("pdd", "Pakkesletting");
        avdeling = new IdNameJDataComboTable("ANLEGGSREGISTERID", "NAVN", "anleggsregister", "passiv = 0", false, GarrevexIcons.getIcon("images/16/index.png"), "", false);
        grid = configGrid();
        buildForm(packageNumbers);
    }

    /**
     * Re-reads the queue into the grid and then repaints, so removals and clears become visible.
     */
    public void updateD() {
        grid.refresh();
        repaint();
        revalidate();
    }

    private dataGrid configGrid() {
        // refresh is overridden to show the in-memory queue; the call below works even though the
        // grid field is still unset, because removedElements is already created by its field
        // initializer.
        dataGrid myGrid = new dataGrid(PackageData.class) {
            @Override
            public void refresh() {
                UpdateGridCustomData(removedElements.toArray());
            }
        };

        myGrid.t.formatString = "PAKKENR,VAREID,ANTALL,LOPEMETER,AKTUELT_VOLUM,NOMINELT_VOLUM";
        myGrid.setReadOnly(true);
        myGrid.setEditable(false);
        myGrid.t.setExpand(true);
        myGrid.UseFooterConfig(false);
        myGrid.refresh();
        // Context-menu action that drops the selected rows from the queue and redraws the grid;
        // the grid field is assigned by the time a user can click it.
        myGrid.t.getMouseMenu().addMouseMenu(new AbstractAction() {
            {
                putValue(Action.NAME, "Fjern");
                putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/cancel.png"));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                for (Model selected : grid.t.getSelectedObjects()) {
                    removedElements.remove((trelast_pakkeObject) selected);
                }
                grid.refresh();
            }
        });

        return myGrid;
    }

    /**
     * Swaps each named placeholder in the layout for this form's own component, so later changes
     * to these fields show in the shown form.
     */
    private void replaceComponents() {
        GroupUtil.replaceComponent(packageCreator, "seriesNumber", seriesNumberField);
        GroupUtil.replaceComponent(packageCreator, "merchandiseList", merchandiseDropDownField);
        GroupUtil.replaceComponent(packageCreator, "packageTable", grid);
        GroupUtil.replaceComponent(packageCreator, "autobutton", autobutton);
        GroupUtil.replaceComponent(packageCreator, "date", dateComponent);
        GroupUtil.replaceComponent(packageCreator, "asset", avdeling);
    }

    private void addValueListeners() {
        packageNumber.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                populateMerchandiseDropDown();
            }
        });
    }

    public JTextField getSeriesNumberField() {
        return seriesNumberField;
    }

    /**
     * Lists every non-passive row sharing the package number, which can be several products in one
     * package, and with an empty number leaves an empty model, and therefore a null selection.
     */
    private void populateMerchandiseDropDown() {
        DefaultComboBoxModel comboModel = new DefaultComboBoxModel();
        if(packageNumber.getValue() != null && packageNumber.getValue().toString().length() > 0) {
            DBService db = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class);
            db.addPersistentWhere("pakkenr", packageNumber.getValue().toString(), "=");
            db.addPersistentWhere("passiv", 0, "=");

            for (Model model : (List<Model>)db.getListFromModel()) {
                comboModel.addElement(model);
            }

            // Focus moves to the dropdown only when a lookup actually ran.
            merchandiseDropDownField.requestFocus();
        }

        merchandiseDropDownField.setModel(comboModel);

		// With two or more rows the popup opens so the user must choose; with one row the combo
		// stays disabled, but that row is still the selected item because DefaultComboBoxModel
		// selects the first element added.
		if(comboModel.getSize() > 1) {
        	// Deferred so the popup opens after the new model is installed and the current event
        	// has finished.
        	SwingUtilities.invokeLater(new Runnable(){
                public void run(){
                	merchandiseDropDownField.showPopup();
                }
            });
			merchandiseDropDownField.setEnabled(true);
		} else {
			merchandiseDropDownField.setEnabled(false);
		}
    }

    private void addSeriesSearch() {
        // Candidates are limited to rows where passiv, ukurant, stathodeid and produsert_til are
        // all zero, and the pakkenr of the chosen row is written into packageNumber.
        sokObject.addSearch(
                new DBService(trelast_pakkeObject.class),
                seriesNumberField,
                "trelast_pakke",
                packageNumber,
                "passiv = 0 and ukurant = 0 and stathodeid = 0 and produsert_til = 0",
                "",
                false, "pakkenr");
    }

    /**
     * Shows its own error dialog on every rejection, so callers only need the boolean result.
     */
    private boolean checkData(trelast_pakkeObject t) {
        if (t == null) {
            MessageBox.createErrorMessageBox("Avregistrer pakke", "Ugyldig pakkenr").showDialog();
            return false;
        }

        if (t.getUkurant()) {
            MessageBox.createErrorMessageBox("Avregistrer pakke: " + t.getPakkenr(), "Pakken er ukurant, du kan ikke avregistrere ukurante pakker").showDialog();
            return false;
        }

        if (t.getPassiv()) {
            MessageBox.createErrorMessageBox("Avregistrer pakke: " + t.getPakkenr(), "Pakken er passiv, du kan ikke avregistrere passive pakker").showDialog();
            return false;
        }

        jData sql = new jData();

        try {
            // quotes are doubled so the package number stays a plain SQL literal
            sql.query("select hodeid from linje where pakkenr = '" + String.valueOf(t.getPakkenr()).replace("'", "''") + "'");
            // No order line refers to the package, so it is free to unregister.
            if (!sql.gotoFirst()) {
                return true; //SANT - pakken er ikke i noen linjer
            }

            // Only the first matching line's header is used to describe where the package is in
            // use.
            String propertyString = sql.getPropertyString("hodeid");
            String orderNr = "-1";
            String name = "Ukjent";
            String type = "ordre";

            sql.query("select ORDRENR, navn, fakturanr from hode where hodeid = " + propertyString);
            if (sql.gotoFirst()) {
                name = sql.getPropertyString("navn");
                orderNr = sql.getPropertyString("fakturanr");

                // A fakturanr other than empty or "0" means the header is reported as an invoice
                // with that number; for example, fakturanr "0" with ORDRENR "812" gives "ordre
                // 812".
                if(orderNr != null && !orderNr.isEmpty() && !orderNr.equals("0")) { //vi ender her til orderen er laget om til faktura
                    type = "faktura";
                }else{
                    orderNr = sql.getPropertyString("ORDRENR");
                }
            }
            
            // Reached whenever any line exists; if the header row is missing, the message falls
            // back to "ordre -1 - Ukjent".
            MessageBox.createErrorMessageBox("Avregistrer pakke: " + t.getPakkenr(), "Pakken er i bruk i " + type + " " + orderNr + " - " + name + " den kan ikke avregistreres!").showDialog();
            return false; //USANT - pakken er i bruk
        } finally {
            // Closing in finally releases the query on every path, including the early true
            // return.
            sql.close();
        }
    }
    
    /**
     * The selection is read right away, before the deferred work, so it reflects the dropdown at
     * the moment of the click.
     */
    private void addLine() {
        final trelast_pakkeObject t = (trelast_pakkeObject)merchandiseDropDownField.getModel().getSelectedItem();
        if (packageNumber.getValue() != null) {
            // Only an empty string stops here; a null number, as left by clearData, goes on, and
            // the resulting null selection is then reported by checkData.
            if (((String)packageNumber.getValue()).length() == 0) {
                return;
            }
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (checkData(t)) {
                    if (addLineImpl(t)) {
                        grid.refresh();
                        clearData();
                    }
                }
                // Focus always returns to the package field, whether or not the line was accepted,
                // so the next scan lands there.
                getSeriesNumberField().requestFocus();
            }
        });
    }

    /**
     * Each number is checked on its own, so a rejected package shows its dialog and the loop moves
     * on to the rest.
     */
    private void addLines(final List<String> packageNumbers) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                for (String packageNumber : packageNumbers) {
                    DBService<trelast_pakkeObject> db = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class);
                    db.addPersistentWhere("pakkenr", packageNumber, "=");
                    // Only the first row found for each number is queued, and unlike the dropdown
                    // lookup this query has no passiv filter; checkData then rejects passive rows.
                    trelast_pakkeObject t = db.getResult().get(0);

                    if (checkData(t)) {
                        if (addLineImpl(t)) {
                            grid.refresh();
                        }
                    }
                }
                getSeriesNumberField().requestFocus();
            }
        });
    }

    private void clearData() {
        // Setting null fires the holder listener, which empties and disables the dropdown ready
        // for the next package.
        packageNumber.setValue(null);
    }

    /**
     * A row counts as a duplicate when both pakkenr and vareid match as strings; for example, with
     * 123/5 queued, 123/5 is refused while 123/7 is accepted.
     */
    private boolean addLineImpl(trelast_pakkeObject t) {
        for (trelast_pakkeObject existing : removedElements) {
            if (String.valueOf(existing.getPakkenr()).equals(String.valueOf(t.getPakkenr()))
                    && String.valueOf(existing.getVareid()).equals(String.valueOf(t.getVareid()))) {
                MessageBox.createErrorMessageBox("Avregistrer pakke: " + t.getPakkenr(), "Pakken er allerede lagt til").showDialog();
                return false;
            }
        }
        String text = seriesNumber.getText();
        t.setProdusert_til_serienr(text);
        // Inserting at index 0 keeps the latest addition at the top of the grid.
        removedElements.add(0, t);
        return true;
    }

    private void buildForm(List<String> packageNumbers) {
        content.add(new ZBanner(
                "Avregistrering",
                "Avregistrer pakker til produksjon",
                GarrevexIcons.getIcon("images/32/box_delete.png")), BorderLayout.NORTH
        );
        content.add(packageCreator);
        add(content);
        autobutton.setText("Strekkodeleser");
        autobutton.setOpaque(false);
        seriesNumber.setText("");
        UiUtils.enterNextFocus(seriesNumber);
        UiUtils.selectAllText(seriesNumber);
        // Runs while packageNumber is still empty, so the dropdown starts empty and disabled.
        populateMerchandiseDropDown();
        merchandiseDropDownField.setEditable(false);
        merchandiseDropDownField.setRenderer(new SerienrhistorikkObjectRenderer());
        replaceComponents();
        addSeriesSearch();
        // The listener is registered before the initial number is set below, so that assignment
        // triggers the lookup.
        addValueListeners();
        addButton.setAction(new AbstractAction() {
            {
                putValue(Action.NAME, "..");
                putValue(Action.SHORT_DESCRIPTION, "Legg til linje");
            }

            public void actionPerformed(ActionEvent e) {
                addLine();
            }
        });

        // The focus listener is what makes barcode mode work: EnterNextFocus on the dropdown moves
        // focus onto this button, which then clicks itself.
        addButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                if (autobutton.isSelected()) {
                    addButton.doClick();
                }
            }
        });
        UiUtils.enterPressesWhenFocused(addButton);
        EnterNextFocus.applyFocusAdapter(merchandiseDropDownField);
        removeAllButton.setAction(new AbstractAction() {
            {
                putValue(Action.NAME, "Avregistrer");
                putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/hammer.png"));
            }

            public void actionPerformed(ActionEvent e) {
                // The receipt records the current user, the time and a manual source label, and
                // each grid row adds its details as a line.
                ImportReceipt ir = new ImportReceipt();
                ir.setImportedByUserName(Workbench.getUser().getNavn());
                ir.setImportedByUser(Workbench.getUser().getBrukernavn());
                ir.setImportedDate(new Date());
                ir.setImportedFromFile("Manuell avregistrering");
                List<varebevegelseObject> movements = new ArrayList<varebevegelseObject>();
                // Reads the rows the grid shows, which after a refresh are the queued packages.
                Model[] m = grid.t.getAllObjects();
                for (Model ms : m) {
                	String selectedId;
					try {
						selectedId = avdeling.getSelectedId();
					} catch (NotFoundException ex) {
						selectedId = null;
					}
                	// Each package yields its own list of movements, gathered so that all of them
                	// can be linked to the archived report afterwards.
                	movements.addAll(TrelastUtil.produksjonAvPakke((trelast_pakkeObject)ms, 
                										((trelast_pakkeObject)ms).getVareid(),
                										null, 
                										Workbench.getUser().getSelgerid(),
                										((trelast_pakkeObject)ms).getProdusert_til_serienr(),
                										selectedId,
                										(Date)date.getValue()
                									));
                	ir.addImportedLines(TrelastUtil.getExtendedInformation(TrelastPackageUtil.getPackageById((trelast_pakkeObject)ms)));
                }

                XML2BeanMapper beanMapper = new CleanXMLBeanMapper();
                String xml = beanMapper.writeXML(ir);

                // A failure while building, archiving or showing the report is only printed; the
                // queue is still cleared below.
                try{
	                JasperPrint report = TrelastUtil.getReport(xml, "Avregistrering av pakker");
	                rep_nodeObject archivePackageTransferReport = CmsReportUtil.archivePackageTransferReport(report);

	                // Links every collected movement to the archived report node.
	                for(varebevegelseObject object : movements) {
	                	CmsDbTools.insertRelation(archivePackageTransferReport, object);
	                }
	                
	                SwingUtilities.invokeLater(new Runnable(){
	                    public void run(){
	                    	reportUtil.visRapportTilSkjerm(report, "Avregistreringsrapport");
	                    }
	                });
                }catch(Exception ex) {
                	ex.printStackTrace();
                }

                // Emptying the queue and refreshing resets the form for the next batch.
                if (removedElements != null) {
                    removedElements.clear();
                }

                if (grid != null) {
                    updateD();
                }                
            }
        });

        // One number is loaded into the package field, so the user confirms the product and adds
        // it; several are queued directly, and a null or empty list does neither.
        if (packageNumbers != null && packageNumbers.size() == 1) {
            packageNumber.setValue(packageNumbers.get(0));
        }

        if (packageNumbers != null && packageNumbers.size() > 1) {
            addLines(packageNumbers);
        }
    }

    /**
     * Renders package rows as "vareid - varenavn" and leaves any other value with the default
     * text.
     */
    public static class SerienrhistorikkObjectRenderer extends DefaultListCellRenderer {

    	@Override
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
    		JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    		if(value instanceof trelast_pakkeObject) {
    			label.setText(((trelast_pakkeObject)value).getVareid() + " - " + ((trelast_pakkeObject)value).getVarenavn());
    		}
    		return label;
		}
    }
}

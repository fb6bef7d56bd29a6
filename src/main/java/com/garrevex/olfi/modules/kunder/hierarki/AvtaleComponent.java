/*
 * Builds the edit panel for one customer-hierarchy agreement: header fields bound to the agreement
 * bean through a JGoodies PresentationModel, plus two tab pages, one for bonus lines and one for
 * recipients. Both pages load their rows from EntityService filtered on the agreement id, and each
 * has an input row bound to a scratch bean and an add button. Each add button first saves a
 * still-unsaved agreement if it validates, because a line or recipient needs the agreement id.
 * After each successful add the table is cleared and reloaded from the database. The constructor
 * runs refresh once, which builds everything and adds the layout to this panel.
 */
package com.garrevex.olfi.modules.kunder.hierarki;

import com.jgoodies.binding.PresentationModel;
import com.jidesoft.swing.JideTabbedPane;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.kunde_hierarki_avtaleObject;
import com.garrevex.dataObjects.kunde_hierarki_avtale_linjeObject;
import com.garrevex.dataObjects.kunde_hierarki_mottakerObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import org.apache.commons.beanutils.BeanUtils;

public class AvtaleComponent extends JPanel {

    /**
     * layout is the only component added to this panel directly; the field components are placed
     * into it.
     */
    AvtaleLayout layout = new AvtaleLayout();
    private JideTabbedPane tab = new JideTabbedPane();
    private JTextField avtaleid, navn, opprettet_av;
    private JCheckBox aktiv;
    IdNameJDataComboTable hierarki_id;
    JDatePicker gyldig_fra, gyldig_til;
    JTextField opprettetdato;
    JTextArea notat;
    IdNameJDataComboTable kunde_betbet;
    JTextField kunde_betet;
    NivaaCombo nivaa;
    /**
     * The agreement bean being edited; the form widgets write into it through value models, and
     * both add buttons may save it.
     */
    kunde_hierarki_avtaleObject avtale;
    List<kunde_hierarki_avtale_linjeObject> lines;
    GarrevexTable<kunde_hierarki_avtale_linjeObject> tableLine;

    /**
     * Keeps the given bean itself rather than a copy, so edits in the form change the caller's
     * object.
     */
    public AvtaleComponent(kunde_hierarki_avtaleObject model) {
	avtale = model;
	refresh();
    }

    /**
     * @return the lines
     */
    public List<kunde_hierarki_avtale_linjeObject> getLines() {
	return lines;
    }

    /**
     * @param lines
     *            the lines to set
     */
    public void setLines(List<kunde_hierarki_avtale_linjeObject> lines) {
	this.lines = lines;
    }

    private void refresh() {
	// Each value model taken from this PresentationModel reads and writes the named property of
	// avtale, so the widgets below edit the agreement directly and the setValue calls further down
	// change the bean too.
	final PresentationModel presentationModel = new PresentationModel(avtale);
	System.out.println("Gruppe fra avtale : " + avtale.getKunde_hierarki_gruppe_id());
	avtaleid = CustomComponentFactory.createIntegerField(presentationModel.getModel("kunde_hierarki_avtale_id"));
	navn = CustomComponentFactory.createTextField(presentationModel.getModel("navn"));
	opprettet_av = CustomComponentFactory.createTextField(presentationModel.getModel("opprettetav"));
	// The group combo starts on the agreement's current group id and is bound to the same
	// property.
	hierarki_id = new IdNameJDataComboTable("kunde_hierarki_gruppe_id", "navn", "kunde_hierarki_gruppe",
		null, false, GarrevexIcons.getIcon("images/16/scroll.png"), avtale.getKunde_hierarki_gruppe_id(),
		false, presentationModel.getModel("kunde_hierarki_gruppe_id"));

	gyldig_fra = CustomComponentFactory.createDateComboBox(presentationModel.getModel("gyldig_fra"));
	gyldig_til = CustomComponentFactory.createDateComboBox(presentationModel.getModel("gyldig_til"));
	opprettetdato = CustomComponentFactory.createDateField(presentationModel.getModel("opprettetdato"));
	notat = CustomComponentFactory.createTextArea(presentationModel.getModel("notat"));
	nivaa = new NivaaCombo(presentationModel.getModel("nivaa"));
	// Sets the level combo from the bean explicitly as well as through its binding.
	nivaa.setVerdi(avtale.getNivaa());
	// The active box is derived from the agreement by HierarkiUtils and then disabled, so it only
	// displays that result and the user cannot change it.
	boolean aktivTmp = HierarkiUtils.isAvtaleAktiv(avtale);
	aktiv = new JCheckBox("Aktiv", aktivTmp);
	// These fields are read-only for the user; the group combo is enabled again below only for a
	// new agreement, so an existing agreement's group cannot be changed here.
	UiUtils.setEnabled(false, aktiv, opprettet_av, avtaleid, opprettetdato, hierarki_id);
	// A null dbkey means the agreement has never been saved. It gets a validity end ten years from
	// now, so an agreement created in year N ends on the same day of year N+10, and level 1. Both
	// values are written into the bean through the value models.
	if (avtale.getDbkey() == null) {
	    //ny avtale
	    Date newDate = new Date();
	    Calendar c = Calendar.getInstance();
	    c.setTime(newDate);
	    c.add(Calendar.YEAR, 10);
	    newDate = c.getTime();
	    presentationModel.getModel("gyldig_til").setValue(newDate);
	    presentationModel.getModel("nivaa").setValue(1);
	    hierarki_id.setEnabled(true);

	}
	// Copies the chosen group id straight onto the bean; when getSelectedId throws
	// NotFoundException the error is logged and the bean keeps its previous group.
	hierarki_id.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		try {
		    System.out.println(hierarki_id.getSelectedId() + "  evt getActionCommand : " + e.getActionCommand());
		    avtale.setKunde_hierarki_gruppe_id(hierarki_id.getSelectedId());
		} catch (NotFoundException ex) {
		    Logger.getLogger(AvtaleComponent.class.getName()).log(Level.SEVERE, null, ex);
		}
	    }
	});
	// Pressing Enter moves focus through these components in this order.
	UiUtils.enterNextFocus(avtaleid, navn, hierarki_id, nivaa, gyldig_fra, gyldig_til, notat);
	navn.requestFocusInWindow();
	// Called once before and once after the two tab pages are added, so the later call sees the
	// tab with both pages in place.
	GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
	tab.add("Bonusavtaler", createBonusPanel(nivaa.getSelectedIndex()));
	tab.add("Mottakere", createMottakerPanel());

	GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
	add(layout);

    }

    private Component createMottakerPanel() {
	// Loads the recipients stored under this agreement's numeric id, which is concatenated into
	// the filter.
	List<kunde_hierarki_mottakerObject> mottakere = EntityService.getAll(kunde_hierarki_mottakerObject.class,
		"kunde_hierarki_mottaker.KUNDE_HIERARKI_AVTALE_ID=" + avtale.getKunde_hierarki_avtale_id());
	GarrevexTablePersistableRecipe recipeMottakere = new GarrevexTablePersistableRecipe("bonusmottakere");
	// Only the customer id and customer name columns are shown.
	recipeMottakere.getVisibleColumnsInOrder().addAll(Arrays.asList("kundeid", "kunde_navn"));
	final GarrevexTable<kunde_hierarki_mottakerObject> tableKundemottaker = GarrevexTableFactory
		.createTable(recipeMottakere, mottakere, new kunde_hierarki_mottakerObject());
	tableKundemottaker.getFunctionManager().addGarrevexTableMenuCustomizer(
		new GarrevexTableMenuCustomizer<kunde_hierarki_mottakerObject>() {
		    public void populatePopupMenu(JPopupMenu menu,
			    final GarrevexTableFunctionManagerSelectionData<kunde_hierarki_mottakerObject> selectionData) {
			menu.add(new AbstractAction("Slett mottaker", GarrevexIcons.getIcon("images/16/garbage.png")) {
			    public void actionPerformed(ActionEvent e) {
				kunde_hierarki_mottakerObject focusedRow = selectionData.getFocusedRow();
				// After confirmation the row is deleted in the database first and only then
				// removed from the table, so the table keeps any row whose delete call threw.
				if (QuestionDialogHelper.showQuestionMessageBox("Slette mottaker",
					"Er du sikker p\u00e5 du vil slette " + focusedRow.getKundeid() + "?")) {
				    EntityService.del(focusedRow);
				    tableKundemottaker.getRowManager().removeRow(focusedRow);
				}
			    }
			});
		    }
		});
	// One shared bound object backs the input row. After a save its dbkey and key are cleared, so
	// the next save of the same object is a new row with a new key.
	final kunde_hierarki_mottakerObject mottakerObj = EntityService.newObject(kunde_hierarki_mottakerObject.class);
	PresentationModel mottakerModel = new PresentationModel(mottakerObj);
	ZPanel motttakerWrapper = new ZPanel();
	JPanel mottakerHeader = new JPanel(new SpringLayout());
	mottakerHeader.add(new JLabel("Kundeid"));
	mottakerHeader.add(new JLabel(""));
	// Customer id entry, bound to the kundeid property of the shared input bean.
	final JFormattedTextField kunde = CustomComponentFactory.createIntegerField(mottakerModel
		.getModel("kundeid"));
	// Attaches a customer lookup built on a DBService over kundeObject to this field, using the
	// same kundeid value model.
	sokObject.addSearch(new DBService(kundeObject.class), kunde, "kunde",
		mottakerModel.getModel("kundeid"), null, null, false);
	mottakerHeader.add(kunde);

	JButton addMottakerButton = new JButton("Legg til mottaker", GarrevexIcons.getIcon("images/16/add.png"));
	addMottakerButton.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		System.err.println("Her skal det lagres ny mottaker..avtale id;"
			+ avtale.getKunde_hierarki_avtale_id());
		// A recipient row needs the agreement id, so an unsaved agreement is saved here first if
		// it passes validation.
		if (avtale.getDbkey() == null && HierarkiUtils.validateAvtale(avtale)) {
		    EntityService.save(avtale);
		}
		// An id that is still 0 means the agreement was not saved, for example because validation
		// failed. The user is told to save it first, and nothing is stored.
		if (avtale.getKunde_hierarki_avtale_id() == 0) {
		    MessageBox.createErrorMessageBox("Feil", "Du m\u00e5 lagre avtalen f\u00f8r du legger til mottaker")
			    .showDialog();
		} else {
		    try {
			// The shared bean is pointed at this agreement before validation, so validateMottaker
			// sees the id.
			mottakerObj.setKunde_hierarki_avtale_id(avtale.getKunde_hierarki_avtale_id());
			if (HierarkiUtils.validateMottaker(mottakerObj)) {
			    EntityService.save(mottakerObj);
			    mottakerObj.setDbkey(null);
			    mottakerObj.setKunde_hierarki_mottaker_id(0);
			    // The table is rebuilt from the database rather than by appending the bean, since
			    // the bean is reused for the next entry.
			    tableKundemottaker.getRowManager().removeAllRows();
			    tableKundemottaker.getRowManager()
				    .addRows(
					    EntityService
						    .getAll(kunde_hierarki_mottakerObject.class,
							    "kunde_hierarki_mottaker.KUNDE_HIERARKI_AVTALE_ID="
								    + avtale.getKunde_hierarki_avtale_id()));
			    // Focus returns to the customer field, ready for the next recipient.
			    kunde.requestFocusInWindow();
			}
		    } catch (Exception eee) {
			// Any exception from validation, save or reload is reported with the
			// once-per-agreement message, and the bean keeps its values.
			MessageBox.createErrorMessageBox("Feil", "Kunden kan kun ligge som mottaker en gang pr avtale",
				eee).showDialog();
		    }
		}
	    }
	});

	mottakerHeader.add(addMottakerButton);
	UiUtils.enterNextFocus(kunde);
	UiUtils.enterPressesWhenFocused(addMottakerButton);
	// The grid needs all labels first and all inputs second: the four components here give 2 rows
	// of 2 columns, with the label pair above the field and button.
	SpringUtilities.makeCompactGrid(mottakerHeader, 2, mottakerHeader.getComponentCount() / 2, 10, 10, 10, 10);
	motttakerWrapper.add(mottakerHeader, BorderLayout.NORTH);

	motttakerWrapper.add(tableKundemottaker.getView());
	return motttakerWrapper;
    }

    private Component createBonusPanel(int nivaa) {
	// Stored in the lines field, which getLines returns; the reload after an add refills only the
	// table rows, not this list.
	lines = EntityService.getAll(kunde_hierarki_avtale_linjeObject.class,
		"kunde_hierarki_avtale_linje.KUNDE_HIERARKI_AVTALE_ID=" + avtale.getKunde_hierarki_avtale_id());

	GarrevexTablePersistableRecipe recipeLine = new GarrevexTablePersistableRecipe("bonusavtale2");
	recipeLine.getVisibleColumnsInOrder().addAll(
		Arrays.asList("kunde_hierarki_avtale_type_id",
			"kunde_hierarki_avtale_type_navn",
			"kunde_hierarki_avtale_gruppe_id",
			"kunde_hierarki_avtale_gruppe_navn",
			"kunde_hierarki_avtale_type_navn",
			"navn", "nivaa",
			"gyldig_fra", "gyldig_til",
			"avtale_prosent"));
	// Only level, the two dates and the percentage can be edited in the table; ids and names come
	// from the database.
	recipeLine.setEditableColumns(Arrays.asList("nivaa",
		"gyldig_fra", "gyldig_til",
		"avtale_prosent"));
	tableLine = GarrevexTableFactory.createTable(recipeLine, lines, new kunde_hierarki_avtale_linjeObject());

	tableLine.getFunctionManager().addGarrevexTableMenuCustomizer(
		new GarrevexTableMenuCustomizer<kunde_hierarki_avtale_linjeObject>() {
		    public void populatePopupMenu(JPopupMenu menu,
			    final GarrevexTableFunctionManagerSelectionData<kunde_hierarki_avtale_linjeObject> selectionData) {
			menu.add(new AbstractAction("Slett Bonusavtale", GarrevexIcons.getIcon("images/16/garbage.png")) {
			    public void actionPerformed(ActionEvent e) {
				kunde_hierarki_avtale_linjeObject focusedRow = selectionData.getFocusedRow();
				if (QuestionDialogHelper.showQuestionMessageBox("Slette bonusavtale",
					"Er du sikker p\u00e5 du vil slette?")) {
				    // Same order as the recipient menu: the database delete first, then removal
				    // from the table.
				    EntityService.del(focusedRow);
				    tableLine.getRowManager().removeRow(focusedRow);
				}
			    }
			});
		    }
		});
	// Scratch bean bound to the input row. Each add saves a clone of it rather than the bean
	// itself, so the typed values stay in place for the next line.
	final kunde_hierarki_avtale_linjeObject tmpAvtaleLinje = EntityService
		.newObject(kunde_hierarki_avtale_linjeObject.class);

	PresentationModel linjeModel = new PresentationModel(tmpAvtaleLinje);
	ZPanel bonusWrapper = new ZPanel();
	JPanel bonusHeader = new JPanel(new SpringLayout());
	bonusHeader.add(new JLabel("Avtaletype"));
	bonusHeader.add(new JLabel("Bonusgruppe"));
	bonusHeader.add(new JLabel("Niva"));
	bonusHeader.add(new JLabel("Prosent"));
	bonusHeader.add(new JLabel("Gyldig fra"));
	bonusHeader.add(new JLabel("Gyldig til"));
	bonusHeader.add(new JLabel(""));

	final IdNameJDataComboTable avtType = new IdNameJDataComboTable("kunde_hierarki_avtale_type_id", "navn",
		"kunde_hierarki_avtale_type", null, false, GarrevexIcons.getIcon("images/16/scroll.png"), null, false,
		linjeModel.getModel("kunde_hierarki_avtale_type_id"));
	bonusHeader.add(avtType);

	final IdNameJDataComboTable bonusGruppe = new IdNameJDataComboTable("kunde_hierarki_avtale_gruppe_id",
		"navn", "kunde_hierarki_avtale_gruppe", null, false, GarrevexIcons.getIcon("images/16/scroll.png"),
		null, false, linjeModel.getModel("kunde_hierarki_avtale_gruppe_id"));
	bonusHeader.add(bonusGruppe);

	zCombo nivaaCombo = new NivaaCombo(linjeModel.getModel("nivaa"));
	// The line level defaults to the agreement's own level.
	nivaaCombo.setVerdi(avtale.getNivaa());
	bonusHeader.add(nivaaCombo);

	JFormattedTextField avtProsent = CustomComponentFactory
		.createBigDecimalField(linjeModel.getModel("avtale_prosent"));
	bonusHeader.add(avtProsent);
	JDatePicker avtGyldigFra = CustomComponentFactory.createDateComboBox(linjeModel.getModel("gyldig_fra"));
	bonusHeader.add(avtGyldigFra);
	JDatePicker avtGyldigTil = CustomComponentFactory.createDateComboBox(linjeModel.getModel("gyldig_til"));
	bonusHeader.add(avtGyldigTil);

	JButton addLineButton = new JButton("Legg til", GarrevexIcons.getIcon("images/16/add.png"));
	addLineButton.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		System.err.println("Her skal det lagres ny mottaker..avtale id;"
			+ avtale.getKunde_hierarki_avtale_id());
		if (avtale.getDbkey() == null && HierarkiUtils.validateAvtale(avtale)) {
		    EntityService.save(avtale);
		}
		if (avtale.getKunde_hierarki_avtale_id() == 0) {
		    MessageBox.createErrorMessageBox("Feil", "Du m\u00e5 lagre avtalen f\u00f8r du legger til mottaker")
			    .showDialog();
		} else {
		    try {
			// cloneBean copies the bean's properties into a new instance; its dbkey is then
			// cleared so the save inserts a new row.
			kunde_hierarki_avtale_linjeObject avt = (kunde_hierarki_avtale_linjeObject) BeanUtils
				.cloneBean(tmpAvtaleLinje);
			avt.setDbkey(null);
			// The ids are read from the combos. getSelectedId throws NotFoundException when
			// nothing is chosen, which ends in the catch below.
			avt.setKunde_hierarki_avtale_type_id(avtType.getSelectedId());
			avt.setKunde_hierarki_avtale_gruppe_id(bonusGruppe.getSelectedId());
			avt.setKunde_hierarki_avtale_id(avtale.getKunde_hierarki_avtale_id());
			// Each line carries both the agreement id and the agreement's hierarchy group id.
			avt.setKunde_hierarki_gruppe_id(avtale.getKunde_hierarki_gruppe_id());
			if (HierarkiUtils.validateAvtaleLinje(avt)) {
			    EntityService.save(avt);
			    tableLine.getRowManager().removeAllRows();
			    tableLine.getRowManager().addRows(
				    EntityService.getAll(kunde_hierarki_avtale_linjeObject.class,
					    "kunde_hierarki_avtale_linje.KUNDE_HIERARKI_AVTALE_ID="
						    + avtale.getKunde_hierarki_avtale_id()));
			    avtType.requestFocusInWindow();
			}

		    } catch (IllegalAccessException | InstantiationException | InvocationTargetException
			    | NoSuchMethodException | NotFoundException ex) {
			// Reflection failures from cloneBean and a missing combo choice are all logged, then
			// shown as the same prompt to choose all basic data.
			Logger.getLogger(AvtaleComponent.class.getName()).log(Level.SEVERE, null, ex);
			MessageBox.createMessageBox("Feil i grunndata",
				"Sjekk att du har valgt alle grunndata f\u00f8r du legger til").showDialog();
		    }
		}
	    }
	});
	bonusHeader.add(addLineButton);
	UiUtils.enterNextFocus(avtType, bonusGruppe, nivaaCombo, avtProsent, avtGyldigFra, avtGyldigTil);
	UiUtils.enterPressesWhenFocused(addLineButton);
	// Seven labels plus six inputs and the button make 14 components, so the grid is 2 rows of 7
	// columns with each label above its input.
	SpringUtilities.makeCompactGrid(bonusHeader, 2, bonusHeader.getComponentCount() / 2, 10, 10, 10, 10);
	bonusWrapper.add(bonusHeader, BorderLayout.NORTH);
	bonusWrapper.add(tableLine.getView());
	return bonusWrapper;
    }
}

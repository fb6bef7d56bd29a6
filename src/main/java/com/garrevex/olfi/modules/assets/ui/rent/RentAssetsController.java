/*
 * Drives the rent-out form for one or more assets. A master record, bound through a JGoodies
 * PresentationModel, holds the shared values: cost type and id, references, dates and note. Each
 * change to it is pushed onto every rent line in utleie and onto the punch-line bean. The
 * constructor builds the value models, then the components, then places them into named slots of
 * the layout, which also seeds one line per asset. Lines are shown in a grid that is rebuilt on
 * change, and the save action validates, stores and prints them.
 */
package com.garrevex.olfi.modules.assets.ui.rent;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.AbstractValueModel;
import com.jidesoft.combobox.ListComboBox;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.assets.AssetUtils;
import com.garrevex.olfi.modules.assets.dataobjects.ExpensesType;
import com.garrevex.olfi.modules.assets.rent.AssetRentUtils;
import com.garrevex.olfi.modules.assets.rent.RentLinjeListener;
import com.garrevex.olfi.modules.assets.ui.AssetModel;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.report.reportUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;

import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.beanutils.BeanUtils;

class RentAssetsController {
	private final PresentationModel masterModel;
	/**
	 * Created at field initialisation so the constructor can wrap it in masterModel; every master
	 * edit lands on this bean and fires the listener registered in the constructor.
	 */
	private anleggsregisterutleieObject masterObject = new anleggsregisterutleieObject();
	private final RentAssetsLayout layout;

	/**
	 * Its current selection decides which id field is shown, the kundetype written to lines and
	 * whether lines are marked internal.
	 */
	protected ListComboBox costType;
	protected JTextField customerId;
	protected JTextField departmentId;
	protected JTextField projectId;
	protected JTextField salespersonId;
	protected AbstractValueModel customerIdValueVH;
	protected AbstractValueModel departmentIdValueVH;
	protected AbstractValueModel projectIdValueVH;
	protected AbstractValueModel salespersonIdValueVH;
	protected AbstractValueModel noteValueVH;
	protected AbstractValueModel dateRentedValueVH;
	protected AbstractValueModel dateReturnedValueVH;
	protected AbstractValueModel referenceOneVH;
	protected AbstractValueModel referenceTwoVH;
	protected JTextField costName;
	protected JTextField referenceOne;
	protected JTextField referenceTwo;
	protected JComponent dateRented;
	protected JComponent dateReturned;
	protected JTextField note;

	protected JButton save;
	private final AssetModel presentationModel;
	private List<anleggsregisterObject> assets = new ArrayList<>();
	/**
	 * The punch-line panel and the save action work on this same list instance, while each grid
	 * shows an array copy of it.
	 */
	private List<anleggsregisterutleieObject> utleie = new ArrayList<>();
	/**
	 * Bean behind the punch-line panel; master changes are applied to it as well as to every line
	 * in utleie.
	 */
	private PresentationModel linje = new PresentationModel(new anleggsregisterutleieObject());

	RentAssetsController(RentAssetsLayout layout) {
		// No presentation model and an empty asset list: the grid starts empty and saving skips
		// the asset reload.
		this(layout, null, new ArrayList<>());
	}

	RentAssetsController(RentAssetsLayout layout, AssetModel presentationModel, List<anleggsregisterObject> assets) {
		masterModel = new PresentationModel(masterObject);
		this.layout = layout;
		this.presentationModel = presentationModel;
		this.assets = assets;

		// Order matters: components are built on the value models, and replace() seeds lines whose
		// defaults read costType, so initComponents must run before it.
		initValueVHs();
		initComponents();
		replace();

		// Propagate changes on the master object to all rent lines and the punch line
		masterObject.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				String pname = evt.getPropertyName();
				if (pname.equalsIgnoreCase("kundeid") || pname.equalsIgnoreCase("kundetype") || pname
						.equalsIgnoreCase("prosjektid") || pname.equalsIgnoreCase("avdelingid") || pname
						.equalsIgnoreCase("selgerid")) {
					updateExpenseTypeOnUtleieObject();
				}
				if (pname.equalsIgnoreCase("ref1") || pname.equalsIgnoreCase("ref2")) {
					updateRefOnUtleieObject();
				}
				// Date and text updates get the old value so that only lines still matching the
				// previous master value follow; e.g. master fradato moving from the 1st to the 5th
				// moves a line still on the 1st but leaves a line edited to the 3rd.
				if (pname.equalsIgnoreCase("fradato")) {
					updateUtlevertOnUtleieObject((Date) evt.getOldValue(), (Date) evt.getNewValue());
				}
				if (pname.equalsIgnoreCase("tildato")) {
					updateInnlevertOnUtleieObject((Date) evt.getOldValue(), (Date) evt.getNewValue());
				}
				if (pname.equalsIgnoreCase("text")) {
					updateTextOnUtleieObject((String) evt.getOldValue(), (String) evt.getNewValue());
				}

			}
		});

	}

	public final PresentationModel getMasterModel() {
		return masterModel;
	}

	protected boolean save() {
		return true;
	}

	protected JComponent getPunchLineComponent() {
		return new RentOrderlinePanel(linje) {
			@Override
			public anleggsregisterutleieObject getNewModel() {
				return getNewUtleieObject();
			}

			@Override
			public void insertNewUtleieObject(anleggsregisterutleieObject toadd) {
				// Adds to the shared list, then swaps in a freshly built grid, since a grid holds
				// only an array copy of utleie.
				utleie.add(toadd);
				GroupUtil.replaceComponent(layout, "gridArea", getGrid());

			}

			@Override
			public List<anleggsregisterutleieObject> getOrdreLinjer() {
				// Returns the live list, not a copy, so the panel sees lines added or removed
				// here.
				return utleie;
			}
		};
	}

	private anleggsregisterutleieObject getNewUtleieObject() {
		// Gets a new record from a DBService through ny(); it then gets master defaults and a
		// RentLinjeListener, like the asset-seeded lines.
		DBService s = new DBService<>(anleggsregisterutleieObject.class);
		s.ny();
		anleggsregisterutleieObject u = (anleggsregisterutleieObject) s.getModel();
		setDefaultValuesOnObject(u);
		u.addPropertyChangeListener(new RentLinjeListener());
		return u;
	}

	/**
	 * Creates one line per asset, carrying its id and using its dagleie as unit price, so two
	 * assets give two lines; each call appends to utleie again.
	 */
	protected JComponent getGridAreaComponent() {
		DBService s = new DBService<>(anleggsregisterutleieObject.class);
		s.useLimit(false);
		for (anleggsregisterObject object : assets) {
			s.ny();
			anleggsregisterutleieObject d = (anleggsregisterutleieObject) s.getModel();
			d.setAnleggsregisterid(object.getAnleggsregisterid());
			d.setEnhetspris(object.getDagleie());

			setDefaultValuesOnObject(d);
			d.addPropertyChangeListener(new RentLinjeListener());
			utleie.add(d);
		}
		return getGrid();
	}

	/**
	 * innlevert is always reset to false, and the cost fields come from
	 * updateExpenseTypeOnUtleieObject, so costType must already exist.
	 */
	private void setDefaultValuesOnObject(anleggsregisterutleieObject u) {
		u.setFradato(masterObject.getFradato());
		u.setInnlevert(false);
		updateExpenseTypeOnUtleieObject(u);
		u.setRef1(masterObject.getRef1());
		u.setRef2(masterObject.getRef2());
		u.setText(masterObject.getText());
		u.setTildato(masterObject.getTildato());
		u.setUtlevertdato(masterObject.getUtlevertdato());
	}

	/**
	 * Builds a new grid on each call, filled from a snapshot array of utleie.
	 */
	private dataGrid getGrid() {
		dataGrid d = new dataGrid(anleggsregisterutleieObject.class);
		d.setShowAllRecords(true);
		d.setColumnProfile("anleggsregisterutleie");
		d.formatGrid();

		// Every bean property except the listed ones is read-only in the grid
		try {
			// Property names come from describing an empty bean, so every bean property is covered
			// without listing them by hand.
			Map m = BeanUtils.describe(new anleggsregisterutleieObject());
			Set set = m.keySet();
			List<String> editable = new ArrayList<String>();
			editable.add("fradato");
			editable.add("tildato");
			editable.add("enhetspris");
			editable.add("text");
			Iterator it = set.iterator();
			while (it.hasNext()) {
				Object objects = it.next();
				if (!editable.contains(objects.toString())) {
					d.t.setReadOnly(objects.toString());
				}
			}
		} catch (Exception e) {
		}

		// Removes the selected lines from utleie and redraws this grid from the reduced list.
		Action slette = new AbstractAction("Slett") {
			@Override
			public void actionPerformed(ActionEvent e) {
				Object[] o = d.t.getSelectedObjectsAsObject();
				for (Object object : o) {
					utleie.remove((anleggsregisterutleieObject) object);
					d.UpdateGridCustomData(utleie.toArray());
					d.formatGrid();
				}

			}
		};
		d.t.getMouseMenu().addMouseMenu(slette);

		d.UpdateGridCustomData(utleie.toArray());
		d.formatGrid();
		return d;
	}

	private anleggsregisterutleieObject getLinjeObject() {
		return (anleggsregisterutleieObject) linje.getBean();
	}

	/**
	 * Only lines whose fradato equals the old master value are moved; Objects.equals makes two
	 * nulls count as equal.
	 */
	private void updateUtlevertOnUtleieObject(Date oldValue, Date newValue) {
		for (anleggsregisterutleieObject object : utleie) {
			if (Objects.equals(object.getFradato(), oldValue)) {
				object.setFradato(newValue);
			}
		}
		if (Objects.equals(getLinjeObject().getFradato(), oldValue)) {
			getLinjeObject().setFradato(newValue);
		}
		layout.updateUI();
	}

	// Only lines still carrying the old master text are updated; a null old value updates all
	private void updateTextOnUtleieObject(String oldValue, String newValue) {
		for (anleggsregisterutleieObject object : utleie) {
			if (oldValue != null) {
				if (object.getText().equals(oldValue))
					object.setText(newValue);
			} else {
				object.setText(newValue);

			}
		}
		if (oldValue != null) {
			if (getLinjeObject().getText().equals(oldValue))
				getLinjeObject().setText(newValue);
		} else {
			getLinjeObject().setText(newValue);
		}
		layout.updateUI();
	}

	/**
	 * Same matching as for fradato, applied to tildato.
	 */
	private void updateInnlevertOnUtleieObject(Date oldValue, Date newValue) {
		for (anleggsregisterutleieObject object : utleie) {
			if (Objects.equals(object.getTildato(), oldValue)) {
				object.setTildato(newValue);
			}
		}
		if (Objects.equals(getLinjeObject().getTildato(), oldValue)) {
			getLinjeObject().setTildato(newValue);
		}
		layout.updateUI();
	}

	/**
	 * Reapplies the cost fields to every line and to the punch line, then refreshes the layout.
	 */
	private void updateExpenseTypeOnUtleieObject() {
		for (anleggsregisterutleieObject object : utleie) {
			updateExpenseTypeOnUtleieObject(object);
		}
		updateExpenseTypeOnUtleieObject(getLinjeObject());
		layout.updateUI();
	}

	/**
	 * References are copied without any check, so a ref edited on a single line is overwritten by
	 * the next master ref change.
	 */
	private void updateRefOnUtleieObject() {
		for (anleggsregisterutleieObject object : utleie) {
			object.setRef1(masterObject.getRef1());
			object.setRef2(masterObject.getRef2());
		}
		getLinjeObject().setRef1(masterObject.getRef1());
		getLinjeObject().setRef2(masterObject.getRef2());
		layout.updateUI();
	}

	/**
	 * Copies all four ids from the master whatever the type, and marks the line internal for
	 * DEPARTMENT, PROJECT and SALESPERSON but not for CUSTOMER.
	 */
	private void updateExpenseTypeOnUtleieObject(anleggsregisterutleieObject u) {
		ExpensesType expensesType = (ExpensesType) costType.getSelectedItem();
		u.setKundetype(expensesType.toString());
		u.setKundeid(masterObject.getKundeid());
		u.setAvdelingid(masterObject.getAvdelingid());
		u.setProsjektid(masterObject.getProsjektid());
		u.setSelgerid(masterObject.getSelgerid());
		if (expensesType == ExpensesType.CUSTOMER)
			u.setInternt(false);
		if (expensesType == ExpensesType.DEPARTMENT)
			u.setInternt(true);
		if (expensesType == ExpensesType.PROJECT)
			u.setInternt(true);
		if (expensesType == ExpensesType.SALESPERSON)
			u.setInternt(true);
	}

	/**
	 * The four cost-id models share one listener; entering an id clears the other three and looks
	 * up its name.
	 */
	private void initValueVHs() {
		customerIdValueVH = masterModel.getModel("kundeid");
		departmentIdValueVH = masterModel.getModel("avdelingid");
		projectIdValueVH = masterModel.getModel("prosjektid");
		salespersonIdValueVH = masterModel.getModel("selgerid");

		PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				final String newValue = evt.getNewValue().toString();
				// resetOtherCostAccount writes exactly these values into the other models, which
				// fire this listener again, so this return stops the clearing from recursing; e.g.
				// department D1 with DEPARTMENT selected sets customer to 0 and project and
				// salesperson to "", each ignored here, then looks up D1.
				if (newValue.isEmpty() || newValue.equals("0")) {
					return;
				}

				// Acts on the selected cost type rather than on which model fired.
				final ExpensesType type = (ExpensesType) costType.getSelectedItem();
				resetOtherCostAccount(type);
				setCostId(type, newValue);
			}
		};

		customerIdValueVH.addValueChangeListener(propertyChangeListener);
		departmentIdValueVH.addValueChangeListener(propertyChangeListener);
		projectIdValueVH.addValueChangeListener(propertyChangeListener);
		salespersonIdValueVH.addValueChangeListener(propertyChangeListener);

		referenceOneVH = masterModel.getModel("ref1");
		referenceTwoVH = masterModel.getModel("ref2");

		noteValueVH = masterModel.getModel("text");
		dateRentedValueVH = masterModel.getModel("fradato");
		dateReturnedValueVH = masterModel.getModel("tildato");
	}

	private void initComponents() {
		// Customer id is an integer field while the other three are text, which is why resetting
		// uses 0 for it and "" for the rest.
		customerId = CustomComponentFactory.createIntegerField(customerIdValueVH);
		departmentId = CustomComponentFactory.createTextField(departmentIdValueVH);
		projectId = CustomComponentFactory.createTextField(projectIdValueVH);
		salespersonId = CustomComponentFactory.createTextField(salespersonIdValueVH);

		costName = new JTextField();
		costName.setEnabled(false);

		// Each id field gets a search bound to its value model and to the table of its expense
		// type.
		sokObject.addSearch(new DBService(ExpensesType.CUSTOMER.getSearchClass()), customerId, ExpensesType.CUSTOMER.getTableName(), customerIdValueVH);
		sokObject.addSearch(new DBService(ExpensesType.DEPARTMENT.getSearchClass()), departmentId, ExpensesType
				.DEPARTMENT.getTableName(), departmentIdValueVH);
		sokObject.addSearch(new DBService(ExpensesType.PROJECT.getSearchClass()), projectId, ExpensesType.PROJECT
				.getTableName(), projectIdValueVH);
		sokObject.addSearch(new DBService(ExpensesType.SALESPERSON.getSearchClass()), salespersonId, ExpensesType
				.SALESPERSON.getTableName(), salespersonIdValueVH);


		costType = new ListComboBox(ExpensesType.values());
		costType.setEditable(false);
		referenceOne = CustomComponentFactory.createTextField(referenceOneVH);
		referenceTwo = CustomComponentFactory.createTextField(referenceTwoVH);
		dateRented = CustomComponentFactory.createDateComboBox(dateRentedValueVH, "dateRented");
		dateReturned = CustomComponentFactory.createDateComboBox(dateReturnedValueVH, "dateReturned");
		save = new JButton(saveAction);
		note = CustomComponentFactory.createTextField(noteValueVH);

		costType.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setCostType((ExpensesType) costType.getSelectedItem());
			}
		});

		// Applied once by hand so the costId slot is filled before any selection event; utleie is
		// still empty here, so only the punch line is updated.
		setCostType((ExpensesType) costType.getSelectedItem());
	}

	/**
	 * Any type other than CUSTOMER, DEPARTMENT or PROJECT shows the salesperson field.
	 */
	private void setCostType(ExpensesType expensesType) {
		switch (expensesType) {
			case CUSTOMER:
				GroupUtil.replaceComponent(layout, "costId", customerId);
				break;
			case DEPARTMENT:
				GroupUtil.replaceComponent(layout, "costId", departmentId);
				break;
			case PROJECT:
				GroupUtil.replaceComponent(layout, "costId", projectId);
				break;
			default:
				GroupUtil.replaceComponent(layout, "costId", salespersonId);
				break;
		}
		updateExpenseTypeOnUtleieObject();
		// The shown name belonged to the previous type's id, so it is cleared.
		costName.setText("");
	}


	/**
	 * The punch line and the grid come last because they rely on master defaults and on the shared
	 * list.
	 */
	private void replace() {
		GroupUtil.replaceComponent(layout, "costType", costType);
		GroupUtil.replaceComponent(layout, "costName", costName);
		GroupUtil.replaceComponent(layout, "referenceOne", referenceOne);
		GroupUtil.replaceComponent(layout, "referenceTwo", referenceTwo);
		GroupUtil.replaceComponent(layout, "dateRented", dateRented);
		GroupUtil.replaceComponent(layout, "dateReturned", dateReturned);
		GroupUtil.replaceComponent(layout, "note", note);
		GroupUtil.replaceComponent(layout, "save", save);
		GroupUtil.replaceComponent(layout, "punchLine", getPunchLineComponent());
		GroupUtil.replaceComponent(layout, "gridArea", getGridAreaComponent());
	}

	// Looks up the name belonging to the entered id and shows it in costName
	private void setCostId(ExpensesType expensesType, String id) {
		String idFieldName;
		switch (expensesType) {
			case CUSTOMER:
				idFieldName = "kundeid";
				break;
			case DEPARTMENT:
				idFieldName = "avdelingid";
				break;
			case PROJECT:
				idFieldName = "prosjektid";
				break;
			default:
				idFieldName = "selgerid";
				break;
		}

		final jData sql = new jData();
		try {
			// Single quotes in the id are doubled so it stays one string literal; only the first
			// row's navn is shown, and no row clears the name.
			sql.query("select navn from " + expensesType.getTableName() + " where " + idFieldName + " = '" + id.replace("'", "''") + "'");
			if (sql.gotoFirst()) {
				costName.setText(sql.getPropertyString("navn"));
			} else {
				costName.setText("");
			}
		} finally {
			// sql is closed even when the query throws.
			sql.close();
		}
	}

	/**
	 * Clears every cost id except the one for the given type.
	 */
	private void resetOtherCostAccount(ExpensesType expensesType) {
		if (expensesType != ExpensesType.CUSTOMER) {
			customerIdValueVH.setValue(0);
		}
		if (expensesType != ExpensesType.DEPARTMENT) {
			departmentIdValueVH.setValue("");
		}
		if (expensesType != ExpensesType.PROJECT) {
			projectIdValueVH.setValue("");
		}
		if (expensesType != ExpensesType.SALESPERSON) {
			salespersonIdValueVH.setValue("");
		}
	}

	/**
	 * A field initialiser, so it exists before the constructor's initComponents wraps it in the
	 * save button.
	 */
	AbstractAction saveAction = new AbstractAction("Godkjenn utleie") {
		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				// The delivery date is taken from each line's fradato before validation, so it
				// stays set even if validation or saving then fails.
				for (anleggsregisterutleieObject r : utleie) {
					r.setUtlevertdato(r.getFradato());
				}

				// If validation throws, nothing is saved, printed or closed; the exception's
				// message is shown in an error box instead.
				AssetRentUtils.validateUtleie(utleie);
				AssetRentUtils.saveRentOrder(utleie);
				JasperPrint p = AssetRentUtils.generateUtleveringsRapport(utleie);
				reportUtil.visRapportTilSkjerm(p, "Utleverings kvittering");
				// Only when opened for a single asset: reloads that asset by id into the model.
				if (presentationModel != null)
					presentationModel.setCurrentAssetObject(AssetUtils.getAnleggFromId(presentationModel.getAssetId()));
				close();
			} catch (Exception es) {
				MessageBox.createErrorMessageBox("Feil", es.getMessage()).showDialog();
			}

		}
	};

	/**
	 * Does nothing here; RentAssetsView overrides it to close its overlay after a successful save.
	 */
	public void close() {

	}
}

/*
 * Builds a one-row entry form for detail lines from an XML column description, binds each column
 * to a field of a dataset found by table name, and can show a grid of saved lines below it. build
 * reads the columns through LinjeColumnList, creates the dataset and its PresentationModel, and
 * puts a fresh bean with defaults in place. It then lays out labels and editors and wires focus
 * order and searches. Submitting copies the parent key into the bean, saves it, swaps in a new
 * bean and refreshes the grid, while choosing Endre in the grid loads that row back into the form.
 */
package com.garrevex.olfi.tool.linjeform;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

public class LinjePanel extends JPanel {

	/**
	 * Two centred 18px rows: row 1 holds the column labels and row 2 the editors, matching the y
	 * values 1 and 2 used in addColumn.
	 */
	private static final String rowspec = "CENTER:18PX:NONE,CENTER:18PX:NONE";

	/**
	 * Next free column index in formlayout1; it starts at 2 because build creates column 1 as a 1
	 * DLU filler, so the first editor lands in column 2.
	 */
	private int teller = 2;

	// ****************************************************************

	FormLayout formlayout1 = null;

	CellConstraints cc = null;

	LinjeColumnList linjeb = null;

	ObjectData dataset = null;

	ObjectData superDataset = null;

	PresentationModel pa = null;

	linjePanelFocusManager focusManager = null;

	sokObject sok = null;

	ValueModel kildeID = null;

	String kildeidField = null;

	JPanel linje = new JPanel();

	linjeGrid gridden = null;

	// ***** Tyepr
	public final static String type_decimal = "decimal";
	public final static String type_tinyint = "tinyint";
	public final static String type_int = "int";
	public final static String type_bigint = "bigint";
	public final static String type_varchar = "varchar";
	public final static String type_char = "char";
	public final static String type_datetime = "datetime";
	public final static String type_date = "date";
	public final static String type_text = "text";
	public final static String type_mediumtext = "mediumtext";

	// ****************************************************************

	private boolean init = false;

	private String XML;

	private JideTabbedPane tab;

	/**
	 * Bean stored by the last successful submit, returned by getLastSaved; stays null until a
	 * submit succeeds.
	 */
	private Object lastSaved = null;

	private boolean showChange = true;

	/**
	 * Result of the last saveObject call, read by submit to decide whether to reset the form.
	 */
	private boolean lastSaveOk = false;

	// ****************************************************************
	public LinjePanel(String XML, ObjectData superDataset, ValueModel kildeID,
			String kildeidField) {
		this.setLayout(new BorderLayout());
		this.superDataset = superDataset;
		this.XML = XML;
		this.kildeID = kildeID;
		this.kildeidField = kildeidField;
		build();
	}

	private boolean usedata = true;

	// Med egen presentation model
	public LinjePanel(String XML, ObjectData superDataset, ValueModel kildeID,
			String kildeidField, PresentationModel pa) {

		this.setLayout(new BorderLayout());
		this.superDataset = superDataset;
		this.XML = XML;
		this.kildeID = kildeID;
		this.kildeidField = kildeidField;
		this.pa = pa;
		usedata = false;
		build();
	}

	// ****************************************************************
	public LinjePanel(String XML, ObjectData superDataset, ValueModel kildeID,
			String kildeidField, JideTabbedPane tab) {
		this.setLayout(new BorderLayout());
		this.superDataset = superDataset;
		this.XML = XML;
		this.kildeID = kildeID;
		this.kildeidField = kildeidField;
		this.tab = tab;
		// The panel is not built in this constructor; each selection change calls upDate, which
		// builds it the first time this panel is the selected tab.
		tab.getModel().addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent evt) {
				try {
					upDate();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	public void setShowChange(boolean showChange) {
		this.showChange = showChange;
	}

	// Bygger panelet først når fanen blir valgt
	private void upDate() {
		// init makes the build happen once; later selection changes do nothing.
		if (!init) {
			if (tab.getSelectedComponent() == this) {
				build();
				init = true;
			}
		}

	}

	private void build() {

		linje.setFocusCycleRoot(true);

		// Starts with a single 1 DLU column; addColumns appends one column per editor and one per
		// spacer.
		formlayout1 = new FormLayout("FILL:1DLU:NONE", rowspec);

		cc = new CellConstraints();

		linje.setLayout(formlayout1);

		linjeb = new LinjeColumnList(XML);

		// getDataset gives null when the dataset class cannot be loaded.
		dataset = getDataset(linjeb.getDataSet());
		setBorder(this, true, linjeb.getBorderTitle());

		// A PresentationModel passed to the second constructor is kept; only without one is the
		// dataset's own used.
		if (pa == null && dataset != null)
			pa = dataset.getPresentation();

		// The bean and its defaults are set before addColumns, because the editors are bound to
		// value models taken from pa.
		setNewBean(getNewBean());
		setDefaultValue();
		// addColumns stores each column's editor, which the focus and search setup below read, so
		// it has to run first.
		addColumns();

		// setFocusTraversalPolicy
		initTraversalComponents();

		initSearch();

		if (linjeb.isGid()) {

			add(linje, BorderLayout.NORTH);
			// The grid is filtered on kildeidField by kildeID, and its endre override loads the
			// chosen row into this form.
			gridden = new linjeGrid(dataset, kildeID, kildeidField,
					linjeb.getGridProfile(),showChange) {
				public void endre(Model m) {
					endreModel(m);
				}
			};

			setBorder(gridden, true, linjeb.getGridTitle());
			add(gridden, BorderLayout.CENTER);

			gridden.setReadOnly(linjeb.isGridReadOnly());
			gridden.UpdateGrid();

		} else {
			add(linje, BorderLayout.CENTER);
		}

	}

	public void initSearch() {
		for (int i = 0; i < linjeb.size(); i++) {

			LinjeColumn l = (LinjeColumn) linjeb.get(i);
			// Only columns with a search list get a search; each table name is lowercased and
			// suffixed, so a table Kunde becomes kundeObject.
			if (l.getSearchList().size() != 0) {
				Object[] b = new Object[l.getSearchList().size()];

				for (int ii = 0; ii < l.getSearchList().size(); ii++) {
					b[ii] = ((SearchObject) l.getSearchList().get(ii))
							.getTable().toLowerCase()
							+ "Object";
				}

				sokObject.addSearch(dataset, l.getFieldComponent(),
						b, pa.getModel(l.getDbfieldname().toLowerCase()), true);
			}
		}

	}

	public void initTraversalComponents() {

		focusManager = new linjePanelFocusManager(linjeb);

		try {
			// The first column's editor becomes the default and first component and the last
			// column's editor the last; each column's next and previous come from the field names
			// it lists as focus targets.
			for (int i = 0; i < linjeb.size(); i++) {
				LinjeColumn l = (LinjeColumn) linjeb.get(i);

				if (i == 0) {
					focusManager.setDefaultComponent(l.getFieldComponent());
					focusManager.setFirstComponent(l.getFieldComponent());

				}

				if (i == (linjeb.size() - 1)) {
					focusManager.setLastComponent(l.getFieldComponent());
				}

				l.setPreviousFocusComponent(linjeb.getComponentByFieldNameFocus(
						l.getFocusforrige(), 1));
				l.setNextFocusComponent(linjeb.getComponentByFieldNameFocus(
						l.getFocusneste(), 0));
			}

		} catch (Exception e) {
			// A failed lookup only logs, keeping the links set so far, and the policy is still
			// installed.
			System.err.println("Feil i henting focus av objekt!");
		}

		this.setFocusTraversalPolicy(focusManager);

	}

	public void addColumns() {
		for (int i = 0; i < linjeb.size(); i++) {
			LinjeColumn l = (LinjeColumn) linjeb.get(i);
			JComponent c = null;
			JLabel label = new JLabel(l.getLabelname());

			// Only the types field and submit produce a component; a submit column gets no label.
			if (l.getType().equalsIgnoreCase("field")) {
				c = GetField(l.getDbfieldname());

			} else if (l.getType().equalsIgnoreCase("submit")) {
				c = getSubmitButton(l);
				label = null;
			}

			// A null component, from an unknown field or type, skips the column entirely: no
			// column is appended and teller stays the same.
			if (c != null) {
				c.setName(l.getFieldname());				
				if (l.isReadonly()) {
					// Read-only text editors still show their text but are left out of keyboard
					// focus while a mouse click can still focus them; other components are
					// disabled.
					if (c instanceof javax.swing.text.JTextComponent) {
						((javax.swing.text.JTextComponent) c)
								.setEditable(false);
						
						UiUtils.removeFocusableButAllowFocusFromMouse(c);
						
					} else {
						c.setEnabled(false);
					}

				}
				addColumn(formlayout1, l.getWidth(), label, c, teller);
				l.setFieldComponent(c);
				l.setFieldLabelComponent(label);

				teller++;

				// Hvis vi har satt noe mellom linjene:
				if (linjeb.getSpacing() != 0) {
					addColumn(formlayout1, linjeb.getSpacing(), null, null,
							teller);
					teller++;
				}

				}

		}
	}

	private void addColumn(FormLayout f, int bredde, JComponent header,
			JComponent field, int index) {

		f.appendColumn(new ColumnSpec("FILL:" + bredde + "DLU:NONE"));

		if (header != null)
			linje.add(header, cc.xy(index, 1));
		if (field != null) {
			// Every editor gets a LinjeColumnKeyListener tied to this panel.
			field.addKeyListener(new LinjeColumnKeyListener(this));

			linje.add(field, cc.xy(index, 2));
		}

	}

	// ****************************************************************************
	
	private ObjectData getDataset(String table) {
		try {
			@SuppressWarnings("unchecked")
			Class cl2 = Class.forName("com.garrevex.dataObjects."
					+ table.toLowerCase() + "Object");
			ObjectData a = new DBService<>(
					cl2);
			return a;

		} catch (Exception e) {
			return null;

		}

	}

	@SuppressWarnings("null")
	public JComponent GetField(String felt) {
		try {

			// Picks the editor from the field's database type and binds it to the model of the
			// lowercased field name; a missing or unhandled type, or any exception, gives null.
			String type = (String) dataset.getFelttyper().get(
					felt.toLowerCase());
			if (type == null) {
				System.out.println("Fant ikke typen1: " + felt + "\nData: "
						+ dataset.getTable());
				return null;
			}
			if (type.equals("decimal")) {
				JComponent c = CustomComponentFactory.createBigDecimalField(pa
						.getModel(felt.toLowerCase()), true);
				return c;

			} else if (type.equals("varchar") || type.equals("char")) {
				JComponent c = CustomComponentFactory.createTextField(pa
						.getModel(felt.toLowerCase()));
				return c;
			} else if (type.equals("int") || type.equals("bigint")) {
				JComponent c = CustomComponentFactory.createIntegerField(pa
						.getModel(felt.toLowerCase()), true);
				return c;
			} else if (type.equals("tinyint")) {
				JComponent c = CustomComponentFactory.createCheckBox(pa
						.getModel(felt.toLowerCase()), "");
				return c;
			} else if (type.equals("datetime") || type.equals("date")) {

				JComponent c = null;
				return c = CustomComponentFactory.createComboDateField(pa
						.getModel(felt.toLowerCase()));

			} else {
				System.out.println("har ikke denne typen2: " + type);
				return null;

			}

		} catch (Exception e) {
			return null;
		}

	}

	public boolean submitModel(Model model) {
		if (!dataset.lagre(model))
			return false;
		return true;
	}

	public void setNewBean(Model model) {
		if (pa == null && dataset != null)
			pa = dataset.getPresentation();
		pa.setBean(model);
	}

	/**
	 * Only a successful save resets the form; after a failure the bean and its entries stay in
	 * place.
	 */
	private void submit() {
		saveObject((Model) pa.getBean());
		if (!lastSaveOk)
			return;
		lastSaved = pa.getBean();
		setNewBean(getNewBean());
		setDefaultValue();
		if (linjeb.isGid())
			gridden.UpdateGrid();
		// Focus returns to the first editor, ready for the next line.
		focusManager.getFirstComponent(this).requestFocus();
	}

	public Object getLastSaved() {
		return lastSaved;
	}

	public Model getNewBean() {
		dataset.ny();
		return dataset.getModel();
	}

	public void saveObject(Model m) {
		System.out.println("lagerer");

		// A parent whose current model has no key yet is saved before kildeID is read, so the
		// parent is stored before a line that refers to it.
		if (superDataset != null
				&& (((ObjectDataKey) superDataset.getModel()).getDbkey() == null)) {
			superDataset.lagre(superDataset.getModel());
		}

		// Copies the parent key from kildeID into the line's own key field before the line is
		// saved.
		pa.getModel(kildeidField.toLowerCase()).setValue(kildeID.getValue());
		lastSaveOk = submitModel((Model) pa.getBean());
		if (!lastSaveOk)
			return;
		// resetChanged runs only after a successful save, so a failed save keeps the changed
		// state.
		dataset.getPresentation().resetChanged();

	}

	// EVENTS SUBMIT

	private void endreModel(Model m) {
		setNewBean(m);
		focusManager.getFirstComponent(this).requestFocus();
	}

	private JButton getSubmitButton(LinjeColumn l) {
		JButton s = new JButton(l.getLabelname());
				
		s.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				submit();
			}
		});

		UiUtils.enterPressesWhenFocused(s);
		
		// Enter on the button also submits and is consumed; any exception from submit is dropped.
		s.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evt) {
				try {
					if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
						submit();
						evt.consume();
					}
				} catch (Exception e) {

				}
				super.keyPressed(evt);
			}
		});
		return s;
	}

	public void setBorder(JComponent c, boolean visible, String title) {
		if (visible) {
			// Lowered etched border with a blue title at the default position and justification;
			// visible false removes the border.
			EtchedBorder etchedborder1 = new EtchedBorder(1, null, null);
			Border border1 = BorderFactory.createTitledBorder(etchedborder1,
					title, 0, 0, null, new Color(0, 70, 213));
			c.setBorder(border1);

		} else
			c.setBorder(null);

	}

	private void setDefaultValue() {

		for (int i = 0; i < linjeb.size(); i++) {
			LinjeColumn l = (LinjeColumn) linjeb.get(i);

			// Only decimal and varchar or char fields get their default, so a default of 12.50 on
			// a decimal becomes BigDecimal 12.50; defaults for int, tinyint, datetime and date are
			// ignored, and a malformed number is caught and printed.
			if (l.getDefaultValue() != null) {
				try {
					String type = (String) dataset.getFelttyper().get(
							l.getDbfieldname().toLowerCase());
					if (type == null) {
						System.out.println("Fant ikke typen1: "
								+ l.getDbfieldname());
					} else if (type.equals("decimal")) {
						pa.getModel(l.getDbfieldname().toLowerCase()).setValue(
								new BigDecimal(l.getDefaultValue()));

					} else if (type.equals("varchar") || type.equals("char")) {
						pa.getModel(l.getDbfieldname().toLowerCase())
								.setValue(l.getDefaultValue());

					} else if (type.equals("int") || type.equals("bigint")
							|| type.equals("tinyint")) {

					} else if (type.equals("datetime")) {

					} else if (type.equals("date")) {

					}
				} catch (Exception ex) {
					System.out.println("Her går det feil ja.." + ex);
				}

			}
		}
	}

}

/*
 * A Swing panel that edits a from/to selection over one table's fields and keeps the chosen values
 * in the selection object `ud`. For each selected field, `addRow` builds an editor chosen by the
 * column type; editors bind to one of three beans (from, to, default), which are built by
 * reflection and wrapped in presentation models. Bean listeners from `addListeners` copy every
 * edit into `ud`'s default values, and UtvalgUtil later turns those values into SQL. `okAction`
 * regenerates that SQL and refreshes the attached grid or form, while `lagreUtvalg` and
 * `deleteUtvalg` save or remove the selection. `ud` must hold an object before `start` runs,
 * because `start`, `update` and `addRow` all read and write it.
 */
package com.garrevex.olfi.modules.utvalg;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.JideTitledBorder;
import com.jidesoft.swing.PartialEtchedBorder;
import com.jidesoft.swing.PartialSide;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.jData;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZInputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.imports.rutiner.DateFormatter;
import com.garrevex.olfi.modules.search.SearchFieldUtil;
import com.garrevex.olfi.modules.search.SearchUtil;
import com.garrevex.olfi.modules.utvalg.formula.FormulaGUI;
import com.garrevex.olfi.modules.utvalg.formula.FormulaUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Hoved panel for å vise utvalg for tabellen som settes med "table".
 */
public class MainUtvalgPanel extends utvalgGui {
	/**
	 * When true, `start` skips `addListeners`, and `addRow` both drops fields that have no from or
	 * to value and disables the editors it builds; `update` still adds listeners regardless.
	 */
	private boolean readOnly = false;
	/**
	 * These are three separate instances of the same table bean made by `createObjects`, so the
	 * from bounds, to bounds and baseline values never share state; all three are null when the
	 * bean class cannot be built.
	 */
	private Model fromBean = null;
	private Model tooBean = null;
	private Model defaultBean = null;
	/**
	 * Each call to `start` or `update` replaces these models with new ones, so any model reference
	 * kept from before such a call points at the old beans.
	 */
	public PresentationModel presentationFromValue;
	public PresentationModel presentationTooValue;
	/**
	 * Both bean listeners compare new values against this model, and a value equal to its default
	 * is removed from `ud` instead of being stored.
	 */
	private PresentationModel presentationDefaultValue;
	/**
	 * Set inside the formula dialog's content panel and read once that dialog is closed, to get
	 * the computed from/to values and formulas.
	 */
	private FormulaGUI editor = null;
	private JButton ok = new JButton("Bruk", GarrevexIcons.getIcon("images/16/check.png"));
	private JButton lagre = new JButton("Lagre", GarrevexIcons.getIcon("images/16/disk_blue.png"));
	
	private JButton slett = new JButton("Slett", GarrevexIcons.getIcon("images/16/garbage.png"));
	/**
	 * Maps a lower-case field name to its column type text, such as "decimal" or "int"; `addRow`
	 * reloads it when it is null.
	 */
	private Hashtable fieldList = new Hashtable();
	/**
	 * Passed to `UtvalgUtil.getDataSql` in `getSql` and `okAction`; it is set by the ObjectData
	 * constructor or by `setGrid`.
	 */
	private ObjectData od = null;
	private dataGrid grid = null;
	private dataForm form = null;
	private boolean useHeader = true;	
	private JMenuItem newFormulaMenuItem;
	/**
	 * A single popup menu, created on the first `addRow` call and shared by every row; the
	 * right-click handlers rename it to the clicked field before showing it, and
	 * `dateFormulaAction` reads that name back.
	 */
	JPopupMenu menu;
	/**
	 * Holds the field names that have passed through `addRow`, with keys equal to values.
	 * `getAntFields` counts them and `setFraTilVerdier` checks it to avoid adding a row twice; it
	 * is cleared before each rebuild.
	 */
	Hashtable listen = new Hashtable();
	/**
	 * Used only for the date parameter table: it maps a lower-case field name to the ValueHolder
	 * behind that field's date picker, so the formula action can push a computed date into it.
	 */
	Hashtable customValueHolders = new Hashtable();
	
	private String headerText = "";
	/**
	 * Creates a new MainUtvalgPanel with the specified table name
	 * @param dataKey the Object of type ObjectDataKey with table name
	 */
	public MainUtvalgPanel(Model dataKey) {
		// The key must be an ObjectDataKey, or the cast throws ClassCastException; with
		// fillDBFields true, the rows come from the system_sok table.
		this(((ObjectDataKey)dataKey).getTable(), true);
	}
	
	/**
	 * `od` and `form` are assigned only after the delegated constructor has built the rows, and
	 * `okAction` then refreshes this form after applying the selection.
	 */
	public MainUtvalgPanel(ObjectData objectData, dataForm parent) {
		this(objectData.getTable(), true);
		this.od = objectData;
		this.form = parent;
	}
	
	/**
	 * Sets only the name; no beans, rows, button handlers or keys are set up.
	 */
	public MainUtvalgPanel() {
		setName("Utvalg");
	}

	public MainUtvalgPanel(UtvalgObject ud) {
		this(ud, true);		
	}

	/**
	 * The combo flag goes to `setSetShowPreCombo`; read-only is off and the title is on.
	 */
	public MainUtvalgPanel(UtvalgObject ud, boolean comboutvalg) {
		this(ud,comboutvalg,false, true);
	}
	
	public MainUtvalgPanel(UtvalgObject ud, boolean comboutvalg, boolean readOnly) {
		this(ud,comboutvalg,readOnly,true);
	}

	/**
	 * `setReadOnly` must run before `start`, because `start` checks it to decide whether to add
	 * listeners. `ud` must be assigned before `start`, because `start` writes its table name and
	 * `init` reads its select field list. The two parameter tables never show a title border.
	 */
	public MainUtvalgPanel(UtvalgObject ud, boolean comboutvalg, boolean readOnly, boolean useTitle) {
		setReadOnly(readOnly);
		if (!(ud.getTablename().equalsIgnoreCase(UtvalgUtil.parameterTable)||ud.getTablename().equalsIgnoreCase(UtvalgUtil.parameterTableDate)))
			setUseHeader(useTitle);
		else
			setUseHeader(false);
		setName("Utvalg");
		setSetShowPreCombo(comboutvalg);
		this.ud = ud;
		start(ud.getTablename(), false);
		init();
	}
	 /** Creates a new instance of MainUtvalgPanel 
	 * @param title 
	 * @param fillDBFields 
	 */
	public MainUtvalgPanel(String title, boolean fillDBFields) {
		// The Bruk/Lagre/Slett click handlers are attached only in this constructor. `start`
		// writes to `ud` here without this constructor assigning it, and with fillDBFields true it
		// adds rows from system_sok.
		start(title, fillDBFields);
		
		ok.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			okAction();
			}
		});
		
		// Because this button is not focusable, clicking it leaves keyboard focus in the current
		// field editor.
		lagre.setFocusable(false);
		lagre.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				lagreUtvalg();	
			}
		});
		
		slett.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deleteSelection();	
			}
		});
		
		registerKeys();
	}

	public JButton getOk() {
		return ok;
	}

	public JButton getLagre() {
		return lagre;
	}

	public JButton getSlett() {
		return slett;
	}

	/**
	 * Acts only on a selection that has already been saved (one with a non-null id), and deletes
	 * only when the user answers YES to the confirmation.
	 */
	private void deleteSelection() {
		if (ud!=null && ud.getId()!=null) {
		ZDialog dialog = MessageBox.createQuestionMessageBox("Slett Utvalg", "Er du sikker du ønsker å slette utvalget "+ud.getName() +"?");
		dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garbage.png"));
        dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/garbage.png"));
        dialog.showDialog();
        if (dialog.getResult() == ZDialog.YES)  
        	deleteUtvalg();
		}
	}

	public String getHeaderText() {
		return headerText;
	}

	public void setHeaderText(String headerText) {
		this.headerText = headerText;
	}

	/**
	 * Counts distinct field names, including fields that `addRow` later skipped, because the name
	 * is put in `listen` before the type check.
	 */
	public int getAntFields() {
		return listen.size();
	}

	/**
	 * With a non-empty table name, `obj` replaces the selection and the panel is rebuilt.
	 * Otherwise `obj` is not used: the current selection is cloned, its default values are reset,
	 * and its id is cleared so a later save inserts it as new. Then the panel is rebuilt and
	 * updated again with the table's search fields. If cloning fails, `ud` remains the same
	 * object, and the reset applies to it directly.
	 */
	public void setPreUtvalg(UtvalgObject obj) {
		if (obj.getTablename()!=null && obj.getTablename().length()!=0) {
			ud=obj;
			clearAll();
			listen.clear();
			start(ud.getTablename(), false);
			init();
			updateUI();
		} else {
			
			System.err.println(ud.getTablename());
			try {
				ud = (UtvalgObject) BeanUtils.cloneBean(ud);
			} catch (Exception e) {
			}
			ud.setDefaultvalues(new FromTooObject());
			ud.setId(null);
			clearAll();
			listen.clear();
			start(ud.getTablename(), false);
			init();
			updateUI();
			update(SearchUtil.getSearchFields(ud.getTablename()));
		}
	
	}

	public void setTranslation(Hashtable translation) {
		translationH=translation;
	}

	/**
	 * Shows or hides all three buttons together; `start` adds the button rows from the database
	 * only when `ok` is visible.
	 */
	public void usetButton(boolean t) {
		this.ok.setVisible(t);
		this.lagre.setVisible(t);
		this.slett.setVisible(t);
	}

	/**
	 * Drops all rows and recorded field names, then rebuilds them from `ud`'s table and its select
	 * field list.
	 */
	public void reload() {
		setName("Utvalg");
		clearAll();
		listen.clear();
		start(ud.getTablename(), false);
		
		init();
	}

	/**
	 * Sets the table on both the panel and `ud`, then rebuilds the beans and models. When
	 * fillDBFields is set, it also adds rows from system_sok, plus button rows when `ok` is
	 * visible; read-only panels get no listeners here.
	 */
	private void start(String title, boolean fillDBFields) {
		setName("Utvalg");
		this.table = title;
		setHeaderText("table");
		ud.setTablename(title);
		createObjects();
		fieldList = UtvalgUtil.getFieldList(ud.getTablename());
		presentationFromValue = new PresentationModel(fromBean);
		presentationTooValue = new PresentationModel(tooBean);
		presentationDefaultValue = new PresentationModel(defaultBean);
		
		if (fillDBFields) {
			fillFields();
			if (ok.isVisible()) {
				addRow("INGEN", lagre, ok);
				addRow("", null, slett);
			}
		}
		if (!isReadOnly())
			addListeners();
	}

	/**
	 * The value type is chosen from the current class of the from value, and that value is first
	 * seeded with the String "0" when it is null. For example, a field already holding Integer 1
	 * gets fraValue 5 and tooValue 10 parsed through text into Integer 5 and 10, while a null
	 * field becomes "0", takes the String branch, and stores both values as given. Any failure,
	 * such as an unknown field or non-numeric text for an Integer, returns false.
	 */
	public boolean setFraTilVerdier(String felt, Object fraValue, Object tooValue) {
		
		try {
			ValueModel fromv = presentationFromValue.getModel(felt.toLowerCase());
			ValueModel tooMode = presentationTooValue.getModel(felt.toLowerCase());
			if (fromv.getValue()==null)
				fromv.setValue("0");
			 
			 if (fromv.getValue().getClass().isAssignableFrom(Integer.class)) {
					fromv.setValue(new Integer("" + fraValue));	
					tooMode.setValue(new Integer("" + tooValue));
				} else if (fromv.getValue().getClass().isAssignableFrom(char.class)) {
					fromv.setValue(fraValue);	
					tooMode.setValue(tooValue);
				} else if (fromv.getValue().getClass().isAssignableFrom(String.class)) {
					fromv.setValue(fraValue);	
					tooMode.setValue(tooValue);
				} 
				if (!listen.containsKey(felt))
					addRow(felt);
				
				return true;
 		} catch (Exception e) {
 			return false;
 		} 
		
	}
	
	/**
	 * Rebuilds the rows from the select fields stored in `ud`, then registers Enter handling.
	 */
	public void init() {
		update(ud.getSelectFieldList().toArray());
		registerKeys();
	}

	/**
	 * A full rebuild: border, beans, models, heading, one row per entry of felter, the two button
	 * rows and the listeners, then `activate`.
	 */
	public void update(Object felter[]) {
		if (useHeader)
			this.setBorder(BorderFactory.createCompoundBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.NORTH), table, JideTitledBorder.LEADING, JideTitledBorder.ABOVE_TOP),BorderFactory.createEmptyBorder(6, 2, 2, 2)));
		else
			this.setBorder(null);
		// The beans are cleared first because `createObjects` ignores failures; for an unknown
		// table they stay null instead of keeping the previous table's beans.
		fromBean=null;
		tooBean=null;

		defaultBean=null;
		if (ud.getDefaultvalues()==null)
			ud.setDefaultvalues(new FromTooObject());
		ud.setSqlList(null);	
		fieldList = null;
		// A null table becomes "", so the name lookups below receive a string.
		if (table==null)
			table="";
		setName("Utvalg");
		ud.setTablename(table);
		createObjects();
		fieldList = UtvalgUtil.getFieldList(table);
		presentationFromValue = new PresentationModel(fromBean);
		presentationTooValue = new PresentationModel(tooBean);
		presentationDefaultValue = new PresentationModel(defaultBean);
		initHead(useHeader);
		fillFields(felter);
		addRow("" , lagre, ok);
		addRow("" , null, slett);
		addListeners();
		super.activate();
		
		
	}

	/**
	 * Regenerates the where clause into `ud` before fetching the data SQL. On any exception the
	 * result is "". Every occurrence of the upper-case word WHERE is then removed, so "WHERE a=1"
	 * comes back as " a=1".
	 */
	public String getSql() {
		String sql="";	
		try {
			UtvalgUtil.generateSqlWhere(ud);
			sql = UtvalgUtil.getDataSql(ud, od);
		} catch (Exception e) {
			e.printStackTrace();
		}
		sql = sql.replaceAll("WHERE", "");
		return sql;
	}
	
	/**
	 * Regenerates `ud`'s SQL, then refreshes whichever of the grid and the form are attached; both
	 * are refreshed when both are set.
	 */
	public void okAction() {
		UtvalgUtil.generateSqlWhere(ud);
		UtvalgUtil.getDataSql(ud, od);
		if (grid!=null)
			grid.UpdateGrid();
		if (form!=null) {
			form.setOldMainPanel();
			form.updatedata();
		}
		
	}

	/**
	 * Takes `od` from the grid, so later SQL uses that grid's object data.
	 */
	public void setGrid(dataGrid grid) {
		this.grid=grid;
		this.od = grid.getObjectData();
	}

	public void addDefaultWhere(String where) {
		ud.addDefaultWhere(where);
	}

	private void createObjects() {
		Class tempObject;
		try {
			// The bean class is found by name as com.garrevex.dataObjects.<table in lower
			// case>Object; if it cannot be built, the three beans stay null.
			tempObject = Class.forName("com.garrevex.dataObjects."+table.toLowerCase()+"Object"); 
	        Constructor constructor = tempObject.getConstructor();            
	        fromBean = (Model)constructor.newInstance();
	        tooBean = (Model)constructor.newInstance();
	        defaultBean = (Model)constructor.newInstance();
		} catch (Exception e) {
		}
	}

	/**
	 * Each FELT row for the lower-case table name, in INDEXEN order, becomes both a row and a
	 * select field of `ud`. A query error is ignored and leaves only the rows already added, and
	 * the connection is closed in both cases.
	 */
	private void fillFields() {
		jData mydb = new com.garrevex.db.jData();
		 
		try {
			mydb.query("select FELT from system_sok where TABELL='"+table.toLowerCase()+"' order by INDEXEN");
			if (mydb.gotoFirst()) {
				do {
					addRow(mydb.getPropertyString("FELT"));
					ud.addSelectField(mydb.getPropertyString("FELT"));
				} while (mydb.gotoNext());
				
			}
		} catch (Exception e) {
		}
		mydb.close();
	}

	/**
	 * The early return is needed because the do-while runs its body before testing, so an empty
	 * array would read element 0 and throw. Each element must be a String.
	 */
	private void fillFields(Object felter[]) {
		if (felter.length==0)
			return;
		int teller=0;
		int max=felter.length;
		do {
			addRow((String)felter[teller]);
			ud.addSelectField((String)felter[teller]);
		} while (++ teller!=max);
			
	}

	/**
	 * A field spec is "name", "name:from" or "name:from:to"; for example, "belop:100:200" gives
	 * name belop, from 100 and to 200. A spec with four or more parts leaves the name empty. Any
	 * exception in building the row is printed, and that row is not added.
	 */
	private void addRow(String feltx) {
		if (menu==null) {
			menu = new JPopupMenu();
			newFormulaMenuItem = new JMenuItem(dateFormulaAction);
			menu.add(newFormulaMenuItem);
		}
		JComponent fromComponent = null;
		JComponent tooComponent = null;
		try {
			String feltnavn="";
			String fraverdi=null;
			String tilverdi=null;
			String splitString[] = feltx.split(":");
			if (splitString.length==1)
				feltnavn=feltx;
			if (splitString.length==2) {
				feltnavn=splitString[0];
				fraverdi=splitString[1];
			}
			if (splitString.length==3) {
				feltnavn=splitString[0];
				fraverdi=splitString[1];
				tilverdi=splitString[2];
			}
			// The name is recorded before the type check, so fields that get no editor are still
			// counted.
			listen.put(feltnavn,feltnavn);
			
			// Values already stored in `ud`'s defaults take precedence over those written in the
			// spec.
			if(ud.getDefaultvalues().getFromValue(feltnavn)!=null)
				fraverdi = ud.getDefaultvalues().getFromValue(feltnavn).toString();
			
			if(ud.getDefaultvalues().getTooValue(feltnavn)!=null)
				tilverdi = ud.getDefaultvalues().getTooValue(feltnavn).toString();
				
			// The text "null", in any case, counts as no value.
			if (fraverdi!=null && fraverdi.equalsIgnoreCase("null"))
				fraverdi=null;
			
			if (tilverdi!=null && tilverdi.equalsIgnoreCase("null"))
				tilverdi=null;
			
			
			if (fieldList==null)
				fieldList = UtvalgUtil.getFieldList(ud.getTablename());
			String type = (String)fieldList.get(feltnavn.toLowerCase());
			
			// A field with no known type is skipped silently, except on the two parameter tables,
			// where the table name itself serves as the type.
			if (type==null) {
				if (ud.getTablename().equalsIgnoreCase(UtvalgUtil.parameterTable) || ud.getTablename().equalsIgnoreCase(UtvalgUtil.parameterTableDate))
					type=ud.getTablename();
				else 
					return;
			}
			
			// In read-only mode, fields without any stored value are left out.
			if (isReadOnly() && tilverdi==null && fraverdi==null)
				return;
			if (type.equals("decimal")) {
				fromComponent = CustomComponentFactory.createBigDecimalField((ValueModel)presentationFromValue.getModel(feltnavn.toLowerCase()),true);
				tooComponent = CustomComponentFactory.createBigDecimalField((ValueModel)presentationTooValue.getModel(feltnavn.toLowerCase()),true);
				
				
				fromComponent.setName(feltnavn);
				tooComponent.setName(feltnavn);
				
				SearchFieldUtil.addSearch(table, fromComponent, presentationFromValue.getModel(feltnavn.toLowerCase()));
				SearchFieldUtil.addSearch(table, tooComponent, presentationTooValue.getModel(feltnavn.toLowerCase()));
				// Text that is not a valid decimal throws here, and the outer catch then drops the
				// whole row.
				if (fraverdi!=null)
					presentationFromValue.getModel(feltnavn.toLowerCase()).setValue(new BigDecimal(fraverdi));
				if (tilverdi!=null)
					presentationTooValue.getModel(feltnavn.toLowerCase()).setValue(new BigDecimal(tilverdi));
			}
			if (type.equals("varchar") || type.equals("char")) {
				fromComponent = CustomComponentFactory.createTextField((ValueModel)presentationFromValue.getModel(feltnavn.toLowerCase()), true, 0, true);
				tooComponent = CustomComponentFactory.createTextField((ValueModel)presentationTooValue.getModel(feltnavn.toLowerCase()), true, 0, true);
				fromComponent.setName(feltnavn);
				tooComponent.setName(feltnavn);
				
				SearchFieldUtil.addSearch(table, fromComponent, presentationFromValue.getModel(feltnavn.toLowerCase()));
				SearchFieldUtil.addSearch(table, tooComponent, presentationTooValue.getModel(feltnavn.toLowerCase()));
				
				if (fraverdi!=null)
					presentationFromValue.getModel(feltnavn.toLowerCase()).setValue(fraverdi);
				if (tilverdi!=null)
					presentationTooValue.getModel(feltnavn.toLowerCase()).setValue(tilverdi);
				
				
			}
			// Values are parsed as int, so a bigint beyond the int range, such as 3000000000,
			// throws and the row is dropped.
			if (type.equals("int") || type.equals("bigint")) {
				fromComponent = CustomComponentFactory.createIntegerField((ValueModel)presentationFromValue.getModel(feltnavn.toLowerCase()), true);
				tooComponent = CustomComponentFactory.createIntegerField((ValueModel)presentationTooValue.getModel(feltnavn.toLowerCase()), true);
				fromComponent.setName(feltnavn);
				tooComponent.setName(feltnavn);
				SearchFieldUtil.addSearch(table, fromComponent, presentationFromValue.getModel(feltnavn.toLowerCase()));
				SearchFieldUtil.addSearch(table, tooComponent, presentationTooValue.getModel(feltnavn.toLowerCase()));
				if (fraverdi!=null)
					presentationFromValue.getModel(feltnavn.toLowerCase()).setValue(new Integer(fraverdi));
				if (tilverdi!=null)
					presentationTooValue.getModel(feltnavn.toLowerCase()).setValue(new Integer(tilverdi));
				
				// The right-click formula menu is added only when FormulaUtil reports the raw spec
				// as a formula; a BUTTON3 click names the shared menu after the field and opens it
				// at the mouse position.
				if (FormulaUtil.isFormula(feltx)) {
					final JComponent fromComponentCopy = fromComponent;
					fromComponent.addMouseListener(new MouseListener() {

						public void mouseClicked(MouseEvent e) {
							if (e.getButton() == MouseEvent.BUTTON3) {
								menu.setName(fromComponentCopy.getName());
								menu.show(fromComponentCopy, e.getX(), e.getY());
							}
						}

						public void mousePressed(MouseEvent arg0) {
						}

						public void mouseReleased(MouseEvent arg0) {
						}

						public void mouseEntered(MouseEvent arg0) {
						}

						public void mouseExited(MouseEvent arg0) {
						}
					});
					
					final JComponent tooComponentCopy = tooComponent;
					tooComponent.addMouseListener(new MouseListener() {

						public void mouseClicked(MouseEvent e) {
							if (e.getButton() == MouseEvent.BUTTON3) {
								menu.setName(tooComponentCopy.getName());
								menu.show(tooComponentCopy, e.getX(), e.getY());
							}
						}

						public void mousePressed(MouseEvent arg0) {
						}

						public void mouseReleased(MouseEvent arg0) {
						}

						public void mouseEntered(MouseEvent arg0) {
						}

						public void mouseExited(MouseEvent arg0) {
						}
					});
				}
			}
			// On the date parameter table, one picker backed by its own holder starts at the
			// current date and leaves tooComponent null. Each change writes the date straight to
			// `ud` as yyyy-MM-dd text, with a null to value.
			if (type.equals(UtvalgUtil.parameterTableDate)) {
				try {
					// setter opp en verdi som fra verdi
					ValueModel tfll = new ValueHolder(new Date ());
				String feltnavnn = feltnavn;
				customValueHolders.put(feltnavnn.toLowerCase(), tfll);
				fromComponent = CustomComponentFactory.createComboDateField(tfll);
				
				// This assumes the date field's first child is a JComboBox; its editor component
				// gets the lower-case field name and the right-click menu.
				JComboBox cb = (JComboBox)fromComponent.getComponent(0);
				
				final JComponent dateEditor = ((JComponent)cb.getEditor().getEditorComponent());
				dateEditor.setName(feltnavn.toLowerCase());
				dateEditor.addMouseListener(new MouseListener() {

					public void mouseClicked(MouseEvent e) {
						if (e.getButton() == MouseEvent.BUTTON3) {
							menu.setName(dateEditor.getName());
							menu.show(dateEditor, e.getX(), e.getY());
						}
					}

					public void mousePressed(MouseEvent arg0) {
					}

					public void mouseReleased(MouseEvent arg0) {
					}

					public void mouseEntered(MouseEvent arg0) {
					}

					public void mouseExited(MouseEvent arg0) {
					}
					
				});
				if (fraverdi!=null)
					tfll.setValue(DateFormatter.format(fraverdi, "yyyy-MM-dd"));
				
				tfll.addValueChangeListener(new PropertyChangeListener() {
				
					public void propertyChange(PropertyChangeEvent evt) {
						try {
						ud.setFraTilVerdier(feltnavnn, DateUtil.formatDate((Date)evt.getNewValue(), "yyyy-MM-dd"), null);
						} catch (Exception e) {
							
						}
					}
					
				});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// On the parameter table, a checkbox holder starts at false and an empty label fills
			// the to column. Each toggle writes the Boolean straight to `ud`, with a null to
			// value.
			if (type.equals(UtvalgUtil.parameterTable)) {
				ValueModel tfll = new ValueHolder(false);
				fromComponent = CustomComponentFactory.createCheckBox(tfll, feltnavn);
				fromComponent.setOpaque((false));
				tooComponent=new JLabel("");
					
				// A stored from value of "true", in any case, or "1" sets the box; any other to false.
				if (fraverdi!=null)
					if (fraverdi.equalsIgnoreCase("true") || fraverdi.equals("1"))
						tfll.setValue(true);
					else
						tfll.setValue(false);
				
				// A final copy is needed so the anonymous listener can capture the name.
				final String feltnavnn = feltnavn;
				tfll.addValueChangeListener(new PropertyChangeListener() {
				
					public void propertyChange(PropertyChangeEvent evt) {
						try {
							ud.setFraTilVerdier(feltnavnn, evt.getNewValue(), null);
						} catch (Exception e) {
							
						}
					}
					
				});
				
			}
					
			// Unlike the parameter checkbox, only "true", in any case, sets these boxes; "1" or
			// any other text sets false.
			if (type.equals("tinyint")) {
				fromComponent = CustomComponentFactory.createCheckBox((ValueModel)presentationFromValue.getModel(feltnavn.toLowerCase()), "Bruk");
				tooComponent = CustomComponentFactory.createCheckBox((ValueModel)presentationTooValue.getModel(feltnavn.toLowerCase()), "true / false");
					
				fromComponent.setOpaque((false));
				tooComponent.setOpaque((false));
				
				if (fraverdi!=null)
					if (fraverdi.equalsIgnoreCase("true"))
						presentationFromValue.getModel(feltnavn.toLowerCase()).setValue(true);
					else
						presentationFromValue.getModel(feltnavn.toLowerCase()).setValue(false);
				if (tilverdi!=null)
					if (tilverdi.equalsIgnoreCase("true"))
						presentationTooValue.getModel(feltnavn.toLowerCase()).setValue(true);
					else
						presentationTooValue.getModel(feltnavn.toLowerCase()).setValue(false);
				
				
			}
			
				// Timestamp fields get time-stamp pickers and date or datetime fields get date
				// pickers, and both editors get the right-click formula menu.
				if (type.equals("datetime") || type.equals("date") || type.equals("Timestamp")) {
					
					try {
						if (type.equals("Timestamp")) {
							fromComponent = CustomComponentFactory.createComboTimeStampField((ValueModel)presentationFromValue.getModel(feltnavn.toLowerCase()));
							tooComponent = CustomComponentFactory.createComboTimeStampField((ValueModel)presentationTooValue.getModel(feltnavn.toLowerCase()));
						} else {
							fromComponent = CustomComponentFactory.createComboDateField((ValueModel)presentationFromValue.getModel(feltnavn.toLowerCase()));
							tooComponent = CustomComponentFactory.createComboDateField((ValueModel)presentationTooValue.getModel(feltnavn.toLowerCase()));
						}
						JComboBox cb = (JComboBox)fromComponent.getComponent(0);
						
						final JComponent fromEditor = ((JComponent)cb.getEditor().getEditorComponent());
						fromEditor.setName(feltnavn.toLowerCase());
						fromEditor.addMouseListener(new MouseListener() {

							public void mouseClicked(MouseEvent e) {
								if (e.getButton() == MouseEvent.BUTTON3) {
									menu.setName(fromEditor.getName());
									menu.show(fromEditor, e.getX(), e.getY());
								}
							}

							public void mousePressed(MouseEvent arg0) {
							}

							public void mouseReleased(MouseEvent arg0) {
							}

							public void mouseEntered(MouseEvent arg0) {
							}

							public void mouseExited(MouseEvent arg0) {
							}
							
						});
						JComboBox cb2 = (JComboBox)tooComponent.getComponent(0);
						
						final JComponent tooEditor = ((JComponent)cb2.getEditor().getEditorComponent());
						tooEditor.setName(feltnavn.toLowerCase());
						tooEditor.addMouseListener(new MouseListener() {

							public void mouseClicked(MouseEvent e) {
								if (e.getButton() == MouseEvent.BUTTON3) {
									menu.setName(tooEditor.getName());
									menu.show(tooEditor, e.getX(), e.getY());
								}
							}

							public void mousePressed(MouseEvent arg0) {
							}

							public void mouseReleased(MouseEvent arg0) {
							}

							public void mouseEntered(MouseEvent arg0) {
							}

							public void mouseExited(MouseEvent arg0) {
							}
							
						});
						
						((JDatePicker)fromComponent).getDateModel().setDate(null);
						((JDatePicker)tooComponent).getDateModel().setDate(null);
						// The pickers and all three models are cleared before stored values are
						// applied, so a field without a stored value starts empty. For example, a
						// stored from value "2024-01-31" is reformatted as yyyy-MM-dd and set,
						// while to stays null.
						presentationTooValue.getModel(feltnavn.toLowerCase()).setValue(null);
						presentationDefaultValue.getModel(feltnavn.toLowerCase()).setValue(null);
						presentationFromValue.getModel(feltnavn.toLowerCase()).setValue(null);
						if (fraverdi!=null) {
							presentationFromValue.getModel(feltnavn.toLowerCase()).setValue(DateFormatter.format(fraverdi, "yyyy-MM-dd"));
						}
						if (tilverdi!=null) {
							presentationTooValue.getModel(feltnavn.toLowerCase()).setValue(DateFormatter.format(tilverdi, "yyyy-MM-dd"));
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				
			}
			
			// tooComponent is null for date parameter rows, hence the check.
			if (isReadOnly()) {
				fromComponent.setEnabled(false);
				if (tooComponent!=null)
					tooComponent.setEnabled(false);
			}
		 
			// A field of select type 1 shows only a from editor, with a blank label in the to
			// column; the parameter table uses its own row layout.
			SelectFieldTypeObject sfro = ud.getSelectFieldTypeObject(feltx);
			if (sfro!=null && sfro.getFieldType()==1) {
				addRow(feltnavn.toLowerCase(), fromComponent, new JLabel(""));
			} else if (type.equals(UtvalgUtil.parameterTable)) {
				addParamRow(fromComponent);
			} else
				addRow(feltnavn.toLowerCase(), fromComponent, tooComponent);

	        // The values used are written back to `ud`'s defaults under the lower-case name, so a
	        // later rebuild finds them through the lookups above.
	        if (fraverdi!=null)
	        	ud.getDefaultvalues().addFromValue(feltnavn.toLowerCase(), fraverdi);
			 
	        if (tilverdi!=null)
	        	ud.getDefaultvalues().addTooValue(feltnavn.toLowerCase(), tilverdi);

	        // Rows without a bean model, such as the parameter table rows or any row on a table
	        // whose bean could not be built, end here without the copy listener.
	        if (presentationFromValue == null || presentationTooValue == null || feltnavn == null || feltnavn.trim().isEmpty()) {
	            return;
	        }

	        final AbstractValueModel fromValueModel = presentationFromValue.getModel(feltnavn.toLowerCase());
	        final AbstractValueModel tooValueModel = presentationTooValue.getModel(feltnavn.toLowerCase());

	        // Kontroller at begge modellene ikke er null
	        if (fromValueModel == null || tooValueModel == null) {
	            return;
	        }

	        // Første endring av fra-verdien kopieres til til-verdien
	        PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
	            boolean first = true;

	            public void propertyChange(PropertyChangeEvent evt) {
	                if (first) {
	                    tooValueModel.setValue(evt.getNewValue());
	                    first = false;
	                }
	            }
	        };

	        // This listener is attached only after the initial values above are set, so loaded
	        // defaults do not count as the first change. Typing 100 into an empty from field also
	        // sets to 100; later from edits leave to alone.
	        fromValueModel.addPropertyChangeListener(propertyChangeListener);
	        
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Both listeners key `ud`'s defaults by the bean property name, and a null value removes the
	 * entry. Each call adds new listeners to the current models; because `update` recreates the
	 * models, earlier listeners stay on the old ones.
	 */
	private void addListeners() {
		presentationFromValue.addBeanPropertyChangeListener(new PropertyChangeListener() {
        	
        		public void propertyChange(PropertyChangeEvent evt)
        		{
        			try
            		{
        				
        				if (evt.getNewValue()==null) {
        					ud.getDefaultvalues().removeFromValue(evt.getPropertyName());
        				} else if (presentationDefaultValue.getModel(evt.getPropertyName()).getValue()!=null){
        					// if boolean
        					if (evt.getNewValue().getClass().isAssignableFrom(Boolean.class)) {
        						// For example, ticking a tinyint Bruk box when no to value is
        						// stored records to as false.
        						if ((Boolean)evt.getNewValue() && ud.getDefaultvalues().getTooValue(evt.getPropertyName())==null)
        								ud.getDefaultvalues().addTooValue(evt.getPropertyName(), false);
        					} 
        					
        					if (presentationDefaultValue.getModel(evt.getPropertyName()).getValue().equals(evt.getNewValue()))
		            			ud.getDefaultvalues().removeFromValue(evt.getPropertyName());
		            		else
		            			ud.getDefaultvalues().addFromValue(evt.getPropertyName(), getFValue(evt));
        				} else {
        					ud.getDefaultvalues().addFromValue(evt.getPropertyName(), getFValue(evt));
        				}
        				
        						// For select type 1 fields, the to value mirrors every from
        						// change, including removal on null.
        						SelectFieldTypeObject u = ud.getSelectFieldTypeObject(evt.getPropertyName());
    		        			if (u!=null && u.getFieldType()==1) {
    		        				if (evt.getNewValue()==null)
    		        					ud.getDefaultvalues().removeTooValue(evt.getPropertyName());
    		        				else
    		        				ud.getDefaultvalues().addTooValue(evt.getPropertyName(), getFValue(evt));
    		        			}

        			} catch (Exception e) {
            		}
        		}
        		
        	});
		// Unlike the from side, a Boolean to value is always stored and never compared with the
		// default.
		presentationTooValue.addBeanPropertyChangeListener(new PropertyChangeListener() {
	    		public void propertyChange(PropertyChangeEvent evt)
	    		{
	    			try
            		{	
	    				if (evt.getNewValue()==null) {
	    					ud.getDefaultvalues().removeTooValue(evt.getPropertyName());
	    				} else if (presentationDefaultValue.getModel(evt.getPropertyName()).getValue()!=null){
	    					if (evt.getNewValue().getClass().isAssignableFrom(Boolean.class)) {
	            					ud.getDefaultvalues().addTooValue(evt.getPropertyName(), getFValue(evt));
	    					} else
	    						if (presentationDefaultValue.getModel(evt.getPropertyName()).getValue().equals(evt.getNewValue()))
	    							ud.getDefaultvalues().removeTooValue(evt.getPropertyName());
			            		else
			            			ud.getDefaultvalues().addTooValue(evt.getPropertyName(), getFValue(evt));
	    				} else {
	    					ud.getDefaultvalues().addTooValue(evt.getPropertyName(), getFValue(evt));
	    				}
            		} catch (Exception e) {
            			e.printStackTrace();
            		}
	    		}
	    		
    	});
	}

	/**
	 * `getClass().isAssignableFrom(Date.class)` holds only when the value's class is
	 * java.util.Date itself or a superclass of it. So a plain Date becomes a java.sql.Date with
	 * the same milliseconds, while subclasses such as Timestamp pass through unchanged.
	 */
	private Object getFValue(PropertyChangeEvent evt) {
		if (evt.getNewValue().getClass().isAssignableFrom(java.util.Date.class)) {
				java.util.Date d = (java.util.Date)evt.getNewValue();
				return new java.sql.Date(d.getTime());
		}
		return evt.getNewValue();
	}
	
	/**
	 * Builds the from and to parts from `ud`'s value lists through `UtvalgUtil.getHshValue`.
	 */
	public parameters getParameters() {
		parameters params = new parameters();
		params.setFra(UtvalgUtil.getHshValue(ud.getValues().getFromValuesList()));
		params.setTil(UtvalgUtil.getHshValue(ud.getValues().getTooValuesList()));
		return params;
	}

	public void generateSqlWhere() {
		UtvalgUtil.generateSqlWhere(ud);
	}

	public void setUseHeader(boolean useTitle) {
		this.useHeader=useTitle;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public boolean isUseHeader() {
		return this.useHeader;
	}

	public boolean isReadOnly() {
		return readOnly ;
	}

	/**
	 * An unsaved selection (null id) first asks for a name; cancelling or leaving the name empty
	 * stops without saving. The named selection is added at position 1 of `z` and selected there
	 * before saving. A selection that has an id is saved directly.
	 */
	public void lagreUtvalg() {
		try {
			if (ud.getId()==null) {
				JTextField nm = new JTextField("");
				ZInputDialog dd = (ZInputDialog) InputBox.createInputBox("Skriv inn ønsket navn på utvalg");
				dd.addInputField("Navn på utvalg:", nm);
				dd.showDialog();
				if (dd.getResult() == ZDialog.OK) {
					if (nm.getText().length()==0)
						return;
					ud.setName(nm.getText());
					z.insertItemAt(ud,1);
					z.setSelectedItem(ud);
				} else 
					return;
			}
			UtvalgUtil.saveUtvalg(ud);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only a saved selection is deleted, and `removeUtvalg` runs only when
	 * `UtvalgUtil.deleteUtvalg` returns true.
	 */
	public void deleteUtvalg() {
		try {
			if (ud!=null && ud.getId()!=null)
				if (UtvalgUtil.deleteUtvalg(ud))
					removeUtvalg();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Enter presses whichever of the three buttons has focus, and the default OK key clicks `ok`;
	 * this runs from both the String constructor and `init`.
	 */
	private void registerKeys() {
		UiUtils.enterPressesWhenFocused(new AbstractButton[] {ok, lagre, slett});
		UiUtils.registerDefaultOkKeyboardAction(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				ok.doClick();
			}
		}, this);
	}
	
	/**
	 * Opens the formula editor for the field whose name the right-click handler stored on the
	 * shared popup menu.
	 */
	Action dateFormulaAction = new AbstractAction("Legg inn formel") {
		{
			putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/calendar_preferences.png"));
		}

		public void actionPerformed(ActionEvent e) {
			// The menu item's parent is the popup menu, whose name is the clicked field; an empty
			// name means the menu was not opened from a field, and nothing happens.
			String name = ((JMenuItem)e.getSource()).getParent().getName();
			if (name == null || name.length()==0)
				return;
			final String field = name;
			StandardDialog sd = new StandardDialog() {
				public JComponent createBannerPanel(){
		            return new ZBanner("Garrevex datobygger", "Bygg relativedatoer",
		                    GarrevexIcons.getIcon("images/32/calendar_preferences.png"), true);
		        }
		        public JComponent createContentPanel(){
		        	editor = new FormulaGUI(ud,field) {
							public void approve() {
								setDialogResult(StandardDialog.RESULT_AFFIRMED);
								setVisible(false);
							    dispose();
							}
							
							public void abort() {
								setDialogResult(StandardDialog.RESULT_CANCELLED);
								setVisible(false);
							    dispose();
							}
						};
		            return editor;
		        }
		        
		        public ButtonPanel createButtonPanel(){
		            return null;
		        }
		    };
		    sd.pack();
			JideSwingUtilities.globalCenterWindow(sd);
			sd.setTitle("Formeleditor");
			sd.setResizable(false);
			sd.setVisible(true);
		     // Values are applied only when the dialog result is 0 and the editor was created.
		     if(sd.getDialogResult()==0 && editor!=null){
		    	 
		    	 // On the date parameter table, the picker's own holder is updated too, and its
		    	 // listener then writes the date to `ud`.
		    	 if (ud.getTablename().equalsIgnoreCase(UtvalgUtil.parameterTableDate)) {
		    		 ValueHolder vh = (ValueHolder)customValueHolders.get(field.toLowerCase());
		    		 vh.setValue((Date)editor.fra);
		    	 }
		    	 
		    	 // The computed from/to values go into the bean models, where the bean listeners
		    	 // store them in `ud`, and the formulas themselves are stored in `ud` as well.
		    	 presentationFromValue.setValue(field.toLowerCase(), editor.fra);
		    	 presentationTooValue.setValue(field.toLowerCase(),editor.til);
		    	 ud.setFraTilFormel(field, editor.getFrom(), editor.getTo());
		    }
		}
		
	};
}

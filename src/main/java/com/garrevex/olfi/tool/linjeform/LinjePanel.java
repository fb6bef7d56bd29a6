/*
 * Builds a one-line data-entry form from an XML column description, with each field bound through
 * a JGoodies PresentationModel to a bean from a DBService dataset chosen by table name. Submitting
 * links the bean to a parent row via kildeID, saves it and starts a fresh bean with default
 * values. When the description asks for a grid, a linjeGrid under the line lists the rows, and
 * choosing one loads it back into the form. The tab constructor defers building until its tab
 * first shows this panel. build must run its steps in order: bean, defaults, columns, then the
 * focus and search setup that read each column's field component.
 */
package com.garrevex.olfi.tool.linjeform;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.user.ReadRightsPanel;
import com.garrevex.olfi.modules.user.SecurityUtils;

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
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

public class LinjePanel extends JPanel
{
	/**
	 * Two 18px rows: row 1 holds the labels, row 2 the field components.
	 */
	private static final String rowspec = "CENTER:18PX:NONE,CENTER:18PX:NONE";
	/**
	 * Next free layout column; starts at 2 because the layout begins with one 1DLU column at index
	 * 1.
	 */
	private int teller = 2;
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

	public static final String type_decimal = "decimal";
	public static final String type_tinyint = "tinyint";
	public static final String type_int = "int";
	public static final String type_bigint = "bigint";
	public static final String type_varchar = "varchar";
	public static final String type_char = "char";
	public static final String type_datetime = "datetime";
	public static final String type_date = "date";
	public static final String type_text = "text";
	public static final String type_mediumtext = "mediumtext";
	private boolean init = false;
	private String XML;
	private JideTabbedPane tab;
	/**
	 * Holds the bean from the last successful submit; a failed save leaves it unchanged.
	 */
	private Object lastSaved = null;

	private boolean lastSaveOk = false;
	private boolean showChange=true;
	public LinjePanel(String XML, ObjectData d, ValueModel m, String dbField)
	{
		setLayout(new BorderLayout());
		superDataset = d;
		this.XML = XML;
		kildeID = m;
		kildeidField = dbField;
		build();
	}

	private boolean usedata = true;

	/**
	 * A caller-supplied presentation model is kept, because build only takes the dataset's own one
	 * when pa is null.
	 */
	public LinjePanel(String XML, ObjectData d, ValueModel m, String dbField, PresentationModel pa)
	{
		setLayout(new BorderLayout());
		superDataset = d;
		this.XML = XML;
		kildeID = m;
		kildeidField = dbField;
		this.pa = pa;
		usedata = false;
		build();

	}

	/**
	 * Unlike the other constructors this one does not build; build runs on a tab change once this
	 * panel is the selected tab.
	 */
	public LinjePanel(String XML, ObjectData d, ValueModel m, String dbField, final JideTabbedPane tab)
	{
		setLayout(new BorderLayout());
		superDataset = d;
		this.XML = XML;
		kildeID = m;
		kildeidField = dbField;
		this.tab = tab;
		tab.getModel().addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent evt)
			{
				try
				{
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							upDate();
						}
					});
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}
	
	public void setShowChange(boolean showChange)
	{
		this.showChange = showChange;
	}

	private void upDate()
	{
		// Build lazily the first time this panel's tab is selected
		if (!init && tab.getSelectedComponent() == this)
		{
			build();
			init = true;
		}
		// Runs on every tab change, so the components are disabled again whenever this security
		// check holds.
		if (Workbench.IsSecurityEnabled() && SecurityUtils.haveReadRights("Vare", Workbench.getUser().getSelgerid()))
	  {
	  	ReadRightsPanel.setComponentsEnabled(this,false,null);
	  }
	}

	private void build()
	{
		linje.setFocusCycleRoot(true);
		formlayout1 = new FormLayout("FILL:1DLU:NONE", rowspec);
		cc = new CellConstraints();
		linje.setLayout(formlayout1);
		linjeb = new LinjeColumnList(XML);
		dataset = getDataset(linjeb.getDataSet());
		setBorder(this, true, linjeb.getBorderTitle());
		if (pa == null && dataset != null)
			pa = dataset.getPresentation();

		// The bean must be in pa before setDefaultValue writes into it, and addColumns must run
		// before initTraversalComponents and initSearch, which read each column's field component.
		setNewBean(getNewBean());
		setDefaultValue();
		addColumns();
		initTraversalComponents();
		initSearch();
		// In grid mode the line sits on top and the grid fills the centre; the endre override
		// loads the row the grid hands over into the form.
		if (linjeb.isGid())
		{
			add(linje, BorderLayout.NORTH);
			gridden = new linjeGrid(dataset, kildeID, kildeidField, linjeb.getGridProfile(),showChange)
			{
				public void endre(Model m)
				{
					endreModel(m);
				}
			};
			setBorder(gridden, true, linjeb.getGridTitle());
			add(gridden, BorderLayout.CENTER);
			gridden.setReadOnly(linjeb.isGridReadOnly());
			gridden.UpdateGrid();
		}
		else
		{
			add(linje, BorderLayout.CENTER);
		}
		
		
	}

	public void initSearch()
	{
		for (int i = 0; i < linjeb.size(); i++)
		{
			LinjeColumn l = (LinjeColumn) linjeb.get(i);
			// Each search table name becomes a data object class name, for example "Kunde" gives
			// "kundeObject", and the search is bound to this column's field model.
			if (l.getSearchList().size() != 0)
			{
				
				Object[] searchTables=new Object[l.getSearchList().size()];
				
				for (int ii = 0; ii < l.getSearchList().size(); ii++)
					searchTables[ii]=((SearchObject)l.getSearchList().get(ii)).getTable().toLowerCase()+"Object";
				sokObject.addSearch(dataset,l.getFieldComponent(),searchTables,pa.getModel(l.getDbfieldname().toLowerCase()),true);
			}
		}

	}

	public void initTraversalComponents()
	{
		focusManager = new linjePanelFocusManager(linjeb);

		try
		{
			for (int i = 0; i < linjeb.size(); i++)
			{
				LinjeColumn l = (LinjeColumn) linjeb.get(i);
				// The first column gets default and first focus and the last column gets last
				// focus; previous and next targets come from the field names in the column
				// description.
				if (i == 0)
				{
					focusManager.setDefaultComponent(l.getFieldComponent());
					focusManager.setFirstComponent(l.getFieldComponent());
				}
				if (i == linjeb.size() - 1)
					focusManager.setLastComponent(l.getFieldComponent());
				
				l.setPreviousFocusComponent(linjeb.getComponentByFieldNameFocus(l.getFocusforrige(),1));

				l.setNextFocusComponent(linjeb.getComponentByFieldNameFocus(l.getFocusneste(),0));

			}
		}
		catch (Exception e)
		{
			// A failure here is only logged; the policy is still installed with whatever links
			// were set before it.
			System.err.println("Feil i henting focus av objekt!");
		}
		setFocusTraversalPolicy(focusManager);
	}

	public void addColumns()
	{
		for (int i = 0; i < linjeb.size(); i++)
		{
			LinjeColumn l = (LinjeColumn) linjeb.get(i);

			JComponent c = null;
			JLabel label = new JLabel(l.getLabelname());
			// Only "field" and "submit" columns get a component; any other type leaves c null, so
			// the column is skipped and teller does not advance.
			if (l.getType().equalsIgnoreCase("field"))
			{
				c = GetField(l.getDbfieldname());
			}
			else if (l.getType().equalsIgnoreCase("submit"))
			{
				c = getSubmitButton(l);
				label = null;
			}
			if (c != null)
			{
				c.setName(l.getFieldname());
				// Read-only text fields stay mouse-focusable but not editable or tab-reachable;
				// any other component is simply disabled.
				if (l.isReadonly())
					if (c instanceof JTextComponent)
					{
						((JTextComponent) c).setEditable(false);
						UiUtils.removeFocusableButAllowFocusFromMouse(new JComponent[]{c});
					}
					else 
						c.setEnabled(false);
				addColumn(formlayout1, l.getWidth(), label, c, teller);
				l.setFieldComponent(c);
				l.setFieldLabelComponent(label);

				teller++;
				// A spacer column follows each component, for example two fields with spacing 4
				// fill columns 2 and 4 with fields and 3 and 5 with spacers, leaving teller at 6.
				if (linjeb.getSpacing() != 0)
				{
					addColumn(formlayout1, linjeb.getSpacing(), null, null, teller);
					teller++;
				}
			}
		}
	}

	private void addColumn(FormLayout f, int bredde, JComponent header, JComponent field, int index)
	{
		// The width is in dialog units, for example bredde 50 gives "FILL:50DLU:NONE".
		f.appendColumn(new ColumnSpec("FILL:" + String.valueOf(bredde) + "DLU:NONE"));
		if (header != null)
			linje.add(header, cc.xy(index, 1));
		if (field != null)
		{
			field.addKeyListener(new LinjeColumnKeyListener(this));
			linje.add(field, cc.xy(index, 2));
		}
	}

	private ObjectData getDataset(String table)
	{
		try
		{
			// The table name picks the data object class, for example "Ordre" loads
			// com.garrevex.dataObjects.ordreObject; any failure yields null.
			Class cl = Class.forName("com.garrevex.dataObjects." + table.toLowerCase() + "Object");
			return new DBService(cl);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public JComponent GetField(String felt)
	{
		try
		{

			// Maps the column's SQL type name to an editor bound to the lowercased field model:
			// decimal, text, integer, a checkbox for tinyint, or a date combo; an unknown field or
			// type gives null.
			String type = (String) dataset.getFelttyper().get(felt.toLowerCase());
			if (type == null)
			{
				System.out.println("Fant ikke typen1: " + felt + "\nData: " + dataset.getTable());
				return null;
			}
			if (type.equals(type_decimal))
			{
				return CustomComponentFactory.createBigDecimalField(pa.getModel(felt.toLowerCase()), true);
			}
			else if (type.equals(type_varchar) || type.equals(type_char))
			{
				return CustomComponentFactory.createTextField(pa.getModel(felt.toLowerCase()));
			}
			else if (type.equals(type_int) || type.equals(type_bigint))
			{
				return CustomComponentFactory.createIntegerField(pa.getModel(felt.toLowerCase()), true);
			}
			else if (type.equals(type_tinyint))
			{
				return CustomComponentFactory.createCheckBox(pa.getModel(felt.toLowerCase()), "");
			}
			else if (type.equals(type_datetime) || type.equals(type_date))
			{
				JComponent c1 = null;
				c1 = CustomComponentFactory.createComboDateField(pa.getModel(felt.toLowerCase()));

				return c1;
			}
			System.out.println("har ikke denne typen2: " + type);
			return null;

		}
		catch (Exception e)
		{
			return null;
		}

	}

	public boolean submitModel(Model model)
	{
		if (!dataset.lagre(model))
			return false;
		else
			return true;
	}

	public void setNewBean(Model model)
	{
		if (pa == null && dataset != null)
			pa = dataset.getPresentation();
		pa.setBean(model);
	}

	/**
	 * A failed save returns early and keeps the current bean so the user can correct it; on
	 * success the form gets a fresh bean with defaults, the grid reloads and focus returns to the
	 * first field.
	 */
	private void submit()
	{
		saveObject((Model) pa.getBean());
		if (!lastSaveOk)
			return;
		lastSaved = pa.getBean();
		setNewBean(getNewBean());
		setDefaultValue();
		if (linjeb.isGid())
			gridden.UpdateGrid();
		focusManager.getFirstComponent(this).requestFocus();
	}

	public Object getLastSaved()
	{
		return lastSaved;
	}

	/**
	 * ny() resets the dataset, and its model is then the blank bean for the next line.
	 */
	public Model getNewBean()
	{
		dataset.ny();
		return dataset.getModel();
	}

	public void saveObject(Model m)
	{
		System.out.println("lagerer");
		// A new parent, one with no db key yet, is saved first so that kildeID can hold its key
		// before the child row copies it; when that save fails the child is not saved.
		if (superDataset != null && ((ObjectDataKey) superDataset.getModel()).getDbkey() == null)
		{
			lastSaveOk = superDataset.lagre(superDataset.getModel());
			if (!lastSaveOk)
				return;
		}
		// Links the child to the parent before saving; a failed save keeps the line as changed.
		pa.getModel(kildeidField.toLowerCase()).setValue(kildeID.getValue());
		lastSaveOk = submitModel((Model) pa.getBean());
		if (!lastSaveOk)
			return;
		// Clears the changed state only after the child save succeeds.
		dataset.getPresentation().resetChanged();
	}

	/**
	 * Puts a row chosen in the grid into the form; a later submit saves that same bean.
	 */
	private void endreModel(Model m)
	{
		setNewBean(m);
		focusManager.getFirstComponent(this).requestFocus();
	}

	private JButton getSubmitButton(LinjeColumn l)
	{
		JButton s = new JButton(l.getLabelname());
		s.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				submit();
			}
		});
		UiUtils.enterPressesWhenFocused(s);
		s.addKeyListener(new KeyAdapter()
		{
			// Enter on the focused button submits and consumes the key event.
			public void keyPressed(KeyEvent evt)
			{
				try
				{
					if (evt.getKeyCode() == KeyEvent.VK_ENTER)
					{
						submit();
						evt.consume();
					}

				}
				catch (Exception e)
				{
				}
				super.keyPressed(evt);
			}
		});
		return s;
	}

	public void setBorder(JComponent c, boolean visible, String title)
	{
		if (visible)
		{
			EtchedBorder etchedborder1 = new EtchedBorder(EtchedBorder.LOWERED, null, null);
			// Titled etched border with a blue title.
			Border border1 = BorderFactory.createTitledBorder(etchedborder1, title, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, new Color(0, 70, 213));
			c.setBorder(border1);
		}
		else
			c.setBorder(null);

	}

	/**
	 * Only decimal and char or varchar columns take a default, for example "0" on a decimal column
	 * becomes BigDecimal 0; defaults on integer, tinyint and date columns are ignored, and a value
	 * that fails to parse is caught and printed.
	 */
	private void setDefaultValue()
	{
		for (int i = 0; i < linjeb.size(); i++)
		{
			LinjeColumn l = (LinjeColumn) linjeb.get(i);
			if (l.getDefaultValue() != null)
			{
				try
				{
					String type = (String) dataset.getFelttyper().get(l.getDbfieldname().toLowerCase());
					if (type == null)
					{
						System.out.println("Fant ikke typen1: " + l.getDbfieldname());
					}
					else if (type.equals(type_decimal))
					{
						pa.getModel(l.getDbfieldname().toLowerCase()).setValue(new BigDecimal(l.getDefaultValue()));
					}
					else if (type.equals(type_varchar) || type.equals(type_char))
					{
						pa.getModel(l.getDbfieldname().toLowerCase()).setValue(l.getDefaultValue());
					}
					else if (type.equals(type_int) || type.equals(type_bigint))
					{
					}
					else if (type.equals(type_tinyint))
					{
					}
					else if (type.equals(type_datetime) || type.equals(type_date))
					{
					}
				}
				catch (Exception ex)
				{
					System.out.println("Her går det feil ja.." + ex);
				}
			}
		}
	}

}

/*
 * Builds a search panel over one data table: a column chooser and a text field feed sokgrid, which
 * turns the chosen column, the typed value and extra filters into persistent where clauses on the
 * form's data and rebuilds the result grid. getKeys fills the column chooser from system_sok rows,
 * from a resource string, or from the table's primary key and index columns. Selecting a grid row
 * sets currmodel. Enter or a double-click then runs avsluttOK, which for the external search types
 * first resolves or creates a matching local record before making it the current model, while
 * Escape runs avsluttutenOK. For the varer table a stock panel and two check boxes are added, and
 * an Insert key popup is wired when an order form is found.
 */
package com.garrevex.dataObjects.search;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.utils.BeanPropertyHelper;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.StringUtil;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.RowHeaderRenderer;
import com.garrevex.olfi.modules.grid.TableListModel;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.modules.innkjop.InnkjopMainForm;
import com.garrevex.olfi.modules.klargjoring.formKlargjoring;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.lager.status.LagerStatusTabbedPane;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.varer.SearchAmountPopup;
import com.garrevex.olfi.modules.varer.nobb.NobbUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.ddlutils.model.Column;
import org.apache.ddlutils.model.Index;

public class searchForm extends dataForm
{
	/**
	 * Stock panel and its item label, created lazily by sokgrid or visvarer and only for the varer
	 * table; whichever runs first fixes the preferred width (210 in sokgrid, 290 in visvarer).
	 */
	private JPanel plager = null;
	private JLabel varenavn = null;
	private LagerStatusTabbedPane lager = null;
	public JTextField txt = new JTextField();
	private JButton butt = new JButton();
	JButton ny = new JButton();
	/**
	 * Holds comboObject entries; the selected entry's verdi is the database column the typed text
	 * is matched against and the result is ordered by.
	 */
	JComboBox keyCombo = new JComboBox();
	searchView s;
	Model[] bx;
	/**
	 * Model of the grid row last selected, set by SelectionListener and read, and sometimes
	 * replaced, by avsluttOK.
	 */
	Model currmodel;
	/**
	 * Order form found through the main form when searching varer; when set, Insert in the result
	 * grid opens the amount popup for it.
	 */
	private OrdreForm of = null;
	/**
	 * Extra where clauses applied on every sokgrid; this is the list passed to the constructor, so
	 * the stock-only check box adds to and removes from the caller's list.
	 */
	private List whereList;

	private String id;
	private JComboBox searchType;
	private JComboBox gruppe;
	private JComboBox sortiment;
	private ObjectData mainData = null;
	/**
	 * Suffix appended to the table name when choosing the grid layout, the format columns and the
	 * system_sok key rows; the Nobb search types set it to nobb and nothing here resets it
	 * afterwards.
	 */
	String modifier = "";
	/**
	 * Whether the stock panel is shown, restored from the varestatus preference in the
	 * constructor.
	 */
	private boolean getvarestatus = false;
	private boolean getKunLagervarer = false;

	public ObjectData getMainData()
	{
		return mainData;
	}

	public void setMainData(ObjectData mainData)
	{
		this.mainData = mainData;
	}

	/**
	 * Only records the flag and the preference; the panel's visibility follows it on the next
	 * sokgrid, and SelectionListener fills the panel only while the flag is set.
	 */
	public Action vislageraction = new AbstractAction("Vis lagerstatus")
	{
		{
			putValue(SHORT_DESCRIPTION, "Vis lagerstatus");
		}

		@Override
		public void actionPerformed(ActionEvent evt)
		{

			if (data.getTable().equalsIgnoreCase("varer"))
			{
				getvarestatus = ((JCheckBox) evt.getSource()).isSelected();
				Workbench.userPreferences().putBoolean("varestatus", getvarestatus);

			}
		}
	};

	public Action visKunLageraction = new AbstractAction("Vis kun varer på lager")
	{
		// Remembers the clause added when checked, so unchecking can pass that same object to
		// whereList.remove.
		private whereStatement lagerWhere = null;

		{
			putValue(SHORT_DESCRIPTION, "Vis kun varer på lager");
		}

		@Override
		public void actionPerformed(ActionEvent evt)
		{

			if (data.getTable().equalsIgnoreCase("varer"))
			{
				getKunLagervarer = ((JCheckBox) evt.getSource()).isSelected();
				Workbench.userPreferences().putBoolean("getKunLagervarer", getKunLagervarer);

				// Limits varer to items with at least one varefifo row whose status2 is not 2; the
				// search reruns immediately whether the box was checked or unchecked.
				String xWhere = "varer.vareid in (select distinct vareid from varefifo where status2<>2)";

				whereStatement wh = new whereStatement(xWhere);

				// whereList is null when the constructor got none, so it is created on first use.
				if (whereList == null)
					whereList = new ArrayList();
				if (getKunLagervarer)
				{
					lagerWhere = wh;
					whereList.add(wh);
				} else
				{
					System.out.println("clear where ifbm. kun lagervarer");
					whereList.remove(lagerWhere);
					lagerWhere = null;
				}
				sokgrid();

			}
		}
	};

	public searchForm(String formName, Object[] dArray, String id, String tittel, searchView s, final JComboBox searchType, List whereList, JComboBox gruppe,
			String gruppenavn, JComboBox sortiment, String sortimentnavn, String modifier)
	{
		// Only the first element of dArray is used, as the form's data object.
		super(formName, (ObjectData) dArray[0], id, "Søk");
		this.s = s;
		this.gruppe = gruppe;
		this.sortiment = sortiment;
		if (modifier != null)
		{
			this.modifier = modifier;
		}

		this.whereList = whereList;

		this.id = id;
		this.searchType = searchType;
		// initGrid must run before formGrid is used on the next line.
		initGrid();
		formGrid.getTableView().setPreviewDisabled(true);
		JPanel top = new JPanel(new BorderLayout());
		JPanel p = new JPanel(new BorderLayout());
		JPanel x = new JPanel(new BorderLayout());
		JPanel gruppePanel = new JPanel(new BorderLayout());
		JPanel sortiPanel = new JPanel(new BorderLayout());
		Set set = keyCombo.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS); // get the old ones
		KeyStroke forward = KeyStroke.getKeyStroke("ENTER");
		set = new HashSet(set); // make a copy, because Set is immutable
		set.add(forward);

		// ENTER also moves focus forward from the key combo
		keyCombo.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);

		top.add(p, BorderLayout.CENTER);
		add(top, BorderLayout.NORTH);

		Border border1 = BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151));
		Border border2 = new TitledBorder(border1, "Søkebegrep");
		Border border3 = new TitledBorder(border1, gruppenavn);
		Border border4 = new TitledBorder(border1, "Register");
		Border border5 = new TitledBorder(border1, sortimentnavn);

		gruppePanel.setBorder(border3);
		sortiPanel.setBorder(border5);
		p.setBorder(border2);
		x.setBorder(border4);
		butt.setText("Ok");

		txt.setText("");

		p.add(keyCombo, BorderLayout.WEST);
		p.add(txt, BorderLayout.CENTER);

		if (gruppe != null)
		{
			gruppePanel.add(gruppe, BorderLayout.CENTER);
		}

		if (sortiment != null)
		{
			sortiPanel.add(sortiment, BorderLayout.CENTER);
		}

		// Only the varer table gets the stock check boxes and the order-form lookup; other tables
		// put the Ok button directly east of the text field.
		if (data.getTable().equalsIgnoreCase("varer"))
		{

			try
			{

				// isAssignableFrom is asked on the main form's class, so each test matches when
				// that class is the named form class or a supertype of it. For the purchase and
				// preparation forms the order form is their subData. Any exception leaves of as
				// null, which only means the Insert popup is not wired.
				if (UpdateManager.INSTANCE.getMainForm().getClass().isAssignableFrom(OrdreForm.class))
				{
					of = (OrdreForm) UpdateManager.INSTANCE.getMainForm();
				}

				else if (UpdateManager.INSTANCE.getMainForm().getClass().isAssignableFrom(InnkjopMainForm.class))
				{
					InnkjopMainForm v = (InnkjopMainForm) UpdateManager.INSTANCE.getMainForm();
					of = (OrdreForm) v.subData;
				}
				if (UpdateManager.INSTANCE.getMainForm().getClass().isAssignableFrom(formKlargjoring.class))
				{
					try
					{
						formKlargjoring c = (formKlargjoring) UpdateManager.INSTANCE.getMainForm();
						of = (OrdreForm) ((dataForm) c).subData;
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			} catch (Exception exx)
			{
			}

			JPanel sWrapper = new JPanel(new BorderLayout(5, 5));

			JCheckBox vislager = new JCheckBox(vislageraction);
			// Restores the saved varestatus preference; visvarer builds the stock panel here,
			// before any search has run.
			if (Workbench.userPreferences().getBoolean("varestatus", false))
			{
				if (data.getTable().equalsIgnoreCase("varer"))
				{
					vislager.setSelected(true);
					visvarer(true);
					getvarestatus = true;
				}

			}
			// This box always starts unchecked, so the stock-only filter applies only after the
			// user ticks it.
			JCheckBox visKunLagerVarer = new JCheckBox(visKunLageraction);
			sWrapper.add(vislager, BorderLayout.WEST);
			sWrapper.add(visKunLagerVarer, BorderLayout.EAST);

			JPanel pp = new JPanel(new BorderLayout());
			pp.add(butt, BorderLayout.WEST);
			JLabel b = new JLabel("  ");
			pp.add(b, BorderLayout.CENTER);
			pp.add(sWrapper, BorderLayout.EAST);
			p.add(pp, BorderLayout.EAST);
		} else
		{
			p.add(butt, BorderLayout.EAST);
		}
		// The register chooser is shown when the search type count is anything but one, that is
		// zero or more than one.
		if (searchType.getItemCount() != 1)
		{
			top.add(x, BorderLayout.WEST);
			x.add(searchType, BorderLayout.EAST);
		}

		// With both combos present they share a two-column grid west of the search field; a single
		// combo is placed only when it has items.
		if (gruppe != null && sortiment != null)
		{
			JPanel pt = new JPanel(new GridLayout(0, 2));
			pt.add(gruppePanel);
			pt.add(sortiPanel);
			top.add(pt, BorderLayout.WEST);
		}

		else
		{
			if (gruppe != null && gruppe.getItemCount() != 0)
			{
				top.add(gruppePanel, BorderLayout.WEST);
			}
			if (sortiment != null && sortiment.getItemCount() != 0)
			{
				top.add(sortiPanel, BorderLayout.WEST);
			}
		}
		// Both the Ok button and Enter in the text field rerun the search.
		butt.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				sokgrid();
			}
		});
		txt.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				sokgrid();
			}
		});
		txt.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent evt)
			{
				// Arrow down moves into the first result row; row selection is re-enabled because
				// the table's Up handler turns it off when leaving row 0.
				if (evt.getKeyCode() == KeyEvent.VK_DOWN)
				{
					if (formGrid.t.getRowCount() > 0)
					{
						formGrid.t.setRowSelectionAllowed(true);
						formGrid.t.requestFocus();
						formGrid.t.setRowSelectionInterval(0, 0);
					}
				}
				if (evt.getKeyCode() == KeyEvent.VK_ESCAPE)
				{
					avsluttutenOK();
				}
			}
		});
		searchType.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent evt)
			{
				if (evt.getKeyCode() == KeyEvent.VK_ESCAPE)
				{
					avsluttutenOK();
				}
			}
		});

		formGrid.t = new tableView();

		// The grid is built with the table name plus modifier as its layout key; sokgrid replaces
		// it again on each search.
		formGrid = new dataGrid(data, false, data.getTable() + this.modifier);
		formGrid.setSearchForm(this);
		formGrid.scroll.getViewport().setBackground(Color.white);
		tpanel.add(formGrid, BorderLayout.CENTER);

		// Fills keyCombo for the current search type before the first search, so sokgrid has a
		// column to match and order by.
		getKeys();

		setDefaultFocus(txt.getName());
		// Focus is requested after the form is shown, and selectAll makes typing replace any
		// existing text.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				txt.requestFocusInWindow();
				txt.requestFocus();
				txt.selectAll();
			}
		});

	}

	public void avsluttutenOK()
	{

		// Hides the search in the help module and hands focus back to the component held by the
		// searchView.
		UpdateManager.INSTANCE.getHelpModule().setSearchVisible(false);

		try
		{
			if (s.t != null)
			{
				s.t.requestFocus();
			} else
			{
				System.err.println("Retur component er null, Searchform");
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Accepts the selected result. For the four external search types it first tries to resolve
	 * currmodel to a local record and, when found, loads it with data.hente and returns; otherwise
	 * it may create or fill a record and falls through to make currmodel the current model.
	 */
	public void avsluttOK() throws IOException
	{

		// Matches first by the Nobb supplier number, then by orgnr; a supplier matched by orgnr is
		// marked as a Nobb supplier with that number and saved before it is loaded. If neither
		// matches, the Nobb result itself becomes the current model at the end.
		if (((String) searchType.getSelectedItem()).equalsIgnoreCase("Nobb leverandører"))
		{
			leverandorObject lev = leverandorUtil.getLeverandorByNobbNr(((leverandorObject) currmodel).getNobb_lev_nr());
			if (lev != null)
			{

				data.clearPersistentWhere();
				data.setOrderBy("");
				data.hente(4, lev.getLeverandorid());
				return;

			} else
			{

				String orgnr = ((leverandorObject) currmodel).getOrgnr();
				if (orgnr != null && orgnr.length() != 0)
				{
					leverandorObject leverandorByOrgnr = leverandorUtil.getLeverandorByOrgnr(orgnr.trim());
					if (leverandorByOrgnr != null)
					{
						leverandorByOrgnr.setNobb_lev_nr(((leverandorObject) currmodel).getNobb_lev_nr());
						leverandorByOrgnr.setNobb_lev(true);

						new DBService<leverandorObject>(leverandorObject.class).lagre(leverandorByOrgnr);
						data.clearPersistentWhere();
						data.setOrderBy("");
						data.hente(4, leverandorByOrgnr.getLeverandorid());

						return;
					}

				}
			}

		}

		// If the Nobb number already maps to a local item, that item is loaded. Otherwise an item
		// is built from Nobb data and the user is asked for its id, defaulting to its own id or to
		// the Nobb number when it has none; cancelling returns without changes.
		if (((String) searchType.getSelectedItem()).equalsIgnoreCase("Nobb vareregister"))
		{

			String vareid = vareUtil.getVarenrFromNobb(((varerObject) currmodel).getNobbnr());

			if (vareid != null)
			{
				data.clearPersistentWhere();
				data.setOrderBy("");
				data.hente(4, vareid);
				return;

			}

			else
			{

				try
				{

					varerObject v = NobbUtil.getVareObjectFromNobbNr(((varerObject) currmodel).getNobbnr());
					if (v.getVareid() == null)
					{
						v.setVareid(((varerObject) currmodel).getNobbnr());
					}

					String nyttvarenr = InputBox.showTextInputBoxSingleLine("Opprette vare", "Skriv inn ønsket varenr", "", v.getVareid());
					if (nyttvarenr == null)
						return;

					v.setVareid(nyttvarenr);

					// The template is applied before saving and Nobb data is refreshed on the
					// saved id; an exception in this block falls through to use the search result
					// itself as the current model.
					MalStore.setMalOnObject(v);
					(new DBService<varerObject>(varerObject.class)).lagre(v);
					NobbUtil.updateNobbDataOnvare(v.getVareid());
					currmodel = v;
					data.setCurrentModel(currmodel);
					return;

				} catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		}

		System.out.println("SearchType:" + ((String) searchType.getSelectedItem()));

		// For both directory search types an existing local supplier or customer with the same
		// orgnr is preferred; single quotes are doubled so the value stays one SQL literal.
		if (((String) searchType.getSelectedItem()).equalsIgnoreCase("Eniro Brønnøysund") || ((String) searchType.getSelectedItem()).equalsIgnoreCase("Telefonkatalogen 1880"))
		{

			if (data.getTable().equalsIgnoreCase("leverandor"))
			{
				jData jdata = new jData();

				try
				{
					jdata.query("SELECT leverandorid FROM leverandor where orgnr = '" + String.valueOf(((leverandorObject) currmodel).getOrgnr()).replace("'", "''") + "'");
					if (jdata.gotoFirst())
					{
						data.hente(4, jdata.getPropertyString("LEVERANDORID"));
						return;
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				} finally
				{
					jdata.close();
					jdata = null;
				}

				// No local match: the Brønnøysund type fetches a full supplier by orgnr and
				// applies the template, while the 1880 type keeps the search result; in both cases
				// the current user becomes the seller when a record is present.
				if (((String) searchType.getSelectedItem()).equalsIgnoreCase("Eniro Brønnøysund"))
				{
					Object c = EniroUtil.getLeverandorfromOrgnr(((leverandorObject) currmodel).getOrgnr());
					MalStore.setMalOnObject(c);

					currmodel = (leverandorObject) c;
					if (currmodel != null)
						((leverandorObject) currmodel).setSelgerid(Workbench.getUser().getSelgerid());
				} else
				{
					((leverandorObject) currmodel).setSelgerid(Workbench.getUser().getSelgerid());

				}

			}// leverandor

			if (data.getTable().equalsIgnoreCase("kunde"))
			{
				jData jdata = new jData();
				try
				{
					jdata.query("SELECT KUNDEID FROM kunde where ORGNR = '" + String.valueOf(((kundeObject) currmodel).getOrgnr()).replace("'", "''") + "'");
					if (jdata.gotoFirst())
					{
						data.clearPersistentWhere();
						data.hente(4, jdata.getPropertyString("KUNDEID"));
						return;
					}

					// A customer is also matched on its eniroid, when it has one, after the orgnr
					// check finds nothing.
					if (((kundeObject) currmodel).getEniroid() != null && ((kundeObject) currmodel).getEniroid().length() != 0)
					{
						jdata.query("SELECT KUNDEID FROM kunde where ENIROID = '" + ((kundeObject) currmodel).getEniroid().replace("'", "''") + "'");
						if (jdata.gotoFirst())
						{
							data.clearPersistentWhere();
							data.hente(4, jdata.getPropertyString("KUNDEID"));
							return;
						}
					}
				} finally
				{
					jdata.close();
					jdata = null;
				}

				// When the main data is an order, the orgnr is passed to it as an EniroOrgnr
				// object change instead of a customer being built here; currmodel still becomes
				// current below.
				if (getMainData() != null && getMainData().getClass().isAssignableFrom(OrdreDAO.class))
				{
					getMainData().fireObjectChange("EniroOrgnr", ((kundeObject) currmodel).getOrgnr());
				} else
				{

					if (((String) searchType.getSelectedItem()).equalsIgnoreCase("Telefonkatalogen 1880"))
					{
						MalStore.setMalOnObject(currmodel);

					}

					if (((String) searchType.getSelectedItem()).equalsIgnoreCase("Eniro Brønnøysund"))
					{
						Object c = EniroUtil.getKundefromOrgnr(((kundeObject) currmodel).getOrgnr());
						MalStore.setMalOnObject(c);

						currmodel = (kundeObject) c;
						if (currmodel != null)
							((kundeObject) currmodel).setSelgerid(Workbench.getUser().getSelgerid());

					}
				}

			} // if kunde
		}
		// Reached by every path that did not return early, including non-external search types,
		// where currmodel is simply the selected row.
		data.setCurrentModel(currmodel);

	}

	public void nyKnapp()
	{
		ny.setText("Opprett ny");
	}

	/**
	 * Rebuilds the result grid from scratch: clears the panel and the persistent where clauses,
	 * reapplies whereList, adds the key, group, assortment and external-type filters, then builds
	 * a new dataGrid and wires its selection, keys and row header.
	 */
	public void sokgrid()
	{
		tpanel.remove(formGrid);
		tpanel.removeAll();

		try
		{
			data.clearPersistentWhere();

			if (whereList != null)
			{
				for (int i = 0; i < whereList.size(); i++)
				{
					whereStatement ws = (whereStatement) whereList.get(i);
					// An entry without a field holds a complete where clause; otherwise it
					// supplies field, value and comparison.
					if (ws.getField() == null)
					{
						data.addPersistentWhere(ws.getCompleteWhere());
					} else
					{
						data.addPersistentWhere(ws.getField(), ws.getValue(), ws.getEqualtype());
					}
					System.out.println(ws.getCompleteWhere());
				}
			}
			Model model = null;

			try
			{

				// The model class is found by name, e.g. table VARER gives
				// com.garrevex.dataObjects.varerObject; it serves only to learn the type of the
				// selected key column, and stays null if lookup fails.
				Class clazz = Class.forName("com.garrevex.dataObjects." + data.getTable().toLowerCase() + "Object");
				Constructor constructor = clazz.getConstructor();
				model = (Model) constructor.newInstance();

			} catch (Exception e)
			{
				e.printStackTrace();
			}

			String type = null;
			if (keyCombo.getSelectedItem() != null)
			{
				type = BeanPropertyHelper.getFieldType(model, ((comboObject) keyCombo.getSelectedItem()).verdi().toLowerCase());
			}

			// Types not handled below, and a failed lookup, fall through to the text branch as
			// UKJENT.
			if (type == null)
				type = "UKJENT";

			String verdi = txt.getText().trim();

			if (verdi != null && verdi.length() != 0)
			{
				if (verdi == null)
				{
					verdi = "";
				}

				verdi = verdi.trim();

				// Numeric types match from the typed number upward with >=, after getOnlyNumber
				// reduces the text; Date also uses >= but with the raw text.
				if (type.equals("BigDecimal"))
				{
					if (verdi.length() == 0)
					{
						verdi = "0";
					}

					data.addPersistentWhere(((comboObject) keyCombo.getSelectedItem()).verdi(), getOnlyNumber(verdi), ">=");

				} else
				{

					if (type.equals("Date"))
					{
						data.addPersistentWhere(((comboObject) keyCombo.getSelectedItem()).verdi(), verdi, ">=");

					} else
					{
						if (type.equals("int"))
						{
							if (verdi.length() == 0)
							{
								verdi = "0";
							}

							data.addPersistentWhere(((comboObject) keyCombo.getSelectedItem()).verdi(), getOnlyNumber(verdi), ">=");
						} else
						{

							if (type.equals("long"))
							{
								if (verdi.length() == 0)
								{
									verdi = "0";
								}

								data.addPersistentWhere(((comboObject) keyCombo.getSelectedItem()).verdi(), getOnlyNumber(verdi), ">=");

							}

							else
							{
								if (keyCombo.getSelectedItem() != null)
								{
									if (verdi != null && verdi.length() != 0)
									{

										// Text columns use like with a trailing wildcard, plus a
										// leading one when free search is on, and quotes are
										// doubled. Example: Ola's with free search gives
										// '%Ola''s%'.
										String search = "";
										if (Workbench.isFreesearch())
										{
											search = "%";
										}

										data.addPersistentWhere(((comboObject) keyCombo.getSelectedItem()).verdi(), "'" + search + verdi.replace("'", "''") + "%'", "like");
									}
								}

							}
						}
					}
				}
			}

			if (this.data != null && this.data.getTable() != null &&
					data.getTable().toLowerCase().equalsIgnoreCase("varer") && getMainData() != null &&
					getMainData().getClass().isAssignableFrom(OrdreDAO.class))
			{
				// When searching items from an order, rows whose parentid is set to anything other
				// than empty or 0 are left out.
				data.addPersistentWhere("(varer.parentid is null or varer.parentid='' or varer.parentid ='0')");
			}

			// Hvis varegruppe er valgt
			if (this.gruppe != null && gruppe.getItemCount() != 0)
			{
				zCombo v = (zCombo) gruppe;
				comboUnit cu = (comboUnit) v.getSelectedItem();
				// An id of -1 in the group or assortment combo means no filter is added.
				if (Integer.parseInt("" + cu.getId()) != -1)
				{
					data.addPersistentWhere("varekatalogid", cu.getId() + "", "=");
				}
			}

			if (this.sortiment != null && sortiment.getItemCount() != 0)
			{
				zCombo v = (zCombo) sortiment;
				comboUnit cu = (comboUnit) v.getSelectedItem();

				if (Integer.parseInt("" + cu.getId()) != -1)
				{
					// The assortment agreement id is turned into an id list for an IN filter; no
					// filter is added when that list is null.
					String sortimentIdListFromSortimentAvtaleId = KundeUtils.getSortimentIdListFromSortimentAvtaleId(Integer.parseInt("" + cu.getId()));
					if (sortimentIdListFromSortimentAvtaleId != null)
						data.addPersistentWhere(" varer.sortimentgruppeid  in( " + sortimentIdListFromSortimentAvtaleId + ") ");
				}
			}

			if (keyCombo.getSelectedItem() != null)
			{

				data.setOrderBy(((comboObject) keyCombo.getSelectedItem()).verdi());

			}

			int i = 0;

			// External search types choose dataGrid modes 200, 300, 400 or 500 and pass the typed
			// text as navn; all other types keep mode 0.
			if (searchType.isVisible())
			{

				String searchTypeString = (String) searchType.getSelectedItem();
				if (searchTypeString.equalsIgnoreCase("Eniro Brønnøysund"))
				{
					data.addPersistentWhere("navn", verdi, "=");
					i = 200;
				}
				if (searchTypeString.equalsIgnoreCase("Telefonkatalogen 1880"))
				{
					data.addPersistentWhere("navn", verdi, "=");
					i = 300;
				}

				if (searchTypeString.equalsIgnoreCase("Nobb vareregister"))
				{
					data.addPersistentWhere("navn", verdi, "=");
					i = 400;
					modifier = "nobb";
				}

				if (searchTypeString.equalsIgnoreCase("Nobb leverandører"))
				{
					data.addPersistentWhere("navn", verdi, "=");
					i = 500;
					modifier = "nobb";
				}

			}

			// A new grid is built on every search; export and print buttons are hidden and the
			// table is made read-only.
			formGrid = new dataGrid(data, i, data.getTable() + modifier);
			formGrid.t.setPreviewDisabled(true);
			formGrid.getExcelButton().setVisible(false);
			formGrid.getPdfButton().setVisible(false);
			formGrid.getPrintButton().setVisible(false);

			formGrid.setSearchForm(this);
			if (formGrid.t != null)
			{
				formGrid.t.editable = false;
			} else
			{
				System.err.println("t er null!!!!!");
			}
			// Column format comes from system_sok rows of typen 1 when there are any, otherwise
			// from the søk. resource for the table plus modifier.
			String b = getFormat(data.getTable() + modifier);
			if (b.length() == 0)
			{
				formGrid.t.formatString = ResourceManager.getString("søk." + data.getTable().toUpperCase() + modifier);
			} else
			{
				formGrid.t.formatString = b.toUpperCase();
			}

			// fix selects row 0 and installs selection, key and mouse handling on the new table.
			fix(formGrid.t);
			// The row header list mirrors the table rows at the table's row height; clicking a
			// header selects that row and focuses the table.
			formGrid.rowHeader = new JList(new TableListModel(formGrid.t));
			formGrid.rowHeader.setFixedCellWidth(40);
			formGrid.rowHeader.setFixedCellHeight(formGrid.t.getRowHeight());
			formGrid.rowHeader.setCellRenderer(new RowHeaderRenderer(formGrid.t, data));
			formGrid.rowHeader.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseClicked(MouseEvent e)
				{
					int index = formGrid.rowHeader.locationToIndex(e.getPoint());
					formGrid.t.setRowSelectionInterval(index, index);
					formGrid.t.requestFocus();
				}
			});
			formGrid.scroll.setRowHeaderView(formGrid.rowHeader);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}

		formGrid.scroll.getViewport().setBackground(Color.white);
		// The stock panel is created once and reused across searches; its visibility follows
		// getvarestatus each time.
		if (data.getTable().equalsIgnoreCase("varer"))
		{
			if (lager == null)
			{

				lager = new LagerStatusTabbedPane(this);
				lager.removeHeader();
				varenavn = new JLabel();
			}
			if (plager == null)
			{
				plager = new JPanel(new BorderLayout());
				plager.setBackground(Color.white);
				plager.setPreferredSize(new Dimension(210, 200));
				plager.add(lager, BorderLayout.CENTER);
				plager.add(varenavn, BorderLayout.NORTH);

				plager.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			}

			if (plager != null)
			{
				plager.setVisible(getvarestatus);
				tpanel.add(plager, BorderLayout.EAST);
				tpanel.updateUI();
			}
		}

		// The new grid goes in the centre after the stock panel, and updateUI refreshes the whole
		// form.
		tpanel.add(formGrid, BorderLayout.CENTER);
		this.updateUI();
	}

	/**
	 * Combo entry pairing a display name, returned by toString so the combo shows it, with the
	 * column name used in queries.
	 */
	public class comboObject
	{
		String navn;
		String verdi;

		public String toString()
		{
			return this.navn;
		}

		public String verdi()
		{
			return this.verdi;
		}

		comboObject(String navn, String value)
		{
			this.navn = navn;
			this.verdi = value;
		}
	}

	/**
	 * Keeps currmodel in step with the selected row and, while the stock flag is on, shows that
	 * item's stock and name. lager exists only for varer, so the varerObject casts run only for
	 * that table.
	 */
	public class SelectionListener implements ListSelectionListener
	{
		tableView table;

		// It is necessary to keep the table since it is not possible
		// to determine the table from the event's source
		SelectionListener(tableView table)
		{
			this.table = table;
		}

		public void valueChanged(ListSelectionEvent e)
		{
			try
			{
				// Events are ignored while row selection is off, as after Up from row 0.
				if (e.getSource() == table.getSelectionModel() && table.getRowSelectionAllowed())
				{
					if (table.getRowCount() > 0)
					{
						currmodel = (Model) table.getSelectedObject();
					}
				}
			} catch (Exception f)
			{
				f.printStackTrace();
			}

			try
			{
				if (lager != null && getvarestatus && varenavn != null && currmodel != null)
				{
					lager.setvarenr(((varerObject) currmodel).getVareid());
					varenavn.setText(((varerObject) currmodel).getVareid() + " " + ((varerObject) currmodel).getVarenavn());
					varenavn.updateUI();
				}
			} catch (Exception ec)
			{
				ec.printStackTrace();
			}
		}
	}

	/**
	 * Joins the felt values of system_sok rows of typen 1 for table t, in indexen order, with
	 * commas; rows A, B, C give A,B,C. No rows or a query error give an empty string.
	 */
	private String getFormat(String t)
	{
		String svar = "";
		boolean x = false;
		jData b = new jData();
		try
		{
			b.query("SELECT felt FROM system_sok where tabell='" + t + "' and typen=1 order by indexen");
			if (b.gotoFirst())
			{
				do
				{
					if (x)
					{
						svar += ",";
					}
					svar += b.getPropertyString("felt");
					x = true;

				} while (b.gotoNext());
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		b.close();
		b = null;
		return svar;

	}

	/**
	 * Does nothing for an empty result, so an empty grid gets no selection listener or key
	 * handlers. Otherwise selecting row 0 also sets currmodel through the listener added just
	 * before.
	 */
	public void fix(JTable sokResultat)
	{
		if (sokResultat.getRowCount() == 0)
		{
			return;
		}

		sokResultat.repaint();
		sokResultat.requestFocus();
		// track the selected row as the current model
		SelectionListener listener = new SelectionListener(formGrid.t);
		sokResultat.getSelectionModel().addListSelectionListener(listener);
		// setSelectionMode clears the selection, so it comes before row 0 is selected.
		sokResultat.setSelectionMode(0);
		sokResultat.setRowSelectionInterval(0, 0);

		// Up on row 0 returns to the text field and turns row selection off; Escape cancels; key
		// code 10 (Enter) accepts.
		sokResultat.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent evt)
			{
				try
				{
					JTable tab = (JTable) evt.getSource();
					if (evt.getKeyCode() == KeyEvent.VK_UP && tab.getSelectedRow() == 0)
					{
						tab.setRowSelectionAllowed(false);
						txt.requestFocus();
						txt.selectAll();
					}
					if (evt.getKeyCode() == KeyEvent.VK_ESCAPE)
					{
						avsluttutenOK();
					}

					if (evt.getKeyCode() == 10)
					{
						avsluttOK();
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}

				super.keyPressed(evt);
			}

		});

		sokResultat.addMouseListener(new MouseListener());
		// Insert adds the selected item to the order through SearchAmountPopup, except when the
		// order type id is 600 or more, the order is not a purchase and the item is
		// stock-controlled, which shows an error instead.
		if (of != null)
		{

			formGrid.t.addKeyListener(new KeyAdapter()
			{
				public void keyReleased(KeyEvent e)
				{

					int c = e.getKeyCode();

					if (c == KeyEvent.VK_INSERT)
					{

						OrdreDAO dd = (OrdreDAO) ((OrdreForm) of).data;

						varerObject z = (varerObject) formGrid.t.getSelectedObject();
						if (dd.getHodeModel().getOrdretypeid() >= 600 && !dd.isInnkjop() && z.getLagerstyring())
						{

							MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.o.noAddingControlledMerchandise.title"),
									ResourceManager.getString("olfi.o.noAddingControlledMerchandise.message")).showDialog();
							return;

						}
						SearchAmountPopup p = new SearchAmountPopup(formGrid, z, of);
						p.setVisible(true);

					}

				}

			});
		}

	}

	/**
	 * A double-click on a row accepts it like Enter.
	 */
	private class MouseListener extends MouseAdapter
	{
		public synchronized void mouseClicked(final MouseEvent evt)
		{
			if (evt.getClickCount() >= 2)
			{
				try
				{
					avsluttOK();
				} catch (IOException ex)
				{
					Logger.getLogger(searchForm.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		}
	}

	/**
	 * Returns display name and column pairs for a table. The resource søk.TABLEKEY, when present
	 * and not just the key echoed back, lists column:name or column entries; e.g.
	 * vareid:Varenr,navn gives (Varenr, vareid) and (navn, navn). Otherwise primary key columns
	 * and the first column of each index are used, so a column can appear twice.
	 */
	public static List<Pair<String, String>> getSearchColumnsForDatabaseTable(String table)
	{
		ArrayList<Pair<String, String>> arrayList = new ArrayList<Pair<String, String>>();

		String key = "søk." + table.toUpperCase() + "KEY";

		String begrep = ResourceManager.getString("søk." + table.toUpperCase() + "KEY");
		if (begrep != null && !begrep.equals(key))
		{
			StringTokenizer st = new StringTokenizer(begrep, ",");
			while (st.hasMoreTokens())
			{
				String searchFieldInfo = st.nextToken();
				String[] nameAndDbField = searchFieldInfo.split(":");
				arrayList.add(new Pair<String, String>(nameAndDbField.length == 1 ? nameAndDbField[0] : nameAndDbField[1], nameAndDbField[0]));
			}
		} else
		{
			// Primary key and index lookups have separate try blocks, so a failure in one keeps
			// the columns found by the other.
			try
			{
				Column[] col = UpdateManager.INSTANCE.getDbpool().getDatabase().findTable(table, false).getPrimaryKeyColumns();
				for (int i = 0; i < col.length; i++)
				{
					Column in = col[i];
					arrayList.add(new Pair<String, String>(com.garrevex.olfi.modules.grid.ColumnNameUtil.getColumnName(in.getName(), table + "Object"), in.getName()));
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			try
			{
				Index[] ind = UpdateManager.INSTANCE.getDbpool().getDatabase().findTable(table, false).getIndices();
				for (int i = 0; i < ind.length; i++)
				{
					Index in = ind[i];
					arrayList.add(new Pair<String, String>(com.garrevex.olfi.modules.grid.ColumnNameUtil.getColumnName(in.getColumn(0).getName(), table + "Object"), in
							.getColumn(0).getName()));
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return arrayList;

	}

	/**
	 * Fills keyCombo for the selected search type. system_sok rows win; failing that, the
	 * directory types hide the combo and leave it empty, the Nobb types use their custom resource,
	 * and every other type uses getSearchColumnsForDatabaseTable with the search type as table
	 * name.
	 */
	public void getKeys()
	{

		if (this.getDBKeys() == true)
		{
		}

		else
		{
			keyCombo.removeAllItems();

			String valgt = (String) this.searchType.getSelectedItem();

			if (valgt.equalsIgnoreCase("Telefonkatalogen 1880") || valgt.equalsIgnoreCase("Eniro Brønnøysund"))
			{
				keyCombo.setVisible(false);
				return;
			}
			if (!keyCombo.isVisible())
			{
				keyCombo.setVisible(true);
			}
			if (valgt.equalsIgnoreCase("Nobb vareregister") || valgt.equalsIgnoreCase("Nobb leverandører"))
			{
				String begrep = valgt.equalsIgnoreCase("Nobb leverandører") ? ResourceManager.getString("søk.NOBBLEVCUSTOMKEY") : ResourceManager
						.getString("søk.NOBBCUSTOMKEY");
				// Without a usable resource the Nobb table's own key and index columns are added;
				// a resource that is present is tokenized after them.
				if (begrep == null || begrep.equalsIgnoreCase("søk." + valgt.toUpperCase() + "KEY"))
				{
					Column[] col = UpdateManager.INSTANCE.getDbpool().getDatabase().findTable(valgt, false).getPrimaryKeyColumns();
					for (int i = 0; i < col.length; i++)
					{
						Column in = col[i];
						keyCombo.addItem(new comboObject(com.garrevex.olfi.modules.grid.ColumnNameUtil.getColumnName(in.getName(), valgt + "Object"), in.getName()));
					}
					Index[] ind = UpdateManager.INSTANCE.getDbpool().getDatabase().findTable(valgt, false).getIndices();
					for (int i = 0; i < ind.length; i++)
					{
						Index in = ind[i];
						keyCombo.addItem(new comboObject(com.garrevex.olfi.modules.grid.ColumnNameUtil.getColumnName(in.getColumn(0).getName(), valgt + "Object"), in
								.getColumn(0).getName()));
					}

				}

				StringTokenizer st = new StringTokenizer(begrep, ",");
				while (st.hasMoreTokens())
				{
					String r = st.nextToken();
					// Entries here are column:name; a token without a colon makes parts[1] fail
					// and is added with the token as both name and column.
					try
					{
						String[] parts = r.split(":");
						keyCombo.addItem(new comboObject(parts[1], parts[0]));
					} catch (Exception e)
					{
						keyCombo.addItem(new comboObject(r, r));
					}
				}
			} else
			{
				List<Pair<String, String>> searchColumnsForDatabaseTable = getSearchColumnsForDatabaseTable(valgt);
				for (Pair<String, String> pair : searchColumnsForDatabaseTable)
				{
					keyCombo.addItem(new comboObject(pair.getFirst(), pair.getSecond()));
				}
			}

		}
	}

	/**
	 * Clears keyCombo and fills it from system_sok rows of typen 2 for the search type plus
	 * modifier, in indexen order. Returns true only when at least one row was read; no rows or an
	 * error return false, and getKeys then clears the combo again.
	 */
	private boolean getDBKeys()
	{
		keyCombo.removeAllItems();

		jData b = new jData();
		String valgt = (String) searchType.getSelectedItem();
		try
		{
			b.query("SELECT felt from system_sok where tabell='" + valgt + this.modifier + "' and typen=2 order by indexen");
			if (b.gotoFirst())
			{
				do
				{
					keyCombo.addItem(new comboObject(com.garrevex.olfi.modules.grid.ColumnNameUtil.getColumnName(b.getPropertyString("felt"), valgt + "Object"), data
							.getProperFieldName(b.getPropertyString("felt"))));
				} while (b.gotoNext());
			} else
			{
				b.close();
				return false;
			}

		} catch (Exception e)
		{
			e.printStackTrace();
			b.close();
			return false;
		}
		b.close();

		return true;

	}

	/**
	 * Keeps what StringUtil.getNumbersFromString returns, or 0 when that is empty, and prefixes a
	 * minus when the input contains one anywhere. A null input skips the minus check.
	 */
	public static String getOnlyNumber(String verdi)
	{
		int index = -1;
		if (verdi != null)
		{
			index = verdi.indexOf("-");
		}
		String numbers = StringUtil.getNumbersFromString(verdi);

		if (numbers.length() == 0)
		{
			numbers = "0";
		}

		if (index != -1)
		{
			numbers = "-" + numbers;
		}
		return numbers;
	}

	/**
	 * Creates the stock panel on first need for varer, then shows or hides it and fills it with
	 * the current item while the status flag is on. A panel made here is 290 wide, wider than one
	 * made by sokgrid.
	 */
	private void visvarer(boolean visible)
	{

		if (plager == null || lager == null)
		{
			if (data.getTable().equalsIgnoreCase("varer"))
			{
				if (lager == null)
				{
					lager = new LagerStatusTabbedPane(this);
					lager.removeHeader();
					varenavn = new JLabel();
				}
				if (plager == null)
				{
					plager = new JPanel(new BorderLayout());
					plager.setBackground(Color.white);
					plager.setPreferredSize(new Dimension(290, 200));
					plager.add(lager, BorderLayout.CENTER);
					plager.add(varenavn, BorderLayout.NORTH);
					plager.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
				}

				if (plager != null)
				{
					plager.setVisible(getvarestatus);
					tpanel.add(plager, BorderLayout.EAST);
				}
			}

		}

		if (data.getTable().equalsIgnoreCase("varer") && plager != null && lager != null)
		{
			plager.setVisible(visible);
			lager.setVisible(visible);
			tpanel.updateUI();
			try
			{
				if (lager != null && this.getvarestatus && varenavn != null && currmodel != null)
				{
					lager.setvarenr(((varerObject) currmodel).getVareid());
					varenavn.setText(" " + ((varerObject) currmodel).getVareid() + ", " + ((varerObject) currmodel).getVarenavn());
				}
			} catch (Exception ec)
			{
				ec.printStackTrace();
			}
		}

	}

}

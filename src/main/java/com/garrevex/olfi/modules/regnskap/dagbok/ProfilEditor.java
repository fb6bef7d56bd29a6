/*
 * Edits a DagbokProfil: an ordered list of DagbokFelt field definitions plus profile-wide layout
 * settings, with a live preview that is rebuilt after each edit. In full mode the profile is
 * stored as XML in the data column of a vedlegg row with register "dagbokprofil". The vedleggid
 * listener loads that XML into profil, and lagre or the copy action save the row first and then
 * write the XML in a task deferred with invokeLater. In mini mode the editor works on the profile
 * attached to one DagbokFelt, and record navigation is removed. profilPresentation is bound to
 * profil and feltPresentation to the field selected in valgte. The tree offers template fields and
 * components, which AddAction clones into profil, and each field's index property decides its
 * order.
 */
package com.garrevex.olfi.modules.regnskap.dagbok;

import com.jgoodies.binding.PresentationModel;
import com.jidesoft.popup.JidePopup;
import com.jidesoft.swing.CheckBoxListWithSelectable;
import com.jidesoft.swing.DefaultSelectable;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.vedleggObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.ColumnNameUtil;
import com.garrevex.olfi.tool.ExportImportObjectToXml;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.TopMenu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.beanutils.BeanUtils;
import org.apache.ddlutils.model.Table;

public class ProfilEditor extends dataForm {

	/**
	 * The profile being edited. Load, import, new and copy replace it rather than change it, and
	 * each replacement is followed by profilPresentation.setBean so the bound components follow
	 * the new object.
	 */
	private DagbokProfil profil = new DagbokProfil();
	private DagbokProfil masterprofil = new DagbokProfil();

	/**
	 * Holds the field selected in valgte. It starts as a blank DagbokFelt so that bound components
	 * and refreshUtvalg have a bean before anything is selected.
	 */
	PresentationModel feltPresentation = new PresentationModel(new DagbokFelt());
	PresentationModel profilPresentation = new PresentationModel(profil);
	/**
	 * Shows profil's fields sorted by index. It is created in build, and list position is kept
	 * equal to each field's index by refreshList(true).
	 */
	JList valgte = null;
	/**
	 * Set only in mini mode. importObject attaches an imported profile to this field.
	 */
	DagbokFelt masterFelt = null;

	/**
	 * Table whose columns decide, in buildMasterList, which fields count as plain table fields.
	 */
	String dbtable = "dagbok";

	public ProfilEditor() {
		super(forms_2.getForm(forms_2.form_dagbokprofil), new DBService(vedleggObject.class), forms_2.form_dagbokprofil,
				forms_2.form_dagbokprofil);
		// Loads the profile XML whenever the selected vedlegg row changes. A change while saving is
		// true (a new row getting its id) is ignored, so the profile being edited is not
		// overwritten mid-save.
		data.getPresentation().getModel("vedleggid").addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if (saving)
					return;
				if (evt.getNewValue() != null) {
					// Parsing the value's string form accepts both a numeric value and a string of
					// digits.
					int id = Integer.parseInt(evt.getNewValue().toString());
					String xml = getXml(id);
					// A row with no data gets an empty profile, so the previously loaded profile
					// is not shown for it.
					if (xml == null) {
						profil = new DagbokProfil();
						profilPresentation.setBean(profil);
						refreshUtvalg();
						refreshList();
					} else {
						profil = DagbokXmlUtil.getBilagsArtConfig(xml);
						profilPresentation.setBean(profil);
						refreshUtvalg();
						refreshList();
					}
				}
			}
		});
		initNewMainForm();
		// Limits the rows this form works on to register "dagbokprofil", the same value that lagre
		// and the copy action set before saving.
		data.addPersistentWhere("register", "dagbokprofil", "=");
		forste();
		forste();
	}

	/**
	 * Mini mode
	 * 
	 * @param f field whose profile is edited
	 */
	public ProfilEditor(DagbokFelt f) {
		super(forms_2.form_dagbokprofil, forms_2.form_dagbokprofil, forms_2.getForm(forms_2.form_dagbokprofil), true);
		// Removing new, delete, copy, navigation, search, grid and template buttons leaves the
		// form working only on the profile of the field passed in.
		topMenu.removeButton(TopMenu.menuButton_new);
		topMenu.removeButton(TopMenu.menuButton_delete);
		topMenu.removeButton(TopMenu.menuButton_copy);
		topMenu.removeButton(TopMenu.menuButton_first);
		topMenu.removeButton(TopMenu.menuButton_previous);
		topMenu.removeButton(TopMenu.menuButton_next);
		topMenu.removeButton(TopMenu.menuButton_last);
		topMenu.removeButton(TopMenu.menuButton_search);
		topMenu.removeButton(TopMenu.menuButton_grid);
		topMenu.removeButton(TopMenu.menuButton_mal);
		getComponent("PROFILLABEL").setVisible(false);
		getComponent("FILNAVN").setVisible(false);

		masterFelt = f;
		// A field without a profile gets a new one attached at once, so edits made here end up on
		// the field itself.
		if(f.getProfil()!=null){
			profil=f.getProfil();
		}else{
			profil=new DagbokProfil();
			f.setProfil(profil);
		}
		// The profile is bound before initNewMainForm so the components created in build bind to
		// it.
		profilPresentation.setBean(profil);

		initNewMainForm();
		refreshUtvalg();
		refreshList();
	}

	
	private void initNewMainForm() {
		// Imp/export
		try {
			// A failure to add the export or import button is only printed, so the form still
			// opens.
			this.topMenu.addToolBarButton(TopMenu.menuButton_export, 2);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			this.topMenu.addToolBarButton(TopMenu.menuButton_import, 3);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// POPUPDESIGN stays hidden until the selected field has felttype 9, the type given to the
		// "TomPopup" component in buildMasterList.
		getJButton("POPUPDESIGN").setVisible(false);
		
		feltPresentation.getModel("felttype").addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if((Integer)evt.getNewValue()==9)
				getJButton("POPUPDESIGN").setVisible(true);
				else
					getJButton("POPUPDESIGN").setVisible(false);
			}
		});
		
		getJButton("POPUPDESIGN").addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Opens a nested editor in mini mode on the selected field and puts it in the main
				// panel. Its edits go into that field's own profile, which sits inside this
				// profile's field list.
				ProfilEditor pe=new ProfilEditor((DagbokFelt)feltPresentation.getBean());
				pe.activate();
				pe.setSuperFormValueModel(getMainForm(), null, "Popup");
				getMainForm().setNewMainPanel(null, pe);
			}
		});
		
		// Any property change on the field or on the profile recounts the conditions and rebuilds
		// the preview, so the preview follows each edit.
		feltPresentation.addBeanPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				refreshUtvalg();
				buildPreview();
			}
		});
		profilPresentation.addBeanPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				refreshUtvalg();
				buildPreview();
			}
		});
		// build creates valgte and the tree first, because the add, remove, up and down listeners
		// registered next read them.
		build();
		buildAddremove();
		buildUpDown();
		getJButton("UTVALG").addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				popup((JButton) evt.getSource());
			}
		});
	}

	JTextField navn = null;
	JTree tree;
	DefaultMutableTreeNode top;
	DefaultMutableTreeNode felter;
	DefaultMutableTreeNode visningsfelter;
	DefaultMutableTreeNode komponenter;

	/**
	 * The export name comes from the profile name. For example, "Faktura" gives
	 * "Faktura_Dagboksprofil", and a null name gives "Dagboksprofil".
	 */
	public void export() {
		String navn = profil.getNavn();
		if (navn == null)
			navn = "Dagboksprofil";
		else
			navn = navn + "_Dagboksprofil";
		ExportImportObjectToXml.doExport(profil, navn);
	}

	/**
	 * A null result from the import leaves everything unchanged. In full mode super.ny starts a
	 * new row before the profile is swapped, so the loaded row is not overwritten, and nothing is
	 * stored until lagre. Without data, the profile is attached to masterFelt and the form is
	 * rebuilt around it.
	 */
	public void importObject() {
		Object o = ExportImportObjectToXml.doImport(DagbokProfil.class);
		if (o != null) {
			if (data != null) {
				super.ny();
				profil = (DagbokProfil) o;
				profilPresentation.setBean(profil);
				refreshList();
				((vedleggObject) data.getModel()).setFilnavn(profil.getNavn());
			} else {
				profil = (DagbokProfil) o;
				masterFelt.setProfil(profil);
				profilPresentation.setBean(profil);
				initNewMainForm();
				refreshUtvalg();
				refreshList();
			}
		}
	}

	/**
	 * A new row always starts with an empty profile instead of keeping the previous one.
	 */
	public void ny() {
		super.ny();
		profil = new DagbokProfil();
		profilPresentation.setBean(profil);
		refreshList();
	}

	public void menuAction(final String action) {
		// Copy clears dbkey and vedleggid so that super.lagre stores a new row named with the
		// prefix, e.g. "Faktura" becomes "Kopi_av_Faktura". The current profile is captured before
		// the save so it can be written into the new row.
		if (action.equals(TopMenu.menuButton_copy)) {
			final DagbokProfil profilc = profil;
			((vedleggObject) data.getModel()).setDbkey(null);
			((vedleggObject) data.getModel()).setVedleggid(0);
			((vedleggObject) data.getModel()).setFilnavn("Kopi_av_" + ((vedleggObject) data.getModel()).getFilnavn());
			((vedleggObject) data.getModel()).setRegister("dagbokprofil");
			super.lagre();
			// Deferred with invokeLater, so it runs after the events already queued by the save.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (profilc != null) {
						profilc.setNavn(((vedleggObject) data.getModel()).getFilnavn());
						// The profile is renamed after the new row and written through lagreXml,
						// which matches the given dbkey against vedleggid. It is then read back
						// from the database, so the editor shows what was stored.
						lagreXml(DagbokXmlUtil.writeXml(profilc), ((vedleggObject) data.getModel()).getDbkey());
						int id = ((vedleggObject) data.getModel()).getVedleggid();
						String xml = getXml(id);
						if (xml == null) {
							profil = new DagbokProfil();
							profilPresentation.setBean(profil);
							refreshUtvalg();
							refreshList();
						} else {
							profil = DagbokXmlUtil.getBilagsArtConfig(xml);
							profilPresentation.setBean(profil);
							refreshUtvalg();
							refreshList();
						}
					}
				}
			});
		} else
			super.menuAction(action);
	}

	/**
	 * In full mode Lagre stores the row in register "dagbokprofil" and, once the save has given it
	 * its dbkey, the profile as XML named by the file name, as Kopier does for its row.
	 */
	public void lagre() {
		if (data != null) {
			((vedleggObject) data.getModel()).setRegister("dagbokprofil");
			// saving stays true until the deferred task below has written the XML.
			saving = true;
		}
		super.lagre();
		if (data != null)
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// The profile name is synced to the row's file name before it is serialized.
					profil.setNavn(((vedleggObject) data.getModel()).getFilnavn());
					lagreXml(DagbokXmlUtil.writeXml(profil), ((vedleggObject) data.getModel()).getDbkey());
					saving = false;
				}
			});
	}

	public void build() {
		// Each named placeholder of the form is replaced with a component bound to the profile or
		// to the selected field. NAVN shows the selected field's felt and cannot be edited.
		replaceComponent("NAVN", CustomComponentFactory.createTextField(feltPresentation.getModel("felt"), true));
		getJTextField("NAVN").setEditable(false);

		replaceComponent("DATOFORMAT",
				CustomComponentFactory.createTextField(profilPresentation.getModel("datoformat"), true));

		
		zCombo combox = new zCombo(profilPresentation.getModel("labelposisjon"));
		// The profile-level label position offers only 1 "Over" and 2 "Foran"; the field-level
		// combo below adds 0 "Standard".
		combox.addUnit(new comboUnit(1, "Over"));
		combox.addUnit(new comboUnit(2, "Foran"));
		replaceComponent("MAINLABELPOSISJON", combox);
		
		replaceComponent("MAINLABELBREDDE", CustomComponentFactory.createIntegerField(profilPresentation.getModel("labelbredde"), true));
		
		
		replaceComponent("LABEL", CustomComponentFactory.createTextField(feltPresentation.getModel("header"), true));
		replaceComponent("BREDDE", CustomComponentFactory.createIntegerField(feltPresentation.getModel("bredde"), true));
		replaceComponent("READONLY", CustomComponentFactory.createCheckBox(feltPresentation.getModel("readonly"), ""));
		replaceComponent("LINJESKIFT", CustomComponentFactory.createCheckBox(feltPresentation.getModel("linjeskift"), ""));
		
		zCombo combo = new zCombo(feltPresentation.getModel("labelposisjon"));
		combo.addUnit(new comboUnit(0, "Standard"));
		combo.addUnit(new comboUnit(1, "Over"));
		combo.addUnit(new comboUnit(2, "Foran"));
		replaceComponent("LABELPOSISJON", combo);
		// The focus combos list the profile's current fields, so refreshList rebuilds them as
		// well.
		reloadfocusombos();
		
		replaceComponent("LABELBREDDE",
				CustomComponentFactory.createIntegerField(feltPresentation.getModel("labelbredde"), true));
		replaceComponent("STORRELSE", CustomComponentFactory.createIntegerField(profilPresentation.getModel("height"), true));
		
		zCombo comboS = new zCombo(profilPresentation.getModel("datofelttype"));
		comboS.addUnit(new comboUnit(1, "Kalender felt"));
		comboS.addUnit(new comboUnit(2, "Vanlig felt"));
		replaceComponent("DATOFELTTYPE", comboS);

		
		
		getJTextField("NAVN").addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				try {
					// Ctrl+Enter adds a field named "NY" and selects it in the editor. The
					// modifiers must equal CTRL_MASK exactly, so Ctrl+Shift+Enter does nothing.
					if (e.getModifiers() == InputEvent.CTRL_MASK && e.getKeyCode() == KeyEvent.VK_ENTER) {
						DagbokFelt felt = new DagbokFelt();
						felt.setFelt("NY");
						profil.addDagbokFelt(felt);
						feltPresentation.setBean(felt);
						refreshList();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				super.keyPressed(e);
			}
		});

		valgte = new JList();
		valgte.setCellRenderer(new JListCellRenderer());
		valgte.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The list is filled before its selection listener is attached.
		refreshList();
		valgte.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent evt) {
				// With nothing selected, a blank DagbokFelt is bound, so edits then change no
				// field of the profile.
				if (valgte.getSelectedIndex() != -1) {
					feltPresentation.setBean(valgte.getSelectedValue());
				} else {
					feltPresentation.setBean(new DagbokFelt());
				}
				refreshUtvalg();
			}
		});
		JScrollPane p = new JScrollPane(valgte);
		p.setBackground(Color.white);
		p.getViewport().setBackground(Color.white);
		p.setBorder(addBorder("Valgte elementer"));
		replaceComponent("VALGT", p);

		buildTree();
		buildMasterList();
	}

	/**
	 * Builds three fixed branches. buildMasterList fills their leaves with DagbokFelt templates as
	 * user objects, which AddAction clones.
	 */
	private void buildTree() {
		top = new DefaultMutableTreeNode("Objekter");

		felter = new DefaultMutableTreeNode("Felter");
		visningsfelter = new DefaultMutableTreeNode("Visnings felter");
		komponenter = new DefaultMutableTreeNode("Komponenter");

		top.add(felter);
		top.add(visningsfelter);
		top.add(komponenter);

		tree = new JTree(top);
		tree.setCellRenderer(new ProfilTreeRenderer());
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		ToolTipManager.sharedInstance().registerComponent(tree);
		JScrollPane p = new JScrollPane(tree);
		replaceComponent("TREE", p);

	}

	public void buildAddremove() {
		getJButton("ADD2").addActionListener(new AddAction());
		getJButton("REMOVE2").addActionListener(removeAction);
	}

	private RemoveAction removeAction = new RemoveAction();

	public void buildUpDown() {

		// Swaps the index values of the selected field and the one above it. For example, with the
		// field at 2 selected, the field at 1 gets 2 and the selected one gets 1. At the top,
		// newIndex is -1 and nothing changes.
		getJButton("UP").addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (valgte.getSelectedIndex() != -1) {
					try {
						DagbokFelt o = (DagbokFelt) valgte.getSelectedValue();
						int oldIndex = o.getIndex();
						int newIndex = o.getIndex() - 1;
						if (newIndex != -1) {
							DagbokFelt other = (DagbokFelt) valgte.getModel().getElementAt(newIndex);
							other.setIndex(oldIndex);
							o.setIndex(newIndex);
							refreshList();
							valgte.setSelectedIndex(newIndex);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		getJButton("DOWN").addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (valgte.getSelectedIndex() != -1) {
					try {
						DagbokFelt o = (DagbokFelt) valgte.getSelectedValue();
						int oldIndex = o.getIndex();
						int newIndex = o.getIndex() + 1;
						// At the last position newIndex equals the list size, so nothing changes.
						if (newIndex != valgte.getModel().getSize()) {
							DagbokFelt other = (DagbokFelt) valgte.getModel().getElementAt(newIndex);
							other.setIndex(oldIndex);
							o.setIndex(newIndex);
							refreshList();
							valgte.setSelectedIndex(newIndex);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

	}

	private void buildMasterList() {
		// Sorts the dagbokObject fields. A field that is not a join field and is a column of
		// "dagbok" goes under Felter. Any other field goes under Visnings felter as read-only with
		// felttype 2. Each template gets width 60 and its position as index.
		Table table = UpdateManager.INSTANCE.getDbpool().getDatabase().findTable(dbtable,
				false);
		// utvalgList is rebuilt from scratch so that a repeated build does not duplicate entries.
		utvalgList.clear();

		@SuppressWarnings("unchecked")
		DBService dd = new DBService(dagbokObject.class);
		Hashtable felttyper = dd.getFelttyper();
		List tableFields = new ArrayList();
		List displayFields = new ArrayList();
		List componentFields = new ArrayList();

		List fieldNames = dd.getFelter();
		for (int i = 0; i < fieldNames.size(); i++) {
			DagbokFelt f = new DagbokFelt();
			f.setBredde(60);
			f.setFelt((String) fieldNames.get(i));
			f.setIndex(i);
			f.setHeader(ColumnNameUtil.getColumnName((String) fieldNames.get(i), dd.getTable()));

			DefaultMutableTreeNode felt = new DefaultMutableTreeNode(f.toString());
			felt.setUserObject(f);
			felt.setAllowsChildren(false);

			if (dd.getJoinFields().get(((String) fieldNames.get(i)).toUpperCase()) == null
					&& table.findColumn((String) fieldNames.get(i), false) != null) {
				tableFields.add(f);
				felter.add(felt);
			} else {
				f.setReadonly(true);
				f.setFelttype(2);
				displayFields.add(f);
				visningsfelter.add(felt);
			}

			// Detect utvalg
			try {
				// tinyint fields become the condition choices offered by the UTVALG popup.
				// Appending "" turns a missing type into the text "null", which simply does not
				// match.
				if ((felttyper.get((String) fieldNames.get(i)) + "").equalsIgnoreCase("tinyint"))
					utvalgList.add(f);
			} catch (java.lang.Exception e) {
				e.printStackTrace();
			}
		}

		// Other components
		try {
			// If the valuta component cannot be loaded, the error is printed and the fixed
			// components below are still added.
			DagbokFelt f = profilUtil.getFeltFromJar("valuta1.xml");
			componentFields.add(f);
			DefaultMutableTreeNode felt = new DefaultMutableTreeNode(f.toString());
			felt.setUserObject(f);
			felt.setAllowsChildren(false);
			komponenter.add(felt);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The fixed components have felttype 9 (popup), 6 (label), 8 (line break) and 7 (save
		// button). AddAction gives types 9, 8 and 7 a unique name each time, so they can be added
		// more than once.
		try {
			DagbokFelt f = new DagbokFelt();
			f.setBredde(23);
			f.setFelt("TomPopup");
			f.setIndex(0);
			f.setHeader("Tom popup");
			f.setFelttype(9);
			componentFields.add(f);
			DefaultMutableTreeNode felt = new DefaultMutableTreeNode(f.toString());
			felt.setUserObject(f);
			felt.setAllowsChildren(false);
			komponenter.add(felt);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			DagbokFelt f = new DagbokFelt();
			f.setBredde(80);
			f.setFelt("Label");
			f.setIndex(0);
			f.setHeader("Label");
			f.setFelttype(6);
			componentFields.add(f);
			DefaultMutableTreeNode felt = new DefaultMutableTreeNode(f.toString());
			felt.setUserObject(f);
			felt.setAllowsChildren(false);
			komponenter.add(felt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			DagbokFelt f = new DagbokFelt();
			f.setBredde(0);
			f.setFelt("SYSTEMSPACE");
			f.setIndex(0);
			f.setHeader("Linjeskift");
			f.setFelttype(8);
			componentFields.add(f);
			DefaultMutableTreeNode felt = new DefaultMutableTreeNode(f.toString());
			felt.setUserObject(f);
			felt.setAllowsChildren(false);
			komponenter.add(felt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			DagbokFelt f = new DagbokFelt();
			f.setBredde(20);
			f.setFelt("SUBMIT");
			f.setIndex(1);
			f.setHeader("Lagre knapp");
			f.setFelttype(7);
			componentFields.add(f);
			DefaultMutableTreeNode felt = new DefaultMutableTreeNode(f.toString());
			felt.setUserObject(f);
			felt.setAllowsChildren(false);
			komponenter.add(felt);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void refreshList() {
		refreshList(false);
	}

	/**
	 * Sorts a copy of the fields by index. With fixIndex, the fields are renumbered 0 to n-1 in
	 * that order, closing gaps: indices 0, 2, 5 become 0, 1, 2. The sort is stable, so fields with
	 * equal index keep their order in the profile's list. The list, focus combos and preview are
	 * then rebuilt.
	 */
	private void refreshList(boolean fixIndex) {
		BeanComparator comparator = new BeanComparator("index");
		List l = new ArrayList(profil.getDagbokFeltList());
		Collections.sort(l, comparator);
		if (fixIndex) {
			for (int i = 0; i < l.size(); i++) {
				((DagbokFelt) l.get(i)).setIndex(i);
			}
		}
		Collections.sort(l, comparator);
		valgte.setListData(l.toArray());
		reloadfocusombos();
		buildPreview();
	}

	private class AddAction implements ActionListener {
		public AddAction() {

		}

		public void actionPerformed(ActionEvent evt) {
			// Clones the template so the tree node stays unchanged. With a selection, the new
			// field takes the selected field's index and is selected afterwards at that position;
			// without one, it goes last.
			TreePath path = tree.getSelectionPath();
			if (path != null && path.getLastPathComponent() != null) {
				DefaultMutableTreeNode t = (DefaultMutableTreeNode) path.getLastPathComponent();
				DagbokFelt o = (DagbokFelt) t.getUserObject();
				int insertAt = profil.getDagbokFeltList().size();
				try {
					DagbokFelt ny = (DagbokFelt) BeanUtils.cloneBean(o);
					if (valgte.getSelectedIndex() != -1) {
						ny.setIndex(valgte.getSelectedIndex());
						insertAt = valgte.getSelectedIndex();
					} else {
						ny.setIndex(profil.getDagbokFeltList().size());
					}
					// Popups, line breaks and save buttons get a unique name, and their header is
					// set to that name. Any other field is added once; a duplicate name returns
					// before anything is added or refreshed.
					if (ny.getFelttype() == 9 || ny.getFelttype() == 8 || ny.getFelttype() == 7) {
						ny.setFelt(getProperNewFieldName(ny.getFelt()));
						ny.setHeader(ny.getFelt());
					} else {
						if (eksistererFelt(ny.getFelt()))
							return;
					}

					feltPresentation.setBean(ny);
					profil.addDagbokFelt(ny);
				} catch (java.lang.Exception e) {

					e.printStackTrace();
				}
				// Renumbering after the add keeps list positions equal to indices, which the up
				// and down buttons rely on.
				refreshList(true);
				valgte.setSelectedIndex(insertAt);
			}
		}
	}
	
	
	private class RemoveAction implements ActionListener {
		public RemoveAction() {

		}
		/**
		 * After a removal the fields are renumbered. If the last field was removed, the one before
		 * it is selected; e.g. with three fields, removing the one at 2 selects 1.
		 */
		public void actionPerformed(ActionEvent evt) {
			try {
				if (valgte.getSelectedIndex() != -1) {
					int u = valgte.getSelectedIndex();
					Object o = valgte.getSelectedValue();
					if (profil.removeDagbokFelt((DagbokFelt) o)) {
						refreshList(true);
						if (valgte.getModel().getSize() == u)
							u--;
						valgte.setSelectedIndex(u);
					}
				}
			} catch (java.lang.Exception e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * before and after are recreated on each reloadfocusombos. utvalgList is filled in
	 * buildMasterList and read by popup.
	 */
	zCombo before = null;
	zCombo after = null;
	List utvalgList = new ArrayList();

	/**
	 * Builds new combos bound to focusafter and focusbefore of the selected field. "Standard"
	 * stands for a null value, and each field appears by felt with its header as label. Fields
	 * with a null header are left out.
	 */
	private void reloadfocusombos() {
		after = new zCombo(feltPresentation.getModel("focusafter"));
		before = new zCombo(feltPresentation.getModel("focusbefore"));
		after.setNullValue("Standard");
		before.setNullValue("Standard");
		before.addUnit(new comboUnit(null, "Standard"));
		after.addUnit(new comboUnit(null, "Standard"));
		BeanComparator comparator = new BeanComparator("index");
		List l = new ArrayList(profil.getDagbokFeltList());
		Collections.sort(l, comparator);
		for (int i = 0; i < l.size(); i++) {
			if (((DagbokFelt) l.get(i)).getHeader() != null) {
				before.addUnit(new comboUnit(((DagbokFelt) l.get(i)).getFelt(), ((DagbokFelt) l.get(i)).getHeader()));
				after.addUnit(new comboUnit(((DagbokFelt) l.get(i)).getFelt(), ((DagbokFelt) l.get(i)).getHeader()));
			}
		}
		before.setName("FOCUSBEFORE");
		after.setName("FOCUSAFTER");
		replaceComponent("FOCUSAFTER", after);
		replaceComponent("FOCUSBEFORE", before);
	}

	/**
	 * Shows the selected field's condition count; for example, 0 gives "Ingen valg" and 3 gives "3
	 * valg".
	 */
	private void refreshUtvalg() {
		int ant = ((DagbokFelt) feltPresentation.getBean()).getConditions().size();
		if (ant == 0)
			getJLabel("UTVALGTXT").setText("Ingen valg");
		else
			getJLabel("UTVALGTXT").setText(ant + " valg");
	}

	/**
	 * Lists utvalgList as checkboxes and pre-checks each entry whose felt matches a condition name
	 * of the selected field, ignoring case.
	 */
	private void popup(JButton button) {
		JidePopup popup = new JidePopup();
		popup.setMovable(true);
		popup.getContentPane().setLayout(new BorderLayout());
		CheckBoxListWithSelectable list = new CheckBoxListWithSelectable(utvalgList.toArray());
		DagbokFelt felt = (DagbokFelt) feltPresentation.getBean();
		Object[] o = felt.getConditions().toArray();
		List l = new ArrayList();
		for (int i = 0; i < o.length; i++) {
			Condition c = (Condition) o[i];
			String name = c.getFieldName();
			for (int j = 0; j < utvalgList.size(); j++) {
				try {
					DagbokFelt g = (DagbokFelt) utvalgList.get(j);
					if (g.getFelt().equalsIgnoreCase(name))
						l.add(g);
				} catch (java.lang.Exception e) {
					e.printStackTrace();
				}
			}
		}
		list.setSelectedObjects(l.toArray());
		list.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {

				// Selecting adds a condition on that field. Deselecting removes every condition with
				// the same name, ignoring case.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					DagbokFelt felt = (DagbokFelt) feltPresentation.getBean();
					Condition c = new Condition();
					c.setFieldName(((DagbokFelt) ((DefaultSelectable) e.getItem()).getObject()).getFelt());
					felt.addCondition(c);
				}
				if (e.getStateChange() == ItemEvent.DESELECTED) {
					DagbokFelt felt = (DagbokFelt) feltPresentation.getBean();
					Object[] o = felt.getConditions().toArray();
					for (int i = 0; i < o.length; i++) {
						Condition c = (Condition) o[i];
						String name = c.getFieldName();
						if (name.equalsIgnoreCase(((DagbokFelt) ((DefaultSelectable) e.getItem()).getObject())
								.getFelt())) {
							felt.removeCondition(c);
						}
					}
				}
				refreshUtvalg();
			}
		});
		popup.getContentPane().add(new JScrollPane(list));
		popup.setDefaultFocusComponent(list);
		popup.setOwner(button);
		popup.setResizable(true);
		popup.setMovable(true);
		if (popup.isPopupVisible()) {
			popup.hidePopup();
		} else {
			popup.showPopup();
		}
	}

	@SuppressWarnings("deprecation")
	public String getXml(int id) {
		String retur = null;
		jData jdata = new jData();
		try {
			jdata.query("SELECT data, filnavn from vedlegg where vedleggid=" + id);
			if (jdata.gotoFirst()) {
				byte[] bytes = jdata.getPropertyBinary("data");
				if (bytes != null)
					retur = new String(bytes);
			}
		} finally {
			jdata.close();
		}
		return retur;
	}

	@SuppressWarnings("deprecation")
	public void lagreXml(String xml, String id) {
		jData jdata = new jData();
		try {
			PreparedStatement pstmt = jdata.conn.prepareStatement("UPDATE vedlegg SET data=? where vedleggid =" + id);
			pstmt.setString(1, xml);
			pstmt.executeUpdate();
		} catch (SQLException exx) {
			exx.printStackTrace();
		} finally {
			jdata.close();
		}
	}

	/**
	 * Renders the current profile through a dagbokLinje over a fresh dagbokObject model and swaps
	 * it into PREWIEV. It runs after every change, so a new preview is built each time.
	 */
	private void buildPreview() {
		@SuppressWarnings("unchecked")
		DBService data = new DBService(dagbokObject.class);

		PresentationModel m = new PresentationModel(data.getModel());
		dagbokLinje d = new dagbokLinje(m, null, null);
		d.build(profil);
		d.setName("PREWIEV");
		replaceComponent("PREWIEV", d);
	}

	/**
	 * Tries the name, then name_1, name_2 and so on, always suffixing the original name. For
	 * example, with "SUBMIT" and "SUBMIT_1" present, the result is "SUBMIT_2".
	 */
	private String getProperNewFieldName(String name) {
		String oldName = name;
		boolean again = true;
		int i = 0;
		do {
			i++;
			if (eksistererFelt(name))
				name = oldName + "_" + i;
			else
				again=false;
		} while (again);
		return name;
	}

	/**
	 * Compares names ignoring case, so "submit" counts as taken when "SUBMIT" exists.
	 */
	private boolean eksistererFelt(String felt) {
		Object[] felts = profil.getDagbokFeltList().toArray();
		for (int i = 0; i < felts.length; i++) {
			DagbokFelt existing = (DagbokFelt) felts[i];
			if (existing.getFelt().equalsIgnoreCase(felt))
				return true;
		}
		return false;
	}

	/**
	 * Builds an etched border with 10 pixels of left padding inside and the given title.
	 */
	private Border addBorder(String label) {
		Border etchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151));
		Border paddedBorder = BorderFactory.createCompoundBorder(etchedBorder,
				BorderFactory.createEmptyBorder(0, 10, 0, 0));
		return new TitledBorder(paddedBorder, label);
	}
	
	/**
	 * True from the start of a full-mode lagre until its deferred XML write has run.
	 */
	boolean saving = false;

}

/*
 * Builds one journal-entry line as a Swing panel from a profile of field descriptors, turning each
 * field into a bound editor, button, label, line-break marker or nested popup launcher and laying
 * them out in JGoodies FormLayout column panels stacked in rows. Every created component is stored
 * in a map keyed by its lower-cased field name, which focus restoring, condition checks and the
 * key handlers use to find it. A property-change listener on the presentation model re-tests
 * fields that carry conditions and rebuilds the panel when one of them changes visibility. Key
 * listeners attached to each editor handle field navigation, searches, calculators and amount
 * adjustments, and popup forms reuse this same class with the popup flag set.
 */
package com.garrevex.olfi.modules.regnskap.dagbok;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jidesoft.popup.JidePopup;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.search.SearchKeyListener;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.DataformKeyListener;
import com.garrevex.olfi.modules.dataForms.DataformMouseListener;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.regnskap.dagbokUtil;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.tool.Calc;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.Vcalc;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.commons.beanutils.BeanComparator;

/**
 * Panel for one journal line; its contents are thrown away and recreated by each build, so
 * components must be looked up through getComponent rather than cached.
 */
public class dagbokLinje extends JPanel {

	/**
	 * Constraints for the current inner column panel; cc2 places those panels in the rows of this
	 * panel's own one-column layout.
	 */
	CellConstraints cc = null;
	CellConstraints cc2 = null;
	/**
	 * Field components keyed by lower-cased field name; cleared at the start of every build and
	 * rebuild.
	 */
	public Hashtable components = new Hashtable();
	public Hashtable componentNames = new Hashtable();
	JComponent form = null;
	private PresentationModel m;
	/**
	 * Fields that have conditions, collected by addColumns so FilterEvent only has to look at
	 * these when the model changes.
	 */
	private List utvalgList;
	/**
	 * Profile most recently laid out; rebuild lays it out again.
	 */
	public DagbokProfil currentprofil = null;

	public DagbokFocusPolicy fmanager = null;
	private KeyboardFocusManager keyFo = null;
	/**
	 * Created only when a form is given, and then attached to every bound editor by dateFieldUtil.
	 */
	public DataformKeyListener keyListener;
	public DataformMouseListener mouseListener;
	private KeyListener localKeyListner = null;
	/**
	 * Handles Escape in popup forms; attached to every bound editor alongside the other listeners.
	 */
	private PrivateKeyListener pk;
	private Action submitAction = null;
	/**
	 * Kept so removeFilterEvent can detach the listener from the model again.
	 */
	private FilterEvent filterEvent = null;

	/**
	 * Passes no key listener, so the constructor falls back to InternalKeyListener.
	 */
	public dagbokLinje(PresentationModel m, JComponent form) {
		this(m, form, null);

	}

	/**
	 * Relies on the focus policy's first component existing, which requires build to have run.
	 */
	public void focusFirstComponent() {

		fmanager.getComponentForIndex(0).requestFocus();
	}

	/**
	 * A null key listener is replaced by InternalKeyListener, so localKeyListner is always
	 * non-null after this and the dataform listeners below are created whenever a form is given.
	 */
	public dagbokLinje(PresentationModel m, JComponent form, KeyListener localKeyListnerx) {

		if (localKeyListnerx == null) {
			localKeyListner = new InternalKeyListener();
		} else {
			localKeyListner = localKeyListnerx;
		}

		pk = new PrivateKeyListener();
		this.form = form;
		
		// The focus policy is given this panel and must exist before it is installed as the
		// traversal policy.
		fmanager = new DagbokFocusPolicy(this);
		
		this.setFocusTraversalPolicy(fmanager);
		// As a focus cycle root, Tab traversal stays inside this panel and follows the policy's
		// order.
		this.setFocusCycleRoot(true);
		keyFo = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		this.m = m;

		// Without a form, no model listener is registered, so conditions are never re-tested on
		// model changes; a non-null form must be a dataForm or the casts below fail.
		if (form != null) {
			FilterEvent e = new FilterEvent();
			m.addBeanPropertyChangeListener(e);
			filterEvent = e;

			if (localKeyListner != null) {
				keyListener = new DataformKeyListener((dataForm) form, ((dataForm) form).data, this.m);
				mouseListener = new DataformMouseListener((dataForm) form);
			}

		}
	}

	public void build() {
		build(null);
	}

	/**
	 * Lower-cases the name so lookups match the keys stored by addColumns; a null name throws a
	 * NullPointerException.
	 */
	public JComponent getComponent(String navn) {
		return (JComponent) components.get(navn.toLowerCase());

	}

	/**
	 * Remembers the name of the focused component, or the one the focus policy last requested,
	 * before the old components are removed, so focus can return to the same field once the new
	 * components exist.
	 */
	public void build(DagbokProfil profil) {

		String name = "";
		try {
			if (keyFo.getFocusOwner() != null)
				name = keyFo.getFocusOwner().getName();
			else if (fmanager.getLastReqComponent() != null)
				name = fmanager.getLastReqComponent().getName();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		utvalgList = new ArrayList();
		utvalgList.clear();
		components.clear();

		// A null profile or one with no fields falls back to the default profile, so the panel is
		// never built empty by choice of caller.
		if (profil == null || profil.getDagbokFeltList().size() == 0) {
			profil = profilUtil.getDefaultProfil();
		}

		this.removeAll();

		// One growing column; the rows come from the profile, one per line of fields.
		FormLayout formLayout = new FormLayout("FILL:DEFAULT:GROW(1.0)", profilUtil.getRowConfigMaster(profil));
		cc2 = new CellConstraints();
		this.setLayout(formLayout);
		addColumns(profil);
		this.updateUI();

		// Popup forms skip this, because showPopup sets their focus itself.
		if (!isPopupForm()) {

			try {
				// With no remembered name the first component gets focus, deferred with
				// invokeLater so the request runs after the new layout is in place.
				if (name == null || name.length() == 0) {
					final String name2 = fmanager.getFirstComponent(this).getName();
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							if (getComponent(name2) != null)
								getComponent(name2).requestFocusInWindow();

						}
					});
				}

				// A name equal to the text "null" is treated as no name.
				if (name != null && !name.equalsIgnoreCase("null") && getComponent(name) != null) {
					getComponent(name).requestFocus();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}

	/**
	 * Lays out the current profile again and then refocuses the field that had focus; if nothing
	 * is focused the name stays empty and the failed focus request is swallowed by the catch.
	 */
	public void rebuild() {
		String name = "";

		try {
			name = keyFo.getFocusOwner().getName();

		} catch (Exception ex) {

		}
		components.clear();

		utvalgList.clear();
		build(this.currentprofil);

		try {
			if (!isPopupForm())
				getComponent(name).requestFocus();

		} catch (Exception ex) {
		}

	}

	/**
	 * Hook called from InternalKeyListener on F4 when Workbench.isJcr() is true; empty here.
	 */
	public void key_e_bilag(Component c) {

	}

	public static int space = 1;
	/**
	 * Counts addColumn calls; reset to zero at the start of each addColumns.
	 */
	public int antComp = 0;

	/**
	 * Walks the profile's fields in index order, creates a component per field type, applies
	 * conditions, and places each visible component in the current column panel, starting a new
	 * panel in the next row at each line break.
	 */
	private void addColumns(DagbokProfil profil) {
		currentprofil = profil;

		antComp = 0;

		// The first column panel goes in row 1 of this panel; its column 1 is a 1 DLU leading
		// column.
		JPanel columnPanel = new JPanel();
		FormLayout formLayout = new FormLayout("FILL:1DLU:NONE", profilUtil.getRowString(profil));
		cc = new CellConstraints();
		columnPanel.setLayout(formLayout);
		this.add(columnPanel, cc2.xy(1, 1));

		// x is the next free column in the current panel; each placed field takes two columns
		// (index and index + 1), so x advances by 2, giving columns 2–3 for the first field and
		// 4–5 for the second.
		int x = 2;
		int rowtmp = 0;
		int row = 1;

		if (profil != null && profil.getDagbokFeltList().size() != 0) {
			if (profil.getDagbokFeltList().size() != 0) {
				// Sorts a copy by the index property so the profile's own list keeps its order.
				BeanComparator comparator = new BeanComparator("index");
				List felter = new ArrayList(profil.getDagbokFeltList());
				Collections.sort(felter, comparator);

				// Type of the last placed field; a line break or label directly after one of the
				// same type is created but not placed.
				int prev = -1;

				for (int ii = 0; ii < felter.size(); ii++) {
					String feltnavnXX = "";
					try {
						DagbokFelt felt = (DagbokFelt) felter.get(ii);
						feltnavnXX = felt.getFelt();

						if (felt != null && felt.getFelt() != null && components.get(felt.getFelt()) != null) {
							((JComponent) components.get(felt.getFelt())).setVisible(true);
						}

						boolean ok = true;
						String feltnavn = felt.getFelt().toLowerCase();
						
						
						JComponent comp = null;
						// A component is created only if none exists yet for the lower-cased name,
						// so a repeated field name reuses the first one. Types handled: 7 button,
						// 8 line break, 6 label, 9 PopObject, anything else a model-bound editor.
						if (felt.getFelt() != null && components.get(feltnavn) == null) {

							if (felt.getFelttype() == 7) { // Type knapp
								comp = new JButton(felt.getHeader());

								// In the main form a button fires the submit action if one is set;
								// in a popup it only moves focus on. In both cases it is then
								// registered with UiUtils.enterPressesWhenFocusedNoClear.
								if (form != null) {
									if (!isPopupForm()) {
										if (this.getSubmitAction()!=null) {
											((JButton) comp).addActionListener(getSubmitAction());
										}
									} else {
										final JButton butt = (JButton) comp;
										((JButton) comp).addActionListener(new ActionListener() {

											public void actionPerformed(ActionEvent e) {
												butt.transferFocus();
											}
										});
									}

									UiUtils.enterPressesWhenFocusedNoClear(new AbstractButton[] { (JButton) comp });
								}
							} else if (felt.getFelttype() == 8) { // Type linjeskift
								if (prev == felt.getFelttype()) {
									ok = false;
								}
								comp = new JLabel("");
								comp.setFocusable(false);
								// Marks the field so the placement step below starts a new row for
								// it.
								felt.setLinjeskift(true);
							} else if (felt.getFelttype() == 6) { // Type label
								if (prev == felt.getFelttype()) {
									ok = false;
								}

								comp = new JLabel(felt.getHeader());
								comp.setFocusable(false);
							} else if (felt.getFelttype() == 9) {
								comp = new PopObject(felt);
							} else {

								// Other types are bound to the presentation model through
								// CustomComponentFactory; if that yields null the field is logged
								// and never placed.
								comp = CustomComponentFactory.Bind(m, felt, profil);

								if (comp != null) {
									comp.setName(feltnavn);
									
									dateFieldUtil(comp);

								} else {
									System.err.println("Klarte ikke i binde: " + feltnavn);
								}
							}

							if (comp != null) {
								comp.setName(feltnavn);
								components.put(feltnavn, comp);
							}

						}

						// Fields with conditions are recorded for FilterEvent and, with a form,
						// tested at once without rebuilding so that the visibility check below
						// already sees their initial state.
						if (felt.getFelt() != null && components.get(feltnavn.toLowerCase()) != null
								&& felt.getConditions().size() != 0) {
							utvalgList.add(felt);

							if (this.form != null) // Must set up condition
													// before setting visible
								testCondition(felt, false);
						}

						// Only components that exist, are visible and were not dropped as repeats
						// get placed; hidden ones stay in the map so a condition can show them
						// later.
						if (felt.getFelt() != null && components.get(feltnavn.toLowerCase()) != null
								&& ((JComponent) components.get(feltnavn.toLowerCase())).isVisible() && ok) {

							JComponent field = (JComponent) components.get(felt.getFelt().toLowerCase());

							// Read-only fields and line-break markers are disabled; the inner step
							// tries to keep disabled text readable as black on white.
							if (felt.isReadonly() || felt.getFelttype() == 8) {
								try {
									field.setEnabled(false);
									try {
										if (field.getClass().isAssignableFrom(JTextComponent.class)) {
											((JTextComponent) field).setDisabledTextColor(Color.BLACK);
											field.setBackground(Color.white);
										}
									} catch (Exception ex) {
										System.err.println("Hva g\u00e5r feil her? " + ex);
									}
								} catch (Exception ex3) {
									System.err.println("Feil 1: " + ex3);
								}

							}

							// Font size is the row height minus 7, so a profile height of 25 gives
							// an 18-point font.
							BigDecimal heightDec = new BigDecimal(profil.getHeight() - 7);

							Font font = field.getFont();
							if (font != null)
								field.setFont(font.deriveFont(heightDec.floatValue()));

							// Width scale is height / 18 rounded to two decimals; for height 25
							// that is 1.39, and a field width of 40 gives 55.60, so the preferred
							// size is 55 × 25 px and addColumn makes a 55 DLU column.
							BigDecimal calc = new BigDecimal("" + profil.getHeight())
									.divide(new BigDecimal("18"), 2, BigDecimal.ROUND_HALF_UP);

							BigDecimal width = calc.multiply(new BigDecimal("" + felt.getBredde()));

							field.setPreferredSize(new Dimension(width.intValue(), profil.getHeight()));

							JLabel label = null;

							// PopObject fields get no label; buttons and type-6 labels get none
							// either and are forced to label position 1.
							if (felt.getFelttype() != 9) {

								label = new JLabel(felt.getHeader());

								if (!field.getClass().isAssignableFrom(JButton.class) && felt.getFelttype() != 6) {
									label.setPreferredSize(new Dimension(width.intValue(), profil.getHeight()));

									if (font != null)
										label.setFont(font.deriveFont(heightDec.floatValue()));
								} else {
									// Knapper skal alltid ha posisjon over...
									felt.setLabelposisjon(1);
									label = null;
								}
							}
							
							// A line break resets x to 2 and opens a fresh column panel in the
							// next row of this panel; fields after it go into that panel.
							if (felt.isLinjeskift()) {
								rowtmp += 2;
								row++;
								x = 2;
								columnPanel = new JPanel();
								formLayout = new FormLayout("FILL:1DLU:NONE", profilUtil.getRowString(profil));
								cc = new CellConstraints();
								columnPanel.setLayout(formLayout);
								this.add(columnPanel, cc2.xy(1, row));
							}

							// PopObject fields are placed only when there is no form; with a form
							// they stay registered but are not laid out.
							if (felt.getFelttype() != 9 || this.form == null) {

								addColumn(formLayout, columnPanel, width.intValue(), label, field, x++,
										felt.isFocus(), profil.getHeight(), felt.getLabelposisjon(),
										felt.getLabelbredde(), profil);

								// Second step of x; with the x++ in the call this moves to the
								// next pair of columns.
								x++;
								prev=felt.getFelttype();
							}
						}
					} catch (Exception ex2) {
						System.err.println("Feil 2: " + feltnavnXX + "\n");
						ex2.printStackTrace();

					}
				}
			}
		}

	}

	/**
	 * Appends the columns for one field to the panel's layout and adds the header and field. A
	 * position or header width of 0 falls back to the profile's value.
	 */
	private void addColumn(FormLayout layout, JPanel panel, int bredde, JComponent header, JComponent field, int index,
			boolean focus, int height, int posisjon, int headerbredde, DagbokProfil profil) {

		antComp++;

		if (posisjon == 0)
			posisjon = profil.getLabelposisjon();

		if (headerbredde == 0)
			headerbredde = profil.getLabelbredde();

		// Position 0 or 1 puts the header above the field: a field-width column plus a 1 DLU
		// spacer, header in row 1 and field in row 2; row 1 is fixed at the profile height in
		// pixels.
		if (posisjon == 0 || posisjon == 1) {
			layout.appendColumn(new ColumnSpec("FILL:" + bredde + "DLU:NONE"));
			layout.appendColumn(new ColumnSpec("FILL:1DLU:NONE"));

			layout.setRowSpec(1, new RowSpec("CENTER:" + height + "PX:NONE"));

			if (header != null) {
				panel.add(header, cc.xy(index, 1));
			}

			if (field != null) {
				panel.add(field, cc.xy(index, 2));
			}

			panel.add(new JLabel(""), cc.xy(index + 1, 1));

			JLabel hjelp = new JLabel("");

		} else {

			if (header != null) {
				layout.appendColumn(new ColumnSpec("FILL:" + headerbredde + "DLU:NONE"));
				layout.appendColumn(new ColumnSpec("FILL:" + bredde + "DLU:NONE"));
				panel.add(header, cc.xy(index, 2));
			}

			if (field != null) {
				panel.add(field, cc.xy(index + 1, 2));
			}

		}

	}

	private boolean popupForm = false;
	private JidePopup MasterPopUp = null;

	/**
	 * On each model property change, re-tests with rebuild every conditioned field that has a
	 * condition naming that property (case-insensitive); the inner break stops after the first
	 * match, so each field is tested at most once per event.
	 */
	public class FilterEvent implements PropertyChangeListener {

		public void propertyChange(PropertyChangeEvent evt) {

			if (utvalgList.size() != 0) {
				for (int i = 0; i < utvalgList.size(); i++) {
					DagbokFelt f = (DagbokFelt) utvalgList.get(i);
					Object[] b = f.getConditions().toArray();

					for (int ii = 0; ii < b.length; ii++) {
						Condition condition = (Condition) b[ii];
						if (condition.getFieldName().equalsIgnoreCase(evt.getPropertyName())) {
							testCondition(f, true);
							break;
						}
					}
				}
			}

		}
	}

	/**
	 * A field is visible if any of its conditions reads true from the model; a condition whose
	 * lookup throws counts as false. Visibility is changed only when it differs from the current
	 * state, and with rebuild the panel is laid out again because addColumns places only visible
	 * components.
	 */
	public void testCondition(DagbokFelt f, boolean rebuild) {

		try {
			boolean synlig = false;
			Object[] conditons = f.getConditions().toArray();
			for (int ii = 0; ii < conditons.length; ii++) {
				Condition condition = (Condition) conditons[ii];
				try {
					if (m.getModel(condition.getFieldName()).booleanValue()) {
						synlig = true;
						break;
					}
				} catch (Exception ex) {
				}
			}

			JComponent comp = getComponent(f.getFelt());

			// A PopObject receives the result through setSynlig and never causes a rebuild.
			if (comp.getClass().isAssignableFrom(PopObject.class)) {

				((PopObject) comp).setSynlig(synlig);

				return;
			}

			if (comp != null) {
				if (comp.isVisible() && !synlig) {
					getComponent(f.getFelt()).setVisible(synlig);

					if (rebuild) {
						rebuild();

					}
					return;
				} else if (!comp.isVisible() && synlig) {
					if (getComponent(f.getFelt()) != null) {
						getComponent(f.getFelt()).setVisible(synlig);
					}

					if (rebuild) {
						rebuild();

					}
					return;
				}
			}
		} catch (Exception ex) {
			System.err.println("G\u00e5r feil her ------------------------------ hvorfor?" + ex);

		}

	}

	/**
	 * Opens a nested line for the field's own profile in a JidePopup, sharing this line's model,
	 * form and key listener; does nothing while the help module's search is visible.
	 */
	public void showPopup(final Component from, final Component too, DagbokFelt f, PopObject o) {

		if (UpdateManager.INSTANCE.getHelpModule().isSearchVisible())
			return;

		final dagbokLinje popupLinje = new dagbokLinje(m, form, localKeyListner);
		popupLinje.setPopupForm(true);
		
		popupLinje.build(f.getProfil());

		JidePopup popup = new JidePopup() {

			// After hiding, focus goes back to the owner component once pending events have run.
			public void hidePopup() {
				super.hidePopup();

				SwingUtilities.invokeLater(new Runnable() {

					public void run() {

						too.requestFocus();

					}
				});
			}

			// Cleared while the help module's search is visible so the popup stays open under it;
			// set again once the search is gone and the popup's line has a named focus owner.
			boolean canHide = true;

			public void hidePopupImmediately(boolean immediately) {

				if (!UpdateManager.INSTANCE.getHelpModule().isSearchVisible()) {

					if (canHide) {
						super.hidePopupImmediately(immediately);
						// The nested line registered its own FilterEvent on the shared model in
						// its constructor, so it is removed here to stop the model calling into a
						// closed popup.
						popupLinje.removeFilterEvent();
					}
				} else {
					canHide = false;
				}

				if (!UpdateManager.INSTANCE.getHelpModule().isSearchVisible()) {
					try {
						if (((dagbokLinje) this.getContentPane().getComponent(0)).keyFo.getFocusOwner()
								.getName() != null) {

							canHide = true;
						}
					} catch (Exception ex) {
					}

				}
			}
		};
		popupLinje.setMasterPopUp(popup);

		popupLinje.setBorder(BorderFactory.createEmptyBorder(6, 4, 4, 4));

		popup.setMovable(true);
		popup.getContentPane().setLayout(new BorderLayout());
		popup.getContentPane().add(popupLinje, BorderLayout.CENTER);

		popup.setDefaultFocusComponent(popupLinje);
		popup.setOwner(too);
		popup.setResizable(true);
		popup.setMovable(true);

		// Overrides the earlier default focus with the nested line's first field, which build has
		// already created.
		popup.setDefaultFocusComponent(popupLinje.fmanager.getComponentForIndex(0));

		popup.updateUI();

		if (popup.isPopupVisible()) {
			popup.hidePopup();
		} else {

			popup.showPopup(from);

			popupLinje.fmanager.getComponentForIndex(0).requestFocus();
		}

	}

	public void setPopupForm(boolean popupForm) {
		this.popupForm = popupForm;
	}

	/**
	 * Safe to call more than once, since the field is cleared after removal.
	 */
	private void removeFilterEvent() {
		if (filterEvent != null) {
			m.removeBeanPropertyChangeListener(filterEvent);
			filterEvent = null;
		}
	}

	public void setSubmitAction(Action submitAction) {
		this.submitAction = submitAction;
	}

	public void setMasterPopUp(JidePopup masterPopUp) {
		MasterPopUp = masterPopUp;
	}

	public boolean isPopupForm() {
		return popupForm;
	}

	public Action getSubmitAction() {
		return submitAction;
	}

	public JidePopup getMasterPopUp() {
		return MasterPopUp;
	}

	public class PrivateKeyListener implements KeyListener {

		public void keyTyped(KeyEvent e) {
		}

		public void keyReleased(KeyEvent e) {
		}

		/**
		 * In a popup form Escape closes the master popup and consumes the event; in the main form
		 * this listener does nothing.
		 */
		public void keyPressed(KeyEvent keyEvent) {

			if (keyEvent.getSource() == null) {

				return;

			}

			if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
				if (isPopupForm()) {

					getMasterPopUp().hidePopup();
					keyEvent.consume();
				}

			}
		}

	}

	/**
	 * Kobler skjemaets tastatur- og muselyttere til komponenten. For datovelgere
	 * brukes tekstfeltet i editoren, og opp/ned-tastene fjernes fra det.
	 * 
	 * @param component
	 */
	private void dateFieldUtil(Component component) {

		Component target = component;

		// Buttons get no listeners.
		if (component.getClass().isAssignableFrom(JButton.class))
			return;

		if (component.getClass().isAssignableFrom(JDatePicker.class)) {

			// The picker's first child is taken to be a JComboBox whose editor is a JTextField;
			// listeners go on that text field, and without the arrow bindings the up and down keys
			// reach InternalKeyListener, which moves focus with them.
			JComboBox datePickerComboBox = (JComboBox) ((JDatePicker) component).getComponent(0);
			JTextField t = (JTextField) datePickerComboBox.getEditor().getEditorComponent();
			t.getInputMap().remove(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
			t.getInputMap().remove(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));

			target = t;
		}

		// Order of attachment: dataform key listener, mouse listener, Escape handler, then the
		// local key listener.
		target.addKeyListener(keyListener);
		target.addMouseListener(mouseListener);
		target.addKeyListener(pk);

		if (localKeyListner != null) {

			target.addKeyListener(localKeyListner);

		} else {
			System.err.println("Key listener er null");
		}
	}

	public void setPresentationModel(PresentationModel m) {
		this.m = m;
	}

	public PresentationModel getPresentationModel() {
		return m;
	}

	/**
	 * The model's bean must be a dagbokObject, or this cast throws.
	 */
	public dagbokObject getCurrentModel() {
		return (dagbokObject) m.getBean();
	}

	/**
	 * Default key handling for the line's editors, chosen by the source component's name; the
	 * checks in each method are not exclusive, so one key can trigger several of them.
	 */
	public class InternalKeyListener implements KeyListener {

		public void keyTyped(KeyEvent e) {

			char tegn = e.getKeyChar();
			int kode = e.getKeyCode();
			String verdi = ((Component) e.getSource()).getName();

			// Typing a digit into the debit or credit account field sets that side's type to 9 on
			// the current entry.
			if (verdi != null && verdi.equalsIgnoreCase("debetkontonr")) {
				if (Character.isDigit(e.getKeyChar())) {
					getCurrentModel().setDebettype(9);
				}

			}

			if (verdi != null && verdi.equalsIgnoreCase("kreditkontonr")) {
				if (Character.isDigit(e.getKeyChar())) {
					getCurrentModel().setKredittype(9);
				}
			}

			if (kode == KeyEvent.VK_X || kode == KeyEvent.VK_DOWN || tegn == '+' || kode == KeyEvent.VK_F6) {
				e.consume();
			}

			// Plus or F6 moves focus to the next field; the source must be a text component.
			if (tegn == '+' || kode == KeyEvent.VK_F6) {
				((JTextComponent) e.getSource()).transferFocus();
			}

		}

		/**
		 * Alt+1, Alt+2 and Alt+3 on the debit or credit ledger field start a search for customers,
		 * suppliers or accounts, written into that field's model.
		 */
		public void keyReleased(KeyEvent e) {
			String verdi = ((Component) e.getSource()).getName();

			if (verdi != null) {
				if (verdi.equalsIgnoreCase("debetreskontronr")) {
					debetKontonrEvent(e);
				}

				if (verdi.equalsIgnoreCase("kreditreskontronr")) {
					kreditKontonrEvent(e);
				}
			}
		}

		public void keyPressed(KeyEvent keyEvent) {

			if (keyEvent.getSource() == null) {
				return;
			}

			String verdi = ((Component) keyEvent.getSource()).getName();

			if (verdi != null && verdi.equalsIgnoreCase("referansenr")) {
				refnrEvent(keyEvent);

			}

			if (keyEvent.getKeyCode() == 115 && Workbench.isJcr()) { // 115
				key_e_bilag(keyEvent.getComponent());
			}

			if (verdi != null && verdi.equalsIgnoreCase("belop")) {
				System.out.println("her da?? "+verdi+" "+keyEvent.getModifiers()+" "+keyEvent.getKeyCode());
				
				// Modifiers are compared for equality, so Ctrl+K and Alt+K open a calculator on
				// the amount field only when no other modifier is held.
				if (keyEvent.getModifiers() == InputEvent.CTRL_MASK && keyEvent.getKeyCode() == KeyEvent.VK_K) {
					System.out.println("her da 2?? "+verdi);
					
					Calc calc = new Calc((JTextComponent) keyEvent.getSource(), m.getModel("belop"));
					calc.setVisible(true);
				}

				if (keyEvent.getModifiers() == InputEvent.ALT_MASK && keyEvent.getKeyCode() == KeyEvent.VK_K) {
					
					System.out.println("her da?? 3"+verdi);
					Frame mainFrame = Workbench.getMainFrame();
					Vcalc vcalc = new Vcalc(mainFrame, (JTextComponent) keyEvent.getSource(), m.getModel("belop")); 
					vcalc.setVisible(true);
				}

			}

			// Ctrl+M on the amount field: text such as "100,50" becomes 100.50; if it is zero or
			// cannot be parsed the model's amount is used, and the result of getAddMvaOnValue with
			// both VAT codes is written back.
			if (keyEvent.getModifiers() == InputEvent.CTRL_MASK && keyEvent.getKeyCode() == KeyEvent.VK_M) {
				try {
					// A ctrl M
					if (verdi.equalsIgnoreCase("belop")) {
						JTextComponent textComp = (JTextComponent) keyEvent.getSource();
						BigDecimal amount = BigDecimal.ZERO;
						try {
							String value = textComp.getText();
							value = value.replaceAll(",", ".");
							amount = new BigDecimal(value);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						// Er beløpet i tekstfeltet null, brukes verdien fra
						// presentasjonsmodellen

						if (amount.compareTo(BigDecimal.ZERO) == 0) {
							amount = (BigDecimal) getPresentationModel().getModel("belop").getValue();
						}

						// Sett som nytt beløp
						getPresentationModel().getModel("belop").setValue(dagbokUtil.getAddMvaOnValue(amount,
								getPresentationModel().getModel("debetmvakode").intValue(),
								getPresentationModel().getModel("kreditmvakode").intValue()));

						// Sett fokus tilbake på beløp
						getComponent("belop").requestFocus(true);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			// Ctrl+enter for å velge nye kunderester mm..
			if (keyEvent.getModifiers() == InputEvent.CTRL_MASK && keyEvent.getKeyCode() == KeyEvent.VK_ENTER && verdi != null) {
				if (verdi.equalsIgnoreCase("debetreskontronr")) {
					dagbokUtil.ShowSearchConfigPopup((JComponent) keyEvent.getSource(),
							getPresentationModel().getModel("art").intValue(), 0, null);
				}

				if (verdi.equalsIgnoreCase("kreditreskontronr")) {
					dagbokUtil.ShowSearchConfigPopup((JComponent) keyEvent.getSource(),
							getPresentationModel().getModel("art").intValue(), 1, null);
				}
			}

			// End sets the amount to the absolute value of regnskapUtil.getDagbokDiffNumber(null).
			if (keyEvent.getKeyCode() == KeyEvent.VK_END) {
				getCurrentModel().setBelop(regnskapUtil.getDagbokDiffNumber(null).abs());
			}

			// ESCAPE skal nullstille bilaget
			if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
				defaultNy();
				keyEvent.consume();
			}

			// F6 moves focus at once; the F6 branch below also runs.
			if (keyEvent.getKeyCode() == KeyEvent.VK_F6) {

				keyEvent.consume();
				((JTextComponent) keyEvent.getSource()).transferFocus();

			}

			// Up moves focus backward without consuming the event; Down consumes it and moves
			// forward.
			if (keyEvent.getKeyCode() == KeyEvent.VK_UP) { // UP

				JComponent field = (JComponent) keyEvent.getSource();
				field.transferFocusBackward();
			}

			if (keyEvent.getKeyCode() == KeyEvent.VK_DOWN) {
				keyEvent.consume();
				JComponent field = (JComponent) keyEvent.getSource();
				field.transferFocus();
			}

			if (keyEvent.getKeyCode() == KeyEvent.VK_F2) {
				selectFirstRow();
			}

			// F6, numpad add or plus first calls the grid hook with the field's name, then moves
			// focus after pending events have run.
			if (keyEvent.getKeyCode() == KeyEvent.VK_F6 || keyEvent.getKeyCode() == KeyEvent.VK_ADD
					|| keyEvent.getKeyCode() == KeyEvent.VK_PLUS) {
				getValueFromGrid(verdi);

				final JComponent field = (JComponent) keyEvent.getSource();
				SwingUtilities.invokeLater(new Runnable() {

					public void run() {
						try {
							field.transferFocus();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});

			}
		}

		private void debetKontonrEvent(KeyEvent e) {

			if (e.getKeyCode() == KeyEvent.VK_1 && e.getModifiers() == InputEvent.ALT_MASK) {
				setSearchVisible(true);

				Object[] classes = new Object[1];
				classes[0] = kundeObject.class.getName();

				SearchKeyListener.searchNow(classes, getPresentationModel().getModel("debetreskontronr"),
						getComponent("debetreskontronr"), null, true, null, null);
			}

			if (e.getKeyCode() == KeyEvent.VK_2 && e.getModifiers() == InputEvent.ALT_MASK) {
				setSearchVisible(true);
				Object[] classes = new Object[1];
				classes[0] = leverandorObject.class.getName();
				SearchKeyListener.searchNow(classes, getPresentationModel().getModel("debetreskontronr"),
						getComponent("debetreskontronr"), null, true, null, null);
			}

			if (e.getKeyCode() == KeyEvent.VK_3 && e.getModifiers() == InputEvent.ALT_MASK) {
				setSearchVisible(true);
				Object[] classes = new Object[1];
				classes[0] = kontoObject.class.getName();
				SearchKeyListener.searchNow(classes, getPresentationModel().getModel("debetreskontronr"),
						getComponent("debetreskontronr"), null, true, null, null);
			}
		}

		private void kreditKontonrEvent(KeyEvent e) {

			if (e.getKeyCode() == KeyEvent.VK_1 && e.getModifiers() == InputEvent.ALT_MASK) {
				setSearchVisible(true);

				Object[] classes = new Object[1];
				classes[0] = kundeObject.class.getName();
				SearchKeyListener.searchNow(classes, getPresentationModel().getModel("kreditreskontronr"),
						getComponent("kreditreskontronr"), null, true, null, null);
			}

			if (e.getKeyCode() == KeyEvent.VK_2 && e.getModifiers() == InputEvent.ALT_MASK) {
				setSearchVisible(true);

				Object[] classes = new Object[1];
				classes[0] = leverandorObject.class.getName();
				SearchKeyListener.searchNow(classes, getPresentationModel().getModel("kreditreskontronr"),
						getComponent("kreditreskontronr"), null, true, null, null);
			}

			if (e.getKeyCode() == KeyEvent.VK_3 && e.getModifiers() == InputEvent.ALT_MASK) {
				setSearchVisible(true);
				Object[] classes = new Object[1];
				classes[0] = kontoObject.class.getName();
				SearchKeyListener.searchNow(classes, getPresentationModel().getModel("kreditreskontronr"),
						getComponent("kreditreskontronr"), null, true, null, null);
			}
		}

		/**
		 * F9 on the reference field searches unpaid ledger postings for the counter-posting type
		 * of the entry's art.
		 */
		private void refnrEvent(KeyEvent e) {

			if (e.getKeyCode() == KeyEvent.VK_F9) {
				// Finn motposttypen for bilagsarten

				jData jdata = new jData();

				int artId = getCurrentModel().getArt();

				// 99 marks that the art has no row; the search is then skipped.
				int reskotype = 99;

				try {
					jdata.query("SELECT motposttypeid FROM bilagsart where bilagsartid=" + artId);
					if (jdata.gotoFirst()) {
						reskotype = jdata.getPropertyint("motposttypeid");
					}
				} finally {
					// The query result is closed even if the query fails.
					jdata.close();
				}

				List utvalg = new ArrayList();

				whereStatement betaltWhere = new whereStatement("betalt", "0", "=");
				utvalg.add(betaltWhere);

				if (reskotype == 99) {
					return;
				}

				// Type 10 leaves out the ledger-type filter, so only the unpaid filter applies.
				if (reskotype != 10) {
					whereStatement typeWhere = new whereStatement("reskontrotype", "" + reskotype, "=");
					utvalg.add(typeWhere);
				}

				Object[] classes = new Object[1];
				classes[0] = reskontroposterObject.class.getName();

				if (getPresentationModel()==null)
					return;
				
				if (getComponent("referansenr")==null)
					return;

				if (form==null)
					return;
				// The chosen posting id is written to the model's refnrreskontroposterid, with the
				// type appended after an underscore as the last argument.
				SearchKeyListener.searchNow(classes, getPresentationModel().getModel("refnrreskontroposterid"),
						getComponent("referansenr"), null, utvalg, true, null, "reskontroposterid", null, "_"+reskotype);

				setSearchVisible(true);
			}

		}
	}

	/**
	 * Hook for subclasses; empty by default.
	 * 
	 * @param b
	 */
	public void setSearchVisible(boolean b) {

	}

	/**
	 * Called on Escape to reset the entry; empty by default.
	 */
	public void defaultNy() {

	}

	/**
	 * Called on F2 by InternalKeyListener; empty by default.
	 */
	public void selectFirstRow() {

	}

	/**
	 * Called with the focused field's name on F6, numpad add or plus, before focus moves on; empty
	 * by default.
	 */
	public void getValueFromGrid(String fieldSelect) {

	}

}

/*
 * Builds and shows a context menu for a tableView grid on a right-click or on a key press with
 * code 525, and runs an optional action on double-click. Each time, the popup is built fresh:
 * first the items registered through addMouseMenu and addMouseSeperator, then an optional
 * bulk-edit section from addEditMenu, then entries chosen by the runtime class of the first
 * selected row object. Before building, the clicked row is checked against the table selection,
 * and the resulting selectedObjects array is the snapshot that most of the menu's actions capture
 * and act on. Edits are written back through JGoodies PresentationModel bindings or EntityService.
 * The enabled flag gates all of this.
 */
package com.garrevex.olfi.modules.grid;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.popup.JidePopup;
import com.garrevex.cms.JcrGridMenu;
import com.garrevex.core.RightsAction;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.anleggsregisteravskrivingObject;
import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.bilagshistorikkObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.dimensjon1Object;
import com.garrevex.dataObjects.dimensjon2Object;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.innkjopstathodeObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.provisjonsjournalObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.strukturvareObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.dataObjects.utils.BeanPropertyHelper;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.entityservicepagination.defaultformatters.AccountPostTableFormatter;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.abo.copyabo.CopyAboComponent;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.eniro.EniroDetailAction;
import com.garrevex.olfi.modules.eniro.EniroUpdateAction;
import com.garrevex.olfi.modules.kunder.util.FakturaHistorikkAction;
import com.garrevex.olfi.modules.ordre.copyorder.CopyOrderToCustomerGridAction;
import com.garrevex.olfi.modules.project.structure.ui.chooser.ActivityChooser;
import com.garrevex.olfi.modules.purre.intrest.gui.IntrestGuiUtil;
import com.garrevex.olfi.modules.regnskap.util.GridMenu;
import com.garrevex.olfi.modules.report.printactions.PurchasePrintAction;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.modules.varer.pris.priceadjustment.pricemanipulation.PriceManipulationStorage;
import com.garrevex.olfi.modules.varer.pris.priceadjustment.pricemanipulation.PriceManipulationUtil;
import com.garrevex.olfi.modules.varer.pris.priceadjustment.pricemanipulation.segment.PriceManipulationSegment;
import com.garrevex.olfi.modules.varer.serienr.action.FreeSerialAction;
import com.garrevex.olfi.modules.varer.serienr.action.ScrapSerialAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Serves as a mouse listener and as a key listener on the same grid; the key path only works if
 * the instance is also registered as a KeyListener.
 */
public class GridMouseListener extends MouseAdapter implements KeyListener
{

	/**
	 * When true and the clicked cell is editable, the bulk-edit entries from addEditMenu are added
	 * to the popup; defaults to true.
	 */
	private boolean gridEditMenu = true;
	/**
	 * Action run on a double-click; when it is null a double-click does nothing beyond the normal
	 * right-click handling.
	 */
	private Action clickAction = null;

	/**
	 * When false, mouseClicked returns at once, which also silences keyPressed because that method
	 * routes through mouseClicked.
	 */
	private boolean enabled = true;

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	/**
	 * Holds JMenuItem and JSeparator components in registration order, and every popup adds them
	 * ahead of everything else. A Swing component can have only one parent, so each new popup
	 * takes these same instances over from the previous one.
	 */
	private List menuItems = new ArrayList();
	/**
	 * The grid this listener serves; it supplies the coordinates, the selection, the row objects
	 * and the column names used throughout.
	 */
	tableView table;

	public GridMouseListener(tableView view)
	{
		table = view;
	}

	public void addMouseMenu(JMenuItem m)
	{
		menuItems.add(m);
	}

	public void addMouseMenu(Action a)
	{
		// The item is built from the action, so its text, icon and enabled state follow the
		// action.
		JMenuItem mi = new JMenuItem(a);
		menuItems.add(mi);
	}

	public void addMouseSeperator()
	{
		JSeparator j = new JSeparator();
		menuItems.add(j);
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
		if (!enabled)
		{
			return;
		}
		// The click action receives the original source, id 0 and the command "DoubleClickAction";
		// any exception it throws is swallowed.
		if (e.getClickCount() == 2)
		{
			try
			{
				if (getClickAction() != null)
				{
					getClickAction().actionPerformed(new ActionEvent(e.getSource(), 0, "DoubleClickAction"));
				}

			}
			catch (Exception ex)
			{
			}
		}
		// In AWT, META_MASK and BUTTON3_MASK share the same bit, so this test is met by a
		// right-button click and by the event that keyPressed builds with BUTTON3_MASK.
		if ((e.getModifiers() & InputEvent.META_MASK) != 0)
		{

			Point p = e.getPoint();
			// These are view coordinates; rowAtPoint gives -1 when the point lies below the last
			// row.
			int col = table.columnAtPoint(p);
			int row = table.rowAtPoint(p);
			try
			{
				// With nothing selected, no menu is shown. If reading the selection fails, the
				// clicked row is selected and the method returns without a menu, so a second click
				// is needed.
				if (table.getSelectedObjectsAsObject().length == 0)
				{
					return;
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				table.setRowSelectionInterval(row, row);
				return;
			}
			/*
			 * Sjekker at raden det ble høyreklikket på faktisk er blant de
			 * valgte radene. Hvis ikke, velges kun den klikkede raden.
			 */
			Object mrow;
			// Converts the view row to the model row through the wrapper models, so the row object
			// is found correctly under sorting and filtering. The comparison below uses identity
			// (==), not equals.
			mrow = table.tableModel.getObject(TableModelWrapperUtils.getActualRowAt(table.getModel(), row));
			Object[] s = table.getSelectedObjectsAsObject();
			boolean OK = false;
			for (int i =
				 0; i < s.length; i++)
			{
				Object o = s[i];
				if (o == mrow)
				{
					OK = true;
				}
			}
			if (!OK)
			{
				int selectedRows[] = table.getSelectedRows();
				// When the clicked view row is not among the selected rows, the selection is
				// narrowed to that single row.
				if (row >= 0 && !ArrayUtils.contains(selectedRows, row))
				{
					table.setRowSelectionInterval(row, row);
					// After narrowing, the snapshot is re-read so that it holds only the clicked
					// row's object.
					s = table.getSelectedObjects();
				}
			}
			// Every action below captures this array, so it acts on the selection as it was when
			// the menu opened, not as it is when the item is chosen.
			Object selectedObjects[] = s;

			// Maps the view column through the filtered model to the real column name; addEditMenu
			// uses this name as the bean property name.
			String columnName = table.tableModel.getRealColumnName(table.filteredModel.getRealIndex(col));

			JPopupMenu popupMenu = new JPopupMenu();
			try
			{
				// A non-Component entry causes a ClassCastException here; it is printed, and the
				// entries added before it stay in the menu.
				for (int i = 0; i < menuItems.size(); i++)
				{
					popupMenu.add((Component) menuItems.get(i));
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			Point point = new Point(e.getX(), e.getY());
			if (gridEditMenu)
			{
				// The editability check uses the current point again, and it is only made when
				// gridEditMenu is true.
				if (table.isCellEditable(table.rowAtPoint(point), table.columnAtPoint(point)))
				{
					addEditMenu(popupMenu, e, col, columnName, selectedObjects);
				}
			}

			try
			{
				Object m;
				// Only the first selected object's class picks the entries, so the code assumes a
				// selection of one class. A failure anywhere in this try block prints a stack
				// trace, and the menu is still shown with whatever was added before the failure.
				m = selectedObjects[0];
				// Customers get a subform, order copy, invoice history, subscription copy and two
				// Eniro entries. The anonymous classes can capture m because it is assigned only
				// once.
				if (m.getClass() == kundeObject.class)
				{
					popupMenu.addSeparator();
					SubForm s1 = new SubForm(m, "Kunde", ((kundeObject) m).getKundeid() + "");
					popupMenu.add(s1);

					popupMenu.add(new CopyOrderToCustomerGridAction(table));

					FakturaHistorikkAction fhis = new FakturaHistorikkAction()
					{

						@Override
						public kundeObject getKundeObject()
						{
							return (kundeObject) m;
						}
					};
					popupMenu.add(fhis);

					// CopyAbo reads table.getSelectedObjects() when it runs, not the captured
					// snapshot.
					popupMenu.add(new CopyAbo());

					popupMenu.addSeparator();
					EniroDetailAction eniroDetailAction = new EniroDetailAction()
					{

						@Override
						public kundeObject getKundeObject()
						{
							return (kundeObject) m;
						}

					};
					popupMenu.add(eniroDetailAction);
					popupMenu.add(new EniroUpdateAction(true)
					{

						@Override
						public kundeObject getKundeObject()
						{
							return (kundeObject) m;
						}
					});
					popupMenu.addSeparator();
				}

				if (m.getClass() == leverandorObject.class)
				{
					popupMenu.addSeparator();
					// Suppliers get only the Eniro update entry, constructed with false, while
					// customers use true.
					popupMenu.add(new EniroUpdateAction(false)
					{

						@Override
						public leverandorObject getLeverandorObject()
						{
							return (leverandorObject) m;
						}

					});

				}

				// Workbench.isJcr() switches between a long list of classes that get the
				// attachment menu and a shorter list of four.
				if (Workbench.isJcr())
				{
					if (selectedObjects[0] != null)
					{
						if (m.getClass() == reskontroposterObject.class)
						{
							IntrestGuiUtil.addIntrestInvoiceMenu(m, popupMenu);
						}
						if (m.getClass() == dagbokObject.class
							|| m.getClass() == kontoposterObject.class
							|| m.getClass() == reskontroposterObject.class
							|| m.getClass() == hodeObject.class
							|| m.getClass() == rep_nodeObject.class
							|| m.getClass() == varerObject.class
							|| m.getClass() == stathodeObject.class
							|| m.getClass() == varebevegelseObject.class
							|| m.getClass() == kundeObject.class
							|| m.getClass() == innkjopstathodeObject.class
							|| m.getClass() == serienrhistorikkObject.class
							|| m.getClass() == provisjonsjournalObject.class
							|| m.getClass() == anleggsregisterObject.class
							|| m.getClass() == anleggsregisterutleieObject.class
							|| m.getClass() == anleggsregisteravskrivingObject.class
							|| m.getClass() == timerObject.class
							|| m.getClass() == bilagshistorikkObject.class
							)
						{
							// The attachment menu receives the whole selection, not just the first
							// object.
							popupMenu.add(JcrGridMenu.getVedleggMenu(selectedObjects));
						}
						// An attestation entry appears only when the first posting's
						// wf_document_id is non-zero, and it uses that id alone.
						if (m.getClass() == kontoposterObject.class && ((kontoposterObject) selectedObjects[0]).getWf_document_id() != 0)
						{
							popupMenu.add(JcrGridMenu.getAttestasjonMenu(((kontoposterObject) selectedObjects[0]).getWf_document_id()));
						}
						if (m.getClass() == reskontroposterObject.class && ((reskontroposterObject) selectedObjects[0]).getWf_document_id() != 0)
						{
							popupMenu.add(JcrGridMenu.getAttestasjonMenu(((reskontroposterObject) selectedObjects[0]).getWf_document_id()));
						}
						// Scrap is always offered for serial-number history; free is offered only
						// when the entry has a non-zero fakturanr.
						if (m.getClass() == serienrhistorikkObject.class)
						{
							serienrhistorikkObject serieobj = (serienrhistorikkObject) selectedObjects[0];
							{
								//scrap
								ScrapSerialAction serialAction = new ScrapSerialAction(serieobj);
								popupMenu.add(serialAction);

							}
							if (serieobj.getFakturanr() != 0)
							{
								//free
								FreeSerialAction serialAction = new FreeSerialAction(serieobj);
								popupMenu.add(serialAction);
							}
						}
						// Order lines get the attachment menu of their product only when vareid is
						// non-null and non-empty.
						if (m.getClass() == linjeObject.class)
						{
							//vareobj
							linjeObject line = (linjeObject) selectedObjects[0];
							if (line.getVareid() != null && line.getVareid().length() != 0)
							{
								popupMenu.add(JcrGridMenu.getVedleggMenu(line.getVareid(), "varer", "Vare dokumenter"));
							}
						}

					}

				}
				else
				{
					// Without JCR, interest invoicing is still offered for reskontroposter, and
					// attachments are limited to four classes.
					if (selectedObjects[0] != null)
					{
						if (m.getClass() == reskontroposterObject.class)
						{
							IntrestGuiUtil.addIntrestInvoiceMenu(m, popupMenu);
						}
						if (m.getClass() == rep_nodeObject.class
							|| m.getClass() == varebevegelseObject.class
							|| m.getClass() == timerObject.class
							|| m.getClass() == innkjopstathodeObject.class
							)
						{
							popupMenu.add(JcrGridMenu.getVedleggMenu(selectedObjects));
						}

					}

				}

			}

			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			// This group sits outside any try for unchecked exceptions, so such a failure here
			// ends mouseClicked before the popup is shown. Only the SQLException from the label
			// query is caught.
			if (selectedObjects[0] != null)
			{

				Object m = selectedObjects[0];

				if (m.getClass() == strukturvareObject.class)
				{
					popupMenu.addSeparator();

					SubForm subForm = new SubForm(m, "Vare", ((strukturvareObject) m).getVareid());

					popupMenu.add(subForm);
				}

				if (m.getClass() == varebevegelseObject.class)
				{
					varebevegelseObject vobj = (varebevegelseObject) m;
					// The purchase print entry appears only for movements with a non-zero
					// innkjopsnr.
					if (vobj.getInnkjopsnr() != 0)
					{
						popupMenu.add(new PurchasePrintAction(vobj));
					}
				}
				if (m.getClass() == linjeObject.class)
				{
					linjeObject line = (linjeObject) m;
					SubForm s1 = new SubForm(m, "Vare", line.getVareid());
					// The product subform is wrapped in RightsAction with "Varer", which ties the
					// entry to that right.
					popupMenu.add(new RightsAction(s1, "Varer"));

					//pakke etiket
					try(jData sql = new jData())
					{
						// The query returns a row only if the line's order head exists with
						// ordretypeid below 900. Only then is the label entry added, and the jData
						// resource is closed after this check.
						String query = "select 1 from hode where hodeid = ? and ordretypeid < 900";
						Object[] params =
						{
							line.getHodeid()
						};
						ResultSet rs = sql.queryPreparedStatment(query, params);
						if (rs.first())
						{
							AbstractAction pakkeAction = new AbstractAction("Pakke-etikett", GarrevexIcons.getIcon("images/16/wheel.png"))
							{

								@Override
								public void actionPerformed(ActionEvent e)
								{
									List<Integer> lines = new ArrayList<>();
									for (Object selectedObject : selectedObjects)
									{
										linjeObject selectedLine = (linjeObject) selectedObject;
										lines.add(selectedLine.getLinjeid());
									}
									String linesCSV = StringUtils.join(lines.toArray(), ",");
									System.out.println("hode: " + line.getHodeid());
									System.out.println("linjer: " + linesCSV);
									int pageType = 3;
									reportQue reportQueue = new reportQue();

									String currReport = "pakke_etikett";
									System.out.println(currReport + ": " + currReport);
									String where = " where hode.hodeid='" + line.getHodeid() + "' and linje.linjeid in (" + linesCSV + ")";
									JasperPrint addReport = null;

									// The report is named "pakke_etikett" and is filled with the
									// where clause and page type 3; the returned JasperPrint is
									// shown in a new viewer.
									addReport = reportQueue.addReport(currReport, where, pageType);
									ViewerController createViewer = ViewerFactory.createViewer("Pakkeetikett");

									createViewer.addDefaultViewerCustomizers();

									ViewerController v = createViewer;

									// The viewer file name is the report's name with the jrpxml
									// extension added if it is missing.
									v.viewObject(FileUtil.ensureFileNameExtension(addReport.getName(), "jrpxml"), addReport);
									StandardDialog pld = new StandardDialog(null, "Pakkeetikett", GarrevexIcons.getIcon("images/16/column-chart.png"));
									// The dialog has no owner, is centred, and has a preferred
									// size of 650 by 550 pixels.
									pld.setPreferredSize(new Dimension(650, 550));
									pld.setView(createViewer.getViewerComponent());
									pld.showDialogInCenter();

								}
							};
							popupMenu.add(pakkeAction);
						}
					}
					catch (SQLException ex)
					{
						Logger.getLogger("sql").log(Level.SEVERE, null, ex);
					}

				}

				if (m.getClass() == hodeObject.class)
				{
					// A separator is added only when the menu is not empty and the last entry's
					// class is neither JSeparator nor a supertype of it.
					Component lastComponent = popupMenu.getComponentCount() > 0 ? popupMenu.getComponent(popupMenu.getComponentCount() - 1) : null;
					if (lastComponent != null && !lastComponent.getClass().isAssignableFrom(JSeparator.class))
					{
						popupMenu.addSeparator();
					}
					// The customer subform is offered only for order heads with ordretypeid below
					// 1000.
					if (((hodeObject) m).getOrdretypeid() < 1000)
					{

						SubForm s1 = new SubForm(m, "Kunde", ((hodeObject) m).getKundeid() + "");
						popupMenu.add(s1);
					}
				}

				if (m.getClass() == varelevObject.class)
				{
					popupMenu.addSeparator();

					SubForm s2 = new SubForm(m, "Vare", ((varelevObject) m).getVareid());
					popupMenu.add(s2);
				}
				if (m.getClass() == varerObject.class)
				{
					popupMenu.addSeparator();
					// Products get two subforms, one for the product itself and one for its
					// supplier, opened by leverandorid.
					SubForm s2 = new SubForm(m, "Vare", ((varerObject) m).getVareid());
					popupMenu.add(s2);
					s2 = new SubForm(m, "Leverandør", ((varerObject) m).getLeverandorid() + "");
					popupMenu.add(s2);
				}

			}

			// Postings-related entries are built in this try block; a failure, including a
			// ClassCastException from a mixed selection, is printed, and the popup still opens
			// with the entries added so far.
			try
			{
				if (selectedObjects[0] != null)
				{
					Object m = selectedObjects[0];
					if (m.getClass() == kontoposterObject.class)
					{
						GridMenu gridMenu = new GridMenu(m);
						// All selected objects are collected as postings; the mass-edit actions
						// below work on this list.
						List<kontoposterObject> ko = new ArrayList<>();
						for (Object selectedObject : selectedObjects)
						{
							ko.add((kontoposterObject) selectedObject);
						}
						// Every edit entry for postings requires the "Bokføring" right for the
						// current user; without it, none of them is added.
						if (SecurityUtils.haveUserRights("Bokføring", Workbench.getUser()))
						{
							popupMenu.add(gridMenu.endreTextKontoposter);
							popupMenu.add(gridMenu.endreProsjektKontoposter);
							AbstractAction nyavd = new AbstractAction("Endre avdeling", GarrevexIcons.getIcon("images/16/paragraph.png"))
							{

								@Override
								public void actionPerformed(ActionEvent e)
								{
									// massEdit receives the target class, the postings, a caption
									// and three field or flag names; department changes are made
									// through it.
									AccountPostTableFormatter.massEdit(avdelingObject.class, ko, "Avdeling", "avdeling", "tvavdeling", "avdeling", false);
								}
							};
							popupMenu.add(nyavd);

							AbstractAction nyproj = new AbstractAction("Endre prosjekt/avsnitt", GarrevexIcons.getIcon("images/16/project.png"))
							{

								@Override
								public void actionPerformed(ActionEvent e)
								{
									// The project action first scans the postings. usingSection
									// and usingActivity become true if any posting already has a
									// non-empty section or activity, and the account set removes
									// duplicate kontoid values.
									Set<Integer> accounts = new HashSet<>();

									boolean usingSection = false;
									boolean usingActivity = false;
									for (kontoposterObject k : ko)
									{
										if (k.getAvsnittid() != null && !k.getAvsnittid().isEmpty())
										{
											usingSection = true;
										}
										if (k.getAktivitetid() != null && !k.getAktivitetid().isEmpty())
										{
											usingActivity = true;
										}
										accounts.add(k.getKontoid());
									}

									// Loads the account rows for the distinct ids, so each account
									// is checked once, however many postings use it.
									List<kontoObject> all = EntityService.getAll(kontoObject.class, "kontoid", new ArrayList(accounts));

									boolean forcedProject = false;
									boolean section = true;
									boolean activity = true;
									// If any account allows neither tvprosjekt nor prosjekt, the
									// action stops with a message. forcedProject becomes true if
									// any account has tvprosjekt, while section and activity stay
									// true only if every account allows them.
									for (kontoObject k : all)
									{
										if (!k.getTvprosjekt()
											&& !k.getProsjekt())
										{
											MessageBox.createMessageBox("Prosjekt", "Konto " + k.getKontoid() + " tillater ikke prosjektdimensjon!").showDialog();
											return;
										}
										if (k.getTvprosjekt())
										{
											forcedProject = true;
										}
										if (!k.getAvsnitt())
										{
											section = false;
										}
										if (!k.getAktivitet())
										{
											activity = false;
										}
									}
									// The user is asked to confirm only when existing values would
									// be lost. For example, if account 3000 has avsnitt on and
									// aktivitet off, and account 3010 has both on, then section is
									// true and activity is false; a prompt appears only if some
									// posting already has an activity.
									if (!section)
									{
										if (usingActivity || usingSection)
										{
											if (!QuestionDialogHelper.showQuestionMessageBox("Avsnitt og aktivitet", "Alle kontoene i utvalget har ikke avsnitt og aktivitet skrudd på, vil du fortsette for det (avsnitt og aktivitet blir blankt)?"))
											{
												return;
											}

										}

									}
									else
									{
										if (!activity && usingActivity)
										{
											if (!QuestionDialogHelper.showQuestionMessageBox("Aktivitet", "Alle kontoene i utvalget har ikke aktivitet skrudd på, vil du fortsette for det (aktivitet blir blankt)?"))
											{
												return;
											}
										}
									}
									// The chooser starts from the first posting's project, section
									// and activity; the fourth argument is false when any account
									// has tvprosjekt.
									ActivityChooser aa = new ActivityChooser(ko.get(0).getProsjekt(), ko.get(0).getAvsnittid(), ko.get(0).getAktivitetid(), !forcedProject, true, true, null, null, null);

									// LinkedHashMap keeps the insertion order, so the input box
									// shows project, then section, then activity. Fields the
									// accounts do not allow are left out.
									Map<String, JComponent> map = new LinkedHashMap<>();
									map.put("Prosjekt", aa.getProjects());
									if (activity && section)
									{
										map.put("Avsnitt", aa.getSections());
										map.put("Aktivitet", aa.getActivities());
									}
									else if (section)
									{
										map.put("Avsnitt", aa.getSections());
									}
									// Returns true only when the user confirms; cancelling leaves
									// every posting unchanged and unsaved.
									boolean showInputBoxForComponents = InputBox.showInputBoxForComponents(table, "Velg prosjekt", "Fyll inn...", map);
									if (showInputBoxForComponents)
									{
										try
										{
											// If no project is selected, getSelectedId throws
											// NotFoundException, and the outer catch blanks
											// project, section and activity on every posting.
											String projectId = aa.getProjects().getSelectedId();
											for (kontoposterObject k : ko)
											{
												k.getProsjekt();
												k.setProsjekt(projectId);
												// When section is off for any account, the loop
												// blanks section and activity, and when only
												// activity is off, it blanks activity.
												if (section)
												{
													try
													{
														// If no section is chosen, both section and activity
														// are blanked, and continue skips the activity step
														// for this posting.
														k.setAvsnittid(aa.getSections().getSelectedId());
													}
													catch (NotFoundException ex)
													{
														k.setAvsnittid("");
														k.setAktivitetid("");
														continue;
													}
												}
												else
												{
													k.setAvsnittid("");
													k.setAktivitetid("");
												}
												if (activity && section)
												{
													try
													{
														k.setAktivitetid(aa.getActivities().getSelectedId());
													}
													catch (NotFoundException ex)
													{
														k.setAktivitetid("");
													}
												}
												else if (section)
												{
													// With section allowed but activity not, activity is
													// blanked even if the chooser holds one. In the
													// earlier example, every posting gets the project
													// and section and a blank activity.
													k.setAktivitetid("");
												}
											}
										}
										catch (NotFoundException ex)
										{
											for (kontoposterObject k : ko)
											{
												k.setProsjekt("");
												k.setAvsnittid("");
												k.setAktivitetid("");
											}

										}

										// Saves the whole list after a confirmed dialog, including
										// when the catch above has blanked every field.
										EntityService.save(ko);
									}
								}
							};
							popupMenu.add(nyproj);

							AbstractAction n1 = new AbstractAction("Endre dimensjon1", GarrevexIcons.getIcon("images/16/pin_green.png"))
							{

								@Override
								public void actionPerformed(ActionEvent e)
								{
									AccountPostTableFormatter.massEdit(dimensjon1Object.class, ko, "Dimensjon 1", "dimensjon1", "tvdimensjon1", "dimensjon1", false);
								}
							};
							popupMenu.add(n1);
							AbstractAction n2 = new AbstractAction("Endre dimensjon2", GarrevexIcons.getIcon("images/16/pin_yellow.png"))
							{

								@Override
								public void actionPerformed(ActionEvent e)
								{
									AccountPostTableFormatter.massEdit(dimensjon2Object.class, ko, "Dimensjon 2", "dimensjon2", "tvdimensjon2", "dimensjon2", false);
								}
							};
							popupMenu.add(n2);

							AbstractAction nyAm = new AbstractAction("Endre Anleggsmiddel", GarrevexIcons.getIcon("images/16/index.png"))
							{

								@Override
								public void actionPerformed(ActionEvent e)
								{
									AccountPostTableFormatter.massEdit(anleggsregisterObject.class, ko, "Anleggsmiddel", "anleggsregisterid", "tvanleggsmiddel", "anleggsmiddel", false);
								}
							};
							popupMenu.add(nyAm);

							AbstractAction nySelger = new AbstractAction("Endre Selger", GarrevexIcons.getIcon("images/16/user1.png"))
							{

								@Override
								public void actionPerformed(ActionEvent e)
								{
									AccountPostTableFormatter.massEdit(selgerObject.class, ko, "Selger", "ansattid", "tvselger", "selger", false);
								}
							};
							popupMenu.add(nySelger);
						}
					}
					if (m.getClass() == reskontroposterObject.class)
					{
						GridMenu gridMenu = new GridMenu(m);
						// Customer or supplier postings get only the text-edit entry, and it is
						// added without any rights check.
						popupMenu.add(gridMenu.endreTextReskontroposter);
					}

				}
			}
			catch (Exception exx)
			{
				exx.printStackTrace();
			}

			// The popup opens at the click point on the event's source; for the key path, this is
			// the table's origin.
			popupMenu.show((Component) e.getSource(), e.getX(), e.getY());
		}
	}

	/**
	 * Adds up to four bulk-edit entries for the clicked column: set one value, string
	 * find-and-replace, numeric adjust, and a rounding submenu. Each acts on every target through
	 * a PresentationModel and repaints the source component afterwards. The menu items appear only
	 * when the first target is a JGoodies Model bean.
	 */
	private void addEditMenu(JPopupMenu popupMenu, final MouseEvent e, int col, String columnName,
		Object[] targets)
	{
		final int offsetX = e.getX();
		final int offsetY = e.getY();
		final String columnName1 = table.getColumnName(col);
		final String colName = columnName;

		final MouseEvent sourceEvent = e;
		// The caption shows the column title and the target count; for example, three selected
		// rows show "(3)".
		JMenuItem anItem = new JMenuItem("Sett ny verdi på " + table.getColumnName(col) + " (" + targets.length + ")", GarrevexIcons.getIcon("images/16/selection_replace.png"));
		if (Model.class.isAssignableFrom(targets[0].getClass()))
		{
			popupMenu.add(anItem);
		}
		// Looks up the Java type of the bean property for the real column name on the first
		// target; the branches below depend on it.
		Class fieldTypeClass = BeanPropertyHelper.getFieldTypeClass(targets[0], colName);

		// isAssignableFrom is true for String and for its supertypes, so an Object-typed property
		// gets both the replace entry and the adjust entry.
		if (fieldTypeClass.isAssignableFrom(String.class))
		{
			JMenuItem anI1 = new JMenuItem("Erstatt verdi på " + table.getColumnName(col) + " ( " + targets.length + ")", GarrevexIcons.getIcon("images/16/replace.png"));
			if (Model.class.isAssignableFrom(targets[0].getClass()))
			{
				popupMenu.add(anI1);
			}

			anI1.addActionListener(new ActionListener()
			{

				@Override
				public void actionPerformed(ActionEvent arg0)
				{
					JidePopup popup = new JidePopup()
					{
						@Override
						protected java.awt.Point getPopupLocation(java.awt.Point source, Dimension popupSize, Component source2)
						{
							// Places the popup offset from the source by the original click
							// coordinates, with negative values clamped to 0.
							Point p = new Point(source.x + offsetX, source.y + offsetY);
							if (p.x < 0)
							{
								p.x = 0;
							}
							if (p.y < 0)
							{
								p.y = 0;

							}

							return p;
						}
					};
					popup.setMovable(true);
					popup.getContentPane().setLayout(new BorderLayout());
					JLabel anItem = new JLabel("Erstatte verdi på:" + columnName1 + "  ");

					Component text = null;
					Model mm = (Model) targets[0];
					PresentationModel pm = new PresentationModel(mm);
					// The editor starts with the first target's current value; the value holder,
					// not the bean, receives the user's input.
					ValueModel valueHolder = new ValueHolder(pm.getModel(colName).getValue());
					text = CustomComponentFactory.Bind(valueHolder, mm, colName);
					JTextField find = new JTextField();
					JTextField replace = new JTextField();

					JPanel f = new JPanel(new BorderLayout());
					f.add(find, BorderLayout.CENTER);
					JLabel ll = new JLabel("Erstatt: ");
					ll.setSize(40, 20);
					f.add(ll, BorderLayout.WEST);

					JPanel r = new JPanel(new BorderLayout());
					r.add(replace, BorderLayout.CENTER);
					ll = new JLabel("Med:     ");
					ll.setSize(40, 20);
					r.add(ll, BorderLayout.WEST);

					JPanel fr = new JPanel(new BorderLayout());
					fr.add(f, BorderLayout.NORTH);
					fr.add(r, BorderLayout.SOUTH);

					popup.getContentPane().add(fr, BorderLayout.CENTER);

					popup.getContentPane().add(anItem, BorderLayout.NORTH);

					JButton ok = new JButton("OK");
					JButton avbryt = new JButton("Avbryt");
					JPanel jp = new JPanel(new BorderLayout());
					ok.addActionListener(new ActionListener()
					{

						@Override
						public void actionPerformed(ActionEvent e)
						{
							PresentationModel pm = null;
							// One PresentationModel is reused across targets by swapping its bean
							// with setBean, instead of building a new one per row.
							for (int ii = 0; ii < targets.length; ii++)
							{
								Object t = targets[ii];
								Model mm = (Model) t;
								if (pm == null)
								{
									pm = new PresentationModel(mm);
								}
								else
								{
									pm.setBean(mm);
								}
								String val = (String) pm.getModel(colName).getValue();
								if (val != null)
								{
									// replaceAll treats the find text as a regular expression and
									// gives $ and \ special meaning in the replacement; for
									// example, "a.c" also matches "abc". Null values are skipped.
									val = val.replaceAll(find.getText(), replace.getText());
									pm.getModel(colName).setValue(val);
								}
							}
							popup.hidePopup();
							((JComponent) sourceEvent.getSource()).updateUI();
						}
					});
					avbryt.addActionListener(new ActionListener()
					{

						@Override
						public void actionPerformed(ActionEvent e)
						{
							popup.hidePopup();
						}
					});
					popup.getContentPane().add(jp, BorderLayout.SOUTH);
					jp.add(ok, BorderLayout.EAST);
					jp.add(avbryt, BorderLayout.WEST);

					popup.setOwner((Component) sourceEvent.getSource());
					popup.setResizable(true);
					popup.setMovable(true);
					popup.setFocusable(true);
					popup.showPopup((Component) sourceEvent.getSource());

					if (text != null)
					{
						text.setEnabled(true);
						text.requestFocus();
					}

				}
			});

		}

		// This is true for BigDecimal and its supertypes, such as Number and Object.
		if (fieldTypeClass.isAssignableFrom(BigDecimal.class))
		{
			JMenuItem anI1 = new JMenuItem("Justere verdi på " + table.getColumnName(col) + " ( " + targets.length + ")");
			if (Model.class.isAssignableFrom(targets[0].getClass()))
			{
				popupMenu.add(anI1);
			}

			anI1.addActionListener(new ActionListener()
			{

				@Override
				public void actionPerformed(ActionEvent arg0)
				{
					JidePopup popup = new JidePopup()
					{
						@Override
						protected java.awt.Point getPopupLocation(java.awt.Point source, Dimension popupSize, Component source2)
						{
							Point p = new Point(source.x + offsetX, source.y + offsetY);
							if (p.x < 0)
							{
								p.x = 0;
							}
							if (p.y < 0)
							{
								p.y = 0;

							}

							return p;
						}
					};
					popup.setMovable(true);
					popup.getContentPane().setLayout(new BorderLayout());
					JLabel anItem = new JLabel("Endre verdi på felt:" + columnName1 + "  ");

					Component text = null;
					Model mm = (Model) targets[0];
					PresentationModel pm = new PresentationModel(mm);
					ValueModel valueHolder = new ValueHolder(pm.getModel(colName).getValue());
					text = CustomComponentFactory.Bind(valueHolder, mm, colName);

					JPanel agg = new JPanel(new BorderLayout());
					agg.add(text, BorderLayout.CENTER);
					// Holds the operator code: 0 adds, 1 subtracts, 2 divides and 3 multiplies,
					// matching the units added to the combo.
					ValueModel model2 = new ValueHolder(0);
					zCombo anComboBox = new zCombo(model2);
					anComboBox.addUnit(new comboUnit(0, " + "));
					anComboBox.addUnit(new comboUnit(1, " - "));
					anComboBox.addUnit(new comboUnit(2, " / "));
					anComboBox.addUnit(new comboUnit(3, " * "));
					agg.add(anComboBox, BorderLayout.WEST);
					popup.getContentPane().add(agg, BorderLayout.CENTER);

					popup.getContentPane().add(anItem, BorderLayout.NORTH);

					anComboBox.setSelectedIndex(0);
					JButton ok = new JButton("OK");
					JButton avbryt = new JButton("Avbryt");
					JPanel jp = new JPanel(new BorderLayout());
					ok.addActionListener(new ActionListener()
					{

						@Override
						public void actionPerformed(ActionEvent e)
						{
							PresentationModel pm = null;
							for (int ii = 0; ii < targets.length; ii++)
							{
								Object t = targets[ii];
								Model mm = (Model) t;
								if (pm == null)
								{
									pm = new PresentationModel(mm);
								}
								else
								{
									pm.setBean(mm);
								}
								// The operand is read once per target from the editor's holder.
								// For example, 100 with "+" and 5 gives 105.
								BigDecimal val = (BigDecimal) valueHolder.getValue();
								BigDecimal val2 = (BigDecimal) pm.getModel(colName).getValue();
								Integer tt = (Integer) model2.getValue();
								if (tt == 0)//addisjon
								{
									pm.getModel(colName).setValue(val2.add(val));
								}
								else if (tt == 1)//subtraksjon
								{
									pm.getModel(colName).setValue(val2.subtract(val));
								}
								else if (tt == 2)//divisjon
								{
									// Division keeps two decimals and rounds half up, so 10 / 3
									// gives 3.33; multiplication and addition keep the full scale.
									pm.getModel(colName).setValue(val2.divide(val, 2, BigDecimal.ROUND_HALF_UP));
								}
								else if (tt == 3)//multiplikasjon
								{
									pm.getModel(colName).setValue(val2.multiply(val));
								}
							}

							popup.hidePopup();
							((JComponent) sourceEvent.getSource()).updateUI();
						}
					});
					avbryt.addActionListener(new ActionListener()
					{

						@Override
						public void actionPerformed(ActionEvent e)
						{
							popup.hidePopup();
						}
					});
					popup.getContentPane().add(jp, BorderLayout.SOUTH);
					jp.add(ok, BorderLayout.EAST);
					jp.add(avbryt, BorderLayout.WEST);

					popup.setOwner((Component) sourceEvent.getSource());
					popup.setResizable(true);
					popup.setMovable(true);
					popup.setFocusable(true);
					popup.showPopup((Component) sourceEvent.getSource());
					if (text != null)
					{
						text.setEnabled(true);
						text.requestFocus();
					}

				}
			});
			// Each stored price-manipulator name becomes a submenu entry; the "Avrunding" submenu
			// is left out when there are none.
			List<String> lp = PriceManipulationStorage.listPriceManipulators();
			if (!lp.isEmpty())
			{
				JMenu menu = new JMenu("Avrunding");
				popupMenu.add(menu);
				for (final String string : lp)
				{
					AbstractAction abs = new AbstractAction(string)
					{

						@Override
						public void actionPerformed(ActionEvent e)
						{
							for (Object o : targets)
							{

								Model mm = (Model) o;
								PresentationModel pm = new PresentationModel(mm);
								ValueModel model = pm.getModel(colName);
								BigDecimal value = (BigDecimal) model.getValue();
								// The rule's segments are loaded again for each target; runRule
								// turns the current value into the rounded one, which is written
								// back.
								List<PriceManipulationSegment> segments = PriceManipulationStorage.loadPriceManipulation(string);
								BigDecimal manipulatePrice = PriceManipulationUtil.runRule(value, segments);
								model.setValue(manipulatePrice);

							}
						}
					};
					menu.add(abs);

				}
			}

		}
		anItem.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent arg0)
			{

				// This guard repeats the check that decided whether the item was added to the menu
				// at all.
				if (!Model.class.isAssignableFrom(targets[0].getClass()))
				{
					return;
				}
				JidePopup popup = new JidePopup()
				{
					@Override
					protected java.awt.Point getPopupLocation(java.awt.Point source, Dimension popupSize, Component source2)
					{
						Point p = new Point(source.x + offsetX, source.y + offsetY);
						if (p.x < 0)
						{
							p.x = 0;
						}
						if (p.y < 0)
						{
							p.y = 0;

						}

						return p;
					}
				};
				popup.setMovable(true);
				popup.getContentPane().setLayout(new BorderLayout());
				JLabel anItem = new JLabel("Endre verdi på felt:" + columnName1 + "  ");

				Component text = null;
				Model mm = (Model) targets[0];
				PresentationModel pm = new PresentationModel(mm);
				ValueModel valueHolder = new ValueHolder(pm.getModel(colName).getValue());
				text = CustomComponentFactory.Bind(valueHolder, mm, colName);
				popup.getContentPane().add(text, BorderLayout.CENTER);

				popup.getContentPane().add(anItem, BorderLayout.NORTH);

				JButton ok = new JButton("OK");
				JButton avbryt = new JButton("Avbryt");
				JPanel jp = new JPanel(new BorderLayout());
				ok.addActionListener(new ActionListener()
				{

					@Override
					public void actionPerformed(ActionEvent e)
					{
						PresentationModel pm = null;
						for (int ii = 0; ii < targets.length; ii++)
						{
							Object t = targets[ii];
							Model mm = (Model) t;
							if (pm == null)
							{
								pm = new PresentationModel(mm);
							}
							else
							{
								pm.setBean(mm);
							}
							System.out.println(colName + " --");
							// All targets receive the same value from the shared holder.
							pm.getModel(colName).setValue(valueHolder.getValue());
						}
						popup.hidePopup();
						((JComponent) sourceEvent.getSource()).updateUI();
					}
				});
				avbryt.addActionListener(new ActionListener()
				{

					@Override
					public void actionPerformed(ActionEvent e)
					{
						popup.hidePopup();
					}
				});
				popup.getContentPane().add(jp, BorderLayout.SOUTH);
				jp.add(ok, BorderLayout.EAST);
				jp.add(avbryt, BorderLayout.WEST);

				popup.setOwner((Component) sourceEvent.getSource());
				popup.setResizable(true);
				popup.setMovable(true);
				popup.setFocusable(true);
				popup.showPopup((Component) sourceEvent.getSource());
				if (text != null)
				{
					text.setEnabled(true);
					text.requestFocus();
				}

			}
		});

	}

	public void setGridEditMenu(boolean gridEditMenu)
	{
		this.gridEditMenu = gridEditMenu;
	}

	public void setClickAction(Action clickAction)
	{
		this.clickAction = clickAction;
	}

	public boolean isGridEditMenu()
	{
		return gridEditMenu;
	}

	public Action getClickAction()
	{
		return clickAction;
	}

	public void keyTyped(KeyEvent e)
	{

	}

	/**
	 * Builds a synthetic right-button event at (0,0) on the table and passes it through the same
	 * handler, so the menu logic and the enabled gate apply unchanged.
	 */
	public void keyPressed(KeyEvent e)
	{
		// Kontekstmeny-tasten åpner samme meny som høyreklikk
		if (e.getKeyCode() == 525)
		{

			// A click count of 1 skips the double-click branch, and BUTTON3_MASK passes the
			// META_MASK test in mouseClicked.
			MouseEvent mouseEvent = new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_MASK, 0, 0, 1, true);

			mouseClicked(mouseEvent);

		}
	}

	public void keyReleased(KeyEvent e)
	{

	}

	/**
	 * Copies an existing subscription to the customers selected when the action runs, after
	 * checking that at least one subscription exists.
	 */
	private class CopyAbo extends AbstractAction
	{
		public CopyAbo()
		{
			super("Kopier abonnement", GarrevexIcons.getIcon("images/16/history2.png"));
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			// test for any abo
			try (jData sql = new jData())
			{
				// The query returns one row if the abo table has any row; if it is empty, the user
				// is told and nothing else happens.
				String query = "select 1 from abo limit 1";
				Object[] params = new Object[0];
				ResultSet rs = sql.queryPreparedStatment(query, params);
				if (rs.first())
				{
				}
				else
				{
					MessageBox.createMessageBox("Ingen abonnemnet", "Det finnes ingen abonnemneter å kopiere").showDialog();
					return;
				}
			}
			catch (SQLException ex)
			{
				// A database error is only logged, and the dialog still opens.
				Logger.getLogger("sql").log(Level.SEVERE, null, ex);
			}

			List<kundeObject> customers = new ArrayList<>(Arrays.asList(table.getSelectedObjects()));
			final CopyAboComponent copyAboComponent = new CopyAboComponent(customers);

			// The dialog is modal and owned by the table; the chosen subscription is copied only
			// when the affirmative button is pressed.
			final StandardDialog dia = StandardDialog.createWrapperDialog(table, "Velg abonnemnet", "Velg abonment å kopiere til valgte kunder", GarrevexIcons.getIcon("images/32/history2.png"), null, copyAboComponent, true);
			dia.addAffirmativeButton(new AbstractOkAction("Kopier")
			{
				public void actionPerformed(ActionEvent e)
				{
					// Creates the copies for the subscription currently chosen in the component,
					// and then closes the dialog.
					copyAboComponent.createAboCopies(copyAboComponent.getCurrentAbo());
					dia.dispose();
				}
			});
			dia.setPreferredSize(new Dimension(800, 600));
			dia.showDialogInCenter();

		}
	}
}

/*
 * Shows the detail panel for one reminder chosen in the work list. rowSelected rebuilds the panel.
 * build gathers the ledger postings from poster groups whose getPurres() is 1, and buildGroup
 * shows them in a read-only grid under a banner. Right-click actions on the grid change the
 * selected postings, then call PurreUtil.reloadPurre and pass the same Purre back into
 * rowSelected, so the panel is rebuilt from fresh data before the parent is told to update. The
 * invoice-copy and reminder-letter actions cast the parent to OverlayPanel, so the parent must be
 * one when they run.
 */
package com.garrevex.olfi.modules.purre.worklist;

import com.garrevex.beanproperty.BeanPropertyUtil;
import com.garrevex.cms.CmsUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.view.BanneredMenuView;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.license.client.http.ExpectedFaultException;
import com.garrevex.olfi.modules.export.forsendelse.exporter.FormatGroup;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.purre.PurreUtil;
import com.garrevex.olfi.modules.purre.obj.PosterGroup;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.modules.regnskap.EditReskoPost;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.report.ZJRViewer;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.services.sms.SMSDialog;
import com.garrevex.olfi.services.sms.option.SMSOptionPage;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.sf.jasperreports.engine.JasperPrint;

public class PurreWorkListTableTabDetails extends WhitePanel {

	/**
	 * Replaced on every build. The actions read this field when they fire rather than capturing a
	 * local, so they always work on the most recently built grid.
	 */
	private dataGrid grid = null;
	private final JComponent parent;

	public PurreWorkListTableTabDetails(JComponent parent) {
		super(new BorderLayout());
		this.parent = parent;
	}

	/**
	 * The panel is cleared on every call and content is added only for exactly one row: an empty
	 * list or a multi-row selection leaves it blank. updateUI redraws it after the removeAll/add.
	 */
	public void rowSelected(List<Purre> rows) {
		removeAll();
		if (!rows.isEmpty()) {
			if (rows.size() == 1) {
				add(build(rows.get(0)));
			}
		}
		updateUI();
	}

	/**
	 * Only groups whose getPurres() is 1 contribute, concatenated in list order. For example,
	 * groups marked 1, 0, 1 give the postings of the first and third groups. With none, an empty
	 * label in a scroll pane is returned instead of a grid.
	 */
	private JComponent build(Purre purre) {
		List<PosterGroup> postergroup = purre.getPostergroupList().getPostergroup();
		List<reskontroposterObject> posts = new ArrayList<>();
		for (PosterGroup posterGroup : postergroup) {
			if (posterGroup.getPurres() == 1) {
				posts.addAll(posterGroup.getPoster().getResontroposterobjectList());
			}
		}
		if (!posts.isEmpty()) {
			return buildGroup(posts, purre);
		} else {
			return new ScrollPane(new JLabel());
		}
	}

	private JComponent buildGroup(List<reskontroposterObject> posts, Purre purre) {

		// Two fixed decimals with thousands grouping, using the default locale's symbols. For
		// example, 1234.5 becomes "1,234.50" in an English locale.
		DecimalFormat doubleFormat = new DecimalFormat("###,##0.00");
		doubleFormat.setNegativePrefix("-");
		doubleFormat.setGroupingUsed(true);

		// Only the customer name is trimmed. The result reads like "Name, level text, Saldo:
		// 1,234.50", with the total formatted as above.
		String title = purre.getKundeobject().getNavn().trim() + ", " + purre.getLeveltext() + ", Saldo: " + doubleFormat.format(purre.getTotaler().getTotalt_purres());
		BanneredMenuView view = new BanneredMenuView("PurreWorkListTableTab", title);

		// The grid is filled with the collected postings, made read-only and given the
		// "purreDetail" column layout before it becomes the banner view's content.
		this.grid = new dataGrid(reskontroposterObject.class);
		this.grid.UpdateGridCustomData(posts.toArray());
		this.grid.setReadOnly(true);
		this.grid.setColumnProfile("purreDetail");
		view.setView(grid);

		// Passes every selected posting to regnskapUtil.opplosMerkedePoster, then reloads and
		// redraws like the other data-changing actions.
		Action opplos = new AbstractAction("Oppløs kobling / betaling") {
			{
				this.putValue("ShortDescription", "Oppløs kobling / betaling");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				regnskapUtil.opplosMerkedePoster(grid.t.getSelectedObjects());
				// rowSelected needs a list holding exactly one Purre to rebuild, so the reloaded
				// reminder is wrapped in a single-element list.
				PurreUtil.reloadPurre(purre);
				List<Purre> como = new ArrayList<Purre>();
				como.add(purre);
				rowSelected(como);
				parent.updateUI();
			}
		};

		Action ikkepurre = new AbstractAction("Sperre purre") {
			{
				this.putValue("ShortDescription", "Merk posten: Sperr purring");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// One service is reused for the whole selection. Each posting is reloaded by id,
				// and getModel then returns that freshly loaded object, which is flagged and saved
				// instead of the grid's copy.
				DBService rekService = new DBService<>(reskontroposterObject.class);
				Object selected[] = grid.t.getSelectedObjects();
				for (Object i : selected) {
					reskontroposterObject rekObj = (reskontroposterObject) i;
					rekService.getObjectbyId(rekObj.getReskontroposterid());
					reskontroposterObject object = (reskontroposterObject) rekService.getModel();
					object.setSperrepurre(true);
					rekService.lagre(rekService.getModel());
				}
				PurreUtil.reloadPurre(purre);
				List<Purre> como = new ArrayList<Purre>();
				como.add(purre);
				rowSelected(como);
				parent.updateUI();
			}
		};

		Action purreSMS = new AbstractAction("Purre SMS", GarrevexIcons.getIcon("images/16/mobilephone1.png")) {
			{
				this.putValue("ShortDescription", "Sende SMS purring");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// Works on the single selected posting: its reskontronr finds the customer whose
				// mobile number is used.
				boolean smsEnabled = SMSOptionPage.isSMSEnabled();

				if (smsEnabled) {
					reskontroposterObject post = (reskontroposterObject) grid.t.getSelectedObject();
					kundeObject kunde = KundeUtils.getKunde(post.getReskontronr());
					String mobil = kunde.getMobil();
					String email = kunde.getEmail();
					System.out.println("Skal sende SMS purring til mob:" + mobil);
					try {
						// Default text built from the invoice reference and the firm name. It is
						// kept if the template lookup below throws for any reason.
						String text = "Glemt Oss? Faktura\n" + post.getReferansenr() + " mangler betaling.\nMvh." + Workbench.getFirma().getNavn();
						try {
							// The "paymentreminder" format group from the CMS supplies an SMS
							// template, which is filled from the posting and the firm.
							FormatGroup group = (FormatGroup) CmsUtil.getObjectFromCms("/garrevexRoot/forsendelse/group", "paymentreminder", FormatGroup.class);
							text = BeanPropertyUtil.replaceText(post, group.getSmstext(), Workbench.getFirma());
						} catch (Exception er) {
						}
						java.util.List<String> senderlist = SMSOptionPage.getSMSSender();
						// With no configured sender, the SMS dialog is not opened and an error box
						// is shown instead.
						if (senderlist.isEmpty()) {
							MessageBox.createErrorMessageBox("SMS Mangler avsender", "Du har ingen gyldig avsender for SMS").showDialog();
						} else {
							SMSDialog smsDialog = new SMSDialog(text, mobil, senderlist, kunde.getKundeid() + "");
							smsDialog.showDialogInCenter();
						}
					} catch (IOException | ExpectedFaultException pe) {
						MessageBox.createErrorMessageBox("SMS Mangler avsender", "Du har ingen gyldig avsender for SMS").showDialog();
						pe.printStackTrace();
					}
				} else {
					MessageBox.createErrorMessageBox("SMS oppsett mangler", "Gå på Klient innstillinger-->Generelt-->SMS for å aktivere").showDialog();
				}
			}
		};

		Action merkbetalt = new AbstractAction("Merk betalt") {
			{
				this.putValue("ShortDescription", "Merk betalt");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// Hands the selected postings to regnskapUtil.merkPoster, then reloads and
				// redraws.
				regnskapUtil.merkPoster(grid.t.getSelectedObjects());
				PurreUtil.reloadPurre(purre);
				List<Purre> como = new ArrayList<Purre>();
				como.add(purre);
				rowSelected(como);
				parent.updateUI();
			}
		};

		Action fakturakopiTilSkjerm = new AbstractAction("Fakturakopi til skjerm") {

			{
				this.putValue("ShortDescription", "Åpne fakturakopi");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// Only the first selected posting is used.
				Object selected[] = grid.t.getSelectedObjects();
				reskontroposterObject post = ((reskontroposterObject) selected[0]);

				// Looks up the invoice head whose invoice number equals the posting's reference
				// number and whose customer id equals its reskontronr. A null dbkey on the loaded
				// model means no match, and nothing is shown.
				DBService<stathodeObject> hentepurre = new DBService<stathodeObject>(stathodeObject.class);
				hentepurre.addPersistentWhere("fakturanr", "" + post.getReferansenr(), "=");
				hentepurre.addPersistentWhere("kundeid", "" + post.getReskontronr(), "=");
				hentepurre.hente(0, null);

				if (((ObjectDataKey) hentepurre.getModel()).getDbkey() != null) {
					try {
						JasperPrint report = FakturaKopi.getFakturakopi((stathodeObject) hentepurre.getModel());
						// The viewer is shown in the parent's overlay only when the report exists,
						// has pages, and reportUtil returns a viewer. A NotFoundException is only
						// logged.
						if (report != null && !report.getPages().isEmpty()) {
							ZJRViewer sv = reportUtil.getReport(report);
							if (sv != null) {
								((OverlayPanel) parent).showOverlay(sv, "Fakturakopi");
							}
						}
					} catch (NotFoundException ex) {
						Logger.getLogger(PurreWorkListTableTabDetails.class.getName()).log(Level.SEVERE, null, ex);
					}
				}

			}
		};

		Action endreforfall = new AbstractAction("Endre forfall") {
			{
				this.putValue("ShortDescription", "Endre forfall");

			}

			@Override
			public void actionPerformed(ActionEvent e) {
				Object rows[] = grid.t.getSelectedObjects();
				DBService<reskontroposterObject> rekService = new DBService<reskontroposterObject>(reskontroposterObject.class);

				List<reskontroposterObject> svoList = new ArrayList();

				boolean ok = false;
				// Paid postings are skipped. Each unpaid one is reloaded by id so the edit dialog
				// gets fresh objects. ok records whether at least one was found.
				for (int i = 0; i < rows.length; i++) {

					reskontroposterObject post = (reskontroposterObject) rows[i];

					if (!post.getBetalt()) {
						rekService.getObjectbyId(post.getReskontroposterid());
						svoList.add((reskontroposterObject) rekService.getModel());
						ok = true;
					}
				}
				// When every selected posting is paid, or nothing is selected, a message is shown
				// and no edit dialog opens.
				if (!ok) {
					MessageBox.createMessageBox(ResourceManager.getString("olfi.reskontro.allPostsPaied.title"), ResourceManager.getString("olfi.reskontro.allPostsPaied.message")).showDialog();
				} else {
					// The reload and redraw run after showDialog returns.
					EditReskoPost erp = new EditReskoPost(svoList, 9);
					erp.showDialog();
					PurreUtil.reloadPurre(purre);
					List<Purre> como = new ArrayList<Purre>();
					como.add(purre);
					rowSelected(como);
					parent.updateUI();
				}

			}
		};

		Action purrebrev = new AbstractAction("Purrebrev                 ") {
			{
				this.putValue("ShortDescription", "Skrive ut purrebrv");
				this.putValue("ShortDescription", "Purreutskrift");
				this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/tv.png"));
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// The report task from PurreUtil.showReportWithConfirm runs inside the progress
				// dialog. The Purre is reloaded and the panel redrawn after showDialog returns.
				ZProgressDialog progress = MessageBox.createProgressBar("Genererer rapport");
				ProgressRunnable task = PurreUtil.showReportWithConfirm((OverlayPanel) parent, progress, "Purreutskrift", purre);
				progress.addTask(task);
				progress.showDialog();
				PurreUtil.reloadPurre(purre);
				List<Purre> como = new ArrayList<Purre>();
				como.add(purre);
				rowSelected(como);
				parent.updateUI();
			}
		};

		// Only the reminder letter goes in the banner's "Rutiner" bar. The other actions go in the
		// grid's right-click menu, with SMS set apart by a separator.
		List<Action> ls = new ArrayList<Action>();
		ls.add(purrebrev);
		Action vertBarMenuActions[] = ls.toArray(new Action[ls.size()]);
		view.addVerticalBarMenuGroup("Rutiner", vertBarMenuActions);

		this.grid.t.getMouseMenu().addMouseMenu(ikkepurre);
		this.grid.t.getMouseMenu().addMouseMenu(merkbetalt);
		this.grid.t.getMouseMenu().addMouseMenu(opplos);
		this.grid.t.getMouseMenu().addMouseMenu(fakturakopiTilSkjerm);
		this.grid.t.getMouseMenu().addMouseMenu(endreforfall);
		this.grid.t.getMouseMenu().addMouseSeperator();
		this.grid.t.getMouseMenu().addMouseMenu(purreSMS);

		// Each selection change sums the amounts of the selected unpaid postings into the grid
		// tooltip. For example, selecting unpaid 100.00 and 50.50 plus a paid posting gives "Sum:
		// 150.50". Exceptions here are printed or swallowed, so they never reach Swing.
		this.grid.t.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				try {
					List<reskontroposterObject> poster = new Vector();

					try {
						Object rows[] = grid.t.getSelectedObjects();
						BigDecimal sum = new BigDecimal("0");
						if (rows != null) {
							for (int i = 0; i < rows.length; i++) {
								reskontroposterObject post = (reskontroposterObject) rows[i];
								if (!post.getBetalt()) {
									sum = sum.add(post.getBelop());
									poster.add(post);
								}
							}
							grid.t.setToolTipText("Sum: " + sum);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} catch (Exception ex) {
				}
			}
		});

		return view;
	}
}

/*
 * Shows one export job node as a read-only panel with a side menu of job actions. The constructor
 * loads the job wrapper for the node through JobDispatcher and stores it in a field, then build
 * swaps in the panel made by getView. getView writes a Norwegian text summary of the job, adds a
 * status icon and an optional error panel, and places the menu from getMenu beside them. getMenu
 * reads the stored wrapper field rather than an argument, so it depends on the constructor having
 * set it. editJob runs the edit wizard and then rebuilds the view. The IDocumentViewer close and
 * paging callbacks do nothing.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui;

import com.garrevex.cms.actions.DeleteNodeAction;
import com.garrevex.cms.old.IDocumentViewer;
import com.garrevex.cms.viewer.DocumentViewer;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.VerticalButtonPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.olfi.modules.export.forsendelse.JobDispatcher;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.actions.AvtaleGiroSlettemeldingAction;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.export.forsendelse.wizard.EditJobWizard;
import com.garrevex.olfi.tool.actions.RunExportJob;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class JobViewer extends ZPanel implements IDocumentViewer {

	private rep_nodeObject document;
	/**
	 * Stays null if getJobWrapper throws, and getMenu dereferences it.
	 */
	private JobWrapper wrapper = null;
	private final DocumentViewer viewer;
	
	/**
	 * Without a DocumentViewer, the RunExportJob actions built in getMenu receive null as their
	 * viewer.
	 */
	public JobViewer(rep_nodeObject document) {
		this(document, null);
	}
	
	public JobViewer(rep_nodeObject document, DocumentViewer viewer) {
		super();
		this.document = document;
		this.viewer = viewer;
		// Any exception from loading the wrapper or building the view is printed and swallowed,
		// which leaves the panel empty.
		try {
			wrapper = JobDispatcher.getJobWrapper(document);
			build(wrapper);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void build(JobWrapper jobWrapper) {
		// Clearing first lets a rebuild after editing replace the old view instead of stacking a
		// second one under it.
		removeAll();
		add(getView(jobWrapper, document));
		updateUI();
	}

	/**
	 * The summary text is rebuilt from the wrapper passed in here, while the menu actions keep
	 * reading the wrapper field set by the constructor.
	 */
	public void editJob(JobWrapper jobwrapper) {
		EditJobWizard.showEditJobDialog(jobwrapper, document, true);
		build(jobwrapper);		
	}

	private JPanel getView(JobWrapper w, rep_nodeObject n) {
		ZPanel view = new ZPanel();
		ZPanel jobText = new ZPanel();
		// This local panel shadows the wrapper field for the rest of getView, so each use of
		// wrapper below refers to the panel and not to the job.
		ZPanel wrapper = new ZPanel();
		jobText.setBorder(BorderUtil.createRoundCornerBorder(w.getJob().getName()));

		JTextArea ta = new JTextArea();
		ta.setOpaque(false);
		ta.setEditable(false);
		ta.setFocusable(false);
		ta.setLineWrap(true);
		ta.setWrapStyleWord(true);
		selgerObject s;
		// Loads the selgerObject matching the node's modifiedby value through hente, and its name
		// is used in the "last changed by" sentence.
		DBService db = new DBService<selgerObject>(selgerObject.class);
		db.hente(4, n.getModifiedby());
		s = (selgerObject) db.getModel();
		// A seller named X with modifiedby 12 is shown as "X(12)".
		String modified = s.getNavn() + "(" + n.getModifiedby() + ")";
		ExportJob job = w.getJob();
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("Jobbnavn: ").append(job.getName()).append("\n");
		stringBuilder.append(job.getDescription() != null ? job.getDescription() : "").append("\n\n");
		stringBuilder.append("Denne jobben ble sist endret ").append(
				DateUtil.formatDateTimeHumanReadable(n.getModified())).append(" av ").append(modified);
		stringBuilder.append("\n\n");
		stringBuilder.append("Jobben er ").append(w.getJob().isCompleted() ? "fullført" : "ikke fullført");
		// The error text is added only when the error header is non-empty. The sentence ends with
		// a period in either case.
		if (w.getJob().getErrorHeader() != null && w.getJob().getErrorHeader().length() > 0) {
			stringBuilder.append(" grunnet følgende feil: ").append(w.getJob().getErrorHeader());
		}
		stringBuilder.append(".");
		stringBuilder.append("\r\n\r\n");

		// The format section is nested inside this check, so a job without a publisher shows
		// neither delivery details nor format details.
		PublisherRecipe publisher = job.getPublisher();
		if (publisher != null) {
			stringBuilder.append("Forsendelsestype: ")
					.append(JobHelper.getPublisherName(publisher.getPublishtype())).append("\n");
			// The constant is placed first in each comparison, so a null publish type matches no
			// branch. Unknown types get only the Forsendelsestype line.
			if ("email".equals(publisher.getPublishtype())) {
				stringBuilder.append("\tTil adresse: ").append(publisher.getEmail_address()).append("\n");
				stringBuilder.append("\tStart automatisk: ").append(publisher.isAutosend() ? "Ja" : "Nei")
						.append("\n");
			} else if ("file".equals(publisher.getPublishtype())) {
				stringBuilder.append("\tKatalog: ").append(publisher.getPath()).append("\n");
				if (publisher.getFilename() != null && !publisher.getFilename().isEmpty()) {
					stringBuilder.append("\tFilnavn: ").append(publisher.getFilename()).append("\n");
				}
				stringBuilder.append("\tOverskriv filer: ").append(publisher.isOverwrite() ? "Ja" : "Nei")
						.append("\n");
				stringBuilder.append("\tStart automatisk: ").append(publisher.isAutosend() ? "Ja" : "Nei")
						.append("\n");
			} else if ("ftp".equals(publisher.getPublishtype())) {
				stringBuilder.append("\tAdresse: ").append(publisher.getAddress()).append(":")
						.append(publisher.getPort()).append("\n");
				stringBuilder.append("\tFilbane: ").append(publisher.getPath()).append("\n");
				if (publisher.getFilename() != null && !publisher.getFilename().isEmpty()) {
					stringBuilder.append("\tFilnavn: ").append(publisher.getFilename()).append("\n");
				}
				stringBuilder.append("\tBrukernavn: ").append(publisher.getUser()).append("\n");
				// Only whether a password is set is shown, as Ja or Nei, never the password
				// itself.
				stringBuilder.append("\tPassord: ")
						.append(publisher.getPassword() != null && !publisher.getPassword().isEmpty() ? "Ja"
								: "Nei").append("\n");
				stringBuilder.append("\tStart automatisk: ").append(publisher.isAutosend() ? "Ja" : "Nei")
						.append("\n");
			} else if ("ehfaccesspoint".equals(publisher.getPublishtype())) {
				stringBuilder.append("\tStart automatisk: ").append(publisher.isAutosend() ? "Ja" : "Nei")
						.append("\n");
			}

			ConvertRecipe converter = job.getConverter();
			ArrayList<ConvertRecipe> subFormats = job.getSubFormats();
			if (converter != null) {
				stringBuilder.append("\nFormatgruppe: ")
						.append(JobHelper.getGroupName(converter.getFormatGroup())).append("\n");

				// The flag tells printFormat whether sub formats follow. Each sub format is then
				// printed with false.
				JobRecipeViewer.printFormat(converter, subFormats != null && !subFormats.isEmpty(),
						stringBuilder);

				if (subFormats != null) {
					for (ConvertRecipe c : subFormats) {
						JobRecipeViewer.printFormat(c, false, stringBuilder);
					}
				}
			}
		}

		ta.setText(stringBuilder.toString());
		// The red icon is chosen whenever the error header is non-null, even if it is empty. An
		// empty header therefore gives a red icon while the error text and the error panel are
		// both left out. Without an error, a completed job gets check.png and an unfinished one
		// gets check_blue.png.
		String imagePath = w.getJob().getErrorHeader() != null ? "images/16/check_red.png" : (w.getJob().isCompleted() ? "images/16/check.png"
				: "images/16/check_blue.png");
		JLabel l = new JLabel();
		l.setIcon(GarrevexIcons.getIcon(imagePath));
		ZPanel x = new ZPanel();
		x.add(l, BorderLayout.EAST);
		jobText.add(x, BorderLayout.NORTH);
		jobText.add(ta);
		ZPanel topWrapper = new ZPanel(new GridLayout(1, 1));
		topWrapper.add(jobText);
		wrapper.add(topWrapper, BorderLayout.NORTH);
		view.add(getMenu(w.getJob().isCompleted()), BorderLayout.EAST);
		view.add(wrapper);
		// Places an ErrorViewer for the job, under a "Feilmelding" border, below the summary.
		if (w.getJob().getErrorHeader() != null && w.getJob().getErrorHeader().length() > 0) {
			ZPanel z = new ZPanel();
			JPanel p2;
			z.add(p2 = new ErrorViewer(w.getJob()), BorderLayout.NORTH);
			p2.setBorder(BorderUtil.createRoundCornerBorder("Feilmelding"));
			wrapper.add(z);
		}
		return view;
	}

	/**
	 * Buttons appear in the order they are added to the list below.
	 */
	private JPanel getMenu(final boolean completed) {
		List<Action> actions = new ArrayList<Action>();

		// Reads the wrapper field; jobs without a converter or in the manual format group
		// get only the delete action.
		if (wrapper.getJob().getConverter() != null
				&& wrapper.getJob().getConverter().getFormatGroup().equals("manual") == false) {
			// When the job is already completed, this run action is relabelled "Omkjøring".
			actions.add(new RunExportJob(viewer, document) {
				{
					if (wrapper.getJob().isCompleted()) {
						putValue(NAME, "Omkjøring");
					}
				}
			});

		}

		actions.add(new DeleteNodeAction(document));
		// Every action below is offered only for jobs that have a converter outside the manual
		// format group.
		if (wrapper.getJob().getConverter() != null
				&& wrapper.getJob().getConverter().getFormatGroup().equals("manual") == false) {

			if (wrapper.getJob().getConverter().getConvertType() != null
					&& wrapper.getJob().getConverter().getConvertType()
					.equalsIgnoreCase("InvoiceToAvtaleGiro")) {
				// The deletion-message action is offered only when the convert type equals
				// InvoiceToAvtaleGiro, ignoring case.
				actions.add(new AvtaleGiroSlettemeldingAction(wrapper));
			}
			// Added only for unfinished jobs, so the setEnabled call always enables it. Saving
			// goes through saveProcessedJobWrapper, and the view is not rebuilt afterwards.
			if (wrapper.getJob().isCompleted() == false) {
				actions.add(new AbstractAction() {
					{
						putValue(NAME, "Sett som fullført");
						putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/check.png"));
						setEnabled(!wrapper.getJob().isCompleted());
					}

					public void actionPerformed(ActionEvent e) {
						try {
							JobDispatcher.saveProcessedJobWrapper(wrapper);
						} catch (Exception es) {
							es.printStackTrace();
						}
					}
				});
			}
			// A null convert type still gets the edit action. Only InvoiceToAvtaleGiroSlett,
			// ignoring case, hides it.
			if (wrapper.getJob().getConverter().getConvertType() == null
					|| !wrapper.getJob().getConverter().getConvertType()
					.equalsIgnoreCase("InvoiceToAvtaleGiroSlett")) {
				actions.add(new AbstractAction() {
					{
						putValue(NAME, "Endre jobben");
						putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
					}

					public void actionPerformed(ActionEvent e) {
						editJob(wrapper);
					}
				});
			}
			// The extra true argument to RunExportJob backs the action labelled as a preview.
			actions.add(new RunExportJob(viewer, document, true) {
				{
					putValue(NAME, "Forhåndsvisning");
					putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/document_view.png"));
				}
			});
		}
		Action[] l = actions.toArray(new Action[actions.size()]);
		return new VerticalButtonPanel(l, "Funksjoner");
	}

	/**
	 * Intentionally empty, as are pageDown and pageUp, because the panel has no state to release
	 * or pages to move through.
	 */
	@Override
	public void closeDocument() {
	}

	@Override
	public void pageDown() {
	}

	@Override
	public void pageUp() {
	}
}

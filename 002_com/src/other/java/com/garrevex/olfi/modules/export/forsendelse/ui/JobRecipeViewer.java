/*
 * Builds a read-only text summary of one export job and shows it as a scrolling multi-line label:
 * its name, its delivery type with the settings for that type, and its format group with main and
 * sub formats and their parameters. A side menu offers an edit action that opens the job wizard
 * and then rebuilds the summary. For manual-format jobs it also offers a run action that delivers
 * the job at once and opens the resulting document in the supplied document viewer.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.old.IDocumentViewer;
import com.garrevex.cms.viewer.DocumentViewer;
import com.garrevex.core.Workbench;
import com.garrevex.gui.actions.AbstractEditAction;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.view.BanneredMenuView;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportWorker;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.export.forsendelse.helper.FormatParameters;
import com.garrevex.olfi.modules.export.forsendelse.helper.Parameter;
import com.garrevex.olfi.modules.export.forsendelse.wizard.EditJobWizard;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Denne klassen skal gi en rask visning av en lest opp jobbskissors innhold.
 * 
 */
public class JobRecipeViewer extends BanneredMenuView implements IDocumentViewer {

	private final ExportJob job;
	/**
	 * Viewer used to open the document produced by a manual run; the summary itself does not use
	 * it.
	 */
	private final DocumentViewer dv;

	/**
	 * globalEdit is passed through to the edit wizard unchanged.
	 */
	public JobRecipeViewer(final ExportJob job, DocumentViewer viewer, final boolean globalEdit) {
		super(null, job.getName(), "Visning av forsendelsesjobb", GarrevexIcons.getIcon("images/32/export.png"));
		this.job = job;
		this.dv = viewer;
		initView();

		this.addVerticalBarMenuGroup("Rutiner", new Action[] { new AbstractEditAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				EditJobWizard.showEditJobDialog(job, null, null, null, globalEdit, true);
				// initView rereads the job, so edits made in the dialog show without reopening the
				// viewer.
				initView();
			}
		} });

		// Only a job whose converter is in the manual format group gets the run action.
		if (job.getConverter() != null && "manual".equals(job.getConverter().getFormatGroup())) {
			this.addVerticalBarMenuGroup("Manuell jobb", new Action[] { new AbstractAction() {
				{
					this.putValue(NAME, "Kjør jobb");
					this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/nav_right_green.png"));
				}

				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						// After delivery the wrapper is read for the node id of the produced
						// document, which is looked up and opened; any failure on this path, the
						// lookup included, is shown in an error dialog instead of propagating.
						JobWrapper w = new JobWrapper(job,null);
						ExportWorker.workJobDelivery(w);
						dv.openDocument(CmsDbTools.getNodeFromId(w.getNodeid()));
					} catch (Exception ex) {
						MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kritisk feil!", ex.toString(), ex).showDialog();
					}
				}
			} });
		}

	}

	/**
	 * Appends one format heading, then one tab-indented "name: value" line per parameter. The
	 * heading text is split so that main gives "Hovedformat: " and otherwise "Format: ". For
	 * example, a main converter with two parameters adds a blank line and then three lines.
	 * Missing format parameters, or a missing parameter list, give just the heading.
	 */
	public static void printFormat(ConvertRecipe converter, boolean main, StringBuilder stringBuilder) {
		if (main) {
			stringBuilder.append("\nHovedf");
		} else {
			stringBuilder.append("\nF");
		}
		stringBuilder.append("ormat: ").append(JobHelper.getFormatName(converter.getConvertType())).append("\n");
		FormatParameters formatParameters = converter.getFormatParameters();
		if (formatParameters != null) {
			ArrayList<Parameter> params = formatParameters.getParams();
			if (params != null) {
				for (Parameter p : params) {
					stringBuilder.append("\t").append(p.getName()).append(": ").append(p.getValue()).append("\n");
				}
			}
		}
	}

	/**
	 * Reused across calls to initView, which clears it first so that repeated edits don't append
	 * to the old text.
	 */
	private final StringBuilder stringBuilder = new StringBuilder();

	private void initView() {
		stringBuilder.setLength(0);
		stringBuilder.append("Jobbnavn: ").append(job.getName()).append("\n\n");
		PublisherRecipe publisher = job.getPublisher();
		if (publisher != null) {
			stringBuilder.append("Forsendelsestype: ").append(JobHelper.getPublisherName(publisher.getPublishtype())).append("\n");
			// Only these four publish types get detail lines; any other type shows just its
			// display name.
			if ("email".equals(publisher.getPublishtype())) {
				stringBuilder.append("\tTil adresse: ").append(publisher.getEmail_address()).append("\n");
				stringBuilder.append("\tStart automatisk: ").append(publisher.isAutosend() ? "Ja" : "Nei").append("\n");
			} else if ("file".equals(publisher.getPublishtype())) {
				stringBuilder.append("\tKatalog: ").append(publisher.getPath()).append("\n");
				if (publisher.getFilename() != null && !publisher.getFilename().isEmpty()) {
					stringBuilder.append("\tFilnavn: ").append(publisher.getFilename()).append("\n");
				}
				stringBuilder.append("\tOverskriv filer: ").append(publisher.isOverwrite() ? "Ja" : "Nei").append("\n");
				stringBuilder.append("\tStart automatisk: ").append(publisher.isAutosend() ? "Ja" : "Nei").append("\n");
			} else if ("ftp".equals(publisher.getPublishtype())) {
				stringBuilder.append("\tAdresse: ").append(publisher.getAddress()).append(":").append(publisher.getPort()).append("\n");
				stringBuilder.append("\tFilbane: ").append(publisher.getPath()).append("\n");
				if (publisher.getFilename() != null && !publisher.getFilename().isEmpty()) {
					stringBuilder.append("\tFilnavn: ").append(publisher.getFilename()).append("\n");
				}
				stringBuilder.append("\tBrukernavn: ").append(publisher.getUser()).append("\n");
				// The password itself is never printed, only whether one is set.
				stringBuilder.append("\tPassord: ").append((publisher.getPassword() != null && !publisher.getPassword().isEmpty()) ? "Ja" : "Nei").append("\n");
				stringBuilder.append("\tStart automatisk: ").append(publisher.isAutosend() ? "Ja" : "Nei").append("\n");
			} else if ("ehfaccesspoint".equals(publisher.getPublishtype())) {
				stringBuilder.append("\tStart automatisk: ").append(publisher.isAutosend() ? "Ja" : "Nei").append("\n");
			}

			ConvertRecipe converter = job.getConverter();
			ArrayList<ConvertRecipe> subFormats = job.getSubFormats();
			// This block sits inside the publisher check, so a job with no publisher shows only
			// its name; a null converter leaves out the whole format section, sub formats
			// included.
			if (converter != null) {

				stringBuilder.append("\nFormatgruppe: ").append(JobHelper.getGroupName(converter.getFormatGroup())).append("\n");
				// The main format is labelled as such only when there are sub formats. For
				// example, a job with one sub format prints "Hovedformat" then "Format", while a
				// job with none prints a single "Format".
				printFormat(converter, (subFormats != null && !subFormats.isEmpty()), stringBuilder);
				if (subFormats != null) {
					for (ConvertRecipe c : subFormats) {
						printFormat(c, false, stringBuilder);
					}
				}
			}
		}
		// A new label and scroll pane replace the previous view on each rebuild.
		setView(new ScrollPane(new MultilineLabel(stringBuilder.toString())));

	}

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

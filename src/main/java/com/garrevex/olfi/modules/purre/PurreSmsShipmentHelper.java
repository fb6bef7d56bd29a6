/*
 * Builds SMS payment-reminder jobs from reminders picked in a dialog, one row for each reminder.
 * For each reminder the code builds a suggested text, either the CMS-configured template or a
 * generated default. It also looks up the customer's earlier SMS jobs and checks the customer's
 * mobile number. The dialog shows these rows in an editable table with a text preview. On
 * confirmation a progress runnable walks the checked rows, builds an export job for each, accepts
 * the reminder print, saves the job with its relations and logs a CRM event. The table, model,
 * renderer and runnable all share the same mutable row objects, whose create flag and status drive
 * both the colouring and the processing.
 */
package com.garrevex.olfi.modules.purre;

import com.garrevex.beanproperty.BeanPropertyUtil;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.crm.types.CRMEventTarget;
import com.garrevex.olfi.modules.crm.types.CRMSystemEventTypes;
import com.garrevex.olfi.modules.crm.types.CRMTargetType;
import com.garrevex.olfi.modules.crm.util.CRMService;
import com.garrevex.olfi.modules.export.forsendelse.JobDispatcher;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.FormatGroup;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.purre.obj.PosterGroup;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.modules.purre.obj.ReskoWithInterestInfo;
import com.garrevex.olfi.services.sms.option.SMSOptionPage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

public final class PurreSmsShipmentHelper {

	/**
	 * The converter and publisher types are also used to spot earlier SMS jobs in
	 * getExistingJobsSummary, so changing them hides jobs created with the old values.
	 */
	private static final String CONVERT_TYPE = "smsMessage";
	private static final String FORMAT_GROUP = "paymentreminder";
	private static final String PUBLISH_TYPE = "sms";
	/**
	 * Cap applied only to the generated default text; a configured CMS text is returned at its own
	 * length.
	 */
	private static final int MAX_SMS_LENGTH = 250;

	private PurreSmsShipmentHelper() {
	}

	/**
	 * onJobsCreated may be null; it runs only after a run of job creation has finished and the
	 * dialog has been disposed.
	 */
	public static void showDialog(Purre[] purrer, Runnable onJobsCreated) {
		new PurreSmsShipmentDialog(purrer, onJobsCreated).showDialogInCenter();
	}

	/**
	 * The configured template wins unless it is missing or blank. Either way the result is
	 * trimmed.
	 */
	public static String createSuggestedSmsText(Purre purre) {
		String smsText = getConfiguredSmsText(purre);

		if (smsText == null || smsText.trim().isEmpty()) {
			smsText = buildDefaultSmsText(purre);
		}

		return smsText.trim();
	}

	/**
	 * Placeholders in the template are filled from the reminder and the current firm. Any failure,
	 * including a missing group, yields null so the caller falls back to the default text.
	 */
	private static String getConfiguredSmsText(Purre purre) {
		try {
			FormatGroup group = CmsUtil.getObjectFromCms("/garrevexRoot/forsendelse/group", FORMAT_GROUP, FormatGroup.class);
			if (group == null || group.getSmstext() == null || group.getSmstext().trim().isEmpty()) {
				return null;
			}
			return BeanPropertyUtil.replaceText(purre, group.getSmstext(), Workbench.getFirma());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A null array gives an empty list and null entries are skipped. Each row triggers a CMS
	 * lookup and a text build, so building the dialog costs grows with the number of reminders.
	 */
	private static List<PurreSmsRow> createRows(Purre[] purrer) {
		List<PurreSmsRow> rows = new ArrayList<PurreSmsRow>();
		if (purrer == null) {
			return rows;
		}

		for (Purre purre : purrer) {
			if (purre == null) {
				continue;
			}
			rows.add(new PurreSmsRow(purre, getExistingJobsSummary(purre)));
		}

		return rows;
	}

	private static void createSmsShipmentJob(Purre purre, String mobile, String smsText) throws Exception {
		// The number and the sender are checked before the print is accepted, since accepting it
		// updates the reminder status. If saving the job throws, the reminder is already accepted
		// even though no job was saved.
		String normalizedMobile = normalizeMobile(mobile);
		if (!isValidMobile(normalizedMobile)) {
			throw new IllegalStateException("Mangler gyldig mobilnummer.");
		}

		// Building the job first also resolves the SMS sender, which throws when none is
		// configured, before the reminder is touched.
		ExportJob job = createExportJob(purre, normalizedMobile, smsText);
		rep_nodeObject archiveNode = PurreUtil.acceptPrint(purre);
		if (archiveNode == null) {
			throw new IllegalStateException("Klarte ikke å arkivere purreutskrift.");
		}
		JobWrapper wrapper = new JobWrapper(job, purre);
		rep_nodeObject jobNode = JobDispatcher.saveJobWrapper(wrapper);
		// Relations to the customer and to the archived print are added only when saving returned
		// a node. The CRM event is still logged without an attachment.
		if (jobNode != null) {
			CmsDbTools.insertRelation(jobNode, purre.getKundeobject());
			CmsDbTools.addRelation(jobNode, archiveNode);
		}

		// The event goes into the customer's CRM log, looked up by customer id. When no log target
		// exists, no event is written.
		CRMEventTarget logTarget = CRMTargetType.CUSTOMER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(purre.getKundeid()));
		if (logTarget != null) {
			List<rep_nodeObject> attachments = new ArrayList<rep_nodeObject>();
			if (jobNode != null) {
				attachments.add(jobNode);
			}
			CRMService.addEvent(CRMSystemEventTypes.SMS.getEventType(), "sms", "Purrebrev på SMS til " + normalizedMobile, attachments, logTarget);
		}
	}

	private static ExportJob createExportJob(Purre purre, String mobile, String smsText) throws Exception {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
		ExportJob job = new ExportJob();
		// The job name carries the due date as dd.MM.yyyy and the customer name, for example
		// "Purrebrev SMS forfall 05.03.2024 mot …".
		job.setName("Purrebrev SMS forfall " + dateFormat.format(purre.getForfallsdato()) + " mot " + purre.getKundeobject().getNavn());
		job.setDescription("Autogenerert purrebrev på SMS til " + mobile);

		ConvertRecipe converter = new ConvertRecipe();
		converter.setFormatGroup(FORMAT_GROUP);
		converter.setConvertType(CONVERT_TYPE);
		converter.setFileName("Purrebrev_SMS_" + purre.getPurrenotanr() + ".txt");
		job.setConverter(converter);

		// The job carries its own format group holding the exact text built for this row, the same
		// text the preview shows.
		FormatGroup group = new FormatGroup();
		group.setKey(FORMAT_GROUP);
		group.setSmstext(smsText);
		job.setGroup(group);

		PublisherRecipe publisher = new PublisherRecipe();
		publisher.setPublishtype(PUBLISH_TYPE);
		publisher.setAddress(mobile);
		publisher.setUser(getDefaultSmsSender());
		// Autosend is enabled on the publisher, so the job is created already marked for sending.
		publisher.setAutosend(true);
		job.setPublisher(publisher);

		return job;
	}

	/**
	 * Builds "Purring faktura <refs>, forfalt beløp <amount> kr. <firm>", with each part dropped
	 * when its data is empty. The amount is formatted with two decimals and Norwegian separators.
	 */
	private static String buildDefaultSmsText(Purre purre) {
		DecimalFormat format = new DecimalFormat("###,##0.00", DecimalFormatSymbols.getInstance(new Locale("no", "NO")));
		String fakturaListe = buildInvoiceReferenceSummary(purre);

		StringBuilder text = new StringBuilder();
		text.append("Purring");
		if (fakturaListe.length() > 0) {
			text.append(" faktura ").append(fakturaListe);
		}
		BigDecimal total = getTotalAmount(purre);
		if (total != null) {
			text.append(", forfalt beløp ").append(format.format(total)).append(" kr");
		}
		text.append(". ");
		if (Workbench.getFirma() != null && Workbench.getFirma().getNavn() != null) {
			text.append(Workbench.getFirma().getNavn());
		}

		// Runs of whitespace collapse to single spaces. A 260-character result is then cut to its
		// first 247 characters, trimmed, and given "...", so it never exceeds 250.
		String smsText = text.toString().replaceAll("\\s+", " ").trim();
		if (smsText.length() > MAX_SMS_LENGTH) {
			smsText = smsText.substring(0, MAX_SMS_LENGTH - 3).trim() + "...";
		}

		return smsText;
	}

	/**
	 * Collects distinct invoice references, in order, from posts in groups whose purres flag is 1
	 * and whose amount is positive. References that are blank or "0" are ignored.
	 */
	private static String buildInvoiceReferenceSummary(Purre purre) {
		Set<String> references = new LinkedHashSet<String>();
		int hidden = 0;

		for (PosterGroup posterGroup : purre.getPostergroupList().getPostergroup()) {
			if (posterGroup.getPurres() != 1 || posterGroup.getPoster() == null) {
				continue;
			}

			Iterator<ReskoWithInterestInfo> iterator = posterGroup.getPoster().getResontroposterobjectList().iterator();
			while (iterator.hasNext()) {
				ReskoWithInterestInfo resko = iterator.next();
				if (resko == null || resko.getBelop() == null || resko.getBelop().compareTo(BigDecimal.ZERO) <= 0) {
					continue;
				}

				String reference = resko.getReferansenr();
				if (reference == null || reference.trim().isEmpty() || "0".equals(reference.trim())) {
					continue;
				}

				// Only the first six distinct references are listed; later ones raise the hidden
				// count, shown as for example "a, b, c, d, e, f +2 flere".
				if (references.size() < 6) {
					references.add(reference.trim());
				} else {
					hidden++;
				}
			}
		}

		// With no usable post reference, the reminder's own reference number is used. When that is
		// also blank, the result is empty and the text omits the "faktura" part.
		if (references.isEmpty()) {
			if (purre.getRefnummer() != null && !purre.getRefnummer().trim().isEmpty()) {
				return purre.getRefnummer().trim();
			}
			return "";
		}

		StringBuilder builder = new StringBuilder();
		int index = 0;
		Iterator<String> iterator = references.iterator();
		while (iterator.hasNext()) {
			if (index > 0) {
				builder.append(", ");
			}
			builder.append(iterator.next());
			index++;
		}
		if (hidden > 0) {
			builder.append(" +").append(hidden).append(" flere");
		}

		return builder.toString();
	}

	private static BigDecimal getTotalAmount(Purre purre) {
		// A precomputed reminder total is preferred. Otherwise the positive post amounts in groups
		// flagged with purres 1 are summed, so the result is zero rather than null when nothing
		// qualifies.
		if (purre.getTotaler() != null && purre.getTotaler().getTotalt_purres() != null) {
			return purre.getTotaler().getTotalt_purres();
		}

		BigDecimal total = BigDecimal.ZERO;
		for (PosterGroup posterGroup : purre.getPostergroupList().getPostergroup()) {
			if (posterGroup.getPurres() != 1 || posterGroup.getPoster() == null) {
				continue;
			}
			for (reskontroposterObject resko : posterGroup.getPoster().getResontroposterobjectList()) {
				if (resko == null || resko.getBelop() == null) {
					continue;
				}
				if (resko.getBelop().compareTo(BigDecimal.ZERO) > 0) {
					total = total.add(resko.getBelop());
				}
			}
		}

		return total;
	}

	/**
	 * Lists the customer's existing SMS reminder jobs, marking each as sent or waiting. The lookup
	 * is by customer, not by reminder, so jobs from other reminders for the same customer also
	 * appear.
	 */
	private static String getExistingJobsSummary(Purre purre) {
		List<String> jobs = new ArrayList<String>();
		try {
			Collection<rep_nodeObject> nodes = CmsDbTools.getRelatedNodesByCategory(Integer.toString(purre.getKundeid()), "kunde", "FORSENDELSEJOBWRAPPER");
			if (nodes != null) {
				Iterator<rep_nodeObject> iterator = nodes.iterator();
				while (iterator.hasNext()) {
					rep_nodeObject node = iterator.next();
					// A node that cannot be read is skipped on its own. A failure of the whole
					// lookup leaves the list empty, so the column shows nothing rather than an
					// error.
					try {
						JobWrapper wrapper = JobDispatcher.getJobWrapper(node);
						if (wrapper != null && wrapper.getJob() != null && wrapper.getJob().getConverter() != null && wrapper.getJob().getPublisher() != null) {
							// Only jobs whose converter type and publisher type both match this
							// helper's constants count.
							if (CONVERT_TYPE.equals(wrapper.getJob().getConverter().getConvertType()) && PUBLISH_TYPE.equals(wrapper.getJob().getPublisher().getPublishtype())) {
								jobs.add(wrapper.getJob().isCompleted() ? "Purrebrev SMS (sendt)" : "Purrebrev SMS (venter)");
							}
						}
					} catch (Exception e) {
					}
				}
			}
		} catch (Exception e) {
		}

		if (jobs.isEmpty()) {
			return "";
		}

		StringBuilder builder = new StringBuilder();
		Iterator<String> iterator = jobs.iterator();
		while (iterator.hasNext()) {
			if (builder.length() > 0) {
				builder.append(", ");
			}
			builder.append(iterator.next());
		}
		return builder.toString();
	}

	/**
	 * Only the first configured sender is used, trimmed. A missing or blank one aborts job
	 * creation for the row.
	 */
	private static String getDefaultSmsSender() throws Exception {
		List<String> senders = SMSOptionPage.getSMSSender();
		if (senders != null && !senders.isEmpty() && senders.get(0) != null && !senders.get(0).trim().isEmpty()) {
			return senders.get(0).trim();
		}
		throw new IllegalStateException("Mangler SMS-avsender i oppsett.");
	}

	/**
	 * Keeps digits only, then strips a Norwegian country or trunk prefix when the length fits. For
	 * example, "+47 912 34 567" becomes "4791234567" (10 digits) and then "91234567". Likewise
	 * "0047…" with 12 digits and "0…" with 9 digits lose their prefix.
	 */
	private static String normalizeMobile(String mobile) {
		if (mobile == null) {
			return "";
		}

		StringBuilder digits = new StringBuilder();
		for (int i = 0; i < mobile.length(); i++) {
			char c = mobile.charAt(i);
			if (Character.isDigit(c)) {
				digits.append(c);
			}
		}

		String normalized = digits.toString();
		if (normalized.startsWith("0047") && normalized.length() == 12) {
			normalized = normalized.substring(4);
		} else if (normalized.startsWith("47") && normalized.length() == 10) {
			normalized = normalized.substring(2);
		} else if (normalized.startsWith("0") && normalized.length() == 9) {
			normalized = normalized.substring(1);
		}

		return normalized;
	}

	/**
	 * Normalizes again, so raw user input is accepted. Validity is only a length of 8 digits after
	 * normalization, so for example "12345678" passes.
	 */
	private static boolean isValidMobile(String mobile) {
		String normalized = normalizeMobile(mobile);
		return normalized.length() == 8;
	}

	/**
	 * Modal dialog holding the editable row table on the left and a read-only preview of the
	 * selected row's SMS text on the right.
	 */
	private static final class PurreSmsShipmentDialog extends StandardDialog {

		private final PurreSmsTable table;
		private final Runnable onJobsCreated;
		private final JTextArea previewArea;

		private PurreSmsShipmentDialog(Purre[] purrer, Runnable onJobsCreated) {
			super("Purrebrev på SMS", "Opprett SMS-forsendelsesjobber for markerte kunder", GarrevexIcons.getIcon("images/32/earth_new.png"));
			table = new PurreSmsTable(createRows(purrer));
			this.onJobsCreated = onJobsCreated;
			previewArea = createPreviewArea();
			setPreferredSize(new Dimension(1240, 720));
			setView(createView());
			addDefaultAbortButton();
			addAffirmativeButton(new AbstractSimpleProgressAction("Opprett jobber", GarrevexIcons.getIcon("images/16/earth_new.png")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Ends any open mobile-number edit first, so a number just typed reaches the
					// row and its create flag before the rows are counted.
					table.commitPendingEdits();
					if (table.getTableModel().getRowsToCreateCount() == 0) {
						MessageBox.createErrorMessageBox("Purrebrev på SMS", "Minst én kunde med gyldig mobilnummer må være valgt.").showDialog();
						return;
					}
					// Job creation also accepts the print and updates the reminder status, so the
					// user must confirm. Declining leaves everything unchanged.
					if (!QuestionDialogHelper.showQuestionMessageBox(PurreSmsShipmentDialog.this, "Bekreft purrestatus", "Oppretting av SMS-jobber vil også bekrefte utskrift og oppdatere purrestatus på de valgte kundene.\n\nØnsker du å fortsette?")) {
						return;
					}
					super.actionPerformed(e);
				}

				public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
					// The runnable shares the live table model, so the status it writes back to
					// each row shows up in the open table.
					return new PurreSmsProgressRunnable(table.getTableModel(), PurreSmsShipmentDialog.this, onJobsCreated, dialog);
				}
			});
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// Reacts only to the final selection event, so a drag across rows refreshes
					// the preview once.
					if (!e.getValueIsAdjusting()) {
						updatePreview();
					}
				}
			});
			// The first row is selected and previewed at once, so the preview is not blank when
			// the dialog opens.
			if (table.getRowCount() > 0) {
				table.setRowSelectionInterval(0, 0);
				updatePreview();
			}
		}

		private JPanel createView() {
			JPanel root = new JPanel(new BorderLayout(0, 10));
			root.setBorder(new EmptyBorder(10, 10, 10, 10));

			JPanel previewWrapper = new JPanel(new BorderLayout(0, 6));
			JLabel title = new JLabel("SMS-preview");
			title.setFont(title.getFont().deriveFont(Font.BOLD));
			previewWrapper.add(title, BorderLayout.NORTH);
			previewWrapper.add(new JScrollPane(previewArea), BorderLayout.CENTER);

			JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(table), previewWrapper);
			splitPane.setResizeWeight(0.45);
			splitPane.setDividerLocation(520);
			root.add(splitPane, BorderLayout.CENTER);

			return root;
		}

		private JTextArea createPreviewArea() {
			JTextArea area = new JTextArea();
			area.setEditable(false);
			area.setWrapStyleWord(true);
			area.setLineWrap(true);
			area.setBorder(new EmptyBorder(10, 10, 10, 10));
			return area;
		}

		private void updatePreview() {
			// When no row is selected the index is -1 and the preview is cleared. The caret is
			// reset so a long text shows from its start.
			PurreSmsRow row = table.getRowAt(table.getSelectedRow());
			previewArea.setText(row == null ? "" : row.getSmsText());
			previewArea.setCaretPosition(0);
		}
	}

	/**
	 * Processes every checked row in model order. A failure on one row is recorded in that row's
	 * status and does not stop the others.
	 */
	private static final class PurreSmsProgressRunnable extends ProgressRunnable {

		private final PurreSmsTableModel tableModel;
		private final PurreSmsShipmentDialog owner;
		private final Runnable onJobsCreated;

		private PurreSmsProgressRunnable(PurreSmsTableModel tableModel, PurreSmsShipmentDialog owner, Runnable onJobsCreated, ProgressWorker... dialog) {
			// The progress total is fixed from the number of checked rows when the runnable is
			// built; only checked rows add progress.
			super("Oppretter SMS-jobber", tableModel.getRowsToCreateCount(), dialog);
			this.tableModel = tableModel;
			this.owner = owner;
			this.onJobsCreated = onJobsCreated;
		}

		@Override
		public void run() {
			int created = 0;
			int failed = 0;
			String firstError = null;
			for (int rowIndex = 0; rowIndex < tableModel.getRows().size(); rowIndex++) {
				PurreSmsRow row = tableModel.getRows().get(rowIndex);
				if (!row.isCreate()) {
					continue;
				}

				try {
					setProgressText("Oppretter mot " + row.getPurre().getKundeobject().getNavn());
					createSmsShipmentJob(row.getPurre(), row.getMobile(), row.getSmsText());
					row.setStatus("Opprettet");
					created++;
				} catch (Exception e) {
					// The exception is flattened into a short single-line message, so it fits the
					// status column. Only the first message is kept for the summary.
					String errorMessage = PurreSmsShipmentHelper.toUserMessage(e);
					row.setStatus(errorMessage);
					if (firstError == null || firstError.isEmpty()) {
						firstError = errorMessage;
					}
					failed++;
				}

				// The row index is copied into a final local so the queued repaint refreshes the
				// row processed in this pass.
				final int refreshIndex = rowIndex;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						tableModel.refreshRow(refreshIndex);
					}
				});
				addProgress();
			}

			final int createdCount = created;
			final int failedCount = failed;
			final String firstErrorMessage = firstError;
			// The summary, for example "Det ble opprettet 3 SMS-jobber. 1 kunder feilet." plus the
			// first error, is shown on the event thread. After it is dismissed, the dialog closes.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					String message = "Det ble opprettet " + createdCount + " SMS-jobber" +
							(failedCount > 0 ? ". " + failedCount + " kunder feilet." + (firstErrorMessage == null || firstErrorMessage.isEmpty() ? "" : "\nFørste feil: " + firstErrorMessage) : ".");
					MessageBox.createMessageBox("Purrebrev på SMS", message).showDialog();
					owner.setVisible(false);
					owner.dispose();
					if (onJobsCreated != null) {
						// The callback is queued after disposal. Exceptions from it are only
						// printed, so they do not affect the finished run.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								try {
									onJobsCreated.run();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				}
			});
		}
	}

	/**
	 * Column indexes used here must match the six columns declared by the model: checkbox, id,
	 * name, mobile, existing jobs, status.
	 */
	private static final class PurreSmsTable extends JTable {

		private final PurreSmsTableModel tableModel;

		private PurreSmsTable(List<PurreSmsRow> rows) {
			tableModel = new PurreSmsTableModel(rows);
			setModel(tableModel);
			setFillsViewportHeight(true);
			setAutoResizeMode(AUTO_RESIZE_LAST_COLUMN);
			// Ends an edit when focus leaves the table, so a half-typed number is still committed.
			putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
			// The same tinting renderer is registered for every column class the model reports, so
			// whole rows are coloured.
			setDefaultRenderer(Object.class, new PurreSmsRowRenderer());
			setDefaultRenderer(String.class, new PurreSmsRowRenderer());
			setDefaultRenderer(Integer.class, new PurreSmsRowRenderer());
			setDefaultRenderer(Boolean.class, new PurreSmsRowRenderer());
			getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(new JTextField()));
			getColumnModel().getColumn(0).setPreferredWidth(55);
			getColumnModel().getColumn(1).setPreferredWidth(75);
			getColumnModel().getColumn(2).setPreferredWidth(220);
			getColumnModel().getColumn(3).setPreferredWidth(140);
			getColumnModel().getColumn(4).setPreferredWidth(220);
			getColumnModel().getColumn(5).setPreferredWidth(220);
		}

		private PurreSmsTableModel getTableModel() {
			return tableModel;
		}

		/**
		 * Converts the view index to the model index, so the right row is returned even if the
		 * view is sorted.
		 */
		private PurreSmsRow getRowAt(int selectedRow) {
			if (selectedRow < 0) {
				return null;
			}
			int modelRow = convertRowIndexToModel(selectedRow);
			return tableModel.getRowAt(modelRow);
		}

		private void commitPendingEdits() {
			if (isEditing() && getCellEditor() != null) {
				getCellEditor().stopCellEditing();
			}
		}
	}

	/**
	 * Backed directly by the shared row list. Edits go through the rows' setters, which keep the
	 * create flag consistent with the mobile number.
	 */
	private static final class PurreSmsTableModel extends AbstractTableModel {

		private final List<PurreSmsRow> rows;

		private PurreSmsTableModel(List<PurreSmsRow> rows) {
			this.rows = rows;
		}

		private List<PurreSmsRow> getRows() {
			return rows;
		}

		private PurreSmsRow getRowAt(int rowIndex) {
			return rows.get(rowIndex);
		}

		private int getRowsToCreateCount() {
			int counter = 0;
			Iterator<PurreSmsRow> iterator = rows.iterator();
			while (iterator.hasNext()) {
				if (iterator.next().isCreate()) {
					counter++;
				}
			}
			return counter;
		}

		private void refreshRow(int rowIndex) {
			fireTableRowsUpdated(rowIndex, rowIndex);
		}

		public int getRowCount() {
			return rows.size();
		}

		public int getColumnCount() {
			return 6;
		}

		public String getColumnName(int column) {
			switch (column) {
				case 0: return "Send jobb";
				case 1: return "Kundeid";
				case 2: return "Kundenavn";
				case 3: return "Mobilnummer";
				case 4: return "Eksisterende SMS-jobber";
				case 5: return "Valideringsstatus";
				default: return "";
			}
		}

		public Class<?> getColumnClass(int columnIndex) {
			switch (columnIndex) {
				case 0: return Boolean.class;
				case 1: return Integer.class;
				default: return String.class;
			}
		}

		/**
		 * Only the checkbox and the mobile number can be edited; the other columns are derived
		 * from the reminder or set by processing.
		 */
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return columnIndex == 0 || columnIndex == 3;
		}

		public Object getValueAt(int rowIndex, int columnIndex) {
			PurreSmsRow row = rows.get(rowIndex);
			switch (columnIndex) {
				case 0: return row.isCreate();
				case 1: return row.getPurre().getKundeid();
				case 2: return row.getPurre().getKundeobject().getNavn();
				case 3: return row.getMobile();
				case 4: return row.getExistingJobs();
				case 5: return row.getStatus();
				default: return null;
			}
		}

		/**
		 * The row is repainted after any edit, because a mobile change can also flip the checkbox
		 * and the status.
		 */
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			if (columnIndex == 0) {
				rows.get(rowIndex).setCreate(Boolean.TRUE.equals(aValue));
			} else if (columnIndex == 3) {
				rows.get(rowIndex).setMobile(aValue == null ? "" : aValue.toString());
			}
			fireTableRowsUpdated(rowIndex, rowIndex);
		}
	}

	/**
	 * Mutable per-reminder state: the editable mobile number, the create flag and the status text.
	 * The reminder, the existing-jobs summary and the SMS text are fixed when the row is built.
	 */
	private static final class PurreSmsRow {

		private final Purre purre;
		private String mobile;
		private final String existingJobs;
		private final String smsText;
		private boolean create;
		private String status;

		private PurreSmsRow(Purre purre, String existingJobs) {
			this.purre = purre;
			this.mobile = purre.getKundeobject() != null && purre.getKundeobject().getMobil() != null ? purre.getKundeobject().getMobil().trim() : "";
			this.existingJobs = existingJobs == null ? "" : existingJobs;
			this.smsText = PurreSmsShipmentHelper.createSuggestedSmsText(purre);
			// A valid number is stored in its normalized 8-digit form. An invalid one is kept as
			// typed (trimmed), so the user can see and correct it. Only a valid number starts
			// checked.
			if (PurreSmsShipmentHelper.isValidMobile(this.mobile)) {
				this.mobile = PurreSmsShipmentHelper.normalizeMobile(this.mobile);
			}
			this.create = PurreSmsShipmentHelper.isValidMobile(this.mobile);
			this.status = this.create ? "Klar" : "Mangler gyldig mobilnr";
		}

		private Purre getPurre() {
			return purre;
		}

		private String getMobile() {
			return mobile;
		}

		/**
		 * Typing "+47 912 34 567" stores "91234567", checks the row and sets "Klar". Typing
		 * "12345" keeps "12345", unchecks the row and sets "Mangler gyldig mobilnr".
		 */
		private void setMobile(String mobile) {
			String value = mobile == null ? "" : mobile.trim();
			String normalized = PurreSmsShipmentHelper.normalizeMobile(value);
			this.mobile = PurreSmsShipmentHelper.isValidMobile(normalized) ? normalized : value;
			if (PurreSmsShipmentHelper.isValidMobile(this.mobile)) {
				this.create = true;
				this.status = "Klar";
			} else {
				this.create = false;
				this.status = "Mangler gyldig mobilnr";
			}
		}

		private String getExistingJobs() {
			return existingJobs;
		}

		private String getSmsText() {
			return smsText;
		}

		private boolean isCreate() {
			return create;
		}

		/**
		 * A row can only be checked when its number is valid. Unchecking a valid row sets "Ikke
		 * valgt".
		 */
		private void setCreate(boolean create) {
			this.create = create && PurreSmsShipmentHelper.isValidMobile(mobile);
			if (!PurreSmsShipmentHelper.isValidMobile(mobile)) {
				this.status = "Mangler gyldig mobilnr";
			} else {
				this.status = this.create ? "Klar" : "Ikke valgt";
			}
		}

		private String getStatus() {
			return status;
		}

		private void setStatus(String status) {
			this.status = status == null ? "" : status;
		}
	}

	/**
	 * Tints unselected rows: red for an invalid number, green when the row is checked, yellow when
	 * it is valid but unchecked.
	 */
	private static final class PurreSmsRowRenderer extends DefaultTableCellRenderer {

		private static final Color VALID_COLOR = new Color(226, 245, 229);
		private static final Color INVALID_COLOR = new Color(252, 228, 228);
		private static final Color NOT_SELECTED_COLOR = new Color(245, 241, 210);

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			if (!(table instanceof PurreSmsTable)) {
				return component;
			}

			PurreSmsRow smsRow = ((PurreSmsTable) table).getRowAt(row);
			if (smsRow == null) {
				return component;
			}

			// Selected rows keep the table's selection colours. The foreground is forced to black
			// so text stays readable on the tints.
			if (!isSelected) {
				if (!PurreSmsShipmentHelper.isValidMobile(smsRow.getMobile())) {
					component.setBackground(INVALID_COLOR);
				} else if (smsRow.isCreate()) {
					component.setBackground(VALID_COLOR);
				} else {
					component.setBackground(NOT_SELECTED_COLOR);
				}
				component.setForeground(Color.BLACK);
			}

			return component;
		}
	}

	/**
	 * Falls back to the exception's toString when its message is blank and replaces line breaks
	 * with spaces. A 200-character message becomes its first 157 characters plus "...", 160 in
	 * all.
	 */
	private static String toUserMessage(Throwable throwable) {
		if (throwable == null) {
			return "";
		}

		String message = throwable.getMessage();
		if (message == null || message.trim().isEmpty()) {
			message = throwable.toString();
		}

		message = message.replace('\r', ' ').replace('\n', ' ').trim();
		if (message.length() > 160) {
			return message.substring(0, 157) + "...";
		}

		return message;
	}
}

/*
 * Shows one report group as a panel: a gradient banner with the group name, a form with the
 * read-only description and front-page flag, a checkable list of the group's report/selection
 * rows, function buttons on the east edge and print buttons along the south edge. Right-clicking a
 * row highlights it and opens a popup whose commands reach runReport or printReport through
 * menuListener. runReport, printReport and printer each store the chosen report and selection in
 * shared fields before queuing an inner ProgressRunnable on a progress dialog, and those tasks
 * read the fields back through getRappoerterObject and getUtvalgObject, so the fields must be set
 * before the dialog is shown. After the dialog, runReport puts the generated component into a new
 * MainForm view, or shows an error when no component came back.
 */
package com.garrevex.olfi.modules.report.group;

import com.jeta.forms.components.panel.FormPanel;
import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.swing.CheckBoxList;
import com.jidesoft.swing.SearchableUtils;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.gui.components.buttonpanel.HorizontalButtonPanel;
import com.garrevex.gui.components.buttonpanel.VerticalButtonPanel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.report.group.actions.EditGroupAction;
import com.garrevex.olfi.modules.report.group.actions.ExportGroupAction;
import com.garrevex.olfi.modules.report.group.actions.PrintToDOCAction;
import com.garrevex.olfi.modules.report.group.actions.PrintToPDFAction;
import com.garrevex.olfi.modules.report.group.actions.PrintToPrinterAction;
import com.garrevex.olfi.modules.report.group.actions.PrintToScreenAction;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.passwordGenerator;
import com.garrevex.olfi.view.forms.MainForm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

public class GroupViewerGui extends JPanel {

	private ReportGroup reportGroup;
	/**
	 * Same CheckBoxList as checkBoxList, assigned in createCheckBoxList; the run and print methods
	 * read the highlighted row from it.
	 */
	private CheckBoxList list = null;
	/**
	 * Report chosen by the last runReport, printReport or printer call; the generator tasks read
	 * it through getRappoerterObject.
	 */
	private rapporterObject RapporterObject = null;
	private UtvalgObject utvalgObject = null;
	private FormPanel groupViewer = null;
	/**
	 * Used for select all, select none and getSelectedValues, which work on the checked boxes
	 * rather than the highlighted row.
	 */
	private CheckBoxList checkBoxList = null;
	/**
	 * Maps the action commands set in buildPopup: "onScreen" runs the report on screen, "print"
	 * becomes type 0, "pdf" type 1 and "doc" type 2; any other command does nothing.
	 */
	private ActionListener menuListener = new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent e) {
			if (e.getActionCommand().equals("onScreen"))
				runReport();
			else if (e.getActionCommand().equals("print"))
				printReport(0);
			else if (e.getActionCommand().equals("pdf"))
				printReport(1);
			else if (e.getActionCommand().equals("doc"))
				printReport(2);
		}
	};

	/**
	 * Order matters: getGridGui creates groupViewer and checkBoxList, and initButtons then uses
	 * both, so it must run last.
	 */
	public GroupViewerGui(ReportGroup rg) {
		this.reportGroup = rg;
		setLayout(new BorderLayout());
		setBackground(Color.WHITE);
		add(getHeader(), BorderLayout.NORTH);
		add(getGridGui(), BorderLayout.CENTER);
		initButtons();
	}

	public ReportGroup getReportGroup() {
		return reportGroup;
	}

	public void edit(ReportGroup group) {

	}

	/**
	 * Builds a fresh popup on each call; all four items share menuListener and are told apart only
	 * by their action command.
	 */
	public JPopupMenu buildPopup() {
		JPopupMenu popup = new JPopupMenu();
		JMenuItem menuItem = null;

		popup.add(menuItem = new JMenuItem("Skriv ut"));
		menuItem.setActionCommand("print");
		menuItem.addActionListener(menuListener);
		menuItem.setIcon(GarrevexIcons.getIcon("images/16/printer.png"));
		popup.addSeparator();
		popup.add(menuItem = new JMenuItem("Til PDF"));
		menuItem.setActionCommand("pdf");
		menuItem.addActionListener(menuListener);
		menuItem.setIcon(GarrevexIcons.getExternalFileTypeIcon("pdf", false));
		popup.add(menuItem = new JMenuItem("Til Word"));
		menuItem.setActionCommand("doc");
		menuItem.addActionListener(menuListener);
		menuItem.setIcon(GarrevexIcons.getExternalFileTypeIcon("doc", false));
		popup.addSeparator();

		popup.add(menuItem = new JMenuItem("Til Skjerm"));
		menuItem.setActionCommand("onScreen");
		menuItem.addActionListener(menuListener);
		menuItem.setIcon(GarrevexIcons.getIcon("images/16/tv.png"));

		return popup;
	}

	/**
	 * Loads the form layout and swaps its BESKRIVELSE and RAPPORTER placeholders for the
	 * description pane and the report list; the front-page box is disabled so it only displays the
	 * group's flag.
	 */
	private JComponent getGridGui() {

		groupViewer = new FormPanel("forms/GROUPVIEWER.jfrm");

		JTextArea besk = new JTextArea();

		besk.setFocusable(false);
		besk.setBackground(Color.WHITE);
		besk.setText(reportGroup.getDescription());

		JCheckBox frontpage = groupViewer.getCheckBox("FS");
		frontpage.setSelected(reportGroup.isFrontpage());
		frontpage.setEnabled(false);

		JScrollPane pane = new JScrollPane(besk);
		pane.setBorder(new TitledBorder("Beskrivelse"));

		pane.setBackground(Color.WHITE);
		pane.getViewport().setBackground(Color.WHITE);
		groupViewer.getFormAccessor().replaceBean("BESKRIVELSE", pane);

		pane.setBorder(new TitledBorder("Beskrivelse"));

		checkBoxList = createCheckBoxList();
		checkBoxList.setBorder(new TitledBorder("Rapporter"));
		groupViewer.getFormAccessor().replaceBean("RAPPORTER", checkBoxList);

		return groupViewer;
	}

	private JComponent getHeader() {
		BannerPanel headerPanel = new BannerPanel("");
		headerPanel.setFont(new Font("Tahoma", Font.PLAIN, 11));
		headerPanel.setForeground(Color.WHITE);
		headerPanel.setBorder(BorderFactory
				.createBevelBorder(BevelBorder.LOWERED));
		headerPanel.setGradientPaint(new Color(0, 0, 100), Color.WHITE, false);
		add(headerPanel, BorderLayout.NORTH);
		headerPanel.setTitle("Rapportgruppe: " + reportGroup.getName());
		return headerPanel;
	}

	/**
	 * Returns the checked items, not the highlighted row that runReport and printReport act on.
	 */
	public Object[] getSelectedValues() {
		return checkBoxList.getCheckBoxListSelectedValues();
	}

	/**
	 * Fills the east panel with seven entries: four print actions, a null entry, then edit and
	 * export. The south panel holds the same four print actions, relabelled with 24-pixel icons.
	 */
	private void initButtons() {
		ArrayList<Action> a = new ArrayList<Action>();
		a.add(new PrintToPrinterAction(this));
		a.add(new PrintToScreenAction(this));
		a.add(new PrintToPDFAction(this));
		a.add(new PrintToDOCAction(this));
		a.add(null);
		a.add(new EditGroupAction(this));
		a.add(new ExportGroupAction(this));

		// This local array shadows the list field for the rest of the method.
		Action list[] = new Action[a.size()];
		list = a.toArray(list);
		VerticalButtonPanel vert = new VerticalButtonPanel(list, "Funksjoner");
		this.add(vert, BorderLayout.EAST);

		a = new ArrayList<Action>();
		// The instance initializer runs after the action's own constructor, so these putValue
		// calls replace its name, tooltip and icon.
		a.add(new PrintToPrinterAction(this) {
			{
				putValue(
						Action.NAME, "Til printer");
				putValue(
						Action.SHORT_DESCRIPTION,
						"Skriv ut");
				putValue(
						Action.SMALL_ICON,
						GarrevexIcons.getIcon("images/24/printer.png"));
			}
		});
		a.add(new PrintToScreenAction(this) {
			{
				putValue(Action.NAME, "Til Skjerm");
				putValue(Action.SHORT_DESCRIPTION, "Vis på skjerm");
				putValue(Action.SMALL_ICON,
						GarrevexIcons.getIcon("images/24/tv.png"));
			}
		});
		a.add(new PrintToPDFAction(this) {
			{
				putValue(Action.NAME, "Til PDF");
				putValue(Action.SHORT_DESCRIPTION, "Skriv til PDF");
				putValue(
						Action.SMALL_ICON,
						GarrevexIcons.getExternalFileTypeIcon(
								"pdf", true));
			}
		});
		a.add(new PrintToDOCAction(this) {
			{
				putValue(Action.NAME, "Til Word");
				putValue(
						Action.SHORT_DESCRIPTION,
						"Skriv til Word");
				putValue(
						Action.SMALL_ICON,
						GarrevexIcons.getExternalFileTypeIcon(
								"doc", true));
			}
		});
		list = new Action[a.size()];
		list = a.toArray(list);
		HorizontalButtonPanel horizontalButtonPanel = new HorizontalButtonPanel(
				list);
		this.add(horizontalButtonPanel, BorderLayout.SOUTH);
		// The form's BUTTONPANEL slot gets null, because the button panels sit on this panel's
		// east and south edges instead.
		groupViewer.getFormAccessor().replaceBean("BUTTONPANEL", null);

		JButton button = null;

		// The form's NONE and ALL components must be JButtons or this cast fails.
		button = (JButton) groupViewer.getFormAccessor().getButton("NONE");
		button.setIcon(GarrevexIcons.getIcon("images/16/deselect.png"));
		button.setText("Merk ingen");
		button.setOpaque(false);
		button.setBorder(null);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				GroupViewerGui.this.checkBoxList.selectNone();
			}
		});

		button = (JButton) groupViewer.getFormAccessor().getButton("ALL");
		button.setIcon(GarrevexIcons.getIcon("images/16/select.png"));
		button.setText("Merk alle");
		button.setOpaque(false);
		button.setBorder(null);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				GroupViewerGui.this.checkBoxList.selectAll();
			}
		});

	}

	/**
	 * Builds the list from ReportGroupUtil.convertToReportGroupGridItemArray and assigns both list
	 * and the returned component. Every checkbox stays enabled because isCheckBoxEnabled always
	 * returns true.
	 */
	private CheckBoxList createCheckBoxList() {
		list = new CheckBoxList(ReportGroupUtil.convertToReportGroupGridItemArray(reportGroup)) {
			public boolean isCheckBoxEnabled(int index) {
				return true;
			}
		};

		list.getCheckBoxListSelectionModel().setSelectionMode(
				ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		list.setCellRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list,
					Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				JLabel label = (JLabel) super.getListCellRendererComponent(list,
						value, index, isSelected, cellHasFocus);
				// Every element must be a ReportGroupGridItem. A row reads " report , selection"
				// unless the selection name is null or the text "null"; for example, report
				// "Saldo" with selection "Jan" shows " Saldo , Jan". The icon comes from the row's
				// report type.
				ReportGroupGridItem groupItem = (ReportGroupGridItem) value;
				label.setText(" " + groupItem.getReportname());
				if (groupItem.getSelectname() != null && !groupItem.getSelectname().equalsIgnoreCase("null"))
						label.setText(label.getText() + " , "
								+ groupItem.getSelectname());
				label.setIcon(reportUtil.getReportIcon(groupItem.r.getType()));
				return label;
			}
		});

		SearchableUtils.installSearchable(list);

		// The list starts with every row checked.
		list.selectAll();

		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// The row under the pointer is highlighted first so the popup's commands act on
				// it; locationToIndex gives the nearest row, or -1 when the list is empty.
				if (e.getButton() == MouseEvent.BUTTON3) {
					list.setSelectedIndex(list.locationToIndex(e.getPoint()));
					buildPopup().show(list, e.getX(), e.getY());

				}
			}
		});

		return list;
	}

	/**
	 * Needs a highlighted row, because getSelectedValue returns null otherwise and selectedItem.r
	 * is dereferenced. The result is read from the generator after showDialog; if it is null, the
	 * "Rapporten inneholder ingen resultat" error is shown and no view is opened.
	 */
	public void runReport() {
		ReportGroupGridItem selectedItem = (ReportGroupGridItem) list
				.getSelectedValue();
		rapporterObject rapporter = selectedItem.r;
		UtvalgObject utvalg = selectedItem.u;

		this.RapporterObject = rapporter;
		this.utvalgObject = utvalg;
		ZProgressDialog progress = MessageBox.createProgressBar("Genererer rapport");
		GenerateReport generator = new GenerateReport(ResourceManager
				.getString(rapporter.getNavn()), progress);
		progress.addTask(generator);
		progress.showDialog();

		MainForm mainForm = new MainForm(rapporter.getNavn(), rapporter.getNavn());
		if (generator.getReport() != null) {
			mainForm.add(generator.getReport(), BorderLayout.CENTER);
			UpdateManager.INSTANCE.setCurrentView(mainForm);
		} else
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil",
					"Rapporten inneholder ingen resultat").showDialog();
	}

	/**
	 * Type 0 and type 1 take the same reportQue.printReport call in GenerateSinglePrintRepport;
	 * any other value, including 2, writes a Word document. Like runReport, it needs a highlighted
	 * row.
	 */
	public void printReport(int type) {
		ReportGroupGridItem selectedItem = (ReportGroupGridItem) list
				.getSelectedValue();
		rapporterObject rapporter = selectedItem.r;
		UtvalgObject utvalg = selectedItem.u;

		this.RapporterObject = rapporter;
		this.utvalgObject = utvalg;
		ZProgressDialog progress = MessageBox.createProgressBar("Genererer rapport");
		GenerateSinglePrintRepport generator = new GenerateSinglePrintRepport(
				ResourceManager.getString(getRappoerterObject().getNavn()),
				type, progress);
		progress.addTask(generator);
		progress.showDialog();
	}

	/**
	 * Prints the highlighted row's report with the given selection.
	 */
	public void printer(UtvalgObject u) {
		ReportGroupGridItem selectedItem = (ReportGroupGridItem) list
				.getSelectedValue();
		rapporterObject rapporter = reportUtil.getReportObject(selectedItem.gi
				.getReportid());

		this.RapporterObject = rapporter;
		this.utvalgObject = u;
		ZProgressDialog progress = MessageBox.createProgressBar("Genererer rapport");
		GeneratePrintReport generator = new GeneratePrintReport(ResourceManager
				.getString(rapporter.getNavn()), progress);
		progress.addTask(generator);
		progress.showDialog();
	}

	public rapporterObject getRappoerterObject() {
		return RapporterObject;
	}

	public UtvalgObject getUtvalgObject() {
		return utvalgObject;
	}

	public JComponent getMe() {
		return this;
	}

	/**
	 * Builds the on-screen component on the progress dialog's task. report stays null when
	 * reportUtil returns none, which runReport treats as an empty result.
	 */
	private class GenerateReport extends ProgressRunnable {
		private JComponent report = null;
		private String navn;

		GenerateReport(String navn, ZProgressDialog... dialog) {
			super("Generer rapport", dialog);
			this.navn = navn;
		}

		@Override
		public void run() {
			this.setProgressText("Genererer rapport " + this.navn + "...");
			this.setIndeterminate(true);

			this.report = reportUtil
					.getReportComponent(getRappoerterObject(),
							getUtvalgObject());

		}

		public void setReport(JComponent report) {
			this.report = report;
		}

		public JComponent getReport() {
			return report;
		}

	}

	/**
	 * Fills the JasperPrint and sends it to reportQue, with the selection name as both name
	 * arguments. A null print ends the task without a message, and a JRException is reported
	 * through addErrorMessage.
	 */
	private class GeneratePrintReport extends ProgressRunnable {
		private JasperPrint report = null;
		private String navn;

		GeneratePrintReport(String navn, ZProgressDialog... dialog) {
			super("Generer printrapport", dialog);
			this.navn = navn;
		}

		@Override
		public void run() {
			this.setIndeterminate(true);
			this.setProgressText("Genererer rapport " + this.navn + "...");
			try {
				this.report = reportUtil
						.getReport(getRappoerterObject(),
								getUtvalgObject());

				if (this.report == null) {
					return;
				}

				setProgressText("Printer rapport"+ this.navn + "...");
					reportQue.printReport(this.report, true,
							getUtvalgObject().getName(),
							getUtvalgObject().getName());

			} catch (JRException e) {
				addErrorMessage("Det oppstod en feil ved utskrift av rapport.", e);

			}
		}

		public void setReport(JasperPrint report) {
			this.report = report;
		}

		public JasperPrint getReport() {
			return report;
		}

	}

	/**
	 * Builds the print and dispatches it by type. It reads the utvalgObject field directly, which
	 * holds the same value getUtvalgObject returns.
	 */
	private class GenerateSinglePrintRepport extends ProgressRunnable {
		private JasperPrint report = null;
		private int type;
		private String navn;

		GenerateSinglePrintRepport(String navn, int type, ZProgressDialog... dialog) {
			super("Generer singel printrapport", dialog);
			this.navn = navn;
			this.type = type;
		}

		@Override
		public void run() {
			this.setIndeterminate(true);
			this.setProgressText("Genererer rapport " + this.navn + "...");
			try {
				this.report = reportUtil.getReport(getRappoerterObject(),
						getUtvalgObject());

				if (this.report == null) {
					return;
				}
				this.setProgressText("Printer rapport " + this.navn + "...");
				if (this.type == 0) {

					reportQue.printReport(this.report, true, utvalgObject
							.getName(), utvalgObject.getName());

				}

				else if (this.type == 1) {
					reportQue.printReport(this.report, true, utvalgObject
							.getName(), utvalgObject.getName());

				} else {
					// print to doc

					reportUtil
							.printReportToDoc(this.report, this.report
									.getName()
									+ passwordGenerator.getRandomPassword());

				}
			} catch (JRException e) {
				addErrorMessage("Det oppstod en feil ved utskrift av rapport.", e);
			}
		}

		public void setReport(JasperPrint report) {
			this.report = report;
		}

		public JasperPrint getReport() {
			return report;
		}

	}

}

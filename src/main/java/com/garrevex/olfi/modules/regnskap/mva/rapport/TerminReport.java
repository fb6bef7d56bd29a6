/*
 * Builds a Swing panel where the user ticks period reports and then shows, prints or exports them
 * to PDF or Word, either for one VAT term or for one whole year. The constructor stores the term
 * or the year, with year 0 meaning term mode, and calls init. init lays out a banner, an east
 * button column and a south large-icon button row, both driven by the same four action classes,
 * around a checkbox list filled from PeriodReport's report list. Each action asks PeriodReport for
 * a JasperPrint built from the currently checked reports and passes it to reportUtil or reportQue.
 * The selection string is the title-page flag followed by semicolon-separated report names.
 */
package com.garrevex.olfi.modules.regnskap.mva.rapport;

import com.jgoodies.swing.panels.GradientBackgroundPanel;
import com.jidesoft.swing.CheckBoxList;
import com.jidesoft.swing.SearchableUtils;
import com.garrevex.dataObjects.momsposterObject;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.HorizontalButtonPanel;
import com.garrevex.gui.components.buttonpanel.VerticalButtonPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.regnskap.mva.Periode;
import com.garrevex.olfi.modules.report.PeriodReport;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

public class TerminReport extends GradientBackgroundPanel {
	/**
	 * Set only by the momsposterObject constructor; in year mode it stays null, so term-only code
	 * must check year first.
	 */
	private momsposterObject termin = null;
	/**
	 * Zero selects term mode, so the int constructor needs a nonzero year; with 0 and a null
	 * termin, getHelpText would dereference null.
	 */
	private int year = 0;
	/**
	 * Created on the first popup trigger by getMenu and reused afterwards.
	 */
	private JPopupMenu menu = null;
	/**
	 * Assigned in createViewPort, which init runs before it attaches the mouse listener and calls
	 * loadSelection.
	 */
	private CheckBoxList list;
	/**
	 * Its state is the first token of the selection string written by saveSelection and read by
	 * loadSelection.
	 */
	private JCheckBox titlePage = new JCheckBox("Vis forside");
	private Action[] functions = new Action[]{new OnScreen(),new Print(), new MakePdf(), new MakeDoc()};
	
	/**
	 * A second set of the four actions, each an anonymous subclass whose initializer adds a
	 * 24-pixel LARGE_ICON_KEY icon for the south button row.
	 */
	private Action[] largeFunctions = new Action[]{
			new OnScreen(){
				
				{
					putValue(Action.LARGE_ICON_KEY, GarrevexIcons.getIcon("images/24/tv.png"));
				}
			},new Print(){
				
				{
					putValue(Action.LARGE_ICON_KEY, GarrevexIcons.getIcon("images/24/printer.png"));
				}
			},
			new MakePdf(){
				{
					// enabled is AbstractAction's protected flag, read after the superclass
					// constructor has run, so it holds the default true here.
					putValue(Action.LARGE_ICON_KEY, GarrevexIcons.getExternalFileTypeIcon("pdf", enabled));
				}
			},new MakeDoc(){
				
				{
					putValue(Action.LARGE_ICON_KEY, GarrevexIcons.getExternalFileTypeIcon("doc", enabled));
				}
			}
			};
	
	/**
	 * String.split treats this as a regex, and a semicolon has no special meaning there.
	 */
	private final String seperator = ";";
	
	public TerminReport(momsposterObject termin) {
		this.termin = termin;
		init();
	}
	public TerminReport(int year){
		this.year = year;
		init();
	}
	/**
	 * Both items change which boxes are checked, which is what getSelectedReports returns.
	 */
	private JPopupMenu getMenu() {
		if (menu == null) {
			menu = new JPopupMenu();
			JMenuItem item;

			menu.add(item = new JMenuItem("Merk alle"));
			item.addActionListener(new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent event) {
					list.selectAll();
				}
			});

			menu.add(item = new JMenuItem("Merk ingen"));
			item.addActionListener(new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent event) {
					list.selectNone();
				}
			});
		}
		return menu;
	}
	/**
	 * createViewPort must run, through add, before the listener and loadSelection below, because
	 * it creates list.
	 */
	private void init() {
		titlePage.setOpaque(false);
		if(year == 0)
			add(new ZBanner("Terminrapportering", "Dette er rapporter som hentes ut hver termin"), BorderLayout.NORTH);
		else
			add(new ZBanner("Årsrapportering", "Dette er rapporter som hentes ut hvert år"), BorderLayout.NORTH);
		
		add(new VerticalButtonPanel(functions, "Funksjoner"), BorderLayout.EAST);
		add(createViewPort());
		JPanel buttonPanel;
		add(buttonPanel = new HorizontalButtonPanel(largeFunctions,false), BorderLayout.SOUTH);
		buttonPanel.setOpaque(true);
		// Only mouseReleased does anything: when the release is the platform's popup trigger, it
		// opens the select-all/none menu at the click point.
		list.addMouseListener(new MouseListener() {
			
			@Override
			public void mouseReleased(MouseEvent mouseevent) {
				if (mouseevent.isPopupTrigger())
					getMenu().show(list, mouseevent.getX(), mouseevent.getY());
				
			}
			
			@Override
			public void mousePressed(MouseEvent mouseevent) {
			}
			
			@Override
			public void mouseExited(MouseEvent mouseevent) {
			}
			
			@Override
			public void mouseEntered(MouseEvent mouseevent) {
			}
			
			@Override
			public void mouseClicked(MouseEvent mouseevent) {
			}
		});
		// No stored selection: falls back to selecting everything
		loadSelection(null);
	}

	/**
	 * Builds the centre area, a scrolled checkbox list with a read-only text area above it that
	 * shows the term or year, and assigns the list field as a side effect.
	 */
	private JPanel createViewPort() {
		JPanel listPanel = new ZPanel();
		JPanel viewPort = new ZPanel();
		list = new CheckBoxList(makeModel());
		list.getCheckBoxListSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Installs JIDE's type-to-search on the list, so typing jumps to a matching report.
		SearchableUtils.installSearchable(list);
		JScrollPane scrollPane;
		viewPort.add(listPanel);
		listPanel.add(scrollPane = new JScrollPane(list));
		ZPanel helpPanel = new ZPanel();
		JTextArea infoArea;
		helpPanel.add(infoArea = new JTextArea());
		viewPort.add(helpPanel, BorderLayout.NORTH);
		scrollPane.setBorder(BorderUtil.createRoundCornerBorder("Rapporter"));
		list.setOpaque(true);
		scrollPane.setOpaque(false);
		infoArea.setOpaque(false);
		infoArea.setBorder(new EmptyBorder(20, 0, 20, 0));
		// getHelpText reads termin in term mode, so termin must be non-null at this point.
		infoArea.setText(getHelpText());
		infoArea.setEditable(false);
		infoArea.setFocusable(false);
		viewPort.setBorder(new EmptyBorder(0, 30, 20, 30));
		return viewPort;
	}
	/**
	 * Copies PeriodReport's list in order; saveSelection casts each checked entry to String, so a
	 * non-String entry would throw ClassCastException there.
	 */
	private DefaultListModel makeModel() {
		DefaultListModel model = new DefaultListModel();
		List reportList = PeriodReport.getReportList();
		for (int i = 0; i < reportList.size(); i++)
			model.addElement(reportList.get(i));
		return model;
	}
	/**
	 * Every token, the leading flag included, is passed to setSelectedObjects, and only the first
	 * token sets the title page; for example "true;A;B" ticks the title page plus A and B. A null
	 * buffer, as init passes, throws, and the catch ticks all reports and the title page.
	 */
	private void loadSelection(StringBuffer buffer) {
		try {
			String text = buffer.toString();
			String[] t = text.split(seperator);
			list.setSelectedObjects(t);
			titlePage.setSelected(Boolean.parseBoolean(t[0]));
		} catch (Exception e) {
			list.selectAll();
			titlePage.setSelected(true);
		}

	}
	/**
	 * Produces, for example, "false;A;B"; with nothing checked the result is just "true" or
	 * "false".
	 */
	private StringBuffer saveSelection() {
		StringBuffer buffer = new StringBuffer();
		if (titlePage.isSelected()) {
			buffer.append(Boolean.TRUE);
		} else {
			buffer.append(Boolean.FALSE);
		}
		for (Object rep : getSelectedReports()) {
			buffer.append(seperator);
			buffer.append((String) rep);
		}
		return buffer;
	}
	
	/**
	 * In term mode it builds "Termin <termin> <aar>", or "Ekstra termin …" when getTeller is
	 * nonzero, with the shared "ermin" suffix completing both prefixes; in year mode it is the
	 * year digits alone.
	 */
	private String getHelpText() {
		String tekst;
		if(year==0){
			if (termin.getTeller() != 0) {
				tekst = "Ekstra t";
			} else {
				tekst = "T";
			}
			tekst += "ermin " + termin.getTermin() + " " + termin.getAar();
		}else {
			tekst = year+"";
		}
		
		return tekst;
	
		
	}
	/**
	 * Returns the checked values, not the highlighted rows.
	 */
	public Object[] getSelectedReports() {
		
		return list.getCheckBoxListSelectedValues();
	}
	
	/**
	 * Hands reportUtil a callback, so the report is built when reportUtil calls generateReport;
	 * the event source is cast to JComponent, so the action must be fired from a Swing component.
	 */
	class OnScreen extends AbstractAction{
		
		public OnScreen(){
			putValue(NAME, "Til Skjerm");
			putValue(SHORT_DESCRIPTION, "Vis rapporten på skjerm");
			putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/tv.png"));
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			reportUtil.visRapportTilSkjerm(new reportUtil.ReportGenerator() {
				
				@Override
				public JasperPrint generateReport() {
					if(year==0)
						return PeriodReport.getPeriodReport(new Periode(termin), getSelectedReports());
					return PeriodReport.getYearReport(year, getSelectedReports());
					
				}
			}, "Terminrapport", (JComponent) e.getSource());
			
			saveSelection();
		}
	}
	class Print extends AbstractAction {
		public Print() {
			putValue(Action.NAME, "Skriv ut");
			putValue(Action.SHORT_DESCRIPTION, "Print ut rapporten");
			putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/printer.png"));
		}

		public void actionPerformed(ActionEvent ae) {
			// Built outside the try, so an exception from report generation is not caught here and
			// propagates from actionPerformed.
			JasperPrint report = PeriodReport.showPeriodReport(termin, year, getSelectedReports());
			reportQue qu = new reportQue();
			try {
				// Any JRException is reported to the user, and the selection is saved only if
				// printing succeeded.
				qu.printReport(report, true, "Terminrapport", null);
				saveSelection();
			} catch (JRException ex) {
				ex.printStackTrace();
				MessageBox.createErrorMessageBox(TerminReport.this, "Utskrift feilet", "Terminrapporten kunne ikke skrives ut", ex).showDialog();
			}
		}
	}
	/**
	 * Exceptions during PDF export are only printed to stderr, with no dialog, and the selection
	 * is saved only when the export succeeds.
	 */
	class MakePdf extends AbstractAction {
		public MakePdf() {
			putValue(Action.NAME, "Til PDF");
			putValue(Action.SHORT_DESCRIPTION, "Generer rapporten i PDF format");
			putValue(Action.SMALL_ICON, GarrevexIcons.getExternalFileTypeIcon("pdf", false));
		}

		@Override
		public void actionPerformed(ActionEvent actionevent) {
			JasperPrint report = PeriodReport.showPeriodReport(termin, year, getSelectedReports());
			new reportQue();
			try {
				reportUtil.printReportToPdf(report, "Terminrapport");
				saveSelection();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	/**
	 * The selection is saved before the export, so it is saved even when the export fails; the
	 * failure is then shown in an error dialog.
	 */
	class MakeDoc extends AbstractAction{
		public MakeDoc(){
			putValue(Action.NAME, "Til Word");
			putValue(Action.SHORT_DESCRIPTION, "Generer rapporten i doc(Word) format");
			putValue(Action.SMALL_ICON, GarrevexIcons.getExternalFileTypeIcon("doc", false));
		}
		@Override
		public void actionPerformed(ActionEvent actionevent) {
			JasperPrint report = PeriodReport.showPeriodReport(termin, year, getSelectedReports());
			saveSelection();
			try{
				reportUtil.printReportToDoc(report, "Terminrapport");
			}catch(Exception e){
				e.printStackTrace();
				MessageBox.createErrorMessageBox(TerminReport.this, "Eksport til Word feilet", "Terminrapporten kunne ikke lagres i Word-format", e).showDialog();
			}
		}
	}
}

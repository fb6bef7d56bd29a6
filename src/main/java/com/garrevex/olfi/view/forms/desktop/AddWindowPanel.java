/*
 * Shows a multi-page dialog that puts a new graph window or RSS feed window on the user's desktop,
 * or edits the RSS settings of an existing window. Both constructors store their arguments and
 * then call showOptionsDialog, which builds the page list and shows the dialog. Each page builds
 * its Swing content on first display through createGraphDialog or createRSSDialog. On the graph
 * page, picking a graph refills graphInfo with that graph's selection combo, and picking a
 * selection refills selectionInfo. Each page's own button builds or updates a DesktopItem and
 * saves it through DesktopUtil. Only a successful save refreshes the welcome panel or the edited
 * window and disposes the dialog.
 */
package com.garrevex.olfi.view.forms.desktop;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.MultiplePageDialog;
import com.jidesoft.dialog.PageList;
import com.jidesoft.list.SortableListModel;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.MultilineLabel;
import com.garrevex.core.Workbench;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.zlist.GarrevexListCellRenderer;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.view.forms.WelcomePanel;
import com.garrevex.olfi.view.forms.desktop.RSS.Preset;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AddWindowPanel extends MultiplePageDialog 
{
	/**
	 * Graph list built by buildGraphListPanel; the "Legg Til" button reads its selected
	 * ReportSummary.
	 */
	private JList graphs = null;
	/**
	 * Selection combo for the graph shown last; buildUtvalgListe replaces it on each graph change,
	 * so the add button reads the combo currently on screen.
	 */
	private JComboBox selections = null;
	/**
	 * Both info panels are created in createGraphDialog before the graph list exists, because the
	 * list and combo listeners clear and refill them.
	 */
	private JPanel graphInfo = null;
	private JPanel selectionInfo = null;
	/**
	 * The RSS inputs are shared fields: a chosen preset or the edited window's item fills them,
	 * and the Ok button reads them when saving.
	 */
	private JCheckBox showDate = new JCheckBox("Vis dato");
	private JCheckBox showDateAsTime = new JCheckBox("Vis dato med klokkeslett");
	private JTextField url = new JTextField("HTTP://");
	/**
	 * Welcome panel whose updateDesktop is called after a new item is saved.
	 */
	private WelcomePanel w = null;
	/**
	 * Window being edited; null means a new window is added, while non-null hides the graph page
	 * and saves into that window's existing item.
	 */
	private DesktopWindow dw = null;

	public AddWindowPanel(Frame owner, String title, WelcomePanel w) throws HeadlessException 
	{
		super(owner, title);
		this.setW(w);
		this.setUndecorated(false);
		// dw is still null here, so both pages are offered and the RSS page starts empty.
		showOptionsDialog(false);
	}
	
	public AddWindowPanel(Frame owner, String title, WelcomePanel w, DesktopWindow dw) throws HeadlessException 
	{
		super(owner, title);
		this.setW(w);
		this.dw = dw;
		// Runs after dw is set, because showOptionsDialog and the RSS page both branch on it.
		showOptionsDialog(false);
	}

	@Override
	public void initComponents() 
	{
		super.initComponents();
		this.getContentPanel().setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		this.getIndexPanel().setBackground(Color.white);
		// All default buttons are removed; each page supplies its own button that saves and closes
		// the dialog.
		this.getButtonPanel().removeAll();
		this.getPagesPanel().setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
	}
	/**
	 * Fixed 640 by 330 size that pack() in showOptionsDialog uses for the dialog.
	 */
	public Dimension getPreferredSize() 
	{
		return new Dimension(640,330);
	}
	
	/**
	 * Sets the icon style, adds the pages, sizes and centers the dialog, then shows it; the window
	 * listener disposes the dialog when it closes.
	 */
	public void showOptionsDialog(boolean exit)
	{
	    setStyle(MultiplePageDialog.ICON_STYLE);

	    PageList model = new PageList();

	    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	    addWindowListener(new WindowAdapter() 
	    {
	        @Override
	        public void windowClosing(WindowEvent e) 
	        {
	            super.windowClosing(e);
	            if (exit)
	            	dispose();
	            else
	            	dispose();
	        }
	    });
	    // the graph page is only offered when adding a new window, not when editing an RSS window
	    if (dw == null)
	    {
		    AbstractDialogPage panel1 = new DesktopGraphWindow("Grafvindu", GarrevexIcons.getIcon("images/logos/pie-chart.png"));
		    model.append(panel1);
	    }
	    AbstractDialogPage panel2 = new RSSFeedWindow("RSS feed", GarrevexIcons.getIcon("images/logos/RSS.png"));
	    model.append(panel2);
    
	    // The pages are set before pack() so the dialog is sized with them in place.
	    setPageList(model);
	    pack();
	    JideSwingUtilities.globalCenterWindow(this);    // center on primary monitor
	    setVisible(true);
	}
	
	/**
	 * Page whose content is built on first display via lazyInitialize: a banner on top, a title
	 * label and the graph form.
	 */
	public class DesktopGraphWindow extends AbstractDialogPage 
	{
	    public DesktopGraphWindow(String name) 
	    {
	        super(name);
	    }

	    public DesktopGraphWindow(String name, Icon icon) 
	    {
	        super(name, icon);
	    }

	    public void lazyInitialize() 
	    {
	        initComponents();
	    }
	    
	    public void initComponents()
	    {
	    	ZBanner headerPanel = new ZBanner(getTitle());
		    setLayout(new BorderLayout());
		    add(headerPanel, BorderLayout.BEFORE_FIRST_LINE);
		    
		    add(new JLabel(getFullTitle(), JLabel.CENTER), BorderLayout.CENTER);
		    	
		    // Added with no constraint, so BorderLayout puts the form in the center slot that the
		    // title label was given.
		    add(createGraphDialog());
	    }
	}

	/**
	 * Same layout as the graph page, with the RSS form in the center.
	 */
	public class RSSFeedWindow extends AbstractDialogPage 
	{
	    public RSSFeedWindow(String name) 
	    {
	        super(name);
	    }

	    public RSSFeedWindow(String name, Icon icon) 
	    {
	        super(name, icon);
	    }

	    public void lazyInitialize() 
	    {
	        initComponents();
	    }

	    public void initComponents()
	    {
	    	ZBanner headerPanel = new ZBanner(getTitle());
		    setLayout(new BorderLayout());
		    add(headerPanel, BorderLayout.BEFORE_FIRST_LINE);
		    
		    add(new JLabel(getFullTitle(), JLabel.CENTER), BorderLayout.CENTER);
		    	
		    add(createRSSDialog());
	    }
	}
	
	/**
	 * Loads the graph report summaries into a sortable list (the list stays empty if reportUtil
	 * returns null) and wires list selection to refill graphInfo; the background color is passed
	 * in from the page.
	 */
	public JComponent buildGraphListPanel(Color listBackground)
	{
		DefaultListModel graphListModel = new DefaultListModel();
		SortableListModel graphSortableListModel = new SortableListModel(graphListModel);
		ReportSummary[] r = reportUtil.getGraphReportSummaries();
		if (r != null)
		{
			for (int i = 0; i < r.length; i++)
			{
				graphListModel.addElement(r[i]);
			}
		}
		graphs = new JList(graphSortableListModel);
		graphs.addListSelectionListener(new ListSelectionListener() 
		{
			public void valueChanged(ListSelectionEvent e) 
			{
				// Rebuilds the info panel only for the final selection event, so a selection
				// made from the keyboard refreshes it too.
				if (e.getValueIsAdjusting() == false) 
				{
					// graphInfo already exists here because createGraphDialog creates it before
					// calling this method.
					graphInfo.removeAll();
					JList temp = (JList) e.getSource();
					graphInfo.add(buildUtvalgListe((ReportSummary) temp.getSelectedValue()));
					// updateUI reinstalls the panel's UI delegate, which revalidates and repaints
					// it with the new content.
					graphInfo.updateUI();
				}
			}
		});
		// Each cell is drawn with the small pie-chart icon in non-bold text.
		GarrevexListCellRenderer cr = new GarrevexListCellRenderer(GarrevexIcons.getIcon("images/16/pie-chart.png"));
		cr.setBold(false);
		graphs.setCellRenderer(cr);
        graphs.setBackground(listBackground);

       JScrollPane graphArea = new JScrollPane(graphs);
       graphArea.setBorder(BorderUtil.createRoundCornerBorder("Grafer"));
       graphArea.setPreferredSize(new Dimension(250, 100));
		return graphArea;
	}
	
	/**
	 * Puts the graph name on top and a new combo of its selections below. The combo replaces the
	 * selections field, which the add button reads, and selectionInfo is filled for the first
	 * entry. If reading the selections throws, the stack trace is printed and the combo stays
	 * empty; getItemAt(0) then returns null, and selectionInfo shows the "ALLE" text.
	 */
	public JComponent buildUtvalgListe(ReportSummary r)
	{
		JPanel p = new JPanel(new BorderLayout(5,5));

		p.add(new JLabel("Graf: " + r.getGraphName()), BorderLayout.NORTH);

		selections = new JComboBox();
		selections.setBackground(Color.white);
		
		try
		{
			Object[] o = r.getUtvalg();
			for (int i = 0; i < o.length; i++)
			{
				selections.addItem(o[i]);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// A change fires a deselect event for the old item and then a select event for the new
		// one; each rebuilds selectionInfo, and the later select event leaves it showing the
		// chosen item.
		selections.addItemListener(new ItemListener() 
		{
			public void itemStateChanged(ItemEvent e) 
			{
				if (e.getItem() != null)
				{
					selectionInfo.removeAll();
					selectionInfo.add(buildSelectionInfo(e.getItem()));
					selectionInfo.updateUI();
				}
			}
		});
		
		p.add(selections, BorderLayout.SOUTH);
		// Filled by hand because the combo selected its first item while items were being added,
		// before this listener existed, so no event fired for it.
		selectionInfo.removeAll();
		selectionInfo.add(buildSelectionInfo(selections.getItemAt(0)));
		selectionInfo.updateUI();
		return p;
	}
	
	/**
	 * A null selection shows "Utvalg: ALLE", and a selection with a null id shows its name. Both
	 * show the no-limits text, while any other selection shows its name and description.
	 */
	public JComponent buildSelectionInfo(Object utvalg)
	{
		JPanel p = new JPanel(new BorderLayout(5,5));
		if (utvalg != null)
		{
			UtvalgObject u = (UtvalgObject) utvalg;
			if (u.getId() == null)
			{
				p.add(new JLabel("Utvalg:" + u.getName()), BorderLayout.NORTH);
				p.add(new MultilineLabel("Benytter ingen limitasjoner på daten lagt inn"));
			}
			else
			{
				p.add(new JLabel(u.getName()), BorderLayout.NORTH);
				p.add(new MultilineLabel(u.getDescription()));
			}
		}
		else
		{
			p.add(new JLabel("Utvalg: ALLE"), BorderLayout.NORTH);
			p.add(new MultilineLabel("Benytter ingen limitasjoner på daten lagt inn"));
		}
		return p;
	}

	/**
	 * Builds the graph page. graphInfo and selectionInfo are created first because the graph list
	 * listener and buildUtvalgListe write into them. The graph list goes on the left and the info
	 * panels and add button on the right.
	 */
	public JComponent createGraphDialog() 
	{
		JPanel panel = new JPanel(new BorderLayout(6, 6));

		MultilineLabel label = new MultilineLabel("Grafvinduer tillater deg å vise alle grafer i systemet i " +
				"et enkelt formatert vindu på Ziriusskrivebordet ditt");
		panel.add(label, BorderLayout.NORTH);

		JPanel graphAndSelectionPanel = new JPanel(new BorderLayout(2,2));
		graphInfo = new JPanel();
		graphInfo.setLayout(new BorderLayout(3,3));
		graphInfo.setBorder(BorderUtil.createRoundCornerBorder("Grafinformasjon"));
		graphInfo.setPreferredSize(new Dimension(300, 75));
	    selectionInfo = new JPanel();
		selectionInfo.setLayout(new BorderLayout(0,0));
		selectionInfo.setBorder(BorderUtil.createRoundCornerBorder("Utvalgsinformasjon"));
		selectionInfo.setPreferredSize(new Dimension(300, 100));
		
		// The page's own background color is passed so the list blends with it.
		graphAndSelectionPanel.add(buildGraphListPanel(panel.getBackground()), BorderLayout.WEST);
		JPanel infoPanel = new JPanel();
		infoPanel.setLayout(new BorderLayout());
		JPanel p = new JPanel(new BorderLayout());
		p.add(selectionInfo,  BorderLayout.NORTH);
		JButton btn = null;
		JPanel p2 = new JPanel(new BorderLayout());
		JPanel p3 = new JPanel(new BorderLayout());
		// btn is assigned inside the add call so the listener can be attached to it below.
		p2.add(btn = new JButton("Legg Til"), BorderLayout.EAST);
		p3.add(p2, BorderLayout.NORTH);
		p.add(p3);
		btn.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// With no graph chosen the user gets an error box. The dialog stays open.
				if (graphs != null)
				{
					if (graphs.getSelectedValue() != null)
					{
						DesktopItem di = new DesktopItem();
						ReportSummary r = (ReportSummary) graphs.getSelectedValue();
						di.setGraphId(r.getGraphId());
						// With an empty combo u is null and the item gets no selection id.
						UtvalgObject u = (UtvalgObject) selections.getSelectedItem();
						di.setSelectionId(u == null ? null : u.getId());
						di.setDisplayName(r.getGraphName());
						// Every new graph window starts at x 333, y 333 with width 300 and height
						// 200.
						di.setX(333);
						di.setY(333);
						di.setHeight(200);
						di.setWidth(300);
						// The desktop is refreshed and the dialog closed only after a successful
						// save; on failure the dialog stays open so the user can try again.
						if (DesktopUtil.saveDesktopItem(di))
						{
							w.updateDesktop();
							dispose();
						}
						else
						{
							MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kunne ikke opprette vindu", "Vinduet ble ikke lagt til, noe gikkgalt ved lagring til databasen").showDialog();
						}
					}
					else 
					{
						MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Velg innhold", "Du har ikke valgt noe innhold til dette vinduet!").showDialog();
					}
				}
			}
		});
		graphAndSelectionPanel.add(infoPanel, BorderLayout.CENTER);
		infoPanel.add(graphInfo, BorderLayout.NORTH);
		infoPanel.add(p, BorderLayout.CENTER);

		panel.add(graphAndSelectionPanel, BorderLayout.CENTER);
		panel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		return panel;
	}

	/**
	 * Builds the RSS page with a preset combo that fills the URL field and both date boxes, and an
	 * Ok button. The button checks the URL text, probes it with a HEAD request and then saves a
	 * new item or updates the edited window's item. When dw is set, the fields are preloaded from
	 * that window's item and the preset combo is disabled.
	 */
	public JComponent createRSSDialog() 
	{
		JPanel panel = new JPanel(new BorderLayout(6, 6));

		MultilineLabel label = new MultilineLabel("RSS, eller 'levende bokmerker' som det også er kalt er en distribusjonskanal " +
				"for informasjon via internett. Du kan her velge å abbonere på slike'bokmerker'.");
		panel.add(label, BorderLayout.NORTH);

		JPanel rssFeedSettings = new JPanel(new BorderLayout(6,6));
			
		JPanel preset = new JPanel(new BorderLayout(6,6));
		JComboBox presets = new JComboBox();
		presets.setBackground(Color.white);
		try
		{
			// If building the presets throws, the stack trace is printed and the combo keeps
			// whatever items were already added.
			Object[] o = getPresets();
			for (int i = 0; i < o.length; i++)
			{
				presets.addItem(o[i]);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// The first preset is selected as items are added, before this listener exists, so it
		// fires no event; the fields keep their initial values until the user picks a preset.
		presets.addItemListener(new ItemListener() 
		{
			public void itemStateChanged(ItemEvent e) 
			{
				if (e.getItem() != null)
				{
					Preset o = (Preset) e.getItem();
					// "-" marks a heading or separator entry in the preset list
					if (!o.getUrl().equals("-"))
					{
						url.setText(o.getUrl());
						showDate.setSelected(o.isDisplayDate());
						showDateAsTime.setSelected(o.isDisplayDateAsTime());
					}
				}
			}
		});
		JPanel preset2 = new JPanel(new BorderLayout(0, 0));
		preset2.add(presets, BorderLayout.NORTH);
		preset.add(preset2);
		
		JPanel feedSettings = new JPanel(new BorderLayout(0, 0));
		feedSettings.add(new JLabel("URL: "), BorderLayout.NORTH);
		feedSettings.add(url, BorderLayout.SOUTH);
		JPanel feedSettings2 = new JPanel(new BorderLayout(0,0));
		feedSettings2.add(showDate, BorderLayout.WEST);
		feedSettings2.add(showDateAsTime, BorderLayout.EAST);
		rssFeedSettings.add(feedSettings, BorderLayout.NORTH);
		rssFeedSettings.add(feedSettings2, BorderLayout.SOUTH);
		
		JPanel centerPanel = new JPanel(new BorderLayout(0,0));
		JPanel centerPanel2 = new JPanel(new BorderLayout(0,0));
		centerPanel2.add(centerPanel, BorderLayout.NORTH);
		centerPanel.add(preset, BorderLayout.NORTH);
		centerPanel.add(rssFeedSettings, BorderLayout.SOUTH);
		centerPanel.setBorder(	BorderUtil.createRoundCornerBorder("RSS innstillinger"));
		
		panel.add(centerPanel2);
		JPanel buttonPanel = new JPanel(new BorderLayout(0, 0));
		
		JButton btn = null;
		
		JPanel buttonPanel2 = new JPanel(new BorderLayout(0, 0));
		buttonPanel2.add(buttonPanel, BorderLayout.NORTH);
		buttonPanel.add(btn = new JButton("Ok"), BorderLayout.EAST);
		btn.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(java.awt.event.ActionEvent event) 
			{
				if ((url.getText().toLowerCase().startsWith("http://") || url.getText().toLowerCase().startsWith("https://")) && url.getText().length() > 10)
				{
					try
					{
						// check that the feed answers before it is saved
						HttpURLConnection.setFollowRedirects(true);
						// setFollowRedirects above is a static setting, so it applies to every
						// HttpURLConnection in the JVM. A malformed URL, a failed connect or a
						// failed read all raise IOException and land in the catch below.
						HttpURLConnection con = (HttpURLConnection) new URL(url.getText()).openConnection();
						// HEAD asks only for the status line and headers, not the feed body.
						con.setRequestMethod("HEAD");
						// Any status other than 200 after redirects, such as 204 or 404, shows an
						// error and leaves the dialog open for correction.
						if (con.getResponseCode() != HttpURLConnection.HTTP_OK) 
						{
							MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ugyldig URL", "Kan ikke kontakte url!").showDialog();
					        return;
					    }
						else
							System.out.println("rep code = " + con.getResponseCode());
						// In add mode a new item carrying only the URL and the two date flags is
						// saved. In edit mode the window's own item is changed in place, saved,
						// and the window is told to refresh.
						if (dw == null)
						{
							DesktopItem di = new DesktopItem();
							di.setRssURL(url.getText());
							di.setDisplayDate(showDate.isSelected());
							di.setDisplayDateAsTime(showDateAsTime.isSelected());
							if (DesktopUtil.saveDesktopItem(di))
							{
								w.updateDesktop();
								dispose();
							}
							else
							{
								System.out.println("response code = " + con.getResponseCode());
								MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "RSS feed kunne ikke lagres", "Kunne ikke lagre RSS feed, mulig database feil?").showDialog();
							}
						}
						else
						{
							// The item is changed before it is saved, so after a failed save the
							// window's item already holds the new values.
							dw.getDi().setRssURL(url.getText());
							dw.getDi().setDisplayDate(showDate.isSelected());
							dw.getDi().setDisplayDateAsTime(showDateAsTime.isSelected());
							if (DesktopUtil.saveDesktopItem(dw.getDi()))
							{
								dw.updateMe();
								dispose();
							}
							else
							{
								MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "RSS feed kunne ikke lagres", "Kunne ikke lagre RSS feed, mulig database feil?").showDialog();
							}
						}
					}
					catch (IOException e)
					{
						MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ugyldig URL", "Kan ikke kontakte url!", e).showDialog();
						return;
					}
				}
				else
				{
					MessageBox.createMessageBox("Feil med URL", "Dette er ikke en gyldig URL!").showDialog();
					return;
				}
			}
		});
		centerPanel2.add(buttonPanel2);
		// In edit mode the fields are loaded from the window's item. The preset combo is disabled
		// so that choosing a preset cannot overwrite them.
		if (dw != null)
		{
			this.url.setText(dw.getDi().getRssURL());
			this.showDate.setSelected(dw.getDi().isDisplayDate());
			this.showDateAsTime.setSelected(dw.getDi().isDisplayDateAsTime());
			presets.setEnabled(false);
		}
		else
		{
			presets.setEnabled(true);
		}
		return panel;
	}
	/**
	 * Returns the dialog itself, so code inside the anonymous listener classes can reach the
	 * dialog, because this there refers to the listener.
	 */
	public Dialog getMe()
	{
		return this;
	}
	/**
	 * Builds the fixed preset list in display order. Entries whose URL is "-" are headings or
	 * blank separators that the combo listener ignores. Names indented by two spaces belong under
	 * the heading above them.
	 */
	public Object[] getPresets()
	{
		ArrayList al = new ArrayList();
		al.add(new Preset("HTTP://","Ny"));
		al.add(new Preset("-",""));
		al.add(new Preset("-","SkatteEtaten:"));
		al.add(new Preset("http://www.skatteetaten.no/templates/RSSFeed.aspx?id=29044&feed=bedriftkalender",false, false, "  Skattekalender for næringsdrivende"));
		al.add(new Preset("http://www.skatteetaten.no/templates/RSSFeed.aspx?id=29185&feed=privatkalender",false, false, "  Skattekalender for lønnstakere"));
		al.add(new Preset("http://www.skatteetaten.no/templates/RSSFeed.aspx?id=29032",true, false, "  SkatteEtatens pressemeldinger"));
		al.add(new Preset("-",""));
		al.add(new Preset("-","NARF:"));
		al.add(new Preset("http://www.narf.no/templates/RssProvider____2515.aspx?epslanguage=EN",true, false, "  NARF nyheter"));
		al.add(new Preset("-",""));
		al.add(new Preset("-","Nyheter:"));
		al.add(new Preset("-","Innenriks:"));
		al.add(new Preset("http://www.aftenposten.no/eksport/rss-1_0/?seksjon=nyheter_iriks",true, true, "  Aftenposten"));
		al.add(new Preset("http://www.dagbladet.no/rss/innenriks",true, true, "  Dagbladet"));
		al.add(new Preset("http://www.nrk.no/nyheiter/innanriks/siste.rss",false, false, "  NRK"));
		al.add(new Preset("http://pub.tv2.no/nettavisen/ut/rss/nainnenriks.xml ",true, true, "  Nettavisen"));
		al.add(new Preset("-",""));
		al.add(new Preset("-","Generelle:"));
		al.add(new Preset("http://www.mylder.no/rss/?kategori=22",true, true, "  Toppsaker fra de fire store"));
		al.add(new Preset("http://www.aftenposten.no/eksport/rss-1_0/",true, true, "  Aftenposten"));
		al.add(new Preset("http://www.dagbladet.no/rss/nyheter/",true, true, "  Dagbladet"));
		al.add(new Preset("http://www.vg.no/export/Alle/rdf.hbs",true, true, "  VG"));
		al.add(new Preset("http://www.dn.no/rss/1.0",true, true, "  Dagens Næringsliv"));
		al.add(new Preset("http://www.nrk.no/nyheiter/siste.rss",false, false, "  NRK"));
		al.add(new Preset("http://pub.tv2.no/nettavisen/ut/rss/nettavisen.xml",true, true, "  Nettavisen"));
		al.add(new Preset("http://www.itavisen.no/rss.php",true, true, "  IT avisen"));		
		al.add(new Preset("-",""));
		al.add(new Preset("-","Utenriks:"));
		al.add(new Preset("http://www.aftenposten.no/eksport/rss-1_0/?seksjon=nyheter_uriks ",true, true, "  Aftenposten"));
		al.add(new Preset("http://www.dagbladet.no/rss/utenriks ",true, true, "  Dagbladet"));
		al.add(new Preset("http://www.nrk.no/nyheiter/utanriks/siste.rss ",false, false, "  NRK"));
		al.add(new Preset("http://pub.tv2.no/nettavisen/ut/rss/naverden.xml ",true, true, "  Nettavisen"));
		al.add(new Preset("http://www.nytimes.com/services/xml/rss/nyt/HomePage.xml",true, true, "  New York Times"));
		al.add(new Preset("http://cnn.com/cnn.rss ",true, true, "  Washington Post"));
		al.add(new Preset("http://news.bbc.co.uk/rss/newsonline_world_edition/front_page/rss091.xm",true, true, "  BBC"));
		al.add(new Preset("-",""));
		al.add(new Preset("-","Sport:"));
		al.add(new Preset("http://www.aftenposten.no/eksport/rss-1_0/?seksjon=nyheter_sport ",true, true, "  Aftenposten"));
		al.add(new Preset("http://www.dagbladet.no/rss/sport ",true, true, "  Dagbladet"));
		al.add(new Preset("http://pub.tv2.no/nettavisen/ut/rss/nasport.xml ",true, true, "  Nettavisen"));
		al.add(new Preset("http://www.vg.no/export/Alle/rdf.hbs?kat=sport ",true, true, "  VG"));
		al.add(new Preset("-",""));		
		al.add(new Preset("-","Annet:"));
		al.add(new Preset("http://bedriftsguiden.blog.com/rss/",false,false, "  BedriftsGuiden.no"));
		return al.toArray();
	}

	public WelcomePanel getW()
	{
		return w;
	}
	public void setW(WelcomePanel w)
	{
		this.w = w;
	}
}

/*
 * Shows a paged dialog for adding a window to the user's desktop: either a graph window built from
 * a chosen graph report and selection, or an RSS feed window whose URL is checked with an HTTP GET
 * before it is saved. The constructors store the owning panels and then call showOptionsDialog,
 * which builds the page list and makes the dialog visible, so any field the pages read must be set
 * before that call. Each page builds its controls on first use; the graph page fills the shared
 * graphs, selections, graphInfo and selectionInfo fields, which its list and combo listeners then
 * rebuild as the user picks. Both pages end by handing a DesktopItem to
 * DesktopUtil.saveDesktopItem and, on success, refreshing the desktop and disposing the dialog.
 * When dw is passed in, only the RSS page is offered and it edits that window's item instead of
 * creating one.
 */
package com.garrevex.olfi.view.forms.desktop;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.PageList;
import com.jidesoft.list.SortableListModel;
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

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import org.apache.http.client.methods.HttpGet;

/**
 * Page-based dialog whose pages share the input fields below; whether it adds or edits is fixed by
 * whether dw is null when showOptionsDialog runs.
 */
public class AddWindowPanel extends com.jidesoft.dialog.MultiplePageDialog {

    /* components */
    private javax.swing.JList graphs = null;
    /**
     * Combo of selections for the graph chosen last; buildUtvalgListe replaces it each time a
     * graph is chosen, and the add button reads it.
     */
    private javax.swing.JComboBox selections = null;
    /**
     * Created in createGraphDialog, then emptied and refilled by the graph list listener on each
     * settled selection.
     */
    private javax.swing.JPanel graphInfo = null;
    /**
     * Must exist before buildUtvalgListe runs, since that method clears and refills it;
     * createGraphDialog creates it before building the list.
     */
    private javax.swing.JPanel selectionInfo = null;
    /**
     * These two boxes and the url field are shared by the preset listener, the Ok button and the
     * prefill done when editing an existing window.
     */
    private javax.swing.JCheckBox showDate = new javax.swing.JCheckBox("Vis dato");
    private javax.swing.JCheckBox showDateAsTime = new javax.swing.JCheckBox("Vis dato med klokkeslett");
    /**
     * Starts as just the scheme, 8 characters, which fails the Ok button's rule of more than 10
     * characters.
     */
    private javax.swing.JTextField url = new javax.swing.JTextField("https://");

    /**
     * Receives updateDesktop after a new window has been saved.
     */
    private WelcomePanel w = null;
    /**
     * When non-null, the graph page is left out, the RSS fields are prefilled from this window's
     * item, the presets are locked and Ok saves into that item.
     */
    private DesktopWindow dw = null;

    /** Creates a new instance of AddWindowPanel */
    public AddWindowPanel(java.awt.Frame owner, String title, WelcomePanel w) throws HeadlessException {
        super(owner, title);

        this.setW(w);

        super.setUndecorated(false);

        // Builds and shows the dialog from inside the constructor; dw is still null here, so both
        // pages are offered.
        this.showOptionsDialog(false);
    }

    public AddWindowPanel(java.awt.Frame owner, String title, WelcomePanel w, DesktopWindow dw) throws HeadlessException {

        super(owner, title);

        this.setW(w);
        // Must be assigned before showOptionsDialog, which decides from dw whether the graph page
        // is offered and which RSS save path runs.
        this.dw = dw;

        this.showOptionsDialog(false);
    }

    @Override
    public void initComponents() {

        super.initComponents();

        this.getContentPanel().setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.getIndexPanel().setBackground(Color.white);
        // Drops the dialog's standard buttons; each page carries its own button that saves and
        // closes.
        this.getButtonPanel().removeAll();
        this.getPagesPanel().setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

    }
    @Override
    public Dimension getPreferredSize() {

        // Fixed 640 by 330 size whatever the pages contain; pack in showOptionsDialog sizes the
        // dialog from this value.
        return new Dimension(640, 330);
    }

    /**
     * Builds the page list from the current dw, then packs, centres and shows the dialog. The
     * constructors call it as their last step.
     */
    public void showOptionsDialog(final boolean exit) {

        setStyle(3);

        PageList model = new PageList();

        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.addWindowListener(new WindowAdapter() { // dispose the dialog when it is closed
                    @Override
                    public void windowClosing(WindowEvent e) {

                        super.windowClosing(e);

                        if (exit) {
                            dispose();
                        } else {
                            dispose();
                        }
                    }
                });

        AbstractDialogPage graphPage;

        // the graph page is only offered when adding a new window
        if (dw == null) {
            graphPage = new DesktopGraphWindow("Grafvindu", GarrevexIcons.getIcon("images/logos/pie-chart.png"));
            model.append(graphPage);
        }

        // The RSS page is offered whether adding or editing.
        AbstractDialogPage rssPage = new RSSFeedWindow("RSS feed", GarrevexIcons.getIcon("images/logos/RSS.png"));
        model.append(rssPage);

        // Set before pack and setVisible so the dialog is sized and shown with these pages.
        setPageList(model);

        this.pack();
// center window on screen
        com.jidesoft.swing.JideSwingUtilities.globalCenterWindow(this);
        this.setVisible(true);
    }

    /**
     * Graph page; its content is built on first use through lazyInitialize.
     */
    public class DesktopGraphWindow extends AbstractDialogPage {

        public DesktopGraphWindow(String name) {

            super(name);
        }
        public DesktopGraphWindow(String name, javax.swing.Icon icon) {

            super(name, icon);
        }

        @Override
        public void lazyInitialize() {

            this.initComponents();
        }

        public void initComponents() {

            ZBanner headerPanel = new ZBanner(this.getTitle());

            this.setLayout(new java.awt.BorderLayout());

            this.add(headerPanel, java.awt.BorderLayout.PAGE_START);
            this.add(new javax.swing.JLabel(this.getFullTitle(), JLabel.CENTER), java.awt.BorderLayout.CENTER);
            // add without a constraint places the panel in BorderLayout's CENTER;
            // createGraphDialog also creates the graphInfo and selectionInfo panels the listeners
            // rely on.
            this.add(createGraphDialog());
        }
    }

    /**
     * RSS page; like the graph page it builds its content on first use.
     */
    public class RSSFeedWindow extends AbstractDialogPage {

        public RSSFeedWindow(String name) {

            super(name);
        }
        public RSSFeedWindow(String name, javax.swing.Icon icon) {

            super(name, icon);
        }

        @Override
        public void lazyInitialize() {

            this.initComponents();
        }

        public void initComponents() {

            ZBanner headerPanel = new ZBanner(this.getTitle());

            this.setLayout(new java.awt.BorderLayout());

            this.add(headerPanel, java.awt.BorderLayout.PAGE_START);
            this.add(new javax.swing.JLabel(this.getFullTitle(), JLabel.CENTER), java.awt.BorderLayout.CENTER);
            this.add(createRSSDialog());
        }
    }

    /**
     * Fills a list with the graph report summaries, shows it through a sortable wrapper, and
     * rebuilds graphInfo whenever the selection settles. A null result from reportUtil leaves the
     * list empty. graphInfo must already exist when the listener fires.
     */
    public JComponent buildGraphListPanel(Color listBackground) {

        final DefaultListModel graphListModel = new DefaultListModel();
        // Elements are added to the plain model underneath; the JList is given the sortable
        // wrapper over it.
        SortableListModel graphSortableListModel = new SortableListModel(graphListModel);

        ReportSummary[] r = reportUtil.getGraphReportSummaries();

        if (r != null) {

            for (int i = 0; i < r.length; i++) {

                graphListModel.addElement(r[i]);
            }
        }

        // Kept in the field so the add button can read the chosen summary.
        graphs = new javax.swing.JList(graphSortableListModel);
        graphs.addListSelectionListener(new javax.swing.event.ListSelectionListener() {

            public void valueChanged(javax.swing.event.ListSelectionEvent e) {

                // The info panel is rebuilt only for the final selection event. Events flagged as
                // still adjusting do not trigger a rebuild.
                if (!e.getValueIsAdjusting()) {

                    // Cleared first so the panel holds only the view for the new graph.
                    graphInfo.removeAll();
                    JList temp = (JList) e.getSource();
                    // buildUtvalgListe also replaces the selections combo and refreshes
                    // selectionInfo, so one settled click updates both info panels.
                    graphInfo.add(buildUtvalgListe((ReportSummary) temp.getSelectedValue()));
                    // Makes the panel lay out and repaint with its new child.
                    graphInfo.updateUI();
                }

            }

        });
        GarrevexListCellRenderer cr = new GarrevexListCellRenderer(GarrevexIcons.getIcon("images/16/pie-chart.png"));
        cr.setBold(false);
        graphs.setCellRenderer(cr);
        graphs.setBackground(listBackground);

        javax.swing.JScrollPane graphArea = new javax.swing.JScrollPane(graphs);
        graphArea.setBorder(BorderUtil.createRoundCornerBorder("Grafer"));
        graphArea.setPreferredSize(new java.awt.Dimension(250, 100));

        return graphArea;
    }

    /**
     * Builds the graph-name label and a fresh selections combo from r's selections, then shows the
     * first selection in selectionInfo. Assigning the field here means the add button always reads
     * the combo for the graph chosen last.
     */
    public JComponent buildUtvalgListe(ReportSummary r) {

        javax.swing.JPanel p = new javax.swing.JPanel(new java.awt.BorderLayout(5, 5));

// build selection of selections and start working on the selection listing

        p.add(new javax.swing.JLabel("Graf: " + r.getGraphName()), java.awt.BorderLayout.NORTH);

        selections = new javax.swing.JComboBox();
        selections.setBackground(Color.white);

        // If getUtvalg throws, the trace is printed and the combo keeps whatever items were added
        // before the failure, possibly none.
        try {

            Object[] o = r.getUtvalg();

            for (int i = 0; i < o.length; i++) {

                selections.addItem(o[i]);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A change fires DESELECTED for the old item and then SELECTED for the new one; both
        // rebuild the panel, and the SELECTED event runs last, so the new item is what stays
        // shown.
        selections.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent e) {

                if (e.getItem() != null) {

                    selectionInfo.removeAll();
                    selectionInfo.add(buildSelectionInfo(e.getItem()));
                    selectionInfo.updateUI();
                }
            }
        });
        p.add(selections, java.awt.BorderLayout.SOUTH);

        selectionInfo.removeAll();
        // getItemAt(0) is null for an empty combo, which buildSelectionInfo shows as the all-data
        // case.
        selectionInfo.add(buildSelectionInfo(selections.getItemAt(0)));
        selectionInfo.updateUI();

        return p;
    }

    /**
     * Renders one selection in three cases: null shows the all-data label, an UtvalgObject with a
     * null id shows its name with the no-limitation text, and any other shows its name and
     * description. Both of the first two lead the add button to store a null selection id.
     */
    public JComponent buildSelectionInfo(Object utvalg) {

        javax.swing.JPanel p = new javax.swing.JPanel(new java.awt.BorderLayout(5, 5));

        if (utvalg != null) {
            // Precondition: every combo item is an UtvalgObject.
            UtvalgObject u = (UtvalgObject) utvalg;

            if (u.getId() == null) {

                p.add(new javax.swing.JLabel("Utvalg:" + u.getName()), java.awt.BorderLayout.NORTH);
                p.add(new com.jidesoft.swing.MultilineLabel("Benytter ingen limitasjoner på daten lagt inn"));

            } else {

                p.add(new javax.swing.JLabel(u.getName()), java.awt.BorderLayout.NORTH);
                p.add(new com.jidesoft.swing.MultilineLabel(u.getDescription()));

            }
        } else {

            p.add(new javax.swing.JLabel("Utvalg: ALLE"), java.awt.BorderLayout.NORTH);
            p.add(new com.jidesoft.swing.MultilineLabel("Benytter ingen limitasjoner på daten lagt inn"));
        }

        return p;
    }

    /**
     * Lays out the graph page: the graph list on the west, and on the right graphInfo above
     * selectionInfo and the add button. The two info panels are created before buildGraphListPanel
     * so its listener and buildUtvalgListe find them.
     */
    public JComponent createGraphDialog() {

        javax.swing.JPanel panel = new javax.swing.JPanel(new java.awt.BorderLayout(6, 6));

// add label
        com.jidesoft.swing.MultilineLabel label = new com.jidesoft.swing.MultilineLabel("Grafvinduer tillater deg å vise alle grafer i systemet i et enkelt formatert vindu på Ziriusskrivebordet ditt");
        panel.add(label, java.awt.BorderLayout.NORTH);
// end add label

        JPanel graphAndSelectionPanel = new JPanel(new java.awt.BorderLayout(2, 2));
// add list cells with graphs and selections
// add two panels, one for beeing the graph info, another the selection info
        graphInfo = new JPanel();
        graphInfo.setLayout(new java.awt.BorderLayout(3, 3));
        graphInfo.setBorder(BorderUtil.createRoundCornerBorder("Grafinformasjon"));
        graphInfo.setPreferredSize(new java.awt.Dimension(300, 75));

        selectionInfo = new JPanel();
        selectionInfo.setLayout(new java.awt.BorderLayout(0, 0));
        selectionInfo.setBorder(BorderUtil.createRoundCornerBorder("Utvalgsinformasjon"));
        selectionInfo.setPreferredSize(new java.awt.Dimension(300, 100));

        // Passes the page background so the list takes that colour instead of the default list
        // colour.
        graphAndSelectionPanel.add(buildGraphListPanel(panel.getBackground()), java.awt.BorderLayout.WEST);

        JPanel infoPanel = new JPanel();
        infoPanel.setLayout(new java.awt.BorderLayout());

// add button to panel
        JPanel p = new JPanel(new java.awt.BorderLayout());
        p.add(selectionInfo, java.awt.BorderLayout.NORTH);

        javax.swing.JButton btn = null;
        JPanel p2 = new JPanel(new java.awt.BorderLayout());
        JPanel p3 = new JPanel(new java.awt.BorderLayout());
        // The assignment inside add keeps a reference for the listener attached below.
        p2.add(btn = new javax.swing.JButton("Legg Til"), java.awt.BorderLayout.EAST);
        p3.add(p2, java.awt.BorderLayout.NORTH);
        p.add(p3);
// end adding button

        btn.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {

                // Needs a chosen graph; with none, an error box asks the user to choose content
                // and nothing is saved.
                if (AddWindowPanel.this.graphs != null) {

                    if (AddWindowPanel.this.graphs.getSelectedValue() != null) {

                        DesktopItem di = new DesktopItem();

                        ReportSummary r = (ReportSummary) AddWindowPanel.this.graphs.getSelectedValue();
                        di.setGraphId(r.getGraphId());

                        // Reads the combo built when this graph was chosen; getSelectedItem is
                        // null when that combo is empty, and then no selection id is stored.
                        UtvalgObject u = (UtvalgObject) AddWindowPanel.this.selections.getSelectedItem();
                        di.setSelectionId(u == null ? null : u.getId());

                        di.setDisplayName(r.getGraphName());
                        // A new graph window starts at x 333, y 333 with width 300 and height 200.
                        di.setX(333);
                        di.setY(333);
                        di.setHeight(200);
                        di.setWidth(300);

                        // On a successful save the desktop is refreshed before the dialog closes;
                        // on failure the dialog stays open so the user can try again.
                        if (DesktopUtil.saveDesktopItem(di)) {

                            AddWindowPanel.this.w.updateDesktop();
                            AddWindowPanel.this.dispose();
                        } else {

                            MessageBox.createErrorMessageBox(
                                    Workbench.getMainFrame(),
                                    "Kunne ikke opprette vindu",
                                    "Vinduet ble ikke lagt til, noe gikkgalt ved lagring til databasen").showDialog();
                        }

                    } else {

                        MessageBox.createErrorMessageBox(
                                Workbench.getMainFrame(),
                                "Velg innhold",
                                "Du har ikke valgt noe innhold til dette vinduet!").showDialog();
                    }
                }
            }
        });

        graphAndSelectionPanel.add(infoPanel, java.awt.BorderLayout.CENTER);
        // graphInfo sits above the panel holding selectionInfo and the add button in the
        // right-hand column.
        infoPanel.add(graphInfo, java.awt.BorderLayout.NORTH);
        infoPanel.add(p, java.awt.BorderLayout.CENTER);
        panel.add(graphAndSelectionPanel, java.awt.BorderLayout.CENTER);
// end adding list

        panel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));

        return panel;
    }

    /**
     * Lays out the RSS page: a preset combo, the URL field, the two date boxes and an Ok button.
     * Presets only copy values into the shared fields; nothing is saved until Ok passes the URL
     * check and a GET returns 200. When dw is set, the fields start from that window's item and
     * the presets are disabled.
     */
    public JComponent createRSSDialog() {

        javax.swing.JPanel panel = new javax.swing.JPanel(new java.awt.BorderLayout(6, 6));

// add label
        com.jidesoft.swing.MultilineLabel label = new com.jidesoft.swing.MultilineLabel("RSS, eller \'levende bokmerker\' som det også er kalt er en distribusjonskanal for informasjon via internett. Du kan her velge å abbonere på slike\'bokmerker\'.");
        panel.add(label, java.awt.BorderLayout.NORTH);
// end add label

// start rss abonnement
        JPanel rssFeedSettings = new javax.swing.JPanel(new java.awt.BorderLayout(6, 6));

        JPanel preset = new JPanel(new java.awt.BorderLayout(6, 6));
        javax.swing.JComboBox presets = new javax.swing.JComboBox();
        presets.setBackground(Color.white);

        try {
            // Items go into the combo in the order getPresets returns, which the headings and
            // indents rely on.
            Object[] o = getPresets();

            for (int i = 0; i < o.length; i++) {

                presets.addItem(o[i]);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Attached only after the combo is filled, so the first item, selected as it is added,
        // fires no event and the url field keeps its starting text. Because DESELECTED fires
        // before SELECTED, picking a heading leaves the fields holding the previous preset's
        // values, overwriting any edit made since.
        presets.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent e) {

                if (e.getItem() != null) {

                    Preset o = (Preset) e.getItem();

                    // "-" marks a heading or separator entry
                    if (!o.getUrl().equals("-")) {

                        // Only preset values are trimmed; text typed into the field is sent
                        // exactly as typed.
                        url.setText(o.getUrl().trim());
                        showDate.setSelected(o.isDisplayDate());
                        showDateAsTime.setSelected(o.isDisplayDateAsTime());
                    }
                }
            }
        });

        JPanel preset2 = new javax.swing.JPanel(new java.awt.BorderLayout(0, 0));

        preset2.add(presets, java.awt.BorderLayout.NORTH);

        preset.add(preset2);

        JPanel feedSettings = new JPanel(new java.awt.BorderLayout(0, 0));
        feedSettings.add(new javax.swing.JLabel("URL: "), java.awt.BorderLayout.NORTH);
        feedSettings.add(url, java.awt.BorderLayout.SOUTH);

        JPanel feedSettings2 = new JPanel(new java.awt.BorderLayout(0, 0));
        feedSettings2.add(showDate, java.awt.BorderLayout.WEST);
        feedSettings2.add(showDateAsTime, java.awt.BorderLayout.EAST);

        rssFeedSettings.add(feedSettings, java.awt.BorderLayout.NORTH);
        rssFeedSettings.add(feedSettings2, java.awt.BorderLayout.SOUTH);

        JPanel centerPanel = new JPanel(new java.awt.BorderLayout(0, 0));
        JPanel centerPanel2 = new JPanel(new java.awt.BorderLayout(0, 0));
        centerPanel2.add(centerPanel, java.awt.BorderLayout.NORTH);
        centerPanel.add(preset, java.awt.BorderLayout.NORTH);
        centerPanel.add(rssFeedSettings, java.awt.BorderLayout.SOUTH);
        centerPanel.setBorder(BorderUtil.createRoundCornerBorder("RSS innstillinger"));

        panel.add(centerPanel2);

// ok button, verifies the url before saving
        JPanel buttonPanel = new JPanel(new java.awt.BorderLayout(0, 0));
        javax.swing.JButton btn = null;
        JPanel buttonPanel2 = new JPanel(new java.awt.BorderLayout(0, 0));
        buttonPanel2.add(buttonPanel, java.awt.BorderLayout.NORTH);
        // The assignment inside add keeps a reference for the listener attached below.
        buttonPanel.add(btn = new javax.swing.JButton("Ok"), java.awt.BorderLayout.EAST);

        btn.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
// test connection

                if ((AddWindowPanel.this.url.getText().toLowerCase().startsWith("http://")
                        || AddWindowPanel.this.url.getText().toLowerCase().startsWith("https://"))
                        && (AddWindowPanel.this.url.getText().length() > 10)) {

                    org.apache.http.impl.client.CloseableHttpClient httpClient = org.apache.http.impl.client.HttpClientBuilder.create().build();

                    try {
                        // HttpGet throws IllegalArgumentException for text that is not a valid
                        // URI, such as one with an inner space; the outer catch reports it as a
                        // contact failure.
                        HttpGet request = new HttpGet(AddWindowPanel.this.url.getText());
                        request.addHeader("custom-key", "garrevex");
                        request.addHeader(org.apache.http.HttpHeaders.USER_AGENT, "GarrevexRssReader");

                        // Connection failures such as an unknown host or a refused connection
                        // throw to the outer catch, so nothing is saved.
                        org.apache.http.client.methods.CloseableHttpResponse response = httpClient.execute(request);

                        try {

                            int responseCode = response.getStatusLine().getStatusCode();

                            System.out.println(AddWindowPanel.this.url.getText() + "        ###responseCode = " + responseCode);

                            // Only exactly 200 counts; any other status, such as 404 or 500, shows
                            // the invalid URL box and nothing is saved.
                            boolean everythingOk = (responseCode == 200);

                            if (everythingOk) {

                                System.out.println("rep code = " + responseCode);

                                // Edit mode: the existing item takes the new URL and flags and is
                                // saved; on success the window refreshes itself rather than the
                                // whole desktop.
                                if (AddWindowPanel.this.dw != null) {
// change rss url here
                                    AddWindowPanel.this.dw.getDi().setRssURL(AddWindowPanel.this.url.getText());
                                    AddWindowPanel.this.dw.getDi().setDisplayDate(AddWindowPanel.this.showDate.isSelected());
                                    AddWindowPanel.this.dw.getDi().setDisplayDateAsTime(AddWindowPanel.this.showDateAsTime.isSelected());

                                    if (DesktopUtil.saveDesktopItem(AddWindowPanel.this.dw.getDi())) {
                                        AddWindowPanel.this.dw.updateMe();
                                        AddWindowPanel.this.dispose();
                                    } else {
                                        MessageBox.createErrorMessageBox(
                                                Workbench.getMainFrame(),
                                                "RSS feed kunne ikke lagres",
                                                "Kunne ikke lagre RSS feed, mulig database feil?").showDialog();
                                    }
                                } else {

                                    // Add mode: the new item carries only the URL and the two
                                    // flags, with no position or size set here, unlike a graph
                                    // window.
                                    DesktopItem di = new DesktopItem();
                                    di.setRssURL(AddWindowPanel.this.url.getText());
                                    di.setDisplayDate(AddWindowPanel.this.showDate.isSelected());
                                    di.setDisplayDateAsTime(AddWindowPanel.this.showDateAsTime.isSelected());

                                    if (DesktopUtil.saveDesktopItem(di)) {

                                        AddWindowPanel.this.w.updateDesktop();
                                        AddWindowPanel.this.dispose();
                                    } else {

                                        System.out.println("response code = " + responseCode);

                                        MessageBox.createErrorMessageBox(
                                                Workbench.getMainFrame(),
                                                "RSS feed kunne ikke lagres",
                                                "Kunne ikke lagre RSS feed, mulig database feil?").showDialog();
                                    }
                                }
                            } else {

                                MessageBox.createErrorMessageBox(
                                        Workbench.getMainFrame(),
                                        "Ugyldig URL",
                                        "Kan ikke kontakte url!").showDialog();
                            }

                        } finally {

                            // Closed in finally so the response is released even when saving or a
                            // message box throws.
                            response.close();
                        }

                    } catch (Exception ignore) {

                        // Any exception from building the request through to the save lands here
                        // and is shown with the exception attached; the dialog stays open.
                        MessageBox.createErrorMessageBox(
                                Workbench.getMainFrame(),
                                "Ugyldig URL",
                                "Kan ikke kontakte url!",
                                ignore).showDialog();
                    } finally {

                        try {

                            // Closed after every attempt, passed or failed; an error on close is
                            // only logged.
                            httpClient.close();

                        } catch (IOException ex) {

                            Logger.getLogger(AddWindowPanel.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }

                } else {

                    MessageBox.createMessageBox("Feil med URL", "Dette er ikke en gyldig URL!").showDialog();
                }
            }
        });

        centerPanel2.add(buttonPanel2);
// end verification and ok
// end rss abonnement

        if (dw != null) {

            // Edit-mode prefill; setText and setSelected do not touch the preset combo, so no
            // preset event overrides these values.
            url.setText(dw.getDi().getRssURL());
            showDate.setSelected(dw.getDi().isDisplayDate());
            showDateAsTime.setSelected(dw.getDi().isDisplayDateAsTime());
            // Locked so a preset cannot replace the window's stored values.
            presets.setEnabled(false);
        } else {

            presets.setEnabled(true);
        }

        return panel;
    }

    /**
     * Returns the dialog itself, typed as Dialog.
     */
    public Dialog getMe() {

        return this;
    }

    /**
     * The order matters: each "-" entry with a label heads the real entries after it, and a "-"
     * entry with an empty label spaces the groups apart. The leading two spaces on the real
     * entries indent them under their heading. Some URLs keep a trailing space, and that space is
     * trimmed when the preset is chosen.
     */
    public Object[] getPresets() {

        java.util.ArrayList<Preset> al = new java.util.ArrayList<Preset>();

        al.add(new Preset("HTTP://", "Ny"));
        al.add(new Preset("-", ""));
        al.add(new Preset("-", "SkatteEtaten:"));
        al.add(new Preset("https://www.skatteetaten.no/rss/skattekalender-for-bedrift/", false, false, "  Skattekalender for næringsdrivende"));
        al.add(new Preset("https://www.skatteetaten.no/rss/skattekalender-for-person/", false, false, "  Skattekalender for lønnstakere"));
        al.add(new Preset("https://www.skatteetaten.no/rss/presse/pressemeldinger/", true, false, "  SkatteEtatens pressemeldinger"));
        al.add(new Preset("-", ""));
        al.add(new Preset("-", "NARF:"));
        al.add(new Preset("http://www.narf.no/templates/RssProvider____2515.aspx?epslanguage=EN", true, false, "  NARF nyheter"));
        al.add(new Preset("-", ""));
        al.add(new Preset("-", "Nyheter:"));
        al.add(new Preset("-", "Innenriks:"));
        al.add(new Preset("http://www.aftenposten.no/eksport/rss-1_0/?seksjon=nyheter_iriks", true, true, "  Aftenposten"));
        al.add(new Preset("http://www.dagbladet.no/rss/innenriks", true, true, "  Dagbladet"));
        al.add(new Preset("http://www.nrk.no/nyheiter/innanriks/siste.rss", false, false, "  NRK"));
        al.add(new Preset("http://pub.tv2.no/nettavisen/ut/rss/nainnenriks.xml ", true, true, "  Nettavisen"));
        al.add(new Preset("-", ""));
        al.add(new Preset("-", "Generelle:"));
        al.add(new Preset("http://www.mylder.no/rss/?kategori=22", true, true, "  Toppsaker fra de fire store"));
        al.add(new Preset("http://www.aftenposten.no/eksport/rss-1_0/", true, true, "  Aftenposten"));
        al.add(new Preset("http://www.dagbladet.no/rss/nyheter/", true, true, "  Dagbladet"));
        al.add(new Preset("http://www.vg.no/export/Alle/rdf.hbs", true, true, "  VG"));
        al.add(new Preset("http://www.dn.no/rss/1.0", true, true, "  Dagens Næringsliv"));
        al.add(new Preset("http://www.nrk.no/nyheiter/siste.rss", false, false, "  NRK"));
        al.add(new Preset("http://pub.tv2.no/nettavisen/ut/rss/nettavisen.xml", true, true, "  Nettavisen"));
        al.add(new Preset("http://www.itavisen.no/rss.php", true, true, "  IT avisen"));
        al.add(new Preset("-", ""));
        al.add(new Preset("-", "Utenriks:"));
        al.add(new Preset("http://www.aftenposten.no/eksport/rss-1_0/?seksjon=nyheter_uriks ", true, true, "  Aftenposten"));
        al.add(new Preset("http://www.dagbladet.no/rss/utenriks ", true, true, "  Dagbladet"));
        al.add(new Preset("http://www.nrk.no/nyheiter/utanriks/siste.rss ", false, false, "  NRK"));
        al.add(new Preset("http://pub.tv2.no/nettavisen/ut/rss/naverden.xml ", true, true, "  Nettavisen"));
        al.add(new Preset("http://www.nytimes.com/services/xml/rss/nyt/HomePage.xml", true, true, "  New York Times"));
        al.add(new Preset("http://cnn.com/cnn.rss ", true, true, "  Washington Post"));
        al.add(new Preset("http://news.bbc.co.uk/rss/newsonline_world_edition/front_page/rss091.xm", true, true, "  BBC"));
        al.add(new Preset("-", ""));
        al.add(new Preset("-", "Sport:"));
        al.add(new Preset("http://www.aftenposten.no/eksport/rss-1_0/?seksjon=nyheter_sport ", true, true, "  Aftenposten"));
        al.add(new Preset("http://www.dagbladet.no/rss/sport ", true, true, "  Dagbladet"));
        al.add(new Preset("http://pub.tv2.no/nettavisen/ut/rss/nasport.xml ", true, true, "  Nettavisen"));
        al.add(new Preset("http://www.vg.no/export/Alle/rdf.hbs?kat=sport ", true, true, "  VG"));
        al.add(new Preset("-", ""));
        al.add(new Preset("-", "Annet:"));
        al.add(new Preset("http://bedriftsguiden.blog.com/rss/", false, false, "  BedriftsGuiden.no"));

        // Returned as Object[] because the combo takes the entries one by one through addItem.
        return al.toArray();
    }

    public WelcomePanel getW() {
        return w;
    }

    /**
     * Both constructors call this before showOptionsDialog, so w is set before any save can call
     * updateDesktop.
     */
    public void setW(WelcomePanel w) {
        this.w = w;
    }
}

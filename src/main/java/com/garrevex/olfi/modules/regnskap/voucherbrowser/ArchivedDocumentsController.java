/*
 * A Swing panel for browsing archived vouchers, made up of search fields, a voucher list, three
 * data tabs and a document pane. The "Vis" action runs in a progress dialog task, where it checks
 * the year and month range, then builds an ArchivedDocumentsModel in createModel by querying
 * ledger posts, their archived document nodes and their subledger posts. Each of these is grouped
 * by bilagsnr. The model is handed to setModel on the event thread, which rebuilds the list and
 * clears every detail pane. Selecting a row runs showVoucher, which refills the same wrapper
 * panels that the tabs and the lower pane hold.
 */
package com.garrevex.olfi.modules.regnskap.voucherbrowser;

import com.jidesoft.swing.ListSearchable;
import com.jidesoft.swing.StyledLabel;
import com.jidesoft.swing.StyledLabelBuilder;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.jData;
import com.garrevex.db.old.EntityService;
import com.garrevex.gui.components.ErrorPanel;
import com.garrevex.gui.components.JTextFieldLimit;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.report.selection.SelectionParser;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskUser;
import com.garrevex.olfi.modules.tasks.data.TaskUserGroup;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;
import com.garrevex.olfi.services.cache.ReskontroposterKontoposterCache;
import com.garrevex.olfi.services.tableservice.DefaultTableRecipeFactory;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.viewer.VoucherAnswerViewDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Position;

public class ArchivedDocumentsController extends JPanel {

    /**
     * The year, the from month and the to month, which initComponents limits to digits and fills
     * with defaults, plus the free-text voucher number selection passed to SelectionParser.
     */
    private final JTextField year = new JTextField();
    private final JTextField m1 = new JTextField();
    private final JTextField m2 = new JTextField();
    private final JTextField selection = new JTextField();
    private final JButton help = new JButton();
    private final JButton find = new JButton();
    /**
     * Layout holder for the search controls; it is added to this panel first and later moved into
     * leftWrapper.
     */
    private final ArchivedDocumentsLayout layout = new ArchivedDocumentsLayout();
    private final SplitPane northSouthSplitter = new SplitPane(JSplitPane.VERTICAL_SPLIT);
    private final SplitPane eastWestSplitter = new SplitPane(JSplitPane.HORIZONTAL_SPLIT);
    private final StaticTabbedPane dataPane = new StaticTabbedPane("voucherIdReportData", false);
    /**
     * The three wrappers below stay fixed inside the static tabs; only their contents are swapped,
     * by setModel and showVoucher.
     */
    private final JPanel kontopostWrapper = new JPanel(new BorderLayout());
    private final JPanel reskopostWrapper = new JPanel(new BorderLayout());
    private final JPanel approvalWrapper = new JPanel(new BorderLayout());
    private final JPanel leftWrapper = new JPanel(new BorderLayout());
    private final JPanel listWrapper = new JPanel(new BorderLayout());
    private final JPanel imagePane = new JPanel(new BorderLayout());
    /**
     * Looked up once per ledger post in createModel to find the matching subledger post, if there
     * is one.
     */
    private final ReskontroposterKontoposterCache reskoCache = new ReskontroposterKontoposterCache();
    private final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
    /**
     * Pads voucher numbers to at least five digits, so 42 prints as "00042" and 123456 prints
     * unchanged.
     */
    private final NumberFormat nf = new DecimalFormat("00000");


    public ArchivedDocumentsController() {
        super(new BorderLayout());

        // A Swing component has only one parent, so adding layout to leftWrapper further down
        // moves it out of this north slot.
        add(layout, BorderLayout.NORTH);
        add(northSouthSplitter);

        initComponents();

        // Called after initComponents, so the fields passed along with this panel already have
        // their documents, default texts and actions set.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);

        // Top half holds the list and the data tabs side by side; bottom half shows the voucher's
        // documents.
        northSouthSplitter.add(eastWestSplitter);
        northSouthSplitter.add(imagePane);
        northSouthSplitter.setInitalDividerLocationPercentages(50);

        eastWestSplitter.add(leftWrapper);
        leftWrapper.add(layout, BorderLayout.NORTH);
        leftWrapper.add(listWrapper);

        eastWestSplitter.add(dataPane);

        // Each constructor returns one of the long-lived wrapper panels, so the tabs never need
        // rebuilding when another voucher is shown.
        dataPane.initStaticTabbedPane(new TabComponentConstructor() {
            @Override
            public String getTitle() {
                return "Føring";
            }

            @Override
            public ImageIcon getIcon() {
                return GarrevexIcons.getIcon("images/16/address_book.png");
            }

            @Override
            public Color getBackground() {
                return null;
            }

            @Override
            public Color getForeground() {
                return null;
            }

            @Override
            public String getDescription() {
                return "Regnskapsføringer";
            }

            @Override
            public Component getComponent(final StaticTabbedPane tab) {
                return kontopostWrapper;
            }
        }, new TabComponentConstructor() {
            @Override
            public String getTitle() {
                return "Reskontro";
            }

            @Override
            public ImageIcon getIcon() {
                return GarrevexIcons.getIcon("images/16/money2.png");
            }

            @Override
            public Color getBackground() {
                return null;
            }

            @Override
            public Color getForeground() {
                return null;
            }

            @Override
            public String getDescription() {
                return "Reskontrofordringer";
            }

            @Override
            public Component getComponent(StaticTabbedPane tab) {
                return reskopostWrapper;
            }
        }, new TabComponentConstructor() {
            @Override
            public String getTitle() {
                return "Attestasjon";
            }

            @Override
            public ImageIcon getIcon() {
                return GarrevexIcons.getIcon("images/16/voucher_ok.png");
            }

            @Override
            public Color getBackground() {
                return null;
            }

            @Override
            public Color getForeground() {
                return null;
            }

            @Override
            public String getDescription() {
                return "Attestasjonsdata";
            }

            @Override
            public Component getComponent(StaticTabbedPane tab) {
                return approvalWrapper;
            }
        });


        eastWestSplitter.setInitalDividerLocations(250);
        eastWestSplitter.setInitalDividerLocationPercentages(40);
    }

    /**
     * Shared by the cell renderer and the ListSearchable, so typed searches match exactly what is
     * displayed, for example voucher 123 shows as "00123 (" followed by its earliest posting date
     * as dd.MM.yyyy and ")".
     */
    public String renderText(ListRow l) {
        return nf.format(l.getVoucherId()) + " (" + sdf.format(l.getFirstForingsDato()) + ")";
    }

    /**
     * Must run on the event thread; the find action schedules it through invokeLater. Rebuilds the
     * voucher list from the model and empties the tabs and the document pane, so no details from
     * the previous search remain visible.
     */
    public void setModel(final ArchivedDocumentsModel model) {
        listWrapper.removeAll();
        final JList jList = new JList(createListRows(model).toArray()) {
            // Disables the built-in prefix matching; searching is done by the ListSearchable below
            @Override
            public int getNextMatch(String prefix, int startIndex, Position.Bias bias) {
                return -1;
            }
        };
        jList.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(final JList<?> list, Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (value instanceof ListRow) {
                    ListRow l = (ListRow) value;
                    setText(renderText(l));
                }
                return this;
            }
        });
        // Constructing the searchable is what adds type-to-search to the list; it matches rows on
        // the renderText string.
        ListSearchable listSearchable = new ListSearchable(jList) {
            @Override
            protected String convertElementToString(Object o) {
                return renderText((ListRow) o);
            }
        };
        jList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jList.addListSelectionListener(new ListSelectionListener() {
            // Selection events go through this storer instead of calling showVoucher directly.
            // save reads the selection at the moment it runs, so it shows whichever row is
            // selected then, not necessarily the row from the first event.
            final AbstractMultipleEventStorer eventHandler = new AbstractMultipleEventStorer(200, 100) {

                @Override
                public void save() {
                    final ListRow selectedValue = (ListRow) jList.getSelectedValue();
                    // The selection can be empty, for example after it is cleared, and then
                    // nothing is shown.
                    if (selectedValue == null) {
                        return;
                    }
                    showVoucher(model, selectedValue);
                }
            };

            @Override
            public void valueChanged(ListSelectionEvent e) {
                eventHandler.saveEventReceived();
            }
        });
        listWrapper.add(new ScrollPane(jList));
        listWrapper.revalidate();
        listWrapper.repaint();

        approvalWrapper.removeAll();
        approvalWrapper.revalidate();
        approvalWrapper.repaint();

        reskopostWrapper.removeAll();
        reskopostWrapper.revalidate();
        reskopostWrapper.repaint();

        kontopostWrapper.removeAll();
        kontopostWrapper.revalidate();
        kontopostWrapper.repaint();

        imagePane.removeAll();
        imagePane.revalidate();
        imagePane.repaint();
    }

    /**
     * Fills the document pane and the three data tabs for one voucher. Approval tasks are gathered
     * from each document node while its tab is added, and are rendered into the "Arkiv" approval
     * tab further down.
     */
    private void showVoucher(final ArchivedDocumentsModel model, final ListRow voucher) {
        final Integer voucherId = voucher.getVoucherId();
        // Vouchers without documents or subledger posts get empty sets. posts needs no default,
        // because every ListRow comes from a key of voucherIdToPosts.
        final Set<rep_nodeObject> documents = model.voucherIdToNode.get(voucherId) != null
                ? model.voucherIdToNode.get(voucherId) : Collections.<rep_nodeObject>emptySet();
        final Set<kontoposterObject> posts = model.voucherIdToPosts.get(voucherId);
        final Set<reskontroposterObject> resko = model.voucherIdToReskoPosts.get(voucherId) != null
                ? model.voucherIdToReskoPosts.get(voucherId) : Collections.<reskontroposterObject>emptySet();

        List<Task> tasks = new ArrayList<>();

        final TabbedPane tabbedPane = new TabbedPane();
        // One tab per archived document; each node also contributes its approval tasks, if any, to
        // the shared task list.
        for (final rep_nodeObject node : documents) {
            //set approval
            final List<Task> taskForDocument = VoucherRepositoryUtil.getTaskForDocument(node);
            if (taskForDocument != null) {
                tasks.addAll(taskForDocument);
            }

            tabbedPane.addTab(node.getName(), new ProgressPanel() {
                @Override
                public Component initializeContent() {

                    try {
                        ViewerController createViewer = ViewerFactory.createViewer("bokforing");
                        createViewer.addDefaultViewerCustomizers();
                        createViewer.viewNode(node.getName(), node, CmsDbTools.getBinaryFromDocument(node));
                        return createViewer.getViewerComponent();
                    } catch (DataFormatException ex) {
                        return new ErrorPanel(ex);
                    }
                }
            });
        }
        imagePane.removeAll();
        imagePane.add(tabbedPane);
        imagePane.revalidate();
        imagePane.repaint();

        // The string passed here differs from the one used for the subledger table, so the two
        // tables get separate recipes.
        final GarrevexTablePersistableRecipe createKontoposterDefaultRecipe = DefaultTableRecipeFactory.createKontoposterDefaultRecipe("archivedDocControllerKonto");
        final GarrevexTable<kontoposterObject> postTable = GarrevexTableFactory.createTable(createKontoposterDefaultRecipe, new ArrayList<>(posts), new kontoposterObject());
        kontopostWrapper.removeAll();
        kontopostWrapper.add(postTable.getView());
        kontopostWrapper.revalidate();
        kontopostWrapper.repaint();

        final GarrevexTablePersistableRecipe reskoRecipe = DefaultTableRecipeFactory.createReskontroposterDefaultRecipe("archivedDocControllerResko");
        final GarrevexTable<reskontroposterObject> reskoTable = GarrevexTableFactory.createTable(reskoRecipe, new ArrayList<>(resko), new reskontroposterObject());
        reskopostWrapper.removeAll();
        reskopostWrapper.add(reskoTable.getView());
        reskopostWrapper.revalidate();
        reskopostWrapper.repaint();

        final TabbedPane approval = new TabbedPane();
        // A workflow document id of 0 means the subledger post has no linked workflow document, so
        // no tab is added for it.
        for (reskontroposterObject r : resko) {
            if (r.getWf_document_id() != 0) {
                approval.addTab("Dokument " + r.getWf_document_id(), new ScrollPane(new VoucherAnswerViewDialog(WorkflowDatabaseUtil.getDocumentById(r.getWf_document_id())).getViewWrapper()));
            }
        }

        // Builds one styled label per user, per user group, per task, using the JIDE styled-text
        // markup of the form "{text:styles}".
        final ArrayList<StyledLabel> users = new ArrayList<>();
        for (final Task task : tasks) {
            for (final TaskUserGroup userGroup : task.getUserGroup()) {
                for (final TaskUser user : userGroup.getUser()) {
                    final StringBuffer notes = new StringBuffer(1000);
                    // If the user has completed and result is true, the name is bold with the #0a5
                    // foreground. If completed with result false, it is waved, bold and red. If
                    // the user hasn't completed but the task has, the name is struck through.
                    // Otherwise the name is followed by "Venter" in the sp style.
                    if (user.isCompleted()) {
                        if (user.isResult()) {
                            notes.append("{").append(user.getName()).append(":f:#0a5,b}");
                        } else {
                            notes.append("{").append(user.getName()).append(":waved,f:red,b}");
                        }
                    } else {
                        if (task.isCompleted()) {
                            notes.append("{").append(user.getName()).append(":strike}");
                        } else {
                            notes.append(user.getName()).append(" {Venter:sp}");
                        }
                    }
                    // Null or blank comments become "Ingen kommentar". Otherwise newlines become
                    // spaces, and ':', '{' and '}' are backslash-escaped, because they delimit the
                    // styled-text markup. For example, "ok: {x}" becomes "ok\: \{x\}".
                    final String comment = user.getCompletionComment() == null || user.getCompletionComment().trim().length() <= 0 ? "Ingen kommentar" : user.getCompletionComment().replaceAll("\n", " ").replaceAll(":", "\\\\:").replaceAll("\\{", "\\\\{").replaceAll("}", "\\\\}");
                    // Only completed users get their comment appended, in italics; the tooltip
                    // always carries the raw, unescaped comment.
                    if (user.isCompleted()) {
                        notes.append(" - ");
                        notes.append("{").append(comment).append(":i}");
                    }
                    final StyledLabel label = new StyledLabel();
                    label.setToolTipText(user.getCompletionComment());
                    StyledLabelBuilder.setStyledText(label, notes.toString());
                    users.add(label);
                }
            }
        }

        // The "Arkiv" tab appears only when at least one task user was found among the voucher's
        // documents.
        if (!users.isEmpty()) {
            final JPanel jPanel = new JPanel(new VerticalLayout(2, VerticalLayout.BOTH, VerticalLayout.TOP));
            for (final StyledLabel l : users) {
                jPanel.add(l);
            }
            approval.addTab("Arkiv", jPanel);
        }

        approvalWrapper.removeAll();
        // With neither workflow document tabs nor an "Arkiv" tab, a plain label says there is no
        // approval.
        if (approval.getTabCount() > 0) {
            approvalWrapper.add(approval);
        } else {
            approvalWrapper.add(new JLabel("Ingen attestasjon"));
        }
        approvalWrapper.revalidate();
        approvalWrapper.repaint();
    }

    /**
     * Runs on the progress task thread, not the event thread. year and the months are ints, so
     * only SelectionParser's output is text spliced into the where clause. For each post there is
     * one node query plus one entity fetch per node found, so the cost grows with the number of
     * posts.
     */
    private ArchivedDocumentsModel createModel(final int year, final int startMonth, final int endMonth, final String userSelection) {
        final ArchivedDocumentsModel model = new ArchivedDocumentsModel();
        final List<kontoposterObject> all = EntityService.getAll(kontoposterObject.class,
                "kontoposter.foringsaar=" + year + "\n" +
                        "AND kontoposter.FORINGSPERIODE between " + startMonth + " AND " + endMonth + "\n" +
                        "AND " + SelectionParser.createSelectionWhereForIntegerField(userSelection, "kontoposter.BILAGSNR")
        );
        for (final kontoposterObject k : all) {
            // Posts are grouped by bilagsnr; this map also decides which vouchers appear in the
            // list.
            model.voucherIdToPosts.add(k.getBilagsnr(), k);
            final Set<String> nodes = getNodeIdsForKontoPost(k);
            for (final String s : nodes) {
                model.voucherIdToNode.add(k.getBilagsnr(), EntityService.get(rep_nodeObject.class, s));
            }
            // Several ledger posts of one voucher can lead to the same subledger post. The loop
            // below compares reskontroposterid values, so a second object with the same id isn't
            // added again.
            final reskontroposterObject reskoPost = reskoCache.get(k);
            if (reskoPost != null) {
                boolean found = false;
                final Set<reskontroposterObject> get = model.voucherIdToReskoPosts.get(k.getBilagsnr());
                if (get != null) {
                    for (final reskontroposterObject r : get) {
                        if (r.getReskontroposterid() == reskoPost.getReskontroposterid()) {
                            found = true;
                            break;
                        }
                    }
                }
                if (!found) {
                    model.voucherIdToReskoPosts.add(k.getBilagsnr(), reskoPost);
                }
            }
        }
        return model;
    }

    /**
     * Each field gets a document limited to non-negative integers, with four digits for the year
     * and two for each month. The defaults of the current year and months 1 to 12 select the whole
     * year.
     */
    private void initComponents() {
        JTextFieldLimit jTextFieldLimit = new JTextFieldLimit(4);
        jTextFieldLimit.setIntegerOnly(true);
        jTextFieldLimit.setNegativeNumberAllowed(false);
        year.setDocument(jTextFieldLimit);
        year.setText(Integer.toString(Calendar.getInstance().get(Calendar.YEAR)));

        jTextFieldLimit = new JTextFieldLimit(2);
        jTextFieldLimit.setIntegerOnly(true);
        jTextFieldLimit.setNegativeNumberAllowed(false);
        m1.setDocument(jTextFieldLimit);
        m1.setText("1");

        jTextFieldLimit = new JTextFieldLimit(2);
        jTextFieldLimit.setIntegerOnly(true);
        jTextFieldLimit.setNegativeNumberAllowed(false);
        m2.setDocument(jTextFieldLimit);
        m2.setText("12");

        // Shows the selection syntax. In its example, "1,4,10-20,!11,!13-15" keeps 1, 4, 10, 12
        // and 16 to 20, because each "!" removes a single value or a range.
        help.setAction(new AbstractAction() {
            {
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/help2.png"));
            }

            @Override
            public void actionPerformed(final ActionEvent e) {
                MessageBox
                        .createPrintBox("Hjelp", "Hjelp til utvalg", "Utvalg separeres med komma (\",\")\r\n" +
                                "For å velge fra til benyttes bindestrek mellom verdiene (\"-\")\r\n" +
                                "For å eksludere verdi sett utropstegn foran (\"!\")\r\n" +
                                "\r\n" +
                                "Eksempel på utvalg:\r\n" +
                                "1,4,10-20,!11,!13-15\r\n" +
                                "\r\n" +
                                "Dette gir følgende resultat:\r\n" +
                                "1,4,10,12,16,17,18,19,20\r\n" +
                                "\r\n" +
                                "Legg merke til Siste utvalg (!13-15)").showDialog();
            }
        });

        find.setAction(new AbstractAction("Vis") {
            {
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/find.png"));
            }

            // Input is validated inside the progress task, after the dialog opens. A field that
            // fails to parse keeps 0 and is then rejected by the range checks below, so an empty
            // year shows the four-digit alert.
            @Override
            public void actionPerformed(final ActionEvent e) {
                final ZProgressDialog dialog = MessageBox.createProgressBar("Synkroniserer");
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                dialog.addTask(new ProgressRunnable(dialog) {
                    @Override
                    public void run() {
                        int yearAsInt = 0;
                        int month1 = 0;
                        int month2 = 0;

                        final String selectionT = selection.getText();
                        try {
                            yearAsInt = Integer.parseInt(year.getText());
                        } catch (final NumberFormatException nf) {
                            //ignore
                        }
                        try {
                            month1 = Integer.parseInt(m1.getText());
                        } catch (final NumberFormatException nf) {
                            //ignore
                        }
                        try {
                            month2 = Integer.parseInt(m2.getText());
                        } catch (final NumberFormatException nf) {
                            //ignore
                        }
                        // Any value below 1000 is rejected, which the four-character limit makes
                        // equivalent to requiring exactly four digits.
                        if (yearAsInt < 1000) {
                            SimpleAlert.showAlert("År må fylles ut med et 4 sifferet heltall", year);
                            year.requestFocus();
                            return;
                        }
                        if (month1 < 1 || month1 > 12) {
                            SimpleAlert.showAlert("Fra måned må være mellom 1 og 12", m1);
                            m1.requestFocus();
                            return;
                        }
                        if (month2 < 1 || month2 > 12) {
                            SimpleAlert.showAlert("til måned må være mellom 1 og 12", m2);
                            m2.requestFocus();
                            return;
                        }
                        // For example, from month 5 and to month 3 are rejected here, while 3 to 3
                        // selects a single period.
                        if (month1 > month2) {
                            SimpleAlert.showAlert("Fra måned må være mindre eller lik til måned", m1);
                            m1.requestFocus();
                            return;
                        }
                        // The model is built on this task thread, and only setModel, which touches
                        // Swing components, is posted to the event thread.
                        final ArchivedDocumentsModel createModel = createModel(yearAsInt, month1, month2, selectionT);
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                setModel(createModel);
                            }
                        });
                    }

                });
                dialog.showDialog();
            }
        });
        // Makes the help button unreachable by keyboard focus; it is still listed in the Enter
        // chain below.
        help.setFocusable(false);
        UiUtils.enterNextFocus(year, m1, m2, selection, help);
        UiUtils.selectAllText(year, m1, m2, selection);
        UiUtils.enterPressesWhenFocused(find);
    }


    /**
     * Holds the results of one search as three maps keyed by bilagsnr. The fields are
     * package-private; createModel fills them and createListRows and showVoucher read them.
     */
    public static class ArchivedDocumentsModel {
        final SetMap<Integer, rep_nodeObject> voucherIdToNode = new SetMap<>();
        final SetMap<Integer, kontoposterObject> voucherIdToPosts = new SetMap<>();
        final SetMap<Integer, reskontroposterObject> voucherIdToReskoPosts = new SetMap<>();
    }

    /**
     * One list entry per voucher, holding the earliest posting date among its ledger posts.
     */
    public static class ListRow {
        private final int voucherId;
        private final Date firstForingsDato;

        public ListRow(final int voucherId, final Date firstForingsDato) {
            this.voucherId = voucherId;
            this.firstForingsDato = firstForingsDato;
        }

        public int getVoucherId() {
            return voucherId;
        }

        public Date getFirstForingsDato() {
            return firstForingsDato;
        }
    }

    /**
     * Produces one row for each key in voucherIdToPosts, keeping the earliest getForingsdato of
     * its posts. For example, posts from two different days give the earlier day. Rows are sorted
     * by ascending voucher number.
     */
    public static List<ListRow> createListRows(final ArchivedDocumentsModel model) {
        final List<ListRow> rows = new ArrayList<>();
        final SetMap<Integer, kontoposterObject> voucherIdToPosts = model.voucherIdToPosts;
        for (final Map.Entry<Integer, Set<kontoposterObject>> entrySet : voucherIdToPosts.entrySet()) {
            final Integer key = entrySet.getKey();
            final Set<kontoposterObject> value = entrySet.getValue();
            Date earliestDate = null;
            for (kontoposterObject k : value) {
                if (earliestDate == null || k.getForingsdato().before(earliestDate)) {
                    earliestDate = k.getForingsdato();
                }
            }
            rows.add(new ListRow(key, earliestDate));
        }
        Collections.sort(rows, new Comparator<ListRow>() {
            @Override
            public int compare(final ListRow o1, final ListRow o2) {
                return o1.getVoucherId() - o2.getVoucherId();
            }
        });
        return rows;
    }

    /**
     * Finds the archived document node ids linked to one ledger post. The link runs through
     * rep_zindex rows of TYPE 'kontoposter', and only nodes whose parent path lies under
     * /Archived/ESupplement/ count. The LinkedHashSet keeps query order and drops repeated ids.
     */
    public static Set<String> getNodeIdsForKontoPost(final kontoposterObject k) {
        final Set<String> nodeIds = new LinkedHashSet<>();
        try {
            try (jData sql = new jData()) {
                final ResultSet rs = sql.queryPreparedStatment(
                        "select distinct rep_node.NODE_ID as node\n"
                                + "from\n"
                                + "kontoposter,\n"
                                + "rep_zindex,\n"
                                + "rep_node\n"
                                + "where\n"
                                + "kontoposter.KONTOPOSTERID = " + k.getKontoposterid() + "\n"
                                + "and kontoposter.KONTOPOSTERID=rep_zindex.ID\n"
                                + "and rep_zindex.TYPE='kontoposter'\n"
                                + "and rep_node.NODE_ID=rep_zindex.NODE_ID\n"
                                + "and rep_node.PARENTPATH like '/Archived/ESupplement/%'\n",
                        new Object[]{}
                );
                // first() returns false on an empty result, so the do/while only reads rows when
                // at least one exists.
                if (rs.first()) {
                    do {
                        nodeIds.add(rs.getString("node"));
                    } while (rs.next());
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
        return nodeIds;
    }

    /**
     * Builds a single query with the same filters as createModel and getNodeIdsForKontoPost
     * together. It returns one row per distinct voucher, node and post combination, ordered by
     * posting year and then voucher number. Year and months are ints, while the selection clause
     * comes from SelectionParser.
     */
    public static String createSQL(final int year, final int startMonth, final int endMonth, final String userSelection) {
        final StringBuilder sql = new StringBuilder();
        sql.append(
                "select distinct\n" +
                        "kontoposter.bilagsnr as voucherId,\n" +
                        "rep_node.NODE_ID as node,\n" +
                        "kontoposter.KONTOPOSTERID as post\n" +
                        "from\n" +
                        "kontoposter,\n" +
                        "rep_zindex,\n" +
                        "rep_node\n"
        );
        sql.append("where\n");
        sql.append(
                "kontoposter.KONTOPOSTERID=rep_zindex.ID\n" +
                        "and rep_zindex.TYPE='kontoposter'\n" +
                        "and rep_node.NODE_ID=rep_zindex.NODE_ID\n" +
                        "and rep_node.PARENTPATH like '/Archived/ESupplement/%'\n" +
                        "and kontoposter.foringsaar=" + year + "\n" +
                        "and kontoposter.FORINGSPERIODE between " + startMonth + " AND " + endMonth + "\n"
        );
        sql.append("AND " + SelectionParser.createSelectionWhereForIntegerField(userSelection, "kontoposter.BILAGSNR") + "\n");
        sql.append("order by\n" +
                "kontoposter.FORINGSAAR,\n" +
                "kontoposter.BILAGSNR");
        return sql.toString();
    }
}

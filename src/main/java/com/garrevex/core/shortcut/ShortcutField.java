/*
 * Provides a filter text field that pops up an undecorated, non-modal dialog. The dialog lists
 * application actions filtered as the user types, above a grid of twelve configurable F-key
 * shortcut buttons and a settings row. Typing goes through applyFilter, which opens the popup and
 * selects the first match; Enter, a single click or an F-key press then acts through selectValue
 * or the matching shortcut button. selectValue first checks for a short command (a one- or
 * two-letter code plus an argument) that opens a record form, runs a search or launches a browser;
 * text shaped like an email address opens the email composer; anything else runs the selected list
 * action. The list, dialog and button panel are shared fields built once in init, while the
 * buttons are rebuilt from the saved shortcut settings each time the text field gains focus.
 */
package com.garrevex.core.shortcut;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.list.QuickListFilterField;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.SearchableUtils;
import com.jidesoft.swing.SelectAllUtils;
import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.menu.MenuObject;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.shortcut.intent.Intent;
import com.garrevex.core.shortcut.intent.IntentManager;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.StandardFrame;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.assets.ui.AssetModel;
import com.garrevex.olfi.modules.assets.ui.assetview.AssetDashboardView;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.modules.label.ui.LabelSearcher;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.modules.project.gui.ProjectMenu;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.services.hintservice.HintShower;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.DataPanel;
import com.garrevex.olfi.view.forms.formAvdeling;
import com.garrevex.olfi.view.interfaces.DataView;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;
import com.garrevex.server.utils.ExistUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.text.Position;

public class ShortcutField extends QuickListFilterField {

    /**
     * Holds the actions; init replaces its model with the field's filtered display model, so the
     * list shows only the matches of the current text.
     */
    private final JList list;
    /**
     * Popup shown beneath the field; it is created once and reused by showDialog and hideDialog.
     */
    private final StandardDialog dialog = new StandardDialog();
    /**
     * maxHeight and minHeight bound the height computed in applyFilter. width is the popup width
     * that showDialog uses to right-align the popup with the field, and it matches the 300-pixel
     * preferred width of the list's scroll pane.
     */
    private int maxHeight = 150, minHeight = 20, width = 300;
    private boolean firstFocusLost = true;
    /**
     * Thirteen rows: one per function key F1 to F12, then the settings and help row that
     * populateShortcutFields adds last. The F-key handler relies on components 0 to 11 being the
     * buttons for F1 to F12 in order.
     */
    private final JPanel shortcutWrapper = new JPanel(new GridLayout(13, 1, 5, 2));

    /**
     * The list is built from the given actions before init runs, because init wires that list into
     * the filter and the popup.
     */
    public ShortcutField(List<Action> actions) {
        list = new JList(actions.toArray()) {
            @Override
            public int getNextMatch(String string, int i, Position.Bias bias) {
                // Disables JList's own type-ahead, so keys reaching the list do not move the
                // selection; matching comes only from the filter field's text.
                return -1;
            }
        };
        init();

    }

    /**
     * Gives the string the filter matches against. An action carrying a MenuObject under the
     * "menuObject" key yields code, dash, text, the same string the renderer shows, so typing
     * either the menu code or part of its label finds it. Other elements fall back to the default
     * conversion.
     */
    @Override
    protected String convertElementToString(Object x) {
        if (x instanceof Action) {
            Action a = (Action) x;
            Object object = a.getValue("menuObject");
            if (object != null && object instanceof MenuObject) {
                MenuObject mo = (MenuObject) object;
                return mo.getCode() + " - " + mo.getText();
            }
        }
        return super.convertElementToString(x);
    }

    /**
     * Configures filtering, builds the popup layout and installs the focus, key and mouse
     * listeners; it is called once, from the constructor.
     */
    private void init() {

        setBackground(Color.white);
        setHintText("Snarveier (Ctrl+F9)");
        SelectAllUtils.install(this);

        // A 10 ms delay makes the filter react almost per keystroke.
        setSearchingDelay(10);
        setFromStart(true);
        // The original action model is the filter's source, and the list is the component whose
        // display follows the filter.
        setListModel(list.getModel());
        setList(list);
        setFromStart(false);


        // Shows an action's small icon only when it is exactly 16 pixels high; otherwise a
        // 20-pixel left padding keeps the text aligned with rows that do have an icon.
        list.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList jlist, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel) super.getListCellRendererComponent(jlist, value, index, isSelected, cellHasFocus);
                if (value instanceof Action) {
                    Action a = (Action) value;

                    Icon icon = (Icon) a.getValue("SmallIcon");
                    if (icon != null && icon.getIconHeight() == 16) {
                        label.setIcon(icon);
                    } else {
                        label.setBorder(new EmptyBorder(2, 20, 2, 2));
                    }
                    // Menu-backed actions show the same code and text string that
                    // convertElementToString gives for filtering.
                    Object object = a.getValue("menuObject");
                    if (object != null && object instanceof MenuObject) {
                        MenuObject mo = (MenuObject) object;
                        label.setText(mo.getCode() + " - " + mo.getText());
                        mo.setTooltip(mo.getTooltip());
                    }

                }
                return label;
            }
        });

        SearchableUtils.installSearchable(list);

        list.setFocusable(true);
        // From here on the list shows the filtered view, not the full action list.
        list.setModel(getDisplayListModel());

        // The list sits on top with a dark line beneath it, and the shortcut grid fills the rest
        // of the panel.
        ScrollPane scrollPane = new ScrollPane(list);
        scrollPane.setPreferredSize(new Dimension(300, 150));
        JPanel p = new JPanel(new BorderLayout());
        p.add(scrollPane, BorderLayout.NORTH);
        scrollPane.setBorder(new MatteBorder(0, 0, 1, 0, Color.DARK_GRAY));
        p.add(shortcutWrapper);
        shortcutWrapper.setBorder(new EmptyBorder(5, 5, 5, 5));
        populateShortcutFields();
        p.setBorder(new LineBorder(Color.DARK_GRAY));
        // The popup has no button panel, no decoration and no remembered size or location, because
        // showDialog places it under the field each time it opens.
        dialog.setView(p);
        dialog.setRememberSize(false);
        dialog.setRememberLocation(false);
        dialog.getButtonPanel().setVisible(false);
        dialog.setUndecorated(true);
        dialog.setModal(false);


        // Hiding waits 350 ms on a separate thread so that focus can settle, for example when the
        // user clicks into the list. The popup is hidden only if neither the text field nor the
        // list owns focus by then. hideDialog posts its work to the event dispatch thread.
        getTextField().addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent arg0) {
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(350);
                        } catch (InterruptedException ex) {
                        }
                        if (!(getTextField().isFocusOwner() || list.isFocusOwner())) {
                            hideDialog();
                        }
                    }
                }).start();
            }

            // Rebuilding the buttons on every focus gain picks up shortcut settings changed since
            // the popup was built.
            @Override
            public void focusGained(FocusEvent arg0) {
                //Vis riktig label
                populateShortcutFields();

            }
        });
        // Function keys without modifiers click the shortcut button at the same position; Enter,
        // Escape, Up and Down drive the popup.
        getTextField().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() >= KeyEvent.VK_F1 && e.getKeyCode() <= KeyEvent.VK_F12 && e.getModifiers() == 0) {
                    // VK_F1 is 112, so F1 maps to index 0 and F12 to index 11, the positions
                    // populateShortcutFields fills in order. The event is consumed only when a
                    // button was clicked.
                    int button = e.getKeyCode() - 112;
                    Component c = shortcutWrapper.getComponent(button);
                    if (c instanceof JButton) {
                        ((JButton) c).doClick();
                        e.consume();
                    }
                }
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {

                    // While the popup is hidden, Enter only opens it; the next Enter acts on the
                    // text or the selection.
                    if (!dialog.isVisible()) {
                        showDialog();
                        return;
                    }
                    selectValue();

                } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    hideDialog();
                } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    // Down and Up likewise only open a hidden popup. Once the popup is visible
                    // they move the selection by one and scroll it into view, and any exception
                    // from stepping past either end is swallowed.
                    if (!dialog.isVisible()) {
                        showDialog();
                        return;
                    }
                    try {
                        list.setSelectedIndex(list.getSelectedIndex() + 1);
                        list.ensureIndexIsVisible(list.getSelectedIndex());

                    } catch (Exception ex) {
                        //Do not add -> no action
                    }
                } else if (e.getKeyCode() == KeyEvent.VK_UP) {
                    if (!dialog.isVisible()) {
                        showDialog();
                        return;
                    }
                    try {
                        list.setSelectedIndex(list.getSelectedIndex() - 1);
                        list.ensureIndexIsVisible(list.getSelectedIndex());
                    } catch (Throwable ex) {
                        //Do not add -> no action
                    }
                }
            }
        });


        // A single click runs the clicked entry at once, through the same path as Enter.
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 1) {
                    selectValue();
                }
            }
        });
    }

    /**
     * Decides what the current text means and acts on it. Command syntax is checked first, then
     * the email pattern, and only then is the list selection run, so text such as "p 1001" is
     * treated as a command even if it also matches list entries.
     */
    private void selectValue() {
        String text = getTextField().getText();
        final String textLowerCase = text.toLowerCase();

        // Command syntax is one or two word characters, a space, then at least one word character.
        // For example "k 1234" and "av 10" match, while "k" alone or "kunde" does not. A match
        // guarantees that split[1] below exists.
        if (textLowerCase.matches("\\w{1,2} \\w+.*")) {

            // The anonymous action's fields carry results from the progress runnable to
            // afterRunnable: run fills view, title, icon, windowed and command, and afterRunnable
            // opens view if it was set. Commands that act directly, and commands that fail a
            // check, leave view null, so nothing further opens.
            new AbstractSimpleProgressAction() {
                JComponent view = null;
                String title = "Ukjent";
                ImageIcon icon = GarrevexIcons.getIcon("images/logos/logo_32x32.png");
                boolean windowed = false;
                String command = null;

                @Override
                public ProgressRunnable getProgressRunnable(final ZProgressDialog pd) {
                    return new ProgressRunnable(new ProgressWorker[]{pd}) {
                        @Override
                        public void run() {
                            setProgressText("Utfører kommandoen " + text);

                            // Splitting the original text keeps the argument's case, and only the
                            // command is lowercased. For example "V Ab12 v" gives command "v",
                            // argument "Ab12" and windowed true.
                            final String[] split = text.split(" ");
                            command = split[0].toLowerCase();
                            // A trailing " v" asks for a separate window instead of a tab. The
                            // length test stops "k v", only three characters, from reading its "v"
                            // argument as the window flag.
                            windowed = text.length() > 3 && text.toLowerCase().endsWith(" v");

                            switch (command) {
                                // Customer: the argument must parse as an integer id of an
                                // existing record. A missing record is thrown as
                                // NumberFormatException, so non-numeric and unknown ids share one
                                // alert, field reset and early return. Without the user right the
                                // case does nothing and no view opens.
                                case "k":
                                    if (SecurityUtils.haveUserRights("Kunder", Workbench.getUser())) {
                                        try {
                                            int id = Integer.parseInt(split[1]);
                                            if (ExistUtils.doRecordExist(id, "kunde")) {
                                                final formKunde viewImpl = new formKunde();
                                                viewImpl.activate();
                                                viewImpl.data.hente(4, id);
                                                view = viewImpl;
                                                title = "Kunder";
                                                icon = GarrevexIcons.getIcon("images/32/businessmen.png");
                                            } else {
                                                throw new NumberFormatException();
                                            }
                                        } catch (NumberFormatException ex) {
                                            SimpleAlert.showAlert("Ukjent kunde: " + split[1], getTextField());
                                            getTextField().setText("");
                                            return;
                                        }

                                    }

                                    break;

                                // Item ids are used as text. The id is set on the form's model
                                // later, on the event dispatch thread through invokeLater, after
                                // the form has been constructed here.
                                case "v":
                                    if (SecurityUtils.haveUserRights("Varer", Workbench.getUser())) {
                                        if (ExistUtils.doRecordExist(split[1], "varer")) {
                                            final formVarer viewImpl = new formVarer();
                                            SwingUtilities.invokeLater(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ((varerObject) viewImpl.data.getModel()).setVareid(split[1]);
                                                }
                                            });
                                            view = viewImpl;
                                            title = "Varer";
                                            icon = GarrevexIcons.getIcon("images/32/package_edit.png");
                                        } else {
                                            SimpleAlert.showAlert("Ukjent vare: " + split[1], getTextField());
                                            getTextField().setText("");
                                            return;
                                        }
                                    }
                                    break;

                                // Supplier works like the customer case: a numeric id, an
                                // existence check, and one alert path for both failures.
                                case "l":
                                    if (SecurityUtils.haveUserRights("Leverandør", Workbench.getUser())) {
                                        try {
                                            int id = Integer.parseInt(split[1]);
                                            if (ExistUtils.doRecordExist(id, "leverandor")) {
                                                final formLeverandor viewImpl = new formLeverandor();
                                                viewImpl.activate();
                                                viewImpl.data.hente(4, id);
                                                view = viewImpl;

                                                title = "Leverandør";
                                                icon = GarrevexIcons.getIcon("images/32/factory.png");
                                            } else {
                                                throw new NumberFormatException();
                                            }
                                        } catch (NumberFormatException ex) {
                                            SimpleAlert.showAlert("Ukjent leverandor: " + split[1], getTextField());
                                            getTextField().setText("");
                                            return;
                                        }

                                    }
                                    break;


                                // Asset register entries need the user right plus either project
                                // mode or the licensed product checked through LicenseManager.
                                case "a":
                                    if (SecurityUtils.haveUserRights("Anleggsmidler", Workbench.getUser())
                                            && (Workbench.isProsjekt() || LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30010"))) {
                                        if (ExistUtils.doRecordExist(split[1], "anleggsregister")) {
                                            final AssetModel assetModel = new AssetModel(split[1]);
                                            view = new AssetDashboardView(assetModel);
                                            title = "Anleggsmiddel";
                                            icon = GarrevexIcons.getIcon("images/32/index.png");
                                        } else {
                                            SimpleAlert.showAlert("Ukjent anleggsmiddel: " + split[1], getTextField());
                                            getTextField().setText("");
                                            return;
                                        }
                                    }
                                    break;

                                // A two-letter command, which the pattern allows; the department
                                // id is passed as text.
                                case "av":
                                    if (SecurityUtils.haveUserRights("Avdeling", Workbench.getUser())) {
                                        if (ExistUtils.doRecordExist(split[1], "avdeling")) {
                                            final formAvdeling viewImpl = new formAvdeling();
                                            viewImpl.activate();
                                            viewImpl.data.hente(4, split[1]);
                                            title = "Avdeling";
                                            icon = GarrevexIcons.getIcon("images/32/paragraph.png");
                                            view = viewImpl;
                                        } else {
                                            SimpleAlert.showAlert("Ukjent avdeling: " + split[1], getTextField());
                                            getTextField().setText("");
                                            return;
                                        }
                                    }
                                    break;

                                // Project needs project mode as well as the user right. The
                                // project object is loaded by id through DBService and shown in a
                                // project menu.
                                case "p":
                                    if (SecurityUtils.haveUserRights("Prosjekter", Workbench.getUser()) && Workbench.isProsjekt()) {
                                        if (ExistUtils.doRecordExist(split[1], "prosjekt")) {
                                            final ProjectMenu viewImpl = new ProjectMenu();
                                            final DBService<prosjektObject> dbService = new DBService<>(prosjektObject.class);
                                            viewImpl.showProject(dbService.getObjectbyId(split[1]));
                                            view = viewImpl;
                                            title = "Prosjekt";
                                            icon = GarrevexIcons.getIcon("images/32/project.png");
                                        } else {
                                            SimpleAlert.showAlert("Ukjent prosjekt: " + split[1], getTextField());
                                            getTextField().setText("");
                                            return;
                                        }
                                    }
                                    break;

                                // Label search opens its own centred dialog immediately and sets
                                // no view; the windowed flag goes to the searcher instead.
                                case "x":
                                    final String searchText = split[1];
                                    final StandardDialog standardDialog = new StandardDialog();
                                    final LabelSearcher labelSearcher = new LabelSearcher(standardDialog);
                                    labelSearcher.setWindowed(windowed);
                                    labelSearcher.search(searchText);
                                    labelSearcher.setPreferredSize(new Dimension(500, 400));
                                    standardDialog.setView(labelSearcher);
                                    standardDialog.showDialogInCenter();

                                    break;

                                case "tk":
                                    // substring(3) drops the "tk " prefix, so "tk some name"
                                    // searches "some name". The view shown depends on a Workbench
                                    // flag, and only the branch where the flag is true passes the
                                    // search text on.
                                    final String searchText2 = text.substring(3);
                                    if (!Workbench.isEniro()) {
                                        //Søk i 1880
                                        UpdateManager.INSTANCE.setCurrentView(forms_2.form_1880best);

                                    } else {
                                        UpdateManager.INSTANCE.setCurrentView("1880");
                                        UpdateManager.INSTANCE.getMainForm().setKey("1880", searchText2);
                                    }
                                    break;

                                case "g":
                                    // substring(2) drops "g ", and the rest is URL-encoded as
                                    // UTF-8 into a Google search opened in the system browser;
                                    // failures are only logged.
                                    final String searchText3 = text.substring(2);
                                    try {
                                        Desktop.getDesktop().browse(new URL("https://www.google.com/search?q=" + URLEncoder.encode(searchText3, "UTF-8")).toURI());
                                    } catch (IOException | URISyntaxException ex) {
                                        Logger.getLogger(ShortcutField.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                    break;

                                case "br":
                                    // Works like the Google case, but strips "br " and queries the
                                    // business register search page.
                                    final String searchText4 = text.substring(3);
                                    try {
                                        Desktop.getDesktop().browse(new URL("http://w2.brreg.no/enhet/sok/valg.jsp?inputparam=" + URLEncoder.encode(searchText4, "UTF-8")).toURI());
                                    } catch (IOException | URISyntaxException ex) {
                                        Logger.getLogger(ShortcutField.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                    break;

                                // Any other short command is ignored and leaves view null.
                                default:
                            }
                        }
                    };
                }

                // Runs after the progress runnable and opens the prepared view on the event
                // dispatch thread, either as a separate frame or as a document tab in the main
                // editor panel.
                @Override
                protected void afterRunnable(ActionEvent e, Runnable[] r) {
                    super.afterRunnable(e, r);
                    if (view != null) {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {

                                if (windowed) {
                                    // Windowed views get a frame whose size and location are
                                    // remembered per command, for example under "searchField_k"
                                    // for customers, with a 900 by 700 preferred size.
                                    final StandardFrame standardDialog = new StandardFrame(title, null, icon);
                                    standardDialog.setView(view);
                                    standardDialog.setRememberWindowPreferences("searchField_" + command);
                                    view.setPreferredSize(new Dimension(900, 700));
                                    standardDialog.setRememberSize(true);
                                    standardDialog.setRememberLocation(true);
                                    standardDialog.setButtonPanelVisible(false);
                                    SwingUtilities.invokeLater(new Runnable() {
                                        @Override
                                        public void run() {
                                            standardDialog.showDialog();
                                            standardDialog.toFront();
                                        }
                                    });


                                } else {
                                    // For tabbed views, an existing tab with the same title and
                                    // the same component class is looked for before opening. The
                                    // DataView's own title is used when the view has one, so
                                    // opening the same form twice is detected.
                                    DataPanel editorPanel = UpdateManager.INSTANCE.getMainPage().getEditorPanel();
                                    int documentCount = editorPanel.getDocumentCount();

                                    final boolean dataView = view instanceof DataView;
                                    String titleToClose = dataView ? ((DataView) view).getTitle() : title;


                                    for (int i = 0; i < documentCount; i++) {
                                        DocumentComponent documentAt = editorPanel.getDocumentAt(i);
                                        if (documentAt.getTitle().equals(titleToClose)) {
                                            System.out.println("documentAt.getComponent().getClass(): " + documentAt.getComponent().getClass());
                                            System.out.println("view.getClass(): " + view.getClass());
                                            // On confirmation, the open form's unsaved changes are
                                            // saved if its presentation reports changes, then the
                                            // tab is closed and the loop stops. Declining returns
                                            // without opening the new view. The cast expects the
                                            // matching tab to hold a dataForm.
                                            if (documentAt.getComponent().getClass().equals(view.getClass())) {
                                                //bilde allerede åpent
                                                if (QuestionDialogHelper.showQuestionMessageBox("Åpent bilde", "Bilde er allerede åpent, ønsker du å åpne over det eksisterende bilde; ulagrede endringer kan gå tapt?")) {
                                                    if (((dataForm) documentAt.getComponent()).data.getPresentation() != null
                                                            && ((dataForm) documentAt.getComponent()).data.getPresentation().isChanged()) {
                                                        ((dataForm) documentAt.getComponent()).lagreEndring();
                                                    }

                                                    editorPanel.closeDocument(documentAt.getName());

                                                } else {
                                                    //avbryt
                                                    return;
                                                }
                                                break;

                                            }
                                        }
                                    }


                                    // DataView views are registered through their own overload;
                                    // other views need the title passed in.
                                    if (view instanceof DataView) {
                                        UpdateManager.INSTANCE.setCurrentView((DataView) view);
                                    } else {
                                        UpdateManager.INSTANCE.setCurrentView(view, title);
                                    }
                                }
                            }
                        });

                    }
                }
            }.actionPerformed(null);
            // The field is cleared once the action has been started; run reads the captured text
            // local, not the field.
            getTextField().setText("");

        } else if (textLowerCase.matches(".+@.+\\..+")) {
            //Epost
            final EmailComposerController emailComposerController = new EmailComposerController("generalEmail");
            // Text shaped like an email address (something, @, something, a dot, something) opens
            // a new composer. The composer gets that lowercased address as recipient, an empty
            // message and focus in the subject field.
            emailComposerController.addDNDFileDrop();
            emailComposerController.addDefaultAttachmentAdders();
            emailComposerController.getEmailMessageController().setMessage("", true);
            emailComposerController.getEmailMessageController().addToAddress(textLowerCase);
            emailComposerController.showComposer(false);
            emailComposerController.getEmailMessageController().getSubjectField().requestFocusInWindow();

        } else {
            try {
                // Plain text runs the selected list entry, which applyFilter set to the first
                // match; every entry is treated as an Action. The popup is hidden afterwards, even
                // when nothing is selected.
                Object selectedValue = list.getSelectedValue();
                if (selectedValue != null) {
                    //for now we really only react to Actions...
                    ((Action) selectedValue).actionPerformed(null);
                }

                hideDialog();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Extends filtering so that any non-empty text opens the popup, and the first filtered row is
     * selected and scrolled to the top, so Enter runs the best match without arrow keys. The
     * height is clamped between minHeight and maxHeight: a 400-pixel list gives 150 and a 10-pixel
     * list gives 20.
     */
    @Override
    public void applyFilter(String text) {
        super.applyFilter(text);
        if (text.length() > 0) {
            showDialog();
        }

        int height = list.getPreferredSize().getHeight() > maxHeight ? maxHeight : (int) list.getPreferredSize().getHeight();
        if (height < minHeight) {
            height = minHeight;
        }
        list.setSelectedIndex(0);
        list.scrollRectToVisible(new java.awt.Rectangle(10, 10));

    }

    /**
     * Does nothing if the popup is already showing. The popup's right edge is aligned with the
     * field's right edge, just below it: a field at x 1000 that is 200 wide places the 300-wide
     * popup at x 900. The popup becomes visible only while the main frame is focused, and focus
     * then returns to the text field so typing continues.
     */
    public void showDialog() {
        if (dialog.isShowing()) {
            return;
        }
        Point location = getLocationOnScreen();

        dialog.setLocation(location.x - width + getSize().width, location.y + getSize().height);
        dialog.pack();
        dialog.pack();
        if (UpdateManager.mainFrame().isFocused()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    dialog.setVisible(true);
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            getTextField().requestFocus();
                        }
                    });
                }
            });

        }
    }

    /**
     * Clears the text and hides the popup on the event dispatch thread, which lets the focus-lost
     * background thread call it.
     */
    public void hideDialog() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                getTextField().setText("");

                dialog.setVisible(false);
            }
        });
    }

    /**
     * Rebuilds the shortcut grid from the saved ShortcutIntents. Fields f1 to f12 are read by
     * reflection, each id is resolved to an Intent, and one hyperlink-style button per key is
     * added in order, followed by a row with the settings button and a help icon.
     */
    private void populateShortcutFields() {
        shortcutWrapper.removeAll();
        ShortcutIntents shortcutIntents = ShortcutOptionsPage.getShortcutIntents();
        Class<? extends ShortcutIntents> aClass = ShortcutIntents.class;
        for (int i = 0; i < 12; i++) {
            final int fButton = (i + 1);
            try {
                // A missing or unreadable field is logged, and that key gets no button.
                Field declaredField = aClass.getDeclaredField("f" + fButton);
                declaredField.setAccessible(true);
                final Intent intentById = IntentManager.getInstance().getIntentById((String) declaredField.get(shortcutIntents));
                // An assigned intent hides the popup and then runs; an unassigned key opens the
                // shortcut settings instead. The label comes from ShortcutOptionsPage, which is
                // given the key number and the intent, possibly null.
                JideButton button = new JideButton(new AbstractAction(ShortcutOptionsPage.getButtonText(fButton, intentById)) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        if (intentById != null) {
                            hideDialog();
                            intentById.actionPerformed(e);
                        } else {
                            new ShowOptionsAction(GarrevexOptionsCategory.GENERAL, "Snarveier", true).actionPerformed(e);
                        }
                    }
                });

                button.setHorizontalAlignment(JideButton.LEFT);
                shortcutWrapper.add(button);
                button.setButtonStyle(JideButton.HYPERLINK_STYLE);
            } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException ex) {
                Logger.getLogger(ShortcutOptionsPage.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // The settings button reuses the shortcut options action, relabelled through its Name
        // value.
        JButton settings = new JideButton(new ShowOptionsAction(GarrevexOptionsCategory.GENERAL, "Snarveier", true) {

            {
                putValue("Name", "Oppsett");
            }
        });
        settings.setHorizontalAlignment(JideButton.LEFT);

        JPanel buttonWrapper = new JPanel(new BorderLayout());
        buttonWrapper.add(settings);
        // The help icon shows all hints of the shortcuts group over the main frame.
        buttonWrapper.add(new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/help2.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                new HintShower(Workbench.getMainFrame(), "shortcuts").showAllHints(false);
            }
        }), BorderLayout.EAST);


        shortcutWrapper.add(buttonWrapper);


        // Revalidate and repaint are needed because components are swapped on a panel that may
        // already be displayed.
        shortcutWrapper.revalidate();
        shortcutWrapper.repaint();
    }
}

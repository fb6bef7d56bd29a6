/*
 * A Swing panel that shows one record of an ObjectData source through a designed FormPanel, with
 * toolbar actions arriving in menuAction and dispatched to record navigation, saving, deleting,
 * copying, template ("mal") handling, search, printing and a grid view. Named components from the
 * form are indexed in componenter and componenterForm so they can be found and swapped for bound
 * combos, data labels or search fields. hovedpanel shows either main or the grid depending on
 * gridOn, and setNewMainPanel can cover the whole form with a child panel in an internal frame
 * held in tempPanel until setOldMainPanel restores tpanel. A child opened from a super form writes
 * a value back into the parent's ValueModel on save-and-close, and a form bound by bindSubForm
 * reloads whenever its master key changes. Much of the work is queued with
 * SwingUtilities.invokeLater so that focus changes and pending field edits are handled before data
 * is read or written.
 */
package com.garrevex.olfi.modules.dataForms;

import com.jeta.forms.components.panel.FormPanel;
import com.jeta.forms.gui.form.FormAccessor;
import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.swing.panels.GradientBackgroundPanel;
import com.jgoodies.swing.panels.SimpleInternalFrame;
import com.jgoodies.swing.util.PopupButton;
import com.jidesoft.document.DocumentPane;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.SearchVisualizerUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.util.WeakList;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.changeListeners.SaveVetoException;
import com.garrevex.dataObjects.search.SearchKeyListener;
import com.garrevex.dataObjects.search.options.SearchOptionsController;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.utils.zDataLabel;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.db.stopWatch;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.help.HelpUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.report.FormDirekteutskrift;
import com.garrevex.olfi.modules.search.SearchFieldUtil;
import com.garrevex.olfi.modules.utvalg.FormUtvalg;
import com.garrevex.olfi.tool.DataFormUtil;
import com.garrevex.olfi.tool.Messages;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.TopMenu;
import com.garrevex.olfi.view.forms.TopMenuCombo;
import com.garrevex.olfi.view.forms.TopMenuListener;
import com.garrevex.olfi.view.interfaces.DataView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

public class dataForm extends GradientBackgroundPanel implements DataView, TopMenuListener, Overlayable {

    /**
     * Added by replaceComponent and the combo helpers to every component they install. Created in
     * most constructors but not in the no-argument one or the (boolean, String, String) one, where
     * it stays null.
     */
    public DataformKeyListener keyListener;
    public DataformMouseListener mouseListener;
    /**
     * Set to true by bindSubForm.
     */
    boolean subform = false;
    /**
     * When true, hovedpanel shows the grid instead of main, and hente, slett and slettNoWarning
     * work through formGrid instead of the record view.
     */
    protected boolean gridOn = false;
    public boolean sok = true;

    static final String normalMenuBar = "normal";
    /**
     * Form resource name handed to FormPanel; when it is null, buildForeground returns an empty
     * JPanel and panel stays null.
     */
    public String formName;
    BorderLayout borderLayout1 = new BorderLayout();
    public FormPanel panel = null;
    /////TOP MENU (TOOLBAR)
    public TopMenu topMenu;
    public TopMenu topMenux;
    /**
     * Created lazily by initGrid on first use from grid, getTable or the subform reload paths.
     */
    public dataGrid formGrid = null;
    public String Gridformat = "";
    /**
     * Record source for the form. sok, grid and the component helpers use it without checking;
     * lagre(boolean), hente, lockKey and direkteUtskrift return or skip when it is null.
     */
    public ObjectData data;
    /**
     * The data's presentation model; a child form reads it in setSuperForm to find the ValueModel
     * named by its fromField.
     */
    public PresentationModel drillDownData;
    /**
     * Form id returned by registerId; lockKey compares it against form ids from forms_2.
     */
    public String ids;
    public String tittel;
    /**
     * Master-side model given to bindSubForm; ny and lagre copy its value into submodel when both
     * are set, so new or saved child records carry the master's key.
     */
    protected ValueModel mainmodel;
    protected ValueModel submodel;
    /**
     * Set by setDefaultFocus. When non-null, setFocus targets this component (or the object passed
     * in) ahead of focusNext and the key field.
     */
    private String focusNy;
    /**
     * Focus target that setFocus uses when focusNy is null; the key field is used when both are
     * null.
     */
    public String focusNext;
    /**
     * Record view from buildForeground; grid swaps it in and out of hovedpanel's CENTER.
     */
    public JComponent main;
    public ToolBar normalBar;
    public ToolBar malBar;
    /**
     * True while template mode is active; save, new and delete in menuAction then act on templates
     * and the name panel instead of records.
     */
    protected boolean mal = false;
    /**
     * Holds the current toolbar in NORTH and hovedpanel in CENTER. It is removed from this panel
     * while an overlay is open and added back by setOldMainPanel.
     */
    public JPanel tpanel = new JPanel(new BorderLayout());
    /**
     * Holds main or the grid in CENTER, plus malnamePanel in NORTH while in template mode.
     */
    public JPanel hovedpanel = new JPanel(new BorderLayout());
    /**
     * Template chooser in malBar. Its name is "maler", the action string menuAction handles by
     * loading the template with bt.getActiveID(); delete in template mode removes that template.
     */
    private TopMenuCombo bt;
    /**
     * Template chooser in the normal bar; when its active ID is non-zero and template mode is off,
     * ny applies that template to the new record.
     */
    public TopMenuCombo ba;
    /**
     * Row with the template name field and default checkbox, only added to hovedpanel while mal is
     * true.
     */
    protected JPanel malnamePanel = new JPanel();
    private JLabel malnameLabel = new JLabel("Mal navn:");
    private JTextField malnavn = new JTextField();
    /**
     * Stored as 1 when selected and 0 otherwise by lagreMal; loading a template sets it from the
     * second entry of malData.getmal.
     */
    private JCheckBox defaultmal = new JCheckBox();
    private PopupButton malPop;
    public sokObject search;
    public boolean subUpdGrid = false; //Hvis formet skal oppdatere grid når det skrives til DB
    private dataForm parentdataForm = null;
    /**
     * forste sets it to true and subformEvent resets it to false; the tab listener in bindSubForm
     * only reloads while it is false.
     */
    private boolean subDataStatus = false; //false under lodging av record.
    /**
     * Created on the first utvalg action and reused afterwards.
     */
    public FormUtvalg utvalg = null;

    /**
     * Maps component name to component. Filled by getAlleComponenter, updated by replaceComponent
     * and addComponent. Keys are case-sensitive, so lookups must use the name exactly as stored;
     * most lookups of the key field use the upper-cased key.
     */
    public Hashtable componenter = new Hashtable();
    /**
     * Maps component name to the FormAccessor that holds it, so replaceComponent can swap the bean
     * in place. Components added through addComponent have no entry here.
     */
    private Hashtable componenterForm = new Hashtable();
    /**
     * Shown or hidden together with malCombo2 by setMalVisible; both stay null if the template
     * step in getnormalBar fails.
     */
    public JComponent malButton = null;
    private JComponent malCombo2 = null;
    public String parentid = null;

    /**
     * Internal frame shown in place of tpanel. Non-null means an overlay is open; ny, lagre and
     * updatedata then forward to subData, and close and setOldMainPanel restore tpanel.
     */
    protected JPanel tempPanel = null;
    /**
     * ZPanel overlay; setOldMainPanel asks it to close and leaves the overlay open when close()
     * returns false.
     */
    protected ZPanel ztempPanel = null;
    /**
     * Form that opened this one as a child; saveAndClose pushes the return value into it and
     * restores its main panel.
     */
    public dataForm superForm;
    /**
     * Text component that gets focus and a full selection again when the child opened for it is
     * closed.
     */
    private JTextComponent subComp;
    /**
     * Child form shown in the current overlay, or null for non-form overlays.
     */
    public dataForm subData;
    protected JPanel subPanel;
    /**
     * Property name in superForm's data that receives the returned value; also used as the
     * property name in the change events updateSuperForm sends.
     */
    private String fromField = null;
    /**
     * Parent-side model that updateSuperForm writes the returned value into.
     */
    private ValueModel fromValueModel;
    /**
     * Property in this form's data whose value is returned to the parent; defaults to the
     * lower-cased key name.
     */
    private String returFieldName = null;
    BorderLayout borderLayout2 = new BorderLayout();
    /**
     * Handed to setFocus by activate, so the component stored here regains focus when the form is
     * shown again.
     */
    public Object lastFocuable = null;

    @Override
    public void removeNotify() {
        super.removeNotify();
    }


    public ObjectData getDBService() {
        return data;
    }

    /**
     * Builds an empty form with no listeners, record source or content; keyListener and
     * mouseListener stay null.
     */
    public dataForm() {
    }

    /**
     * Sets id, title and listeners only; nothing is added to the panel.
     */
    public dataForm(String id, String tittel) {
        this.tittel = tittel;
        ids = id;

        keyListener = new DataformKeyListener(this);
        mouseListener = new DataformMouseListener(this);
    }

    /**
     * Like the two-argument constructor but also puts tpanel in CENTER; the boolean argument does
     * not change what is built.
     */
    public dataForm(String id, String tittel, boolean mainPanel) {
        this.tittel = tittel;
        ids = id;
        keyListener = new DataformKeyListener(this);
        mouseListener = new DataformMouseListener(this);

        add(tpanel, BorderLayout.CENTER);

    }


    public dataForm(String id, String tittel, String form) {
        this(id, tittel, form, false);
    }

    /**
     * Builds the form layout from the resource without a record source. With data null, the
     * template step inside getnormalBar throws inside its try, so the bar comes back without the
     * template combo and button. customBuild runs only when a toolbar is requested.
     */
    public dataForm(String id, String tittel, String form, boolean toolbar) {

        formName = form;
        this.tittel = tittel;
        ids = id;
        keyListener = new DataformKeyListener(this);
        mouseListener = new DataformMouseListener(this);

        main = buildForeground();

        hovedpanel.add(main, BorderLayout.CENTER);

        tpanel.add(hovedpanel, BorderLayout.CENTER);
        add(tpanel, BorderLayout.CENTER);
        if (toolbar) {
            normalBar = getnormalBar();
            tpanel.add(normalBar, "North");
            customBuild();
        }
    }

    /**
     * Adds only an empty hovedpanel and an optional toolbar; no listeners are created and no form
     * is loaded.
     */
    public dataForm(boolean toolbar, String id, String tittel) {
        this.tittel = tittel;
        ids = id;

        tpanel.add(hovedpanel, BorderLayout.CENTER);
        add(tpanel, BorderLayout.CENTER);
        if (toolbar) {
            normalBar = getnormalBar();
            tpanel.add(normalBar, "North");
        }

    }

    public dataForm(String formName, ObjectData d, String id, String tittel) {

        this(formName, d, id, tittel, true);

    }

    /**
     * Main constructor. data and formName must be set before getnormalBar and buildForeground,
     * since both read them; the toolbar goes in first so it sits in tpanel's NORTH before
     * hovedpanel is placed.
     */
    public dataForm(String formName, ObjectData data, String id, String tittel, boolean toolbar) {
        super(false);
        setPreferredSize(new Dimension(500, 500));
        this.formName = formName;
        this.data = data;
        drillDownData = data.getPresentation();
        ids = id;
        this.tittel = tittel;
        keyListener = new DataformKeyListener(this);
        mouseListener = new DataformMouseListener(this);

        if (toolbar) {
            normalBar = getnormalBar();
            tpanel.add(normalBar, BorderLayout.NORTH);
        }
        // buildForeground also replaces form fields with bound components for data's table, so
        // data must already be assigned here.
        main = buildForeground();

        hovedpanel.add(main, BorderLayout.CENTER);
        add(tpanel, BorderLayout.CENTER);

        tpanel.add(hovedpanel, BorderLayout.CENTER);

        // panel is null when formName is null, so focus is only requested for a loaded form.
        if (panel != null) panel.requestFocus();
        // dbkeyevent links the key model, the "dbkey" model and the key text field. It is attached
        // only when a component named by the upper-cased key exists; that component must be a
        // JTextField or the cast in getJTextField fails.
        if (((ObjectDataKey) data.getModel()).getKey() != null) {
            ValueModel key = data.getPresentation().getModel(((ObjectDataKey) data.getModel()).getKey().toLowerCase());
            ValueModel keystatus = data.getPresentation().getModel("dbkey");
            JComponent c = getJTextField(((ObjectDataKey) data.getModel()).getKey().toUpperCase());
            if (c != null) key.addValueChangeListener(new dbkeyevent(keystatus, data, this, c));
        }

        // Template name row: label on the left, name field in the middle, default checkbox on the
        // right; it stays out of the layout until template mode starts.
        JPanel gg = new JPanel(new BorderLayout());


        malnamePanel.setLayout(new BorderLayout());
        malnavn.setPreferredSize(new Dimension(200, 20));
        malnavn.setMinimumSize(new Dimension(200, 20));

        gg.add(malnameLabel, BorderLayout.WEST);
        gg.add(malnavn, BorderLayout.CENTER);
        defaultmal.setName("Default");
        defaultmal.setText("Default mal");
        gg.add(defaultmal, BorderLayout.EAST);
        malnamePanel.add(gg, BorderLayout.WEST);
        // Called last so a subclass can replace components after all panels and bindings exist.
        customBuild();
    }

    /**
     * Returns from the template bar to normalBar; the matching switch into template mode is
     * removeMenuBar.
     */
    public void removeMalBar() {
        tpanel.remove(malBar);
        tpanel.add(normalBar, BorderLayout.NORTH);
        tpanel.updateUI();

    }


    /**
     * Hook for subclasses, called at the end of construction; empty here.
     */
    public void customBuild() {

    }

    /**
     * Switches to the template toolbar, building malBar only on first use and reusing it
     * afterwards.
     */
    public void removeMenuBar() {
        try {
            if (malBar == null) {
                malBar = getMalBar();
            }
            tpanel.remove(normalBar);

            tpanel.add(malBar, BorderLayout.NORTH);
            tpanel.updateUI();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh template toolbar each call, replacing topMenux, bt and malPop. The last
     * button is created from normalMenuBar, whose value is the "normal" action string menuAction
     * uses to leave template mode.
     */
    public ToolBar getMalBar() {
        topMenux = new TopMenu(this, "Ordrer2");

        topMenux.addToolBarButton(TopMenu.menuButton_new);
        topMenux.addToolBarButton(TopMenu.menuButton_save);
        topMenux.addToolBarButton(TopMenu.menuButton_delete);


        bt = new TopMenuCombo("maler", this);
        malPop = MalStore.getNewMalCombo(false, data.getTable(), bt).getPopupMenu();

        malPop.addTo(topMenux.getToolBar());


        ToolBar t = (ToolBar) topMenux.getToolBar();
        t.addLargeGap();
        t.addGlue();
        t.add(topMenux.createButton(normalMenuBar));
        t.addGap(2);

        return t;
    }

    public void setMalVisible(boolean v) {
        if (malButton != null) malButton.setVisible(v);
        if (malCombo2 != null) malCombo2.setVisible(v);
    }

    /**
     * Builds a new normal toolbar and replaces topMenu and ba on each call. If getToolBar throws,
     * toolBar is null and the template step fails inside its try, so the bar is returned without
     * the template combo and button.
     */
    public ToolBar getnormalBar() {
        topMenu = new TopMenu(this, "Ordrer");
        topMenu.addToolBarButton(TopMenu.menuButton_new);
        topMenu.addToolBarButton(TopMenu.menuButton_save);
        topMenu.addToolBarButton(TopMenu.menuButton_delete);

        topMenu.addToolBarButton(TopMenu.menuButton_copy);
        topMenu.addToolBarButton(TopMenu.menuButton_first);
        topMenu.addToolBarButton(TopMenu.menuButton_previous);
        topMenu.addToolBarButton(TopMenu.menuButton_next);
        topMenu.addToolBarButton(TopMenu.menuButton_last);
        topMenu.addToolBarButton(TopMenu.menuButton_grid);
        topMenu.addToolBarButton(TopMenu.menuButton_search);
        topMenu.addToolBarButton(TopMenu.menuButton_print);

        ToolBar toolBar = null;
        try {
            toolBar = (ToolBar) topMenu.getToolBar();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ba = new TopMenuCombo("ny2", this);
        try {
            malCombo2 = MalStore.getNewMalCombo(true, data.getTable(), ba).getPopupMenu();
            malCombo2.setName("malcombo");
            toolBar.add(malCombo2);

            toolBar.addLargeGap();
            toolBar.addGlue();

            malButton = topMenu.createButton(TopMenu.menuButton_mal);
            toolBar.add(malButton);
            toolBar.addGap(2);


        } catch (Exception ex) {
        }

        return toolBar;
    }


    /**
     * Replaces normalBar with a bar from getEditBar; topMenu now points at that bar, so later
     * topMenu lookups see its buttons only.
     */
    public void setEditBar() {
        try {
            tpanel.remove(normalBar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tpanel.add(getEditBar(), BorderLayout.NORTH);
        tpanel.updateUI();
    }

    /**
     * Replaces topMenu with a new menu and adds the save-and-close button when the menu does not
     * already have one.
     */
    public ToolBar getEditBar() {
        topMenu = new TopMenu(this, "Ordrer");
        if (topMenu.getButton(TopMenu.menuButton_save_and_close) == null) {

            topMenu.addToolBarButton(TopMenu.menuButton_save_and_close);
        }

        ToolBar toolBar = null;
        try {
            toolBar = (ToolBar) topMenu.getToolBar();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return toolBar;
    }

    public void setDefaultFocus(String field) {
        focusNy = field;
    }

    /**
     * lagre() queues the actual write with invokeLater, so it runs after this method has set up
     * the print view. The view gets the table, key name and "dbkey" model, and is shown as a child
     * overlay with no text component to refocus on close.
     */
    public void direkteUtskrift() {
        if (data == null) return;

        lagre();
        FormDirekteutskrift pv = new FormDirekteutskrift();
        pv.setupPrintView(ids, data.getTable(), ((ObjectDataKey) data.getModel()).getKey(), data.getPresentation().getModel("dbkey"));
        pv.setSuperForm(this, null);

        setNewMainPanel(null, pv);
    }


    /**
     * Each action is checked in its own if statement, not an else-if chain. The new-record check
     * has an else branch, so every action other than new, including unknown ones, calls
     * lockKey(true).
     */
    public void menuAction(String action) {

        if (action.equals(TopMenu.menuButton_print)) {
            direkteUtskrift();
        }
        if (action.equals(TopMenu.menuButton_utvalg)) {

            if (utvalg == null) utvalg = new FormUtvalg(this);

            setNewMainPanel(utvalg);
        }

        if (action.equals(TopMenu.menuButton_save)) {

            // requestFocus pulls focus from the field being edited; lagre is queued so it runs
            // after that focus change has been handled.
            if (!mal) {
                requestFocus();
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        lagre();
                    }
                });
            } else lagreMal();
        }
        if (action.equals(TopMenu.menuButton_save_and_close)) {
            saveAndClose();
        }


        if (action.equals(TopMenu.menuButton_export)) {
            export();

        }
        if (action.equals(TopMenu.menuButton_import)) {
            importObject();
        }

        if (action.equals(TopMenu.menuButton_first)) {
            requestFocus();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    forste();
                }
            });
        }

        if (action.equals(TopMenu.menuButton_next)) {
            requestFocus();

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    neste();
                }
            });
        }
        if (action.equals(TopMenu.menuButton_previous)) {
            requestFocus();


            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    forrige();
                }
            });
        }
        // Enters template mode: swaps to the template toolbar, shows the name row and starts a
        // blank record, then clears changed flags so the blank record is not offered for saving.
        if (action.equals(TopMenu.menuButton_mal)) {
            removeMenuBar();
            mal = true;
            hovedpanel.add(malnamePanel, BorderLayout.NORTH);
            ny();
            data.getPresentation().resetChanged();
        }
        // Leaves template mode and reloads through forste, with changed flags cleared first so no
        // save prompt appears.
        if (action.equals("normal")) {
            removeMalBar();
            mal = false;
            hovedpanel.remove(malnamePanel);
            data.getPresentation().resetChanged();
            forste();
        }
        if (action.equals(TopMenu.menuButton_new)) {
            if (!mal) {
                ny();

            } else {
                ny();
                malnavn.setText("");
                defaultmal.setSelected(false);
            }
        } else {
            lockKey(true); //Non-new
        }

        if (action.equals(TopMenu.menuButton_copy)) {
            copyDataObject();

        }

        // In template mode, deletes the template selected in bt, reloads the template store and
        // rebuilds malBar so its list no longer shows the deleted entry, then starts a blank
        // template.
        if (action.equals(TopMenu.menuButton_delete)) {
            if (!mal) {
                requestFocus();

                slett();

            } else {
                malData.slettMal(bt.getActiveID());
                MalStore.clear();
                MalStore.refreshMalList();
                tpanel.remove(malBar);
                malBar = getMalBar();
                tpanel.add(malBar, BorderLayout.NORTH);
                tpanel.updateUI();
                malnavn.setText("");
                ny();
            }

        }
        if (action.equals(TopMenu.menuButton_last)) {
            requestFocus();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    siste();
                }
            });
        }
        if (action.equals(TopMenu.menuButton_grid)) {
            gridFirst();
        }
        if (action.equals(TopMenu.menuButton_search)) {
            sok();
        }
        // Loads the selected template into a new record. The first list entry is the template
        // name, falling back to a fixed text when missing; the second is the default flag, "0"
        // clearing the checkbox and any other value setting it. For example, a list of ["Std",
        // "1"] gives name Std and a checked box; a one-entry list leaves the box as it was.
        if (action.equals("maler")) {
            ny();
            List navn = malData.getmal(bt.getActiveID(), data.getPresentation());
            try {
                malnavn.setText(navn.get(0).toString());
            } catch (Exception e) {
                malnavn.setText("Ukjent");

            }
            try {
                String def = navn.get(1).toString();
                if (def.equals("0")) defaultmal.setSelected(false);
                else defaultmal.setSelected(true);
            } catch (Exception e) {
            }


        }
    }

    /**
     * Turns the current record into an unsaved copy: dbkey is cleared, ny runs, then the same
     * model object is made current again so its field values stay. Changed flags are cleared
     * around ny and at the end so the copy starts unmarked.
     */
    private void copyDataObject() {
        data.getPresentation().getModel("dbkey").setValue(null);

        Model m = data.getModel();
        data.getPresentation().resetChanged();
        data.ny();
        data.getPresentation().resetChanged();
        data.setCurrentModel(m);

        // The key value must be non-null here. If its class is Integer or a supertype of Integer,
        // the key becomes 0, otherwise null; a key of 42 becomes 0, a key of "A1" becomes null.
        if (data.getPresentation().getModel(((ObjectDataKey) data.getModel()).getKey()).getValue().getClass().isAssignableFrom(Integer.class)) {
            data.getPresentation().getModel(((ObjectDataKey) data.getModel()).getKey()).setValue(0);
        } else
            data.getPresentation().getModel(((ObjectDataKey) data.getModel()).getKey()).setValue(null);
        afterCopyDataobject(m);
        data.getPresentation().resetChanged();

    }

    /**
     * Hook called with the copied model after the key has been reset and before the final clearing
     * of changed flags.
     */
    public void afterCopyDataobject(Model m) {

    }

    /**
     * lagre queues its write with invokeLater first, and the parent update is queued after it, so
     * on the event queue the save runs before updateSuperForm and the panel restore.
     */
    public void saveAndClose() {
        if (!mal) {
            requestFocus();

            lagre();
            if(data!=null)
            data.getPresentation().resetChanged();
            if (superForm != null) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        updateSuperForm();
                        superForm.setOldMainPanel();
                    }
                });
            }
        } else lagreMal();
    }


    /**
     * Hook for subclasses; empty here.
     */
    public void export() {
    }

    /**
     * Hook for subclasses; empty here.
     */
    public void importObject() {

    }


    /**
     * With an overlay open, the refresh goes to the child form. Otherwise it reloads the current
     * record through hente(4) later on the event queue, or refreshes the grid in grid mode.
     */
    public void updatedata() {
        if (tempPanel != null) {
            if (subData != null) subData.updatedata();
        }

        else {
            if (!gridOn) {
                setFocus();

                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        hente(4); //Oppdaterer dataobject
                    }
                });
            } else {
                formGrid.UpdateGrid();
            }
        }
    }

    /**
     * Focus moves to the toolbar and then to the key field so pending edits are committed before
     * the queued save reads them. The template stores every field from data.getFelter under the
     * table with default flag 1 or 0. Both bars are rebuilt so their lists include the new
     * template; normalBar is not placed here and is added back by removeMalBar.
     */
    private void lagreMal() {
        topMenu.getToolBar().requestFocus();
        getComponent(((ObjectDataKey) data.getModel()).getKey().toUpperCase()).requestFocus();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {

                java.util.List list = data.getFelter();
                int u = 0;
                if (defaultmal.isSelected()) u = 1;
                malData.saveMal(data.getPresentation(), list, ((ObjectDataKey) data.getModel()).getKey(), data.getTable(), malnavn.getText(), u);

                MalStore.refreshMalList();
                tpanel.remove(malBar);
                malBar = getMalBar();

                normalBar = getnormalBar();

                tpanel.add(malBar, BorderLayout.NORTH);
                tpanel.updateUI();
            }
        });
    }


    public String getParentId() {
        return parentid;
    }

    public void setParentId(String parentid) {
        this.parentid = parentid;
    }

    /**
     * Looks for any template row for this table first, and only then loads template i into the
     * presentation. dbkey is cleared afterwards so the filled record is saved as new. Returns true
     * when a row was found; b is closed whether or not the query failed.
     */
    private boolean getMal(int i) {
        boolean m = false;
        jData b = new jData();
        try {
            b.query("select * from system_mal where tabell='" + data.getTable() + "'");

            if (b.gotoFirst()) {

                malData.getmal(i, data.getPresentation());
                data.getPresentation().getModel("dbkey").setValue(null);
                data.getPresentation().resetChanged();
                m = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        b.close();
        return m;
    }

    /**
     * Queues grid so the toggle runs after the current event finishes.
     */
    public void gridFirst() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {

                grid();

            }
        });
    }

    public dataForm getParentDataForm() {
        return parentdataForm;
    }

    public void setParentDataForm(dataForm parent) {
        parentdataForm = parent;
    }

    public ValueModel getMainModel() {
        return mainmodel;
    }

    public ValueModel getSubModel() {
        return submodel;
    }

    /**
     * The grid is built over the same ObjectData, so selecting a row and calling hente works on
     * the same source.
     */
    public void initGrid() {

        formGrid = new dataGrid(data, false, false);

    }

    public dataGrid getFormGrid() {
        return formGrid;
    }

    /**
     * Toggles between record and grid view. Leaving the grid re-enables the editing buttons, puts
     * main back and loads the selected row by its dbkey. Entering it first offers to save pending
     * edits, loads a stored record if the current one is unsaved, then disables new, delete, copy,
     * save and the template button and hides search, since these only work on the record view.
     */
    public void grid() {

        if (formGrid == null) initGrid();


        if (gridOn) {
            if (topMenu != null) {
                topMenu.getButton(TopMenu.menuButton_search).setVisible(true);
                topMenu.getButton(TopMenu.menuButton_new).setEnabled(true);
                topMenu.getButton(TopMenu.menuButton_delete).setEnabled(true);
                topMenu.getButton(TopMenu.menuButton_copy).setEnabled(true);
                topMenu.getButton(TopMenu.menuButton_save).setEnabled(true);
                topMenu.getButton(TopMenu.menuButton_mal).setEnabled(true);

            }
            gridOn = false;
            hovedpanel.remove(formGrid);

            hovedpanel.add(main, BorderLayout.CENTER);
            updateUI();
            setFocus();
            if (formGrid.t.getSelectedObject() != null) {
                prepareForPrimaryKeyLookup();
                data.hente(4, "" + (((ObjectDataKey) formGrid.t.getSelectedObject()).getDbkey()));
            }

            formGrid.t.invalidate();
            formGrid.t = null;

        } else {

            if (data.getPresentation().isChanged()) {
                lagreEndring();
            }

            // An unsaved record has a null dbkey; forste replaces it with a stored one before the
            // grid is shown.
            if (data.getPresentation().getModel("dbkey").getValue() == null) {
                data.getPresentation().resetChanged();
                forste();
            }
            gridOn = true;
            hovedpanel.remove(main);
            if (topMenu != null) {

                topMenu.getButton(TopMenu.menuButton_search).setVisible(false);
                topMenu.getButton(TopMenu.menuButton_new).setEnabled(false);
                topMenu.getButton(TopMenu.menuButton_delete).setEnabled(false);
                topMenu.getButton(TopMenu.menuButton_copy).setEnabled(false);
                topMenu.getButton(TopMenu.menuButton_save).setEnabled(false);
                topMenu.getButton(TopMenu.menuButton_mal).setEnabled(false);
            }
            hovedpanel.add(getTable(), BorderLayout.CENTER);
            updateUI();
        }


    }


    /**
     * Does nothing on a server workbench. Otherwise it reads the answer after showDialog returns
     * and saves only on YES, but clears changed flags in every case, so declined edits are not
     * offered again.
     */
    public void lagreEndring() {

        if (Workbench.isServer()) return;
        final ZDialog dialog = Messages.getSaveChangeBox();

        dialog.showDialog();

        if (dialog.getResult() == ZDialog.YES) {

            data.lagre(data.getModel());
        }
        data.getPresentation().resetChanged();

    }

    /**
     * Read-only grid by default.
     */
    public JComponent getTable() {
        return getTable(true);
    }

    public JComponent getTable(boolean readonly) {
        if (formGrid == null) initGrid();
        return formGrid.getTable(readonly);
    }

    /**
     * Queues a load of the record whose key is value, after offering to save pending edits and
     * letting prepareForPrimaryKeyLookup adjust the data first.
     */
    public void setKey(final String field, final String value) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {

                if (data.getPresentation().isChanged()) lagreEndring();

                prepareForPrimaryKeyLookup();
                data.hente(4, value);

            }
        });
    }

    /**
     * Called before the form loads a record by its primary key; a form whose data carries a
     * filter that would hide that record clears it here.
     */
    public void prepareForPrimaryKeyLookup() {
    }

    /**
     * Hook for subclasses; empty here.
     */
    public void imp() {
    }

    /**
     * true always enables the key field. false disables it only when IDBroker reports the table as
     * using IDs, except for the four forms listed, which keep it enabled. Example: false on
     * forms_2.form_varer leaves it enabled; false on another form of such a table disables it; a
     * table IDBroker does not know leaves the field as it was.
     */
    public void lockKey(boolean b) {
        try {
            if (data == null || ((ObjectDataKey) data.getModel()).getKey() == null) return;
            Component comp = getComponent(((ObjectDataKey) data.getModel()).getKey().toUpperCase());
            if (comp == null) return;
            if (!b) {
                if (IDBroker.getInstance().isID(data.getTable().toUpperCase())) {
                    if (ids.equalsIgnoreCase(forms_2.form_kunder) ||
                            ids.equalsIgnoreCase(forms_2.form_leverandor) ||
                            ids.equalsIgnoreCase(forms_2.form_varer) ||
                            ids.equalsIgnoreCase(forms_2.form_prosjekt)) comp.setEnabled(true);
                    else
                        comp.setEnabled(false);
                }
            } else comp.setEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * With an overlay open, the call goes to the child; in grid mode nothing happens. Otherwise
     * focus leaves the current field so its edit commits, pending changes are offered for saving,
     * a blank record is created and a chosen template may be applied.
     */
    public void ny() {
        if (tempPanel != null) {
            if (subData != null) subData.ny();
        }
        else if (!gridOn) {


        lockKey(false);

        requestFocus();
        try {
            transferFocus();
        } catch (Throwable t) {
            System.err.println("Nå skjedde feilen " + t);
        }

        if (data.getPresentation() != null && data.getPresentation().isChanged()) {
            lagreEndring();
        }

        data.ny();

        try {
            if (!mal && (ba != null && ba.getActiveID() != 0)) getMal(ba.getActiveID());
        } catch (Exception e) {
            e.printStackTrace();
        }

        setFocus();
        // In a bound subform, the new record gets the master's current value so it belongs to that
        // master.
        if (submodel != null && mainmodel != null) {
            try {
                submodel.setValue(mainmodel.getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setFocus();
    }
    }

    /**
     * Same path as slett but without asking. An unsaved record is just discarded. After deleting,
     * the form moves on with neste; if dbkey still equals the deleted id, forrige is tried, and if
     * that also leaves it, a blank record is shown. Each check is queued so it runs after events
     * queued by the move.
     */
    public void slettNoWarning() {

        if (!gridOn) {

            if (data.getPresentation().getModel("dbkey").getValue() == null) {
                data.getPresentation().resetChanged();
                data.ny();
                return;
            }

            lockKey(true); //Skal slette
            // id is non-null here because the null case returned above, so the equals calls below
            // cannot fail on it.
            final Object id = data.getPresentation().getModel("dbkey").getValue();

            data.delete(data.getModel());
            neste();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (id.equals(data.getPresentation().getModel("dbkey").getValue())) {
                        forrige();
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                if (id.equals(data.getPresentation().getModel("dbkey").getValue())) {
                                    data.ny();
                                    data.getPresentation().resetChanged();
                                }
                            }
                        });
                    }
                }
            });
        } else {
            // In grid mode, the selected row becomes the current model and the record-view path
            // runs with gridOn cleared for the call, then set again.
            if (formGrid.t.getSelectedObject() != null) {
                data.setCurrentModel((Model) formGrid.t.getSelectedObject());
            }
            gridOn = false;
            slettNoWarning();
            gridOn = true;
        }
    }

    /**
     * Asks for confirmation before deleting, then moves to neste, falls back to forrige if the key
     * did not change, and to a blank record if neither move left the deleted id.
     */
    public void slett() {

        if (!gridOn) {

            if (data.getPresentation().getModel("dbkey").getValue() == null) {
                data.getPresentation().resetChanged();
                data.ny();
                return;
            }

            lockKey(true); //Skal slette
            final ZDialog dialog = MessageBox.createQuestionMessageBox("Bekreft sletting", "Ønsker du å slette?");
            dialog.showDialog();

            if (dialog.getResult() == ZDialog.YES) {
                final Object id = data.getPresentation().getModel("dbkey").getValue();
                data.delete(data.getModel());
                neste();
                if (id.equals(data.getPresentation().getModel("dbkey").getValue())) {
                    forrige();
                    if (id.equals(data.getPresentation().getModel("dbkey").getValue())) {
                        data.ny();
                        data.getPresentation().resetChanged();
                    }
                }
            }
        } else {
            if (formGrid.t.getSelectedObject() != null) {
                data.setCurrentModel((Model) formGrid.t.getSelectedObject());
            }
            gridOn = false;
            slett();
            gridOn = true;
        }

    }

    /**
     * Hook for subclasses; empty here.
     */
    public void impNy(String a) {

    }

    /**
     * Opens a search bound to the key property. When data's runtime class is DBService or OrdreDAO
     * (or a supertype of either), the model's class name is the search type; otherwise it is the
     * lower-cased table name plus "Object", e.g. table ITEMS gives "itemsObject". This lookup uses
     * the lower-cased key name, unlike most others here.
     */
    public void sok() {
        final ValueModel postnr2 = data.getPresentation().getModel(((ObjectDataKey) data.getModel()).getKey().toLowerCase());
        Object[] x = new Object[1];
        if (data.getClass().isAssignableFrom(DBService.class) || data.getClass().isAssignableFrom(OrdreDAO.class)) {
            x[0] = data.getModel().getClass().getName();
        } else {
            System.err.println("Her gjør det feil - dataForm - linje 950" + data.getTable().toLowerCase() + " " + data.getClass().getName());
            x[0] = data.getTable().toLowerCase() + "Object";
        }

        SearchKeyListener.searchNow(x, postnr2, getComponent(((ObjectDataKey) data.getModel()).getKey().toLowerCase()), null, true, data, null);
    }

    /**
     * Focus is chosen later from focusNy, focusNext or the key field.
     */
    public void setFocus() {
            setFocus(null);
        }

        /**
         * Skips invisible forms and forms with no indexed components. When focusNy is set, it
         * wins; otherwise focusNext, then the key field. A non-null o replaces whichever target
         * was chosen and must be a Component. Any exception in the main path falls back to making
         * hovedpanel a focus cycle root and focusing focusNy or the key field.
         */
        public void setFocus(final Object o) {
            if (!isVisible()) return;
            final Object ob = o;
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    if (componenter.size() == 0) return;
                    try {
                        if (focusNy == null) {
                            // A missing key component throws here and lands in the fallback branch
                            // at the end.
                            if (!getComponent(((ObjectDataKey) data.getModel()).getKey().toUpperCase()).isEnabled()) {
                                if (focusNy != null) {
                                    if (ob != null) {
                                        ((Component) ob).requestFocusInWindow();
                                        ((Component) ob).requestFocus();
                                    } else {
                                        Component r = getComponent(focusNy);
                                        r.requestFocus();
                                    }
                                } else {
                                    if (focusNext != null) {
                                        if (ob != null) {
                                            ((Component) ob).requestFocusInWindow();
                                            ((Component) ob).requestFocus();
                                        } else {
                                            Component r = getComponent(focusNext);
                                            r.requestFocus();
                                        }
                                    } else {
                                        if (ob != null) {
                                            ((Component) ob).requestFocusInWindow();
                                            ((Component) ob).requestFocus();
                                        } else {
                                            Component r = getComponent(((ObjectDataKey) data.getModel()).getKey().toUpperCase());
                                            r.requestFocus();
                                        }
                                    }
                                }
                            } else {
                                if (focusNext != null) {
                                    if (ob != null) {
                                        ((Component) ob).requestFocusInWindow();
                                        ((Component) ob).requestFocus();
                                    } else {
                                        Component r = getComponent(focusNext);
                                        r.requestFocus();
                                    }
                                } else {
                                    if (ob != null) {
                                        ((Component) ob).requestFocusInWindow();
                                        ((Component) ob).requestFocus();
                                    } else {
                                        Component r = getComponent(((ObjectDataKey) data.getModel()).getKey().toUpperCase());
                                        r.requestFocus();
                                    }

                                }
                            }
                        } else {
                            try {
                                // A focusNy name that matches no component leaves focus unchanged.
                                if (getComponent(focusNy) == null) {
                                    return;
                                }
                                if (ob != null) {
                                    ((Component) ob).requestFocusInWindow();
                                    ((Component) ob).requestFocus();
                                } else {
                                    getComponent(focusNy).requestFocusInWindow();
                                    getComponent(focusNy).requestFocus();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        try {
                            hovedpanel.requestFocus();
                            hovedpanel.setFocusCycleRoot(true);
                            if (focusNy != null) {
                                getComponent(focusNy).requestFocus();
                            } else {
                                Component x = null;
                                if (data != null && data.getModel() != null && ((ObjectDataKey) data.getModel()).getKey() != null) {
                                    x = getComponent(((ObjectDataKey) data.getModel()).getKey().toUpperCase());
                                }
                                if (x != null) x.requestFocus();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
        }

        /**
         * With an overlay open, the save goes to the child; otherwise focus moves off the current
         * field so its edit commits first. Afterwards the key field's "auotSearchDisabled"
         * property is set to FALSE; the key component must be a JTextComponent for the cast.
         */
        public void lagre () {
            if (tempPanel != null) {
                if (subData != null) subData.lagre();
            } else {
                requestFocus();
                try {
                    transferFocus();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                lagre(true);
            }
            if(data!=null && data.getModel()!=null)
            {
                JTextComponent primaryField=(JTextComponent) getComponent(((ObjectDataKey) data.getModel()).getKey().toUpperCase());
                if(primaryField!=null)
                    primaryField.putClientProperty("auotSearchDisabled",Boolean.FALSE);
            }
        }


        /**
         * Does nothing without data or in grid mode. The save itself is queued so focus changes
         * finish first.
         */
        public void lagre ( final boolean setFocus){
            if (data == null) return;
            if (!gridOn) {

                lockKey(true); //Skal skriveTil
                requestFocus();
                final boolean skalSetteFokus = setFocus;
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {

                        if (submodel != null && mainmodel != null) {
                            try {
                                submodel.setValue(mainmodel.getValue());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // A stored record whose key field no longer matches its dbkey is not
                        // saved. For dbkey "100", key 101 compares "100" with "101" and stops with
                        // an error; key 100 matches, case ignored, and the save goes on.
                        if (((ObjectDataKey) data.getModel()).getDbkey() != null && !((ObjectDataKey) data.getModel()).getDbkey().equalsIgnoreCase(data.getPresentation().getModel(((ObjectDataKey) data.getModel()).getKey()).getValue() + "")) {
                            MessageBox.createMessageBox(ResourceManager.getString("ui.text.errorTitle"), ResourceManager.getString("olfi.dataForms.noDbKey.message")).showDialog();
                            return;
                        }
                        try {

                            boolean b = data.lagre(data.getModel());

                            // false from data.lagre leaves changed flags set and shows the
                            // keyExists message; a SaveVetoException shows its own message and
                            // also leaves them set.
                            if (!b) {
                                MessageBox.createMessageBox(ResourceManager.getString("ui.text.errorTitle"), ResourceManager.getString("olfi.dataForms.keyExists.message")).showDialog();
                            } else {
                                data.getPresentation().resetChanged();
                            }
                        } catch (SaveVetoException ex) {
                            ex.printStackTrace();
                            MessageBox.createMessageBox("Feil", ex.getMessage()).showDialog();

                        }
                        // Reached after a save attempt, not after the key-mismatch return above.
                        if (skalSetteFokus) setFocus();
                    }
                });
            }
        }

        /**
         * Marks the record as loaded so the subform tab listener stops reloading until the next
         * master key change, then loads with code 0.
         */
        public void forste () {
            subDataStatus = true;
            hente(0);
        }

        /**
         * Loads with code 3.
         */
        public void forrige () {
            hente(3);
        }

    /**
     * Loads with code 1.
     */
    public void siste() {
        hente(1);
    }

    /**
     * Loads with code 2.
     */
    public void neste() {
        hente(2);
    }

    /**
     * In record view, the key is locked, pending edits are offered for saving, and data.hente
     * loads by the given code; in grid mode the same code moves the grid selection. Each setFocus
     * call queues its own focus request.
     */
    public void hente(int type) {

        if (!gridOn) {

            lockKey(true);
            try {
                setFocus();
                if (data != null) {
                    if (data.getPresentation().isChanged()) lagreEndring();
                    data.hente(type, null);
                }
                setFocus();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            formGrid.gridMove(type);
            setFocus();
        }

    }

    public Icon getIcon () {
        return null;
    }

    public JToolBar getToolBar () {
        return topMenu.getToolBar();
    }

    public void deactivate () {
        setVisible(false);
    }

    /**
     * Looks for a JideTabbedPane named "tab". If its selected tab is a dataForm with an overlay
     * open, that overlay is closed and false is returned so close stops there. Returns true when
     * there is no such pane, the tab is not a form, the form has no overlay, or an error occurs.
     */
    private boolean getActiveTab() {
        try {
            JideTabbedPane tabbedPane = (JideTabbedPane) getComponent("tab");
            if (tabbedPane != null) {


                if (!(tabbedPane.getSelectedComponent() instanceof dataForm)) {
                    return true;
                }

                dataForm df = (dataForm) tabbedPane.getSelectedComponent();
                if (df.tempPanel == null) return true;
                else {
                    df.close();
                    return false;
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;


    }

    /**
     * With an overlay open, the deepest child with an overlay closes first, or this form restores
     * tpanel. Otherwise, if getActiveTab allows it, the document pane's active document is closed
     * and this form is hidden.
     */
    public void close() {
        if (data != null && data.getPresentation() != null) data.getPresentation().resetChanged();
        if (tempPanel != null) {

            if (subData != null && subData.tempPanel != null) subData.close();
            else setOldMainPanel();
        } else {
            if (getActiveTab()) {
                if (data == null) return;

                if (data != null && data.getPresentation().isChanged()) {
                    final ZDialog dialog = Messages.getSaveChangeBox();
                    dialog.showDialog();
                    if (dialog.getResult() == ZDialog.YES) {

                        lagreEndring();
                        data.getPresentation().resetChanged();
                    }

                }
                ((DocumentPane) UpdateManager.INSTANCE.getDataPanel()).closeDocument(((DocumentPane) UpdateManager.INSTANCE.getDataPanel()).getActiveDocument().getName());


                setVisible(false);
            }
        }
    }

    public String registerId () {
        return ids;
    }

    public String getTitle () {
        return tittel;
    }

    /**
     * Shows the form and restores focus to lastFocuable; setFocus queues again, so focus moves two
     * events later.
     */
    public void activate () {
        setVisible(true);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                setFocus(lastFocuable);
            }
        });
    }

    /**
     * Re-indexes the form's components and hands them to replaceFields; panel must already exist.
     */
    public void initComponents() {
        getAlleComponenter(panel.getFormAccessor());
        replaceFields.putFelter(this, componenter, componenterForm);
    }

    /**
     * Builds the FormPanel, indexes its named components and lets replaceFields swap fields for
     * the data's table. With auto search on and a key field present, the key field gets the
     * default auto search and a dbkey listener. Errors are printed and the panel is still
     * returned.
     */
    JComponent buildForeground() {

        if (null == formName) return new JPanel();

        panel = new FormPanel(formName);

        try {
            getAlleComponenter(panel.getFormAccessor());

            if (data != null)
                componenter = replaceFields.putFelter(this, componenter, componenterForm, ((ObjectDataKey) data.getPresentation().getBean()).getTable());

            try {
                if (data != null && ((ObjectDataKey) data.getModel()).getKey() != null) {
                    ValueModel primaryModel = data.getPresentation().getModel(((ObjectDataKey) data.getModel()).getKey().toLowerCase());
                    if (primaryModel != null) {
                        if (SearchOptionsController.isAutoSearch()) {

                            // The key component must be a JTextComponent; any other type throws
                            // and is caught by the inner handler, skipping auto search.
                            final JTextComponent primaryField = (JTextComponent) getComponent(((ObjectDataKey) data.getModel()).getKey().toUpperCase());
                            if (primaryField != null) {
                                AutoSearchUtil.installDefaultAutoSearch(primaryField, (ObjectDataKey) data.getModel(), primaryModel);
                                AbstractValueModel model = data.getPresentation().getModel("dbkey");
                                if (model != null) {
                                    // Auto search is only active while a stored record is shown
                                    model.addPropertyChangeListener(new PropertyChangeListener() {
                                        public void propertyChange(PropertyChangeEvent evt) {
                                            Object newValue = evt.getNewValue();
                                            if (newValue == null) {
                                                primaryField.putClientProperty("auotSearchDisabled", Boolean.TRUE);
                                            } else {
                                                primaryField.putClientProperty("auotSearchDisabled", Boolean.FALSE);
                                            }
                                        }
                                    });
                                }
                            }


                        }

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return panel;
    }


    /**
     * Null names return null before reaching the Hashtable, whose get would throw on a null key;
     * unknown names return null too.
     */
    public Component getComponent(String ComponentName) {
        if (ComponentName == null) return null;
        return (Component) componenter.get(ComponentName);
    }

    /**
     * Returns null for unknown names; a component of another type throws ClassCastException.
     */
    public JComboBox getJComboBox(String ComponentName) {
        return (JComboBox) componenter.get(ComponentName);
    }

    /**
     * Each call passes the button to UiUtils.enterPressesWhenFocused again before returning it.
     */
    public JButton getJButton(String ComponentName) {
        UiUtils.enterPressesWhenFocused((JButton) componenter.get(ComponentName));
        return (JButton) componenter.get(ComponentName);
    }

    public JLabel getJLabel(String ComponentName) {
        return (JLabel) componenter.get(ComponentName);
    }

    public JTextField getJTextField(String ComponentName) {
        return (JTextField) componenter.get(ComponentName);
    }

    public JRadioButton getRadioButton(String ComponentName) {
        return (JRadioButton) componenter.get(ComponentName);
    }

    /**
     * Adds the default popup listener when the new component is a text field.
     */
    public boolean replaceComponent(String componentName, Component comp) {
        return replaceComponent(componentName, comp, true);
    }

    /**
     * Swaps the component in its FormAccessor and in componenter under the same name, so later
     * lookups find the new one. Returns false on any failure, including names with no
     * componenterForm entry. The popup is added only when the class is JTextField,
     * JFormattedTextField or a supertype of them: a plain JTextField gets it, a zCombo or a
     * JTextField subclass does not.
     */
    public boolean replaceComponent(String componentName, Component comp, boolean addDefaultPopup) {

        try {
            FormAccessor f = (FormAccessor) componenterForm.get(componentName);
            comp.setName(componentName);
            f.replaceBean((Component) componenter.get(componentName), comp);
            componenter.put(componentName, comp);
            comp.addKeyListener(keyListener);
            if (addDefaultPopup && (comp.getClass().isAssignableFrom(JTextField.class)
                    || comp.getClass().isAssignableFrom(JFormattedTextField.class))) comp.addMouseListener(mouseListener);
            if (data != null && SearchFieldUtil.searchable(data.getTable(), comp)) {

                SearchVisualizerUtil.visualizeSearchField(
                        (JComponent) comp
                        , new AbstractAction() {
                    {
                        putValue(AbstractAction.SHORT_DESCRIPTION, "Søk");
                        putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/searchfieldicon.png"));
                    }

                    public void actionPerformed(ActionEvent e) {
                        // Searches with the component's current value against the form's data and
                        // presentation.
                        SearchFieldUtil.searchNow(data, comp, data.getPresentation());
                    }
                });
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Puts the component only in componenter; replaceComponent later returns false for it because
     * it has no FormAccessor entry.
     */
    public void addComponent(String name, JComponent c) {
        componenter.put(name, c);
    }

    /**
     * Walks the form recursively. A scroll pane is replaced by its first viewport child so the
     * inner component is indexed. Nested forms are indexed under their own name and walked; named
     * leaf components are indexed with their accessor and get a help id of title plus name,
     * lower-cased, e.g. "Orders" and "NAME" give "orders.name". Unnamed components are skipped,
     * and a name seen twice keeps the last one found.
     */
    private Component getAlleComponenter(FormAccessor form_accessor) {

        Iterator iter = form_accessor.beanIterator();
        while (iter.hasNext()) {

            Component comp = (Component) iter.next();
            if(comp instanceof JScrollPane) comp=((JScrollPane) comp).getViewport().getComponent(0);
            if (comp instanceof FormAccessor) {
                componenter.put(comp.getName(), comp);
                getAlleComponenter((FormAccessor) comp);
            } else {
                if(comp.getName()!=null&&comp.getName().length()!=0){
                componenter.put(comp.getName(), comp);
                try {
                    HelpUtil.setHelpIdOnComponent(comp, (tittel+"."+comp.getName()).toLowerCase());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                componenterForm.put(comp.getName(), form_accessor); }

            }
        }
        return null;

    }


    /**
     * Delegates with no blank line and no blank text.
     */
    public void putIntCombo(String sql, String field, String property, Class objectClass) {
        putIntCombo(sql, field, property, false, null, objectClass);


    }

    /**
     * Delegates with no blank line.
     */
    public void putIntCombo(String sql, String field, String property, ValueModel b, Class objectClass) {
        putIntCombo(sql, field, property, b, false, objectClass);

    }

    /**
     * Combo bound to property's model, filled from sql; b is passed through to zCombo. The combo
     * is placed through replaceComponent, then gets its refresh listener for objectClass.
     */
    public void putIntCombo(String sql, String field, String property, ValueModel b, boolean blankLine, Class objectClass) {

        try {
            zCombo c = new zCombo(data.getPresentation().getModel(property), sql, b, blankLine);

            replaceComponent(field, c);

            c.addRefreshListener(objectClass);

            c.setName(field);
            c.addKeyListener(keyListener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the other overload but also passes a second ValueModel c to zCombo.
     */
    public void putIntCombo(String sql, String field, String property, ValueModel b, ValueModel c, boolean blankLine, Class objectClass) {
        try {

            zCombo combo = new zCombo(data.getPresentation().getModel(property), sql, b, c, blankLine);
            replaceComponent(field, combo);
            combo.addRefreshListener(objectClass);
            combo.setName(field);
            combo.addKeyListener(keyListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates with no primary key field.
     */
    public void putIntCombo(String sql, String field, String property, boolean blankLine, String BlankName, Class objectClass) {
        putIntCombo(sql, field, property, blankLine, null, BlankName, objectClass);
    }

    /**
     * Replaces the component only when it is currently visible. A field name with no component
     * throws in the visibility check; the outer handler prints the name and the form keeps its
     * original component.
     */
    public void putIntCombo(String sql, String field, String property, boolean blankLine, String primaryKeyField, String BlankName, Class objectClass) {
        try {

            if (getComponent(field).isVisible()) try {

                zCombo c = new zCombo(data.getPresentation().getModel(property), sql, null, blankLine);

                if (BlankName != null) c.setNullValue(BlankName);
                c.addRefreshListener(objectClass);
                c.setName(field);
                replaceComponent(field, c);
                c.addKeyListener(keyListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            System.err.println("Finner ikke: " + field);
            e.printStackTrace();
        }

    }

    /**
     * Defaults: allowNull true, manualEntry false, forceValue false.
     */
    public void putDataField(String sql, String field, String property, boolean required) {
        putDataField(sql, field, property, required, true, false, false);
    }

    public void putDataField(String sql, String field, String property, boolean required, boolean allowNull) {
        putDataField(sql, field, property, required, allowNull, false, false);
    }

    public void putDataField(String sql, String field, String property, boolean required, boolean allowNull, boolean manualEntry) {
        putDataField(sql, field, property, required, allowNull, manualEntry, false);
    }

    /**
     * Replaces the field with a disabled zDataLabel bound to property, passing the component named
     * by the upper-cased property as its partner. Black disabled text keeps the value readable
     * while it cannot be edited.
     */
    public void putDataField(String sql, String field, String property, boolean required, boolean allowNull, boolean manualEntry, boolean forceValue) {
        stopWatch x = new stopWatch(true);
        try {
            zDataLabel b = new zDataLabel(data.getPresentation().getModel(property), sql, getComponent(property.toUpperCase()), required, allowNull, manualEntry, forceValue);
            b.setDisabledTextColor(Color.BLACK);
            b.setEnabled(false);
            replaceComponent(field, b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        x.stop();
    }

    public dataForm getMainForm() {
        return this;
    }

    /**
     * Links this form to a master: changes to main reset the filter and reload through
     * subformEvent, and a tab change reloads this form when its tab (matched by title) is selected
     * and subDataStatus is false. In grid mode, grid runs twice: the first call leaves the grid,
     * the second rebuilds it for the new filter.
     */
    public void bindSubForm(ValueModel main, ValueModel sub, final String field, JideTabbedPane tab) {

        subform = true;
        mainmodel = main;
        submodel = sub;
        final JideTabbedPane tabb = tab;
        main.addValueChangeListener(new subformEvent(field, tabb));
        tabb.getModel().addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                if (!subDataStatus) {
                    Component comp = tabb.getSelectedComponent();
                    if (comp instanceof dataForm && ((dataForm) comp).getTitle() != null && ((dataForm) comp).getTitle().equals(getTitle())) {

                        forste();
                        activate();
                        if (gridOn) {
                            grid();
                            grid();
                        } else if (subUpdGrid) {
                            if (formGrid == null) initGrid();
                            formGrid.getTable(true);

                        }

                    }

                }
            }
        });

    }

    /**
     * Text of the last master key seen by subformEvent; a null key becomes the string "null".
     */
    public String masterDBKey = "";

    /**
     * Opens the child with no icon.
     */
    public void showOverlay(JComponent child, String title) {
        showOverlay(child, title, null);
    }

    /**
     * A child that is not a dataForm is wrapped in a BanneredDataForm with the title and icon
     * image, so DataFormUtil.setSubForm always gets a form.
     */
    public void showOverlay(JComponent child, String title, Icon icon) {
        dataForm childForm;
        if (child instanceof dataForm) {
            childForm = (dataForm) child;
        } else {
            childForm = new BanneredDataForm(title, null, null, (icon == null ? null : GarrevexIcons.iconToImage(icon)));
            ((BanneredDataForm)childForm).setView(child);
        }
        DataFormUtil.setSubForm(this, childForm);
    }

    /**
     * Restores tpanel through setOldMainPanel.
     */
    public void closeOverlay() {
        setOldMainPanel();
    }

    /**
     * Only replaces the tpanel reference; the new panel is not added to this form here.
     */
    public void setContentPane(JComponent contentPane) {
        tpanel = (JPanel) contentPane;

    }

    public boolean isOverlayOpen() {
        //NOT IMPLEMENTED YET
        return false;
    }

    public void setTitleOfOpenChild(String title) {

    }

    public JComponent getContentPane() {
        return tpanel;
    }

    /**
     * Strong listeners are read from a snapshot array. Null entries in the weak list's array are
     * skipped.
     */
    protected void fireOverlayClosed(JComponent child) {
        //The usual thread-safe iteration
        for (OverlayListener ol : getOverLayListeners()) {
            ol.overlayClosed(child);
        }
        for (Object ol : weakOverlayListeners.toArray()) {
            if (ol != null) ((OverlayListener) ol).overlayClosed(child);
        }
    }

    protected void fireOverlayOpened(JComponent child) {
        //The usual thread-safe iteration
        for (OverlayListener ol : getOverLayListeners()) {
            ol.overlayOpened(child);
        }

        for (Object ol : weakOverlayListeners.toArray()) {
            if (ol != null) ((OverlayListener) ol).overlayOpened(child);
        }
    }

    /**
     * Removes only from the strong listener list.
     */
    public boolean removeOverlayListener(OverlayListener listener) {
        return overlayListeners.remove(listener);
    }

    //The usual Listener stuff below
    private List<OverlayListener> overlayListeners = new CopyOnWriteArrayList<OverlayListener>();
    private WeakList<OverlayListener> weakOverlayListeners = new WeakList<OverlayListener>();

    public boolean addOverlayListener(OverlayListener listener) {
        return overlayListeners.add(listener);
    }

    public boolean addWeakOverlayListener(OverlayListener listener) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public boolean removeWeakOverlayListener(OverlayListener listener) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Returns a snapshot, so listeners can be added or removed while firing.
     */
    public OverlayListener[] getOverLayListeners() {
        return overlayListeners.toArray(new OverlayListener[overlayListeners.size()]);
    }

    /**
     * Returns this panel as the overlay host component.
     */
    public JComponent getComponent() {
        return this;
    }

    public void setCloseable(boolean bool) {
        //NOT IMPLEMENTED YET
    }

    /**
     * Reports true in every state.
     */
    public boolean isCloseable() {
        return true;
    }


    /**
     * Reacts to a new master key: the persistent filter is replaced by field = 'key' with single
     * quotes doubled, subDataStatus is reset so tab changes reload again, and the form reloads
     * right away when its own tab is selected. A master key of O'Neil becomes the literal
     * 'O''Neil'; a null key becomes 'null'.
     */
    public class subformEvent implements PropertyChangeListener {

        String field;
        JideTabbedPane tabb;

        public subformEvent(String field, JideTabbedPane tabb) {
            this.field = field;
            this.tabb = tabb;
        }

        public void propertyChange(PropertyChangeEvent evt) {

            masterDBKey = evt.getNewValue() + "";
            data.clearPersistentWhere();
            data.addPersistentWhere(field, "'" + quoteLiteral(evt.getNewValue() + "") + "'", "=");

            subDataStatus = false;
            try {
                if (tabb.getSelectedComponent() != null && tabb.getSelectedComponent() instanceof dataForm && ((dataForm) tabb.getSelectedComponent()).getTitle().equals(getTitle())) {
                    forste();

                    activate();
                    if (gridOn) {
                        grid();
                        grid();
                    } else if (subUpdGrid) {
                        if (formGrid == null) initGrid();
                        formGrid.getTable(true);

                    }
                }
            } catch (Exception e) {
                System.err.println("Feil573: " + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Doubles every single quote, e.g. a'b'c becomes a''b''c, so the value stays inside the quotes
     * added by subformEvent.
     */
    private static String quoteLiteral(String value) {
        return value.replace("'", "''");
    }

    /**
     * Delegates with no where clause and focus returned after the search.
     */
    public void addSearch(String felt, String data, ValueModel binding, String getValue) {
        addSearch(felt, data, binding, getValue, null, null, true);
    }

    /**
     * The data parameter names what to search; this form's record source is this.data.
     */
    public void addSearch(String felt, String data, ValueModel binding, String getValue, String whereField, String whereValue, boolean returnFocus) {

        sokObject.addSearch(this.data, getComponent(felt), data, binding, whereField, whereValue, returnFocus);
    }

    /**
     * Variant that passes a list of where conditions instead of a single field and value.
     */
    public void addSearch(String felt, String data, ValueModel binding, String getValue, List whereList) {

        sokObject.addSearch(this.data, getComponent(felt), data, binding, whereList);

    }

    public JPanel getMainPanel() {
        return tpanel;
    }

    public JComponent getMainComponent() {
        return main;
    }

    /**
     * Clears all of hovedpanel, including the template name row, before adding comp; the main
     * field keeps its old reference.
     */
    public void setMainComponent(JComponent comp) {
        hovedpanel.removeAll();
        hovedpanel.add(comp, BorderLayout.CENTER);

    }

    public dataForm getSuperForm() {
        return superForm;
    }

    public dataForm getSubForm() {
        return subData;
    }

    /**
     * The argument's static type is JPanel, so the (JPanel, String) overload is picked even for a
     * dataForm and subData is cleared. The panel's name becomes the title suffix.
     */
    public void setNewMainPanel(final JPanel panel) {
        String name = "";
        if (panel != null) name = panel.getName();
        setNewMainPanel(panel, name);
    }

    /**
     * Keeps the form as subData so setOldMainPanel notifies it on close.
     */
    public void setNewMainPanel(final dataForm panel, String name) {
        subData = panel;
        setNewMainPanel(panel, name, false);
    }

    /**
     * Keeps the panel in ztempPanel so setOldMainPanel can ask it to close first.
     */
    public void setNewMainPanel(ZPanel panel, String name) {
        ztempPanel = panel;
        setNewMainPanel(panel, name, true);
    }

    public void setNewMainPanel(final JPanel panel, String name) {
        setNewMainPanel(panel, name, true);
    }


    /**
     * nullen clears subData for non-form overlays. A form with a superForm wraps the panel in a
     * plain panel; a top-level form uses a scroll pane. tpanel is replaced by an internal frame
     * titled "title -> name", e.g. "Orders -> Lines", with a close button, and tempPanel records
     * it.
     */
    public void setNewMainPanel(final JPanel panel, String name, boolean nullen) {
        JComponent x = null;
        if (nullen) subData = null;

        subPanel = panel;
        if (getSuperForm() != null) {
            JPanel p = new JPanel(new BorderLayout());
            p.add(subPanel);
            x = p;
        } else {
            JScrollPane p = new ScrollPane();

            p.getViewport().setLayout(new BorderLayout());
            p.getViewport().add(subPanel);
            x = p;
        }


        remove(tpanel);
        final SimpleInternalFrame internal = new SimpleInternalFrame(getTitle() + " -> " + name);
        internal.setSelected(true);

        ToolBar bar = new ToolBar("Mekk23");
        Action b = new closeSub("Steng " + tittel, GarrevexIcons.getIcon("images/16/close.gif"));
        bar.add(b);
        internal.setToolBar(bar);
        internal.add(x);
        add(internal);
        tempPanel = internal;
        updateUI();


    }

    /**
     * If a child is already shown, the request goes down to it so the deepest form hosts the new
     * child. Overlay listeners are notified even when building the frame threw.
     */
    public void setNewMainPanel(final JTextComponent subComp, dataForm newSubData) {

        if (subData != null) {
            subData.setNewMainPanel(subComp, newSubData);
            return;
        }
        try {
            subData = newSubData;
            this.subComp = subComp;
            remove(tpanel);
            final SimpleInternalFrame internal = new SimpleInternalFrame(getTitle() + " -> " + newSubData.getTitle());
            internal.setSelected(true);

            ToolBar bar = new ToolBar("mmmmm");
            bar.setOpaque(false);

            Action b = new closeSub("Steng " + tittel, GarrevexIcons.getIcon("images/16/close.gif"));
            JideButton j = new JideButton(b);
            j.setText(null);
            j.setFocusable(false);
            j.setOpaque(false);
            bar.add(j);


            internal.setToolBar(bar);
            internal.add(newSubData);

            add(internal);
            tempPanel = internal;
            updateUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
        fireOverlayOpened(newSubData);


    }

    /**
     * Close action whose mnemonic is Q; it restores the main panel of the form that opened the
     * overlay.
     */
    class closeSub extends AbstractAction {

        public closeSub(String text, Icon icon) {
            super(text, icon);
            putValue(MNEMONIC_KEY, KeyEvent.VK_Q);
        }

        public void actionPerformed(ActionEvent e) {
            setOldMainPanel();

        }
    }

    /**
     * Sets the key property as the value to return and finds the parent's model for fromField
     * through its drillDownData. Adds a save-and-close button in every case.
     */
    public void setSuperForm(dataForm superForm, String fromField) {
        this.superForm = superForm;
        this.fromField = fromField;
        try {
            if (data != null) {
                returFieldName = ((ObjectDataKey) data.getModel()).getKey().toLowerCase();
            }
        } catch (Exception exx) {
            exx.printStackTrace();
        }
        if (fromField != null && superForm != null && superForm.drillDownData != null) {
            try {
                fromValueModel = superForm.drillDownData.getModel(fromField);
            } catch (Exception ex) {
                ex.printStackTrace();
            }


        }
        addSaveAndCose();
    }

    /**
     * Inserts save at position 1 when the toolbar already has buttons, otherwise appends it.
     * Without a topMenu, a new toolbar is created and placed in tpanel's NORTH first.
     */
    public void addSave() {
        try {

            if (topMenu != null) {
                if (topMenu.getToolBar().getComponentCount() == 0) {
                    topMenu.addToolBarButton(TopMenu.menuButton_save);
                } else {
                    topMenu.addToolBarButton(TopMenu.menuButton_save, 1);

                }

            } else {
                topMenu = new TopMenu(this, "Ordrer");
                normalBar = (ToolBar) topMenu.getToolBar();
                tpanel.add(normalBar, BorderLayout.NORTH);
                topMenu.addToolBarButton(TopMenu.menuButton_save);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same placement rules as addSave, for the save-and-close button.
     */
    public void addSaveAndCose() {

        try {

            if (topMenu != null) {
                if (topMenu.getToolBar().getComponentCount() == 0) {
                    topMenu.addToolBarButton(TopMenu.menuButton_save_and_close);
                } else {
                    topMenu.addToolBarButton(TopMenu.menuButton_save_and_close, 1);

                }

            } else {
                topMenu = new TopMenu(this, "Ordrer");
                normalBar = (ToolBar) topMenu.getToolBar();
                tpanel.add(normalBar, BorderLayout.NORTH);
                topMenu.addToolBarButton(TopMenu.menuButton_save_and_close);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Uses the given parent model directly. returfield null falls back to the lower-cased key.
     * fromField keeps its earlier value, so with it null, updateSuperForm sets the model but sends
     * no property events.
     */
    public void setSuperFormValueModel(dataForm superForm, ValueModel valueModel, String returfield) {
        this.superForm = superForm;
        fromValueModel = valueModel;

        if (returfield != null) {
            returFieldName = returfield;
        } else {
            returFieldName = ((ObjectDataKey) data.getModel()).getKey().toLowerCase();
        }
        addSaveAndCose();
    }


    /**
     * Reports whether an overlay is open on this form, i.e. whether tempPanel is set.
     */
    public boolean haveSuperForm() {
        if (tempPanel != null) return true;
        return false;
    }


    /**
     * Returns nothing when no parent model is set. Otherwise it reads the value to return and the
     * parent's current value, then sets the parent model later on the event queue. Setting an
     * equal value fires no change, so in that case each parent presentation listener is called by
     * hand with a fromField event, and a "rapporter" parent is reloaded by key. Example: parent 7
     * and returned 7 notify by hand; returned 9 fires fireChange(fromField, 7, 9).
     */
    public void updateSuperForm() {
        try {
            if (fromValueModel == null) {
                return;
            }
            if (data != null && data.getPresentation() != null && returFieldName != null) {

                final Object newValue = data.getPresentation().getModel(returFieldName.toLowerCase()).getValue();


                final Object currentValue = fromValueModel.getValue();
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        fromValueModel.setValue(newValue);
                        if (currentValue != null && currentValue.equals(newValue)) {

                            try {
                                int ant = superForm.data.getPresentation().getPropertyChangeListeners().length;

                                for (int i = 0; i < ant; i++) {
                                    if (fromField != null) {
                                        superForm.data.getPresentation().getPropertyChangeListeners()[i].propertyChange(
                                                new PropertyChangeEvent(superForm.data.getModel(), fromField, null, newValue));
                                    }
                                }
                            } catch (Exception e) {
                                System.err.println("Feilen i change: " + e);
                            }


                            if (superForm.data.getTable().equalsIgnoreCase("rapporter")) {
                                superForm.setKey(newValue + "", newValue + "");
                            }
                        } else {
                            if (fromField != null) {
                                ((ObjectDataKey) superForm.data.getModel()).fireChange(fromField, currentValue, newValue);
                            }
                        }
                    }
                });


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only notifies this form's overlay listeners that it closed; the parent calls it on its child
     * in setOldMainPanel.
     */
    public void saveBeforeSubClose() {

        fireOverlayClosed(this);
    }

    /**
     * Hook called by the parent when this form was its overlay panel; empty here.
     */
    public void forceCloseMsg() {
    }

    /**
     * Does nothing without an open overlay. A ZPanel overlay may refuse to close. With a child
     * form, the child is notified first, then tpanel comes back, the form is reactivated and the
     * text component the child was opened for is focused with its text selected.
     */
    public void setOldMainPanel() {
        if (tempPanel != null) {
            if (subData == null) {
                if (ztempPanel != null) {
                    ZPanel p = ztempPanel;
                    if (!p.close()) return;
                }
                remove(tempPanel);
                add(tpanel);
                tempPanel = null;
                updateUI();
                activate();
            } else {
                subData.saveBeforeSubClose();
                remove(tempPanel);
                add(tpanel);
                tempPanel = null;
                subData = null;
                updateUI();
                activate();
                if (subComp != null)
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            subComp.requestFocus();
                            subComp.selectAll();
                        }
                    });

            }
            if (subPanel != null && dataForm.class.isAssignableFrom(subPanel.getClass())) {
                ((dataForm) subPanel).forceCloseMsg();
            }

        }
    }

    /**
     * Removes the navigation, search, grid, print, delete, copy and new buttons; save and any
     * button not listed here remain.
     */
    public void removeAllButSave() {
        topMenu.removeButton(TopMenu.menuButton_new);
        topMenu.removeButton(TopMenu.menuButton_first);
        topMenu.removeButton(TopMenu.menuButton_previous);
        topMenu.removeButton(TopMenu.menuButton_next);
        topMenu.removeButton(TopMenu.menuButton_last);
        topMenu.removeButton(TopMenu.menuButton_search);
        topMenu.removeButton(TopMenu.menuButton_grid);
        topMenu.removeButton(TopMenu.menuButton_print);
        topMenu.removeButton(TopMenu.menuButton_delete);
        topMenu.removeButton(TopMenu.menuButton_copy);

    }

    /**
     * Removes every component from the current toolbar, including buttons added later by addSave
     * or addSaveAndCose.
     */
    public void removeAllToolbarIcons() {
        topMenu.getToolBar().removeAll();
    }

    /**
     * Like removeAllButSave but also removes save, so save-and-close and any button not listed
     * remain.
     */
    public void removeAllButClose() {
        topMenu.removeButton(TopMenu.menuButton_new);
        topMenu.removeButton(TopMenu.menuButton_save);
        topMenu.removeButton(TopMenu.menuButton_first);
        topMenu.removeButton(TopMenu.menuButton_previous);
        topMenu.removeButton(TopMenu.menuButton_next);
        topMenu.removeButton(TopMenu.menuButton_last);
        topMenu.removeButton(TopMenu.menuButton_search);
        topMenu.removeButton(TopMenu.menuButton_grid);
        topMenu.removeButton(TopMenu.menuButton_print);
        topMenu.removeButton(TopMenu.menuButton_delete);
        topMenu.removeButton(TopMenu.menuButton_copy);

    }

    public FormPanel getPanel() {
        return panel;
    }

    public dataForm getThis() {
        return this;
    }

    public boolean isMal() {
        return mal;
    }


}

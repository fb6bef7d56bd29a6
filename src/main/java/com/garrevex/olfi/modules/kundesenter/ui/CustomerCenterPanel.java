/*
 * Shows one order's lines against available stock in each storage as an overlay, and lets the user
 * move lines between storages, split a line or mark it as not deliverable. The constructor reads
 * storages, product info and free stock for the order head once. It then calls InitMainPanel,
 * which rebuilds a tabbed pane: a master tab with every shown line, plus one tab per distinct
 * storage id on the lines. InitOrderPane builds each tab's grid from addHeader, one
 * addDeliveryLine row per line, and addFooter. Each action edits the linjeObject instances held by
 * the OrdreDAO, recalculates and saves the order, then calls InitMainPanel to redraw.
 */
package com.garrevex.olfi.modules.kundesenter.ui;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.statictabbedpane.DefaultTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.dialog.ZInputDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.kundesenter.CustomerCenterUIUtils;
import com.garrevex.olfi.modules.kundesenter.CustomerCenterUtil;
import com.garrevex.olfi.modules.kundesenter.model.OrderLineProductInfo;
import com.garrevex.olfi.modules.lager.util.LagerTrelastAntallUtil;
import com.garrevex.olfi.modules.lager.util.LagerTrelastAntallUtil.LagerTrelastAntallObject;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.utils.StrukturUtil;
import com.garrevex.olfi.view.actions.OpenMerchandise;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Overlay panel that also implements OverlayListener. InitMainPanel registers it on itself, so the
 * overlay callbacks at the end of the class are its own.
 */
public class CustomerCenterPanel extends OverlayPanel implements OverlayListener {

    /**
     * Blue border for the storage cell that matches the line's current lagerid. Other storage
     * cells get a white border of the same 1px width, so every cell keeps the same size.
     */
    Border storageSelectedColor = BorderFactory.createLineBorder(Color.BLUE, 1);
    Border storageNotSelected = BorderFactory.createLineBorder(Color.WHITE, 1);
    /**
     * Base pattern for quantities: two decimals and grouping. addDeliveryLine appends a unit
     * suffix, so "#,##0.00 (LM)" shows 1234.5 as "1,234.50 (LM)" under an English locale.
     */
    private static final String numberFormatString = "#,##0.00";
    /**
     * Reassigned over and over by addDeliveryLine, which builds a new pattern for each quantity
     * field before handing it to numberFormatter.
     */
    DecimalFormat decimalFormat;

    /**
     * One formatter shared by every quantity and stock field. addDeliveryLine swaps its format
     * just before each field is created and filled. The constructor limits it to 0..1,000,000 and
     * makes it reject keystrokes that do not parse.
     */
    NumberFormatter numberFormatter;

    private hodeObject hode;

    /**
     * Storage ids, each one a column. addHeader and addDeliveryLine walk this list in the same
     * order, so header buttons line up with the stock cells of each row.
     */
    List<Integer> storages;

    /**
     * Free stock keyed first by vareid, then by storage id. It is loaded once in the constructor
     * and not reloaded when InitMainPanel redraws.
     */
    Map<String, Map<Integer, LagerTrelastAntallObject>> lagerList;
    /**
     * Product info keyed by vareid. addDeliveryLine falls back to a fresh OrderLineProductInfo
     * when an article has no entry.
     */
    Map<String, OrderLineProductInfo> productInfoList;

    /**
     * Remembered under its key between sessions. It decides whether pakkevare stock cells show
     * base-unit or PAK stock, and toggling it rebuilds the whole panel.
     */
    RememberingCheckBox showAsWoodworkPackageCheckbox = new RememberingCheckBox("CustomerCenterPanel_show_lm_as_pak", true, "vis pakkevarer i Basisenhet");
    /**
     * When selected, InitOrderPane skips lines whose getLagerstyring() is false. Toggling it
     * rebuilds the panel.
     */
    RememberingCheckBox hideNotStoragecontrolledLinesCheckbox = new RememberingCheckBox("CustomerCenterPanel_hideNotStoragecontrolledLines", true, "Skjul ikke lagrestyrte varer");

    /**
     * Replaced by a new instance on every InitMainPanel call, so outside references to it go stale
     * after a rebuild.
     */
    public StaticTabbedPane tabbedPane;

    public ValueHolder qtyVH = new ValueHolder(BigDecimal.ZERO);

    private ZBanner banner = new ZBanner();

    /**
     * Holds the checkbox row and the tabbed pane. InitMainPanel empties and refills it on each
     * rebuild.
     */
    private final JPanel panel = new JPanel(new BorderLayout());

    /**
     * Source of the order head, its lines, recalculation and saving. Every action in the panel
     * goes through it.
     */
    private OrdreDAO dao;
    private OrdreForm ordreForm;

    /**
     * Layout instance used only by getHeader.
     */
    GridBagLayout layout = new GridBagLayout();

    /**
     * Column widths shared by the header cells and the row cells, so the grid columns stay
     * aligned. The product column is 340 wide: a 100-wide id label plus a 220-wide name label.
     */
    Dimension dimensionProdPanel = new Dimension(340, 25);
    Dimension dimensionLevInfoPanel = new Dimension(100, 25);
    Dimension dimensionQtyPanel = new Dimension(300, 25);
    Dimension dimensionQtyField = new Dimension(80, 25);

    /**
     * The storage column width (70) is used both for each storage header button and for each stock
     * cell in a row.
     */
    Dimension dimensionStoragePanel = new Dimension(600, 25);
    Dimension dimensionStorageField = new Dimension(70, 25);

    /**
     * Everything InitMainPanel reads must exist before it is called at the end: the formatter,
     * storages, productInfoList and lagerList. Moving that call earlier would make addDeliveryLine
     * use null fields.
     */
    public CustomerCenterPanel(OrdreForm ordreForm) {
        super(new ZPanel());

        this.ordreForm = ordreForm;

        dao = ordreForm.getOrdreDao();

        // The banner title carries the order number of the head being shown.
        banner.setTitle("Ordrenr : " + dao.getHodeModel().getOrdrenr());
        panel.setAlignmentX(Component.LEFT_ALIGNMENT);
        panel.setAlignmentY(Component.TOP_ALIGNMENT);

        // The cast relies on the content pane being the ZPanel passed to the super constructor.
        ZPanel wrapper = (ZPanel) this.getContentPane();
        wrapper.add(banner, BorderLayout.NORTH);
        wrapper.add(panel);

        wrapper.add(banner, BorderLayout.SOUTH);

        decimalFormat = new DecimalFormat(numberFormatString);
        numberFormatter = new NumberFormatter(decimalFormat);
        // BigDecimal as the value class keeps the exact decimals of order quantities, and the
        // minimum of zero keeps negative input from being accepted.
        numberFormatter.setValueClass(BigDecimal.class);
        numberFormatter.setAllowsInvalid(false);
        numberFormatter.setMinimum(BigDecimal.ZERO);
        numberFormatter.setMaximum(BigDecimal.valueOf(1000000));

        // Loaded once here, so storages added later only appear when a new panel is created.
        storages = CustomerCenterUtil.getStorages();

        productInfoList = CustomerCenterUtil.getProductInfoList(dao.getHodeModel().getHodeid());

        // Stock is looked up for the order head id, with null as the first argument. The result is
        // keyed the same way as lagerList is read in addDeliveryLine.
        lagerList = LagerTrelastAntallUtil.setTilgjengjeligLagerAnntallInfo(null, dao.getHodeModel().getHodeid());

        // Both checkboxes change what is drawn, so each of them rebuilds every tab from scratch.
        showAsWoodworkPackageCheckbox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                InitMainPanel();
            }
        });

        hideNotStoragecontrolledLinesCheckbox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                InitMainPanel();
            }
        });

        InitMainPanel();
    }

    /**
     * Finds the component after the current focus owner in its focus cycle root's traversal
     * policy, and wraps to the policy's default component at the end of the cycle. It needs a
     * current focus owner, because it calls methods on the result of getFocusOwner.
     */
    public static Component findNextFocus() {
        Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        Container root = c.getFocusCycleRootAncestor();
        FocusTraversalPolicy policy = root.getFocusTraversalPolicy();
        Component nextFocus = policy.getComponentAfter(root, c);
        if (nextFocus == null) nextFocus = policy.getDefaultComponent(root);
        return nextFocus;
    }

    /**
     * Rebuilds the whole view from the DAO's current lines. Every action calls it after changing
     * data, so the drawn state always comes from the model, never from old components.
     */
    public void InitMainPanel() {
        // Removing the old children first keeps a rebuild from stacking a second checkbox row and
        // tabbed pane under the first.
        panel.removeAll();

        JPanel headInfo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        headInfo.add(showAsWoodworkPackageCheckbox);
        headInfo.add(hideNotStoragecontrolledLinesCheckbox);

        // A new tabbed pane on every rebuild, identified by the same key each time.
        tabbedPane = new StaticTabbedPane("customerCenterOrderPanel", SwingConstants.TOP, true);

        panel.add(headInfo, BorderLayout.NORTH);
        panel.add(tabbedPane);

        List<TabComponentConstructor> tabs = new ArrayList<>();
        tabs.clear();

        // The master tab passes lagerid 0, which InitOrderPane treats as "all storages".
        tabs.add(new DefaultTabComponentConstructor("Master ordre", GarrevexIcons.getIcon("images/16/check.png")) {
            @Override
            public Component getComponent(StaticTabbedPane tab) {
                tab.setAlignmentX(Component.LEFT_ALIGNMENT);
                tab.setAlignmentY(Component.TOP_ALIGNMENT);
                return InitOrderPane(0);
            }
        });

        // Storage ids in the order they first appear on the lines. Lines on 10, 20, 10 give the
        // tabs "Lager :10" and "Lager :20".
        List<Integer> distinctLagerIds = dao.getOrdreLinjer().getLinjer().stream()
                .map(linje -> linje.getLagerid())
                .distinct()
                .collect(Collectors.toList());

        // Each anonymous constructor captures its own lagerid, so every tab builds its grid for
        // that storage only.
        for (Integer lagerid : distinctLagerIds) {
            DefaultTabComponentConstructor defaultTabComponentConstructor = new DefaultTabComponentConstructor("Lager :" + lagerid, GarrevexIcons.getIcon("images/16/check_yellow.png")) {
                @Override
                public Component getComponent(StaticTabbedPane tab) {
                    tab.setAlignmentX(Component.LEFT_ALIGNMENT);
                    tab.setAlignmentY(Component.TOP_ALIGNMENT);
                    return InitOrderPane(lagerid);
                }
            };
            tabs.add(defaultTabComponentConstructor);
        }

        // The tab list is handed over in build order: master first, then the storage tabs.
        tabbedPane.initStaticTabbedPane(tabs);
        this.addOverlayListener(this);
    }

    /**
     * Builds one tab's grid: row 0 is the header, rows 1..n hold the matching lines, and a filler
     * follows. With lagerid 20 and lines A (storage 10), B (hidden) and C (storage 20), only C is
     * drawn, at row 1.
     */
    public JScrollPane InitOrderPane(int lagerid) {
        Dimension d = new Dimension(1500, 1000);

        JPanel gridPanel = new JPanel(new GridBagLayout());
        addHeader(gridPanel);

        int lineCount = 0;
        for (int i = 0; i < dao.getOrdreLinjer().getLinjer().size(); i++) {
            linjeObject lin = dao.getOrdreLinjer().getLinje(i);

            // Hidden lines are never drawn on any tab.
            if (!lin.getSynlig()) {
                continue;
            }

            // Non-storage-controlled lines are dropped only while the checkbox is selected. They
            // still show in grey otherwise.
            if (hideNotStoragecontrolledLinesCheckbox.isSelected() && !lin.getLagerstyring()) {
                continue;
            }

            if (lagerid == 0) {
                // lineCount is also the grid row, and the first line lands on row 1 below the
                // header at row 0.
                lineCount++;
                addDeliveryLine(gridPanel, lin, lagerList, storages, productInfoList, showAsWoodworkPackageCheckbox.isSelected(), lineCount);
                continue;
            }

            if (lin.getLagerid() == lagerid) {
                lineCount++;
                addDeliveryLine(gridPanel, lin, lagerList, storages, productInfoList, showAsWoodworkPackageCheckbox.isSelected(), lineCount);
            }
        }

        // Adds the filler that takes up the grid's spare space, passing the count of drawn lines
        // as its row.
        addFooter(gridPanel, lineCount);

        JPanel tmpPanel = new JPanel(new VerticalLayout());
        tmpPanel.setPreferredSize(new Dimension(1500, 25 * lineCount));
        tmpPanel.setMaximumSize(new Dimension(1500, 25 * lineCount));
        JScrollPane scrollPane = new JScrollPane(tmpPanel);

        // setViewportView replaces tmpPanel as the viewport's view, so the scroll pane shows
        // gridPanel.
        scrollPane.setViewportView(gridPanel);
        scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        scrollPane.setAlignmentY(Component.TOP_ALIGNMENT);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        return scrollPane;
    }


    /**
     * Builds the wand button for a row's routines cell. Clicking it opens a popup under the button
     * with three items: split the line, mark it not deliverable, and open the article.
     */
    private JButton routinesButton(linjeObject linje, Map<String, Map<Integer, LagerTrelastAntallObject>> lagerList, List<Integer> storages, Map<String, OrderLineProductInfo> productInfoList, boolean qtyInBasicUnit) {
        JButton hamburgerButton = new JButton(GarrevexIcons.getIcon("images/16/magic-wand.png"));
        JPopupMenu popupMenu = new JPopupMenu();

        // The split dialog asks for the quantity of the new line, its delivery date and its
        // storage. The date starts at the line's wished date and the storage at the line's current
        // storage.
        JMenuItem splitLine = new JMenuItem("Splitt linje");
        splitLine.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // The upper bound shown is the line quantity minus one. A line of 10 shows "Max :
                // 9", so at least one unit always stays on the original.
                InputDialog inputDialog = InputBox.createInputBox("Sett antall på ny linje Min : 1 Max : " + linje.getAntall().subtract(BigDecimal.ONE) + ")");

                ValueHolder qtyVh = new ValueHolder(BigDecimal.ZERO);
                qtyVh.setValue(BigDecimal.ZERO);

                JFormattedTextField createBigDecimalField = CustomComponentFactory.createBigDecimalField(qtyVh);
                // The field's own limits match the prompt: 1 to antall minus 1.
                modifyFormatter(createBigDecimalField, BigDecimal.ONE, linje.getAntall().subtract(BigDecimal.ONE));
                inputDialog.addInputField("Antall", createBigDecimalField);

                ValueHolder levdatoVh = new ValueHolder(linje.getLevdatoonsket());
                JDatePicker createDateComboBox = CustomComponentFactory.createDateComboBox(levdatoVh);
                inputDialog.addInputField("Lev.dato", createDateComboBox);

                ValueHolder lageridVh = new ValueHolder(linje.getLagerid());
                zCombo combo = new zCombo(lageridVh, zCombo.salgsLager, null, false);
                combo.setVerdi(lageridVh.getValue());
                inputDialog.addInputField("Lager", combo);

                // The field starts at the full line quantity, which is above the allowed maximum.
                // If the user leaves it unchanged, the check below refuses the split.
                qtyVh.setValue(linje.getAntall());
                int showDialog = inputDialog.showDialog();
                BigDecimal requestedQty = (BigDecimal) qtyVh.getValue();
                // Only dialog result 3 with a quantity inside the allowed split size performs the
                // split; every other result leaves the order untouched.
                if (showDialog == ZDialog.OK && requestedQty != null
                        && requestedQty.compareTo(BigDecimal.ONE) >= 0
                        && requestedQty.compareTo(linje.getAntall().subtract(BigDecimal.ONE)) <= 0) {
                    linjeObject splittLine = null;

                    try {
                        // cloneBean copies the line's bean properties. If it fails, the trace is
                        // printed, splittLine stays null, and the order is left unchanged.
                        splittLine = (linjeObject) BeanUtils.cloneBean(linje);
                    } catch (NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException ex) {
                        ex.printStackTrace();
                    }

                    if (splittLine != null) {
                        // Clearing the db key and line id means the copy no longer carries the
                        // original's identity when it is saved.
                        splittLine.setDbkey(null);
                        splittLine.setLinjeid(0);

                        // Quantities are divided between the two lines: antall 10 with 4 requested
                        // gives a new line of 4 and leaves 6 on the original.
                        BigDecimal splitLineQty = (BigDecimal) qtyVh.getValue();
                        BigDecimal remainingQty = linje.getAntall().subtract(splitLineQty);

                        splittLine.setAntall(splitLineQty);
                        splittLine.setAntall_1(splitLineQty);
                        // antallbestilt is the new quantity times the unit factor, rounded half-up
                        // to two decimals, with a null factor taken as 1. For example 4 × 2.5
                        // gives 10.00.
                        BigDecimal splitUnitFactor = splittLine.getEnhetsfaktor() == null ? BigDecimal.ONE : splittLine.getEnhetsfaktor();
                        splittLine.setAntallbestilt(splitLineQty.multiply(splitUnitFactor).setScale(2, RoundingMode.HALF_UP));
                        // All three date fields of the new line take the date chosen in the
                        // dialog.
                        splittLine.setLevdatoonsket((Date) levdatoVh.getValue());
                        splittLine.setLeveringsdato((Date) levdatoVh.getValue());
                        splittLine.setLeveringsdatobekr((Date) levdatoVh.getValue());

                        linje.setAntall(remainingQty);
                        linje.setAntall_1(remainingQty);
                        // The new line goes to the storage picked in the combo, which may differ
                        // from the original's storage.
                        splittLine.setLagerid((Integer) lageridVh.getValue());

                        // Order of persistence: save the new line, add it to the DAO's lines, save
                        // all lines of the head, then save the reduced original.
                        DBService linjeDAO = new DBService<>(linjeObject.class);
                        linjeDAO.lagre(splittLine);
                        dao.addLinjeObject(splittLine);
                        dao.getOrdreLinjer().saveLinjer(linje.getHodeid());
                        linjeDAO.lagre(linje);

                        dao.calculateOrdre();
                        // After the recalculation, the new line's number and the original's number
                        // minus one are passed to moveOrderline to place the new line among the
                        // order lines.
                        CustomerCenterUIUtils.moveOrderline(dao, splittLine.getLinjenr(), linje.getLinjenr() - 1, splittLine);

                        System.err.println("Line splitted and order saved..");

                        // The note is stored as message type 1, marked internal, and attached to
                        // the original line with its linjeid in the text.
                        addLineMessage(linje, "Line is splitted from lineid : " + linje.getLinjeid(), 1, true);

                        // Recalculates again after the move, saves the head, refreshes the order
                        // form's table and redraws this panel, so both views show the split.
                        dao.calculateOrdre();
                        dao.lagre(dao.getHodeModel());

                        ordreForm.updateTable();

                        InitMainPanel();

                    }
                }
            }
        });

        // Sets the line quantity to zero, saves and recalculates before the dialog opens. Closing
        // the dialog without saving still leaves the line at zero and only skips the note.
        JMenuItem noDelivery = new JMenuItem("Kan ikke levere");
        noDelivery.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                linje.setAntall(BigDecimal.ZERO);
                dao.getOrdreLinjer().saveLinjer(linje.getHodeid());
                dao.calculateOrdre();

                ZInputDialog inputDialog = new InputDialog();

                // The text area starts with a default text, and the caret is placed at its end so
                // typing adds to it.
                JTextArea txt = new JTextArea("Kan ikke levere", 10, 35);
                txt.setCaretPosition(txt.getDocument().getLength());
                txt.requestFocusInWindow();

                JScrollPane sc = new JScrollPane(txt);

                inputDialog.addInputField("Leveringstatus", sc);
                // Saving stores the typed text as an internal message of type 99 on the line, then
                // closes the dialog.
                inputDialog.addAffirmativeButton(new AbstractOkAction("Lagre") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        addLineMessage(linje, txt.getText(), 99, true);
                        inputDialog.dispose();
                    }
                });

                inputDialog.showDialog();
                // Redraws after the dialog returns so the zero quantity shows in the grid.
                InitMainPanel();

            }
        });

        JMenuItem openMerchanise = new JMenuItem("Åpne vare");
        // Opens the article by the line's vareid.
        openMerchanise.addActionListener(e -> new OpenMerchandise(linje.getVareid()).actionPerformed(e));

        popupMenu.add(splitLine);
        popupMenu.add(noDelivery);
        popupMenu.add(openMerchanise);

        // The popup opens directly below the button: x 0, y at the button's height.
        hamburgerButton.addActionListener(e -> popupMenu.show(hamburgerButton, 0, hamburgerButton.getHeight()));

        return hamburgerButton;
    }

    /**
     * Replaces the field's formatter with a default-locale number formatter bounded to
     * minValue..maxValue. Invalid text is allowed while typing, and every edit that parses within
     * the bounds is committed as the field's value. With bounds 1..9, typing 4 commits 4, while 12
     * is not committed.
     */
    private static void modifyFormatter(JFormattedTextField field, BigDecimal minValue, BigDecimal maxValue) {

        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        NumberFormatter numberFormatter = new NumberFormatter(numberFormat);
        numberFormatter.setValueClass(BigDecimal.class);
        numberFormatter.setMinimum(minValue);
        numberFormatter.setMaximum(maxValue);
        numberFormatter.setAllowsInvalid(true);
        numberFormatter.setCommitsOnValidEdit(true);

        field.setFormatterFactory(new DefaultFormatterFactory(numberFormatter));
    }

    /**
     * Saves one message row tied to the line's head id and line id. The db key is null, and the
     * caller sets the type: 1 after a split, 99 for "not deliverable".
     */
    private static void addLineMessage(linjeObject linje, String text, int meldingstypeid, boolean internal) {
        DBService<meldingObject> ss = new DBService<>(meldingObject.class);

        meldingObject msg = new meldingObject();
        msg.setInternt(internal);
        msg.setDbkey(null);
        msg.setMeldingstypeid(meldingstypeid);
        msg.setHodeid(linje.getHodeid());
        msg.setLinjeid(linje.getLinjeid());
        msg.setTekst(text);
        ss.lagre(msg);
    }

    /**
     * Fills row 0 of the grid. Vareinfo is column 0, Lev.Dato column 1 and Antall column 2,
     * followed by one button per storage and Rutiner last. With storages [10, 20], the buttons
     * take columns 3 and 4 and Rutiner column 5, matching the cells added by addDeliveryLine.
     */
    private void addHeader(JPanel lineWrapper) {
        System.err.println("Addheader");

        GridBagConstraints gbcHeader = new GridBagConstraints();
        gbcHeader.fill = GridBagConstraints.HORIZONTAL;
        gbcHeader.gridy = 0;
        gbcHeader.gridx = 0;

        // Each header cell gets the same fixed size as the row cells below it, so GridBagLayout
        // keeps the columns equally wide.
        ZBanner header = new ZBanner("Vareinfo");

        header.setPreferredSize(dimensionProdPanel);
        header.setMaximumSize(dimensionProdPanel);
        header.setMinimumSize(dimensionProdPanel);

        lineWrapper.add(header, gbcHeader);

        gbcHeader.gridx++;

        ZBanner header1 = new ZBanner("Lev.Dato");

        header1.setPreferredSize(dimensionLevInfoPanel);
        header1.setMaximumSize(dimensionLevInfoPanel);
        header1.setMinimumSize(dimensionLevInfoPanel);

        header1.setBackground(CustomerCenterUIUtils.lightGrey);
        lineWrapper.add(header1, gbcHeader);
        gbcHeader.gridx++;

        ZBanner header2 = new ZBanner("Antall");
        header2.setPreferredSize(dimensionQtyPanel);
        header2.setMaximumSize(dimensionQtyPanel);
        header2.setMinimumSize(dimensionQtyPanel);

        header2.setBackground(CustomerCenterUIUtils.lightGrey);
        lineWrapper.add(header2, gbcHeader);

        for (Integer storage : storages) {
            gbcHeader.gridx++;
            JButton header3 = new JButton(storage + "");
            header3.setPreferredSize(dimensionStorageField);
            header3.setMaximumSize(dimensionStorageField);
            header3.setMinimumSize(dimensionStorageField);
            header3.setBackground(CustomerCenterUIUtils.lightGrey);

            // After confirmation, the storage button moves every line of the order to that
            // storage, including lines hidden or filtered out of this tab. It then recalculates
            // the order and saves the head.
            header3.addActionListener(e -> {
                boolean confirm = QuestionDialogHelper.showQuestionMessageBox("Endre til lager->" + storage, "Dette valget endrer lager på ALLE linjer på denne ordren");

                if (confirm) {
                    System.err.println("Setter endrer lagerid på alle linjer lagerid : " + storage);

                    for (linjeObject l : dao.getOrdreLinjer().getLinjer()) {
                        l.setLagerid(storage);
                        InitMainPanel();
                    }
                    dao.calculateOrdre();
                    dao.lagre(dao.getHodeModel());
                }
            });

            lineWrapper.add(header3, gbcHeader);
        }

        gbcHeader.gridx++;
        // 50 wide, the same as the routines button panel in each row.
        ZBanner header3 = new ZBanner("Rutiner");
        header3.setPreferredSize(new Dimension(50, 25));
        header3.setMaximumSize(new Dimension(50, 25));
        header3.setMinimumSize(new Dimension(50, 25));

        header3.setBackground(CustomerCenterUIUtils.lightGrey);
        lineWrapper.add(header3, gbcHeader);
        System.err.println(gbcHeader.gridy + "   Finished Header column = " + gbcHeader.gridx);
    }

    /**
     * Adds a see-through filler with weight 1 both ways and gridwidth REMAINDER, so the spare
     * space goes to it instead of spreading between the rows. Index -1 appends it after all other
     * children, and revalidate relays out the grid.
     */
    private void addFooter(JPanel lineWrapper, int lineIndex) {
        System.err.println("addFooter");
        GridBagConstraints gbc_finish = new GridBagConstraints();
        gbc_finish.gridwidth = GridBagConstraints.REMAINDER;
        gbc_finish.gridy = lineIndex;
        gbc_finish.weighty = 1.0;
        gbc_finish.weightx = 1.0;

        JPanel panelToAdd4 = new JPanel();
        panelToAdd4.setOpaque(false);
        lineWrapper.add(panelToAdd4, gbc_finish, -1);
        lineWrapper.revalidate();
    }

    /**
     * Adds one grid row at gridy = lineIndex. Its cells, in the header's order, are product,
     * delivery date, four quantities, one stock cell per storage, and the routines button.
     */
    private void addDeliveryLine(JPanel lineWrapper, linjeObject linje, Map<String, Map<Integer, LagerTrelastAntallObject>> lagerList, List<Integer> storages, Map<String, OrderLineProductInfo> productInfoList, boolean qtyInBasicUnit, int lineIndex) {
        // Add every delivery line...

        GridBagConstraints gbcLine = new GridBagConstraints();
        // Later assignments override the zero gridx and gridy; only anchor NORTH and fill
        // HORIZONTAL carry across every cell of the row.
        gbcLine.fill = GridBagConstraints.HORIZONTAL;
        gbcLine.gridy = 0;
        gbcLine.gridx = 0;
        gbcLine.anchor = GridBagConstraints.NORTH;
        gbcLine.gridx = 0;
        gbcLine.gridy = lineIndex;

        // col advances once per cell, so the storage cells start at column 3, just as the header
        // buttons do.
        int col = 0;

        // A line whose vareid has no product info gets an empty OrderLineProductInfo, and its
        // quantities go through the last conversion branch.
        OrderLineProductInfo orderLineProductInfo = productInfoList.containsKey(linje.getVareid()) ?
                productInfoList.get(linje.getVareid())
                : new OrderLineProductInfo();

        // Factor between one PAK and the base unit. It is used only when the product is a
        // pakkevare.
        BigDecimal unitFactorForPackage = orderLineProductInfo.getEnhetFactorForPAKromBaseUnit();
        BigDecimal qtyLineUnit = linje.getAntall();
        BigDecimal qtyBaseUnit = qtyLineUnit;

        JPanel productPanel = new JPanel();
        productPanel.setBackground(CustomerCenterUIUtils.lightGrey);
        productPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        productPanel.setPreferredSize(dimensionProdPanel);
        productPanel.setMaximumSize(dimensionProdPanel);
        productPanel.setMinimumSize(dimensionProdPanel);

        JLabel vareid = new JLabel(linje.getVareid(), SwingConstants.LEFT);
        vareid.setPreferredSize(new Dimension(100, 25));
        vareid.setMinimumSize(new Dimension(100, 25));
        productPanel.add(vareid);

        JLabel varenavn = new JLabel(linje.getVarenavn(), SwingConstants.LEFT);
        varenavn.setPreferredSize(new Dimension(220, 25));
        varenavn.setMinimumSize(new Dimension(220, 25));

        productPanel.add(varenavn);

        gbcLine.gridx = col++;
        lineWrapper.add(productPanel, gbcLine);

        gbcLine.gridx = col++;

        // The wished delivery date is shown as day-month-year, for example 05-03-2024.
        JLabel createDateLabel = new JLabel(new SimpleDateFormat("dd-MM-yyyy").format(linje.getLevdatoonsket()));
        createDateLabel.setPreferredSize(dimensionLevInfoPanel);
        createDateLabel.setMinimumSize(dimensionLevInfoPanel);
        createDateLabel.setMaximumSize(dimensionLevInfoPanel);
        lineWrapper.add(createDateLabel, gbcLine);

        // Four equal cells: quantity in the line unit, quantity converted, antallbestilt, and
        // antallrest.
        JPanel qtyPanel = new JPanel();
        qtyPanel.setLayout(new GridLayout(1, 4));
        qtyPanel.setPreferredSize(dimensionQtyPanel);
        qtyPanel.setMinimumSize(dimensionQtyPanel);
        qtyPanel.setMaximumSize(dimensionQtyPanel);

        // The suffix carries the line's own unit, so 5 PAK shows as "5.00 (PAK)".
        decimalFormat = new DecimalFormat(numberFormatString + " (" + linje.getEnhet() + ")");
        numberFormatter.setFormat(decimalFormat);

        JFormattedTextField qtyOrdered = new JFormattedTextField(numberFormatter);
        qtyOrdered.setValue(linje.getAntall());
        qtyOrdered.setDisabledTextColor(Color.BLACK);
        qtyOrdered.setHorizontalAlignment(SwingConstants.RIGHT);
        qtyOrdered.setColumns(5);
        qtyOrdered.setEnabled(false);
        qtyOrdered.setPreferredSize(dimensionQtyField);
        qtyOrdered.setMaximumSize(dimensionQtyField);

        qtyPanel.add(qtyOrdered);

        String basisUnit = orderLineProductInfo.getBasicStorageUnit();

        // For a pakkevare sold in another unit, the quantity is divided into packs: 120 with
        // factor 40 gives 3.00 PAK. For a pakkevare sold in PAK, it is multiplied out and labelled
        // LM: 3 × 40 gives 120.00. Anything else is multiplied by the line's unit factor, with
        // null or zero taken as 1, and keeps the basic storage unit label: 5 × 2 gives 10.00.
        if (!"PAK".equalsIgnoreCase(linje.getEnhet()) && orderLineProductInfo.isIsPakkevare()) {
            qtyBaseUnit = linje.getAntall().divide(unitFactorForPackage, 2, RoundingMode.HALF_UP);
            basisUnit = "PAK";
        } else {
            if ("PAK".equalsIgnoreCase(linje.getEnhet()) && orderLineProductInfo.isIsPakkevare()) {
                qtyBaseUnit = linje.getAntall().multiply(unitFactorForPackage).setScale(2, RoundingMode.HALF_UP);
                basisUnit = "LM";
            } else {
                BigDecimal unitFactorLine = linje.getEnhetsfaktor();
                if (unitFactorLine == null || unitFactorLine.compareTo(BigDecimal.ZERO) == 0) {
                    unitFactorLine = BigDecimal.ONE;
                }
                qtyBaseUnit = linje.getAntall().multiply(unitFactorLine).setScale(2, RoundingMode.HALF_UP);
            }
        }

        decimalFormat = new DecimalFormat(numberFormatString + " (" + basisUnit + ")");
        numberFormatter.setFormat(decimalFormat);

        JFormattedTextField qtyOrderedBaseUnit = new JFormattedTextField(numberFormatter);
        qtyOrderedBaseUnit.setValue(qtyBaseUnit);

        qtyOrderedBaseUnit.setDisabledTextColor(Color.BLACK);
        qtyOrderedBaseUnit.setHorizontalAlignment(SwingConstants.RIGHT);
        qtyOrderedBaseUnit.setColumns(5);
        qtyOrderedBaseUnit.setEnabled(false);
        qtyOrderedBaseUnit.setPreferredSize(dimensionQtyField);
        qtyOrderedBaseUnit.setMaximumSize(dimensionQtyField);
        qtyOrderedBaseUnit.setMinimumSize(dimensionQtyField);
        qtyPanel.add(qtyOrderedBaseUnit);

        // Ordered and remaining quantities are labelled with the product's basic storage unit, not
        // the line unit.
        decimalFormat = new DecimalFormat(numberFormatString + " (" + orderLineProductInfo.getBasicStorageUnit() + ")");

        numberFormatter.setFormat(decimalFormat);

        JFormattedTextField qtyRemaining = new JFormattedTextField(numberFormatter);
        qtyRemaining.setValue(linje.getAntallbestilt());

        qtyRemaining.setDisabledTextColor(Color.BLACK);
        qtyRemaining.setHorizontalAlignment(SwingConstants.RIGHT);
        qtyRemaining.setColumns(5);
        qtyRemaining.setEnabled(false);
        qtyRemaining.setPreferredSize(dimensionQtyField);
        qtyRemaining.setMaximumSize(dimensionQtyField);
        qtyRemaining.setMinimumSize(dimensionQtyField);
        qtyPanel.add(qtyRemaining);

        decimalFormat = new DecimalFormat(numberFormatString + " (" + orderLineProductInfo.getBasicStorageUnit() + ")");
        numberFormatter.setFormat(decimalFormat);

        JFormattedTextField qtyRemaining1 = new JFormattedTextField(numberFormatter);
        qtyRemaining1.setValue(linje.getAntallrest());

        qtyRemaining1.setDisabledTextColor(Color.BLACK);
        qtyRemaining1.setHorizontalAlignment(SwingConstants.RIGHT);
        qtyRemaining1.setColumns(5);
        qtyRemaining1.setEnabled(false);

        qtyRemaining1.setPreferredSize(dimensionQtyField);
        qtyRemaining1.setMaximumSize(dimensionQtyField);
        qtyRemaining1.setMinimumSize(dimensionQtyField);

        qtyPanel.add(qtyRemaining1);
        gbcLine.gridx = col++;
        lineWrapper.add(qtyPanel, gbcLine);

        // Stock cells use the bare pattern, with no unit suffix.
        decimalFormat = new DecimalFormat(numberFormatString);
        numberFormatter.setFormat(decimalFormat);

        for (Integer storage : storages) {

            gbcLine.gridx = col++;

            JFormattedTextField j = new JFormattedTextField(numberFormatter);

            // The cell for the line's current storage is framed in blue and set in bold.
            if (storage.intValue() == linje.getLagerid()) {
                j.setBorder(storageSelectedColor);
                Font boldFont = new Font(j.getFont().getName(), Font.BOLD, j.getFont().getSize());
                j.setFont(boldFont);
            } else {
                j.setBorder(storageNotSelected);
            }

            j.setHorizontalAlignment(SwingConstants.RIGHT);
            j.setDisabledTextColor(Color.BLACK);
            j.setColumns(5);
            // Every stock cell starts at zero and is only overwritten when stock data exists for
            // that article and storage.
            j.setValue(BigDecimal.ZERO);

            j.setPreferredSize(dimensionStorageField);
            j.setMaximumSize(dimensionStorageField);
            j.setMinimumSize(dimensionStorageField);

            Map<Integer, LagerTrelastAntallObject> lagerInfoForVareid = lagerList.get(linje.getVareid());

            // Four outcomes per cell. A line without a vareid gets a disabled yellow cell. A
            // storage-controlled line with stock data for this storage gets a coloured stock
            // figure. A storage-controlled line without that data gets a disabled white cell. Any
            // other line gets a disabled grey cell.
            if (linje.getLagerstyring() || linje.getVareid() == null || linje.getVareid().isEmpty()) {

                if (linje.getVareid() == null || linje.getVareid().isEmpty()) {
                    j.setEnabled(false);
                    j.setBackground(CustomerCenterUIUtils.lightYellow);
                    lineWrapper.add(j, gbcLine);
                } else {
                    if (lagerInfoForVareid != null && lagerInfoForVareid.containsKey(storage)) {

                        // Free, unreserved stock at this storage, both in the base unit and in
                        // PAK.
                        BigDecimal ant = lagerInfoForVareid.get(storage).getAntall_LAGER_Basisenhet_IKKE_RESERVERT();
                        BigDecimal antPak = lagerInfoForVareid.get(storage).getAntall_LAGER_Trelast_PAK_IKKE_RESERVERT();


                        // PAK stock is shown only for a pakkevare while the checkbox is off. Each
                        // branch decides enabled and colour from the base-unit figure against
                        // antallbestilt: with antallbestilt 120, free stock of 80 gives a disabled
                        // red cell and 150 an enabled green one.
                        if (orderLineProductInfo.isIsPakkevare() && qtyInBasicUnit) {
                            j.setValue(ant);
                            if (ant.compareTo(linje.getAntallbestilt()) < 0) {
                                j.setEnabled(false);
                                j.setBackground(CustomerCenterUIUtils.lightRed);
                            } else {
                                j.setEnabled(true);
                                j.setBackground(CustomerCenterUIUtils.lightGreen);
                            }

                        } else if (!qtyInBasicUnit && orderLineProductInfo.isIsPakkevare()) {
                            j.setValue(antPak);
                            if (ant.compareTo(linje.getAntallbestilt()) < 0) {
                                j.setEnabled(false);
                                j.setBackground(CustomerCenterUIUtils.lightRed);
                            } else {
                                j.setEnabled(true);
                                j.setBackground(CustomerCenterUIUtils.lightGreen);
                            }
                        } else {
                            j.setValue(ant);
                            if (ant.compareTo(linje.getAntallbestilt()) < 0) {
                                j.setEnabled(false);
                                j.setBackground(CustomerCenterUIUtils.lightRed);
                            } else {
                                j.setEnabled(true);
                                j.setBackground(CustomerCenterUIUtils.lightGreen);
                            }
                        }

                        // The cell's popup is built later on the event thread. Its single item
                        // moves this line and its structure sub-lines from StrukturUtil to the
                        // storage, recalculates, saves the head and redraws.
                        SwingUtilities.invokeLater(() -> {

                            JPopupMenu popupMenu = new JPopupMenu();
                            JMenuItem changeStorageForLine = new JMenuItem("Velg lager :" + storage);
                            changeStorageForLine.addActionListener(e -> {
                                System.err.println("Setter endrer lagerid på linjeid : " + linje.getLinjeid() + " fra lager : " + linje.getLagerid() + "->" + storage);

                                List<linjeObject> undervarer = StrukturUtil.getStrukturlinjer(dao.getOrdreLinjer().getLinjer(), linje);

                                for (linjeObject u : undervarer) {
                                    u.setLagerid(storage);
                                }
                                linje.setLagerid(storage);

                                dao.calculateOrdre();
                                dao.lagre(dao.getHodeModel());
                                InitMainPanel();
                            });

                            popupMenu.add(changeStorageForLine);

                            // Swing timers repeat by default, so while the pointer stays on the
                            // cell, the popup is shown again every 100 ms until mouseExited stops
                            // the timer.
                            Timer hoverTimer = new Timer(100, e -> {
                                popupMenu.show(j, 0, j.getHeight());
                            });

                            // The popup trigger is checked on both press and release because
                            // platforms differ on which of the two events reports it.
                            j.addMouseListener(new MouseAdapter() {
                                @Override
                                public void mousePressed(java.awt.event.MouseEvent e) {
                                    if (e.isPopupTrigger()) {
                                        popupMenu.show(e.getComponent(),
                                                e.getX(), e.getY());
                                    }
                                }

                                @Override
                                public void mouseReleased(java.awt.event.MouseEvent e) {
                                    if (e.isPopupTrigger()) {
                                        popupMenu.show(e.getComponent(),
                                                e.getX(), e.getY());
                                    }
                                }


                                @Override
                                public void mouseEntered(MouseEvent e) {
                                    hoverTimer.start();
                                }


                                @Override
                                public void mouseExited(MouseEvent e) {
                                    // Stop the timer when the mouse exits the component
                                    hoverTimer.stop();
                                }
                            });
                        });

                        // Only cells with stock data receive the popup listener. All other cells
                        // are added without one.
                        lineWrapper.add(j, gbcLine);

                    } else {
                        j.setEnabled(false);
                        j.setBackground(Color.white);
                        lineWrapper.add(j, gbcLine);
                    }
                }

            } else {
                // NOT STORAGE CONTROLLED!
                j.setEnabled(false);
                j.setBackground(CustomerCenterUIUtils.lightGrey);
                lineWrapper.add(j, gbcLine);
            }
        }


        // Fixed at 50 wide to line up with the Rutiner header cell.
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.setPreferredSize(new Dimension(50, 25));
        buttonPanel.setMaximumSize(new Dimension(50, 25));
        buttonPanel.setMinimumSize(new Dimension(50, 25));
        // The row's routines button works on this row's line object.
        buttonPanel.add(routinesButton(linje, lagerList, storages, productInfoList, showAsWoodworkPackageCheckbox.isSelected()));

        gbcLine.gridx = col++;
        lineWrapper.add(buttonPanel, gbcLine);
        System.err.println("gbc.gridx : " + gbcLine.gridx);
    }

    /**
     * Builds a label-only header on its own panel using the shared layout field, with fixed
     * columns for the text labels. Each storage label gets a 300 ms hover popup and a right-click
     * popup. They set that storage on every line and redraw, without recalculating or saving the
     * order.
     */
    private JPanel getHeader(List<Integer> storages, Dimension dimension) {

        JPanel panel = new JPanel();

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;

        gbc.gridy = 0;
        // Adds 5px of space above and below the three text labels.
        gbc.insets = new Insets(5, 0, 5, 0);
        panel.setLayout(layout);
        panel.setAlignmentX(Component.LEFT_ALIGNMENT);
        panel.setAlignmentY(Component.TOP_ALIGNMENT);
        panel.setPreferredSize(dimension);
        panel.setMaximumSize(dimension);
        panel.setMinimumSize(dimension);

        gbc.gridx = 0;
        panel.add(new JLabel("Vareinfo", SwingConstants.LEFT), gbc);

        gbc.gridx = 1;
        panel.add(new JLabel("Lev.dato", SwingConstants.CENTER), gbc);

        gbc.gridx = 2;
        panel.add(new JLabel("Antall", SwingConstants.CENTER), gbc);

        gbc.gridx = 3;

        for (Integer s : storages) {
            JLabel j = new JLabel(s + "", SwingConstants.CENTER);
            panel.add(j);

            SwingUtilities.invokeLater(() -> {

                JPopupMenu popupMenu = new JPopupMenu();
                JMenuItem changeStorageForLine = new JMenuItem("Velg lager :" + s + " på alle linjer");
                changeStorageForLine.addActionListener(e -> {
                    System.err.println("Setter endrer lagerid på alle linjer lagerid : " + s);

                    for (linjeObject l : dao.getOrdreLinjer().getLinjer()) {
                        l.setLagerid(s);
                        InitMainPanel();
                    }
                });

                popupMenu.add(changeStorageForLine);

                Timer hoverTimer = new Timer(300, e -> {
                    popupMenu.show(j, 0, j.getHeight());
                });

                j.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mousePressed(java.awt.event.MouseEvent e) {
                        if (e.isPopupTrigger()) {
                            popupMenu.show(e.getComponent(),
                                    e.getX(), e.getY());
                        }
                    }

                    @Override
                    public void mouseReleased(java.awt.event.MouseEvent e) {
                        if (e.isPopupTrigger()) {
                            popupMenu.show(e.getComponent(),
                                    e.getX(), e.getY());
                        }
                    }


                    @Override
                    public void mouseEntered(MouseEvent e) {
                        hoverTimer.start();
                    }


                    @Override
                    public void mouseExited(MouseEvent e) {
                        // Stop the timer when the mouse exits the component
                        hoverTimer.stop();
                    }
                });
            });
        }

        gbc.gridx = 4;
        panel.add(new JLabel("Rutiner", SwingConstants.CENTER), gbc);


        panel.setAlignmentX(Component.LEFT_ALIGNMENT);
        panel.setAlignmentY(Component.TOP_ALIGNMENT);

        return panel;
    }


    /**
     * Prints a marker line to standard error, then leaves the closing to OverlayPanel.
     */
    @Override
    public void closeOverlay() {
        System.err.println("\u00d8\u00d8\u00d8\u00d8\u00d8\u00d8\u00d8\u00d8\u00d8\u00d8\u00d8\u00d8\u00d8\u00d8\u00d8\u00d8\u00d8\u00d8\u00d8\u00d8\u00d8\u00d8\u00d8\u00d8\u00d8\u00d8\u00d8");
        super.closeOverlay();
    }

    @Override
    public void overlayClosed(JComponent jc) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void overlayOpened(JComponent jc) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}

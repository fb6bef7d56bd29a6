/*
 * Shows the hints of one category in a dialog, one hint at a time and one page of it at a time,
 * each with an image, a text and an optional help link. Two combo boxes drive everything: the hint
 * combo lists the hints by date, and the page combo lists the current hint's pages by page index.
 * Navigation buttons and arrow keys only change a combo selection. Each combo's action listener
 * then calls showHint or showHintPage, which fill the banner, the buttons and the view. When
 * either method is passed an item that is not the selected one, it only moves the selection and
 * lets that listener call it again.
 */
package com.garrevex.olfi.services.hintservice.ui;

import com.jidesoft.combobox.ListExComboBox;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.MultilineLabel;
import com.jidesoft.swing.SearchableUtils;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.UrlLauncher;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.services.hintservice.Hint;
import com.garrevex.olfi.services.hintservice.HintPage;
import com.garrevex.olfi.services.hintservice.HintService;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.KeyStroke;

public class HintDialog extends StandardDialog {

    /**
     * A sorted copy, oldest hint date first. initHintChooser builds the hint combo model from it,
     * so a combo index and a list index name the same hint; showNextHint relies on this when it
     * bounds by this list's size.
     */
    private final List<Hint> allHintsInCategory;
    /**
     * Set only in showHint, once a hint is actually displayed.
     */
    private Hint currentHint;
    private final ListExComboBox allHintsInCategoryCombo = new ListExComboBox();
    /**
     * Like every navigation button here, its action only changes a combo selection, and the
     * display follows from that combo's listener.
     */
    private final JideButton previousHint = new JideButton(new AbstractAction("",
        GarrevexIcons.getIcon("images/16/media_beginning.png")) {

        {
            putValue(MNEMONIC_KEY, KeyEvent.VK_F);
            putValue(SHORT_DESCRIPTION, "Forrige hint innenfor kategorien (Alt + F)");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            showPreviousHint();
        }
    });
    private final JideButton nextHint = new JideButton(new AbstractAction("",
        GarrevexIcons.getIcon("images/16/media_end.png")) {

        {
            putValue(MNEMONIC_KEY, KeyEvent.VK_N);
            putValue(SHORT_DESCRIPTION, "Neste hint innenfor kategorien (Alt + N)");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            showNextHint();
        }
    });
    /**
     * The pages of currentHint sorted by page index, replaced for each shown hint. The page combo
     * model is built in the same order, so indices agree.
     */
    private List<HintPage> pagesInCurrentHint;
    private HintPage currentHintPage;
    private final ListExComboBox pageListCombo = new ListExComboBox();
    private final JideButton previousPage = new JideButton(new AbstractAction("",
        GarrevexIcons.getIcon("images/16/media_step_back.png")) {

        {
            // The mnemonic makes the page buttons react to Alt+Left and Alt+Right. setVisible also
            // binds the plain arrow keys to the same actions.
            putValue(MNEMONIC_KEY, KeyEvent.VK_LEFT);
            putValue(SHORT_DESCRIPTION, "Vis forrige side i hintet");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            showPreviousHintPage();
        }
    });
    private final JideButton nextPage = new JideButton(new AbstractAction("",
        GarrevexIcons.getIcon("images/16/media_step_forward.png")) {

        {
            putValue(MNEMONIC_KEY, KeyEvent.VK_RIGHT);
            putValue(SHORT_DESCRIPTION, "Vis neste side i hintet");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            showNextHintPage();
        }
    });
    private final JideButton hideHintsForever = new JideButton(new AbstractAction(
        "Skru av hint") {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Hints are turned off only after a confirmed answer. The dialog then tells the user
            // where to switch them back on and closes itself.
            if (QuestionDialogHelper.showQuestionMessageBox("Skru av hint?",
                "Er du sikker du \u00f8nsker \u00e5 skru av hint?")) {
                HintService.setShowHint(false);
                MessageBox.createMessageBox("Interaktiv hjelp skrudd av",
                    "Interaktiv hjelp kan skrues p\u00e5 igjen fra:\n"
                    + "\nFil -> Mine innstillinger -> Generelle innstillinger -> 'Vis hint siden'").
                    showDialog();
                HintDialog.this.dispose();
            }

        }
    });
    private final HintView view = new HintView();
    private final MultilineLabel hintMessage = new MultilineLabel();
    private final ZPanel hintImage = new ZPanel();
    private final JideButton readMoreLabel = new JideButton(new AbstractAction(
        "Trykk her for \u00e5 l\u00e6re mer") {

        @Override
        public void actionPerformed(ActionEvent e) {
            // The page is read once into a local, so the null check and the URL lookup see the
            // same page. Nothing happens without a page or with an empty URL.
            HintPage h = currentHintPage;
            if (h != null) {
                final String helpURL = h.getHelpURL();
                if (helpURL != null && !helpURL.isEmpty()) {
                    UrlLauncher.openURL(helpURL);
                }
            }
        }
    });

    public HintDialog(Window parent, List<Hint> allHintsInCategory) {
        super("Hint i Garrevex", "Tips og triks for Garrevex", GarrevexIcons.getIcon("images/32/help2.png"));
        // Copying keeps the sort below from reordering the caller's list. The sort must come
        // before initHintChooser builds the combo model from this list.
        this.allHintsInCategory = new ArrayList<>(allHintsInCategory);
        Collections.sort(this.allHintsInCategory, new Comparator<Hint>() {

            @Override
            public int compare(Hint o1, Hint o2) {
                return o1.getHintDate().compareTo(o2.getHintDate());
            }
        });
        // Builds both choosers and registers the combo listeners that drive every later display.
        initHintChooser();
        initPageChooser();
        setView(view);
        readMoreLabel.setForeground(Color.BLUE);
        UiUtils.deriveAndSetFontStyle(4, new Component[]{
            readMoreLabel});
        hintImage.setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY, 2));
        readMoreLabel.setButtonStyle(JideButton.HYPERLINK_STYLE);
        // binds the fields of this dialog to the matching components of the view
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);

        addOtherComponent(hideHintsForever);
        // The page navigation goes into the button panel, whose minimum button width is lowered to
        // 20 to suit the icon-only buttons.
        getButtonPanel().setMinButtonWidth(20);
        addHelpComponent(previousPage);
        addHelpComponent(pageListCombo);
        addHelpComponent(nextPage);
        addDefaultAbortButton("Lukk");
        setDefaultFocusComponent(nextPage);
    }

    /**
     * Display the hint. Returns false if the hint is not part of this category
     * or if only the combo selection was changed, true once it has been shown.
     *
     * @param hint
     * @return
     */
    public boolean showHint(Hint hint) {
        if (!allHintsInCategory.contains(hint)) {
            return false; // hint is from another category
        }
        // If the hint is not the combo's current selection, only the selection changes. The
        // listener from initHintChooser then calls showHint again with the selected object, which
        // passes this check and does the display, while this outer call returns false. The check
        // compares identity, so an equal but different object also takes this path.
        if (hint != allHintsInCategoryCombo.getSelectedItem()) {
            // force event refresh to update pages
            allHintsInCategoryCombo.setSelectedItem(hint);
            return false;
        }
        getBanner().setTitle(hint.getHintTitle());
        setTitle(hint.getHintTitle() + " (" + DateUtil.formatDateHumanReadable(hint.getHintDate()) + ")");
        this.currentHint = hint;
        // Pages are copied and sorted by ascending page index. A DefaultComboBoxModel built from
        // an array selects its first element, so the showHintPage call below finds that page
        // already selected and shows it directly. A hint needs at least one page, because get(0)
        // is called unconditionally.
        this.pagesInCurrentHint = new ArrayList<HintPage>(hint.getHintPages());
        Collections.sort(this.pagesInCurrentHint, new Comparator<HintPage>() {

            @Override
            public int compare(HintPage o1, HintPage o2) {
                return o1.getPageIndex() - o2.getPageIndex();
            }
        });
        this.pageListCombo.setModel(new DefaultComboBoxModel(pagesInCurrentHint.
            toArray()));
        // The position in the date-sorted list sets the arrows. With 3 hints, index 0 disables
        // previous, and index 2 disables next because 2 < 2 is false.
        final int index = allHintsInCategory.indexOf(this.currentHint);
        this.previousHint.setEnabled(index != 0);
        this.nextHint.setEnabled(index < allHintsInCategory.size() - 1);
        showHintPage(pagesInCurrentHint.get(0));
        // The hint is marked as shown in HintService only after its first page has been displayed.
        HintService.getInstance().setHintShown(hint.getHintId(), true, true);
        return true;
    }

    /**
     * Display the hint page. Returns false if the page is not part of the
     * current hint or if only the combo selection was changed, true once it
     * has been shown.
     *
     * @param hintToShow
     * @return
     */
    public boolean showHintPage(HintPage hintToShow) {
        // Same two steps as showHint: a page outside the current hint is refused, and a page that
        // is not the selected combo item only moves the selection so the page combo listener calls
        // back here.
        if (!pagesInCurrentHint.contains(hintToShow)) {
            return false; // not part of current hint
        }
        if (hintToShow != pageListCombo.getSelectedItem()) {
            // trigger event
            pageListCombo.setSelectedItem(hintToShow);
            return false;
        }
        // The read-more button opens the help URL of this field's page.
        currentHintPage = hintToShow;
        getBanner().setSubtitle(hintToShow.getHintTitle());
        loadImage(hintToShow);
        hintMessage.setText(hintToShow.getHintMessage());
        // The page arrows follow the same index rule as the hint arrows. While pages remain ahead,
        // focus moves to nextPage.
        final int index = pagesInCurrentHint.indexOf(this.currentHintPage);
        this.previousPage.setEnabled(index != 0);
        this.nextPage.setEnabled(index < pagesInCurrentHint.size() - 1);
        if (nextPage.isEnabled()) {
            nextPage.requestFocusInWindow();
        }
        // The link shows only for a non-empty help URL, the same check made when it is clicked.
        final String helpURL = hintToShow.getHelpURL();
        if (helpURL != null && !helpURL.isEmpty()) {
            readMoreLabel.setVisible(true);
        } else {
            readMoreLabel.setVisible(false);
        }
        // Refreshes the whole view once text, image and link visibility have changed.
        view.updateUI();

        return true;
    }

    /**
     * Runs on every call, whether showing or hiding. Plain Left and Right are mapped to the page
     * actions in the root pane and, through setRecursively, in each JComponent beneath it. The
     * mapping uses the ancestor-of-focused-component maps, so the keys page through the hint while
     * any child has focus, and it overrides arrow bindings a child such as a combo would use
     * itself. Components added later, like a reloaded image, get only the root pane binding.
     */
    @Override
    public void setVisible(boolean visible) {

        // override keystroke such that it works for detail panels:
        rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.
            getKeyStroke(KeyEvent.VK_LEFT, 0), "LEFT");
        rootPane.getActionMap()
            .put("LEFT", previousPage.getAction());
        rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.
            getKeyStroke(KeyEvent.VK_RIGHT, 0), "RIGHT");
        rootPane.getActionMap().put("RIGHT", nextPage.getAction());
        JideSwingUtilities.
            setRecursively(rootPane, new JideSwingUtilities.Handler() {

                @Override
                public boolean condition(Component c) {
                    return c instanceof JComponent;
                }

                @Override
                public void action(Component c) {
                    ((JComponent) c).getInputMap(JComponent.
                        WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.
                            getKeyStroke(KeyEvent.VK_LEFT, 0), "LEFT");

                    ((JComponent) c).getActionMap()
                        .put("LEFT", previousPage.getAction());

                    ((JComponent) c).getInputMap(JComponent.
                        WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.
                            getKeyStroke(KeyEvent.VK_RIGHT, 0), "RIGHT");
                    ((JComponent) c).getActionMap().put("RIGHT", nextPage.
                        getAction());

                }

                @Override
                public void postAction(Component c) {
                }
            });

        super.setVisible(visible);
    }

    /**
     * Only the page combo selection changes, and its listener shows the page. On the first page
     * newIndex is -1 and nothing happens.
     */
    public void showPreviousHintPage() {
        final int newIndex = pageListCombo.getSelectedIndex() - 1;
        if (newIndex >= 0) {
            pageListCombo.setSelectedItem(pageListCombo.getModel().
                getElementAt(newIndex));
        }
    }

    /**
     * If nothing is selected, getSelectedIndex gives -1, so this selects the first page. The bound
     * uses pagesInCurrentHint, which matches the combo model because both come from the same list.
     */
    public void showNextHintPage() {
        final int newIndex = pageListCombo.getSelectedIndex() + 1;
        if (newIndex < pagesInCurrentHint.size()) {
            pageListCombo.
                setSelectedItem(pageListCombo.getModel().getElementAt(newIndex));
        }
    }

    /**
     * The same pattern for hints: the hint combo listener calls showHint with the new selection.
     */
    public void showPreviousHint() {
        final int newIndex = allHintsInCategoryCombo.getSelectedIndex() - 1;
        if (newIndex >= 0) {
            allHintsInCategoryCombo.
                setSelectedItem(allHintsInCategoryCombo.getModel().
                    getElementAt(newIndex));
        }
    }

    private void showNextHint() {
        final int newIndex = allHintsInCategoryCombo.getSelectedIndex() + 1;
        if (newIndex < allHintsInCategory.size()) {
            allHintsInCategoryCombo.
                setSelectedItem(allHintsInCategoryCombo.getModel().
                    getElementAt(newIndex));
        }
    }

    /**
     * Replaces the image area with a ProgressPanel whose content opens the page's 640x480 image
     * URL and decodes it with ImageIO into a label.
     */
    private void loadImage(final HintPage hintToShow) {
        hintImage.removeAll();
        hintImage.add(new ProgressPanel() {
            @Override
            public Component initializeContent() {

                InputStream is = null;
                try {
                    is = new URL(hintToShow.getHintImage640x480Url()).openStream();
                    BufferedImage read = ImageIO.read(is);
                    return new JLabel(new ImageIcon(read));
                } catch (IOException e) {
                    e.printStackTrace();
                    return new JButton(new AbstractAction("Nettverksproblem!") {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            loadImage(hintToShow);
                            hintImage.updateUI();
                        }
                    });
                } finally {
                    // The stream is closed on both success and failure, and a failing close is
                    // ignored.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ex) {
                            // ignore
                        }
                    }
                }
            }
        });
    }

    private void initHintChooser() {
        // The previous button, the hint combo and the next button sit right-aligned with 2 px
        // horizontal and 10 px vertical gaps, in a panel set as the banner's icon component.
        ZPanel zPanel = new ZPanel(new FlowLayout(FlowLayout.RIGHT, 2, 10));
        zPanel.add(previousHint);
        zPanel.add(allHintsInCategoryCombo);
        zPanel.add(nextHint);
        // The model order equals allHintsInCategory, which the index-based hint navigation depends
        // on.
        allHintsInCategoryCombo.setModel(new DefaultComboBoxModel(allHintsInCategory.
            toArray()));
        // Each entry shows the hint title.
        allHintsInCategoryCombo.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus) {
                final JLabel label = (JLabel) super.getListCellRendererComponent(
                    list, value, index, isSelected, cellHasFocus);
                final Hint h = (Hint) value;
                label.setText(h.getHintTitle());
                return label;
            }
        });
        // Selection changes from the buttons and from showHint's redirect reach the display
        // through this listener.
        allHintsInCategoryCombo.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                final Hint selectedItem = (Hint) allHintsInCategoryCombo.
                    getSelectedItem();
                showHint(selectedItem);
            }
        });
        allHintsInCategoryCombo.setToolTipText("Trykk her for \u00e5 bytte hint");
        allHintsInCategoryCombo.setMaximumSize(new Dimension(150, 22));
        SearchableUtils.installSearchable(allHintsInCategoryCombo);
        getBanner().setIconComponent(zPanel);
    }

    private void initPageChooser() {
        previousHint.setButtonStyle(JideButton.HYPERLINK_STYLE);
        nextHint.setButtonStyle(JideButton.HYPERLINK_STYLE);
        // The counterpart for pages: changes from the buttons, the arrow keys and showHintPage's
        // redirect all reach showHintPage here.
        pageListCombo.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                final HintPage selectedItem = (HintPage) pageListCombo.
                    getSelectedItem();
                showHintPage(selectedItem);
            }
        });
        // Each entry shows the page title.
        pageListCombo.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus) {
                final JLabel label = (JLabel) super.getListCellRendererComponent(
                    list, value, index, isSelected, cellHasFocus);
                final HintPage h = (HintPage) value;
                label.setText(h.getHintTitle());
                return label;
            }
        });
        pageListCombo.setMaximumSize(new Dimension(300, 22));
        pageListCombo.setToolTipText("Trykk her for \u00e5 bytte side");
        previousPage.setButtonStyle(JideButton.HYPERLINK_STYLE);
        nextPage.setButtonStyle(JideButton.HYPERLINK_STYLE);
        hideHintsForever.setButtonStyle(JideButton.HYPERLINK_STYLE);
    }

}

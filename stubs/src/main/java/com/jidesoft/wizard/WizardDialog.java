/*
 * Stand-in for JIDE's commercial wizard (com.jidesoft.wizard), which no registry serves.
 * A dialog that leads through the pages of a page list with Back, Next, Finish and Cancel. Next
 * goes to the page set with setNextPage() or else to the following page; Back returns along the
 * way taken. A page may leave only when it allows closing. The steps show at the left when the
 * page asks for them.
 */
package com.jidesoft.wizard;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.dialog.ButtonListener;
import com.jidesoft.dialog.ButtonNames;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageList;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

public class WizardDialog extends com.jidesoft.dialog.StandardDialog implements ButtonListener {

    private PageList pageList = new PageList();
    private AbstractDialogPage current;
    private AbstractDialogPage nextPage;
    private final Deque<AbstractDialogPage> history = new ArrayDeque<>();
    private final CardLayout cards = new CardLayout();
    private final JPanel pages = new JPanel(cards);
    private final JLabel title = new JLabel();
    private final JLabel description = new JLabel();
    private final DefaultListModel<Object> steps = new DefaultListModel<>();
    private final JList<Object> stepList = new JList<>(steps);
    private final JLabel graphic = new JLabel();
    private boolean stepsPaneNavigable = true;
    private boolean pageOwnSteps;
    private Action backAction;
    private Action nextAction;
    private Action finishAction;
    private Action cancelAction;

    public WizardDialog() {
        super((Frame) null);
        init();
    }

    public WizardDialog(Frame owner, String title) {
        super(owner, title);
        init();
    }

    public WizardDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        init();
    }

    private void init() {
        // The four button texts are fixed Norwegian words in this stub, whatever the locale, while
        // JIDE takes its wizard button texts from its localized resources.
        backAction = new AbstractAction("< Tilbake") {
            @Override
            public void actionPerformed(ActionEvent e) {
                back();
            }
        };
        nextAction = new AbstractAction("Neste >") {
            @Override
            public void actionPerformed(ActionEvent e) {
                next();
            }
        };
        finishAction = new AbstractAction("Ferdig") {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (closeCurrentPage()) {
                    dispose();
                }
            }
        };
        cancelAction = new AbstractAction("Avbryt") {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        };
        title.setFont(title.getFont().deriveFont(Font.BOLD, title.getFont().getSize2D() + 2f));
        stepList.setEnabled(false);
        stepList.addListSelectionListener(e -> {
            if (stepsPaneNavigable && !pageOwnSteps && !e.getValueIsAdjusting() && stepList.getSelectedIndex() >= 0
                    && stepList.getSelectedIndex() < pageList.getPageCount() && current != null
                    && pageList.getPage(stepList.getSelectedIndex()) != current) {
                setCurrentPage(pageList.getPage(stepList.getSelectedIndex()));
            }
        });
    }

    @Override
    public JComponent createBannerPanel() {
        JPanel banner = new JPanel(new BorderLayout());
        banner.setBorder(BorderFactory.createEmptyBorder(6, 8, 6, 8));
        banner.add(title, BorderLayout.NORTH);
        banner.add(description, BorderLayout.CENTER);
        return banner;
    }

    @Override
    public JComponent createContentPanel() {
        JPanel content = new JPanel(new BorderLayout(6, 0));
        stepList.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        JPanel west = new JPanel(new BorderLayout());
        west.add(graphic, BorderLayout.NORTH);
        west.add(stepList, BorderLayout.CENTER);
        content.add(west, BorderLayout.WEST);
        content.add(pages, BorderLayout.CENTER);
        if (current == null && pageList.getPageCount() > 0) {
            setCurrentPage(pageList.getPage(0));
        }
        return content;
    }

    @Override
    public ButtonPanel createButtonPanel() {
        ButtonPanel panel = new ButtonPanel();
        panel.addButton(button(backAction, ButtonNames.BACK));
        panel.addButton(button(nextAction, ButtonNames.NEXT));
        panel.addButton(button(finishAction, ButtonNames.FINISH));
        panel.addButton(button(cancelAction, ButtonNames.CANCEL), ButtonPanel.CANCEL_BUTTON);
        return panel;
    }

    private static JButton button(Action action, String name) {
        JButton b = new JButton(action);
        b.setName(name);
        return b;
    }

    private AbstractButton buttonNamed(String name) {
        ButtonPanel panel = getButtonPanel();
        Component c = panel == null ? null : panel.getButtonByName(name);
        return c instanceof AbstractButton ? (AbstractButton) c : null;
    }

    /**
     * Sizes the dialog to its pages without making it displayable: the window is made when it
     * shows, at the size set last, so a size the caller sets after pack() is the one it opens at.
     */
    @Override
    public void pack() {
        if (isDisplayable()) {
            super.pack();
            return;
        }
        initialize();
        setSize(getPreferredSize());
    }

    public PageList getPageList() {
        return pageList;
    }

    public void setPageList(PageList list) {
        this.pageList = list;
        for (int i = 0; i < list.getPageCount(); i++) {
            AbstractDialogPage p = list.getPage(i);
            if (p instanceof AbstractWizardPage) {
                ((AbstractWizardPage) p).setOwner(this);
            }
        }
        history.clear();
        current = null;
        if (list.getPageCount() > 0 && pages.isShowing()) {
            setCurrentPage(list.getPage(0));
        }
    }

    public AbstractDialogPage getPageByTitle(String pageTitle) {
        for (int i = 0; i < pageList.getPageCount(); i++) {
            if (pageTitle != null && pageTitle.equals(pageList.getPage(i).getTitle())) {
                return pageList.getPage(i);
            }
        }
        return null;
    }

    /** The page Next goes to from the current page, instead of the following one. */
    public void setNextPage(AbstractDialogPage page) {
        this.nextPage = page;
    }

    public void setCurrentPage(String pageTitle) {
        AbstractDialogPage p = getPageByTitle(pageTitle);
        if (p != null) {
            setCurrentPage(p);
        }
    }

    public void setCurrentPage(AbstractDialogPage page) {
        if (page == null || page == current) {
            return;
        }
        if (current != null) {
            current.removeButtonListener(this);
        }
        current = page;
        nextPage = null;
        page.initialize();
        String key = Integer.toString(System.identityHashCode(page));
        if (page.getParent() != pages) {
            pages.add(page, key);
        }
        cards.show(pages, key);
        pageList.setCurrentPage(page);
        title.setText(page.getTitle());
        description.setText(page.getDescription());
        int index = indexOf(page);
        boolean showSteps = page instanceof AbstractWizardPage && ((AbstractWizardPage) page).getLeftPaneItems() != 0;
        steps.clear();
        java.util.List<?> own = page instanceof AbstractWizardPage ? ((AbstractWizardPage) page).getSteps() : null;
        pageOwnSteps = own != null;
        if (own != null) {
            for (Object step : own) {
                steps.addElement(step);
            }
        } else {
            for (int i = 0; i < pageList.getPageCount(); i++) {
                steps.addElement(pageList.getPage(i).getTitle());
            }
        }
        stepList.setVisible(showSteps);
        java.awt.Image image = page instanceof AbstractWizardPage ? ((AbstractWizardPage) page).getGraphic() : null;
        graphic.setIcon(image == null ? null : new javax.swing.ImageIcon(image));
        graphic.setVisible(image != null);
        stepList.setSelectedIndex(own != null ? ((AbstractWizardPage) page).getSelectedStepIndex() : index);
        stepList.setEnabled(stepsPaneNavigable);
        defaultButtons(index);
        page.addButtonListener(this);
        if (page instanceof AbstractWizardPage) {
            ((AbstractWizardPage) page).setupWizardButtons();
        }
        page.firePageEvent(PageEvent.PAGE_OPENED);
        page.focusDefaultFocusComponent();
    }

    private int indexOf(AbstractDialogPage page) {
        for (int i = 0; i < pageList.getPageCount(); i++) {
            if (pageList.getPage(i) == page) {
                return i;
            }
        }
        return -1;
    }

    private void defaultButtons(int index) {
        boolean last = index >= pageList.getPageCount() - 1;
        backAction.setEnabled(!history.isEmpty());
        nextAction.setEnabled(!last);
        finishAction.setEnabled(last);
        for (String name : new String[]{ButtonNames.BACK, ButtonNames.NEXT, ButtonNames.FINISH, ButtonNames.CANCEL}) {
            AbstractButton b = buttonNamed(name);
            if (b != null) {
                b.setVisible(true);
            }
        }
    }

    /** Asks the current page whether it may close, and closes it when it may. */
    public boolean closeCurrentPage() {
        return closeCurrentPage(current);
    }

    /**
     * As closeCurrentPage(), for the close started by the component (a button of the wizard): the
     * page's events come from that component, so a page can tell Next from the other buttons.
     * Each try starts allowed: a page refuses it by setAllowClosing(false) while it hears
     * PAGE_CLOSING.
     */
    public boolean closeCurrentPage(Component source) {
        if (current == null) {
            return true;
        }
        current.setAllowClosing(true);
        current.firePageEvent(source, PageEvent.PAGE_CLOSING);
        if (!current.allowClosing()) {
            return false;
        }
        current.firePageEvent(source, PageEvent.PAGE_CLOSED);
        return true;
    }

    private void next() {
        if (current == null || !closeCurrentPage(buttonNamed(ButtonNames.NEXT))) {
            return;
        }
        AbstractDialogPage to = nextPage;
        if (to == null) {
            int index = indexOf(current);
            to = index + 1 < pageList.getPageCount() ? pageList.getPage(index + 1) : null;
        }
        if (to != null) {
            history.push(current);
            setCurrentPage(to);
        }
    }

    private void back() {
        if (!history.isEmpty()) {
            AbstractDialogPage to = history.pop();
            setCurrentPage(to);
        }
    }

    public AbstractAction getBackAction() {
        return (AbstractAction) backAction;
    }

    public AbstractAction getNextAction() {
        return (AbstractAction) nextAction;
    }

    public AbstractAction getFinishAction() {
        return (AbstractAction) finishAction;
    }

    /** The new action takes the state the page gave Finish (enabled on the last page only). */
    public void setFinishAction(Action action) {
        action.setEnabled(finishAction.isEnabled());
        this.finishAction = action;
        AbstractButton b = buttonNamed(ButtonNames.FINISH);
        if (b != null) {
            b.setAction(action);
        }
    }

    public void setCancelAction(Action action) {
        this.cancelAction = action;
        AbstractButton b = buttonNamed(ButtonNames.CANCEL);
        if (b != null) {
            b.setAction(action);
        }
        setDefaultCancelAction(action);
    }

    /** Whether a click on a step at the left goes to its page. */
    public void setStepsPaneNavigable(boolean navigable) {
        this.stepsPaneNavigable = navigable;
        stepList.setEnabled(navigable);
    }

    /** A page changes the wizard's buttons by firing button events. */
    @Override
    public void buttonEventFired(ButtonEvent e) {
        AbstractButton b = buttonNamed(e.getButtonName());
        if (b == null) {
            return;
        }
        int id = e.getID();
        if (id == ButtonEvent.SHOW_BUTTON) {
            b.setVisible(true);
        } else if (id == ButtonEvent.HIDE_BUTTON) {
            b.setVisible(false);
        } else if (id == ButtonEvent.ENABLE_BUTTON) {
            b.getAction().setEnabled(true);
            b.setEnabled(true);
        } else if (id == ButtonEvent.DISABLE_BUTTON) {
            b.getAction().setEnabled(false);
            b.setEnabled(false);
        } else if (id == ButtonEvent.CHANGE_BUTTON_TEXT) {
            b.setText(e.getUserObject());
        } else if (id == ButtonEvent.CHANGE_BUTTON_TOOLTIP) {
            b.setToolTipText(e.getUserObject());
        } else if (id == ButtonEvent.CHANGE_BUTTON_FOCUS) {
            b.requestFocusInWindow();
        } else if (id == ButtonEvent.SET_DEFAULT_BUTTON && b instanceof JButton) {
            getRootPane().setDefaultButton((JButton) b);
        } else if (id == ButtonEvent.CLEAR_DEFAULT_BUTTON) {
            getRootPane().setDefaultButton(null);
        }
    }
}

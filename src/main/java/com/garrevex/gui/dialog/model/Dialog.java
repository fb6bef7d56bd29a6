package com.garrevex.gui.dialog.model;

import com.jidesoft.dialog.ButtonPanel;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.menu.interfaces.MenuChangedListener;
import com.garrevex.gui.components.menu.interfaces.MenuGroupBar;
import com.garrevex.gui.components.menu.interfaces.MenuManager;
import com.garrevex.gui.components.menu.menugroup.MenuGroup;
import com.garrevex.gui.components.menu.menugroup.MenuGroupType;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.components.view.BanneredOverlayMenuView;
import com.garrevex.gui.components.view.SplitMenuView;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.windowpreferences.WindowPreferencesUtil;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.DialogUtil;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.MenuEvent;

/**
 * Default dialog model, with default bannerpanel and a default button panel
 * placed on the SOUTH part of the body panel. Minimum size of dialog is
 * 384 x 128 (WxH)
 */
public class Dialog extends JDialog implements ZDialog {

	/**
	 * Holds the banner view in the center. It is added to bodyPanel in the constructor, with the
	 * footer placed SOUTH of it.
	 */
	private JPanel mainPanel;
	private BanneredOverlayMenuView view;
	private ButtonPanel buttonPanel;
	private JPanel bodyPanel;
	@SuppressWarnings("unused")
	private JPanel backgroundPanel;
	private ZPanel footerPanel;
	/**
	 * Integer.MAX_VALUE means no button, Escape or setResult call has set a result yet. Closing
	 * through the window decoration disposes the dialog without touching this field, so showDialog
	 * then returns Integer.MAX_VALUE.
	 */
	private int result = Integer.MAX_VALUE;
	/**
	 * Taken from getOwner() after the super call, so it is the window UiUtils.findWindow resolved
	 * from the parent, not the parent component itself.
	 */
	private Window frame;

	private DialogCategory dialogCategory;

	/**
	 * Only the last button passed to any addDefaultButton overload is kept. It is used only to
	 * request focus when the dialog opens; it is not set as the root pane's default button.
	 */
	private AbstractButton defaultButton;

	/**
	 * Both flags are read only in showDialog, so changing them after the dialog is shown has no
	 * effect on that showing.
	 */
	private boolean restoreSizeBetweenViews = false;
	private boolean restoreLocationBetweenViews = false;

	public Dialog() {
		this(SystemProperties.getMainFrame());
	}

	public Dialog(final Component parent) {
		this(parent, null);
	}

	public Dialog(final String configId) {
		this(SystemProperties.getMainFrame(), configId);
	}

	/**
	 * The dialog is APPLICATION_MODAL, so showDialog blocks in setVisible(true) until the dialog
	 * is disposed, and only then reads the result. configId is passed to the view and is later
	 * used as the key for stored size and location. It may be null.
	 */
	public Dialog(final Component parent, final String configId) {

		super(UiUtils.findWindow(parent),
				java.awt.Dialog.ModalityType.APPLICATION_MODAL);

		this.setResizable(true);

		// This is the 384 x 128 floor named in the class comment. The user cannot resize the
		// dialog below it, and pack() will not shrink it below it either.
		this.setMinimumSize(new Dimension(384, 128));
		this.frame = this.getOwner();
		this.bodyPanel = new ZPanel();
		// JDialog's constructor has already called createRootPane before this point. The Escape
		// binding only touches fields when the key is pressed, so it works even though the view is
		// created later.
		this.view = new BanneredOverlayMenuView(configId);
		this.view.getBannerPanel().setDialogLook();
		this.buttonPanel = this.createButtonPanel();
		// The footer must be created after buttonPanel, because createFooterPanel adds
		// this.buttonPanel to it. Reversing these two lines would add a null component.
		this.footerPanel = this.createFooterPanel();
		// The footer starts hidden and becomes visible on the first addButton call. A dialog with
		// no buttons therefore shows no separator line or empty strip.
		this.hideButtonPanel();

		this.mainPanel = new JPanel(new BorderLayout());
		this.mainPanel.add(this.view);
		// The view's preferred size at construction time becomes the main panel's minimum size.
		// Content added to the view later does not raise this minimum.
		final Dimension prefferedSize = this.view.getPreferredSize();
		if (prefferedSize != null) {
			this.mainPanel.setMinimumSize(prefferedSize);
		}

		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.bodyPanel.add(this.mainPanel);
		this.bodyPanel.add(this.footerPanel, BorderLayout.SOUTH);
		this.setContentPane(this.bodyPanel);
	}

	public JPanel getMainPanel() {
		return this.mainPanel;
	}

	public JPanel getBackgroundPanel() {
		return this.backgroundPanel;
	}

	public boolean isRestoreLocationBetweenViews() {
		return this.restoreLocationBetweenViews;
	}

	/**
	 * If true, the dialog will remember its location after closing
	 * 
	 * @param restoreLocationBetweenViews
	 */
	public void setRestoreLocationBetweenViews(
			final boolean restoreLocationBetweenViews) {
		this.restoreLocationBetweenViews = restoreLocationBetweenViews;
	}

	public boolean isRestoreSizeBetweenViews() {
		return this.restoreSizeBetweenViews;
	}

	/**
	 * If true, the dialog will remember its size after closing
	 * 
	 * @param restoreSizeBetweenViews
	 */
	public void setRestoreSizeBetweenViews(final boolean restoreSizeBetweenViews) {
		this.restoreSizeBetweenViews = restoreSizeBetweenViews;
	}

	@Override
	protected JRootPane createRootPane() {
		// A modifier value of 0 binds plain Escape with no Shift, Ctrl or Alt.
		final KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		final JRootPane rootPane = new JRootPane();
		// WHEN_IN_FOCUSED_WINDOW lets Escape work whichever child has focus, including inside an
		// overlay.
		rootPane.registerKeyboardAction(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent actionEvent) {
				// Escape reports 0, the same id addCancelButton() and addDefaultCancelButton()
				// use, so callers cannot tell Escape from the default cancel button. The result is
				// set before dispose so it is already in place when the modal setVisible call
				// returns.
				Dialog.this.setResult(ZDialog.CANCEL);
				Dialog.this.dispose();
			}
		}, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		return rootPane;
	}

	public void setTitleAndIcons(final String title, final String subTitle,
			final ImageIcon dialogIcon, final ImageIcon bannerIcon) {
		this.setTitle(title);
		this.setSubTitle(subTitle);
		this.setDialogIcon(dialogIcon);
		this.setBannerIcon(bannerIcon);
	}

	/**
	 * The icon names are resolved through GarrevexIcons, and setDialogIcon then calls getImage() on
	 * the result.
	 */
	public void setTitleAndIcons(final String title, final String subTitle,
			final String dialogIcon, final String bannerIcon) {
		this.setTitle(title);
		this.setSubTitle(subTitle);
		this.setDialogIcon(GarrevexIcons.getIcon(dialogIcon));
		this.setBannerIcon(GarrevexIcons.getIcon(bannerIcon));
	}

	/**
	 * The category is set after the titles and icons. It only takes effect when showDialog reads
	 * it.
	 */
	public void setTitleAndIcons(final String title, final String subTitle,
			final ImageIcon dialogIcon, final ImageIcon bannerIcon,
			final DialogCategory category) {
		this.setTitleAndIcons(title, subTitle, dialogIcon, bannerIcon);
		this.setDialogCategory(category);
	}

	public void setTitleAndIcons(final String title, final String subTitle,
			final String dialogIcon, final String bannerIcon,
			final DialogCategory category) {
		this.setTitleAndIcons(title, subTitle, dialogIcon, bannerIcon);
		this.setDialogCategory(category);
	}

	private ButtonPanel createButtonPanel() {
		final ButtonPanel panel = new ButtonPanel();
		// A minimum width of 90 pixels applies to every button added later. The size constraint 1
		// is passed to ButtonPanel unchanged.
		panel.setMinButtonWidth(90);
		panel.setSizeConstraint(ButtonPanel.NO_LESS_THAN);
		panel.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
		return panel;
	}

	private ZPanel createFooterPanel() {
		final ZPanel footer = new ZPanel();
		// The matte border draws a 1 pixel gray line along the top edge only, separating the
		// buttons from the content.
		footer.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY));
		footer.add(this.buttonPanel);
		return footer;
	}

	public void showOverlay(final JComponent child, final String title,
			final Icon icon) {
		this.view.showOverlay(child, title, icon);
	}

	public void showOverlay(final JComponent child, final String title) {
		this.view.showOverlay(child, title);
	}

	public boolean removeOverlayListener(final OverlayListener listener) {
		return this.view.removeOverlayListener(listener);
	}

	public void closeOverlay() {
		this.view.closeOverlay();
	}

	public boolean addOverlayListener(final OverlayListener listener) {
		return this.view.addOverlayListener(listener);
	}

	public void setTitleIcon(final ImageIcon titleIcon) {
		this.view.setTitleIcon(titleIcon);
	}

	@Override
	public void setTitle(final String title) {
		super.setTitle(title);
		this.view.setTitle(title);
	}

	public void setSubTitle(final String subtitle) {
		this.view.setSubTitle(subtitle);
	}

	public void setIconComponent(final JComponent iconComponent) {
		this.view.setIconComponent(iconComponent);
	}

	public void setBannerPanel(final ZBanner bannerPanel) {
		this.view.setBannerPanel(bannerPanel);
	}

	public ImageIcon getTitleIcon() {
		return this.view.getTitleIcon();
	}

	@Override
	public String getTitle() {
		return this.view.getTitle();
	}

	public String getSubTitle() {
		return this.view.getSubTitle();
	}

	public ImageIcon getSmallTitleIcon() {
		return this.view.getSmallTitleIcon();
	}

	public JComponent getIconComponent() {
		return this.view.getIconComponent();
	}

	public ZBanner getBannerPanel() {
		return this.view.getBannerPanel();
	}

	public void addNorthernContent(final Component comp) {
		this.view.addNorthernContent(comp);
	}

	public void showMenuGroupBarsOfType(final MenuGroupType type) {
		this.view.showMenuGroupBarsOfType(type);
	}

	public void setView(final JComponent view) {
		this.view.setView(view);
	}

	public void setShowVerticalBar(final boolean showVerticalBar) {
		this.view.setShowVerticalBar(showVerticalBar);
	}

	public void setShowToolBar(final boolean showToolBar) {
		this.view.setShowToolBar(showToolBar);
	}

	public void setShowBottomBar(final boolean showBottomBar) {
		this.view.setShowBottomBar(showBottomBar);
	}

	public void setMenuManager(final MenuManager manager) {
		this.view.setMenuManager(manager);
	}

	public void menuRefreshVisible(final MenuEvent e) {
		this.view.menuRefreshVisible(e);
	}

	public void menuChanged(final MenuEvent e) {
		this.view.menuChanged(e);
	}

	public boolean isShowVerticalBar() {
		return this.view.isShowVerticalBar();
	}

	public boolean isShowToolBar() {
		return this.view.isShowToolBar();
	}

	public boolean isShowBottomBar() {
		return this.view.isShowBottomBar();
	}

	public void hideMenuGroupBarsOfType(final MenuGroupType type) {
		this.view.hideMenuGroupBarsOfType(type);
	}

	public Component getView() {
		return this.view.getView();
	}

	public SplitPane getVerticalSplitPane() {
		return this.view.getVerticalSplitPane();
	}

	public List<MenuGroup> getVerticalBarMenuGroups() {
		return this.view.getVerticalBarMenuGroups();
	}

	public List<MenuGroup> getToolBarMenuGroups() {
		return this.view.getToolBarMenuGroups();
	}

	public SplitMenuView getSplitView() {
		return this.view.getSplitView();
	}

	public MenuManager getMenuManager() {
		return this.view.getMenuManager();
	}

	public List<MenuGroupBar> getMenuGroupBars() {
		return this.view.getMenuGroupBars();
	}

	public SplitPane getHorizontalSplitPane() {
		return this.view.getHorizontalSplitPane();
	}

	public String getConfigId() {
		return this.view.getConfigId();
	}

	public List<MenuGroup> getBottomBarMenuGroups() {
		return this.view.getBottomBarMenuGroups();
	}

	public void addVerticalBarMenuGroup(final String title,
			final Action... actions) {
		this.view.addVerticalBarMenuGroup(title, actions);
	}

	public void addVerticalBarMenuGroup(final String title,
			final Icon titleIcon, final Action... actions) {
		this.view.addVerticalBarMenuGroup(title, titleIcon, actions);
	}

	public void addVerticalBarComponentGroup(final String title,
			final Icon titleIcon, final JComponent... components) {
		this.view.addVerticalBarComponentGroup(title, titleIcon, components);
	}

	public void addVerticalBarComponentGroup(final String title,
			final JComponent... components) {
		this.view.addVerticalBarComponentGroup(title, components);
	}

	public void addToolBarMenuGroup(final String title, final Action... actions) {
		this.view.addToolBarMenuGroup(title, actions);
	}

	public void addToolBarMenuGroup(final String title, final Icon titleIcon,
			final Action... actions) {
		this.view.addToolBarMenuGroup(title, titleIcon, actions);
	}

	public void addMenuGroup(final MenuGroup menuGroup) {
		this.view.addMenuGroup(menuGroup);
	}

	public void addMenuChangedListener(final MenuChangedListener menu) {
		this.view.addMenuChangedListener(menu);
	}

	public void addBottomBarMenuGroup(final String title,
			final Action... actions) {
		this.view.addBottomBarMenuGroup(title, actions);
	}

	public void addBottomBarMenuGroup(final String title, final Icon titleIcon,
			final Action... actions) {
		this.view.addBottomBarMenuGroup(title, titleIcon, actions);
	}

	@Override
	public DialogCategory getDialogCategory() {
		return this.dialogCategory;
	}

	@Override
	public void setDialogCategory(final DialogCategory dialogCategory) {
		this.dialogCategory = dialogCategory;
	}

	/**
	 * Returns the last known result of the ButtonPanel
	 */
	@Override
	public int getResult() {
		return this.result;
	}

	/**
	 * Sets the result <br>
	 * This method should only be used to set result on a OK or CANCEL outside
	 * the ButtonPanel
	 * 
	 * @param result
	 */
	@Override
	public void setResult(final int result) {
		// Any int is accepted. Button actions and Escape call this before dispose, so the value
		// showDialog returns is whichever was set last.
		this.result = result;
	}

	/**
	 * Shows this Dialog if the parent of the Dialog is null it will be
	 * relatively placed to the SystemProperties.getMainFrame()
	 */
	@Override
	public int showDialog() {
		// Only the category is checked here. A category set after showDialog has started has no
		// effect on the beep.
		if (this.dialogCategory == DialogCategory.ERROR) {
			Toolkit.getDefaultToolkit().beep();
		}
		// InputDialog instances skip this step and do not take focus on the default button.
		if (!(this instanceof InputDialog)) {
			// The request is queued on the event thread rather than made directly. While the modal
			// setVisible below blocks, Swing keeps dispatching events, so the request runs once
			// the window exists and can take focus.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					if (Dialog.this.defaultButton != null) {
						// requestFocusInWindow may be refused, for example if the button is hidden
						// or disabled. The dialog then opens with focus wherever Swing places it.
						Dialog.this.defaultButton.requestFocusInWindow();
					}

				}
			});
		}
		// pack() runs twice in a row; each call sizes the window to its current preferred size.
		this.pack();
		this.pack();
		// With no owner window, the dialog is centered on the main frame instead.
		this.setLocationRelativeTo(this.frame != null ? this.frame : SystemProperties.getMainFrame());
		// Because && binds before ||, the check reads restoreLocation || (restoreSize && configId
		// != null). When location restore is on, the preference storer is set up even if the
		// config id is null.
		if (this.restoreLocationBetweenViews || this.restoreSizeBetweenViews && this.getConfigId() != null) {
			WindowPreferencesUtil.initPreferenceStorer(this, this.getConfigId(), this.restoreSizeBetweenViews,
					this.restoreLocationBetweenViews);
		}
		// This call blocks until the dialog is disposed, because the dialog is modal. The next
		// line therefore returns the result set by the closing button or by Escape.
		this.setVisible(true);
		return this.getResult();
	}

	@Override
	public void setBannerSubTitle(final String title) {
		this.view.getBannerPanel().setSubtitle(title);
	}

	@Override
	public void setBannerTitle(final String title) {
		this.view.getBannerPanel().setTitle(title);
	}

	@Override
	public void setBannerIcon(final ImageIcon icon) {
		this.view.getBannerPanel().setTitleIcon(icon);
	}

	@Override
	public void setDialogIcon(final ImageIcon icon) {
		// The icon must not be null, because getImage() is called on it directly.
		this.setIconImage(icon.getImage());
	}

	/**
	 * Returns the owner window this Dialog is placed relative to
	 * 
	 * @return frame
	 */
	@Override
	public Window getFrame() {
		// This is the owner captured at construction. showDialog falls back to the main frame only
		// when this is null.
		return this.frame;
	}

	public JPanel getBodyPanel() {
		return this.bodyPanel;
	}

	/**
	 * Returns the button panel which is the default panel for giving the user
	 * the ability to make a choice <br>
	 * This method should only be used to add custom buttons to the dialog
	 * 
	 * @return ButtonPanel
	 */
	public ButtonPanel getButtonPanel() {
		return this.buttonPanel;
	}

	/**
	 * Hides any button panels set by this dialog
	 */
	public void hideButtonPanel() {
		this.footerPanel.setVisible(false);
		// invalidate only marks the layout dirty. The change becomes visible at the next validate
		// or pack, which showDialog performs.
		this.invalidate();
	}

	/**
	 * Shows a button panel when some button is added to the dialog
	 */
	public void showButtonPanel() {
		// Every addButton call runs this, so adding a button after the dialog is visible also
		// reveals the footer.
		this.footerPanel.setVisible(true);
		this.invalidate();
	}

	@Override
	public void addButton(final AbstractButton button) {
		this.addButton(button, null, -1);
	}

	@Override
	public void addButton(final AbstractButton button, final Object constraint) {
		this.addButton(button, constraint, -1);
	}

	/**
	 * @param button
	 *            the button
	 * @param constraint
	 *            the constraint
	 * @param index
	 *            position of button
	 */
	@Override
	public void addButton(final AbstractButton button, final Object constraint,
			final int index) {
		// Text and icon are adjusted before the button reaches the panel, so the panel lays it out
		// with its final look.
		DialogUtil.setCorrectButtonIconAndText(button);
		// constraint and index are passed to ButtonPanel as they are. The overloads in this class
		// use null and -1 when the caller gives none.
		this.buttonPanel.addButton(button, constraint, index);
		this.showButtonPanel();
	}

	@Override
	public void addDefaultButton(final AbstractButton button) {
		this.addDefaultButton(button, null, -1);
	}

	@Override
	public void addDefaultButton(final AbstractButton button,
			final Object constraint) {
		this.addDefaultButton(button, constraint, -1);
	}

	/**
	 * @param button
	 *            the button
	 * @param constraint
	 *            the constraint
	 * @param index
	 *            position of button
	 */
	@Override
	public void addDefaultButton(final AbstractButton button,
			final Object constraint, final int index) {
		// The default is recorded before the button is added. Calling this again replaces the
		// earlier default without removing that earlier button.
		this.defaultButton = button;
		this.addButton(button, constraint, index);
	}

	/**
	 * @param action
	 *            the Action to be added
	 * @param constraint
	 *            the constraint
	 * @param index
	 *            the position of Action(button)
	 */
	@Override
	public void addButton(final Action action, final Object constraint,
			final int index) {
		// Each call wraps the action in a new JButton. Adding the same action twice gives two
		// buttons.
		this.addButton(new JButton(action), constraint, index);
	}

	@Override
	public void addButton(final Action action, final Object constraint) {
		this.addButton(new JButton(action), constraint);
	}

	@Override
	public void addButton(final Action action) {
		this.addButton(new JButton(action));
	}

	/**
	 * @param action
	 *            the Action to be added
	 * @param constraint
	 *            the constraint
	 * @param index
	 *            the position of Action(button)
	 */
	@Override
	public void addDefaultButton(final Action action, final Object constraint,
			final int index) {
		this.addDefaultButton(new JButton(action), constraint, index);
	}

	@Override
	public void addDefaultButton(final Action action, final Object constraint) {
		this.addDefaultButton(new JButton(action), constraint);
	}

	@Override
	public void addDefaultButton(final Action action) {
		this.addDefaultButton(new JButton(action));
	}

	/**
	 * Adds a cancel button <br>
	 * result id is 0
	 */
	@Override
	public void addCancelButton() {
		// Result id 0 matches the id Escape produces.
		this.addCancelButton("Avbryt", ZDialog.CANCEL);
	}

	/**
	 * Adds a cancel button to this dialog <br>
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 */
	@Override
	public void addCancelButton(final String buttonText, final int buttonId) {
		this.addCancelButton(buttonText, buttonId, -1);
	}

	/**
	 * Adds a cancel button to this dialog <br>
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 * @param buttonIndex
	 *            index of the button
	 */
	@Override
	public void addCancelButton(final String buttonText, final int buttonId,
			final int buttonIndex) {
		this.addCancelButton(buttonText, buttonId, (ImageIcon) null, buttonIndex);
	}

	/**
	 * Adds a cancel button to this dialog <br>
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 * @param buttonIcon
	 *            icon which will be displayed on the button
	 */
	@Override
	public void addCancelButton(final String buttonText, final int buttonId,
			final ImageIcon buttonIcon) {
		this.addCancelButton(buttonText, buttonId, buttonIcon, -1);
	}

	/**
	 * Adds a cancel button to this dialog <br>
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 * @param buttonIcon
	 *            icon which will be displayed on the button
	 * @param buttonIndex
	 *            index of the button
	 */
	@Override
	public void addCancelButton(final String buttonText, final int buttonId,
			final ImageIcon buttonIcon, final int buttonIndex) {
		// "CANCEL", "ALTERNATIVE", "AFFIRMATIVE" and "HELP" are the constraint strings this class
		// passes to ButtonPanel to choose the group each button goes in.
		this.addButton(buttonText, buttonId, buttonIcon, "CANCEL", buttonIndex);
	}

	/**
	 * Adds a cancel default button <br>
	 * result id is 0
	 */
	@Override
	public void addDefaultCancelButton() {
		this.addDefaultCancelButton("Avbryt", ZDialog.CANCEL);
	}

	/**
	 * Adds a cancel default button to this dialog <br>
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 */
	@Override
	public void addDefaultCancelButton(final String buttonText,
			final int buttonId) {
		this.addDefaultCancelButton(buttonText, buttonId, -1);
	}

	/**
	 * Adds a cancel default button to this dialog <br>
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 * @param buttonIndex
	 *            index of the button
	 */
	@Override
	public void addDefaultCancelButton(final String buttonText,
			final int buttonId, final int buttonIndex) {
		this.addDefaultCancelButton(buttonText, buttonId, (ImageIcon) null, buttonIndex);
	}

	/**
	 * Adds a cancel default button to this dialog <br>
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 * @param buttonIcon
	 *            icon which will be displayed on the button
	 */
	@Override
	public void addDefaultCancelButton(final String buttonText,
			final int buttonId, final ImageIcon buttonIcon) {
		this.addDefaultCancelButton(buttonText, buttonId, buttonIcon, -1);
	}

	/**
	 * Adds a cancel default button to this dialog <br>
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 * @param buttonIcon
	 *            icon which will be displayed on the button
	 * @param buttonIndex
	 *            index of the button
	 */
	@Override
	public void addDefaultCancelButton(final String buttonText,
			final int buttonId, final ImageIcon buttonIcon, final int buttonIndex) {
		this.addDefaultButton(buttonText, buttonId, buttonIcon, "CANCEL", buttonIndex);
	}

	/**
	 * Adds an action as a cancel button to this dialog
	 * 
	 * @param action
	 *            Action to be added
	 */
	@Override
	public void addCancelButton(final Action action) {
		// An Action added here closes nothing and sets no result by itself; only the Action's own
		// code decides that.
		this.addButton(action, "CANCEL");
	}

	/**
	 * Adds a other button to this dialog
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 */
	@Override
	public void addOtherButton(final String buttonText, final int buttonId) {
		this.addOtherButton(buttonText, buttonId, -1);
	}

	/**
	 * Adds an other button to this dialog
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 * @param buttonIndex
	 *            index of the button
	 */
	@Override
	public void addOtherButton(final String buttonText, final int buttonId,
			final int buttonIndex) {
		this.addOtherButton(buttonText, buttonId, (ImageIcon) null, buttonIndex);
	}

	/**
	 * Adds an other button to this dialog <br>
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 * @param buttonIcon
	 *            icon which will be displayed on the button
	 */
	@Override
	public void addOtherButton(final String buttonText, final int buttonId,
			final ImageIcon buttonIcon) {
		this.addOtherButton(buttonText, buttonId, buttonIcon, -1);
	}

	/**
	 * Adds an other button to this dialog <br>
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 * @param buttonIcon
	 *            icon which will be displayed on the button
	 * @param buttonIndex
	 *            index of the button
	 */
	@Override
	public void addOtherButton(final String buttonText, final int buttonId,
			final ImageIcon buttonIcon, final int buttonIndex) {
		this.addButton(buttonText, buttonId, buttonIcon, "ALTERNATIVE", buttonIndex);
	}

	/**
	 * Adds an other default button to this dialog
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 */
	@Override
	public void addDefaultOtherButton(final String buttonText,
			final int buttonId) {
		this.addDefaultOtherButton(buttonText, buttonId, -1);
	}

	/**
	 * Adds an other default button to this dialog
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 * @param buttonIndex
	 *            index of the button
	 */
	@Override
	public void addDefaultOtherButton(final String buttonText,
			final int buttonId, final int buttonIndex) {
		this.addDefaultOtherButton(buttonText, buttonId, (ImageIcon) null, buttonIndex);
	}

	/**
	 * Adds an other default button to this dialog <br>
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 * @param buttonIcon
	 *            icon which will be displayed on the button
	 */
	@Override
	public void addDefaultOtherButton(final String buttonText,
			final int buttonId, final ImageIcon buttonIcon) {
		this.addDefaultOtherButton(buttonText, buttonId, buttonIcon, -1);
	}

	/**
	 * Adds an other default button to this dialog <br>
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 * @param buttonIcon
	 *            icon which will be displayed on the button
	 * @param buttonIndex
	 *            index of the button
	 */
	@Override
	public void addDefaultOtherButton(final String buttonText,
			final int buttonId, final ImageIcon buttonIcon, final int buttonIndex) {
		this.addDefaultButton(buttonText, buttonId, buttonIcon, "ALTERNATIVE", buttonIndex);
	}

	/**
	 * Adds an action as a other button to this dialog
	 * 
	 * @param action
	 *            Action to be added
	 */
	@Override
	public void addOtherButton(final Action action) {
		this.addButton(action, "ALTERNATIVE");
	}

	/**
	 * Adds a affirmative button to this dialog
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 */
	@Override
	public void addAffirmativeButton(final String buttonText,
			final int buttonId) {
		this.addAffirmativeButton(buttonText, buttonId, -1);
	}

	/**
	 * Adds a affirmative button to this dialog
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 * @param buttonIndex
	 *            index of the button
	 */
	@Override
	public void addAffirmativeButton(final String buttonText,
			final int buttonId, final int buttonIndex) {
		this.addAffirmativeButton(buttonText, buttonId, (ImageIcon) null, buttonIndex);
	}

	/**
	 * Adds a affirmative button to this dialog
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 * @param buttonIcon
	 *            icon which will be displayed on the button
	 */
	@Override
	public void addAffirmativeButton(final String buttonText,
			final int buttonId, final ImageIcon buttonIcon) {
		this.addAffirmativeButton(buttonText, buttonId, buttonIcon, -1);
	}

	/**
	 * Adds a affirmative button to this dialog
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 * @param buttonIcon
	 *            icon which will be displayed on the button
	 * @param buttonIndex
	 *            index of the button
	 */
	@Override
	public void addAffirmativeButton(final String buttonText,
			final int buttonId, final ImageIcon buttonIcon,
			final int buttonIndex) {
		this.addButton(buttonText, buttonId, buttonIcon, "AFFIRMATIVE", buttonIndex);
	}

	/**
	 * Adds a affirmative button to this dialog <br>
	 * result id is 3
	 */
	@Override
	public void addAffirmativeButton() {
		// Result id 3 is what showDialog returns when this button closes the dialog.
		this.addAffirmativeButton("Ok", ZDialog.OK);
	}

	/**
	 * Adds a affirmative default button to this dialog
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 */
	@Override
	public void addDefaultAffirmativeButton(final String buttonText,
			final int buttonId) {
		this.addDefaultAffirmativeButton(buttonText, buttonId, -1);
	}

	/**
	 * Adds a affirmative default button to this dialog
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 * @param buttonIndex
	 *            index of the button
	 */
	@Override
	public void addDefaultAffirmativeButton(final String buttonText,
			final int buttonId, final int buttonIndex) {
		this.addDefaultAffirmativeButton(buttonText, buttonId, (ImageIcon) null, buttonIndex);
	}

	/**
	 * Adds a default affirmative button to this dialog
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 * @param buttonIcon
	 *            icon which will be displayed on the button
	 */
	@Override
	public void addDefaultAffirmativeButton(final String buttonText,
			final int buttonId, final ImageIcon buttonIcon) {
		this.addDefaultAffirmativeButton(buttonText, buttonId, buttonIcon, -1);
	}

	/**
	 * Adds a default affirmative button to this dialog
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 * @param buttonIcon
	 *            icon which will be displayed on the button
	 * @param buttonIndex
	 *            index of the button
	 */
	@Override
	public void addDefaultAffirmativeButton(final String buttonText,
			final int buttonId, final ImageIcon buttonIcon,
			final int buttonIndex) {
		this.addDefaultButton(buttonText, buttonId, buttonIcon, "AFFIRMATIVE", buttonIndex);
	}

	/**
	 * Adds a affirmative default button to this dialog <br>
	 * result id is 3
	 */
	public void addDefaultAffirmativeButton() {
		// This is not declared by the implemented interface (it has no @Override), so it can only
		// be reached through Dialog or a subclass.
		this.addDefaultAffirmativeButton("Ok", ZDialog.OK);
	}

	/**
	 * Adds an action as a affirmative button to this dialog
	 * 
	 * @param action
	 *            Action to be added
	 */
	@Override
	public void addAffirmativeButton(final Action action) {
		this.addButton(action, "AFFIRMATIVE");
	}

	/**
	 * Adds a help button to this dialog
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 */
	@Override
	public void addHelpButton(final String buttonText, final int buttonId) {
		// The null icon here is not cast, unlike the other overloads. It still resolves to the
		// ImageIcon, int variant, because that is the only four-argument overload.
		this.addHelpButton(buttonText, buttonId, null, -1);
	}

	/**
	 * Adds a help button to this dialog
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 * @param buttonIndex
	 *            index of the button
	 */
	@Override
	public void addHelpButton(final String buttonText, final int buttonId,
			final int buttonIndex) {
		this.addHelpButton(buttonText, buttonId, (ImageIcon) null, buttonIndex);
	}

	/**
	 * Adds a help button to this dialog <br>
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 * @param buttonIcon
	 *            icon which will be displayed on the button
	 */
	@Override
	public void addHelpButton(final String buttonText, final int buttonId,
			final ImageIcon buttonIcon) {
		this.addHelpButton(buttonText, buttonId, buttonIcon, -1);
	}

	/**
	 * Adds a help button to this dialog <br>
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 * @param buttonIcon
	 *            icon which will be displayed on the button
	 * @param buttonIndex
	 *            index of the button
	 */
	@Override
	public void addHelpButton(final String buttonText, final int buttonId,
			final ImageIcon buttonIcon, final int buttonIndex) {
		this.addButton(buttonText, buttonId, buttonIcon, "HELP", buttonIndex);
	}

	/**
	 * Adds a default help button to this dialog
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 */
	@Override
	public void addDefaultHelpButton(final String buttonText, final int buttonId) {
		this.addDefaultHelpButton(buttonText, buttonId, null, -1);
	}

	/**
	 * Adds a default help button to this dialog
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 * @param buttonIndex
	 *            index of the button
	 */
	@Override
	public void addDefaultHelpButton(final String buttonText,
			final int buttonId, final int buttonIndex) {
		this.addDefaultHelpButton(buttonText, buttonId, (ImageIcon) null, buttonIndex);
	}

	/**
	 * Adds a default help button to this dialog <br>
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 * @param buttonIcon
	 *            icon which will be displayed on the button
	 */
	@Override
	public void addDefaultHelpButton(final String buttonText,
			final int buttonId, final ImageIcon buttonIcon) {
		this.addDefaultHelpButton(buttonText, buttonId, buttonIcon, -1);
	}

	/**
	 * Adds a default help button to this dialog <br>
	 * 
	 * @param buttonText
	 *            text of the button
	 * @param buttonId
	 *            id of the button
	 * @param buttonIcon
	 *            icon which will be displayed on the button
	 * @param buttonIndex
	 *            index of the button
	 */
	@Override
	public void addDefaultHelpButton(final String buttonText,
			final int buttonId, final ImageIcon buttonIcon, final int buttonIndex) {
		this.addDefaultButton(buttonText, buttonId, buttonIcon, "HELP", buttonIndex);
	}

	/**
	 * Adds an action as a help button to this dialog
	 * 
	 * @param action
	 *            Action to be added
	 */
	@Override
	public void addHelpButton(final Action action) {
		this.addButton(action, "HELP");
	}

	/**
	 * The generated action records buttonId and then disposes the dialog. The id is not checked
	 * for clashes with other buttons or with 0, the Escape result.
	 */
	private void addButton(final String buttonText, final int buttonId,
			final ImageIcon buttonIcon, final Object constraint,
			final int buttonIndex) {
		this.addButton(new AbstractAction(buttonText, buttonIcon) {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// The result must be set before dispose, because dispose releases the blocked
				// showDialog call, which reads it immediately.
				Dialog.this.setResult(buttonId);
				Dialog.this.dispose();
			}
		}, constraint, buttonIndex);
	}

	/**
	 * This is the same as addButton above, except the created button also becomes the one focused
	 * when the dialog opens.
	 */
	private void addDefaultButton(final String buttonText, final int buttonId,
			final ImageIcon buttonIcon, final Object constraint,
			final int buttonIndex) {
		this.addDefaultButton(new AbstractAction(buttonText, buttonIcon) {
			@Override
			public void actionPerformed(final ActionEvent e) {
				Dialog.this.setResult(buttonId);
				Dialog.this.dispose();
			}
		}, constraint, buttonIndex);
	}

}

/*
 * Toolbar that drives a DocumentViewerToolbarSupport viewer through navigation, fit, zoom and
 * rotate buttons, a page box and a zoom box, and receives the viewer's page and zoom changes as a
 * listener. build creates every component and applies the fit mode stored in the property store;
 * updateToolbar runs it again. automaticZoomEvent and automaticPageEvent silence the combo-box
 * listeners while the toolbar sets their selection itself. Each created button is kept in actions
 * so updateButtonEnabled can copy each Action's enabled state.
 */
package com.garrevex.gui.documentviewer.toolbar;

import com.jgoodies.looks.BorderStyle;
import com.jgoodies.looks.HeaderStyle;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideToggleButton;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.NumberUtil;
import com.garrevex.gui.documentviewer.toolbar.actions.ActualSizeAction;
import com.garrevex.gui.documentviewer.toolbar.actions.FirstPageAction;
import com.garrevex.gui.documentviewer.toolbar.actions.FitPageHeightAction;
import com.garrevex.gui.documentviewer.toolbar.actions.FitPageWidthAction;
import com.garrevex.gui.documentviewer.toolbar.actions.LastPageAction;
import com.garrevex.gui.documentviewer.toolbar.actions.NextPageAction;
import com.garrevex.gui.documentviewer.toolbar.actions.PreviousPageAction;
import com.garrevex.gui.documentviewer.toolbar.actions.RotateLeftAction;
import com.garrevex.gui.documentviewer.toolbar.actions.RotateRightAction;
import com.garrevex.gui.documentviewer.toolbar.actions.ZoomInAction;
import com.garrevex.gui.documentviewer.toolbar.actions.ZoomOutAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;

public class DocumentViewerToolbar extends JToolBar implements DocumentViewerToolbarListener {
	
	//config 
	private final String fitProperty = "imageFit";
	/**
	 * Stored under "imageFit" in scope "archive": "a" means fit width and "b" fit height;
	 * otherwise zoomChanged stores the zoom number as text.
	 */
	private final String fitWidth = "a";
	private final String fitHeigth = "b";
	//config
	private final DocumentViewerToolbarSupport viewer;
	private final List<AbstractButton> actions;
	private ZoomComponent zoom;
	private CurrentPageComponent currentPageComponent;
	private JButton actualSize, fitPageHeight, fitPageWidth;
	
	private boolean automaticZoomEvent = false;
	private boolean automaticPageEvent = false;

	public DocumentViewerToolbar(DocumentViewerToolbarSupport viewer) {
		super();
		this.viewer = viewer;
		this.actions = new ArrayList<AbstractButton>();
		setRollover(true);
		setFloatable(false);
		putClientProperty("jgoodies.headerStyle", HeaderStyle.BOTH);
		putClientProperty("jgoodies.windows.borderStyle", BorderStyle.SEPARATOR);
		
		putClientProperty("Plastic.borderStyle", BorderStyle.SEPARATOR);
		
		build();
	}

	/**
	 * removeAll clears the bar, and zoom and the page box are created again. The fit mode is
	 * applied before the listeners are attached to the new boxes.
	 */
	private void build() {
		this.zoom = new ZoomComponent();
		removeAll();
		
		//bygg navigeringslinjen
		buildNavigateBar();
		
		//bygg fit-tilfelle
		buildFitBar();
		
		//bygg zoom
		buildZoomBar();
		
		//bygg roter
		buildRotateBar();
		
		add(Box.createGlue());
		
		//velg FIT fra config
		String globalValue = ConfigManager.getPropertyStore().getGlobalValue(fitProperty, "archive", fitWidth);
		// Any stored value except "b", including a saved number, selects fit width.
		if(globalValue.equals(fitHeigth)) {
			viewer.fitPageHeight();
		} else {
			viewer.fitPageWidth();
		}
		
		
		zoom.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Turns the selection into a scale factor by dividing by 100, with strings going
				// through NumberUtil.extractInt. Example: 150 gives 1.5. A result that is not
				// strictly between 0.01 and 100 puts back the viewer's current zoom as a whole
				// percent. A valid value goes to the viewer and to zoomChanged, which updates the
				// fit buttons and the stored property.
				if (automaticZoomEvent) return;
				Object selectedItem = zoom.getSelectedItem();
				double scale = 1;
				try {
					if (selectedItem instanceof Integer) {
						scale = ((Integer)selectedItem)/100.0;
					} else if (selectedItem instanceof String) {
						scale = NumberUtil.extractInt(((String)selectedItem))/100.0;
					} if (selectedItem instanceof Double) {
						scale = ((Double)selectedItem)/100.0;
					} 
					if (scale > 0.01 && scale < 100) {
						viewer.setZoomPercent(scale);
						zoomChanged(scale, false, false);
					} else {
						zoom.setSelectedItem((int)(viewer.getZoomPercent()*100));
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		currentPageComponent.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The box shows 1-based numbers, so "3" selects index 2. Out-of-range or
				// unparsable text resets the box to the viewer's current index, and button states
				// are refreshed in every case.
				if (automaticPageEvent) return;
				int newPage = -1;
				try {
					Object selectedItem = currentPageComponent.getSelectedItem();
					newPage = Integer.parseInt((String)selectedItem)-1;
					if (newPage >= 0 && newPage < viewer.getPageCount()) {
						viewer.setPageIndex(newPage);
					} else {
						currentPageComponent.setSelectedIndex(viewer.getPageIndex());
					}
				} catch (Throwable ex) {
					currentPageComponent.setSelectedIndex(viewer.getPageIndex());
				} finally {
					updateButtonEnabled();
				}
			}
		});
		updateZoomText();
	}

	private void buildNavigateBar() {
		add(createButton(new FirstPageAction(viewer, this)));
		add(createButton(new PreviousPageAction(viewer, this)));
		add(createButton(new NextPageAction(viewer, this)));
		add(createButton(new LastPageAction(viewer, this)));
		addSeparator();
		add(currentPageComponent = new CurrentPageComponent(viewer));
		add(new JLabel(" av "+viewer.getPageCount()));
		addSeparator();
	}

	private void buildFitBar() {
		actualSize = createToggleButton(new ActualSizeAction(viewer));
		fitPageHeight = createToggleButton(new FitPageHeightAction(viewer));
		fitPageWidth = createToggleButton(new FitPageWidthAction(viewer));
		add(actualSize);
		add(fitPageHeight);
		add(fitPageWidth);
		addSeparator();
	}

	private void buildZoomBar() {
		add(createButton(new ZoomInAction(viewer)));
		add(createButton(new ZoomOutAction(viewer)));
		add(zoom);
		addSeparator();
	}
	
	private void buildRotateBar() {
		add(createButton(new RotateLeftAction(viewer)));
		add(createButton(new RotateRightAction(viewer)));
		addSeparator();
	}
	
	/**
	 * Non-focusable, so clicking does not take keyboard focus away from the component that had it.
	 */
	private JButton createButton(Action action) {
		JideButton button = new JideButton(action);
		button.setButtonStyle(JideButton.TOOLBAR_STYLE);
		actions.add(button);
		button.setFocusable(false);
		return button;
	}
	
	private JButton createToggleButton(Action action) {
		JideButton button = new JideToggleButton(action);
		button.setButtonStyle(JideButton.TOOLBAR_STYLE);
		actions.add(button);
		button.setFocusable(false);
		return button;
	}
	
	/**
	 * The flag makes the zoom listener return early while the box is set from code; finally clears
	 * it even if setSelectedItem throws.
	 */
	private void updateZoomText() {
		int zoomPercent = (int)(viewer.getZoomPercent()*100);
		automaticZoomEvent = true;
		try {
			zoom.setSelectedItem(zoomPercent);
		} finally {
			automaticZoomEvent = false;
		}
	}
	
	public void updateButtonEnabled() {
		for (AbstractButton b : actions) {
			b.setEnabled(b.getAction().isEnabled());
		}
	}
	
	@Override
	public void pageIndexChanged(int currentPageIndex) {
		// Guards the page listener so that showing the viewer's own change does not call
		// setPageIndex again.
		automaticPageEvent = true;
		try {
			currentPageComponent.setSelectedIndex(currentPageIndex);
		} finally {
			automaticPageEvent = false;
		}
		updateButtonEnabled();
	}
	
	/**
	 * Saves the fit mode and selects at most one of the three toggles. Actual size is chosen when
	 * the zoom lies within 0.995 to 1.005, so 0.999 counts as 100%.
	 */
	@Override
	public void zoomChanged(double newZoom, boolean isFitWidth, boolean isFitHeight) {
		//config: FIT
		ConfigManager.getPropertyStore().putGlobalValue("imageFit", isFitWidth ? fitWidth : isFitHeight ? fitHeigth : Double.toString(newZoom), "archive");
		if(isFitWidth) {
			actualSize.setSelected(false);
			fitPageHeight.setSelected(false);
			fitPageWidth.setSelected(true);
		} else if(isFitHeight) {
			actualSize.setSelected(false);
			fitPageHeight.setSelected(true);
			fitPageWidth.setSelected(false);
		} else if(newZoom > 0.995 && newZoom < 1.005) {
			actualSize.setSelected(true);
			fitPageHeight.setSelected(false);
			fitPageWidth.setSelected(false);
		} else {
			actualSize.setSelected(false);
			fitPageHeight.setSelected(false);
			fitPageWidth.setSelected(false);
			
		}
		updateZoomText();
	}
	
	@Override
	public void updateToolbar() {
		build();
	}
}

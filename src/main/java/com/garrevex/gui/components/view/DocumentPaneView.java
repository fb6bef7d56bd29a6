/*
 * Builds a split menu view whose central content is a DocumentMenuPane, a tabbed document area,
 * and answers config lookups from whichever tab is selected. The constructor lets SplitMenuView
 * set up first, then creates the pane, hands it the current menu manager and installs it as the
 * view. Tab, customizer and selection calls are forwarded to that pane. getConfigId resolves an id
 * from the selected tab before falling back to the view's own.
 */
package com.garrevex.gui.components.view;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentPane;
import com.jidesoft.document.DocumentPane.TabbedPaneCustomizer;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.gui.components.view.content.DocumentMenuPane;
import com.garrevex.gui.components.view.interfaces.Config;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;

public class DocumentPaneView extends SplitMenuView implements Config{

	/**
	 * Created in createContent during construction and not replaced afterwards. It is also what
	 * getDocumentPane returns, so listeners that DocumentPaneBannerView adds there watch this
	 * pane.
	 */
	private DocumentMenuPane documentPane;
	
	public DocumentPaneView(String configId) {
		super(configId);
		// The component name is a fixed prefix joined with configId; for example, the no-argument
		// constructor yields TabbedView: null.
		setName("TabbedView: " + configId);
		setView(createContent());
	}
	
	public DocumentPaneView() {
		this(null);
	}
	
	private JComponent createContent() {
		documentPane = new DocumentMenuPane();
		
		// The pane gets whatever getMenuManager returns at this moment, after super(configId) has
		// run. This class does not pass it a manager again.
		documentPane.setMenuManager(getMenuManager());
		
		return documentPane;
	}

	private DocumentPane createDocumentPane() {
		DocumentPane pane = new DocumentPane();
		
		pane.setTabbedPaneCustomizer(new TabbedPaneCustomizer() {
			
			@Override
			public void customize(JideTabbedPane tabbedPane) {
				tabbedPane.setShowCloseButton(true);
				tabbedPane.setUseDefaultShowCloseButtonOnTab(false);
				tabbedPane.setShowCloseButtonOnTab(true);
			}
		});
		
		pane.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				DocumentPane pane = getDocumentPane();
				if (pane != null) {
					DocumentComponent selected = getSelectedDocumentComponent();
					if (selected != null) {
						getMenuManager().fireMenuChanged();
					}
				}
			}
		});
		
		return pane;
	}
	
	public void addDocumentTab(String title, Icon icon, JComponent component) {
		documentPane.addDocumentTab(title, icon, component);
	}
	
	public void addDocumentTab(String title, JComponent component) {
		documentPane.addDocumentTab(title, component);
	}
	
	public void addDocumentComponentTab(DocumentComponent document) {
		documentPane.addDocumentComponentTab(document);
	}
	
	public void addClosableDocumentTab(String title, Icon icon, JComponent component) {
		documentPane.addClosableDocumentTab(title, icon, component);
	}
	
	public void addClosableDocumentTab(String title, JComponent component) {
		documentPane.addClosableDocumentTab(title, component);
	}
	
	public void setTabbedPaneCustomizers(List<TabbedPaneCustomizer> tabbedPaneCustomizers) {
		documentPane.setTabbedPaneCustomizers(tabbedPaneCustomizers);
	}
	
	public boolean removeTabbedPaneCustomizers(TabbedPaneCustomizer tabbedPaneCustomizer) {
		return documentPane.removeTabbedPaneCustomizers(tabbedPaneCustomizer);
	}

	public void removeDocumentTab(int index) {
		documentPane.removeDocumentTab(index);
	}
	
	public void removeDocumentTab(JComponent component) {
		documentPane.removeDocumentTab(component);
	}
	
	public void removeAllDocumentTabs() {
		documentPane.removeAllDocumentTabs();
	}
	
	public DocumentComponent getSelectedDocumentComponent() {
		return documentPane.getSelectedDocumentComponent();
	}
	
	public JComponent getSelectedComponent() {
		return documentPane.getSelectedComponent();
	}

	public void clearTabbedPaneCustomizers() {
		documentPane.clearTabbedPaneCustomizers();
	}
	
	public boolean addTabbedPaneCustomizers(TabbedPaneCustomizer tabbedPaneCustomizer) {
		return documentPane.addTabbedPaneCustomizers(tabbedPaneCustomizer);
	}

	public boolean addAllTabbedPaneCustomizers(Collection<TabbedPaneCustomizer> tabbedPaneCustomizers) {
		return documentPane.addAllTabbedPaneCustomizers(tabbedPaneCustomizers);
	}

	/**
	 * Goes through DocumentPane.removePane on the same pane rather than the removeDocumentTab
	 * methods above.
	 */
	public void removeTab(JComponent component) {
		getDocumentPane().removePane(component);
	}

	public void removeTab(int index) {
		getDocumentPane().removePane(index);
	}

	public void removeAllTabs() {
		getDocumentPane().removeAll();
	}

	public DocumentPane getDocumentPane() {
		return documentPane;
	}
	
	/**
	 * Example: if the selected tab's component implements Config and reports the id editor, editor
	 * is returned. If neither the DocumentComponent nor its component implements Config, or
	 * nothing is selected, super.getConfigId() answers.
	 */
	@Override
	public String getConfigId() {
		// documentPane is still null while super(configId) runs, so if this is called then, the
		// null check sends the call to super.getConfigId().
		DocumentPane pane = getDocumentPane();
		if (pane != null) {
			DocumentComponent selectedComponent = getSelectedDocumentComponent();
			if (selectedComponent != null) {
				// The DocumentComponent itself is checked before the component it wraps, so if
				// both implement Config the outer one wins.
				if (selectedComponent instanceof Config) {
					Config configComponent = (Config)selectedComponent;
					return configComponent.getConfigId();
				} else if (selectedComponent.getComponent() instanceof Config) {
					Config configComponent = (Config)selectedComponent.getComponent();
					return configComponent.getConfigId();
				}
			}
		}
		return super.getConfigId();
	}
	
	
	/**
	 * Returns this instance itself, typed as this class.
	 */
	public DocumentPaneView getDocumentPaneView() {
		return this;
	}
	
	private static void println(String s) {
	}
	

}

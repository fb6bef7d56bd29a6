/*
 * Builds the customer page: a search box driven by a search controller, and a banner above a
 * scrollable dashboard, all placed inside one overlay panel that is the only child this form adds.
 * The page keeps the current customer id, and setting it notifies every registered listener; the
 * banner is registered here at construction, so it reloads on each change. The overlay methods
 * inherited from the parent form all forward to that one overlay panel, so an overlay covers the
 * banner and dashboard together.
 */
package com.garrevex.olfi.modules.kunder.frontpage;

import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.kunder.frontpage.dashboard.CustomerDashboard;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

public class CustomerFrontPage extends dataForm {

    private SearchBox searchBox;
    private SearchBanner banner;
	private SearchController searchController;
    private CustomerDashboard dashboard;
    private ArrayList<CustomerChangeListener> customerChangeListeners = new ArrayList<CustomerChangeListener>();

    /**
     * Null until something calls setCustomerId.
     */
    private String customerId = null;
    
	private OverlayPanel overlayPanel = new OverlayPanel();

    public CustomerFrontPage() {
        super("Kunde", "Kunde");

        searchBox = new SearchBox();
        // The controller gets this page so its search and selection handlers can call
        // setCustomerId.
        searchController = new SearchController(searchBox, this);

        dashboard = new CustomerDashboard(this);

        banner = new SearchBanner(searchBox);
        // Registered before any customer can be chosen, so the banner sees every change, including
        // the first.
        addCustomerChangeListener(banner);

        ZPanel n = new ZPanel();
        n.add(banner, BorderLayout.NORTH);
        n.add(new JScrollPane(dashboard));
        // The panel holding banner and dashboard becomes the overlay's content, so setContentPane
        // below replaces it.
        overlayPanel.setContentPane(n);

        add(overlayPanel);
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
        // There is no equality check, so setting the same id again still notifies every listener.
        fireCustomerChanged(customerId);
    }

    public boolean removeCustomerChangeListener(CustomerChangeListener o) {
        synchronized (customerChangeListeners) {
            return customerChangeListeners.remove(o);
        }
    }

    public boolean addCustomerChangeListener(CustomerChangeListener o) {
        synchronized (customerChangeListeners) {
            return customerChangeListeners.add(o);
        }
    }

    private void fireCustomerChanged(String newCustomer) {
        CustomerChangeListener[] l = null;
        synchronized (customerChangeListeners) {
            // Listeners are copied under the lock and called outside it. A listener can therefore
            // add or remove listeners inside its callback without disturbing this loop, and a
            // listener added meanwhile is first called on the next change.
            l = customerChangeListeners.toArray(new CustomerChangeListener[customerChangeListeners.size()]);
        }
        for (CustomerChangeListener ll : l) {
            ll.customerChanged(newCustomer);
        }
    }

	@Override
	public void showOverlay(JComponent compToShow, String title, Icon icon) {
		overlayPanel.showOverlay(compToShow, title, icon);
	}

	@Override
	public void showOverlay(JComponent compToShow, String title) {
		overlayPanel.showOverlay(compToShow, title);
	}

	@Override
	public void setContentPane(JComponent contentPane) {
		overlayPanel.setContentPane(contentPane);
	}

	@Override
	public boolean removeOverlayListener(OverlayListener overlayListener) {
		return overlayPanel.removeOverlayListener(overlayListener);
	}

	/**
	 * Returns what the inner panel's own getter reports rather than the field itself.
	 */
	public OverlayPanel getOverlayPanel() {
		return overlayPanel.getOverlayPanel();
	}

	@Override
	public OverlayListener[] getOverLayListeners() {
		return overlayPanel.getOverLayListeners();
	}

	@Override
	public JComponent getContentPane() {
		return overlayPanel.getContentPane();
	}

	@Override
	public void closeOverlay() {
		overlayPanel.closeOverlay();
	}

	@Override
	public boolean addOverlayListener(OverlayListener overlayListener) {
		return overlayPanel.addOverlayListener(overlayListener);
	}
}

/*
 * Shows a modal dialog that lists WooCommerce orders in a configured status and imports them into
 * Garrevex. "Hent Ordre" fetches the orders through the client, wraps each one in a
 * WooCommerceImportModel and replaces the placeholder label with a table. "Importer Ordre" then
 * walks that table, imports each order using settings from WooCommerceOptionPage and removes each
 * row that imported without error. Fetching must come first, because the import action does
 * nothing while orderTable is null. In developer mode, extra buttons test the service, mark packed
 * orders completed and push categories and attributes to the shop, each running as a task in its
 * own progress dialog.
 */
package com.garrevex.olfi.modules.woocommerce.ui;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.jData;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.woocommerce.WooCommerceClient;
import com.garrevex.olfi.modules.woocommerce.WooCommerceCurrencyMapping;
import com.garrevex.olfi.modules.woocommerce.WooCommerceFactory;
import com.garrevex.olfi.modules.woocommerce.model.Order;
import com.garrevex.olfi.modules.woocommerce.options.WooCommerceOptionPage;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Connects to a woocommerce webshop and gets orders with given status and
 * imports data to garrevex.
 */
public class WooCommerceComponent extends StandardDialog
{

	/**
	 * Null until the first fetch and replaced by each later fetch; written by the fetch task and
	 * read by the import action, its task and the event thread.
	 */
	GarrevexTable<WooCommerceImportModel> orderTable;
	/**
	 * Read once when the dialog is built; every action, including the developer ones, talks to the
	 * shop through this same client.
	 */
	WooCommerceClient client;

	public WooCommerceComponent(JComponent parent)
	{
		super(parent, "WooCommerce Import", "Liste over ordre som kan importeres", GarrevexIcons.getIcon("images/32/import.png"), true);
		client = WooCommerceOptionPage.getClient();
		setPreferredSize(new Dimension(800, 800));

		setView(new JLabel("Her kommer liste med ordre som kan importeres!"));

		// The fetch button is added before the import button, matching the order in which the user
		// has to press them.
		addAffirmativeButton(getImportOrdersAction);
		addAffirmativeButton(importOrdersAction);
		// The four extra actions are only reachable when the workbench runs in developer mode.
		if (Workbench.isDeveloperMode())
		{
			addHelpButton(testService);
			addHelpButton(completeOrdersAction);
			addHelpButton(pushCategoriesButton);
			addHelpButton(pushAttributesButton);
		}
		addDefaultAbortButton();

	}
	private static JTextArea logArea = new JTextArea();
	private static ScrollPane scrollLog = new ScrollPane(logArea);
	/**
	 * Calls the client's test request in a progress task and shows the returned text, or the
	 * exception message when the request throws IOException.
	 */
	private final AbstractAction testService = new AbstractAction("Test", GarrevexIcons.getIcon("images/16/gears.png"))
	{

		public void actionPerformed(ActionEvent e)
		{
			ZProgressDialog dialog = MessageBox.createProgressBar("test ordretyper");
			dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
			dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
			dialog.addTask(new ProgressRunnable(dialog)
			{

				@Override
				public void run()
				{
					try
					{
						setView(new JTextArea(client.testService()));
					}
					catch (IOException ex)
					{
						setProgressText("Feil ved henting av data: " + ex.getMessage());
						setView(new JTextArea(ex.getMessage()));
					}

					// Reached on success and on failure alike, because the IOException is caught
					// above.
					this.addCompletionMessage("Test  ferdig");
				}
			});
			dialog.showDialog();

		}
	};
	/**
	 * Finds orders already sent to WooCommerce with the post-import status and completes those
	 * that Garrevex has a matching header for.
	 */
	private final AbstractAction completeOrdersAction = new AbstractAction("Sett fullført på pakkede ordre", GarrevexIcons.getIcon("images/16/edit.png"))
	{
		public void actionPerformed(ActionEvent e)
		{
			ZProgressDialog dialog = MessageBox.createProgressBar("Prøver i finne ferdigpakkede woocommerce ordre i garrevex");
			dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
			dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
			dialog.addTask(new ProgressRunnable(dialog)
			{

				@Override
				public void run()
				{
					try
					{
						// Fetches orders that are in the status import sets after importing, and
						// checks each one against Garrevex before marking it completed.
						List<Order> awaitingOrders = client.getOrdersbyStatus(WooCommerceOptionPage.getReturnOrderStatusImported());
						// Counts matching Garrevex rows, not distinct WooCommerce orders.
						int treffGarrevex = 0;
						for (Order o : awaitingOrders)
						{
							System.out.println("wooOrdre: " + o.getId() + " userName: " + (o.getCustomer() != null ? o.getCustomer().getUsername() : ""));
							// Each order gets its own jData, closed by try-with-resources before
							// the next order is checked.
							try (jData sql = new jData())
							{
								// Looks for a Garrevex header whose external reference is the
								// WooCommerce order id and whose order type is 600 or higher; the
								// query yields one row per matching header.
								String query = "SELECT 1 FAKTURABELOP  FROM hode where FREMMEDREF=? and ORDRETYPEID>=600;";

								Object[] params =
								{
									o.getId()
								};
								// The order id is bound to the single placeholder in the query.
								ResultSet rs = sql.queryPreparedStatment(query, params);
								// first() returns false when no header matches, so that order is
								// left in its current WooCommerce status.
								if (rs.first())
								{
									// completeOrder is called once per matching Garrevex row, so an
									// order with two matching headers is completed twice and
									// counted twice in treffGarrevex.
									do
									{
										treffGarrevex++;
										String txt = "Finner i Garrevex ordreid " + o.getId() + " ordrenr " + o.getOrderNumber() + " i garrevex skal oppdatere i woocommerce " + (o.getCustomer() != null ? o.getCustomer().getFirstName() : "");
										setProgressText(txt);
										System.out.println(txt);
										// Oppdaterer i woocommerce
										client.completeOrder(o);

									}
									while (rs.next());

								}

							}
							catch (SQLException ex)
							{
								// An SQL or parse failure is logged for that order only, and the
								// loop goes on with the next one.
								java.util.logging.Logger.getLogger("sql").log(Level.SEVERE, null, ex);
							}
							catch (ParseException ex)
							{
								Logger.getLogger(WooCommerceComponent.class.getName()).log(Level.SEVERE, null, ex);
							}

						}

						// For example, 5 awaiting orders of which 3 have one matching header each
						// gives "awaitingOrders woocommerce: 5 ant treffi Garrevex: 3".
						String completionTxt = "awaitingOrders woocommerce: " + awaitingOrders.size() + " ant treffi Garrevex: " + treffGarrevex;
						System.out.println(completionTxt);
						this.addCompletionMessage(completionTxt);

					}
					catch (IOException ex)
					{
						// A failure while fetching the list ends the task here, so no completion
						// message is added.
						Logger.getLogger(WooCommerceComponent.class.getName()).log(Level.SEVERE, null, ex);
					}

				}
			});
			dialog.showDialog();

		}
	};
	/**
	 * Fetches the orders in the configured import status and builds the table that the import
	 * action works on.
	 */
	private final AbstractAction getImportOrdersAction = new AbstractAction("Hent Ordre", GarrevexIcons.getIcon("images/16/gears.png"))
	{
		public void actionPerformed(ActionEvent e)
		{
			ZProgressDialog dialog = MessageBox.createProgressBar("Hent woocommerce ordre status=" + WooCommerceOptionPage.getStatusToImportFrom());
			dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
			dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
			dialog.addTask(new ProgressRunnable(dialog)
			{
				public void run()
				{

					try
					{
						// The status is read from the option page when the task runs, not when the
						// dialog opened.
						List<Order> ordersbyStatus = client.getOrdersbyStatus(WooCommerceOptionPage.getStatusToImportFrom());
						System.err.println("getImportOrdersAction status :"+WooCommerceOptionPage.getStatusToImportFrom());

						// Builds the table before the count is reported; an empty list still
						// yields an empty table.
						initOrders(ordersbyStatus);
						setProgressText("Antall ordre: " + ordersbyStatus.size());
					}
					catch (IOException ex)
					{
						// On failure initOrders is not called, so any table from an earlier fetch
						// stays in place.
						setProgressText("Feil ved henting av ordre: " + ex.getMessage());
					}

					this.addCompletionMessage("Henting av ordre ferdig");
				}
			});
			dialog.showDialog();

		}
	};
	/**
	 * Imports every row currently in the table and removes each row that imported without an
	 * exception.
	 */
	private final AbstractAction importOrdersAction = new AbstractAction("Importer Ordre", GarrevexIcons.getIcon("images/16/gears.png"))
	{
		public void actionPerformed(ActionEvent e)
		{

			// Reads the row count when the button is pressed; if no orders have been fetched yet,
			// orderTable is still null and there is nothing to import.
			if (orderTable == null)
			{
				return;
			}
			// The count in the title is taken when the button is pressed.
			ZProgressDialog dialog = MessageBox.createProgressBar("Importerer woocommerce ordre ant: " + orderTable.getRowManager().getAllRows().size());
			dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
			dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
			dialog.addTask(new ProgressRunnable(dialog)
			{
				public void run()
				{

					// All rows are read once at the start; rows are removed later on the event
					// thread, one after each import that returned normally.
					List<WooCommerceImportModel> allRows = orderTable.getRowManager().getAllRows();

					for (final WooCommerceImportModel o : allRows)
					{
						try
						{
							// Defaults from the option page; the currency mapping below may
							// replace all three together.
							int kundeid = WooCommerceOptionPage.getB2cKundeid();
							int lagerid = WooCommerceOptionPage.getLagerid();
							int ordretypeid = WooCommerceOptionPage.getOrderStatus();

							// The mapping is only consulted when at least one currency mapping is
							// configured.
							if (WooCommerceOptionPage.getCurrencyMappingList() != null && !WooCommerceOptionPage.getCurrencyMappingList().isEmpty())
							{
								WooCommerceCurrencyMapping wcm = WooCommerceOptionPage.getCurrencyMapping(o.getOrder().getCurrency());
								kundeObject kTmp = KundeUtils.getKunde(wcm.getGarrevexKundeid());
								// For example, if the order's currency maps to a Garrevex customer
								// that exists, customer id and warehouse come from that customer
								// and the order type from the mapping; if the lookup returns null,
								// all three keep their defaults.
								if (kTmp != null)
								{
									kundeid = kTmp.getKundeid();
									lagerid = kTmp.getLagerid();
									ordretypeid = wcm.getGarrevexOrdretypeid();
								}
							}

							// The status passed last is the one WooCommerce orders get after
							// import, and it is the same status completeOrdersAction later
							// fetches.
							WooCommerceFactory.importOrder(o.getOrder(), ordretypeid, WooCommerceOptionPage.getOrderStatusToImport(), kundeid, WooCommerceOptionPage.getAutoCreateCustomers(), lagerid, WooCommerceOptionPage.getOverideSetOrdersNotPaid(), WooCommerceOptionPage.getAutoCreateProduct(), WooCommerceOptionPage.getDiverseVareid(), WooCommerceOptionPage.getGebyrVareid(), WooCommerceOptionPage.getDiverseVareid(), WooCommerceOptionPage.getDiverseVareid(), WooCommerceOptionPage.getFraktVareid(), WooCommerceOptionPage.getReturnOrderStatusImported(), client);

							setProgressText("Importerer ordre: " + o.getId() + " Total: " + o.getTotal() + "  Kunde: " + o.getCustomerName());

							// Removing the row on the event thread keeps the table change off the
							// task thread; a row whose import threw stays in the table.
							SwingUtilities.invokeLater(new Runnable()
							{
								public void run()
								{
									orderTable.getRowManager().removeRow(o);

								}
							});
						}
						catch (IOException ex)
						{
							// IOException, then ParseException, then any other exception; each
							// reports the order id and lets the loop continue with the next row.
							ex.printStackTrace();
							setProgressText("ERROR IOException: " + o.getId() + "  " + ex.getMessage());
						}
						catch (ParseException ex)
						{
							ex.printStackTrace();
							setProgressText("ERROR ParseException: " + o.getId() + "  " + ex.getMessage());

						}
						catch (Exception ex)
						{
							ex.printStackTrace();
							setProgressText("ERROR ordreid: " + o.getId() + "  " + ex.getMessage());

						}

					}

					// Added after every row has been tried, whatever the individual results were.
					this.addCompletionMessage("Import ferdig");
				}
			});
			dialog.showDialog();

		}
	};

	//Sync Attr and Category
	//post attributes
	private final AbstractAction pushAttributesButton = new AbstractAction("Push Attributes/Varekatalog", GarrevexIcons.getIcon("images/16/gears.png"))
	{
		// Sends product attributes to the shop through the client; failures are only logged and no
		// completion message is added.
		public void actionPerformed(ActionEvent e)
		{

			ZProgressDialog dialog = MessageBox.createProgressBar("Oppretter Attributter/Varekatalog på WooCommerce");
			dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
			dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
			dialog.addTask(new ProgressRunnable(dialog)
			{
				public void run()
				{
					try
					{
						WooCommerceFactory.postProductAttributes(client);
					}
					catch (IOException ex)
					{
						Logger.getLogger(WooCommerceComponent.class.getName()).log(Level.SEVERE, null, ex);
					}
					catch (ParseException ex)
					{
						Logger.getLogger(WooCommerceComponent.class.getName()).log(Level.SEVERE, null, ex);
					}
				}
			});
			dialog.showDialog();

		}
	};
	private final AbstractAction pushCategoriesButton = new AbstractAction("Push Category/Vgr", GarrevexIcons.getIcon("images/16/gears.png"))
	{
		// Sends product categories to the shop through the client; failures are only logged and no
		// completion message is added.
		public void actionPerformed(ActionEvent e)
		{

			ZProgressDialog dialog = MessageBox.createProgressBar("Oppretter Category/Vgr på WooCommerce");
			dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
			dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
			dialog.addTask(new ProgressRunnable(dialog)
			{
				public void run()
				{
					try
					{
						WooCommerceFactory.postProductCategory(client);
					}
					catch (IOException ex)
					{
						Logger.getLogger(WooCommerceComponent.class.getName()).log(Level.SEVERE, null, ex);
					}
					catch (ParseException ex)
					{
						Logger.getLogger(WooCommerceComponent.class.getName()).log(Level.SEVERE, null, ex);
					}
				}
			});
			dialog.showDialog();

		}
	};

	/**
	 * Runs on the fetch task's thread, turning each fetched Order into a row model and installing
	 * a fresh table as the dialog view.
	 */
	private void initOrders(List<Order> result)
	{
		System.out.println("reult.get:     " + result.size());
		List<WooCommerceImportModel> wooList = new ArrayList<>();

		for (Order o : result)
		{
			// Id, customer id and total are converted without null checks; an order with a missing
			// id, customer id or total fails here and stops the whole table from being built. A
			// guest order without a customer object gets no user name.
			WooCommerceImportModel wooCommerceImportModel = new WooCommerceImportModel(o,
					o.getId().intValue(),
					o.getStatus(),
					new BigDecimal(o.getTotal()),
					o.getCustomerId().intValue(),
					o.getCustomer() != null ? o.getCustomer().getUsername() : "",
					o.getCustomer() != null ? o.getCustomer().getFirstName() + " " + o.getCustomer().getLastName() : "",
					o.getGarrevex());

			wooList.add(wooCommerceImportModel);

		}

		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("WooCOmmerceImportX1");
		// Set visible columns in correct order
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[]
		{
			"orderId", "total", "customerId", "garrevexKundeid",
			"customerName", "status"
		}));

		// A new table is created on every fetch and replaces orderTable, so rows left from an
		// earlier fetch are dropped.
		orderTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, wooList, new WooCommerceImportModel());
		// The view swap is queued on the event thread, since this method runs inside a progress
		// task.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				setView(orderTable.getView());

			}
		});
		// These run on the calling thread and may run before the queued setView has taken effect.
		validate();
		repaint();
	}

	/**
	 * Imports every order in the given status without a dialog, always using the option-page
	 * defaults and no currency mapping. There is no per-order catch, so the first exception stops
	 * the remaining orders and is thrown to the caller.
	 */
	public static void importOrdersByStatus2(String status, WooCommerceClient client) throws IOException, ParseException, UnsupportedEncodingException, Exception
	{
		List<Order> ordersbyStatus = client.getOrdersbyStatus(status);
		System.out.println("Antall nyeordre : " + ordersbyStatus.size());
		for (Order o : ordersbyStatus)
		{
			WooCommerceFactory.importOrder(o, WooCommerceOptionPage.getOrderStatus(), WooCommerceOptionPage.getOrderStatusToImport(), WooCommerceOptionPage.getB2cKundeid(), WooCommerceOptionPage.getAutoCreateCustomers(), WooCommerceOptionPage.getLagerid(), WooCommerceOptionPage.getOverideSetOrdersNotPaid(), WooCommerceOptionPage.getAutoCreateProduct(), WooCommerceOptionPage.getDiverseVareid(), WooCommerceOptionPage.getGebyrVareid(), WooCommerceOptionPage.getDiverseVareid(), WooCommerceOptionPage.getDiverseVareid(), WooCommerceOptionPage.getFraktVareid(), WooCommerceOptionPage.getReturnOrderStatusImported(), client);
		}
	}
}

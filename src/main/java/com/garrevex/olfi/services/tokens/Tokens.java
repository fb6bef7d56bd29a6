/*
 * Lists, adds, deletes, regenerates and e-mails partner access tokens, each stored as a
 * rep_propsObject row with prop type PARTNER_TOKEN, the customer id in prop_desc and the token in
 * node_id. Choosing a customer through the search field writes the id into tokenHolder, and
 * setKunde then shows the customer's name, marks the field and proposes a random UUID token. The
 * add button saves a new row. The table's context menu acts on the focused row. Every change ends
 * by reloading all token rows from the database into the shared currentTable.
 */
package com.garrevex.olfi.services.tokens;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.rep_propsObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class Tokens extends JPanel implements Refreshable {
	/**
	 * Receives the customer id picked through the search bound to kundeSearcher; each change is
	 * routed to setKunde.
	 */
	private final ValueHolder tokenHolder = new ValueHolder("");
	/**
	 * Backs the customerName label created from it.
	 */
	private final ValueHolder nameHolder = new ValueHolder("");
	private JTextField kundeSearcher = new JTextField();
	private final JLabel customerName;
	private JTextField tokenInput = new JTextField();
	private JButton addTokenButton = new JButton("Legg til tilgangsnøkkel", GarrevexIcons.getIcon("images/16/add.png"));
	/**
	 * Only the initial row list handed to the table factory; later loads build fresh lists in
	 * getTokens.
	 */
	private List<TokenModel> tokenList = new ArrayList<>();
	/**
	 * Assigned at the end of the constructor and used by the menu actions and refresh(), which
	 * skips the reload while it is still null.
	 */
	private GarrevexTable<TokenModel> currentTable;

	public Tokens() {
		super(new BorderLayout());
		// The recipe key names the stored table settings; the four columns listed are shown in
		// that order.
		GarrevexTablePersistableRecipe receipt = new GarrevexTablePersistableRecipe("forhandlertokens1");
		receipt.getVisibleColumnsInOrder().addAll(Arrays.asList("kundeid", "kundenavn", "rutine", "token"));
		final GarrevexTable<TokenModel> table = GarrevexTableFactory.createTable(receipt, tokenList, new TokenModel());
		// With single selection, the focused row the menu acts on is also the only selected one.
		table.getMainTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<TokenModel>() {

			@Override
			public void populatePopupMenu(JPopupMenu menu,
					GarrevexTableFunctionManagerSelectionData<TokenModel> selectionData) {
				// Captured when the menu is built, so each action below acts on the row that was
				// focused when the menu opened.
				TokenModel focusedToken = selectionData.getFocusedRow();
				menu.add(new AbstractAction("Slett tilgangsnøkkel", GarrevexIcons.getIcon("images/16/businessmen.png")) {

					@Override
					public void actionPerformed(ActionEvent e) {
						// Deletes by the row's primary id rather than by customer id and token.
						deleteToken(focusedToken.getRep_props_id());
					}
				});

				menu.add(new AbstractAction("Mail tilgangsnøkkel", GarrevexIcons.getIcon("images/16/mail.png")) {

					@Override
					public void actionPerformed(ActionEvent e) {
						mailToken(focusedToken);
					}
				});
				menu.add(
						new AbstractAction("Regenerer tilgangsnøkkel", GarrevexIcons.getIcon("images/16/refresh.png")) {

							@Override
							public void actionPerformed(ActionEvent e) {
								regenerateToken(focusedToken);
							}
						});
			}

		});
		kundeSearcher.requestFocusInWindow();
		// Hooks a customer search onto kundeSearcher that writes the chosen customer id into
		// tokenHolder.
		sokObject.addSearch(new DBService(kundeObject.class), kundeSearcher, "kunde", this.tokenHolder);
		this.customerName = CustomComponentFactory.createJLabel(nameHolder);
		customerName.setFocusable(false);

		// A new value in the holder triggers a customer lookup in setKunde.
		tokenHolder.addValueChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				setKunde(evt);
			}
		});

		// Property changes on the holder also go through setKunde, which ignores events whose new
		// value is null.
		tokenHolder.addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				setKunde(evt);
			}

		});
		// GridLayout keeps the 2 rows and derives the columns, so the 8 components give 4 columns.
		// The first row holds the three headings and an empty cell. The second holds the id field,
		// name label, token field and add button.
		JPanel optionsPanel = new JPanel(new GridLayout(2, 3));
		optionsPanel.setPreferredSize(new Dimension(300, 50));
		optionsPanel.add(new JLabel("Kundeid"));
		optionsPanel.add(new JLabel("Navn"));
		optionsPanel.add(new JLabel("Token"));

		optionsPanel.add(new JLabel(""));
		optionsPanel.add(kundeSearcher);
		optionsPanel.add(customerName);
		optionsPanel.add(tokenInput);
		optionsPanel.add(addTokenButton);

		UiUtils.enterNextFocus(tokenInput);
		UiUtils.enterPressesWhenFocused(addTokenButton);
		addTokenButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// An empty or non-numeric id throws here, so nothing is saved and the catch
					// below shows the error.
					int kundeid = Integer.parseInt(kundeSearcher.getText());
					// The customer id goes into prop_desc as text, and the token text is stored
					// exactly as typed.
					rep_propsObject r = EntityService.newObject(rep_propsObject.class);
					r.setNode_id(tokenInput.getText());
					r.setProp_type_id("PARTNER_TOKEN");
					r.setProp_desc(kundeid + "");
					r.setProp_desc2("forhandlertoken");
					EntityService.save(r);
					kundeSearcher.setText("");
					kundeSearcher.requestFocusInWindow();
					tokenInput.setText("");
					// Reloads synchronously, since this handler already runs on the event thread.
					table.getRowManager().removeAllRows();
					table.getRowManager().addRows(getTokens());
					customerName.setText("Velg kunde");
					kundeSearcher.setText("");
					kundeSearcher.setBackground(Color.white);
				} catch (Exception eee) {
					kundeSearcher.requestFocusInWindow();
					MessageBox.createErrorMessageBox("Feil", "noe gikk galt", eee).showDialog();
				}
			}

		});
		optionsPanel.setBorder(new EmptyBorder(0, 0, 0, 30));
		this.add(optionsPanel, BorderLayout.NORTH);
		this.add(table.getView());
		kundeSearcher.requestFocusInWindow();
		this.refreshTable(table);
		this.currentTable = table;

	}

	/**
	 * Loads every PARTNER_TOKEN row and resolves its customer one by one. Any failure in that
	 * lookup keeps the row but shows it as "Ukjent" with an empty e-mail. For example, prop_desc
	 * "abc" fails to parse, and a null customer fails on getNavn.
	 */
	private List<TokenModel> getTokens() {
		List<TokenModel> tokenList = new ArrayList<>();
		List<rep_propsObject> allTokens = EntityService.getAll(rep_propsObject.class, "PROP_TYPE_ID='PARTNER_TOKEN'");
		for (rep_propsObject tokenEntity : allTokens) {
			String kundeid = tokenEntity.getProp_desc();
			String kundenavn = "Ukjent";
			String email = "";
			try {
				kundeObject kunde = KundeUtils.getKunde(Integer.parseInt(kundeid));
				kundenavn = kunde.getNavn();
				email = kunde.getEmail();
			} catch (Exception e) {
				// unknown customer: keep the default name and empty e-mail
			}

			// Arguments are the row id, customer id text, token, prop_desc2 tag, customer name and
			// e-mail.
			TokenModel t = new TokenModel(tokenEntity.getId(), kundeid, tokenEntity.getNode_id(),
					tokenEntity.getProp_desc2(), kundenavn, email);
			tokenList.add(t);
		}
		return tokenList;
	}

	/**
	 * For a non-null value that parses as an int, a found customer fills in the name, turns the
	 * field green and proposes a token. A missing customer shows "Finner ikke kunde", turns the
	 * field red and puts the previous value back. For example, a new value 42 with a known
	 * customer leaves "42" in a green field. A parse failure only refocuses the field.
	 */
	private void setKunde(PropertyChangeEvent evt) {

		if (evt.getNewValue() != null) {
			try {
				kundeObject kunde = KundeUtils.getKunde(Integer.parseInt(evt.getNewValue() + ""));
				if (kunde != null) {
					this.customerName.setText(kunde.getNavn());
					this.kundeSearcher.setText(evt.getNewValue() + "");
					this.kundeSearcher.setBackground(Color.green);
					// Each successful selection replaces whatever was in the token field with a
					// fresh random UUID.
					tokenInput.setText(UUID.randomUUID().toString());
				} else {
					this.customerName.setText("Finner ikke kunde");
					this.kundeSearcher.requestFocusInWindow();
					this.kundeSearcher.setText(evt.getOldValue() + "");
					this.kundeSearcher.setBackground(Color.red);
				}

			} catch (Exception e) {
				this.kundeSearcher.requestFocusInWindow();
			}
		}
	}

	/**
	 * Asks for confirmation, then deletes the first PARTNER_TOKEN row whose DESC equals the
	 * customer id and whose NODE_ID equals the token. Returns true only when such a row was found
	 * and deleted.
	 */
	private boolean deleteToken(int kundeid, String token) {
		boolean runAction = QuestionDialogHelper.showQuestionMessageBox("Slette", "Ønsker du å slette tilgangsnøkkel");

		if (runAction) {
			// Doubles single quotes so the token fits inside the quoted literal; for example, ab'c
			// becomes ab''c.
			String escapedToken = token == null ? null : token.replace("'", "''");
			rep_propsObject customerToken = EntityService.getFirst(rep_propsObject.class,
					"PROP_TYPE_ID='PARTNER_TOKEN' and DESC=" + kundeid + " and NODE_ID='" + escapedToken + "'");
			if (customerToken != null) {
				System.out.println("Finner token og skal slette");
				EntityService.del(customerToken);
				refreshTable(currentTable);
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns false when the user declines or no row has this id; otherwise deletes the row and
	 * reloads the table.
	 */
	private boolean deleteToken(int rep_props_id) {
		boolean runAction = QuestionDialogHelper.showQuestionMessageBox("Slette", "Ønsker du å slette tilgangsnøkkel");

		if (runAction) {
			rep_propsObject customerToken = EntityService.get(rep_propsObject.class, rep_props_id);
			if (customerToken != null) {
				System.out.println("Finner token og skal slette");
				EntityService.del(customerToken);
				refreshTable(currentTable);
				return true;
			}
		}
		return false;
	}

	/**
	 * Keeps the same row, so its id, customer id and tag are unchanged, and replaces only node_id
	 * with a new random UUID.
	 */
	private boolean regenerateToken(TokenModel model) {
		boolean runAction = QuestionDialogHelper.showQuestionMessageBox("Regenerer",
				"Ønsker du å regenerere tilgangsnøkkel");

		if (runAction) {
			rep_propsObject customerToken = EntityService.get(rep_propsObject.class, model.getRep_props_id());
			if (customerToken != null) {
				System.out.println("Finner token og skal Regenerer");
				customerToken.setNode_id(UUID.randomUUID().toString());
				EntityService.save(customerToken);
				refreshTable(currentTable);
				return true;
			}
		}
		return false;
	}

	private void mailToken(TokenModel model) {
		EmailComposerController ecc = new EmailComposerController("tokenMailer");
		// The address comes from getTokens, so it is empty for rows whose customer could not be
		// resolved.
		ecc.getEmailMessageController().addToAddress(model.getEmail());
		ecc.getEmailMessageController().setSubject("Garrevex fakturagrunnlag kunde: " + model.getKundenavn());
		ecc.getEmailMessageController()
				.setMessage("Hei " + model.getKundenavn() + "\n\n Her er din tilgangsnøkkel: " + model.getToken(),
						true);
		ecc.showComposer(true);
	}

	/**
	 * Rows are fetched on the calling thread, and only the row swap and reset are posted to the
	 * event thread.
	 */
	private void refreshTable(final GarrevexTable<TokenModel> table) {
		try {
			// getTokens catches customer lookup errors itself, so failures reaching the catch
			// below come from loading the token rows.
			final List<TokenModel> tokenList = getTokens();
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					table.getRowManager().removeAllRows();
					table.getRowManager().addRows(tokenList);
					table.reset();
				}
			});
		} catch (Exception e) {
			// On failure the table is emptied at once instead of showing stale rows.
			table.getRowManager().removeAllRows();
			MessageBox.createErrorMessageBox("Feil", "Oppnår ikke kontakt med server", e).showDialog();
		}

	}

	@Override
	public void refresh() {
		if (this.currentTable != null) {
			refreshTable(this.currentTable);
		}
	}

	@Override
	public boolean isRefreshable() {
		// Always true, so a container honouring isRefreshable will always trigger a reload.
		return true;
	}
}

package com.garrevex.olfi.modules.kunder.hierarki;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.kunde_hierarkiObject;
import com.garrevex.dataObjects.kunde_hierarki_avtaleObject;
import com.garrevex.dataObjects.kunde_hierarki_avtale_linjeObject;
import com.garrevex.dataObjects.kunde_hierarki_gruppeObject;
import com.garrevex.dataObjects.kunde_hierarki_mottakerObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactoryActionWrapper;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Customer hierarchy agreements: the checks made before an agreement, a bonus line or a recipient
 * is saved, the agreement table and dialog, and adding and removing customers in a hierarchy.
 */
public class HierarkiUtils {

	/**
	 * Exit value of the customer dialog when a customer was added.
	 */
	private static final int CUSTOMER_ADDED = 200;

	public static kunde_hierarki_gruppeObject getHierarkiGruppe(String gruppeid) {
		return EntityService.get(kunde_hierarki_gruppeObject.class, gruppeid);
	}

	/**
	 * An agreement is active from its valid-from date through its valid-to date, compared by day.
	 */
	public static boolean isAvtaleAktiv(kunde_hierarki_avtaleObject avtale) {
		if (avtale.getGyldig_fra() == null || avtale.getGyldig_til() == null) {
			return false;
		}
		Date today = startOfDay(new Date());
		return !today.before(startOfDay(avtale.getGyldig_fra())) && !today.after(startOfDay(avtale.getGyldig_til()));
	}

	private static Date startOfDay(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/**
	 * An agreement needs a name, a hierarchy group and a valid period; the user is told what is
	 * missing.
	 */
	public static boolean validateAvtale(kunde_hierarki_avtaleObject avtale) {
		String error = null;
		if (avtale.getNavn() == null || avtale.getNavn().trim().isEmpty()) {
			error = "Avtalen må ha et navn.";
		} else if (avtale.getKunde_hierarki_gruppe_id() == null || avtale.getKunde_hierarki_gruppe_id().trim().isEmpty()) {
			error = "Avtalen må tilhøre en gruppe.";
		} else if (!isValidPeriod(avtale.getGyldig_fra(), avtale.getGyldig_til())) {
			error = "Avtalen må ha gyldig fra og gyldig til, og fra kan ikke være etter til.";
		}
		return showError(error);
	}

	/**
	 * A bonus line needs an agreement type, a bonus group, a percentage and a valid period.
	 */
	public static boolean validateAvtaleLinje(kunde_hierarki_avtale_linjeObject linje) {
		String error = null;
		if (linje.getKunde_hierarki_avtale_type_id() == null || linje.getKunde_hierarki_avtale_type_id().trim().isEmpty()) {
			error = "Du må velge avtaletype.";
		} else if (linje.getKunde_hierarki_avtale_gruppe_id() == null || linje.getKunde_hierarki_avtale_gruppe_id().trim().isEmpty()) {
			error = "Du må velge bonusgruppe.";
		} else if (linje.getAvtale_prosent() == null) {
			error = "Du må fylle inn prosent.";
		} else if (!isValidPeriod(linje.getGyldig_fra(), linje.getGyldig_til())) {
			error = "Linjen må ha gyldig fra og gyldig til, og fra kan ikke være etter til.";
		}
		return showError(error);
	}

	/**
	 * A recipient must be an existing customer.
	 */
	public static boolean validateMottaker(kunde_hierarki_mottakerObject mottaker) {
		String error = null;
		if (mottaker.getKundeid() == 0 || !EntityService.exist(kundeObject.class, mottaker.getKundeid())) {
			error = "Finner ikke kunde " + mottaker.getKundeid() + ".";
		}
		return showError(error);
	}

	private static boolean isValidPeriod(Date fra, Date til) {
		return fra != null && til != null && !fra.after(til);
	}

	private static boolean showError(String error) {
		if (error != null) {
			MessageBox.createErrorMessageBox("Mangler opplysninger", error).showDialog();
			return false;
		}
		return true;
	}

	/**
	 * The agreements of a hierarchy group; opening a row edits it in the agreement dialog.
	 */
	public static GarrevexTable<kunde_hierarki_avtaleObject> getAvtaleTable(List<kunde_hierarki_avtaleObject> avtaler) {
		GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("kunde_hierarki_avtaler");
		recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("kunde_hierarki_avtale_id", "navn", "nivaa", "gyldig_fra", "gyldig_til"));
		final GarrevexTable<kunde_hierarki_avtaleObject> table = GarrevexTableFactory.createTable(recipe, avtaler, new kunde_hierarki_avtaleObject());
		table.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactoryActionWrapper(
				new AbstractAction("Åpne avtale", GarrevexIcons.getIcon("images/16/scroll.png")) {
					@Override
					public void actionPerformed(ActionEvent e) {
						kunde_hierarki_avtaleObject avtale = table.getRowManager().getFocusedRow();
						if (avtale != null) {
							createAvtaleDialog(avtale).showDialogInCenter();
						}
					}
				}, false));
		return table;
	}

	/**
	 * Edits an agreement with its bonus lines and recipients; Lagre saves the agreement when it
	 * validates and gives it as the exit value.
	 */
	public static StandardDialog<kunde_hierarki_avtaleObject> createAvtaleDialog(final kunde_hierarki_avtaleObject avtale) {
		final StandardDialog<kunde_hierarki_avtaleObject> dialog = new StandardDialog<>("Avtale",
				avtale.getDbkey() == null ? "Ny avtale" : "Avtale " + avtale.getKunde_hierarki_avtale_id() + " - " + avtale.getNavn(),
				GarrevexIcons.getIcon("images/32/money_envelope.png"));
		dialog.setView(new AvtaleComponent(avtale));
		dialog.addAffirmativeButton(new AbstractAction("Lagre", GarrevexIcons.getIcon("images/16/disk_blue.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (validateAvtale(avtale)) {
					EntityService.save(avtale);
					dialog.setExitValue(avtale);
					dialog.dispose();
				}
			}
		});
		dialog.addDefaultAbortButton("Lukk");
		return dialog;
	}

	/**
	 * Adds a customer to the hierarchy group under the given parent customer (0 for a top
	 * customer); the parent's level in the tree is given so no more than three levels are made.
	 * The exit value is 200 when a customer was added, otherwise 0.
	 */
	public static StandardDialog createKundeDialog(final int parentKundeid, final int level, final String gruppeID) {
		final StandardDialog<Integer> dialog = new StandardDialog<>("Legg til kunde",
				parentKundeid == 0 ? "Ny kunde øverst i hierarkiet" : "Ny kunde under " + parentKundeid,
				GarrevexIcons.getIcon("images/32/businessmen.png"));
		dialog.setExitValue(0);
		final ValueHolder kundeid = new ValueHolder(0);
		final JFormattedTextField kunde = CustomComponentFactory.createIntegerField(kundeid);
		sokObject.addSearch(new DBService(kundeObject.class), kunde, "kunde", kundeid, null, null, false);
		JPanel view = new JPanel(new BorderLayout(5, 5));
		view.add(new JLabel("Kundeid"), BorderLayout.NORTH);
		view.add(kunde, BorderLayout.CENTER);
		dialog.setView(view);
		dialog.addAffirmativeButton(new AbstractAction("Legg til", GarrevexIcons.getIcon("images/16/add.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				int id = kundeid.getValue() == null ? 0 : ((Number) kundeid.getValue()).intValue();
				String error = null;
				if (parentKundeid != 0 && level >= 3) {
					error = "Hierarkiet kan ha tre nivåer.";
				} else if (id == 0 || !EntityService.exist(kundeObject.class, id)) {
					error = "Finner ikke kunde " + id + ".";
				} else if (SqlUtil.getIntFromFirstColumn("select count(*) from kunde_hierarki where KUNDEID=? and KUNDE_HIERARKI_GRUPPE_ID=?", id, gruppeID) > 0) {
					error = "Kunden ligger allerede i hierarkiet.";
				}
				if (showError(error)) {
					kunde_hierarkiObject ny = EntityService.newObject(kunde_hierarkiObject.class);
					ny.setKundeid(id);
					ny.setParent_kundeid(parentKundeid);
					ny.setKunde_hierarki_gruppe_id(gruppeID);
					EntityService.save(ny);
					dialog.setExitValue(CUSTOMER_ADDED);
					dialog.dispose();
				}
			}
		});
		dialog.addDefaultAbortButton();
		return dialog;
	}

	/**
	 * Removes the customer from the hierarchy group.
	 */
	public static void deleteKunde(int kundeid, String gruppeID) {
		try (jData sql = new jData()) {
			sql.updatePreparedStatment("delete from kunde_hierarki where KUNDEID=? and KUNDE_HIERARKI_GRUPPE_ID=?", kundeid, gruppeID);
		} catch (SQLException ex) {
			Logger.getLogger(HierarkiUtils.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
}

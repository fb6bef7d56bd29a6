/*
 * Builds a single-row entry form for one rental order line, with a labelled column per field, all
 * bound through the supplied PresentationModel to one bean obtained from getNewModel. A bean
 * listener checks each new asset id. It first maps a numeric secondary id to the asset id. It then
 * rejects unknown, passive, already rented or already listed assets by showing an error, clearing
 * the id and refocusing the field. The "..." button hands the bean to insertNewUtleieObject and
 * installs a fresh bean. getNewModel, getOrdreLinjer and insertNewUtleieObject are where the bean
 * source, the existing lines and the insert step are supplied; in this class they return null or
 * do nothing.
 */
package com.garrevex.olfi.modules.assets.ui.rent;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.assets.AssetUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class RentOrderlinePanel extends JPanel {

	private PresentationModel pmodel;
	private JPanel newMain = null;
	/**
	 * Read by addColumn; nothing in this class sets it false, so every column shows its label
	 * above the field.
	 */
	private boolean useheader = true;
	private int group_60 = 60;
	private int group_95 = 95;
	/**
	 * Holds 190 and sizes only the read-only asset name column.
	 */
	private int group_210 = 190;
	public JTextField anleggsregisterid = null;
	private JLabel Lanleggsregisterid = new JLabel("Anleggsmiddel");
	public JTextField anleggsregisternavn = null;
	private JLabel Lanleggsregisternavn = new JLabel("");
	public JFormattedTextField dagleie = null;
	private JLabel Ldagleie = new JLabel("Dagleie");
	private JComponent fradato = null;
	private JLabel Lfradato = new JLabel("Fra dato");
	private JComponent tildato = null;
	private JLabel Ltildato = new JLabel("Til dato");
	public JFormattedTextField antdager = null;
	private JLabel Lantdager = new JLabel("Ant.dager");
	public JFormattedTextField belop = null;
	private JLabel Lbelop = new JLabel("Beløp");
	public JTextField notat = null;
	private JLabel Lnotat = new JLabel("Notat");

	private JButton butt = null;

	/**
	 * setBean runs first so the fields start out showing the getNewModel bean. Every column must
	 * be added before makeCompactGrid, which lays out one row with as many columns as newMain has
	 * children at that moment.
	 */
	public RentOrderlinePanel(PresentationModel pmodel) {
		super();
		this.pmodel = pmodel;
		this.pmodel.setBean(getNewModel());
		this.setLayout(new BorderLayout());
		this.setOpaque(false);
		newMain = new JPanel(new SpringLayout());
		newMain.setOpaque(false);
		initFields();
		addValidateListener();
		SpringUtilities.makeCompactGrid(newMain, 1, newMain.getComponentCount(), 1, 1, 1, 1);
		add(newMain, BorderLayout.NORTH);
	}

	private void addValidateListener() {
		pmodel.addBeanPropertyChangeListener(new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent evt) {
				// Reacts only to anleggsregisterid changes; the event source is cast to the rental
				// bean, so the model must hold anleggsregisterutleieObject instances.
				anleggsregisterutleieObject anlegg = (anleggsregisterutleieObject) evt.getSource();
				String pname = evt.getPropertyName();
				if (pname.equalsIgnoreCase("anleggsregisterid")) {
					// An empty id is not an error; the field just regains focus. This also covers
					// the empty string the rejection paths below write back.
					if (anlegg.getAnleggsregisterid() == null || anlegg.getAnleggsregisterid().length() == 0) {
						anleggsregisterid.requestFocus();
						return;
					}

					// An id that is not a known asset id is tried as a numeric secondary id, e.g.
					// "42" accepted by doAssetExistId2(42) is replaced by what
					// getAssetIdFromAssetId2 returns. Non-numeric text makes parseInt throw, and
					// the explicit throw sends an unknown number to the same catch, so both show
					// "Finner ikke anlegget".
					if (!AssetUtils.doAssetExist(anlegg.getAnleggsregisterid())) {
						try {
							Integer id = Integer.parseInt(anlegg.getAnleggsregisterid());
							if (AssetUtils.doAssetExistId2(id)) {
								anlegg.setAnleggsregisterid(AssetUtils.getAssetIdFromAssetId2(id));
								// Returns before the passive, stock and duplicate checks; those
								// apply to the converted id only if the setter raises a new change
								// event for it.
								return;
							} else {
								throw new Exception();
							}
						} catch (Exception e) {
							MessageBox.createErrorMessageBox("Finner ikke anlegget", "Ugyldig anleggsid").showDialog();
							anlegg.setAnleggsregisterid("");
							anleggsregisterid.requestFocus();
							return;
						}
					}
					// Any row from this query means the asset is passive; if the query fails the
					// error is only logged and the remaining checks still run.
					try (jData sql = new jData()) {
						String statement = "select 1 from anleggsregister where ANLEGGSREGISTERID = ? and passiv=1";
						Object[] params = { anlegg.getAnleggsregisterid() };
						ResultSet rs = sql.queryPreparedStatment(statement, params);
						if (rs.first()) {
							MessageBox.createErrorMessageBox("Anlegg passivt", "Anlegg: " + anlegg.getAnleggsregisterid() + " er passivt og kan ikke leies ut!").showDialog();
							anlegg.setAnleggsregisterid("");
							anleggsregisterid.requestFocus();
							return;
						}
					} catch (SQLException e) {
						Logger.getLogger("sql").log(Level.SEVERE, null, e);
					}
					if (!AssetUtils.isAssetInStock(anlegg.getAnleggsregisterid()) && anlegg.getAnleggsregisterid().length() != 0) {
						MessageBox.createErrorMessageBox("Anlegget er utleid", "Anlegg: " + anlegg.getAnleggsregisterid() + " er utleid").showDialog();
						anlegg.setAnleggsregisterid("");
						anleggsregisterid.requestFocus();
						return;
					}
					String id = anlegg.getAnleggsregisterid();
					// Compares by exact, case-sensitive equality with the id of every line from
					// getOrdreLinjer. Unlike the other rejection paths, this one also clears the
					// text field directly.
					List<anleggsregisterutleieObject> rows = getOrdreLinjer();
					for (anleggsregisterutleieObject object : rows) {
						if (object.getAnleggsregisterid().equals(id)) {
							MessageBox.createErrorMessageBox("Anlegget er allerede registrert", "Du kan ikke registrere samme anleggsmiddel flere ganger").showDialog();
							anlegg.setAnleggsregisterid("");
							anleggsregisterid.setText("");
							anleggsregisterid.requestFocus();
							return;
						}
					}
				}
			}
		});
	}

	public anleggsregisterutleieObject getNewModel() {
		return null;
	}

	public List<anleggsregisterutleieObject> getOrdreLinjer() {
		return null;
	}

	/**
	 * Column order here is the left-to-right order on screen. Fields bind to bean properties by
	 * name, and labels differ from those names, e.g. Dagleie edits enhetspris and Ant.dager edits
	 * fakturertdager.
	 */
	private void initFields() {
		anleggsregisterid = CustomComponentFactory.createTextField(pmodel.getModel("anleggsregisterid"));
		anleggsregisterid.setName("anleggsregisterid");
		addColumn(group_95, group_95, Lanleggsregisterid, anleggsregisterid);
		List<whereStatement> where = new Vector<whereStatement>();
		where.add(new whereStatement("utleid", "0", "="));
		where.add(new whereStatement("utleie", "1", "="));
		where.add(new whereStatement("passiv", "0", "="));
		// The search popup on the id field is filtered to utleid=0, utleie=1 and passiv=0. The
		// listener still checks passive and stock state for any id that reaches the bean.
		sokObject.addSearch(new DBService(anleggsregisterObject.class), anleggsregisterid, anleggsregisterObject.class.getName(), pmodel.getModel("anleggsregisterid"), where, true);

		anleggsregisternavn = CustomComponentFactory.createTextField(pmodel.getModel("anleggsregisternavn"));
		anleggsregisternavn.setName("anleggsregisternavn");
		// Not focusable, so tabbing moves from the id straight to the daily rent.
		anleggsregisternavn.setFocusable(false);
		addColumn(group_210, group_210, Lanleggsregisternavn, anleggsregisternavn);

		dagleie = CustomComponentFactory.createBigDecimalField(pmodel.getModel("enhetspris"));
		dagleie.setName("enhetspris");
		addColumn(group_60, group_60, Ldagleie, dagleie);

		fradato = CustomComponentFactory.createComboDateField(pmodel.getModel("fradato"));
		fradato.setName("fradato");
		// The date columns are 85 pixels wide, the day count is 51 and the button column is 30.
		addColumn((group_95 - 10), (group_95 - 10), Lfradato, fradato);

		tildato = CustomComponentFactory.createComboDateField(pmodel.getModel("tildato"));
		tildato.setName("tildato");
		addColumn((group_95 - 10), (group_95 - 10), Ltildato, tildato);

		antdager = CustomComponentFactory.createBigDecimalField(pmodel.getModel("fakturertdager"));
		antdager.setName("fakturertdager");
		addColumn((group_60 - 9), (group_60 - 9), Lantdager, antdager);

		belop = CustomComponentFactory.createBigDecimalField(pmodel.getModel("belop"));
		belop.setName("enhetspris");
		addColumn(group_60, group_60, Lbelop, belop);

		notat = CustomComponentFactory.createTextField(pmodel.getModel("text"));
		notat.setName("text");
		// Prefers 300 pixels but may shrink to 95; it is the only column whose minimum differs
		// from its preferred width.
		addColumn(300, group_95, Lnotat, notat);

		butt = new JButton("...");
		UiUtils.enterPressesWhenFocused(butt);
		butt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					addToGrid();
				} catch (Exception e2) {
				}
			}
		});
		addColumn((group_60 / 2), (group_60 / 2), new JLabel(""), butt);

	}

	/**
	 * Hands over the bean being edited and then replaces it, so the form is empty for the next
	 * line and these fields no longer edit the handed-over object.
	 */
	private void addToGrid() {
		anleggsregisterutleieObject toadd = (anleggsregisterutleieObject) pmodel.getBean();
		insertNewUtleieObject(toadd);
		pmodel.setBean(getNewModel());
		anleggsregisterid.requestFocus();
	}

	public void insertNewUtleieObject(anleggsregisterutleieObject toadd) {

	}

	/**
	 * Wraps a label and a field in a cell 37 pixels high, with a 17-high label on top and an
	 * 18-high field at the bottom. Minimum sizes are set only when minimum is non-zero, which
	 * every call here passes; the field's minimum width is bredde while the cell's is minimum.
	 */
	private void addColumn(int bredde, int minimum, JComponent header, JComponent field) {
		JPanel panel = null;
		panel = new JPanel(new BorderLayout());
		panel.setOpaque(false);

		header.setPreferredSize(new Dimension(bredde, 17));
		panel.setPreferredSize(new Dimension(bredde, 37));

		header.setMaximumSize(new Dimension(bredde, 20));
		field.setMaximumSize(new Dimension(bredde, 18));
		if (minimum != 0) {
			field.setMinimumSize(new Dimension(bredde, 18));
			panel.setMinimumSize(new Dimension(minimum, 37));
			panel.setMaximumSize(new Dimension(bredde, 37));
		}
		field.setPreferredSize(new Dimension(bredde, 18));
		if (useheader) {
			panel.add(header, BorderLayout.NORTH);
		}
		panel.add(field, BorderLayout.SOUTH);
		newMain.add(panel);
	}
}

/*
 * Lists telepay records with status 4 whose foringsdato falls between two user-chosen dates, as
 * TelepayNegatedModel rows grouped by that date, with belop summed. It fills the base class hooks
 * for data, recipe and formatting. The two date selectors are kept as client properties on the
 * parent panel, so a rebuilt component reuses the same selectors and keeps their chosen dates.
 * init sets them up before calling super.init, and both initalizeData and formatTable read them.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs;

import com.garrevex.dataObjects.telepayObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.RefreshableProgressPanel;
import com.garrevex.gui.components.remembering.RememberingDateSelector;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.TelepayNegatedModel;
import com.garrevex.olfi.services.tableservice.CmsTableHelper;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;

public class RemittanceHistoryComponent extends AbstractRemitTableComponent<TelepayNegatedModel>
{
	private RememberingDateSelector fromDate;
	private RememberingDateSelector toDate;

	public RemittanceHistoryComponent(RefreshableProgressPanel parent, Overlayable overlayable) throws Exception
	{
		super(parent, overlayable);
	}

	@Override
	protected void init(RefreshableProgressPanel parent)
	{

		// The first build creates and stores the selectors; later builds cast the stored objects
		// back and reuse them.
		Object clientProperty = parent.getClientProperty("fromDate");
		if (clientProperty == null)
		{
			// The from date defaults to one month back, and the to date defaults to now.
			fromDate = new RememberingDateSelector(getOneMonthBack());
			fromDate.setRequestFocusEnabled(false);
			fromDate.setPreferredSize(new Dimension(90, 20));
			parent.putClientProperty("fromDate", fromDate);
		}
		else
			fromDate = (RememberingDateSelector) clientProperty;

		clientProperty = parent.getClientProperty("toDate");
		if (clientProperty == null)
		{
			toDate = new RememberingDateSelector(new Date());
			toDate.setPreferredSize(new Dimension(90, 20));
			toDate.setRequestFocusEnabled(false);

			parent.putClientProperty("toDate", toDate);
		}
		else
			toDate = (RememberingDateSelector) clientProperty;
		super.init(parent);
	}

	@Override
	public TelepayNegatedModel getDefaultObject()
	{
		return new TelepayNegatedModel(new telepayObject());
	}

	public static void main(String[] args)
	{
		// Prints the default from date that getOneMonthBack produces.
		System.out.println(new RememberingDateSelector(getOneMonthBack()).getSelectedDate());
	}

	@Override
	public void refresh()
	{
		super.refresh();
	}

	@Override
	public List<TelepayNegatedModel> initalizeData() throws Exception
	{
		// Converting to java.sql.Date drops the time of day, so each bound is written as a plain
		// day. Both comparisons are inclusive, so records on the from day and on the to day are
		// both listed.
		return TelepayNegatedModel.fromList(EntityService.getAll(telepayObject.class, "status = 4 and telepay.foringsdato >= '" + new java.sql.Date(fromDate.getSelectedDate().getTime()) + "' and telepay.foringsdato <= '" + new java.sql.Date(toDate.getSelectedDate().getTime()) + "'"));
	}

	@Override
	public GarrevexTablePersistableRecipe initalizeTableRecipe()
	{
		// The rows are grouped by payment date, that column is shown as "Betalt dato", and the
		// amount column gets a sum.
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("remitHistoryFWV2");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("leverandorid", "navn", "foringsdato", "forfallsdato", "referansenr", "belop", "tekst", "kid", "reklamasjon_belop"));
		garrevexTablePersistableRecipe.getRowGroupingInOrder().addAll(Arrays.asList("foringsdato"));
		garrevexTablePersistableRecipe.getColumnTranslations().put("foringsdato", "Betalt dato");
		garrevexTablePersistableRecipe.getColumnSum().put("belop", true);
		return garrevexTablePersistableRecipe;
	}

	@Override
	protected void formatTable(GarrevexTable<TelepayNegatedModel> table)
	{
		// The shared selector instances are added to the top-left toolbar. In Swing a component
		// has only one parent, so a rebuilt table takes them over from the old one.
		table.getToolbar(GarrevexTableToolbars.TopLeft).add(new JLabel(" Fra: "));
		table.getToolbar(GarrevexTableToolbars.TopLeft).add(fromDate);

		table.getToolbar(GarrevexTableToolbars.TopLeft).add(new JLabel(" Til: "));
		table.getToolbar(GarrevexTableToolbars.TopLeft).add(toDate);

		// Adds the attachment popup items from CmsTableHelper before the base class formatting
		// runs.
		GarrevexTableMenuCustomizer<TelepayNegatedModel> attachmentMenu = CmsTableHelper.getAttachmentMenu(table);
		table.getFunctionManager().addGarrevexTableMenuCustomizer(attachmentMenu);
		super.formatTable(table);
	}

	/**
	 * Calendar.add clamps the day of month. For example, on the 31st, going back into a 30-day
	 * month gives the 30th.
	 */
	private static Date getOneMonthBack()
	{
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		c.add(Calendar.MONTH, -1);
		return c.getTime();
	}

}

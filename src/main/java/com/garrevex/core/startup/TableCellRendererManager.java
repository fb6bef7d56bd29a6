/*
 * Registers the system's table cell renderers with the JIDE CellRendererManager and keeps a
 * name-to-context map so callers can find a registered EditorContext by its name. initialize()
 * resets the manager to its defaults, then registers number, date and image renderers through
 * private helpers before the remaining types. Both registerRenderer overloads pass straight to
 * CellRendererManager, but only the overload with a context adds to the map.
 * getRendererContextByString reads that map, so a context name can only be found after
 * initialize() or another three-argument registration has run.
 */
package com.garrevex.core.startup;

import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.CellRendererManager;
import com.jidesoft.grid.EditorContext;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.startup.cellrenders.AvdelingObjectRenderer;
import com.garrevex.core.startup.cellrenders.BigDecimalHideDecimalsRendrer;
import com.garrevex.core.startup.cellrenders.BigDecimalHideZeroValueRenderer;
import com.garrevex.core.startup.cellrenders.BigDecimalPercentage;
import com.garrevex.core.startup.cellrenders.BigDecimalPercentageRenderer;
import com.garrevex.core.startup.cellrenders.BudgetTypeCellRenderer;
import com.garrevex.core.startup.cellrenders.CRMEventTypeRenderer;
import com.garrevex.core.startup.cellrenders.DateRenderer;
import com.garrevex.core.startup.cellrenders.DateTimeRenderer;
import com.garrevex.core.startup.cellrenders.DateTimeSecondRenderer;
import com.garrevex.core.startup.cellrenders.FWSyncerHandlerRenderer;
import com.garrevex.core.startup.cellrenders.HideZeroValueRenderer;
import com.garrevex.core.startup.cellrenders.ImageRenderer;
import com.garrevex.core.startup.cellrenders.IntegerAsRightAlignedRenderer;
import com.garrevex.core.startup.cellrenders.MvaKodeObjectRenderer;
import com.garrevex.core.startup.cellrenders.NumberAsStringRenderer;
import com.garrevex.core.startup.cellrenders.Rep_nodeObjectRenderer;
import com.garrevex.core.startup.cellrenders.SortableTableHeaderRenderer;
import com.garrevex.core.startup.cellrenders.StringRightAlignRenderer;
import com.garrevex.core.startup.cellrenders.TimeRenderer;
import com.garrevex.core.startup.cellrenders.VarerObjectVareidRenderer;
import com.garrevex.core.startup.cellrenders.XMLGregorianCalendarRenderer;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.mvabehandlingskodeObject;
import com.garrevex.dataObjects.mvakodeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.components.renderers.tablecellrenderer.DecimalTableCellRenderer;
import com.garrevex.gui.components.renderers.tablecellrenderer.DefaultBigDecimalTableCellRenderer;
import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;
import com.garrevex.gui.table.api.models.contextproviders.NonIdIntegerAsRightAlignedContextProvider;
import com.garrevex.olfi.modules.crm.types.CRMEventType;
import com.garrevex.olfi.modules.ordre.detailedline.DetailedLineDeliveryInformation;
import com.garrevex.olfi.modules.ordre.detailedline.ui.DetailedLineDeliveryInformationRenderer;
import com.garrevex.olfi.modules.project.merchandise.ProjectStructureMerchandiseLineDelivery;
import com.garrevex.olfi.modules.project.merchandise.ui.renderer.DeliveryInfoRenderer;
import com.garrevex.olfi.modules.prop.model.PropValue;
import com.garrevex.olfi.modules.prop.ui.PropTypeRenderer;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.PaymentModeCellRenderer;
import com.garrevex.olfi.modules.varer.fastpris.time.TimedPriceAgreementStatusRenderer;
import com.garrevex.olfi.modules.varer.fastpris.time.data.TimedPriceAgreementStatus;
import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.web.client.invoice.PaymentModeEnum;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * This class is responsible for registering the customs cellrenderers of the system.
 * 
 */
public class TableCellRendererManager {
	
	/**
	 * Filled only by the three-argument registerRenderer and keyed by EditorContext.getName().
	 * When two contexts share a name, the first one registered is kept.
	 */
	private static HashMap<String, EditorContext> rendererMapping = new HashMap<String, EditorContext>();

	/**
	 * Must run before tables need custom renderers. It calls initDefaultRenderer first, so the
	 * custom registrations that follow are added on top of the library defaults rather than being
	 * wiped by them. Calling it again repeats the same registrations, and the name map keeps its
	 * existing entries.
	 */
	public static void initialize() {
		CellRendererManager.initDefaultRenderer();

		registerNumberRenderers();
		registerDateRenderers();
		registerImageRenderers();
		
		
		// Renderers registered without a context apply to every column of that class whose column
		// has no context of its own.
		registerRenderer(String.class, new DefaultGarrevexRenderer());
		registerRenderer(long.class, new DefaultGarrevexRenderer());
		registerRenderer(int.class, new BudgetTypeCellRenderer(),  BudgetTypeCellRenderer.CONTEXT);
		registerRenderer(varerObject.class, new VarerObjectVareidRenderer(),  VarerObjectVareidRenderer.CONTEXT );
		registerRenderer(String.class, new SortableTableHeaderRenderer(),  SortableTableHeaderRenderer.CONTEXT);
		registerRenderer(String.class, new StringRightAlignRenderer(),  StringRightAlignRenderer.CONTEXT);
		// One anonymous instance serves both Boolean and boolean columns, so it keeps no per-cell
		// state beyond the colours it sets on each call.
		BooleanCheckBoxCellRenderer booleanCheckBoxCellRenderer = new BooleanCheckBoxCellRenderer()
		{
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
			{
				Component tableCellRendererComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				// A focused cell takes the look-and-feel focus background only when that key is
				// defined. The focus foreground is applied only if both keys are defined;
				// otherwise the colours from super stay.
				if (hasFocus) {
					Color color = UIManager.getDefaults().getColor("Table.focusCellBackground");
					if (color != null) {
						setBackground(UIManager.getDefaults().getColor("Table.focusCellBackground"));
						color = UIManager.getDefaults().getColor("Table.focusCellForeground");
						if (color != null) {
							setForeground(color);
						}
					}
				}
				else {
					// An unfocused, unselected cell is reset to the table's own colours, so no
					// focus colour lingers on the reused component. A selected cell keeps whatever
					// super set.
					if (!isSelected) {
						setBackground(table.getBackground());
						setForeground(table.getForeground());
					}
				}
				return tableCellRendererComponent;
			}
		};
		registerRenderer(Boolean.class, booleanCheckBoxCellRenderer);
		registerRenderer(boolean.class, booleanCheckBoxCellRenderer);
		
		registerRenderer(ProjectStructureMerchandiseLineDelivery.class, new DeliveryInfoRenderer());
		registerRenderer(DetailedLineDeliveryInformation.class, new DetailedLineDeliveryInformationRenderer());
		registerRenderer(TimedPriceAgreementStatus.class, new TimedPriceAgreementStatusRenderer());
		registerRenderer(TimedPriceAgreementStatus.class, new TimedPriceAgreementStatusRenderer());
		
		registerRenderer(mvakodeObject.class, new MvaKodeObjectRenderer());
		registerRenderer(avdelingObject.class, new AvdelingObjectRenderer());
		registerRenderer(rep_nodeObject.class, new Rep_nodeObjectRenderer());
		
		registerRenderer(CRMEventType.class, new CRMEventTypeRenderer());
		registerRenderer(FWSyncerHandler.class, new FWSyncerHandlerRenderer());
		
		// Shows the code and the name instead of the object's default text. For example, an object
		// with id 5 and name "Standard" is shown as "5 - Standard".
		registerRenderer(mvabehandlingskodeObject.class, new DefaultGarrevexRenderer() {

			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				// A null cell value skips the setText call and keeps the text the superclass
				// produced for it.
				mvabehandlingskodeObject v = (mvabehandlingskodeObject) value;
				if (v != null) {
					this.setText(v.getMvabehandlingskodeid() +" - "+ v.getNavn());
				}
				return this;
			}
			
		});
		
		// Calls the library directly. This has the same effect as the two-argument wrapper, which
		// adds nothing to the name map.
		CellRendererManager.registerRenderer(PropValue.class, new PropTypeRenderer());
		
	}
	
	/**
	 * Sets the defaults for the number classes, then registers alternative renderers under named
	 * contexts that a column can select. The number-as-string and hide-zero instances are each
	 * shared across many number classes.
	 */
	private static void registerNumberRenderers(){
		NumberAsStringRenderer numberAsStringRenderer = new NumberAsStringRenderer();
		HideZeroValueRenderer zeroHider = new HideZeroValueRenderer();
		
		// Default context: BigDecimal and Double use decimal renderers, while Integer and int are
		// shown as plain strings.
		registerRenderer(BigDecimal.class, new DefaultBigDecimalTableCellRenderer());
		registerRenderer(Double.class, new DecimalTableCellRenderer());
		registerRenderer(BigDecimalPercentage.class, new BigDecimalPercentageRenderer());
		registerRenderer(Integer.class, numberAsStringRenderer);
		registerRenderer(int.class, numberAsStringRenderer);
				
		// Only columns that carry one of these contexts get the hide-zero or hide-decimals
		// BigDecimal rendering.
		registerRenderer(BigDecimal.class, new BigDecimalHideZeroValueRenderer(), BigDecimalHideZeroValueRenderer.CONTEXT);
		registerRenderer(BigDecimal.class, new BigDecimalHideDecimalsRendrer(), BigDecimalHideDecimalsRendrer.CONTEXT);
		
		registerRenderer(Number.class, new BigDecimalPercentageRenderer(), NumberAsStringRenderer.CONTEXT);
		// Registers the number-as-string context for Number and for each boxed number class
		// separately, so the context applies whichever concrete type the column reports.
		registerRenderer(Number.class, numberAsStringRenderer, NumberAsStringRenderer.CONTEXT);
		registerRenderer(BigDecimal.class, numberAsStringRenderer, NumberAsStringRenderer.CONTEXT);
		registerRenderer(BigInteger.class, numberAsStringRenderer, NumberAsStringRenderer.CONTEXT);
		registerRenderer(Byte.class, numberAsStringRenderer, NumberAsStringRenderer.CONTEXT);
		registerRenderer(Double.class, numberAsStringRenderer, NumberAsStringRenderer.CONTEXT);
		registerRenderer(Integer.class, numberAsStringRenderer, NumberAsStringRenderer.CONTEXT);
		registerRenderer(Long.class, numberAsStringRenderer, NumberAsStringRenderer.CONTEXT);
		registerRenderer(Short.class, numberAsStringRenderer, NumberAsStringRenderer.CONTEXT);
		
		// Registers the hide-zero context for the same boxed classes, again with one shared
		// renderer instance.
		registerRenderer(BigDecimal.class, zeroHider, HideZeroValueRenderer.CONTEXT);
		registerRenderer(BigInteger.class, zeroHider, HideZeroValueRenderer.CONTEXT);
		registerRenderer(Byte.class, zeroHider, HideZeroValueRenderer.CONTEXT);
		registerRenderer(Double.class, zeroHider, HideZeroValueRenderer.CONTEXT);
		registerRenderer(Integer.class, zeroHider, HideZeroValueRenderer.CONTEXT);
		registerRenderer(Long.class, zeroHider, HideZeroValueRenderer.CONTEXT);
		registerRenderer(Short.class, zeroHider, HideZeroValueRenderer.CONTEXT);
		
		
		// Each of Integer and int gets its own right-aligned instance under the context from
		// NonIdIntegerAsRightAlignedContextProvider.
		registerRenderer(Integer.class, new IntegerAsRightAlignedRenderer(), NonIdIntegerAsRightAlignedContextProvider.context);
		registerRenderer(int.class, new IntegerAsRightAlignedRenderer(), NonIdIntegerAsRightAlignedContextProvider.context);
		
		registerRenderer(PaymentModeEnum.class, new PaymentModeCellRenderer());
	}
	
	
	/**
	 * Register a renderer to the system
	 * 
	 * @param clazz
	 *            the class that this renderer should be applied for
	 * @param renderer
	 *            the renderer
	 */
	public static void registerRenderer(Class<?> clazz, TableCellRenderer renderer) {
		CellRendererManager.registerRenderer(clazz, renderer);
	}
	
	/**
	 * Walks every key instead of calling get, because the match ignores case. For example, a key
	 * "DateRenderer" is found by "daterenderer". Null keys are skipped. A name with no match,
	 * including a null argument, throws NotFoundException. If two keys differ only in case, the
	 * one returned depends on HashMap iteration order.
	 */
	public static EditorContext getRendererContextByString(String rendererContext) throws NotFoundException{
		// case-insensitive lookup of a registered context name
		for (String name : rendererMapping.keySet()) {
			if (name != null && name.equalsIgnoreCase(rendererContext)) {
				return rendererMapping.get(name);
			}
		}
		throw new NotFoundException("No renderer registered for "+rendererContext);
	}

	/**
	 * Register a renderer to the system
	 * 
	 * @param clazz
	 *            the class that this renderer should be applied for
	 * @param renderer
	 *            the renderer
	 * @param context
	 *            the context of this renderer
	 */
	public static void registerRenderer(Class<?> clazz, TableCellRenderer renderer, EditorContext context) {
		CellRendererManager.registerRenderer(clazz, renderer, context);
		// Keeps the first context seen for a name. Later registrations reuse that name without
		// replacing the map entry, which is why the same context can be passed for many classes
		// here.
		if(!rendererMapping.containsKey(context.getName())){
			rendererMapping.put(context.getName(), context);
		}
	}
	
	
	/**
	 * By default, java.util.Date and java.sql.Date are shown as dates only and Timestamp as date
	 * and time. Named contexts switch each of these to date-only, time-only, date-time or
	 * date-time-with-seconds.
	 */
	private static void registerDateRenderers(){
		DateRenderer dateRenderer = new DateRenderer();
		TimeRenderer timeRenderer = new TimeRenderer();
		DateTimeRenderer dateTimeRenderer = new DateTimeRenderer();
		DateTimeSecondRenderer dateTimeSecondRenderer = new DateTimeSecondRenderer();
		
		registerRenderer(Date.class, dateRenderer);
		registerRenderer(java.sql.Date.class, dateRenderer);
		registerRenderer(Timestamp.class, dateTimeRenderer);
		// A Timestamp column can fall back to date-only or time-only through these contexts,
		// although its default is date-time.
		registerRenderer(Timestamp.class, dateRenderer, DateRenderer.CONTEXT);
		registerRenderer(Timestamp.class, timeRenderer, TimeRenderer.CONTEXT);
		
		registerRenderer(Date.class, dateTimeRenderer, DateTimeRenderer.CONTEXT);
		registerRenderer(java.sql.Date.class, dateTimeRenderer, DateTimeRenderer.CONTEXT);
		
		registerRenderer(Date.class, dateTimeSecondRenderer, DateTimeSecondRenderer.CONTEXT);
		registerRenderer(java.sql.Date.class, dateTimeSecondRenderer, DateTimeSecondRenderer.CONTEXT);
		registerRenderer(Timestamp.class, dateTimeSecondRenderer, DateTimeSecondRenderer.CONTEXT);
		
		// XMLGregorianCalendar has only a default renderer, with no context variants.
		registerRenderer(XMLGregorianCalendar.class, new XMLGregorianCalendarRenderer());
	}
	
	/**
	 * ImageIcon and Image columns share one renderer instance under the default context.
	 */
	private static void registerImageRenderers(){
		ImageRenderer imageRenderer = new ImageRenderer();
		
		registerRenderer(ImageIcon.class, imageRenderer);
		registerRenderer(Image.class, imageRenderer);
	}

}

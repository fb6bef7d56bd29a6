/*
 * Builds a JIDE CellStyle for each table cell from the row object behind the view row, the
 * recipe's per-column styling and the cell's value. getCellStyleAt maps the view row to a model
 * row through TableModelWrapperUtils. A row with no object gets a fixed dark grey bold italic
 * style and returns early. Any other row gets a stripe, then a border if the cell is editable,
 * then the recipe's normal or negative-amount colours and font for the column, and finally blank
 * text for zeros when the recipe hides them. Later steps override earlier ones, so a recipe column
 * background replaces the stripe colour.
 */
package com.garrevex.gui.table.bugs.xlsstyles;

import com.jidesoft.grid.BasicTableModel;
import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableStyleProvider;
import com.garrevex.gui.constants.ColorConstants;

import java.awt.Color;
import java.awt.Font;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.border.LineBorder;

public class Bug_GarrevexTableCellStyler<T> implements TableStyleProvider {

   
    /**
     * Even view rows get background1 and odd ones background2. The stripe follows the view row
     * index, not the model row, so rows stay alternating after sorting or filtering.
     */
    private final Color background1 = ColorConstants.TABLE_BACKGROUND_COLOR;
    private final Color background2 = ColorConstants.TABLE_ROW_ODD_BACKGROUND_COLOR;
    private final Color sumBackground = ColorConstants.SUM_BACKGROUND_COLOR;
    // selected columns sums
    private Map<String, Number> sumMap = null;
    /**
     * When non-null, this becomes the tooltip of BigDecimal cells in selected rows.
     */
    private String sumString = null;
    private final DecimalFormat format = new DecimalFormat("###,###.##");
    
    /**
     * Supplies the zero-visibility flag and the per-column colours and fonts. These are keyed by
     * the column name that JTable.getColumnName returns.
     */
    private final Bug_JideGarrevexTablePersistableRecipe recipe;
    /**
     * Indexed by model row, which is why the view row is converted before getObject is called.
     */
    private final BasicTableModel model;
    
    private boolean paintRowStripe = true;

    public Bug_GarrevexTableCellStyler(Bug_JideGarrevexTablePersistableRecipe recipe, BasicTableModel model) {
        this.recipe = recipe;
        this.model = model;
    }
    
    
    @Override
    public CellStyle getCellStyleAt(JTable jtable, int row, int column) {
        CellStyle style = new CellStyle();
        
        //avoid the null pointer
        int actualRowAt = TableModelWrapperUtils.getActualRowAt(jtable.getModel(), row);
        T object = null;
        // A negative actual row means the view row has no model row behind it, so object stays
        // null and the cell takes the non-data style below.
        if(actualRowAt >= 0){
            object = (T) model.getObject(actualRowAt);
        }
                                
        // Rows without an object skip borders, recipe colours and zero hiding entirely.
        if(object == null) {
            style.setFontStyle(Font.BOLD | Font.ITALIC);
            style.setBackground(new Color(99, 99, 99));
            style.setForeground(Color.WHITE);
            return style;
        } else {
            
            //nicer rows
            if(paintRowStripe){
                if (row % 2 == 0) {
                    style.setBackground(background1);
                } else {
                    style.setBackground(background2);
                }
            }

        }
                
        // A cell that is editable gets a 1-pixel border. It takes one colour when both its column
        // and its row are selected, and a second colour otherwise.
        if (object != null && jtable.isCellEditable(row, column)) {
            if (jtable.isColumnSelected(column) && jtable.isRowSelected(row)) {
                style.setBorder(new LineBorder(new Color(122, 138, 155), 1));
            } else {
                style.setBorder(new LineBorder(new Color(255, 128, 128), 1));
            }
        }
        
        final String realNameForTranslatedName = jtable.getColumnName(column);
        System.out.println("column: " + column + " - " + realNameForTranslatedName);
                
        // Read through the JTable with view indices, so this is the value the cell shows.
        Object columnValue = jtable.getValueAt(row, column);
                
        //colors for specific columns
        boolean negativeNumber = false;
        // Starts from the recipe's setting and is then cleared for negatives, for non-numeric
        // values and for Number types other than BigDecimal and Integer. Example with zeros
        // hidden: BigDecimal 0.00 is hidden, -5 is shown, and a Long 0 is shown.
        boolean hideValue = !recipe.isVisualizeZero();
        if(columnValue != null && columnValue instanceof Number){
            if(columnValue instanceof BigDecimal){
                
                //show the selection sum as tooltip
                if(sumString != null && jtable.isRowSelected(row)){
                    style.setToolTipText(sumString);                    
                }
                
                // compareTo ignores scale, so 0.00 and 0 both count as zero, which equals would
                // not treat alike.
                int compareValue = ((BigDecimal)columnValue).compareTo(BigDecimal.ZERO);
                negativeNumber = (compareValue < 0);
                
                if(hideValue && !negativeNumber){
                    hideValue = (compareValue == 0);
                } else {
                    hideValue = false;
                }
                
            } else if(columnValue instanceof Integer){                
                Integer intValue = (Integer) columnValue;
                negativeNumber = (intValue < 0);
                
                if(hideValue && !negativeNumber){
                    hideValue = (intValue == 0);
                } else {
                    hideValue = false;
                } 
            } else {
                //dont hide anything if value is not a BigDecimal or Integer
                hideValue = false;
            }
        } else {
            //dont hide anything if column is not numeric
            hideValue = false;
        }
        
        // Non-numeric values never set negativeNumber, so they always take this normal branch. A
        // recipe colour replaces the stripe or the default only when it is non-null.
        if(!negativeNumber){
            Color backgroundColor = recipe.getColumnBackground(realNameForTranslatedName);
            if(backgroundColor != null){
                style.setBackground(backgroundColor);
            }
            Color foregroundColor = recipe.getColumnForeground(realNameForTranslatedName);
            if(foregroundColor != null){
                style.setForeground(foregroundColor);
            }

            boolean columnBold = recipe.isColumnBold(realNameForTranslatedName);
            boolean columnItalic = recipe.isColumnItalic(realNameForTranslatedName);
            // Bold and italic are combined with a bitwise OR. If neither flag is set, the font
            // resets to PLAIN, so the style from earlier steps does not carry over.
            if(columnItalic && columnBold){
                style.setFontStyle(Font.BOLD | Font.ITALIC);
            } else if(columnBold){
                style.setFontStyle(Font.BOLD);
            } else if(columnItalic){
                style.setFontStyle(Font.ITALIC);
            } else {
                style.setFontStyle(Font.PLAIN);
            }
        } else {
            
            // The negative-amount settings are looked up under the same column name, and they
            // apply only to BigDecimal or Integer values below zero.
            Color backgroundColor = recipe.getColumnBackgroundNegativeAmount(realNameForTranslatedName);
            if(backgroundColor != null){
                style.setBackground(backgroundColor);
            }
            Color foregroundColor = recipe.getColumnForegroundNegativeAmount(realNameForTranslatedName);
            if(foregroundColor != null){
                style.setForeground(foregroundColor);
            }

            boolean columnBold = recipe.isColumnBoldForNegativeAmount(realNameForTranslatedName);
            boolean columnItalic = recipe.isColumnItalicForNegativeAmount(realNameForTranslatedName);
            if(columnItalic && columnBold){
                style.setFontStyle(Font.BOLD | Font.ITALIC);
            } else if(columnBold){
                style.setFontStyle(Font.BOLD);
            } else if(columnItalic){
                style.setFontStyle(Font.ITALIC);
            } else {
                style.setFontStyle(Font.PLAIN);
            }
            
        }
        
        // Only the displayed text is blanked. Background, foreground, font and tooltip stay as
        // computed.
        if(hideValue){
            style.setText("");
        }
                
        return style;
    }

    public boolean isPaintRowStripe() {
        return paintRowStripe;
    }

    /**
     * When false, data rows keep the default CellStyle background unless the recipe gives the
     * column a colour.
     */
    public void setPaintRowStripe(boolean paintRowStripe) {
        this.paintRowStripe = paintRowStripe;
    }



}

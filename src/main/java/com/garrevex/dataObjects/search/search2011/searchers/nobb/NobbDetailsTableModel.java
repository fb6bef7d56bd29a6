/*
 * Shows one product's details as a two-column property/value table. Column 0 shows a fixed row
 * title and column 1 shows the matching product value, so the row count is the number of titles.
 * getValueAt pairs each title index with a product getter through a switch, so the title array and
 * the switch cases must keep the same order and length.
 */
package com.garrevex.dataObjects.search.search2011.searchers.nobb;

import com.garrevex.nobb.product.NobbProduct;

import javax.swing.table.AbstractTableModel;

class NobbDetailsTableModel extends AbstractTableModel {
 
    /**
     * The order matters: index i of this array labels the value returned by case i in getValueAt.
     */
    private String[] rowTitles = new String[] {
        "Nobbnummer", 
        "Merkenavn",
        "Vareier",
        "Produsent",
        "Nobbmodulnr",
        "Nobbmodultekst",
        "Varegruppe",
        "Lagerført",
        "Prisenhet",
        "Opprettet",
        "Sist endret",
        "Utgår",
        "Erstattes av"};
    private final NobbProduct product;

    NobbDetailsTableModel(NobbProduct product)
    {
       this.product=product;
    }


    public int getRowCount() {
        return rowTitles.length;
    }

    /**
     * {@inheritDoc}
     */
    public int getColumnCount() {
        return 2;
    }

    /**
     * {@inheritDoc}
     */
    public String getColumnName(int column) {
        // Every column other than 0 gets the value header, including out-of-range indices.
        if(column == 0)
            return "Egenskap";
        else
            return "Verdi";
    }

    /**
     * {@inheritDoc}
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Column 0 reads the title array directly, so a row index of 13 or more throws there
        // rather than reaching the fallback below.
        if(columnIndex == 0)
            return rowTitles[rowIndex];
        else
        {
            // For example, row 3 shows the title "Produsent" beside product.getProducerId().
            switch(rowIndex)
            {
                case 0:
                    return product.getNobbNumber();
                case 1:
                    return product.getBrandName();
                case 2:
                    return product.getProductOwner();
                case 3:
                    return product.getProducerId();
                case 4:
                    return product.getNobbModuleNumber();
                case 5:
                    return product.getNobbModuleText();
                case 6:
                    return product.getProductGroupId();
                case 7:
                    return product.isOnStock();
                case 8:
                    return product.getPriceUnit();
                case 9:
                    return product.getDateCreated();
                case 10:
                    return product.getDateChanged();
                case 11:
                    return product.getDateExpire();
                case 12:
                    return product.getNobbNumberReplacedBy();
            }

            // This is reached only for a value-column row with no case. getRowCount keeps the
            // table from asking for such rows while the title array has 13 entries.
            return "Kommer snart!";
        }
    }
    
    
}

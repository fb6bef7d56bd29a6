package com.garrevex.db.metaData;

import java.util.ArrayList;
import java.util.List;

public class ColumnList
{

   /**
    * Constructor.
    */
   public ColumnList()
   {
   }

   /**
    * Raw list; callers cast each element to Column.
    */
   private List ColumnList = new ArrayList();

   /**
    * Number of columns.
    * @return number of columns
    */
   public int size()
   {
      return ColumnList.size();
   }

   /**
    * Add a column.
    * @param Column column
    */
   public void addColumn(Column Column)
   {
      ColumnList.add(Column);
   }

   /**
    * Remove a column.
    * @param nr int
    */
   public void remove(int nr)
   {
      ColumnList.remove(nr);
   }

   /**
    * Remove a column.
    * @param nr Object
    */
   public void remove(Object nr)
   {
      // Removes by equality, not by index.
      ColumnList.remove(nr);
   }

   /**
    * Get the list of columns.
    * @return List columns
    */
   public List getColumns()
   {
      // Returns the live list, so changes made through it change this ColumnList.
      return ColumnList;
   }

}

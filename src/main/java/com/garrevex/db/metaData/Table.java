/*
 * Describes one table: its name, its type, and lists of columns, primary keys and indexes, all
 * held in public fields initialised to empty. Each list has lookup by position, case-insensitive
 * lookup by name, and methods that append to it; the setters swap in a whole list object. toString
 * returns only the table name, which is also what dataBase.getTable matches against.
 */
package com.garrevex.db.metaData;

public class Table
{
   public ColumnList column = new ColumnList();

   public primaryKeyList primarykey = new primaryKeyList();
   public tableIndexList indexes = new tableIndexList();

   public String tableName = "";
   public String tableType = "";

   /**
    * Constructor.
    */
   public Table()
   {
   }

   public void setColumns(ColumnList column)
   {
      this.column = column;
   }

   public ColumnList getColumns()
   {
      return column;
   }

   public void setIndexes(tableIndexList indexes)
   {
      this.indexes = indexes;
   }

   public tableIndexList getIndexes()
   {
      return indexes;
   }

   public void setPrimarykey(primaryKeyList primarykey)
   {
      this.primarykey = primarykey;
   }

   public primaryKeyList getPrimarykey()
   {
      return primarykey;
   }

   /**
    * Casts the raw list element. An index outside the list throws IndexOutOfBoundsException.
    */
   public tableIndex getIndex(int index){
	   return (tableIndex) this.indexes.gettableIndexs().get(index);
   }

   /**
    * Scans the list comparing names without regard to case. The first match wins, and null means
    * no index has that name.
    */
   public tableIndex getIndex(String name){
	   for( Object thisObject:this.indexes.gettableIndexs() ){
		   tableIndex thisIndex = (tableIndex) thisObject;
		   if( thisIndex.getName().equalsIgnoreCase(name) )
			   return thisIndex;
	   }
	   return null;
   }

   /**
    * Appends without checking for an existing index of the same name, so getIndex(String) would
    * keep returning the earlier one.
    */
   public void putIndex(tableIndex index){
	   this.indexes.gettableIndexs().add(index) ;
   }

   public primaryKey getPrimaryKey(int index){
	   return (primaryKey) this.primarykey.getprimaryKeys().get(index);
   }

   public primaryKey getPrimaryKey(String name){
	   for( Object thisObject:this.primarykey.getprimaryKeys() ){
		   primaryKey thisKey = (primaryKey) thisObject;
		   if( thisKey.getName().equalsIgnoreCase(name) )
			   return thisKey;
	   }
	   return null;
   }

   public void putPrimaryKey(primaryKey key){
	   this.primarykey.getprimaryKeys().add(key);
   }

   public Column getColumn(int index){
	   return (Column) this.column.getColumns().get(index);
   }

   public Column getColumn(String name){
	   for( Object thisObject:this.column.getColumns() ){
		   Column thisColumn = (Column) thisObject;
		   if( thisColumn.getColumnName().equalsIgnoreCase(name) )
			   return thisColumn;
	   }
	   return null;
   }

   /**
    * addColumn and putColumn both append to the same list, with no duplicate check.
    */
   public void addColumn(Column column){
	   this.column.getColumns().add(column);
   }

   public void putColumn(Column column){
	   this.column.getColumns().add(column);
   }

   public void setTableName(String tableName)
   {
      this.tableName = tableName;
   }

   public void setTableType(String tableType)
   {
      this.tableType = tableType;
   }

   public String getTableName()
   {
      return tableName;
   }

   public String getTableType()
   {
      return tableType;
   }

public String toString(){
	return this.tableName;
}
}

/*
 * Regenerates base data through createSqlGrunnData with the default data provider, either for the
 * system_sok and feltnavn tables or the grid field entries of one named table.
 */
package com.garrevex.olfi.modules.grid;

public class SetStdGridValues {

	public static void start(){
			com.garrevex.db.grunnData.createSqlGrunnData.createAndDeleteGrunndataForTable("system_sok", com.garrevex.db.DefaultJDataProvider.getInstance());
			com.garrevex.db.grunnData.createSqlGrunnData.createAndDeleteGrunndataForTable("feltnavn", com.garrevex.db.DefaultJDataProvider.getInstance());
	}
	public static void startForOneTable(String table){
		com.garrevex.db.grunnData.createSqlGrunnData.createAndDeleteGrunndataSystemSokGridFelter(table, com.garrevex.db.DefaultJDataProvider.getInstance());
}
}

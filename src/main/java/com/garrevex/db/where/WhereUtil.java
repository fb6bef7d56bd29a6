/*
 * Turns the conditions held by a WhereObject into SQL condition text, taking its where list first
 * and then its persistent list. getWhere produces a full clause starting with WHERE. getWhere2
 * produces only AND-prefixed conditions, meant to follow a condition already written. A statement
 * of type 0 is written as field, operator and value separated by spaces. Any other type
 * contributes its complete where text as returned.
 */
package com.garrevex.db.where;

import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.server.db.WhereObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WhereUtil {

    public static String getWhere(WhereObject whereObject){
        String where = " WHERE ";
        int teller = 0;
        List<whereStatement> list = new ArrayList<whereStatement>();
        list.addAll(whereObject.getWhereList());
        list.addAll(whereObject.getPersistentWhereList());

            // With no statements the result is an empty string rather than a bare WHERE. Example:
            // a type-0 statement a = 1 followed by one whose complete text is b IS NULL gives "
            // WHERE a = 1  AND b IS NULL ".
            if(!list.isEmpty()){
                Iterator<whereStatement> iterator = list.iterator();
                while (iterator.hasNext()) {
                    whereStatement whereStatement = iterator.next();
                    // teller counts the statements already written, so only the first one goes in
                    // without a leading AND.
                    if(teller!=0) {
                        if(whereStatement.getType() == 0)
                            where += " AND "+whereStatement.getField()+" "+whereStatement.getEqualtype()+" "+whereStatement.getValue()+" ";
                        else
                            where += " AND "+whereStatement.getCompleteWhere()+" ";
                    } else {
                        if(whereStatement.getType() == 0)
                            where += whereStatement.getField()+" "+whereStatement.getEqualtype()+" "+whereStatement.getValue()+" ";
                        else
                            where += whereStatement.getCompleteWhere()+" ";
                    }
                    teller++;
                }
            } else
                where = "";

        return where;

    }

    public static String getWhere2(final WhereObject whereObject){
        String where = "";
        int teller = 0;
        List<whereStatement> list = new ArrayList<whereStatement>();
        list.addAll(whereObject.getWhereList());
        list.addAll(whereObject.getPersistentWhereList());

            if(list.size()!=0){
                Iterator<whereStatement> iterator = list.iterator();
                while (iterator.hasNext()) {
                    whereStatement whereStatement = iterator.next();
                    // Every statement, the first included, gets a leading AND, so the result can
                    // be appended directly after an existing condition.
                    if(whereStatement.getType() == 0)
                        where += " AND "+whereStatement.getField()+" "+whereStatement.getEqualtype()+" "+whereStatement.getValue()+" ";
                    else
                        where += " AND "+whereStatement.getCompleteWhere()+" ";
                    teller++;
                }
            } else
                where = "";

        return where;

    }
}

package com.garrevex.client;

import com.garrevex.client.mt940.Statement;

import java.util.ArrayList;
import java.util.List;

public class Mt940Client {
    private List<Statement> unReadStatements;

    public Mt940Client(ConnectionInformation arg0) {
        // TODO-PC ctor
    }

    public List<Statement> getUnReadStatements() {
        if (unReadStatements == null) {
            unReadStatements = new ArrayList<Statement>();
        }
        return unReadStatements;
    }

    public Boolean markStatementAsRead(Object arg0) {
        // TODO-PC
        return null;
    }

}

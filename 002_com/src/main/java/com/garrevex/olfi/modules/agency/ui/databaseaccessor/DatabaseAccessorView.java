package com.garrevex.olfi.modules.agency.ui.databaseaccessor;

public class DatabaseAccessorView {

}

package com.torrinex.enterprise.imports.hrm;

public class HrmImportView {

}

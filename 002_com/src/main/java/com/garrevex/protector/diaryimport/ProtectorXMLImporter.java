package com.garrevex.protector.diaryimport;

public class ProtectorXMLImporter {

}

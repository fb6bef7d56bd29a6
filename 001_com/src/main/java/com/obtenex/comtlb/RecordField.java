package com.obtenex.comtlb;

public class RecordField {

}

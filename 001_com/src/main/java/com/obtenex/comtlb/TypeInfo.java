package com.obtenex.comtlb;

public class TypeInfo {

}

package com.obtenex.comtlb;

public class FuncArg {

}

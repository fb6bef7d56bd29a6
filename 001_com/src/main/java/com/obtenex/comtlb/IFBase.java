package com.obtenex.comtlb;

public class IFBase {

}

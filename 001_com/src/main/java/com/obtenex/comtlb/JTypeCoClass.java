package com.obtenex.comtlb;

public class JTypeCoClass {

}

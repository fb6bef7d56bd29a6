package com.obtenex.comtlb;

public class VersionNumber {

}

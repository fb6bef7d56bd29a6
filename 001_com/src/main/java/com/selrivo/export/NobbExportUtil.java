package com.selrivo.export;

public class NobbExportUtil {

}

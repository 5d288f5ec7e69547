/*
 * Translates a short operation code into its Chinese label for display.
 */
package com.dorralor.xconsole.common.atmp;

public class ParseUtils {
    
    public static final String parseOperate(String operate)
    {
        // Null gives "", as does any code other than the four handled here; matching is
        // case-sensitive, so "QRY" also gives "".
        if(operate == null)
            return "";
        String tmp = "";
        if(operate.equals("qry"))
            tmp = "查询";
        if(operate.equals("del"))
            tmp = "删除";
        if(operate.equals("mod"))
            tmp = "修改";
        if(operate.equals("exp"))
            tmp = "导出";
        return tmp;
    }

}

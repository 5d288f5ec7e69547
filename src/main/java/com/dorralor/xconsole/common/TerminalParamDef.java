/*
 * Translates terminal types between full names (ATM, CDM, CRS, BSM) and single-letter codes (A, C,
 * R, B) in both directions, ignoring case. It also resolves an organisation number to its name
 * through an injected OrgBO. Null, empty or unrecognised input yields an empty string, never null.
 */
package com.dorralor.xconsole.common;

import com.dorralor.xconsole.bo.system.OrgBO;

import org.jfree.util.Log;

public class TerminalParamDef {
    
    private OrgBO orgBO;
    
    /**
     * Example: "atm" gives "A" and "XYZ" gives "". The null check must stay first, or the equals
     * calls would throw.
     */
    public static String parseTerminalType(String type) {
        Log.debug("type is ["+type+"]");
        if (type==null) {
            return "";
        }
        else if (type.equals("")) {
            return "";
        }
        else if (type.equalsIgnoreCase("ATM")){
            return "A";
        }
        else if (type.equalsIgnoreCase("CDM")){
            return "C";
        }
        else if (type.equalsIgnoreCase("CRS")){
            return "R";
        }
        else if (type.equalsIgnoreCase("BSM")){
            return "B";
        }else {
            return "";
        }
    }
    
    /**
     * Inverse of parseTerminalType, so getTerminalTypeName(parseTerminalType("crs")) gives "CRS".
     */
    public static String getTerminalTypeName(String type) {
        if (type==null) {
            return "";
        }
        else if (type.equals("")) {
            return "";
        }
        else if (type.equalsIgnoreCase("A")){
            return "ATM";
        }
        else if (type.equalsIgnoreCase("C")){
            return "CDM";
        }
        else if (type.equalsIgnoreCase("R")){
            return "CRS";
        }
        else if (type.equalsIgnoreCase("B")){
            return "BSM";
        }else {
            return "";
        }
    }
    
    /**
     * Null or empty orgNo returns "" without touching orgBO. Any other value needs setOrgBO to
     * have been called first, and the result is whatever qryOrgName returns.
     */
    public String parseToOrgName(String orgNo) {
        String orgName = "";
        if (orgNo!=null && !"".equals(orgNo)) {
            orgName = getOrgBO().qryOrgName(orgNo);
        }
        return orgName;
    }

    public OrgBO getOrgBO() {
        return orgBO;
    }

    public void setOrgBO(OrgBO orgBO) {
        this.orgBO = orgBO;
    }

}

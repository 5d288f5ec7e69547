/*
 * Mutable holder for an operation's result code and message. initRet sets the failure default of
 * -99, and setRetOK switches it to the success code 0, each with a matching message.
 */
package com.dorralor.xconsole.common;

public class RetInfo {

    private String retMsg;

    private int retCode;

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    /**
     * Call before the work so that any early exit still reports failure.
     */
    public void initRet() {
        setRetCode(-99);
        setRetMsg("操作失敗!");
    }
    /**
     * Call only once the operation has completed; it overwrites both fields.
     */
    public void setRetOK() {
        setRetCode(0);
        setRetMsg("操作成功!");
    }
}

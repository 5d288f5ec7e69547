/*
 * Contract for objects carrying a numeric result code and a result message.
 */
package com.dorralor.xconsole.common;

public interface IRetInfo {

    void setRetMsg(String retMsg);

    String getRetMsg();
    void setRetCode(int retCode);

    int getRetCode();
}

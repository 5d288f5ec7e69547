/*
 * Serializable holder for the details of a runtime exception, kept entirely as strings: module,
 * function, line, stack, time, message, transaction serial number and exception type. toString and
 * transToHashMap render the same fields under Chinese labels for display or transfer, and neither
 * of them includes exceptionType.
 */
package com.dorralor.xconsole.common.atmp;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 程序运行时的异常信息
 * 
 */
public class ExceptionInfo implements Serializable{

	/**
	 * A fixed stream identifier lets serialized instances still deserialize after compatible
	 * changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	private String module; //模块
    private String func; //函数
    private String lineNo; //行号
    private String stackMessage; //异常堆栈
    private String dateTime; //异常时间
    private String message; //异常消息
    private String txSerialNo; //交易序列号
    private String exceptionType; //异常类型
    
	public String getDateTime() {
		return dateTime;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	public String getFunc() {
		return func;
	}
	public void setFunc(String func) {
		this.func = func;
	}
	public String getLineNo() {
		return lineNo;
	}
	public void setLineNo(String lineNo) {
		this.lineNo = lineNo;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getModule() {
		return module;
	}
	public void setModule(String module) {
		this.module = module;
	}
	public String getStackMessage() {
		return stackMessage;
	}
	public void setStackMessage(String stackMessage) {
		this.stackMessage = stackMessage;
	}
	public String getTxSerialNo() {
		return txSerialNo;
	}
	public void setTxSerialNo(String txSerialNo) {
		this.txSerialNo = txSerialNo;
	}
	
    /**
     * 返回异常信息字符串
     */
    @Override
    public String toString(){
        // The labelled fields are concatenated with no separator between them, and StringBuffer
        // writes unset fields as the text "null", so a fresh instance prints
        // "时间:null模块:null函数:null…" through to 交易序号.
        StringBuffer sb=new StringBuffer();
        sb.append("时间:").append(this.getDateTime());
        sb.append("模块:").append(this.getModule());
        sb.append("函数:").append(this.getFunc());
        sb.append("行数:").append(this.getLineNo());
        sb.append("异常信息:").append(this.getMessage());
        sb.append("异常堆栈:").append(this.getStackMessage());
        sb.append("交易序号:").append(this.getTxSerialNo());
        return sb.toString();
    }
    
    /**
     * 异常信息转map
     * @return 异常信息map
     */
    public HashMap transToHashMap(){
    	// The keys are the same Chinese labels that toString uses; unset fields become null
    	// values, which HashMap accepts. The declared return type is a raw HashMap, though every
    	// key and value is a String.
    	HashMap<String, String> exceptionInfoMap=new HashMap<String, String>();
    	exceptionInfoMap.put("模块", this.getModule());
    	exceptionInfoMap.put("函数", this.getFunc());
    	exceptionInfoMap.put("行数", this.getLineNo());
    	exceptionInfoMap.put("异常堆栈", this.getStackMessage());
    	exceptionInfoMap.put("时间", this.getDateTime());
    	exceptionInfoMap.put("异常信息", this.getMessage());
    	exceptionInfoMap.put("交易序号", this.getTxSerialNo());
    	return exceptionInfoMap;
    }
	public String getExceptionType() {
		return exceptionType;
	}
	public void setExceptionType(String exceptionType) {
		this.exceptionType = exceptionType;
	}
	
	
}

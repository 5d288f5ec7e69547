/*
 * Declares the remote contract that a server exports over RMI for file handling, remote command
 * runs and ATM function, log and parameter records. Every operation takes one HashMap of request
 * values and returns a HashMap of results, so the keys each side needs are agreed between caller
 * and implementation, not checked by the type.
 */
package com.dorralor.xconsole.common.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.HashMap;

public interface RmiShepherdServerUtil extends Remote {
	/**
	 * 远程查看SHEPHERD系统的手册或者帮助
	 */
	public HashMap ViewDocFile(HashMap hm) throws RemoteException;

	/**
	 * 远程下载一个文件
	 */
	public HashMap DownloadFile(HashMap hm) throws RemoteException;

	/**
	 * 远程上传一个文件
	 */
	public HashMap UploadFile(HashMap hm) throws RemoteException;

	/**
	 * 删除一个文件
	 */
	public HashMap DelFile(HashMap hm) throws RemoteException;

	/**
	 * 执行一个文件
	 */
	public HashMap ExcuteFile(HashMap hm) throws RemoteException;
	/**
	 * SHEPHERD执行一个远程ShellCommand,同时返回结果。
	 */
	public HashMap RemoteControl(HashMap hm) throws RemoteException;

	/**
	 * 创建或者修改一个RDM到ATM端
	 */
	public HashMap createOrUpdateAtmFunction(HashMap hm)
			throws RemoteException;

	/**
	 * 创建一个日志记录,BATCHINFO
	 */
	public HashMap createOrUpdateAtmLog(HashMap hm) throws RemoteException;

	/**
	 * * 获取一个ATM的参数
	 * 
	 * @param hm
	 *            ，包含当前ShepherdService监听的端口，和TERMID编号。
	 */
	public HashMap getAtmParam(HashMap hm) throws RemoteException;
}

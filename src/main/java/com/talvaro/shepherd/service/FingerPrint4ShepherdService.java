package com.talvaro.shepherd.service;

import com.talvaro.finger.FingerPrint;

import java.util.List;

import javax.sql.DataSource;

/**
 * Fingerprint service keyed by terminal number; one fingerprint on a terminal is identified by a
 * byte index.
 */
public interface FingerPrint4ShepherdService {

	/**
	 * 添加指定终端号、指定index的指纹的接口
	 * @param termId 指定的终端号
	 * @param index  指定的指纹标识
	 * @param pointString  指纹模板
	 */
	void addFingerPrint(String termId,byte index,String pointString) ;
	
	/**
	 * 修改指定终端号、指定index的指纹的接口
	 * @param termId 指定的终端号
	 * @param index  指定的指纹标识
	 * @param pointString  指纹模板
	 */
	void modifyFingerPrint(String termId,byte index,String pointString) ;
	
	/**
	 * 查询指定终端号的所有指纹的接口
	 * @param termId  指定的终端号
	 * @return List<FingerPrint> 指纹列表
	 */
	List<FingerPrint> queryFingerPrint(String termId);
	
	/**
	 * 小指纹比对接口
	 * @param termId  指定的终端号
	 * @param pointString  指纹模板
	 * @return boolean 
	 */
	public boolean match(String termId,String pointString);
	
	/** 
	 * 删除指定终端号所有指纹的接口
	 * @param termId 指定的终端号
	 */
	void deleteFingerPrint(String termId);
	
	/** 
	 * 删除指定终端号、指定指纹标识的指纹的接口
	 * @param termId 指定的终端号
	 * @param fingerIndex  指定的指纹标识
	 */
	void deleteFingerPrint(String termId,byte fingerIndex);
	
	/**
	 * Takes the same terminal number, index and template arguments as addFingerPrint.
	 */
	FingerPrint create(String termId, byte fingerIndex, String pointString);
	int queryErrorTimes(String termId);
	boolean clearErrorTimes(String termId);
	/**
	 * Implementations receive their data source through the interface itself.
	 */
	public void setDataSource(DataSource ds) ;
}

/*
 * Terminal definition management. Adding, modifying and deleting each come as a display call
 * followed by a submit call. Querying, detail lookup and saving a new terminal key round it out,
 * and every call exchanges String-to-Object maps.
 */
package com.dorralor.xconsole.shepherd.service;

import java.util.Map;

public interface Terminaldef4ShepherdService {
	
	/**查询*/
	public Map<String, Object> qryTerm(Map<String, Object> maps);

	/** 添加终端 */
	public Map<String, Object> addTerm(Map<String, Object> maps);
	/** 添加终端提交*/
	public Map<String, Object> addTermSubmit(Map<String, Object> maps);
	
	/** 修改终端*/
	public Map<String, Object> modTerm(Map<String, Object> maps);
	
	/** 提交修改终端*/
	public Map<String, Object> modTermSubmit(Map<String, Object> maps);
	
	/** 删除终端*/
	public Map<String, Object> delTerm(Map<String, Object> maps);
	
	/** 提交删除终端*/
	public Map<String, Object> delTermSubmit(Map<String, Object> maps);
	
	/** 查询终端详细信息*/
	public Map<String, Object> qryTermDetail(Map<String, Object> maps);
	/** 保存新增终端密钥*/
	public Map<String, Object> saveTMKForOneTerm(Map<String, Object> maps);
	
}

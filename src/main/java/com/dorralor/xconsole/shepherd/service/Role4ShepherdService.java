/*
 * Role management in page pairs: a display call (addPage, modPage) prepares the form and its
 * partner (add, mod) submits it. Query, detail and delete complete the set, and all of them
 * exchange maps.
 */
package com.dorralor.xconsole.shepherd.service;

import java.util.Map;

public interface Role4ShepherdService {
	/***********************角色管理********************************/
	//查询页面
	public  Map<String, Object> qry(Map<String, Object> maps);
	//添加页面
	public  Map<String, Object> addPage(Map<String, Object> maps);
	//提交添加
	public  Map<String, Object> add(Map<String, Object> maps);
	//修改页面
	public  Map<String, Object> modPage(Map<String, Object> maps);
	//提交修改
	public  Map<String, Object> mod(Map<String, Object> maps);
	//删除页面
	public  Map<String, Object> del(Map<String, Object> maps);
	//详情页面
	public  Map<String, Object> detail(Map<String, Object> maps);
}

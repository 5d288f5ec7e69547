package com.dorralor.xconsole.service.system;

import com.dorralor.xconsole.common.IRetInfo;
import com.dorralor.xconsole.dao.basicdao.SysParam;

import java.util.List;

public interface SysParamService extends IRetInfo
{
	/**
	 * 修改参数
	 * @param sysParam
	 */
	public void modSysParam(SysParam sysParam);
	
	/**
	 * 增加参数
	 * @param sysParam
	 */
	public void addSysParam(SysParam sysParam);
	
	/**
	 * 查询参数列表
	 * @param hql
	 * @return
	 */
	public List  qrySysParamByHQL(String hql);
}

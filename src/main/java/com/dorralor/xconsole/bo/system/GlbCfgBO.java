package com.dorralor.xconsole.bo.system;

import com.dorralor.xconsole.common.IRetInfo;
import com.dorralor.xconsole.vo.ServiceCompany;

import java.util.List;

/**
 * Global settings and service-company upkeep. Companies are keyed by an int number.
 */
public interface GlbCfgBO extends IRetInfo {

	/**
	 * 参数查询
	 * @return
	 */
	public List qryCfgTbl();	

	/**
	 * 服务商查询
	 * @param where
	 * @return
	 */
	public List qryServiceCompany(String where);
	
	/**
	 * 增加服务商
	 * @param aServiceCompany
	 * @return
	 */	
 	public int addServiceCompany(ServiceCompany aServiceCompany); 
	
 	/**
 	 * Updates an existing service company and returns an int result, like add and delete.
 	 */
 	public int modServiceCompany(ServiceCompany aServiceCompany);
 	
 	/**
 	 * 删除服务商
 	 * @param no
 	 * @return
 	 */
	public int delServiceCompany(int no);	
		 	
 	/**
 	 * Checks by company number whether a record exists.
 	 */
 	public boolean checkIsExist(int no);
 	
 	public ServiceCompany getServiceCompanyByNo(int no);
 	
 	

}

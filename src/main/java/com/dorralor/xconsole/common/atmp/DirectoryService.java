/*
 * Resolves system parameters by name and builds a download directory path from them.
 * getTempFilePath asks getSystemParam for "versionFilePath" and falls back to the caller's program
 * path when that comes back null or empty. getSystemParam chooses, per name, between the database
 * rows read by getDatabaseParam through the injected SysParamDAO and the static values held in
 * SystemCons. Several names read the database only while their SystemCons value is null or empty,
 * then store the result there, so later calls are answered from SystemCons. setSysParamDAO must
 * run before any database-backed name is requested.
 */
package com.dorralor.xconsole.common.atmp;

import com.dorralor.xconsole.common.sysConfig.SystemCons;
import com.dorralor.xconsole.dao.basicdao.SysParam;
import com.dorralor.xconsole.dao.basicdao.SysParamDAO;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;

/**
 * 获取路径
 *
 */

public class DirectoryService {

	/**
	 * Used only by getDatabaseParam; if it is still null, the find call throws
	 * NullPointerException, which getSystemParam catches and turns into a null result.
	 */
	private SysParamDAO sysParamDAO;
	/**
	 * Class-wide logger shared by every instance; getSystemParam and getDatabaseParam log each
	 * name together with the value they resolve.
	 */
	private static Log log = LogFactory.getLog(DirectoryService.class);

	/**
	 * @return the sysParamDAO
	 */
	public SysParamDAO getSysParamDAO() {
		return sysParamDAO;
	}

	/**
	 * @param sysParamDAO the sysParamDAO to set
	 */
	public void setSysParamDAO(SysParamDAO sysParamDAO) {
		this.sysParamDAO = sysParamDAO;
	}

	/**
	 * @param programPath 程序路径
	 * @return 临时文件目录
	 */
    public String getTempFilePath(String programPath) {
        
        String conDir=new String();
        // The platform separator ("/" on Unix-like systems, "\" on Windows) is used both to join
        // the path parts and to test whether programPath already ends with one.
        String systemSeparator=System.getProperty("file.separator");
        // "versionFilePath" is not one of the database-cached names, so getSystemParam answers it
        // from SystemCons through getStaticParam; a null or empty answer selects the program-path
        // branch.
        String versionFilePath = this.getSystemParam("1","versionFilePath");
        StringBuffer tempFileDoc = new StringBuffer();
        
        //配置了版本文件路径时，临时文件放在该路径下
        if(versionFilePath!=null&&!versionFilePath.equals("")){
            // Example: versionFilePath "/opt/app" gives "/opt/app/file/download/"; the value is
            // appended as given, with no check for a trailing separator.
            tempFileDoc.append(versionFilePath);
        	tempFileDoc.append(systemSeparator);
            tempFileDoc.append("file");
            tempFileDoc.append(systemSeparator);
            tempFileDoc.append("download");
            tempFileDoc.append(systemSeparator);
            conDir=tempFileDoc.toString();
        }else{
        	//否则放在程序路径下
        	tempFileDoc.append(programPath);
            // Adds a separator only when programPath does not already end with one: for
            // "/opt/app", lastIndexOf gives 4 and length-1 is 7, so "/" is added; for "/opt/app/"
            // both are 8, so nothing is added. An empty programPath gives -1 on both sides,
            // producing "file/download/", and a null programPath throws NullPointerException to
            // the caller.
            if(programPath.lastIndexOf(systemSeparator)!=programPath.length()-1){
            	tempFileDoc.append(systemSeparator);
            }
            tempFileDoc.append("file");
            tempFileDoc.append(systemSeparator);
            tempFileDoc.append("download");
            tempFileDoc.append(systemSeparator);
            conDir=tempFileDoc.toString();
        }
        // Both branches end the path with a separator, so a caller can append a file name
        // directly.
        return conDir;
    }

	/**
	 * 读取系统参数配置
	 * @param paramCatalog 参数类别
	 * @param paramName 参数名称
	 * @return String 参数相应值
	 */
	public String getSystemParam(String paramCatalog,String paramName)
	{
		// Every exception raised inside, including DataAccessException from the DAO and
		// NullPointerException from an unset DAO, is printed and turned into a null result, so
		// null can mean a missing row, a missing name or a failure.
		try
		{
			// A null or empty name yields null here, whereas getStaticParam returns "" for the
			// same input.
			if(paramName == null || paramName.equals(""))
				return null;
			// Ten names (localIp through bdePath) share one lazy-cache pattern, each matched
			// case-insensitively: the database is read only while SystemCons holds null or "" for
			// that name, and its result is stored there even when it is null. A missing row
			// therefore keeps the cache empty and the database is queried again on the next call;
			// once a non-empty value is cached, that branch is skipped and the name falls through
			// to the final else, which serves it from getStaticParam.
			if(paramName.equalsIgnoreCase("localIp") && (SystemCons.getLocalIp() == null || SystemCons.getLocalIp().equals("")))
			{				
				String tmp = getDatabaseParam(paramName);
				SystemCons.setLocalIp(tmp);					
				return tmp;
			}
            else if(paramName.equalsIgnoreCase("rvsIp") && (SystemCons.getRvsIp() == null || SystemCons.getRvsIp().equals("")))
            {
                String tmp = getDatabaseParam(paramName);
                SystemCons.setRvsIp(tmp);                   
                return tmp;
            }
            else if(paramName.equalsIgnoreCase("monitorInterval") && (SystemCons.getMonitorInterval() == null || SystemCons.getMonitorInterval().equals("")))
            {
                String tmp = getDatabaseParam(paramName);
                SystemCons.setMonitorInterval(tmp);                 
                return tmp;
            }
            else if(paramName.equalsIgnoreCase("offlineInterval") && (SystemCons.getOfflineInterval() == null || SystemCons.getOfflineInterval().equals("")))
            {
                String tmp = getDatabaseParam(paramName);
                SystemCons.setOfflineInterval(tmp);                 
                return tmp;
            }
            else if(paramName.equalsIgnoreCase("cashWarnAmount") && (SystemCons.getCashWarnAmount() == null || SystemCons.getCashWarnAmount().equals("")))
            {
                String tmp = getDatabaseParam(paramName);
                SystemCons.setCashWarnAmount(tmp);                  
                return tmp;
            }
            else if(paramName.equalsIgnoreCase("cvIp") && (SystemCons.getCvIp() == null || SystemCons.getCvIp().equals("")))
            {
                String tmp = getDatabaseParam(paramName);
                SystemCons.setCvIp(tmp);                    
                return tmp;
            }
			else if(paramName.equalsIgnoreCase("bdeServer") && (SystemCons.getBdeServer() == null || SystemCons.getBdeServer().equals("")))
			{
				String tmp = getDatabaseParam(paramName);
				SystemCons.setBdeServer(tmp);					
				return tmp;
			}
			else if(paramName.equalsIgnoreCase("bdeUser") && (SystemCons.getBdeUser() == null || SystemCons.getBdeUser().equals("")))
			{
				String tmp = getDatabaseParam(paramName);
				SystemCons.setBdeUser(tmp);					
				return tmp;
			}
			else if(paramName.equalsIgnoreCase("bdePassword") && (SystemCons.getBdePassword() == null || SystemCons.getBdePassword().equals("")))
			{
				String tmp = getDatabaseParam(paramName);
				SystemCons.setBdePassword(tmp);					
				return tmp;
			}
			else if(paramName.equalsIgnoreCase("bdePath") && (SystemCons.getBdePath() == null || SystemCons.getBdePath().equals("")))
			{
				String tmp = getDatabaseParam(paramName);
				SystemCons.setBdePath(tmp);					
				return tmp;
			}else if(paramName.equalsIgnoreCase("caseCloseNotifyFlag")){
				String tmp = getDatabaseParam(paramName);
				if(tmp != null && !tmp.equals("")){
					SystemCons.setCaseCloseNotifyFlag(tmp);	
					return tmp;
				}else{
					return getStaticParam("caseCloseNotifyFlag");
				}
			}
			else if(paramName.equalsIgnoreCase("adviceImgSize"))
			{
				// adviceImgSize is neither cached in SystemCons nor given a static fallback; every
				// call queries the database, and a missing row gives null.
				return getDatabaseParam(paramName);
			}else{
				// Any other name, including a cached name already filled, is served from
				// SystemCons; getStaticParam is evaluated twice, once for the log line and once
				// for the return value, and an unrecognised name gives "".
				log.info("getStaticParam,paramName="+paramName+",value="+getStaticParam(paramName));
				return getStaticParam(paramName);
			}

		}catch(DataAccessException e){
			// DataAccessException is handled the same way as the general Exception below: stack
			// trace printed, null returned.
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	

	/**
	 * 从SystemCons获取静态参数
	 * @param paramName 参数名称
	 * @return String 参数相应值
	 */
	private String getStaticParam(String paramName)
	{
		// A null or empty name yields "" here, unlike getSystemParam, which returns null for it.
		if(paramName == null || paramName.equals(""))
			return "";
		// A fixed chain of case-insensitive comparisons in which the first match returns the
		// current SystemCons getter value, which may itself be null. Names such as localPort,
		// syncPort, bankName and the *Job entries are answered only here and never from the
		// database.
		if(paramName.equalsIgnoreCase("localIp"))
			return SystemCons.getLocalIp();
		if(paramName.equalsIgnoreCase("localPort"))
			return SystemCons.getLocalPort();
		if(paramName.equalsIgnoreCase("localFilePort"))
			return SystemCons.getLocalFilePort();
		if(paramName.equalsIgnoreCase("syncPort"))
			return SystemCons.getSyncPort();
		if(paramName.equalsIgnoreCase("emsPort"))
			return SystemCons.getEmsPort();
		if(paramName.equalsIgnoreCase("remotePort"))
			return SystemCons.getRemotePort();
		if(paramName.equalsIgnoreCase("remoteFilePort"))
			return SystemCons.getRemoteFilePort();        
		if(paramName.equalsIgnoreCase("rvsIp"))
			return SystemCons.getRvsIp();
		if(paramName.equalsIgnoreCase("bankName"))
			return SystemCons.getBankName();
		if(paramName.equalsIgnoreCase("rvsPort"))
			return SystemCons.getRvsPort();        
		if(paramName.equalsIgnoreCase("rvsFilePort"))
			return SystemCons.getRvsFilePort();
		if(paramName.equalsIgnoreCase("monitorInterval"))
			return SystemCons.getMonitorInterval();
		if(paramName.equalsIgnoreCase("offlineInterval"))
			return SystemCons.getOfflineInterval();
		if(paramName.equalsIgnoreCase("cashWarnAmount"))
			return SystemCons.getCashWarnAmount();
		if(paramName.equalsIgnoreCase("versionFilePath"))
			return SystemCons.getVersionFilePath();
		if(paramName.equalsIgnoreCase("cvIp"))
			return SystemCons.getCvIp();
        if(paramName.equalsIgnoreCase("cvPort"))
            return SystemCons.getCvPort();
        if(paramName.equalsIgnoreCase("cvFilePort"))
            return SystemCons.getCvFilePort();
        if(paramName.equalsIgnoreCase("cvSyncReprotPort"))
            return SystemCons.getCvSyncReprotPort();
		if(paramName.equalsIgnoreCase("remoteOs2Port"))
			return SystemCons.getRemoteOs2Port();
		if(paramName.equalsIgnoreCase("bdeServer"))
			return SystemCons.getBdeServer();
		if(paramName.equalsIgnoreCase("bdeUser"))
			return SystemCons.getBdeUser();
		if(paramName.equalsIgnoreCase("bdePassword"))
			return SystemCons.getBdePassword();
		if(paramName.equalsIgnoreCase("bdePath"))
			return SystemCons.getBdePath();
        if(paramName.equalsIgnoreCase("caseNotifyJob"))
            return SystemCons.getCaseNotifyJob();
        if(paramName.equalsIgnoreCase("caseUpgradeJob"))
            return SystemCons.getCaseUpgradeJob();
        if(paramName.equalsIgnoreCase("netStatusJob"))
            return SystemCons.getNetStatusJob();
        if(paramName.equalsIgnoreCase("versionSynJob"))
            return SystemCons.getVersionSynJob();
		if(paramName.equalsIgnoreCase("servicesCompanyMonthReportJob"))
			return SystemCons.getServicesCompanyMonthReportJob();
        if(paramName.equalsIgnoreCase("bdeSynJob"))
            return SystemCons.getBdeSynJob();
        if(paramName.equalsIgnoreCase("tempFileDelJob"))
            return SystemCons.getTempFileDelJob();
        if(paramName.equalsIgnoreCase("openDailyReportJob"))
            return SystemCons.getOpenDailyReportJob();
        if(paramName.equalsIgnoreCase("openMonthlyReportJob"))
            return SystemCons.getOpenMonthlyReportJob();
        if(paramName.equalsIgnoreCase("openYearlyReportJob"))
            return SystemCons.getOpenYearlyReportJob();
        if(paramName.equalsIgnoreCase("faultStatisticsJob"))
            return SystemCons.getFaultStatisticsJob();
        if(paramName.equalsIgnoreCase("faultStatisticsYearJob"))
            return SystemCons.getFaultStatisticsYearJob();
        if(paramName.equalsIgnoreCase("cashMonthJob"))
            return SystemCons.getCashMonthJob();
        if(paramName.equalsIgnoreCase("shortenMonthlyReportJob"))
            return SystemCons.getShortenMonthlyReportJob();
        if(paramName.equalsIgnoreCase("devServiceDailyReportJob"))
            return SystemCons.getDevServiceDailyReportJob();
        if(paramName.equalsIgnoreCase("devServiceMonthReportJob"))
            return SystemCons.getDevServiceMonthReportJob();
        if(paramName.equalsIgnoreCase("devServiceYearReportJob"))
            return SystemCons.getDevServiceYearReportJob();
        if(paramName.equalsIgnoreCase("uploadReportJob"))
            return SystemCons.getUploadReportJob();
        if(paramName.equalsIgnoreCase("generateReportDataJob"))
            return SystemCons.getGenerateReportDataJob();
        if(paramName.equalsIgnoreCase("reportFixedDate"))
            return SystemCons.getReportFixedDate();
        if(paramName.equalsIgnoreCase("applyRemindPeriod"))
			return SystemCons.getApplyRemindPeriod();
        if(paramName.equalsIgnoreCase("startRemindPeriod"))
			return SystemCons.getStartRemindPeriod();
        if(paramName.equalsIgnoreCase("completeRemindPeriod"))
			return SystemCons.getCompleteRemindPeriod();
        if(paramName.equalsIgnoreCase("practiceRemindPeriod"))
			return SystemCons.getPracticeRemindPeriod();
        if(paramName.equalsIgnoreCase("hastenJob"))
			return SystemCons.getHastenJob();
        if(paramName.equalsIgnoreCase("BranchBusinessSynJob"))
        	return SystemCons.getBranchBusinessSynJob();
        if(paramName.equalsIgnoreCase("unTxTime"))
        	return SystemCons.getUnTxTime();
        if(paramName.equalsIgnoreCase("RemoteControlJob"))
        	return SystemCons.getRemoteControlJob();
        if(paramName.equalsIgnoreCase("devCountSynJob"))
        	return SystemCons.getDevCountSynJob();
        if(paramName.equalsIgnoreCase("rptOrgDateOpenRateSynJob"))
			return SystemCons.getRptOrgDateOpenRateSynJob();
        if(paramName.equalsIgnoreCase("servicesSynJob"))
			return SystemCons.getServicesSynJob();
        if(paramName.equalsIgnoreCase("createBaseDataFileJob"))
			return SystemCons.getCreateBaseDataFileJob();
        if(paramName.equalsIgnoreCase("getAndInsertBaseDataJob"))
			return SystemCons.getGetAndInsertBaseDataJob();
        if(paramName.equalsIgnoreCase("AdminInvestigateJob"))
			return SystemCons.getAdminInvestigateJob();
        if(paramName.equalsIgnoreCase("DevWorkRateReportJob"))
			return SystemCons.getDevWorkRateReportJob();
        if(paramName.equalsIgnoreCase("BusinessReportJob"))
			return SystemCons.getBusinessReportJob();
        
		if(paramName.equalsIgnoreCase("localPortNocash"))
			return SystemCons.getLocalPortNocash();
		
		if(paramName.equalsIgnoreCase("caseCloseNotifyFlag"))
			return SystemCons.getcaseCloseNotifyFlag();
		if(paramName.equalsIgnoreCase("rmiip"))
			return SystemCons.getRmiip();
		if(paramName.equalsIgnoreCase("rmiport"))
			return SystemCons.getRmiport();
		if(paramName.equalsIgnoreCase("rmiserver"))
			return SystemCons.getRmiserver();
		// An unrecognised name returns "", so to the caller it looks the same as a known name
		// whose SystemCons value is "".
		return "";
	}


	/**
	 * 从数据库读取参数配置
	 * @param paramName 参数名称
	 * @return String 参数相应值
	 */
	private String getDatabaseParam(String paramName)
	{
		// The name is bound as a positional parameter from args rather than concatenated into the
		// HQL string.
		String hql = "from SysParam as c where c.paramName=?";
		Object[] args = { paramName };
		// Throws NullPointerException when setSysParamDAO has not been called; getSystemParam
		// turns that into null.
		List list = this.getSysParamDAO().find(hql, args);
		// No row for the name gives null, which the cached branches of getSystemParam store in
		// SystemCons as is.
		if (list.isEmpty()) {
			return null;
		} else {			
			// When several rows share the same name, only the first one returned by the DAO is
			// used.
			SysParam systemParam = (SysParam) list.iterator().next();
			log.info("getDatabaseParam,paramName="+paramName+",value="+systemParam.getParamValue());
			return systemParam.getParamValue();
		}
	}
}

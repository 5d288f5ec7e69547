/*
 * Turns map-based requests into ParaversionService calls for parameter-version records and answers
 * each with a result map. Every result holds rtnCode, and failures also carry page "info" and a
 * message. The query methods fetch the current or historical version list, or one version. The two
 * submit methods generate a fresh version identifier, convert amount fields with formatAmt, then
 * add or modify the record. The paraversionService field must be injected through its setter
 * before any request method runs, because each one reaches the service through
 * getParaversionService.
 */
package com.dorralor.xconsole.shepherd.service.impl;

import com.dorralor.xconsole.common.Resource;
import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.common.sql.SeqHandler;
import com.dorralor.xconsole.dao.atmp.Paraversion;
import com.dorralor.xconsole.service.atmp.ParaversionService;
import com.dorralor.xconsole.shepherd.Retcode;
import com.dorralor.xconsole.shepherd.service.Paraversion4ShepherdService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;

public class Paraversion4ShepherdServiceImpl implements Paraversion4ShepherdService{

	private static Log log = LogFactory.getLog(Paraversion4ShepherdServiceImpl.class);
	//注入ParaversionService
	private ParaversionService paraversionService;
	
	public ParaversionService getParaversionService() {
		return paraversionService;
	}

	public void setParaversionService(ParaversionService paraversionService) {
		this.paraversionService = paraversionService;
	}

	/**
	 * 功能: 参数版本表历史信息查询
	 * @param Map<String,Object> qryHistoryParaversionHm:
	 *   locale 本地化信息
	 * @return Map<String,Object>:
	 *   paraversionList 版本信息列表
	 *   rtnCode 返回的类型回馈码。00代表正常，90代表异常。
	 *   page 回到哪个页面，默认是info页面
	 *   message 信息
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Object> qryHistoryParaversion(Map<String, Object> qryHistoryParaversionHm) {
		// Both maps get their rtnCode up front, so each exit path only adds page and message to
		// whichever map it returns.
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS); 		//传递给结果页面
		errHashMap.put("rtnCode", Retcode.FAIL);
		
		// 获取登录用户本地化信息
		String locale = Tool.parseString(qryHistoryParaversionHm
				.get("locale"));
		// Resource is built before the try so both catch blocks can look up localized prompt text
		// with it.
		Resource resource = new Resource(locale);

			
		try
		{
			// 查询历史参数版本列表
			List<String> paraversionList = getParaversionService().qryHistoryParaversionList();

			sucHashMap.put("paraversionList", paraversionList);
			return sucHashMap;
		} catch (DataAccessException e) {
			// Database access failures get the query-error prompt. This catch must stay ahead of
			// the general Exception catch: DataAccessException is a subclass, and Java rejects a
			// catch that can never be reached.
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.qryErr"));

			return errHashMap;
		} catch (Exception e) {
			// Any other exception gets the generic system-error prompt, from the same localized
			// Resource.
			e.printStackTrace();
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.systemErr"));

			return errHashMap;
		}
	}

	/*
	 * 添加参数版本信息
	 * */
	@SuppressWarnings("unchecked")
	public Map<String, Object> addParaversionSubmit(
			Map<String, Object> addParaversionSubmitHm) {
		
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS); 		//传递给结果页面
		errHashMap.put("rtnCode", Retcode.FAIL);
		
		// 获取登录用户本地化信息
		String locale = Tool.parseString(addParaversionSubmitHm
				.get("locale"));
		Resource resource = new Resource(locale);

		
		try {
			Paraversion instance = new Paraversion(); // 参数版本表信息
			
			//判断版本是否已存在
			int initVal = -1; //版本存在的返回值
			String version="";
			// Each pass builds the identifier from "v", Tool.getSysTimeYMD and the current value
			// from SeqHandler.GetCurVal. The loop ends only when checkExByVersion returns 0, so a
			// value the service reports as existing is never stored.
			do{
				version = "v"+Tool.getSysTimeYMD()+SeqHandler.GetCurVal("SEQ_PARAVERSION", "4");
				initVal = -1;
				initVal = this.getParaversionService().checkExByVersion(version);
			}while(initVal != 0);
			
			//构建参数版本信息
			instance.setVersion(version);                                                //参数版本
			
			String cwdAmtlimit = Tool.parseString(addParaversionSubmitHm.get("cwdAmtlimit"));				 //单笔取现限额
			// Amounts are stored in cents: "500" becomes "50000" and a blank field stays "". Text
			// BigDecimal cannot parse, such as "12a" or only spaces, throws NumberFormatException,
			// which reaches the catch below and returns "数据异常".
			instance.setCwdAmtlimit(formatAmt(cwdAmtlimit));		 //单笔取现限额
			String cwdTotallimitamt = Tool.parseString(addParaversionSubmitHm.get("cwdTotallimitamt"));		 //单日取现累计限额
			instance.setCwdTotallimitamt(formatAmt(cwdTotallimitamt));
			String tfrAmtlimit = Tool.parseString(addParaversionSubmitHm.get("tfrAmtlimit"));				 //单笔转账限额
			instance.setTfrAmtlimit(formatAmt(tfrAmtlimit));
			String tfrTotallimitamt = Tool.parseString(addParaversionSubmitHm.get("tfrTotallimitamt"));		 //单日转账累计限额
			instance.setTfrTotallimitamt(formatAmt(tfrTotallimitamt));
			
			String tfrAmtlimitCup = Tool.parseString(addParaversionSubmitHm.get("tfrAmtlimitCup"));		 //单笔银联转账限额
			instance.setTfrAmtlimitCup(formatAmt(tfrAmtlimitCup));		 //单笔银联转账限额
			String tfrTotallimitamtCup = Tool.parseString(addParaversionSubmitHm.get("tfrTotallimitamtCup"));		 //单日银联转账累计限额
			instance.setTfrTotallimitamtCup(formatAmt(tfrTotallimitamtCup));
			
			String cdmMaxnum = Tool.parseString(addParaversionSubmitHm.get("cdmMaxnum"));		 //CDM存款最大张数
			// cdmMaxnum is a note count rather than an amount, so it is stored as given, without
			// cent conversion.
			instance.setCdmMaxnum(cdmMaxnum);

			// Only a return of 0 counts as success. The success message is whatever getRetMsg
			// holds after the call, passed on without a Resource lookup.
			int retCode = this.getParaversionService().addParaversion(instance);
			if(retCode == 0){
				sucHashMap.put("page", "pageinfo");
				sucHashMap.put("message", this.getParaversionService().getRetMsg());
				return sucHashMap;
			}else{
				// Every non-zero code maps to the same fixed message, so the service's own code
				// does not reach the caller.
				errHashMap.put("page", "info");
				errHashMap.put("message", "数据异常！");
				return errHashMap;
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("添加异常："+e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", "数据异常");
			return errHashMap;
		}
	}

	/**
	 * Yuan to cents: "123.45" gives "12345", "12.5" gives "1250", "100" gives "10000"; a third
	 * decimal is rounded half up. Null or empty input gives "".
	 */
	public static String formatAmt(String amt){
		if(amt == null || amt.length() == 0){
			return "";
		}
		// movePointRight(2) multiplies by 100 exactly, then setScale(0, ROUND_HALF_UP) drops the
		// fraction. For example, "123.125" becomes 12312.5 and then "12313". "-1.005" becomes
		// -100.5 and then "-101", since half-up rounds away from zero.
		return new java.math.BigDecimal(amt.trim()).movePointRight(2).setScale(0, java.math.BigDecimal.ROUND_HALF_UP).toPlainString();
		
	}
	

	
	/**
	 * Prints formatAmt("123.123"), which is "12312".
	 */
	public static void main(String[] args) {
		System.out.println(formatAmt("123.123"));
	}

	
	
	//修改参数
	@SuppressWarnings("unchecked")
	public Map<String, Object> modParaversionSubmit(
			Map<String, Object> modParaversionSubmitHm) {
		
				HashMap<String, Object> errHashMap = new HashMap<String, Object>();
				HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
				sucHashMap.put("rtnCode", Retcode.SUCESS); 		//传递给结果页面
				errHashMap.put("rtnCode", Retcode.FAIL);
				
				// 获取登录用户本地化信息
				String locale = Tool.parseString(modParaversionSubmitHm.get("locale"));
				Resource resource = new Resource(locale);

				// The submitted version is read here, but the loop below overwrites it with a
				// newly generated identifier before modParaversion runs. The modified record is
				// therefore saved under the new identifier.
				String version = Tool.parseString(modParaversionSubmitHm.get("version"));
				
				try {
					Paraversion instance = new Paraversion(); // 参数版本表信息
					
					//判断版本是否已存在
					int initVal = -1; //版本存在的返回值
					do{
						version = "v"+Tool.getSysTimeYMD()+SeqHandler.GetCurVal("SEQ_PARAVERSION", "4");
						initVal = -1;
						initVal = this.getParaversionService().checkExByVersion(version);
					}while(initVal != 0);
					
					//构建参数版本信息
					instance.setVersion(version);                                                //参数版本
					
					String cwdAmtlimit = Tool.parseString(modParaversionSubmitHm.get("cwdAmtlimit"));				 //单笔取现限额
					instance.setCwdAmtlimit(formatAmt(cwdAmtlimit));		 //单笔取现限额
					String cwdTotallimitamt = Tool.parseString(modParaversionSubmitHm.get("cwdTotallimitamt"));		 //单日取现累计限额
					instance.setCwdTotallimitamt(formatAmt(cwdTotallimitamt));
					String tfrAmtlimit = Tool.parseString(modParaversionSubmitHm.get("tfrAmtlimit"));				 //单笔转账限额
					instance.setTfrAmtlimit(formatAmt(tfrAmtlimit));
					String tfrTotallimitamt = Tool.parseString(modParaversionSubmitHm.get("tfrTotallimitamt"));		 //单日转账累计限额
					instance.setTfrTotallimitamt(formatAmt(tfrTotallimitamt));
					
					String tfrAmtlimitCup = Tool.parseString(modParaversionSubmitHm.get("tfrAmtlimitCup"));		 //单笔银联转账限额
					instance.setTfrAmtlimitCup(formatAmt(tfrAmtlimitCup));		 //单笔银联转账限额
					String tfrTotallimitamtCup = Tool.parseString(modParaversionSubmitHm.get("tfrTotallimitamtCup"));		 //单日银联转账累计限额
					instance.setTfrTotallimitamtCup(formatAmt(tfrTotallimitamtCup));
					
					String cdmMaxnum = Tool.parseString(modParaversionSubmitHm.get("cdmMaxnum"));		 //CDM存款最大张数
					instance.setCdmMaxnum(cdmMaxnum);

					// Only when modParaversion returns 0 do the terminal-table update and the
					// version-file change run, both with the new identifier. An exception from
					// either of them lands in the catch and returns the error map, even though
					// modParaversion has already succeeded.
					int retCode = this.getParaversionService().modParaversion(instance);
					if(retCode == 0){
						//将终端表里的参数版本全部改成修改后的版本号
						this.getParaversionService().updateTermVer(instance.getVersion());
						//改变上传版本号文件的信息
						this.getParaversionService().changeTerVer(instance.getVersion());
						sucHashMap.put("page", "pageinfo");
						sucHashMap.put("message", this.getParaversionService().getRetMsg());
						return sucHashMap;
					}else{
						errHashMap.put("page", "info");
						errHashMap.put("message", "数据异常！");
						return errHashMap;
					}
				} catch (Exception e) {
					e.printStackTrace();
					log.error("添加异常："+e.getMessage());
					errHashMap.put("page", "info");
					errHashMap.put("message", "数据异常");
					return errHashMap;
				}
	}

	/**
	 * Looks up one parameter version by the "version" entry of the request map, with the same
	 * error handling as the list queries.
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Object> qryParaversionByVersion(
			Map<String, Object> qryParaversionByVersionHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS); 		//传递给结果页面
		errHashMap.put("rtnCode", Retcode.FAIL);
		
		// 获取登录用户本地化信息
		String locale = Tool.parseString(qryParaversionByVersionHm
				.get("locale"));
		Resource resource = new Resource(locale);

			
		try
		{
			// The version string goes straight to findById, with no check for null or empty.
			String version = Tool.parseString(qryParaversionByVersionHm
					.get("version"));
			// 根据版本号查询参数版本信息
			Paraversion paraversion = getParaversionService().findById(version);

			// The single record is stored under "paraversionList", the same key the list queries
			// use, so pages read it from there. If findById returns null, that null is stored and
			// rtnCode still reports success.
			sucHashMap.put("paraversionList", paraversion);
			return sucHashMap;
		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.qryErr"));

			return errHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.systemErr"));

			return errHashMap;
		}
	}

	/**
	 * Follows the same flow as qryHistoryParaversion, but the list comes from qryParaversionList
	 * instead of the history query.
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Object> qryParaversion(
			Map<String, Object> qryParaversionHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS); 		//传递给结果页面
		errHashMap.put("rtnCode", Retcode.FAIL);
		
		// 获取登录用户本地化信息
		String locale = Tool.parseString(qryParaversionHm
				.get("locale"));
		Resource resource = new Resource(locale);

			
		try
		{
			// 查询参数版本列表
			List<String> paraversionList = getParaversionService().qryParaversionList();

			sucHashMap.put("paraversionList", paraversionList);
			return sucHashMap;
		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.qryErr"));

			return errHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.systemErr"));

			return errHashMap;
		}
	}
	
}

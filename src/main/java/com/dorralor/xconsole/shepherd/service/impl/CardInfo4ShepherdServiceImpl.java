/*
 * Serves the card table console screens. Each public method takes a request map that carries at
 * least a locale, calls the card data service, and answers with a new map whose rtnCode is
 * Retcode.SUCESS or Retcode.FAIL. Failures also carry page "info" and a message looked up through
 * a Resource built from that locale, while the add and delete successes carry page "pageinfo". The
 * list and form methods pull bank code, net flag and card type lists from the service's parameter
 * object. The file methods stage files under atmp/download below the project path, check chosen
 * paths with isInsideFolder, and return file contents read by file2Bytes.
 */
package com.dorralor.xconsole.shepherd.service.impl;

import com.dorralor.xconsole.common.Resource;
import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.common.atmp.DirectoryService;
import com.dorralor.xconsole.common.util.FileUtil;
import com.dorralor.xconsole.dao.atmp.CardInfo;
import com.dorralor.xconsole.service.atmp.CardInfoService;
import com.dorralor.xconsole.shepherd.Retcode;
import com.dorralor.xconsole.shepherd.service.CardInfo4ShepherdService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.util.FileCopyUtils;

public class CardInfo4ShepherdServiceImpl implements CardInfo4ShepherdService{
	private static Log log = LogFactory.getLog(CardInfo4ShepherdServiceImpl.class);
	/**
	 * Card data service that every public method goes through, both for records and, via
	 * getConsoleParamBO, for the lookup lists; it must be injected through setCardInfoService
	 * before any call, or each call ends in the generic system error.
	 */
	private CardInfoService cardInfoService;
	private DirectoryService directoryService;
	public CardInfoService getCardInfoService() {
		return cardInfoService;
	}

	public void setCardInfoService(CardInfoService cardInfoService) {
		this.cardInfoService = cardInfoService;
	}
	
	public DirectoryService getDirectoryService() {
		return directoryService;
	}

	public void setDirectoryService(DirectoryService directoryService) {
		this.directoryService = directoryService;
	}

	/**
	 * Prepares the add form by returning the bank code, net flag and card type lists. A null bank
	 * code or net flag list fails at size() and, like any other exception, becomes the generic
	 * system error.
	 */
	public Map<String, Object> addCardInfo(Map<String, Object> addCardInfoHm) {
		// Both result maps are built up front with their rtnCode, so each branch only adds page
		// and message, and the map returned decides success or failure.
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		// The Resource is created before the try block so that every catch block can still
		// localize its message.
		String locale = Tool.parseString(addCardInfoHm.get("locale"));
		Resource resource = new Resource(locale);
		try {
			List<Object[]> bnkCodeList = cardInfoService.getConsoleParamBO().getBankCodeList();
			List<Object[]> netflagList = cardInfoService.getConsoleParamBO().getNetFlagList();
			List<Object[]> cardTypeList = cardInfoService.getConsoleParamBO().getCardTypeList();
			log.debug("bnk code list size: ["+bnkCodeList.size()+"]");
			log.debug("net flag list size: ["+netflagList.size()+"]");
			
			sucHashMap.put("bnkCodeList", bnkCodeList);
			sucHashMap.put("netflagList", netflagList);
			sucHashMap.put("cardTypeList", cardTypeList);
			return sucHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(),e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.systemErr"));
			return errHashMap;
		}
	}

	/**
	 * Saves a CardInfo object that the caller has already built and placed under "cardInfo". A
	 * missing object returns the system error without touching the service, and a value of another
	 * type fails the cast and lands in the catch.
	 */
	public Map<String, Object> addCardInfoSubmit(Map<String, Object> addCardInfoSubmitHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		String locale = Tool.parseString(addCardInfoSubmitHm.get("locale"));
		Resource resource = new Resource(locale);
		try {
			CardInfo cardInfo = (CardInfo)addCardInfoSubmitHm.get("cardInfo");
			if(cardInfo == null){
				errHashMap.put("page", "info");
				errHashMap.put("message", resource.srcStr("atmp.prompt.systemErr"));
				return errHashMap;
			}
			
			// A success message page is returned only after the service call completes without
			// throwing.
			getCardInfoService().addCardInfo(cardInfo);
			sucHashMap.put("page", "pageinfo");
			sucHashMap.put("message", resource.srcStr("atmp.prompt.succeed"));
			return sucHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(),e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.systemErr"));
			return errHashMap;
		}
	}

	/**
	 * Supplies only the card type list for the query form; it reads no search criteria from the
	 * request.
	 */
	public Map<String, Object> qryCardInfoSubmit(Map<String, Object> qryCardInfoSubmitHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		String locale = Tool.parseString(qryCardInfoSubmitHm.get("locale"));
		Resource resource = new Resource(locale);
		try {
			List<Object[]> cardTypeList = cardInfoService.getConsoleParamBO().getCardTypeList();
			log.debug("card type list size: ["+cardTypeList.size()+"]");
			
			sucHashMap.put("cardTypeList", cardTypeList);
			return sucHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(),e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.systemErr"));
			return errHashMap;
		}
	}

	/**
	 * Builds an HQL query from the optional bankCode and cardType filters and fetches one page of
	 * 10 rows. It returns the rows with paging totals and the lookup lists, and reports
	 * service-side errors as messages. The unchecked warning comes from the raw List cast of the
	 * result.
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Object> qryCardInfoList(Map<String, Object> qryCardInfoListHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		String locale = Tool.parseString(qryCardInfoListHm.get("locale"));
		Resource resource = new Resource(locale);
		try {
			// curPageInt must parse as an int; a missing or non-numeric value throws
			// NumberFormatException and ends in the generic system error.
			int curPageInt = Integer.parseInt(Tool.parseString(qryCardInfoListHm.get("curPageInt")));
			String bankCode = Tool.parseString(qryCardInfoListHm.get("bankCode"));
			String cardType = Tool.parseString(qryCardInfoListHm.get("cardType"));
			List<String> paramValue = new ArrayList<String>(); 
			StringBuffer hql = new StringBuffer();
			// whereFlag makes sure " where " is written once. Each filter is then added with a
			// trailing " and " so that a later filter can follow it.
			boolean whereFlag = false;
			hql.append("from CardInfo ");
			// Empty filters add no condition, so both empty gives "from CardInfo " and lists every
			// card.
			if(null != bankCode && !bankCode.equals("")){
				if(!whereFlag){
					hql.append(" where ");
					whereFlag=true;
				}
				hql.append(" bnkcode = ? and ");
				paramValue.add(bankCode);
			}
			if(null != cardType && !cardType.equals("")){
				if(!whereFlag){
					hql.append(" where ");
					whereFlag=true;
				}
				hql.append(" cardtype = ? and ");
				paramValue.add(cardType);
			}
			String qryString = "";
			// The last four characters drop the final "and ". For bankCode "001" alone, "from
			// CardInfo  where  bnkcode = ? and " becomes "from CardInfo  where  bnkcode = ? ", and
			// the order clause is appended after it.
			if(whereFlag)
				qryString = hql.substring(0, hql.length()-4);
			else
				qryString = hql.toString();
			qryString += " order by bnkcode, fitno";
			log.debug("查询语句HQL["+qryString+"]");
			// The positional parameters in paramValue follow the same order as the ? marks they
			// were added with, so the two must stay in step.
			Map<String, Object> map = getCardInfoService().getCardInfoList(qryString, paramValue, curPageInt, 10);
			// The service's map is read three ways: null means the query failed (qryErr), an "err"
			// entry is passed on as the message, and otherwise "result", "totalRow" and
			// "totalPage" hold the page data.
			if(null == map){
				errHashMap.put("page", "info");
				errHashMap.put("message", resource.srcStr("atmp.prompt.qryErr"));
				return errHashMap;
			}
			if(null != map.get("err")){
				errHashMap.put("page", "info");
				// This message is the service's own text and is not looked up through the
				// Resource.
				errHashMap.put("message", map.get("err"));
				return errHashMap;
			}
			List cardInfoList = (List)map.get("result");
			List<Object[]> netflagList = cardInfoService.getConsoleParamBO().getNetFlagList();
			log.debug("net flag list size: ["+netflagList.size()+"]");

			log.debug("cardInfoList.size="+cardInfoList.size());
			log.debug("map.get(totalRow)="+map.get("totalRow"));
			log.debug("map.get(totalPage)="+map.get("totalPage"));
			List<Object[]> cardTypeList = cardInfoService.getConsoleParamBO().getCardTypeList();
			// curPage echoes the requested number, whatever the service returned for the totals.
			sucHashMap.put("curPage", curPageInt);
			sucHashMap.put("totalRow", map.get("totalRow"));
			sucHashMap.put("totalPage", map.get("totalPage"));
			sucHashMap.put("cardInfoList", cardInfoList);
			sucHashMap.put("netflagList", netflagList);
			sucHashMap.put("cardTypeList", cardTypeList);
		} catch (DataAccessException e) {
			log.error(e.getMessage(),e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.qryErr"));
			return errHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(),e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.systemErr"));
			return errHashMap;
		}
		return sucHashMap;
	}

	/**
	 * Loads one card by fitno for the detail view, together with the net flag list. A fitno with
	 * no matching record still succeeds, with a null cardInfo in the result.
	 */
	public Map<String, Object> qryCardInfo_display(Map<String, Object> qryCardInfo_displayHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		String locale = Tool.parseString(qryCardInfo_displayHm.get("locale"));
		Resource resource = new Resource(locale);
		try {
			log.info("查询卡表详细信息开始！！");
			String fitno = Tool.parseString(qryCardInfo_displayHm.get("fitno"));
			log.debug("fitno="+fitno);
			
			CardInfo cardInfo = getCardInfoService().getCardInfoById(fitno);
			if(cardInfo != null)
				log.debug("cardInfo.getFitno()="+cardInfo.getFitno());
			List<Object[]> netflagList = cardInfoService.getConsoleParamBO().getNetFlagList();
			log.debug("net flag list size: ["+netflagList.size()+"]");

			log.info("查询卡表详细信息页面结束！！");
			sucHashMap.put("cardInfo", cardInfo);
			sucHashMap.put("netflagList", netflagList);
			return sucHashMap;
		} catch (DataAccessException e) {
			log.error(e.getMessage(),e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.saveErr"));
			return errHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(),e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.systemErr"));
			return errHashMap;
		}
	}
	
	/**
	 * Loads one card by fitno for the edit form, together with the bank code, net flag and card
	 * type lists. A missing record returns cardErr before any list is fetched.
	 */
	public Map<String, Object> modCardInfo_display(Map<String, Object> modCardInfo_displayHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		String locale = Tool.parseString(modCardInfo_displayHm.get("locale"));
		Resource resource = new Resource(locale);
		try {
			log.info("修改卡表查询信息页面开始！！");
			String fitno = Tool.parseString(modCardInfo_displayHm.get("fitno"));
			CardInfo cardInfo = getCardInfoService().getCardInfoById(fitno);
			if(cardInfo == null){
				errHashMap.put("page", "info");
				errHashMap.put("message", resource.srcStr("atmp.prompt.cardErr"));
				return errHashMap;
			}
			List<Object[]> bnkCodeList = cardInfoService.getConsoleParamBO().getBankCodeList();
			log.debug("bnk code list size: ["+bnkCodeList.size()+"]");
			if(cardInfo != null)
				log.debug("cardInfo.getFitno()="+cardInfo.getFitno());
			List<Object[]> netflagList = cardInfoService.getConsoleParamBO().getNetFlagList();
			log.debug("net flag list size: ["+netflagList.size()+"]");
			List<Object[]> cardTypeList = cardInfoService.getConsoleParamBO().getCardTypeList();

			log.info("修改卡表查询信息页面结束！！");
			sucHashMap.put("cardInfo", cardInfo);
			sucHashMap.put("bnkCodeList", bnkCodeList);
			sucHashMap.put("netflagList", netflagList);
			sucHashMap.put("cardTypeList", cardTypeList);
			return sucHashMap;
		} catch (DataAccessException e) {
			log.error(e.getMessage(),e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.saveErr"));
			return errHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(),e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.systemErr"));
			return errHashMap;
		}
	}
	
	/**
	 * Re-reads the card by fitno and returns it, or cardErr when it is not found; nothing is
	 * written here.
	 */
	public Map<String, Object> modCardInfoSubmit(Map<String, Object> modCardInfoSubmitHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		String locale = Tool.parseString(modCardInfoSubmitHm.get("locale"));
		Resource resource = new Resource(locale);
		try{
			String fitno = Tool.parseString(modCardInfoSubmitHm.get("fitno"));
			CardInfo cardInfo = getCardInfoService().getCardInfoById(fitno);
			if(cardInfo == null){
				errHashMap.put("page", "info");
				errHashMap.put("message", resource.srcStr("atmp.prompt.cardErr"));
				return errHashMap;
			}
			sucHashMap.put("cardInfo", cardInfo);
			return sucHashMap;
		} catch (DataAccessException e) {
			log.error(e.getMessage(),e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.saveErr"));
			return errHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(),e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.systemErr"));
			return errHashMap;
		}
	}
	
	/**
	 * Writes the CardInfo passed under "cardInfo" through the service without checking it for
	 * null. Any exception is logged with its message and returned as saveErr, and no stack trace
	 * is printed.
	 */
	public Map<String, Object> modCardInfo_updateCardInfo(Map<String, Object> modCardInfo_updateCardInfoHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		String locale = Tool.parseString(modCardInfo_updateCardInfoHm.get("locale"));
		Resource resource = new Resource(locale);
		try{
			CardInfo cardInfo = (CardInfo)modCardInfo_updateCardInfoHm.get("cardInfo");
			getCardInfoService().updateCardInfo(cardInfo);
			return sucHashMap;
		}catch(Exception e) {
			log.error("更新卡表信息失败："+e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.saveErr"));
			return errHashMap;
		}
	}
	
	/**
	 * Deletes a card by fitno. The record is looked up first, so a missing record yields
	 * delCardNotExist instead of a failure from the service.
	 */
	public Map<String, Object> delCardInfoSubmit(Map<String, Object> delCardInfoSubmitHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		String locale = Tool.parseString(delCardInfoSubmitHm.get("locale"));
		Resource resource = new Resource(locale);
		try{
			log.info("删除卡表开始！！");
			String fitno = Tool.parseString(delCardInfoSubmitHm.get("fitno"));
			CardInfo cardInfo = getCardInfoService().getCardInfoById(fitno);
			if(cardInfo == null){
				errHashMap.put("page", "info");
				errHashMap.put("message", resource.srcStr("atmp.prompt.delCardNotExist"));
				return errHashMap;
			}

			// When a delete is refused because another row still refers to this one, the error
			// surfaces as DataIntegrityViolationException. It is caught ahead of its parent
			// DataAccessException so the user sees dataRelationErr rather than saveErr.
			getCardInfoService().delCardInfo(cardInfo);
			log.info("删除卡表信息结束！！");
			sucHashMap.put("page", "pageinfo");
			sucHashMap.put("message", resource.srcStr("atmp.prompt.succeed"));
			return sucHashMap;
		} catch (DataIntegrityViolationException e) {
			// 删除主键关联错误
			log.error(e.getMessage(),e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.dataRelationErr"));
			return errHashMap;
		} catch (NullPointerException e) {
			log.error(e.getMessage(),e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.systemErr"));
			return errHashMap;
		} catch (DataAccessException e) {
			log.error(e.getMessage(),e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.saveErr"));
			return errHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(),e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.systemErr"));
			return errHashMap;
		}
	}
	
	/**
	 * Returns the bytes of a spreadsheet for download, either a file the caller names in
	 * selectPath or the fixed import template. It also sets the file name the user will see.
	 */
	public Map<String, Object> downloadModel(Map<String, Object> downloadModelHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		String locale = Tool.parseString(downloadModelHm.get("locale"));
		Resource resource = new Resource(locale);
		try {
			// The path is trimmed, so a value made only of blanks counts as empty and selects the
			// template branch.
			String selectPath = Tool.parseString(downloadModelHm.get("selectPath")).trim();
			StringBuffer path = new StringBuffer();
			String fileName = null;
			String programPath = FileUtil.getProjectPath();
			String seperator = System.getProperty("file.separator");
			// A chosen path must resolve inside atmp/download under the project path. For example,
			// with project path /app, "/app/atmp/download/../x.xls" canonicalizes to
			// /app/atmp/x.xls and is refused with fileNotExist.
			if (selectPath != null && selectPath.length() != 0) {
				File downloadDir = new File(programPath + seperator + "atmp" + seperator + "download");
				if (!isInsideFolder(downloadDir, new File(selectPath))) {
					errHashMap.put("page", "info");
					errHashMap.put("message", resource.srcStr("atmp.module.fileNotExist"));
					return errHashMap;
				}
				path.append(selectPath);
				// The name offered for download comes from the localized atmp.currentCardInfo
				// text, not from the name of the file on disk.
				fileName = resource.srcStr("atmp.currentCardInfo") + ".xls";
			} else {
				// Default template location: <project>/atmp/download/cardInfo/model.xls, offered
				// under the localized atmp.module name.
				path.append(programPath).append(seperator);
				path.append("atmp").append(seperator).append("download").append(seperator).append("cardInfo").append(seperator).append("model.xls");
				fileName = resource.srcStr("atmp.module") + ".xls";
				log.debug("Module Path: " + path.toString());
				log.debug("Download Name: " + fileName);
			}
			File file = new File(path.toString());
			// The existence check applies to both branches, so an absent template and an absent
			// chosen file give the same fileNotExist message.
			if (!file.exists()) {
				errHashMap.put("page", "info");
				errHashMap.put("message", resource.srcStr("atmp.module.fileNotExist"));
				return errHashMap;
			}
			sucHashMap.put("fileName", fileName);
			// The whole file is loaded into memory and returned as a byte array.
			sucHashMap.put("file2DownBytes", file2Bytes(path.toString()));
			return sucHashMap;
		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.saveErr"));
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
	 * Stores uploaded bytes as a temp file and hands it to the service's import with the requested
	 * type. The type must parse as an int, or the request ends in the system error.
	 */
	public Map<String, Object> importCardInfoSubmit(Map<String, Object> importCardInfoSubmitHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		String locale = Tool.parseString(importCardInfoSubmitHm.get("locale"));
		Resource resource = new Resource(locale);
		try{
			int type = Integer.parseInt(Tool.parseString(importCardInfoSubmitHm.get("type")));
			String fileSuffix = Tool.parseString(importCardInfoSubmitHm.get("fileSuffix"));
			byte[] file2Bytes = (byte[])importCardInfoSubmitHm.get("file2Bytes");
			StringBuffer path = new StringBuffer();
			// A random UUID name keeps concurrent uploads from landing on the same temp file.
			String fileName = UUID.randomUUID().toString();
			String systemSeparator = System.getProperty("file.separator");
			String programPath = FileUtil.getProjectPath();
			path.append(programPath).append(systemSeparator);
			path.append("atmp").append(systemSeparator)
			.append("download").append(systemSeparator)
			.append("temp").append(systemSeparator);
			path.append(fileName);
			path.append(fileSuffix);
			log.info("生成的上传文件路径为："+path);
			File file = new File(path.toString());
			File tempDir = new File(programPath + systemSeparator + "atmp" + systemSeparator
					+ "download" + systemSeparator + "temp");
			// fileSuffix comes from the request and is appended unchanged, so a suffix with
			// separators or ".." that leads out of the temp folder is refused here, before
			// anything is written.
			if (!isInsideFolder(tempDir, file)) {
				errHashMap.put("page", "info");
				errHashMap.put("message", resource.srcStr("atmp.prompt.systemErr"));
				return errHashMap;
			}
			// The file is created only when no regular file exists at the path; the copy then
			// writes the full upload into it.
			if(!file.isFile())
			file.createNewFile();
			FileCopyUtils.copy(file2Bytes, file);
			//导入铺底卡表信息中间过程
			getCardInfoService().handleCardInfoImport(file,type);
			log.info("导入卡表信息结束");
			return sucHashMap;
		}  catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(),e);
			errHashMap.put("page", "info");
			// the card service reports an unreadable file as a RuntimeException carrying its message
			errHashMap.put("message", e.getClass() == RuntimeException.class ? e.getMessage() : resource.srcStr("atmp.prompt.systemErr"));
			return errHashMap;
		}
	}
	
	/**
	 * Has the service write every card into a new temp .xls file, then returns that file's bytes
	 * under the localized atmp.currentCardInfo name.
	 */
	public Map<String, Object> exportCardInfo(Map<String, Object> exportCardInfoHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		String locale = Tool.parseString(exportCardInfoHm.get("locale"));
		Resource resource = new Resource(locale);
		try{
			String systemSeparator = System.getProperty("file.separator");
			StringBuffer path = new StringBuffer();
			String programPath = FileUtil.getProjectPath();
			path.append(programPath).append(systemSeparator);
			path.append("atmp").append(systemSeparator)
			.append("download").append(systemSeparator)
			.append("temp").append(systemSeparator);
			// Each export gets its own random UUID file name, so simultaneous exports do not
			// overwrite each other.
			path.append(UUID.randomUUID().toString());
			path.append(".xls");
			log.info("生成的xls文件路径："+"["+path.toString()+"]");
			File f = new File(path.toString());
			if(!f.isFile())
			f.createNewFile();			
			// The service receives both the file and the request's Resource, and must finish
			// writing the file before it is read back on the next line.
			cardInfoService.exportCardInfoList(f,resource);
			sucHashMap.put("file2DownBytes", file2Bytes(path.toString()));
			sucHashMap.put("fileName", resource.srcStr("atmp.currentCardInfo")+".xls");
			return sucHashMap;
		}  catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(),e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.systemErr"));
			return errHashMap;
		}
		
	}
	
	/**
	 * Tells whether file resolves to a path below base. Canonical paths resolve ".." and symbolic
	 * links first, so a path cannot escape through them. A failure to resolve a path throws
	 * IOException to the caller.
	 */
	private static boolean isInsideFolder(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// A trailing separator is added so that a sibling folder sharing the prefix does not
		// match. With base /app/atmp/download, /app/atmp/download2/a.xls fails because it does not
		// start with /app/atmp/download/. The base folder itself is also not counted as inside.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return filePath.startsWith(prefix);
	}
	
	/** 
	 * 获取文件字节转换
	 */
	private static byte[] file2Bytes(String filePath) throws IOException {
		// Reads the file in 1024-byte chunks until read returns -1. A missing or unreadable file
		// is printed and rethrown to the caller's catch block.
		InputStream is = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			is = new FileInputStream(filePath);
			byte[] bufPool = new byte[1024];
			int n;
			while ((n = is.read(bufPool)) != -1) {
				bos.write(bufPool, 0, n);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// The stream is null when opening the file failed, and a failure on close is only
			// printed, so it cannot hide the bytes already read or an earlier exception.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}// End try-catch-finally
		return bos.toByteArray();
	}// End file2Bytes
	
}

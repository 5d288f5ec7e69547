/*
 * Runs transaction-log queries limited to terminals whose organisation is the user's organisation
 * or one whose upper1..upper5 is it, and writes log records to comma-separated files. The query
 * methods come in pairs: the full lists put escaped literals into SQL text and call findSQL, while
 * the paged ones bind every value and call findPage. Each query first loads the transaction
 * metadata list, and a failure there returns a map holding only a localized "err" message. Exports
 * write a header row with fillTitle and then one row per record with fillContent or
 * fillContentHistory. These share one row buffer, which writeToFile empties after each line.
 */
package com.dorralor.xconsole.service.atmp.impl;

import com.dorralor.xconsole.bo.atmp.ConsoleParamBO;
import com.dorralor.xconsole.common.Resource;
import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.common.util.CalendarUtil;
import com.dorralor.xconsole.dao.atmp.Biztxlog;
import com.dorralor.xconsole.dao.atmp.BiztxlogDAO;
import com.dorralor.xconsole.dao.atmp.ConsoleParam;
import com.dorralor.xconsole.service.atmp.TxQueryService;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TxQueryServiceImpl implements TxQueryService{

	private static final String DEFAULT_SELECTION = "1110011110101100000000000000000";
	/**
	 * Rows per page handed to findPage by both paged queries.
	 */
	private static final int PAGE_SIZE = 10;
	/**
	 * checkCostLimit rejects only counts strictly greater than this, so exactly 10000 records
	 * still passes.
	 */
	private static final long MAX_EXPORT_RECORD_COUNT = 10000;
	/**
	 * Supplies the metadata list that sets the export columns and gates every query; it is set
	 * through setConsoleParamBO.
	 */
	private ConsoleParamBO consoleParamBO;
	private BiztxlogDAO biztxlogDAO;
	private static final Log log = LogFactory.getLog(TxQueryServiceImpl.class);	

	/**
	 * Returns a map whose "result" holds all of today's matching rows as findSQL gives them. Every
	 * filter key read below must be present in param, because a missing key makes equals throw a
	 * NullPointerException.
	 */
	public Map<String, Object> getBiztxlogToday(int page, String userId,
			Map<String, String> param, String userOrgNo) {
		Map<String, Object> map = new HashMap<String, Object>();
		List<ConsoleParam> menuList = null;
		try {
			menuList = getConsoleParamBO().getBiztxMetaList();
		} catch (Exception e) {
			map.put("err", Tool.getI18nResource(null).srcStr("atmp.action.getMenuInfoErr"));
			return map;
		}

		StringBuffer hql = new StringBuffer();
		hql.append("select t.termid,b.trandate,b.trantime,b.primaryaccount,b.amount from Biztxlog b, Terminaldef t where b.termid=t.termid");
		// the same terminals as the paged query: the terminal's area and the user's organisation or those below it
		hql.append(" and b.area=t.area and t.orgno in (select o.no from sys_org o where o.no=? or o.upper1=? or o.upper2=? or o.upper3=? or o.upper4=? or o.upper5=?)");
		// One copy of userOrgNo for each of the six placeholders in the organisation clause, in
		// order.
		List<Object> paramList = new ArrayList<Object>();
		for (int i = 0; i < 6; i++) {
			paramList.add(userOrgNo);
		}
		// Here the day is matched on trandate, using the text CalendarUtil.getDate returns.
		String trandate = CalendarUtil.getDate();
		hql.append(" and b.trandate = '").append(trandate).append("'");
		// For status and type, both "" and "0" mean no filter.
		if (!param.get("txstatus").equals("") && !param.get("txstatus").equals("0")) {
			// escapeLiteral doubles single quotes so the value stays inside the literal, e.g.
			// O'Neil becomes O''Neil.
			hql.append(" and b.txstatus = '").append(escapeLiteral(param.get("txstatus"))).append("'");
		}
		if (!param.get("txtype").equals("") && !param.get("txtype").equals("0")) {
			hql.append(" and b.txtype = '").append(escapeLiteral(param.get("txtype"))).append("'");
		}
		if (!param.get("termid").equals("")) {
			// Wildcards on both sides give a substring match, e.g. "12" matches terminal "A1234".
			hql.append(" and b.termid like '%").append(escapeLiteral(param.get("termid"))).append("%'");
		}
		if (!param.get("primaryaccount").equals("")) {
			hql.append(" and b.primaryaccount like '%").append(escapeLiteral(param.get("primaryaccount"))).append("%'");
		}
		if (!param.get("agenttype").equals("")) {
			hql.append(" and b.agenttype = '").append(escapeLiteral(param.get("agenttype"))).append("'");
		}
		if (!param.get("respcode").equals("")) {
			hql.append(" and b.respcode like '%").append(escapeLiteral(param.get("respcode"))).append("%'");
		}
		if (!param.get("txserialno").equals("")) {
			hql.append(" and b.txserialno like '%").append(escapeLiteral(param.get("txserialno"))).append("%'");
		}
		Map<String, Object> resultMap = new HashMap<String, Object>();
		// Only the six organisation values are bound; every other filter is already in the SQL
		// text.
		List list = getBiztxlogDAO().findSQL(hql.toString(), paramList);
		resultMap.put("result", list);
		return resultMap;
	}
	
	/**
	 * Every condition is followed by " and ", so the whole WHERE clause can be built by appending
	 * and trimmed once at the end.
	 */
	public Map<String, Object> getBiztxlogTodayByPage(int page, String userId, Map<String, String> param, String userOrgNo, Integer totalRow){
		Map<String, Object> map = new HashMap<String, Object>();
		List<ConsoleParam> menuList = null;
		try {
			menuList = getConsoleParamBO().getBiztxMetaList();
		} catch (Exception e) {
			map.put("err", Tool.getI18nResource(null).srcStr("atmp.action.getMenuInfoErr"));
			return map;
		}

		StringBuffer hql = new StringBuffer();
		// Terminal id and transaction date are read through an id component (t.id.termid,
		// b.id.trandate), unlike the column names used with findSQL.
		hql.append("select t.id.termid,b.id.trandate,b.trantime,b.primaryaccount,b.amount");
		hql.append(" from Biztxlog b, Terminaldef t, SysOrg o where b.termid=t.id.termid and b.area=t.id.area and t.orgno=o.no and (o.no=? or o.upper1=? or o.upper2=? or o.upper3=? or o.upper4=? or o.upper5=?) and ");
		List<Object> paramList = new ArrayList<Object>();
		for (int i = 0; i < 6; i++) {
			paramList.add(userOrgNo);
		}
		
		// This date condition is always added, so there is always a trailing "and " for the later
		// delete to remove.
		hql.append(" b.zjftdate = ? and ");
		paramList.add(CalendarUtil.getDate());
		if (!param.get("txstatus").equals("") && !param.get("txstatus").equals("0")) {
			hql.append(" b.txstatus = ? and ");
			// Status is bound as a string, but type and agenttype are parsed to Integer.
			// Non-numeric input throws NumberFormatException, which is not caught here.
			paramList.add(param.get("txstatus"));
		}
		if (!param.get("txtype").equals("") && !param.get("txtype").equals("0")) {
			hql.append(" b.txtype = ? and ");
			paramList.add(Integer.parseInt(param.get("txtype")));
		}
		if (!param.get("termid").equals("")) {
			hql.append(" b.termid like ? and ");
			// The wildcards go into the bound value, not the query text.
			paramList.add("%"+param.get("termid")+"%");
		}
		if (!param.get("primaryaccount").equals("")) {
			hql.append(" b.primaryaccount like ? and ");
			paramList.add("%"+param.get("primaryaccount")+"%");
		}
		if (!param.get("agenttype").equals("")) {
			hql.append(" b.agenttype = ? and ");
			paramList.add(Integer.parseInt(param.get("agenttype")));
		}
		if (!param.get("respcode").equals("")) {
			hql.append(" b.respcode like ? and ");
			paramList.add("%"+param.get("respcode")+"%");
		}
		if (!param.get("txserialno").equals("")) {
			hql.append(" b.txserialno like ? and ");
			paramList.add("%"+param.get("txserialno")+"%");
		}
		// drop the trailing "and "
		hql.delete(hql.length()-4, hql.length());
		
		// The map from findPage is returned unchanged. page, PAGE_SIZE, totalRow and the trailing
		// 1 are passed straight through.
		Map<String, Object> resultMap = this.getBiztxlogDAO().findPage(hql.toString(), paramList, page, PAGE_SIZE, totalRow, 1);
		return resultMap;
	}
	
	/**
	 * Same shape as getBiztxlogToday, but with an optional inclusive trandate range in place of
	 * today's date.
	 */
	public Map<String, Object> getBiztxlogHistory(int page, String userId,
			Map<String, String> param, String userOrgNo) {
		Map<String, Object> map = new HashMap<String, Object>();
		List<ConsoleParam> menuList = null;
		try {
			menuList = getConsoleParamBO().getBiztxMetaList();
		} catch (Exception e) {
			map.put("err", Tool.getI18nResource(null).srcStr("atmp.action.getMenuInfoErr"));
			return map;
		}
		StringBuffer hql = new StringBuffer();
		hql.append("select t.termid,b.trandate,b.trantime,b.primaryaccount,b.amount from Biztxlog b, Terminaldef t where b.termid=t.termid");
		// the same terminals as the paged query: the terminal's area and the user's organisation or those below it
		hql.append(" and b.area=t.area and t.orgno in (select o.no from sys_org o where o.no=? or o.upper1=? or o.upper2=? or o.upper3=? or o.upper4=? or o.upper5=?)");
		List<Object> paramList = new ArrayList<Object>();
		for (int i = 0; i < 6; i++) {
			paramList.add(userOrgNo);
		}
		// Either bound may be left empty, which leaves that end of the range open.
		if (!param.get("startdate").equals("")) {
			// Input must have at least two dashes, e.g. YYYY-MM-DD becomes YYYYMMDD. With fewer,
			// stime[2] throws ArrayIndexOutOfBoundsException.
			String stime[] = param.get("startdate").split("-");
			hql.append(" and b.trandate >= '").append(escapeLiteral(stime[0] + stime[1] + stime[2])).append("'");  
		}
		if (!param.get("enddate").equals("")) {
			String etime[] = param.get("enddate").split("-");
			hql.append(" and b.trandate <= '").append(escapeLiteral(etime[0] + etime[1] + etime[2])).append("'"); 
		}
		if (!param.get("txstatus").equals("") && !param.get("txstatus").equals("0")) {
			hql.append(" and b.txstatus = '").append(escapeLiteral(param.get("txstatus"))).append("'");
		}
		if (!param.get("txtype").equals("") && !param.get("txtype").equals("0")) {
			hql.append(" and b.txtype = '").append(escapeLiteral(param.get("txtype"))).append("'");
		}
		if (!param.get("termid").equals("")) {
			hql.append(" and b.termid like '%").append(escapeLiteral(param.get("termid"))).append("%'");
		}
		if (!param.get("primaryaccount").equals("")) {
			hql.append(" and b.primaryaccount like '%").append(escapeLiteral(param.get("primaryaccount"))).append("%'");
		}
		if (!param.get("agenttype").equals("")) {
			hql.append(" and b.agenttype = '").append(escapeLiteral(param.get("agenttype"))).append("'");
		}
		if (!param.get("respcode").equals("")) {
			hql.append(" and b.respcode like '%").append(escapeLiteral(param.get("respcode"))).append("%'");
		}
		if (!param.get("txserialno").equals("")) {
			hql.append(" and b.txserialno like '%").append(escapeLiteral(param.get("txserialno"))).append("%'");
		}
		Map<String, Object> resultMap = new HashMap<String, Object>();
		List list = getBiztxlogDAO().findSQL(hql.toString(), paramList);
		resultMap.put("result", list);
		return resultMap;
	}
	
	public Map<String, Object> getBiztxlogHistoryByPage(int page, String userId, Map<String, String> param, String userOrgNo, Integer totalRow){
		Map<String, Object> map = new HashMap<String, Object>();
		List<ConsoleParam> menuList = null;
		try {
			menuList = getConsoleParamBO().getBiztxMetaList();
		} catch (Exception e) {
			map.put("err", Tool.getI18nResource(null).srcStr("atmp.action.getMenuInfoErr"));
			return map;
		}
		StringBuffer hql = new StringBuffer();
		hql.append("select t.id.termid,b.id.trandate,b.trantime,b.primaryaccount,b.amount");
		// The organisation rule is written as a join on SysOrg in the from clause, where the full
		// queries use a subquery.
		hql.append(" from Biztxlog b, Terminaldef t, SysOrg o where b.termid=t.id.termid and b.area=t.id.area and t.orgno=o.no and (o.no=? or o.upper1=? or o.upper2=? or o.upper3=? or o.upper4=? or o.upper5=?) and ");
		List<Object> paramList = new ArrayList<Object>();
		for (int i = 0; i < 6; i++) {
			paramList.add(userOrgNo);
		}
		
		// Each bound goes through Tool.dateFormatChange before binding and is compared with
		// zjftdate.
		if (!param.get("startdate").equals("")) {
			hql.append(" b.zjftdate >= ? and ");
			paramList.add(Tool.dateFormatChange(param.get("startdate")));
		}
		if (!param.get("enddate").equals("")) {
			hql.append(" b.zjftdate <= ? and ");
			paramList.add(Tool.dateFormatChange(param.get("enddate")));
		}
		if (!param.get("txstatus").equals("") && !param.get("txstatus").equals("0")) {
			hql.append(" b.txstatus = ? and ");
			paramList.add(param.get("txstatus"));
		}
		if (!param.get("txtype").equals("") && !param.get("txtype").equals("0")) {
			hql.append(" b.txtype = ? and ");
			paramList.add(Integer.parseInt(param.get("txtype")));
		}
		if (!param.get("termid").equals("")) {
			hql.append(" b.termid like ? and ");
			paramList.add("%"+param.get("termid")+"%");
		}
		if (!param.get("primaryaccount").equals("")) {
			hql.append(" b.primaryaccount like ? and ");
			paramList.add("%"+param.get("primaryaccount")+"%");
		}
		if (!param.get("agenttype").equals("")) {
			hql.append(" b.agenttype = ? and ");
			paramList.add(Integer.parseInt(param.get("agenttype")));
		}
		if (!param.get("respcode").equals("")) {
			hql.append(" b.respcode like ? and ");
			paramList.add("%"+param.get("respcode")+"%");
		}
		if (!param.get("txserialno").equals("")) {
			hql.append(" b.txserialno like ? and ");
			paramList.add("%"+param.get("txserialno")+"%");
		}
		// drop the trailing "and "
		hql.delete(hql.length()-4, hql.length());
		
		// Returns findPage's map as is, like the paged today query.
		Map<String, Object> resultMap = this.getBiztxlogDAO().findPage(hql.toString(), paramList, page, PAGE_SIZE, totalRow, 1);
		return resultMap;
	}

	/**
	 * Writes a header and today's records (by zjftdate) to file. Failures are logged and never
	 * thrown, so the caller cannot tell a partial file from a complete one.
	 */
	public void exportBiztxlog(File file, Resource resource) {
			ArrayList<String> arrayBuffer = new ArrayList<String>();
			BufferedOutputStream bos = null;
			try {
				// If the file cannot be opened, the method returns before anything is written.
				bos =new BufferedOutputStream(new FileOutputStream(file));
			} catch (FileNotFoundException e1) {
				log.error(e1.getMessage(), e1);
				return;
			}
			try {
				List<ConsoleParam> params = getConsoleParamBO().getBiztxMetaList();
				// Header and rows use the same params list, so every data column lines up under
				// its title.
				boolean isfillTitle = fillTitle(bos, arrayBuffer, params, resource);
				// A failed header stops the export before any rows, and the finally block still
				// closes the stream.
				if(!isfillTitle){
					log.error("导出表头失败！");
					return;
				}
				List<Biztxlog> biztxlog = getBiztxlogDAO().find("from Biztxlog where zjftdate = '" + CalendarUtil.getDate() + "'");
				// Row numbering starts at 1, so filledRows - 1 is the number of data rows, e.g. 3
				// records give 4 and the log says 3.
				int rownum = 1;
				int filledRows = fillContent(bos, arrayBuffer, biztxlog, params, rownum);
				log.info("向文件中插入" + (filledRows - 1) + "条数据");
			} catch(Exception e) {
				log.error(e.getMessage(), e);
				return;
			} finally 	{
				try {
					// bos cannot be null here, because a failed open returned before this try.
					bos.close();
				} catch (IOException e) {
					log.error("关闭输出流失败！");
				}
			}
	}
	
	/**
	 * Like exportBiztxlog, but selects zjftdate between startDate and endDate inclusive. The dates
	 * are only escaped, not reformatted, and are compared as text.
	 */
	public void exportBiztxlogHistory(File file, String startDate, String endDate, Resource resource) {
			ArrayList<String> arrayBuffer = new ArrayList<String>();
			BufferedOutputStream bos = null;
			try {
				bos =new BufferedOutputStream(new FileOutputStream(file));
			} catch (FileNotFoundException e1) {
				log.error(e1.getMessage(), e1);
				return;
			}
			try {
				List<ConsoleParam> params = getConsoleParamBO().getBiztxMetaList();
				boolean isfillTitle = fillTitle(bos, arrayBuffer, params, resource);
				if(!isfillTitle){
					log.error("导出表头失败！");
					return;
				}
				log.info("查数据开始……");
				// The stream stays open during the whole query, so a slow query holds the file
				// handle for that time.
				List<Biztxlog> biztxlogHistory = getBiztxlogDAO().find("from Biztxlog where zjftdate >= '" + escapeLiteral(startDate) + "' and zjftdate <= '" + escapeLiteral(endDate) + "'");
				log.info("查数据完成！写数据开始……");
				int rownum = 1;
				int filledRows = fillContentHistory(bos, arrayBuffer, biztxlogHistory, params, rownum);
				log.info("向文件中插入" + (filledRows - 1) + "条数据");
			} catch(Exception e) {
				log.error(e.getMessage(), e);
				return;
			} finally 	{
				try {
					bos.close();
				} catch (IOException e) {
					log.error("关闭输出流失败！");
				}
			}
	}	
	
	
	/**
	 * 将出口数据写文件。写完后清空ArrayList，供下次使用。
	 */
	public synchronized void writeToFile(BufferedOutputStream bos, ArrayList<String> arrayBuffer) {
		// Joins the buffer with commas and ends the line with a newline, using the platform
		// default charset in getBytes. An empty buffer makes get(0) throw
		// IndexOutOfBoundsException, which is outside the IOException catch and propagates after
		// the finally block. An IOException is printed and not passed on.
		try {
			int j = 0;
			for (; j < arrayBuffer.size() - 1; j++) {
				bos.write( (arrayBuffer.get(j) + ",").getBytes());
			}
			// After the loop j equals size - 1, so this writes the last element.
			bos.write( (arrayBuffer.get(j) + "\n").getBytes());
			bos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Clearing in finally means the next row starts empty even after a failed write.
			arrayBuffer.clear();
		}
	}

	
	/**
	 * 填充表头
	 * @param bos
	 * @param arrayBuffer
	 * @param params
	 * @param resource
	 * @return タイトルの項目が読み込めるかどうか
	 */
	private boolean fillTitle(BufferedOutputStream bos, ArrayList<String> arrayBuffer, List<ConsoleParam> params, Resource resource) {
		// Each metadata name is looked up in resource to give the localized header. Any exception,
		// such as an empty params list reaching writeToFile, makes this return false.
		try {
			for (int i = 0;i < params.size();i ++) {
				ConsoleParam cp = params.get(i);
				arrayBuffer.add(resource.srcStr(cp.getName()));
			}
			writeToFile(bos, arrayBuffer);
			return true;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return false;
		}
	}
	
	
	/**
	 * 填充内容
	 * @param bos
	 * @param arrayBuffer 行数据缓冲
	 * @param biztxlog 数据源
	 * @param params 元数据
	 * @param offset 起始行号
	 * @return 起始行号加上已写入的行数
	 */
	@SuppressWarnings("unchecked")
	private int fillContent(BufferedOutputStream bos, ArrayList<String> arrayBuffer, List<Biztxlog> biztxlog, List<ConsoleParam> params, int offset) {
		// Returns offset plus the number of rows written. An exception stops the remaining rows,
		// while rows already flushed stay in the file.
		int rownum = offset;
		Class clazz = Biztxlog.class;
		try {
			for (int i=0 ;i < biztxlog.size();i++) {
				Biztxlog bi = biztxlog.get(i);
				for (int col = 0;col < params.size();col++) {
					ConsoleParam cp = params.get(col);
					String value="";
					// Calls the public no-argument getter named "get" plus the metadata value,
					// e.g. value "Amount" calls getAmount(). A missing getter throws and ends the
					// loop.
					Object obj = clazz.getMethod("get" + cp.getValue()).invoke(bi);
					// Only String, Long and Integer values are written. Null or any other type
					// leaves an empty cell.
					if(obj!=null) {
						if (obj instanceof java.lang.String) {
							value = (String)obj;
						} else if (obj instanceof java.lang.Long) {
							value = obj.toString();
						} else if (obj instanceof java.lang.Integer) {
							value = obj.toString();
						}
					}
					arrayBuffer.add(value);
				}
				writeToFile(bos, arrayBuffer);
				rownum ++;
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return rownum;
	}
	
	@SuppressWarnings("unchecked")
	private int fillContentHistory(BufferedOutputStream bos, ArrayList<String> arrayBuffer, List<Biztxlog>  biztxlogHistory, List<ConsoleParam> params, int offset) {
		// Same row-writing logic as fillContent, so any change to how cells are rendered must be
		// made in both.
		int rownum = offset;
		Class clazz = Biztxlog.class;
		try {
			for (int i=0 ;i < biztxlogHistory.size();i++) {
				Biztxlog bi = biztxlogHistory.get(i);
				for (int col = 0;col < params.size();col++) {
					ConsoleParam cp = params.get(col);
					String value="";
					Object obj = clazz.getMethod("get" + cp.getValue()).invoke(bi);
					if(obj!=null) {
						if (obj instanceof java.lang.String) {
							value = (String)obj;
						} else if (obj instanceof java.lang.Long) {
							value = obj.toString();
						} else if (obj instanceof java.lang.Integer) {
							value = obj.toString();
						}
					}
					arrayBuffer.add(value);
				}
				writeToFile(bos, arrayBuffer);
				rownum ++;
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return rownum;
	}
	
	/**
	 * Returns true when the number of biztxlog rows with a non-null txserialno in the inclusive
	 * zjftdate range is at most MAX_EXPORT_RECORD_COUNT.
	 */
	public boolean checkCostLimit(String startDate, String endDate){
		log.info("查数据量开始……");
		// Counted with native SQL on the biztxlog table; an empty result list makes get(0) throw.
		long cost = ((Number)getBiztxlogDAO().findSQL("select count(txserialno) from biztxlog where zjftdate >= '" + escapeLiteral(startDate) + "' and zjftdate <= '" + escapeLiteral(endDate) + "'").get(0)).longValue();
		log.info("查数据量OVER！");
		if(cost > MAX_EXPORT_RECORD_COUNT) return false;
		return true;
	}

	private static String escapeLiteral(String value) {
		// Null passes through as null. StringBuffer.append would then write the text "null" into
		// the literal.
		return value == null ? null : value.replace("'", "''");
	}

	public BiztxlogDAO getBiztxlogDAO() {
		return biztxlogDAO;
	}

	public void setBiztxlogDAO(BiztxlogDAO biztxlogDAO) {
		this.biztxlogDAO = biztxlogDAO;
	}

	public ConsoleParamBO getConsoleParamBO() {
		return consoleParamBO;
	}

	public void setConsoleParamBO(ConsoleParamBO consoleParamBO) {
		this.consoleParamBO = consoleParamBO;
	}
}

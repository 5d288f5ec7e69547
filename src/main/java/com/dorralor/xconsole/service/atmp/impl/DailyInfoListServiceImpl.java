/*
 * Builds terminal business-volume and transaction-log reports for the ATMP console by putting
 * together query text and handing it to the injected DAOs. qryDailInfo builds two raw SQL
 * statements side by side: one sums daily figures from bizdailyinfo_view per terminal, and one
 * lists matching terminal ids from terminaldef. Both get the same organisation and terminal
 * filters. The other two methods build HQL over Biztxlog, and Esbtxlog in one case, with
 * positional parameters. Each method returns its lists in a map for the caller.
 */
package com.dorralor.xconsole.service.atmp.impl;

import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.common.util.StringUtil;
import com.dorralor.xconsole.dao.atmp.BizdailyinfoDAO;
import com.dorralor.xconsole.dao.atmp.TerminaldefDAO;
import com.dorralor.xconsole.dao.basicdao.SysOrgDAO;
import com.dorralor.xconsole.service.atmp.DailyInfoListService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The three DAOs are set through the setters below and must be set before any query method runs,
 * since each query calls a getter and uses the result directly.
 */
public class DailyInfoListServiceImpl implements DailyInfoListService {
	private static final Log log = LogFactory.getLog(DailyInfoListServiceImpl.class);
	private BizdailyinfoDAO bizdailyinfoDAO;
	private SysOrgDAO sysOrgDAO;
	private TerminaldefDAO termDefDAO;
	
	public SysOrgDAO getSysOrgDAO() {
		return sysOrgDAO;
	}

	public void setSysOrgDAO(SysOrgDAO sysOrgDAO) {
		this.sysOrgDAO = sysOrgDAO;
	}

	public BizdailyinfoDAO getBizdailyinfoDAO() {
		return bizdailyinfoDAO;
	}

	public void setBizdailyinfoDAO(BizdailyinfoDAO bizdailyinfoDAO) {
		this.bizdailyinfoDAO = bizdailyinfoDAO;
	}
	
	public TerminaldefDAO getTermDefDAO() {
		return termDefDAO;
	}

	public void setTermDefDAO(TerminaldefDAO termDefDAO) {
		this.termDefDAO = termDefDAO;
	}

	/**
	 * 查询机器业务量通用列表
	 * */
	public Map<String, Object> qryDailInfo(Map<String, Object> params) {  
		Map<String, Object> resultMap = new HashMap<String, Object>();
		String orgNo = Tool.parseString(params.get("orgNo"));
		String startDate = Tool.parseString(params.get("startDate"));
		String endDate = Tool.parseString(params.get("endDate"));
		// The list must be non-null, because its size() is read further down with no null check;
		// each element is treated as a String terminal id.
		List<String> termIDList =(List) params.get("termIDList");
		
		StringBuffer sql = new StringBuffer();
		// The amount columns hold values in hundredths, so each summed amount is divided by 100
		// and shown with two decimals, then trimmed; a summed cdm of 12345 comes out as 123.45.
		// Count columns are plain sums.
		sql.append("select b.termid,b.address,b.manager_name,"
				+	"sum(b.cdmno),trim(to_number(sum(b.cdm)/100,'99999999999999.99')),"
				+	"sum(b.cwdno),trim(to_number(sum(b.cwd)/100,'99999999999999.99')),"
				+	"sum(b.pymcashno),trim(to_number(sum(b.pymcash)/100,'99999999999999.99')),"
				+	"sum(b.pymtranno),trim(to_number(sum(b.pymtran)/100,'99999999999999.99')),"
				+	"sum(b.tfkno),trim(to_number(sum(b.tfk)/100,'99999999999999.99')),"
				+	"sum(b.qryno),sum(b.pbrno),sum(b.npnno),sum(b.rtl),"
				+	"sum(b.itsno),trim(to_number(sum(b.its)/100,'99999999999999.99')),"
				+   "sum(b.kcdmno),trim(to_number(sum(b.kcdm)/100,'99999999999999.99')),"
				+	"sum(b.kcwdno),trim(to_number(sum(b.kcwd)/100,'99999999999999.99')),"
				+	"sum(b.ktfkno),trim(to_number(sum(b.ktfk)/100,'99999999999999.99')),"
				+	"sum(b.kqryno),sum(b.knpnno)"
				+	" from bizdailyinfo_view b where 1=1");
		
		log.debug("startDate is ["+startDate+"]");
		if(!startDate.equals("") && startDate!=null) {
			// The date must have at least three dash-separated parts, or indexing sdate[2] throws
			// ArrayIndexOutOfBoundsException; YYYY-MM-DD is joined into YYYYMMDD to compare
			// against imptime as a string.
			String[] sdate = startDate.split("-");
			// 转义单引号，防止SQL注入
			String sdateStr = (sdate[0]+sdate[1]+sdate[2]).replace("'", "''");
			sql.append(" and b.imptime >='"+sdateStr+"'");
		}
		
		log.debug("endDate is ["+endDate+"]");
		if(!endDate.equals("") && endDate!=null) {
			String[] edate = endDate.split("-");
			// 转义单引号，防止SQL注入
			String edateStr = (edate[0]+edate[1]+edate[2]).replace("'", "''");
			sql.append(" and b.imptime <='"+edateStr+"'");
		}

		
		// This second query takes no date filter, only the organisation and terminal filters, so
		// termList can hold terminals that have no rows in the date range.
		StringBuffer sqlTermList = new StringBuffer();
		sqlTermList.append("select b.termid from terminaldef b where 1=1");
		
		log.debug("orgNo is ["+orgNo+"]");
		if(!orgNo.equals("") && orgNo!=null)
		{
			// 转义单引号，防止SQL注入
			String safeOrgNo = orgNo.replace("'", "''");
			// Picks the organisation itself plus every organisation whose upper1 to upper5 column
			// equals orgNo, and its numbers become the IN list for both queries.
			List<String> orgNos = getSysOrgDAO().findSQL("select s.no from sys_Org s where s.no = '"+safeOrgNo+"' or s.upper1='"+safeOrgNo+"' or s.upper2='"+safeOrgNo+"' or s.upper3='"+safeOrgNo+"' or s.upper4='"+safeOrgNo+"' or s.upper5='"+safeOrgNo+"'");
			// When the lookup finds nothing, no organisation condition is added, and the queries
			// are then not limited by organisation.
			if(orgNos.size() > 0)
			{
				sql.append(" and b.orgNo in(");
				sqlTermList.append(" and b.orgNo in(");
				for(int i = 0; i < orgNos.size(); i++)
				{
					// The last element closes the parenthesis instead of adding a comma; for ids A
					// and B the clause reads in('A','B').
					if(i == orgNos.size() - 1) {
						sql.append("'"+orgNos.get(i)+"')");
						sqlTermList.append("'"+orgNos.get(i)+"')");
					} else {
						sql.append("'"+orgNos.get(i)+"',");
						sqlTermList.append("'"+orgNos.get(i)+"',");
					}
				}
			}
		}
		log.debug("termIDList size is ["+termIDList.size()+"]");
		// An empty list adds no terminal condition, so every terminal that passes the other
		// filters is returned.
		if(termIDList.size() > 0) {
			sql.append(" and b.termid in (");
			sqlTermList.append(" and b.termid in (");
			for(int i = 0; i < termIDList.size(); i++) {
				// 转义单引号，防止SQL注入
				String termID = termIDList.get(i).trim().replace("'", "''");
				if(i == termIDList.size()-1) {
					sql.append("'"+termID+"')");
					sqlTermList.append("'"+termID+"')");
				} else {
					sql.append("'"+termID+"',");
					sqlTermList.append("'"+termID+"',");
				}
			}
		}
		// The grouping columns must match the non-aggregated columns in the select list, so a new
		// plain column needs adding here too.
		sql.append(" group by b.termid ,b.manager_name ,b.address order by b.termid");
				
		List<String> resultList = getBizdailyinfoDAO().findSQL(sql.toString());
		resultMap.put("resultList", resultList);
		
		List<String> termList = 	getBizdailyinfoDAO().findSQL(sqlTermList.toString());
		resultMap.put("termList", termList);
		return resultMap;
	}

	/**
	 * 查询磁条卡转空白折业务流水
	 */
	public
	Map<String,Object> qryCdtFkInfo(Map<String, Object> params){
		Map<String,Object> retMap = new HashMap<String,Object>();
		String startDate = StringUtil.parseString(params.get("startDate"));
		// Stripping every dash turns YYYY-MM-DD into YYYYMMDD, the form compared against trandate;
		// an empty string adds no date bound.
		startDate = startDate.replaceAll("-", "");
		String endDate = StringUtil.parseString(params.get("endDate"));
		endDate = endDate.replaceAll("-", "");
		
		List termIDList =(List) params.get("termIDList");
		
		StringBuffer hql = new StringBuffer();
		// Values are appended in the order their placeholders appear: start date, end date, then
		// each terminal id, and find binds them by position.
		List<String> param = new ArrayList<String>();
		hql.append("select esb.termid, esb.primaryaccount, esb.idcardno, esb.usrnm, " +
				"esb.id.trandate, esb.trantime, esb.id.txserialno");
		hql.append(" from Esbtxlog esb, Biztxlog biz");
		// Each log row is paired with the business row that has the same trandate and txserialno,
		// and only pairs whose business row has businessid B_VIE0 and respcode '000000' are kept.
		hql.append(" where esb.id.trandate=biz.id.trandate and esb.id.txserialno=biz.id.txserialno" +
				" and biz.businessid='B_VIE0' and biz.respcode='000000'");
		
		if(!"".equals(startDate)){
			hql.append(" and esb.id.trandate >= ?");
			param.add(startDate);
		}
		if(!"".equals(endDate)){
			hql.append(" and esb.id.trandate <= ?");
			param.add(endDate);
		}
		if(termIDList!=null && termIDList.size()!=0){
			StringBuffer devNos = new StringBuffer();
			for(Object obj : termIDList){
				String devNo = StringUtil.parseString(obj);
				// One placeholder per terminal; three ids give "?,?,?," before the trailing comma
				// is removed below.
				devNos.append("?,");
				param.add(devNo);
			}
			devNos.deleteCharAt(devNos.length()-1);
			hql.append(" and esb.termid in (").append(devNos).append(")");
		}
		hql.append(" order by esb.id.trandate desc, esb.trantime desc, esb.termid");
		List resultList = getBizdailyinfoDAO().find(hql.toString(), param.toArray());
		// retCode is always "0" here; a failing query throws out of the method instead of setting
		// another code.
		retMap.put("retCode", "0");
		retMap.put("retList", resultList);
		return retMap;
	}
	
	/**
	 * 查询磁条卡各交易流水信息
	 */
	public
	Map<String,Object> qryCdtTransGatherInfo(Map<String, Object> params){
		Map<String,Object> retMap = new HashMap<String,Object>();
		String date = StringUtil.parseString(params.get("date"));
		date = date.replaceAll("-", "");
		
		List termIDList =(List) params.get("termIDList");
		
		StringBuffer hql = new StringBuffer();
		List<String> param = new ArrayList<String>();
		// Groups successful rows per terminal and sums a 1 for each row of a given businessid,
		// which gives a per-type count in one pass.
		hql.append("select biz.termid as devNo, " +
				"sum(case when (biz.businessid='B_VIE0') then 1 else 0 end) as FK,");
		// LC is the only column that sums biz.amount instead of counting rows.
		hql.append(" sum(case when (biz.businessid='B_PPA0') then biz.amount else 0 end)" +
				" as LC,");
		hql.append(" sum(case when (biz.businessid='B_SDQ0') then 1 else 0 end)" +
				" as SJQY1,");
		hql.append(" sum(case when (biz.businessid='B_SZQ0') then 1 else 0 end)" +
				" as SJQY2,");
		hql.append(" sum(case when (biz.businessid='B_SSC0') then 1 else 0 end)" +
				" as DXQY,");
		hql.append(" sum(case when (biz.businessid='B_CCM0') then 1 else 0 end)" +
				" as ZZQY");
		hql.append(" from Biztxlog biz" +
				" where biz.respcode='000000'");
		
		// One exact trandate is matched, not a range; an empty date leaves the day open.
		if(!"".equals(date)){
			hql.append(" and biz.id.trandate = ?");
			param.add(date);
		}
		if(termIDList!=null && termIDList.size()!=0){
			StringBuffer devNos = new StringBuffer();
			for(Object obj : termIDList){
				String devNo = StringUtil.parseString(obj);
				devNos.append("?,");
				param.add(devNo);
			}
			devNos.deleteCharAt(devNos.length()-1);
			hql.append(" and biz.termid in (").append(devNos).append(")");
		}
		hql.append(" group by biz.termid");
		List resultList = getBizdailyinfoDAO().find(hql.toString(), param.toArray());
		retMap.put("retCode", "0");
		retMap.put("retList", resultList);
		return retMap;
	}
}

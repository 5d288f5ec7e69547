/*
 * Produces a transaction summary report for one organisation. It builds an HQL query that joins
 * business transaction logs to terminals and organisations, applies optional date bounds and a
 * status filter, then groups the rows and runs the query through the injected BiztxlogDAO.
 */
package com.dorralor.xconsole.service.atmp.impl;

import com.dorralor.xconsole.bo.atmp.ConsoleParamBO;
import com.dorralor.xconsole.dao.atmp.BiztxlogDAO;
import com.dorralor.xconsole.service.atmp.ReportService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReportServiceImpl implements ReportService {
	private ConsoleParamBO consoleParamBO;
	private BiztxlogDAO biztxlogDAO;
	private static final Log log = LogFactory.getLog(ReportServiceImpl.class);
	
	/**
	 * Each result row holds org name, org number, terminal id, agent type, transaction type, the
	 * count of amounts and their sum divided by 100. The param map must contain startdate and
	 * enddate keys; an empty value skips that bound.
	 */
	public List getBiztxlogHistory(String userId,
			Map<String, String> param,String orgno) {
		List resultList=null;
		Map<String, String> map = new HashMap<String, String>();
		
		// 拼入HQL字符串常量前转义单引号
		String orgnoLiteral = orgno == null ? null : orgno.replace("'", "''");
		StringBuffer hql = new StringBuffer();
		hql.append(" select o.name,o.no,b.termid,b.agenttype,b.txtype,count(b.amount),sum(b.amount)/100 ");
		// An organisation matches when its number is orgno or when orgno appears in any of upper1
		// to upper5.
		hql.append(" from Biztxlog b, Terminaldef t, SysOrg o  where  b.termid=t.id.termid and b.area=t.id.area and t.orgno=o.no and  (o.no='" + orgnoLiteral + "' or o.upper1='" + orgnoLiteral + "' or o.upper2='" + orgnoLiteral + "' or o.upper3='" + orgnoLiteral + "' or o.upper4='" + orgnoLiteral + "' or o.upper5='" + orgnoLiteral + "') and ");
		List<Object> paramList=new ArrayList<Object>();
		for(int i=0;i<6;i++)
			paramList.add(orgno);
		
		// Dashes are stripped so a yyyy-MM-dd value is compared with zjftdate as yyyyMMdd text;
		// quotes are doubled so the value stays one literal.
		if (!param.get("startdate").equals(""))
			hql.append(" b.zjftdate >= '" + param.get("startdate").replaceAll("-", "").replace("'", "''") + "' and ");
		if (!param.get("enddate").equals(""))
			hql.append(" b.zjftdate <= '" + param.get("enddate").replaceAll("-", "").replace("'", "''") + "' and ");
		
	
		//只统计指定交易状态的记录
		hql.append(" ( b.txstatus = '00' or b.txstatus = '10' or b.txstatus = '12' or b.txstatus = '14' ) and ");
		//去掉末尾多余的 and
		hql.delete(hql.length()-4, hql.length());
		// Every clause above ends in "and ", so deleting the last four characters always leaves a
		// complete where clause before the group by.
		hql.append(" group by o.name,o.no,b.termid,b.agenttype,b.txtype  order by o.no,b.termid,b.agenttype,b.txtype ");
		
		log.debug("hql.toString()==" + hql.toString());
		resultList = getBiztxlogDAO().find(hql.toString());
        
		
		return resultList;
	}

	
	/**
	 * Joins the tokens between dashes, so "a-b-c" becomes "abc" and a string made only of dashes
	 * becomes empty.
	 */
	private String dateFormatChange(String date){
		StringTokenizer stk = new StringTokenizer(date,"-");
		StringBuffer sb = new StringBuffer();
		while(stk.hasMoreTokens()){
			sb.append(stk.nextToken());
		}
		return sb.toString();
	}


	public ConsoleParamBO getConsoleParamBO() {
		return consoleParamBO;
	}


	public void setConsoleParamBO(ConsoleParamBO consoleParamBO) {
		this.consoleParamBO = consoleParamBO;
	}


	public BiztxlogDAO getBiztxlogDAO() {
		return biztxlogDAO;
	}


	public void setBiztxlogDAO(BiztxlogDAO biztxlogDAO) {
		this.biztxlogDAO = biztxlogDAO;
	}

	 
}

package com.dorralor.xconsole.service.atmp;

import com.dorralor.xconsole.common.IRetInfo;
import com.dorralor.xconsole.dao.atmp.DevCatalogTableDAO;
import com.dorralor.xconsole.dao.atmp.ParaversionDAO;
import com.dorralor.xconsole.dao.atmp.Terminaldef;
import com.dorralor.xconsole.dao.atmp.TerminaldefDAO;

import java.util.List;
import java.util.Map;

public interface TerminaldefService extends IRetInfo {
	DevCatalogTableDAO getDevCatalogTableDAO();
	ParaversionDAO getParaversionDAO();
	TerminaldefDAO getTerminaldefDAO();
	/**
	 * Paged terminal query over orgno and the organisations below it (myOrgNo when orgno is empty).
	 */
	Map<String,Object> qryTerminaldefAllByPage(String curPage, String pageSize, String termid, String termtype,String orgno,String myOrgNo);
	/**
	 * Existence checks, one by terminal number and one by IP address.
	 */
	boolean checkTermEx(String TermNo);
	boolean checkTermIpEx(String termIp);
	int addTerm(Terminaldef termdef);
	Terminaldef qryTerm(String TermNo);
	int modTerm(Terminaldef termdef);
	int delTerm(Terminaldef term);
	List qryTermAll();
	int modBillPaymentList(Terminaldef term);
	/**
	 * Store the TMK and the ZMK on the given terminal record; each returns an int result.
	 */
	int saveTmk(Terminaldef terminaldef);
	int saveZmk(Terminaldef terminaldef);
	
	/**
	 * Two paged forms of the caller's HQL: this one takes curPage and pageSize as strings, the next
	 * takes pageSize as an Integer.
	 */
	Map getByPage(String HQL,List param,String curPage,String pageSize);
	Map getTermListVoByPage(String HQL,List param,String curPage,Integer pageSize);
	List<Terminaldef> getTerminalIdListAll();
	
	/**
	 * 保存TMK生成的三个参数
	 * @param terminal
	 * @param msg
	 * @param componentList
	 * @return
	 */
	String saveTmkComponents(Terminaldef terminal,String msg,List<String> componentList);
	
}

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
	 * Paged terminal query; begin and end are passed as strings.
	 */
	Map<String,Object> qryTerminaldefAllByPage(String TermNo, String TermType, String StationType, String StationState,String begin,String end);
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
	 * Two paged forms: this one takes start and limit as strings, the next takes limit as an
	 * Integer.
	 */
	Map getByPage(String Condition,List param,String start,String limit);
	Map getTermListVoByPage(String Condition,List param,String start,Integer limit);
	List<Terminaldef> getTerminalIdListAll();
	
	/**
	 * 保存TMK生成的三个参数
	 * @param terminal
	 * @param operId
	 * @param lmckCrypt
	 * @return
	 */
	String saveTmkComponents(Terminaldef terminal,String operId,List<String> lmckCrypt);
	
}

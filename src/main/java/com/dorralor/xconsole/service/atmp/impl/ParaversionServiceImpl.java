/*
 * Manages terminal parameter versions: it lists, adds, changes and deletes Paraversion rows, and
 * it finds the current version in the TERMINALDEFVER entry of the global config table. It can also
 * move that entry and every terminal to a new version. Most methods follow one sequence on the
 * status inherited from RetInfo: initRet first, then the DAO work, then setRetOK, and the caller
 * reads getRetCode. Rows handed back pass through formatAmt, which copies them into new objects
 * whose stored amounts are divided by 100 and shown with two decimals.
 */
package com.dorralor.xconsole.service.atmp.impl;

import com.dorralor.xconsole.common.RetInfo;
import com.dorralor.xconsole.dao.atmp.GlobalCfgTable;
import com.dorralor.xconsole.dao.atmp.GlobalCfgTableDAO;
import com.dorralor.xconsole.dao.atmp.Paraversion;
import com.dorralor.xconsole.dao.atmp.ParaversionDAO;
import com.dorralor.xconsole.dao.atmp.Terminaldef;
import com.dorralor.xconsole.dao.atmp.TerminaldefDAO;
import com.dorralor.xconsole.service.atmp.ParaversionService;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ParaversionServiceImpl extends RetInfo  implements ParaversionService {
	private static final Log log = LogFactory.getLog(ParaversionServiceImpl.class);
   
	 private ParaversionDAO   paraversionDAO;
	 
	 private GlobalCfgTableDAO globalCfgTableDAO;
	 
	 private TerminaldefDAO terminaldefDAO;

	 
	 public TerminaldefDAO getTerminaldefDAO() {
		return terminaldefDAO;
	}
	public void setTerminaldefDAO(TerminaldefDAO terminaldefDAO) {
		this.terminaldefDAO = terminaldefDAO;
	}
	public GlobalCfgTableDAO getGlobalCfgTableDAO() {
		return globalCfgTableDAO;
	}
	public void setGlobalCfgTableDAO(GlobalCfgTableDAO globalCfgTableDAO) {
		this.globalCfgTableDAO = globalCfgTableDAO;
	}
	public ParaversionDAO getParaversionDAO() {
		return paraversionDAO;
	}
	public void setParaversionDAO(ParaversionDAO paraversionDAO) {
		this.paraversionDAO = paraversionDAO;
	}
 /**
   *   查询历史版本号参数版本列表
   *   @return  
   */
  public List qryHistoryParaversionList() {
		// Reads the current version from TERMINALDEFVER; if several rows match, the last one's
		// value wins, and if none match the version stays null.
		initRet();
		  
		String hql1 = "from GlobalCfgTable t where t.paraName ='TERMINALDEFVER'";
		List<GlobalCfgTable>  globalCfgTable = globalCfgTableDAO.find(hql1);
		
		String version = null;
		for(int i = 0;i<globalCfgTable.size();i++){
		    version = globalCfgTable.get(i).getParaValue();
		}
		
	    // Lists every version except the current one, each reformatted by formatAmt.
	    String HQL = "FROM Paraversion t where t.version !='" + version + "'";
	    List list = getParaversionDAO().find(HQL);
	    setRetOK();  
		return formatAmt(list);
  }
  
  /**
   *   增加参数版本信息
   *   @param instance 
   */
  public int addParaversion(Paraversion instance){
	  initRet();
		paraversionDAO.save(instance);
		setRetOK();
		return getRetCode();
  }
  /**
   *   修改参数版本信息
   *   @param instance 
   */
  public int modParaversion(Paraversion instance){
	  initRet();
	  // saveOrUpdate inserts the instance or overwrites the row with the same version id.
	  paraversionDAO.saveOrUpdate(instance);
		setRetOK();
		return getRetCode();
  }
  /**
   *   删除参数版本信息
   *   @param instance 
   */
  public int delParaversion(Paraversion instance){
	  initRet();
	  paraversionDAO.delete(instance);
		setRetOK();
		return getRetCode();	
  }
  /**
   * 查询参数信息是否存在
   * @param version
   * @return
   */
  public int checkExByVersion(String version) {
	  // The code is set to OK only when no row has this version, so OK means the version is free;
	  // for an existing version the code stays at whatever initRet set.
	  initRet();
	  Object obj = paraversionDAO.findById(version);
	  if(obj == null)
		  setRetOK();
	  return getRetCode();
  }

  public Paraversion findById(String version){
	  // formatAmt reads fields from the result at once, so a version with no row throws
	  // NullPointerException.
	  Paraversion paraversion = getParaversionDAO().findById(version);
	  return formatAmt(paraversion);
  }
	  

/**
 * 格式化终端参数
 */
public static Paraversion formatAmt(Paraversion paraversion) {
	
	
	// Only version, cdmMaxnum and the six amount fields are copied to the new object; the amounts
	// go through addPoint, so a stored "150000" becomes "1500.00".
	Paraversion newIns = new Paraversion();
	newIns.setVersion(paraversion.getVersion());			         //参数版本
	newIns.setCdmMaxnum(paraversion.getCdmMaxnum());			         //入钞循环最大数目
	newIns.setCwdAmtlimit(addPoint(paraversion.getCwdAmtlimit()));			         //取现单笔限额人民币
	newIns.setCwdTotallimitamt(addPoint(paraversion.getCwdTotallimitamt()));			         //当日累计取现次数金额限制人民币(9(11)v99 /100)
	newIns.setTfrAmtlimit(addPoint(paraversion.getTfrAmtlimit()));			         //行内转账单笔限额人民币
	newIns.setTfrAmtlimitCup(addPoint(paraversion.getTfrAmtlimitCup()));			         //银联转账单笔限额人民币
	newIns.setTfrTotallimitamt(addPoint(paraversion.getTfrTotallimitamt()));			         //当日累计转账单笔限额人民币
	newIns.setTfrTotallimitamtCup(addPoint(paraversion.getTfrTotallimitamtCup()));			         //当日累计银联转账次数限额人民币
	
	return newIns;
}


/**
 * Copies the same fields as the single-object overload, for each element; every element must be a
 * Paraversion or the cast throws ClassCastException.
 */
public static List formatAmt(List list) {
	List  plist = new ArrayList();
	
	for(int index=0;index<list.size();index++){
		Paraversion ins = (Paraversion)list.get(index);
		
		Paraversion newIns = new Paraversion();
		newIns.setVersion(ins.getVersion());			         //参数版本
		newIns.setCdmMaxnum(ins.getCdmMaxnum());			         //入钞循环最大数目
		newIns.setCwdAmtlimit(addPoint(ins.getCwdAmtlimit()));			         //取现单笔限额人民币
		newIns.setCwdTotallimitamt(addPoint(ins.getCwdTotallimitamt()));			         //当日累计取现次数金额限制人民币(9(11)v99 /100)
		newIns.setTfrAmtlimit(addPoint(ins.getTfrAmtlimit()));			         //行内转账单笔限额人民币
		newIns.setTfrAmtlimitCup(addPoint(ins.getTfrAmtlimitCup()));			         //银联转账单笔限额人民币
		newIns.setTfrTotallimitamt(addPoint(ins.getTfrTotallimitamt()));			         //当日累计转账单笔限额人民币
		newIns.setTfrTotallimitamtCup(addPoint(ins.getTfrTotallimitamtCup()));			         //当日累计银联转账次数限额人民币
		plist.add(newIns);
	}
	
	return plist;
}

public static String addPoint(String str){
	
	// A null or empty amount is shown as "0.00" instead of being parsed.
	if (str == null || str.length() == 0){
		return "0.00";
	}
	
	// After trimming, the value is divided by 100 by moving the decimal point: "12345600" becomes
	// 123456.00 and "5" becomes 0.05; text that is not a number throws NumberFormatException.
	java.math.BigDecimal famt = new java.math.BigDecimal(str.trim());
	famt = famt.movePointLeft(2);
	DecimalFormat df = new DecimalFormat("#.00");
	df.format(famt);
	// Scale 2 rounds half up past the hundredths, and toPlainString avoids exponent form, so the
	// split on the point always finds a fraction part.
	String formStr = famt.setScale(2, java.math.BigDecimal.ROUND_HALF_UP).toPlainString();
	String[] splitSA = formStr.split("\\.");
	String part1 = splitSA[0];
	String part2 = splitSA[1];
	if(part2.length()==1)
		part2 +="0";
	return part1+"."+part2;
}
public static void main(String[] arg){
	// Prints 123456.00.
	System.out.println(addPoint("12345600"));
	
}


/**
 * 查询版本是否被终端使用
 */
public int checkVersionUseing(String version) {
	// Single quotes are doubled before the version goes inside the SQL string literal, so the
	// version stays one literal.
	String versionLiteral = version == null ? null : version.replace("'", "''");
	String sql = "select t.termid from terminaldef t where t.parameterver='" + versionLiteral + "'";
	// This is native SQL on the terminaldef table: any matching terminal gives 1, none gives 0.
	List list = getParaversionDAO().findSQL(sql);
	if(list.size() > 0)
		return 1;//使用
	return 0;//没使用
}
/**
 * 更新配置表版本号
 */
public int updateTermVer(String newVer) {
	// Every TERMINALDEFVER row is set to newVer and saved one at a time; with no such row nothing
	// changes and the code is still OK.
	initRet();
	
	String hql1 = "from GlobalCfgTable t where t.paraName ='TERMINALDEFVER'";
	List<GlobalCfgTable>  globalCfgTable = getGlobalCfgTableDAO().find(hql1);
	
	for(int i = 0;i<globalCfgTable.size();i++){
	    	globalCfgTable.get(i).setParaValue(newVer);
	    	getGlobalCfgTableDAO().saveOrUpdate(globalCfgTable.get(i));
	}
	setRetOK();
	return getRetCode();
}
public int changeTerVer(String newVer) {
	// Points every terminal at newVer by loading all Terminaldef rows and saving each in turn.
	initRet();
	
	List<Terminaldef> lists = getTerminaldefDAO().find("from Terminaldef");
	
	for(int i = 0;i<lists.size();i++){
		lists.get(i).setParameterver(newVer);
		getTerminaldefDAO().saveOrUpdate(lists.get(i));
	}
	setRetOK();
	return getRetCode();
}

/**
 * 查询当前参数版本
 */
public List qryParaversionList() {
	initRet();
	  
	// Uses the same current-version lookup as the history query, but here the version is bound as
	// a parameter and only matching rows are returned.
	String hql1 = "from GlobalCfgTable t where t.paraName ='TERMINALDEFVER'";
	List<GlobalCfgTable>  globalCfgTable = globalCfgTableDAO.find(hql1);
	
	String version = null;
	for(int i = 0;i<globalCfgTable.size();i++){
	    version = globalCfgTable.get(i).getParaValue();
	}
	
    String HQL = "from Paraversion t where t.version =?";
    List list = getParaversionDAO().find(HQL,version);
    setRetOK();  
	return formatAmt(list);
}

}

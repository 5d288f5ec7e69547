/*
 * Reads and updates rows of the global parameter table and converts single-transaction limit
 * amounts between display form and stored form. The limits are kept as strings in hundredths under
 * three fixed parameter names. addPoint turns a stored value into a two-decimal display string,
 * and formatAmt turns a display value back into a whole number of hundredths. modAmountLimit uses
 * the return-code state inherited from RetInfo, calling initRet before the writes and setRetOK
 * after them.
 */
package com.dorralor.xconsole.service.atmp.impl;

import com.dorralor.xconsole.common.RetInfo;
import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.dao.atmp.GlobalCfgTable;
import com.dorralor.xconsole.dao.atmp.GlobalCfgTableDAO;
import com.dorralor.xconsole.service.atmp.GlbCfgTblService;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GlbCfgTblServiceImpl extends RetInfo  implements GlbCfgTblService {
	

	private GlobalCfgTableDAO globalCfgTableDAO;
	private static final Log log = LogFactory.getLog(GlbCfgTblServiceImpl.class);
	private static final String SQL_CDM = "from GlobalCfgTable r where r.paraName ='DWM_C_LIMIT_AMT'";
	private static final String SQL_CWD = "from GlobalCfgTable r where r.paraName ='DWM_Q_LIMIT_AMT'";
	private static final String SQL_TFR = "from GlobalCfgTable r where r.paraName ='TFR_Q_LIMIT_AMT'";
	
	public GlobalCfgTableDAO getGlobalCfgTableDAO() {
		return globalCfgTableDAO;
	}

	public void setGlobalCfgTableDAO(GlobalCfgTableDAO globalCfgTableDAO) {
		this.globalCfgTableDAO = globalCfgTableDAO;
	}

	// 根据ID查询全局参数表中的相关数据
	public GlobalCfgTable getGlobalCfgTableById(String paraName) {
		GlobalCfgTable globalCfgTable = getGlobalCfgTableDAO().findById(paraName);
		return globalCfgTable;
	}
	
	//更新全局参数表中的信息
	public void updateGlbParam(GlobalCfgTable globalCfgTable){
		getGlobalCfgTableDAO().update(globalCfgTable);
	}
	
	//查询全局参数表中的信息
	public Map<String,Object> qryGlbParam(String paraName,String showName,String curPage){
		Map<String,Object> param = new HashMap<String,Object>();
		// Both terms are wrapped in % so that each is a substring match; an empty term matches
		// every row.
		param.put("paraName", "%"+paraName+"%");
		param.put("showName", "%"+showName+"%");
		String HQL = "from GlobalCfgTable r where r.paraName like :paraName and r.showName like :showName order by r.paraName";
		Integer page = 0;
		try{
			page = Integer.parseInt(curPage);
		}catch(Exception e){}
		return getGlobalCfgTableDAO().findByPage(HQL, param, page, null);
	}
	/**
	 * 查询ATMP设备单笔限额
	 * */
	public Map<String, Object> qryAmountLimit(){
		
		// Each lookup reads only the first row; an empty list throws IndexOutOfBoundsException,
		// which the catch below turns into a null return, so callers must handle null.
		HashMap<String,Object> sucHashMap = new HashMap<String,Object>();
		try{
			List<GlobalCfgTable> globalCfgTable;
			globalCfgTable = globalCfgTableDAO.find(SQL_CDM);
			if(globalCfgTable!=null){
				sucHashMap.put("cmdlimit", addPoint(globalCfgTable.get(0).getParaValue()));
			}
			
			globalCfgTable = getGlobalCfgTableDAO().find(SQL_CWD);
			if(globalCfgTable!=null){
				sucHashMap.put("cwdlimit", addPoint(globalCfgTable.get(0).getParaValue()));
			}
			
			globalCfgTable = getGlobalCfgTableDAO().find(SQL_TFR);
			if(globalCfgTable!=null){
				sucHashMap.put("tfrlimit", addPoint(globalCfgTable.get(0).getParaValue()));
			}
			
			return sucHashMap;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * 设置金额输入框金额格式，放在后台处理
	 */
	public static String addPoint(String str){
		if(str==null || str.length()==0){
			return "0.00";
		}else{
			java.math.BigDecimal famt = new java.math.BigDecimal(str.trim());
			famt = famt.movePointLeft(2);
			DecimalFormat df = new DecimalFormat("#.00");
			String ss = df.format(famt);
			String formStr = famt.setScale(2, java.math.BigDecimal.ROUND_HALF_UP).toPlainString();
			String[] splitSA = formStr.split("\\.");
			String part1 = splitSA[0];
			String part2 = splitSA[1];
			part2 = part2.length()==1 ? part2+"0" : part2;
			return part1+"."+part2;
		}
	}
	
	
	/**
	 * 格式化金额
	 */
	public static String formatAmt(String amt){
		if(amt==null || amt.length()==0){
			return "";
		}else{
			return new java.math.BigDecimal(amt).movePointRight(2).setScale(0, java.math.BigDecimal.ROUND_HALF_UP).toPlainString();
		}
	}
	
	
	/**
	 * 修改ATMP设备单笔限额
	 */
	public int modAmountLimit(Map<String,Object> modAmountLimitHm){
		
		GlobalCfgTable cmdglo = new GlobalCfgTable();   //存款
		GlobalCfgTable cwdglo = new GlobalCfgTable();   //取款
		GlobalCfgTable tfrglo = new GlobalCfgTable();   //转账
		String cmdlimit = formatAmt(Tool.parseString(modAmountLimitHm.get("cmdlimit")));
		String cwdlimit = formatAmt(Tool.parseString(modAmountLimitHm.get("cwdlimit")));
		String tfrlimit = formatAmt(Tool.parseString(modAmountLimitHm.get("tfrlimit")));
	
		
		cmdglo = getGlobalCfgTableById("DWM_C_LIMIT_AMT");
		cwdglo = getGlobalCfgTableById("DWM_Q_LIMIT_AMT");
		tfrglo = getGlobalCfgTableById("TFR_Q_LIMIT_AMT");
		
		initRet();
		//对数据库进行更新操作
		cmdglo.setParaValue(cmdlimit);
		globalCfgTableDAO.saveOrUpdate(cmdglo);
		
		cwdglo.setParaValue(cwdlimit);
		globalCfgTableDAO.saveOrUpdate(cwdglo);
		
		tfrglo.setParaValue(tfrlimit);
		globalCfgTableDAO.saveOrUpdate(tfrglo);
		setRetOK();
		return getRetCode();  
		
	}
	@Override
	public List qryGlbBySQL(String sql) {
		List retList = getGlobalCfgTableDAO().findSQL(sql);
		return retList;
	}
}

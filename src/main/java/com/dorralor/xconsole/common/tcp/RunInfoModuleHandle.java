/*
 * Builds per-terminal daily transaction statistics from successful transaction logs and saves them
 * as daily info rows. It also runs a one-off backfill that reruns payment tallies and recomputes
 * monthly charges. impDailyInfo first replays every date queued in the remedy table, deleting each
 * entry after its import, and then imports yesterday's logs. getDailyInfo starts from fresh
 * per-terminal records, while getHistoryDailyInfo adds onto stored ones. The DAOs are injected
 * through the setters and must be set before any import runs.
 */
package com.dorralor.xconsole.common.tcp;

import com.dorralor.xconsole.dao.atmp.Bizdailyinfo;
import com.dorralor.xconsole.dao.atmp.BizdailyinfoDAO;
import com.dorralor.xconsole.dao.atmp.BizdailyinfoId;
import com.dorralor.xconsole.dao.atmp.Biztxlog;
import com.dorralor.xconsole.dao.atmp.BiztxlogDAO;
import com.dorralor.xconsole.dao.atmp.ReportRemedy;
import com.dorralor.xconsole.dao.atmp.ReportRemedyDAO;
import com.dorralor.xconsole.dao.atmp.RptCharge;
import com.dorralor.xconsole.dao.atmp.RptChargeDAO;
import com.dorralor.xconsole.dao.atmp.Terminaldef;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RunInfoModuleHandle {
	private static Log log = LogFactory.getLog(RunInfoModuleHandle.class);
	/**
	 * Added to a counter for each matching log, so every branch below counts one per log.
	 */
	private static final int count =  1 ;
	/**
	 * Transaction-type codes compared with a log's txtype: CWD and CDM apply only to A_DWM
	 * business ids, APYM and TPYM only to the payment prefixes.
	 */
	private static final int CWD =  2 ;
	private static final int CDM =  3 ;
	private static final int APYM =  8 ;
	private static final int TPYM =  7 ;
	/**
	 * Business-id prefixes matched with startsWith, so any id that begins with a prefix lands in
	 * that prefix's bucket.
	 */
	private static final String A_PYM = "A_PYM";
	private static final String A_TFR = "A_TFR";
	private static final String A_INQ = "A_INQ";
	private static final String A_TDQ = "A_TDQ";
	private static final String A_PBR = "A_PBR";
	private static final String A_NPN = "A_NPN";
	private static final String A_RTL = "A_RTL";
	private static final String A_DWM = "A_DWM";
	private static final String A_PWF = "A_PWF";
	private static final String A_PTM = "A_PTM";
	private static final String A_ITS = "A_ITS";
	
	private BiztxlogDAO biztxlogDAO; 
	private BizdailyinfoDAO bizdailyinfoDAO;
	private ReportRemedyDAO reportRemedyDAO;
	private RptChargeDAO rptChargeDao;

	public ReportRemedyDAO getReportRemedyDAO() {
		return reportRemedyDAO;
	}

	public void setReportRemedyDAO(ReportRemedyDAO reportRemedyDAO) {
		this.reportRemedyDAO = reportRemedyDAO;
	}

	public BizdailyinfoDAO getBizdailyinfoDAO() {
		return bizdailyinfoDAO;
	}

	public void setBizdailyinfoDAO(BizdailyinfoDAO bizdailyinfoDAO) {
		this.bizdailyinfoDAO = bizdailyinfoDAO;
	}

	public static Log getLog() {
		return log;
	}

	public static void setLog(Log log) {
		RunInfoModuleHandle.log = log;
	}

	public BiztxlogDAO getBiztxlogDAO() {
		return biztxlogDAO;
	}

	public void setBiztxlogDAO(BiztxlogDAO biztxlogDAO) {
		this.biztxlogDAO = biztxlogDAO;
	}

	public RptChargeDAO getRptChargeDao() {
		return rptChargeDao;
	}
	
	public void setRptChargeDao(RptChargeDAO rptChargeDao){
		this.rptChargeDao = rptChargeDao;
	}

	/**
	 * Each queued remedy date is imported before its row is deleted, so a failure during a date's
	 * import leaves that date queued for the next run. Yesterday's import runs in both branches,
	 * whether the queue is empty or not.
	 */
	public void impDailyInfo() {
		List <ReportRemedy> lists = getReportRemedyDAO().find("from ReportRemedy");
		if(lists.size()>0){
			for(int i = 0;i < lists.size();i++){
				String date = lists.get(i).getRemedydate();
				List<Biztxlog> biztxlogs = getHistoryBiztxlogs(date);
				getDailyInfo(biztxlogs);
				getReportRemedyDAO().delete(lists.get(i));
			}
			List<Biztxlog> biztxlogs = getBiztxlogs();
			getDailyInfo(biztxlogs);
		}else{
			List<Biztxlog> biztxlogs = getBiztxlogs();
			getDailyInfo(biztxlogs);
		}
	}
	
	/**
	 * Every known terminal gets a new record keyed by its id, so logs whose terminal is not in
	 * Terminaldef are skipped. Totals start from whatever a new record holds, so each saved row
	 * reflects only this batch of logs, not totals already stored.
	 */
	public void getDailyInfo(List<Biztxlog> biztxlogs){
		List<Terminaldef> termidname = getBiztxlogDAO().find("from Terminaldef");
		Map<String , Object> dailyInfoListMap  = new HashMap<String, Object>();
		for(int i=0;i<termidname.size();i++){
			if(termidname.size()>0){
				BizdailyinfoId dailyInfoListId = new BizdailyinfoId(); 
				dailyInfoListId.setTermid(termidname.get(i).getTermid());
				Bizdailyinfo dailyInfo = new Bizdailyinfo(dailyInfoListId);
				dailyInfoListMap.put(termidname.get(i).getTermid(), dailyInfo);
			}
		}
		for(int i=0;i<biztxlogs.size();i++) {
			Bizdailyinfo dailyInfoList = (Bizdailyinfo)dailyInfoListMap.get(biztxlogs.get(i).getTermid());
			log.debug("Termid is ["+biztxlogs.get(i).getTermid()+"]");
			log.debug("Businessid is [" + biztxlogs.get(i).getBusinessid() +"]");
			log.debug("Txtype is [" + biztxlogs.get(i).getTxtype() + "]");
			// Logs with a null or empty business id or txtype are ignored. The prefix checks below
			// are separate ifs, so one log can update more than one counter.
			if(dailyInfoList != null && !"".equals(biztxlogs.get(i).getBusinessid()) && biztxlogs.get(i).getBusinessid() != null
					&& !"".equals(biztxlogs.get(i).getTxtype()) && biztxlogs.get(i).getTxtype() != null){
				if(biztxlogs.get(i).getBusinessid().startsWith(A_DWM) && biztxlogs.get(i).getTxtype()==CWD)
				{
					log.debug("old cwdno is [" + dailyInfoList.getCwdno()+"]");
					dailyInfoList.setCwdno(dailyInfoList.getCwdno()+count);
					dailyInfoList.setCwd(dailyInfoList.getCwd()+biztxlogs.get(i).getAmount());
					log.debug("new Cwdno is [" + dailyInfoList.getCwdno()+"]");
					log.debug("Cwd is [" + dailyInfoList.getCwd()+"]");
				}
				if(biztxlogs.get(i).getBusinessid().startsWith(A_DWM) && biztxlogs.get(i).getTxtype()==CDM)
				{
					log.debug("old Cdmno is [" + dailyInfoList.getCdmno()+"]");
					dailyInfoList.setCdmno(dailyInfoList.getCdmno()+count);
					dailyInfoList.setCdm(dailyInfoList.getCdm()+biztxlogs.get(i).getAmount());
					log.debug("new Cdmno is [" + dailyInfoList.getCdmno()+"]");
					log.debug("Cdm is [" + dailyInfoList.getCdm()+"]");
				}
				// For example, a log whose business id starts with A_PWF and whose txtype is 8
				// adds one to pymcashno and its amount to pymcash; with txtype 7 it goes to the
				// transfer totals instead.
				if(( biztxlogs.get(i).getBusinessid().startsWith(A_PYM) || biztxlogs.get(i).getBusinessid().startsWith(A_PWF) || biztxlogs.get(i).getBusinessid().startsWith(A_PTM) )
						&& biztxlogs.get(i).getTxtype()==APYM)
				{
					dailyInfoList.setPymcashno(dailyInfoList.getPymcashno()+count);
					dailyInfoList.setPymcash(dailyInfoList.getPymcash()+biztxlogs.get(i).getAmount());
				}
				if(( biztxlogs.get(i).getBusinessid().startsWith(A_PYM) || biztxlogs.get(i).getBusinessid().startsWith(A_PWF) || biztxlogs.get(i).getBusinessid().startsWith(A_PTM) )
						&& biztxlogs.get(i).getTxtype()==TPYM)
				{
					dailyInfoList.setPymtranno(dailyInfoList.getPymtranno()+count);
					dailyInfoList.setPymtran(dailyInfoList.getPymtran()+biztxlogs.get(i).getAmount());
				}
				// This bucket and the ones after it ignore txtype and count on prefix alone; the
				// query, passbook, NPN and RTL tallies add no amount.
				if(biztxlogs.get(i).getBusinessid().startsWith(A_TFR))
				{	
					dailyInfoList.setTfkno(dailyInfoList.getTfkno()+count);
					dailyInfoList.setTfk(dailyInfoList.getTfk()+biztxlogs.get(i).getAmount());
				}
				if(biztxlogs.get(i).getBusinessid().startsWith(A_ITS))
				{	
					dailyInfoList.setItsno(dailyInfoList.getItsno()+count);
					dailyInfoList.setIts(dailyInfoList.getIts()+biztxlogs.get(i).getAmount());
				}
				if(biztxlogs.get(i).getBusinessid().startsWith(A_INQ) || biztxlogs.get(i).getBusinessid().startsWith(A_TDQ))
				{	
					dailyInfoList.setQryno(dailyInfoList.getQryno()+count);
					log.debug("Qryno is [" + dailyInfoList.getQryno()+"]");
				}
				if(biztxlogs.get(i).getBusinessid().startsWith(A_PBR))
				{	
					dailyInfoList.setPbrno(dailyInfoList.getPbrno()+count);
					log.debug("Pbrno is [" + dailyInfoList.getPbrno()+"]");
				}
				if(biztxlogs.get(i).getBusinessid().startsWith(A_NPN))
				{	
					dailyInfoList.setNpnno(dailyInfoList.getNpnno()+count);
					log.debug("Npnno is [" + dailyInfoList.getNpnno()+"]");
				}
				if(biztxlogs.get(i).getBusinessid().startsWith(A_RTL))
				{	
					dailyInfoList.setRtl(dailyInfoList.getRtl()+count);
					log.debug("Rtl is [" + dailyInfoList.getRtl()+"]");
				}
				log.debug("Trandate is [" + biztxlogs.get(i).getId().getTrandate()+"]");
				// imptime takes the log's trandate, and the row is saved after every log, so the
				// last save for a terminal holds its full running totals.
				dailyInfoList.getId().setImptime(biztxlogs.get(i).getId().getTrandate());
				getBizdailyinfoDAO().saveOrUpdate(dailyInfoList);
			}
		}
	}
	
	public List<Biztxlog> getBiztxlogs() {
		// Keeps only status '00' logs whose trandate equals the day before the database's current
		// date, formatted as yyyymmdd by Oracle's TO_CHAR.
		String hql = "from Biztxlog b where b.txstatus='00' and b.id.trandate=TO_CHAR(SYSDATE-1, 'yyyymmdd')";
		List <Biztxlog> bizlogs = getBiztxlogDAO().find(hql);
		return bizlogs;
	}
	
	public List<Biztxlog> getHistoryBiztxlogs(String date) {
		// quotes in the stored date are doubled so they cannot end the HQL literal
		String safeDate = date == null ? null : date.replace("'", "''");
		// A null date is concatenated as the text null, so the query then matches only a trandate
		// equal to that text.
		String hql = "from Biztxlog b where b.txstatus='00' and b.id.trandate='" + safeDate + "'";
		List <Biztxlog> bizlogs = getBiztxlogDAO().find(hql);
		return bizlogs;
	}

	/**
	 * Pins the day to the 21st of the current month before going back, so 0 days gives the 21st
	 * and 1 day the 20th. The result therefore depends on the month the job runs in.
	 */
	private String getBeginDay(int days){
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 21);
		c.add(Calendar.DATE, 0-days);
		return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
	}

	/**
	 * Unlike getDailyInfo, this loads each terminal's stored row for the given date. Terminals
	 * without one map to null, and their logs are skipped. Amounts are added onto the stored
	 * totals, so each call counts its logs again on top of them.
	 */
	public void getHistoryDailyInfo(List<Biztxlog> biztxlogs, String date){
		List<Terminaldef> termidname = getBiztxlogDAO().find("from Terminaldef");
		Map<String , Object> dailyInfoListMap  = new HashMap<String, Object>();
		for(int i=0;i<termidname.size();i++){
			if(termidname.size()>0){
				BizdailyinfoId dailyInfoListId = new BizdailyinfoId();
				dailyInfoListId.setTermid(termidname.get(i).getTermid());
				dailyInfoListId.setImptime(date);
				Bizdailyinfo dailyInfo = getBizdailyinfoDAO().findById(dailyInfoListId);
				if(dailyInfo!=null)
					log.debug("find bizdailyinfo successful at "+date);
				dailyInfoListMap.put(termidname.get(i).getTermid(), dailyInfo);
			}
		}
		for(int i=0;i<biztxlogs.size();i++) {
			Bizdailyinfo dailyInfoList = (Bizdailyinfo)dailyInfoListMap.get(biztxlogs.get(i).getTermid());
			log.debug("Termid is ["+biztxlogs.get(i).getTermid()+"]");
			log.debug("Businessid is [" + biztxlogs.get(i).getBusinessid() +"]");
			log.debug("Txtype is [" + biztxlogs.get(i).getTxtype() + "]");
			if(dailyInfoList != null && !"".equals(biztxlogs.get(i).getBusinessid()) && biztxlogs.get(i).getBusinessid() != null
				&& !"".equals(biztxlogs.get(i).getTxtype()) && biztxlogs.get(i).getTxtype() != null){
				// Only the A_PWF and A_PTM prefixes are tallied here. A_PYM logs and every other
				// bucket are left untouched.
				if((biztxlogs.get(i).getBusinessid().startsWith(A_PWF) || biztxlogs.get(i).getBusinessid().startsWith(A_PTM) )
					&& biztxlogs.get(i).getTxtype()==APYM){
					log.debug("Pymcashno is [" + dailyInfoList.getPymcashno()+"]");
					dailyInfoList.setPymcashno(dailyInfoList.getPymcashno()+count);
					dailyInfoList.setPymcash(dailyInfoList.getPymcash()+biztxlogs.get(i).getAmount());
				}
				if((biztxlogs.get(i).getBusinessid().startsWith(A_PWF) || biztxlogs.get(i).getBusinessid().startsWith(A_PTM) )
					&& biztxlogs.get(i).getTxtype()==TPYM){
					log.debug("Pymtranno is [" + dailyInfoList.getPymtranno()+"]");
					dailyInfoList.setPymtranno(dailyInfoList.getPymtranno()+count);
					dailyInfoList.setPymtran(dailyInfoList.getPymtran()+biztxlogs.get(i).getAmount());
				}
				log.debug("Trandate is [" + biztxlogs.get(i).getId().getTrandate()+"]");
				dailyInfoList.getId().setImptime(biztxlogs.get(i).getId().getTrandate());
				getBizdailyinfoDAO().saveOrUpdate(dailyInfoList);
			}
		}
	}

	public void impUpdatePWFDailyInfo(){
		log.info("impUpdatePWFDailyInfo begin ....");
		int days=0;
		String date = getBeginDay(days);
		// only runs when the start day is 20130521, then walks back day by day to 20121017
		if(!"20130521".equalsIgnoreCase(date)) return;
		// days grows by one per pass, so each loop handles the previous calendar day, crossing
		// month and year ends through Calendar.add until the end date is reached.
		while(!"20121017".equalsIgnoreCase(date)){
			log.info("impUpdatePWFDailyInfo Update date: " + date);
			List<Biztxlog> biztxlogs = getHistoryBiztxlogs(date);
			getHistoryDailyInfo(biztxlogs, date);
			days++;
			date = getBeginDay(days);
		}
		log.info("impUpdatePWFDailyInfo end.");

		log.info("impUpdateRptChargeInfo begin ....");
		// Runs after the daily backfill, so the charges below are summed from the updated daily
		// rows.
		String[] monthSeq = {"201210", "201211", "201212", "201301", "201302", "201303", "201304"};
		for(String month : monthSeq){
			List<RptCharge> rptCharges = getHistoreyRptChargeInfo(month);

			// A null list from findByMonth skips the month.
			if(rptCharges != null){
				for(RptCharge rptCharge : rptCharges){
					log.debug("TermId: " + rptCharge.getId().getTermid());
					log.debug("Date: " + rptCharge.getId().getDate());
					log.debug("ManagerName: " + rptCharge.getManagerName());
					log.debug("CkCharge: " + rptCharge.getCkCharge());
					log.debug("YwlCharge: " + rptCharge.getYwlCharge());
					log.debug("YxCharge: " + rptCharge.getYxCharge());
					// Only the ywl charge is recomputed; the other charge fields are logged and
					// saved as loaded.
					rptCharge.setYwlCharge(calYwlCharge(rptCharge.getId().getTermid(), month));
					log.debug("YwlCharge: " + rptCharge.getYwlCharge());
					rptChargeDao.update(rptCharge);
				}
			}
		}
		log.info("impUpdateRptChargeInfo end.");
	}

	private List<RptCharge> getHistoreyRptChargeInfo(String month){
		return getRptChargeDao().findByMonth(month);
	}

	private Double calYwlCharge(String termid, String monthNow){
		// Query counts weigh 0.1 and passbook counts 0.5, all others 1, and the total is scaled by
		// 0.37. For example, 10 cdm, 20 query and 4 passbook give (10 + 2 + 2) * 0.37 = 5.18. LIKE
		// on the month prefix sums every daily row of that month for the terminal.
		String sql = "select (sum(t.cdmno) + sum(t.cwdno) + sum(t.pymcashno) + sum(t.pymtranno) +" +
					 "sum(t.tfkno) + sum(t.qryno) * 0.1 + sum(t.pbrno)*0.5+sum(t.npnno)+sum(rtl)) * 0.37" +
					 " from bizdailyinfo t where t.imptime LIKE concat(?, '%') and t.termid = ?";
		// The parameters bind in order, month first and then termid. An aggregate without GROUP BY
		// yields exactly one row, so get(0) is always present.
		Object charge = bizdailyinfoDAO.findSQL(sql, Arrays.<Object>asList(monthNow, termid)).get(0);
		// SUM gives null when no daily rows match, which is reported as a zero charge.
		if(charge==null)
			return 0.0;
		return ((BigDecimal)charge).doubleValue();
	}


}

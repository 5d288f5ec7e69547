/*
 * Builds a monthly charge report per terminal and saves one RptCharge row for each, keyed by month
 * and terminal id. A terminal is included when its first transaction fell before day 28 of the
 * reporting month or in an earlier month. generate, or test for a fixed list of month-end dates,
 * first calls init to build the JDBC and Hibernate transaction templates, then processes every
 * terminal inside one transaction. Deposit figures come from database functions queried through
 * JdbcTemplate, while usage counts and account lists come from the DAOs; intermediate deposits and
 * customer counts are saved along the way. The fields today and monthCusNum carry state between
 * the per-terminal calculations, so calCkCharge must run before calYxCharge and the counter is
 * cleared after each terminal.
 */
package com.talvaro.xconsole.scheduling;

import com.dorralor.xconsole.dao.atmp.BizdailyinfoDAO;
import com.dorralor.xconsole.dao.atmp.Biztxlog;
import com.dorralor.xconsole.dao.atmp.BiztxlogDAO;
import com.dorralor.xconsole.dao.atmp.CifMonthDeposit;
import com.dorralor.xconsole.dao.atmp.CifMonthDepositDAO;
import com.dorralor.xconsole.dao.atmp.CifMonthDepositId;
import com.dorralor.xconsole.dao.atmp.CifMonthDepositStatistic;
import com.dorralor.xconsole.dao.atmp.CifMonthDepositStatisticDAO;
import com.dorralor.xconsole.dao.atmp.CifMonthDepositStatisticId;
import com.dorralor.xconsole.dao.atmp.RptCharge;
import com.dorralor.xconsole.dao.atmp.RptChargeDAO;
import com.dorralor.xconsole.dao.atmp.RptChargeId;
import com.dorralor.xconsole.dao.atmp.Terminaldef;
import com.dorralor.xconsole.dao.atmp.TerminaldefDAO;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.Assert;

public class RptChargeGenerator {

	private static final Log log = LogFactory.getLog(RptChargeGenerator.class);
	/**
	 * Type codes compared with Biztxlog.txtype in getMonthAccts, both in the HQL filter and in the
	 * branch that picks which account of a log row to keep.
	 */
	public static final int TX_QK = 2;
	public static final int TX_CK = 3;
	public static final int TX_ZZ = 4;
	public static final int TX_ZZJF = 7;
	/**
	 * Business id prefixes that getMonthAccts tests with startsWith, paired with the type codes
	 * above.
	 */
	private static final String A_PYM = "A_PYM";
	private static final String A_TFR = "A_TFR";
	private static final String A_INQ = "A_INQ";
	private static final String A_TDQ = "A_TDQ";
	private static final String A_PBR = "A_PBR";
	private static final String A_NPN = "A_NPN";
	private static final String A_RTL = "A_RTL";
	private static final String A_DWM = "A_DWM";
	private static final String A_PTM = "A_PTM";
	private static final String A_PWF = "A_PWF";
	/**
	 * Statistic name under which calCkCharge stores a terminal's count of customers averaging at
	 * least 10000, and which calYxCharge reads back for the previous month.
	 */
	public static final String MONTH_CUS_NUM = "month_cus_num";

	/**
	 * Besides running the usage-count SQL, supplies through getSessionFactory the session factory
	 * that init wraps in the transaction manager.
	 */
	private BizdailyinfoDAO bizdailyinfoDAO;

	private CifMonthDepositDAO cifMonthDepositDAO;

	private CifMonthDepositStatisticDAO cifMonthDepositStatisticDAO;

	private RptChargeDAO rptChargeDAO;

	private BiztxlogDAO biztxlogDAO;

	private TerminaldefDAO terminaldefDAO;

	/**
	 * Must be set before init; it backs the JdbcTemplate used for the deposit function queries.
	 */
	private DataSource dataSource;

	private JdbcTemplate jdbcTemplate;

	private TransactionTemplate transactionTemplate;

	/**
	 * Report date as yyyyMMdd, set by generate or test before the transaction runs; the deposit
	 * queries use it as the balance date and its first six characters as the month key.
	 */
	private String today;

	/**
	 * Starts at 0, is incremented by calCkCharge for each customer averaging 10000 or more, and is
	 * read by calYxCharge; the terminal loop resets it after each terminal.
	 */
	private int monthCusNum = 0;

	public CifMonthDepositDAO getCifMonthDepositDAO() {
		return cifMonthDepositDAO;
	}

	public void setCifMonthDepositDAO(CifMonthDepositDAO cifMonthDepositDAO) {
		this.cifMonthDepositDAO = cifMonthDepositDAO;
	}

	public RptChargeDAO getRptChargeDAO() {
		return rptChargeDAO;
	}

	public void setRptChargeDAO(RptChargeDAO rptChargeDAO) {
		this.rptChargeDAO = rptChargeDAO;
	}

	public BiztxlogDAO getBiztxlogDAO() {
		return biztxlogDAO;
	}

	public void setBiztxlogDAO(BiztxlogDAO biztxlogDAO) {
		this.biztxlogDAO = biztxlogDAO;
	}

	public TerminaldefDAO getTerminaldefDAO() {
		return terminaldefDAO;
	}

	public void setTerminaldefDAO(TerminaldefDAO terminaldefDAO) {
		this.terminaldefDAO = terminaldefDAO;
	}

	public CifMonthDepositStatisticDAO getCifMonthDepositStatisticDAO() {
		return cifMonthDepositStatisticDAO;
	}

	public void setCifMonthDepositStatisticDAO(
			CifMonthDepositStatisticDAO cifMonthDepositStatisticDAO) {
		this.cifMonthDepositStatisticDAO = cifMonthDepositStatisticDAO;
	}

	public BizdailyinfoDAO getBizdailyinfoDAO() {
		return bizdailyinfoDAO;
	}

	public void setBizdailyinfoDAO(BizdailyinfoDAO bizdailyinfoDAO) {
		this.bizdailyinfoDAO = bizdailyinfoDAO;
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * Replays the report for each fixed month-end date, each in its own transaction, by
	 * overwriting today before every pass; the loop body matches generate.
	 */
	public void test() {
		String[] dates = new String[] { "20120430", "20120531", "20120630",
				"20120731" };
		this.init();
		for (String date : dates) {
			log.info("Charge Report generate begin.............");
			today = date;
			final String monthNow = today.substring(0, 6);
			transactionTemplate.execute(new TransactionCallback() {
				@Override
				public Object doInTransaction(TransactionStatus status) {
					List<Terminaldef> terms = getAllTermianls();
					for (Terminaldef term : terms) {
						if (!isOpen(term, monthNow))
							continue;
						log.debug("Term " + term.getTermid()
								+ " generate begin.............");
						RptCharge rptCharge = new RptCharge();
						RptChargeId id = new RptChargeId();
						id.setDate(monthNow);
						id.setTermid(term.getTermid());
						rptCharge.setId(id);
						rptCharge.setManagerName(term.getAddress());
						rptCharge.setJhzsCharge(caljhzsCharge(term, monthNow));
						rptCharge.setCkCharge(calCkCharge(term, monthNow));
						rptCharge.setYwlCharge(calYwlCharge(term, monthNow));
						rptCharge.setYxCharge(calYxCharge(term, monthNow));
						rptCharge.setGdCharge(0D);
						rptCharge.setSxCharge(0D);
						monthCusNum = 0;
						rptChargeDAO.save(rptCharge);
						log.debug("Term " + term.getTermid()
								+ " generate end.............");
					}
					return null;
				}
			});
			log.info("Charge Report generate end.............");
		}
	}

	/**
	 * Reports the month before the current one, e.g. running on 20120510 gives today 20120430 and
	 * month 201204. All terminals share one transaction, so a runtime exception from any query
	 * rolls back every row saved in this run.
	 */
	public void generate() {
		this.init();
		log.info("Charge Report generate begin.............");
		today = getToday();
		final String monthNow = today.substring(0, 6);
		transactionTemplate.execute(new TransactionCallback() {
			@Override
			public Object doInTransaction(TransactionStatus status) {
				List<Terminaldef> terms = getAllTermianls();
				for (Terminaldef term : terms) {
					// Terminals that opened on day 28 or later are skipped here; their accounts
					// are added to the next month's report through getOpenDayAccts.
					if (!isOpen(term, monthNow))
						continue;
					log.debug("Term " + term.getTermid()
							+ " generate begin.............");
					RptCharge rptCharge = new RptCharge();
					RptChargeId id = new RptChargeId();
					id.setDate(monthNow);
					id.setTermid(term.getTermid());
					rptCharge.setId(id);
					rptCharge.setManagerName(term.getAddress());
					rptCharge.setJhzsCharge(caljhzsCharge(term, monthNow));
					// calCkCharge fills monthCusNum, which calYxCharge on the next line compares
					// with the stored previous-month count, so these two calls must keep this
					// order.
					rptCharge.setCkCharge(calCkCharge(term, monthNow));
					rptCharge.setYwlCharge(calYwlCharge(term, monthNow));
					rptCharge.setYxCharge(calYxCharge(term, monthNow));
					rptCharge.setGdCharge(0D);
					rptCharge.setSxCharge(0D);
					// Runs after calYxCharge has read the counter, so the next terminal's count
					// starts from zero.
					monthCusNum = 0;
					rptChargeDAO.save(rptCharge);
					log.debug("Term " + term.getTermid()
							+ " generate end.............");
				}
				return null;
			}
		});
		log.info("Charge Report generate end.............");
	}

	/**
	 * Must run before any calculation, because the query helpers and the transaction use the
	 * templates built here. Assert.notNull throws IllegalArgumentException when dataSource is
	 * missing.
	 */
	private void init() {
		Assert.notNull(dataSource);
		jdbcTemplate = new JdbcTemplate(dataSource);
		transactionTemplate = new TransactionTemplate();
		transactionTemplate.setTransactionManager(new HibernateTransactionManager(
				bizdailyinfoDAO.getSessionFactory()));

	}

	/**
	 * Charges 50 for each customer gained over the previous month's stored MONTH_CUS_NUM value,
	 * e.g. 3 stored and monthCusNum 5 give (5 - 3) * 50 = 100. With no previous-month record the
	 * count is 0; with no growth the result is 0.
	 */
	private double calYxCharge(Terminaldef term, String monthNow) {
		List<CifMonthDepositStatistic> statistics = cifMonthDepositStatisticDAO
				.findByTermid(term.getTermid());
		if (statistics == null)
			return 0D;
		int count = 0;
		for (CifMonthDepositStatistic statistic : statistics) {
			if (statistic.getId().getName().equals(MONTH_CUS_NUM)
					&& statistic.getId().getDate().equals(getPreMonth(monthNow))) {
				count = Integer.valueOf(statistic.getValue());
				break;
			}
		}
		if (count < monthCusNum)
			return (monthCusNum - count) * 50;
		return 0D;
	}

	/**
	 * Weights the month's summed counts for this terminal: qryno by 0.1, pbrno by 0.5 and the
	 * other columns by 1. For example, cdmno totalling 100 and qryno 40, with everything else 0,
	 * gives 104. Rows match when imptime starts with the yyyyMM month.
	 */
	private Double calYwlCharge(Terminaldef term, String monthNow) {
		String sql = "select (sum(t.cdmno) + sum(t.cwdno) + sum(t.pymcashno) + "
				+ "sum(t.pymtranno) +sum(t.tfkno) +sum(t.itsno) +sum(t.qryno) * 0.1 + "
				+ "sum(t.pbrno)*0.5+sum(t.npnno)+sum(rtl)) from bizdailyinfo t where "
				+ "t.imptime LIKE concat(?, '%') and t.termid = ?";
		Object charge = bizdailyinfoDAO.findSQL(sql, Arrays.<Object>asList(monthNow, term.getTermid())).get(0);
		// SUM yields null when no rows match, giving 0 here; otherwise the numeric result arrives
		// as BigDecimal.
		if (charge == null)
			return 0D;
		return ((BigDecimal) charge).doubleValue();
	}

	/**
	 * The charge is 0.00005 of the summed daily-average deposits of the customers listed in the
	 * terminal's cifNo, e.g. one customer averaging 100000 gives 5.
	 */
	private Double caljhzsCharge(Terminaldef term, String monthNow) {
		Double total = 0D;
		// This passes the full yyyyMMdd day held in today, not monthNow; getJjhzsAmount uses it as
		// the deposit query date.
		total = getJjhzsAmount(term, today);
		return total * 0.00005;
	}

	/**
	 * Looks up the owning customer's deposit on the report date for each account used at the
	 * terminal. It keeps the first account per customer id, so a customer with several accounts
	 * counts once. Returns 0.00005 of the summed daily averages, and also saves this month's
	 * MONTH_CUS_NUM statistic from monthCusNum.
	 */
	private Double calCkCharge(Terminaldef term, String monthNow) {
		List<String> accts = getValidAccts(term, monthNow);
		int days = getMonthDays(monthNow);
		Map<String, CifMonthDeposit> cache = new HashMap<String, CifMonthDeposit>();
		for (String acct : accts) {
			CifMonthDeposit deposit = getCifMonthDepoist(term, acct, today);
			if (deposit == null)
				continue;
			// Averages over the days of the report month, e.g. 620000 in a 31-day month gives
			// 20000, which reaches the 10000 threshold below.
			deposit.setAvgAmount(deposit.getAmount() / days);
			// Deposits for a customer already cached are neither saved nor counted again.
			if (cache.containsKey(deposit.getCifno()))
				continue;
			cache.put(deposit.getCifno(), deposit);
			cifMonthDepositDAO.save(deposit);
		}
		Double total = 0D;
		for (CifMonthDeposit deposit : cache.values()) {
			double avg_amount = deposit.getAvgAmount();
			if (avg_amount >= 10000D)
				monthCusNum++;
			total += avg_amount;
		}
		CifMonthDepositStatistic statistic = new CifMonthDepositStatistic();
		CifMonthDepositStatisticId id = new CifMonthDepositStatisticId();
		id.setTermid(term.getTermid());
		id.setDate(monthNow);
		id.setName(MONTH_CUS_NUM);
		statistic.setValue(String.valueOf(monthCusNum));
		statistic.setId(id);
		cifMonthDepositStatisticDAO.save(statistic);
		return total * 0.00005D;
	}

	/**
	 * Splits cifNo on '|', trims each part and skips empty ones, e.g. "C1||C2" yields C1 and C2.
	 * Each customer's deposit on the date is averaged over that date's month, saved and added to
	 * the total; a null or blank cifNo returns 0.
	 */
	private Double getJjhzsAmount(Terminaldef term, String date) {
		String cifNoStr = term.getCifNo();
		if (cifNoStr == null || cifNoStr.trim().equals(""))
			return 0D;
		double total = 0D;
		String[] cifNos = cifNoStr.trim().split("\\|");
		for (String cifNo : cifNos) {
			cifNo = cifNo.trim();
			if (cifNo.equals(""))
				continue;
			CifMonthDeposit deposit = getZjhzsMonthDepoist(term, cifNo,
					date);
			// Only a non-null amount adds to the total; the deposit row is saved either way.
			if (deposit.getAmount() != null) {
				double avg = deposit.getAmount() / getMonthDays(date);
				deposit.setAvgAmount(avg);
				total += avg;
			}
			cifMonthDepositDAO.save(deposit);
		}
		return total;
	}

	/**
	 * Reads only the first six characters, so both yyyyMM and yyyyMMdd work, e.g. 201202 gives 29
	 * and 201204 gives 30.
	 */
	private int getMonthDays(String monthNow) {
		Calendar c = Calendar.getInstance();
		// Setting day 1 first keeps a current day such as the 31st from rolling a shorter month
		// forward once the month is set.
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.YEAR, Integer.valueOf(monthNow.substring(0, 4)));
		c.set(Calendar.MONTH, Integer.valueOf(monthNow.substring(4, 6)) - 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Calls the customer-deposit function for a customer number on a yyyyMMdd date. It wraps the
	 * result keyed by that number as acct, the month and the terminal. queryForObject requires
	 * exactly one row, which selecting from dual supplies.
	 */
	private CifMonthDeposit getZjhzsMonthDepoist(final Terminaldef term,
			final String cifNo, final String date) {
		String sql = "select dw_facade.f_get_customer_deposit(dw_facade.f_get_customer_id(?),to_date(?, 'yyyymmdd'))  amount FROM dual";
		ParameterizedRowMapper<CifMonthDeposit> mapper = new ParameterizedRowMapper<CifMonthDeposit>() {
			@Override
			public CifMonthDeposit mapRow(ResultSet rs, int rowNum)
					throws SQLException {
				CifMonthDeposit deposit = new CifMonthDeposit();
				CifMonthDepositId id = new CifMonthDepositId();
				id.setAcct(cifNo);
				id.setDate(date.substring(0, 6));
				id.setTermid(term.getTermid());
				// getDouble returns 0 for an SQL NULL amount.
				deposit.setAmount(rs.getDouble("amount"));
				deposit.setCifno(cifNo);
				deposit.setId(id);
				return deposit;
			}

		};
		return jdbcTemplate.queryForObject(sql,
				new Object[] { cifNo, date }, mapper);
	}

	/**
	 * Binds the account twice: once to return the customer id as cid and once inside the deposit
	 * call. The row is keyed by account while cifno holds the resolved id that calCkCharge
	 * deduplicates on.
	 */
	private CifMonthDeposit getCifMonthDepoist(final Terminaldef term,
			final String acct, final String date) {
		String sql = "SELECT dw_facade.f_get_customer_by_acct(?) cid, dw_facade.f_get_customer_deposit(dw_facade.f_get_customer_by_acct(?),to_date(?, 'yyyymmdd'))  amount FROM dual";
		ParameterizedRowMapper<CifMonthDeposit> mapper = new ParameterizedRowMapper<CifMonthDeposit>() {
			@Override
			public CifMonthDeposit mapRow(ResultSet rs, int rowNum)
					throws SQLException {
				CifMonthDeposit deposit = new CifMonthDeposit();
				CifMonthDepositId id = new CifMonthDepositId();
				id.setAcct(acct);
				id.setDate(date.substring(0, 6));
				id.setTermid(term.getTermid());
				deposit.setAmount(rs.getDouble("amount"));
				deposit.setCifno(rs.getString("cid"));
				deposit.setId(id);
				return deposit;
			}

		};
		return jdbcTemplate.queryForObject(sql,
				new Object[] { acct, acct, date }, mapper);
	}

	/**
	 * Previous-month accounts come first, then this month's; an account may repeat, which
	 * calCkCharge absorbs by deduplicating on customer id.
	 */
	private List<String> getValidAccts(Terminaldef term, String monthNow) {
		List<String> accts = new ArrayList<String>();
		accts.addAll(getOpenDayAccts(term, monthNow));
		accts.addAll(getMonthAccts(term, monthNow));
		return accts;
	}

	// Accounts used at the terminal in the given month for deposits,
	// withdrawals, transfers and payments
	private List<String> getMonthAccts(Terminaldef term, String monthNow) {
		List<String> accts = new ArrayList<String>();
		// termDate is matched with LIKE yyyyMM%; the four type codes narrow rows before the prefix
		// checks below.
		Object[] values = new Object[] { term.getTermid(), monthNow + "%",
				TX_QK, TX_CK, TX_ZZ, TX_ZZJF };
		String querySql = "from Biztxlog as model where model.termid = ? and model.termDate like ? and (model.txtype = ? or model.txtype = ? or model.txtype = ? or model.txtype = ?)";
		List<Biztxlog> logs = biztxlogDAO
				.find(querySql, values);

		if (logs == null)
			return accts;
		// Inside this loop, log is the Biztxlog row and hides the class logger. Rows matching no
		// branch, such as TX_ZZJF with another prefix, add nothing.
		for (Biztxlog log : logs) {
			if (log.getTxtype().equals(RptChargeGenerator.TX_CK)
					&& log.getBusinessid().startsWith(A_DWM)) {
				accts.add(log.getCreditaccountno());
			} else if (log.getTxtype().equals(RptChargeGenerator.TX_QK)
					&& log.getBusinessid().startsWith(A_DWM)) {
				accts.add(log.getDebitaccountno());
			} else if (log.getTxtype().equals(RptChargeGenerator.TX_ZZ)
					&& log.getBusinessid().startsWith(A_TFR)) {
				accts.add(log.getPrimaryaccount());
			} else if (log.getTxtype().equals(RptChargeGenerator.TX_ZZJF)
					&& log.getBusinessid().startsWith(A_PYM)) {
				accts.add(log.getPrimaryaccount());
			} else if (log.getTxtype().equals(RptChargeGenerator.TX_ZZJF)
					&& log.getBusinessid().startsWith(A_PTM)) {
				accts.add(log.getPrimaryaccount());
			} else if (log.getTxtype().equals(RptChargeGenerator.TX_ZZJF)
					&& log.getBusinessid().startsWith(A_PWF)) {
				accts.add(log.getPrimaryaccount());
			}
		}
		return accts;
	}

	// Accounts of the previous month, taken only when the terminal opened
	// late in that month
	private List<String> getOpenDayAccts(Terminaldef term, String monthNow) {
		List<String> accts = new ArrayList<String>();
		String preMonth = getPreMonth(monthNow);
		// True only when the terminal's first transaction was on day 28 or later of the previous
		// month, the case isOpen excluded from that month's report.
		if (isValidOpenDay(term, preMonth)) {
			accts.addAll(getMonthAccts(term, preMonth));
		}
		return accts;
	}

	/**
	 * Uses the terminal's earliest term_date in biztxlog. An earlier month returns true and a
	 * later one false; the same month returns true only before day 28. For month 201204, a first
	 * date of 20120415 is open and 20120428 is not. No transactions, or a day part that does not
	 * parse, returns false.
	 */
	private boolean isOpen(Terminaldef term, String monthNow) {
		String sql = "select min(t.term_date) from biztxlog t where t.termid = ?";
		List res = biztxlogDAO.findSQL(sql, Arrays.<Object>asList(term.getTermid()));
		String firstDate = "";
		if (!(res == null || res.isEmpty() || res.get(0) == null))
			firstDate = res.get(0).toString();

		if (!firstDate.equals("")) {
			String day = firstDate.substring(monthNow.length());
			String month = firstDate.substring(0, monthNow.length());
			// Plain string comparison orders months correctly because both sides are zero-padded
			// yyyyMM.
			if (month.compareTo(monthNow) > 0)
				return false;
			else if (month.compareTo(monthNow) == 0) {
				try {
					int openDay = Integer.valueOf(day);
					if (openDay < 28)
						return true;
					else
						return false;
				} catch (Exception e) {
					return false;
				}
			} else
				return true;
		}
		return false;
	}

	/**
	 * Returns true only when the first transaction falls in the given month on day 28 or later,
	 * e.g. 20120429 for 201204. Any other date, or a day part that does not parse, returns false.
	 */
	private boolean isValidOpenDay(Terminaldef term, String monthNow) {
		String sql = "select min(t.term_date) from biztxlog t where t.termid = ?";
		List res = biztxlogDAO.findSQL(sql, Arrays.<Object>asList(term.getTermid()));
		String firstDate = "";
		if (!(res == null || res.isEmpty() || res.get(0) == null))
			firstDate = res.get(0).toString();

		if (!firstDate.equals("") && firstDate.startsWith(monthNow)) {
			String day = firstDate.substring(monthNow.length());
			try {
				int openDay = Integer.valueOf(day);
				if (openDay < 28)
					return false;
				else
					return true;
			} catch (Exception e) {
				return false;
			}
		}

		return false;
	}

	private List<Terminaldef> getAllTermianls() {
		return terminaldefDAO.findAll();
	}

	/**
	 * Gives the last day of the previous calendar month by moving to the 1st and stepping back one
	 * day, e.g. any date in March 2012 gives 20120229.
	 */
	private String getToday() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.DAY_OF_MONTH, -1);
		return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
	}

	/**
	 * Calendar months are 0-based, so subtracting 2 from the one-based month selects the previous
	 * month. Lenient Calendar turns January's -1 into December of the prior year, e.g. 201201
	 * gives 201112.
	 */
	private String getPreMonth(String month) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.YEAR, Integer.valueOf(month.substring(0, 4)));
		c.set(Calendar.MONTH, Integer.valueOf(month.substring(4, 6)) - 2);
		return new SimpleDateFormat("yyyyMM").format(c.getTime());
	}

	/**
	 * Runs generate on a new instance. init asserts a non-null dataSource, so the data source and
	 * DAOs must be supplied through the setters.
	 */
	public static void main(String[] args) {
		RptChargeGenerator rpt = new RptChargeGenerator();
		rpt.generate();
	}
}

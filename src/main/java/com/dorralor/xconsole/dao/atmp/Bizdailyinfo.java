/*
 * Persistent entity holding one row of counters and amounts, keyed by a composite BizdailyinfoId
 * of termid and imptime; BizdailyinfoDAO loads it by its entity name and queries its properties in
 * HQL. Every field is boxed, so any value can be null. Most Integer fields end in "no", and
 * several are followed by a Long with the same stem. Every field has a plain getter and setter
 * with no checks.
 */
package com.dorralor.xconsole.dao.atmp;

import java.io.Serializable;

public class Bizdailyinfo implements Serializable {

	// Fields

	private BizdailyinfoId id;
	/**
	 * No field below carries a range check, and each Long is set independently of the Integer with
	 * the same stem, so nothing here keeps the two in step.
	 */
	private Integer cdmno;
	private Long cdm;
	private Integer cwdno;
	private Long cwd;
	private Integer pymcashno;
	private Long pymcash;
	private Integer pymtranno;
	private Long pymtran;
	private Integer tfkno;
	private Long tfk;
	private Integer qryno;
	private Integer pbrno;
	private Integer npnno;
	private Integer rtl;
	private Integer itsno;
	private Long its;
	private Integer kcdmno;
	private Long kcdm;
	private Integer kcwdno;
	private Long kcwd;
	private Integer ktfkno;
	private Long ktfk;
	private Integer kqryno;
	private Integer knpnno;

	// Constructors

	/** default constructor */
	public Bizdailyinfo() {
	}

	/** minimal constructor */
	public Bizdailyinfo(BizdailyinfoId id) {
		// Every counter starts at zero here except kqryno and knpnno, which stay null. The no-arg
		// constructor, which Hibernate needs to build loaded rows, leaves every field null
		// instead.
		this.id = id;
		this.cdmno = 0;
		this.cdm = 0L;
		this.cwdno = 0;
		this.cwd = 0L;
		this.pymcashno = 0;
		this.pymcash = 0L;
		this.pymtranno = 0;
		this.pymtran = 0L;
		this.tfkno = 0;
		this.tfk = 0L;
		this.qryno = 0;
		this.pbrno = 0;
		this.npnno = 0;
		this.rtl = 0;
		this.itsno = 0;
		this.its = 0L;
		this.kcdmno = 0;
		this.kcdm = 0L;
		this.kcwdno = 0;
		this.kcwd = 0L;
		this.ktfkno = 0;
		this.ktfk = 0L;
	}

	/** full constructor */
	public Bizdailyinfo(BizdailyinfoId id, Integer cdmno, Long cdm,
			Integer cwdno, Long cwd, Integer pymcashno, Long pymcash,
			Integer pymtranno, Long pymtran, Integer tfkno, Long tfk,
			Integer qryno, Integer pbrno, Integer npnno, Integer rtl,
			Integer itsno, Long its, Integer kcdmno, Long kcdm, Integer kcwdno,
			Long kcwd, Integer ktfkno, Long ktfk, Integer kqryno,
			Integer knpnno) {
		// Stores each argument as given, nulls included, in the same order as the field list.
		this.id = id;
		this.cdmno = cdmno;
		this.cdm = cdm;
		this.cwdno = cwdno;
		this.cwd = cwd;
		this.pymcashno = pymcashno;
		this.pymcash = pymcash;
		this.pymtranno = pymtranno;
		this.pymtran = pymtran;
		this.tfkno = tfkno;
		this.tfk = tfk;
		this.qryno = qryno;
		this.pbrno = pbrno;
		this.npnno = npnno;
		this.rtl = rtl;
		this.itsno = itsno;
		this.its = its;
		this.kcdmno = kcdmno;
		this.kcdm = kcdm;
		this.kcwdno = kcwdno;
		this.kcwd = kcwd;
		this.ktfkno = ktfkno;
		this.ktfk = ktfk;
		this.kqryno = kqryno;
		this.knpnno = knpnno;
	}

	// Property accessors

	public BizdailyinfoId getId() {
		return this.id;
	}

	/**
	 * The id is the row's identity to Hibernate, and changing it on an instance a session already
	 * holds makes the next flush fail.
	 */
	public void setId(BizdailyinfoId id) {
		this.id = id;
	}

	/**
	 * The kqryno and knpnno accessors sit apart from the rest and cover the two fields the minimal
	 * constructor leaves null.
	 */
	public Integer getKqryno()
	{
		return kqryno;
	}

	public void setKqryno(Integer kqryno)
	{
		this.kqryno = kqryno;
	}

	public Integer getKnpnno()
	{
		return knpnno;
	}

	public void setKnpnno(Integer knpnno)
	{
		this.knpnno = knpnno;
	}

	public Integer getCdmno() {
		return this.cdmno;
	}

	public void setCdmno(Integer cdmno) {
		this.cdmno = cdmno;
	}

	/**
	 * Returns the boxed value, which may be null; unboxing a null into a long throws
	 * NullPointerException.
	 */
	public Long getCdm() {
		return this.cdm;
	}

	public void setCdm(Long cdm) {
		this.cdm = cdm;
	}

	public Integer getCwdno() {
		return this.cwdno;
	}

	public void setCwdno(Integer cwdno) {
		this.cwdno = cwdno;
	}

	public Long getCwd() {
		return this.cwd;
	}

	public void setCwd(Long cwd) {
		this.cwd = cwd;
	}

	public Integer getPymcashno() {
		return this.pymcashno;
	}

	public void setPymcashno(Integer pymcashno) {
		this.pymcashno = pymcashno;
	}

	public Long getPymcash() {
		return this.pymcash;
	}

	public void setPymcash(Long pymcash) {
		this.pymcash = pymcash;
	}

	public Integer getPymtranno() {
		return this.pymtranno;
	}

	public void setPymtranno(Integer pymtranno) {
		this.pymtranno = pymtranno;
	}

	public Long getPymtran() {
		return this.pymtran;
	}

	public void setPymtran(Long pymtran) {
		this.pymtran = pymtran;
	}

	public Integer getTfkno() {
		return this.tfkno;
	}

	public void setTfkno(Integer tfkno) {
		this.tfkno = tfkno;
	}

	public Long getTfk() {
		return this.tfk;
	}

	public void setTfk(Long tfk) {
		this.tfk = tfk;
	}

	public Integer getQryno() {
		return this.qryno;
	}

	public void setQryno(Integer qryno) {
		this.qryno = qryno;
	}

	public Integer getPbrno() {
		return this.pbrno;
	}

	public void setPbrno(Integer pbrno) {
		this.pbrno = pbrno;
	}

	public Integer getNpnno() {
		return this.npnno;
	}

	public void setNpnno(Integer npnno) {
		this.npnno = npnno;
	}

	public Integer getRtl() {
		return this.rtl;
	}

	public void setRtl(Integer rtl) {
		this.rtl = rtl;
	}

	public Integer getItsno() {
		return this.itsno;
	}

	public void setItsno(Integer itsno) {
		this.itsno = itsno;
	}

	public Long getIts() {
		return this.its;
	}

	public void setIts(Long its) {
		this.its = its;
	}

	public Integer getKcdmno() {
		return this.kcdmno;
	}

	public void setKcdmno(Integer kcdmno) {
		this.kcdmno = kcdmno;
	}

	public Long getKcdm() {
		return this.kcdm;
	}

	public void setKcdm(Long kcdm) {
		this.kcdm = kcdm;
	}

	public Integer getKcwdno() {
		return this.kcwdno;
	}

	public void setKcwdno(Integer kcwdno) {
		this.kcwdno = kcwdno;
	}

	public Long getKcwd() {
		return this.kcwd;
	}

	public void setKcwd(Long kcwd) {
		this.kcwd = kcwd;
	}

	public Integer getKtfkno() {
		return this.ktfkno;
	}

	public void setKtfkno(Integer ktfkno) {
		this.ktfkno = ktfkno;
	}

	public Long getKtfk() {
		return this.ktfk;
	}

	public void setKtfk(Long ktfk) {
		this.ktfk = ktfk;
	}

}

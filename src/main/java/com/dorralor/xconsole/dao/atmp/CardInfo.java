/*
 * Mapped row of the card BIN table, with fitno as the key, four numbered groups of fit columns,
 * and further columns from crdofs to cardtype. Every field is a String or an Integer wrapper, so
 * an empty column maps to null, and each has a plain getter and setter with no checks.
 */
package com.dorralor.xconsole.dao.atmp;

import java.io.Serializable;

/**
 * One row of the card BIN table, keyed by the four-digit number fitno. The setters are declared
 * here (not inherited), since the import looks them up with getDeclaredMethod.
 */
public class CardInfo implements Serializable {

	// Fields

	private String fitno;
	/**
	 * These text columns have no length or format check in this class, so any limit comes from the
	 * mapping or the database.
	 */
	private String bnkcode;
	private String crdnam;
	private String fittrk;
	private String fitofs1;
	private String fitbin1;
	/**
	 * Each numbered group has the same shape, with fitofsN and fitbinN as String and fitlenN as
	 * Integer; a value missing from the row leaves the field null.
	 */
	private Integer fitlen1;
	private String fitofs2;
	private String fitbin2;
	private Integer fitlen2;
	private String fitofs3;
	private String fitbin3;
	private Integer fitlen3;
	private String fitofs4;
	private String fitbin4;
	private Integer fitlen4;
	/**
	 * crdofs and acctofs are String while crdlen and acctlen are Integer. Keep the setter
	 * parameter types in step with these, because the import's getDeclaredMethod lookup names the
	 * exact parameter type.
	 */
	private String crdofs;
	private Integer crdlen;
	private String acctofs;
	private Integer acctlen;
	/**
	 * Integer rather than int, so unboxing a null pinlen into an int throws NullPointerException.
	 */
	private Integer pinlen;
	/**
	 * netflag is a String while cardflag, locflag and bankflag are Integer, so code that compares
	 * flag values must use String equality for one and Integer equality or intValue for the
	 * others.
	 */
	private String netflag;
	private Integer cardflag;
	private Integer locflag;
	private Integer bankflag;
	private String cardtype;

	// Constructors

	/** default constructor */
	public CardInfo() {
	}

	// Property accessors

	public String getFitno() {
		return this.fitno;
	}

	/**
	 * Changing the key on a loaded object changes its identity, which Hibernate rejects when it
	 * flushes.
	 */
	public void setFitno(String fitno) {
		this.fitno = fitno;
	}

	public String getBnkcode() {
		return this.bnkcode;
	}

	public void setBnkcode(String bnkcode) {
		this.bnkcode = bnkcode;
	}

	public String getCrdnam() {
		return this.crdnam;
	}

	public void setCrdnam(String crdnam) {
		this.crdnam = crdnam;
	}

	public String getFittrk() {
		return this.fittrk;
	}

	public void setFittrk(String fittrk) {
		this.fittrk = fittrk;
	}

	public String getFitofs1() {
		return this.fitofs1;
	}

	public void setFitofs1(String fitofs1) {
		this.fitofs1 = fitofs1;
	}

	public String getFitbin1() {
		return this.fitbin1;
	}

	public void setFitbin1(String fitbin1) {
		this.fitbin1 = fitbin1;
	}

	public Integer getFitlen1() {
		return this.fitlen1;
	}

	/**
	 * Takes Integer, not int, because the exact type matters to a getDeclaredMethod lookup, which
	 * neither widens nor unboxes.
	 */
	public void setFitlen1(Integer fitlen1) {
		this.fitlen1 = fitlen1;
	}

	public String getFitofs2() {
		return this.fitofs2;
	}

	public void setFitofs2(String fitofs2) {
		this.fitofs2 = fitofs2;
	}

	public String getFitbin2() {
		return this.fitbin2;
	}

	public void setFitbin2(String fitbin2) {
		this.fitbin2 = fitbin2;
	}

	public Integer getFitlen2() {
		return this.fitlen2;
	}

	public void setFitlen2(Integer fitlen2) {
		this.fitlen2 = fitlen2;
	}

	public String getFitofs3() {
		return this.fitofs3;
	}

	public void setFitofs3(String fitofs3) {
		this.fitofs3 = fitofs3;
	}

	public String getFitbin3() {
		return this.fitbin3;
	}

	public void setFitbin3(String fitbin3) {
		this.fitbin3 = fitbin3;
	}

	public Integer getFitlen3() {
		return this.fitlen3;
	}

	public void setFitlen3(Integer fitlen3) {
		this.fitlen3 = fitlen3;
	}

	public String getFitofs4() {
		return this.fitofs4;
	}

	public void setFitofs4(String fitofs4) {
		this.fitofs4 = fitofs4;
	}

	public String getFitbin4() {
		return this.fitbin4;
	}

	public void setFitbin4(String fitbin4) {
		this.fitbin4 = fitbin4;
	}

	public Integer getFitlen4() {
		return this.fitlen4;
	}

	public void setFitlen4(Integer fitlen4) {
		this.fitlen4 = fitlen4;
	}

	public String getCrdofs() {
		return this.crdofs;
	}

	public void setCrdofs(String crdofs) {
		this.crdofs = crdofs;
	}

	public Integer getCrdlen() {
		return this.crdlen;
	}

	public void setCrdlen(Integer crdlen) {
		this.crdlen = crdlen;
	}

	public String getAcctofs() {
		return this.acctofs;
	}

	public void setAcctofs(String acctofs) {
		this.acctofs = acctofs;
	}

	public Integer getAcctlen() {
		return this.acctlen;
	}

	public void setAcctlen(Integer acctlen) {
		this.acctlen = acctlen;
	}

	public Integer getPinlen() {
		return this.pinlen;
	}

	public void setPinlen(Integer pinlen) {
		this.pinlen = pinlen;
	}

	public String getNetflag() {
		return this.netflag;
	}

	public void setNetflag(String netflag) {
		this.netflag = netflag;
	}

	public Integer getCardflag() {
		return this.cardflag;
	}

	public void setCardflag(Integer cardflag) {
		this.cardflag = cardflag;
	}

	public Integer getLocflag() {
		return this.locflag;
	}

	public void setLocflag(Integer locflag) {
		this.locflag = locflag;
	}

	public Integer getBankflag() {
		return this.bankflag;
	}

	public void setBankflag(Integer bankflag) {
		this.bankflag = bankflag;
	}

	public String getCardtype() {
		return this.cardtype;
	}

	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}

}

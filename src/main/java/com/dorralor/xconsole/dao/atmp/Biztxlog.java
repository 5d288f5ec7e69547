/*
 * Holds one transaction-log record as a mutable Serializable bean keyed by the two-part BiztxlogId
 * (trandate plus txserialno). BiztxlogDAO saves, loads and queries these objects through
 * Hibernate, naming properties with strings equal to the field names here, so renaming a field
 * breaks any DAO query string that names it. No constructor or setter validates, trims or copies a
 * value: everything is stored as given. Every field is a String or a wrapper type, so null marks
 * an unset value. The class defines no equals or hashCode, so equality falls back to Object
 * identity, and two loads of the same row in different sessions are not equal.
 */
package com.dorralor.xconsole.dao.atmp;

import java.io.Serializable;

public class Biztxlog  implements Serializable {


     /**
      * The composite key; findById looks records up by it, and BiztxlogId.equals compares only its
      * trandate and txserialno, so no other field takes part in identifying a record.
      */
     private BiztxlogId id;
     /**
      * This and every other String field below has a matching property-name constant in
      * BiztxlogDAO, which pastes that name into HQL, so a rename here must be mirrored there.
      */
     private String termid;
     private String area;
     private String channelid;
     private String businessid;
     private String msgtype;
     private String msgcodetype;
     private String msgcode;
     private String primaryaccount;
     private String curcode;
     /**
      * Long, not long, so a record without an amount holds null; it is the only non-String field
      * with a DAO finder constant, and findByAmount should be given a Long so the bound value
      * matches this type.
      */
     private Long amount;
     /**
      * Dates and times are kept as Strings, so any comparison or ordering on them is textual and
      * depends on every writer using the same format.
      */
     private String settledate;
     private String trantime;
     private String debitaccountno;
     private String debitaccounttype;
     private String creditaccountno;
     private String creditaccounttype;
     /**
      * cardmedium, agenttype and txtype are Integers with no finder constant in BiztxlogDAO; to
      * query one, call findByProperty with the name spelled out, e.g. findByProperty("txtype", 1).
      */
     private Integer cardmedium;
     private Integer agenttype;
     private Integer txtype;
     /**
      * A plain String; nothing in this class links it to another Biztxlog object or checks that a
      * matching record exists.
      */
     private String origTxserialno;
     private String netflag;
     private String respcode;
     private String txstatus;
     /**
      * termSerialno and termBatchno are the only fields of this term group set by the short
      * constructor; termDate, termTime and termReconciliation stay null until set.
      */
     private String termSerialno;
     /**
      * The term, host and comp reconciliation values are Integers and, unlike their String
      * neighbours, have no DAO finder constant.
      */
     private Integer termReconciliation;
     private String termBatchno;
     private String termDate;
     private String termTime;
     /**
      * The host and comp groups share one shape: a serial or trace number, response code, settle
      * date, Integer reconciliation value, time and date, in that order.
      */
     private String hostSerialno;
     private String hostRespcode;
     private String hostSettledate;
     private Integer hostReconciliation;
     private String hostTime;
     private String hostDate;
     private String compTraceno;
     private String compRespcode;
     private String compSettledate;
     private Integer compReconciliation;
     private String compTime;
     private String compDate;
     /**
      * An Integer while termBatchno is a String, so the two batch numbers cannot be compared
      * without converting one of them.
      */
     private Integer cupsBatchno;
     private String transdatetime;
     /**
      * An Integer with no finder constant, separate from the String txstatus, which does have one.
      */
     private Integer tbstatus;
     private String respInfo;
     /**
      * The five note fields are free String slots; the code places no rule on their contents.
      */
     private String note1;
     private String note2;
     private String note3;
     private String note4;
     private String note5;


    /**
     * Leaves every field null, id included; this no-argument form is also what Hibernate uses to
     * create an instance before filling its properties.
     */
    public Biztxlog() {
    }


    /**
     * Fills twelve fields: id, termid, channelid, businessid, msgtype, msgcodetype, trantime,
     * txtype, respcode, txstatus, termSerialno and termBatchno; the other thirty-eight, amount
     * among them, stay null.
     */
    public Biztxlog(BiztxlogId id, String termid, String channelid, String businessid, String msgtype, String msgcodetype, String trantime, Integer txtype, String respcode, String txstatus, String termSerialno, String termBatchno) {
        this.id = id;
        this.termid = termid;
        this.channelid = channelid;
        this.businessid = businessid;
        this.msgtype = msgtype;
        this.msgcodetype = msgcodetype;
        this.trantime = trantime;
        this.txtype = txtype;
        this.respcode = respcode;
        this.txstatus = txstatus;
        this.termSerialno = termSerialno;
        this.termBatchno = termBatchno;
    }
    /**
     * Takes all fifty fields positionally in declaration order; since most are Strings, swapping
     * two neighbouring arguments still compiles and quietly stores values in the wrong fields, so
     * recheck the order when a field is added or removed.
     */
    public Biztxlog(BiztxlogId id, String termid, String area, String channelid, String businessid, String msgtype, String msgcodetype, String msgcode, String primaryaccount, String curcode, Long amount, String settledate, String trantime, String debitaccountno, String debitaccounttype, String creditaccountno, String creditaccounttype, Integer cardmedium, Integer agenttype, Integer txtype, String origTxserialno, String netflag, String respcode, String txstatus, String termSerialno, Integer termReconciliation, String termBatchno, String termDate, String termTime, String hostSerialno, String hostRespcode, String hostSettledate, Integer hostReconciliation, String hostTime, String hostDate, String compTraceno, String compRespcode, String compSettledate, Integer compReconciliation, String compTime, String compDate, Integer cupsBatchno, String transdatetime, Integer tbstatus, String respInfo, String note1, String note2, String note3, String note4, String note5) {
       this.id = id;
       this.termid = termid;
       this.area = area;
       this.channelid = channelid;
       this.businessid = businessid;
       this.msgtype = msgtype;
       this.msgcodetype = msgcodetype;
       this.msgcode = msgcode;
       this.primaryaccount = primaryaccount;
       this.curcode = curcode;
       this.amount = amount;
       this.settledate = settledate;
       this.trantime = trantime;
       this.debitaccountno = debitaccountno;
       this.debitaccounttype = debitaccounttype;
       this.creditaccountno = creditaccountno;
       this.creditaccounttype = creditaccounttype;
       this.cardmedium = cardmedium;
       this.agenttype = agenttype;
       this.txtype = txtype;
       this.origTxserialno = origTxserialno;
       this.netflag = netflag;
       this.respcode = respcode;
       this.txstatus = txstatus;
       this.termSerialno = termSerialno;
       this.termReconciliation = termReconciliation;
       this.termBatchno = termBatchno;
       this.termDate = termDate;
       this.termTime = termTime;
       this.hostSerialno = hostSerialno;
       this.hostRespcode = hostRespcode;
       this.hostSettledate = hostSettledate;
       this.hostReconciliation = hostReconciliation;
       this.hostTime = hostTime;
       this.hostDate = hostDate;
       this.compTraceno = compTraceno;
       this.compRespcode = compRespcode;
       this.compSettledate = compSettledate;
       this.compReconciliation = compReconciliation;
       this.compTime = compTime;
       this.compDate = compDate;
       this.cupsBatchno = cupsBatchno;
       this.transdatetime = transdatetime;
       this.tbstatus = tbstatus;
       this.respInfo = respInfo;
       this.note1 = note1;
       this.note2 = note2;
       this.note3 = note3;
       this.note4 = note4;
       this.note5 = note5;
    }
   
    /**
     * Returns the stored key object itself, so changing its trandate or txserialno through the
     * returned reference changes this record's key as well.
     */
    public BiztxlogId getId() {
        return this.id;
    }
    
    /**
     * Replaces the key with no check, accepting null.
     */
    public void setId(BiztxlogId id) {
        this.id = id;
    }
    public String getTermid() {
        return this.termid;
    }
    
    public void setTermid(String termid) {
        this.termid = termid;
    }
    public String getArea() {
        return this.area;
    }
    
    public void setArea(String area) {
        this.area = area;
    }
    public String getChannelid() {
        return this.channelid;
    }
    
    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }
    public String getBusinessid() {
        return this.businessid;
    }
    
    public void setBusinessid(String businessid) {
        this.businessid = businessid;
    }
    public String getMsgtype() {
        return this.msgtype;
    }
    
    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }
    public String getMsgcodetype() {
        return this.msgcodetype;
    }
    
    public void setMsgcodetype(String msgcodetype) {
        this.msgcodetype = msgcodetype;
    }
    public String getMsgcode() {
        return this.msgcode;
    }
    
    public void setMsgcode(String msgcode) {
        this.msgcode = msgcode;
    }
    public String getPrimaryaccount() {
        return this.primaryaccount;
    }
    
    public void setPrimaryaccount(String primaryaccount) {
        this.primaryaccount = primaryaccount;
    }
    public String getCurcode() {
        return this.curcode;
    }
    
    public void setCurcode(String curcode) {
        this.curcode = curcode;
    }
    /**
     * May return null, because amount is a Long that the short constructor leaves unset; unboxing
     * it for arithmetic without a check throws a NullPointerException.
     */
    public Long getAmount() {
        return this.amount;
    }
    
    public void setAmount(Long amount) {
        this.amount = amount;
    }
    public String getSettledate() {
        return this.settledate;
    }
    
    public void setSettledate(String settledate) {
        this.settledate = settledate;
    }
    public String getTrantime() {
        return this.trantime;
    }
    
    public void setTrantime(String trantime) {
        this.trantime = trantime;
    }
    public String getDebitaccountno() {
        return this.debitaccountno;
    }
    
    public void setDebitaccountno(String debitaccountno) {
        this.debitaccountno = debitaccountno;
    }
    public String getDebitaccounttype() {
        return this.debitaccounttype;
    }
    
    public void setDebitaccounttype(String debitaccounttype) {
        this.debitaccounttype = debitaccounttype;
    }
    public String getCreditaccountno() {
        return this.creditaccountno;
    }
    
    public void setCreditaccountno(String creditaccountno) {
        this.creditaccountno = creditaccountno;
    }
    public String getCreditaccounttype() {
        return this.creditaccounttype;
    }
    
    public void setCreditaccounttype(String creditaccounttype) {
        this.creditaccounttype = creditaccounttype;
    }
    public Integer getCardmedium() {
        return this.cardmedium;
    }
    
    public void setCardmedium(Integer cardmedium) {
        this.cardmedium = cardmedium;
    }
    public Integer getAgenttype() {
        return this.agenttype;
    }
    
    public void setAgenttype(Integer agenttype) {
        this.agenttype = agenttype;
    }
    /**
     * Returns an Integer, so comparing two results with == compares object identity outside the
     * small cached range; use equals or intValue instead.
     */
    public Integer getTxtype() {
        return this.txtype;
    }
    
    public void setTxtype(Integer txtype) {
        this.txtype = txtype;
    }
    public String getOrigTxserialno() {
        return this.origTxserialno;
    }
    
    public void setOrigTxserialno(String origTxserialno) {
        this.origTxserialno = origTxserialno;
    }
    public String getNetflag() {
        return this.netflag;
    }
    
    public void setNetflag(String netflag) {
        this.netflag = netflag;
    }
    public String getRespcode() {
        return this.respcode;
    }
    
    public void setRespcode(String respcode) {
        this.respcode = respcode;
    }
    public String getTxstatus() {
        return this.txstatus;
    }
    
    public void setTxstatus(String txstatus) {
        this.txstatus = txstatus;
    }
    public String getTermSerialno() {
        return this.termSerialno;
    }
    
    public void setTermSerialno(String termSerialno) {
        this.termSerialno = termSerialno;
    }
    public Integer getTermReconciliation() {
        return this.termReconciliation;
    }
    
    public void setTermReconciliation(Integer termReconciliation) {
        this.termReconciliation = termReconciliation;
    }
    public String getTermBatchno() {
        return this.termBatchno;
    }
    
    public void setTermBatchno(String termBatchno) {
        this.termBatchno = termBatchno;
    }
    public String getTermDate() {
        return this.termDate;
    }
    
    public void setTermDate(String termDate) {
        this.termDate = termDate;
    }
    public String getTermTime() {
        return this.termTime;
    }
    
    public void setTermTime(String termTime) {
        this.termTime = termTime;
    }
    public String getHostSerialno() {
        return this.hostSerialno;
    }
    
    public void setHostSerialno(String hostSerialno) {
        this.hostSerialno = hostSerialno;
    }
    public String getHostRespcode() {
        return this.hostRespcode;
    }
    
    public void setHostRespcode(String hostRespcode) {
        this.hostRespcode = hostRespcode;
    }
    public String getHostSettledate() {
        return this.hostSettledate;
    }
    
    public void setHostSettledate(String hostSettledate) {
        this.hostSettledate = hostSettledate;
    }
    public Integer getHostReconciliation() {
        return this.hostReconciliation;
    }
    
    public void setHostReconciliation(Integer hostReconciliation) {
        this.hostReconciliation = hostReconciliation;
    }
    public String getHostTime() {
        return this.hostTime;
    }
    
    public void setHostTime(String hostTime) {
        this.hostTime = hostTime;
    }
    public String getHostDate() {
        return this.hostDate;
    }
    
    public void setHostDate(String hostDate) {
        this.hostDate = hostDate;
    }
    public String getCompTraceno() {
        return this.compTraceno;
    }
    
    public void setCompTraceno(String compTraceno) {
        this.compTraceno = compTraceno;
    }
    public String getCompRespcode() {
        return this.compRespcode;
    }
    
    public void setCompRespcode(String compRespcode) {
        this.compRespcode = compRespcode;
    }
    public String getCompSettledate() {
        return this.compSettledate;
    }
    
    public void setCompSettledate(String compSettledate) {
        this.compSettledate = compSettledate;
    }
    public Integer getCompReconciliation() {
        return this.compReconciliation;
    }
    
    public void setCompReconciliation(Integer compReconciliation) {
        this.compReconciliation = compReconciliation;
    }
    public String getCompTime() {
        return this.compTime;
    }
    
    public void setCompTime(String compTime) {
        this.compTime = compTime;
    }
    public String getCompDate() {
        return this.compDate;
    }
    
    public void setCompDate(String compDate) {
        this.compDate = compDate;
    }
    public Integer getCupsBatchno() {
        return this.cupsBatchno;
    }
    
    public void setCupsBatchno(Integer cupsBatchno) {
        this.cupsBatchno = cupsBatchno;
    }
    public String getTransdatetime() {
        return this.transdatetime;
    }
    
    public void setTransdatetime(String transdatetime) {
        this.transdatetime = transdatetime;
    }
    public Integer getTbstatus() {
        return this.tbstatus;
    }
    
    public void setTbstatus(Integer tbstatus) {
        this.tbstatus = tbstatus;
    }
    public String getRespInfo() {
        return this.respInfo;
    }
    
    public void setRespInfo(String respInfo) {
        this.respInfo = respInfo;
    }
    /**
     * The note accessors store and return the String as given, with no length or format rule.
     */
    public String getNote1() {
        return this.note1;
    }
    
    public void setNote1(String note1) {
        this.note1 = note1;
    }
    public String getNote2() {
        return this.note2;
    }
    
    public void setNote2(String note2) {
        this.note2 = note2;
    }
    public String getNote3() {
        return this.note3;
    }
    
    public void setNote3(String note3) {
        this.note3 = note3;
    }
    public String getNote4() {
        return this.note4;
    }
    
    public void setNote4(String note4) {
        this.note4 = note4;
    }
    public String getNote5() {
        return this.note5;
    }
    
    public void setNote5(String note5) {
        this.note5 = note5;
    }




}

-- schema (infra)

-- queue statistics of the engine, one row per transaction, stored by EngMsgHandle.saveTxInfo from an
-- "xConsole" message of the MONITOR queue; times in milliseconds, TXDATE as the engine sends it
-- (yyyyMMddHHmmss, or yyyyMMdd)
CREATE TABLE IF NOT EXISTS TXINFO (
	TXCODE VARCHAR2(16),
	SERIALNO VARCHAR2(32),
	QUEUELENGTH NUMBER(12,2),
	QUEUEWAITTIME NUMBER(12,2),
	TRANSWAITTIME NUMBER(12,2),
	PROCESSINGTIME NUMBER(12,2),
	TOTALTIME NUMBER(12,2),
	TXDATE VARCHAR2(20)
);

-- daily serial of a database record (SeqHandler.GetSeqByDBno): the record number, the day
-- (yyyyMMdd) and that day's last serial, read by position in this order
CREATE TABLE IF NOT EXISTS DB_SEQ (
	DBNO VARCHAR2(32) NOT NULL,
	UP_DATE VARCHAR2(8),
	SERIALNO VARCHAR2(8),
	CONSTRAINT PK_DB_SEQ PRIMARY KEY (DBNO)
);

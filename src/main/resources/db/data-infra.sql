-- data (infra)

-- the branch the engines' sample monitored transactions carry (ORGNO 00080000, client/TestProducer),
-- under the root organisation so that its transactions show on the monitor page of its users
INSERT INTO SYS_ORG (NO, NAME, STATUS, GRADENO, UPPER1) VALUES ('00080000', '监控样例支行', 1, 2, '0001');

-- nodes of the supervision checks (engine stand-in stubs/com/dorralor/stub/EngineJmxStub)
INSERT INTO NODE_TABLE (ID, NAME, IP, DESCRIPTION, NODE_TYPE, MANAGER_PORT, STATUS, UPDATE_OP, UPDATE_TIME) VALUES ('INFRA_FEP', '监控检查前置', '127.0.0.1', '节点管理检查用前置', 'S', '9901', 'shutdown', 'admin', '2024-01-01 00:00:00');
INSERT INTO NODE_TABLE (ID, NAME, IP, DESCRIPTION, NODE_TYPE, MANAGER_PORT, STATUS, UPDATE_OP, UPDATE_TIME) VALUES ('INFRA_TXE', '监控检查引擎', '127.0.0.1', '节点管理检查用引擎', 'E', '9903', 'shutdown', 'admin', '2024-01-01 00:00:00');

-- queue statistics reported by the engine (as EngMsgHandle stores them from xConsole messages)
INSERT INTO TXINFO (TXCODE, SERIALNO, QUEUELENGTH, QUEUEWAITTIME, TRANSWAITTIME, PROCESSINGTIME, TOTALTIME, TXDATE) VALUES ('1010', '000001', 2, 10, 20, 120, 150, '20240102093001');
INSERT INTO TXINFO (TXCODE, SERIALNO, QUEUELENGTH, QUEUEWAITTIME, TRANSWAITTIME, PROCESSINGTIME, TOTALTIME, TXDATE) VALUES ('1010', '000002', 4, 30, 25, 145, 200, '20240102093042');
INSERT INTO TXINFO (TXCODE, SERIALNO, QUEUELENGTH, QUEUEWAITTIME, TRANSWAITTIME, PROCESSINGTIME, TOTALTIME, TXDATE) VALUES ('1010', '000003', 1, 5, 15, 80, 100, '20240102093115');
INSERT INTO TXINFO (TXCODE, SERIALNO, QUEUELENGTH, QUEUEWAITTIME, TRANSWAITTIME, PROCESSINGTIME, TOTALTIME, TXDATE) VALUES ('1020', '000004', 3, 20, 30, 250, 300, '20240102093120');

-- a terminal of the terminal connection check (the engine stand-in's FEP lists its address as connected)
INSERT INTO TERMINALDEF (TERMID, IPADDR, TERMTYPE, ORGNO, ADDRESS) VALUES ('88000001', '127.0.88.1', 'A', '00080000', '监控样例支行大厅');

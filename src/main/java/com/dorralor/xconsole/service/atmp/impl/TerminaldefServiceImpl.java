/*
 * Service layer for terminal records, with two kinds of work. First, paged and org-scoped queries,
 * existence checks and save/update/delete calls through TerminaldefDAO, with some results copied
 * into TerminalVo lists. Second, a socket exchange: it reads a channel IP from the node table and
 * a port from the comm config table, sends a length-prefixed request, reads a length-prefixed
 * reply and splits it into three components. Most public methods reset and set the inherited
 * RetInfo status, so an instance carries state between calls. The DAOs must be injected through
 * the setters before use.
 */
package com.dorralor.xconsole.service.atmp.impl;

import com.dorralor.xconsole.common.RetInfo;
import com.dorralor.xconsole.dao.atmp.CommCfgTable;
import com.dorralor.xconsole.dao.atmp.CommCfgTableDAO;
import com.dorralor.xconsole.dao.atmp.DevCatalogTableDAO;
import com.dorralor.xconsole.dao.atmp.NodeTable;
import com.dorralor.xconsole.dao.atmp.NodeTableDAO;
import com.dorralor.xconsole.dao.atmp.ParaversionDAO;
import com.dorralor.xconsole.dao.atmp.Terminaldef;
import com.dorralor.xconsole.dao.atmp.TerminaldefDAO;
import com.dorralor.xconsole.service.atmp.TerminaldefService;
import com.dorralor.xconsole.vo.atmp.TerminalVo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Extends RetInfo so that query and update methods can call initRet at entry and setRetOK on
 * normal completion; the write methods return that status through getRetCode.
 */
public class TerminaldefServiceImpl extends RetInfo implements TerminaldefService {
	private Log log = LogFactory.getLog(TerminaldefServiceImpl.class);
	/**
	 * Every query and update method here uses this DAO, so setTerminaldefDAO must run before any
	 * of them.
	 */
	private TerminaldefDAO terminaldefDAO;
	private ParaversionDAO paraversionDAO;
	private DevCatalogTableDAO devCatalogTableDAO;
	private CommCfgTableDAO commCfgTableDAO;
	private NodeTableDAO nodeTableDAO;

	@SuppressWarnings("unchecked")
	public Map<String, Object> qryTerminaldefAllByPage(String curPage,
			String pageSize, String termid, String termtype, String orgno,
			String myOrgNo) {
		initRet();
		List<Object> params = new ArrayList<Object>();
		// Joins terminal to org and matches when the terminal's org is the given org or lists it
		// at any of five upper levels, so one query covers the org and its subordinates.
		String HQL = "FROM Terminaldef t, SysOrg o "
				+ "where t.orgno=o.no and (o.no=? or o.upper1=? or o.upper2=? "
				+ "or o.upper3=? or o.upper4=? or o.upper5=?) ";
		// 约定，直接传进来null或空字符串""为默认查当前机构及所有下级机构的信息
		orgno = (orgno == null || "".equals(orgno)) ? myOrgNo : orgno;
		// The six org placeholders come first in the HQL, so the optional filter parameters below
		// must be appended after them in the same order as their "?".
		for (int i = 0; i < 6; i++) {
			params.add(orgno);
		}
		// Example: orgno "A" and termid "T1" with no termtype give params [A,A,A,A,A,A,T1].
		if (null != termid && !termid.equals("")) {
			HQL += " and t.id.termid=?";
			params.add(termid);
		}
		if (null != termtype && !termtype.equals("")) {
			HQL += " and t.termtype=?";
			params.add(termtype);
		}
		HQL += " order by t.id.area, t.id.termid";

		// Empty or null paging values default to page 1 of 15 rows; non-numeric text throws
		// NumberFormatException from parseInt.
		Integer icurPage;
		if (curPage == null || "".equals(curPage))
			icurPage = 1;
		else
			icurPage = Integer.parseInt(curPage);
		Integer ipageSize;
		if (pageSize == null || "".equals(pageSize))
			ipageSize = 15;
		else
			ipageSize = Integer.parseInt(pageSize);

		Map<String, Object> map = this.getTerminaldefDAO().findByPage(HQL,
				params, icurPage, ipageSize);
		setRetOK(); // 默认OK
		return map;
	}

	/**
	 * Fetches at most one row (page 1, size 1), so it only tests whether a matching termid exists.
	 */
	public boolean checkTermEx(String termid) {
		initRet();
		String HQL = "from Terminaldef t where t.id.termid=?";
		List<Object> params = new ArrayList<Object>();
		params.add(termid);
		Map map = this.terminaldefDAO.findByPage(HQL, params,
				Integer.valueOf(1), Integer.valueOf(1));
		// A null map or a missing "result" entry counts as "not found".
		List list = (map == null) ? null : (List) map.get("result");
		setRetOK(); // 默认OK
		if (list == null || list.size() == 0)
			return false;
		else
			return true;
	}

	/**
	 * Returns true when at least one terminal row has exactly this ipaddr.
	 */
	public boolean checkTermIpEx(String ipaddr) {
		initRet();
		List list = terminaldefDAO.findByProperty("ipaddr", ipaddr);
		setRetOK(); // 默认OK
		if (list.size() == 0)
			return false;
		else
			return true;
	}

	/**
	 * Exceptions from save propagate; when save returns normally, the result is the OK code set
	 * just before.
	 */
	public int addTerm(Terminaldef term) {
		initRet();
		this.terminaldefDAO.save(term);
		setRetOK(); // 默认OK
		return getRetCode();
	}

	/**
	 * Reads the first row of a one-row page; a row that is not a Terminaldef is logged and null is
	 * returned.
	 */
	@SuppressWarnings("unchecked")
	public Terminaldef qryTerm(String termid) {
		initRet();
		String HQL = "from Terminaldef t where t.id.termid=?";
		List<Object> params = new ArrayList<Object>();
		params.add(termid);
		Terminaldef term = null;
		Map map = this.terminaldefDAO.findByPage(HQL, params,
				Integer.valueOf(1), Integer.valueOf(1));
		Object qryResult = ((List) map.get("result")).get(0);
		if (qryResult instanceof Terminaldef) {
			term = (Terminaldef) qryResult;
		} else {
			log.debug("qryResult is not an instance of Terminaldef");
		}
		setRetOK(); // 默认OK
		return term;
	}

	public int modTerm(Terminaldef term) {
		initRet();
		this.terminaldefDAO.update(term);
		setRetOK(); // 默认OK
		return getRetCode();
	}

	public int delTerm(Terminaldef term) {
		initRet();
		this.terminaldefDAO.delete(term);
		setRetOK(); // 默认OK
		return getRetCode();
	}

	/**
	 * Native SQL, so the list holds bare termid column values rather than entities.
	 */
	public List qryTermAll() {
		initRet();
		List list = this.terminaldefDAO.findSQL("select termid from terminaldef");
		setRetOK();
		return list;
	}

	/**
	 * Same full-entity update as modTerm; the caller sets whichever fields should change.
	 */
	public int modBillPaymentList(Terminaldef term) {
		initRet();
		this.terminaldefDAO.update(term);
		setRetOK(); // 默认OK
		return getRetCode();
	}

	/**
	 * Persists the whole entity through update, so any other changed fields are written too.
	 */
	public int saveTmk(Terminaldef term) {
		initRet();
		this.terminaldefDAO.update(term);
		setRetOK(); // 默认OK
		return getRetCode();
	}

	public int saveZmk(Terminaldef term) {
		initRet();
		this.terminaldefDAO.update(term);
		setRetOK(); // 默认OK
		return getRetCode();
	}

	/**
	 * Paging values are parsed with new Integer, so null or non-numeric text throws. Each result
	 * row must be a Terminaldef. Null is returned when there is no map or the page is empty.
	 */
	@SuppressWarnings("unchecked")
	public Map getByPage(String HQL, List param, String curPage, String pageSize) {
		Map map = this.getTerminaldefDAO().findByPage(HQL, param,
				new Integer(curPage), new Integer(pageSize));
		if (null == map) {
			return null;
		}
		List list = (List) map.get("result");
		if (null == list || list.size() <= 0) {
			return null;
		}
		List<TerminalVo> terminalVoList = new ArrayList<TerminalVo>();
		for (Object obj : list) {
			Terminaldef terminal = (Terminaldef) obj;
			TerminalVo terminalVo = new TerminalVo();
			terminalVo.setAddress(terminal.getAddress());
			terminalVo.setArea(terminal.getArea());
			terminalVo.setIpAddress(terminal.getIpaddr());
			// orgName receives the raw orgno value; no org lookup is done here.
			terminalVo.setOrgName(terminal.getOrgno());
			terminalVo.setParamverrelation(terminal.getParameterver());
			terminalVo.setTermid(terminal.getTermid());
			terminalVo.setTerminalType(terminal.getTermtype());
			terminalVoList.add(terminalVo);
		}
		// Removes any "list" entry and adds the VO list under "terminalVoList". The returned map
		// keeps the DAO's other entries, including "result".
		map.remove("list");
		map.put("terminalVoList", terminalVoList);
		return map;
	}

	/**
	 * Expects each row to be an Object[] with the Terminaldef first, as a join such as the one in
	 * qryTerminaldefAllByPage yields; the other elements are ignored.
	 */
	@SuppressWarnings("unchecked")
	public Map getTermListVoByPage(String HQL, List param, String curPage,
			Integer pageSize) {
		Map map = this.getTerminaldefDAO().findByPage(HQL, param,
				new Integer(curPage), pageSize);
		if (null == map) {
			return null;
		}
		List<Object[]> list = (List<Object[]>) map.get("result");
		if (null == list || list.size() <= 0) {
			return null;
		}
		List<TerminalVo> terminalVoList = new ArrayList<TerminalVo>();
		for (Object[] obj : list) {
			Terminaldef terminal = (Terminaldef) obj[0];
			TerminalVo terminalVo = new TerminalVo();
			terminalVo.setAddress(terminal.getAddress());
			terminalVo.setArea(terminal.getArea());
			terminalVo.setIpAddress(terminal.getIpaddr());
			terminalVo.setOrgName(terminal.getOrgno());
			terminalVo.setParamverrelation(terminal.getParameterver());
			terminalVo.setTermid(terminal.getTermid());
			terminalVo.setTerminalType(terminal.getTermtype());
			terminalVoList.add(terminalVo);
		}
		map.put("terminalVoList", terminalVoList);
		return map;
	}

	/**
	 * Selects only each terminal's id component, ordered by area then termid.
	 */
	public List<Terminaldef> getTerminalIdListAll() {
		List<Terminaldef> list = this.getTerminaldefDAO().find(
				"select t.id from Terminaldef t order by t.id.area, t.id.termid");
		return list;
	}

	/**
	 * @return the terminaldefDAO
	 */
	public TerminaldefDAO getTerminaldefDAO() {
		return terminaldefDAO;
	}

	/**
	 * @param terminaldefDAO
	 *            the terminaldefDAO to set
	 */
	public void setTerminaldefDAO(TerminaldefDAO terminaldefDAO) {
		this.terminaldefDAO = terminaldefDAO;
	}

	/**
	 * @return the devCatalogTableDAO
	 */
	public DevCatalogTableDAO getDevCatalogTableDAO() {
		return devCatalogTableDAO;
	}

	/**
	 * @param devCatalogTableDAO
	 *            the devCatalogTableDAO to set
	 */
	public void setDevCatalogTableDAO(DevCatalogTableDAO devCatalogTableDAO) {
		this.devCatalogTableDAO = devCatalogTableDAO;
	}
	
	
	/**
	 * Returns "-1" on any lookup, connect, send or receive failure and "0" on success. On success
	 * it appends three reply fields to componentList in a fixed order.
	 */
	public String saveTmkComponents(Terminaldef term, String msg, List<String> componentList) {
		
		StringBuffer tmkComponentsSb = new StringBuffer();
		String tmkComponents = null;
		String ak = null;
		String bk = null;
		String kcv = null;
		//从数据库得到AM发送和接收报文的渠道Ip,Port
		//得到发送接收渠道ip
		String ip = null;
		int port = -1;
		String channalNodeId = "FEP_XCONSOLE";
		// If several nodes match, the last one's IP wins; an empty list leaves ip null.
		String nodeHQL = "from NodeTable n where n.id='" + channalNodeId + "'";
		List<NodeTable> nodeList = this.getNodeTableDAO().find(nodeHQL);
		if(nodeList == null)
		{
			log.error("从数据库读取渠道ip失败！");
			return "-1";
		}
		Iterator iter = nodeList.iterator();
		while(iter.hasNext())
		{
			NodeTable ndt = (NodeTable)iter.next();
			ip = ndt.getIp();
		}
		log.debug("channal ip =" + ip);
		//得到发送接收渠道port
		String hql = "from CommCfgTable c where c.nodeTable.id='" + channalNodeId + "'";
		List<CommCfgTable> queryResult = getCommCfgTableDAO().find(hql);
		if(queryResult == null)
		{
			log.error("从数据库读取渠道port失败！");
			return "-1";
		}
		Iterator portIter = queryResult.iterator();
		while(portIter.hasNext())
		{
			CommCfgTable cft = (CommCfgTable)portIter.next();
			port = Integer.parseInt(cft.getListenPort());
		}
		log.debug("channel port =" + port);
		//创建socket
		Socket socket = null;
		try {
			// A failed connect is logged and leaves socket null, which returns "-1" just below.
			socket = new Socket(ip, port);
		} catch (UnknownHostException e1) {
			log.error("创建socket失败:找不到host!");
			e1.printStackTrace();
		} catch (IOException e1) {
			log.error("创建socket发生系统异常!");
			e1.printStackTrace();
		}
		if(socket == null)
			return "-1";
		try {
			// A 30000 ms read timeout makes a silent peer raise an IOException in receive instead
			// of blocking. The catch below then leaves tmkComponents null and the method returns
			// "-1".
			socket.setSoTimeout(30000);
		} catch (SocketException e1) {
			log.error("设置socket超时发生异常!");
			e1.printStackTrace();
		}
		//发送，接收报文
		try {
			// Request and reply share one socket, in this order. Both helpers return "00" on
			// success.
			if(!"00".equals(sendMsgToATMP(msg,socket)))
			{
				log.error("发送请求报文失败!");
				return "-1";
			}
			if(!"00".equals(receiveMsgFromATMP(socket, tmkComponentsSb)))
			{
				log.error("接收响应报文失败!");
				return "-1";
			}
			if(tmkComponentsSb==null)
			{
				log.error("接收响应报文为空!");
				return "-1";
			}
			tmkComponents = tmkComponentsSb.toString();
			// 响应报文含密钥分量，只记录长度
			log.debug("Received message from ATMP, length=[" + tmkComponents.length() + "]");
		} catch (IOException e1) {
			log.error("发送和接收报文发生系统异常!");
			e1.printStackTrace();
		} finally {
			//关闭socket
			try {
				if(socket!=null)
					socket.close();
			} catch (IOException e) {
				log.error("关闭socket发生系统异常!");
				e.printStackTrace();
			}
		}
		if(tmkComponents == null)
			return "-1";
		//解析报文
		String[] msgs = tmkComponents.split("\\|");
		ak = msgs[2];
		componentList.add(ak);
		bk = msgs[3];
		componentList.add(bk);
		kcv = msgs[1];
		componentList.add(kcv);
		return "0";
	}
	
	/**
	 * Prepends a four-digit, zero-padded decimal count of msg characters. Example: a 37-character
	 * body gets the header "0037" and is sent as "0037" plus the body.
	 */
	private String sendMsgToATMP(String msg, Socket s){
		OutputStream os = null;
		String header = null;

		int bodyLength = msg.length();
		String init = "0000";
		// A body longer than 9999 characters cannot fit in four digits, so it is refused with
		// "-1".
		if (bodyLength < 0 || bodyLength > 9999) {
			log.error("send to atmp: data is too long !");
			return "-1";
		}
		header = init.substring(0, init.length()
				- String.valueOf(bodyLength).length())
				+ String.valueOf(bodyLength);
		msg = header + msg;
		log.debug("send message to ATMP: header=[" + header + "], message=[" + msg
				+ "]");

		try {
			os = s.getOutputStream();
			os.write(msg.getBytes());
			os.flush();
		} catch (Exception e) {
			e.printStackTrace();
			log.error("向ATMP发送报文失败!");
		}
		return "00";
	}
	
	/**
	 * Reads a four-character ASCII length header, then exactly that many body bytes, appending
	 * them to the caller's buffer. It returns "00" on success or "-1" on a short header or end of
	 * stream.
	 */
	private String receiveMsgFromATMP(Socket socket, StringBuffer rcvBodySb) throws IOException{
		int rcvBodyLength = 0;//返回报文长度
		
		StringBuffer rcvBodyLengthSb = new StringBuffer();
		byte[] rcvLenBuff = new byte[4];
	
		int retLen = 0;
		InputStream is = socket.getInputStream();
		// The header read is not retried, so a header split across packets gives a short count and
		// returns "-1".
		retLen = is.read(rcvLenBuff, 0, 4);
		if (retLen != 4) {
			log.error("retLen=[" + retLen + "] not equal 4!");
			return "-1";
		}
		for(int i=0;i<retLen;i++)
			rcvBodyLengthSb.append((char)rcvLenBuff[i]);
		// A non-digit header throws NumberFormatException, which is not an IOException and so
		// passes through the caller's catch. Example: "0012" sets the body length to 12.
		rcvBodyLength = Integer.parseInt(rcvBodyLengthSb.toString());
		log.debug("comm rcvBodyLength=[" + rcvBodyLength + "]");

		byte[] rcvBodyBuff = new byte[rcvBodyLength];
		int readBodyLength = 0;
		// read may return fewer bytes than asked, so the loop advances the offset until the full
		// length has arrived.
		while (readBodyLength < rcvBodyLength) {
			retLen = is.read(rcvBodyBuff, readBodyLength, rcvBodyLength - readBodyLength);
			if (retLen == -1) {
				log.error("can't read message from socket");
				return "-1";
			}
			readBodyLength += retLen;
		}
		// Each byte becomes one char, so the reply's character count equals its byte count.
		for(int i=0;i<rcvBodyBuff.length;i++)
			rcvBodySb.append((char)rcvBodyBuff[i]);
		return "00";
	}

	/**
	 * @return the commCfgTableDAO
	 */
	public CommCfgTableDAO getCommCfgTableDAO() {
		return commCfgTableDAO;
	}

	/**
	 * @param commCfgTableDAO the commCfgTableDAO to set
	 */
	public void setCommCfgTableDAO(CommCfgTableDAO commCfgTableDAO) {
		this.commCfgTableDAO = commCfgTableDAO;
	}

	/**
	 * @return the nodeTableDAO
	 */
	public NodeTableDAO getNodeTableDAO() {
		return nodeTableDAO;
	}

	/**
	 * @param nodeTableDAO the nodeTableDAO to set
	 */
	public void setNodeTableDAO(NodeTableDAO nodeTableDAO) {
		this.nodeTableDAO = nodeTableDAO;
	}

	/**
	 * @return the paraversionDAO
	 */
	public ParaversionDAO getParaversionDAO() {
		return paraversionDAO;
	}

	/**
	 * @param paraversionDAO the paraversionDAO to set
	 */
	public void setParaversionDAO(ParaversionDAO paraversionDAO) {
		this.paraversionDAO = paraversionDAO;
	}

	
}

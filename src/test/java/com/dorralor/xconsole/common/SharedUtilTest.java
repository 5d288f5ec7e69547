package com.dorralor.xconsole.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorralor.xconsole.common.atmp.Document;
import com.dorralor.xconsole.common.fileOperate.ProperFile;
import com.dorralor.xconsole.common.util.CalendarUtil;
import com.dorralor.xconsole.common.util.ConvertUtils;
import com.dorralor.xconsole.common.util.EncryptUtil;
import com.dorralor.xconsole.common.util.FastXMLUtil;
import com.dorralor.xconsole.common.util.FileUtil;

import java.io.File;
import java.util.Locale;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class SharedUtilTest {

	@Test
	public void parseStringTakesFirstRequestValue() {
		assertEquals("", Tool.parseString(null));
		assertEquals("a", Tool.parseString(new String[] { "a", "b" }));
		assertEquals("", Tool.parseString(new String[0]));
		assertEquals("12", Tool.parseString(Integer.valueOf(12)));
	}

	@Test
	public void md5IsLowerHexAndSameInBoth() {
		assertEquals("e19d5cd5af0378da05f63f891c7467af", EncryptUtil.MD5("abcd1234"));
		assertEquals(EncryptUtil.MD5("x1"), Tool.MD5("x1"));
	}

	@Test
	public void dateFormats() {
		assertTrue(Tool.getSysTimeYMD().matches("\\d{8}"));
		assertTrue(CalendarUtil.getSysTimeYMD().matches("\\d{4}-\\d{2}-\\d{2}"));
		assertTrue(CalendarUtil.getDate().matches("\\d{8}"));
		assertTrue(Tool.getSysTimeYMDHMS().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
		assertEquals("2024-07-30", CalendarUtil.getFixedDate("2024-05-01", 90));
		assertEquals("2024-02-29", CalendarUtil.getFixedDate("2024-03-01", -1));
		assertEquals("20240501", Tool.dateFormatChange("2024-05-01"));
		assertEquals("123.45", Tool.format2(12345 / 100.0));
		assertEquals(Integer.valueOf(3), Tool.getTotalPage(21, 10));
		assertEquals(Integer.valueOf(2), Tool.getTotalPage(20, 10));
	}

	@Test
	public void resourceGivesKeyBackWhenMissing() {
		assertEquals("no.such.key", new Resource("").srcStr("no.such.key"));
		assertEquals("上级机构已不存在！", new Resource("en_US").srcStr("上级机构已不存在！"));
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.getSession().setAttribute("locale", Locale.US);
		assertEquals("k", Tool.getI18nResource(request).srcStr("k"));
		assertEquals("k", Tool.getI18nResource(null).srcStr("k"));
	}

	@Test
	public void requestParamIsEmptyWhenAbsent() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("a", "1");
		assertEquals("1", Tool.getRequestParam(request, "a"));
		assertEquals("", Tool.getRequestParam(request, "b"));
	}

	@Test
	public void messageNodesByName() throws Exception {
		Document doc = FastXMLUtil.convertTextToDOM("<BizDataModule><TxData><ORGNO>00080000</ORGNO><TXINFO/></TxData>"
				+ "<System><SerialNo>7</SerialNo></System></BizDataModule>");
		assertEquals("BizDataModule", doc.getRoot().getName());
		assertEquals("00080000", doc.qryFastNode(CfgProperty.getProperty("Monitor.MQ.NodeName.ORGNO")).getValue());
		assertEquals("", doc.qryFastNode("TXINFO").getValue());
		assertEquals("7", doc.qryFastNode("SerialNo").getValue());
		assertNull(doc.qryFastNode("TerminalID"));
	}

	@Test
	public void settingsFiles() throws Exception {
		ProperFile p = new ProperFile("/shepherd.properties");
		assertTrue(p.getProper("bankName") != null);
		assertNull(p.getProper("no.such.key"));
		p.close();
		assertEquals("no", CfgProperty.getProperty("xconsole.deploy.flag"));
	}

	@Test
	public void filePathStartsWithDir() throws Exception {
		File dir = new File(System.getProperty("java.io.tmpdir"), "fileutil" + System.nanoTime());
		File sub = new File(dir, "system");
		sub.mkdirs();
		File f = new File(sub, "Org_showlog.jsp");
		f.createNewFile();
		String root = dir.getPath() + "/";
		String found = FileUtil.getFilePath(root, "Org_showlog.*");
		assertEquals("system/Org_showlog.jsp", found.substring(root.length()).replaceAll("\\\\", "/"));
		assertNull(FileUtil.getFilePath(root, "User_showlog.*"));
		f.delete();
		sub.delete();
		dir.delete();
	}

	@Test
	public void copyPutsSrcOntoDest() {
		UserSession dest = new UserSession();
		dest.setAccount("old");
		UserSession src = new UserSession();
		src.setAccount("new");
		ConvertUtils.copy(dest, src);
		assertEquals("new", dest.getAccount());
	}
}

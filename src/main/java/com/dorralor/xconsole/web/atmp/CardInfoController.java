/*
 * Web handlers for card info records. Each action copies the request parameters into a map, adds
 * the session "locale" and any values it reads itself, passes the map to the injected
 * CardInfo4ShepherdService and turns the returned map into a view. A "page" entry in the result
 * names the view to show with "message"; without it the action shows its own card info page with
 * the whole map as model. Edit and import actions end by replaying qryCardInfoSubmit on the same
 * request, while download and export write the returned bytes to a temporary file. Exceptions are
 * logged and shown on the "info" view.
 */
package com.dorralor.xconsole.web.atmp;

import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.dao.atmp.CardInfo;
import com.dorralor.xconsole.service.atmp.CardInfoService;
import com.dorralor.xconsole.shepherd.service.CardInfo4ShepherdService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

public class CardInfoController extends MultiActionController {

	private static final Log log = LogFactory.getLog(CardInfoController.class);

	/**
	 * Set through the setter by the container wiring; every action reaches it through the getter,
	 * so a missing injection becomes an exception inside the try and ends on the dataErr page.
	 */
	private CardInfo4ShepherdService cardInfo4ShepherdService;

	public CardInfo4ShepherdService getCardInfo4ShepherdService() {
		return cardInfo4ShepherdService;
	}

	public void setCardInfo4ShepherdService(CardInfo4ShepherdService cardInfo4ShepherdService) {
		this.cardInfo4ShepherdService = cardInfo4ShepherdService;
	}

	public ModelAndView addCardInfo(HttpServletRequest request,
			HttpServletResponse response){
		try {
			// The servlet parameter map holds a String[] for each name and cannot be modified, so
			// it is copied into a HashMap before the plain single values below are put beside
			// those arrays.
			Map<String, Object> addCardInfoHm = new HashMap<String, Object>(request.getParameterMap());
			// A session without "locale" makes toString throw, and the catch below turns that into
			// the localized dataErr message.
			String locale = request.getSession().getAttribute("locale").toString();
			addCardInfoHm.put("locale", locale);
			HashMap<String, Object> hm = (HashMap<String, Object>) getCardInfo4ShepherdService().addCardInfo(addCardInfoHm);
			
			// No "page" entry means success, and the whole result map becomes the model of the add
			// form.
			if (!hm.containsKey("page")) {
				return new ModelAndView("atmp/cardInfo/addCardInfo", hm);
			}
			return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			// The error text comes from the request's i18n resource, so it follows the user's
			// language rather than a fixed string.
			return new ModelAndView("info").addObject("message", Tool.getI18nResource(request).srcStr("atmp.prompt.dataErr"));
		}
	}
	public ModelAndView addCardInfoSubmit(HttpServletRequest request,
			HttpServletResponse response){
		try {
			Map<String, Object> addCardInfoSubmitHm = new HashMap<String, Object>(request.getParameterMap());
			String locale = request.getSession().getAttribute("locale").toString();
			addCardInfoSubmitHm.put("locale", locale);
			CardInfo cardInfo = new CardInfo();
			// Builds a new record from the form fields; a non-numeric value in a length or flag
			// field throws here and ends in the catch below.
			cardInfo = this.fillCardInfo(request, cardInfo);
			addCardInfoSubmitHm.put("cardInfo", cardInfo);
			HashMap<String, Object> hm = (HashMap<String, Object>) getCardInfo4ShepherdService().addCardInfoSubmit(addCardInfoSubmitHm);
			
			// The view name is taken from "page" with no fallback, so this action relies on the
			// service setting it on every outcome.
			return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			return new ModelAndView("info").addObject("message", Tool.getI18nResource(request).srcStr("atmp.prompt.dataErr"));
		}
	}
	public ModelAndView qryCardInfoSubmit(HttpServletRequest request,
			HttpServletResponse response){
		try {
			Map<String, Object> qryCardInfoSubmitHm = new HashMap<String, Object>(request.getParameterMap());
			String locale = request.getSession().getAttribute("locale").toString();
			qryCardInfoSubmitHm.put("locale", locale);
			HashMap<String, Object> hm = (HashMap<String, Object>) getCardInfo4ShepherdService().qryCardInfoSubmit(qryCardInfoSubmitHm);
			
			if (!hm.containsKey("page")) {
				return new ModelAndView("atmp/cardInfo/qryCardInfoList",hm);
			}
			return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			return new ModelAndView("info").addObject("message", Tool.getI18nResource(request).srcStr("atmp.prompt.dataErr"));
		}
	}
	public ModelAndView qryCardInfoList(HttpServletRequest request,
			HttpServletResponse response){
		try {
			Map<String, Object> qryCardInfoListHm = new HashMap<String, Object>(request.getParameterMap());
			String locale = request.getSession().getAttribute("locale").toString();
			qryCardInfoListHm.put("locale", locale);
			String curPage = Tool.getRequestParam(request, "curPage");
			// An empty curPage means the first page: "" gives 1, "3" gives 3, and text such as "x"
			// throws NumberFormatException, which shows the dataErr page.
			int curPageInt = "".equals(curPage) ? 1 : Integer.parseInt(curPage);
			qryCardInfoListHm.put("curPageInt", curPageInt);
			// bankCode and cardType are put as single strings, replacing the String[] entries
			// copied under the same keys, so the service can read them as plain filter values.
			String bankCode = Tool.getRequestParam(request, "bankCode");
			qryCardInfoListHm.put("bankCode", bankCode);
			String cardType = Tool.getRequestParam(request, "cardType");
			qryCardInfoListHm.put("cardType", cardType);
			HashMap<String, Object> hm = (HashMap<String, Object>) getCardInfo4ShepherdService().qryCardInfoList(qryCardInfoListHm);
			
			if (!hm.containsKey("page")) {
				return new ModelAndView("atmp/cardInfo/cardInfoList",hm);
			}
			return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			return new ModelAndView("info").addObject("message", Tool.getI18nResource(request).srcStr("atmp.prompt.dataErr"));
		}
	}
	public ModelAndView qryCardInfo_display(HttpServletRequest request,
			HttpServletResponse response){
		try {
			Map<String, Object> qryCardInfo_displayHm = new HashMap<String, Object>(request.getParameterMap());
			String locale = request.getSession().getAttribute("locale").toString();
			qryCardInfo_displayHm.put("locale", locale);
			// fitno selects the record; it is null when the parameter is absent, and it replaces
			// the array copy under the same key.
			String fitno = request.getParameter("fitno");
			qryCardInfo_displayHm.put("fitno", fitno);
			HashMap<String, Object> hm = (HashMap<String, Object>) getCardInfo4ShepherdService().qryCardInfo_display(qryCardInfo_displayHm);
			
			if (!hm.containsKey("page")) {
				return new ModelAndView("atmp/cardInfo/cardInfoDetail",hm);
			}
			return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			return new ModelAndView("info").addObject("message", Tool.getI18nResource(request).srcStr("atmp.prompt.dataErr"));
		}
	}
	public ModelAndView modCardInfo_display(HttpServletRequest request,
			HttpServletResponse response){
		try {
			Map<String, Object> modCardInfo_displayHm = new HashMap<String, Object>(request.getParameterMap());
			String locale = request.getSession().getAttribute("locale").toString();
			modCardInfo_displayHm.put("locale", locale);
			String fitno = request.getParameter("fitno");
			modCardInfo_displayHm.put("fitno", fitno);
			HashMap<String, Object> hm = (HashMap<String, Object>) getCardInfo4ShepherdService().modCardInfo_display(modCardInfo_displayHm);
			
			if (!hm.containsKey("page")) {
				return new ModelAndView("atmp/cardInfo/modCardInfo",hm);
			}
			return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			return new ModelAndView("info").addObject("message", Tool.getI18nResource(request).srcStr("atmp.prompt.dataErr"));
		}
	}
	public ModelAndView modCardInfoSubmit(HttpServletRequest request,
			HttpServletResponse response){
		try {
			Map<String, Object> modCardInfoSubmitHm = new HashMap<String, Object>(request.getParameterMap());
			String locale = request.getSession().getAttribute("locale").toString();
			modCardInfoSubmitHm.put("locale", locale);
			String fitno = request.getParameter("fitno");
			modCardInfoSubmitHm.put("fitno", fitno);
			HashMap<String, Object> hm = (HashMap<String, Object>) getCardInfo4ShepherdService().modCardInfoSubmit(modCardInfoSubmitHm);
			
			// The first service call loads the stored record for fitno; a "page" entry here stops
			// the edit before anything is written.
			if (hm.containsKey("page")) {
				return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
			}
			// The loaded record is overwritten from the form, so every field read by fillCardInfo
			// is replaced, and a field left blank on the form becomes "" or null on the record.
			CardInfo cardInfo = (CardInfo) hm.get("cardInfo");
			try {
				cardInfo = this.fillCardInfo(request, cardInfo);
			} catch (Exception e) {
				log.error(e.getMessage(),e);
				// Unlike the outer catch, this shows the raw exception text, for example the
				// NumberFormatException message for a length such as "abc".
				return new ModelAndView("info", "message", e.getMessage());
			}
			// The update call receives only the filled record, with no locale or request
			// parameters.
			Map<String, Object> modCardInfo_updateCardInfoHm = new HashMap<String, Object>();
			modCardInfo_updateCardInfoHm.put("cardInfo", cardInfo);
			HashMap<String, Object> updateHm = (HashMap<String, Object>) getCardInfo4ShepherdService().modCardInfo_updateCardInfo(modCardInfo_updateCardInfoHm);
			
			if (updateHm.containsKey("page")) {
				return new ModelAndView((String) updateHm.get("page")).addObject("message", updateHm.get("message"));
			}
			// On success the same request is replayed through qryCardInfoSubmit, so the user lands
			// on the query list instead of a separate confirmation page.
			return qryCardInfoSubmit(request, response);
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			return new ModelAndView("info").addObject("message", Tool.getI18nResource(request).srcStr("atmp.prompt.dataErr"));
		}
	}
	public ModelAndView delCardInfoSubmit(HttpServletRequest request,
			HttpServletResponse response){
		try {
			Map<String, Object> delCardInfoSubmitHm = new HashMap<String, Object>(request.getParameterMap());
			String locale = request.getSession().getAttribute("locale").toString();
			delCardInfoSubmitHm.put("locale", locale);
			String fitno = request.getParameter("fitno");
			delCardInfoSubmitHm.put("fitno", fitno);
			HashMap<String, Object> hm = (HashMap<String, Object>) getCardInfo4ShepherdService().delCardInfoSubmit(delCardInfoSubmitHm);
			
			// As in addCardInfoSubmit, the view comes only from the service's "page" entry.
			return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			return new ModelAndView("info").addObject("message", Tool.getI18nResource(request).srcStr("atmp.prompt.dataErr"));
		}
	}
	public ModelAndView importCardInfo(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Only renders the upload form; no service call is made.
		return new ModelAndView("atmp/cardInfo/importCardInfo");
	}
	
	public ModelAndView downloadModel(HttpServletRequest request,
			HttpServletResponse response){
		try {
			Map<String, Object> downloadModelHm = new HashMap<String, Object>(request.getParameterMap());
			String locale = request.getSession().getAttribute("locale").toString();
			downloadModelHm.put("locale", locale);
			// Read from a request attribute rather than a parameter, so it is null unless
			// something earlier in handling this request set it.
			String selectPath = (String) request.getAttribute("path");
			downloadModelHm.put("selectPath", selectPath);
			HashMap<String, Object> hm = (HashMap<String, Object>) getCardInfo4ShepherdService().downloadModel(downloadModelHm);
			if (hm.containsKey("page")) {
				return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
			}
			String fileName2Down = Tool.parseString(hm.get("fileName"));
			byte[] file2DownBytes = (byte[]) hm.get("file2DownBytes");
			// The random prefix keeps concurrent downloads apart; createTempFile adds its own
			// unique part and the ".xml" suffix in the default temporary directory.
			String tempFileName = UUID.randomUUID().toString();
			File file2Down = File.createTempFile(tempFileName, ".xml");
			FileCopyUtils.copy(file2DownBytes, file2Down);
			// The download view receives the absolute server path as "downPath" together with the
			// service's file name, not the bytes themselves.
			String filePath2Down = file2Down.getAbsolutePath();
			if (!hm.containsKey("page")) {
				return new ModelAndView("atmp/cardInfo/downloadFile").addObject("downPath",filePath2Down).addObject("fileName", fileName2Down);
			}
			return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			return new ModelAndView("info").addObject("message", Tool.getI18nResource(request).srcStr("atmp.prompt.dataErr"));
		}
	}
	
	public ModelAndView importCardInfoAdd(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// This entry point differs from importCardInfoNew only in the type value passed to the
		// service (ADD here, COVER there).
		return this.importCardInfoSubmit(request, response, CardInfoService.ADD);
	}

	public ModelAndView importCardInfoNew(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return this.importCardInfoSubmit(request, response, CardInfoService.COVER);
	}

	/**
	 * Uses the same temp-file flow as downloadModel, but the service builds the bytes from the
	 * request parameters and locale alone.
	 */
	public ModelAndView exportCardInfo(HttpServletRequest request,
			HttpServletResponse response){
		try {
			Map<String, Object> exportCardInfoHm = new HashMap<String, Object>(request.getParameterMap());
			String locale = request.getSession().getAttribute("locale").toString();
			exportCardInfoHm.put("locale", locale);
			HashMap<String, Object> hm = (HashMap<String, Object>) getCardInfo4ShepherdService().exportCardInfo(exportCardInfoHm);
			if (hm.containsKey("page")) {
				return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
			}
			String fileName2Down = Tool.parseString(hm.get("fileName"));
			byte[] file2DownBytes = (byte[]) hm.get("file2DownBytes");
			String tempFileName = UUID.randomUUID().toString();
			File file2Down = File.createTempFile(tempFileName, ".xml");
			FileCopyUtils.copy(file2DownBytes, file2Down);
			String filePath2Down = file2Down.getAbsolutePath();
			if (!hm.containsKey("page")) {
				return new ModelAndView("atmp/cardInfo/downloadFile").addObject("downPath",filePath2Down).addObject("fileName", fileName2Down);
			}
			return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			return new ModelAndView("info").addObject("message", Tool.getI18nResource(request).srcStr("atmp.prompt.dataErr"));
		}
	}

	// Copies the request fields onto the card info; empty numeric fields become null.
	private CardInfo fillCardInfo(HttpServletRequest request,
			CardInfo cardInfo) {
		// Every name is looked up even when the form omits it. The length and flag fields among
		// them are parsed as integers, and the rest are kept as strings.
		String[] parameterList = new String[] { "bnkcode", "crdnam", "fittrk",
				"fitofs1", "fitbin1", "fitlen1", "fitofs2", "fitbin2",
				"fitlen2", "fitofs3", "fitbin3", "fitlen3", "fitofs4",
				"fitbin4", "fitlen4", "crdofs", "crdlen", "acctofs", "acctlen",
				"pinlen", "netflag", "cardflag", "locflag", "bankflag",
				"cardtype" };

		Map<String, String> paramValue = new HashMap<String, String>();
		for (String s : parameterList) {
			paramValue.put(s, Tool.getRequestParam(request, s));
		}
		// Numeric fields all follow one rule: "" becomes null, "19" becomes 19, and any other text
		// throws NumberFormatException out to the caller.
		cardInfo.setAcctlen(paramValue.get("acctlen").equals("") ? null
				: new Integer(paramValue.get("acctlen")));
		// Offsets, bins, names and codes are copied as strings without conversion.
		cardInfo.setAcctofs(paramValue.get("acctofs"));
		cardInfo.setBankflag(paramValue.get("bankflag").equals("") ? null
				: new Integer(paramValue.get("bankflag")));
		cardInfo.setBnkcode(paramValue.get("bnkcode"));
		cardInfo.setCardflag(paramValue.get("cardflag").equals("") ? null
				: new Integer(paramValue.get("cardflag")));
		cardInfo.setCardtype(paramValue.get("cardtype"));
		cardInfo.setCrdlen(paramValue.get("crdlen").equals("") ? null
				: new Integer(paramValue.get("crdlen")));
		cardInfo.setCrdnam(paramValue.get("crdnam"));
		cardInfo.setCrdofs(paramValue.get("crdofs"));
		cardInfo.setFitbin1(paramValue.get("fitbin1"));
		cardInfo.setFitlen1(paramValue.get("fitlen1").equals("") ? null
				: new Integer(paramValue.get("fitlen1")));
		cardInfo.setFitofs1(paramValue.get("fitofs1"));
		cardInfo.setFitbin2(paramValue.get("fitbin2"));
		cardInfo.setFitlen2(paramValue.get("fitlen2").equals("") ? null
				: new Integer(paramValue.get("fitlen2")));
		cardInfo.setFitofs2(paramValue.get("fitofs2"));
		cardInfo.setFitbin3(paramValue.get("fitbin3"));
		cardInfo.setFitlen3(paramValue.get("fitlen3").equals("") ? null
				: new Integer(paramValue.get("fitlen3")));
		cardInfo.setFitofs3(paramValue.get("fitofs3"));
		cardInfo.setFitbin4(paramValue.get("fitbin4"));
		cardInfo.setFitlen4(paramValue.get("fitlen4").equals("") ? null
				: new Integer(paramValue.get("fitlen4")));
		cardInfo.setFitofs4(paramValue.get("fitofs4"));
		cardInfo.setFittrk(paramValue.get("fittrk"));
		cardInfo.setLocflag(paramValue.get("locflag").equals("") ? null
				: new Integer(paramValue.get("locflag")));
		cardInfo.setNetflag(paramValue.get("netflag"));
		cardInfo.setPinlen(paramValue.get("pinlen").equals("") ? null
				: new Integer(paramValue.get("pinlen")));
		return cardInfo;
	}
	
	private ModelAndView importCardInfoSubmit(HttpServletRequest request,
			HttpServletResponse response, int type) {
		try {
			// isMultipartContent is true only for a POST with a multipart content type; the cast
			// below also needs the request to have been wrapped by Spring's multipart resolver, or
			// a ClassCastException ends on the dataErr page.
			boolean isMultipart = ServletFileUpload.isMultipartContent(request);
			if (!isMultipart) {
				log.info("该请求不包含上传文件信息，上传文件失败");
				// This message is a fixed string, unlike the localized messages used elsewhere.
				return new ModelAndView("info").addObject("message", "上传文件失败");
			}
			MultipartHttpServletRequest multiRequest = (MultipartHttpServletRequest) request;
			// This is null when no part is named "cardInfoFile", and the next line then throws
			// into the dataErr page.
			MultipartFile f = multiRequest.getFile("cardInfoFile");
			if (f.getBytes().length <= 0) {
				log.info("上传的文件大小为0，上传文件失败");
				return new ModelAndView("info").addObject("message", Tool.getI18nResource(request).srcStr("atmp.prompt.uploadFailure"));
			}
			Map<String, Object> importCardInfoSubmitHm = new HashMap<String, Object>(request.getParameterMap());
			// type is ADD or COVER, depending on which public entry point was called, and tells
			// the service how to apply the file.
			importCardInfoSubmitHm.put("type", type);
			String originalFileName = f.getOriginalFilename();
			// The suffix keeps its dot, so "cards.xls" gives ".xls". A name without a dot makes
			// lastIndexOf return -1, substring then throws, and the request ends on the dataErr
			// page.
			String fileSuffix = originalFileName.substring(originalFileName
					.lastIndexOf("."));
			importCardInfoSubmitHm.put("fileSuffix", fileSuffix);
			byte[] file2Bytes = f.getBytes();
			importCardInfoSubmitHm.put("file2Bytes", file2Bytes);
			// Locale is read only after the file checks, so a session without a locale fails here
			// rather than at the start.
			String locale = request.getSession().getAttribute("locale").toString();
			importCardInfoSubmitHm.put("locale", locale);
			HashMap<String, Object> hm = (HashMap<String, Object>) getCardInfo4ShepherdService().importCardInfoSubmit(importCardInfoSubmitHm);
			
			// On success the request is replayed through qryCardInfoSubmit, so the imported
			// records show in the query list.
			if (!hm.containsKey("page")) {
				return qryCardInfoSubmit(request, response);
			}
			return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			return new ModelAndView("info").addObject("message", Tool.getI18nResource(request).srcStr("atmp.prompt.dataErr"));
		}
	}


}

/*
 * Manages card table records: single lookups and edits through CardInfoDAO, a paged
 * contains-search on fitno, and jxl Excel import and export. The columns for import and export
 * come from the ConsoleParam list that ConsoleParamBO returns. Each param maps a column position
 * to a CardInfo property: getValue gives the setter or getter suffix and getOther selects "long"
 * (Integer) or "string" handling, resolved by reflection. New records get a zero-padded four-digit
 * fitno counted up from the current maximum.
 */
package com.dorralor.xconsole.service.atmp.impl;

import com.dorralor.xconsole.bo.atmp.ConsoleParamBO;
import com.dorralor.xconsole.common.Resource;
import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.dao.atmp.CardInfo;
import com.dorralor.xconsole.dao.atmp.CardInfoDAO;
import com.dorralor.xconsole.dao.atmp.ConsoleParam;
import com.dorralor.xconsole.service.atmp.CardInfoService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CardInfoServiceImpl implements CardInfoService {

	private CardInfoDAO cardInfoDAO;
	private ConsoleParamBO consoleParamBO;

	private static final Log log = LogFactory.getLog(CardInfoServiceImpl.class);
	private static final Integer CARD_VERSION=new Integer(0);
	
	public CardInfo getCardInfoById(String fitno) {
		log.debug("根据序号查询卡表信息，序号为："+fitno);
		CardInfo cardInfo = getCardInfoDAO().findById(fitno);
		return cardInfo;
	}

	public void addCardInfo(CardInfo cardInfo) {
		// The next number is the maximum existing fitno plus one: a maximum of "0041" gives 42,
		// saved as "0042". Past 9999 the padding adds nothing, so 10000 is saved as "10000".
		int fitno = generateFitno() +1;
		cardInfo.setFitno(String.format("%04d", fitno));
		getCardInfoDAO().save(cardInfo);
	}

	public void updateCardInfo(CardInfo cardInfo) {
		getCardInfoDAO().merge(cardInfo);
	}

	public void delCardInfo(CardInfo cardInfo) {
		getCardInfoDAO().delete(cardInfo);
	}

	public Map<String, Object> qryCardInfo(String fitno, String curPage) {
		String HQL = "from CardInfo r where r.fitno like ? order by cast(r.fitno as integer)";
		List paramList = new ArrayList();
		// The pattern matches fitno anywhere in the key; a null fitno becomes the literal pattern
		// "%null%".
		paramList.add("%" + fitno +"%");
		
		Integer requestPage = 0;
		try{
			// Page text that does not parse leaves requestPage at 0, and findByPage decides what
			// page 0 means.
			requestPage = Integer.parseInt(curPage);
		}catch(NumberFormatException nfe){}
		return  getCardInfoDAO().findByPage(HQL, paramList, requestPage, 0);
	}

	public void handleCardInfoImport(File file,int operate) throws Exception {
		Workbook workbook=null;
		
		try {
			// Files that are not BIFF, and files that fail to read, are rethrown as
			// RuntimeException carrying a localized message looked up by key.
			workbook = Workbook.getWorkbook(file);
		} catch (BiffException e) {
			log.error("该xls文件不是jxl认定的标准OLE文件"+ e.getMessage());
			throw new RuntimeException(Tool.getI18nResource(null).srcStr("atmp.action.xlsErr"));
		} catch (IOException e) {
			log.error("读取文件失败" + e.getMessage());
			throw new RuntimeException(Tool.getI18nResource(null).srcStr("atmp.action.readErr"));
		}
			
		Sheet[] sheets = workbook.getSheets();
		List<CardInfo> cardInfoList = new ArrayList<CardInfo>();
		List<ConsoleParam> params = getConsoleParamBO().getCardInfoMetaList();
		
		CardInfo cardInfo;
		// One maximum lookup serves the whole import, and numbers then rise across all sheets: a
		// maximum of 0010 and two data rows give 0011 and 0012.
		int fitno = generateFitno();
		for(Sheet sheet :sheets){
			
			int rowNum  = sheet.getRows(); 
			int colNum = sheet.getColumns();
			
			// Row 0 is skipped in every sheet, matching the title row that export writes.
			for(int row =1;  row< rowNum; row++){
				
				String[] cells = new String[colNum];
				for(int j=0;j<colNum; j++){
					cells[j] = sheet.getCell(j, row).getContents();
				}
				
				cardInfo = saveToCardInfo(cells, params);
				cardInfo.setFitno(String.format("%04d", ++fitno));
				cardInfoList.add(cardInfo);
			}
		}
		// The table is cleared only after every sheet has parsed, so a parse error leaves existing
		// rows intact. The fitnos were still counted from the maximum before the delete, so
		// numbering continues rather than restarting at 0001.
		if(operate == COVER){ //如果导入时按已删除处理，删除整表记录
			cardInfoDAO.batchDeleteOrUpdate("delete from CardInfo");
		}
		addCardInfoList(cardInfoList);
		workbook.close();
	}
	public Map<String,Object> getCardInfoListByPage(String hql,List paramList,int curPage,int pageSize,int totalRow){
		Map<String,Object> map=getCardInfoDAO().findPage(hql, paramList, curPage, pageSize, totalRow,1);
		if(map==null) return null;
		return map;
	}
	public Map<String,Object> getCardInfoList(String hql,List paramList,int curPage,int pageSize){
		String hqlTotalRow=hql.substring(0,hql.indexOf("order") );
		Integer totalRow=getCardInfoDAO().getTotalRow(hqlTotalRow, paramList);
		Map<String,Object> map=getCardInfoDAO().findPage(hql, paramList, curPage, pageSize, totalRow,1);
		if(map==null) return null;
		return map;
	}

	public void exportCardInfoList(File file,Resource resource){
			WritableWorkbook wb=null;
			try{
				wb = Workbook.createWorkbook(file);
				WritableSheet ws = wb.createSheet("当前卡表信息", 0);
				
				List<ConsoleParam> params = getConsoleParamBO().getCardInfoMetaList();
				// If any title cell fails, export returns before writing, and the finally block
				// still closes the workbook.
				if(!fillTitle(ws, params,resource)){
					return; 
				}
				 
				List<CardInfo> cards = getCardInfoDAO().find("from CardInfo");
				// Row 0 holds the titles, so data starts at row 1. fillContent returns the next
				// free row, so rownum minus offset is the number of rows written.
				int offset = 1;
				int rownum = fillContent(ws,cards, params, offset);
				log.info("向文件中插入"+(rownum-offset)+"条数据");	
				wb.write();
			}catch(IOException ie){
				log.error(ie.getMessage(),ie);
			}finally{
				try {
					// If createWorkbook failed, wb is still null, and the resulting
					// NullPointerException is caught and logged here.
					wb.close();
				} catch (Exception e) {
					log.error(e.getMessage(),e);
					return;
				}
			}
	}
	
	/**
	 * Rows are saved one by one; a null or empty list saves nothing.
	 */
	private  void addCardInfoList(List<CardInfo> cardInfoList){
		if(cardInfoList==null||cardInfoList.size()<=0)
			return; 
		for(int i=0;i<cardInfoList.size();i++){
			CardInfo cardInfo  = cardInfoList.get(i);
			getCardInfoDAO().save(cardInfo);
		}
	}
	private CardInfo saveToCardInfo(String[] cells,List<ConsoleParam> params) throws Exception {
		CardInfo card = new CardInfo();
		Class<CardInfo> clazz = CardInfo.class;
		for(int i=0; i<params.size();i++){
			ConsoleParam cp = params.get(i);
			// Cell i fills param i, so spreadsheet column order must match the param list. Blank
			// cells leave the property unset, a non-numeric "long" cell throws
			// NumberFormatException out of the import, and a sheet with fewer columns than params
			// throws ArrayIndexOutOfBoundsException.
			if(cp.getOther().equals("long") && (cells[i] !=null && cells[i].trim().length()!=0)){
				
				// getDeclaredMethod needs the exact parameter type, so CardInfo itself must
				// declare a setter that takes Integer.
				clazz.getDeclaredMethod("set" + cp.getValue(), Integer.class).invoke(card, new Integer(cells[i]));
			}else if(cp.getOther().equals("string") && (cells[i] !=null && cells[i].trim().length()!=0)){
				clazz.getDeclaredMethod("set" + cp.getValue(), String.class).invoke(card, cells[i]);
			}
		}
		return card;
	}

	private boolean fillTitle(WritableSheet ws,List<ConsoleParam> params,Resource resource){
		int i = 0, rownum=0;

		while(i < params.size()){
			ConsoleParam cp = params.get(i);
			// One title column per param, with text taken from the localized string for the
			// param's name key.
			Label label = new Label(i, rownum, resource.srcStr(cp.getName()));
			try {
				ws.addCell(label);
				i++;
			} catch (RowsExceededException e) {
				log.error(e.getMessage(),e);
				return false;
			} catch (WriteException e) {
				log.error(e.getMessage(),e);
				return false;
			}
		}
		return true;
	}


	private int fillContent(WritableSheet ws,List<CardInfo> cards,List<ConsoleParam> params,int offset){
		
		int rownum=offset;
		Class<CardInfo> clazz = CardInfo.class;
					
		for(int i=0;i<cards.size();i++){
			
			CardInfo ci = cards.get(i);
			
			for(int col = 0; col< params.size(); col++){
			
					ConsoleParam cp  = params.get(col);

					try {

						String value =null;
						// String properties are cast directly and "long" ones are converted with
						// toString. A null value, or any other type, writes a label with no text.
						if(cp.getOther().equals("string")){
							value = (String) clazz.getMethod("get"+cp.getValue()).invoke(ci);
						}else if(cp.getOther().equals("long")){
							Object  obj = clazz.getMethod("get"+cp.getValue()).invoke(ci);
								if(obj !=null)
									value = obj.toString();
						}
						Label label  = new Label(col, rownum, value);
						ws.addCell(label);
					} catch (Exception e) {
						log.error(e.getMessage(),e);
						return rownum;
					}
			}
			rownum++;
		}
		return rownum;
	}

	private int generateFitno(){
		// max runs on the string column, so it follows lexical order, which matches numeric order
		// only while every fitno has the same width.
		String HQL  = "select max(ci.fitno) from CardInfo ci ";
		List resultList = getCardInfoDAO().find(HQL);
		
		// An empty table gives 0; a maximum fitno that is not numeric throws
		// NumberFormatException.
		if(resultList !=null && resultList.size() > 0 && resultList.get(0)!=null){
			return Integer.parseInt(String.valueOf(resultList.get(0)));
		}else{
			return 0;
		}
	}
	 
	 public CardInfoDAO getCardInfoDAO() {
		return cardInfoDAO;
	}

	public void setCardInfoDAO(CardInfoDAO cardInfoDAO) {
		this.cardInfoDAO = cardInfoDAO;
	}

	public ConsoleParamBO getConsoleParamBO() {
		return consoleParamBO;
	}

	public void setConsoleParamBO(ConsoleParamBO consoleParamBO) {
		this.consoleParamBO = consoleParamBO;
	}
}

/*
 * Mutable data carrier for one project record: links to Region, Org, AddressRegionTypeVO and
 * OrgPhysicsCatalogVO, coordinates, floor area, price, period and parking figures, descriptive
 * text, and two status codes with a rejection text. It can be built empty and filled through
 * setters, or filled in one call through the all-fields constructor. Getters return fields as
 * stored and setters overwrite them. No method computes, validates or cross-checks any value, so
 * every boxed field may be null.
 */
package com.dorralor.xconsole.vo;

public class BankOutletsProjectVO {
	/**
	 * Neither constructor sets this field, so it stays null until setNo is called.
	 */
	private String no; // 项目编号
	private Region region;
	private String name; // 网点名称
	private Integer kind; // 网点级别
	private Org org; // 辖属机构
	private String address; // 网点地址
	/**
	 * Boxed Double, so an unset coordinate is null rather than 0.0; unboxing it in arithmetic
	 * throws NullPointerException.
	 */
	private Double x; // x坐标
	private Double y; // y坐标
	private String addressCode;// 当前网点所属拆迁区域编码

	/**
	 * A plain Integer code kept apart from the addressRegionTypeVO reference; nothing here keeps
	 * the two in step.
	 */
	private Integer orgType;// 网点类型

	/*-- 离开标志 --*/
	private Integer awayFlag;
	/*-- 建筑面积 --*/
	private Double buildArea;
	/*-- 实用面积 --*/
	private Double factArea;
	/*-- 租赁标志 --*/
	private Integer purchaseFlag;
	/*-- 单位价格 --*/
	private Double unitPrice;
	/*-- 租期 --*/
	private Integer period;
	/*-- 总价 --*/
	private Double totalAmount;
	/*-- 车位标志 --*/
	private Integer parkFlag;

	/*-- 上班车位 --*/
	private Integer parkNumUp;
	/*-- 下班车位 --*/
	private Integer parkNumDown;
	/*-- 营业厅长度 --*/
	private Double regionLength;
	/*-- 营业厅宽度 --*/
	private Double regionWidth;
	/*-- 营业厅高度 --*/
	private Double regionHeight;
	/*-- 楼层 --*/
	private Integer floor;
	/*-- 网点类型 --*/
	private AddressRegionTypeVO addressRegionTypeVO;
	/*-- 网点类别 --*/
	private OrgPhysicsCatalogVO orgPhysicsCatalogVO;

	// 经营范围
	private String businessRange;
	// 周边环境描述
	private String environment;

	// 备注
	private String note;

	/**
	 * Two separate status fields; no method copies one into the other or derives one from the
	 * other.
	 */
	private Integer innerStatus; // 状态
	private Integer status; // 状态

	// 实际业务机构ID
	private String factOrgNo;
	/**
	 * Like no, the all-fields constructor leaves this null; only setUserId fills it.
	 */
	private String userId;

	private String denyInfo; // 不通过信息

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Returns the stored Org reference itself, so changes made to it through the caller show up in
	 * this object too.
	 */
	public Org getOrg() {
		return org;
	}

	public void setOrg(Org org) {
		this.org = org;
	}

	public Region getRegion() {
		return region;
	}

	public void setRegion(Region region) {
		this.region = region;
	}

	/**
	 * Leaves every field null; the setters fill them afterwards.
	 */
	public BankOutletsProjectVO() {
	}

	/**
	 * Takes 32 arguments, one for each field except no and userId, in field order. Many
	 * neighbouring arguments share a type, such as x and y or buildArea and factArea, so passing
	 * two in the wrong order still compiles and quietly stores swapped values.
	 */
	public BankOutletsProjectVO(Region region, String name, Integer kind,
			Org org, String address, Double x, Double y, String addressCode,
			Integer orgType, Integer awayFlag, Double buildArea,
			Double factArea, Integer purchaseFlag, Double unitPrice,
			Integer period, Double totalAmount, Integer parkFlag,
			Integer parkNumUp, Integer parkNumDown, Double regionLength,
			Double regionWidth, Double regionHeight, Integer floor,
			AddressRegionTypeVO addressRegionTypeVO,
			OrgPhysicsCatalogVO orgPhysicsCatalogVO, String businessRange,
			String environment, String note, Integer innerStatus,
			Integer status, String factOrgNo, String denyInfo) {
		super();
		this.region = region;
		this.name = name;
		this.kind = kind;
		this.org = org;
		this.address = address;
		this.x = x;
		this.y = y;
		this.addressCode = addressCode;
		this.orgType = orgType;
		this.awayFlag = awayFlag;
		this.buildArea = buildArea;
		this.factArea = factArea;
		this.purchaseFlag = purchaseFlag;
		this.unitPrice = unitPrice;
		this.period = period;
		this.totalAmount = totalAmount;
		this.parkFlag = parkFlag;
		this.parkNumUp = parkNumUp;
		this.parkNumDown = parkNumDown;
		this.regionLength = regionLength;
		this.regionWidth = regionWidth;
		this.regionHeight = regionHeight;
		this.floor = floor;
		this.addressRegionTypeVO = addressRegionTypeVO;
		this.orgPhysicsCatalogVO = orgPhysicsCatalogVO;
		this.businessRange = businessRange;
		this.environment = environment;
		this.note = note;
		this.innerStatus = innerStatus;
		this.status = status;
		this.factOrgNo = factOrgNo;
		this.denyInfo = denyInfo;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getKind() {
		return kind;
	}

	public void setKind(Integer kind) {
		this.kind = kind;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Double getX() {
		return x;
	}

	public void setX(Double x) {
		this.x = x;
	}

	public Double getY() {
		return y;
	}

	public void setY(Double y) {
		this.y = y;
	}

	public String getAddressCode() {
		return addressCode;
	}

	public void setAddressCode(String addressCode) {
		this.addressCode = addressCode;
	}

	public Integer getOrgType() {
		return orgType;
	}

	public void setOrgType(Integer orgType) {
		this.orgType = orgType;
	}

	public Integer getAwayFlag() {
		return awayFlag;
	}

	public void setAwayFlag(Integer awayFlag) {
		this.awayFlag = awayFlag;
	}

	public Double getBuildArea() {
		return buildArea;
	}

	public void setBuildArea(Double buildArea) {
		this.buildArea = buildArea;
	}

	public Double getFactArea() {
		return factArea;
	}

	public void setFactArea(Double factArea) {
		this.factArea = factArea;
	}

	public Integer getPurchaseFlag() {
		return purchaseFlag;
	}

	public void setPurchaseFlag(Integer purchaseFlag) {
		this.purchaseFlag = purchaseFlag;
	}

	public Double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(Double unitPrice) {
		this.unitPrice = unitPrice;
	}

	public Integer getPeriod() {
		return period;
	}

	public void setPeriod(Integer period) {
		this.period = period;
	}

	/**
	 * Stored as given; nothing here derives it from unitPrice, period or either area, so keeping
	 * these figures consistent is up to the caller.
	 */
	public Double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public Integer getParkFlag() {
		return parkFlag;
	}

	public void setParkFlag(Integer parkFlag) {
		this.parkFlag = parkFlag;
	}

	public String getBusinessRange() {
		return businessRange;
	}

	public void setBusinessRange(String businessRange) {
		this.businessRange = businessRange;
	}

	public String getEnvironment() {
		return environment;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public Integer getInnerStatus() {
		return innerStatus;
	}

	public void setInnerStatus(Integer innerStatus) {
		this.innerStatus = innerStatus;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getFactOrgNo() {
		return factOrgNo;
	}

	public void setFactOrgNo(String factOrgNo) {
		this.factOrgNo = factOrgNo;
	}

	/**
	 * Returns the shared AddressRegionTypeVO reference, not a copy.
	 */
	public AddressRegionTypeVO getAddressRegionTypeVO() {
		return addressRegionTypeVO;
	}

	public void setAddressRegionTypeVO(AddressRegionTypeVO addressRegionTypeVO) {
		this.addressRegionTypeVO = addressRegionTypeVO;
	}

	public OrgPhysicsCatalogVO getOrgPhysicsCatalogVO() {
		return orgPhysicsCatalogVO;
	}

	public void setOrgPhysicsCatalogVO(
			OrgPhysicsCatalogVO orgPhysicsCatalogVO) {
		this.orgPhysicsCatalogVO = orgPhysicsCatalogVO;
	}

	public Integer getFloor() {
		return floor;
	}

	public void setFloor(Integer floor) {
		this.floor = floor;
	}

	public Integer getParkNumDown() {
		return parkNumDown;
	}

	public void setParkNumDown(Integer parkNumDown) {
		this.parkNumDown = parkNumDown;
	}

	public Integer getParkNumUp() {
		return parkNumUp;
	}

	public void setParkNumUp(Integer parkNumUp) {
		this.parkNumUp = parkNumUp;
	}

	public Double getRegionHeight() {
		return regionHeight;
	}

	public void setRegionHeight(Double regionHeight) {
		this.regionHeight = regionHeight;
	}

	public Double getRegionLength() {
		return regionLength;
	}

	public void setRegionLength(Double regionLength) {
		this.regionLength = regionLength;
	}

	public Double getRegionWidth() {
		return regionWidth;
	}

	public void setRegionWidth(Double regionWidth) {
		this.regionWidth = regionWidth;
	}

	/**
	 * Changes only through the constructor or setDenyInfo; setStatus and setInnerStatus leave it
	 * as it is, so an earlier value stays after a status change.
	 */
	public String getDenyInfo() {
		return denyInfo;
	}

	public void setDenyInfo(String denyInfo) {
		this.denyInfo = denyInfo;
	}

}

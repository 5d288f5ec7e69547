package com.dorralor.xconsole.vo;

/**
 * Physical catalogue of an organisation; BankOutletsProjectVO only holds a reference to it.
 */
public class OrgPhysicsCatalogVO {
}

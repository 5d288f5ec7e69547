package com.dorralor.xconsole.vo;

/**
 * Address region type of a bank outlet; BankOutletsProjectVO only holds a reference to it.
 */
public class AddressRegionTypeVO {
}

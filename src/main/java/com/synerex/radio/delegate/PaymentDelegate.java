package com.synerex.radio.delegate;

/**
 * Upgrade requests from UpgradeView and MobileCardView.
 */
public interface PaymentDelegate {

	void onshowUpgradeMobileCard();

	void onupgradeRedeemCode(String code, String email);

	void onpaymentWithMobileCard(String card_type, String card_serial, String card_code, String email);
}

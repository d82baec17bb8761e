/*
 * Callbacks for changes to an offer's show-address flags.
 */
package com.daltevex.application.invest.view.offer;

public interface OfferListener {
    void offerShowAgentAddressChanged(OfferEvent e);

    void offerShowCustomerAddressChanged(OfferEvent e);
}

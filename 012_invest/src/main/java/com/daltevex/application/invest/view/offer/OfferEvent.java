/*
 * Immutable event object that pairs the object raising an offer notification with the OfferModel
 * the notification concerns.
 */
package com.daltevex.application.invest.view.offer;

class OfferEvent {
    private final Object source;
    private final OfferModel offerModel;

    public OfferEvent(Object source, OfferModel offerModel) {
        this.source = source;
        this.offerModel = offerModel;
    }

    public Object getSource() {
        return source;
    }

    public OfferModel getOfferModel() {
        return offerModel;
    }
}

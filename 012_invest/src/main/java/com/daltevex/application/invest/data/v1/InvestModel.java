package com.daltevex.application.invest.data.v1;

import com.daltevex.data.DataModel;
import com.daltevex.data.properties.PropertiesModel;

import java.awt.Color;
import java.util.Date;

import javax.swing.ImageIcon;

/**
 * Interface for an Invest Data Model object.
 */
public interface InvestModel {

    /**
     * Returns the expiration date.
     *
     * @return the expiration date.
     */
    Date getExpirationDate();

    /**
     * Returns the history data model.
     *
     * @return the history data model.
     */
    DataModel getHistoryDataModel();

    /**
     * Sets the expiration date.
     *
     * @param expirationDate the expiration date.
     */
    void setExpirationDate(Date expirationDate);

    /**
     * Sets the history data model.
     *
     * @param historyDataModel the history data model.
     */
    void setHistoryDataModel(DataModel historyDataModel);

    /**
     * Returns the properties model.
     *
     * @return the properties model.
     */
    PropertiesModel getPropertiesModel();

    /**
     * Sets the properties model.
     *
     * @param propertiesModel the properties model.
     */
    void setPropertiesModel(PropertiesModel propertiesModel);

    /**
     * Returns the banner image.
     *
     * @return the banner image.
     */
    ImageIcon getBannerImageIcon();

    /**
     * Sets the banner image.
     *
     * @param bannerImageIcon the banner image icon.
     */
    void setBannerImageIcon(ImageIcon bannerImageIcon);

    /**
     * Returns the banner background color.
     *
     * @return the banner background color.
     */
    Color getBannerBackground();

    /**
     * Sets the banner background color.
     *
     * @param bannerBackground the banner background color.
     */
    void setBannerBackground(Color bannerBackground);
    
    /*
     * Returns the number of currencies.
     */
    int getCurrencyCount();
    
    /*
     * Returns the name of the currency.
     */
    String getCurrency(int currency);

    /**
     * Sets the currencies.
     *
     * @param currencies an array of all the currencies.
     */
    void setCurrencies(String[] currencies);

    /**
     * Returns the commissions.
     *
     * @return the commissions.
     */
    Double[] getCommissions();
   

    /**
     * Sets the commissions.
     *
     * @param commissions an array of all the commissions.
     */
    void setCommissions(Double[] commissions);
}

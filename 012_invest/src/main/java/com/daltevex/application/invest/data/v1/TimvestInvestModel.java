/*
 * Holds the invest model as plain fields and defines its own versioned binary layout through
 * Externalizable. Getters and setters store and return the given references, including the two
 * arrays. writeExternal writes the version number 10200, then seven objects in a fixed order.
 * readExternal reads the version and then only the fields that version carries: currencies fall
 * back to a single "CHF" below 10100, and commissions stay null below 10200. The write and read
 * order must match exactly, and Externalizable needs the implicit public no-argument constructor
 * to rebuild the object.
 */
package com.daltevex.application.invest.data.v1;

import com.daltevex.data.DataModel;
import com.daltevex.data.properties.PropertiesModel;

import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;
import java.util.Date;

import javax.swing.ImageIcon;

/**
 * Timvest implementation of the Invest Model.
 */
public class TimvestInvestModel implements InvestModel, Externalizable {
    /**
     * Public version unique identifier.
     */
    final static long serialVersionUID = -4535045855011861032L;

    private Date expirationDate;
    private DataModel historyDataModel;
    private PropertiesModel propertiesModel;
    private ImageIcon bannerImageIcon;
    private Color bannerBackground;
    /**
     * Null until set. getCurrencyCount and getCurrency then throw NullPointerException.
     */
    private String[] currencies;
    private Double[] commissions;

    /*
    * (non-Javadoc)
    *
    * @see com.daltevex.application.invest.data.v1.InvestModel#getExpirationDate()
    */

    public Date getExpirationDate() {
        return expirationDate;
    }

    /*
    * (non-Javadoc)
    *
    * @see com.daltevex.application.invest.data.v1.InvestModel#getHistoryDataModel()
    */
    public DataModel getHistoryDataModel() {
        return historyDataModel;
    }

    /*
    * (non-Javadoc)
    *
    * @see com.daltevex.application.invest.data.v1.InvestModel#setExpirationDate(java.util.Date)
    */
    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    /*
    * (non-Javadoc)
    *
    * @see com.daltevex.application.invest.data.v1.InvestModel#setHistoryDataModel(com.daltevex.data.DataModel)
    */
    public void setHistoryDataModel(DataModel historyDataModel) {
        this.historyDataModel = historyDataModel;
    }

    /*
	* (non-Javadoc)
	*
	* @see com.daltevex.application.invest.data.v1.InvestModel#getPropertiesModel()
	*/
    public PropertiesModel getPropertiesModel() {
        return propertiesModel;
    }

    /*
    * (non-Javadoc)
    *
    * @see com.daltevex.application.invest.data.v1.InvestModel#setPropertiesModel(com.daltevex.resources.properties.PropertiesModel)
    */
    public void setPropertiesModel(PropertiesModel propertiesModel) {
        this.propertiesModel = propertiesModel;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.daltevex.application.invest.data.v1.InvestModel#getBannerImageIcon()
     */
    public ImageIcon getBannerImageIcon() {
        return bannerImageIcon;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.daltevex.application.invest.data.v1.InvestModel#setBannerImageIcon(javax.swing.ImageIcon)
     */
    public void setBannerImageIcon(ImageIcon bannerImageIcon) {
        this.bannerImageIcon = bannerImageIcon;
    }

    /*
    * (non-Javadoc)
    *
    * @see com.daltevex.application.invest.data.v1.InvestModel#getBannerBackground()
    */
    public Color getBannerBackground() {
        return bannerBackground;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.daltevex.application.invest.data.v1.InvestModel#setBannerBackground(java.awt.Color)
     */
    public void setBannerBackground(Color bannerBackground) {
        this.bannerBackground = bannerBackground;
    }
    
    /*
     * (non-Javadoc)
     *
     * @see com.daltevex.application.invest.data.v1.InvestModel#getCurrencyCount()
     */
    public int getCurrencyCount() {
        return currencies.length;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.daltevex.application.invest.data.v1.InvestModel#getCurrency(int)
     */
    public String getCurrency(int currency) {
        // An index outside 0..length-1 throws ArrayIndexOutOfBoundsException. For the {"CHF",
        // "EUR"} array, only 0 and 1 are valid.
        return currencies[currency];
    }

    /*
     * (non-Javadoc)
     *
     * @see com.daltevex.application.invest.data.v1.InvestModel#setCurrencies(java.lang.String[])
     */
    public void setCurrencies(String[] currencies) {
        this.currencies = currencies;
    }
    
    /*
     * (non-Javadoc)
     *
     * @see com.daltevex.application.invest.data.v1.InvestModel#getCommissions()
     */
    public Double[] getCommissions() {
        // Returns the stored array itself, so changes made by a caller alter the model.
        return commissions;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.daltevex.application.invest.data.v1.InvestModel#setCommissions(java.lang.Double[])
     */
    public void setCommissions(Double[] commissions) {
        this.commissions = commissions;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        // This number tells readExternal which fields follow. A new field needs a higher number
        // here, an extra write at the end, and a matching guarded read.
        out.writeInt(10200); // version

        // The order of these writes is the file format. readExternal reads them back in exactly
        // this order.
        out.writeObject(expirationDate);
        out.writeObject(historyDataModel);
        out.writeObject(propertiesModel);
        out.writeObject(bannerImageIcon);
        out.writeObject(bannerBackground);
        out.writeObject(currencies);
        out.writeObject(commissions);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        int version = in.readInt();

        // Streams written with version 10000 or later carry these five objects. For lower versions
        // none is read and the fields stay null.
        if (version >= 10000) {
            expirationDate = (Date) in.readObject();
            historyDataModel = (DataModel) in.readObject();
            propertiesModel = (PropertiesModel) in.readObject();
            bannerImageIcon = (ImageIcon) in.readObject();
            bannerBackground = (Color) in.readObject();
        }

        // Streams older than 10100 carry no currency array, so the model gets a one-element
        // {"CHF"} list. This keeps getCurrencyCount from throwing on old files.
        if (version >= 10100) {
            currencies = (String[]) in.readObject();
        } else { // default values
            String[] tmp = new String[1];
            tmp[0] = "CHF";
            currencies = tmp;
        }
        
        if (version >= 10200) { // 10200 introduces commissions
            // Below 10200 nothing is read, so commissions stay null and getCommissions returns
            // null for older files.
            commissions = (Double[]) in.readObject();
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TimvestInvestModel{");
        sb.append("bannerBackground=").append(bannerBackground);
        sb.append(", expirationDate=").append(expirationDate);
        sb.append(", historyDataModel=").append(historyDataModel);
        sb.append(", propertiesModel=").append(propertiesModel);
        sb.append(", bannerImageIcon=").append(bannerImageIcon);
        // Arrays.asList makes the arrays print their elements, for example [CHF, EUR], instead of
        // an identity hash. A null array prints as "null".
        sb.append(", currencies=").append((currencies == null) ? null : Arrays.asList(currencies));
        sb.append(", commissions=").append((commissions == null) ? null : Arrays.asList(commissions));
        sb.append('}');
        return sb.toString();
    }
}

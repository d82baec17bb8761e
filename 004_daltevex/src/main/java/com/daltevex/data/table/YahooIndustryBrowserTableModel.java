/*
 * Builds a table model of companies by downloading one CSV listing per industry from a fixed list
 * of sector, industry and address entries, all inside the constructor. Each listing is read line
 * by line, its first three lines are skipped, and each remaining non-blank line becomes a Stock
 * row tagged with that entry's sector and industry. Stock splits the line as CSV and turns each
 * numeric field into a Double, scaling K, M and B suffixes, or null when the field is empty,
 * "N/A", "NA" or unparseable. The row and column accessors then serve these rows as twelve
 * columns, the first three text and the rest Double.
 */
package com.daltevex.data.table;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ProgressMonitor;

import org.apache.commons.lang.text.StrTokenizer;

/**
 * Example of an industry browser given Yahoo Finance lookups
 */
public class YahooIndustryBrowserTableModel extends AbstractTableModel {
    /**
     * Rows in the order they were loaded: by position in the index, then by line order within each
     * downloaded file. Only the constructor adds to it, and getRowCount and getValueAt read it, so
     * its size is the table's row count.
     */
    List<Stock> dataItems = new ArrayList<Stock>();

    /**
     * Does all network work before returning, so the calling thread blocks until every listing is
     * fetched or skipped. The progress monitor may be null, and each use of it below is guarded
     * separately. A failed download or a bad line never aborts the constructor: it only leaves
     * those rows out, so the model may end up with zero rows.
     */
    public YahooIndustryBrowserTableModel(ProgressMonitor progressMonitor) {
        // Each entry is {sector, industry, CSV address}. All three
        // fields are read by position below, so every row must have exactly this shape and order.
        String[][] index = {
                {"Basic Materials", "Agricultural Chemicals", "http://biz.yahoo.com/p/csv/112conameu.csv"},
                {"Basic Materials", "Aluminum", "http://biz.yahoo.com/p/csv/132conameu.csv"},
                {"Basic Materials", "Chemicals - Major Diversified", "http://biz.yahoo.com/p/csv/110conameu.csv"},
                {"Basic Materials", "Copper", "http://biz.yahoo.com/p/csv/131conameu.csv"},
                {"Basic Materials", "Gold", "http://biz.yahoo.com/p/csv/134conameu.csv"},
                {"Basic Materials", "Independent Oil & Gas", "http://biz.yahoo.com/p/csv/121conameu.csv"},
                {"Basic Materials", "Industrial Metals & Minerals", "http://biz.yahoo.com/p/csv/133conameu.csv"},
                {"Basic Materials", "Major Integrated Oil & Gas", "http://biz.yahoo.com/p/csv/120conameu.csv"},
                {"Basic Materials", "Nonmetallic Mineral Mining", "http://biz.yahoo.com/p/csv/136conameu.csv"},
                {"Basic Materials", "Oil & Gas Drilling & Exploration", "http://biz.yahoo.com/p/csv/123conameu.csv"},
                {"Basic Materials", "Oil & Gas Equipment & Services", "http://biz.yahoo.com/p/csv/124conameu.csv"},
                {"Basic Materials", "Oil & Gas Pipelines", "http://biz.yahoo.com/p/csv/125conameu.csv"},
                {"Basic Materials", "Oil & Gas Refining & Marketing", "http://biz.yahoo.com/p/csv/122conameu.csv"},
                {"Basic Materials", "Silver", "http://biz.yahoo.com/p/csv/135conameu.csv"},
                {"Basic Materials", "Specialty Chemicals", "http://biz.yahoo.com/p/csv/113conameu.csv"},
                {"Basic Materials", "Steel & Iron", "http://biz.yahoo.com/p/csv/130conameu.csv"},
                {"Basic Materials", "Synthetics", "http://biz.yahoo.com/p/csv/111conameu.csv"},
                {"Conglomerates", "Conglomerates", "http://biz.yahoo.com/p/csv/210conameu.csv"},
                {"Consumer Goods", "Appliances", "http://biz.yahoo.com/p/csv/310conameu.csv"},
                {"Consumer Goods", "Auto Manufacturers - Major", "http://biz.yahoo.com/p/csv/330conameu.csv"},
                {"Consumer Goods", "Auto Parts", "http://biz.yahoo.com/p/csv/333conameu.csv"},
                {"Consumer Goods", "Beverages - Brewers", "http://biz.yahoo.com/p/csv/346conameu.csv"},
                {"Consumer Goods", "Beverages - Soft Drinks", "http://biz.yahoo.com/p/csv/348conameu.csv"},
                {"Consumer Goods", "Beverages - Wineries & Distillers", "http://biz.yahoo.com/p/csv/347conameu.csv"},
                {"Consumer Goods", "Business Equipment", "http://biz.yahoo.com/p/csv/313conameu.csv"},
                {"Consumer Goods", "Cigarettes", "http://biz.yahoo.com/p/csv/350conameu.csv"},
                {"Consumer Goods", "Cleaning Products", "http://biz.yahoo.com/p/csv/326conameu.csv"},
                {"Consumer Goods", "Confectioners", "http://biz.yahoo.com/p/csv/345conameu.csv"},
                {"Consumer Goods", "Dairy Products", "http://biz.yahoo.com/p/csv/344conameu.csv"},
                {"Consumer Goods", "Electronic Equipment", "http://biz.yahoo.com/p/csv/314conameu.csv"},
                {"Consumer Goods", "Farm Products", "http://biz.yahoo.com/p/csv/341conameu.csv"},
                {"Consumer Goods", "Food - Major Diversified", "http://biz.yahoo.com/p/csv/340conameu.csv"},
                {"Consumer Goods", "Home Furnishings & Fixtures", "http://biz.yahoo.com/p/csv/311conameu.csv"},
                {"Consumer Goods", "Housewares & Accessories", "http://biz.yahoo.com/p/csv/312conameu.csv"},
                {"Consumer Goods", "Meat Products", "http://biz.yahoo.com/p/csv/343conameu.csv"},
                {"Consumer Goods", "Office Supplies", "http://biz.yahoo.com/p/csv/327conameu.csv"},
                {"Consumer Goods", "Packaging & Containers", "http://biz.yahoo.com/p/csv/325conameu.csv"},
                {"Consumer Goods", "Paper & Paper Products", "http://biz.yahoo.com/p/csv/324conameu.csv"},
                {"Consumer Goods", "Personal Products", "http://biz.yahoo.com/p/csv/323conameu.csv"},
                {"Consumer Goods", "Photographic Equipment & Supplies", "http://biz.yahoo.com/p/csv/318conameu.csv"},
                {"Consumer Goods", "Processed & Packaged Goods", "http://biz.yahoo.com/p/csv/342conameu.csv"},
                {"Consumer Goods", "Recreational Goods, Other", "http://biz.yahoo.com/p/csv/317conameu.csv"},
                {"Consumer Goods", "Recreational Vehicles", "http://biz.yahoo.com/p/csv/332conameu.csv"},
                {"Consumer Goods", "Rubber & Plastics", "http://biz.yahoo.com/p/csv/322conameu.csv"},
                {"Consumer Goods", "Sporting Goods", "http://biz.yahoo.com/p/csv/316conameu.csv"},
                {"Consumer Goods", "Textile - Apparel Clothing", "http://biz.yahoo.com/p/csv/320conameu.csv"},
                {"Consumer Goods", "Textile - Apparel Footwear & Accessories", "http://biz.yahoo.com/p/csv/321conameu.csv"},
                {"Consumer Goods", "Tobacco Products, Other", "http://biz.yahoo.com/p/csv/351conameu.csv"},
                {"Consumer Goods", "Toys & Games", "http://biz.yahoo.com/p/csv/315conameu.csv"},
                {"Consumer Goods", "Trucks & Other Vehicles Financial", "http://biz.yahoo.com/p/csv/331conameu.csv"},
                {"Financial", "Accident & Health Insurance", "http://biz.yahoo.com/p/csv/431conameu.csv"},
                {"Financial", "Asset Management", "http://biz.yahoo.com/p/csv/422conameu.csv"},
                {"Financial", "Closed-End Fund - Debt", "http://biz.yahoo.com/p/csv/425conameu.csv"},
                {"Financial", "Closed-End Fund - Equity", "http://biz.yahoo.com/p/csv/426conameu.csv"},
                {"Financial", "Closed-End Fund - Foreign", "http://biz.yahoo.com/p/csv/427conameu.csv"},
                {"Financial", "Credit Services", "http://biz.yahoo.com/p/csv/424conameu.csv"},
                {"Financial", "Diversified Investments", "http://biz.yahoo.com/p/csv/423conameu.csv"},
                {"Financial", "Foreign Money Center Banks", "http://biz.yahoo.com/p/csv/417conameu.csv"},
                {"Financial", "Foreign Regional Banks", "http://biz.yahoo.com/p/csv/418conameu.csv"},
                {"Financial", "Insurance Brokers", "http://biz.yahoo.com/p/csv/434conameu.csv"},
                {"Financial", "Investment Brokerage - National", "http://biz.yahoo.com/p/csv/420conameu.csv"},
                {"Financial", "Investment Brokerage - Regional", "http://biz.yahoo.com/p/csv/421conameu.csv"},
                {"Financial", "Life Insurance", "http://biz.yahoo.com/p/csv/430conameu.csv"},
                {"Financial", "Money Center Banks", "http://biz.yahoo.com/p/csv/410conameu.csv"},
                {"Financial", "Mortgage Investment", "http://biz.yahoo.com/p/csv/447conameu.csv"},
                {"Financial", "Property & Casualty Insurance", "http://biz.yahoo.com/p/csv/432conameu.csv"},
                {"Financial", "Property Management", "http://biz.yahoo.com/p/csv/448conameu.csv"},
                {"Financial", "REIT - Diversified", "http://biz.yahoo.com/p/csv/440conameu.csv"},
                {"Financial", "REIT - Healthcare Facilities", "http://biz.yahoo.com/p/csv/442conameu.csv"},
                {"Financial", "REIT - Hotel/Motel", "http://biz.yahoo.com/p/csv/443conameu.csv"},
                {"Financial", "REIT - Industrial", "http://biz.yahoo.com/p/csv/444conameu.csv"},
                {"Financial", "REIT - Office", "http://biz.yahoo.com/p/csv/441conameu.csv"},
                {"Financial", "REIT - Residential", "http://biz.yahoo.com/p/csv/445conameu.csv"},
                {"Financial", "REIT - Retail", "http://biz.yahoo.com/p/csv/446conameu.csv"},
                {"Financial", "Real Estate Development", "http://biz.yahoo.com/p/csv/449conameu.csv"},
                {"Financial", "Regional - Mid-Atlantic Banks", "http://biz.yahoo.com/p/csv/412conameu.csv"},
                {"Financial", "Regional - Midwest Banks", "http://biz.yahoo.com/p/csv/414conameu.csv"},
                {"Financial", "Regional - Northeast Banks", "http://biz.yahoo.com/p/csv/411conameu.csv"},
                {"Financial", "Regional - Pacific Banks", "http://biz.yahoo.com/p/csv/416conameu.csv"},
                {"Financial", "Regional - Southeast Banks", "http://biz.yahoo.com/p/csv/413conameu.csv"},
                {"Financial", "Regional - Southwest Banks", "http://biz.yahoo.com/p/csv/415conameu.csv"},
                {"Financial", "Savings & Loans", "http://biz.yahoo.com/p/csv/419conameu.csv"},
                {"Financial", "Surety & Title Insurance", "http://biz.yahoo.com/p/csv/433conameu.csv"},
                {"Healthcare", "Biotechnology", "http://biz.yahoo.com/p/csv/515conameu.csv"},
                {"Healthcare", "Diagnostic Substances", "http://biz.yahoo.com/p/csv/516conameu.csv"},
                {"Healthcare", "Drug Delivery", "http://biz.yahoo.com/p/csv/513conameu.csv"},
                {"Healthcare", "Drug Manufacturers - Major", "http://biz.yahoo.com/p/csv/510conameu.csv"},
                {"Healthcare", "Drug Manufacturers - Other", "http://biz.yahoo.com/p/csv/511conameu.csv"},
                {"Healthcare", "Drug Related Products", "http://biz.yahoo.com/p/csv/514conameu.csv"},
                {"Healthcare", "Drugs - Generic", "http://biz.yahoo.com/p/csv/512conameu.csv"},
                {"Healthcare", "Health Care Plans", "http://biz.yahoo.com/p/csv/522conameu.csv"},
                {"Healthcare", "Home Health Care", "http://biz.yahoo.com/p/csv/526conameu.csv"},
                {"Healthcare", "Hospitals", "http://biz.yahoo.com/p/csv/524conameu.csv"},
                {"Healthcare", "Long-Term Care Facilities", "http://biz.yahoo.com/p/csv/523conameu.csv"},
                {"Healthcare", "Medical Appliances & Equipment", "http://biz.yahoo.com/p/csv/521conameu.csv"},
                {"Healthcare", "Medical Instruments & Supplies", "http://biz.yahoo.com/p/csv/520conameu.csv"},
                {"Healthcare", "Medical Laboratories & Research", "http://biz.yahoo.com/p/csv/525conameu.csv"},
                {"Healthcare", "Medical Practitioners", "http://biz.yahoo.com/p/csv/527conameu.csv"},
                {"Healthcare", "Specialized Health Services", "http://biz.yahoo.com/p/csv/528conameu.csv"},
                {"Industrial Goods", "Aerospace/Defense - Major Diversified", "http://biz.yahoo.com/p/csv/610conameu.csv"},
                {"Industrial Goods", "Aerospace/Defense Products & Services", "http://biz.yahoo.com/p/csv/611conameu.csv"},
                {"Industrial Goods", "Cement", "http://biz.yahoo.com/p/csv/633conameu.csv"},
                {"Industrial Goods", "Diversified Machinery", "http://biz.yahoo.com/p/csv/622conameu.csv"},
                {"Industrial Goods", "Farm & Construction Machinery", "http://biz.yahoo.com/p/csv/620conameu.csv"},
                {"Industrial Goods", "General Building Materials", "http://biz.yahoo.com/p/csv/634conameu.csv"},
                {"Industrial Goods", "General Contractors", "http://biz.yahoo.com/p/csv/636conameu.csv"},
                {"Industrial Goods", "Heavy Construction", "http://biz.yahoo.com/p/csv/635conameu.csv"},
                {"Industrial Goods", "Industrial Electrical Equipment", "http://biz.yahoo.com/p/csv/627conameu.csv"},
                {"Industrial Goods", "Industrial Equipment & Components", "http://biz.yahoo.com/p/csv/621conameu.csv"},
                {"Industrial Goods", "Lumber, Wood Production", "http://biz.yahoo.com/p/csv/632conameu.csv"},
                {"Industrial Goods", "Machine Tools & Accessories", "http://biz.yahoo.com/p/csv/624conameu.csv"},
                {"Industrial Goods", "Manufactured Housing", "http://biz.yahoo.com/p/csv/631conameu.csv"},
                {"Industrial Goods", "Metal Fabrication", "http://biz.yahoo.com/p/csv/626conameu.csv"},
                {"Industrial Goods", "Pollution & Treatment Controls", "http://biz.yahoo.com/p/csv/623conameu.csv"},
                {"Industrial Goods", "Residential Construction", "http://biz.yahoo.com/p/csv/630conameu.csv"},
                {"Industrial Goods", "Small Tools & Accessories", "http://biz.yahoo.com/p/csv/625conameu.csv"},
                {"Industrial Goods", "Textile Industrial", "http://biz.yahoo.com/p/csv/628conameu.csv"},
                {"Industrial Goods", "Waste Management", "http://biz.yahoo.com/p/csv/637conameu.csv"},
                {"Services", "Advertising Agencies", "http://biz.yahoo.com/p/csv/720conameu.csv"},
                {"Services", "Air Delivery & Freight Services", "http://biz.yahoo.com/p/csv/773conameu.csv"},
                {"Services", "Air Services, Other", "http://biz.yahoo.com/p/csv/772conameu.csv"},
                {"Services", "Apparel Stores", "http://biz.yahoo.com/p/csv/730conameu.csv"},
                {"Services", "Auto Dealerships", "http://biz.yahoo.com/p/csv/744conameu.csv"},
                {"Services", "Auto Parts Stores", "http://biz.yahoo.com/p/csv/738conameu.csv"},
                {"Services", "Auto Parts Wholesale", "http://biz.yahoo.com/p/csv/750conameu.csv"},
                {"Services", "Basic Materials Wholesale", "http://biz.yahoo.com/p/csv/758conameu.csv"},
                {"Services", "Broadcasting - Radio", "http://biz.yahoo.com/p/csv/724conameu.csv"},
                {"Services", "Broadcasting - TV", "http://biz.yahoo.com/p/csv/723conameu.csv"},
                {"Services", "Building Materials Wholesale", "http://biz.yahoo.com/p/csv/751conameu.csv"},
                {"Services", "Business Services", "http://biz.yahoo.com/p/csv/760conameu.csv"},
                {"Services", "CATV Systems", "http://biz.yahoo.com/p/csv/725conameu.csv"},
                {"Services", "Catalog & Mail Order Houses", "http://biz.yahoo.com/p/csv/739conameu.csv"},
                {"Services", "Computers Wholesale", "http://biz.yahoo.com/p/csv/755conameu.csv"},
                {"Services", "Consumer Services", "http://biz.yahoo.com/p/csv/763conameu.csv"},
                {"Services", "Department Stores", "http://biz.yahoo.com/p/csv/731conameu.csv"},
                {"Services", "Discount, Variety Stores", "http://biz.yahoo.com/p/csv/732conameu.csv"},
                {"Services", "Drug Stores", "http://biz.yahoo.com/p/csv/733conameu.csv"},
                {"Services", "Drugs Wholesale", "http://biz.yahoo.com/p/csv/756conameu.csv"},
                {"Services", "Education & Training Services", "http://biz.yahoo.com/p/csv/766conameu.csv"},
                {"Services", "Electronics Stores", "http://biz.yahoo.com/p/csv/735conameu.csv"},
                {"Services", "Electronics Wholesale", "http://biz.yahoo.com/p/csv/753conameu.csv"},
                {"Services", "Entertainment - Diversified", "http://biz.yahoo.com/p/csv/722conameu.csv"},
                {"Services", "Food Wholesale", "http://biz.yahoo.com/p/csv/757conameu.csv"},
                {"Services", "Gaming Activities", "http://biz.yahoo.com/p/csv/714conameu.csv"},
                {"Services", "General Entertainment", "http://biz.yahoo.com/p/csv/716conameu.csv"},
                {"Services", "Grocery Stores", "http://biz.yahoo.com/p/csv/734conameu.csv"},
                {"Services", "Home Furnishing Stores", "http://biz.yahoo.com/p/csv/737conameu.csv"},
                {"Services", "Home Improvement Stores", "http://biz.yahoo.com/p/csv/736conameu.csv"},
                {"Services", "Industrial Equipment Wholesale", "http://biz.yahoo.com/p/csv/752conameu.csv"},
                {"Services", "Jewelry Stores", "http://biz.yahoo.com/p/csv/742conameu.csv"},
                {"Services", "Lodging", "http://biz.yahoo.com/p/csv/710conameu.csv"},
                {"Services", "Major Airlines", "http://biz.yahoo.com/p/csv/770conameu.csv"},
                {"Services", "Management Services", "http://biz.yahoo.com/p/csv/769conameu.csv"},
                {"Services", "Marketing Services", "http://biz.yahoo.com/p/csv/721conameu.csv"},
                {"Services", "Medical Equipment Wholesale", "http://biz.yahoo.com/p/csv/754conameu.csv"},
                {"Services", "Movie Production, Theaters", "http://biz.yahoo.com/p/csv/726conameu.csv"},
                {"Services", "Music & Video Stores", "http://biz.yahoo.com/p/csv/743conameu.csv"},
                {"Services", "Personal Services", "http://biz.yahoo.com/p/csv/762conameu.csv"},
                {"Services", "Publishing - Books", "http://biz.yahoo.com/p/csv/729conameu.csv"},
                {"Services", "Publishing - Newspapers", "http://biz.yahoo.com/p/csv/727conameu.csv"},
                {"Services", "Publishing - Periodicals", "http://biz.yahoo.com/p/csv/728conameu.csv"},
                {"Services", "Railroads", "http://biz.yahoo.com/p/csv/776conameu.csv"},
                {"Services", "Regional Airlines", "http://biz.yahoo.com/p/csv/771conameu.csv"},
                {"Services", "Rental & Leasing Services", "http://biz.yahoo.com/p/csv/761conameu.csv"},
                {"Services", "Research Services", "http://biz.yahoo.com/p/csv/768conameu.csv"},
                {"Services", "Resorts & Casinos", "http://biz.yahoo.com/p/csv/711conameu.csv"},
                {"Services", "Restaurants", "http://biz.yahoo.com/p/csv/712conameu.csv"},
                {"Services", "Security & Protection Services", "http://biz.yahoo.com/p/csv/765conameu.csv"},
                {"Services", "Shipping", "http://biz.yahoo.com/p/csv/775conameu.csv"},
                {"Services", "Specialty Eateries", "http://biz.yahoo.com/p/csv/713conameu.csv"},
                {"Services", "Specialty Retail, Other", "http://biz.yahoo.com/p/csv/745conameu.csv"},
                {"Services", "Sporting Activities", "http://biz.yahoo.com/p/csv/715conameu.csv"},
                {"Services", "Sporting Goods Stores", "http://biz.yahoo.com/p/csv/740conameu.csv"},
                {"Services", "Staffing & Outsourcing Services", "http://biz.yahoo.com/p/csv/764conameu.csv"},
                {"Services", "Technical Services", "http://biz.yahoo.com/p/csv/767conameu.csv"},
                {"Services", "Toy & Hobby Stores", "http://biz.yahoo.com/p/csv/741conameu.csv"},
                {"Services", "Trucking", "http://biz.yahoo.com/p/csv/774conameu.csv"},
                {"Services", "Wholesale, Other", "http://biz.yahoo.com/p/csv/759conameu.csv"},
                {"Technology", "Application Software", "http://biz.yahoo.com/p/csv/821conameu.csv"},
                {"Technology", "Business Software & Services", "http://biz.yahoo.com/p/csv/826conameu.csv"},
                {"Technology", "Communication Equipment", "http://biz.yahoo.com/p/csv/841conameu.csv"},
                {"Technology", "Computer Based Systems", "http://biz.yahoo.com/p/csv/812conameu.csv"},
                {"Technology", "Computer Peripherals", "http://biz.yahoo.com/p/csv/815conameu.csv"},
                {"Technology", "Data Storage Devices", "http://biz.yahoo.com/p/csv/813conameu.csv"},
                {"Technology", "Diversified Communication Services", "http://biz.yahoo.com/p/csv/846conameu.csv"},
                {"Technology", "Diversified Computer Systems", "http://biz.yahoo.com/p/csv/810conameu.csv"},
                {"Technology", "Diversified Electronics", "http://biz.yahoo.com/p/csv/836conameu.csv"},
                {"Technology", "Healthcare Information Services", "http://biz.yahoo.com/p/csv/825conameu.csv"},
                {"Technology", "Information & Delivery Services", "http://biz.yahoo.com/p/csv/827conameu.csv"},
                {"Technology", "Information Technology Services", "http://biz.yahoo.com/p/csv/824conameu.csv"},
                {"Technology", "Internet Information Providers", "http://biz.yahoo.com/p/csv/851conameu.csv"},
                {"Technology", "Internet Service Providers", "http://biz.yahoo.com/p/csv/850conameu.csv"},
                {"Technology", "Internet Software & Services", "http://biz.yahoo.com/p/csv/852conameu.csv"},
                {"Technology", "Long Distance Carriers", "http://biz.yahoo.com/p/csv/843conameu.csv"},
                {"Technology", "Multimedia & Graphics Software", "http://biz.yahoo.com/p/csv/820conameu.csv"},
                {"Technology", "Networking & Communication Devices", "http://biz.yahoo.com/p/csv/814conameu.csv"},
                {"Technology", "Personal Computers", "http://biz.yahoo.com/p/csv/811conameu.csv"},
                {"Technology", "Printed Circuit Boards", "http://biz.yahoo.com/p/csv/835conameu.csv"},
                {"Technology", "Processing Systems & Products", "http://biz.yahoo.com/p/csv/842conameu.csv"},
                {"Technology", "Scientific & Technical Instruments", "http://biz.yahoo.com/p/csv/837conameu.csv"},
                {"Technology", "Security Software & Services", "http://biz.yahoo.com/p/csv/823conameu.csv"},
                {"Technology", "Semiconductor - Broad Line", "http://biz.yahoo.com/p/csv/830conameu.csv"},
                {"Technology", "Semiconductor - Integrated Circuits", "http://biz.yahoo.com/p/csv/833conameu.csv"},
                {"Technology", "Semiconductor - Specialized", "http://biz.yahoo.com/p/csv/832conameu.csv"},
                {"Technology", "Semiconductor Equipment & Materials", "http://biz.yahoo.com/p/csv/834conameu.csv"},
                {"Technology", "Semiconductor- Memory Chips", "http://biz.yahoo.com/p/csv/831conameu.csv"},
                {"Technology", "Technical & System Software", "http://biz.yahoo.com/p/csv/822conameu.csv"},
                {"Technology", "Telecom Services - Domestic", "http://biz.yahoo.com/p/csv/844conameu.csv"},
                {"Technology", "Telecom Services - Foreign", "http://biz.yahoo.com/p/csv/845conameu.csv"},
                {"Technology", "Wireless Communications", "http://biz.yahoo.com/p/csv/840conameu.csv"},
                {"Utilities", "Diversified Utilities", "http://biz.yahoo.com/p/csv/913conameu.csv"},
                {"Utilities", "Electric Utilities", "http://biz.yahoo.com/p/csv/911conameu.csv"},
                {"Utilities", "Foreign Utilities", "http://biz.yahoo.com/p/csv/910conameu.csv"},
                {"Utilities", "Gas Utilities", "http://biz.yahoo.com/p/csv/912conameu.csv"},
                {"Utilities", "Water Utilities", "http://biz.yahoo.com/p/csv/914conameu.csv"}
        };

        // The maximum equals the entry count, so the setProgress(i + 1) call below reaches exactly
        // the maximum on the last entry.
        if (progressMonitor != null) {
            progressMonitor.setMaximum(index.length);
        }

        for (int i = 0; i < index.length; i++) {
            // After cancellation the loop still runs to the end but skips each remaining entry
            // without downloading it. Rows already loaded stay in the model.
            if (progressMonitor != null && progressMonitor.isCanceled()) {
                continue;
            }
            if (progressMonitor != null) {
                // Progress is one-based so it counts entries started: with 200 entries, the first
                // sets 1 and the last sets 200, matching the maximum set above.
                progressMonitor.setProgress(i + 1);
            }
            String[] entry = index[i];
            String sector = entry[0];
            String industry = entry[1];
            String strUrl = entry[2];
            if (progressMonitor != null) {
                // Shows the industry first and the sector second, joined by an arrow, for the
                // entry now being fetched.
                progressMonitor.setNote(industry + "→" + sector);
            }
            // The URL constructor's MalformedURLException is an IOException, so a badly formed
            // address lands in the IOException handler and only that entry is skipped.
            try {
                URL url = new URL(strUrl);
                // InputStreamReader is built without a charset, so the bytes are decoded with the
                // platform default encoding.
                BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
                try {
                String inputLine;
                // These three reads discard lines before the data rows. If the response has three
                // or fewer lines, the while loop below reads null at once and the entry adds no
                // rows.
                in.readLine(); // skip first 3 lines
                in.readLine();
                in.readLine();
                while ((inputLine = in.readLine()) != null) {
                    // Blank or whitespace-only lines are skipped before parsing, so they never
                    // reach Stock as a row of empty fields.
                    if (inputLine.trim().length() <= 0) {
                        continue;
                    }
                    try {
                        // The Stock constructor throws when the line splits into fewer than ten
                        // CSV fields, since it reads fields 0 to 9 by index. Catching
                        // RuntimeException here drops only that line, so the rest of the file
                        // still loads.
                        Stock stock = new Stock(industry, sector, inputLine);
                        dataItems.add(stock);
                    } catch (RuntimeException e) {
                        // do nothing if a line does not contain what we expect
                        e.printStackTrace();
                    }
                }
                } finally {
                    // Closing in finally releases the connection even when reading throws midway.
                    // Rows added before the failure stay in the list.
                    in.close();
                }
            } catch (ConnectException e) {
                // Do nothing
            } catch (IOException e) {
                // Other I/O failures are printed and the loop moves on to the next entry.
                // ConnectException, a subclass of IOException, is caught silently by the earlier
                // clause; it must stay above this one, since Java rejects a catch of a subclass
                // after its superclass.
                e.printStackTrace();
            }
        }
    }

    /**
     * One row per parsed Stock.
     */
    public int getRowCount() {
        return dataItems.size();
    }

    /**
     * Twelve matches the column indices 0 to 11 handled in getColumnName and getValueAt.
     */
    public int getColumnCount() {
        return 12;
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // Columns 0 to 2 hold description, industry and sector text. Every other index, including
        // any past 11, reports Double, which matches the numeric fields returned by getValueAt for
        // 3 to 11.
        switch (columnIndex) {
            case 0:
                return String.class;
            case 1:
                return String.class;
            case 2:
                return String.class;
            default:
                return Double.class;
        }
    }

    @Override
    public String getColumnName(int columnIndex) {
        // Header text per column index. The order here must match getValueAt, so columns can't be
        // reordered in one method alone.
        switch (columnIndex) {
            case 0:
                return "Description";
            case 1:
                return "Industry";
            case 2:
                return "Sector";
            case 3:
                return "Market Cap";
            case 4:
                return "1-Day Price Chg %";
            case 5:
                return "P/E";
            case 6:
                return "ROE %";
            case 7:
                return "Div. Yield %";
            case 8:
                return "Debt to Equity";
            case 9:
                return "Price to Book";
            case 10:
                return "Net Profit Margin (mrq)";
            case 11:
                return "Price To Free Cash Flow (mrq)";
            default:
                return null;
        }
    }

    /**
     * The three text columns are followed by the nine numeric fields in display order. Any numeric
     * cell may be null when its source field was empty, "N/A" or unparseable.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        // An out-of-range row index throws IndexOutOfBoundsException from the list rather than
        // returning null. Only an unknown column index returns null.
        Stock stock = dataItems.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return stock.description;
            case 1:
                return stock.industry;
            case 2:
                return stock.sector;
            case 3:
                // The display order differs from the CSV order: market cap is field 2 in the input
                // line but column 3 here, ahead of the one-day change, which is field 1 in the
                // input.
                return stock.marketCap;
            case 4:
                return stock.oneDayPriceChgPercent;
            case 5:
                return stock.pe;
            case 6:
                return stock.roePercent;
            case 7:
                return stock.divYieldPercent;
            case 8:
                return stock.debtToEquity;
            case 9:
                return stock.priceToBook;
            case 10:
                return stock.netProfitMargin;
            case 11:
                return stock.priceToFreeCashFlow;
            default:
                return null;
        }
    }

    /**
     * One parsed CSV line plus the sector and industry of the listing it came from. As a
     * non-static inner class, each instance is tied to the enclosing model, and the model reads
     * its fields directly.
     */
    private class Stock {
        String description;
        String industry;
        String sector;
        Double marketCap;
        Double oneDayPriceChgPercent;
        Double pe;
        Double roePercent;
        Double divYieldPercent;
        Double debtToEquity;
        Double priceToBook;
        Double netProfitMargin;
        Double priceToFreeCashFlow;

        /**
         * Industry and sector come from the caller's index entry, not from the line. Fields are
         * taken by fixed position: 0 is the description and 1 to 9 are numbers. Fields beyond the
         * tenth are ignored, and fewer than ten throw ArrayIndexOutOfBoundsException to the
         * caller.
         */
        private Stock(String industry, String sector, String inputLine) {
            this.industry = industry;
            this.sector = sector;
            // The CSV tokenizer honours quoted fields, so a description such as "Acme, Inc." in
            // quotes stays one token instead of splitting at its comma.
            StrTokenizer st = StrTokenizer.getCSVInstance(inputLine);
            String[] values = st.getTokenArray();
            description = values[0];
            // Field 1 goes to the one-day change and field 2 to market cap, the reverse of their
            // column order in getValueAt.
            oneDayPriceChgPercent = parse(values[1]);
            marketCap = parse(values[2]);
            pe = parse(values[3]);
            roePercent = parse(values[4]);
            divYieldPercent = parse(values[5]);
            debtToEquity = parse(values[6]);
            priceToBook = parse(values[7]);
            netProfitMargin = parse(values[8]);
            priceToFreeCashFlow = parse(values[9]);
        }

        /**
         * Returns null for missing values instead of throwing, so one bad cell blanks only that
         * cell, not the whole row. A trailing K, M or B scales the number by a thousand, a million
         * or a billion.
         */
        private Double parse(String s) {
            try {
                // Empty, whitespace-only, "N/A" and "NA" fields mean no value. Only these exact
                // spellings match, so "n/a" falls through and ends as a NumberFormatException that
                // returns null.
                if (s == null || s.trim().length() <= 0 || s.equals("N/A") || s.equals("NA")) {
                    return null;
                }
                // A final digit means there is no unit suffix. For example "-1.25" ends in '5' and
                // parses directly to -1.25.
                char lastChar = s.charAt(s.length() - 1);
                if (Character.isDigit(lastChar)) {
                    // No unit
                    return Double.parseDouble(s);
                }
                // Everything except the last character is parsed as the number. A lone suffix such
                // as "K" leaves an empty string, which throws NumberFormatException and so returns
                // null.
                double value = Double.parseDouble(s.substring(0, s.length() - 1));
                // Worked values: "1.5K" gives 1.5 × 1000 = 1500.0, "2.3M" gives 2,300,000.0, and
                // "4.1B" gives 4,100,000,000.0.
                switch (lastChar) {
                    case 'K':
                        value *= 1000.0;
                        break;
                    case 'M':
                        value = value * 1000.0 * 1000.0;
                        break;
                    case 'B':
                        value = value * 1000.0 * 1000.0 * 1000.0;
                        break;
                    default:
                        // An unrecognised suffix is reported but the value is still returned
                        // unscaled: "12.5%" strips the '%' and yields 12.5.
                        System.err.println("Unknown unit " + lastChar);
                }
                return value;
            } catch (NumberFormatException e) {
                // Any number that fails to parse, with or without a suffix, is printed to standard
                // output and becomes a null cell.
                System.out.println(e);
                return null;
            }
        }
    }
}

/*
 * Builds a Swing table of quotes for every listed company, grouped by sector and industry, by
 * querying a remote XML service. The constructor fetches the sector and industry tree, then for
 * each industry fetches its companies, drops symbols containing a dot, and fetches quotes for the
 * rest through YahooFinanceTableModel.getStocks. Matching companies and stocks are appended to two
 * lists that the table methods read side by side by row index. Column lookups go to
 * YahooFinanceTableModel, with sector and industry columns inserted at positions 1 and 2. The
 * nested value classes carry the parsed data, and main is a console run over the quote query.
 */
package com.daltevex.data.table;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ProgressMonitor;

import nu.xom.Builder;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.Elements;
import nu.xom.ParsingException;

public class YahooIndustryBrowserTableModel extends AbstractTableModel {

    /**
     * Companies shown in the table, in the same order as dataItems; getValueAt reads the sector
     * and industry of row r from index r of this list.
     */
    List<Company> companies = new ArrayList<Company>();

    /**
     * Quote rows shown by the table; its size is the row count.
     */
    List<YahooFinanceTableModel.Stock> dataItems = new ArrayList<YahooFinanceTableModel.Stock>();


    /**
     * Every network request runs during construction, so building the model blocks until each
     * industry is fetched or skipped; the monitor may be null.
     */
    public YahooIndustryBrowserTableModel(ProgressMonitor progressMonitor) throws IOException, ParsingException {
        List<Industry> industries = listIndustries();

        // One progress step per industry.
        if (progressMonitor != null) {
            progressMonitor.setMaximum(industries.size());
        }
        for (int i=0; i<industries.size(); i++) {
            Industry industry = industries.get(i);

            // After a cancel the loop keeps running but skips each remaining industry, so the
            // model holds whatever was fetched before the cancel.
            if (progressMonitor != null && progressMonitor.isCanceled()) {
                continue;
            }

            if (progressMonitor != null) {
                // Progress is 1-based, so the last industry reaches the maximum set above.
                progressMonitor.setProgress(i + 1);
                progressMonitor.setNote(industry.sector + "->" + industry.name);
            }

            try {
                List<Company> companies = listCompanies(industry);
                // Symbols containing a dot are skipped
                List<Company> filteredCompanies = new ArrayList<Company>();
                for (Company company : companies) {
                    if (company.symbol.contains(".")) {
                        continue;
                    }
                    filteredCompanies.add(company);
                }

                // Symbols keep the order of filteredCompanies, which is the order the two lists
                // are later paired in.
                String[] symbols = new String[filteredCompanies.size()];
                for (int j = 0; j < filteredCompanies.size(); j++) {
                    Company company = filteredCompanies.get(j);
                    symbols[j] = company.symbol;
                }

                // getValueAt pairs the entries of this list with filteredCompanies by position.
                List<YahooFinanceTableModel.Stock> stocks = YahooFinanceTableModel.getStocks(symbols, null);

                // Both lists grow only after the quote fetch returns, so an exception for one
                // industry adds to neither list and the row indexes stay aligned.
                this.companies.addAll(filteredCompanies);
                this.dataItems.addAll(stocks);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParsingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getRowCount() {
        return dataItems.size();
    }

    @Override
    public int getColumnCount() {
        // Two extra columns, sector and industry, on top of the quote columns.
        return YahooFinanceTableModel.getQuoteColumnCount() + 2;
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // Column 0 is the first quote column, columns 1 and 2 are inserted, and any column c from
        // 3 on maps to quote column c - 2; with 5 quote columns the table has 7, and column 6
        // shows quote column 4.
        switch (columnIndex) {
            case 0:
                return YahooFinanceTableModel.getQuoteColumnClass(columnIndex);
            case 1:
                return String.class;
            case 2:
                return String.class;
            default:
                return YahooFinanceTableModel.getQuoteColumnClass(columnIndex - 2);
        }
    }

    @Override
    public String getColumnName(int columnIndex) {
        // Same column mapping as getColumnClass.
        switch (columnIndex) {
            case 0:
                return YahooFinanceTableModel.getQuoteColumnName(columnIndex);
            case 1:
                return "Sector";
            case 2:
                return "Industry";
            default:
                return YahooFinanceTableModel.getQuoteColumnName(columnIndex - 2);
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        YahooFinanceTableModel.Stock stock = dataItems.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return YahooFinanceTableModel.getValue(columnIndex, stock);
            // Sector and industry come from the company at the same row index, through the
            // Industry it was created with.
            case 1:
                return companies.get(rowIndex).industry.sector;
            case 2:
                return companies.get(rowIndex).industry.name;
            default:
                return YahooFinanceTableModel.getValue(columnIndex - 2, stock);
        }

    }

    /**
     * Console run that prints each industry's quotes to standard error, skipping dotted symbols as
     * the constructor does; any exception ends the whole run after its trace is printed.
     */
    public static void main(String[] args) {
        try {
            List<Industry> industries = listIndustries();
            for (Industry industry : industries) {
                List<Quote> companies = listQuotes(industry);
                for (Quote company : companies) {
                    if (company.symbol.contains(".")) {
                        continue;
                    }
                    System.err.println(company);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns one Industry per industry element, in document order, each tagged with the name
     * attribute of the sector element that holds it.
     */
    private static List<Industry> listIndustries() throws IOException, ParsingException {
        List<Industry> list = new ArrayList<Industry>();
        String url = "http://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20yahoo.finance.sectors&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys";
        InputStream rstream = new URL(url).openStream();

        Builder parser = new Builder();
        Document doc;
        // The stream is closed in finally whether or not parsing succeeds.
        try {
            doc = parser.build(rstream);
        } finally {
            rstream.close();
        }

        // Expects root, then results, then sector, then industry elements; only the first results
        // child is read.
        Elements results = doc.getRootElement().getChildElements("results").get(0).getChildElements("sector");
        for (int i=0; i<results.size(); i++) {
            Element sector = results.get(i);
            String sectorName = sector.getAttributeValue("name");

            Elements industries = sector.getChildElements("industry");
            for (int j=0; j<industries.size(); j++) {
                Element industry = industries.get(j);
                String industryId = industry.getAttributeValue("id");
                String industryName = industry.getAttributeValue("name");
                list.add(new Industry(sectorName, industryId, industryName));
            }
        }

        return list;
    }

    /**
     * Fetches the companies of one industry by its id; each Company keeps a reference to the
     * passed industry rather than one rebuilt from the response.
     */
    private static List<Company> listCompanies(Industry industry) throws IOException, ParsingException {
        List<Company> list = new ArrayList<Company>();
        String url = "http://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20yahoo.finance.industry%20where%20id%3D%22" + industry.id + "%22&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys";
        InputStream rstream = new URL(url).openStream();

        Builder parser = new Builder();
        Document doc;
        try {
            doc = parser.build(rstream);
        } finally {
            rstream.close();
        }

        // Walks results, then industry, then company elements; each company's symbol and name come
        // from its attributes.
        Elements results = doc.getRootElement().getFirstChildElement("results").getChildElements("industry");
        for (int i=0; i<results.size(); i++) {
            Element sector = results.get(i);
            String sectorName = sector.getAttributeValue("name");

            Elements companies = sector.getChildElements("company");
            for (int j=0; j<companies.size(); j++) {
                Element company = companies.get(j);
                String companySymbol = company.getAttributeValue("symbol");
                String companyName = company.getAttributeValue("name");
                list.add(new Company(industry, companyName, companySymbol));
            }
        }

        return list;
    }


    /**
     * Fetches quotes for all companies of one industry in a single nested query; the symbol is an
     * attribute, while name and market capitalization are the text of the Name and
     * MarketCapitalization child elements.
     */
    private static List<Quote> listQuotes(Industry industry) throws IOException, ParsingException {
        List<Quote> list = new ArrayList<Quote>();
        String url = "http://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20yahoo.finance.quotes%20where%20symbol%20in%20(select%20company.symbol%20from%20yahoo.finance.industry%20where%20id%3D%22" + industry.id + "%22)&diagnostics=true&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys";
        InputStream rstream = new URL(url).openStream();

        Builder parser = new Builder();
        Document doc;
        try {
            doc = parser.build(rstream);
        } finally {
            rstream.close();
        }

        Elements results = doc.getRootElement().getFirstChildElement("results").getChildElements("quote");
        for (int i=0; i<results.size(); i++) {
            Element quote = results.get(i);
            String companySymbol = quote.getAttributeValue("symbol");
            String companyName = quote.getFirstChildElement("Name").getValue();
            String marketCapitalization = quote.getFirstChildElement("MarketCapitalization").getValue();
            list.add(new Quote(industry, companyName, companySymbol, marketCapitalization));
        }

        return list;
    }



    /**
     * Sector name, the industry id used in the company and quote queries, and the industry's
     * display name.
     */
    private static class Industry {
        String sector;
        String id;
        String name;

        private Industry(String sector, String id, String name) {
            this.sector = sector;
            this.id = id;
            this.name = name;
        }

        @Override
        public String toString() {
            return "Industry{" +
                    "sector='" + sector + '\'' +
                    ", id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * One company of an industry; its symbol is what the constructor filters on and looks quotes
     * up by.
     */
    private static class Company {
        Industry industry;
        String name;
        String symbol;

        private Company(Industry industry, String name, String symbol) {
            this.industry = industry;
            this.name = name;
            this.symbol = symbol;
        }
    }

    /**
     * Quote data as printed by main; market capitalization stays the raw text from the response.
     */
    private static class Quote {
        Industry industry;
        String name;
        String symbol;
        String marketCapitalization;

        private Quote(Industry industry, String name, String symbol, String marketCapitalization) {
            this.industry = industry;
            this.name = name;
            this.symbol = symbol;
            this.marketCapitalization = marketCapitalization;
        }

        @Override
        public String toString() {
            return "Quote{" +
                    "industry=" + industry +
                    ", name='" + name + '\'' +
                    ", symbol='" + symbol + '\'' +
                    ", marketCapitalization='" + marketCapitalization + '\'' +
                    '}';
        }
    }

    /**
     * Reads the whole stream as UTF-8 text in 1024-char chunks and returns it; the stream is not
     * closed here.
     */
    private static String getStringFromInputStream(InputStream is) throws Exception {
        Reader reader = new BufferedReader(
                new InputStreamReader(is, "UTF-8"));
        Writer writer = new StringWriter();

        char[] buffer = new char[1024];
        int n;
        while ((n = reader.read(buffer)) != -1) {
            writer.write(buffer, 0, n);
        }
        return writer.toString();
    }
}

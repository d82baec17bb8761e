/*
 * Builds a table of stock quotes by requesting a CSV quote download for a list of ticker symbols
 * and parsing each returned line into a Stock. The static quoteProperties array drives the rest.
 * Its tags form the requested field list, its order sets both the CSV positions Stock reads and
 * the table column order, and its classes and descriptions give column types and names. One extra
 * column after the quote fields holds a lookup URL per symbol. The static helpers take a column
 * index and a Stock directly, so they work without a model instance.
 */
package com.daltevex.data.table;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.ProgressMonitor;

import org.apache.commons.lang.text.StrTokenizer;

/**
 * A list of stocks from Yahoo! Finance.
 */
public class YahooFinanceTableModel extends AbstractTableModel {
    /**
     * Rows in the order symbols were first returned; the constructor replaces this list with the
     * fetched one.
     */
    List<Stock> dataItems = new ArrayList<Stock>();

    /**
     * Each constant pairs a display name with a symbol string.
     */
    public static enum Index {
        NDX("NASDAQ-100", "@^NDX"),
        IXIC("NASDAQ Composite", "@^IXIC"),

        // American
        DJA("Dow Jones Composite Average", "@^DJA"),
        DJI("Dow Jones Industrial Average", "@^DJI"),
        DJT("Dow Jones Transportation Average", "@^DJT"),
        DJU("Dow Jones Utility Average", "@^DJU"),

        // South American
        MERV("MerVal", "@^MERV"),
        BVSP("Bovespa", "@^BVSP"),

        // North America
        MXX("IPC", "@^MXX"),

        // Asian Indices
        HSI("Hang Seng", "@^HSI"),
        NZ50("NZSE 50", "@^NZ50"),
        STI("Straits Times", "@^STI"),

        // European Indices
        FCHI("CAC 40", "@^FCHI"),
        GDAXI("DAX", "@^GDAXI"),
        OMXSPI("Stockholm General", "@^OMXSPI"),
        FTSE("FTSE 100", "@^FTSE");

        private final String name;
        private final String symbol;

        Index(String name, String symbol) {
            this.name = name;
            this.symbol = symbol;
        }

        public String getName() {
            return name;
        }

        public String getSymbol() {
            return symbol;
        }
    }    


    /**
     * Fetches synchronously, so construction blocks until all requests finish, fail or are
     * cancelled.
     */
    public YahooFinanceTableModel(String[] symbols, ProgressMonitor progressMonitor) {
        dataItems = getStocks(symbols, progressMonitor);
    }

    /**
     * Gets the stock for the given symbols.
     *
     * @param symbols the ticker symbols, must not be too long
     * @param progressMonitor the progress monitor, may be null
     * @return the stocks
     */
    protected static List<Stock> getStocks(String[] symbols, ProgressMonitor progressMonitor) {
        if (symbols.length > 199) {
            System.err.println("Warning: Number of symbols (" + symbols.length + ") may be too high");
        }

        List<Stock> dataItems = new ArrayList<Stock>();

        // With no symbols no request is made and an empty list is returned.
        if (symbols.length > 0) {
            if (progressMonitor != null) {
                progressMonitor.setMaximum(500); // 10 batches
                progressMonitor.setProgress(1);
            }

            try {
                // Joins the symbols with commas, e.g. {A, B, C} becomes A,B,C, sent as the s
                // parameter.
                StringBuffer _symbols = new StringBuffer();
                for (int i = 0; i < symbols.length; i++) {
                    String symbol = symbols[i];
                    _symbols.append(symbol);
                    if (i < symbols.length - 1) {
                        _symbols.append(",");
                    }
                }

                if (progressMonitor != null) {
                    progressMonitor.setNote(_symbols.toString());
                }

                int count = 0;
                // Tracks symbols already added, so lines repeated across requests are dropped.
                Set<String> set = new HashSet<String>();
                boolean hasMore;
                do {
                    // Cleared before each request. Only a newly added symbol, while fewer symbols
                    // are known than were requested, sets it again. A response of only duplicates
                    // or only bad lines therefore stops the loop.
                    hasMore = false;

                    // Concatenates the tags in quoteProperties order, so each response field lines
                    // up with Stock's positional reading.
                    StringBuffer format = new StringBuffer();
                    for (QuoteProperty quoteProperty : quoteProperties) {
                        format.append(quoteProperty.tag);
                    }

                    // The h parameter carries the running offset, which grows by 50 per request:
                    // 0, 50, 100 and so on.
                    String strUrl = "http://download.finance.yahoo.com/d/quotes.csv?s=" + _symbols + "&f=" + format + "&e=.csv" + "&h=" + count;
                    URL url = new URL(strUrl);

                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(url.openStream()));

                    try {
                    String inputLine;
                    boolean firstLine = true;
                    while ((inputLine = in.readLine()) != null) {
                        if (inputLine.trim().length() > 0) {
                            // A malformed line is printed and skipped rather than ending the
                            // request.
                            try {
                                Stock item = new Stock(inputLine);
                                if (!set.contains(item.getSymbol())) {
                                    set.add(item.getSymbol());
                                    dataItems.add(item);
                                    hasMore = set.size() < symbols.length;
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        } else if (firstLine) {
                            hasMore = false;
                        }
                        firstLine = false;
                    }
                    // Progress is set to this offset after each request, so with the maximum at
                    // 500 the bar fills after ten requests.
                    count += 50;

                    } finally {
                        in.close();
                    }
                    // The loop repeats only while new symbols keep arriving and the monitor, if
                    // any, is not cancelled.
                    if (progressMonitor != null)
                            progressMonitor.setProgress(count);

                } while (hasMore && (progressMonitor == null || !progressMonitor.isCanceled()));
            } catch (Exception e) {
                // Network or URL failures end all fetching but keep the stocks collected so far.
                e.printStackTrace();
            }

            if (progressMonitor != null) {
                // Moves the bar to its end whether the loop finished, broke off or was cancelled.
                progressMonitor.setProgress(progressMonitor.getMaximum());
            }
        }
        return dataItems;
    }

    @Override
    public int getRowCount() {
        return dataItems.size();
    }

    @Override
    public int getColumnCount() {
        return getQuoteColumnCount();
    }

    protected static int getQuoteColumnCount() {
        // The one column beyond the quote properties is the lookup URL.
        return quoteProperties.length + 1;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Stock stock = dataItems.get(row);
        return getValue(column, stock);
    }

    protected static Object getValue(int column, Stock stock) {
        // Indexes below the property count read the parsed Stock values. The next one builds a
        // quote page URL from the symbol, and anything larger gives null.
        if (column < quoteProperties.length) {
            return stock.getValue(column);
        } else {
            switch (column - quoteProperties.length) {
                case 0:
                    try {
                        return new URL("http://finance.yahoo.com/q?s=" + stock.getSymbol());
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        return null;
                    }
                default:
                    return null;
            }
        }
    }

    @Override
    public Class getColumnClass(int column) {
        return getQuoteColumnClass(column);
    }

    static Class getQuoteColumnClass(int column) {
        if (column < quoteProperties.length) {
            return quoteProperties[column].cl;
        } else {
            switch (column - quoteProperties.length) {
                case 0:
                    return URL.class;
                default:
                    return null;
            }
        }
    }

    @Override
    public String getColumnName(int column) {
        return getQuoteColumnName(column);
    }

    static String getQuoteColumnName(int column) {
        if (column < quoteProperties.length) {
            return quoteProperties[column].description;
        } else {
            switch (column - quoteProperties.length) {
                case 0:
                    return "Yahoo Finance Lookup";
                default:
                    return null;
            }
        }
    }

    /**
     * Order matters: index 0 must stay Symbol, because Stock.getSymbol and its error message read
     * values[0]. Double entries are parsed with Stock.parse, and the rest are kept as text.
     */
    private static QuoteProperty[] quoteProperties = {
            new QuoteProperty("Symbol", "Symbol", "s0", String.class),
            new QuoteProperty("StockExchange", "Stock Exchange", "x0", String.class),
            new QuoteProperty("Name", "Name", "n0", String.class),
            new QuoteProperty("MarketCapitalization", "Market Capitalization", "j1", Double.class),
            new QuoteProperty("PercentChangeFromFiftydayMovingAverage", "Percent Change From 50-day Moving Average", "m8", Double.class),
            new QuoteProperty("PercentChangeFromTwoHundreddayMovingAverage", "Percent Change From 200-day Moving Average", "m6", Double.class),
            new QuoteProperty("ChangeInPercent", "Change In Percent", "p2", Double.class),
            new QuoteProperty("ChangeInPercentFromYearHigh", "Change In Percent From Year High", "k5", Double.class),
            new QuoteProperty("PercentChangeFromYearLow", "Percent Change From Year Low", "j6", Double.class),
            new QuoteProperty("AnnualizedGain", "Annualized Gain", "g3", Double.class),
            new QuoteProperty("AverageDailyVolume", "Average Daily Volume", "a2", Double.class),
            new QuoteProperty("BookValuePerShare", "Book Value Per Share", "b4", Double.class),
            new QuoteProperty("Change", "Change", "c1", Double.class),
            new QuoteProperty("ChangeFromFiftydayMovingAverage", "Change From 50-day Moving Average", "m7", Double.class),
            new QuoteProperty("ChangeFromTwoHundreddayMovingAverage", "Change From 200-day Moving Average", "m5", Double.class),
            new QuoteProperty("ChangeFromYearHigh", "Change From Year High", "k4", Double.class),
            new QuoteProperty("ChangeFromYearLow", "Change From Year Low", "j5", Double.class),
            new QuoteProperty("Commission", "Commission", "c3", String.class),
            new QuoteProperty("Currency", "Currency", "c4", String.class),
            new QuoteProperty("DaysHigh", "Days High", "h0", Double.class),
            new QuoteProperty("DaysLow", "Days Low", "g0", Double.class),
            new QuoteProperty("TrailingAnnualDividendYield", "Trailing Annual Dividend Yield", "d0", Double.class),
            new QuoteProperty("TrailingAnnualDividendYieldInPercent", "Trailing Annual Dividend Yield In Percent", "y0", Double.class),
            new QuoteProperty("DilutedEPS", "Diluted EPS", "e0", Double.class),
            new QuoteProperty("EBITDA", "EBITDA", "j4", Double.class),
            new QuoteProperty("EPSEstimateCurrentYear", "EPS Estimate Current Year", "e7", Double.class),
            new QuoteProperty("EPSEstimateNextQuarter", "EPS Estimate Next Quarter", "e9", Double.class),
            new QuoteProperty("EPSEstimateNextYear", "EPS Estimate Next Year", "e8", Double.class),
            new QuoteProperty("FiftydayMovingAverage", "50-day Moving Average", "m3", Double.class),
            new QuoteProperty("HoldingsGain", "Holdings Gain", "g4", Double.class),
            new QuoteProperty("OneyrTargetPrice", "Oneyr Target Price", "t8", Double.class),
            new QuoteProperty("PEGRatio", "PEG Ratio", "r5", Double.class),
            new QuoteProperty("PERatio", "PE Ratio", "r0", Double.class),
            new QuoteProperty("PreviousClose", "Previous Close", "p0", Double.class),
            new QuoteProperty("PriceBook", "Price Book", "p6", Double.class),
            new QuoteProperty("PriceEPSEstimateCurrentYear", "Price EPS Estimate Current Year", "r6", Double.class),
            new QuoteProperty("PriceEPSEstimateNextYear", "Price EPS Estimate Next Year", "r7", Double.class),
            new QuoteProperty("PriceSales", "Price Sales", "p5", Double.class),
            new QuoteProperty("Revenue", "Revenue", "s6", Double.class),
            new QuoteProperty("ShortRatio", "Short Ratio", "s7", Double.class),
            new QuoteProperty("TwoHundreddayMovingAverage", "200-day Moving Average", "m4", Double.class),
            new QuoteProperty("Volume", "Volume", "v0", Double.class),
            new QuoteProperty("YearHigh", "Year High", "k0", Double.class),
            new QuoteProperty("YearLow", "Year Low", "j0", Double.class),
    };

    /**
     * Describes one quote field: description is the column header, tag the field code sent in the
     * request, and cl both the column class and the parsing choice.
     */
    static class QuoteProperty {
        String name;
        String description;
        String tag;
        Class cl;

        private QuoteProperty(String name, String description, String tag, Class cl) {
            this.name = name;
            this.description = description;
            this.tag = tag;
            this.cl = cl;
        }

        @Override
        public String toString() {
            return "QuoteProperty{" +
                    "tag='" + tag + '\'' +
                    ", cl=" + cl +
                    '}';
        }
    }

    protected static class Stock {
        /**
         * One slot per quote property, filled by position from the CSV line.
         */
        private Object[] values = new Object[quoteProperties.length];

        private Stock(String inputLine) {
            // The commons-lang CSV tokenizer keeps quoted fields, such as names containing commas,
            // as one token.
            StrTokenizer st = StrTokenizer.getCSVInstance(inputLine);
            String[] values = st.getTokenArray();

            for (int i = 0; i < quoteProperties.length; i++) {
                QuoteProperty quoteProperty = quoteProperties[i];
                try {
                    if (quoteProperty.cl == Double.class) {
                        this.values[i] = parse(values[i]);
                    } else {
                        this.values[i] = values[i];
                    }
                } catch (Exception e) {
                    // Any failure, including a line with fewer fields than properties, is rethrown
                    // as IllegalArgumentException naming the field. The symbol is null if index 0
                    // itself failed.
                    String symbol = (String) this.values[0];
                    throw new IllegalArgumentException("Invalid value " + (i < values.length ? values[i] : null) + " for " + quoteProperty + " of symbol " + symbol, e);
                }
            }
        }

        public String getSymbol() {
            // Symbol is the first quote property, stored as text.
            return (String) values[0];
        }

        public Object getValue(int column) {
            return values[column];
        }

        private static Double parse(String s) throws NumberFormatException {
            // Missing-value markers N/A and -, the empty string and null all map to null.
            if (s == null || s.length() == 0 || s.equals("N/A") || s.equals("-")) {
                return null;
            }
            s = s.trim();
            // A trailing non-digit is a unit: 1.5B gives 1500000000, 250K gives 250000 and 3.2M
            // gives 3200000, while 12.5% stays 12.5. Any other suffix throws
            // NumberFormatException.
            char lastChar = s.charAt(s.length() - 1);
            if (Character.isDigit(lastChar)) {
                return Double.parseDouble(s);
            } else {
                double value = Double.parseDouble(s.substring(0, s.length() - 1));
                switch (lastChar) {
                    case 'M': // million
                        value *= 1000 * 1000;
                        break;
                    case 'K': // thousand
                        value *= 1000;
                        break;
                    case 'B': // billion
                        // The int product 1000000000 is below Integer.MAX_VALUE, so it does not
                        // overflow before being applied to the double.
                        value *= 1000 * 1000 * 1000;
                        break;
                    case '%':
                        break;
                    default:
                        throw new NumberFormatException("Unknown unit " + lastChar);
                }
                return value;
            }
        }
    }
}

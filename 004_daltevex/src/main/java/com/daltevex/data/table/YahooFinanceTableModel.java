/*
 * Loads stock quotes over HTTP as CSV from Yahoo Finance and serves them as a table. The
 * constructor joins the symbols into a single request. It fetches pages with an offset that grows
 * by 50, turning each non-blank line into a Stock and keeping only the first Stock per symbol.
 * Loading stops when a page adds no new symbol or the progress monitor is canceled. Errors are
 * printed, and anything loaded before them stays. The table has 25 columns: three text columns,
 * then numbers, including a percent change computed from change and previous close.
 */
package com.daltevex.data.table;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.ProgressMonitor;

import org.apache.commons.lang.text.StrMatcher;
import org.apache.commons.lang.text.StrTokenizer;

/**
 * Table model containing an example data set from Yahoo Finance.
 *
 */
public class YahooFinanceTableModel extends AbstractTableModel {

    private DateFormat df;

    /**
     * Rows in order of first appearance, one per distinct symbol.
     */
    List<Stock> dataItems = new ArrayList<Stock>();

    /**
     * One parsed CSV line; numeric fields are null when the text is missing, "N/A" or unparsable.
     */
    private class Stock {

        Date date;
        String symbol;
        String name;
        Double price;
        Double change;
        Double volume;
        Double avg_daily_volume;
        String stock_exchange;
        Double market_cap;
        Double book_value;
        Double ebitda;
        Double dividend_per_share;
        Double dividend_yield;
        Double earnings_per_share;
        Double w52_week_high;
        Double w52_week_low;
        Double d50day_moving_avg;
        Double d200day_moving_avg;
        Double price_earnings_ratio;
        Double price_earnings_growth_ratio;
        Double price_sales_ratio;
        Double price_book_ratio;
        Double short_ratio;
        Double open;
        Double close;

        private Stock(String inputLine) {
            // b=ADBE;n=Adobe Systems Incorporated;l1=45.45;c6=-0.31;v=7433012;a2=5510083;j1=23981964450;b4=0.011;j4=-
            // 1455154640;d=2.12;e=2.75;k=55.79;j=29.32;m3=48.9155;m4=42.8798;r2=14.33;r5=1.34;p5=2.20;p6=2.93;s7=1.25;o=45.76;p=45.76;x=NasdaqNM;96

            StrTokenizer st = StrTokenizer.getCSVInstance(inputLine);
            // Splits on both comma and semicolon, and CSV quoting keeps a quoted name that
            // contains commas as one token.
            st.setDelimiterMatcher(StrMatcher.charSetMatcher(new char[]{',', ';'}));

            // Tokens are read by position in the same order as the field letters in the request
            // URL; a line with fewer than 24 tokens throws, and the loading loop skips it.
            String[] values = st.getTokenArray();
            symbol = values[0];
            name = values[1];
            price = parse(values[2]);  // l1
            change = parse(values[3]);            // c6
            volume = parse(values[4]);    // v
            avg_daily_volume = parse(values[5]);  // a2
            // Index 6 is text, so it is kept as is rather than parsed.
            stock_exchange = values[6];            // x
            market_cap = parse(values[7]);// j1
            book_value = parse(values[8]);        // b4
            ebitda = parse(values[9]);        // j4
            dividend_per_share = parse(values[10]);   // d
            dividend_yield = parse(values[11]);       // y
            earnings_per_share = parse(values[12]);   // e
            w52_week_high = parse(values[13]);        // k
            w52_week_low = parse(values[14]);            // j
            d50day_moving_avg = parse(values[15]);       // m3
            d200day_moving_avg = parse(values[16]);      // m4
            price_earnings_ratio = parse(values[17]);            // r
            price_earnings_growth_ratio = parse(values[18]);     // r5
            price_sales_ratio = parse(values[19]);               // p5
            price_book_ratio = parse(values[20]);                // p6
            short_ratio = parse(values[21]);                     // s7
            open = parse(values[22]);                     // o
            close = parse(values[23]);                     // p
        }

        /**
         * Plain numbers parse directly; otherwise the last character is read as a unit, e.g.
         * "1.5B" gives 1.5 * 1000 * 1000 * 1000 = 1.5e9.
         */
        private Double parse(String s) {
            try {
                if (s != null && s.length() > 0 && !s.equals("N/A")) {
                    char lastChar = s.charAt(s.length() - 1);
                    if (Character.isDigit(lastChar)) {
                        return Double.parseDouble(s);
                    } else {
                        double value = Double.parseDouble(s.substring(0, s.length() - 1));
                        switch (lastChar) {
                            case 'K':
                                value *= 1000;
                                break;
                            case 'M':
                                value *= 1000 * 1000;
                                break;
                            case 'B':
                                // 1000 * 1000 * 1000 is int arithmetic, and its result (1e9) is
                                // still below the int maximum.
                                value *= 1000 * 1000 * 1000;
                                break;
                            default:
                                // An unknown suffix is only reported; the number without it is
                                // kept unscaled, e.g. "2.5%" gives 2.5.
                                System.err.println("Unknown unit " + lastChar);
                        }
                        return value;
                    }
                }
            } catch (NumberFormatException e) {
                // A NumberFormatException is printed and the field becomes null.
                System.out.println(e);
            }
            return null;
        }
    }

    public YahooFinanceTableModel(ProgressMonitor progressMonitor) {
        // Uses a fixed default symbol list; a symbol listed twice still yields one row, because of
        // the seen-symbol set.
        this(new String[]{"ADBE", "ADSK", "AKAM", "ALTR", "AMAT", "AMGN", "AMLN", "AMZN", "APOL", "ATVI", "BBBY",
                "BIDU", "BIIB", "BRCM", "CA", "CDNS", "CELG", "CEPH", "CHKP", "CHRW", "CMCSA", "COST", "CSCO", "CTAS",
                "CTSH", "CTXS", "DELL", "DISCA", "DISH", "DTV", "EBAY", "ERTS", "ESRX", "EXPD", "EXPE", "FAST", "FISV",
                "FLEX", "FLIR", "FMCN", "FWLT", "GENZ", "GILD", "GOOG", "GRMN", "HANS", "HOLX", "HSIC", "IACID", "INFY",
                "INTC", "INTU", "ISRG", "JAVA", "JNPR", "JOYG", "KLAC", "LAMR", "LBTYA", "LEAP", "LINTA", "LLTC",
                "LOGI", "LRCX", "LVLT", "MCHP", "MICC", "MNST", "MRVL", "MSFT", "NIHD", "NTAP", "NVDA", "ORCL", "PAYX",
                "PCAR", "PDCO", "PETM", "QCOM", "RIMM", "RYAAY", "SBUX", "SHLD", "SIAL", "SIRI", "SNDK", "SPLS", "SRCL",
                "STLD", "SYMC", "TEVA", "VMED", "VRSN", "VRTX", "WFMI", "WYNN", "XLNX", "XRAY", "XRAY", "YHOO"},
            progressMonitor);
    }

    public YahooFinanceTableModel(String[] symbols, ProgressMonitor progressMonitor) {
        df = new SimpleDateFormat("y-M-d");

        if (progressMonitor != null) {
            // The maximum is 500 while the offset grows by 50 per page, so ten pages fill the bar;
            // it is set to the maximum at the end in any case.
            progressMonitor.setMaximum(500);
            progressMonitor.setProgress(1);
        }

        try {
            // Joins with commas, e.g. {"A", "B"} gives "A,B".
            StringBuffer symbolString = new StringBuffer();
            for (int i = 0; i < symbols.length; i++) {
                String symbol = symbols[i];
                symbolString.append(symbol);
                if (i < symbols.length - 1) symbolString.append(",");
            }

            if (progressMonitor != null) {
                progressMonitor.setNote(symbolString.toString());
            }

            int count = 0;
            boolean hasMore;
            // Symbols already stored; a page that repeats only known symbols leaves hasMore false
            // and ends the loop.
            Set<String> set = new HashSet<String>();
                    do {
                hasMore = false;
                // The same symbol list is sent each time, with h set to the page offset 0, 50, 100
                // and so on.
                String strUrl = "http://finance.yahoo.com/d/quotes.csv?s=" + symbolString +
                                    "&f=snl1c6va2xj1b4j4dyekjm3m4rr5p5p6s7op&e=.csv" + "&h=" + count;
                URL url = new URL(strUrl);
                BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
                try {
                String inputLine;
                boolean firstLine = true;
                while ((inputLine = in.readLine()) != null) {
                    // Blank lines are skipped; a blank first line marks the page as giving nothing
                    // more.
                    if (inputLine.trim().length() > 0) {
                        try {
                            final Stock item = new Stock(inputLine);
                            if (!set.contains(item.symbol)) {
                                set.add(item.symbol);
                                dataItems.add(item);
                                hasMore = true;
                            }
                        }
                        catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                    else if (firstLine) {
                        hasMore = false;
                    }
                    firstLine = false;
                }
                // Advances only after the whole page was read.
                count += 50;
                } finally {
                    // The stream is closed even when reading throws.
                    in.close();
                }

                if (progressMonitor != null) {
                    progressMonitor.setProgress(count);
                }

            } while (hasMore && (progressMonitor == null || !progressMonitor.isCanceled()));
        } catch (Exception e) {
            // A bad URL or a network failure ends all loading, but rows stored so far stay.
            e.printStackTrace();
        }


        if (progressMonitor != null) {
            // Moves the bar to the end whether loading finished, failed or was canceled.
            progressMonitor.setProgress(progressMonitor.getMaximum());
        }
    }

    public int getRowCount() {
        return dataItems.size();
    }

    public int getColumnCount() {
        // Fixed at 25; indices 0 to 24 match getValueAt and getColumnName.
        return 25;
    }

    public Object getValueAt(int row, int column) {
        final Stock stock = dataItems.get(row);

        // The column order differs from the token order, e.g. the exchange is column 1 but token
        // 6.
        switch (column) {
            case 0:
                return stock.symbol;
            case 1:
                return stock.stock_exchange;
            case 2:
                return stock.name;
            case 3:
                return stock.market_cap;
            case 4:
                if (stock.change != null && stock.close != null) {
                    // Percent change relative to the previous close, e.g. change -0.31 and close
                    // 45.76 give -0.31 / 0.4576 ≈ -0.677.
                    return stock.change / (stock.close / 100);
                }
                // If either input is missing, the derived cell is null.
                return null;
            case 5:
                return stock.change;
            case 6:
                return stock.price;
            case 7:
                return stock.volume;
            case 8:
                return stock.avg_daily_volume;
            case 9:
                return stock.book_value;
            case 10:
                return stock.ebitda;
            case 11:
                return stock.dividend_per_share;
            case 12:
                return stock.dividend_yield;
            case 13:
                return stock.earnings_per_share;
            case 14:
                return stock.w52_week_high;
            case 15:
                return stock.w52_week_low;
            case 16:
                return stock.d50day_moving_avg;
            case 17:
                return stock.d200day_moving_avg;
            case 18:
                return stock.price_earnings_ratio;
            case 19:
                return stock.price_earnings_growth_ratio;
            case 20:
                return stock.price_sales_ratio;
            case 21:
                return stock.price_book_ratio;
            case 22:
                return stock.short_ratio;
            case 23:
                return stock.open;
            case 24:
                return stock.close;
            default:
                // Out-of-range columns give null rather than throwing.
                return null;
        }
    }

    @Override
    public Class getColumnClass(int column) {
        switch (column) {
            case 0:
                return String.class;
            case 1:
                return String.class;
            case 2:
                return String.class;
            default:
                // Every column from 3 on holds Double values, including the derived percent
                // change.
                return Double.class;
        }
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "Symbol";
            case 1:
                return "Stock exchange";
            case 2:
                return "Name";
            case 3:
                return "Market cap";
            case 4:
                return "% Change";
            case 5:
                return "Change";
            case 6:
                return "Price";
            case 7:
                return "Volume";
            case 8:
                return "Avg daily volume";
            case 9:
                return "Book value";
            case 10:
                return "EBITDA";
            case 11:
                return "Dividend per share";
            case 12:
                return "Dividend yield";
            case 13:
                return "Earnings per share";
            case 14:
                return "52-week high";
            case 15:
                return "52-week low";
            case 16:
                return "50 days moving avg";
            case 17:
                return "200 days moving_avg";
            case 18:
                return "Price earnings ratio";
            case 19:
                return "Price earnings growth ratio";
            case 20:
                return "Price sales ratio";
            case 21:
                return "Price book ratio";
            case 22:
                return "Short ratio";
            case 23:
                return "Open";
            case 24:
                return "Previous close";
            default:
                // Same as getValueAt: unknown indices give null.
                return null;
        }
    }
}

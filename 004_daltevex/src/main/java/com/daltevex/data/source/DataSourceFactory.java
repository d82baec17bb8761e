/*
 * Maps type names, file filters and saved XML descriptions to DataSource objects. One array of
 * shared format instances drives every lookup. A lookup searches it in order by filter acceptance,
 * by filter equality or by type name, and the first match wins, so the array order decides which
 * format gets a file that several filters accept. The fallbacks differ: acceptance lookups return
 * null, while filter-equality and type lookups fall back to a tab-delimited source. The XML reader
 * builds some source types directly from their element and routes the rest through the type lookup
 * with a file or a URL.
 */
package com.daltevex.data.source;

import com.daltevex.application.SimpleVersionModel;
import com.daltevex.data.format.CommaDelimitedDataFormat;
import com.daltevex.data.format.ExcelDataFormat;
import com.daltevex.data.format.FileURLDataFormat;
import com.daltevex.data.format.HCILDataFormat;
import com.daltevex.data.format.HTMLTagCloudDataFormat;
import com.daltevex.data.format.InfoScopeDataFormat;
import com.daltevex.data.format.JarDataFormat;
import com.daltevex.data.format.MicrosoftAccessDataFormat;
import com.daltevex.data.format.MicrosoftProjectDataFormat;
import com.daltevex.data.format.MicrosoftProjectDataInterchangeDataFormat;
import com.daltevex.data.format.MicrosoftProjectExchangeDataFormat;
import com.daltevex.data.format.ODFSpreadsheetDataFormat;
import com.daltevex.data.format.PCoordDataFormat;
import com.daltevex.data.format.RTFTagCloudDataFormat;
import com.daltevex.data.format.ShapefileDataFormat;
import com.daltevex.data.format.TabDelimitedDataFormat;
import com.daltevex.data.format.TextTagCloudDataFormat;
import com.daltevex.data.format.TreeMLDataFormat;
import com.daltevex.data.format.TreeMapDataFormat;
import com.daltevex.data.format.ZipDataFormat;
import com.daltevex.util.file.filter.AbstractFileFilter;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

import nu.xom.Attribute;
import nu.xom.Element;
import nu.xom.Elements;

public class DataSourceFactory {

    /**
     * Each format is one static instance shared by every lookup and caller.
     */
    private static final FileURLDataFormat tabDelimitedDataFormat = new TabDelimitedDataFormat();
    private static final FileURLDataFormat commaDelimitedDataFormat = new CommaDelimitedDataFormat();
    private static final FileURLDataFormat excelDataFormat = new ExcelDataFormat();
    private static final FileURLDataFormat odfSpreadsheetDataFormat = new ODFSpreadsheetDataFormat();
    private static final FileURLDataFormat infoScopeDataFormat = new InfoScopeDataFormat();
    private static final FileURLDataFormat treeMapDataFormat = new TreeMapDataFormat();
    private static final FileURLDataFormat pcoordDataFormat = new PCoordDataFormat();
    private static final FileURLDataFormat hcilTreeMapDataFormat = new HCILDataFormat();
    private static final FileURLDataFormat treeMLDataFormat = new TreeMLDataFormat();
    private static final FileURLDataFormat microsoftProjectExchangeDataFormat = new MicrosoftProjectExchangeDataFormat();
    private static final FileURLDataFormat microsoftProjectDataInterchangeDataFormat = new MicrosoftProjectDataInterchangeDataFormat();
    private static final FileURLDataFormat microsoftProjectDataFormat = new MicrosoftProjectDataFormat();
    private static final FileURLDataFormat zipDataFormat = new ZipDataFormat();
    private static final FileURLDataFormat jarDataFormat = new JarDataFormat();
    private static final FileURLDataFormat textDataFormat = new TextTagCloudDataFormat();
    private static final FileURLDataFormat rtfDataFormat = new RTFTagCloudDataFormat();
    private static final FileURLDataFormat htmlDataFormat = new HTMLTagCloudDataFormat();
    private static final FileURLDataFormat shapefileDataFormat = new ShapefileDataFormat();
    private static final FileURLDataFormat accessDataFormat = new MicrosoftAccessDataFormat();

    /**
     * Search order for every lookup. Moving an entry can change which format claims a file that
     * more than one filter accepts.
     */
    private static final FileURLDataFormat[] dataFormats = new FileURLDataFormat[]{infoScopeDataFormat,
            treeMapDataFormat,
            pcoordDataFormat,
            tabDelimitedDataFormat,
            commaDelimitedDataFormat,
            excelDataFormat,
            odfSpreadsheetDataFormat,
            hcilTreeMapDataFormat,
            treeMLDataFormat,
            microsoftProjectDataInterchangeDataFormat,
            microsoftProjectExchangeDataFormat,
            microsoftProjectDataFormat,
            zipDataFormat,
            jarDataFormat,
            textDataFormat,
            rtfDataFormat,
            htmlDataFormat,
            shapefileDataFormat,
            accessDataFormat
    };

    /**
     * Returns the internal array itself, not a copy, so writing into it changes every later
     * lookup.
     */
    public static FileURLDataFormat[] getDataFormats() {
        return dataFormats;
    }

    public static FileURLDataFormat getTabDelimitedDataFormat() {
        return tabDelimitedDataFormat;
    }

    public static FileURLDataFormat getTreeMapDataFormat() {
        return treeMapDataFormat;
    }

    public static FileURLDataFormat getPCCoordDataFormat() {
        return pcoordDataFormat;
    }

    /**
     * A new list on each call, in the same order as the format array.
     */
    public static Iterable<String> getTypes() {
        final java.util.List<String> types = new ArrayList<String>();
        for (FileURLDataFormat dataFormat : dataFormats) {
            types.add(dataFormat.getType());
        }
        return types;
    }

    /**
     * A null or unknown type gets the tree map format's filter rather than null.
     */
    public static AbstractFileFilter getFileFilter(String type) {
        if (type!=null) {
            for (FileURLDataFormat dataFormat : dataFormats) {
                if (dataFormat.getType().equals(type)) {
                    return dataFormat.getFileFilter();
                }
            }
        }
        return treeMapDataFormat.getFileFilter();
    }

    public static Iterable<AbstractFileFilter> getFileFilters() {
        final java.util.List<AbstractFileFilter> fileFilters = new ArrayList<AbstractFileFilter>();
        for (FileURLDataFormat dataFormat : dataFormats) {
            fileFilters.add(dataFormat.getFileFilter());
        }
        return fileFilters;
    }

    /**
     * Tries each format's filter against the URL and returns the first that accepts it. If no
     * filter accepts, or the URL is null, the result is null.
     */
    public static DataSource getDataSource(URL url) {
        if (url != null) {
            for (FileURLDataFormat dataFormat : dataFormats) {
                AbstractFileFilter fileFilter = dataFormat.getFileFilter();
                if (fileFilter.accept(url)) {
                    return dataFormat.getDataSource(url);
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Matches on filter equality, not acceptance, because the filter is one a user picked. A
     * filter equal to no format's filter gives a tab-delimited source; only a null URL gives null.
     */
    public static DataSource getDataSource(URL url, FileFilter fileFilter) {
        if (url != null) {
            for (FileURLDataFormat dataFormat : dataFormats) {
                AbstractFileFilter ff = dataFormat.getFileFilter();
                if (fileFilter.equals(ff)) {
                    return dataFormat.getDataSource(url);
                }
            }
            return new TabDelimitedDataSource(url);
        } else {
            return null;
        }
    }

    /**
     * Unlike the URL variant, there is no null check before the filters are asked.
     */
    public static DataSource getDataSource(File file) {
        for (FileURLDataFormat dataFormat : dataFormats) {
            AbstractFileFilter fileFilter = dataFormat.getFileFilter();
            if (fileFilter.accept(file)) {
                return dataFormat.getDataSource(file);
            }
        }
        return null;
    }

    /**
     * As the URL variant above: the first format whose filter equals the given one, otherwise
     * tab-delimited, and null only for a null file.
     */
    public static DataSource getDataSource(File file, FileFilter fileFilter) {
        if (file != null) {
            for (FileURLDataFormat dataFormat : dataFormats) {
                AbstractFileFilter ff = dataFormat.getFileFilter();
                if (fileFilter.equals(ff)) {
                    return dataFormat.getDataSource(file);
                }
            }
            return new TabDelimitedDataSource(file);
        } else {
            return null;
        }
    }

    /**
     * A null type gives null even when a file is given. A type that no format reports gives a
     * tab-delimited source.
     */
    public static DataSource getDataSource(File file, String type) {
        if (type != null) {
            for (FileURLDataFormat dataFormat : dataFormats) {
                String t = dataFormat.getType();
                if (type.equals(t)) {
                    return dataFormat.getDataSource(file);
                }
            }
            return new TabDelimitedDataSource(file);
        } else {
            return null;
        }
    }

    /**
     * Same rules as the File variant: null type gives null, and an unknown type gives
     * tab-delimited.
     */
    public static DataSource getDataSource(URL url, String type) {
        if (type != null) {
            for (FileURLDataFormat dataFormat : dataFormats) {
                String t = dataFormat.getType();
                if (type.equals(t)) {
                    return dataFormat.getDataSource(url);
                }
            }
            return new TabDelimitedDataSource(url);
        } else {
            return null;
        }
    }

    public static DataSource getDataSource(Element root) throws IOException {
        // With a null baseDir, a relative path attribute is resolved as java.io.File does, against
        // the working directory.
        return getDataSource(null, root);
    }

    /**
     * As getDataSource(Element), but a relative path attribute is resolved against baseDir, the
     * folder of the document that holds the element (null: the working directory).
     */
    public static DataSource getDataSource(File baseDir, Element root) throws IOException {
        // Stays null when the root is not a TreeMap element or has no DataSource child.
        DataSource result = null;
        if (root.getLocalName().equals("TreeMap")) {
            // read version attribute
            Attribute versionAttribute = root.getAttribute("version");
            // The version is read into a SimpleVersionModel. A missing attribute is treated as
            // version 1.0.0.0.
            if (versionAttribute != null) {
                new SimpleVersionModel(versionAttribute.getValue());
            } else {
                new SimpleVersionModel(1, 0, 0, 0);
            }

            Elements children = root.getChildElements();
            // Only the first DataSource child is used; the break below ends the loop once it is
            // handled.
            for (int h = 0; h < children.size(); h++) {
                Element child = children.get(h);
                if (child.getLocalName().equals("DataSource")) {
                    String type = child.getAttributeValue("type");
                    // These types read their own settings from the element, so no path or URL is
                    // read here.
                    if ("JDBC".equals(type)) {
                        result = new JDBCDataSource(child);
                    } else if (DirectoryDataSource.type.equals(type)) {
                        result = new DirectoryDataSource(child);
                    } else if ("YahooFinance".equals(type)) {
                        result = new YahooFinanceDataSource(child);
                    } else if ("YahooIndustryBrowser".equals(type)) {
                        result = new YahooIndustryBrowserDataSource(child);
                    } else if ("Excel".equals(type)) {
                        // An Excel sheet name is read as well, since that source takes one next to
                        // its location.
                        String url = child.getAttributeValue("url");
                        String path = child.getAttributeValue("path");
                        String absolutePath = child.getAttributeValue("absolutePath");
                        String sheetName = child.getAttributeValue("sheet");
                        // With no path attributes, only the url attribute is used. Otherwise the
                        // absolute path is tried first, and the stored path is used when that file
                        // does not exist. That stored path may be relative and is then resolved
                        // against baseDir.
                        if (path == null && absolutePath == null) {
                            // If the url attribute is also missing, new URL throws
                            // MalformedURLException, which is an IOException, so it leaves through
                            // this method's throws clause.
                            result = new ExcelDataSource(new URL(url), sheetName);
                        } else {
                            result = new ExcelDataSource(getFile(baseDir, path, absolutePath), sheetName);
                        }
                    } else {
                        String url = child.getAttributeValue("url");
                        String path = child.getAttributeValue("path");
                        String absolutePath = child.getAttributeValue("absolutePath");
                        if (path == null && absolutePath == null) {
                            // Goes through the type lookup, so an unknown type becomes
                            // tab-delimited and a missing type attribute leaves result null.
                            result = getDataSource(new URL(url), type);
                        } else {
                            result = getDataSource(getFile(baseDir, path, absolutePath), type);
                        }
                    }
                    // Ends the loop after the first DataSource child, whichever branch built the
                    // result.
                    break;
                }
            }
        }
        return result;
    }

    /**
     * An absolutePath that exists wins; otherwise path is used, resolved against baseDir when it
     * is relative. Either attribute may be missing.
     */
    private static File getFile(File baseDir, String path, String absolutePath) {
        // The condition groups as (absolutePath set and existing) or path missing. When path is
        // missing, absolutePath is returned even if that file does not exist.
        if (absolutePath != null && new File(absolutePath).exists() || path == null) {
            return new File(absolutePath);
        }
        // For example, with absolutePath /old/d.csv missing, path d.csv and baseDir /work, the
        // result is /work/d.csv. An absolute path, or a null baseDir, leaves path unchanged.
        File file = new File(path);
        return file.isAbsolute() || baseDir == null ? file : new File(baseDir, path);
    }
}

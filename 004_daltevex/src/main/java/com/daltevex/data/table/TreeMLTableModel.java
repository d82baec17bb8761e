/*
 * Builds a table from a TreeML document. The constructor parses the whole stream into a XOM tree
 * through a SAX reader whose entity resolver can serve treeml.dtd from the classpath. process then
 * walks that tree depth-first, calling startElement before each element's children and endElement
 * after them. Declarations create typed columns, each branch or leaf opens a row holding its path
 * of names, and attribute elements fill cells of the latest row. currentPath is the stack those
 * two callbacks share; columns 0 and 1 expose path and name, and declared columns follow from
 * index 2.
 */
package com.daltevex.data.table;

import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.column.MutableColumnModel;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nu.xom.Attribute;
import nu.xom.Builder;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.Node;
import nu.xom.ParsingException;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Table model based on TreeML.
 *
 */
public class TreeMLTableModel extends AbstractTableModel {

  /**
   * One entry per row, indexed by row number: a copy of currentPath taken when the branch or leaf
   * started.
   */
  private final List<String[]> paths;
  /**
   * Last element of each row's path, so a row's name always equals the final entry of its path.
   */
  private final List<String> names;

  /**
   * Counts rows started so far; rowCount - 1 is the row that attribute elements write to, and the
   * value also names unnamed nodes.
   */
  private int rowCount;
  /**
   * Declared columns in document order; table column index = list index + 2.
   */
  private final List<ColumnModel> columns;
  /**
   * Lookup by declared name; every row start appends one null to each column reached through this
   * map.
   */
  private final Map<String, MutableColumnModel> attributesToColumns;

  /**
   * Names from the root down to the open branch or leaf: pushed in startElement, popped in
   * endElement.
   */
  private final List<String> currentPath = new ArrayList<String>();

  /*
   * ... and a class containing the XML tokens we care about.
   */
  public interface Tokens {
    String TREE = "tree";
    String BRANCH = "branch";
    String LEAF = "leaf";
    String ATTR = "attribute";
    String NAME = "name";
    String VALUE = "value";
    String TYPE = "type";
    String DECLS = "declarations";
    String DECL = "attributeDecl";
    /**
     * Type names are in the form parseType produces, first letter upper and the rest lower.
     */
    String INT = "Int";
    String INTEGER = "Integer";
    String LONG = "Long";
    String FLOAT = "Float";
    String REAL = "Real";
    String STRING = "String";
    String DATE = "Date";
    String CATEGORY = "Category";
    String BOOLEAN = "Boolean";
    String DOUBLE = "Double";
  }

  /* parse a type name and return corresponding Class type */
  Class parseType(String type) {
    /* first, fix possible incorrect case */
    type = Character.toUpperCase(type.charAt(0)) + type.substring(1).toLowerCase();
    /* then parse */
    if (type.equals(Tokens.INT) || type.equals(Tokens.INTEGER)) {
      // Because of the case fix, "INT", "int" and "Integer" all land here; "Category" matches no
      // branch and reaches the exception.
      return Integer.class;
    }
    else if (type.equals(Tokens.LONG)) {
      return Long.class;
    }
    else if (type.equals(Tokens.FLOAT)) {
      return Float.class;
    }
    else if (type.equals(Tokens.DOUBLE) || type.equals(Tokens.REAL)) {
      return Double.class;
    }
    else if (type.equals(Tokens.BOOLEAN)) {
      return Boolean.class;
    }
    else if (type.equals(Tokens.STRING)) {
      return String.class;
    }
    else if (type.equals(Tokens.DATE)) {
      return Date.class;
    }
    else {
      // This is unchecked, so it leaves the constructor as is rather than wrapped in an
      // IOException.
      throw new RuntimeException("Unrecognized data type: " + type);
    }
  }

  /* for end of element */
  void endElement(
      String namespaceURI,
      String localName, // local name
      String qName // element name
  ) {
    // Only branch and leaf pushed a level, so only they pop; the stack stays balanced because
    // process ends every element it started.
    if (qName.equals(Tokens.BRANCH) || qName.equals(Tokens.LEAF)) {          // leaf or branch, so
      // leave its path level
      currentPath.remove(currentPath.size() - 1);
    }
  }

  /* for start of element */
  void startElement(
      String namespaceURI,
      String localName, // local name
      String qName, // element name
      Element atts // attributes
  ) {

    // A column only gets cells for rows started after its declaration, so declarations must come
    // before the branches and leaves.
    if (qName.equals(Tokens.DECL)) {
      // The name and type attributes are read without null checks, so a declaration needs both.
      String name = atts.getAttribute(Tokens.NAME).getValue();
      String type = atts.getAttribute(Tokens.TYPE).getValue();
      Class t = parseType(type);
      MutableColumnModel columnModel = new MutableColumnModel<Object>(t, name);
      columns.add(columnModel);
      // A repeated name adds a second column, but the map then points only to the newer one, so
      // later rows and values go only to it.
      attributesToColumns.put(name, columnModel);
    }
    else if (qName.equals(Tokens.BRANCH) || qName.equals(Tokens.LEAF)) {
      // Extend the "columns"
      for (MutableColumnModel columnModel : attributesToColumns.values()) {
        // Gives every column a null cell for the new row, so setObject(rowCount - 1) has an index
        // to write to; unset cells stay null.
        columnModel.addObject(null);
      }

      String name = atts.getAttributeValue(Tokens.NAME);     // could be null
      if (name != null) {
        currentPath.add(name);
      }
      else {
        // Unnamed nodes take their row number, e.g. the third row (rowCount 2) is named "2".
        currentPath.add(Integer.toString(rowCount));
      }
      // Copies the stack, so later pushes and pops don't change stored paths; a branch "a" holding
      // leaf "b" yields rows [a] and [a, b].
      String[] p = new String[currentPath.size()];
      for (int i = 0; i < currentPath.size(); i++) {
        p[i] = currentPath.get(i);
      }

      paths.add(p);
      names.add(currentPath.get(currentPath.size() - 1));
      rowCount++;
    }
    else if (qName.equals(Tokens.ATTR)) {
      // Fills the most recently started row, which is the enclosing branch or leaf only if the
      // attribute comes before any nested one.
      parseAttribute(atts);
    }
  }

  void parseAttribute(Element atts) {
    String name = null;
    String value = null;
    for (int i = 0; i < atts.getAttributeCount(); i++) {
      Attribute attribute = atts.getAttribute(i);
      String alName = attribute.getQualifiedName();
      if (alName.equals(Tokens.NAME)) {
        name = attribute.getValue();
      }
      else if (alName.equals(Tokens.VALUE)) {
        value = attribute.getValue();
      }
    }

    // A missing name or value leaves the cell null.
    if (name == null || value == null) {               // under-specified
      System.err.println("Attribute under-specified");
      return;
    }

    try {
      // An undeclared name (null column), an attribute before any row (index -1) or an unparsable
      // value all end as a RuntimeException.
      MutableColumnModel columnModel = attributesToColumns.get(name);
      columnModel.setObject(rowCount - 1, parseValue(value, columnModel.getMembership()));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  private Object parseValue(String value, Class type) {
    // The raw value is a String, so String columns keep it unchanged.
    if (type.isAssignableFrom(value.getClass())) {
      return value;
    }
    else {
      if (type == Integer.class) {
        return Integer.parseInt(value);
      }
      else if (type == Double.class) {
        return Double.parseDouble(value);
      }
      else if (type == Float.class) {
        return Float.parseFloat(value);
      }
      else if (type == Long.class) {
        return Long.parseLong(value);
      }
      else if (type == Boolean.class) {
        // Anything other than a case-insensitive "true" becomes false.
        return Boolean.parseBoolean(value);
      }
      else if (type == Date.class) {
        // Uses the deprecated Date.parse, which throws IllegalArgumentException on text it can't
        // read.
        return new Date(Date.parse(value));
      }
      return null;
    }
  }

  public TreeMLTableModel(InputStream is) throws IOException {
    columns = new ArrayList<ColumnModel>();
    rowCount = 0;
    paths = new ArrayList<String[]>();
    names = new ArrayList<String>();
    attributesToColumns = new HashMap<String, MutableColumnModel>();

    try {
      XMLReader xr = XMLReaderFactory.createXMLReader();
      // The reader's own resolver, if any, is consulted first.
      final EntityResolver er = xr.getEntityResolver();
      // this will help us to read the external TreeML dtd
      xr.setEntityResolver(new EntityResolver() {
        public InputSource resolveEntity(String publicId, String systemId)
            throws SAXException, IOException {
          InputSource is = null;
          if (er != null)
            is = er.resolveEntity(publicId, systemId);
          // Falls back to the copy of treeml.dtd stored next to this class.
          if (is == null && systemId.endsWith("treeml.dtd")) {
            is = new InputSource(TreeMLTableModel.class.getResourceAsStream("treeml.dtd"));
          }
          if (is == null) {
            // never fetch other external entities
            is = new InputSource(new StringReader(""));
          }
          return is;
        }
      });
      Builder builder = new Builder(xr);
      // The full document is read here, before any row exists.
      Document doc = builder.build(is);
      Element root = doc.getRootElement();
      // Rows are built only after the whole document parsed. On a parse error the constructor
      // throws an IOException.
      process(root, 0);
    } catch (SAXException exn) {                  // raised by XML parser
      throw new IOException(exn);
    } catch (ParsingException exn) {
      throw new IOException(exn);                  // raised by treeml parser
    }
  }

  /**
   * Only Element nodes trigger the callbacks; other nodes are visited for their children, and text
   * nodes have none.
   */
  void process(Node current, int depth) {
    if (current instanceof Element) {
      Element element = (Element) current;
      startElement(null, element.getLocalName(), element.getQualifiedName(), element);
    }

    // Children are visited in document order, so row numbers follow document order.
    for (int i = 0; i < current.getChildCount(); i++) {
      process(current.getChild(i), depth + 1);
    }

    if (current instanceof Element) {
      Element element = (Element) current;
      endElement(null, element.getLocalName(), element.getQualifiedName());
    }
  }

  @Override
  public Class getColumnClass(int columnIndex) {
    // E.g. column 3 maps to columns.get(1); an index past the declared columns throws from the
    // list.
    switch (columnIndex) {
      case 0:
        return String[].class;
      case 1:
        return String.class;
      default:
        columnIndex -= 2;
        return columns.get(columnIndex).getMembership();
    }
  }

  public int getColumnCount() {
    // Two fixed columns (path and name) plus one per declaration.
    return columns.size() + 2;
  }

  @Override
  public String getColumnName(int columnIndex) {
    switch (columnIndex) {
      case 0:
        return "Path";
      case 1:
        return "Name";
      default:
        columnIndex -= 2;
        return columns.get(columnIndex).getName().toString();
    }
  }

  public int getRowCount() {
    return rowCount;
  }

  public Object getValueAt(int rowIndex, int columnIndex) {
    switch (columnIndex) {
      case 0:
        // Returns the stored array, not a copy.
        return paths.get(rowIndex);
      case 1:
        return names.get(rowIndex);
      default:
        columnIndex -= 2;
        // Null unless an attribute element set this cell.
        return columns.get(columnIndex).getObject(rowIndex);
    }
  }
}

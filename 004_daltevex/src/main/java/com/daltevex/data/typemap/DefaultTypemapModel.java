/*
 * Turns type names into builders that convert strings into typed values, such as numbers, dates,
 * colors, images, URLs and comma-split paths. The constructor copies every factory from the shared
 * static array into a per-instance map keyed by the factory's name. getBuilder removes an optional
 * bracketed pattern from the requested name, finds the matching factory and asks it for a new
 * builder that carries the pattern. Names not in the map fall back to reflection on a class with a
 * public single-String constructor. The static array also fixes the order behind the index-based
 * getClass and getType methods.
 */
package com.daltevex.data.typemap;

import com.daltevex.data.array.ArrayModel;
import com.daltevex.data.array.SimpleArrayModel;
import com.daltevex.data.type.HierarchyElement;
import com.daltevex.data.type.HighLowDouble;
import com.daltevex.data.type.HtmlString;
import com.daltevex.data.type.StringColor;
import com.daltevex.data.type.StringDouble;
import com.daltevex.data.type.series.DoubleSeries;

import java.awt.Color;
import java.awt.Image;
import java.io.File;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.commons.lang.text.StrMatcher;
import org.apache.commons.lang.text.StrTokenizer;

public class DefaultTypemapModel implements TypemapModel {

    /**
     * Keyed by each factory's getName and filled only in the constructor. The reflection factory
     * is never stored here, so a lookup of any unregistered name, including "Reflection", goes
     * through getBuilder's reflective fallback.
     */
    private final Map<String, BuilderFactory<?>> map = new HashMap<String, BuilderFactory<?>>();

    /**
     * Each call to create returns a new builder that holds its own pattern. The factory's name and
     * type match the ones its builders report, which lets getType(Class) map a class back to the
     * name "Double".
     */
    private static class DoubleBuilderFactory implements BuilderFactory<Double> {

        private static class DoubleBuilder implements Builder<Double> {

            /**
             * Stays null when no pattern was given, which selects plain Double.parseDouble in
             * create.
             */
            NumberFormat format;

            private DoubleBuilder(String pattern) {
                if (pattern != null) {
                    format = new DecimalFormat(pattern);
                }
            }

            /**
             * With a pattern, DecimalFormat parses from the start of the string and ignores
             * trailing text. For example, pattern "#,##0.00" turns "1,234.5x" into 1234.5. If the
             * start of the string is not a number, parse throws ParseException.
             */
            public Double create(String s) throws Exception {
                if (format != null) {
                    return format.parse(s).doubleValue();
                }
                // Without a pattern the whole string must be a valid double. Null throws
                // NullPointerException and "abc" throws NumberFormatException, and both propagate
                // to the caller.
                return Double.parseDouble(s);
            }

            public String getName() {
                return "Double";
            }

            public Class<Double> getType() {
                return Double.class;
            }
        }

        public Builder<Double> create(String pattern) {
            return new DoubleBuilder(pattern);
        }

        public String getName() {
            return "Double";
        }

        public Class<Double> getType() {
            return Double.class;
        }
    }

    /**
     * Follows the same scheme as the Double factory, but each parsed value is narrowed to float.
     */
    private static class FloatBuilderFactory implements BuilderFactory<Float> {

        private static class FloatBuilder implements Builder<Float> {

            NumberFormat format;

            private FloatBuilder(String pattern) {
                if (pattern != null) {
                    format = new DecimalFormat(pattern);
                }
            }

            public Float create(String s) throws Exception {
                if (format != null) {
                    // The parsed Number may be a Long or a Double; floatValue narrows either one
                    // to single precision.
                    return format.parse(s).floatValue();
                }
                return Float.parseFloat(s);
            }

            public String getName() {
                return "Float";
            }

            public Class<Float> getType() {
                return Float.class;
            }
        }

        public Builder<Float> create(String pattern) {
            return new FloatBuilder(pattern);
        }

        public String getName() {
            return "Float";
        }

        public Class<Float> getType() {
            return Float.class;
        }
    }

    /**
     * Follows the same scheme as the Double factory for long values.
     */
    private static class LongBuilderFactory implements BuilderFactory<Long> {

        private static class LongBuilder implements Builder<Long> {

            NumberFormat format;

            private LongBuilder(String pattern) {
                if (pattern != null) {
                    format = new DecimalFormat(pattern);
                }
            }

            public Long create(String s) throws Exception {
                if (format != null) {
                    // The patterned path truncates fractions, so "12.7" gives 12. The unpatterned
                    // parseLong below rejects "12.7" outright.
                    return format.parse(s).longValue();
                }
                return Long.parseLong(s);
            }

            public String getName() {
                return "Long";
            }

            public Class<Long> getType() {
                return Long.class;
            }
        }

        public Builder<Long> create(String pattern) {
            return new LongBuilder(pattern);
        }

        public String getName() {
            return "Long";
        }

        public Class<Long> getType() {
            return Long.class;
        }
    }

    /**
     * Follows the same scheme as the Double factory, except that the unpatterned builder also
     * accepts decimal input by cutting off the fraction.
     */
    private static class IntegerBuilderFactory implements BuilderFactory<Integer> {

        private static class IntegerBuilder implements Builder<Integer> {

            NumberFormat format;

            private IntegerBuilder(String pattern) {
                if (pattern != null) {
                    format = new DecimalFormat(pattern);
                }
            }

            public Integer create(String s) throws Exception {
                if (format != null) {
                    // intValue narrows without a range check, so a patterned "3000000000" wraps to
                    // -1294967296.
                    return format.parse(s).intValue();
                }
                // Drops everything from the first dot onward before parsing. "42.9" becomes 42 and
                // "-3.5" becomes -3, but ".5" leaves an empty string and throws
                // NumberFormatException. Null skips this step and makes parseInt throw.
                if(s != null && s.contains(".")) {
                    s = s.substring(0, s.indexOf("."));
                }
                return Integer.parseInt(s);
            }

            public String getName() {
                return "Integer";
            }

            public Class<Integer> getType() {
                return Integer.class;
            }
        }

        public Builder<Integer> create(String pattern) {
            return new IntegerBuilder(pattern);
        }

        public String getName() {
            return "Integer";
        }

        public Class<Integer> getType() {
            return Integer.class;
        }
    }

    /**
     * Follows the same scheme as the Double factory for short values.
     */
    private static class ShortBuilderFactory implements BuilderFactory<Short> {

        private static class ShortBuilder implements Builder<Short> {

            NumberFormat format;

            private ShortBuilder(String pattern) {
                if (pattern != null) {
                    format = new DecimalFormat(pattern);
                }
            }

            public Short create(String s) throws Exception {
                if (format != null) {
                    // Narrowing here wraps instead of failing: a patterned "40000" yields -25536,
                    // while the unpatterned parseShort throws for the same input.
                    return format.parse(s).shortValue();
                }
                return Short.parseShort(s);
            }

            public String getName() {
                return "Short";
            }

            public Class<Short> getType() {
                return Short.class;
            }
        }

        public Builder<Short> create(String pattern) {
            return new ShortBuilder(pattern);
        }

        public String getName() {
            return "Short";
        }

        public Class<Short> getType() {
            return Short.class;
        }
    }

    /**
     * Follows the same scheme as the Double factory for byte values.
     */
    private static class ByteBuilderFactory implements BuilderFactory<Byte> {

        private static class ByteBuilder implements Builder<Byte> {

            NumberFormat format;

            private ByteBuilder(String pattern) {
                if (pattern != null) {
                    format = new DecimalFormat(pattern);
                }
            }

            public Byte create(String s) throws Exception {
                if (format != null) {
                    // A patterned "200" wraps to -56, while the unpatterned parseByte rejects
                    // anything outside -128 to 127.
                    return format.parse(s).byteValue();
                }
                return Byte.parseByte(s);
            }

            public String getName() {
                return "Byte";
            }

            public Class<Byte> getType() {
                return Byte.class;
            }
        }

        public Builder<Byte> create(String pattern) {
            return new ByteBuilder(pattern);
        }

        public String getName() {
            return "Byte";
        }

        public Class<Byte> getType() {
            return Byte.class;
        }
    }

    /**
     * Ignores the pattern; the builder's result depends only on the input string.
     */
    private static class BooleanBuilderFactory implements BuilderFactory<Boolean> {

        private static class BooleanBuilder implements Builder<Boolean> {

            private BooleanBuilder(String pattern) {
            }

            /**
             * Never throws. It returns true only for "true" in any letter case, and any other text
             * or null gives false.
             */
            public Boolean create(String s) throws Exception {
                return Boolean.parseBoolean(s);
            }

            public String getName() {
                return "Boolean";
            }

            public Class<Boolean> getType() {
                return Boolean.class;
            }
        }

        public Builder<Boolean> create(String pattern) {
            return new BooleanBuilder(pattern);
        }

        public String getName() {
            return "Boolean";
        }

        public Class<Boolean> getType() {
            return Boolean.class;
        }
    }

    /**
     * Its nested builder class is named StringBuilder and shadows java.lang.StringBuilder inside
     * this factory; the builder returns its input unchanged, null included.
     */
    private static class StringBuilderFactory implements BuilderFactory<String> {

        private static class StringBuilder implements Builder<String> {

            private StringBuilder(String pattern) {
            }

            public String create(String s) throws Exception {
                return s;
            }

            public String getName() {
                return "String";
            }

            public Class<String> getType() {
                return String.class;
            }
        }

        public Builder<String> create(String pattern) {
            return new StringBuilder(pattern);
        }

        public String getName() {
            return "String";
        }

        public Class<String> getType() {
            return String.class;
        }
    }

    private static class StringBufferBuilderFactory implements BuilderFactory<StringBuffer> {

        private static class StringBufferBuilder implements Builder<StringBuffer> {

            private StringBufferBuilder(String pattern) {
            }

            public StringBuffer create(String s) throws Exception {
                // A null input makes the StringBuffer constructor throw NullPointerException.
                return new StringBuffer(s);
            }

            public String getName() {
                return "StringBuffer";
            }

            public Class<StringBuffer> getType() {
                return StringBuffer.class;
            }
        }

        public Builder<StringBuffer> create(String pattern) {
            return new StringBufferBuilder(pattern);
        }

        public String getName() {
            return "StringBuffer";
        }

        public Class<StringBuffer> getType() {
            return StringBuffer.class;
        }
    }

    /**
     * Declared with raw types, so its builders return Object at compile time even though each
     * parsed value is a Date.
     */
    private static class DateBuilderFactory implements BuilderFactory {

        private static class DateBuilder implements Builder {

            DateFormat format;

            /**
             * With no pattern, the no-argument SimpleDateFormat uses the default locale's short
             * date and time style. A bracketed pattern such as "Date[yyyy-MM-dd]" replaces it.
             */
            private DateBuilder(String pattern) {
                if (pattern != null) {
                    format = new SimpleDateFormat(pattern);
                } else {
                    format = new SimpleDateFormat();
                }
            }

            public Object create(String s) throws Exception {
                // Parses from the start of the string and throws ParseException when nothing there
                // matches the format.
                return format.parse(s);
            }

            public String getName() {
                return "Date";
            }

            public Class getType() {
                return Date.class;
            }
        }

        public Builder create(String pattern) {
            return new DateBuilder(pattern);
        }

        public String getName() {
            return "Date";
        }

        public Class getType() {
            return Date.class;
        }
    }

    /**
     * The builder passes the whole string to SimpleArrayModel and reports SimpleArrayModel as its
     * type. As a result, getType(Class) maps SimpleArrayModel.class to "Vector" but does not map
     * ArrayModel.class.
     */
    private static class VectorBuilderFactory implements BuilderFactory<ArrayModel> {

        private static class VectorBuilder implements Builder<ArrayModel> {

            private VectorBuilder(String pattern) {
            }

            public ArrayModel create(String s) throws Exception {
                return new SimpleArrayModel(s);
            }

            public String getName() {
                return "Vector";
            }

            public Class<SimpleArrayModel> getType() {
                return SimpleArrayModel.class;
            }
        }

        public Builder<ArrayModel> create(String pattern) {
            return new VectorBuilder(pattern);
        }

        public String getName() {
            return "Vector";
        }

        public Class<SimpleArrayModel> getType() {
            return SimpleArrayModel.class;
        }
    }

    private static class ColorBuilderFactory implements BuilderFactory<Color> {

        private static class ColorBuilder implements Builder<Color> {

            private ColorBuilder(String pattern) {
            }

            public Color create(String s) throws Exception {
                // Returns a StringColor but reports Color as the type, so getType(Color.class)
                // resolves to "Color".
                return new StringColor(s);
            }

            public String getName() {
                return "Color";
            }

            public Class<Color> getType() {
                return Color.class;
            }
        }

        public Builder<Color> create(String pattern) {
            return new ColorBuilder(pattern);
        }

        public String getName() {
            return "Color";
        }

        public Class<Color> getType() {
            return Color.class;
        }
    }

    private static class HtmlStringBuilderFactory implements BuilderFactory<HtmlString> {

        private static class HtmlStringBuilder implements Builder<HtmlString> {

            private HtmlStringBuilder(String pattern) {
            }

            public HtmlString create(String s) throws Exception {
                return new HtmlString(s);
            }

            public String getName() {
                return "HtmlString";
            }

            public Class<HtmlString> getType() {
                return HtmlString.class;
            }
        }

        public Builder<HtmlString> create(String pattern) {
            return new HtmlStringBuilder(pattern);
        }

        public String getName() {
            return "HtmlString";
        }

        public Class<HtmlString> getType() {
            return HtmlString.class;
        }
    }

    private static class IconBuilderFactory implements BuilderFactory<Icon> {

        private static class IconBuilder implements Builder<Icon> {

            private IconBuilder(String pattern) {
            }

            public Icon create(String s) throws Exception {
                // The string is taken as an image file name and loaded through ImageIcon.
                return new ImageIcon(s);
            }

            public String getName() {
                return "Icon";
            }

            public Class<Icon> getType() {
                return Icon.class;
            }
        }

        public Builder<Icon> create(String pattern) {
            return new IconBuilder(pattern);
        }

        public String getName() {
            return "Icon";
        }

        public Class<Icon> getType() {
            return Icon.class;
        }
    }

    private static class ImageBuilderFactory implements BuilderFactory<Image> {

        private static class ImageBuilder implements Builder<Image> {

            private ImageBuilder(String pattern) {
            }

            public Image create(String s) throws Exception {
                // ImageIO.read throws IIOException when the file cannot be read, and returns null
                // when no installed reader understands the file's format.
                final Image image = ImageIO.read(new File(s));
                return image;
            }

            public String getName() {
                return "Image";
            }

            public Class<Image> getType() {
                return Image.class;
            }
        }

        public Builder<Image> create(String pattern) {
            return new ImageBuilder(pattern);
        }

        public String getName() {
            return "Image";
        }

        public Class<Image> getType() {
            return Image.class;
        }
    }

    private static class DoubleSeriesBuilderFactory implements BuilderFactory<DoubleSeries> {

        private static class DoubleSeriesBuilder implements Builder<DoubleSeries> {

            private DoubleSeriesBuilder(String pattern) {
            }

            public DoubleSeries create(String s) throws Exception {
                return new DoubleSeries(s);
            }

            public String getName() {
                return "DoubleSeries";
            }

            public Class<DoubleSeries> getType() {
                return DoubleSeries.class;
            }
        }

        public Builder<DoubleSeries> create(String pattern) {
            return new DoubleSeriesBuilder(pattern);
        }

        public String getName() {
            return "DoubleSeries";
        }

        public Class<DoubleSeries> getType() {
            return DoubleSeries.class;
        }
    }

    private static class HierarchyBuilderFactory implements BuilderFactory<HierarchyElement> {

        private static class HierarchyBuilder implements Builder<HierarchyElement> {

            private HierarchyBuilder(String pattern) {
            }

            public HierarchyElement create(String s) throws Exception {
                return new HierarchyElement(s);
            }

            public String getName() {
                return "Hierarchy";
            }

            public Class<HierarchyElement> getType() {
                return HierarchyElement.class;
            }
        }

        public Builder<HierarchyElement> create(String pattern) {
            return new HierarchyBuilder(pattern);
        }

        public String getName() {
            return "Hierarchy";
        }

        public Class<HierarchyElement> getType() {
            return HierarchyElement.class;
        }
    }

    private static class HighLowDoubleBuilderFactory implements BuilderFactory<HighLowDouble> {

        private static class HighLowDoubleBuilder implements Builder<HighLowDouble> {

            private HighLowDoubleBuilder(String pattern) {
            }

            public HighLowDouble create(String s) throws Exception {
                return new HighLowDouble(s);
            }

            public String getName() {
                return "HighLowDouble";
            }

            public Class<HighLowDouble> getType() {
                return HighLowDouble.class;
            }
        }

        public Builder<HighLowDouble> create(String pattern) {
            return new HighLowDoubleBuilder(pattern);
        }

        public String getName() {
            return "HighLowDouble";
        }

        public Class<HighLowDouble> getType() {
            return HighLowDouble.class;
        }
    }

    private static class URLBuilderFactory implements BuilderFactory<URL> {

        private static class URLBuilder implements Builder<URL> {

            private URLBuilder(String pattern) {
            }

            public URL create(String s) throws Exception {
                // The string must be an absolute URL with a known protocol; otherwise the
                // constructor throws MalformedURLException.
                return new URL(s);
            }

            public String getName() {
                return "URL";
            }

            public Class<URL> getType() {
                return URL.class;
            }
        }

        public Builder<URL> create(String pattern) {
            return new URLBuilder(pattern);
        }

        public String getName() {
            return "URL";
        }

        public Class<URL> getType() {
            return URL.class;
        }
    }

    /**
     * Serves any class with a public String constructor. getBuilder creates a new instance of this
     * factory for every name the map does not hold, so the class is looked up again on each such
     * call.
     */
    private static class ReflectionBuilderFactory implements BuilderFactory<Object> {

        private static class ReflectionBuilder implements Builder<Object> {

            private Constructor constructor;
            private Class type;

            private ReflectionBuilder(Constructor constructor, Class type, String pattern) {
                this.constructor = constructor;
                this.type = type;
            }

            public Object create(String s) throws Exception {
                // Calls the String constructor with the raw input; the pattern is ignored.
                // Exceptions thrown by that constructor arrive wrapped in
                // InvocationTargetException.
                return constructor.newInstance(new Object[]{s});
            }

            public String getName() {
                // Reports the class's simple name, so "java.math.BigDecimal" gives "BigDecimal".
                // That differs from the factory's name, "Reflection".
                return type.getSimpleName();
            }

            public Class getType() {
                return type;
            }
        }

        private Class type;
        private Constructor constructor = null;

        /**
         * Tries the name as given, then with "java.lang." in front. "java.math.BigDecimal"
         * resolves on the first try and "StringBuilder" on the second, to java.lang.StringBuilder.
         * If both fail, the thrown exception carries the first failure as its cause.
         */
        private ReflectionBuilderFactory(String typeName) throws Exception {
            Class c;
            try {
                c = Class.forName(typeName);
            } catch (ClassNotFoundException e) {
                try {
                    c = Class.forName("java.lang." + typeName);
                } catch (ClassNotFoundException e1) {
                    throw new ClassNotFoundException("Invalid class " + typeName, e);
                }
            }
            if (c != null) {
                // Throws NoSuchMethodException when the class has no public constructor taking one
                // String. That makes getBuilder throw, findBuilder return null and
                // getClass(String) report ClassNotFoundException.
                constructor = c.getConstructor(new Class[]{String.class});
                type = c;
            }
        }

        public Builder<Object> create(String pattern) {
            return new ReflectionBuilder(constructor, type, pattern);
        }

        public String getName() {
            return "Reflection";
        }

        public Class getType() {
            return type;
        }
    }

    private static class StringDoubleBuilderFactory implements BuilderFactory<StringDouble> {

        private static class StringDoubleBuilder implements Builder<StringDouble> {

            private StringDoubleBuilder(String pattern) {
            }

            public StringDouble create(String s) throws Exception {
                return new StringDouble(s);
            }

            public String getName() {
                return "StringDouble";
            }

            public Class<StringDouble> getType() {
                return StringDouble.class;
            }
        }

        public Builder<StringDouble> create(String pattern) {
            return new StringDoubleBuilder(pattern);
        }

        public String getName() {
            return "StringDouble";
        }

        public Class<StringDouble> getType() {
            return StringDouble.class;
        }
    }

    /**
     * Splits a comma-separated string into path segments; the pattern is not used.
     */
    private static class StringPathBuilderFactory implements BuilderFactory<String[]> {

        private static class StringPathBuilder implements Builder<String[]> {

            private StringPathBuilder(String pattern) {
            }

            public String[] create(String s) throws Exception {
                if(s != null) {
                // StrTokenizer's defaults drop empty tokens and leave whitespace in place, so
                // "a,,b" gives ["a","b"] and "a, b" gives ["a"," b"].
                StrTokenizer tokenizer = new StrTokenizer(s, StrMatcher.charMatcher(','));
                String[] path = tokenizer.getTokenArray();
                return path;
                }
                // A null input yields an empty array instead of an exception.
                return new String[0];
            }

            public String getName() {
                return "StringPath";
            }

            public Class<String[]> getType() {
                return String[].class;
            }
        }

        public Builder<String[]> create(String pattern) {
            return new StringPathBuilder(pattern);
        }

        public String getName() {
            return "StringPath";
        }

        public Class<String[]> getType() {
            return String[].class;
        }
    }

    /**
     * The 21 entries fix the indexes used by getClass(int) and getType(int), from 0 for Double to
     * 20 for StringDouble. The array is static and shared by all instances, and each factory in it
     * holds no state.
     */
    private static final BuilderFactory[] factories = new BuilderFactory[]{
            new DoubleBuilderFactory(),
            new FloatBuilderFactory(),
            new LongBuilderFactory(),
            new IntegerBuilderFactory(),
            new ShortBuilderFactory(),
            new ByteBuilderFactory(),
            new BooleanBuilderFactory(),
            new StringBuilderFactory(),
            new StringBufferBuilderFactory(),
            new DateBuilderFactory(),
            new VectorBuilderFactory(),
            new ColorBuilderFactory(),
            new HtmlStringBuilderFactory(),
            new IconBuilderFactory(),
            new ImageBuilderFactory(),
            new DoubleSeriesBuilderFactory(),
            new HierarchyBuilderFactory(),
            new HighLowDoubleBuilderFactory(),
            new URLBuilderFactory(),
            new StringPathBuilderFactory(),
            new StringDoubleBuilderFactory()
    };

    /**
     * Every factory name is distinct, so all 21 entries end up in the map and none overwrites
     * another.
     */
    public DefaultTypemapModel() {
        for (int i = 0; i < factories.length; i++) {
            final BuilderFactory<?> factory = factories[i];
            map.put(factory.getName(), factory);
        }
    }

    /**
     * For "Double[#,##0.00]", start is 6, the format becomes "#,##0.00" and the type becomes
     * "Double". The final character is always taken to be the closing bracket and is dropped. An
     * invalid pattern makes the DecimalFormat or SimpleDateFormat constructor throw
     * IllegalArgumentException.
     */
    public Builder getBuilder(String type) throws Exception {
        String format = null;
        // A type may carry a format pattern in brackets, e.g. "Date[yyyy-MM-dd]"
        if (type != null && type.contains("[")) {
            final int start = type.indexOf("[");
            format = type.substring(start + 1, type.length() - 1);
            type = type.substring(0, start);
        }

        // A null type finds nothing here. The reflection fallback then passes null to
        // Class.forName, which throws NullPointerException.
        BuilderFactory factory = map.get(type);
        if (factory != null) {
            return factory.create(format);
        }
        // Builders from this path are not cached; each call resolves the class again.
        factory = new ReflectionBuilderFactory(type);
        return factory.create(format);
    }

    /**
     * Gives the same builder as getBuilder, but every failure, including an unknown class or a bad
     * pattern, becomes a null result.
     */
    public Builder findBuilder(String type) {
        try {
            return getBuilder(type);
        } catch (Exception e) {
            return null;
        }
    }

    public void addMapping(String type, Class cl) {
        System.err.println("Unsupported operation");
    }

    /**
     * Builds a builder only to read its type, so a malformed pattern makes this fail even when the
     * type name itself is valid. A ClassNotFoundException is passed on unchanged, and any other
     * failure is wrapped in one.
     */
    public Class getClass(String type) throws ClassNotFoundException {
        try {
            return getBuilder(type).getType();
        } catch (ClassNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new ClassNotFoundException("Invalid class " + type, e);
        }
    }

    /**
     * Uses the static array's order; an index outside 0 to getClassCount() - 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public Class getClass(int index) {
        return factories[index].getType();
    }

    public int getClassCount() {
        return factories.length;
    }

    /**
     * The classes match by exact equality, so a subclass is not matched. Because every registered
     * factory reports a different class, the HashMap's iteration order does not affect the result.
     */
    public String getType(Class cl) {
        for(Map.Entry<String, BuilderFactory<?>> entry : map.entrySet()) {
            if(entry.getValue().getType().equals(cl)) {
                return entry.getValue().getName();
            }
        }
        // Falls back to the class's full name, which getBuilder can then resolve through
        // reflection. For example, ImageIcon.class gives "javax.swing.ImageIcon", which works
        // because ImageIcon has a String constructor.
        return cl.getName();
    }

    /**
     * Indexes the same static array as getClass(int), so getType(i) and getClass(i) always
     * describe the same factory.
     */
    public String getType(int index) {
        return factories[index].getName();
    }

    public int getTypeCount() {
        return factories.length;
    }

    public void removeMapping(String type, Class cl) {
        System.err.println("Unsupported operation");
    }
}

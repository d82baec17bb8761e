/*
 * Draws a fixed vector logo, built from SVG-style path commands, scaled uniformly to fit the
 * component and centred in it. updateLogo runs the commands in order, and each closing command
 * appends a colour and then a closed path to one list; paintLogo reads that list back in the same
 * pairs. The commands share a mutable cursor: the current point, the last second control point and
 * the running maximum extents that fix the scale. Colours come from a properties model and the
 * component background. A properties change drops the list so the next paint rebuilds it, and a
 * rendering-hints change triggers a repaint.
 */
package com.daltevex.util.swing.logo;

import com.daltevex.color.ColorModel;
import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.java2d.RenderingHintsEvent;
import com.daltevex.util.java2d.RenderingHintsListener;
import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;

public class Java2DLogoView extends JComponent {

  /**
   * Alternating entries, a Color followed by the Shape filled with it; null means the next paint
   * rebuilds the list.
   */
  private List polygons;

  public Java2DLogoView(final Action action, RenderingHintsModel renderingHintsModel,
                        PropertiesModel propertiesModel) {
    this(renderingHintsModel, propertiesModel);
    setAction(action);
  }

  public void setAction(final Action action) {
    // Every call adds another listener, so each call makes one click run the action one more time.
    addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // The event's source is this view, with id 0 and an empty command string.
        action.actionPerformed(new ActionEvent(Java2DLogoView.this, 0, ""));
      }
    });
  }

  /**
   * Either model may be null: without hints only the antialiasing and quality hints apply, and
   * without properties the default colours stay.
   */
  public Java2DLogoView(RenderingHintsModel renderingHintsModel, PropertiesModel propertiesModel) {
    this.renderingHintsModel = renderingHintsModel;
    if (renderingHintsModel != null) {
      renderingHintsModel.addRenderingHintsListener(new RenderingHintsListener() {
        public void renderingHintsChanged(RenderingHintsEvent event) {
          Java2DLogoView.this.repaint();
        }
      });
    }

    if (propertiesModel != null) {
      // Reads the colours at once so the first build already uses them.
      updateProperties(propertiesModel);
      propertiesModel.addPropertiesListener(new PropertiesListener() {
        public void propertiesChanged(PropertiesEvent e) {
          // updateLogo copies colors into the list when it builds it, so the list is dropped here
          // and rebuilt with the new values on the next paint.
          updateProperties(propertiesModel);
          polygons = null;
          Java2DLogoView.this.repaint();
        }
      });
    }
  }

  public void paintComponent(Graphics g) {
    // Works on a copy so the translate and scale in paintLogo do not leak into the caller's
    // Graphics; the copy is disposed after painting.
    Graphics2D g2 = (Graphics2D) g.create();

    if (renderingHintsModel != null) {
      g2.setRenderingHints(renderingHintsModel.getRenderingHints());
    }

    // Set after the model's hints, so these two keys always end up on whatever the model holds.
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_ON);

    g2.setRenderingHint(RenderingHints.KEY_RENDERING,
            RenderingHints.VALUE_RENDER_QUALITY);

    // Built lazily on the first paint after creation or a colour change, because the paths capture
    // getBackground() as it is then.
    if (polygons == null) {
      updateLogo();
    }

    paintLogo(g2);
    g2.dispose();
  }

  private void paintLogo(Graphics2D g) {
      // worldX and worldY are the largest coordinates reached while building. For a 300x50
      // component and 400x100 extents, the ratios are 0.75 and 0.5; taking 0.5 keeps the aspect
      // ratio, and the x shift of -(200-300)/2 = 50 centres the logo horizontally.
      double xRatio = getWidth() / worldX;
      double yRatio = getHeight() / worldY;
      final double ratio = Math.min(xRatio, yRatio);
      xRatio = ratio;
      yRatio = ratio;
      g.translate(-(xRatio*worldX - getWidth()) / 2.0, -(yRatio*worldY - getHeight()) / 2.0);
      g.scale(xRatio, yRatio);

      if (polygons != null) {
          // Each pass consumes two entries, colour then shape, matching the order in which z()
          // appends them.
          for (Iterator iterator = polygons.iterator(); iterator.hasNext();) {
              Color color = (Color) iterator.next();
              Shape polygon = (Shape) iterator.next();
              g.setColor(color);
              g.fill(polygon);
          }
      }
  }

  /**
   * Builds the logo shapes from SVG-like path commands, storing each closed path with its color.
   */
  private void updateLogo() {
      // Builds a new list each time, so an earlier list is never appended to.
      polygons = new LinkedList();
      backgroundColor = getBackground();

      fill = true;

      // The first group of paths uses focusColor and the second uses macroColor, each with a few
      // background-coloured inner shapes.
      color = focusColor;

      // Upper-case commands take absolute coordinates and lower-case ones take offsets from the
      // current point, as in SVG path data.
      M(132.628,37.1);
      h(-9.84);
      V(23.9);
      h(9.84);
      c(0.000000, -17.88, 6.240000, -23.400000, 23.640000, -23.400000);
      c(+3.240000, +0.000000, +6.600000, 0.240000, +9.840000, +0.360000);
      v(14.400000);
      c(-1.920000, -0.240000, -3.720000, -0.360000, -5.520000, -0.360000);
      c(-4.680000, +0.000000, -7.560000, 0.600000, -7.560000, 6.240000);
      v(2.760000);
      h(12.240000);
      v(13.200000);
      h(-12.240000);
      v(49.081);
      h(-20.400000);
      V(37.1);
      z();

      color = backgroundColor;
      M(186.985,55.101);
      c(0.000000, -7.920000, 2.880000, -17.400000, 12.360000, -17.400000);
      c(9.480000, 0.000000, 12.480000, 9.480000, 12.480000, 17.400000);
      c(0.000000, 7.920000, -3.000000, 17.280000, -12.480000, 17.280000);
      c(-9.480000, 0.000000, -12.360000, -9.360000, -12.360000, -17.280000);
      z();

      color = focusColor;
      M(166.585,55.101);
      c(0.000000, 18.720000, 13.440000, 32.880000, 32.760000, 32.880000);
      c(19.320000, 0.000000, 32.880000, -14.160000, 32.880000, -32.880000);
      c(0.000000, -18.720000, -13.560000, -33.000000, -32.880000, -33.000000);
      c(-19.320000, 0.000000, -32.760000, 14.280000, -32.760000, 33.000000);
      z();

      M(281.464,46.7);
      c(-0.120000, -5.280000, -4.800000, -9.000000, -9.960000, -9.000000);
      c(-11.400000, 0.000000, -13.200000, 9.720000, -13.200000, 18.360000);
      c(0.000000, 8.040000, 3.480000, 16.320000, 12.120000, 16.320000);
      c(7.080000, 0.000000, 10.680000, -4.080000, 11.641000, -10.681000);
      h(19.800000);
      c(-1.800000, 16.681000, -14.761000, 26.280000, -31.320000, 26.280000);
      c(-18.720000, 0.000000, -32.640000, -12.840000, -32.640000, -31.920000);
      c(0.000000, -19.800000, 12.600000, -33.960000, 32.640000, -33.960000);
      c(15.480000, 0.000000, 29.280000, 8.160000, 30.720000, 24.600000);
      h(-19.800000);
      z();

      M(372.782,86.181);
      h(-19.800000);
      V(77.66);
      h(-0.240000);
      c(-3.840000, 6.360000, -11.760000, 10.320000, -18.960000, 10.320000);
      c(-17.880000, 0.000000, -23.040000, -10.320000, -23.040000, -26.640000);
      V(23.9);
      h(20.400000);
      v(36.120000);
      c(0.000000, 8.280000, 3.600000, 11.160000, 10.080000, 11.160000);
      c(4.439000, 0.000000, 11.160000, -2.880000, 11.160000, -13.920000);
      V(23.9);
      h(20.399);
      v(62.280000);
      z();

      M(401.101,65.66);
      c(0.000000, 3.120000, 1.320000, 5.400000, 3.360000, 6.960000);
      c(1.920000, 1.440000, 4.680000, 2.160000, 7.561000, 2.160000);
      c(3.960000, 0.000000, 9.600000, -1.680000, 9.600000, -6.600000);
      c(0.000000, -4.800000, -6.360000, -5.760000, -9.960000, -6.601000);
      c(-12.840000, -3.239000, -28.920000, -3.600000, -28.920000, -20.400000);
      c(0.000000, -15.000000, 16.200000, -19.080000, 28.439000, -19.080000);
      c(13.681000, 0.000000, 27.961000, 3.960000, 28.681000, 20.160000);
      h(-18.840000);
      c(0.000000, -2.640000, -0.960000, -4.320000, -2.641000, -5.400000);
      c(-1.680000, -1.080000, -3.960000, -1.560000, -6.479000, -1.560000);
      c(-3.360000, 0.000000, -8.761000, 0.360000, -8.761000, 4.680000);
      c(0.000000, 5.880000, 13.681000, 6.960000, 23.041000, 9.000000);
      c(12.600000, 2.520000, 15.840000, 11.640000, 15.840000, 16.800000);
      c(0.000000, 16.681000, -15.840000, 22.200000, -29.881000, 22.200000);
      c(-14.760000, 0.000000, -29.880000, -4.920000, -30.479000, -22.320000);
      h(19.439000);
      z();

      fill = true;
      color = macroColor;

      M(0.000,36.482);
      h(11.880000);
      v(5.112000);
      h(0.144000);
      c(2.232000, -3.744000, 6.192000, -6.192000, 10.728000, -6.192000);
      c(4.680000, 0.000000, 8.856000, 1.512000, 10.872000, 6.048000);
      c(2.952000, -3.960000, 6.625000, -6.048000, 11.665000, -6.048000);
      c(11.880000, 0.000000, 13.176000, 9.000000, 13.176000, 16.128000);
      v(22.320000);
      h(-12.240000);
      V(51.89);
      c(0.000000, -4.032000, -1.944000, -6.408000, -5.112000, -6.408000);
      c(-5.256000, 0.000000, -5.760000, 4.032000, -5.760000, 10.080000);
      V(73.85);
      h(-12.240000);
      V(52.61);
      c(0.000000, -4.392000, -1.296000, -7.128000, -4.608000, -7.128000);
      c(-4.392000, 0.000000, -6.264000, 2.520000, -6.264000, 10.152000);
      V(73.85);
      H(0.000);
      V(36.482);
      z();

      M(77.616, 48.002);
      c(0.576000, -3.168000, 2.736000, -4.680000, 6.120000, -4.680000);
      c(2.520000, 0.000000, 5.904000, 1.080000, 5.904000, 3.888000);
      c(0.000000, 2.304000, -1.152000, 3.024000, -3.240000, 3.456000);
      c(-8.496000, 1.728000, -21.744000, 0.792000, -21.744000, 12.960000);
      c(0.000000, 7.704000, 5.616000, 11.304000, 12.744000, 11.304000);
      c(4.464000, 0.000000, 9.144000, -1.296000, 12.312000, -4.608000);
      c(0.144000, 1.225000, 0.288000, 2.376000, 0.720000, 3.528000);
      h(12.312);
      c(-1.440000, -2.952000, -1.440000, -6.408000, -1.440000, -9.576000);
      V(47.93);
      c(0.000000, -10.584, -8.568000, -12.528, -17.424000, -12.528);
      c(-4.248000, 0.000000, -8.568000, 0.720000, -11.880000, 2.592000);
      c(-3.312000, 1.944000, -5.616000, 5.112000, -5.832000, 10.008000);
      h(11.448);
      z();

      color = backgroundColor;
      M(76.896,63.122);
      c(0.000000, -2.951000, 2.304000, -4.104000, 5.040000, -4.752000);
      c(2.664000, -0.720000, 5.832000, -0.936000, 7.560000, -2.016000);
      c(0.288000, 7.704000, -1.656000, 11.016000, -7.488000, 11.016000);
      c(-2.736000, 0.000000, -5.112000, -1.224000, -5.112000, -4.248000);
      z();

      color = macroColor;
      M(133.703,50.162);
      c(-0.072000, -3.168000, -2.880000, -5.400000, -5.976000, -5.400000);
      c(-6.840000, 0.000000, -7.920000, 5.832000, -7.920000, 11.016);
      c(0.000000, 4.824000, 2.088000, 9.792000, 7.272000, 9.792000);
      c(4.248000, 0.000000, 6.408000, -2.448000, 6.984000, -6.408000);
      h(11.880000);
      c(-1.080000, 10.009, -8.856000, 15.769, -18.792000, 15.769);
      c(-11.232000, 0.000000, -19.584000, -7.704000, -19.584000, -19.152);
      c(0.000000, -11.880000, 7.560000, -20.376000, 19.584000, -20.376000);
      c(9.288000, 0.000000, 17.568000, 4.896000, 18.432000, 14.760000);
      h(-11.880000);
      z();

      M(152.494,36.482);
      h(11.880000);
      v(6.552000);
      h(0.144000);
      c(1.800000, -4.752000, 5.976000, -7.272000, 11.232000, -7.272000);
      c(0.936000, 0.000000, 1.944000, 0.072000, 2.880000, 0.288000);
      v(11.160000);
      c(-1.584000, -0.432000, -3.024000, -0.720000, -4.680000, -0.720000);
      c(-6.048000, 0.000000, -9.216000, 4.176000, -9.216000, 8.856000);
      V(73.85);
      h(-12.240000);
      V(36.482);
      z();

      M(179.650,55.202);
      c(0.000000, 11.232, 8.064, 19.729, 19.656, 19.729);
      c(11.592, 0.000000, 19.729, -8.496, 19.729, -19.729);
      c(0.000000, -11.232, -8.136, -19.800, -19.729, -19.800);
      c(-11.592, 0.000000, -19.656, 8.568, -19.656, 19.800);
      z();

      color = backgroundColor;
      M(191.890,55.202);
      c(0.000000, -4.752000, 1.728000, -10.440000, 7.416000, -10.440000);
      c(5.688000, 0.000000, 7.488000, 5.688000, 7.488000, 10.440000);
      // The first control point is the reflection of the previous curve's second one: the prior c
      // ends at (206.794, 55.202) with second control (206.794, 50.45), giving (206.794, 59.954).
      s(-1.800000, 10.368000, -7.488000, 10.368000);
      c(-5.688000, 0.000000, -7.416000, -5.616000, -7.416000, -10.368000);
      z();

      color = macroColor;
  }

    /**
     * Starts a new path with even-odd winding; the path is stored only when z() runs, so a path
     * never closed is dropped here.
     */
    private void M(final double x, final double y) {
        setX(x);
        setY(y);
        polygon = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
        polygon.moveTo(currentScreenX, currentScreenY);
    }

    /**
     * Colour is added before shape; paintLogo relies on that order when it reads the pairs.
     */
    private void z() {
        polygon.closePath();
        polygons.add(color);
        polygons.add(polygon);
    }

    private void L(final double x, final double y) {
        polygon.lineTo(worldToScreenX(x), worldToScreenY(y));
        setX(x);
        setY(y);
    }
    
    private void l(final double x, final double y) {
        polygon.lineTo(worldToScreenX(currentWorldX + x), worldToScreenY(currentWorldY + y));
        setX(currentWorldX + x);
        setY(currentWorldY + y);
    }

    /**
     * Keeps the current y and moves only x; V and v do the reverse.
     */
    private void H(final double x) {
        polygon.lineTo(worldToScreenX(x), currentScreenY);
        setX(x);
    }

    private void h(final double x) {
        polygon.lineTo(worldToScreenX(currentWorldX + x), currentScreenY);
        setX(currentWorldX + x);
    }

    private void V(final double y) {
        polygon.lineTo(currentScreenX, worldToScreenY(y));
        setY(y);
    }

    private void v(final double y) {
        polygon.lineTo(currentScreenX, worldToScreenY(currentWorldY + y));
        setY(currentWorldY + y);
    }

    /**
     * Stores the absolute second control point so a following S or s can reflect it.
     */
    private void C(final double x1, final double y1, final double x2, final double y2, final double x, final double y) {
        polygon.curveTo(
                worldToScreenX(x1), worldToScreenY(y1),
                worldToScreenX(x2), worldToScreenY(y2),
                worldToScreenX(x), worldToScreenY(y));
        setX(x);
        setY(y);
        previousX2 = x2;
        previousY2 = y2;
    }

  /**
   * Cubic Bezier curve whose control points and end point are given relative to the current point.
   */
  private void c(final double cpx1, final double cpy1, final double cpx2, final double cpy2, final double ax, final double ay) {
        // For the c just after M(132.628,37.1), h(-9.84), V(23.9) and h(9.84), the current point
        // is (132.628, 23.9), so offsets (0,-17.88), (6.24,-23.4) and (23.64,-23.4) become
        // (132.628, 6.02), (138.868, 0.5) and (156.268, 0.5).
        final double x0 = currentWorldX;
        final double y0 = currentWorldY;
        C(x0 + cpx1, y0 + cpy1, x0 + cpx2, y0 + cpy2, x0 + ax, y0 + ay);
  }

    /**
     * Evaluates the cubic polynomial a·t³ + b·t² + c·t + origin at t and draws a straight line to
     * that point, so the curve is approximated by a segment.
     */
    private void CSeg(double ax, double ay, double bx, double by, double cx, double cy, double x0, double y0, double t) {
        double tSquare = t * t;
        double tCubed = tSquare * t;
        double x = ax * tCubed + bx * tSquare + cx * t + x0;
        double y = ay * tCubed + by * tSquare + cy * t + y0;
        L(x, y);
    }

    /**
     * Starting point: end position of the last formular.
     */
    private void S(final double cpx2, final double cpy2, final double ax, final double ay) {
        // Mirrors the previous curve's second control point through the current point, which is
        // why it must follow a C, c, S or s.
        final double cpx1 = 2*currentWorldX - previousX2; // Reflect cpx2
        final double cpy1 = 2*currentWorldY - previousY2;
        C(cpx1, cpy1, cpx2, cpy2, ax, ay);
    }

    /**
     * Starting point: end position of the last formular.
     */
    private void s(final double cpx2, final double cpy2, final double x, final double y) {
        final double x0 = currentWorldX;
        final double y0 = currentWorldY;
        S(x0+cpx2, y0+cpy2, x0+x, y0+y);
    }

    /**
     * World and screen coordinates are the same apart from the cast to float; all scaling happens
     * in paintLogo through Graphics2D.scale.
     */
    private float worldToScreenX(double x) {
        return (float) x;
    }

    private float worldToScreenY(final double y) {
        return (float) y;
    }

  private void setX(double x) {
    currentWorldX = x;
    currentScreenX = worldToScreenX(x);
    // The extents only grow as points are visited, and they set the scale in paintLogo.
    if (currentWorldX > worldX) {
      worldX = currentWorldX;
    }
    // worldY is updated only here, so a y reached through setY counts once a later setX runs.
    if (currentWorldY > worldY) {
      worldY = currentWorldY;
    }
  }

  private void setY(double y) {
    currentWorldY = y;
    currentScreenY = worldToScreenY(y);
  }

    /**
     * For each colour, a global key holding a Color is tried first, then a class-scoped key
     * holding a ColorModel; if neither is present, the current value is kept.
     */
    private void updateProperties(final PropertiesModel propertiesModel) {
        backgroundColor = getBackground();

        if (propertiesModel.isAvailable("logo.macroColor")) {
            macroColor = (Color) propertiesModel.getValue("logo.macroColor");
        } else if (propertiesModel.isAvailable(getClass(), "macroColor")) {
            macroColor = ((ColorModel) propertiesModel.getValue(getClass(), "macroColor")).getColor();
        }

        if (propertiesModel.isAvailable("logo.focusColor")) {
            focusColor = (Color) propertiesModel.getValue("logo.focusColor");
        } else if (propertiesModel.isAvailable(getClass(), "focusColor")) {
            focusColor = ((ColorModel) propertiesModel.getValue(getClass(), "focusColor")).getColor();
        }
    }

    /**
     * The setters neither clear the list nor repaint, so a new colour appears only when the list
     * is next rebuilt.
     */
    public void setFocusColor(Color focusColor) {
        this.focusColor = focusColor;
    }

    public void setMacroColor(Color macroColor) {
        this.macroColor = macroColor;
    }

    /**
     * Starting at -Double.MAX_VALUE lets the first visited coordinate become the maximum; the
     * extents are never reset between rebuilds.
     */
    private double worldX = -Double.MAX_VALUE;
    private double worldY = -Double.MAX_VALUE;
    private double currentWorldX = 0;
  private double currentWorldY = 0;
  private float currentScreenX = 0;
  private float currentScreenY = 0;

    /**
     * Absolute second control point of the last C, read by S; it is 0 before any curve is drawn.
     */
    private double previousX2 = 0;
    private double previousY2 = 0;



    /**
   * The current polygon.
   */
  private GeneralPath polygon;

  /**
   * The current color.
   */
    private Color color = Color.black;

  /**
   * Whether the polygon should be filled or outlined.
   */
  private boolean fill = false;

    /**
     * For "erasing" path.
     */
    private Color backgroundColor;

    /**
     * Macro color
     */
    private Color macroColor = new Color(100, 100, 100);

    /**
     * Focus color
     */
    private Color focusColor = new Color(225, 225, 225);

    /**
     * Rending Hints
     */
    private RenderingHintsModel renderingHintsModel;

    /**
     * Whether the width of the logo should be emphasized or the height.
     */
    private final boolean mainAspectRatio = true;

}

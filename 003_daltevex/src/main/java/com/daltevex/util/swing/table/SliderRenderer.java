/*
 * A panel with a value label above a slider, used both to render numeric cells and as the editing
 * component of SliderEditor. Rendering copies the cell value into the slider and label and colors
 * the panel from the table's selection state; a change listener keeps the label text matching the
 * slider whenever the slider moves.
 */
package com.daltevex.util.swing.table;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellRenderer;

public class SliderRenderer extends JPanel implements TableCellRenderer
{ 
  private BorderLayout borderLayout1 = new BorderLayout();
  private JLabel label = new JLabel();
  private JSlider slider = new JSlider();

  public SliderRenderer()
  {
    this.setSize(100, 40);    
    this.setLayout(this.borderLayout1);
    this.slider.setPreferredSize(new Dimension(100, 40));   
    this.add(this.label, BorderLayout.NORTH);
    this.add(this.slider, BorderLayout.CENTER);
    this.label.setHorizontalAlignment(SwingConstants.CENTER);
    this.label.setHorizontalTextPosition(SwingConstants.CENTER);
    
    // Keeps the label in step with the slider while a user drags it during editing.
    this.slider.addChangeListener(new ChangeListener()
      {
        public void stateChanged(ChangeEvent e)
        {
          SliderRenderer.this.label.setText(
            "" + SliderRenderer.this.slider.getValue());
        }      
      });
  }

  /**
   * 
   * @param min the slider's minimum value
   * @param max the slider's maximum value
   */
  public SliderRenderer(int min, int max)
  {
    // this() must run first to build the layout; after it, the default slider range is replaced
    // with min and max.
    this();
    this.slider.setMinimum(min);
    this.slider.setMaximum(max);
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus, int row, int column)
  {
    // The value must be a Number, or this cast throws ClassCastException.
    Number v = (Number) value;
    // JSlider clamps the value into its range, and its change listener sets the label to the
    // clamped value.
    this.slider.setValue(v.intValue());
    // Setting the label after the slider makes it show the raw value: with range 0 to 100 and
    // value 150, the slider sits at 100 but the label reads 150.
    this.label.setText(v.toString());
        
    // Sliders in unselected rows are drawn disabled.
    this.slider.setEnabled(isSelected);
    this.label.setEnabled(isSelected);
    // The label takes the selection color only in the selected cell that also has focus.
    this.label.setBackground(
        isSelected && hasFocus ? table.getSelectionBackground() : table.getBackground());
    this.slider.setBackground(isSelected ? 
        table.getSelectionBackground() : table.getBackground());
    this.setBackground(isSelected ? 
        table.getSelectionBackground() : table.getBackground());
    this.setForeground(isSelected && hasFocus ? 
        table.getSelectionBackground() : table.getBackground());
      
    this.setFont(table.getFont());

    return this;
  }
  
  /**
   * SliderEditor reads and writes the value through this slider.
   */
  public JSlider getSlider()
  {
    return this.slider;
  }
  
  public JLabel getLabel()
  {
    return this.label;
  }
}

/*
 * Edits a numeric cell with a SliderRenderer panel. The cell value is copied into the slider when
 * editing starts, the slider's integer value is stored back as a Double when editing stops, and a
 * double click on the label cancels the edit.
 */
package com.daltevex.util.swing.table;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JSlider;
import javax.swing.JTable;

@SuppressWarnings("serial")
public class SliderEditor extends AbstractCustomCellEditor
{
  /**
   * One renderer instance is reused for every edit this editor performs.
   */
  private SliderRenderer sr;

  public SliderEditor()
  {
    this.sr = new SliderRenderer();
    this.addMouseListenerToLabel();
  }
  
  public SliderEditor(int min, int max)
  {
    this.sr = new SliderRenderer(min, max);
    this.addMouseListenerToLabel();
  }

  public Component getTableCellEditorComponent(JTable table, Object value,
                                              boolean isSelected, int row, int column)
  {
    JSlider slider = this.sr.getSlider();
    // The value must be a Number; any fractional part is dropped, so 2.7 puts the slider at 2.
    slider.setValue(((Number)value).intValue());
    return this.sr;
  }

  public boolean stopCellEditing()
  {
    JSlider slider = this.sr.getSlider();    
    // The editor value is set before super.stopCellEditing so it is ready when the edit is
    // committed.
    this.setCellEditorValue(new Double(slider.getValue()));
    return super.stopCellEditing();
  }
  
  // A double click on the label cancels editing
  private void addMouseListenerToLabel()
  {    
    this.sr.getLabel().addMouseListener(new MouseAdapter()
    {      
      public void mousePressed(MouseEvent e)
      {
        // Only the second press of a double click cancels; a single press does nothing.
        if (e.getClickCount() == 2)
        {
          SliderEditor.this.cancelCellEditing();
        }
      }      
    });
  }
}

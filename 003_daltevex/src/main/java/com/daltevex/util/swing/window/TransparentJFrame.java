package com.daltevex.util.swing.window;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Transparent Swing window!
 */
public class TransparentJFrame extends JFrame {
private Robot robot;
private ImageIcon back;
private JLabel lab;
private int redM;
private int greenM;
private int blueM;
/** Creates a new instance of TransparentJFrame */
public TransparentJFrame(int red, int green, int blue) {
redM=red;
greenM=green;
blueM=blue;
}
 
/**
 * Throws AWTException from Robot creation. maketrans needs the robot, so this must run before any
 * call to maketrans.
 */
public void initComponents()throws Exception{
 //use the frame background for the content pane
 getContentPane().setBackground(getBackground());
        
     // Null layout lets the screenshot label sit at (0,0), covering the content pane.
     getContentPane().setLayout(null);
     
     //not required but looks nice to see my window
     setSize(new Dimension(350,580));
     //create a robot used to capture screenshot
     robot=new Robot();
     //create our film
     maketrans();
     //size and add our film
     lab.setSize(new Dimension(350,580));
     lab.setLocation(new Point(0,0));
     getContentPane().add(lab);
     setVisible(true);
     
     //handle resize or move events
     BoundsWatcher p=new BoundsWatcher(this);
     Thread t=new Thread(p);
     t.setDaemon(true);
     t.start();
}
 
/**
 * Hides the frame so it is not in the capture, grabs the screen area offset 24 pixels down from
 * the frame, darkens it, and shows it as the background.
 */
public void maketrans(){
 //must remove window or it will be in our screenshot
 setVisible(false);
 //remove image from window
 if(lab!=null){
     getContentPane().remove(lab);
 }
 //make screenshot of window
 BufferedImage screenshot=robot.createScreenCapture(new Rectangle(getLocation().x,getLocation().y+24,getSize().width,getSize().height));
        
 //cycle through image
 for(int i=0;i<screenshot.getHeight();i++){
     for(int j=0;j<screenshot.getWidth();j++){
         //get color
         int rgba=screenshot.getRGB(j,i);
         int red=(rgba >> 16) & 0xFF;
         int green=(rgba >> 8 ) & 0xFF;
         int blue=(rgba      ) & 0xFF;
         int alpha=(rgba>>24) & 0xFF;
                 
         //filter
         if(red<redM){
             red=0;
         }
         else{
             red-=redM;
         }
         if(green<greenM){
             green=0;
         }
         else{
             green-=greenM;
         }
         if(blue<blueM){
             blue=0;
         }
         else{
             blue-=blueM;
         }
                 
         //set color
         rgba=(alpha<<24)|(red<<16)|(green<<8)|blue;
         screenshot.setRGB(j,i,rgba);
     }
 }
        
 //add screenshot onto window
 back=new ImageIcon(screenshot);
 lab=new JLabel(back);
 lab.setSize(new Dimension(getSize().width,getSize().height));
 lab.setLocation(new Point(0,0));
 getContentPane().add(lab);
 getContentPane().repaint();
 getRootPane().repaint();
 setVisible(true);
}
    
/**
 * Polls the frame's bounds in a loop with no pause and rebuilds the background on any move or
 * resize.
 */
class BoundsWatcher implements Runnable{
     TransparentJFrame frame;
     int x;
     int y;
     int w;
     int h;
     BoundsWatcher(TransparentJFrame frame){
         this.frame=frame;
         y=this.frame.getLocation().y;
         x=this.frame.getLocation().x;
         h=this.frame.getSize().height;
         w=this.frame.getSize().width;
     }
     public void run(){
         while(frame.isDisplayable()){
             if(x!=frame.getLocation().x || y!=frame.getLocation().y || w!=frame.getSize().width || h!=frame.getSize().height){
                 x=frame.getLocation().x;
                 y=frame.getLocation().y;
                 h=frame.getSize().height;
                 w=frame.getSize().width;
                 SwingUtilities.invokeLater(new Runnable(){
                     public void run(){
                         frame.maketrans();
                     }
                 });
             }
         }
     }
}
}

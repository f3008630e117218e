/*
 * Mirrors the column outline view for rows. It draws vertical outline brackets and markers in a
 * strip, with each level mapped to a vertical band outlineBtnSize pixels wide. Taps on a bracket
 * ask the engine to hide or show that group. setOutlineData supplies the arrays that both onDraw
 * and onTouchEvent read.
 */
package com.privenex.office.docview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.privenex.office.evengine.EvInterface;
import com.privenex.util.Utils;

import java.util.ArrayList;

public class RowOutLineView extends View {
    
    ArrayList<int[]> lines = new ArrayList<>();
    ArrayList<int[]> points = new ArrayList<>();
    int outlineBtnSize = 0;
    
    public RowOutLineView(Context context, AttributeSet attr) {
        super(context, attr);
        
        outlineBtnSize = Utils.getOutlineBtnSize(getContext());
        setBackgroundColor(Color.GRAY);
    }
    
    
    public void drawOutlines(Canvas c)    {
        
        Paint p = new Paint();
        p.setColor(Color.BLACK);
        p.setStrokeWidth(5);
        c.drawColor(Color.LTGRAY);
        
        if(lines != null) {
            for(int i=0; i<lines.size(); i++)   {
                
              // A bracket entry is {level, startY, endY} and is skipped when either y is 0. It is
              // drawn at the middle of its level band: with outlineBtnSize 30 and level 3, x =
              // 2*30 + 15 = 75.
              if(lines.get(i)[1] != 0 && lines.get(i)[2] != 0)
                  c.drawLine((lines.get(i)[0]-1)*outlineBtnSize + outlineBtnSize/2, lines.get(i)[1],
                      (lines.get(i)[0]-1)*outlineBtnSize + outlineBtnSize/2, lines.get(i)[2], p);
            }   
        }
        if(points != null)
            for(int i=0; i<points.size(); i++) {
                
                // Points use the level without subtracting 1, so they sit one band right of a
                // bracket of the same level. A level-1 point is at x = 45 for size 30.
                c.drawPoint(points.get(i)[0]*outlineBtnSize + outlineBtnSize/2, points.get(i)[1], p);
            }
    }
    
    
    public void setOutlineData(ArrayList<int[]> lines, ArrayList<int[]> points)   {
        this.lines = lines;
        this.points = points;
    }
    
    
    protected boolean isOutlineTapIgnored() {
        int nMode = EvInterface.getInterface().IGetSheetEditorMode();
        // In sheet editor modes 0 and 13, taps on outlines do nothing.
        return (nMode == 0 || nMode == 13) ? true : false;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        drawOutlines(canvas);
        
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int posX = (int) e.getX();
        int posY = (int) e.getY();
        
        if (isOutlineTapIgnored() == false) {
            if(e.getAction() == MotionEvent.ACTION_DOWN) {
                for (int i = 0; i < lines.size(); i++) {
                    
                    // A hit must fall strictly between the bracket's y endpoints and strictly
                    // inside its band. For size 30 and level 1, x must be between 0 and 30, both
                    // excluded.
                    if (posY > lines.get(i)[1] && posY < lines.get(i)[2] &&
                        posX > ((lines.get(i)[0]-1)*outlineBtnSize) && posX < ((lines.get(i)[0]-1)*outlineBtnSize + outlineBtnSize)) {
                        
                        // Passes the bracket's end y and level. The fourth argument is true here,
                        // while ColOutLineView passes false. Only the first match is acted on.
                        EvInterface.getInterface().ISheetHideShowOutlineGroup(1, lines.get(i)[2], lines.get(i)[0], true, false);
                        
                        break;
                    }
                }
            }
        }
        
        // Every touch is consumed, whether or not a bracket was hit.
        return true;
    }
}

/*
 * Custom view that fills a circle with radius half its width, centred in the view, and draws str
 * centred on it. Colours come in as strings through setCors and setColorsZ, which parse them into
 * the int fields that onDraw uses. setTexts sets the text size. Set all of these before the first
 * draw: a colour that was never set stays 0, which is transparent.
 */
package com.norvivex.cengme.srh.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DrawCircleView extends View{

    public float getTexts() {
        return texts;
    }

    public void setTexts(float texts) {
        this.texts = texts;
    }

    public String getColorsZ() {
        return colorsZ;
    }

    public void setColorsZ(String colorsZ) {
        this.colorsZ = colorsZ;
        // Color.parseColor throws IllegalArgumentException for a string it does not recognise, and
        // corz then keeps its earlier value.
        corz = Color.parseColor(colorsZ);
    }

    float texts;
    String colorsZ;
    int corz;
    public String getCors() {
        return cors;
    }

    public void setCors(String cors) {
        this.cors = cors;
        cor = Color.parseColor(cors);
    }

    String cors;
    int cor;

    public DrawCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public DrawCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawCircleView(Context context) {
        super(context);
    }
    String str;
    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //创建画笔
        Paint p = new Paint();
        p.setColor(cor);// 设置圆的颜色
        p.setTextSize(20);
        Paint pz= new Paint();
        pz.setColor(corz);
        //创建圆点坐标x,y
        int x = getWidth()/2;
        int y = getHeight()/2;
        pz.setTextSize(texts);
        //设置居中显示
        pz.setTextAlign(Paint.Align.CENTER);
        //设置抗锯齿
        pz.setAntiAlias(true);
        p.setAntiAlias(true);

        //设置文字内容，文字显示的位置，设置文字画笔

        Paint.FontMetrics fontMetrics = pz.getFontMetrics();

        float top = fontMetrics.ascent;    //为基线到字体上边框的距离

        float bottom = fontMetrics.descent;  //为基线到字体下边框的距离

        // ascent is negative, so this centres the glyphs vertically: height 100, ascent -20 and
        // descent 5 give 50 + 10 - 2.5 = 57.5.
        float baseLineY = getHeight()/2 - top/2 - bottom/2;//基线中间点的y轴计算公式

        canvas.drawCircle(x,y,x,p);//进行圆的绘制

        canvas.drawText(str,x,baseLineY,pz);

    // This asks for another frame after every draw, so onDraw keeps running for as long as the
    // view is shown.
    invalidate();
    }
}

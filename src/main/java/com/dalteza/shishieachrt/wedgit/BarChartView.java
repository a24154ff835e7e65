/*
 * Draws a vertical bar chart of DataEntity items on a white background. The constructors read
 * styled attributes into the drawing fields and decode the marker bitmap once. setList swaps in
 * new data and asks for a redraw. Each onDraw works out a baseline, a row step and axis labels
 * from the view size, countLine and maxValue. It then lays the bars out left to right at a fixed
 * stride and scales them against those labels, with a minute label and a marker above each bar and
 * its name below.
 */
package com.dalteza.shishieachrt.wedgit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.dalteza.shishieachrt.R;
import com.dalteza.shishieachrt.bean.DataEntity;
import com.dalteza.shishieachrt.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class BarChartView extends View {
    private String TAG = "BarChartView";
    private List<DataEntity> list = new ArrayList<>();
    private int countLine = 5;
    private int maxValue = 120;
    private int yTextColor = Color.parseColor("#424242");
    private int yTextSize = 30;
    private int xTextSize = 30;
    private int xTextColor = Color.parseColor("#424242");
    private int cylWidth = 50;
    private int lineColor = Color.parseColor("#424242");
    private int marginX = ConvertUtils.dp2px(40);//两边留空隙
    private int bothDistance = 120;//圆柱间距
    private Context context;

    public BarChartView(Context context) {
        this(context, null);
    }

    public BarChartView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }


    public BarChartView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        init(attributeSet);
    }

    public void setList(List<DataEntity> list) {
        this.list = list;
        // The list is kept by reference, and postInvalidate requests a redraw that can also be
        // scheduled from a thread other than the UI thread.
        postInvalidate();
    }

    private void init(AttributeSet attributeSet) {
        // getIndex returns each set attribute's position in the R.styleable.BarChartView array, so
        // the case numbers follow that array's order. Attributes that are not set keep their field
        // defaults.
        TypedArray attr = getContext().obtainStyledAttributes(attributeSet, R.styleable.BarChartView);
        int countCount = attr.getIndexCount();
        for (int i = 0; i < countCount; i++) {
            int index = attr.getIndex(i);
            switch (index) {
                case 0:
                    countLine = attr.getInt(index, 5);
                    break;
                case 1:
                    cylWidth = (int) attr.getDimension(index, 15);
                    break;
                case 2:
                    lineColor = attr.getColor(index, Color.parseColor("#424242"));
                    break;
                case 3:
                    maxValue = attr.getInt(index, 120);
                    break;
                case 4:
                    xTextColor = attr.getColor(index, Color.parseColor("#424242"));
                    break;
                case 5:
                    xTextSize =  (int) attr.getDimension(index, 15);
                    break;
                case 6:
                    yTextColor = attr.getColor(index, Color.parseColor("#424242"));
                    break;
                case 7:
                    yTextSize = (int) attr.getDimension(index, 15);
                    break;
            }
        }
        attr.recycle();
        // Decoded once here and reused for every bar on every draw.
        normal =   BitmapFactory.decodeResource(getResources(), R.drawable.bg_home_page_time);
    }
    private Bitmap normal;
    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The plot's left edge sits 10% of the width plus 10dp in from the left. The baseline is
        // drawn at viewHeight - 2 - yStart, which is 10% of the height above the bottom.
        int xStart = (int) (viewWidth * 0.1) + ConvertUtils.dp2px(10);
        int yStart = (int) (viewHeight * 0.1);
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawLine(xStart + 30, viewHeight - 2 - yStart, viewWidth - ConvertUtils.dp2px(15), viewHeight - 2 - yStart, paint);
        // Row step between grid lines. At a height of 1000px, (998 - 50) / 5 gives 189 before the
        // 2dp is subtracted.
        int yDistance = (viewHeight - 2 - yStart / 2) / countLine - ConvertUtils.dp2px(2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setPathEffect(new DashPathEffect(new float[]{1, 3}, 1));
        // Draws countLine - 1 dashed lines above the solid baseline, one for each label after
        // zero.
        for (int i = 0; i < countLine - 1; i++) {
             canvas.drawLine(xStart + 30, viewHeight - 2 - yStart - (i + 1) * yDistance, viewWidth - ConvertUtils.dp2px(15), viewHeight - 2 - yStart - (i + 1) * yDistance, paint);
        }
        //y轴标尺
        int yCount = maxValue / (countLine - 1);
        paint.setStyle(Paint.Style.STROKE);//设置非填充
        paint.setPathEffect(null);
        paint.setStrokeWidth(0);
        paint.setColor(yTextColor);
        paint.setTextSize(yTextSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // yCount is the value covered by one row, so the defaults give 120 / 4 = 30 and labels of
        // 0, 30, 60, 90 and 120 from the baseline up.
        for (int i = 0; i < countLine; i++) {
            String str = yCount * i + "";
            Rect rect = new Rect();
            paint.getTextBounds(str, 0, str.length(), rect);
            int width = rect.width();
            int height = rect.height();
            // Each label ends 5px left of xStart and is moved down by half its text height so that
            // it centres on its grid line.
            canvas.drawText(str, xStart - width - 5, viewHeight - 2 - yStart - i * yDistance + height / 2, paint);
        }
        //绘制圆柱
        paint.setTypeface(Typeface.DEFAULT);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);//设置空心边框宽度
        for (int j = 0; j < list.size(); j++) {
            // Bars step right by cylWidth + bothDistance, and the first bar starts marginX plus
            // 2px past xStart.
            int startX = xStart + 2 + marginX + (cylWidth + bothDistance) * j;
            DataEntity dataEntity = list.get(j);
            // The value divided by 60 is the figure shown in minutes. The cap limits bar height to
            // 125 units, while the label text still uses the uncapped value.
            double tempValue = dataEntity.getValue() / 60d;
            if (tempValue > 125)
                tempValue = 125;
            paint.setColor(dataEntity.getColor());
            // One unit spans yDistance / yCount pixels. With yCount 30, a value of 3600 gives 60
            // units, and the bar top meets the second dashed line.
            int startY =viewHeight - 2 - yStart - (int) (tempValue * ((double) yDistance / yCount));
            canvas.drawRect(startX, startY, cylWidth + startX, viewHeight - 2 - yStart, paint);
            String minText = String.valueOf((int) (dataEntity.getValue() / 60d)) + "分钟";
            Rect rect = new Rect();
            paint.getTextBounds(minText, 0, minText.length(), rect);
            int width = rect.width();
            // This colour stays on the paint for both the marker bitmap and the minute text.
            paint.setColor(xTextColor);
            //图标绘制
            canvas.drawBitmap(normal,startX + cylWidth / 2 - normal.getWidth() / 2,startY-6-normal.getHeight(),paint);
            canvas.drawText(minText, startX + cylWidth / 2 - width / 2,  startY - ConvertUtils.dp2px(12), paint);

            String name = dataEntity.getName();
            Rect rectY = new Rect();
            paint.getTextBounds(name, 0, name.length(), rectY);
            int widthY = rectY.width();
            int ySpace = rectY.height();
            // The name is centred under the bar, with its baseline at viewHeight - yStart plus its
            // text height and 10px.
            canvas.drawText(name, startX + cylWidth / 2 - widthY / 2,viewHeight-yStart + ySpace+10, paint);
        }

    }


}

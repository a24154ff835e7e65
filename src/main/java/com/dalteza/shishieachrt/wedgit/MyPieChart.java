/*
 * Draws a ring-shaped pie chart from a list of PieEntry values and lets the user pick a slice by
 * tapping. onDraw sums the values, gives each entry its share of 360 degrees, and draws that
 * entry's wedge. It adds a leader line and percentage label once enough angle has built up since
 * the last label, and writes each wedge's start and end angle back into its entry. onTouchEvent
 * turns a tap into an angle with getSweep, matches it against those stored ranges, marks the hit
 * entry selected so the next draw enlarges it, and reports its index. The center, radius and angle
 * ranges are only filled in by onDraw, so taps depend on a prior draw.
 */
package com.dalteza.shishieachrt.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalteza.shishieachrt.utils.ConvertUtils;
import com.dalteza.shishieachrt.utils.StringMatchUtils;

import java.util.ArrayList;
import java.util.List;

public class MyPieChart extends View {
    private String TAG = MyPieChart.class.getSimpleName();

    private List<PieEntry> pieEntries;
    private Paint paint;
    private float centerX;
    private float centerY;
    private final int SlASH_LINE_OFFSET = 13; // 斜线偏移量
    private int HOR_LINE_LENGTH = 80;// 横线长度
    private final int X_OFFSET = ConvertUtils.dp2px(4); // x轴文字偏移量
    private final int Y_OFFSET = ConvertUtils.dp2px(4); // y轴文字偏移量
    private float radius;// 圆半径
    /**
     * Outer radius of a selected slice; while it is 0, onDraw sets it to half the smaller side of
     * the view, and unselected slices are drawn 5 dp inside it.
     */
    private float sRadius = 0; // 选中半径
    /**
     * Subtracted from the slice radius to size the circles drawn over the middle, leaving a ring
     * of about this thickness.
     */
    private int linewidth = ConvertUtils.dp2px(35);
    private OnItemClickListener listener;



    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public MyPieChart(Context context) {
        super(context);
        init();
    }


    public MyPieChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyPieChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        pieEntries = new ArrayList<>();
        paint = new Paint();
        paint.setTextSize(ConvertUtils.sp2px(13));
        paint.setAntiAlias(true);
    }

    public void setRadius(float radius) {
        sRadius = radius;
    }

    /**
     * The list is kept by reference; onDraw writes angles and onTouchEvent writes selection into
     * these same entry objects.
     */
    public void setPieEntries(List<PieEntry> pieEntries) {
        this.pieEntries = pieEntries;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float allNumber = 0;
        // The total sets each share: values 1, 1 and 2 sum to 4 and get 90, 90 and 180 degrees
        // below.
        for (int i = 0; i < pieEntries.size(); i++) {
            allNumber += pieEntries.get(i).getNumber();
        }

        float startC = 0;
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        if (sRadius == 0) {
            sRadius = (getWidth() > getHeight() ? getHeight() : getWidth()) / 2;
        }
        // The same smaller radius bounds the tap area in onTouchEvent.
        radius = sRadius - ConvertUtils.dp2px(5);
        // 累计的半扇形角度,超过20度才绘制下一个标注
        float prePercent = 0;
        for (int i = 0; i < pieEntries.size(); i++) {

            float perSweepAngle = 0;
            if (allNumber <= 0) {
                // With no positive total the slices are equal and together fill the circle.
                perSweepAngle = 360f / pieEntries.size();
            } else {
                perSweepAngle = pieEntries.get(i).getNumber() / allNumber * 360;
            }


            paint.setColor(Color.parseColor(pieEntries.get(i).getColorRes()));
            float curradius = pieEntries.get(i).isSelected()?sRadius:radius;
            RectF oval = new RectF(centerX - curradius, centerY - curradius, centerX + curradius, centerY + curradius);
            // With several slices each wedge stops 1 degree short of its share, leaving a thin
            // gap; a lone slice is drawn whole so the circle closes.
            if (pieEntries.size() > 1) {
                canvas.drawArc(oval, startC, perSweepAngle - 1, true, paint);
            } else {
                canvas.drawArc(oval, startC, perSweepAngle, true, paint);
            }
            // 文字
            String percent = StringMatchUtils.round((pieEntries.get(i).getNumber() / allNumber * 100) + "", 1) + "%";
            Rect rect = new Rect();
            paint.getTextBounds(percent, 0, percent.length(), rect);
            HOR_LINE_LENGTH = rect.width();
            // A label is considered for a positive value under a positive total, or for a
            // non-positive value when the total is not positive, which is the equal-slice case.
            if (pieEntries.get(i).getNumber()>0&&allNumber>0||allNumber<=0&&pieEntries.get(i).getNumber()<=0) {
                float startX = 0;
                float startY = 0;
                float xLength = 0;
                float yLength = 0;
                float rightTextX = 0;
                float rightTextY = 0;
                float rightTextLine = 0;
                float rightTextLength = 0;
                float rightTextLineStopX = 0;
                float halfSweep = perSweepAngle / 2;
                // Middle angle of the slice in drawArc's terms, degrees clockwise from 3 o'clock
                // since screen y grows downward; a slice from 90 to 180 gives 135.
                float perpercent = halfSweep + startC;
                paint.setColor(Color.BLACK);
                // Each branch finds the same edge point at the middle angle and extends the leader
                // 13 dp further out along that radius. It then adds a horizontal line as long as
                // the text is wide, running right for 0 to 90 and 270 to 360 and left between
                // them, with the text set just above it.
                if (perpercent >= 0 && perpercent <= 90) { // 在第一象限
                    startX = (float) (centerX + curradius * Math.cos((perpercent * Math.PI) / 180));
                    startY = (float) (centerY + curradius * Math.sin((perpercent * Math.PI) / 180));
                    xLength = (float) (startX + ConvertUtils.dp2px(SlASH_LINE_OFFSET) * Math.cos((perpercent * Math.PI) / 180));
                    yLength = (float) (startY + ConvertUtils.dp2px(SlASH_LINE_OFFSET) * Math.sin((perpercent * Math.PI) / 180));
                    if (perpercent == 90) {// 解决90度水平线被圆心遮挡问题
                        yLength += ConvertUtils.dp2px(3);
                    }
                    rightTextLine = yLength;
                    rightTextX = xLength + X_OFFSET / 2;
                    rightTextY = yLength - Y_OFFSET;

                    rightTextLength = xLength + HOR_LINE_LENGTH;
                    rightTextLineStopX = rightTextLength;

                } else if (perpercent > 90 && perpercent < 180) {// 在第二象限
                    startX = (float) (centerX - curradius * Math.cos((180 - perpercent) * Math.PI / 180));
                    startY = (float) (centerY + curradius * Math.sin((180 - perpercent) * Math.PI / 180));
                    xLength = (float) (startX - ConvertUtils.dp2px(SlASH_LINE_OFFSET) * Math.cos((180 - perpercent) * Math.PI / 180));
                    yLength = (float) (startY + ConvertUtils.dp2px(SlASH_LINE_OFFSET) * Math.sin((180 - perpercent) * Math.PI / 180));

                    rightTextLine = yLength;
                    rightTextX = xLength - HOR_LINE_LENGTH - ConvertUtils.dp2px(3);
                    rightTextY = yLength - Y_OFFSET;

                    rightTextLength = xLength - HOR_LINE_LENGTH;
                    rightTextLineStopX = rightTextLength;
                } else if (perpercent >= 180 && perpercent < 270) {// 在第三象限
                    startX = (float) (centerX - curradius * Math.sin((270 - perpercent) * Math.PI / 180));
                    startY = (float) (centerY - curradius * Math.cos((270 - perpercent) * Math.PI / 180));
                    xLength = (float) (startX - ConvertUtils.dp2px(SlASH_LINE_OFFSET) * Math.sin((270 - perpercent) * Math.PI / 180));
                    // In this branch and the next, the leader end is moved 3 dp down.
                    yLength = (float) (startY - ConvertUtils.dp2px(SlASH_LINE_OFFSET) * Math.cos((270 - perpercent) * Math.PI / 180)) + ConvertUtils.dp2px(3);
                    if (270 - (270 - perpercent) == 180) {
                        xLength += 13; // 解决180度水平线被圆心遮挡问题
                    }
                    rightTextX = xLength - HOR_LINE_LENGTH;
                    rightTextY = yLength - Y_OFFSET;
                    rightTextLine = yLength;
                    rightTextLength = xLength - HOR_LINE_LENGTH;
                    rightTextLineStopX = rightTextLength;

                } else if (perpercent >= 270 && perpercent < 360) {// 在第四象限
                    startX = (float) (centerX + curradius * Math.cos((360 - perpercent) * Math.PI / 180));
                    startY = (float) (centerY - curradius * Math.sin((360 - perpercent) * Math.PI / 180));
                    xLength = (float) (startX + ConvertUtils.dp2px(SlASH_LINE_OFFSET) * Math.cos((360 - perpercent) * Math.PI / 180));
                    yLength = (float) (startY - ConvertUtils.dp2px(SlASH_LINE_OFFSET) * Math.sin((360 - perpercent) * Math.PI / 180)) + ConvertUtils.dp2px(3);

                    if (360 - (360 - perpercent) == 270) {// 防止270度出现水平线
                        yLength += ConvertUtils.dp2px(3);
                    }
                    rightTextLine = yLength;
                    rightTextX = xLength + X_OFFSET / 2;
                    rightTextY = yLength - Y_OFFSET;
                    rightTextLength = xLength + HOR_LINE_LENGTH;
                    rightTextLineStopX = rightTextLength;
                }



                // The first slice is labeled only when there are several; a lone slice shows 100%
                // in the center instead.
                if (i == 0) {
                    if (pieEntries.size()>1){
                        canvas.drawLine(xLength, yLength, rightTextLineStopX, rightTextLine, paint);
                        canvas.drawLine(startX, startY, xLength, yLength, paint);
                        canvas.drawText(percent, rightTextX, rightTextY, paint);
                    }

                    // prePercent holds the half angle of the last labeled slice plus the half
                    // angles of each slice since.
                    prePercent = halfSweep;
                } else {
                    prePercent += halfSweep;
                    // A label is drawn once that sum passes 20 degrees. For half angles 5, 5 and
                    // 15, the second slice reaches 10 and is skipped, and the third reaches 25 and
                    // is labeled, restarting the sum at 15.
                    if (prePercent > 20) {
                        canvas.drawLine(xLength, yLength, rightTextLineStopX, rightTextLine, paint);
                        canvas.drawLine(startX, startY, xLength, yLength, paint);
                        canvas.drawText(percent, rightTextX, rightTextY, paint);
                        prePercent = halfSweep;
                    }
                }
            }
            pieEntries.get(i).setStartC(startC);
            // startC advances before it is passed, so each end angle equals the next start and the
            // ranges onTouchEvent matches do not overlap.
            pieEntries.get(i).setEndC(startC += perSweepAngle);
        }

        // Two circles hollow out the middle: the first, 10 px larger, forms a band along the
        // ring's inner edge, and the second covers the center.
        paint.setColor(Color.parseColor("#50ffffff"));
        canvas.drawCircle(centerX, centerY, radius - linewidth+10, paint);
        paint.setColor(Color.parseColor("#ffffff"));
        canvas.drawCircle(centerX, centerY, radius - linewidth, paint);

        // A single slice has no leader label, so its share is centered using the measured text
        // bounds.
        if (pieEntries.size() == 1) {
            paint.setColor(Color.BLACK);
            String percent = "100%";
            Rect rect = new Rect();
            paint.getTextBounds(percent, 0, percent.length(), rect);
            canvas.drawText(percent, centerX - rect.width() / 2, centerY + rect.height() / 2, paint);
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float tempX;
        float tempY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tempX = event.getX();
                tempY = event.getY();
                // Squared distance compared with the squared radius avoids a square root; taps
                // beyond the unselected radius are ignored.
                double length = Math.pow((tempX - centerX), 2) + Math.pow((tempY - centerY), 2);
                if (length <= Math.pow(radius, 2)) {
                    float sweep = getSweep(tempX, tempY);
                    // Every entry is updated: the one whose range holds the angle is selected and
                    // reported, the rest are cleared, so at most one stays selected.
                    for (int i = 0; i < pieEntries.size(); i++) {
                        if (sweep >= pieEntries.get(i).getStartC() && sweep < pieEntries.get(i).getEndC()) {
                            pieEntries.get(i).setSelected(true);
                            if (listener!=null){
                                listener.onItemClick(i);
                            }
                        } else {
                            pieEntries.get(i).setSelected(false);
                        }
                    }
                    invalidate();
                }


                break;
        }
        return super.onTouchEvent(event);

    }

    /**
     * Returns the tap angle in the same clockwise-from-3-o'clock degrees onDraw stores. atan of
     * the absolute offsets gives 0 to 90, which each branch maps to its quadrant; a tap 10 px left
     * of and 10 px above center gives atan(1) = 45, and the third branch makes it 225.
     */
    private float getSweep(float tempX, float tempY) {
        float perSweep = 0;
        float i = tempX - centerX;
        float r = tempY - centerY;
        float absi = Math.abs(i);
        float absr = Math.abs(r);
        double atan = Math.atan(absr / absi);
        if (i >= 0 && r >= 0) { // 第一象限
            perSweep = (float) Math.toDegrees(atan);

        } else if (i <= 0 && r >= 0) { // 第二象限
            perSweep = 180 - (float) Math.toDegrees(atan);
        } else if (i <= 0 && r <= 0) {// 第三象限
            perSweep = (float) Math.toDegrees(atan) + 180;
        } else { // 第四象限
            perSweep = 360 - (float) Math.toDegrees(atan);
        }
        return perSweep;
    }

    /**
     * One slice: a value, a color string that onDraw passes to Color.parseColor, a selection flag,
     * and the angle range that onDraw writes and onTouchEvent reads.
     */
    public static class PieEntry {
        private float number;
        private String colorRes;
        private boolean selected;
        private float startC;
        private float endC;

        public PieEntry(float number, String colorRes, boolean selected) {
            this.number = number;
            this.colorRes = colorRes;
            this.selected = selected;
        }

        public float getStartC() {
            return startC;
        }

        public void setStartC(float startC) {
            this.startC = startC;
        }

        public float getEndC() {
            return endC;
        }

        public void setEndC(float endC) {
            this.endC = endC;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public float getNumber() {
            return number;
        }

        public void setNumber(float number) {
            this.number = number;
        }

        public String getColorRes() {
            return colorRes;
        }

        public void setColorRes(String colorRes) {
            this.colorRes = colorRes;
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    /**
     * Receives the tapped slice's index in the entry list.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}

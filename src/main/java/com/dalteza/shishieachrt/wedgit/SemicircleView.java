/*
 * Draws one open ring per ExcellentRateBean, nested from the outside in. Each ring is a fixed
 * 250-degree track with a colored arc over it showing the bean's finish percentage. Stroke width
 * and colors come from XML attributes and set up the two paints, and setProgress swaps in a new
 * bean list and schedules a redraw.
 */
package com.dalteza.shishieachrt.wedgit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dalteza.shishieachrt.R;
import com.dalteza.shishieachrt.bean.ExcellentRateBean;
import com.dalteza.shishieachrt.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class SemicircleView extends View{
    private Context mContext;
    /******************基本变量******************/
    private int mXCenter;
    private int mYCenter;
    private int mBackgroundArcColor;
    private int mUsedArcColor;
    private float mArcStrokeWidth;
    //已使用的百分比
    private List<ExcellentRateBean> mFinishBeans;
    private Paint mBackgroudArcPaint;
    private Paint mUsedArcPaint;
    private int distance = ConvertUtils.dp2px(9);
    private String progressText;


    public SemicircleView(Context context) {
        this(context,null);
    }
    public SemicircleView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public SemicircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initAttrs(context, attrs);
        // The paints read the width and colors that initAttrs sets, so it must run first.
        initVariable();
    }

    private void initAttrs(Context context, AttributeSet attrs) {

        TypedArray typeArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SemicircleView,
                0, 0);

        // 圆环宽度
        mArcStrokeWidth = typeArray.getDimension(
                3,24);

        // 底色圆环颜色
        mBackgroundArcColor = typeArray.getColor(
                0, 0xFFFFFFFF);

        // 占比圆环颜色
        mUsedArcColor = typeArray.getColor(
                4, 0xFFFF3D3B);

        // The values read above are already held in fields, so the array can go back to the
        // system.
        typeArray.recycle();
    }

    private void initVariable(){
        mFinishBeans = new ArrayList<>();
        mBackgroudArcPaint = new Paint();
        mBackgroudArcPaint.setAntiAlias(true);
        mBackgroudArcPaint.setColor(mBackgroundArcColor);
        mBackgroudArcPaint.setStyle(Paint.Style.STROKE);
        mBackgroudArcPaint.setStrokeWidth(mArcStrokeWidth);
        // Square caps extend each arc end by half the stroke width past its sweep.
        mBackgroudArcPaint.setStrokeCap(Paint.Cap.SQUARE);

        mUsedArcPaint = new Paint();
        mUsedArcPaint.setAntiAlias(true);
        mUsedArcPaint.setColor(mUsedArcColor);
        mUsedArcPaint.setStyle(Paint.Style.STROKE);
        mUsedArcPaint.setStrokeWidth(mArcStrokeWidth);
        mUsedArcPaint.setStrokeCap(Paint.Cap.SQUARE);

    }

    /**************** 逐层由外向内画上不同的弧  ************/
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mXCenter = this.getWidth();
        mYCenter = this.getHeight();
        for(int i = 0;i<mFinishBeans.size();i++){
            RectF oval = new RectF();
            // Ring i is inset by one stroke width plus i times the stroke width and distance; with
            // a 24 px stroke and a 27 px distance, ring 1 starts 75 px in.
            oval.left = (distance + mArcStrokeWidth) *i + mArcStrokeWidth; // 左上角的x 坐标
            oval.top = (distance + mArcStrokeWidth) *i + mArcStrokeWidth; // 左上角的y 坐标
            oval.right = mXCenter - (mArcStrokeWidth + distance)* i - mArcStrokeWidth; // 右下角的x 坐标
            // Right and bottom are both measured from the width, so each box is a square whose
            // side is the width minus twice the inset.
            oval.bottom = mXCenter - i * (mArcStrokeWidth + distance) - mArcStrokeWidth; // 右下角的y 坐标

            // The track starts at -215 degrees, which is 145, and sweeps 250 degrees clockwise to
            // 35, leaving a 110-degree opening centered at the bottom. The colored arc covers
            // finish percent of that sweep, so a finish of 40 gives 100 degrees.
            mUsedArcPaint.setColor(Color.parseColor(mFinishBeans.get(i).getColor()));
            //底色圆环
            canvas.drawArc(oval, -215, 250, false, mBackgroudArcPaint);
            //占比圆环
            canvas.drawArc(oval, -215,250 * (mFinishBeans.get(i).getFinish() / 100f), false, mUsedArcPaint);
        }
    }
    /**
     * set the finnish percent
     * @param finishBeans
     */
    public void setProgress(List<ExcellentRateBean> finishBeans,String progressText) {
        // The list is kept by reference; postInvalidate lets this be called from threads other
        // than the main one.
        this.mFinishBeans = finishBeans;
        this.progressText = progressText;
        postInvalidate();
    }
}

/*
 * Records freehand finger strokes and redraws all of them on each frame. A press starts a new Path
 * paired with the current Paint in drawPathList, and each move extends it. Release stores the
 * stroke's raw touch points in map under a running stroke number. undo removes the last stroke or
 * every stroke from the drawn list.
 */
package com.dalteza.shishieachrt.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyView extends View {
    private Paint paint;
    private Path path;
    private List<PointF> coordinate;
    private Map<Object, Object> map = new HashMap<>();
    int number = 0;
    private String TAG = "MyView";
    private float downX, downY,tempX,tempY;
    /**
     * Drawn in order by onDraw, so later strokes cover earlier ones.
     */
    private List<DrawPath> drawPathList = new ArrayList<>();



    public MyView(Context context) {
        super(context, null);
        init();
    }

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    public MyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setStrokeWidth(8);
        paint.setColor(Color.parseColor("#333333"));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制所有笔迹
       if(drawPathList != null && !drawPathList.isEmpty()) {
           for (DrawPath drawPath : drawPathList) {
               if (drawPath.path != null) {
                   canvas.drawPath(drawPath.path, drawPath.paint);
               }
           }
       }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A fresh point list per stroke; move and up events add to it, so they rely on a
                // down event coming first.
                coordinate = new ArrayList<>();
                PointF pointF = new PointF(event.getX(), event.getY());
                coordinate.add(pointF);

                downX =  event.getX();
                downY =  event.getY();
                path = new Path();
                path.moveTo(downX,downY);
                DrawPath dp = new DrawPath();
                dp.path=path;
                dp.paint=paint;
                // The Path is shared with the list, so later quadTo calls appear on the next draw
                // without re-adding it.
                drawPathList.add(dp);
                invalidate();
                tempX = downX;
                tempY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                PointF pointF2 = new PointF(event.getX(), event.getY());
                coordinate.add(pointF2);

                float mX = event.getX();
                float mY = event.getY();
                // The control point is the previous touch point, which is also the segment's
                // start, so each segment runs straight from the last point to this one.
                path.quadTo(tempX, tempY, mX, mY);
                invalidate();
                tempX = mX;
                tempY = mY;
                break;
            case MotionEvent.ACTION_UP:
                PointF pointF1 = new PointF(event.getX(), event.getY());
                coordinate.add(pointF1);
                // Keys run 0, 1, 2 and so on, one per finished stroke.
                map.put(number, coordinate);
                number++;
                Log.e(TAG, "map中的数量是：" + map.size());
                Log.e(TAG, "coordinate的长度是：" + coordinate.size());
                // A new Paint is made so the finished stroke keeps its own paint object, untouched
                // by later changes.
                init();
                break;
            default:
                break;

        }
        // Returning true claims the gesture, so the view keeps receiving the move and up events.
        return true;
    }

    // 保存自己的笔迹
    private class DrawPath{
        //path记录笔迹
        Path path;
        //paint记录画笔样式
        Paint paint;
    }

    /**
     * Only drawPathList changes; the point lists in map stay. Flags other than 1 and 2 do nothing.
     */
    public void undo(int flag){
        if(drawPathList == null || drawPathList.size() < 1){
            Log.e("MyView","当前集合中没有操作记录");
            return;
        }
        switch(flag){
            //flag为1，进行撤销操作
            case 1:
                Log.e("MyView","撤销成功");
                drawPathList.remove(drawPathList.size()-1);
                invalidate();
                break;
            //flag为2，清空所有笔迹
            case 2:
                Log.e("MyView","清空成功");
                drawPathList.clear();
                invalidate();
                break;
        }
    }

    /**
     * Returns the live map, so the caller also sees strokes added later.
     */
    public Map<Object, Object> getMap() {
        return map;
    }
}

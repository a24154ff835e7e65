/*
 * Fills three chart views in this layout with fixed values built in bindView: a semicircle with
 * three rates, a bar chart with three bars and a pie chart with seven entries. No data is loaded
 * from outside.
 */
package com.dalteza.shishieachrt.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.dalteza.shishieachrt.R;
import com.dalteza.shishieachrt.base.BaseFragment;
import com.dalteza.shishieachrt.bean.DataEntity;
import com.dalteza.shishieachrt.bean.ExcellentRateBean;
import com.dalteza.shishieachrt.utils.ConvertUtils;
import com.dalteza.shishieachrt.wedgit.BarChartView;
import com.dalteza.shishieachrt.wedgit.MyPieChart;
import com.dalteza.shishieachrt.wedgit.SemicircleView;

import java.util.ArrayList;
import java.util.List;

public class TeacherFragemnt extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragmnet_teacher;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {


        /*初始化 画半圆*/
        List<ExcellentRateBean> beans = new ArrayList<>();
        ExcellentRateBean excellentRateBean = new ExcellentRateBean();
        excellentRateBean.setColor("#f85834");
        // The three rates are 80, 70 and 60, each paired with its own color string, and "统计" is
        // passed with them as the label.
        excellentRateBean.setFinish(80f);

        ExcellentRateBean excellentRateBean2 = new ExcellentRateBean();
        excellentRateBean2.setColor("#cb1467");
        excellentRateBean2.setFinish(70f);

        ExcellentRateBean excellentRateBean3 = new ExcellentRateBean();
        excellentRateBean3.setColor("#10beaf");
        excellentRateBean3.setFinish(60f);

        beans.add(excellentRateBean);
        beans.add(excellentRateBean2);
        beans.add(excellentRateBean3);

        SemicircleView semicircleView = view.findViewById(R.id.semicircleView);
        semicircleView.setProgress(beans, "统计");

        /*初始化*/
        BarChartView myBarChartView = view.findViewById(R.id.bar_chart);
        List<DataEntity> dataEntityList = new ArrayList<>();
        // Each DataEntity holds a label, a value and a color parsed from hex. The values 1800,
        // 2400 and 3000 rise in steps of 600.
        dataEntityList.add(new DataEntity("童话", 1800, Color.parseColor("#f85834")));
        dataEntityList.add(new DataEntity("儿歌", 2400, Color.parseColor("#cb1467")));
        dataEntityList.add(new DataEntity("英语", 3000,  Color.parseColor("#10beaf")));
        myBarChartView.setList(dataEntityList);

        /*扇形图*/
        MyPieChart mypiechart = view.findViewById(R.id.mypiechart);
        List<MyPieChart.PieEntry> data = new ArrayList<>();
        // The seven values sum to 120, so 30 is a quarter of the total. Only this first entry has
        // the flag set to true, and its color is used again by the last entry.
        data.add(new MyPieChart.PieEntry(8, "#f85834", true));
        data.add(new MyPieChart.PieEntry(12, "#cb1467", false));
        data.add(new MyPieChart.PieEntry(30, "#10beaf", false));
        data.add(new MyPieChart.PieEntry(10, "#281d62", false));
        data.add(new MyPieChart.PieEntry(20, "#3941e4", false));
        data.add(new MyPieChart.PieEntry(30, "#8cd350", false));
        data.add(new MyPieChart.PieEntry(10, "#f85834", false));
        // The radius is 70 dp converted to pixels for the screen density.
        mypiechart.setRadius(ConvertUtils.dp2px(70));
        mypiechart.setPieEntries(data);
    }

}

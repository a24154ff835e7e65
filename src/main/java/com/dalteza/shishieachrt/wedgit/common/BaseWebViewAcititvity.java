/*
 * Shows one web page under a toolbar. onCreate colors the status bar, inflates the layout and
 * binds the three views. It then wires the back icon to finish the activity, sets the title from
 * the launching Intent's "name" extra, and loads its "url" extra with JavaScript enabled.
 * MessageTest launches it from an article row with both extras filled.
 */
package com.dalteza.shishieachrt.wedgit.common;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dalteza.shishieachrt.R;
import com.dalteza.shishieachrt.utils.BarUtils;
import com.dalteza.shishieachrt.utils.ResourceUtils;

/**
 * 网页: 标题取 extra "name", 加载 extra "url"
 */
public class BaseWebViewAcititvity extends AppCompatActivity {
    private ImageView tvToolBarLeft;
    private TextView tvToolBarTitle;
    private WebView web_view;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ResourceUtils reads the color through Utils.getContext, so Utils.init must have run
        // before this activity opens.
        BarUtils.setStatusBarColor(this, ResourceUtils.getColor(R.color.common_main));
        setContentView(R.layout.activity_base_web_view);
        tvToolBarLeft = findViewById(R.id.tvToolBarLeft);
        tvToolBarTitle = findViewById(R.id.tvToolBarTitle);
        web_view = findViewById(R.id.web_view);
        tvToolBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing "name" extra gives null here; TextView shows null as empty text.
        tvToolBarTitle.setText(getIntent().getStringExtra("name"));
        // JavaScript is switched on before loadUrl, so the page's scripts run from the very first
        // load.
        web_view.getSettings().setJavaScriptEnabled(true);
        // 链接在本页面内打开
        web_view.setWebViewClient(new WebViewClient());
        // The WebViewClient is already in place, so this load and the links it follows stay in
        // this WebView.
        web_view.loadUrl(getIntent().getStringExtra("url"));
    }
}

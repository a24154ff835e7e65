/*
 * Shows one lesson's text and plays its audio, fetching the lesson package first when no local
 * copy exists. onCreate reads the title and id from the intent and checks for index.json under the
 * cache root. If the file is there, getData runs at once; otherwise the screen asks for storage
 * permissions, downloads a zip with three threads into saveDir, unzips it into the book path and
 * then calls getData. getData sets info from the first lesson and builds the shown text. The play
 * button does nothing until info is set and then drives a three-state machine around a single
 * MediaPlayer, which onDestroy releases while also stopping any download.
 */
package com.dalteza.shishieachrt.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dalteza.shishieachrt.R;
import com.dalteza.shishieachrt.bean.ResousOneBean;
import com.dalteza.shishieachrt.bean.ResousOneLessonsBean;
import com.dalteza.shishieachrt.bean.view.impl.DefaultLrcBuilder;
import com.dalteza.shishieachrt.bean.view.impl.LrcRow;
import com.dalteza.shishieachrt.utils.BarUtils;
import com.dalteza.shishieachrt.utils.ConstData;
import com.dalteza.shishieachrt.utils.FileUtils;
import com.dalteza.shishieachrt.utils.ResourceUtils;
import com.dalteza.shishieachrt.wedgit.common.json.JsonUtils;
import com.lijunhuayc.downloader.downloader.DownloadProgressListener;
import com.lijunhuayc.downloader.downloader.DownloaderConfig;
import com.lijunhuayc.downloader.downloader.WolfDownloader;
import com.lwkandroid.rtpermission.RTPermission;
import com.lwkandroid.rtpermission.listener.OnPermissionResultListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class ReruosDetailTwoActivity extends AppCompatActivity {
    private TextView tvToolBarTitle;
    private ImageView tvToolBarLeft;
    private MediaPlayer mediaPlayer;
    private TextView tv_play, tv_content;
    /**
     * Only the play button handler and the completion listener change this; completion returns it
     * to 0 so the next tap builds a new player.
     */
    private int type = 0;  //0 未播放 1 播放中 2 暂停
    private TextView tv_title;
    private String title;
    private int parentId;
    private ImageView tvToolBarRight;
    /**
     * First lesson of index.json, set by getData; while it is null, taps on play are ignored.
     */
    private ResousOneLessonsBean info;

    private TextView tv_proess;
    private LinearLayout ll_process;
    private WolfDownloader wolfDownloader;

    /**
     * Per-id folder under the cache root, set in onCreate before any download starts; it is both
     * the download target and the folder deleted when unzipping fails.
     */
    private String saveDir = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_2);
        BarUtils.setStatusBarColor(this, ResourceUtils.getColor(R.color.common_main));
        tvToolBarLeft = findViewById(R.id.tvToolBarLeft);
        tv_title = findViewById(R.id.tv_title);
        tvToolBarTitle = findViewById(R.id.tvToolBarTitle);
        tv_play = findViewById(R.id.tv_play);
        tv_content = findViewById(R.id.tv_content);
        ll_process = findViewById(R.id.ll_process);


        title = getIntent().getStringExtra("title");
        parentId = getIntent().getIntExtra("id", -1);
        tv_proess = findViewById(R.id.tv_proess);
        tvToolBarRight = findViewById(R.id.tvToolBarRight);
        // Sharing stays hidden until getData has filled tv_content.
        tvToolBarRight.setVisibility(View.GONE);
        tvToolBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, tv_content.getText().toString());
                startActivity(Intent.createChooser(intent, "分享"));
            }
        });
        tv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info == null) return;
                // From state 0 a new player is opened on cacheRoot/id/lessonId.mp3; if opening
                // fails the state stays 0 and the button keeps its look.
                if (type == 0 && openAssetMusics(ConstData.CACHE_ROOT_PATH + "/" + parentId + "/" + info.getId() + ".mp3")) {
                    type = 1;
                    setDrawble(R.drawable.icon_stop, "暂停", tv_play);
                } else if (type == 1) {
                    // mediaPlayer is non-null here, since state 1 is only reached after
                    // openAssetMusics returned true.
                    mediaPlayer.pause();
                    setDrawble(R.drawable.icon_play, "播放", tv_play);
                    type = 2;
                } else if (type == 2) {
                    mediaPlayer.start();
                    setDrawble(R.drawable.icon_stop, "暂停", tv_play);
                    type = 1;
                }

            }
        });
        tvToolBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText(title);
        tvToolBarTitle.setText(title);
        // Must be set before initDownload runs, because the downloader config reads it.
        saveDir = ConstData.CACHE_ROOT_PATH + "/" + parentId;


        // An existing index.json in the cache folder skips both the permission request and the
        // download.
        if (FileUtils.isFileExist(parentId + "/index.json", ConstData.CACHE_ROOT_PATH) == true) {
            getData();
            ll_process.setVisibility(View.GONE);
        } else {
            // The archive is named after the id, which onDownloadSuccess relies on to find the
            // saved file as saveDir/id.zip.
            final String url = "http://download.example/" + parentId + ".zip";
            new RTPermission.Builder().permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).start(ReruosDetailTwoActivity.this, new OnPermissionResultListener() {
                @Override
                public void onAllGranted(String[] permissions) {
                    initDownload(url);
                }

                @Override
                public void onDeined(String[] permissions) {
                    // Any denied permission closes the screen without downloading.
                    finish();
                    Toast.makeText(ReruosDetailTwoActivity.this, "获取内存读写权限失败", Toast.LENGTH_LONG).show();
                }
            });

        }
    }

    /**
     * Releases any previous player, then creates, prepares synchronously and starts a new one on
     * the given path; returns true only if none of these threw IOException. The completion
     * listener resets type to 0 and restores the play look, so the next tap reopens the file from
     * the start.
     */
    private boolean openAssetMusics(String path) {
        if (mediaPlayer != null) mediaPlayer.release();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);//指定音频文件的路径

            mediaPlayer.prepare();//准备播放音频

            mediaPlayer.start();//开始播放

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    type = 0;
                    setDrawble(R.drawable.icon_play, "播放", tv_play);
                }
            });
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Download progress only updates the percent label; the failure, pause, total-size and stop
     * callbacks do nothing, so a failed download leaves the progress panel showing.
     */
    public void initDownload(final String url) {

        wolfDownloader = new DownloaderConfig()
                .setThreadNum(3)
                .setDownloadUrl(url)
                .setSaveDir(new File(saveDir))
                .setDownloadListener(new DownloadProgressListener() {
                    @Override
                    public void updateDownloadProgress(int size, float percent, float speed) {
                        // The cast truncates, so 42.9 percent shows as 42.
                        tv_proess.setText("已下载" + (int) percent + "%...");
                    }

                    @Override
                    public void onDownloadSuccess(String downloadUrl) {
                        ll_process.setVisibility(View.GONE);
                        // On success the zip is removed and the text loads; on failed extraction
                        // the partial book folder and the whole download folder are deleted, so
                        // the next visit downloads again.
                        if (FileUtils.upZipFile(saveDir + "/" + parentId + ".zip", ConstData.BOOK_FILE_PATH + "/" + parentId)) {
                            FileUtils.deleteFile(new File(saveDir + "/" + parentId + ".zip"));
                            getData();
                        } else {
                            FileUtils.deleteFile(new File(ConstData.BOOK_FILE_PATH + "/" + parentId));
                            FileUtils.deleteFile(new File(saveDir));
                        }
                    }

                    @Override
                    public void onDownloadFailed() {

                    }

                    @Override
                    public void onPauseDownload() {

                    }


                    @Override
                    public void onDownloadTotalSize(int total) {

                    }

                    @Override
                    public void onStopDownload() {
                    }
                })
                .buildWolf(ReruosDetailTwoActivity.this);
        wolfDownloader.startDownload();
    }

    /**
     * Parses index.json from the book folder and keeps its first lesson in info; an empty lesson
     * list throws at get(0).
     */
    private void getData() {
        String s = "";
        String jsonData = FileUtils.getFileFromSD(ConstData.BOOK_FILE_PATH + "/" + parentId + "/index.json");


        ResousOneBean dataDto = JsonUtils.get().parseJsonObject(jsonData, ResousOneBean.class);
        info = dataDto.getLessons().get(0);
        // With a lessonId.lrc file in the cache folder, the text is each parsed row's content
        // joined by newlines, so rows "A" and "B" give "A\nB"; without it, the lesson name is
        // shown with every # turned into a line break, so "A#B" gives "A\nB".
        if (FileUtils.isFileExist(info.getId() + ".lrc", ConstData.CACHE_ROOT_PATH + "/" + parentId) == true) {
            String data = getFromAssets(ConstData.CACHE_ROOT_PATH + "/" + parentId + "/" + info.getId() + ".lrc");


            DefaultLrcBuilder defaultLrcBuilder = new DefaultLrcBuilder();
            List<LrcRow> lrcRows = defaultLrcBuilder.getLrcRows(data);
            for (LrcRow lrcRow : lrcRows) {
                // Checking for the empty string keeps a separator off the front of the first row.
                if (s.equals("")) {
                    s = lrcRow.getContent();
                } else {
                    s = s + "\n" + lrcRow.getContent();
                }
            }
        } else {
            s = dataDto.getLessons().get(0).getName().replace("#", "\n");
        }
        tvToolBarRight.setVisibility(View.VISIBLE);
        tv_content.setText(s);


    }


    /**
     * Reads the file at the given path as UTF-8, drops blank or whitespace-only lines and ends
     * each kept line with \r\n; any exception gives an empty string, which the lrc parser then
     * receives.
     */
    public String getFromAssets(String fileName) {
        String Result = "";
        File file = new File(fileName);
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                if (!line.trim().equals("")) {
                    Result += line + "\r\n";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return Result;
    }

    /**
     * Puts drawable res above the label of textView and sets its text; the play, pause and
     * completion paths all go through here.
     */
    private void setDrawble(int res, String str, TextView textView) {
        Drawable top = getResources().getDrawable(res);
        // 这一步必须要做,否则不会显示.
        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
        textView.setCompoundDrawables(null, top, null, null);
        textView.setText(str);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the player and stopping the downloader ends playback and transfer when the
        // screen closes; nulling both keeps later callbacks from using them.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (wolfDownloader != null) {
            wolfDownloader.stopDownload();
            wolfDownloader = null;
        }

    }
}

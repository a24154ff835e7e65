/*
 * Shows the lessons of one resource as a swipeable card stack and plays a lesson's mp3 when its
 * card is tapped. The resource id comes from the "id" extra. If index.json already exists under
 * the cache root for that id, the lessons load at once. Otherwise storage permissions are
 * requested, and a zip is downloaded with three threads, unzipped, and then loaded. The type field
 * holds playback state (0 idle, 1 playing, 2 paused), which taps, swipes and playback completion
 * move between. onDestroy releases the player and stops any download.
 */
package com.dalteza.shishieachrt.activity;

import android.Manifest;
import android.content.Intent;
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
import com.dalteza.shishieachrt.adapter.MyAlphaTransformer;
import com.dalteza.shishieachrt.adapter.RerousDetailOneAdapter;
import com.dalteza.shishieachrt.bean.ResousOneBean;
import com.dalteza.shishieachrt.bean.ResousOneLessonsBean;
import com.dalteza.shishieachrt.utils.BarUtils;
import com.dalteza.shishieachrt.utils.ConstData;
import com.dalteza.shishieachrt.utils.FileUtils;
import com.dalteza.shishieachrt.utils.ResourceUtils;
import com.dalteza.shishieachrt.wedgit.common.json.JsonUtils;
import com.fashare.stack_layout.StackLayout;
import com.fashare.stack_layout.transformer.AngleTransformer;
import com.fashare.stack_layout.transformer.StackPageTransformer;
import com.lijunhuayc.downloader.downloader.DownloadProgressListener;
import com.lijunhuayc.downloader.downloader.DownloaderConfig;
import com.lijunhuayc.downloader.downloader.WolfDownloader;
import com.lwkandroid.rtpermission.RTPermission;
import com.lwkandroid.rtpermission.listener.OnPermissionResultListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RerousDetailoneActivity extends AppCompatActivity {
    private StackLayout stack_layout;
    private RerousDetailOneAdapter mAdapter;
    private LinearLayout ll_process;
    private WolfDownloader wolfDownloader;
    private TextView tvToolBarTitle, tv_proess;
    private ImageView tvToolBarLeft, tvToolBarRight;
    private MediaPlayer mediaPlayer;
    /**
     * Stays -1 when the intent carries no "id" extra, and is joined into every cache, zip and
     * audio path.
     */
    private int parentId = -1;
    /**
     * saveDir is set in onCreate to the cache root plus "/" plus parentId and serves as the
     * download folder.
     */
    private String saveDir = "", TAG = RerousDetailoneActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarColor(this, ResourceUtils.getColor(R.color.common_main));// 状态栏颜色修改
        setContentView(R.layout.activity_homepage_detail_one);
        stack_layout = findViewById(R.id.stack_layout);
        tvToolBarLeft = findViewById(R.id.tvToolBarLeft);
        ll_process = findViewById(R.id.ll_process);
        tvToolBarTitle = findViewById(R.id.tvToolBarTitle);
        tv_proess = findViewById(R.id.tv_proess);
        tvToolBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        parentId = getIntent().getIntExtra("id", -1);
        title = getIntent().getStringExtra("title");
        tvToolBarTitle.setText(title);
        tvToolBarRight = findViewById(R.id.tvToolBarRight);
        // The share button stays hidden until getData has loaded lessons.
        tvToolBarRight.setVisibility(View.GONE);
        tvToolBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "下载学习看图识字哦");
                startActivity(Intent.createChooser(intent, "分享"));

            }
        });
        mAdapter = new RerousDetailOneAdapter(parentId + "", mResousOneLessonsBeans, this, new RerousDetailOneAdapter.OnClickListener() {
            @Override
            public void retuenResousOneLessonsBean(ResousOneLessonsBean bean) {
                // From state 0 a tap plays <cache root>/<parentId>/<lessonId>.mp3, so parent 12
                // and lesson 3 give ".../12/3.mp3". The state becomes 1 only when openAssetMusics
                // returns true, so a missing file leaves it at 0.
                if (type == 0 && openAssetMusics(ConstData.CACHE_ROOT_PATH + "/" + parentId + "/" + bean.getId() + ".mp3")) {
                    type = 1;
                } else if (type == 1) {
                    // A tap while playing pauses and moves to state 2; a tap in state 2 resumes
                    // and returns to 1.
                    mediaPlayer.pause();
                    type = 2;
                } else if (type == 2) {
                    mediaPlayer.start();
                    type = 1;
                }
            }
        });
        stack_layout.setAdapter(mAdapter);
        stack_layout.addPageTransformer(new StackPageTransformer(0.80f, 0.95f, 3),
                new MyAlphaTransformer(),
                new AngleTransformer(0f, 0f)
        );

        stack_layout.setOnSwipeListener(new StackLayout.OnSwipeListener() {
            @Override
            public void onSwiped(View view, int position, boolean isLeft, int size) {
                // Each swipe resets the state to 0 and releases the old player, so the next tap
                // starts the new card's audio instead of toggling the previous one.
                type = 0;
                if (mediaPlayer != null) mediaPlayer.release();
                // When fewer than two cards remain, the contents of mResousOneLessonsBeans are
                // appended to the adapter's data again and the stack is redrawn.
                if (size < 2) {
                    mAdapter.getData().addAll(mResousOneLessonsBeans);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        /**
         * 判断是否存在此资源
         */
        saveDir = ConstData.CACHE_ROOT_PATH + "/" + parentId;
        // A present index.json means the resource was unpacked before, so it loads locally and
        // hides the progress layout; otherwise the download path runs.
        if (FileUtils.isFileExist(parentId + "/index.json", ConstData.CACHE_ROOT_PATH)) {
            getData();
            ll_process.setVisibility(View.GONE);
        } else {
            String url = "http://download.example/" + parentId + ".zip";
            new RTPermission.Builder().permissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    .start(this, new OnPermissionResultListener() {
                        @Override
                        public void onAllGranted(String[] deniedPermissions) {
                            // The download starts only once both storage permissions are granted;
                            // on denial the screen finishes and shows a long toast.
                            initDownload(url);
                        }

                        @Override
                        public void onDeined(String[] deniedPermissions) {
                            finish();
                            Toast.makeText(RerousDetailoneActivity.this, "获取内存读写权限失败", Toast.LENGTH_LONG).show();
                        }
                    });

        }
    }

    /**
     * Playback state: 0 means no active audio, 1 means playing, 2 means paused.
     */
    private int type = 0;

    /**
     * Releases any previous player, then creates, prepares synchronously and starts a new one for
     * the path. It returns false on IOException, for example when the file is absent, so the
     * caller does not advance the state.
     */
    private boolean openAssetMusics(String fileName) {
        if (mediaPlayer != null) mediaPlayer.release();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(fileName);
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When a track ends the state returns to 0, so the next tap replays it, and
                    // the cards are redrawn.
                    type = 0;
                    mAdapter.notifyDataSetChanged();
                }
            });
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private List<ResousOneLessonsBean> mResousOneLessonsBeans = new ArrayList<>();
    private String title = "";

    public void initDownload(String url) {
        wolfDownloader = new DownloaderConfig()
                .setThreadNum(3)
                .setDownloadUrl(url)
                .setSaveDir(new File(saveDir))//里面还不要加FileName
                .setDownloadListener(new DownloadProgressListener() {

                    @Override
                    public void onDownloadTotalSize(int total) {
                    }

                    @Override
                    public void updateDownloadProgress(int size, float percent, float speed) {
                        // The percent is truncated for display, so 42.7 shows as "已下载42%...".
                        tv_proess.setText("已下载" + (int) percent + "%...");
                    }

                    @Override
                    public void onDownloadSuccess(String downloadUrl) {
                        // The progress layout is hidden before unzipping, whether or not
                        // extraction succeeds.
                        ll_process.setVisibility(View.GONE);
                        // The finished zip is expected at <saveDir>/<parentId>.zip and extracts
                        // into BOOK_FILE_PATH/<parentId>. On success the zip is deleted and the
                        // lessons load. On failure both the extraction folder and saveDir are
                        // deleted, so the index.json check fails and the next visit downloads
                        // again.
                        if (FileUtils.upZipFile(saveDir + "/" + parentId + ".zip", ConstData.BOOK_FILE_PATH + "/" + parentId)) {
                            FileUtils.deleteFile(new File(saveDir + "/" + parentId + ".zip"));
                            getData();
                        } else {
                            FileUtils.deleteFile(new File(ConstData.BOOK_FILE_PATH + "/" + parentId));
                            FileUtils.deleteFile(new File(saveDir));
                        }
                    }

                    @Override
                    public void onStopDownload() {
                    }

                    @Override
                    public void onPauseDownload() {
                    }

                    @Override
                    public void onDownloadFailed() {
                    }
                })
                .buildWolf(this);
        wolfDownloader.startDownload();
    }

    private void getData() {
        // Reads index.json from the extracted book folder, parses it as one ResousOneBean, and
        // appends its lessons to the adapter's data.
        String json = FileUtils.getFileFromSD(ConstData.BOOK_FILE_PATH + "/" + parentId + "/" + "index.json");
        ResousOneBean mResousOneBean = JsonUtils.get().parseJsonObject(json, ResousOneBean.class);
        mAdapter.getData().addAll(mResousOneBean.getLessons());
        mAdapter.notifyDataSetChanged();
        tvToolBarRight.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling after release keeps later checks from touching a released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Stops a download that is still running when the screen closes, and drops the reference.
        if (wolfDownloader != null) {
            wolfDownloader.stopDownload();
            wolfDownloader = null;
        }
    }
}

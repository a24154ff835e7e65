/*
 * Shows the child entries of one parent as a swipeable card stack and plays an audio clip for a
 * card. onCreate reads the "id" and "title" extras, loads the SecondBean list from SecondDao for
 * that id, and hands it to ParentCardAdapter. The adapter callback steps the type field through
 * start, pause and resume. Swiping resets type, releases the player and refills the deck when few
 * cards remain. openAssetMusics builds a new MediaPlayer from an asset for each fresh play, and
 * its completion listener sets type back to 0.
 */
package com.dalteza.shishieachrt.activity;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dalteza.shishieachrt.R;
import com.dalteza.shishieachrt.adapter.MyAlphaTransformer;
import com.dalteza.shishieachrt.adapter.ParentCardAdapter;
import com.dalteza.shishieachrt.bean.SecondBean;
import com.dalteza.shishieachrt.dao.SecondDao;
import com.dalteza.shishieachrt.utils.BarUtils;
import com.dalteza.shishieachrt.utils.ResourceUtils;
import com.fashare.stack_layout.StackLayout;
import com.fashare.stack_layout.transformer.AngleTransformer;
import com.fashare.stack_layout.transformer.StackPageTransformer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HomepageDetailActivity extends AppCompatActivity {

    private StackLayout stack_layout;
    private ParentCardAdapter mAdapter;
    private ImageView tvToolBarLeft;
    private TextView tvToolBarTitle;
    private int parentId=-1;
    private MediaPlayer mediaPlayer;
    private String TAG=HomepageDetailActivity.class.getSimpleName();
    /**
     * Kept as the source list, so it can be appended to the adapter again when the stack runs low.
     */
    private List<SecondBean> mSecondBeans=new ArrayList<>();
    /**
     * Playback state: 0 means the next tap opens a new clip, 1 means playing, 2 means paused.
     */
    private int type=0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarColor(HomepageDetailActivity.this, ResourceUtils.getColor(R.color.common_main));
        setContentView(R.layout.activity_homepage_detail);
        stack_layout =findViewById(R.id.stack_layout);
        tvToolBarLeft=findViewById(R.id.tvToolBarLeft);
        tvToolBarTitle=findViewById(R.id.tvToolBarTitle);
        tvToolBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Stays -1 when the intent has no "id" extra, and is passed to getSecondList as is.
        parentId=getIntent().getIntExtra("id",-1);
        mSecondBeans= SecondDao.getInstance(HomepageDetailActivity.this).getSecondList(parentId);
        tvToolBarTitle.setText(getIntent().getStringExtra("title"));
        mAdapter=new ParentCardAdapter(mSecondBeans, this, new ParentCardAdapter.OnClickListener() {
            @Override
            public void retuenSecondBean(SecondBean secondBean) {
                // Example: a first tap on a card with id 7 opens "xj_7.mp3" and sets type 1, the
                // second tap pauses (2), and the third resumes (1).
                if(type==0){
                    //播放

                    openAssetMusics("xj_"+secondBean.getId()+".mp3");
                    type=1;
                }else if(type==1){

                    //暂停播放
                    mediaPlayer.pause();
                    type=2;

                }else if(type==2){

                    mediaPlayer.start();
                    type=1;
                }
            }
        });
        stack_layout.setAdapter(mAdapter);
        stack_layout.addPageTransformer(
                new StackPageTransformer(0.8f, 0.95f, 3),
                new MyAlphaTransformer(),
                new AngleTransformer(0f, 0f));
        stack_layout.setOnSwipeListener(new StackLayout.OnSwipeListener() {
            @Override
            public void onSwiped(View view, int index, boolean isLeft, int remain) {
                //重置状态
                type=0;

                // Stops the clip of the swiped card; since type is already 0, the next tap opens a
                // fresh player for the new card.
                if (null!=mediaPlayer){
                    mediaPlayer.release();
                }

                // Appending the source list again keeps the stack looping; with three beans, a
                // swipe that leaves one card adds three more.
                if(remain<2){
                    mAdapter.getData().addAll(mSecondBeans);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The previous player is released first so two clips never play at once. openFd gives a
     * descriptor into the APK, so the offset and length are needed to address just this asset. On
     * IOException the trace is printed and nothing plays.
     */
    private void openAssetMusics(String name){
        if(null!=mediaPlayer){
            mediaPlayer.release();
        }
        AssetManager assetManager = getAssets();
        try {
            // 使用openFd打开assets文件夹下的文件
            AssetFileDescriptor assetFileDescriptor = assetManager.openFd(name);

            mediaPlayer  = new MediaPlayer();
            //设置播放中的信息
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),assetFileDescriptor.getStartOffset(),assetFileDescriptor.getLength());
            // The descriptor can be closed once setDataSource has taken it; prepare runs
            // synchronously before start.
            assetFileDescriptor.close();
            mediaPlayer .prepare();
            //开始播放；
            mediaPlayer .start();
            // When a clip finishes, type 0 makes the next tap reopen the clip from the start, and
            // the adapter is asked to redraw the cards.
            mediaPlayer .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    //播放完毕监听
                    type=0;

                    mAdapter.notifyDataSetChanged();
                }
            });


        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling after release keeps a later null check from touching a released player.
        if(mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer=null;
        }

    }
}

/*
 * Presents, one at a time, the words whose gaokao row has hui = 50 and id above 2. Each word is
 * shown on its own, with its translation hidden until the user reveals it. onCreate reads row 1 to
 * set the jiaofei and fayin flags, opens one cursor over the matching rows that every handler
 * reads from, and wires the toggle, seek bar, radio group and press-and-hold button. xia and buhui
 * write a hui value for the current row through dengji, then step the cursor in order or at random
 * depending on luan, keeping biaochi and the seek bar in step. sheng plays a matching asset mp3 or
 * falls back to text-to-speech, and onDestroy releases the engine, sound pool, cursor and
 * database.
 */
package com.brinovio.ljdcggg;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.IOException;
import java.util.Locale;
import java.util.Random;

public class BuhuiActivity extends Activity {
    TextView tvShowContent;
    private RadioButton huirb;
    private RadioButton bhuirb;
    private RadioGroup rg;
    private Button btnhan;
    private ToggleButton toggleButton;
    private SeekBar mseekbar;//进度条
    TextView tvgou;
    public static String DATABASE_PATH = "/data/data/com.brinovio.ljdcggg/databases/";// 安卓包的路径。
    /**
     * Full path handed to MyOpenHelper as the database name.
     */
    public static final String DB_NAME = DATABASE_PATH+"danci.db"; // 保存的数据库文件名
    TextView tvhan;
    TextView tvshengyu;
    /**
     * Counts presses of the translation button; han % 3 picks the display state in hanying, and
     * the touch listener hides the translation on release only when it is 0.
     */
    int han = 0;
    MyOpenHelper OpenHelper;
    SQLiteDatabase db = null;
    Cursor cursor ;
    int iid = 1;
    /**
     * Starts as the cursor's row count and drops once per distinct id in xia; xia stops working
     * when it reaches 0.
     */
    int haiyou = 1;
    /**
     * 1 means words are spoken automatically when shown; it is only set to 1 together with, or
     * while, jiaofei is 1.
     */
    int fayin = 0;
    /**
     * 1 unlocks unlimited pronunciation and notes; set from row 1 in onCreate or from a successful
     * payment result.
     */
    int jiaofei = 0;
    /**
     * 0 steps through the rows in order, 1 jumps to a random row; set by the radio group.
     */
    int luan = 0;
    int kaiguan = 0;
    /**
     * Counts pronunciation presses made while jiaofei is 0, so only the first one plays.
     */
    int fayintishi = 0;
    /**
     * Cursor position of the word on screen, used as the starting point for the next step.
     */
    int biaochi=0;
    int progress=1;
    int hkid;
    /**
     * Comma-delimited ids already counted in xia, starting with a comma so each id can be searched
     * as ",id,"; after ids 5 and 12 it is ",5,12,", and a search for ",1," does not falsely match
     * 12.
     */
    String yidu = ",";//已经处理的id做记号
    TextToSpeech tts;//声音的类
    private SoundPool sp = null;
    int sid;
    Drawable drawablechiness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the layout extends under transparent status and navigation bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_buhui);
        tvShowContent = findViewById(R.id.textView1);
        tvhan = findViewById(R.id.texthan);
        tvshengyu = findViewById(R.id.tv1);
        huirb = findViewById(R.id.radioButton1);
        bhuirb = findViewById(R.id.radioButton2);
        rg = findViewById(R.id.rBGroup);
        btnhan= findViewById(R.id.buttonhan);
        OpenHelper = new MyOpenHelper(this, DB_NAME, null, 1);
        db = OpenHelper.getReadableDatabase();
        sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 5); // 语音池
        // Reads the third column of the row with id 1; when it equals the fixed string, paid
        // features and automatic pronunciation start enabled.
        cursor = db.rawQuery("select * from gaokao where id=1 ", null);//读取的游标
        cursor.moveToFirst();
        if(cursor.getString(2).equals("kaisheng".toString())){
            jiaofei = 1;
            fayin = 1;
        }
        //添加按钮的监听
        toggleButton = findViewById(R.id.toggleButton1);
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && jiaofei == 1) {
                    fayin = 1;
                } else {
                    fayin = 0;
                }
            }
        });
        //滚动条
        mseekbar = findViewById(R.id.seekbar);
        cursor.close();
        // 注意：游标使用完成一定记得用colse()方法关闭
        cursor = db.rawQuery("select * from gaokao where hui =50  and id > 2", null);
        haiyou = cursor.getCount();//不会的单词数
        tvshengyu.setText("还有" + haiyou + "个不会");
        // With no rows, the labels keep their layout text and the cursor is never positioned,
        // which the isBeforeFirst and isAfterLast guards below rely on.
        if (cursor.moveToFirst()) {
            iid = cursor.getInt(0);//游标当前行的id
            tvShowContent.setText(cursor.getString(1).trim());
            tvhan.setText(cursor.getString(2).trim());
        }
        //进度条状态改变时执行的代码
        mseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Maps 0–100 progress to a row; with 40 rows, progress 50 gives 20, and
                    // progress 100 gives 40, clipped to 39.
                    int i = Math.min(progress * cursor.getCount() / 100, cursor.getCount() - 1);
                    // Only positions above 2 update biaochi, so dragging to the first three rows
                    // shows them without moving the stepping point.
                    if(i>2){biaochi=i;}
                    if(cursor.moveToPosition(i)){
                        tvShowContent.setText(cursor.getString(1).trim());
                        tvhan.setText(cursor.getString(2).trim());
                    }
                }
            }
            //进度条开始拖动时调用
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            //进度条停止拖动时调用
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Initialisation is asynchronous, so US English is chosen inside the callback and a toast
        // warns if that language is not available.
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = tts.setLanguage(Locale.US);
                    if (result != TextToSpeech.LANG_AVAILABLE && result != TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                        Toast.makeText(BuhuiActivity.this, "TTS暂不支持该语言的朗读", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        tts.setPitch(0.8f);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (R.id.radioButton1 == checkedId){
                    luan = 0;
                }else if (R.id.radioButton2 == checkedId){
                    luan = 1;
                }
            }
        });
        //初始化汉文字色
        tvhan.setTextColor(Color.argb(0, 66, 66, 66));
        //初始汉文按钮背景色
        drawablechiness = btnhan.getBackground();
        // Holding the button shows the translation and swaps the background; releasing restores
        // the saved background and hides the text again unless hanying has left it revealed.
        btnhan.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch(motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN: //手指按下
                        tvhan.setTextColor(Color.argb(255, 66, 66, 66));
                        btnhan.setBackground(getResources().getDrawable(R.drawable.buttonchineselan));
                        break;
                    case MotionEvent.ACTION_UP: //手指松开
                        if(han%3==0){tvhan.setTextColor(Color.argb(0, 66, 66, 66));}
                        btnhan.setBackground(drawablechiness);
                        break;

                }
                return true;//这里需要消费掉事件，否则ACTION_UP不会被触发。
            }
        });

    }

    //下一条
    public void xia(View v) {
        //判断游标内是否有数据
        if (!cursor.isAfterLast() && haiyou > 0) {
            iid = cursor.getInt(0);//游标当前行的id
            String zhao = "," + iid + ",";
            // Only the first time an id is passed does it lower the count and get hui 80; dengji
            // uses iid, so iid must already hold this row's id.
            if (yidu.indexOf(zhao) < 0) {
                haiyou--;
                dengji(80);//等级80
                //标记已经处理
                yidu = yidu + iid + ",";
            }
            // Clears the translation before moving; the new row refills it.
            tvhan.setText("");
            tvshengyu.setText("还有" + haiyou + "个不会");
            hkid = biaochi;//原来序号
            // Random mode may land on the same word again.
            if (luan == 1){
                Random random = new Random();
                biaochi= random.nextInt(cursor.getCount());
                // With 20 rows and biaochi 7, progress is 7 * 100 / 20 = 35.
                progress = biaochi * 100 / cursor.getCount();
                mseekbar.setProgress(progress);
                if (cursor.moveToPosition(biaochi)) {
                    iid = cursor.getInt(0);//游标当前行的id
                    tvShowContent.setText(cursor.getString(1).trim());
                    tvhan.setText(cursor.getString(2).trim());
                    if (fayin == 1 && tvShowContent.getVisibility() == View.VISIBLE) {
                        sheng(cursor.getString(1));
                    }
                }
            }
            if (luan == 0){
                biaochi = biaochi + 1;//下一行
                // Once past the last row nothing new is shown, and biaochi keeps rising on later
                // presses.
                if(biaochi < cursor.getCount()) {
                    progress = biaochi * 100 / cursor.getCount();
                    mseekbar.setProgress(progress);//进度条的变化
                    if (cursor.moveToPosition(biaochi)) {
                        iid = cursor.getInt(0);//游标当前行的id
                        tvShowContent.setText(cursor.getString(1).trim());
                        tvhan.setText(cursor.getString(2).trim());
                        if (fayin == 1 && tvShowContent.getVisibility() == View.VISIBLE) {
                            sheng(cursor.getString(1));
                        }
                    }
                }
            }
        }

    }
    //汉语显示
    public void hanying(View v) {
        if (!cursor.isAfterLast() && !cursor.isBeforeFirst()) {
            // Cycles three states: 1 shows the translation and hides the word, 2 shows both, 0
            // hides the translation, shows the word and speaks it.
            han = han + 1;
            if (han % 3 == 0) {
                tvhan.setTextColor(Color.argb(0, 66, 66, 66));
                tvShowContent.setVisibility(View.VISIBLE);
                if (fayin == 1) {
                    sheng(cursor.getString(1));
                }
            }
            if (han % 3 == 1) {
                tvhan.setText(cursor.getString(2).trim());
                tvhan.setTextColor(Color.argb(255, 66, 66, 66));
                tvShowContent.setVisibility(View.INVISIBLE);
            }
            if (han % 3 == 2) {
                tvhan.setTextColor(Color.argb(255, 66, 66, 66));
                tvShowContent.setVisibility(View.VISIBLE);
                if (fayin == 1) {
                    sheng(cursor.getString(1));
                }
            }
        }
    }
//回看
    public void huikan(View v) {
        if (!cursor.isAfterLast() && !cursor.isBeforeFirst()) {
            //单词跳转
            Uri uri = Uri.parse("https://www.baidu.com/s?wd=" + cursor.getString(1));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    //不会
    public void buhui(View v) {
//判断游标内是否有数据
        if (!cursor.isAfterLast()) {
            iid = cursor.getInt(0);//游标当前行的id
            // Marks the current row as still unknown (hui 50); unlike xia it leaves haiyou and
            // yidu unchanged, then advances the same way.
            dengji(50);//修改不会
            hkid = biaochi;
            if (luan == 1){
                Random random = new Random();
                biaochi= random.nextInt(cursor.getCount());
                mseekbar.setProgress(biaochi * 100 / cursor.getCount());
                if (cursor.moveToPosition(biaochi)) {
                    iid = cursor.getInt(0);//游标当前行的id
                    tvShowContent.setText(cursor.getString(1).trim());
                    tvhan.setText(cursor.getString(2).trim());
                    if (fayin == 1&& tvShowContent.getVisibility() == View.VISIBLE) {
                        sheng(cursor.getString(1));
                    }
                }
            }
            if (luan == 0){
                biaochi=biaochi + 1;//下一行
                if(biaochi < cursor.getCount()) {
                    progress = biaochi * 100 / cursor.getCount();
                    mseekbar.setProgress(progress);//进度条的变化
                    if (cursor.moveToPosition(biaochi)) {
                        iid = cursor.getInt(0);//游标当前行的id
                        tvShowContent.setText(cursor.getString(1).trim());
                        tvhan.setText(cursor.getString(2).trim());
                        if (fayin == 1&& tvShowContent.getVisibility() == View.VISIBLE) {
                            sheng(cursor.getString(1));
                        }
                    }
                }
            }
        }
    }

    //发音
    public void yin(View v) {
        // Without payment, the first press plays, the second shows a toast and later presses do
        // nothing.
        if (jiaofei == 0) {
            fayintishi++;
            if (fayintishi < 2) {
                if (!cursor.isAfterLast() && !cursor.isBeforeFirst()) {
                    sheng(cursor.getString(1));
                }
            }
            if (fayintishi == 2) {
                Toast.makeText(BuhuiActivity.this, "正式版激活发音", Toast.LENGTH_SHORT).show();
            }
        }
        if (!cursor.isAfterLast() && !cursor.isBeforeFirst() ) {
            if (jiaofei == 1) {
                sheng(cursor.getString(1));
            }
        }
    }
//修改登记的
    public void dengji(int i) {
        //登记修改
        db = OpenHelper.getWritableDatabase();
        //要执行的SQL语句
        String sql = "update gaokao set hui = " + i + " where id = " + iid;
        //执行修改
        db.execSQL(sql);
    }
    //声音
    public void sheng(String s) {
        AssetFileDescriptor afd = null;

        // Spaces are removed from the word, so "ice cream" looks for voice/icecream.mp3 in the
        // assets.
        String fan = "voice/" + s.replaceAll(" ", "") + ".mp3";
        try {
            // A missing asset throws here, which leaves afd null and sends the word to
            // text-to-speech instead.
            afd = getAssets().openFd(fan);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (afd != null) {
            sid = sp.load(afd, 1);
            try {
                afd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // SoundPool loads asynchronously, so playback starts in the completion callback, using
            // sid from the latest load.
            sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    sp.play(sid, 1, 1, 0, 0, 1);
                }
            });

        } else {
            // QUEUE_FLUSH drops any speech still playing before speaking this word.
            tts.speak(s, TextToSpeech.QUEUE_FLUSH, null);
        }
    }
    //购买
    public void goumai(View v) {
        Intent intentZhifu = new Intent(BuhuiActivity.this, ZhifuActivity.class);
        // Request code 1 is what onActivityResult checks for.
        startActivityForResult(intentZhifu, 1);

    }

    //从支付界面返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pronunciation is unlocked only on RESULT_OK with the extra "zhifu" equal to "ok".
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {
            String strMess = data.getStringExtra("zhifu");
            if (strMess.equals("ok")) {
                jiaofei = 1;
                fayin = 1;
            }
        }
    }
    //返回
    public void fanhui(View v) {
        finish();
    }
    //更多
    public void gengduo (View v){
        Uri uri = Uri.parse("https://www.vocabapp.example");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
//笔记
    public void jibiji(View v){
        // Paid users open the notes screen with the current word in the "fadanci" extra; others
        // get a dialog offering the payment screen.
        if(jiaofei == 1){
            if (!cursor.isAfterLast() && !cursor.isBeforeFirst()) {
                Intent intentBiji = new Intent();
                intentBiji.setClass(BuhuiActivity.this,BijiActivity.class);
                intentBiji.putExtra("fadanci",cursor.getString(1));//单词
                startActivity(intentBiji);//跳转界面
            }
        }else {
            final MyDialog myDialog = new MyDialog(BuhuiActivity.this);
            int width = getResources().getDisplayMetrics().widthPixels;
// 设置window属性
            myDialog.getWindow().setLayout((int) (0.7 * width),(int)(0.4 * width));
            myDialog.setContent("正式版可以打开笔记");
            myDialog.setOnPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentZhifu = new Intent(BuhuiActivity.this, ZhifuActivity.class);
                    startActivityForResult(intentZhifu, 1);
                    myDialog.dismiss();
                }
            });
            myDialog.setOnNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { myDialog.dismiss(); }
            });
            myDialog.show();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the TTS engine before the sound pool, cursor and database are released.
        if (tts != null) {
            tts.shutdown();
        }
        sp.release();
        cursor.close();
        db.close();

    }
}

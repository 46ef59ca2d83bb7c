/*
 * Drives BuhuiActivity through its buttons and seek bar and checks its views, the gaokao rows,
 * started intents, toasts and dialogs. Each test starts with no database and unpaid ZhifuFuwu, so
 * the six words seeded with 50 count as unknown. The helper zhifu() runs the purchase round trip
 * through ZhifuActivity.
 */
package com.brinovio.ljdcggg;

import static com.brinovio.ljdcggg.Qidong.qidong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BuhuiActivityTest {
    BuhuiActivity a;

    //手机上这个目录是程序自己的; 这里测试来建, 每个测试从没有 danci.db 开始
    @Before
    public void kaishi() {
        File mulu = new File(BuhuiActivity.DATABASE_PATH);
        mulu.mkdirs();
        // Deleting every file makes the next open run MyOpenHelper.onCreate again. Without it,
        // rows changed by one test would leak into the next; the static payment flag is reset for
        // the same reason.
        for (File f : mulu.listFiles()) f.delete();
        ZhifuFuwu.setYifu(false);
        a = qidong(BuhuiActivity.class);
    }

    TextView tv(Activity x, int id) {
        return x.findViewById(id);
    }

    void an(int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Reads one row straight from the activity's open database; row 3 is apple.
     */
    int hui(int id) {
        Cursor c = a.db.rawQuery("select hui from gaokao where id = ?", new String[]{"" + id});
        c.moveToFirst();
        return c.getInt(0);
    }

    /**
     * The unsigned shift keeps only the alpha byte of the ARGB colour: 0xFF000000 gives 255
     * (shown), and alpha 0 gives 0 (hidden).
     */
    int touming(int id) {
        return tv(a, id).getCurrentTextColor() >>> 24;
    }

    void tuo(int progress) {
        SeekBar bar = a.findViewById(R.id.seekbar);
        // Calls the activity's listener directly with fromUser true, as a drag would, without
        // moving the bar itself.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    @Test
    public void dakai() {
        assertEquals("apple", tv(a, R.id.textView1).getText().toString());
        assertEquals("n. 苹果", tv(a, R.id.texthan).getText().toString());
        assertEquals(0, touming(R.id.texthan));
        assertEquals("还有6个不会", tv(a, R.id.tv1).getText().toString());
    }

    @Test
    public void hui() {
        // Pressing next on apple sets row 3 to 80, drops the count to 5, and sets progress to the
        // integer 100 / 6 = 16.
        an(R.id.buttonxia);
        assertEquals(80, hui(3));
        assertEquals("还有5个不会", tv(a, R.id.tv1).getText().toString());
        assertEquals("book", tv(a, R.id.textView1).getText().toString());
        assertEquals(100 / 6, ((SeekBar) a.findViewById(R.id.seekbar)).getProgress());
        //同一个词只算一次
        tuo(0);
        an(R.id.buttonxia);
        assertEquals("还有5个不会", tv(a, R.id.tv1).getText().toString());
        //乱序
        an(R.id.radioButton2);
        // After radioButton2 the next word is whatever row biaochi points at, so the check reads
        // it from the cursor instead of naming a word.
        an(R.id.buttonxia);
        a.cursor.moveToPosition(a.biaochi);
        assertEquals(a.cursor.getString(1), tv(a, R.id.textView1).getText().toString());
        assertEquals(a.biaochi * 100 / 6, ((SeekBar) a.findViewById(R.id.seekbar)).getProgress());
    }

    @Test
    public void buhui() {
        an(R.id.buttonxia);
        // Back on apple, the buhui button puts row 3 back to 50 and moves on, and brave is
        // expected next.
        tuo(0);
        an(R.id.buttonbuhui);
        assertEquals(50, hui(3));
        assertEquals("brave", tv(a, R.id.textView1).getText().toString());
    }

    @Test
    public void hanying() {
        // The button cycles through three states: Chinese shown with English hidden, then both
        // shown, then Chinese hidden again.
        an(R.id.buttonhanying);
        assertEquals(255, touming(R.id.texthan));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.textView1).getVisibility());
        an(R.id.buttonhanying);
        assertEquals(255, touming(R.id.texthan));
        assertEquals(View.VISIBLE, a.findViewById(R.id.textView1).getVisibility());
        an(R.id.buttonhanying);
        assertEquals(0, touming(R.id.texthan));
        //按住汉
        View han = a.findViewById(R.id.buttonhan);
        // Holding buttonhan shows the Chinese and swaps in the buttonchineselan background;
        // lifting hides the Chinese and restores drawablechiness.
        han.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(255, touming(R.id.texthan));
        assertEquals(R.drawable.buttonchineselan, shadowOf(han.getBackground()).getCreatedFromResId());
        han.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(0, touming(R.id.texthan));
        assertEquals(a.drawablechiness, han.getBackground());
    }

    @Test
    public void jindutiao() {
        // The unknown words are apple, book, brave, danger, journey and library. Progress 50 is
        // expected to land on danger, the fourth, and 100 on the last.
        tuo(50);
        assertEquals("danger", tv(a, R.id.textView1).getText().toString());
        an(R.id.buttonxia);
        assertEquals("journey", tv(a, R.id.textView1).getText().toString());
        //拖到头是最后一个
        tuo(100);
        assertEquals("library", tv(a, R.id.textView1).getText().toString());
    }

    //所有单词都会了
    @Test
    public void meiyou() {
        a.db.execSQL("update gaokao set hui = 80");
        // The count is read when the screen opens, so after every row is marked known the activity
        // is launched again on the same database file.
        a = qidong(BuhuiActivity.class);
        assertEquals("还有0个不会", tv(a, R.id.tv1).getText().toString());
        an(R.id.buttonyin);
        ZhifuFuwu.setYifu(true);
        zhifu();
        shadowOf(a).clearNextStartedActivities();
        an(R.id.buttonbiji);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void fayin() {
        an(R.id.buttonyin);
        // While unpaid, the first press speaks the word and the second shows the upgrade toast
        // instead.
        assertEquals("apple", shadowOf(a.tts).getLastSpokenText());
        an(R.id.buttonyin);
        assertEquals("正式版激活发音", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tiaozhuan() {
        // The first button's intent searches the web for the current word; the second is
        // ACTION_VIEW of a fixed page.
        an(R.id.buttonhuikan);
        assertEquals("https://www.baidu.com/s?wd=apple", shadowOf(a).getNextStartedActivity().getDataString());
        an(R.id.buttongengduo);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://www.vocabapp.example", i.getDataString());
        an(R.id.buttonfanhui);
        assertTrue(a.isFinishing());
    }

    //购买 → 支付界面 → 按支付 → 回到不会界面
    ZhifuActivity zhifu() {
        // buttongoumai must start ZhifuActivity for a result with request code 1. The pay button
        // is pressed there, and its result code and intent are fed back to the activity as
        // onActivityResult would get them.
        an(R.id.buttongoumai);
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1, r.requestCode);
        ZhifuActivity z = Robolectric.buildActivity(ZhifuActivity.class, r.intent).setup().get();
        z.findViewById(R.id.buttonzhifu).performClick();
        shadowOf(a).receiveResult(new Intent(a, ZhifuActivity.class), shadowOf(z).getResultCode(), shadowOf(z).getResultIntent());
        return z;
    }

    @Test
    public void goumaiWeiwancheng() {
        ZhifuActivity z = zhifu();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(z.isFinishing());
        assertNull(shadowOf(z).getResultIntent());
        // A fresh launch reflects what was stored, so jiaofei stays 0 when payment failed.
        assertEquals(0, qidong(BuhuiActivity.class).jiaofei);
    }

    @Test
    public void goumaiWancheng() {
        ZhifuFuwu.setYifu(true);
        ZhifuActivity z = zhifu();
        assertTrue(z.isFinishing());
        assertEquals("ok", shadowOf(z).getResultIntent().getStringExtra("zhifu"));
        // Once paid, the note button opens BijiActivity with the word shown at that moment: apple
        // first, then library after dragging to the end.
        an(R.id.buttonbiji);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(BijiActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("apple", i.getStringExtra("fadanci"));
        tuo(100);
        an(R.id.buttonbiji);
        assertEquals("library", shadowOf(a).getNextStartedActivity().getStringExtra("fadanci"));
        // A fresh launch sees the row ZhifuActivity wrote and reports jiaofei 1.
        assertEquals(1, qidong(BuhuiActivity.class).jiaofei);
    }

    @Test
    public void bijiWeikaitong() {
        // While unpaid, the note button shows MyDialog. Either button must close it, and only the
        // positive one starts ZhifuActivity.
        an(R.id.buttonbiji);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("正式版可以打开笔记", ((TextView) d.findViewById(R.id.tvneirong)).getText().toString());
        d.findViewById(R.id.buttonkaitong).performClick();
        assertFalse(d.isShowing());
        assertEquals(ZhifuActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        an(R.id.buttonbiji);
        d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.buttonquxiao).performClick();
        assertFalse(d.isShowing());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void biji() {
        // Saves a note through one BijiActivity, then opens a second one with the same extra to
        // check that the note is read back.
        Intent i = new Intent(a, BijiActivity.class).putExtra("fadanci", "apple");
        BijiActivity b = Robolectric.buildActivity(BijiActivity.class, i).setup().get();
        ((EditText) b.findViewById(R.id.etbiji)).setText("一天一个");
        b.findViewById(R.id.buttonbaocun).performClick();
        assertTrue(b.isFinishing());
        b = Robolectric.buildActivity(BijiActivity.class, i).setup().get();
        assertEquals("apple", tv(b, R.id.tvdanci).getText().toString());
        assertEquals("一天一个", tv(b, R.id.etbiji).getText().toString());
    }
}

/*
 * zhifu asks ZhifuFuwu whether payment went through. Only then does it overwrite the marker in row
 * 1 of gaokao and return RESULT_OK with extra "zhifu" = "ok"; otherwise the screen stays open with
 * no result.
 */
package com.brinovio.ljdcggg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

public class ZhifuActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhifu);
    }

    //支付
    public void zhifu(View v) {
        if (!ZhifuFuwu.zhifu()) {
            Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show();
            return;
        }
        //登记正式版
        MyOpenHelper openHelper = new MyOpenHelper(this, BuhuiActivity.DB_NAME, null, 1);
        openHelper.getWritableDatabase().execSQL("update gaokao set hy = ? where id = 1", new Object[]{"kaisheng"});
        openHelper.close();
        setResult(RESULT_OK, new Intent().putExtra("zhifu", "ok"));
        finish();
    }
}

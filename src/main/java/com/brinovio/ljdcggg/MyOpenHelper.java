/*
 * Creates the gaokao table the first time the database is opened and seeds it. Row 1 holds a
 * marker in hy that ZhifuActivity overwrites after payment, row 2 is left empty, and the bundled
 * words follow.
 */
package com.brinovio.ljdcggg;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyOpenHelper extends SQLiteOpenHelper {
    //随程序带的单词：英文, 汉语, 等级(50不会, 80会)
    static final Object[][] DANCI = {
            {"apple", "n. 苹果", 50}, {"book", "n. 书", 50}, {"river", "n. 河", 80},
            {"brave", "adj. 勇敢的", 50}, {"danger", "n. 危险", 50}, {"forest", "n. 森林", 80},
            {"journey", "n. 旅行", 50}, {"library", "n. 图书馆", 50}};

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table gaokao (id INTEGER PRIMARY KEY, dc TEXT, hy TEXT, hui INTEGER)");
        //id=1 的 hy 列是购买记号 (BuhuiActivity 读 getString(2)), id=2 保留
        db.execSQL("insert into gaokao values (?, ?, ?, ?)", new Object[]{1, "", "weikai", 0});
        db.execSQL("insert into gaokao values (?, ?, ?, ?)", new Object[]{2, "", "", 0});
        // Words take ids from 3 up, so DANCI[0] "apple" becomes row 3 and the eighth word becomes
        // row 10; six of the eight start at 50.
        for (int i = 0; i < DANCI.length; i++) {
            db.execSQL("insert into gaokao values (?, ?, ?, ?)", new Object[]{i + 3, DANCI[i][0], DANCI[i][1], DANCI[i][2]});
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

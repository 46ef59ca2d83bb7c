/*
 * Downloads a word list with OkHttp, saves it as liuji.txt in the app's files directory, and then
 * reads it back on the main thread. Each line is split at an asterisk, and the part before it is
 * checked against the trimmed dc column of gaokao rows with id above 2. Every word is appended to
 * a growing text in txt1 as present or absent, with a toast for words already there. The download
 * and file write run on OkHttp's background thread, and the database is only read.
 */
package com.brinovio.ljdcggg;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CikugengxinActivity extends AppCompatActivity {
    MyOpenHelper OpenHelper;
    SQLiteDatabase db = null;
    Cursor cursor;
    String sdanci;
    public static String DATABASE_PATH = "/data/data/com.brinovio.ljdcggg/databases/";// 安卓包的路径。
    public static String CIKU_URL = "https://www.vocabapp.example/cikunew/liuji.txt";// 词库的地址
    /**
     * A bare file name, not the full path that BuhuiActivity passes.
     */
    public static final String DB_NAME = "danci.db"; // 保存的数据库文件名
    String[] temp = null;
    private TextView txt1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cikugengxin);
        OpenHelper = new MyOpenHelper(this, DB_NAME, null, 1);
        db = OpenHelper.getReadableDatabase();
        txt1=findViewById(R.id.txtOne);
//okhttp实现
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(CIKU_URL)
                .build();

        Call call = client.newCall(request);
        // enqueue returns at once; the callbacks run on an OkHttp worker thread, not the main
        // thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only logged, so the screen stays empty.
                Log.i("注意", "onFailure: "+e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                FileOutputStream fileOutputStream = null;
                // A non-success status closes the response and leaves any earlier liuji.txt
                // untouched.
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                is = response.body().byteStream();
                String path =CikugengxinActivity.this.getFilesDir().getPath();
                File file = new File(path, "liuji.txt");
                // Overwrites any previous download.
                fileOutputStream = new FileOutputStream(file);
                // Copies the body in 2 KB chunks until read returns -1.
                byte[] buf = new byte[2*1024];
                int len;
                while ((len = is.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, len);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                is.close();
// file文件下载成功，可以做一些操作，需要切换到主线程操作。
                CikugengxinActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String path = CikugengxinActivity.this.getFilesDir().getPath() + "/liuji.txt";
                        File readFile = new File(path);//读取文件
                        if(readFile.isDirectory()){
                            Log.d("TestFile", "The File doesn't not exist.");
                        }else{
                            try {
                                InputStream instream = new FileInputStream(readFile);
                                if (instream != null)
                                {
                                    InputStreamReader inputreader = new InputStreamReader(instream);
                                    BufferedReader buffreader = new BufferedReader(inputreader);
                                    String line;
                                    String wenzi = "";
                                    while (( line = buffreader.readLine()) != null) {
//分割txt单词和含义
                                        temp = line.split("[*]");
                                        sdanci = temp[0].trim();
                                        // TRIM on the column lets stored words with surrounding
                                        // spaces still match the trimmed word from the file.
                                        cursor = db.rawQuery("select * from gaokao where TRIM(dc) = ? and id > ? ", new String[]{sdanci,"2"});//读取的游标
//判读库里是否已有该单词
                                        if (cursor.getCount()>0) {
                                            Toast.makeText(CikugengxinActivity.this, sdanci + "有了", Toast.LENGTH_SHORT).show();
                                            // The whole accumulated text is set again after each
                                            // line, so the view always shows every word checked so
                                            // far.
                                            wenzi = wenzi + sdanci + "有了\n";
                                            txt1.setText(wenzi);
                                        } else {
                                            wenzi = wenzi + sdanci + "无\n";
                                            txt1.setText(wenzi);
                                        }
                                        // Each line's cursor is closed before the next query
                                        // replaces it.
                                        cursor.close();

                                    }
                                    instream.close();//关闭输入流


                                }
                            } catch (FileNotFoundException e) {
                                Log.d("TestFile", "The File doesn't not exist.");
                            } catch (IOException e) {
                                Log.d("TestFile", e.getMessage());
                            }
                        }
                    }
                });
            }
        });
    }

}

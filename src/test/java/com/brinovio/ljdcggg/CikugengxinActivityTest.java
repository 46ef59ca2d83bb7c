/*
 * Runs CikugengxinActivity against a local MockWebServer that serves files from the stubs folder,
 * then waits for its result text. It checks the per-word report of which downloaded words the
 * database already has, that the activity's cursor was closed, and that the download was saved
 * unchanged in the files folder.
 */
package com.brinovio.ljdcggg;

import static com.brinovio.ljdcggg.Qidong.qidong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class CikugengxinActivityTest {
    @Test
    public void gengxin() throws Exception {
        //词库服务器的替身: 按请求的路径送 stubs/ 下的文件
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // The request path is appended to "stubs", so /cikunew/liuji.txt is read from
                // stubs/cikunew/liuji.txt under the working directory; an unreadable file gives
                // 404.
                File f = new File("stubs" + r.getPath());
                try {
                    return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(f.toPath())));
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(404);
                }
            }
        });
        // Port 0 lets the system pick a free port, and the URL is then built from the server.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        CikugengxinActivity.CIKU_URL = server.url("/cikunew/liuji.txt").toString();
        CikugengxinActivity c = qidong(CikugengxinActivity.class);
        TextView txt = c.findViewById(R.id.txtOne);
        long deadline = System.currentTimeMillis() + 10000;
        // Loops until text appears or 10 seconds pass. Each round idles the main looper so work
        // posted to it runs, and sleeps briefly so other threads can progress.
        while (txt.getText().length() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        server.shutdown();
        assertEquals("apple有了\nisland无\nriver有了\nthunder无\njourney有了\n", txt.getText().toString());
        assertTrue(c.cursor.isClosed());
        assertEquals(new String(Files.readAllBytes(new File("stubs/cikunew/liuji.txt").toPath()), "UTF-8"),
                new String(Files.readAllBytes(new File(c.getFilesDir(), "liuji.txt").toPath()), "UTF-8"));
    }
}

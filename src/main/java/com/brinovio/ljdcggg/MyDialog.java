/*
 * A dialog with a fixed layout whose text and two buttons callers fill in; a click only runs the
 * given listener, so closing the dialog is up to that listener.
 */
package com.brinovio.ljdcggg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class MyDialog extends Dialog {
    public MyDialog(Context context) {
        super(context);
        // The layout is set here so the setters can find their views before show() is called.
        setContentView(R.layout.dialog_my);
    }

    public void setContent(String s) {
        ((TextView) findViewById(R.id.tvneirong)).setText(s);
    }

    //开通
    public void setOnPositiveListener(View.OnClickListener l) {
        findViewById(R.id.buttonkaitong).setOnClickListener(l);
    }

    //取消
    public void setOnNegativeListener(View.OnClickListener l) {
        findViewById(R.id.buttonquxiao).setOnClickListener(l);
    }
}

/*
 * Shows the word from the "fadanci" extra and edits a note for it, stored in the private
 * SharedPreferences file "biji" with the word as key; baocun writes the note back and closes the
 * screen.
 */
package com.brinovio.ljdcggg;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class BijiActivity extends Activity {
    String danci;
    EditText etbiji;
    SharedPreferences biji;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biji);
        danci = getIntent().getStringExtra("fadanci");
        biji = getSharedPreferences("biji", MODE_PRIVATE);
        ((TextView) findViewById(R.id.tvdanci)).setText(danci);
        etbiji = findViewById(R.id.etbiji);
        etbiji.setText(biji.getString(danci, ""));
    }

    //保存
    public void baocun(View v) {
        // apply() updates the in-memory preferences at once and writes to disk later, so a screen
        // reopened right after finish already shows the note.
        biji.edit().putString(danci, etbiji.getText().toString()).apply();
        finish();
    }
}

/*
 * Edits the chart comment kept in the internal file PingYu.txt, which main writes for a new chart
 * or a loaded record and reads back when a case is saved. Read and written the same way as main.
 */
package My.Oem2012.SanYuan;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class PingYu extends Activity implements View.OnClickListener {
	private EditText EdtPingYu;
	private Button BtoSave;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pingyu);
		EdtPingYu = (EditText) findViewById(R.id.EdtPingYu);
		BtoSave = (Button) findViewById(R.id.BtoSave);
		BtoSave.setOnClickListener(this);
		try {
			FileInputStream fis = openFileInput("PingYu.txt");
			byte[] buf = new byte[1510];
			fis.read(buf);
			fis.close();
			EdtPingYu.setText(new String(buf).trim());
		} catch (Exception e) {
		}
		UiSetTextSize();
	}

	public void onClick(View v) {
		if (v == BtoSave) {
			try {
				FileOutputStream fos = openFileOutput("PingYu.txt", Context.MODE_PRIVATE);
				fos.write(EdtPingYu.getText().toString().getBytes());
				fos.flush();
				fos.close();
				Toast.makeText(this, "保存成功！", Toast.LENGTH_LONG).show();
			} catch (Exception e) {
			}
		}
	}

	private void UiSetTextSize() {
		SharedPreferences setp = getSharedPreferences("oem_sanyuan", 0);
		int iUiSize = setp.getInt("uisize", 5);
		if (iUiSize == 5) return;
		EdtPingYu.setTextSize(iUiSize);
		BtoSave.setTextSize(iUiSize);
	}
}

/*
 * Shows the raw text resource whose id comes in the "iTagId" extra (the 28 lunar mansions from
 * InputDlg), read the same way as MYangZhai.ShowText. A missing id shows "文件丢失，无法读取！".
 */
package My.Oem2012.SanYuan;

import java.io.InputStream;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ShowTagTextDlg extends Activity implements View.OnClickListener {
	private TextView TxtTagShow;
	private Button BtoCloseTag;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showtagtext);
		TxtTagShow = (TextView) findViewById(R.id.TxtTagShow);
		BtoCloseTag = (Button) findViewById(R.id.BtoCloseTag);
		BtoCloseTag.setOnClickListener(this);
		// A missing extra gives id 0, which openRawResource cannot find; the exception is
		// swallowed and the fallback text stays.
		TxtTagShow.setText(ShowText(getIntent().getIntExtra("iTagId", 0)));
		UiSetTextSize();
	}

	public void onClick(View v) {
		if (v == BtoCloseTag)
			finish();
	}

	private String ShowText(int iVal) {
		String stmp = "文件丢失，无法读取！";
		try {
			InputStream in = getResources().openRawResource(iVal);
			// The file is read with a single read call into a buffer a little bigger than
			// available(). A read that returns -1 is turned into an empty string by Math.max.
			byte[] buffer = new byte[in.available() + 10];
			int n = in.read(buffer);	// 只取读到的字节，不带尾部的 0
			in.close();
			// Carriage returns are dropped so that CRLF text shows single line breaks.
			stmp = (new String(buffer, 0, Math.max(n, 0))).replace("\r", "");
		} catch (Exception e) {
		}
		return stmp;
	}

	private void UiSetTextSize() {
		SharedPreferences setp = getSharedPreferences("oem_sanyuan", 0);
		int iUiSize = setp.getInt("uisize", 5);
		// Size 5 is the default and leaves the layout's own text sizes untouched.
		if (iUiSize == 5) return;
		TxtTagShow.setTextSize(iUiSize);
		BtoCloseTag.setTextSize(iUiSize);
	}
}

/*
 * Help screen: shows the raw "help" text, read the same way as MYangZhai.ShowText, and closes on
 * its button.
 */
package My.Oem2012.SanYuan;

import java.io.InputStream;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class SoftHelpDlg extends Activity implements View.OnClickListener {
	private TextView TxtHelp;
	private Button BtoHelpOk;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.softhelp);
		TxtHelp = (TextView) findViewById(R.id.TxtHelp);
		BtoHelpOk = (Button) findViewById(R.id.BtoHelpOk);
		BtoHelpOk.setOnClickListener(this);
		// The text is loaded once on creation; a missing resource leaves the fallback message from
		// ShowText.
		TxtHelp.setText(ShowText(R.raw.help));
		UiSetTextSize();
	}

	public void onClick(View v) {
		if (v == BtoHelpOk)
			finish();
	}

	private String ShowText(int iVal) {
		String stmp = "文件丢失，无法读取！";
		try {
			InputStream in = getResources().openRawResource(iVal);
			// One read call goes into a buffer sized at available() plus 10 bytes; Math.max turns
			// a -1 result into an empty string instead of an exception.
			byte[] buffer = new byte[in.available() + 10];
			int n = in.read(buffer);	// 只取读到的字节，不带尾部的 0
			in.close();
			// Carriage returns are removed so that CRLF line ends show as single breaks.
			stmp = (new String(buffer, 0, Math.max(n, 0))).replace("\r", "");
		} catch (Exception e) {
		}
		return stmp;
	}

	private void UiSetTextSize() {
		SharedPreferences setp = getSharedPreferences("oem_sanyuan", 0);
		int iUiSize = setp.getInt("uisize", 5);
		// Size 5 is the default and keeps the layout's own text sizes.
		if (iUiSize == 5) return;
		((TextView) findViewById(R.id.TextView06)).setTextSize(iUiSize);
		TxtHelp.setTextSize(iUiSize);
		BtoHelpOk.setTextSize(iUiSize);
	}
}

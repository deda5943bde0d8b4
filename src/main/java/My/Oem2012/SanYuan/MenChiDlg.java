/*
 * Door ruler reading: for a length in cm it shows where the length falls on the 门公尺 (8 sections)
 * and the 丁兰尺 (10 sections). The ruler lengths come from the "mengong" and "dinglan" preferences
 * set in SetDlg.
 */
package My.Oem2012.SanYuan;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class MenChiDlg extends Activity implements View.OnClickListener {
	/**
	 * MenGong and MenGongJi are read in step: entry i of the first is the character a section
	 * shows, and entry i of the second says whether that section reads 吉 (true) or 凶. ChiText
	 * indexes both arrays with the same iSec, so each pair must keep the same length: 8 here and
	 * 10 for DingLan.
	 */
	private static final String[] MenGong = {"财","病","离","义","官","劫","害","本"};
	private static final boolean[] MenGongJi = {true, false, false, true, true, false, false, true};
	private static final String[] DingLan = {"丁","害","旺","苦","义","官","死","兴","失","财"};
	private static final boolean[] DingLanJi = {true, false, true, false, true, true, false, true, false, true};

	private EditText EdtLen;
	private Button BtoCalChi;
	private Button BtoChiCancel;
	private TextView TxtMenChi;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menchi);
		EdtLen = (EditText) findViewById(R.id.EdtLen);
		BtoCalChi = (Button) findViewById(R.id.BtoCalChi);
		BtoChiCancel = (Button) findViewById(R.id.BtoChiCancel);
		TxtMenChi = (TextView) findViewById(R.id.TxtMenChi);
		BtoCalChi.setOnClickListener(this);
		BtoChiCancel.setOnClickListener(this);
		UiSetTextSize();
	}

	public void onClick(View v) {
		if (v == BtoChiCancel)
			finish();
		if (v == BtoCalChi) {
			float fLen;
			try {
				// Text that Float.parseFloat refuses, including an empty field, becomes 0 so that
				// the check below shows the toast.
				fLen = Float.parseFloat(EdtLen.getText().toString().trim());
			} catch (Exception e) {
				fLen = 0;
			}
			// Written as !(fLen > 0) so that zero, negative values and a parsed "NaN" are all
			// refused.
			if (!(fLen > 0)) {
				Toast.makeText(this, "请输入正确的长度（厘米）！", Toast.LENGTH_LONG).show();
				return;
			}
			SharedPreferences setp = getSharedPreferences("oem_sanyuan", 0);
			// These defaults apply until SetDlg has stored a ruler length under these keys.
			float fMen = setp.getFloat("mengong", 42.90909f);
			float fDing = setp.getFloat("dinglan", 38.9f);
			String str = String.format("长度：%.2f厘米\n\n", fLen);
			str += ChiText("门公尺", fLen, fMen, MenGong, MenGongJi);
			str += ChiText("丁兰尺", fLen, fDing, DingLan, DingLanJi);
			TxtMenChi.setText(str);
		}
	}

	// Which ruler (counted from 1) and which section of it the length ends in.
	private String ChiText(String name, float fLen, float fChi, String[] zi, boolean[] ji) {
		// For example, 50 cm on the 门公尺 at 42.90909 gives iChi = 1 and fPos = 7.09091, then iSec =
		// (int)(7.09091 * 8 / 42.90909) = 1, so the text reads 第2尺, 病, 凶.
		int iChi = (int) (fLen / fChi);
		float fPos = fLen - iChi * fChi;
		int iSec = (int) (fPos * zi.length / fChi);
		// When fPos is just under fChi, float rounding can push fPos * length / fChi up to the
		// array length; the clamp keeps iSec on the last section.
		if (iSec >= zi.length) iSec = zi.length - 1;
		return String.format("%s(每尺%.5f厘米)：第%d尺 %.2f厘米处，落“%s”字，%s。\n\n",
				name, fChi, iChi + 1, fPos, zi[iSec], ji[iSec] ? "吉" : "凶");
	}

	private void UiSetTextSize() {
		SharedPreferences setp = getSharedPreferences("oem_sanyuan", 0);
		int iUiSize = setp.getInt("uisize", 5);
		if (iUiSize == 5) return;
		((TextView) findViewById(R.id.TextViewChangDu)).setTextSize(iUiSize);
		((TextView) findViewById(R.id.TextView02)).setTextSize(iUiSize);
		EdtLen.setTextSize(iUiSize);
		TxtMenChi.setTextSize(iUiSize);
		BtoCalChi.setTextSize(iUiSize);
		BtoChiCancel.setTextSize(iUiSize);
	}
}

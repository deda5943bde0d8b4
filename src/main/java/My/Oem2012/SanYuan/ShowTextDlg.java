/*
 * Shows the analysis text of the current chart (main.m_yangZhai.F_msgout). The spinner picks the
 * whole report or one part of it: the owner header (m_msgHead), the reading, or the building
 * choice section. Its position comes in and goes back as "selShow" with code 105 (Ret_SelShow).
 */
package My.Oem2012.SanYuan;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

public class ShowTextDlg extends Activity implements View.OnClickListener {
	private Spinner SpnSelShow;
	private Button BtoShowText;
	private Button BtoCloseShow;
	private TextView TxtShow;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showtext);
		SpnSelShow = (Spinner) findViewById(R.id.SpnSelShow);
		BtoShowText = (Button) findViewById(R.id.BtoShowText);
		BtoCloseShow = (Button) findViewById(R.id.BtoCloseShow);
		TxtShow = (TextView) findViewById(R.id.TxtShow);
		BtoShowText.setOnClickListener(this);
		BtoCloseShow.setOnClickListener(this);

		ArrayAdapter<String> ad = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ad.add("全部分析");
		ad.add("宅主资料");
		ad.add("断宅分析");
		ad.add("建宅选择");
		SpnSelShow.setAdapter(ad);
		int iSel = getIntent().getIntExtra("selShow", 0);
		// An absent extra gives 0, and any value outside the four spinner entries also falls back
		// to 0, which is the whole report.
		if (iSel < 0 || iSel > 3) iSel = 0;
		SpnSelShow.setSelection(iSel);
		ShowMsg(iSel);
		UiSetTextSize();
	}

	public void onClick(View v) {
		if (v == BtoShowText)
			ShowMsg(SpnSelShow.getSelectedItemPosition());
		if (v == BtoCloseShow) {
			Intent iet = getIntent();
			// The starting intent is reused, so the result carries the caller's extras with
			// selShow overwritten.
			iet.putExtra("selShow", SpnSelShow.getSelectedItemPosition());
			setResult(main.Ret_SelShow, iet);
			finish();
		}
	}

	// F_msgout starts with m_msgHead; the building choice part starts at "\n建宅选择:".
	private void ShowMsg(int iSel) {
		MYangZhai yz = main.m_yangZhai;
		// Before any chart exists there is no report, so every choice shows the same prompt.
		if (yz == null || yz.F_msgout == null) {
			TxtShow.setText("请先排一个正确的阳宅盘！");
			return;
		}
		String all = yz.F_msgout;
		int iHead = yz.m_msgHead.length();
		int iEnd = all.indexOf("\n建宅选择:");
		// If the marker is missing (indexOf gives -1) or lies before the end of the header, iEnd
		// becomes the text length: part 2 then shows everything after the header and part 3 is
		// empty. For example, a 40-char header, a marker at 300 and a length of 500 give part 2 =
		// chars 40..299 and part 3 = chars 300..499, trimmed of the leading newline.
		if (iEnd < iHead) iEnd = all.length();
		switch (iSel) {
		case 1:
			TxtShow.setText(yz.m_msgHead);
			break;
		case 2:
			TxtShow.setText(all.substring(iHead, iEnd));
			break;
		case 3:
			TxtShow.setText(all.substring(iEnd).trim());
			break;
		default:
			TxtShow.setText(all);
			break;
		}
	}

	private void UiSetTextSize() {
		SharedPreferences setp = getSharedPreferences("oem_sanyuan", 0);
		int iUiSize = setp.getInt("uisize", 5);
		// 5 is the stored default; only another size changes the labels, the text and the buttons.
		if (iUiSize == 5) return;
		((TextView) findViewById(R.id.TextViewShow0)).setTextSize(iUiSize);
		((TextView) findViewById(R.id.TextViewShow4)).setTextSize(iUiSize);
		TxtShow.setTextSize(iUiSize);
		BtoShowText.setTextSize(iUiSize);
		BtoCloseShow.setTextSize(iUiSize);
	}
}

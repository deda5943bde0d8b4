/*
 * Feng-shui reading material. The spinner lists the topics of the raw text files; the show button
 * loads the chosen file into TxtJiaJu the same way MYangZhai.ShowText does, and close finishes.
 */
package My.Oem2012.SanYuan;

import java.io.InputStream;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

public class JiaJuDlg extends Activity implements View.OnClickListener {
	/**
	 * Must hold at least as many labels as m_jia has files, since onCreate reads m_num[i] for
	 * every index of m_jia.
	 */
	private static final String[] m_num = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十",
			"十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
			"二十一", "二十二", "二十三", "二十四", "二十五", "二十六" };
	private static final int[] m_jia = { R.raw.jia_0, R.raw.jia_1, R.raw.jia_2, R.raw.jia_3,
			R.raw.jia_4, R.raw.jia_5, R.raw.jia_6, R.raw.jia_7, R.raw.jia_8, R.raw.jia_9,
			R.raw.jia_10, R.raw.jia_11, R.raw.jia_12, R.raw.jia_13, R.raw.jia_14, R.raw.jia_15,
			R.raw.jia_16, R.raw.jia_17, R.raw.jia_18, R.raw.jia_19, R.raw.jia_20, R.raw.jia_21,
			R.raw.jia_22, R.raw.jia_23, R.raw.jia_24, R.raw.jia_25 };
	// 其他资料，标题与文件一一对应
	private static final String[] m_otherName = { "城门诀", "撼龙经", "六爻", "墓相", "山法",
			"收煞", "细论", "疑龙经", "咒语" };
	/**
	 * Spinner position m_jia.length + k shows m_otherName[k] and loads m_other[k].
	 */
	private static final int[] m_other = { R.raw.cheng_men, R.raw.han_long, R.raw.liu_yao,
			R.raw.mu_xiang, R.raw.shan_0, R.raw.shou_sha, R.raw.xi_lun, R.raw.yi_long, R.raw.zhou_yu };
	private Spinner SpnJiaJu;
	private Button BtoShow;
	private Button BtoClose;
	private TextView TxtJiaJu;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiaju);
		SpnJiaJu = (Spinner) findViewById(R.id.SpnJiaJu);
		BtoShow = (Button) findViewById(R.id.BtoJiaJu);
		BtoClose = (Button) findViewById(R.id.BtoCloseJiaJu);
		TxtJiaJu = (TextView) findViewById(R.id.TxtJiaJu);
		BtoShow.setOnClickListener(this);
		BtoClose.setOnClickListener(this);

		ArrayAdapter<String> ad = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Order matters: positions 0..25 are the 家居风水 files and the later ones the other material,
		// and onClick splits positions back at m_jia.length.
		for (int i = 0; i < m_jia.length; i++)
			ad.add("家居风水" + m_num[i]);
		for (int i = 0; i < m_other.length; i++)
			ad.add(m_otherName[i]);
		SpnJiaJu.setAdapter(ad);
		UiSetTextSize();
	}

	public void onClick(View v) {
		if (v == BtoClose) {
			finish();
		}
		if (v == BtoShow) {
			int i = SpnJiaJu.getSelectedItemPosition();
			// With nothing selected the spinner reports -1, so the first topic is shown instead.
			if (i < 0) i = 0;
			// Positions past the jia files index m_other from zero: position 28 gives 28 - 26 = 2,
			// the liu_yao file.
			TxtJiaJu.setText(ShowText(i < m_jia.length ? m_jia[i] : m_other[i - m_jia.length]));
		}
	}

	// 读取raw资源中的文字
	private String ShowText(int iVal) {
		// Returned as is when the resource cannot be opened or read, because the exception is
		// swallowed.
		String stmp = "文件丢失，无法读取！";
		try {
			InputStream in = getResources().openRawResource(iVal);
			// available() sizes the buffer, with 10 spare bytes, and a single read call fills it.
			int size = in.available() + 10;
			byte[] buffer = new byte[size];
			int n = in.read(buffer);	// 只取读到的字节，不带尾部的 0
			in.close();
			// Bytes decode with the platform default charset; a read result of -1 is clamped to an
			// empty string, and carriage returns are dropped so CRLF text breaks once per line.
			stmp = (new String(buffer, 0, Math.max(n, 0))).replace("\r", "");
		} catch (Exception e) {
		}
		return stmp;
	}

	private void UiSetTextSize() {
		SharedPreferences setp = getSharedPreferences("oem_sanyuan", 0);
		int iUiSize = setp.getInt("uisize", 5);
		// The default 5 leaves the layout's sizes alone; only the title, the text and the two
		// buttons are resized.
		if (iUiSize == 5) 	return;
		TextView xTxt = (TextView) findViewById(R.id.TextView01);
		xTxt.setTextSize(iUiSize);
		TxtJiaJu.setTextSize(iUiSize);
		BtoShow.setTextSize(iUiSize);
		BtoClose.setTextSize(iUiSize);
	}
}

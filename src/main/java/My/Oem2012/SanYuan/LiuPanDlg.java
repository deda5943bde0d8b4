/*
 * Options for the yearly/monthly flying-star chart. onCreate shows the TLiuPanInput passed by main
 * (a fresh one when the extra is absent) in two checkboxes and a year and a lunar-month spinner.
 * OK writes the controls back and returns it with Ret_LiuNianPan; the inner-qi button returns
 * Ret_NeiQiPan so main draws the inner-qi chart; cancel returns 0.
 */
package My.Oem2012.SanYuan;

import java.util.Calendar;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

public class LiuPanDlg extends Activity implements View.OnClickListener {
	/**
	 * Spinner position is year - FIRST_YEAR, so the list holds 201 years, 1900 at position 0 and
	 * 2100 at 200; onCreate and the OK handler both rely on this offset.
	 */
	private static final int FIRST_YEAR = 1900;	// 年份须 >= 64
	private static final int LAST_YEAR = 2100;
	private CheckBox ChkNei;
	private CheckBox ChkMon;
	private Spinner SpnYear;
	private Spinner SpnMon;
	private Button BtoOk;
	private Button BtoNei;
	private Button BtoCancel;
	private TLiuPanInput m_liuIn;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liupan);
		// With no extra the cast gives null, and a new TLiuPanInput with its own defaults is used.
		m_liuIn = (TLiuPanInput) getIntent().getSerializableExtra("TLiuPanInput");
		if (m_liuIn == null)
			m_liuIn = new TLiuPanInput();

		ChkNei = (CheckBox) findViewById(R.id.ChkNeiQi);
		ChkMon = (CheckBox) findViewById(R.id.ChkYueXing);
		SpnYear = (Spinner) findViewById(R.id.SpnLiuNian);
		SpnMon = (Spinner) findViewById(R.id.SpnLiuYue);
		BtoOk = (Button) findViewById(R.id.BtoOkLiu);
		BtoNei = (Button) findViewById(R.id.BtoNeiQi);
		BtoCancel = (Button) findViewById(R.id.BtoCancelLiu);
		BtoOk.setOnClickListener(this);
		BtoNei.setOnClickListener(this);
		BtoCancel.setOnClickListener(this);

		ArrayAdapter<String> adYear = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adYear.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (int i = FIRST_YEAR; i <= LAST_YEAR; i++)
			adYear.add(String.format("%d年", i));
		SpnYear.setAdapter(adYear);

		// 月份 0 = 正月(寅月)
		String[] mon = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二" };
		ArrayAdapter<String> adMon = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adMon.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (int i = 0; i < 12; i++)
			adMon.add(mon[i] + "月(" + Global.Dizhi[(i + 3) % 12] + ")");
		SpnMon.setAdapter(adMon);

		// A year outside the list shows the current year instead.
		int y = m_liuIn.year;
		// Example: a stored year of 2024 selects position 124, while 1850 falls back to the
		// current year.
		if (y < FIRST_YEAR || y > LAST_YEAR)
			y = Calendar.getInstance().get(Calendar.YEAR);
		SpnYear.setSelection(y - FIRST_YEAR);
		int m = m_liuIn.mon;
		// A month outside 0..11 shows 正月.
		SpnMon.setSelection((m >= 0 && m < 12) ? m : 0);
		ChkNei.setChecked(m_liuIn.bNei);
		ChkMon.setChecked(m_liuIn.bMon);
		UiSetTextSize();
	}

	public void onClick(View v) {
		// The button checks are separate ifs; a click matches at most one of them.
		if (v == BtoCancel) {
			setResult(0);
			finish();
		}
		if (v == BtoNei) {
			// Hands back the launching intent unchanged, so edits made in the checkboxes and
			// spinners are not written into its TLiuPanInput.
			setResult(main.Ret_NeiQiPan, getIntent());
			finish();
		}
		if (v == BtoOk) {
			// Inverse of the spinner mapping: position 124 becomes 2024; the month position 0..11
			// is stored as is, 0 meaning 正月.
			m_liuIn.year = (short) (SpnYear.getSelectedItemPosition() + FIRST_YEAR);
			m_liuIn.mon = (byte) SpnMon.getSelectedItemPosition();
			m_liuIn.bNei = ChkNei.isChecked();
			m_liuIn.bMon = ChkMon.isChecked();
			// Reusing the launching intent keeps its other extras, and putExtras replaces the
			// "TLiuPanInput" entry with the edited object.
			Intent iet = getIntent();
			Bundle bud = new Bundle();
			bud.putSerializable("TLiuPanInput", m_liuIn);
			iet.putExtras(bud);
			setResult(main.Ret_LiuNianPan, iet);
			finish();
		}
	}

	private void UiSetTextSize() {
		SharedPreferences setp = getSharedPreferences("oem_sanyuan", 0);
		int iUiSize = setp.getInt("uisize", 5);
		// The default 5 leaves the layout's text sizes; the two spinners are never resized.
		if (iUiSize == 5) 	return;
		ChkNei.setTextSize(iUiSize);
		ChkMon.setTextSize(iUiSize);
		BtoOk.setTextSize(iUiSize);
		BtoNei.setTextSize(iUiSize);
		BtoCancel.setTextSize(iUiSize);
	}
}

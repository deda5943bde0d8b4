/*
 * Registration screen: shows the software serial number and takes a registration number, which
 * CSoftReg checks. Closing returns code 104 (Ret_RegOk) with "reg" = the current result of the
 * three registration checks, which main copies into m_regFlag.
 */
package My.Oem2012.SanYuan;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class SoftRegDlg extends Activity implements View.OnClickListener {
	private EditText EdtSerNum;
	private EditText EdtRegNum;
	private Button BtoRegOk;
	private Button BtoRegClose;
	/**
	 * This is either main's shared checker or one built here; the serial shown, Register and the
	 * checks all use this one instance.
	 */
	private CSoftReg m_chk;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.softreg);
		EdtSerNum = (EditText) findViewById(R.id.EdtSerNum);
		EdtRegNum = (EditText) findViewById(R.id.EdtRegNum);
		BtoRegOk = (Button) findViewById(R.id.BtoRegOk);
		BtoRegClose = (Button) findViewById(R.id.BtoRegClose);
		BtoRegOk.setOnClickListener(this);
		BtoRegClose.setOnClickListener(this);

		// Started from XieZiDlg, main may not have created the checker yet.
		m_chk = main.m_chkSoft;
		// The fallback checker is pointed at reg.dat under this app's files directory before its
		// serial is read.
		if (m_chk == null) {
			m_chk = new CSoftReg(this);
			m_chk.Create(getFilesDir().getAbsolutePath() + "/reg.dat");
		}
		EdtSerNum.setText(m_chk.Fsoftsn);
		UiSetTextSize();
	}

	public void onClick(View v) {
		if (v == BtoRegOk) {
			String str = EdtRegNum.getText().toString().trim();
			// An empty number is refused here without calling Register.
			if (str.length() == 0) {
				Toast.makeText(this, "请输入注册号！", Toast.LENGTH_LONG).show();
				return;
			}
			// On a failed registration the dialog stays open so the number can be corrected.
			if (!m_chk.Register(str)) {
				Toast.makeText(this, "注册失败！", Toast.LENGTH_LONG).show();
				return;
			}
			RetClose();
		}
		// Closing without registering still returns the present outcome of the checks.
		if (v == BtoRegClose)
			RetClose();
	}

	private void RetClose() {
		Intent iet = getIntent();
		// && stops at the first failing check, so ChkNumB runs only after ChkNumA passes, and
		// ChkNumC only after both pass.
		iet.putExtra("reg", m_chk.ChkNumA() && m_chk.ChkNumB() && m_chk.ChkNumC());
		setResult(main.Ret_RegOk, iet);
		finish();
	}

	private void UiSetTextSize() {
		SharedPreferences setp = getSharedPreferences("oem_sanyuan", 0);
		int iUiSize = setp.getInt("uisize", 5);
		// Size 5 is the default; other values resize the labels, both fields and both buttons.
		if (iUiSize == 5) return;
		((TextView) findViewById(R.id.TextViewXiLieHao)).setTextSize(iUiSize);
		((TextView) findViewById(R.id.TextViewZhuCeHao)).setTextSize(iUiSize);
		EdtSerNum.setTextSize(iUiSize);
		EdtRegNum.setTextSize(iUiSize);
		BtoRegOk.setTextSize(iUiSize);
		BtoRegClose.setTextSize(iUiSize);
	}
}

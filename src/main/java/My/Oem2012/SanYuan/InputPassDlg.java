/*
 * Start-up password check, shown by main when the "bpass" preference is on. The entry is compared
 * with the "chpass" preference: a match returns 801 (Ret_PassWord_Ok); a wrong password or cancel
 * returns 802 (Ret_PassWord_Error), on which main finishes.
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

/**
 * Every button path ends in finish, so one click always closes the dialog and main picks up the
 * result code in onActivityResult.
 */
public class InputPassDlg extends Activity implements View.OnClickListener {
	private EditText EdtPassIn;
	private Button BtoOkPass;
	private Button BtoCancelPass;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inputpass);
		EdtPassIn = (EditText) findViewById(R.id.EdtPassIn);
		BtoOkPass = (Button) findViewById(R.id.BtoOkPass);
		BtoCancelPass = (Button) findViewById(R.id.BtoCancelPass);
		BtoOkPass.setOnClickListener(this);
		BtoCancelPass.setOnClickListener(this);
		UiSetTextSize();
	}

	public void onClick(View v) {
		if (v == BtoOkPass) {
			SharedPreferences setp = getSharedPreferences("oem_sanyuan", 0);
			String str = EdtPassIn.getText().toString().trim();
			// The trimmed entry must equal the stored password exactly, case included; when no
			// "chpass" has been saved, the password is "123456".
			if (str.equals(setp.getString("chpass", "123456"))) {
				setResult(main.Ret_PassWord_Ok);
			} else {
				Toast.makeText(this, "密码错误！", Toast.LENGTH_LONG).show();
				setResult(main.Ret_PassWord_Error);
			}
			// There is no second try: one wrong entry closes the dialog with the error result.
			finish();
		}
		if (v == BtoCancelPass) {
			setResult(main.Ret_PassWord_Error);
			finish();
		}
	}

	private void UiSetTextSize() {
		SharedPreferences setp = getSharedPreferences("oem_sanyuan", 0);
		int iUiSize = setp.getInt("uisize", 5);
		// Size 5 is the default and keeps the layout's own sizes; any other value becomes the text
		// size, in sp, of each control below.
		if (iUiSize == 5) return;
		((TextView) findViewById(R.id.TextViewPassWord)).setTextSize(iUiSize);
		EdtPassIn.setTextSize(iUiSize);
		BtoOkPass.setTextSize(iUiSize);
		BtoCancelPass.setTextSize(iUiSize);
	}
}

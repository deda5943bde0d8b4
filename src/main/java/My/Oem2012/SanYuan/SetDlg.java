/*
 * Edits the app settings stored in the "oem_sanyuan" preferences. onCreate fills the spinners with
 * fixed choices and then shows each saved value or its default; the set button validates the
 * fields and writes them back through one editor. Validation stops at the first bad field with a
 * toast, and because commit is the last step, nothing from that attempt is saved. On success the
 * compass choice is returned with result code 106 and the menu height is also copied into
 * Global.MyMenuHei. UiSetTextSize resizes the views when a non-default UI size is stored.
 */
package My.Oem2012.SanYuan;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class SetDlg extends Activity implements View.OnClickListener {

	private Spinner SpnLiuXing;
	private Spinner SpnBaZhai;
	private Spinner SpnStore;
	private Spinner SpnCompass;
	private EditText EdtMenGong;
	private EditText EdtDingLan;
	private CheckBox ChkPassWord;
	private EditText EdtPassWord;
	private Button BtoSet;
	private Button BtoCancel;
	private Spinner SpnFontSize;
	private Spinner SpnUiFontSize;
	private EditText EdtImg;
	
	private EditText EdtMenuHei;
	private TextView  TxtMenuHei;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);
		SpnLiuXing = (Spinner) findViewById(R.id.SpnLiuXing);
		SpnBaZhai = (Spinner) findViewById(R.id.SpnBaZhai);
		SpnStore = (Spinner) findViewById(R.id.SpnStore);
		SpnCompass = (Spinner) findViewById(R.id.SpnCompass);
		EdtMenGong = (EditText) findViewById(R.id.EdtMenGong);
		EdtDingLan = (EditText) findViewById(R.id.EdtDingLan);
		EdtPassWord = (EditText) findViewById(R.id.EdtPassWord);
		EdtImg = (EditText) findViewById(R.id.EdtImgWid);
		ChkPassWord = (CheckBox) findViewById(R.id.ChkPassWord);
		BtoSet = (Button) findViewById(R.id.BtoSet);
		BtoCancel = (Button) findViewById(R.id.BtoSetCancel);
		BtoSet.setOnClickListener(this);
		BtoCancel.setOnClickListener(this);

		ArrayAdapter<String> adLiu = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adLiu.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adLiu.add("以元运定入中之星");
		adLiu.add("以门向定入中之星");
		SpnLiuXing.setAdapter(adLiu);

		ArrayAdapter<String> adBa = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adBa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adBa.add("以坐山定");
		adBa.add("以门向定");
		adBa.add("以年命定");
		SpnBaZhai.setAdapter(adBa);

		ArrayAdapter<String> adSt = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adSt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adSt.add("储存卡");
		adSt.add("手机内");
		SpnStore.setAdapter(adSt);

		ArrayAdapter<String> adCom = new ArrayAdapter<String>(this,	android.R.layout.simple_spinner_item);
		adCom.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adCom.add("地磁北极");
		adCom.add("地理北极");
		SpnCompass.setAdapter(adCom);

		SpnFontSize = (Spinner) findViewById(R.id.SpnFontSize);
		ArrayAdapter<String> adFontSize = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adFontSize.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Positions 0..94 show sizes 6..100, so the stored value is position + 6; the default 48
		// selects position 42.
		for (int i = 6; i <= 100; i++) {
			String stmp = String.format("%d号", i);
			adFontSize.add(stmp);
		}
		SpnFontSize.setAdapter(adFontSize);
		
		SpnUiFontSize= (Spinner) findViewById(R.id.SpnUiFontSize);
		ArrayAdapter<String> adUiSize = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adUiSize.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Position 0 is the default entry and positions 1..95 show sizes 6..100, so the stored
		// value is position + 5: the default 5 selects position 0, and size 6 is position 1.
		adUiSize.add("默认");
		for (int i = 6; i <= 100; i++) {
			String stmp = String.format("%d号", i);
			adUiSize.add(stmp);
		}
		SpnUiFontSize.setAdapter(adUiSize);		

		SharedPreferences setp = getSharedPreferences("oem_sanyuan", 0);
		int iTmp;
		// Subtracting the same offsets that the set button adds turns stored sizes back into
		// spinner positions.
		SpnUiFontSize.setSelection(setp.getInt("uisize", 5) -5);
		SpnFontSize.setSelection(setp.getInt("fontsize", 48) -6);

		// These four choice settings store the spinner position directly, defaulting to the first
		// entry.
		iTmp = setp.getInt("liunian", 0);
		SpnLiuXing.setSelection(iTmp);
		iTmp = setp.getInt("fuwei", 0);
		SpnBaZhai.setSelection(iTmp);
		iTmp = setp.getInt("istore", 0);
		SpnStore.setSelection(iTmp);
		iTmp = setp.getInt("icompass", 0);
		SpnCompass.setSelection(iTmp);

		String stmp;
		// The two ruler lengths are shown with five and one decimal places respectively.
		float v = setp.getFloat("mengong", 42.90909f);
		stmp = String.format("%1.5f", v);
		EdtMenGong.setText(stmp);
		v = setp.getFloat("dinglan", 38.9f);
		stmp = String.format("%1.1f", v);
		EdtDingLan.setText(stmp);
		iTmp = setp.getInt("imgwid", 0);
		stmp = String.format("%d", iTmp);
		EdtImg.setText(stmp);

		// The saved password is shown only when the password option is on; otherwise the field
		// starts empty.
		ChkPassWord.setChecked(setp.getBoolean("bpass", false));
		if (ChkPassWord.isChecked()) {
			stmp = setp.getString("chpass", "123456");
			EdtPassWord.setText(stmp);
		} else
			EdtPassWord.setText("");
		
		EdtMenuHei = (EditText) findViewById(R.id.EdtMenuHei);	
		TxtMenuHei = (TextView) findViewById(R.id.TextViewMenuHei);
		// The menu height defaults to 100 when it has never been saved.
		EdtMenuHei.setText(String.format("%d", setp.getInt("menuHei",100)));
		UiSetTextSize();
	}

	public void onClick(View v) {
		// Cancel sets no result, so the caller receives RESULT_CANCELED.
		if (v == BtoCancel) {
			this.finish();
		}

		if (v == BtoSet) {
			SharedPreferences setp = getSharedPreferences("oem_sanyuan", 0);
			// Values are put into the editor as they are validated, but only the commit at the end
			// writes them, so any early return discards the whole batch.
			SharedPreferences.Editor ed = setp.edit();
			float ft1;
			int t1;
			ed.putInt("uisize", SpnUiFontSize.getSelectedItemPosition()+5);
			ed.putInt("fontsize", SpnFontSize.getSelectedItemPosition()+6);
			ed.putInt("liunian", SpnLiuXing.getSelectedItemPosition());
			ed.putInt("fuwei", SpnBaZhai.getSelectedItemPosition());
			ed.putInt("istore", SpnStore.getSelectedItemPosition());
			ed.putInt("icompass", SpnCompass.getSelectedItemPosition());

			String strIn = EdtMenGong.getText().toString().trim();
			// An empty field or non-numeric text becomes 0, which the check below rejects like any
			// length under 10.
			if (strIn.length() < 1)
				ft1 = 0.0f;
			else
				try { ft1 = Float.parseFloat(strIn); } catch (NumberFormatException e) { ft1 = 0.0f; }
			if (ft1 < 10.0f) {
				Toast.makeText(this, "请输入正确的门公尺长度！",
						Toast.LENGTH_LONG).show();
				return;
			}
			ed.putFloat("mengong", ft1);

			strIn = EdtDingLan.getText().toString().trim();
			if (strIn.length() < 1)
				ft1 = 0.0f;
			else
				try { ft1 = Float.parseFloat(strIn); } catch (NumberFormatException e) { ft1 = 0.0f; }
			if (ft1 < 10.0f) {
				Toast.makeText(this, "请输入正确的丁兰尺长度！",
						Toast.LENGTH_LONG).show();
				return;
			}
			ed.putFloat("dinglan", ft1);
			strIn = EdtImg.getText().toString().trim();
			// An empty field or text that is no int becomes -1 so that it fails the t1 < 0 test; 0
			// and any positive width are accepted.
			if (strIn.length() < 1)
				t1 = -1;
			else
				try { t1 = Integer.parseInt(strIn); } catch (NumberFormatException e) { t1 = -1; }
			if (t1 < 0) {
				Toast.makeText(this, "请输入正确的图片长度，输入 0 表示图片宽度自适应！",
						Toast.LENGTH_LONG).show();
				return;
			}
			ed.putInt("imgwid", t1);
			// The flag is saved even when it is off, and in that case the stored password is left
			// unchanged.
			ed.putBoolean("bpass", ChkPassWord.isChecked());
			if (ChkPassWord.isChecked()) {
				strIn = EdtPassWord.getText().toString().trim();
				if (strIn.length() < 1) {
					Toast.makeText(this, "请输入启动密码！",
							Toast.LENGTH_LONG).show();
					return;
				}
				ed.putString("chpass", strIn);
			} 

			// The menu height must be in 30..400 inclusive: 29 and 401 are rejected, while 30 and
			// 400 are accepted.
			strIn = EdtMenuHei.getText().toString().trim();
			if (strIn.length() < 1) {
				Toast.makeText(this, "导航栏高度，数字在 30-400之间！！", Toast.LENGTH_LONG).show();
				return;
			}
			try { t1 = Integer.parseInt(strIn); } catch (NumberFormatException e) { t1 = 0; }
			if (t1 < 30 || t1 >400) {
				Toast.makeText(this, "导航栏高度，数字在 30-400之间！！", Toast.LENGTH_LONG).show();
				return;
			}
			ed.putInt("menuHei", t1);
			// The global is set before commit, so code reading Global.MyMenuHei sees the new
			// height immediately.
			Global.MyMenuHei = t1;

			ed.commit();
			
			// The compass position is also returned as an extra under result code 106.
			Intent iet = getIntent();
			iet.putExtra("icompass", SpnCompass.getSelectedItemPosition());
			setResult(main.Ret_SetOk, iet);
			this.finish();
		}
	}
	
	/**
	 * Same rule as the search dialog: a stored 5 keeps the layout sizes, and any other value is
	 * applied to the labels, fields and buttons listed here, using the preference as stored when
	 * this screen opened.
	 */
	private void UiSetTextSize() {
		SharedPreferences setp = getSharedPreferences("oem_sanyuan", 0);
		int iUiSize = setp.getInt("uisize", 5);
		if (iUiSize == 5) 	return;
		TextView xTxt;
		
		xTxt = (TextView) findViewById(R.id.TextViewLiuNian);
		xTxt.setTextSize(iUiSize);
		xTxt = (TextView) findViewById(R.id.TextViewPanFont);
		xTxt.setTextSize(iUiSize);
		xTxt = (TextView) findViewById(R.id.TextViewUiFont);
		xTxt.setTextSize(iUiSize);
		xTxt = (TextView) findViewById(R.id.TextViewFuWei);
		xTxt.setTextSize(iUiSize);
		xTxt = (TextView) findViewById(R.id.TextViewSave);
		xTxt.setTextSize(iUiSize);
		xTxt = (TextView) findViewById(R.id.TextCompass);
		xTxt.setTextSize(iUiSize);
		xTxt = (TextView) findViewById(R.id.TextViewMenGong);
		xTxt.setTextSize(iUiSize);
		xTxt = (TextView) findViewById(R.id.TextViewDingLan);
		xTxt.setTextSize(iUiSize);
		xTxt = (TextView) findViewById(R.id.TextViewImgWid);
		xTxt.setTextSize(iUiSize);
		
		EdtMenGong.setTextSize(iUiSize);
		EdtDingLan.setTextSize(iUiSize);
		EdtImg.setTextSize(iUiSize);
		ChkPassWord.setTextSize(iUiSize);
		EdtPassWord.setTextSize(iUiSize);
		BtoSet.setTextSize(iUiSize);
		BtoCancel.setTextSize(iUiSize);
		EdtMenuHei.setTextSize(iUiSize);
		TxtMenuHei.setTextSize(iUiSize);
	}
}

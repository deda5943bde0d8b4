/*
 * Edits and runs a record search. onCreate receives a TSearchData and a class index through the
 * launching intent and shows them in spinners, text fields and checkboxes. onClick then clears the
 * controls, cancels, or runs the search. To search, GetInputSearch writes the controls back into
 * that same TSearchData, which is passed to main.m_openData.SearchData. Matching ids go back to
 * the caller with result code 1000, together with the updated criteria and class index; closing
 * returns code 0. UiSetTextSize applies the shared "uisize" preference once the views are bound.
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

public class SearchDlg extends Activity implements View.OnClickListener {
	private Spinner SpnSex;
	private Spinner SpnSheng;
	private Spinner SpnClass;
	private EditText EdtStart;
	private EditText EdtEnd;
	private EditText EdtName;
	private CheckBox ChkClass;
	private CheckBox ChkName;
	private Button BtoAll;
	private Button BtoSearch;
	private Button BtoClose;

	/**
	 * Spinner position of the building class, read from the "classInd" extra and returned under
	 * the same key; it is restored on open whether or not a class filter was active.
	 */
	private int m_iClass = 0;

	/**
	 * Receives the matched record ids; the slot after the last id gets a -2 end marker, so the
	 * array holds one element more than the capacity.
	 */
	private int m_id[] = new int[501]; // 暂提供 500条最多
	private TSearchData m_search = new TSearchData(); // 查询条件

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		// Replaces the default instance with the caller's criteria; both the "TSearchData" and
		// "classInd" extras are read and used unconditionally.
		m_search = (TSearchData) this.getIntent().getSerializableExtra(
				"TSearchData");
		m_iClass = this.getIntent().getExtras().getInt("classInd");

		BtoAll = (Button) findViewById(R.id.BtoAll);
		BtoSearch = (Button) findViewById(R.id.BtoSearchData);
		BtoClose = (Button) findViewById(R.id.BtoClose);
		BtoAll.setOnClickListener(this);
		BtoSearch.setOnClickListener(this);
		BtoClose.setOnClickListener(this);

		SpnSex = (Spinner) findViewById(R.id.SpnSex);
		SpnSheng = (Spinner) findViewById(R.id.SpnShengFen);
		SpnClass = (Spinner) findViewById(R.id.SpnClassBie);
		EdtStart = (EditText) findViewById(R.id.EdtStartY);
		EdtEnd = (EditText) findViewById(R.id.EdtEndY);
		EdtName = (EditText) findViewById(R.id.EdtNameS);
		ChkClass = (CheckBox) findViewById(R.id.ChkClass);
		ChkName = (CheckBox) findViewById(R.id.ChkName);

		ArrayAdapter<String> sAd;
		sAd = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		sAd.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sAd.add("不用此项");
		sAd.add("私人别墅");
		sAd.add("个人住宅");
		sAd.add("单元套房");
		sAd.add("公司大厦");
		sAd.add("老屋旧宅");
		sAd.add("历史建筑");
		sAd.add("其他建筑");
		sAd.add("临时保存");
		SpnClass.setAdapter(sAd);

		ArrayAdapter<String> sAdSex = new ArrayAdapter<String>(	this, android.R.layout.simple_spinner_item);
		sAdSex.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sAdSex.add("不用此项");		sAdSex.add("男");		sAdSex.add("女");
		SpnSex.setAdapter(sAdSex);

		ArrayAdapter<String> sAdSheng = new ArrayAdapter<String>(
				this,	android.R.layout.simple_spinner_item);
		sAdSheng.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sAdSheng.add("不用此项");
		// Position 0 is the unused entry and positions 1..35 map to Global.DiName[0..34], which is
		// why the selection below is sheng + 1, with sheng -1 selecting position 0.
		for (int i = 0; i < 35; i++)
			sAdSheng.add(Global.DiName[i]);
		SpnSheng.setAdapter(sAdSheng);

		// Bsex false maps to position 0, sex true to 1 and sex false to 2; GetInputSearch applies
		// the inverse.
		int iTmp;
		if (m_search.Bsex) {
			if (m_search.sex)
				iTmp = 1;
			else
				iTmp = 2;
		} else
			iTmp = 0;

		SpnSex.setSelection(iTmp);
		SpnSheng.setSelection(m_search.sheng + 1);

		if (m_search.Bdate) { // 起始年
			iTmp = m_search.y1;
			// Stored years at or below 0 are shown one lower, e.g. a stored 0 appears as -1,
			// mirroring the increment GetInputSearch applies to negative input.
			if (m_search.y1 <= 0) // 不含公元0年
				iTmp--;
			String stmp = String.format("%d", iTmp);
			EdtStart.setText(stmp);
			iTmp = m_search.y2;
			if (m_search.y2 <= 0) // 不含公元0年
				iTmp--;
			stmp = String.format("%d", iTmp);
			EdtEnd.setText(stmp);
		} else {
			EdtStart.setText("");
			EdtEnd.setText("");
		}

		// Iname and Icname share one encoding: 0 means no filter, 1 means the checkbox is off, and
		// any other value means it is on.
		if (m_search.Iname == 0) {
			EdtName.setText("");
		} else {
			ChkName.setChecked(m_search.Iname == 1 ? false : true);
			EdtName.setText(String.valueOf(m_search.name).trim());
		}

		if (m_search.Icname == 0) {
			SpnClass.setSelection(m_iClass);
		} else {
			ChkClass.setChecked(m_search.Icname == 1 ? false : true);
			SpnClass.setSelection(m_iClass);
		}
		UiSetTextSize();
	}

	public void onClick(View v) {
		// The three branches test different buttons, so at most one of them runs per click.
		if (v == BtoClose) {
			setResult(0, getIntent());
			finish();
		}
		if (v == BtoAll) {
			SpnSex.setSelection(0);
			SpnSheng.setSelection(0);
			EdtStart.setText("");
			EdtEnd.setText("");
			SpnClass.setSelection(0);
			ChkClass.setChecked(false);
			EdtName.setText("");
			ChkName.setChecked(false);
			Toast.makeText(this, "清空所有查找条件后，可以查找所有案例！", Toast.LENGTH_LONG)
					.show();
		}
		if (v == BtoSearch) {

			if (main.m_openData.GetRecordCount() == 0) {
				Toast.makeText(this, "没有记录，无从查找。", Toast.LENGTH_LONG).show();
			} else {
				if (GetInputSearch()) {
					int count;
					// SearchData fills m_id and returns the match count; the -2 written at index
					// count marks where the caller must stop reading "getId".
					count = main.m_openData.SearchData(m_search, m_id);
					m_id[count] = -2;	// 查询结束标志
					if (count == 0) {
						Toast.makeText(this, "没有找到符合条件的案例。", Toast.LENGTH_LONG)
								.show();
					} else {
						String str1 = String.format("共找到%d条记录！", count);
						Toast.makeText(this, str1, Toast.LENGTH_LONG).show();

						// The launching intent is reused, so the caller gets its own extras back,
						// overwritten with the updated criteria, class index and id list.
						Intent iet = getIntent();
						Bundle bud = new Bundle();
						bud.putSerializable("TSearchData", m_search);
						bud.putInt("classInd", m_iClass);
						bud.putIntArray("getId", m_id);
						iet.putExtras(bud);
						setResult(1000, iet);
						finish();
					}
				}
			}

		}

	}

	/**
	 * Copies the controls into m_search and returns false, after a toast, only when both years are
	 * given but fall outside 1800..2100 or the start exceeds the end. In that case m_search
	 * already holds the new province and sex values.
	 */
	private boolean GetInputSearch() { // true 表示正确
		if (SpnSheng.getSelectedItemPosition() == 0)
			m_search.sheng = -1;
		else
			m_search.sheng = (short) (SpnSheng.getSelectedItemPosition() - 1); // 0 不用此项

		if (SpnSex.getSelectedItemPosition() == 0)
			m_search.Bsex = false;
		else {
			m_search.Bsex = true;
			m_search.sex = (SpnSex.getSelectedItemPosition() == 1) ? true
					: false;
		}

		// The year filter is active only when both fields are non-empty; non-numeric text counts
		// as year 0 and gets the range message.
		if ((EdtStart.getText().toString().trim().length() == 0)
				|| (EdtEnd.getText().toString().trim().length() == 0)) {
			m_search.Bdate = false;
		} else {
			m_search.Bdate = true;
			short y1, y2;
			try {
				y1 = (short) Integer.parseInt(EdtStart.getText().toString().trim(),
						10);
				y2 = (short) Integer.parseInt(EdtEnd.getText().toString().trim(), 10);
			} catch (NumberFormatException e) {
				y1 = y2 = 0;
			}
			if (y1 < 1800 || y1 > 2100 || y2 < 1800 || y2 > 2100) {
				Toast.makeText(this, "年份必须在1800到2100年之间",
						Toast.LENGTH_LONG).show();
				return false;
			}
			if (y1 > y2) {
				Toast.makeText(this, "结束年必须大于或等于起始年",
						Toast.LENGTH_LONG).show();
				return false;
			}
			if (y1 < 0)
				y1++;
			if (y2 < 0)
				y2++;
			m_search.y1 = y1;
			m_search.y2 = y2;
		}
		String stmp;
		stmp = EdtName.getText().toString().trim();
		// The name is copied as chars into the fixed buffer after its first six slots are zeroed,
		// so a shorter name keeps no characters from an earlier one; a checked box selects mode 2,
		// otherwise 1.
		if (stmp.length() != 0) {
			m_search.Iname = (byte) (ChkName.isChecked() ? 2 : 1);
			for (int i = 0; i < 6; i++)
				m_search.name[i] = 0;
			stmp.getChars(0, stmp.length(), m_search.name, 0);
		} else
			m_search.Iname = 0;
		// The class filter stores the spinner's label text itself, not its index, in cname;
		// position 0 disables it.
		if (SpnClass.getSelectedItemPosition() != 0) {
			String stmp1;
			stmp1 = (String) SpnClass.getItemAtPosition(SpnClass
					.getSelectedItemPosition());
			m_search.Icname = (byte) (!ChkClass.isChecked() ? 1 : 2);
			for (int i = 0; i < 7; i++)
				m_search.cname[i] = 0;
			stmp1.getChars(0, stmp1.length(), m_search.cname, 0);
		} else
			m_search.Icname = 0;
		// Recorded even when no class is chosen, so the caller can restore the spinner position
		// next time.
		m_iClass = SpnClass.getSelectedItemPosition();
		// Ievent is cleared on every successful read, so no event filter survives a search from
		// this dialog.
		m_search.Ievent = 0;
		return true;
	}

	/**
	 * Reads the "uisize" preference written by SetDlg. The value 5 is both the default and what
	 * the "default" entry saves, so it leaves the layout's sizes unchanged; any other value is
	 * applied to the labels, fields, checkboxes and buttons listed below.
	 */
	private void UiSetTextSize() {
		SharedPreferences setp = getSharedPreferences("oem_sanyuan", 0);
		int iUiSize = setp.getInt("uisize", 5);
		if (iUiSize == 5) 	return;
		TextView xTxt;
		
		xTxt = (TextView) findViewById(R.id.TextViewSex);
		xTxt.setTextSize(iUiSize);
		xTxt = (TextView) findViewById(R.id.TextViewSheng);
		xTxt.setTextSize(iUiSize);
		xTxt = (TextView) findViewById(R.id.TextViewStartY);
		xTxt.setTextSize(iUiSize);
		xTxt = (TextView) findViewById(R.id.TextViewToY);
		xTxt.setTextSize(iUiSize);
		xTxt = (TextView) findViewById(R.id.TextViewClass2);
		xTxt.setTextSize(iUiSize);
		xTxt = (TextView) findViewById(R.id.TextViewName2);
		xTxt.setTextSize(iUiSize);
		
		EdtStart.setTextSize(iUiSize);
		EdtEnd.setTextSize(iUiSize);
		EdtName.setTextSize(iUiSize);
		ChkClass.setTextSize(iUiSize);
		ChkName.setTextSize(iUiSize);
		BtoAll.setTextSize(iUiSize);
		BtoSearch.setTextSize(iUiSize);
		BtoClose.setTextSize(iUiSize);
	}

}

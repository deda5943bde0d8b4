/*
 * List of the saved house cases in main.m_openData. A click selects a row; "排盘" returns the
 * selected record id to main with Ret_PaiData ("selId"), the delete buttons remove the selected
 * record or all records, and "查找" opens SearchDlg, whose matching ids (result 1000, "getId",
 * ended by -2) then restrict the list. The search criteria and class index are kept here and
 * passed to the next search. Record ids are taken as the indexes 0..GetRecordCount()-1.
 */
package My.Oem2012.SanYuan;

import java.util.ArrayList;
import java.util.HashMap;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

public class DataRecordDlg extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private Button BtoDelAll;
	private Button BtoDel;
	private Button BtoPai;
	private Button BtoSearch;
	private Button BtoRet;
	private ListView m_list;
	private ArrayList<Integer> m_ids = new ArrayList<Integer>();	// 列表各行对应的记录号
	private int m_sel = -1;		// 选中的行
	private TSearchData m_search = new TSearchData();	// 查询条件
	private int m_iClass = 0;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datarecord);
		BtoDelAll = (Button) findViewById(R.id.BtoDelAll);
		BtoDel = (Button) findViewById(R.id.BtoDel);
		BtoPai = (Button) findViewById(R.id.BtoPaiData);
		BtoSearch = (Button) findViewById(R.id.BtoSearch);
		BtoRet = (Button) findViewById(R.id.BtoRet);
		BtoDelAll.setOnClickListener(this);
		BtoDel.setOnClickListener(this);
		BtoPai.setOnClickListener(this);
		BtoSearch.setOnClickListener(this);
		BtoRet.setOnClickListener(this);
		m_list = (ListView) findViewById(R.id.list);
		m_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		m_list.setOnItemClickListener(this);
		m_search.sheng = -1;	// 省份不用此项
		ShowList(null);
		UiSetTextSize();
	}

	/** Fills the list with the given ids (ended by -2), or with every record when ids is null. */
	private void ShowList(int[] ids) {
		m_ids.clear();
		if (ids == null) {
			int n = main.m_openData.GetRecordCount();
			for (int i = 0; i < n; i++)
				m_ids.add(i);
		} else {
			for (int i = 0; i < ids.length && ids[i] != -2; i++)
				m_ids.add(ids[i]);
		}
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		TDataStruct ds = new TDataStruct();
		for (int id : m_ids) {
			main.m_openData.ReadData(id, ds);
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("title", String.valueOf(ds.name).trim() + "  "
					+ String.valueOf(ds.className).trim());
			row.put("text", String.format("建宅%d年  坐%s  朝向%.2f度", ds.date[0],
					Global.C24shan[ds.tagL1 & 0xff], ds.weidu));
			rows.add(row);
		}
		m_list.setAdapter(new SimpleAdapter(this, rows, R.layout.list_item,
				new String[] { "title", "text" }, new int[] { R.id.ItemTitle, R.id.ItemText }));
		m_sel = -1;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		m_sel = position;
		m_list.setItemChecked(position, true);
	}

	public void onClick(View v) {
		if (v == BtoRet) {
			setResult(0);
			finish();
		}
		if (v == BtoPai) {
			if (m_sel < 0) {
				Toast.makeText(this, "请先选择一个案例！", Toast.LENGTH_LONG).show();
				return;
			}
			Intent iet = getIntent();
			iet.putExtra("selId", (int) m_ids.get(m_sel));
			setResult(main.Ret_PaiData, iet);
			finish();
		}
		if (v == BtoDel) {
			if (m_sel < 0) {
				Toast.makeText(this, "请先选择一个案例！", Toast.LENGTH_LONG).show();
				return;
			}
			if (!main.m_openData.DeleteData(m_ids.get(m_sel)))
				Toast.makeText(this, "删除失败！", Toast.LENGTH_LONG).show();
			ShowList(null);
		}
		if (v == BtoDelAll) {
			main.m_openData.DeleteAll();
			ShowList(null);
		}
		if (v == BtoSearch) {
			Intent iet = new Intent(this, SearchDlg.class);
			Bundle bud = new Bundle();
			bud.putSerializable("TSearchData", m_search);
			bud.putInt("classInd", m_iClass);
			iet.putExtras(bud);
			startActivityForResult(iet, 1000);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != 1000 || data == null)
			return;
		m_search = (TSearchData) data.getSerializableExtra("TSearchData");
		m_iClass = data.getIntExtra("classInd", 0);
		ShowList(data.getIntArrayExtra("getId"));
	}

	private void UiSetTextSize() {
		SharedPreferences setp = getSharedPreferences("oem_sanyuan", 0);
		int iUiSize = setp.getInt("uisize", 5);
		if (iUiSize == 5) 	return;
		BtoDelAll.setTextSize(iUiSize);
		BtoDel.setTextSize(iUiSize);
		BtoPai.setTextSize(iUiSize);
		BtoSearch.setTextSize(iUiSize);
		BtoRet.setTextSize(iUiSize);
	}
}

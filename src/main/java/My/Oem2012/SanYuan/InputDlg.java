/*
 * An Android activity edits a house record (TZhaiData) passed in by its launching intent and then
 * returns it. onCreate fills every spinner, copies the record's fields into the controls, and
 * attaches listeners that keep three inputs in step: the build-year text, the period spinner and
 * the degree:minute text. The confirm-type buttons run GetInput, which checks the text fields and
 * copies all controls back into m_dataIn, m_iClass and m_bCompass. onClick then returns these in
 * the original intent with result code 100; cancel returns result 0. A separate group of 写字
 * controls starts XieZiDlg with its own selections, and the 28-宿 button opens a raw text resource
 * in ShowTagTextDlg.
 */
package My.Oem2012.SanYuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Registered as the click listener for every button, so onClick tells them apart by comparing the
 * View it receives with each field.
 */
public class InputDlg extends Activity implements View.OnClickListener {
	private Spinner SpnYun;			// 元运
	private Spinner SpnZuo;			// 坐向
	private Spinner SpnMen;			// 进出门
	private Spinner SpnClass;		// 建筑类别
	private Spinner SpniStyle;		// 风水盘
	private Button BtoXieZi;		// 写字 button
	private EditText EdtName;		// 姓名
	private EditText EdtYear;		// 生年
	private EditText EdtJianYear;	// 建年
	private EditText EdtZtd;		// ZTD值
	private RadioButton RdoXia;		// 下卦 radio
	private RadioButton RdoTi;		// 替卦 radio	
	private Button BtoPai;			// 排卦盘 button
	private Button BtoCancel;		// 取消 button
	private Button Bto28Xiu;
	private Button BtoLongFa;
	private Button BtoShuiFa;
	private Button BtoShaFa;
	private Button BtoYunXing;
	private CheckBox ChkCompass;
	private	Spinner SpnSex;			// 户主性别
	private Spinner SpnXieYun;		// 写字元运
	private Spinner SpnXieGua;		// 写字卦
	private Spinner SpnXieShan;		// 写字坐山
	private Spinner Spn28Xiu;
	private	Spinner SpnLongFa;
	private	Spinner SpnShuiFa;
	private	Spinner SpnShaFa;
	private	Spinner SpnYunXing;
	private	CheckBox ChkXieCompass;
	/**
	 * Starts as the "bCompass" extra and is returned with the result; GetInput reloads it from
	 * ChkCompass, and the LongFa/ShuiFa/ShaFa/YunXing buttons force it to false.
	 */
	private boolean m_bCompass;
	/**
	 * The record passed in under "TZhaiData", edited in place by GetInput and onClick and passed
	 * back under the same key.
	 */
	public TZhaiData m_dataIn;
	/**
	 * Building-class index; it arrives in the "className" extra, selects SpnClass, and is read
	 * back from SpnClass before it is returned.
	 */
	private int m_iClass;
	/**
	 * Counts SpnZuo selection callbacks so that the first one, which comes from setting up the
	 * screen, leaves the record's own degree value in EdtZtd.
	 */
	private int m_iCount;
	public InputDlg() {
		m_iClass = 0;
		m_iCount = 0;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the dialog opens, although it has several EditText
		// fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.input);
		SpnXieYun = (Spinner)findViewById(R.id.SpnXieYun);
		SpnXieShan = (Spinner)findViewById(R.id.SpnXieShan);
		SpnXieGua = (Spinner)findViewById(R.id.SpnXieGua);
		// The 写字 controls are filled and wired first; they work on their own and never read or
		// write m_dataIn.
		ChkXieCompass = (CheckBox)findViewById(R.id.ChkXieCompass);
		BtoXieZi = (Button) findViewById(R.id.BtoXieZi);
		BtoXieZi.setOnClickListener(this);
		ArrayAdapter<String> ad = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
    	ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	ad.add("一运");
    	ad.add("二运");
    	ad.add("三运");
    	ad.add("四运");
    	ad.add("六运");
    	ad.add("七运");
    	ad.add("八运");
    	ad.add("九运");
    	SpnXieYun.setAdapter(ad);
    	SpnXieYun.setSelection(0);
		ArrayAdapter<String> adShan = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
		adShan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for(int i=0;i<24;i++) {
			adShan.add(GlobalXie.C24shan[i]);
		}	
		SpnXieShan.setAdapter(adShan);
		SpnXieShan.setSelection(0);
		AdapterView.OnItemSelectedListener oSELECT1 = new AdapterView.OnItemSelectedListener() {
    		public void onItemSelected(AdapterView<?> parent, View view, int position,
    				long id) {
    			if(position>=0)
    				UpdateXieGua(position);
    		}
    		public void onNothingSelected(AdapterView<?> parent) {
    		}
    	};
    	SpnXieShan.setOnItemSelectedListener(oSELECT1);
		// Fills SpnXieGua for the first mountain now, so it is not empty before any selection
		// callback arrives.
		UpdateXieGua(0);
		m_dataIn = (TZhaiData)getIntent().getSerializableExtra("TZhaiData");
		m_iClass = getIntent().getExtras().getInt("className");
		m_bCompass = getIntent().getExtras().getBoolean("bCompass");
		EdtName = (EditText) findViewById(R.id.EdtName); 
		EdtYear = (EditText) findViewById(R.id.EdtYear); 
		EdtJianYear = (EditText) findViewById(R.id.EdtJianYear); 
		EdtZtd = (EditText) findViewById(R.id.EdtZtd);
		RdoXia = (RadioButton) findViewById(R.id.RdoXiaGua);
		RdoTi = (RadioButton) findViewById(R.id.RdoTiGua);
		BtoPai = (Button) findViewById(R.id.BtoPai);
		BtoCancel = (Button) findViewById(R.id.BtoCancel);
		Bto28Xiu = (Button) findViewById(R.id.Bto28Xiu);
		BtoLongFa = (Button) findViewById(R.id.BtoLongFa);
		BtoShuiFa = (Button) findViewById(R.id.BtoShuiFa);
		BtoShaFa = (Button) findViewById(R.id.BtoShaFa);
		BtoPai.setOnClickListener(this);
		BtoCancel.setOnClickListener(this);
		Bto28Xiu.setOnClickListener(this);
		BtoLongFa.setOnClickListener(this);
		BtoShuiFa.setOnClickListener(this);
		BtoShaFa.setOnClickListener(this);
		BtoYunXing = (Button) findViewById(R.id.BtoYunXing);
		BtoYunXing.setOnClickListener(this);
		SpnSex = (Spinner) findViewById(R.id.SpnSex); 
		SpnYun = (Spinner) findViewById(R.id.SpnYun); 
		SpnZuo = (Spinner) findViewById(R.id.SpnZuo);
		SpnMen = (Spinner) findViewById(R.id.SpnMen);
		SpnClass = (Spinner) findViewById(R.id.SpnClass);
		SpniStyle = (Spinner) findViewById(R.id.SpniStyle);
		Spn28Xiu = (Spinner) findViewById(R.id.Spn28Xiu);
		SpnLongFa = (Spinner) findViewById(R.id.SpnLongFa);
		SpnShuiFa = (Spinner) findViewById(R.id.SpnShuiFa);
		SpnShaFa = (Spinner) findViewById(R.id.SpnShaFa);
		SpnYunXing = (Spinner) findViewById(R.id.SpnYunXing);
		ChkCompass = (CheckBox) findViewById(R.id.ChkCompass);
		ChkCompass.setChecked(m_bCompass);	
		adShan = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
    	adShan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	adShan.add("男");
    	adShan.add("女");
    	SpnSex.setAdapter(adShan);		// 户主性别spinner
		// 建宅年份所在元运的序号,再求出一运的起始年份
		int ret = m_dataIn.date[0];
		ret = (ret - 44) / 20 % 9;
		ret--;
		if (ret < 0) ret += 9;
		ret = (m_dataIn.date[0] - 44) / 20 * 20 + 44 - ret * 20;
		adShan = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
		adShan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String> adZuo = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
		adZuo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String> adMen = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
		adMen.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String> adYunXing = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
		adYunXing.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// A single loop builds four lists. Nine period entries are each labelled with
		// Cnumber[(i+1)%9], and the start year advances by 20 each time. There are 24
		// sitting/facing entries, where the facing mountain sits 12 places away (half of 24).
		// There are 24 door entries and nine YunXing entries.
		for(int i=0;i<24;i++) {
	    	String stmp;
	    	if(i<9) {
				stmp = String.format("%s运  %d年-%d年", Global.Cnumber[(i + 1)%9], ret, ret + 19);
				adShan.add(stmp);		// 元运spinner
				ret += 20;
	    	}
			stmp = String.format("%s山%s向", Global.C24shan[i], Global.C24shan[(i + 12) % 24]);
			adZuo.add(stmp);			// 坐向spinner
			stmp = String.format("%s门", Global.C24shan[i]);
			adMen.add(stmp);			// 进出门SPINNER
	    	if(i<9) {
				stmp = String.format("%s运挨星", Global.Cnumber[(i + 1)%9]);
				adYunXing.add(stmp);		// 运星SPINNER
	    	}
		}
		SpnYun.setAdapter(adShan);
		SpnZuo.setAdapter(adZuo);
		SpnMen.setAdapter(adMen);
		SpnYunXing.setAdapter(adYunXing);
		ArrayAdapter<String> ad28Xiu = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
		ad28Xiu.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String> adLong = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
		adLong.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String> adShui = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
		adShui.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String> adSha = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
		adSha.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Builds 28 宿 entries, plus 24 entries for each of the LongFa, ShuiFa and ShaFa spinners
		// from the same 24-mountain table.
		for(int i=0;i<28;i++) {
			String stmp = String.format("%s宿", Global.Xiu_28[i]);
			ad28Xiu.add(stmp);
			if(i<24) {
				stmp = String.format("%s龙", Global.C24shan[i]);
				adLong.add(stmp);
				stmp = String.format("%s山%s向", Global.C24shan[i], Global.C24shan[(i + 12) % 24]);
				adShui.add(stmp);
				stmp = String.format("%s山%s向", Global.C24shan[i], Global.C24shan[(i + 12) % 24]);
				adSha.add(stmp);
			}
		}
		Spn28Xiu.setAdapter(ad28Xiu);
		SpnLongFa.setAdapter(adLong);
		SpnShuiFa.setAdapter(adShui);
		SpnShaFa.setAdapter(adSha);
    	ArrayAdapter<String> adClass = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
    	adClass.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	adClass.add("私人别墅");
    	adClass.add("个人住宅");
    	adClass.add("单元套房");
    	adClass.add("公司大厦");
    	adClass.add("老屋旧宅");
    	adClass.add("历史建筑");
    	adClass.add("其他建筑");
    	adClass.add("临时保存");
    	SpnClass.setAdapter(adClass);
    	ArrayAdapter<String> adi = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
    	adi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	adi.add("玄空盘");
    	adi.add("八宅盘");
    	SpniStyle.setAdapter(adi);
    	String stmp = String.valueOf(m_dataIn.name);
    	stmp = stmp.trim();
    	EdtName.setText(stmp);
    	stmp = String.format("%d", m_dataIn.shengNian);
		EdtYear.setText(stmp);
		if(m_dataIn.sex)
			SpnSex.setSelection(0);
		else
			SpnSex.setSelection(1);
		stmp = String.format("%d", m_dataIn.date[0]);
		EdtJianYear.setText(stmp);
		// Selects the period from the stored build year. Year_Yun returns -1 outside 44-3000, and
		// the spinner then keeps its default.
		ret = Year_Yun(m_dataIn.date[0]);
		if(ret>=0) 
			SpnYun.setSelection(ret);
		SpnZuo.setSelection(m_dataIn.zuoShan);
		// Splits fractional degrees into "deg:min". For example, 120.5 gives "120:30". Values such
		// as 120.999 round to 60 minutes, so that case is clamped to 59 to keep the text parseable
		// by ZtdConv.
		ret = (int) m_dataIn.ztd;
		int ntmp = Math.round(60.0f * (m_dataIn.ztd - ret));
		if(ntmp>=60) ntmp=59;
		stmp = String.format("%d:%d", ret, ntmp);
		EdtZtd.setText(stmp);
		if(m_dataIn.xia_ti)
			RdoXia.setChecked(true);
		else
			RdoTi.setChecked(true);
		SpnMen.setSelection(m_dataIn.men);
		SpnClass.setSelection(m_iClass);
		// The 八宅/玄空 spinner has only positions 0 and 1. Styles 10-13 are set by the special
		// buttons in onClick, so any stored value of 10 or more is shown as position 0.
		ntmp = m_dataIn.iStyle;
		if(ntmp>=10)
			ntmp = 0;
		SpniStyle.setSelection(ntmp);
		Spn28Xiu.setSelection(m_dataIn.i_tag[0]);
		SpnLongFa.setSelection(m_dataIn.i_tag[1]);
		SpnShuiFa.setSelection(m_dataIn.i_tag[2]);
		SpnShaFa.setSelection(m_dataIn.i_tag[3]);
		SpnYunXing.setSelection(m_dataIn.i_tag[4]);
    	UiSetTextSize();
    	// Changing the sitting direction replaces EdtZtd with the centre of that 15° sector. The
    	// sectors start at 337.5°, and the result is wrapped into 0-360. Position 0 gives 345:0,
    	// position 1 gives 360, which wraps to 0:0, and position 5 gives 60:0.
    	SpnZuo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    		public void onItemSelected(AdapterView<?> parent, View view, int position,
    				long id) {
    			if(position>=0) {
    				m_iCount++;
    				// 第一次选择来自初始化,保留原有的周天度
    				if(m_iCount!=1) {
    					double tmp = 337.5 + position * 15 + 7.5;
    					tmp -= 360.0 * Math.floor(tmp / 360.0);
    					int nval = (int) tmp;
    					long ntmp = Math.round(60.0 * (tmp - nval));
    					if(ntmp>=60) ntmp=59;
    					String stmp = String.format("%d:%d", nval, ntmp);
    					EdtZtd.setText(stmp);
    				} else {
    					int nval = (int) m_dataIn.ztd;
    					int ntmp = Math.round(60.0f * (m_dataIn.ztd - nval));
    					if(ntmp>=60) ntmp=59;
    					String stmp = String.format("%d:%d", nval, ntmp);
    					EdtZtd.setText(stmp);
    				}
    			}
    		}

    		public void onNothingSelected(AdapterView<?> parent) {
    			
    		}
    	});
    	// Choosing a period moves the typed build year into that period while keeping its offset
    	// within the 20-year block. An empty field, text that is no int or an out-of-range year
    	// leaves the text unchanged.
    	SpnYun.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    		public void onItemSelected(AdapterView<?> parent, View view, int position,
    				long id) {
    			if(position>=0) {		
    		    	String stmp = EdtJianYear.getText().toString();
    				stmp = stmp.trim();
    				if(stmp.length()>0) {
    					int iYear;
    					try { iYear = Integer.parseInt(stmp); } catch (NumberFormatException e) { iYear = -1; }
    					iYear = Yun_Year(iYear, position);
    					if(iYear>-1) {
    						stmp = String.format("%d", iYear);
    						EdtJianYear.setText(stmp);
    					}
    				}
    			}
    		}

    		public void onNothingSelected(AdapterView<?> parent) {
    			
    		}
    	});
	}
	public void onClick(View v) {
		// Branches are checked in sequence without return statements. This is harmless because
		// each View matches at most one of them.
		if(v==BtoCancel) {
			setResult(0);
			finish();
		}
		// Passes only the positions of the three 写字 spinners and the checkbox, and does not wait
		// for a result.
		if(v==BtoXieZi) {
			Intent intent = new Intent(InputDlg.this, XieZiDlg.class);
			intent.putExtra("s_yun", SpnXieYun.getSelectedItemPosition());
			intent.putExtra("s_shan", SpnXieShan.getSelectedItemPosition());
			intent.putExtra("s_gua", SpnXieGua.getSelectedItemPosition());
			intent.putExtra("bCompass", ChkXieCompass.isChecked());
			startActivity(intent);
		}
		if((v==BtoPai) || (v==BtoLongFa)
						|| (v==BtoShuiFa) 
						|| (v==BtoYunXing) 
						|| (v==BtoShaFa)	) {
			// Nothing is returned if validation fails; GetInput has already shown the reason in a
			// toast. After success, the special buttons overwrite the iStyle that GetInput read
			// from SpniStyle, using 10-13, and clear the compass flag.
			if(GetInput()) {
				// Reuses the launching intent as the result, so its extras are overwritten with
				// the edited record, class and compass flag.
				Intent iet = getIntent();
				Bundle bud = new Bundle();
				if(v==BtoLongFa) {
					m_dataIn.iStyle = 10;
					m_bCompass = false;
				}
				if(v==BtoShuiFa) {
					m_dataIn.iStyle = 11;
					m_bCompass = false;
				}
				if(v==BtoShaFa) {
					m_dataIn.iStyle = 12;
					m_bCompass = false;
				}
				if(v==BtoYunXing) {
					m_dataIn.iStyle = 13;
					m_bCompass = false;
				}
				bud.putSerializable("TZhaiData", m_dataIn);
				bud.putInt("className", m_iClass);
				bud.putBoolean("bCompass", m_bCompass);
				iet.putExtras(bud);
				setResult(main.Ret_Pai, iet);
				finish();
			}
		}
		if(v==Bto28Xiu) {
			// Shows a toast and stops unless all three main.m_chkSoft checks pass.
			if (!main.m_chkSoft.ChkNumA() || !main.m_chkSoft.ChkNumB() || !main.m_chkSoft.ChkNumC()) {
		    	Toast.makeText(this, "请先注册！", Toast.LENGTH_LONG).show();
				return;
			}
			int iVal = 0;
			// Position 0 maps to xiu28 and positions 1-27 map to xiuN. If nothing is selected
			// (position -1), iVal stays 0 and ShowTagTextDlg still starts with that value.
			switch(Spn28Xiu.getSelectedItemPosition()) {
			case 0:
				iVal = R.raw.xiu28;
				break;
			case 1:
				iVal = R.raw.xiu1;
				break;
			case 2:
				iVal = R.raw.xiu2;
				break;
			case 3:
				iVal = R.raw.xiu3;
				break;
			case 4:
				iVal = R.raw.xiu4;
				break;
			case 5:
				iVal = R.raw.xiu5;
				break;
			case 6:
				iVal = R.raw.xiu6;
				break;
			case 7:
				iVal = R.raw.xiu7;
				break;
			case 8:
				iVal = R.raw.xiu8;
				break;
			case 9:
				iVal = R.raw.xiu9;
				break;
			case 10:
				iVal = R.raw.xiu10;
				break;
			case 11:
				iVal = R.raw.xiu11;
				break;
			case 12:
				iVal = R.raw.xiu12;
				break;
			case 13:
				iVal = R.raw.xiu13;
				break;
			case 14:
				iVal = R.raw.xiu14;
				break;
			case 15:
				iVal = R.raw.xiu15;
				break;
			case 16:
				iVal = R.raw.xiu16;
				break;
			case 17:
				iVal = R.raw.xiu17;
				break;
			case 18:
				iVal = R.raw.xiu18;
				break;
			case 19:
				iVal = R.raw.xiu19;
				break;
			case 20:
				iVal = R.raw.xiu20;
				break;
			case 21:
				iVal = R.raw.xiu21;
				break;
			case 22:
				iVal = R.raw.xiu22;
				break;
			case 23:
				iVal = R.raw.xiu23;
				break;
			case 24:
				iVal = R.raw.xiu24;
				break;
			case 25:
				iVal = R.raw.xiu25;
				break;
			case 26:
				iVal = R.raw.xiu26;
				break;
			case 27:
				iVal = R.raw.xiu27;
				break;
			default:
				break;
			}
			Intent iet = new Intent(this, ShowTagTextDlg.class);
			iet.putExtra("iTagId", iVal);
			startActivity(iet);
		}
	}
	private boolean GetInput() {
		// Returns false without changing the record if the degree text is invalid; ZtdConv's error
		// value of -500 is below the -400 threshold.
		float nXd = ZtdConv();
		if(nXd<-400f) return false;
		m_dataIn.ztd = nXd;
		// Zeroes the first seven className chars and the first six name chars before copying.
		// Without this, a shorter new string would leave the tail of the old one behind.
		for(int j = 0; j<7; j++) {	
			m_dataIn.className[j] = 0;
			if(j<6) m_dataIn.name[j] = 0;
		}
		String stmp = EdtName.getText().toString();
    	stmp = stmp.trim();
    	if(stmp.length()==0) {
    		Toast.makeText(this, "姓名不能为空", Toast.LENGTH_LONG).show();
    		return false;
    	}
    	stmp.getChars(0, stmp.length(), m_dataIn.name, 0);
    	stmp = EdtYear.getText().toString();
    	stmp = stmp.trim();
    	String stxt = EdtJianYear.getText().toString();
    	stxt = stxt.trim();
    	if((stmp.length()==0) || (stxt.length()==0)) {
    		Toast.makeText(this, "宅主生年、建宅年份必须输入！", 
    				Toast.LENGTH_LONG).show();
    		return false;
    	}
    	int iVal1, iVal2;
    	try {
    		iVal1 = Integer.parseInt(stxt);
    		iVal2 = Integer.parseInt(stmp);
    	} catch (NumberFormatException e) {
    		iVal1 = iVal2 = 0;
    	}
    	// Rejects build years before 44, which is the base of the period arithmetic, and birth
    	// years before 3; text that is no int counts as 0. Both fields must be filled in.
    	if((iVal1<44) || (iVal2<3)) {
    		Toast.makeText(this, "建宅年份在公元44年以后,宅主生年在公元3年以后",
    				Toast.LENGTH_LONG).show();
    		return false;
    	}
		m_dataIn.date[0] = (short) iVal1;
		m_dataIn.shengNian = (short) iVal2;
		// Moves SpnYun to match the accepted build year. This fires the SpnYun listener, and with
		// the same period index that listener leaves the year unchanged.
		short i = (short) Year_Yun(m_dataIn.date[0]);
		if(i!=-1)
			SpnYun.setSelection(i);
		m_dataIn.zuoShan = (byte) SpnZuo.getSelectedItemPosition();
		m_dataIn.xia_ti = RdoXia.isChecked();
		m_dataIn.iStyle = (byte) SpniStyle.getSelectedItemPosition();
		m_dataIn.men = (byte) SpnMen.getSelectedItemPosition();
		// Position 0 of SpnSex is the first item added (男) and is stored as true.
		m_dataIn.sex = (SpnSex.getSelectedItemPosition()==0) ? true:false;
		m_iClass = SpnClass.getSelectedItemPosition();
		// Stores the class label text as well as its index, copied into the cleared className
		// buffer.
		stmp = (String)SpnClass.getItemAtPosition(SpnClass.getSelectedItemPosition());
		stmp.getChars(0, stmp.length(), m_dataIn.className, 0);
		m_bCompass = ChkCompass.isChecked();
		m_dataIn.i_tag[0] = (short) Spn28Xiu.getSelectedItemPosition();
		m_dataIn.i_tag[1] = (short) SpnLongFa.getSelectedItemPosition();
		m_dataIn.i_tag[2] = (short) SpnShuiFa.getSelectedItemPosition();
		m_dataIn.i_tag[3] = (short) SpnShaFa.getSelectedItemPosition();
		m_dataIn.i_tag[4] = (short) SpnYunXing.getSelectedItemPosition();
		return true;
	}
	// 把"度:分"格式的周天度转为度数,出错返回-500
	private float ZtdConv() {
		float fxd = -500f;
		String sjing = EdtZtd.getText().toString();
		sjing = sjing.trim();
		int k = sjing.indexOf(":");
		if((k<=0) || (k==sjing.length()-1)) {
			Toast.makeText(this, "例如:周天度120度30分,就按以下格式输入:\n 120:30", Toast.LENGTH_LONG).show();
			return fxd;
		}
		// Text that is not a whole number on either side of the colon gets the format message.
		try {
			String stmp = sjing.substring(0,k);
			int d = Integer.parseInt(stmp);
			if((d<0) || (d>=360)) {
				Toast.makeText(this, "周天度在0至360之间", Toast.LENGTH_LONG).show();
				return fxd;
			}
			stmp = sjing.substring(k+1, sjing.length());
			int f = Integer.parseInt(stmp);
			if((f<0) || (f>=60)) {
				Toast.makeText(this, "分数在0-59", Toast.LENGTH_LONG).show();
				return fxd;					
			}
			fxd = (float)(d+f/60.0);
		} catch (NumberFormatException e) {
			Toast.makeText(this, "例如:周天度120度30分,就按以下格式输入:\n 120:30", Toast.LENGTH_LONG).show();
		}
		return fxd;
	}
	// 建宅年份转元运序号,超出44~3000年返回-1
	private int Year_Yun(int iYear) {
		if ((iYear < 44) || (iYear>3000))
			return -1;
		int ret = iYear;
		ret = (ret - 44) / 20 % 9;
		ret--;
		if (ret < 0)
			ret += 9;
		return ret;
	}
	// 在指定的建宅年份里,得到属于该元运的建宅年份
	public int Yun_Year(int iYear, int iYun) {
		if((iYear<44) || (iYear>3000))
			return -1;
		int ret = (iYear-44)/20%9;
		ret--;
		if(ret<0)
			ret = ret+9;
		ret = iYear-ret*20;
		iYear = ret + iYun*20;
		if((iYear<44) || (iYear>3000))
			return -1;
		return iYear;
	}
	/**
	 * A stored size of 5, which is also the default when nothing is stored, leaves the layout's
	 * sizes as they are. Any other value is applied to the labels, text fields, radio buttons,
	 * main checkbox and buttons, but not to the spinners.
	 */
	private void UiSetTextSize() {
		SharedPreferences sp = getSharedPreferences("oem_sanyuan", Context.MODE_PRIVATE);
		int iSize = sp.getInt("uisize", 5);
		if(iSize!=5) {
			TextView tZhaiZhu = (TextView)findViewById(R.id.TextViewZhaiZhu);
			TextView tShengNian = (TextView)findViewById(R.id.TextViewShengNian);
			TextView tJianZhai = (TextView)findViewById(R.id.TextViewJianZhai);
			TextView tZuoXiang = (TextView)findViewById(R.id.TextViewZuoXiang);
			TextView tZtd = (TextView)findViewById(R.id.TextViewZTD);
			TextView tMen = (TextView)findViewById(R.id.TextViewMen);
			TextView tClass = (TextView)findViewById(R.id.TextViewClass);
			TextView tLongFa			= (TextView)findViewById(R.id.TextViewLongFa);
			TextView tShuiFa			= (TextView)findViewById(R.id.TextViewShuiFa);
			TextView tShaFa				= (TextView)findViewById(R.id.TextViewShaFa);
			tZhaiZhu.setTextSize(iSize);
			tShengNian.setTextSize(iSize);
			tJianZhai.setTextSize(iSize);
			tZuoXiang.setTextSize(iSize);
			tZtd.setTextSize(iSize);
			tMen.setTextSize(iSize);
			tClass.setTextSize(iSize);
			tLongFa.setTextSize(iSize);
			tShuiFa.setTextSize(iSize);
			tShaFa.setTextSize(iSize);
			ChkCompass.setTextSize(iSize);
			EdtName.setTextSize(iSize);
			EdtYear.setTextSize(iSize);
			EdtJianYear.setTextSize(iSize);
			EdtZtd.setTextSize(iSize);
			RdoXia.setTextSize(iSize);
			RdoTi.setTextSize(iSize);
			BtoPai.setTextSize(iSize);
			BtoCancel.setTextSize(iSize);		
			Bto28Xiu.setTextSize(iSize);
			BtoLongFa.setTextSize(iSize);
			BtoShuiFa.setTextSize(iSize);
			BtoShaFa.setTextSize(iSize);
			BtoYunXing.setTextSize(iSize);
		}
	}
	/**
	 * Rebuilds the gua list for mountain index shan, replacing the adapter each time. Each of the
	 * four Shanrange entries that is not 100 picks a GanZhirange row, and column 1 of that row
	 * indexes Gua64.
	 */
	public void UpdateXieGua(int shan) {
		ArrayAdapter<String> adGua = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
		adGua.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for(int i=0;i<4;i++) {
			byte sector = GlobalXie.Shanrange[shan][i];
			// 100 表示该位置没有卦
			if(sector!=100) {
				String stmp = GlobalXie.Gua64[GlobalXie.GanZhirange[sector][1]];
				adGua.add(stmp);
			}
		}
		SpnXieGua.setAdapter(adGua);
		if(adGua.getCount()>1)
			SpnXieGua.setSelection(0);
	}
}

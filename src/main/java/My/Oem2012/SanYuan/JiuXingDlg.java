/*
 * Shows a nine-star chart set for a chosen date and hour. Spinners supply a Gregorian date and
 * time. CalJiuXing validates and converts it through CYiDate, gets the year, month, day and hour
 * sexagenary indices from GetGanZhi, then builds a year, month, day and hour grid. Each grid is
 * written by LinkJiuXing into the shared scratch array mCurStar, which the caller copies into its
 * own field before the next grid overwrites it. SetStars pushes the four copied arrays into the
 * star TextViews. The calculation runs once on creation and again on each press of the calculate
 * button.
 */
package My.Oem2012.SanYuan;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.util.Date;

public class JiuXingDlg extends Activity implements View.OnClickListener  {

	private Button	BtoPai, BtoCancel, BtoNow;
	private TextView TxtShow;
	private TextView TxtShow2;

	private Spinner SpnY, SpnM, SpnD;
	private Spinner SpnH, SpnMinute;
	
	private CYiDate m_yiConn = new CYiDate();
	
	/**
	 * Sexagenary indices for year, month, day and hour, filled by GetGanZhi. Readers treat 0 as 60
	 * and split each index with %10 for the stem and %12 for the branch.
	 */
	private short Gz[] = new short[4];
	/**
	 * Scratch output of LinkJiuXing: star numbers 1 to 9 in row-major 3x3 order, index 4 being the
	 * centre.
	 */
	private short mCurStar[] = new short[9];
	/**
	 * Per-chart snapshots of mCurStar, read by SetStars.
	 */
	private short mYearStar[] = new short[9];
	private short mMonthStar[] = new short[9];
	private short mDayStar[] = new short[9];
	private short mHourStar[] = new short[9];
	/**
	 * Lunar date from Gong_Nong; index 1 is the month and index 2 the day, and index 5 is set to 1
	 * for a leap month.
	 */
	private short Nda[] = new short[6];
	
    public void onCreate(Bundle savedInstanceState) {    	
        super.onCreate(savedInstanceState);
		setContentView(R.layout.jiuxing);
		
		BtoPai = (Button)findViewById(R.id.BtoCalJiuXing);
		BtoPai.setOnClickListener(this);
		BtoCancel = (Button)findViewById(R.id.BtoCancelJiuXing);
		BtoCancel.setOnClickListener(this);
		BtoNow = (Button)findViewById(R.id.BtoNow);
		BtoNow.setOnClickListener(this);
		TxtShow = (TextView)findViewById(R.id.TxtShowJiuXing);
		TxtShow2 = (TextView)findViewById(R.id.TxtShow2);
		
        SpnY = (Spinner) this.findViewById(R.id.SpnY);
        SpnM = (Spinner) this.findViewById(R.id.SpnM);
        SpnD = (Spinner) this.findViewById(R.id.SpnD);
        SpnH = (Spinner) this.findViewById(R.id.SpnH);
        SpnMinute = (Spinner) this.findViewById(R.id.SpnMinute);
                
        ArrayAdapter<String> adapterY = new ArrayAdapter<String>(this,
        		android.R.layout.simple_spinner_item);
        adapterY.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> adapterM = new ArrayAdapter<String>(this,
        		android.R.layout.simple_spinner_item);
        adapterM.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> adapterD = new ArrayAdapter<String>(this,
        		android.R.layout.simple_spinner_item);
        adapterD.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> adapterH = new ArrayAdapter<String>(this,
        		android.R.layout.simple_spinner_item);
        adapterH.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> adapterMinute = new ArrayAdapter<String>(this,
        		android.R.layout.simple_spinner_item);
        adapterMinute.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
        String stmp = null;
        // One loop fills all five lists: years 1900 to 2050 (151 entries), months 1 to 12, days 1
        // to 31, hours 0 to 23 and minutes 0 to 59. CalJiuXing reads positions back with matching
        // offsets, so both places must change together.
        for(int i=1; i<=151; i++) {
        	adapterY.add(String.valueOf(i+1899));
	        if(i<= 12) { 
	        	stmp = String.format("%d", i);
	        	adapterM.add(stmp);
	        }
	        if(i<= 31) { 
	        	stmp = String.format("%d", i);
	        	adapterD.add(stmp);
	        }
	        if(i<= 24) { 
	        	stmp = String.format("%d时", i-1);
	        	adapterH.add(stmp);
	        }
	        if(i<=60) {
	        	stmp = String.format("%d分", i-1);
	        	adapterMinute.add(stmp);
	        }
        }         
        SpnY.setAdapter(adapterY);
        SpnM.setAdapter(adapterM);
        SpnD.setAdapter(adapterD);        
        SpnH.setAdapter(adapterH);         
        SpnMinute.setAdapter(adapterMinute);
        
        // Date.getYear counts years since 1900 and getMonth is zero-based, so both map straight
        // onto spinner positions; the day needs minus one.
        Date date = new Date();
        SpnY.setSelection(date.getYear());
        SpnM.setSelection(date.getMonth());
        SpnD.setSelection(date.getDate()-1);
        SpnH.setSelection(date.getHours());
        SpnMinute.setSelection(date.getMinutes());        
        
        TxtShow.setText("");
        TxtShow2.setText("");
        UiSetTextSize();          
        // Computes immediately so the screen opens showing the current moment's charts.
        CalJiuXing();
    }
	
	public void onClick(View v) {
		if(v == BtoCancel)
			this.finish();
		// Only moves the spinners to the current time; nothing is recomputed until BtoPai is
		// pressed.
		if(v == BtoNow) {
	        Date date = new Date();
	        SpnY.setSelection(date.getYear());
	        SpnM.setSelection(date.getMonth());
	        SpnD.setSelection(date.getDate()-1);
	        SpnH.setSelection(date.getHours());
	        SpnMinute.setSelection(date.getMinutes());
		}
		if(v == BtoPai)
			CalJiuXing();   
	}
	
	/**
	 * Returns true only when the date exists and the lunar conversion ran, leaving the lunar date
	 * in Nda; each failure shows a toast and leaves Nda untouched.
	 */
	private boolean DateConvert(short Gda[]) {
		boolean bSuccess = false;

		short nTemp[] = new short[5];
		String errMsg;
		if(!m_yiConn.ChkDate(Gda)) {
			errMsg = "不存在这个日期"; 
			Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
		}
		else {
			for(int i=0; i<5; i++)
				nTemp[i] = Gda[i];
			// Hour 23 counts toward the next day for the lunar date. Only the copy is advanced, so
			// Gda keeps the entered day for display and for GetGanZhi.
			if(Gda[3] == 23)
				m_yiConn.IncDay(nTemp);
			// The range test runs after that advance, so 2050-12-31 at hour 23 becomes 2051 and is
			// rejected.
			if(nTemp[0]>2050 || nTemp[0]<1900)	{
				errMsg = "公、农历正常转换年份在1900-2050之间"; 
				Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
			}
			else {
				boolean nlrun = m_yiConn.Gong_Nong(nTemp, Nda);
				Nda[5] = (short) (nlrun?1:0);
				bSuccess = true;
			}
		}
		return bSuccess;
	}
	
	/**
	 * Fills Gz from the Gregorian date and time in Gda; Gda is only read.
	 */
	private void GetGanZhi(short Gda[]) {
		short nTemp[] = new short[5];
		
		double dtmp1, dtmpsat = m_yiConn.Cal2Julian(Gda);
		int t1=Gda[0], t2, t4;			
		// Tries terms 2, 3 and then 1 until the call returns 2. The date left in nTemp marks the
		// year boundary, and a moment before it belongs to the previous year.
		if(m_yiConn.GetJieQiDate(Gda[0], (short) 2, true, nTemp) != 2) {
			if(m_yiConn.GetJieQiDate(Gda[0], (short) 3, true, nTemp) != 2)
				m_yiConn.GetJieQiDate(Gda[0], (short) 1, true, nTemp);
		}
		dtmp1 = m_yiConn.Cal2Julian(nTemp);
		if(dtmpsat < dtmp1)
			t1 -= 1;
		// Worked example: for 1984 after the boundary, (1984+897)%60 = 2881%60 = 1.
		t1 =(t1 + 897) % 60;
		Gz[0] = (short) t1;
		t1 = Gz[0]%10;
		t2 = Gda[1];
		t4 = Gda[0];
		// October 1582 is looked up as September.
		if(t4==1582 && t2==10)	
			t2 = 9;
		// The call's return value is used as the month number. If the date falls before that term,
		// it steps back one, and results of 0 or 1 wrap to 12 or 13.
		t2 = m_yiConn.GetJieQiDate((short)t4, (short) t2, true ,nTemp);
		dtmp1 = m_yiConn.Cal2Julian(nTemp);
		if(dtmpsat < dtmp1)
			t2 -= 1;
		if(t2 <= 1)
			t2 += 12;
		// Month stem from year stem: with year stem 1 and t2 = 3, the stem is (2+1+1)%10 = 4 and
		// the branch is (3+1)%12 = 4.
		t1 =(t1*2 + 1 + t2 -2) % 10;
		t2 =(t2 + 1)% 12;
		t4 = m_yiConn.EncGanZhi(t1, t2);
		Gz[1] = (short) t4;

		// The day index is a plain count of whole Julian days from a fixed offset. Hour 23 then
		// moves it on by one, matching DateConvert.
		t1 =(int)(Math.floor(m_yiConn.Cal2Julian(Gda) - 1410960.5));
		Gz[2] = (short) ((t1+51)%60);
		if(Gda[3] == 23)
			Gz[2] = (short) ((Gz[2]+1)%60);
		t1 = Gz[2] % 10;
		t2 = Gda[3];
		// Stem 0 acts like 10, since (5*2-1)%10 and (10*2-1)%10 are both 9. It also keeps t1*2-1
		// from going negative.
		if(t1==0) t1 = 5;
		// Odd hours round up, with 23 wrapping to 0, so hours 23 and 0 give branch 1, and hours 1
		// and 2 give branch 2.
		if(t2%2==1) { t2++; t2 %= 24; }
		t1 =(t1*2 - 1 + t2/2) % 10;
		t2 =(t2/2 + 1) % 12;
		Gz[3] = (short) m_yiConn.EncGanZhi(t1, t2);
	}

	/**
	 * Builds one 3x3 text grid with zhong as the centre value; flag 1 counts forward and -1
	 * backward. It also writes the stars into mCurStar as a side effect.
	 */
	private String LinkJiuXing(short zhong, short flag) {
		short jiaX[] = new short[9];
		// Per-cell offsets from the centre. jiaX[4] stays 0, so the centre cell is zhong itself.
		jiaX[0] = 8; jiaX[1] = 4; jiaX[2] = 6;
		jiaX[3] = 7; jiaX[5] = 2; jiaX[6] = 3;
		jiaX[7] = 5; jiaX[8] = 1;;
		String cNum[] = {"9","1","2","3","4","5","6","7","8"};
		String strLink = "　　　　┌─┬─┬─┐\n";

		int i, t1, t2, t3;
		String stmp;
		for(i=0;i<9;i+=3) {
			// The +18 keeps the sum non-negative when flag is -1; the lowest case is -8+0+18 = 10.
			t1 = (jiaX[i]  *flag + zhong + 18) % 9;
			t2 = (jiaX[i+1]*flag + zhong + 18) % 9;
			t3 = (jiaX[i+2]*flag + zhong + 18) % 9;
			// A value of 0 becomes star 9 and 1 to 8 stay as they are, matching cNum, so the text
			// and mCurStar agree.
			mCurStar[i]   = (short) ((t1+8)%9+1);
			mCurStar[i+1] = (short) ((t2+8)%9+1);
			mCurStar[i+2] = (short) ((t3+8)%9+1);
			stmp = String.format("　　　　│%s│%s│%s│\n", cNum[t1], cNum[t2], cNum[t3]);
			strLink += stmp;
			switch(i) {
				case 0: strLink += "　　　　├─┼─┼─┤\n"; break;
				case 3: strLink += "　　　　├─┼─┼─┤\n"; break;
				case 6: strLink += "　　　　└─┴─┴─┘\n\n";
			}
		}
		return strLink;
	}

	private boolean CalJiuXing() {
		short Gda[] = new short[5];
		short nTemp[] = new short[5];

		// Offsets mirror how onCreate filled the spinners: position 0 is year 1900, month 1, day
		// 1, hour 0.
		Gda[0] = (short) (SpnY.getSelectedItemPosition() + 1900);
		Gda[1] = (short) (SpnM.getSelectedItemPosition() + 1);
		Gda[2] = (short) (SpnD.getSelectedItemPosition() + 1);
		Gda[3] = (short) SpnH.getSelectedItemPosition();
		Gda[4] = (short) SpnMinute.getSelectedItemPosition();

		boolean bOK = DateConvert(Gda);
		if(!bOK)
			return false;
		GetGanZhi(Gda); 
		
		String text, strOut = String.format("公历:%d年%d月%d日%d时%d分\n", Gda[0],Gda[1],Gda[2],Gda[3],Gda[4]);
		// The lunar year is named from Nda[0], numbered like Gz[0] in GetGanZhi.
		text = String.format( "农历:%s%s年",
			Global.Tiangan[(Nda[0]+897)%60%10], Global.Dizhi[(Nda[0]+897)%60%12]);
		String stmp = m_yiConn.NumToHz(Nda[1]) + "月";
		// Month 1 is written as 正月, and a leap month gets the 闰 prefix.
		if(Nda[1] == 1)	
			stmp = "正月";
		if(Nda[5] == 1)	
			stmp = "闰" + stmp;
		text += stmp;
		stmp = m_yiConn.NumToHz(Nda[2]) + "日";
		if(Nda[2] <= 10)	
			stmp = "初" + stmp;
		text += stmp;
		int t1 = Gda[3];
		// Same hour-to-branch rounding as GetGanZhi.
		if(t1%2 == 1) { t1++;	t1 %= 24; }
		stmp = String.format( "%s时\n", Global.Dizhi[(t1/2+1)%12]);
		text += stmp;
		strOut += text;
		text = String.format( "日课:%s%s年 %s%s月 ", 
			Global.Tiangan[Gz[0]%10], Global.Dizhi[Gz[0]%12], Global.Tiangan[Gz[1]%10], Global.Dizhi[Gz[1]%12]);
		stmp = String.format( "%s%s日 %s%s时\n\n", 
			Global.Tiangan[Gz[2]%10], Global.Dizhi[Gz[2]%12], Global.Tiangan[Gz[3]%10], Global.Dizhi[Gz[3]%12]);
		strOut += text + stmp;
		int i = Gda[0];

		// Steps back a year when the year index shows the date is before the year boundary. For
		// 1984, (1984-1863)%60 = 1 equals Gz[0], and the centre is (1-120%9+9)%9 = 7.
		if((i-1863) % 60!=Gz[0])
			i--;
		int zhong = ((i-1864)/60 +1)%9+1;
		t1 = (i-1864)%9;
		t1 = (1-t1+9)%9;

		stmp = String.format( "　　　　　年运盘:%s%s\n",Global.Tiangan[Gz[0]%10],Global.Dizhi[Gz[0]%12]);
		strOut += stmp;
		String LinkStr = LinkJiuXing((short)t1, (short)1);
		// The copy must follow each LinkJiuXing call, because the next chart reuses mCurStar.
		System.arraycopy(mCurStar, 0, mYearStar, 0, 9); 
		// SetStars shows all four arrays. Charts not yet built in this run keep their previous
		// values until the call after the hour chart.
		SetStars();
		strOut += LinkStr;
	
		// The start depends on the year branch group. For 1984, 1%12%3 = 1 gives 8, and month
		// branch 3 makes i = 0, so the centre is (8-0+18)%9 = 8.
		switch(Gz[0]%12%3) {
			case 0: t1 = 2; break;
			case 1: t1 = 8; break;
			case 2: t1 = 5;	break;
		}
		i = Gz[1]%12 - 3;
		if(i < 0)	i += 12;
		t1 =(t1 - i +18 )%9;
		int mmid = t1+1;
		stmp = String.format("　　　　　月运盘:%s%s\n",Global.Tiangan[Gz[1]%10],Global.Dizhi[Gz[1]%12]);
		strOut += stmp;
		LinkStr = LinkJiuXing((short)t1, (short)1);
		System.arraycopy(mCurStar, 0, mMonthStar, 0, 9); 
		SetStars();
		strOut += LinkStr;
		
		i = Gda[1];
		t1 = Gda[0];
		double dtmp1,dtmp2;
		// Finds the latest even-month term on or before the chosen day. An odd month uses the
		// previous month, with January wrapping to December of the prior year.
		if((Gda[1]%2) == 1) {
			i -= 1;
			if(i == 0) { i = 12; t1--; }
			m_yiConn.GetJieQiDate((short)t1, (short)i, false, nTemp);
			dtmp1 = m_yiConn.Cal2Julian(nTemp);
		} else {
			m_yiConn.GetJieQiDate((short)t1, (short)i, false, nTemp);
			dtmp1 = m_yiConn.Cal2Julian(nTemp);
			nTemp[0] = Gda[0]; nTemp[1] = Gda[1]; 
			nTemp[2] = Gda[2]; nTemp[3] = 23;
			nTemp[4] = 59;
			dtmp2 = m_yiConn.Cal2Julian(nTemp);
			// Compares the term with the last minute of the chosen day. If the day ends before it,
			// the search goes back two months.
			if(dtmp2 < dtmp1) {
				i -= 2;
				if(i == 0) { i = 12; t1--; }
				m_yiConn.GetJieQiDate((short)t1, (short)i, false, nTemp);
				dtmp1 = m_yiConn.Cal2Julian(nTemp);
			}
		}

		m_yiConn.Julian2Cal(dtmp1, nTemp);
		int flag;
		// The month of that term sets the direction (months 6, 8 and 10 run backward) and the
		// start value.
		if(nTemp[1]==6 || nTemp[1]==8 || nTemp[1]==10)
			flag = -1;
		else
			flag = 1;
		switch(nTemp[1]) {
			case 2: i = 7; break;
			case 4: i = 4; break;
			case 6: i = 9; break;
			case 8: i = 3; break;
			case 10:i = 6;	break;
			case 12:i = 1; break;
		}
		t1 = Gz[2];
		if(t1 == 0)		t1 = 60;
		// A day index of 0 counts as 60, and +81 keeps the sum positive when running backward. Day
		// 1 in term month 12 gives (0+1+81)%9 = 1; in month 6 it gives (0*-1+9+81)%9 = 0, shown as
		// star 9.
		t1 = ((t1-1)*flag + i+81)%9;
		i = t1+1;
		stmp = String.format("　　　　　日运盘:%s%s\n",Global.Tiangan[Gz[2]%10],Global.Dizhi[Gz[2]%12]);
		strOut += stmp;
		LinkStr = LinkJiuXing((short)t1, (short)flag);
		System.arraycopy(mCurStar, 0, mDayStar, 0, 9); 
		SetStars();
		strOut += LinkStr;

		// hour chart runs backwards between the 6th and 12th solar terms of the year
		double dtmpCur = m_yiConn.Cal2Julian(Gda);
		m_yiConn.GetJieQiDate(Gda[0], (short)6, false, nTemp);
		dtmp1 = m_yiConn.Cal2Julian(nTemp);
		m_yiConn.GetJieQiDate(Gda[0], (short)12, false, nTemp);
		dtmp2 = m_yiConn.Cal2Julian(nTemp);
		if(dtmpCur >= dtmp1 && dtmpCur < dtmp2)
			flag = -1;
		else
			flag = 1;
		// The start depends on the day branch group, and reversal mirrors it with 10-i (1 becomes
		// 9, 4 becomes 6, 7 becomes 3).
		switch(Gz[2]%12) {
			case 1: case 4: case 7: case 10: i = 1; break;
			case 2: case 5: case 8: case 11: i = 4; break;
			default: i = 7; break;
		}
		if(flag == -1)
			i = 10 - i;
		t1 = Gz[3]%12;
		if(t1 == 0)		t1 = 12;
		// Hour branch 0 counts as 12. With day branch 1 and hour branch 1, forward gives
		// (0+1+81)%9 = 1; reversed gives (0+9+81)%9 = 0, shown as star 9.
		t1 = ((t1-1)*flag + i+81)%9;
		stmp = String.format("　　　　　时运盘:%s%s\n",Global.Tiangan[Gz[3]%10],Global.Dizhi[Gz[3]%12]);
		strOut += stmp;
		LinkStr = LinkJiuXing((short)t1, (short)flag);
		System.arraycopy(mCurStar, 0, mHourStar, 0, 9); 
		SetStars();
		strOut += LinkStr;

		// The year-chart heading is always appended above, so the first branch runs. TxtShow gets
		// only the date and pillar lines, and the grids reach the screen through the star cells.
		int iPos = strOut.indexOf("年运盘");
		if(iPos >=0) {
			TxtShow.setText(strOut.substring(0, iPos));
		} else {
			TxtShow.setText(strOut.substring(0, iPos));
			TxtShow2.setText(strOut.substring(iPos));
		}		
		return true;
	}
	
	/**
	 * Reads the uisize preference, default 5. The value 5 keeps the layout's own sizes; any other
	 * value is applied through setTextSize, which takes scaled pixels.
	 */
	private void UiSetTextSize() {
	    SharedPreferences settings = getSharedPreferences("oem_sanyuan", 0);               
		int size = settings.getInt("uisize", 5); 
        if(size == 5)  {
        	return;
        }	
        else{
        	BtoPai.setTextSize(size);
        	BtoNow.setTextSize(size);
        	BtoCancel.setTextSize(size);
        	TxtShow.setTextSize(size);
        	TxtShow2.setTextSize(size);
        }       	     
    }
	
    /**
     * Maps each chart onto nine cells. Cells 0 to 7 walk the outer ring clockwise from top-middle
     * (grid indices 1, 2, 5, 8, 7, 6, 3, 0), and cell 8 is the centre, index 4.
     */
    private void SetStars() {
        String stmp = String.valueOf(mYearStar[1]);
    	TextView txtView = (TextView)this.findViewById(R.id.StarY0);
    	txtView.setText(stmp);
        stmp = String.valueOf(mMonthStar[1]);
    	txtView = (TextView)this.findViewById(R.id.StarM0);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mDayStar[1]);
    	txtView = (TextView)this.findViewById(R.id.StarD0);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mHourStar[1]);
    	txtView = (TextView)this.findViewById(R.id.StarH0);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mYearStar[2]);
    	txtView = (TextView)this.findViewById(R.id.StarY1);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mMonthStar[2]);
    	txtView = (TextView)this.findViewById(R.id.StarM1);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mDayStar[2]);
    	txtView = (TextView)this.findViewById(R.id.StarD1);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mHourStar[2]);
    	txtView = (TextView)this.findViewById(R.id.StarH1);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mYearStar[5]);
    	txtView = (TextView)this.findViewById(R.id.StarY2);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mMonthStar[5]);
    	txtView = (TextView)this.findViewById(R.id.StarM2);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mDayStar[5]);
    	txtView = (TextView)this.findViewById(R.id.StarD2);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mHourStar[5]);
    	txtView = (TextView)this.findViewById(R.id.StarH2);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mYearStar[8]);
    	txtView = (TextView)this.findViewById(R.id.StarY3);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mMonthStar[8]);
    	txtView = (TextView)this.findViewById(R.id.StarM3);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mDayStar[8]);
    	txtView = (TextView)this.findViewById(R.id.StarD3);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mHourStar[8]);
    	txtView = (TextView)this.findViewById(R.id.StarH3);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mYearStar[7]);
    	txtView = (TextView)this.findViewById(R.id.StarY4);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mMonthStar[7]);
    	txtView = (TextView)this.findViewById(R.id.StarM4);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mDayStar[7]);
    	txtView = (TextView)this.findViewById(R.id.StarD4);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mHourStar[7]);
    	txtView = (TextView)this.findViewById(R.id.StarH4);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mYearStar[6]);
    	txtView = (TextView)this.findViewById(R.id.StarY5);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mMonthStar[6]);
    	txtView = (TextView)this.findViewById(R.id.StarM5);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mDayStar[6]);
    	txtView = (TextView)this.findViewById(R.id.StarD5);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mHourStar[6]);
    	txtView = (TextView)this.findViewById(R.id.StarH5);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mYearStar[3]);
    	txtView = (TextView)this.findViewById(R.id.StarY6);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mMonthStar[3]);
    	txtView = (TextView)this.findViewById(R.id.StarM6);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mDayStar[3]);
    	txtView = (TextView)this.findViewById(R.id.StarD6);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mHourStar[3]);
    	txtView = (TextView)this.findViewById(R.id.StarH6);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mYearStar[0]);
    	txtView = (TextView)this.findViewById(R.id.StarY7);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mMonthStar[0]);
    	txtView = (TextView)this.findViewById(R.id.StarM7);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mDayStar[0]);
    	txtView = (TextView)this.findViewById(R.id.StarD7);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mHourStar[0]);
    	txtView = (TextView)this.findViewById(R.id.StarH7);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mYearStar[4]);
    	txtView = (TextView)this.findViewById(R.id.StarY8);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mMonthStar[4]);
    	txtView = (TextView)this.findViewById(R.id.StarM8);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mDayStar[4]);
    	txtView = (TextView)this.findViewById(R.id.StarD8);
    	txtView.setText(stmp);        
        stmp = String.valueOf(mHourStar[4]);
    	txtView = (TextView)this.findViewById(R.id.StarH8);
    	txtView.setText(stmp);    		
    	return;
    }	

	/**
	 * Decodes a board image from the app assets and inserts it just above TxtShow. This requires
	 * TxtShow's parent to be a LinearLayout.
	 */
	public final void addPanView()
	{   
		try 
		{  
		InputStream is = getAssets().open("jiuxing_pan24.png");
		Bitmap mBitmap = BitmapFactory.decodeStream(is);  
		is.close();

		ImageView mImage = new ImageView(this);
		mImage.setImageBitmap(mBitmap);


		LinearLayout layout = (LinearLayout)TxtShow.getParent();

		// Full width, 560 pixels high.
		LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 560);   
		mImage.setLayoutParams(imageParam);   

		layout.addView(mImage, layout.indexOfChild(TxtShow));

		}
		catch (Throwable e) 
		{
			// Any failure, such as a missing asset or a parent that is not a LinearLayout, is only
			// shown as a toast.
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show(); 
		} 
	}	

}

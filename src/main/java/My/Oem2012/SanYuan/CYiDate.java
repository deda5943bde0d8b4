/*
 * Calendar helper for the date screens. Dates are short arrays {year, month, day, hour, minute}
 * in Beijing time. It checks and advances Gregorian dates, converts them to Julian days and back,
 * converts them to lunar dates, finds the solar terms of a month and builds sexagenary numbers
 * (1 = 甲子 ... 0 = 癸亥). Lunar dates and solar term moments come from the lunar library.
 */
package My.Oem2012.SanYuan;

import com.nlf.calendar.JieQi;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

public class CYiDate {

	private static final String JIE = "小寒立春惊蛰清明立夏芒种小暑立秋白露寒露立冬大雪";
	private static final String HZ = "一二三四五六七八九十";

	public CYiDate() { }

	private int DaysOfMonth(int y, int m) {
		if(m == 2)
			return (y%4==0 && y%100!=0 || y%400==0) ? 29 : 28;
		return (m==4 || m==6 || m==9 || m==11) ? 30 : 31;
	}

	//公历日期是否存在
	public boolean ChkDate(short[] d) {
		return d[1]>=1 && d[1]<=12 && d[2]>=1 && d[2]<=DaysOfMonth(d[0], d[1]);
	}

	//日期加一天,时分不变
	public void IncDay(short[] d) {
		if(++d[2] <= DaysOfMonth(d[0], d[1]))
			return;
		d[2] = 1;
		if(++d[1] > 12) { d[1] = 1; d[0]++; }
	}

	//公历转农历: nda[0]年 [1]月 [2]日, 闰月返回true
	public boolean Gong_Nong(short[] gda, short[] nda) {
		Lunar lu = Solar.fromYmd(gda[0], gda[1], gda[2]).getLunar();
		nda[0] = (short) lu.getYear();
		nda[1] = (short) Math.abs(lu.getMonth());
		nda[2] = (short) lu.getDay();
		return lu.getMonth() < 0;
	}

	//儒略日, 含时分
	public double Cal2Julian(short[] d) {
		int a = (14 - d[1]) / 12, y = d[0] + 4800 - a, m = d[1] + 12*a - 3;
		int jdn = d[2] + (153*m + 2)/5 + 365*y + y/4 - y/100 + y/400 - 32045;
		return jdn - 0.5 + (d[3] + d[4]/60.0) / 24.0;
	}

	public void Julian2Cal(double jd, short[] d) {
		Solar s = Solar.fromJulianDay(jd);
		d[0] = (short) s.getYear();	d[1] = (short) s.getMonth();
		d[2] = (short) s.getDay();	d[3] = (short) s.getHour();
		d[4] = (short) s.getMinute();
	}

	//取公历某月的节(bJie)或中气, 时刻写入d, 返回该节的月序(立春为2)
	public int GetJieQiDate(short year, short month, boolean bJie, short[] d) {
		Lunar lu = Solar.fromYmd(year, month, 1).getLunar();
		JieQi jq = bJie ? lu.getNextJie(true) : lu.getNextQi(true);
		// 加30秒, 取整到最近的分钟
		Julian2Cal(jq.getSolar().getJulianDay() + 30/86400.0, d);
		return JIE.indexOf(jq.getName())/2 + 1;
	}

	//由干(0-9)支(0-11)求六十甲子序号
	public int EncGanZhi(int gan, int zhi) {
		return ((6*gan - 5*zhi) % 60 + 60) % 60;
	}

	//1-30的汉字
	public String NumToHz(int n) {
		if(n <= 10)
			return HZ.substring(n-1, n);
		return (n<20 ? "" : HZ.substring(n/10-1, n/10)) + "十" + (n%10==0 ? "" : HZ.substring(n%10-1, n%10));
	}
}

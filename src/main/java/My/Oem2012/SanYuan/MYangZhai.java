/*
 * Computes a house reading from a TZhaiData record and renders it both as report text and as
 * compass charts on an Android Canvas. RunZhai has to run first: it loads preferences, checks the
 * build year and orientation, and derives the year stem-branch numbers and the nine-period value.
 * It also fills the eight-house star table and both flying-star tables (xiaGua and tiGua) into
 * m_zhaiInfo, then appends either the eight-house report or the flying-star report to F_msgout.
 * The Draw* methods only read that shared state, and DrawXuanKongPan or DrawBaZhaiPan sets the
 * picture size fields that DrawLiuPan and DrawNeiQiPan reuse. Long texts come from string-array
 * and raw resources.
 */
package My.Oem2012.SanYuan;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ArrayAdapter;

import java.io.InputStream;

/**
 * Holds one reading at a time: every RunZhai call overwrites m_zhaiData, the derived values in
 * m_zhaiInfo and the F_msgout text. A later draw call therefore shows the most recent reading.
 */
public class MYangZhai {
	/**
	 * m_wid2 is half the square picture width and is the radius unit for every ring. m_yPos is the
	 * chart top, set to Global.MyMenuHei by the chart painters. m_imgHei (menu height plus width)
	 * anchors the bottom captions. m_picHei is set by DrawXuanKongPan and DrawBaZhaiPan.
	 */
	private int m_picHei, m_imgWid, m_imgHei, m_wid2, m_yPos;
	private short buildYears[] = new short[5];
	private short Nda[] = new short[5];
	/**
	 * Replaced by the caller's object in RunZhai, so the caller and this class share one TZhaiData
	 * instance.
	 */
	private TZhaiData m_zhaiData = new TZhaiData();
	/**
	 * Receives every derived value (stem-branch numbers, period, fen jin, both flying-star tables,
	 * the eight-house table). The text and drawing methods read only from here and from
	 * m_zhaiData.
	 */
	private TZhaiInfo m_zhaiInfo = new TZhaiInfo();
	private TSetYangZhai m_set = new TSetYangZhai(); //设置
	private ArrayAdapter m_adapter;
	private Activity m_activi;
	/**
	 * Base text size in pixels, 48 unless the preference says otherwise. The painters draw with
	 * offsets from -2 to +4 around it.
	 */
	private int  m_fontSize;
	/**
	 * Math.cos and Math.sin take radians, so every chart angle in degrees is multiplied by this
	 * factor first.
	 */
	private static final double deg2rad=0.017453292222222222;
	private static final double rad2deg=57.295780490442965;
	/**
	 * Indexed by star number, with 0 standing for nine and 5 for the centre. The gong tables below
	 * map these same star numbers to octants.
	 */
	private static final String[] CJiugong ={"离","坎","坤","震","巽","中","乾","兑","艮"};
	/**
	 * Yougua and Youxing share one index: a youNian value from 0 to 7 picks the matching entry in
	 * both, so the two arrays must stay in the same order.
	 */
	private static final String[] Yougua = {"鬼","天","生","延","绝","祸","煞","伏"};
	private static final String[] Youxing = {"廉","巨","狼","武","破","禄","文","福"};
	/**
	 * Indexed by octant 0..7, the value zuoShan/3, plus 8 for the centre. This is the slot order
	 * of xiaGua, tiGua and youNian.
	 */
	private static final String[] Houtian = {"坎","艮","震","巽","离","坤","兑","乾","中"};
	/**
	 * In the report, octant ii is labelled Bafang[(ii+2)%8]. In the chart, the label is
	 * Bafang[(iXuan+i)%8] for the i-th line drawn.
	 */
	private static final String[] Bafang = {"正西","西北","正北","东北","正东","东南","正南","西南"};
	/**
	 * Ordered so that each element generates the next one, cyclically. Get_nayin returns an index
	 * into this array, and BaZhaiDuan relies on the order when it subtracts element indices mod 5.
	 */
	private static final String[] Wuxing = {"土","金","水","木","火"};
	/**
	 * Ring radii as fractions of m_wid2, innermost first. Stars sit between rings 0 and 1, the 24
	 * mountains between rings 1 and 2, and trigrams and direction names between rings 2 and 3.
	 */
	private static final float[] Erangle = {0.2f, 0.5f, 0.66f, 0.98f};
	private CYiDate m_yiConn = new CYiDate();
	public String F_errmsg; //错误信息
	public String m_msgHead;
	public String F_msgout; //输出信息
	
	public MYangZhai(Activity par) { m_activi = par; }
	
	/**
	 * Loads the three preference values and the font size. It runs at the start of RunZhai and
	 * DrawLiuPan, so preference changes take effect on the next call. Missing keys fall back to 0,
	 * or to 48 for the font size.
	 */
	private void ReadSet(){
		SharedPreferences set = m_activi.getSharedPreferences("oem_sanyuan", Activity.MODE_PRIVATE);
		m_set.fuWei = (byte)set.getInt("fuwei", 0);	//读取福位设置
		m_set.liuNian = (byte)set.getInt("liunian", 0);	//读取流年星方设置
		m_set.imgWid = set.getInt("imgwid", 0);
		m_fontSize = set.getInt("fontsize", 12*4);
	}

	/**
	 * Maps a sexagenary number (0 is treated as 60) to a Wuxing index. For example, ganZh 1 stays
	 * 1; i=1 gives 1-1=0, so the result is 1. Each odd value from 1 to 59 falls in exactly one of
	 * the five groups of six offsets, so every input from 0 to 60 finds a group.
	 */
	private byte Get_nayin(int ganZh){ //取所在的纳音序号
		byte[] NianZhi = {37,1,13,49,25};
		int gzVal = (ganZh==0) ? 60 : ganZh;
		// Consecutive pairs (1,2), (3,4)… share one result, so an even number is moved down to the
		// odd member of its pair before the search.
		if( (gzVal%2)==0 ) --gzVal;
		byte nyNo=0;
		for(int i=0; i<5; ++i){
			int iVal = gzVal - NianZhi[i];
			if(iVal<0) iVal += 60;
			// The offsets 0, 8, 16 and 30, 38, 46 (all taken mod 60) list the six odd positions
			// that belong to group i.
			if(iVal==0 || iVal==8 || iVal==16){ nyNo = (byte)i; break;}
			else if(iVal==30 || iVal==38 || iVal==46){ nyNo = (byte)i; break;}
		}
		return nyNo;
	}
	
	//计算分金，成功返回true,错误返回false
	//这个周天度不在这个座山内返回false;
	private boolean CalFenJin(){
		// Start bearing of mountain zuoShan: each mountain spans 15 degrees, and mountain 0 starts
		// at 337.5. For example, zuoShan 2 gives 367.5, which the next line wraps to 7.5.
		float ft1 = (float)(337.5+m_zhaiData.zuoShan*15.0);  //取座山的起始度
		ft1 = (float)(ft1-(Math.floor(ft1/360.0))*360.0);
		// ft2 is how far ztd lies past that start, wrapped into 0..360. The reading is rejected
		// unless it falls within the mountain's 15-degree span.
		float ft2 = m_zhaiData.ztd - ft1;  //取周天度与座山起始度的偏度
		if(ft2<0) ft2 = (float)(ft2+360.0);
		if(ft2<0 || ft2>=15){ //不在这个座山内,提示错误
			F_errmsg = "这个周天度不在这个座山内,请确认一下周天度。";
			return false;
		}
		// (zuoShan+1) mod 24, halved, gives t2: mountains 0→0, 1 and 2→1, 3 and 4→2. The parity of
		// t2 then chooses a starting value of 2 or 1 for t1.
		int t1 = m_zhaiData.zuoShan - 23;
		if(t1<0) t1 += 24;
		int t2 = t1/2;
		t1 = (t2%2==0) ? 2 : 1;
		// Each 3-degree fifth of the span adds 2. For zuoShan 0 with ztd 345: ft2 is 7.5,
		// (int)(7.5/3) is 2, and (2*2+2)%10 gives 6.
		t1 = ((int)(ft2/3.0)*2 + t1)%10;  //分金是三度一个值
		// Passes t1 (0..9) and t2 (0..11) to m_yiConn.EncGanZhi. The stored number is later split
		// with %10 and %12 for display and passed to Get_nayin.
		m_zhaiInfo.fenJin = (short) m_yiConn.EncGanZhi(t1, t2);
		return true;
	}
	
	/**
	 * Runs the whole calculation and builds F_msgout. It returns false with F_errmsg set if the
	 * build year is below 44 or ztd lies outside the sitting mountain; otherwise it returns true.
	 * The draw methods depend on the state it fills.
	 */
	public boolean RunZhai(TZhaiData ainfo){
		ReadSet(); //读取设置
		m_zhaiData = ainfo;
		buildYears[0] = m_zhaiData.date[0]; //建宅年份
		// The period formula below counts 20-year steps from year 44, so earlier years would make
		// the offset negative.
		if(buildYears[0]<44){ F_errmsg = "建宅年份在公元44年以后的才可算"; return false; }
		if(CalFenJin()==false) return false;  //计算分金
		// Year minus 3 mod 60 gives the sexagenary index used with %10 and %12. For example, 1984
		// gives 1981 % 60 = 1.
		m_zhaiInfo.zhuGz0 = (short) ((m_zhaiData.shengNian-3)%60); //宅主命年
		m_zhaiInfo.Gz[0] = (short) ((buildYears[0]-3)%60); //建宅年的干支
		// 20-year periods counted from year 44, cycling mod 9, where 0 stands for nine. For
		// example, 2004 gives 1960/20 = 98, and 98 % 9 = 8; 2024 gives 99 % 9 = 0.
		m_zhaiInfo.jiuYun = (byte) (((buildYears[0]-44)/20)%9); //九运值
		m_zhaiInfo.iXuan = (short) (m_zhaiData.zuoShan/3); //座山所在的宫
		// fCha is the bearing measured from the sitting octant's nominal angle, kept within
		// 0..360. The chart painters add it to their base angles to rotate the compass.
		m_zhaiInfo.fCha = m_zhaiData.ztd - m_zhaiInfo.iXuan*45;
		if(m_zhaiInfo.fCha<0) m_zhaiInfo.fCha+=360;  //修正负数
		if(m_zhaiInfo.fCha>=360) m_zhaiInfo.fCha-=360;
		// All three tables are computed whatever iStyle is. GetTiGua must come after GetXiaGua,
		// because it reads the period stars that GetXiaGua writes into tiGua.
		GetBaZhai();
		GetXiaGua(); //求下卦
		GetTiGua(); //替卦
		m_msgHead = "宅主："+ String.valueOf(m_zhaiData.name).trim();
		if( m_zhaiData.sex == true ) m_msgHead+="   乾造：";
		else m_msgHead+="   坤造：";
		m_msgHead += String.format("%s%s(%d年)。\n", 
				Global.Tiangan[m_zhaiInfo.zhuGz0%10],Global.Dizhi[m_zhaiInfo.zhuGz0%12],m_zhaiData.shengNian);
		m_msgHead += String.format("建宅年份：%s%s(%d年)%s运%s宫。\n", 
				Global.Tiangan[m_zhaiInfo.Gz[0]%10],Global.Dizhi[m_zhaiInfo.Gz[0]%12],buildYears[0],
				Global.Cnumber[m_zhaiInfo.jiuYun], CJiugong[m_zhaiInfo.jiuYun]);
		m_msgHead += String.format("门向：%s方。\n",Global.C24shan[m_zhaiData.men]);
		// F_msgout restarts from the header on each call, and the report methods below append to
		// it.
		F_msgout = m_msgHead;
		// Only iStyle 1 takes the eight-house branch; any other value, including the picture
		// styles 10–13, produces the flying-star report.
		if(m_zhaiData.iStyle==1){ //八宅法
			BaZhaiDuan(); //八宅法断
		}else{ //玄空法
			XuanKongHead(); //玄空头
			if(m_zhaiData.xia_ti) XuanKongDuan_xia();
			else XuanKongDuan_ti();
			XuanKong_Sel(); //玄空法的建宅选择
		}
		return true;
	}
	
	//求八宅法的宅命
	private void GetBaZhai(){
		// gpind maps a CJiugong index to the point value used in the pairing rules below. g2 gives
		// that value for each octant in Houtian order. shangong converts an octant (Houtian order)
		// into a CJiugong index; for example, octant 0 maps to CJiugong[1], the same name as
		// Houtian[0].
		byte[] gpind = {2,3,6,5,4,0,7,0,1}; //宫对应的星点
		byte[] g2 = {3,1,5,4,2,6,0,7}; //八宫的星点
		byte[] shangong = {1,8,3,4,0,2,7,6}; //座山所在的宫
		// The birth year mod 9 is counted from 64 and run forward for males and backward for
		// females. The value 5 is replaced, so fuYuan is never 5. Example: male born 1984 gives
		// 1920 % 9 = 3 and (1-3+18) % 9 = 7.
		int t1 = (m_zhaiData.shengNian-64)%9;
		int t2;
		if(m_zhaiData.sex == true){ //乾造
			t2 = (1-t1+18)%9;
			if(t2==5) t2=2;
		}else{
			t2 = (t1+5)%9;
			if(t2==5) t2 = 8;
		}
		m_zhaiInfo.baZhai.fuYuan = (byte) t2;
		// CJiugong indices 0, 1, 3 and 4 give group 0; the remaining four (2, 6, 7, 8) give group
		// 1. BaZhaiDuan compares this with the house's group.
		if(t2==0 || t2==1 || t2==3 || t2==4) m_zhaiInfo.baZhai.dOrx = 0;  //东四命
		else m_zhaiInfo.baZhai.dOrx = 1; //西四命
		// t2 becomes the CJiugong index of the reference palace and t1 its point value. The source
		// is the sitting octant, the door octant, or fuYuan, depending on the preference.
		switch(m_set.fuWei){
		case 0:  //按座山取福位
			t2 = shangong[m_zhaiData.zuoShan/3];
			t1 = gpind[t2];
			break;
		case 1: //按门向取福位
			t2 = shangong[m_zhaiData.men/3];
			t1 = gpind[t2];
			break;
		case 2: //按福元取福位
			t2 = m_zhaiInfo.baZhai.fuYuan;
			t1 = gpind[t2];
			break;
		}
		m_zhaiInfo.baZhai.fuWei = (byte) t2;
		for(int ii=0; ii<8; ++ii){
			t2 = g2[ii];
			// The youNian value comes from the sum and difference of the two point values and
			// their parity. Example: t1 2 with t2 3 has different parity, iJian 1 and iJia 5, so
			// it gives 3; equal values give 7.
			int iJia=t1+t2, iJian=t1-t2;
			if(iJian<0) iJian=0-iJian;
			byte iYou;
			if(t1%2!=t2%2) { //一奇一偶
				if( iJian==1 && (iJia==13 || iJia==9 || iJia==5 || iJia==1) ) iYou=3;
				else if(iJia==11 || iJia==3) iYou=5;
				else if((iJia==9 || iJia==5) && iJian>1) iYou=4;
				else iYou=2;
			}else{
				if(t1==t2) iYou=7;
				else if(iJian==2 && iJia!=6 && iJia!=8) iYou=0;
				else if(iJian==4 ) iYou=6;
				else iYou=1;
			}
			m_zhaiInfo.baZhai.youNian[ii]=iYou;
		}
	}
	
	//求玄空的下卦
	private void GetXiaGua(){
		// ind is the flight order of palace slots: centre 8 first, then octants 7, 6, 1, 4, 0, 5,
		// 2, 3. gong maps a star number (0 meaning nine) to its home octant; entry 5 is a
		// placeholder because star 5 is handled separately.
		byte ind[] = {8,7,6,1,4,0,5,2,3};  //飞星顺序对应的宫
		byte gong[] = {4,0,5,2,3,0,7,6,1}; //星数对应的宫
		int yun = m_zhaiInfo.jiuYun; //九运
		int i, jj;
		// The period star enters the centre and rises by one (mod 9) at each step along ind. The
		// same values go into both tables, so their yun fields are identical.
		for(i=0; i<9; ++i){
			m_zhaiInfo.xiaGua[ind[i]].yun = (byte) yun;
			m_zhaiInfo.tiGua[ind[i]].yun = (byte) yun;
			++yun; yun%=9; 
		}
		//排山星和向星
		for(i=0; i<2; ++i){
			// Pass 0 flies the mountain stars from the sitting mountain; pass 1 flies the facing
			// stars from the opposite mountain, 12 positions away.
			if(i==0) jj = m_zhaiData.zuoShan;
			else jj = (m_zhaiData.zuoShan+12)%24;
			int iZhong = m_zhaiInfo.xiaGua[jj/3].yun;  //入中的星
			// For a star other than 5, the mountain is replaced by the one at the same position
			// (jj%3) within that star's home octant. With star 5, the original mountain is kept.
			if(iZhong!=5){
				jj = gong[iZhong]*3 + (jj%3); //星数所在宫的同元山
			}
			// The parity of (jj-1 mod 24)/3 chooses the direction. For example, jj 0 gives 23/3 =
			// 7, which is odd, so +1; jj 1 gives 0, even, so -1.
			int dir = jj-1;
			if(dir<0) dir+=24;
			if(dir/3%2==0) dir=-1; //逆飞
			else dir=1; //顺飞
			for(int i2=0; i2<9; ++i2){
				if(i==0) m_zhaiInfo.xiaGua[ind[i2]].shan=(byte) iZhong;
				else m_zhaiInfo.xiaGua[ind[i2]].xiang=(byte) iZhong;
				// Adding 18 before %9 keeps the value non-negative when dir is -1.
				iZhong += dir; iZhong += 18; iZhong %= 9;
			}
		}
	}

	//求玄空的替卦
	private void GetTiGua(){
		byte ind[] = {8,7,6,1,4,0,5,2,3};  //飞星顺序对应的宫
		byte gong[] = {4,0,5,2,3,0,7,6,1}; //星数对应的宫
		int i, jj;
		for(i=0; i<2; ++i){
			if(i==0) jj = m_zhaiData.zuoShan;
			else jj = (m_zhaiData.zuoShan+12)%24;
			// Same setup as GetXiaGua, reading the period stars that GetXiaGua already placed in
			// tiGua. The direction is fixed from the remapped mountain before the entering star is
			// replaced.
			int iZhong = m_zhaiInfo.tiGua[jj/3].yun;  //入中的星
			if(iZhong!=5){
				jj = gong[iZhong]*3 + (jj%3); //星数所在宫的同元山
			}
			int dir = jj-1;
			if(dir<0) dir+=24;
			if(dir/3%2==0) dir=-1; //逆飞
			else dir=1; //顺飞
			// The five case lists together cover all 24 mountain values, so any entering star
			// other than 5 is swapped for the star listed for its remapped mountain.
			if(iZhong!=5){  //不是五黄入中时按山取替星
				switch(jj){
				case 1: case 2:  case 6: case 17: iZhong=1; break;
				case 0: case 7: case 8: case 15: case 16: iZhong=2; break;
				case 21: case 22: case 23: case 9: case 10: case 11: iZhong=6; break;
				case 3: case 4: case 12: case 19: case 20: iZhong=7; break;
				case 13: case 14: case 5: case 18: iZhong=0; break;
				}
			}
			for(int i2=0; i2<9; ++i2){
				if(i==0) m_zhaiInfo.tiGua[ind[i2]].shan=(byte) iZhong;
				else m_zhaiInfo.tiGua[ind[i2]].xiang=(byte) iZhong;
				iZhong += dir; iZhong += 18; iZhong %= 9;
			}
		}
	}
	
	//八宅法断宅
	private void BaZhaiDuan(){
		// wunum gives a floor digit for each Wuxing index (0 later becomes 10). youWX and gongWX
		// give the Wuxing index of each youNian value and of each octant in Houtian order.
		byte wunum[] = {1,3,2,0,4}; //五行对应的楼层数
		byte youWX[] = {2,3,1,4,4,3,0,1}; //八游星的五行值
		byte gongWX[] = {0,3,1,1,2,3,4,4}; //八宫的五行值
		String slink="---------------------------------\n";
		slink += "八宅法断宅:\n\n";
		String str1 = String.format("◎宅主:%s%s，福元%s宫，",
				Global.Tiangan[m_zhaiInfo.zhuGz0%10],Global.Dizhi[m_zhaiInfo.zhuGz0%12],
				CJiugong[m_zhaiInfo.baZhai.fuYuan]);
		if(m_zhaiInfo.baZhai.dOrx == 0) str1 += "属东四命。\n";
		else str1 += "属西四命。\n";
		int iZuo = m_zhaiData.zuoShan;
		int iCh = iZuo/3; //座山所在的宫
		// Octants 0, 2, 3 and 4 (in Houtian order) form house group 0. The result is compared with
		// the owner's dOrx from GetBaZhai.
		int iZdx = ((iCh==0 || iCh==2 || iCh==3 || iCh==4) ? 0 : 1); //东四宅为0,西四宅为1
		str1 += String.format("★%s山%s向之宅", Global.C24shan[iZuo], Global.C24shan[(iZuo+12)%24]);
		if(iZdx==0) str1 += "属东四位宅。"; else str1 += "属西四位宅。";
		if(iZdx == m_zhaiInfo.baZhai.dOrx) str1 += "房屋与宅主福元相配，吉利。\n";
		else str1 += "房屋与宅主福元相克，不利。\n";
		str1 +="★宅主房间宜居天乙、生气、延年、伏位方，大门可根据地形在这四个方位中选择一个。\n";
		slink += str1;
		//按宅主年支五行取宜住的楼层
		int t1 = Global.DiZhiwx[m_zhaiInfo.zhuGz0%12]/2;
		int t2 = (t1+4)%5;
		t1 = wunum[t1];
		t2 = wunum[t2];
		// A digit of 0 is shown as floor 10. The following %10 turns it back into 0 as a last
		// digit, and (10+5)%10 gives 5.
		if(t1==0) t1=10;
		if(t2==0) t2=10;
		str1 = String.format("★宅主宜住%d层、%d层、%d层、%d层或尾数为",t1,(t1+5)%10,t2,(t2+5)%10);
		str1 += String.format("%d、%d、%d、%d的楼层。\n",t1%10,(t1+5)%10,t2%10,(t2+5)%10);
		byte gong[]={3,6,8,4,5,0,1,2,7}; //福元宫对应的厨房排水说明序号
		m_adapter = ArrayAdapter.createFromResource( m_activi, R.array.id100, android.R.layout.simple_spinner_item);
		// The index is taken from gong[fuYuan]-1. fuYuan is never 5, so the entry 0 at index 5 is
		// never read. Each id100 entry must contain 。: the part before it is the kitchen advice
		// and the part after it is the drainage advice.
		String str2 = (String)m_adapter.getItem(gong[m_zhaiInfo.baZhai.fuYuan]-1);
		t1 = str2.indexOf("。");
		str1 += "★厨房宜建"+str2.substring(0, t1)+"\n";
		str1 += "★房屋排水宜"+str2.substring(t1+1)+"\n";
		slink += str1;
		slink += "\n房屋八方吉凶断:\n";
		String strLink = "";
		// id300 is indexed by youNian value, one text per star.
		m_adapter = ArrayAdapter.createFromResource( m_activi, R.array.id300, android.R.layout.simple_spinner_item);
		for(int ii=0; ii<8; ++ii){
			strLink+=String.format("★%s宫(%s):", Houtian[ii], Bafang[(ii+2)%8]);
			byte gy = m_zhaiInfo.baZhai.youNian[ii]; //游星
			strLink+=String.format("%s临之，", Youxing[gy]);
			// youNian values 0, 4, 5 and 6 count as bad stars; 1, 2, 3 and 7 count as good.
			int jiXing = (gy==0||gy==4||gy==5||gy==6) ? -1 : 1; //凶星为-1,吉星为1
			// Difference of the star's and the palace's Wuxing index, mod 5. Because each element
			// generates the next, 1 means the palace generates the star, 4 the reverse, and 2 or 3
			// a controlling relation.
			int jj = youWX[gy]-gongWX[ii]; if(jj<0) jj+=5; //求星与宫的五行生克
			// The resource text is used only when the relation suits the star: same element,
			// generation with a good star, or control over a bad star. Otherwise a fixed warning
			// is appended.
			switch(jj){
			case 0: //比和
				strLink+="宫星比和，";
				strLink+=(String)m_adapter.getItem(m_zhaiInfo.baZhai.youNian[ii]);
				break;
			case 1: case 4:
				if(jj==1) strLink+="宫生星，";
				else strLink+="星生宫，";
				if(jiXing==1) strLink+=(String)m_adapter.getItem(m_zhaiInfo.baZhai.youNian[ii]);
				else strLink+="但凶星临，主吉事少凶事多。";
				break;
			case 2: case 3:
				if(jj==2) strLink+="宫克星，";
				else strLink+="星克宫，";
				if(jiXing==1) strLink+="吉星之吉气化为无，须防有凶。";
				else strLink+=(String)m_adapter.getItem(m_zhaiInfo.baZhai.youNian[ii]);
				break;
			}
			strLink += "\n";
		}
		strLink += "●注：以上八方，吉星临方宜修得高大，凶星临方宜修得低矮，则可得福免祸。\n";
		slink += strLink;
		strLink = "\n【二十四山放水参考】\n";
		strLink += "壬山水宜放甲乙巨门方，天井宜宽深，吉。\n";
		strLink += "子山水宜入甲乙巨门方，天井宜宽深，吉。\n";
		strLink += "癸山水宜放甲乙巨门方，天井宜平坦，吉。\n";
		strLink += "丑山水宜放丙丁禄存方，天井宜宽阔，吉。\n";
		strLink += "艮山水宜放丙丁禄存方，天井宜平坦，吉。\n";
		strLink += "寅山水宜放甲乙六煞方，壬癸廉贞方，天井宜宽阔深聚，吉。\n";
		strLink += "甲山水宜放壬癸巨门方，天井宜平坦，吉。\n";
		strLink += "卯山水宜放庚辛破军方，天井宜聚水，吉。\n";
		strLink += "乙山水宜放壬癸巨门方，天井宜平坦，吉。\n";
		strLink += "辰山水宜放乾禄存方，天井宜深聚，吉。\n";
		strLink += "巽山水宜放丙丁巨门方、庚辛六煞方，天井宜宽阔深聚，吉。\n";
		strLink += "巳山水宜放丙丁巨门方、庚辛六煞方，天井宜宽阔深聚，吉。\n";
		strLink += "丙山水宜放庚辛廉贞方，天井宜平坦，吉。\n";
		strLink += "午山水宜放乾破军方，天井宜阔深，吉。\n";
		strLink += "丁山水宜放庚辛廉贞方，天井宜平坦，吉。\n";
		strLink += "未山水宜放丙丁六煞方，庚辛巨门方，天井宜宽阔深聚，吉。\n";
		strLink += "坤山水宜放甲乙祸害方、壬癸破军方，天井宜平坦，吉。\n";
		strLink += "申山水宜放丙丁廉贞方，天井宜平坦，吉。\n";
		strLink += "庚山水宜放丙丁廉贞方，天井宜平坦，吉。\n";
		strLink += "酉山水宜放丙丁廉贞方，天井宜深聚，吉。\n";
		strLink += "辛山水宜放丙丁廉贞方，天井宜平坦，吉。\n";
		strLink += "戌山水宜放甲乙廉贞方、壬癸六煞方，天井宜宽深，吉。\n";
		strLink += "乾山水宜放甲乙廉贞方、壬癸六煞方，天井宜平坦，吉。\n";
		strLink += "亥山水宜放丙丁破军方，天井宜深聚，吉。\n";
		slink += strLink;
		F_msgout += slink;
		BaZhai_Sel();
	}

	//八宅法建宅年的吉凶
	private void BaZhai_Sel(){
		// Names for the twelve branches, indexed by the minor-luck number %12.
		String[] xiaoShen = {"登明","神后","大吉","功曹","太冲","天罡","太乙","胜光","小吉","传送","从魁","河魁"};
		byte youNian[] = new byte[8];
		String slink = "\n建宅选择:\n";
		// Age counted inclusively, so the build year of someone born that same year gives 1.
		int iSui = buildYears[0]-m_zhaiData.shengNian+1; //建宅时宅主的岁数
		int iWu = (m_zhaiInfo.zhuGz0%12+5)%12; //命前五神
		// Counts back 5 from fuYuan mod 9. A result of 5 is replaced by CJiugong index 2 for males
		// and 8 for females, the same substitution GetBaZhai uses.
		int iDing=m_zhaiInfo.baZhai.fuYuan-5; //定生宫
		if(iDing<0) iDing+=9;
		if(iDing==5){
			if(m_zhaiData.sex == true) iDing=2;
			else iDing=8;
		}
		slink += String.format("○宅主命前五神:%s，定生宫:%s宫。\n", Global.Dizhi[iWu], CJiugong[iDing]);
		slink += String.format("★(%s%s)建宅，当年吉凶如下:\n",Global.Tiangan[m_zhaiInfo.Gz[0]%10],Global.Dizhi[m_zhaiInfo.Gz[0]%12]);
		// The build-year stem mod 5 gives a start of 1, 3, 5, 7 or 9, which is offset by the
		// owner's shifted branch; the sum mod 10 picks one of five labels. Example: stem 6 gives
		// jj 3; with iWu 5, iJ = (3+2)%10 = 5.
		int jj = m_zhaiInfo.Gz[0]%10;
		if(jj>=5) jj-=5;
		jj=(jj*2+1)%10;
		int iJ = iWu-3;
		if(iJ<0) iJ+=12;
		iJ = (jj+iJ)%10;
		slink += "  五神：";
		switch(iJ){
		case 1: case 2: slink += "青龙。\n"; break;
		case 3: case 4: slink += "明喜。\n"; break;
		case 5: case 6: slink += "仓库。\n"; break;
		case 7: case 8: slink += "白虎。\n"; break;
		default: slink += "盗贼。\n"; break;
		}
		// Same pairing rules as GetBaZhai, but with the palace from iDing as reference. The result
		// goes into a local table and leaves m_zhaiInfo untouched.
		byte[] gpind = {2,3,6,5,4,0,7,0,1}; //宫对应的星点
		byte[] g2 = {3,1,5,4,2,6,0,7,0}; //八宫的星点
		int t1 = gpind[iDing];
		int t2;
		for(int ii=0; ii<8; ++ii){
			t2 = g2[ii];
			int iJia=t1+t2, iJian=t1-t2;
			if(iJian<0) iJian=0-iJian;
			byte iYou;
			if(t1%2!=t2%2) { //一奇一偶
				if( iJian==1 && (iJia==13 || iJia==9 || iJia==5 || iJia==1) ) iYou=3;
				else if(iJia==11 || iJia==3) iYou=5;
				else if((iJia==9 || iJia==5) && iJian>1) iYou=4;
				else iYou=2;
			}else{
				if(t1==t2) iYou=7;
				else if(iJian==2 && iJia!=6 && iJia!=8) iYou=0;
				else if(iJian==4 ) iYou=6;
				else iYou=1;
			}
			youNian[ii]=iYou;
		}
		// For an age below 1, the year-star and minor-luck lines are skipped, and only the header
		// and five-spirit lines are appended.
		if(iSui<1){
			F_msgout += slink;
			return;
		}
		// Males count forward from octant 4 by age, and females count backward; the +160 keeps the
		// value non-negative for ages up to 160. Example: age 30 gives 34%8 = 2 for a male and
		// 130%8 = 2 for a female.
		if(m_zhaiData.sex) t1 = (iSui+4)%8;
		else t1 = (0-iSui+160)%8;
		t2 = youNian[t1];
		slink += String.format("  游年：%s，%s值年(", Houtian[t1],Yougua[t2]);
		switch(t2){
		case 0: slink+="主二百日内有哭泣事,大凶)\n";break;
		case 1: slink+="主一年内出学业、食禄人)\n";break;
		case 2: slink+="主人口富贵,得羊马)\n";break;
		case 3: slink+="主二百八十内有喜庆)\n";break;
		case 4: slink+="主二年后伤中房,官灾死亡)\n";break;
		case 5: slink+="主一年祸事,损畜伤财)\n";break;
		case 6: slink+="主死亡,一年后百事凶)\n";break;
		case 7: slink+="主逃亡人复归)\n";break;
		}
		// The minor-luck number starts from the decade of the owner's sexagenary number. Males
		// count up from its third member by age; females count down from its ninth. Example:
		// zhuGz0 1 with a male aged 30 gives 0+3+29 = 32.
		jj = m_zhaiInfo.zhuGz0; //再求小运
		if(jj==0) jj=60;
		t2 = (jj-1)/10;
		if(m_zhaiData.sex){
			jj = (t2*10 + 3 + iSui-1)%60;
		}else{
			jj = ((9-t2*10+60)%60 - iSui + 1 + 120)%60;
		}
		slink += String.format("  小运：%s%s，%s值年(",Global.Tiangan[jj%10],Global.Dizhi[jj%12],xiaoShen[jj%12]);
		// Branch positions 1, 3, 7 and 9 give the best label; 0, 2 and 8 the next best; 4, 6 and
		// 10 a mild warning; all others the strong warning.
		switch(jj%12){
		case 0: case 2: case 8: slink+="小通年，宜修造)\n"; break;
		case 1: case 3: case 7: case 9: slink+="大通年，大宜修造)\n"; break;
		case 4: case 6: case 10: slink+="小凶年，不宜修造)\n"; break;
		default: slink+="大凶年，不宜修造)\n"; break;
		}
		slink +="●吉年宜修造，凶年忌修造，则可得福免祸。\n\n";
		F_msgout += slink;
	}
	
	private void XuanKongHead(){
		int[][] shan = {new int[2], new int[2]};
		String stmp="";
		int iZuo = m_zhaiData.zuoShan;
		switch(iZuo%3){
		case 0: stmp="地元龙"; break;
		case 1: stmp="天元龙"; break;
		case 2: stmp="人元龙"; break;
		}
		String strLink = "--------------------------------------------\n";
		strLink+="玄空法断宅:\n\n";
		strLink+="★座山属"+stmp+"大门宜开在"+stmp+"方。\n";
		// The facing mountain's position (mod 3) is compared with the door mountain's position.
		iZuo = (iZuo+12)%24;//坐向是否同元一气
		if( (iZuo%3)== (m_zhaiData.men%3) ) strLink+=("★房屋朝向与门向同元一气，吉利。\n");
		else strLink+=("★房屋朝向与门向不属于同一元，不吉利，可以考虑改门。\n");
		// Centre of the sitting mountain is its start plus 7.5. The difference from ztd is folded
		// into 0..180, so crossing 0 degrees still measures correctly. Example: centre 345 with
		// ztd 351 gives 6, which triggers the message.
		float ft1 = (float) (337.5+m_zhaiData.zuoShan*15.0 + 7.5);
		ft1 = (float)(ft1-Math.floor(ft1/360.0)*360.0);
		float dev = Math.abs(ft1-m_zhaiData.ztd);
		if(dev>180) dev = 360-dev; //跨0度时取较小的夹角
		if(dev>4.5){  //座山偏离正向超过4.5度
			strLink+=("★此房座山偏离正向超过4.5度，可以考虑用兼向，采用替卦布宅局。\n");
		}
		iZuo = m_zhaiData.zuoShan;		
		// Row 0 is the sitting palace and row 1 the facing palace. Column 0 is 1 when the mountain
		// star equals the period, column 1 when the facing star does. Both sides use 0 for nine,
		// so period nine compares correctly.
		for(int ii=0; ii<2; ++ii){ //坐山与向首的山星、向星是否当旺
			int jj = iZuo/3;
			if( m_zhaiData.xia_ti ){
				shan[ii][0] = (m_zhaiInfo.xiaGua[jj].shan==m_zhaiInfo.jiuYun)?1:0;
				shan[ii][1]= (m_zhaiInfo.xiaGua[jj].xiang==m_zhaiInfo.jiuYun)?1:0;
			} else{
				shan[ii][0] = (m_zhaiInfo.tiGua[jj].shan==m_zhaiInfo.jiuYun)?1:0;
				shan[ii][1]= (m_zhaiInfo.tiGua[jj].xiang==m_zhaiInfo.jiuYun)?1:0;
			}
			iZuo = (iZuo+12)%24;
		}
		// Only the first matching pattern is reported; if none matches, no line is added.
		if(shan[0][0]==1 && shan[1][1]==1)
			strLink+=("★此为旺丁旺财的格局，俗称旺山旺向。\n");
		else if(shan[0][1]==1 && shan[1][0]==1)
			strLink+=("★此为损丁破财的格局，俗称上山下水。\n");
		else if(shan[0][0]==1 && shan[0][1]==1)
			strLink+=("★此为旺丁破财的格局，俗称水神上山。\n");
		else if(shan[1][0]==1 && shan[1][1]==1)
			strLink+=("★此为旺财损丁的格局，俗称山龙下水。\n");

		stmp = "★此步元运，";

		// Each star's distance ahead of the period, mod 9, picks its label. Example: with period
		// 8, star 8 gives 0, star 0 (nine) gives 1, and star 7 gives 8.
		for(int ii=0; ii<9; ++ii){
			int iZhong = ii-m_zhaiInfo.jiuYun;
			if(iZhong<0) iZhong+=9;
			stmp += String.format("%s" , Global.Cnumber[ii]);
			switch(iZhong){
			case 0: stmp += "(旺)，";break;
			case 1: stmp += "(生)，";break;
			case 2: stmp += "(生)，";break;
			case 3: case 4: stmp += "(死)，";break;
			case 5: case 6: stmp += "(煞)，";break;
			case 7: stmp += "(煞)，";break;
			case 8: stmp += "(退)，";break;
			}
		}
		// Drops the separator appended after the ninth star.
		stmp=stmp.substring(0, stmp.length()-1); //去尾字
		stmp += "。\n\n";
		strLink += stmp;
		// Home star for each palace slot in xiaGua order, with 5 at the centre slot 8.
		byte gong[] = {1,8,3,4,0,2,7,6,5}; //各宫的本宫星
		int[] num = new int[4];
		stmp = "★文昌位：";
		for(int i=0; i<9; ++i){  //宫
			if(m_zhaiData.xia_ti){
				num[0]=m_zhaiInfo.xiaGua[i].yun; //运
				num[1]=m_zhaiInfo.xiaGua[i].shan; //山
				num[2]=m_zhaiInfo.xiaGua[i].xiang; //向
				num[3]=gong[i]; //宫
			}else{
				num[0]=m_zhaiInfo.tiGua[i].yun; //运
				num[1]=m_zhaiInfo.tiGua[i].shan; //山
				num[2]=m_zhaiInfo.tiGua[i].xiang; //向
				num[3]=gong[i]; //宫
			}
			int jj=0; boolean bFound=false;
			// A pair counts only when the sum is 5 and the product is 4, which only the numbers 1
			// and 4 satisfy. So any two of the four numbers being 1 and 4 marks the palace.
			for(jj=0; jj<3 && bFound==false; ++jj){ //任意两星为一四组合
				for(int i2=jj+1; i2<4 && bFound==false; ++i2){
					if(  (num[jj]+num[i2])==5 && (num[jj]*num[i2])==4){
						bFound=true;
					}
				}
			}
			if( bFound ){
				stmp += String.format("%s、", Houtian[i]);
			}
		}
		// The prefix has 5 characters, so a longer string means at least one palace name was
		// appended.
		if(stmp.length()>5){
			stmp = stmp.substring(0, stmp.length()-1); //去尾字
			stmp += "，此方位适合读书人居住，有利于学业功名。\n";
			strLink+=stmp;
		}
		F_msgout += strLink+"\n";
	}

	
	/**
	 * Appends the flying-star text for the xiaGua table, using the same relation steps for the
	 * facing and sitting palaces. Resource lookups depend on the string arrays having the sizes
	 * implied by the index formulas.
	 */
	private void XuanKongDuan_xia(){
		byte[] bs = {2,0,3,1,1,3,4,4,3};
		String[] wangShuai={"旺","生","生","死","死","煞","煞", "煞", "退"};
		String[] ss = {"比和","生出","克出","克入","生入"};
		String slink = "挨星下卦:\n";
		String stmp = String.format("◎%s运-",Global.Cnumber[m_zhaiInfo.jiuYun]);
		int iZuo = m_zhaiData.zuoShan;
		switch(iZuo%3){
		case 0: stmp += "地元龙"; break;
		case 1: stmp += "天元龙"; break;
		case 2: stmp += "人元龙"; break;
		}
		stmp += String.format("%s山%s向。\n",Global.C24shan[iZuo],Global.C24shan[(iZuo+12)%24]);
		// The id310 entry for the sitting mountain is cut at each '*': every segment before a '*'
		// becomes an indented line. Text after the last '*' is not copied. Example: A*B*C yields
		// lines A and B.
		m_adapter = ArrayAdapter.createFromResource( m_activi, R.array.id310, android.R.layout.simple_spinner_item);
		String str1 = (String) m_adapter.getItem(iZuo);
		int i2 = 0, i3 = 0;
		do{ //按'*'分行
			if(str1.charAt(i2)=='*'){
				stmp = stmp + "  " + str1.substring(i3, i2) + "\n";
				i3 = i2+1;
			}
			++i2;
		}while(i2<str1.length());
		slink = slink + stmp;
		m_adapter = ArrayAdapter.createFromResource( m_activi, R.array.id501, android.R.layout.simple_spinner_item);
		// id501 holds nine texts per mountain, one per period. The index is the period (0 becomes
		// 9) minus 1, plus zuoShan*9. Example: zuoShan 2 in period 8 gives index 25.
		i2 = m_zhaiInfo.jiuYun;
		if(i2==0) i2=9;
		i2 = i2-1+(m_zhaiData.zuoShan)*9;
		stmp = "★"+(String) m_adapter.getItem(i2)+"\n\n";
		slink += stmp;

		stmp = "◎向方各星关系:\n";
		// (zuoShan+12)%24/3 is the octant of the facing mountain.
		int iGong = (m_zhaiData.zuoShan+12)%24/3; //向首所在的宫
		stmp += String.format("★运星%s", Global.Cnumber[m_zhaiInfo.xiaGua[iGong].yun]); //运星
		// Distance of the palace's period star from the current period, mod 9. It uses the same
		// scale as the labels in XuanKongHead.
		int jj=m_zhaiInfo.xiaGua[iGong].yun-m_zhaiInfo.jiuYun;
		if(jj<0) jj+=9;
		switch(jj){
		case 0: stmp += "(旺)大吉，最好。\n"; break;
		case 1: stmp += "(生)次吉，可充分利用。\n"; break;
		case 2: stmp += "(生)小吉，可以利用。\n"; break;
		case 3: case 4: stmp += "(死)大凶，切忌不可用。\n"; break;
		case 5: case 6: stmp += "(煞)凶，忌用。\n"; break;
		case 7: stmp += "(煞)小凶，少用为佳。\n"; break;
		case 8: stmp += "(退)平常，无凶无吉。\n"; break;
		}
		jj=m_zhaiInfo.xiaGua[iGong].xiang; //向星
		m_adapter = ArrayAdapter.createFromResource( m_activi, R.array.id401, android.R.layout.simple_spinner_item);
		// id401 is indexed by star number 1..9, so 0 is shown as nine before subtracting 1.
		int iStar = (jj==0) ? 9 : jj;
		stmp += "★向方主星"+(String)m_adapter.getItem(iStar-1)+"\n";
		int iWang=jj-m_zhaiInfo.jiuYun;
		if(iWang<0) iWang+=9;
		stmp += String.format("★向星%d(%s)，", iStar, wangShuai[iWang]);

		jj=m_zhaiInfo.xiaGua[iGong].shan; //山星
		iWang=jj-m_zhaiInfo.jiuYun;
		if(iWang<0) iWang+=9;
		iStar = (jj==0) ? 9 : jj;
		stmp += String.format("山星%d(%s)，", iStar, wangShuai[iWang]);
		int gS = m_zhaiInfo.xiaGua[iGong].shan;
		int gX = m_zhaiInfo.xiaGua[iGong].xiang;
		// The facing section passes the facing star as the first argument; the sitting section
		// below passes the mountain star first. ShanXiang's row therefore follows the section's
		// main star.
		stmp += ShanXiang(gX, gS);
		stmp += "\n\n"; //星关系完毕
		slink += stmp;

		stmp = "◎山方各星关系:\n";
		iGong = m_zhaiData.zuoShan/3; //座山所在的宫
		stmp += String.format("★运星%s", Global.Cnumber[m_zhaiInfo.xiaGua[iGong].yun]); //运星
		jj=m_zhaiInfo.xiaGua[iGong].yun-m_zhaiInfo.jiuYun;
		if(jj<0) jj+=9;
		switch(jj){
		case 0: stmp += "(旺)大吉，最好。\n"; break;
		case 1: stmp += "(生)次吉，可充分利用。\n"; break;
		case 2: stmp += "(生)小吉，可以利用。\n"; break;
		case 3: case 4: stmp += "(死)大凶，切忌不可用。\n"; break;
		case 5: case 6: stmp += "(煞)凶，忌用。\n"; break;
		case 7: stmp += "(煞)小凶，少用为佳。\n"; break;
		case 8: stmp += "(退)平常，无凶无吉。\n"; break;
		}
		jj=m_zhaiInfo.xiaGua[iGong].shan; //山星
		m_adapter = ArrayAdapter.createFromResource( m_activi, R.array.id401, android.R.layout.simple_spinner_item);
		iStar = (jj==0) ? 9 : jj;
		stmp += "★山方主星"+(String)m_adapter.getItem(iStar-1)+"\n";
		iWang=jj-m_zhaiInfo.jiuYun;
		if(iWang<0) iWang+=9;
		stmp += String.format("★山星%d(%s)，", iStar, wangShuai[iWang]);	

		jj=m_zhaiInfo.xiaGua[iGong].xiang; //向星
		iWang=jj-m_zhaiInfo.jiuYun;
		if(iWang<0) iWang+=9;
		iStar = (jj==0) ? 9 : jj;
		stmp += String.format("向星%d(%s)，", iStar, wangShuai[iWang]);
		gS = m_zhaiInfo.xiaGua[iGong].shan;
		gX = m_zhaiInfo.xiaGua[iGong].xiang;
		stmp += ShanXiang(gS, gX);
		stmp += "\n";
		slink += stmp;
		F_msgout += slink;
	}
		
	/**
	 * Same report as XuanKongDuan_xia, but it reads tiGua and uses id801 for the explanation. The
	 * header names the two neighbouring mountain axes on each side.
	 */
	private void XuanKongDuan_ti(){
		byte[] bs = {2,0,3,1,1,3,4,4,3};
		String[] wangShuai={"旺","生","生","死","死","煞","煞", "煞", "退"};
		String[] ss = {"比和","生出","克出","克入","生入"};
		String slink = "挨星替卦:\n";
		String stmp = String.format("◎%s运-",Global.Cnumber[m_zhaiInfo.jiuYun]);
		int iZuo = m_zhaiData.zuoShan;
		stmp += String.format("%s山%s向，",Global.C24shan[iZuo],Global.C24shan[(iZuo+12)%24]);
		
		// The mountain just before zuoShan, wrapped to 23 from 0, and the one just after it are
		// each paired with their opposite.
		int jj = iZuo-1;
		if(jj<0) jj+=24;
		stmp += String.format("兼(%s-%s)",Global.C24shan[jj],Global.C24shan[(jj+12)%24]);
		jj=(iZuo+1)%24;
		stmp += String.format("兼(%s-%s)。\n",Global.C24shan[jj],Global.C24shan[(jj+12)%24]);
		m_adapter = ArrayAdapter.createFromResource( m_activi, R.array.id310, android.R.layout.simple_spinner_item);
		String str1 = (String) m_adapter.getItem(iZuo);
		// Cut at each '*' as in XuanKongDuan_xia.
		int i2 = 0, i3 = 0;
		do{ //按'*'分行
			if(str1.charAt(i2)=='*'){
				stmp = stmp + "  " + str1.substring(i3, i2) + "\n";
				i3 = i2+1;
			}
			++i2;
		}while(i2<str1.length());
		
		slink += stmp;
		m_adapter = ArrayAdapter.createFromResource( m_activi, R.array.id801, android.R.layout.simple_spinner_item);
		i2 = m_zhaiInfo.jiuYun;
		if(i2==0) i2=9;
		i2 = i2-1+(m_zhaiData.zuoShan)*9;
		stmp = "★说明如下：\n"+(String) m_adapter.getItem(i2)+"\n\n";
		slink += stmp;
		
		stmp = "◎向方各星关系:\n";
		int iGong = (iZuo+12)%24/3; //向首所在的宫
		stmp += String.format("★运星%s", Global.Cnumber[m_zhaiInfo.tiGua[iGong].yun]); //运星
		jj=m_zhaiInfo.tiGua[iGong].yun-m_zhaiInfo.jiuYun;
		if(jj<0) jj+=9;
		switch(jj){
		case 0: stmp += "(旺)大吉，最好。\n"; break;
		case 1: stmp += "(生)次吉，可充分利用。\n"; break;
		case 2: stmp += "(生)小吉，可以利用。\n"; break;
		case 3: case 4: stmp += "(死)大凶，切忌不可用。\n"; break;
		case 5: case 6: stmp += "(煞)凶，忌用。\n"; break;
		case 7: stmp += "(煞)小凶，少用为佳。\n"; break;
		case 8: stmp += "(退)平常，无凶无吉。\n"; break;
		}
		jj=m_zhaiInfo.tiGua[iGong].xiang; //向星
		m_adapter = ArrayAdapter.createFromResource( m_activi, R.array.id401, android.R.layout.simple_spinner_item);
		int iStar = (jj==0) ? 9 : jj;
		stmp += "★向方主星"+(String)m_adapter.getItem(iStar-1)+"\n";
		int iWang=jj-m_zhaiInfo.jiuYun;
		if(iWang<0) iWang+=9;
		stmp += String.format("★向星%d(%s)，", iStar, wangShuai[iWang]);
		jj=m_zhaiInfo.tiGua[iGong].shan; //山星
		iWang=jj-m_zhaiInfo.jiuYun;
		if(iWang<0) iWang+=9;
		iStar = (jj==0) ? 9 : jj;
		stmp += String.format("山星%d(%s)，", iStar, wangShuai[iWang]);
		int gS= m_zhaiInfo.tiGua[iGong].shan;
		int gX= m_zhaiInfo.tiGua[iGong].xiang;
		stmp += ShanXiang(gX,gS);
		stmp += "\n\n"; //星关系完毕
		slink += stmp;
		
		stmp = "◎山方各星关系:\n";
		iGong = m_zhaiData.zuoShan/3; //座山所在的宫
		stmp += String.format("★运星%s", Global.Cnumber[m_zhaiInfo.tiGua[iGong].yun]); //运星
		jj=m_zhaiInfo.tiGua[iGong].yun-m_zhaiInfo.jiuYun;
		if(jj<0) jj+=9;
		switch(jj){
		case 0: stmp += "(旺)大吉，最好。\n"; break;
		case 1: stmp += "(生)次吉，可充分利用。\n"; break;
		case 2: stmp += "(生)小吉，可以利用。\n"; break;
		case 3: case 4: stmp += "(死)大凶，切忌不可用。\n"; break;
		case 5: case 6: stmp += "(煞)凶，忌用。\n"; break;
		case 7: stmp += "(煞)小凶，少用为佳。\n"; break;
		case 8: stmp += "(退)平常，无凶无吉。\n"; break;
		}
		jj=m_zhaiInfo.tiGua[iGong].shan; //山星
		m_adapter = ArrayAdapter.createFromResource( m_activi, R.array.id401, android.R.layout.simple_spinner_item);
		iStar = (jj==0) ? 9 : jj;
		stmp += "★山方主星"+(String)m_adapter.getItem(iStar-1)+"\n";
		iWang=jj-m_zhaiInfo.jiuYun;
		if(iWang<0) iWang+=9;
		stmp += String.format("★山星%d(%s)，", iStar, wangShuai[iWang]);	
		jj=m_zhaiInfo.tiGua[iGong].xiang; //向星
		iWang=jj-m_zhaiInfo.jiuYun;
		if(iWang<0) iWang+=9;
		iStar = (jj==0) ? 9 : jj;
		stmp += String.format("向星%d(%s)，", iStar, wangShuai[iWang]);
		gS= m_zhaiInfo.tiGua[iGong].shan;
		gX= m_zhaiInfo.tiGua[iGong].xiang;
		stmp += ShanXiang(gS,gX);
		stmp += "\n"; //星关系完毕
		slink += stmp;
		F_msgout += slink;
	}
	
	//玄空法的建宅选择
	private void XuanKong_Sel(){
		// Octant for each year branch, using the same octant numbering as gong in GetXiaGua.
		byte zhiG[]={ 6,1,8,8,3,4,4,0,2,2,7,6}; //地支所在的宫
		String slink = "\n建宅选择:\n";
		int iYear = buildYears[0];
		int iSui = iYear-m_zhaiData.shengNian+1;
		slink += String.format("◎(%s%s)建宅，",
				Global.Tiangan[m_zhaiInfo.Gz[0]%10],Global.Dizhi[m_zhaiInfo.Gz[0]%12]);
		// The yearly centre star counts down from 1 as the year rises. Example: 2024 gives 1960 %
		// 9 = 7, and (1-7+9) % 9 = 3.
		int iNianZhong = (iYear-64)%9; //当年入中的飞星
		iNianZhong = (1-iNianZhong+9)%9;
		slink += String.format("当年飞星%s入中。\n",Global.Jiuxing[iNianZhong]);
		int iZhi = m_zhaiInfo.Gz[0]%12;
		// Shifts the branch's home octant by the yearly star. Example: 2024 has branch 41 % 12 =
		// 5, zhiG gives 4, and (4-3+14) % 9 = 6.
		int iQi = zhiG[iZhi];
		iQi = (iQi-iNianZhong+5+9)%9; //飞星太岁所在的宫
		slink += String.format("  地盘太岁:%s，飞星太岁:%s。\n",Global.Dizhi[iZhi],CJiugong[iQi]);
		// The branch mod 4 picks one of four starting branches 3 apart, and the next two branches
		// follow. Example: branch 5 gives (9-3+12) % 12 = 6, so the branches are 6, 7 and 8.
		int jj = (9-iZhi%4*3+12)%12; //年三煞起始地支
		slink += String.format("  年三煞:%s、%s、%s。\n", 
				Global.Dizhi[jj],Global.Dizhi[(jj+1)%12],Global.Dizhi[(jj+2)%12]);
		slink += "●以上太岁、三煞所临和对冲之方，不宜坐山立向和修造。\n\n";
		F_msgout += slink;
	}
	
	//取山星与向星组合的主事说明
	private String ShanXiang(int shan, int xiang){
		ArrayAdapter ad = ArrayAdapter.createFromResource( m_activi, R.array.id411, android.R.layout.simple_spinner_item);
		// The table is read as a 9×9 grid: row from the first star, column from the second, with 0
		// meaning nine. Example: stars 8 and 0 give 72-9+9-1 = 71.
		return "主事:" + (String)ad.getItem(((shan==0) ? 9 : shan)*9-9+((xiang==0) ? 9 : xiang)-1);
	}
	
	//画通用的盘,使用长度宽度按方形处理
	private void DrawTongPan(Canvas aimg, Paint paint, float xpos, float ypos){
		TPoint pos[] = new TPoint[4];
		Rect rc = new Rect();
		// Angles are measured counter-clockwise from the positive x axis. Points use ypos minus
		// r·sin because canvas y grows downward. Each palace step subtracts 45 degrees, which goes
		// clockwise on screen.
		float	fAng=22.5f,  //八宫分界的起始角度
				fVal=m_zhaiInfo.fCha; //偏度
		for(int i=0; i<4; ++i) pos[i]=new TPoint();
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		// Rings are drawn from the outer one inward with the stroke style; fill is switched back
		// on for the text.
		for(int i=3; i>=0; --i)aimg.drawCircle(xpos, ypos, (int)(m_wid2*Erangle[i]), paint);
		paint.setStyle(Paint.Style.FILL);
		fAng=22.5f+fVal; //修正周天度
		if(fAng>=360) fAng=(float) (fAng-360.0);
		fVal = fAng;
		paint.setColor(Color.BLACK);
		paint.setTextSize(m_fontSize -2);
		Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		paint.setTypeface(font);
		// The trigram index starts two octants before the sitting octant in Houtian order. It
		// advances in step with the divider angle so each name lands in its own sector.
		int iGua = (m_zhaiInfo.iXuan+6)%8;
		for(int i=0; i<8; ++i){
			//画八宫分界线
			int iRng1 =(int) (m_wid2*Erangle[0]);
			int iRng2 =(int) (m_wid2*Erangle[3]);
			float x1 = (float) (xpos + (iRng1*Math.cos(fAng*deg2rad)));
			float y1 = (float) (ypos - (iRng1*Math.sin(fAng*deg2rad)));
			float x2 = (float) (xpos + (iRng2*Math.cos(fAng*deg2rad)));
			float y2 = (float) (ypos - (iRng2*Math.sin(fAng*deg2rad)));
			aimg.drawLine(x1, y1, x2, y2, paint);
			//写八方
			float ft2 = fAng-5;
			iRng1 = (int) (m_wid2*(Erangle[2]+ (Erangle[3]-Erangle[2])*2f/3f));
			x1 = (float) (xpos + (iRng1*Math.cos(ft2*deg2rad)));
			y1 = (float) (ypos - (iRng1*Math.sin(ft2*deg2rad)));
			String str1=Bafang[(m_zhaiInfo.iXuan+i)%8];
			paint.getTextBounds(str1, 0, str1.length(), rc);
			x1-=rc.width()/2;
			// Shifts the baseline down by half the text height, so the text is vertically centred
			// on the computed point.
			y1=y1-rc.height()/2+rc.height(); //居中值
			aimg.drawText(str1, x1, y1, paint);
			//写八卦
			ft2 = (float) (fAng-22.5);
			iRng1 = (int) (m_wid2*(Erangle[2] + (Erangle[3]-Erangle[2])/2f));
			x1 = (float) (xpos + (iRng1*Math.cos(ft2*deg2rad)));
			y1 = (float) (ypos - (iRng1*Math.sin(ft2*deg2rad)));
			// The trigram is drawn larger and bold, and the paint is reset afterwards, so the next
			// direction name uses the normal size again.
			paint.setColor(Color.BLACK);
			paint.setTextSize(m_fontSize +4);
			font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
			paint.setTypeface(font);
			str1=Houtian[iGua];
			paint.getTextBounds(str1, 0, str1.length(), rc);
			x1-=rc.width()/2;
			y1=y1-rc.height()/2+rc.height(); //居中值
			aimg.drawText(str1, x1, y1, paint);
			paint.setColor(Color.BLACK);
			paint.setTextSize(m_fontSize -2);
			font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
			paint.setTypeface(font);
			fAng -= 45;  // 3*15
			++iGua; iGua%=8;
			if(fAng<0) fAng=(float) (fAng+360.0);
		}
		fAng=fVal;
		// The 24-mountain ring starts at the mountain index of the octant two before the sitting
		// one. It is drawn 15 degrees at a time from the same rotated start angle.
		iGua = (m_zhaiInfo.iXuan*3+18)%24;
		paint.setColor(Color.BLACK);
		paint.setTextSize(m_fontSize+2);
		font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		paint.setTypeface(font);
		for(int i=0; i<24; ++i){
			//画二十四山
			int ii=iGua-1;
			if(ii<0) ii+=24;
			ii=ii/3%2;
			int iRng1 = (int) (m_wid2 * (Erangle[1]));
			int iRng2 = (int) (m_wid2 * (Erangle[2]));
			float x1 = (float) (xpos + (iRng1*Math.cos(fAng*deg2rad)));
			float y1 = (float) (ypos -(iRng1*Math.sin(fAng*deg2rad))); 
			float x2 = (float) (xpos + (iRng2*Math.cos(fAng*deg2rad)));
			float y2 = (float) (ypos -(iRng2*Math.sin(fAng*deg2rad)));
			pos[0].x=x1; pos[0].y=y1; pos[1].x=x2; pos[1].y=y2; //左
			float ft2 = fAng-15;
			x1 = (float) (xpos + (iRng1*Math.cos(ft2*deg2rad)));
			y1 = (float) (ypos - (iRng1*Math.sin(ft2*deg2rad)));
			x2 = (float) (xpos + (iRng2*Math.cos(ft2*deg2rad)));
			y2 = (float) (ypos -(iRng2*Math.sin(ft2*deg2rad)));
			pos[2].x=x2; pos[2].y=y2; pos[3].x=x1; pos[3].y=y1; //右
			if(ii==1) paint.setColor(Color.BLACK);
			else paint.setColor(Color.BLACK);
			aimg.drawLine(pos[0].x, pos[0].y, pos[1].x, pos[1].y, paint);
			//写山名
			ft2 = (float) (fAng-7.5);
			iRng1 = (int) (m_wid2* (Erangle[1]+ (Erangle[2]-Erangle[1])/2f));
			x1 = (float) (xpos + (iRng1*Math.cos(ft2*deg2rad)));
			y1 = (float) (ypos - (iRng1*Math.sin(ft2*deg2rad)));
			String str1=Global.C24shan[iGua];
			paint.getTextBounds(str1, 0, str1.length(), rc);
			x1-=rc.width()/2;
			y1=y1-rc.height()/2+rc.height(); //居中值
			if(ii==1) paint.setColor(Color.rgb(0xfe,0x8e,0x2f));
			else paint.setColor(Color.BLACK);
			aimg.drawText(str1, x1, y1, paint);
			// The door mountain gets a red frame between 3 and 12 degrees into its sector, between
			// radii 0.02 and 0.12 beyond ring 2. The word 门 sits at the frame's centre.
			if(iGua==m_zhaiData.men){ //门所在的山画门框
				ft2 = fAng-3;
				iRng1 = (int) (m_wid2* (Erangle[2] + 0.02));
				x1 = (float) (xpos + (iRng1*Math.cos(ft2*deg2rad)));
				y1 = (float) (ypos - (iRng1*Math.sin(ft2*deg2rad)));
				iRng1 = (int) (m_wid2* (Erangle[2]+0.12));
				x2 = (float) (xpos + (iRng1*Math.cos(ft2*deg2rad)));
				y2 = (float) (ypos - (iRng1*Math.sin(ft2*deg2rad)));
				pos[0].x = x1; pos[0].y = y1; pos[1].x = x2; pos[1].y = y2; //第一边
				ft2 = fAng-12;
				iRng1 = (int) (m_wid2* (Erangle[2]+ 0.02));
				x1 = (float) (xpos + (iRng1*Math.cos(ft2*deg2rad)));
				y1 = (float) (ypos - (iRng1*Math.sin(ft2*deg2rad)));
				iRng1 = (int) (m_wid2* (Erangle[2]+0.12));
				x2 = (float) (xpos + (iRng1*Math.cos(ft2*deg2rad)));
				y2 = (float) (ypos - (iRng1*Math.sin(ft2*deg2rad)));
				pos[2].x = x1; pos[2].y = y1; pos[3].x = x2; pos[3].y = y2; //第二边
				paint.setColor(Color.RED);
				aimg.drawLine(pos[0].x, pos[0].y, pos[1].x, pos[1].y, paint);
				aimg.drawLine(pos[1].x, pos[1].y, pos[3].x, pos[3].y, paint);
				aimg.drawLine(pos[3].x, pos[3].y, pos[2].x, pos[2].y, paint);
				aimg.drawLine(pos[2].x, pos[2].y, pos[0].x, pos[0].y, paint);
				ft2 = (float) (fAng-7.5);
				iRng1 = (int) (m_wid2* (Erangle[2]+.07));
				x1 = (float) (xpos + (iRng1*Math.cos(ft2*deg2rad)));
				y1 = (float) (ypos - (iRng1*Math.sin(ft2*deg2rad)));
				str1="门";
				paint.getTextBounds(str1, 0, str1.length(), rc);
				x1-=rc.width()/2;
				y1=y1-rc.height()/2+rc.height(); //居中值
				paint.setColor(Color.BLACK);
				aimg.drawText(str1, x1, y1, paint);
			}
			fAng= (float) (fAng-15.0);
			if(fAng<0) fAng=(float) (fAng+360.0);
			++iGua; iGua%=24;
		}
		// The pointer is drawn at a fixed 270 degrees, straight down on screen, whatever fCha is.
		// The rest of the chart is rotated instead.
		fAng = 270.0f; //画指向的箭头
		paint.setColor(Color.RED);
		int iRng1 = (int) (m_wid2 * (Erangle[2] + (Erangle[3]-Erangle[2])/4f));
		float x1 = (float) (xpos + (iRng1*Math.cos((fAng-7.5)*deg2rad)));
		float y1 = (float) (ypos - (iRng1*Math.sin((fAng-7.5)*deg2rad)));
		float x2 = (float) (xpos + (iRng1*Math.cos((fAng+7.5)*deg2rad)));
		float y2 = (float) (ypos - (iRng1*Math.sin((fAng+7.5)*deg2rad)));
		aimg.drawLine(x1, y1, x2, y2, paint);
		// The tail sits at 90 degrees, straight up. Two lines from the tail to points on ring 2,
		// 7.5 degrees either side, form the head, and a final line links tail and pointer.
		float ft2 = (float) (fAng+180.0);  //另一边的起始角度
		x1 = (float) (xpos + (iRng1*Math.cos(ft2*deg2rad)));
		y1 = (float) (ypos - (iRng1*Math.sin(ft2*deg2rad)));
		int iRng2 = (int) (m_wid2 * Erangle[2]);
		x2 = (float) (xpos + (iRng2*Math.cos((ft2+7.5)*deg2rad)));
		y2 = (float) (ypos - (iRng2*Math.sin((ft2+7.5)*deg2rad)));
		aimg.drawLine(x1, y1, x2, y2, paint);
		x2 = (float) (xpos + (iRng2*Math.cos((ft2-7.5)*deg2rad)));
		y2 = (float) (ypos - (iRng2*Math.sin((ft2-7.5)*deg2rad)));
		aimg.drawLine(x1, y1, x2, y2, paint);
		x2 = (float) (xpos + (iRng1*Math.cos(fAng*deg2rad)));
		y2 = (float) (ypos - (iRng1*Math.sin(fAng*deg2rad)));
		aimg.drawLine(x1, y1, x2, y2, paint);
		//写门向、周天度和山向
		int i;
		paint.setColor(Color.BLACK);
		paint.setTextSize(m_fontSize);
		font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		paint.setTypeface(font);
		String str1="字";
		paint.getTextBounds(str1, 0, str1.length(), rc);
		i = rc.height();
		x1=3; y1=m_imgHei-(i+3);
		str1=String.format("门向:%s", Global.C24shan[m_zhaiData.men]);
		aimg.drawText(str1, x1, y1, paint);
		y1+=(i+3);
		// Splits ztd into whole degrees and rounded minutes. Rounding can reach 60, so it is
		// capped at 59; for example, 345.999 gives 59.94, which rounds to 60 and is shown as 59.
		int iZu=(int) (m_zhaiData.ztd);
		int jj2 = Math.round(((m_zhaiData.ztd-iZu)*60));
		if(jj2>=60) jj2=59;
		str1=String.format("周天:%d度%d分", iZu, jj2);
		aimg.drawText(str1, x1, y1, paint);
		y1+=(i+3);
		iZu=m_zhaiData.zuoShan;
		str1=String.format("山向:%s山%s向", Global.C24shan[iZu], Global.C24shan[(iZu+12)%24]);
		// The fen jin number from CalFenJin is shown as stem and branch, followed by its Wuxing
		// name from Get_nayin.
		int jj = m_zhaiInfo.fenJin;
		str1+=String.format(" %s%s", Global.Tiangan[jj%10], Global.Dizhi[jj%12]);
		jj = Get_nayin(jj);
		str1+=String.format("(%s)", Wuxing[jj]);
		aimg.drawText(str1, x1, y1, paint);
		paint.setColor(Color.BLUE);
		paint.setTextSize(m_fontSize+2);
		x1=3; str1="www.fengshui.example"; 
		paint.getTextBounds(str1, 0, str1.length(), rc);
		// The last caption is placed using m_picHei, which DrawXuanKongPan and DrawBaZhaiPan set.
		y1=m_picHei-rc.height();
		aimg.drawText(str1, x1, y1, paint);
	}
	
	//画整个玄空盘,传入要画的区域(长宽四方形）
	public void DrawXuanKongPan(Canvas can, Paint paint, int wid, int hei){
		// Stores the size fields that every painter reads. DrawLiuPan and DrawNeiQiPan do not set
		// m_wid2 or m_imgHei, so this method or DrawBaZhaiPan must run before them. Nothing is
		// drawn unless iStyle is 0.
		m_picHei = hei;
		m_imgWid = wid; m_wid2 = m_imgWid/2; m_imgHei=Global.MyMenuHei + m_imgWid;
		if(m_zhaiData.iStyle==0){ //玄空法才画图
			if(m_zhaiData.xia_ti) DrawXiaGua(can, paint); else DrawTiGua(can, paint);
		}
	}
	
	//画下卦的玄空盘
	private void DrawXiaGua(Canvas can, Paint paint){
		Rect rc = new Rect();
		// Centre of the chart: half the width across, and half the width below the menu bar.
		m_yPos = Global.MyMenuHei;
		float xpos = m_wid2, ypos = m_yPos + m_wid2;
		DrawTongPan(can, paint, xpos, ypos); //画通用的盘
		String stmp="挨星下卦图";
		paint.setColor(Color.RED);
		paint.setTextSize(m_fontSize);
		Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		paint.setTypeface(font);
		paint.getTextBounds(stmp, 0, stmp.length(), rc);
		float x1=m_imgWid-rc.width()-6, y1=m_yPos+2+rc.height();
		can.drawText(stmp, x1, y1, paint);
		//写运和山向
		paint.setColor(Color.BLUE);
		paint.setTextSize(m_fontSize);
		int iZu=(m_zhaiData.zuoShan+12)%24;
		stmp=String.format("%s运%s山%s向", Global.Cnumber[m_zhaiInfo.jiuYun], Global.C24shan[m_zhaiData.zuoShan], Global.C24shan[iZu]);
		paint.getTextBounds(stmp, 0, stmp.length(), rc);
		can.drawText(stmp, 2, m_yPos+2+rc.height(), paint);
		//写中宫的山星和向星
		int iZ=m_zhaiInfo.xiaGua[8].shan; if(iZ==0) iZ=9;
		int jj=m_zhaiInfo.xiaGua[8].xiang; if(jj==0) jj=9;
		stmp="888";
		paint.getTextBounds(stmp, 0, stmp.length(), rc);
		int cn = rc.width()/3;
		x1=xpos-rc.width()/2; y1=ypos-rc.height()+rc.height();
		stmp=String.format("%d", iZ);
		paint.setColor(Color.RED);
		can.drawText(stmp, x1, y1, paint);
		paint.getTextBounds(stmp, 0, stmp.length(), rc);
		x1+=cn*2;
		paint.setColor(Color.BLUE);
		stmp=String.format("%d", jj);
		can.drawText(stmp, x1, y1, paint);
		//写中宫的运星
		stmp=Global.Cnumber[ m_zhaiInfo.xiaGua[8].yun ];
		paint.getTextBounds(stmp, 0, stmp.length(), rc);
		x1=xpos-rc.width()/2;
		y1=3+ypos+rc.height();
		if( m_zhaiInfo.xiaGua[8].yun ==1) y1 += rc.height()*6;
		can.drawText(stmp, x1, y1, paint);
		
		// The palace loop starts at 270 degrees plus fCha with octant iXuan and steps -45 degrees
		// per octant. Each octant's stars are placed half way between rings 0 and 1, with the
		// period star one text height plus 5 pixels lower.
		float ft1 = 270.0f;
		ft1 += m_zhaiInfo.fCha;
		stmp="五";
		paint.getTextBounds(stmp, 0, stmp.length(), rc);
		int yHei = rc.height();
		for(int i=0; i<8; ++i){ //八宫
			int ii=(m_zhaiInfo.iXuan+i)%8;
			float ft2 = ft1;
			//写山向数字
			int iRng1 = (int) (m_wid2 * (Erangle[0] + (Erangle[1]-Erangle[0])/2f));
			x1 = (float) (xpos + (iRng1*Math.cos(ft2*deg2rad)));
			y1 = (float) (ypos - (iRng1*Math.sin(ft2*deg2rad)));
			iZ=m_zhaiInfo.xiaGua[ii].shan; if(iZ==0) iZ=9;
			jj=m_zhaiInfo.xiaGua[ii].xiang; if(jj==0) jj=9;
			stmp="888";
			paint.getTextBounds(stmp, 0, stmp.length(), rc);
			x1-=rc.width()/2;
			y1=y1-rc.height()+rc.height();
			stmp=String.format("%d", iZ);
			paint.setColor(Color.RED);
			can.drawText(stmp, x1, y1, paint);
			paint.getTextBounds(stmp, 0, stmp.length(), rc);
			x1+=cn*2;
			paint.setColor(Color.BLUE);
			stmp=String.format("%d", jj);
			can.drawText(stmp, x1, y1, paint);
			//写运星
			iRng1 = (int) (m_wid2 * (Erangle[0] + (Erangle[1]-Erangle[0])/2f));
			x1 = (float) (xpos + (iRng1*Math.cos(ft2*deg2rad)));
			y1 = (float) (ypos -(iRng1*Math.sin(ft2*deg2rad)));
			stmp=Global.Cnumber[ m_zhaiInfo.xiaGua[ii].yun ];
			paint.getTextBounds(stmp, 0, stmp.length(), rc);
			x1-=rc.width()/2;
			y1+=(yHei+5);
			can.drawText(stmp, x1, y1, paint);
			ft1 = ft1-45;
			if(ft1<0.0) ft1= (float) (ft1+360.);
		}
	}

	
	//画替卦的玄空盘
	private void DrawTiGua(Canvas can, Paint paint){
		Rect rc = new Rect();
		m_yPos = Global.MyMenuHei;
		float xpos = m_wid2, ypos = m_yPos + m_wid2;
		DrawTongPan(can, paint, xpos, ypos); //画通用的盘
		String stmp="挨星替卦图";
		paint.setColor(Color.RED);
		paint.setTextSize(m_fontSize);
		Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		paint.setTypeface(font);
		paint.getTextBounds(stmp, 0, stmp.length(), rc);
		float x1=m_imgWid-rc.width()-6, y1=m_yPos+2+rc.height();
		can.drawText(stmp, x1, y1, paint);
		paint.setColor(Color.BLUE);
		paint.setTextSize(m_fontSize);
		int jj=(m_zhaiData.zuoShan+12)%24;
		stmp=String.format("%s运%s山%s向", Global.Cnumber[m_zhaiInfo.jiuYun], Global.C24shan[m_zhaiData.zuoShan], Global.C24shan[jj]);
		can.drawText(stmp, 2, m_yPos+rc.height(), paint);
		paint.getTextBounds(stmp, 0, stmp.length(), rc);
		int iZu=0; x1=2;
		iZu=m_zhaiData.zuoShan -1;
		if(iZu<0) iZu+=24;
		stmp=String.format("兼%s%s", Global.C24shan[iZu], Global.C24shan[(iZu+12)%24]);
		can.drawText(stmp, x1, m_yPos+rc.height()*2+2, paint);
		iZu=(m_zhaiData.zuoShan +1)%24;
		// The full-width space at the start lines the second axis pair up under the first, which
		// follows the 兼 character.
		stmp=String.format("\u3000%s%s", Global.C24shan[iZu], Global.C24shan[(iZu+12)%24]);
		can.drawText(stmp, x1, m_yPos+rc.height()*3+2, paint);
		//写中宫的山星和向星
		int iZ=m_zhaiInfo.tiGua[8].shan; if(iZ==0) iZ=9;
		jj=m_zhaiInfo.tiGua[8].xiang; if(jj==0) jj=9;
		stmp="888";
		paint.getTextBounds(stmp, 0, stmp.length(), rc);
		int cn = rc.width()/3;
		x1=xpos-rc.width()/2; y1=ypos-rc.height()+rc.height();
		stmp=String.format("%d", iZ);
		paint.setColor(Color.RED);
		can.drawText(stmp, x1, y1, paint);
		paint.getTextBounds(stmp, 0, stmp.length(), rc);
		x1+=cn*2;
		paint.setColor(Color.BLUE);
		stmp=String.format("%d", jj);
		can.drawText(stmp, x1, y1, paint);
		//写中宫的运星
		stmp=Global.Cnumber[ m_zhaiInfo.tiGua[8].yun ];
		paint.getTextBounds(stmp, 0, stmp.length(), rc);
		x1=xpos-rc.width()/2;
		y1=3+ypos+rc.height();
		if( m_zhaiInfo.tiGua[8].yun ==1) y1 += rc.height()*6;
		can.drawText(stmp, x1, y1, paint);

		
		float ft1 = 270.0f;
		ft1 += m_zhaiInfo.fCha;
		stmp="五";
		paint.getTextBounds(stmp, 0, stmp.length(), rc);
		int yHei = rc.height();
		for(int i=0; i<8; ++i){ //八宫
			int ii=(m_zhaiInfo.iXuan+i)%8;
			float ft2 = ft1;
			//写山向数字
			int iRng1 = (int) (m_wid2 * (Erangle[0] + (Erangle[1]-Erangle[0])/2f));
			x1 = (float) (xpos + (iRng1*Math.cos(ft2*deg2rad)));
			y1 = (float) (ypos -(iRng1*Math.sin(ft2*deg2rad)));
			iZ=m_zhaiInfo.tiGua[ii].shan; if(iZ==0) iZ=9;
			jj=m_zhaiInfo.tiGua[ii].xiang; if(jj==0) jj=9;
			stmp="888";
			paint.getTextBounds(stmp, 0, stmp.length(), rc);
			x1-=rc.width()/2;
			y1=y1-rc.height()+rc.height();
			stmp=String.format("%d", iZ);
			paint.setColor(Color.RED);
			can.drawText(stmp, x1, y1, paint);
			paint.getTextBounds(stmp, 0, stmp.length(), rc);
			x1+=cn*2;
			paint.setColor(Color.BLUE);
			stmp=String.format("%d", jj);
			can.drawText(stmp, x1, y1, paint);
			//写运星
			iRng1 = (int) (m_wid2 * (Erangle[0] + (Erangle[1]-Erangle[0])/2f));
			x1 = (float) (xpos + (iRng1*Math.cos(ft2*deg2rad)));
			y1 = (float) (ypos -(iRng1*Math.sin(ft2*deg2rad)));
			stmp=Global.Cnumber[ m_zhaiInfo.tiGua[ii].yun ];
			paint.getTextBounds(stmp, 0, stmp.length(), rc);
			x1-=rc.width()/2;
			y1+=(yHei+5);
			can.drawText(stmp, x1, y1, paint);
			ft1 = ft1-45;
			if(ft1<0.0) ft1= (float) (ft1+360.);
		}
	}
	
	/**
	 * Sets the size fields like DrawXuanKongPan and draws the shared compass.
	 * It then labels each octant with its youNian entry: the Yougua name at 11.25 degrees on one
	 * side of the palace angle and the Youxing name on the other.
	 */
	public void DrawBaZhaiPan(Canvas can, Paint paint, int wid, int hei){
		m_picHei = hei;
		m_imgWid = wid; m_wid2 = m_imgWid/2; m_imgHei=Global.MyMenuHei + m_imgWid;
		Rect rc = new Rect();
		m_yPos = Global.MyMenuHei;
		float xpos = m_wid2, ypos = m_yPos + m_wid2;
		DrawTongPan(can, paint, xpos, ypos); //画通用的盘
		String stmp="大游年方位图";
		paint.setColor(Color.RED);
		paint.setTextSize(m_fontSize);
		Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		paint.setTypeface(font);
		paint.getTextBounds(stmp, 0, stmp.length(), rc);
		float x1=m_imgWid-rc.width()-5, y1=m_yPos+2+rc.height();
		can.drawText(stmp, x1, y1, paint);
		paint.setColor(Color.BLUE);
		paint.setTextSize(m_fontSize);
		stmp=String.format("宅主:%s%s", Global.Tiangan[m_zhaiInfo.zhuGz0%10], Global.Dizhi[m_zhaiInfo.zhuGz0%12]);
		paint.getTextBounds(stmp, 0, stmp.length(), rc);
		can.drawText(stmp, 3, m_yPos+2+rc.height(), paint);
		stmp=String.format("福元:%s宫", CJiugong[ m_zhaiInfo.baZhai.fuYuan ] );
		can.drawText(stmp, 3, m_yPos+2+rc.height()+rc.height()+2, paint);
		//写福位
		paint.setColor(Color.RED);
		paint.setTextSize(m_fontSize+4);
		// The centre shows the reference palace fuWei chosen in GetBaZhai, not fuYuan, which is
		// printed in the corner.
		stmp=String.format("%s宅", CJiugong[ m_zhaiInfo.baZhai.fuWei]);
		paint.getTextBounds(stmp, 0, stmp.length(), rc);
		x1=xpos - rc.width()/2;
		y1=ypos - rc.height()/2 + rc.height(); //居中值
		can.drawText(stmp, x1, y1, paint);

		float ft1 = 270.0f;
		ft1 += m_zhaiInfo.fCha;
		paint.setTextSize(m_fontSize+2); //写八宫的游年与游星
		for(int i=0; i<8; ++i){
			int ii=(m_zhaiInfo.iXuan+i)%8;
			float ft2 = ft1 + 11.25f;
			paint.setColor(Color.BLUE);
			// Both labels sit at 70 percent of the way from ring 0 to ring 1.
			int iRng1 = (int) (m_wid2 * (Erangle[0] + (Erangle[1]-Erangle[0])*7f/10f));
			x1 = (float) (xpos + (iRng1*Math.cos(ft2*deg2rad)));
			y1 = (float) (ypos - (iRng1*Math.sin(ft2*deg2rad)));
			stmp=Yougua[ m_zhaiInfo.baZhai.youNian[ii] ];
			paint.getTextBounds(stmp, 0, stmp.length(), rc);
			x1-=rc.width()/2;
			y1=y1-rc.height()/2+rc.height(); //居中值
			can.drawText(stmp, x1, y1, paint);
			paint.setColor(Color.rgb(0, 176, 0));
			ft2 = (float) (ft1 - 11.25);
			x1 = (float) (xpos + (iRng1*Math.cos(ft2*deg2rad)));
			y1 = (float) (ypos - (iRng1*Math.sin(ft2*deg2rad)));
			stmp=Youxing[ m_zhaiInfo.baZhai.youNian[ii] ];
			paint.getTextBounds(stmp, 0, stmp.length(), rc);
			x1-=rc.width()/2;
			y1=y1-rc.height()/2+rc.height(); //居中值
			can.drawText(stmp, x1, y1, paint);
			ft1 = ft1 - 45;
			if(ft1<0.0) ft1= (float) (ft1+360.);
		}
	}
	
	//画流年、流月飞星盘
	public void DrawLiuPan(Canvas can, Paint paint, TLiuPanInput in){
		String[] Cword={"⑨","①","②","③","④","⑤","⑥","⑦","⑧"};
		final byte[] gong = { 4,0,5,2,3,0,7,6,1}; //星数对应的宫
		final byte[] ind = { 8,7,6,1,4,0,5,2,3}; //飞星顺序对应的宫
		byte xing[] = new byte[9], yXing[] = new byte[9], mXing[] = new byte[9];
		ReadSet();
		if(m_zhaiData.xia_ti) DrawXiaGua(can, paint);
		else DrawTiGua(can, paint);
		//流年入中星
		int iZ = (in.year -64)%9;
		iZ = (1-iZ+9)%9;
		for(int i=0; i<9; ++i){
			yXing[ ind[i] ] = (byte) iZ;
			++iZ; iZ%=9;
		}
		//流月入中星,按年支取正月入中星
		iZ = (in.year -3)%60;
		switch(iZ%12%3){
		case 0: iZ = 2; break;
		case 1: iZ = 8; break;
		case 2: iZ = 5; break;
		}
		iZ = (iZ - in.mon+18) % 9;
		for(int i=0; i<9; ++i){
			mXing[ ind[i] ] = (byte) iZ;
			++iZ; iZ%=9;
		}
		// With the liuNian preference set to 1, both layers are flown again. The centre becomes
		// the star already in the door's octant, and the direction comes from the door mountain,
		// remapped exactly as in GetXiaGua.
		if(m_set.liuNian == 1){ //流年流月星按门向重排
			short men = m_zhaiData.men;
			int jj = yXing[men/3];
			if(jj!=5) men = (short) (gong[jj]*3 + (men%3));
			int ii = men-1;
			if(ii<0) ii+=24;
			if(ii/3%2==0) ii=-1; else ii=1;
			for(int i=0; i<9; ++i){
				yXing[ ind[i] ]=(byte) jj;
				jj = (jj+ii+18)%9;
			}
			men = m_zhaiData.men;
			jj = mXing[men/3];
			if(jj!=5) men = (short) (gong[jj]*3 + (men%3));
			ii = men-1;
			if(ii<0) ii+=24;
			if(ii/3%2==0) ii=-1; else ii=1;
			for(int i=0; i<9; ++i){
				mXing[ ind[i] ]=(byte) jj;
				jj = (jj+ii+18)%9;
			}
		}
		if( in.bNei==true ){ //内气星
			short men = m_zhaiData.men;
			// The yun field is the same in xiaGua and tiGua, so reading xiaGua here is correct in
			// both modes.
			int jj = m_zhaiInfo.xiaGua[men/3].yun;
			if(jj!=5) men = (short) (gong[jj]*3 + (men%3));
			int ii = men-1;
			if(ii<0) ii+=24;
			if(ii/3%2==0) ii=-1; else ii=1;
			for(int i=0; i<9; ++i){
				xing[ ind[i] ]=(byte) jj;
				jj = (jj+ii+18)%9;
			}
		}
		Rect rc = new Rect();
		float xpos = m_wid2, ypos = m_yPos + m_wid2;
		paint.setColor(Color.rgb(0, 176, 0));
		paint.setTextSize(m_fontSize+2);
		Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		paint.setTypeface(font);
		// Cword shows star numbers as circled digits, with index 0 shown as nine.
		String stmp = Cword[ yXing[8] ];
		paint.getTextBounds(stmp, 0, stmp.length(), rc);
		float x1 = (xpos - rc.width()*2), y1 = (ypos - rc.height()/2 + rc.height());
		can.drawText(stmp, x1, y1, paint);
		if(in.bMon==true){ //流月星
			iZ = mXing[8];
			if(iZ==0) iZ=9;
			paint.setTextSize(m_fontSize+2);
			stmp= String.format("%d", iZ);
			paint.getTextBounds(stmp, 0, stmp.length(), rc);
			x1 = (xpos + rc.width()*2);y1 = (ypos - rc.height()/2 + rc.height());
			paint.setColor(Color.rgb(0x80, 0, 0x80));
			can.drawText(stmp, x1, y1, paint);
		}
		if( in.bNei==true ){ //内气星
			paint.setTextSize(m_fontSize+2);
			paint.setColor(Color.rgb(0, 117, 255));
			iZ = xing[8];
			if(iZ==0) iZ=9;
			stmp= String.format("%d", iZ);
			paint.getTextBounds(stmp, 0, stmp.length(), rc);
			x1 = (xpos - rc.width()/2);y1 = (rc.height() + ypos + rc.height()+ rc.height()/2);
			can.drawText(stmp, x1, y1, paint);
		}
		float ft1 = 270.0f;
		ft1 += m_zhaiInfo.fCha;
		for(int i=0; i<8; ++i){
			// Per octant: the yearly star sits 5 degrees before the palace angle near ring 3, the
			// monthly star 5 degrees after it, and the inner star 15 degrees before it, half way
			// between rings 2 and 3.
			int iSel = (m_zhaiInfo.iXuan+i)%8;
			paint.setTextSize(m_fontSize+4);
			float ft2 = ft1-5f;
			int iRng1 = (int) (m_wid2 * (Erangle[3] -0.06));
			x1 = (float) (xpos + (iRng1*Math.cos(ft2*deg2rad)));
			y1 = (float) (ypos - (iRng1*Math.sin(ft2*deg2rad)));
			stmp = Cword[ yXing[iSel] ];
			paint.getTextBounds(stmp, 0, stmp.length(), rc);
			x1-=rc.width()/2;
			y1=y1-rc.height()/2+rc.height(); //居中值
			paint.setColor(Color.rgb(0, 176, 0));
			can.drawText(stmp, x1, y1, paint);
			if(in.bMon==true){ //流月星
				paint.setTextSize(m_fontSize+2);
				ft2 = ft1+5f;
				iRng1 = (int) (m_wid2 * (Erangle[3]-0.06));
				x1 = (float) (xpos + (iRng1*Math.cos(ft2*deg2rad)));
				y1 = (float) (ypos - (iRng1*Math.sin(ft2*deg2rad)));
				iZ = mXing[iSel];
				if(iZ==0) iZ=9;
				stmp = String.format("%d", iZ);
				paint.getTextBounds(stmp, 0, stmp.length(), rc);
				x1-=rc.width()/2;
				y1=y1-rc.height()/2+rc.height(); //居中值
				paint.setColor(Color.rgb(0x80, 0, 0x80));
				can.drawText(stmp, x1, y1, paint);
			}
			if(in.bNei == true){ //内气星
				paint.setTextSize(m_fontSize+2);
				ft2 = ft1-15f;
				paint.setColor(Color.rgb(0, 117, 255));
				iRng1 = (int) (m_wid2*((Erangle[3]-Erangle[2])/2.0+Erangle[2]));
				x1 = (float) (xpos + (iRng1*Math.cos(ft2*deg2rad)));
				y1 = (float) (ypos - (iRng1*Math.sin(ft2*deg2rad)));
				iZ = xing[iSel];
				if(iZ==0) iZ=9;
				stmp = String.format("%d", iZ);
				paint.getTextBounds(stmp, 0, stmp.length(), rc);
				x1-=rc.width()/2;
				y1=y1-rc.height()/2+rc.height(); //居中值
				can.drawText(stmp, x1, y1, paint);
			}
			ft1 = ft1-45;
			if(ft1<0) ft1 = ft1+360;
		}
		paint.setColor(Color.BLACK);
		paint.setTextSize(m_fontSize);
		// Captions at the bottom right: the year's stem-branch, then the year with the month's
		// branch, Dizhi[(mon+3)%12].
		int jj = (in.year-3)%60;  //流年干支
		stmp=String.format("%s%s年    ", Global.Tiangan[jj%10], Global.Dizhi[jj%12]);
		paint.getTextBounds(stmp, 0, stmp.length(), rc);
		x1 = m_imgWid-rc.width()-10; y1 = m_imgHei- rc.height()*1 -6;
		can.drawText(stmp, x1, y1, paint);
		stmp=String.format("%d年%s月", in.year, Global.Dizhi[(in.mon+3)%12]);
		paint.getTextBounds(stmp, 0, stmp.length(), rc);
		y1+=rc.height()+3; x1 = m_imgWid-rc.width()-5;
		can.drawText(stmp, x1, y1, paint);
	}
	
	//画内气星盘
	public void DrawNeiQiPan(Canvas can, Paint paint){
		final byte[] ind = { 8,7,6,1,4,0,5,2,3}; //飞星顺序对应的宫
		final byte[] gong = { 4,0,5,2,3,0,7,6,1}; //星数对应的宫
		byte xing[] = new byte[9];
		if(m_zhaiData.xia_ti) DrawXiaGua(can, paint);
		else DrawTiGua(can, paint);
		//按门向取内气入中星
		short men = m_zhaiData.men;
		int iZ = m_zhaiInfo.xiaGua[ men/3 ].yun;
		if(iZ!=5){
			men = (short) (gong[iZ]*3 + (men%3));
		}
		int jj = men-1;
		if(jj<0) jj+=24;
		if(jj/3%2==0) jj=-1; else jj=1;
		for(int i=0; i<9; ++i){
			xing[ ind[i] ]=(byte) iZ;
			iZ = (iZ+jj+18)%9;
		}
		//画内气星
		Rect rc = new Rect();
		float xpos = m_wid2, ypos = m_yPos + m_wid2;
		paint.setColor(Color.rgb(0, 117, 255));
		paint.setTextSize(m_fontSize+2);
		Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		paint.setTypeface(font);
		jj = xing[8];
		if(jj==0) jj=9;
		String stmp=String.format("%d", jj);
		paint.getTextBounds(stmp, 0, stmp.length(), rc);
		float x1 = (xpos - rc.width()/2), y1 = (rc.height() + ypos + rc.height()+rc.height()/2);
		can.drawText(stmp, x1, y1, paint);
		// Starts 15 degrees before the 270-plus-fCha palace angle used by the other overlays,
		// which puts these numbers at the same offset DrawLiuPan uses for inner stars.
		float ft1 = 255.0f;
		ft1 += m_zhaiInfo.fCha;
		for(int i=0; i<8; ++i){
			int iSel = (m_zhaiInfo.iXuan+i)%8;
			float ft2 = ft1;
			int iRng1 = (int) (m_wid2 * ((Erangle[3]-Erangle[2])/2.0 + Erangle[2]));
			x1 = (float) (xpos + (iRng1*Math.cos(ft2*deg2rad)));
			y1 = (float) (ypos - (iRng1*Math.sin(ft2*deg2rad)));
			jj = xing[iSel];
			if(jj==0) jj=9;
			stmp=String.format("%d", jj);
			paint.getTextBounds(stmp, 0, stmp.length(), rc);
			x1-=rc.width()/2;
			y1=y1-rc.height()/2+rc.height(); //居中值
			can.drawText(stmp, x1, y1, paint);
			ft1 = ft1-45;
			if(ft1<0) ft1 = ft1+360;
		}		
		paint.setColor(Color.BLACK);
		paint.setTextSize(m_fontSize);
		stmp="内气星盘";
		paint.getTextBounds(stmp, 0, stmp.length(), rc);
		x1 = m_imgWid-rc.width()-8; y1 = m_imgHei- 8;
		can.drawText(stmp, x1, y1, paint);
	}

	public int GetZuoShan(){
		return m_zhaiData.zuoShan;
	}
	
	//画龙、水、收、运的图片
	public void DrawLongShuiPic(Canvas can, Paint paint, int wid){
		Resources res = m_activi.getResources();
		int idVal=0;
		if(m_zhaiData.iStyle==10){
			switch(m_zhaiData.i_tag[1]){
			case 0: idVal = R.drawable.long1; break;
			case 1: idVal = R.drawable.long2; break;
			case 2: idVal = R.drawable.long3; break;
			case 3: idVal = R.drawable.long4; break;
			case 4: idVal = R.drawable.long5; break;
			case 5: idVal = R.drawable.long6; break;
			case 6: idVal = R.drawable.long7; break;
			case 7: idVal = R.drawable.long8; break;
			case 8: idVal = R.drawable.long9; break;
			case 9: idVal = R.drawable.long10; break;
			case 10: idVal = R.drawable.long11; break;
			case 11: idVal = R.drawable.long12; break;
			case 12: idVal = R.drawable.long13; break;
			case 13: idVal = R.drawable.long14; break;
			case 14: idVal = R.drawable.long15; break;
			case 15: idVal = R.drawable.long16; break;
			case 16: idVal = R.drawable.long17; break;
			case 17: idVal = R.drawable.long18; break;
			case 18: idVal = R.drawable.long19; break;
			case 19: idVal = R.drawable.long20; break;
			case 20: idVal = R.drawable.long21; break;
			case 21: idVal = R.drawable.long22; break;
			case 22: idVal = R.drawable.long23; break;
			case 23: idVal = R.drawable.long24; break;
			}
		}
		if(m_zhaiData.iStyle==11){
			switch(m_zhaiData.i_tag[2]){
			case 0: idVal = R.drawable.shui1; break;
			case 1: idVal = R.drawable.shui2; break;
			case 2: idVal = R.drawable.shui3; break;
			case 3: idVal = R.drawable.shui4; break;
			case 4: idVal = R.drawable.shui5; break;
			case 5: idVal = R.drawable.shui6; break;
			case 6: idVal = R.drawable.shui7; break;
			case 7: idVal = R.drawable.shui8; break;
			case 8: idVal = R.drawable.shui9; break;
			case 9: idVal = R.drawable.shui10; break;
			case 10: idVal = R.drawable.shui11; break;
			case 11: idVal = R.drawable.shui12; break;
			case 12: idVal = R.drawable.shui13; break;
			case 13: idVal = R.drawable.shui14; break;
			case 14: idVal = R.drawable.shui15; break;
			case 15: idVal = R.drawable.shui16; break;
			case 16: idVal = R.drawable.shui17; break;
			case 17: idVal = R.drawable.shui18; break;
			case 18: idVal = R.drawable.shui19; break;
			case 19: idVal = R.drawable.shui20; break;
			case 20: idVal = R.drawable.shui21; break;
			case 21: idVal = R.drawable.shui22; break;
			case 22: idVal = R.drawable.shui23; break;
			case 23: idVal = R.drawable.shui24; break;
			}
		}
		if(m_zhaiData.iStyle==12){
			switch(m_zhaiData.i_tag[3]){
			case 0: idVal = R.drawable.shou1; break;
			case 1: idVal = R.drawable.shou2; break;
			case 2: idVal = R.drawable.shou3; break;
			case 3: idVal = R.drawable.shou4; break;
			case 4: idVal = R.drawable.shou5; break;
			case 5: idVal = R.drawable.shou6; break;
			case 6: idVal = R.drawable.shou7; break;
			case 7: idVal = R.drawable.shou8; break;
			case 8: idVal = R.drawable.shou9; break;
			case 9: idVal = R.drawable.shou10; break;
			case 10: idVal = R.drawable.shou11; break;
			case 11: idVal = R.drawable.shou12; break;
			case 12: idVal = R.drawable.shou13; break;
			case 13: idVal = R.drawable.shou14; break;
			case 14: idVal = R.drawable.shou15; break;
			case 15: idVal = R.drawable.shou16; break;
			case 16: idVal = R.drawable.shou17; break;
			case 17: idVal = R.drawable.shou18; break;
			case 18: idVal = R.drawable.shou19; break;
			case 19: idVal = R.drawable.shou20; break;
			case 20: idVal = R.drawable.shou21; break;
			case 21: idVal = R.drawable.shou22; break;
			case 22: idVal = R.drawable.shou23; break;
			case 23: idVal = R.drawable.shou24; break;
			}
		}
		if(m_zhaiData.iStyle==13){
			switch(m_zhaiData.i_tag[4]){
			case 0: idVal = R.drawable.yun1; break;
			case 1: idVal = R.drawable.yun2; break;
			case 2: idVal = R.drawable.yun3; break;
			case 3: idVal = R.drawable.yun4; break;
			case 4: idVal = R.drawable.yun5; break;
			case 5: idVal = R.drawable.yun6; break;
			case 6: idVal = R.drawable.yun7; break;
			case 7: idVal = R.drawable.yun8; break;
			case 8: idVal = R.drawable.yun9; break;
			}
		}
		BitmapDrawable bmpDraw = (BitmapDrawable)res.getDrawable(idVal);
		Bitmap bmp = bmpDraw.getBitmap();
		int iWid, iLeft;
		// An imgWid preference of 0 fills the width minus 3-pixel margins. Otherwise the width is
		// capped at wid and centred. The picture is drawn as a square starting 10 pixels below the
		// menu bar.
		if(m_set.imgWid==0){ //自动大小处理
			iLeft = 3; iWid = wid-6;
		}else{
			if(m_set.imgWid<=wid) iWid=m_set.imgWid;
			else iWid = wid;
			iLeft = (wid - iWid)/2; //居中处理
		}
		Rect rc = new Rect(iLeft, Global.MyMenuHei + 10, iWid + iLeft, Global.MyMenuHei + 10 + iWid);
		can.drawBitmap(bmp, null, rc, paint);  //画图像
	}
	
	//读取raw资源中的文字
	private String ShowText(int iVal){
		String stmp = "文件丢失，无法读取！";
		try { //读txt文件
			InputStream in = m_activi.getResources().openRawResource(iVal);
	        // The buffer is sized from available() plus 10 and filled by one read call; only the
	        // bytes read are decoded, with the platform default charset.
	        int size = in.available()+10;
	        byte[] buffer = new byte[size];
	        for(int i=size-1; i>=0; --i) buffer[i]=0;
	        int n = in.read(buffer);
	        in.close();
	        stmp = (new String(buffer, 0, Math.max(n, 0))).replace( "\r","");
	    } catch (Exception e) {
	    }
		return stmp;
	}
	
	//取图片对应的说明文字
	public String ShowTu_Text(){
		String strRet = "";
		int iVal=0;
		switch(m_zhaiData.iStyle){
		case 10:
			strRet = ShowText(R.raw.ld_day);
			break;
		case 11:
			strRet = ShowText(R.raw.shuifa);
			break;
		case 12:
			// A tag outside 0..23 leaves iVal at 0. ShowText then catches the failed lookup and
			// returns its fallback message.
			switch(m_zhaiData.i_tag[3]){
			case 0: iVal=R.raw.sha1; break;
			case 1: iVal=R.raw.sha2; break;
			case 2: iVal=R.raw.sha3; break;
			case 3: iVal=R.raw.sha4; break;
			case 4: iVal=R.raw.sha5; break;
			case 5: iVal=R.raw.sha6; break;
			case 6: iVal=R.raw.sha7; break;
			case 7: iVal=R.raw.sha8; break;
			case 8: iVal=R.raw.sha9; break;
			case 9: iVal=R.raw.sha10; break;
			case 10: iVal=R.raw.sha11; break;
			case 11: iVal=R.raw.sha12; break;
			case 12: iVal=R.raw.sha13; break;
			case 13: iVal=R.raw.sha14; break;
			case 14: iVal=R.raw.sha15; break;
			case 15: iVal=R.raw.sha16; break;
			case 16: iVal=R.raw.sha17; break;
			case 17: iVal=R.raw.sha18; break;
			case 18: iVal=R.raw.sha19; break;
			case 19: iVal=R.raw.sha20; break;
			case 20: iVal=R.raw.sha21; break;
			case 21: iVal=R.raw.sha22; break;
			case 22: iVal=R.raw.sha23; break;
			case 23: iVal=R.raw.sha24; break;
			}
			strRet = ShowText(iVal);
			break;
		case 13:  //运星的说明
			m_adapter = ArrayAdapter.createFromResource( m_activi, R.array.idYunXing, android.R.layout.simple_spinner_item);
			strRet = (String)m_adapter.getItem(m_zhaiData.i_tag[4]);
			break;
		}
		return strRet;
	}
	
}

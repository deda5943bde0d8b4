/*
 * Shared static tables (stems, branches, 24 mountains, numerals, mansions, stars, branch elements,
 * provinces) and screen values set at run time. Never instantiated.
 */
package My.Oem2012.SanYuan;

public class Global {
	// Index n%10 of a sexagenary number: 0 = 癸, 1 = 甲
	public static final String Tiangan[] = {"癸","甲","乙","丙","丁","戊","己","庚","辛","壬"};
	// Index n%12: 0 = 亥, 1 = 子
	public static final String Dizhi[] = {"亥","子","丑","寅","卯","辰","巳","午","未","申","酉","戌"};
	public static final String C24shan[] = {"壬","子","癸","丑","艮","寅","甲","卯","乙","辰","巽","巳",
		"丙","午","丁","未","坤","申","庚","酉","辛","戌","乾","亥"};
	// Star/period numbers, 0 = 九
	public static final String Cnumber[] = {"九","一","二","三","四","五","六","七","八"};
	public static final String Xiu_28[] = {"角","亢","氐","房","心","尾","箕","斗","牛","女","虚","危","室","壁",
		"奎","娄","胃","昴","毕","觜","参","井","鬼","柳","星","张","翼","轸"};
	public static final String Jiuxing[] = {"九紫","一白","二黑","三碧","四绿","五黄","六白","七赤","八白"};
	// 五行 of each branch in Dizhi order; value/2: 0水 1木 2火 3土 4金 (even yang, odd yin)
	public static final byte DiZhiwx[] = {1,0,7,2,3,6,5,4,7,8,9,6};
	public static final String DiName[] = {"北京","天津","上海","重庆","河北","山西","内蒙古","辽宁","吉林",
		"黑龙江","江苏","浙江","安徽","福建","江西","山东","河南","湖北","湖南","广东","广西","海南","四川",
		"贵州","云南","西藏","陕西","甘肃","青海","宁夏","新疆","台湾","香港","澳门","其它"};
	public static int MyMenuHei = 100;	// 菜单栏高度(px)
	public static int G_DefFontSize = 20;
	public static int G_DefMenuHei = 50;
	public static int BkColor;
}

/*
 * House-chart input passed between the main screen, InputDlg and the chart screens.
 */
package My.Oem2012.SanYuan;

import java.io.Serializable;

public class TZhaiData implements Serializable {
	private static final long serialVersionUID = 1L;
	public byte iStyle;		// 0玄空 1八宅 10龙法 11水法 12煞法 13运星
	public boolean nlorgl;
	public boolean nlrun;
	public short date[] = new short[1];	// [0] 建宅年
	public byte zuoShan;	// 坐山 0..23
	public float ztd;		// 坐度
	public byte men;		// 门 0..23
	public boolean sex;		// true 男
	public char name[] = new char[6];
	public short shengNian;
	public boolean xia_ti;	// true 下卦, false 替卦
	public short i_tag[] = new short[5];	// 28宿, 龙法, 水法, 煞法, 运星
	public char className[] = new char[7];
}

/*
 * Input of the 些子 chart (XieZiDlg.m_kein), passed to CXuanKongDay.Run.
 */
package My.Oem2012.SanYuan;

public class TKeInput {
	public int iStyle;
	public int s_yun, s_shan, s_gua, s_guaInd;
	public int shan, gua;
	public int shengNian;
	public short date[] = new short[3];	// 年 月 日
	public float ztd;
}

/*
 * House-chart settings read from the preferences.
 */
package My.Oem2012.SanYuan;

public class TSetYangZhai {
	public byte fuWei;		// 0 坐山, 1 门, 2 福元
	public byte liuNian;
	public int imgWid;		// 0 = 自动
}

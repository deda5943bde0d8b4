/*
 * Input of the yearly/monthly flying-star chart.
 */
package My.Oem2012.SanYuan;

import java.io.Serializable;

public class TLiuPanInput implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean bMon;	// 显示月星
	public int year;
	public int mon;		// 农历月 0 = 寅月
	public boolean bNei;	// 显示内气
}

/*
 * Record-search criteria edited by SearchDlg.
 */
package My.Oem2012.SanYuan;

import java.io.Serializable;

public class TSearchData implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean Bsex;
	public boolean sex;
	public short sheng = -1;	// -1 不用, 否则 DiName 序号
	public boolean Bdate;
	public short y1, y2;
	public byte Iname;		// 0 不用, 1/2 方式
	public char name[] = new char[6];
	public byte Icname;
	public char cname[] = new char[7];
	public byte Ievent;
}

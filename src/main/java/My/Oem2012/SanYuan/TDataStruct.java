/*
 * One stored record, read and written by MDataBase.
 */
package My.Oem2012.SanYuan;

public class TDataStruct {
	public boolean nlorgl;
	public boolean nlrun;
	public boolean sex;
	public short date[] = new short[5];
	public char name[] = new char[6];
	public char className[] = new char[7];
	public char tagText[] = new char[1510];	// 评语
	public int tagL1;	// 坐山 | 下替<<8 | 生年<<16
	public int tagL2;	// 门
	public float weidu;	// 坐度
}

/*
 * Basic values of one 干支 slot, filled by CXuanKongDay.FullBasicStruct.
 */
package My.Oem2012.SanYuan;

public class TBasicStruct {
	public byte gua;	// 卦序 0..63
}

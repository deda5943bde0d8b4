/*
 * Results computed by MYangZhai.RunZhai: year numbers, period, eight-house stars and the
 * 下卦/替卦 flying-star tables (0..7 octants 坎艮震巽离坤兑乾, 8 centre).
 */
package My.Oem2012.SanYuan;

public class TZhaiInfo {
	public static class TBaZhai {
		public byte fuYuan;		// 福元宫
		public byte dOrx;		// 0 东四命, 1 西四命
		public byte fuWei;
		public byte youNian[] = new byte[8];
	}
	public static class TGua {
		public byte yun, shan, xiang;
	}
	public short fenJin;
	public short zhuGz0;	// 宅主年干支
	public short Gz[];
	public byte jiuYun;		// 0 = 九运
	public short iXuan;
	public float fCha;
	public TBaZhai baZhai;
	public TGua xiaGua[], tiGua[];

	public TZhaiInfo() {
		Gz = new short[1];
		baZhai = new TBaZhai();
		xiaGua = new TGua[9];
		tiGua = new TGua[9];
		for (int i = 0; i < 9; i++) {
			xiaGua[i] = new TGua();
			tiGua[i] = new TGua();
		}
	}
}

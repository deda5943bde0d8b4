/*
 * The 写字/些子 chart engine behind XieZiDlg and XieZiPic. Run takes the period (spinner position
 * 0..7 for 一二三四六七八九运), the sitting mountain and its 5.625-degree hexagram sector, flies the
 * period star from the centre through the nine palaces, flies the mountain and facing stars
 * (下卦 rules, as MYangZhai does) and works out the sitting and facing hexagrams (trigrams, lines,
 * 卦运 and 卦气). The Draw* methods only read that state and paint it as text and lines.
 */
package My.Oem2012.SanYuan;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

public class CXuanKongDay {
	public Activity m_activi;
	public String m_errMsg = "";
	public int m_fontSize;
	public int g_iXuanIndex = -1;

	private static final int[] YUN = {1,2,3,4,6,7,8,9};
	/** 洛书 number of each octant 坎艮震巽离坤兑乾 (mountain/3). */
	private static final int[] LUO = {1,8,3,4,9,2,7,6};
	/** Octant of each 洛书 number 1..9 (5 has none). */
	private static final int[] OCT = {-1,0,5,2,3,-1,7,6,1,4};
	/** Flying path by 洛书 number: 中乾兑艮离坎坤震巽. */
	private static final int[] ORDER = {5,6,7,8,9,1,2,3,4};
	private static final String[] GONG = {"","坎","坤","震","巽","中","乾","兑","艮","离"};
	/** Palaces of the 3x3 grid row by row, south at the top. */
	private static final int[] GRID = {4,9,2,3,5,7,8,1,6};
	/** Trigrams in 先天 order and the 洛书 number of their 先天 position (卦运/卦气). */
	private static final String[] GUA8 = {"乾","兑","离","震","巽","坎","艮","坤"};
	private static final int[] GUANUM = {9,4,3,8,2,7,6,1};
	private static final String[] YAO = {"初","二","三","四","五","上"};

	private int m_yun, m_zuo, m_xiang, m_guaInd, m_gua, m_xGua, m_shanDir, m_xiangDir;
	private int[] m_yunXing = new int[10], m_shanXing = new int[10], m_xiangXing = new int[10];
	private String m_dec = "";

	public CXuanKongDay(Activity par) {
		m_activi = par;
		m_fontSize = GlobalXie.G_DefFontSize;
	}

	public void FullBasicStruct(byte idx, TBasicStruct out) {
		out.gua = GlobalXie.GanZhirange[idx][1];
	}

	private static String Num(int n) { return Global.Cnumber[n % 9]; }
	/** 玄空 yin/yang of a mountain: 坎震离兑 are +,-,- and 艮巽坤乾 are -,+,+ for 地天人元. */
	private static boolean Yang(int m) { return (m / 3 % 2 == 0) == (m % 3 == 0); }
	/** 卦运: lines where upper and lower trigram differ are yang; the trigram so formed gives the number. */
	private static int GuaYun(int g) { return GUANUM[7 - ((7 - g / 8) ^ (7 - g % 8))]; }
	private static int GuaQi(int g) { return GUANUM[g / 8]; }
	/** Line i (0 = 初爻 .. 5 = 上爻) of hexagram g is yang. */
	private static boolean YaoYang(int g, int i) { return (((7 - (i < 3 ? g / 8 : g % 8)) >> (2 - i % 3)) & 1) == 1; }

	private static void Fly(int[] out, int c, int dir) {
		for (int i = 0; i < 9; i++) out[ORDER[i]] = ((c - 1 + dir * i) % 9 + 9) % 9 + 1;
	}
	/** Flies the star found in mountain m's palace; returns the direction. A 5 keeps mountain m itself. */
	private int FlyStar(int m, int[] out) {
		int c = m_yunXing[LUO[m / 3]];
		int dir = Yang(c == 5 ? m : OCT[c] * 3 + m % 3) ? 1 : -1;
		Fly(out, c, dir);
		return dir;
	}

	public boolean Run(TKeInput in) {
		if (in.s_yun < 0 || in.s_yun > 7 || in.s_shan < 0 || in.s_shan > 23
				|| in.s_gua < 0 || in.s_gua > 3 || in.s_guaInd < 0 || in.s_guaInd > 63) {
			m_errMsg = "输入的运、座山或卦有误！";
			return false;
		}
		byte r = GlobalXie.Shanrange[in.s_shan][in.s_gua];
		if (r == 100 || GlobalXie.GanZhirange[r][1] != GlobalXie.iGua64[in.s_guaInd]) {
			m_errMsg = "这个卦不在这个座山内！";
			return false;
		}
		m_yun = YUN[in.s_yun];
		m_zuo = in.s_shan;
		m_xiang = (m_zuo + 12) % 24;
		m_guaInd = in.s_guaInd;
		m_gua = GlobalXie.iGua64[m_guaInd];
		m_xGua = GlobalXie.iGua64[(m_guaInd + 32) % 64];
		Fly(m_yunXing, m_yun, 1);
		m_shanDir = FlyStar(m_zuo, m_shanXing);
		m_xiangDir = FlyStar(m_xiang, m_xiangXing);

		int z = LUO[m_zuo / 3], x = LUO[m_xiang / 3], sp = 0, xp = 0;
		for (int p = 1; p <= 9; p++) {
			if (m_shanXing[p] == m_yun) sp = p;
			if (m_xiangXing[p] == m_yun) xp = p;
		}
		String ge = "";
		if (sp == z && xp == x) ge = "旺山旺向";
		else if (sp == x && xp == z) ge = "上山下水";
		else if (sp == x && xp == x) ge = "双星会向";
		else if (sp == z && xp == z) ge = "双星会坐";
		if (m_shanXing[5] == 5) ge += m_shanDir == 1 ? " 山星伏吟" : " 山星反吟";
		if (m_xiangXing[5] == 5) ge += m_xiangDir == 1 ? " 向星伏吟" : " 向星反吟";
		m_dec = Title() + "\n"
				+ String.format("山星%s入中%s飞，向星%s入中%s飞", Num(m_shanXing[5]), m_shanDir == 1 ? "顺" : "逆",
						Num(m_xiangXing[5]), m_xiangDir == 1 ? "顺" : "逆")
				+ (ge.trim().length() > 0 ? "，" + ge.trim() : "") + "\n"
				+ GuaDec("坐", m_gua) + "\n" + GuaDec("向", m_xGua);
		return true;
	}

	private String Title() {
		return String.format("%s运 %s山%s向 坐%s向%s", Num(m_yun), GlobalXie.C24shan[m_zuo],
				GlobalXie.C24shan[m_xiang], GlobalXie.Gua64[m_gua], GlobalXie.Gua64[m_xGua]);
	}

	private String GuaDec(String s, int g) {
		return String.format("%s卦%s：上%s下%s，卦运%s，卦气%s%s", s, GlobalXie.Gua64[g], GUA8[g % 8], GUA8[g / 8],
				Num(GuaYun(g)), Num(GuaQi(g)), GuaYun(g) == m_yun ? "（当运）" : "");
	}

	public String GetDecStr() { return m_dec; }

	private void SetPaint(Paint p, int color, float size) {
		p.setAntiAlias(true);
		p.setTypeface(Typeface.DEFAULT);
		p.setStyle(Paint.Style.FILL);
		p.setColor(color);
		p.setTextSize(size);
	}

	/** The nine-palace chart in a wid x wid square whose top edge is y = top. */
	private void DrawChart(Canvas cv, Paint p, int wid, int top, String title) {
		float m = wid / 40f, th = m_fontSize * 1.6f, g = wid - 2 * m - th, c = g / 3;
		float x0 = (wid - g) / 2, y0 = top + th + m;
		int z = LUO[m_zuo / 3], x = LUO[m_xiang / 3];
		SetPaint(p, Color.BLACK, m_fontSize);
		p.setTextAlign(Paint.Align.CENTER);
		cv.drawText(title, wid / 2f, top + m + m_fontSize, p);
		for (int i = 0; i < 9; i++) {
			int gp = GRID[i];
			float cx = x0 + (i % 3) * c, cy = y0 + (i / 3) * c;
			if (gp == z || gp == x) {
				p.setColor(gp == z ? Color.rgb(255, 246, 200) : Color.rgb(220, 236, 255));
				cv.drawRect(cx, cy, cx + c, cy + c, p);
			}
			SetPaint(p, Color.BLUE, m_fontSize * 1.4f);
			cv.drawText(Num(m_shanXing[gp]), cx + c * 0.28f, cy + c * 0.3f, p);
			p.setColor(Color.RED);
			cv.drawText(Num(m_xiangXing[gp]), cx + c * 0.72f, cy + c * 0.3f, p);
			SetPaint(p, Color.BLACK, m_fontSize * 2.2f);
			cv.drawText(Num(m_yunXing[gp]), cx + c / 2, cy + c * 0.68f, p);
			SetPaint(p, Color.DKGRAY, m_fontSize);
			cv.drawText(GONG[gp] + (gp == 5 ? "宫" : gp == z ? "·坐" : gp == x ? "·向" : "宫"), cx + c / 2, cy + c * 0.92f, p);
		}
		SetPaint(p, Color.rgb(176, 79, 40), m_fontSize);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(2);
		for (int i = 0; i < 4; i++) {
			cv.drawLine(x0 + i * c, y0, x0 + i * c, y0 + g, p);
			cv.drawLine(x0, y0 + i * c, x0 + g, y0 + i * c, p);
		}
		p.setStrokeWidth(0);
		p.setStyle(Paint.Style.FILL);
		p.setTextAlign(Paint.Align.LEFT);
	}

	public void DrawShenShu(Canvas cv, Paint p, int wid, int hei) {
		DrawChart(cv, p, wid, Global.MyMenuHei - 80, Title());
	}

	public void DrawPan(Canvas cv, Paint p, int wid, int hei) {
		DrawChart(cv, p, wid, Global.MyMenuHei, Title());
	}

	public void DrawPan_Example(Canvas cv, Paint p, int wid, int hei) {
		DrawChart(cv, p, wid, Global.MyMenuHei, "例：" + Title());
	}

	/** One hexagram: name, six lines (上爻 at the top), trigrams, 卦运 and 卦气, centred on cx. */
	private void DrawGua(Canvas cv, Paint p, float cx, float top, float bw, String head, int g, int color) {
		float fs = m_fontSize, bh = fs * 0.7f, step = fs * 1.3f;
		SetPaint(p, color, fs * 1.3f);
		p.setTextAlign(Paint.Align.CENTER);
		cv.drawText(head + GlobalXie.Gua64[g], cx, top + fs * 1.3f, p);
		p.setColor(Color.BLACK);
		for (int i = 5; i >= 0; i--) {
			float y = top + fs * 2.2f + (5 - i) * step;
			if (YaoYang(g, i)) cv.drawRect(cx - bw / 2, y, cx + bw / 2, y + bh, p);
			else {
				cv.drawRect(cx - bw / 2, y, cx - bw / 10, y + bh, p);
				cv.drawRect(cx + bw / 10, y, cx + bw / 2, y + bh, p);
			}
		}
		p.setTextSize(fs);
		float y = top + fs * 2.2f + 6 * step + fs;
		cv.drawText("上" + GUA8[g % 8] + " 下" + GUA8[g / 8], cx, y, p);
		cv.drawText("卦运" + Num(GuaYun(g)) + " 卦气" + Num(GuaQi(g)), cx, y + fs * 1.4f, p);
		p.setTextAlign(Paint.Align.LEFT);
	}

	public void Draw_PaiGuaXiang(Canvas cv, Paint p, int top) {
		int wid = cv.getWidth();
		SetPaint(p, Color.BLACK, m_fontSize);
		p.setTextAlign(Paint.Align.CENTER);
		cv.drawText(Title(), wid / 2f, top + m_fontSize * 1.5f, p);
		p.setTextAlign(Paint.Align.LEFT);
		float y = top + m_fontSize * 2f;
		DrawGua(cv, p, wid / 4f, y, wid * 0.3f, "坐卦：", m_gua, Color.BLUE);
		DrawGua(cv, p, wid * 3 / 4f, y, wid * 0.3f, "向卦：", m_xGua, Color.RED);
		SetPaint(p, Color.DKGRAY, m_fontSize);
		y += m_fontSize * 14f;
		for (int i = 0; i < 6; i++)
			cv.drawText(YAO[i] + "爻 " + (YaoYang(m_gua, i) ? "阳" : "阴") + "  " + (YaoYang(m_xGua, i) ? "阳" : "阴"),
					wid / 2f - m_fontSize * 3, y + i * m_fontSize * 1.4f, p);
	}

	/** The hexagrams of the sitting and the facing mountain with their 卦运/卦气; the chosen pair in red. */
	public void DrawPan_ShanGua(Canvas cv, Paint p, int wid, int hei) {
		float fs = m_fontSize, y = Global.MyMenuHei + fs * 2;
		SetPaint(p, Color.BLACK, fs * 1.2f);
		cv.drawText(Title(), fs, y, p);
		for (int k = 0; k < 2; k++) {
			int m = k == 0 ? m_zuo : m_xiang;
			y += fs * 2.2f;
			SetPaint(p, Color.BLUE, fs * 1.2f);
			cv.drawText((k == 0 ? "坐山 " : "向山 ") + GlobalXie.C24shan[m], fs, y, p);
			for (int j = 0; j < 4; j++) {
				byte r = GlobalXie.Shanrange[m][j];
				if (r == 100) continue;
				int g = GlobalXie.GanZhirange[r][1];
				y += fs * 1.6f;
				SetPaint(p, g == m_gua || g == m_xGua ? Color.RED : Color.BLACK, fs);
				cv.drawText(String.format("%s  %.3f°起  上%s下%s  卦运%s  卦气%s", GlobalXie.Gua64[g], r * 5.625,
						GUA8[g % 8], GUA8[g / 8], Num(GuaYun(g)), Num(GuaQi(g))), fs * 2, y, p);
			}
		}
	}
}

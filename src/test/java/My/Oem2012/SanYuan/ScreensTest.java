/*
 * Robolectric tests that drive each dialog through its buttons and fields, then read back toasts,
 * result codes and views. The tests share main's static state (m_dataIn, m_yangZhai and the store
 * m_openData); the record tests point the store at the app's files directory and empty it first so
 * that counts start from 0. The chart test follows one chart from input through saving a case with
 * its PingYu comment and loading it back.
 */
package My.Oem2012.SanYuan;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@Test
	public void chartRunsSavesAndLoadsRecord() {
		main m = Robolectric.buildActivity(main.class).setup().get();
		Intent data = new Intent();
		TZhaiData z = main.m_dataIn;
		// z is main.m_dataIn itself, so these edits change main's input before the result is even
		// sent.
		z.zuoShan = 5; z.ztd = 60; z.men = 3; z.xia_ti = false;
		data.putExtra("TZhaiData", z);
		data.putExtra("className", 0);
		data.putExtra("bCompass", false);
		m.onActivityResult(main.Ret_Pai, main.Ret_Pai, data);
		assertTrue(main.m_panFlag);
		String shan = m.getResources().getStringArray(R.array.id310)[5];
		// The id310 entry for 坐山 5, cut at its '*', must appear in the report as its own line,
		// indented by two spaces.
		assertTrue(main.m_yangZhai.F_msgout.contains("  " + shan.substring(0, shan.indexOf('*')) + "\n"));
		PingYu py = Robolectric.buildActivity(PingYu.class).setup().get();
		((TextView) py.findViewById(R.id.EdtPingYu)).setText("一个很长很长很长的评语");
		py.findViewById(R.id.BtoSave).performClick();
		int before = main.m_openData.GetRecordCount();
		// Menu item 3 must add exactly one record.
		m.dispatchMenuItem(3);
		assertEquals(before + 1, main.m_openData.GetRecordCount());
		// Loading record `before` through Ret_PaiData must restore its 坐山 5 and leave a chart
		// drawn.
		m.onActivityResult(main.Ret_PaiData, main.Ret_PaiData, new Intent().putExtra("selId", before));
		assertEquals(before, main.m_selMingId);
		assertEquals(5, main.m_dataIn.zuoShan);
		assertTrue(main.m_panFlag);
		// A new chart with the default comment, saved into the reused record, keeps no old tail.
		m.onActivityResult(main.Ret_Pai, main.Ret_Pai, data);
		m.dispatchMenuItem(3);
		m.onActivityResult(main.Ret_PaiData, main.Ret_PaiData, new Intent().putExtra("selId", before + 1));
		// A new PingYu shows whatever the comment file holds after the second record is loaded, so
		// this compares that file's text with the default prompt.
		assertEquals("写上你的评语：", text(Robolectric.buildActivity(PingYu.class).setup().get(), R.id.EdtPingYu));
	}

	@Test
	public void jiuXingShowsStarsAndRefusesBadDate() {
		// The same year and month with day indices 0 and 1 must give StarD8 plus StarH8 text that
		// is non-empty and different.
		JiuXingDlg j = Robolectric.buildActivity(JiuXingDlg.class).setup().get();
		((Spinner) j.findViewById(R.id.SpnY)).setSelection(100);
		((Spinner) j.findViewById(R.id.SpnM)).setSelection(0);
		((Spinner) j.findViewById(R.id.SpnD)).setSelection(0);
		j.findViewById(R.id.BtoCalJiuXing).performClick();
		String a = ((TextView) j.findViewById(R.id.StarD8)).getText().toString() + ((TextView) j.findViewById(R.id.StarH8)).getText();
		((Spinner) j.findViewById(R.id.SpnD)).setSelection(1);
		j.findViewById(R.id.BtoCalJiuXing).performClick();
		String b = ((TextView) j.findViewById(R.id.StarD8)).getText().toString() + ((TextView) j.findViewById(R.id.StarH8)).getText();
		assertFalse(a.isEmpty());
		assertNotEquals(a, b);
		((Spinner) j.findViewById(R.id.SpnM)).setSelection(1);
		((Spinner) j.findViewById(R.id.SpnD)).setSelection(29);
		// Day index 29 in month index 1 is a date that the dialog refuses, and it says so in a
		// toast.
		j.findViewById(R.id.BtoCalJiuXing).performClick();
		assertEquals("不存在这个日期", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void xuanKongComputesTwoInputs() {
		// The activity is built but not set up: it serves only as the context CXuanKongDay needs,
		// and no layout is created.
		XieZiDlg x = Robolectric.buildActivity(XieZiDlg.class).get();
		CXuanKongDay k = new CXuanKongDay(x);
		TKeInput in = new TKeInput();
		in.iStyle = 1; in.shengNian = 1978; in.date[0] = 2024; in.date[1] = 5; in.date[2] = 1;
		String[] out = new String[2];
		for (int r = 0; r < 2; r++) {
			int shan = r * 12, slot = 0;
			while (GlobalXie.Shanrange[shan][slot] == 100) slot++;
			TBasicStruct b = new TBasicStruct();
			k.FullBasicStruct(GlobalXie.Shanrange[shan][slot], b);
			int sec = 0;
			while (GlobalXie.iGua64[sec] != b.gua) sec++;
			in.s_yun = in.shan = r * 6; in.s_shan = shan; in.s_gua = in.gua = slot;
			// Each section covers 360 / 64 = 5.625 degrees, and sec + 0.5 puts the 坐度 in its
			// middle; for example, sec 3 gives 19.6875.
			in.s_guaInd = sec; in.ztd = (sec + 0.5f) * 5.625f;
			assertTrue(k.m_errMsg, k.Run(in));
			out[r] = k.GetDecStr();
			android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888);
			// Drawing onto a 480 x 800 bitmap only has to finish without throwing.
			k.DrawShenShu(new android.graphics.Canvas(bm), new android.graphics.Paint(), 480, 800);
		}
		assertNotEquals(out[0], out[1]);
	}

	@Test
	public void inputDlgReturnsChartAndRefusesEmptyName() {
		TZhaiData z = new TZhaiData();
		z.date[0] = 2020; z.shengNian = 1980; z.ztd = 345;
		Intent in = new Intent().putExtra("TZhaiData", z).putExtra("className", 0).putExtra("bCompass", false);
		InputDlg d = Robolectric.buildActivity(InputDlg.class, in).setup().get();
		((TextView) d.findViewById(R.id.EdtName)).setText("");
		// Each click is judged by the latest toast; the inputs are corrected one at a time until
		// the last click succeeds.
		d.findViewById(R.id.BtoPai).performClick();
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		((TextView) d.findViewById(R.id.EdtName)).setText("王五");
		((TextView) d.findViewById(R.id.EdtZtd)).setText("120 : 30");
		d.findViewById(R.id.BtoPai).performClick();
		// The 坐度 typed with spaces around the colon is echoed back in the toast as 120:30.
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("120:30"));
		((TextView) d.findViewById(R.id.EdtZtd)).setText("345:0");
		((TextView) d.findViewById(R.id.EdtYear)).setText("99999999999");
		// A year string beyond int range must still get the range message.
		d.findViewById(R.id.BtoPai).performClick();
		assertEquals("建宅年份在公元44年以后,宅主生年在公元3年以后", ShadowToast.getTextOfLatestToast());
		((TextView) d.findViewById(R.id.EdtYear)).setText("1980");
		d.findViewById(R.id.BtoPai).performClick();
		// With the name, 坐度 and year all accepted, the dialog ends with Ret_Pai.
		assertEquals(main.Ret_Pai, org.robolectric.Shadows.shadowOf(d).getResultCode());
	}

	@Test
	public void dataRecordListsAndDeletes() {
		// Points the shared store at the app's files directory and empties it, so the list starts
		// from exactly the two records added here.
		main.m_openData.Create(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir() + "/", (byte) 7);
		main.m_openData.DeleteAll();
		TDataStruct r = new TDataStruct();
		main.m_openData.AddData(r);
		main.m_openData.AddData(r);
		DataRecordDlg d = Robolectric.buildActivity(DataRecordDlg.class).setup().get();
		android.widget.ListView list = (android.widget.ListView) d.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		d.findViewById(R.id.BtoDelAll).performClick();
		assertEquals(0, main.m_openData.GetRecordCount());
	}

	@Test
	public void setDlgRejectsNonNumbers() {
		SetDlg sd = Robolectric.buildActivity(SetDlg.class).setup().get();
		((TextView) sd.findViewById(R.id.EdtMenGong)).setText(".");
		sd.findViewById(R.id.BtoSet).performClick();
		// A lone "." is not a number and is refused with the 门公尺 message.
		assertEquals("请输入正确的门公尺长度！", ShadowToast.getTextOfLatestToast());
		((TextView) sd.findViewById(R.id.EdtMenGong)).setText("42.9");
		((TextView) sd.findViewById(R.id.EdtMenuHei)).setText("99999999999");
		// With the ruler fixed, a menu height outside 30..400 is refused next.
		sd.findViewById(R.id.BtoSet).performClick();
		assertEquals("导航栏高度，数字在 30-400之间！！", ShadowToast.getTextOfLatestToast());
		((TextView) sd.findViewById(R.id.EdtMenuHei)).setText("100");
		sd.findViewById(R.id.BtoSet).performClick();
		assertEquals(main.Ret_SetOk, org.robolectric.Shadows.shadowOf(sd).getResultCode());
	}

	private String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void smallDialogsWork() {
		MenChiDlg mc = Robolectric.buildActivity(MenChiDlg.class).setup().get();
		((TextView) mc.findViewById(R.id.EdtLen)).setText("");
		mc.findViewById(R.id.BtoCalChi).performClick();
		// An empty length stops at the toast and writes nothing to the result view.
		assertEquals("", text(mc, R.id.TxtMenChi));
		((TextView) mc.findViewById(R.id.EdtLen)).setText("50");
		mc.findViewById(R.id.BtoCalChi).performClick();
		assertFalse(text(mc, R.id.TxtMenChi).isEmpty());

		InputPassDlg ip = Robolectric.buildActivity(InputPassDlg.class).setup().get();
		((TextView) ip.findViewById(R.id.EdtPassIn)).setText("000");
		ip.findViewById(R.id.BtoOkPass).performClick();
		assertEquals(main.Ret_PassWord_Error, org.robolectric.Shadows.shadowOf(ip).getResultCode());

		LiuPanDlg lp = Robolectric.buildActivity(LiuPanDlg.class).setup().get();
		lp.findViewById(R.id.BtoOkLiu).performClick();
		assertEquals(main.Ret_LiuNianPan, org.robolectric.Shadows.shadowOf(lp).getResultCode());
		// OK with the default selections returns Ret_LiuNianPan and a TLiuPanInput as a
		// Serializable extra.
		assertNotNull(org.robolectric.Shadows.shadowOf(lp).getResultIntent().getSerializableExtra("TLiuPanInput"));

		SoftRegDlg sr = Robolectric.buildActivity(SoftRegDlg.class).setup().get();
		assertFalse(text(sr, R.id.EdtSerNum).isEmpty());
		((TextView) sr.findViewById(R.id.EdtRegNum)).setText("12345678");
		sr.findViewById(R.id.BtoRegOk).performClick();
		// A made-up registration number is refused with the failure toast.
		assertEquals("注册失败！", ShadowToast.getTextOfLatestToast());

		ShowTagTextDlg st = Robolectric.buildActivity(ShowTagTextDlg.class, new Intent().putExtra("iTagId", R.raw.xiu1)).setup().get();
		// The xiu1 resource must be found, and its text must start with 亢宿.
		assertTrue(text(st, R.id.TxtTagShow).startsWith("亢宿"));

		PingYu py = Robolectric.buildActivity(PingYu.class).setup().get();
		((TextView) py.findViewById(R.id.EdtPingYu)).setText("好宅");
		py.findViewById(R.id.BtoSave).performClick();
		assertEquals("好宅", text(Robolectric.buildActivity(PingYu.class).setup().get(), R.id.EdtPingYu));
	}

	@Test
	public void recordSearchAndTextDialogs() {
		main.m_openData.Create(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir() + "/", (byte) 7);
		main.m_openData.DeleteAll();
		TDataStruct r = new TDataStruct();
		r.sex = true;
		main.m_openData.AddData(r);
		r.sex = false;
		main.m_openData.AddData(r);
		DataRecordDlg d = Robolectric.buildActivity(DataRecordDlg.class).setup().get();
		// The search button starts SearchDlg; its intent is taken from the shadow and used to
		// build that dialog.
		d.findViewById(R.id.BtoSearch).performClick();
		Intent si = org.robolectric.Shadows.shadowOf(d).getNextStartedActivity();
		SearchDlg sd = Robolectric.buildActivity(SearchDlg.class, si).setup().get();
		((TextView) sd.findViewById(R.id.EdtStartY)).setText("-");
		((TextView) sd.findViewById(R.id.EdtEndY)).setText("2000");
		sd.findViewById(R.id.BtoSearchData).performClick();
		// A start year of "-" is not a number and gets the 1800..2100 range message.
		assertEquals("年份必须在1800到2100年之间", ShadowToast.getTextOfLatestToast());
		((TextView) sd.findViewById(R.id.EdtStartY)).setText("");
		((Spinner) sd.findViewById(R.id.SpnSex)).setSelection(2);
		// With no start year and sex spinner position 2, the search succeeds with result code
		// 1000.
		sd.findViewById(R.id.BtoSearchData).performClick();
		int code = org.robolectric.Shadows.shadowOf(sd).getResultCode();
		assertEquals(1000, code);
		// The search result is passed to DataRecordDlg by hand; of the two records, which differ
		// only in sex, one stays listed.
		d.onActivityResult(0, code, org.robolectric.Shadows.shadowOf(sd).getResultIntent());
		assertEquals(1, ((android.widget.ListView) d.findViewById(R.id.list)).getAdapter().getCount());

		assertFalse(text(Robolectric.buildActivity(SoftHelpDlg.class).setup().get(), R.id.TxtHelp).isEmpty());
		JiaJuDlg jj = Robolectric.buildActivity(JiaJuDlg.class).setup().get();
		jj.findViewById(R.id.BtoJiaJu).performClick();
		assertTrue(text(jj, R.id.TxtJiaJu).startsWith("家居风水"));
		ShowTextDlg sh = Robolectric.buildActivity(ShowTextDlg.class).setup().get();
		sh.findViewById(R.id.BtoShowText).performClick();
		// Without a chart the screen shows a prompt instead, so this passes whether or not
		// main.m_yangZhai holds a report.
		assertFalse(text(sh, R.id.TxtShow).isEmpty());
	}
}

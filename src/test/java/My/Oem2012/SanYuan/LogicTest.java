/*
 * Plain JUnit checks of the record store and the calendar helper, run with no Android runtime. The
 * store test writes two records through one MDataBase and opens the same directory with a second
 * instance to prove the records persist, then searches, deletes and clears. The calendar test pins
 * a Julian day, leap years, day rollover, a lunar conversion, a solar-term date, a 干支 code and a
 * Chinese numeral.
 */
package My.Oem2012.SanYuan;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class LogicTest {
	/**
	 * Each record gets a fixed tagL1 and weidu so that the read-back can check that the int and
	 * float fields survive storage unchanged.
	 */
	private TDataStruct rec(String name, short year, boolean sex) {
		TDataStruct d = new TDataStruct();
		name.getChars(0, name.length(), d.name, 0);
		d.date[0] = year;
		d.sex = sex;
		d.tagL1 = 129630469;
		d.weidu = 190.5f;
		return d;
	}

	@Test
	public void recordStoreSavesSearchesAndDeletes() throws Exception {
		File dir = Files.createTempDirectory("db").toFile();
		MDataBase db = new MDataBase();
		db.Create(dir.getAbsolutePath() + "/", (byte) 7);
		db.AddData(rec("张三", (short) 1990, true));
		db.AddData(rec("李四", (short) 2005, false));
		MDataBase again = new MDataBase();
		again.Create(dir.getAbsolutePath() + "/", (byte) 7);
		assertEquals(2, again.GetRecordCount());
		TDataStruct out = new TDataStruct();
		again.ReadData(1, out);
		assertEquals("李四", String.valueOf(out.name).trim());
		assertEquals(129630469, out.tagL1);
		assertEquals(190.5f, out.weidu, 0f);
		TSearchData s = new TSearchData();
		s.Bdate = true; s.y1 = 2000; s.y2 = 2100;
		int[] ids = new int[501];
		// Only the 2005 record lies in 2000..2100, so there is one hit, at index 1.
		assertEquals(1, again.SearchData(s, ids));
		assertEquals(1, ids[0]);
		s.Bdate = false; s.Bsex = true; s.sex = true;
		assertEquals(1, again.SearchData(s, ids));
		assertEquals(0, ids[0]);
		// Deleting index 0 moves the second record down to index 0.
		assertTrue(again.DeleteData(0));
		again.ReadData(0, out);
		assertEquals("李四", String.valueOf(out.name).trim());
		again.DeleteAll();
		assertEquals(0, again.GetRecordCount());
	}

	@Test
	public void calendarRules() {
		CYiDate y = new CYiDate();
		assertEquals(2451544.5, y.Cal2Julian(new short[]{2000, 1, 1, 0, 0}), 1e-9);
		assertFalse(y.ChkDate(new short[]{1900, 2, 29, 0, 0}));
		assertTrue(y.ChkDate(new short[]{2000, 2, 29, 0, 0}));
		short[] d = {2050, 12, 31, 23, 0};
		y.IncDay(d);
		assertArrayEquals(new short[]{2051, 1, 1, 23, 0}, d);
		short[] n = new short[6];
		assertTrue(y.Gong_Nong(new short[]{2023, 3, 22, 0, 0}, n));
		assertEquals(2, n[1]); assertEquals(1, n[2]);
		short[] t = new short[5];
		assertEquals(2, y.GetJieQiDate((short) 2024, (short) 2, true, t));
		assertEquals(4, t[2]);
		assertEquals(36, y.EncGanZhi(6, 0));
		assertEquals("三十", y.NumToHz(30));
	}
}

/*
 * Record store for saved house cases. Each TDataStruct is kept as one fixed-length binary record
 * in a file inside the folder given to Create, so the cases persist across launches. A record id
 * is its index 0..count-1; deleting a record moves the later ones down by one.
 */
package My.Oem2012.SanYuan;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MDataBase {
	// Fixed field lengths: date 5 shorts, name 6 chars, className 7 chars, tagText 1510 chars.
	private static final int L_DATE = 5, L_NAME = 6, L_CLASS = 7, L_TEXT = 1510;
	// date, name, className, sex/nlorgl/nlrun, tagL1, tagL2, weidu, tagText
	private static final int REC = L_DATE*2 + L_NAME*2 + L_CLASS*2 + 3 + 4 + 4 + 4 + L_TEXT*2;
	private static final int MAX_FOUND = 500;	// SearchDlg keeps room for 500 ids
	private String m_file = null;

	public MDataBase() {
	}

	/** Picks the store file inside folder (which ends with a separator); kind tags the file name. */
	public boolean Create(String folder, byte kind) {
		m_file = folder + "mdata" + kind + ".dat";
		try {
			new RandomAccessFile(m_file, "rw").close();
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	public int GetRecordCount() {
		if (m_file == null)	return 0;
		return (int) (new File(m_file).length() / REC);
	}

	/** Appends one record; unset fields are stored as zero. */
	public boolean AddData(TDataStruct rec) {
		if (m_file == null)	return false;
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream(REC);
			DataOutputStream os = new DataOutputStream(bo);
			for (int i = 0; i < L_DATE; i++)
				os.writeShort(i < rec.date.length ? rec.date[i] : 0);
			PutChars(os, rec.name, L_NAME);
			PutChars(os, rec.className, L_CLASS);
			os.writeBoolean(rec.sex);
			os.writeBoolean(rec.nlorgl);
			os.writeBoolean(rec.nlrun);
			os.writeInt(rec.tagL1);
			os.writeInt(rec.tagL2);
			os.writeFloat(rec.weidu);
			PutChars(os, rec.tagText, L_TEXT);
			RandomAccessFile rf = new RandomAccessFile(m_file, "rw");
			rf.seek(rf.length() / REC * REC);
			rf.write(bo.toByteArray());
			rf.close();
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	/** Fills out with record id; out stays unchanged if there is no such record. */
	public boolean ReadData(int id, TDataStruct out) {
		if (id < 0 || id >= GetRecordCount())	return false;
		try {
			RandomAccessFile rf = new RandomAccessFile(m_file, "r");
			ReadRec(rf, id, out);
			rf.close();
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	/**
	 * Writes the ids of the matching records into ids[0..count-1] and returns count (at most 500).
	 * Name and class: Iname/Icname 2 (box checked) = exact match, 1 = the record contains the text.
	 * sheng is not compared: a record holds no province field. Ievent is not used.
	 */
	public int SearchData(TSearchData crit, int[] ids) {
		int n = GetRecordCount(), count = 0;
		if (n == 0)	return 0;
		String qName = Str(crit.name), qClass = Str(crit.cname);
		TDataStruct rec = new TDataStruct();
		try {
			RandomAccessFile rf = new RandomAccessFile(m_file, "r");
			for (int i = 0; i < n && count < MAX_FOUND && count < ids.length; i++) {
				ReadRec(rf, i, rec);
				if (crit.Bsex && rec.sex != crit.sex)	continue;
				if (crit.Bdate && (rec.date[0] < crit.y1 || rec.date[0] > crit.y2))	continue;
				if (!Match(crit.Iname, Str(rec.name), qName))	continue;
				if (!Match(crit.Icname, Str(rec.className), qClass))	continue;
				ids[count++] = i;
			}
			rf.close();
		} catch (IOException e) {
		}
		return count;
	}

	/** Removes record id; the later records move down by one. */
	public boolean DeleteData(int id) {
		int n = GetRecordCount();
		if (id < 0 || id >= n)	return false;
		try {
			RandomAccessFile rf = new RandomAccessFile(m_file, "rw");
			byte buf[] = new byte[(n - id - 1) * REC];
			rf.seek((long) (id + 1) * REC);
			rf.readFully(buf);
			rf.seek((long) id * REC);
			rf.write(buf);
			rf.setLength((long) (n - 1) * REC);
			rf.close();
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	public void DeleteAll() {
		if (m_file == null)	return;
		try {
			RandomAccessFile rf = new RandomAccessFile(m_file, "rw");
			rf.setLength(0);
			rf.close();
		} catch (IOException e) {
		}
	}

	private void ReadRec(RandomAccessFile rf, int id, TDataStruct out) throws IOException {
		byte buf[] = new byte[REC];
		rf.seek((long) id * REC);
		rf.readFully(buf);
		DataInputStream is = new DataInputStream(new ByteArrayInputStream(buf));
		for (int i = 0; i < L_DATE; i++) {
			short v = is.readShort();
			if (i < out.date.length)	out.date[i] = v;
		}
		GetChars(is, out.name, L_NAME);
		GetChars(is, out.className, L_CLASS);
		out.sex = is.readBoolean();
		out.nlorgl = is.readBoolean();
		out.nlrun = is.readBoolean();
		out.tagL1 = is.readInt();
		out.tagL2 = is.readInt();
		out.weidu = is.readFloat();
		GetChars(is, out.tagText, L_TEXT);
	}

	// Writes len chars of arr, padding with 0 (a missing array counts as empty).
	private static void PutChars(DataOutputStream os, char[] arr, int len) throws IOException {
		for (int i = 0; i < len; i++)
			os.writeChar(arr != null && i < arr.length ? arr[i] : 0);
	}

	// Reads len chars into arr; the rest of arr is cleared.
	private static void GetChars(DataInputStream is, char[] arr, int len) throws IOException {
		for (int i = 0; i < len; i++) {
			char c = is.readChar();
			if (i < arr.length)	arr[i] = c;
		}
		for (int i = len; i < arr.length; i++)
			arr[i] = 0;
	}

	// Text of a char buffer up to its first 0, trimmed.
	private static String Str(char[] arr) {
		if (arr == null)	return "";
		String s = String.valueOf(arr);
		int k = s.indexOf('\0');
		return (k < 0 ? s : s.substring(0, k)).trim();
	}

	private static boolean Match(byte mode, String rec, String query) {
		if (mode == 0)	return true;
		return mode == 2 ? rec.equals(query) : rec.contains(query);
	}
}

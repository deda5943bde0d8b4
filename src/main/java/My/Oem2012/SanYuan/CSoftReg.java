/*
 * Licence check. Create derives the software serial Fsoftsn from the device's ANDROID_ID (or the
 * package name when there is none). No licence key or server is available in this build, so every
 * check refuses and nothing is written to the registration file.
 */
package My.Oem2012.SanYuan;

import android.content.Context;
import android.provider.Settings;

public class CSoftReg {
	public String Fsoftsn = "";
	private Context m_context;

	public CSoftReg(Context par) {
		m_context = par;
	}

	/** path is the registration file (reg.dat); this build neither reads nor writes it. */
	public void Create(String path) {
		String id = null;
		try {
			id = Settings.Secure.getString(m_context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
		}
		if (id == null || id.length() == 0)
			id = m_context.getPackageName();
		Fsoftsn = String.format("%08X", id.hashCode());
	}

	public boolean ChkNumA() {
		return false;
	}

	public boolean ChkNumB() {
		return false;
	}

	public boolean ChkNumC() {
		return false;
	}

	/** Registration attempt with a registration number: always refused. */
	public boolean Register(String regNum) {
		return false;
	}
}

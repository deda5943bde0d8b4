/*
 * Shows a text passed by the caller in the "strInfo" extra and closes on its single button,
 * resizing both views when a non-default "uisize" preference is stored.
 */
package My.Oem2012.SanYuan;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ShowHintDlg extends Activity implements View.OnClickListener{
	private TextView txtShow;
	private Button btoRet;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showhint);
		txtShow = (TextView) findViewById(R.id.EdtDecText);
		btoRet = (Button) findViewById(R.id.BtoDecClose);
		btoRet.setOnClickListener(this);
		
		String stmp;
		Bundle bd = this.getIntent().getExtras();
		stmp = bd.getString("strInfo");

		txtShow.setText(stmp);
		UiSetTextSize();
	}
	public void onClick(View v) {
		if (v == btoRet)
			finish();
	}
	
	private void UiSetTextSize() {
		SharedPreferences setp = getSharedPreferences("oem_sanyuan", 0);
		int iUiSize = setp.getInt("uisize", 5);
		// 5 is what the default UI size entry saves, so the layout's sizes are kept.
		if (iUiSize == 5) return;
		
		txtShow.setTextSize(iUiSize);
		btoRet.setTextSize(iUiSize);
	}
}

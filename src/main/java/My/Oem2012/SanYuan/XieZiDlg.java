/*
 * Shows a compass-driven chart screen: onCreate reads reg.dat, builds a TKeInput from the intent
 * extras and today's date, runs CXuanKongDay once, and lays out an XieZiPic view above a TextView.
 * getCompass creates a sensor listener but does not register it; XieZiPic registers it once a
 * chart is valid and the compass is on. Each heading reading flows through UpdateXieGua, which
 * maps it to one of 64 sectors, reruns the chart and asks the view to redraw. State is held in
 * static fields that XieZiPic reads and writes directly, and onStop unregisters the listener and
 * clears the lock and registration flags.
 */
package My.Oem2012.SanYuan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Date;

public class XieZiDlg extends Activity {

	public static XieZiPic m_view;
	public static SensorEventListener sensorListener;
	public static SensorManager sensor;
	public static Sensor aSensor;
	public static Sensor mSensor;
	public static boolean m_bCompass;//使用指南针
	public static boolean m_bLock;//锁定指南针
	public static boolean m_bSensorReg;
	public static int m_iCompass;
	public static float accelerometerValues[];// 用来保存加速度传感器的值
	public static float magneticFieldValues[];// 用来保存地磁场传感器的值
	static public TKeInput m_kein;
	static public CXuanKongDay m_xuanKong;
	static public TextView m_txtShow;
	static public boolean m_panFlag;
	
    /**
     * Turns a compass azimuth into a new chart, but only when a chart already exists, the last run
     * succeeded and the compass is on. The facing is the azimuth plus 180, wrapped into 0..360, so
     * azimuth 90 gives 270. Each of the 64 sectors spans 5.625 degrees (360/64), so 270 / 5.625
     * gives sector 48.
     */
    public void UpdateXieGua(float azimuth){
    	if(m_xuanKong != null && m_panFlag && m_bCompass){
    		float zt = 180 + azimuth;
    		if(zt >= 360)
    			zt = zt - 360;
    		m_kein.ztd = zt;
    		int ip36 = (int)(zt / 5.625);
    		// zt is below 360, so ip36 is at most 63 and the modulo leaves it unchanged.
    		int id = ip36 % 64;
    		byte gua = GlobalXie.iGua64[id];
    		boolean findFlag = true;
    		// Scans the 24 rows of Shanrange, four slots each, and stops at the first slot whose
    		// GanZhirange entry matches the sector's gua. A value of 100 marks an empty slot; if
    		// nothing matches, s_shan and s_gua keep their old values.
    		for(int i = 0;i < 24 && findFlag;i++){
    			for(int j = 0;j < 4 && findFlag;j++){
    				byte tmp = GlobalXie.Shanrange[i][j];
    				if(tmp != 100 && GlobalXie.GanZhirange[tmp][1] == gua){
    					m_kein.s_shan = i;
    					m_kein.s_gua = j;
    					m_kein.s_guaInd = ip36;
    					findFlag = false;
    				}
    			}
    		}
    		// The flag stays false while Run works and after a failed run, so onDraw and further
    		// sensor updates skip the chart until a run succeeds.
    		m_panFlag = false;
    		if(!m_xuanKong.Run(m_kein)){
				String err = m_xuanKong.m_errMsg;
				Toast.makeText(m_xuanKong.m_activi,
						err, Toast.LENGTH_LONG).show();
				return;
			}
			m_panFlag = true;
			m_kein.iStyle = 1;
			if (m_view != null)
				m_view.invalidate();
    	}
	}

	/**
	 * Must run before XieZiPic tries to register sensorListener; it creates the listener and
	 * zeroes the saved readings, but does not register it.
	 */
	public void getCompass(){
		sensor = (SensorManager) getSystemService(Activity.SENSOR_SERVICE);
		// 获得加速度传感器
		aSensor = sensor.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mSensor = sensor.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		m_iCompass = 0;
		accelerometerValues = new float[3];
		magneticFieldValues = new float[3];
		sensorListener = new SensorEventListener() {
			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}

			// 当数值发生变化时的调用的方法
			@Override
			public void onSensorChanged(SensorEvent event) {
				// Each event updates only the array for its own sensor type; the orientation is
				// recomputed from the latest reading of each sensor.
				if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
				magneticFieldValues = event.values.clone();
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
                	accelerometerValues = event.values.clone();
                float[] values = new float[3];
                float[] R = new float[16];
                // Until both sensors have reported, one array is still all zeros; in that case
                // getRotationMatrix returns false and the event is skipped.
                if (!SensorManager.getRotationMatrix(R, null,
                accelerometerValues,
                magneticFieldValues))
                	return;
                SensorManager.getOrientation(R, values);
                // 要经过一次数据格式的转换，转换为度
                values[0] = (float) Math.toDegrees(values[0]);
                // getOrientation gives the azimuth in -180..180; adding 360 to negatives maps -90
                // to 270, so UpdateXieGua always receives 0..360.
                if(values[0] < 0)
                	values[0] += 360.0f;
                if (m_bCompass && m_iCompass == 0 && m_bLock == false) {
                	UpdateXieGua(values[0]);
                }
			}

		};
	}
	
	
	/**
	 * Builds the screen only if reg.dat exists, can be read, and at least one of its first 15
	 * bytes is neither 0 nor 6. In every other case it shows the same toast and finishes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String fn;
		RandomAccessFile rf;
		String s;
		
		String basedir = getFilesDir().getAbsolutePath();
		fn = basedir + "/reg.dat";
		File SFFile = new File(fn);
		if(SFFile.exists()){
			byte bval[] = new byte[15];
			try{
				rf = new RandomAccessFile(fn, "r");
				rf.seek(0);
				rf.read(bval,0,15);
				rf.close();
			}
			catch(Exception e){
				s = "请先注册软件才能使用些子排盘！";
				Toast.makeText(this,
						s, Toast.LENGTH_LONG).show();
				finish();
				return;
			}
			for(int i = 0;i < 15;i++){
				if(bval[i] != 0 && bval[i] != 6){
					Intent intent = getIntent();
					// The "s_yun" extra fills both s_yun and shan, "s_shan" fills s_shan, and
					// "s_gua" fills both s_gua and gua.
					int s_yun = intent.getIntExtra("s_yun", 0);
					int s_zuo = intent.getIntExtra("s_shan", 0);
					int s_gua = intent.getIntExtra("s_gua", 0);
					m_bCompass = intent.getBooleanExtra("bCompass", false);
					
					m_kein = new TKeInput();
					m_kein.iStyle = 1;
					m_kein.s_yun = s_yun;
					m_kein.s_shan = s_zuo;
					m_kein.s_gua = s_gua;
					m_kein.shan = s_yun;
					m_kein.gua = s_gua;
					m_kein.shengNian = 1978;

					Date d = new Date();
					m_kein.date[0] = (short) (d.getYear()+1900);
					m_kein.date[1] = (short) (d.getMonth()+1);
					m_kein.date[2] = (short) d.getDate();
					
					// Scales the font from a 480-pixel-wide baseline, so a 720-pixel screen gives
					// 20 * 1.5 = 30.
					GlobalXie.G_DefFontSize = (int) (20 * getWindowManager()
							.getDefaultDisplay().getWidth() / 480.0f);
					m_xuanKong = new CXuanKongDay(this);
					byte b = GlobalXie.Shanrange[s_zuo][s_gua];
					TBasicStruct bsc = new TBasicStruct();
					m_xuanKong.FullBasicStruct(b, bsc);
					byte gua = bsc.gua;
					int k;
					// Finds the sector index whose iGua64 entry equals the gua of the chosen
					// mountain; k reaching 64 means no sector matched.
					for(k = 0;k < 64;k++){
						if(GlobalXie.iGua64[k] == gua){
							m_kein.s_guaInd = k;
							break;
						}
					}
					if(k >= 64){
						String err = "找不到这个座山！";
						Toast.makeText(this,
								err, Toast.LENGTH_LONG).show();
						finish();
						return;
					}
					// Places the facing at the middle of its 5.625-degree sector, so index 10
					// gives 10.5 * 5.625 = 59.0625 degrees.
					m_kein.ztd = (float)((m_kein.s_guaInd + 0.5) * 5.625);
					if(!m_xuanKong.Run(m_kein)){
						String err = "排盘失败";
						Toast.makeText(this,
								err, Toast.LENGTH_LONG).show();
						finish();
						return;
					}
					// Index 0 makes XieZiPic draw the gua picture once the style is 0 or 2.
					m_panFlag = true;
					m_xuanKong.g_iXuanIndex = 0;
					
					LinearLayout layout = new LinearLayout(this);
					layout.setOrientation(LinearLayout.VERTICAL);
					m_view = new XieZiPic(this);
					m_txtShow = new TextView(this);
					s = m_xuanKong.GetDecStr();
					m_txtShow.setText(s);
					m_txtShow.setTextSize(26);
					// A height of 0 with weight 1 lets the chart view take all the height the text
					// line below does not use.
					layout.addView(m_view, new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
					layout.addView(m_txtShow, new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
					setContentView(layout);
					getCompass();
					if (m_view != null)
						m_view.invalidate();
					return;
				}
			}
		}
		s = "请先注册软件才能使用些子排盘！";
		Toast.makeText(this,
				s, Toast.LENGTH_LONG).show();
		finish();
		return;
	}

	/**
	 * Clearing m_bSensorReg lets XieZiPic register the listener again on its next draw after the
	 * screen returns.
	 */
	@Override
	protected void onStop() {
		if (sensor != null && sensorListener != null) {
			sensor.unregisterListener(sensorListener);
			m_bLock = false;
			m_bSensorReg = false;
		}
		super.onStop();
	}
	//For Menu
	public void showMainMenu()
	{
        final CharSequence[] items = {"退出","设置","保存宅例","流年盘","风水资料","九星择日","门尺占","注册","帮助" };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("菜单");
        builder.setItems(items, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int item) {
				// Shifting the zero-based item by one makes case n match the nth entry of items,
				// so case 1 is the first entry.
				item += 1;
				switch(item){
				case 1:
					// The first entry only closes the dialog; it does not finish the activity.
					dialog.dismiss();
					break;
				case 2:
					Intent intent = new Intent(XieZiDlg.this,SetDlg.class);  
					startActivity(intent);
					break;
				case 3:
					if(m_panFlag == false){
				    	Toast.makeText(XieZiDlg.this, "请先排一个正确的阳宅盘才能保存！", Toast.LENGTH_LONG).show();
				    	break;
					}
					// Saves the current chart as a record whose date slots 1 to 3 hold s_yun,
					// s_shan and s_gua.
					TDataStruct ds = new TDataStruct();
					TKeInput kin = m_kein;
					ds.date[1] = (short)kin.s_yun;
					ds.date[2] = (short)kin.s_shan;
					ds.date[3] = (short)kin.s_gua;
				    main.m_openData.AddData(ds);
				    Toast.makeText(XieZiDlg.this, "保存成功！", Toast.LENGTH_SHORT).show();
					break;
				case 4:
					// This entry always shows the warning toast, whatever the chart state.
					Toast.makeText(XieZiDlg.this, "请先排一个正确的阳宅盘才能排流年、内气盘！", Toast.LENGTH_LONG).show();
					break;
				case 5:
					Intent intent1 = new Intent(XieZiDlg.this,JiaJuDlg.class);  
					startActivity(intent1);
					break;
				case 6:
					Intent intent2 = new Intent(XieZiDlg.this,JiuXingDlg.class);  
					startActivity(intent2);
					break;
				case 7:
					Intent intent3 = new Intent(XieZiDlg.this,MenChiDlg.class);
					startActivity(intent3);
					break;
				case 8:
					Intent intent4 = new Intent(XieZiDlg.this,SoftRegDlg.class);
					intent4.putExtra("reg", main.m_regFlag);
					startActivity(intent4);
					break;
				case 9:
					Intent intent5 = new Intent(XieZiDlg.this,SoftHelpDlg.class);
					startActivity(intent5);
					break;
				}
			}
        });
        builder.show();
	}
}

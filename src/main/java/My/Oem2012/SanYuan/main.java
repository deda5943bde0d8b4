/*
 * Runs the main screen of a feng shui chart app: a YangZhaiPic view draws the chart that
 * MYangZhai.RunZhai computes from the shared TZhaiData input. Startup reads preferences, may ask
 * for a password, opens the MDataBase record store, fills default input and at once opens
 * InputDlg. Each dialog reports back through onActivityResult, keyed on the result code, which
 * reruns the chart and sets m_panFlag. Saving and the yearly chart both require that flag. In
 * compass mode, sensor or GPS headings feed UpdateYangZhai, which turns the facing and redraws
 * unless m_bLock is set, and the m_chkSoft registration checks gate some menu items and reset
 * years to 1900.
 */
package My.Oem2012.SanYuan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;

public class main extends Activity {
	//==============================
	public static final int Ret_Pai 		= 100;
	/**
	 * These codes serve as request codes when dialogs are started and as the result codes that
	 * onActivityResult switches on, so a dialog's case runs only if it returns the matching code.
	 */
	public static final int Ret_LiuNianPan 	= 101;
	public static final int Ret_NeiQiPan	= 102;
	public static final int Ret_PaiData		= 103;
	public static final int Ret_RegOk		= 104;
	public static final int Ret_SelShow		= 105;
	public static final int Ret_SetOk		= 106;
	/**
	 * InputPassDlg is started with Ret_PassWord_Ok. A returned Ret_PassWord_Error or Ret_ClearFile
	 * finishes this activity.
	 */
	public static final int Ret_PassWord_Ok		= 801;
	public static final int Ret_PassWord_Error	= 802;
	public static final int Ret_ClearFile		= 810;
	//------------------------------
	public static CSoftReg 	m_chkSoft;
	/**
	 * Scratch record reused for every save and load through m_openData, so its fields carry over
	 * between uses unless overwritten.
	 */
	private TDataStruct	m_data = new TDataStruct();
	private TTextEdit	m_text = new TTextEdit();
	/**
	 * Current chart input. A Ret_Pai result replaces it with the object deserialized from
	 * InputDlg, and PaiData and UpdateYangZhai change it in place.
	 */
	public static TZhaiData	m_dataIn = new TZhaiData();
	/**
	 * Set to 0 after each successful chart run, to 1 by Ret_LiuNianPan and to 2 by Ret_NeiQiPan,
	 * followed by a redraw.
	 */
	public static int	m_selPic = 0;
	public static TLiuPanInput	m_liuIn		= new TLiuPanInput();
	public static MDataBase		m_openData	= new MDataBase();
	/**
	 * True only after the latest RunZhai succeeded. Every run clears it first, so a failed run
	 * leaves it false.
	 */
	public static boolean m_panFlag = false;
	public static MYangZhai	m_yangZhai;
	public static int	m_iClass	= 0;
	public static boolean m_regFlag;
	/**
	 * Stays -1 for charts entered by hand; set to the record id when a stored record is charted.
	 */
	public static int	m_selMingId = -1;
	public static int	m_iSelShow = 0;
	private YangZhaiPic	m_view;
	//===============偏南指北===========================
	float[] accelerometerValues = new float[3];	
	float[] magneticFieldValues = new float[3];	
	/**
	 * 0 selects the accelerometer and magnetometer heading, any other value the GPS bearing. It is
	 * loaded from the "icompass" preference and replaced by SetDlg results.
	 */
	public static int	m_iCompass;
	public static boolean m_bCompass;
	/**
	 * While true, no listener is registered and incoming headings are ignored.
	 */
	public static boolean m_bLock;
	public static SensorEventListener sensorListener;	
	public static Sensor aSensor;
	public static Sensor mSensor;
	/**
	 * Created lazily by getLocation and getCompass on the first compass use, and left null until
	 * then.
	 */
	public static LocationManager location=null;
	public static LocationListener locationListener;
	public static String m_provider="";
	public static SensorManager sensor=null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_view = new YangZhaiPic(this);
        
        setContentView(m_view);
        MyInit();
        // Compass mode is read after MyInit, and m_bCompass starts false on every launch, so no
        // listener is registered until a dialog returns the compass flag as true.
        SharedPreferences ssp = getSharedPreferences("oem_sanyuan", Activity.MODE_PRIVATE);
        m_iCompass = ssp.getInt("icompass", 0);
        m_bCompass = false;
        m_bLock	   = false;
	}
    private void MyInit(){ 
    	Date ddate = new Date();
    	//====菜单到底高度======
    	SharedPreferences ssp = getSharedPreferences("oem_sanyuan", Activity.MODE_PRIVATE);
    	// Global.MyMenuHei defaults to 100 when the "menuHei" preference is missing.
    	Global.MyMenuHei = ssp.getInt("menuHei", 100);    	
    	//=========密码===============
    	boolean bpass = ssp.getBoolean("bpass", false);
    	// The password dialog is started inside this method, so the input dialog further down is
    	// started from the same call, after it.
    	if(bpass){
    		Intent iet = new Intent(this, InputPassDlg.class);
    		startActivityForResult(iet, Ret_PassWord_Ok);
    	}
    	//=========密码===============
       	
    	m_yangZhai = new MYangZhai(this);
    	m_text.isText = 0;
		String strfiles;
		int iStore = ssp.getInt("istore", 0);
		// With "istore" at 0 and external storage mounted, this block only makes sure the folder
		// exists. strfiles is reassigned below in either case.
		if(iStore == 0 && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			strfiles ="/sdcard/xasoft";
			File destDir = new File(strfiles);
	        if (!destDir.exists()) 
	        {
	            destDir.mkdirs();
	        }	
		}
		// the database is always kept in internal storage
		int iPath = 0;
        if(iPath == 0)
			strfiles = this.getFilesDir().getAbsolutePath() + "/";
		else
			strfiles = "/sdcard/xasoft/";
		// The path passed in ends with a separator, because MDataBase receives a folder rather
		// than a file name.
		m_openData.Create(strfiles, (byte)7);
        //==========================
        m_dataIn.iStyle	= 0;
        m_dataIn.nlorgl = false;
        m_dataIn.nlrun	= false;
        // Date.getYear returns the year minus 1900, so adding 1900 gives the full year.
        m_dataIn.date[0] = (short)(1900 + ddate.getYear());        
        m_dataIn.zuoShan =0;
        m_dataIn.ztd = 345;
        m_dataIn.men = 0;
        m_dataIn.sex = true;
        "某人".getChars(0, 2, m_dataIn.name, 0);
        m_dataIn.shengNian = 1978;
        m_dataIn.xia_ti = true;
        m_dataIn.i_tag[0] = 0;
        m_dataIn.i_tag[1] = 0;
        m_dataIn.i_tag[2] = 0;
        m_dataIn.i_tag[3] = 0;
        m_dataIn.i_tag[4] = 0;
        m_liuIn.bMon = true;
        // The yearly chart input starts at the current year and month index 0.
        m_liuIn.year = m_dataIn.date[0];
        m_liuIn.mon = 0;
        m_liuIn.bNei	= false;
        m_regFlag = false;
        //========
        m_chkSoft	= new CSoftReg(this);
        String ff = this.getFilesDir().getAbsolutePath() + "/";
        ff += "reg.dat";
        // The registration data file sits in internal storage next to the database.
        m_chkSoft.Create(ff);
        //=====================================
		Intent iet0 = new Intent(this, InputDlg.class);
		Bundle bud = new Bundle();
		bud.putSerializable("TZhaiData", m_dataIn);
		bud.putInt("className", m_iClass);
		bud.putBoolean("bCompass", m_bCompass);
		iet0.putExtras(bud);
		startActivityForResult(iet0, Ret_Pai);	
		
		//=============================
		if(m_chkSoft.Fsoftsn.length() == 0)
		{
			Toast.makeText(this, "无法取得软件系列号,软件无法使用!", Toast.LENGTH_LONG).show();
		}

        // All three checks must pass to count as registered. Otherwise the title shows the
        // unregistered text and m_regFlag stays false.
        if(!m_chkSoft.ChkNumA()  || !m_chkSoft.ChkNumB()   || !m_chkSoft.ChkNumC())
        {
        	setTitle("三元风水专家 8.8未注册！");                    		
     	   Toast.makeText(this, getResources().getString(R.string.Id_StartInfo), Toast.LENGTH_LONG).show();      	          	
        }else{
       	setTitle("三元风水专家 8.8");
        m_regFlag = true;
        }
    }
    /**
     * Item ids 1 to 9 match the case labels in onOptionsItemSelected and dispatchMenuItem, and
     * showMainMenu lists the same labels in the same order.
     */
    public boolean onCreateOptionsMenu(Menu menu) { 
    	menu.add(0, 1, 1, "退出");
        menu.add(0, 2, 2, "设置");
        menu.add(0, 3, 3, "保存宅例");
        menu.add(0, 4, 4, "流年盘");        
        menu.add(0, 5, 5, "风水资料");
        menu.add(0, 6, 6, "九星择日");
        menu.add(0, 7, 7, "门尺占");
        menu.add(0, 8, 8, "注册");
        menu.add(0, 9, 9, "帮助");
        return super.onCreateOptionsMenu(menu); 
    }
    @Override 
    public boolean onOptionsItemSelected(MenuItem item) { 
        super.onOptionsItemSelected(item); 
        switch(item.getItemId()) { 
        case 1: 
        		finish();
        	break; 
        case 2:
        	// invalidate runs right after the settings dialog is launched, not when it returns.
        	// Returned settings are handled in the Ret_SetOk case.
        	Intent iet = new Intent(this, SetDlg.class);
            startActivityForResult(iet, Ret_SetOk);
            m_view.invalidate();
            break;
        case 3://保存宅例！
        	// isText is 0 after a new chart and 1 after PaiData loads a record, so a chart loaded
        	// from the store cannot be saved again until a new one is made.
        	if(m_panFlag && m_text.isText == 0){
	        	m_data.nlorgl = false;
	        	m_data.nlrun  = false;
	        	m_data.sex	=  m_dataIn.sex;
	    		m_data.date[0] = m_dataIn.date[0];
	    		// Copies the first 6 name chars and the first 7 className chars, the same counts
	    		// PaiData copies back.
	    		System.arraycopy(m_dataIn.name, 0, m_data.name, 0, 6);
	    		System.arraycopy(m_dataIn.className, 0, m_data.className, 0, 7);
	            //================
	            try{               
	              FileInputStream fis = openFileInput("PingYu.txt");    
	              // Reads up to 1510 bytes of the comment file. trim then strips the unused zero
	              // bytes at the end of the buffer, because they count as whitespace. The record's
	              // text is cleared first, so no tail of an earlier, longer comment stays. If reading
	              // fails, the trace is printed and the save goes on with the previous tagText.
	              byte[] buf = new byte[1510];  
	              fis.read(buf);               
	              fis.close(); 
	              String str = new String(buf);
	              str = str.trim();
	              java.util.Arrays.fill(m_data.tagText, '\0');
	              str.getChars(0, str.length(), m_data.tagText, 0);
	              
	            } catch (Exception e)
	            {
	              e.printStackTrace();
	            }	    		
	   			// Packs three fields into one int: zuoShan in bits 0 to 7, xia_ti as bit 8 and
	   			// shengNian from bit 16. For example 5, true and 1978 give 5 + 256 + 129630208 =
	   			// 129630469, which PaiData unpacks.
	   			int t1 = m_dataIn.zuoShan;
	   			t1 |= (m_dataIn.xia_ti ? 1 : 0) << 8;
	   			t1 |= (m_dataIn.shengNian << 16);
	   			m_data.tagL1 = t1;
	   			m_data.tagL2 = m_dataIn.men;
	   			m_data.date[1] = m_dataIn.i_tag[0];
	   			m_data.date[2] = m_dataIn.i_tag[1];
	   			m_data.date[3] = m_dataIn.i_tag[2];
	   			// i_tag[3] goes in the low byte and i_tag[4] in the high byte. For example 13 and
	   			// 4 give 13 + 1024 = 1037.
	   			m_data.date[4] = (short)(m_dataIn.i_tag[3] | (m_dataIn.i_tag[4] << 8));
	   			m_data.weidu = m_dataIn.ztd;
	   			m_openData.AddData(m_data);
	   			Toast.makeText(this, "保存成功！", Toast.LENGTH_SHORT).show();
        	}else
        	{
        		Toast.makeText(this, "请先点“新建宅例”排一个正确的阳宅盘才能保存！", Toast.LENGTH_LONG).show();
        	}
        	break;
        case 4://流年盘！
        	if(!m_panFlag){
        		Toast.makeText(this, "请先排一个正确的阳宅盘才能排流年、内气盘！", Toast.LENGTH_LONG).show();
        	}else if(m_dataIn.iStyle != 0){        		
        		Toast.makeText(this, "只有玄空盘才能排流年、内气盘，三元盘不能排！", Toast.LENGTH_LONG).show();
        	}else{
	        	Intent iet4 = new Intent(this, LiuPanDlg.class);
	        	Bundle bud4 = new Bundle();
	        	bud4.putSerializable("TLiuPanInput", m_liuIn);
	        	iet4.putExtras(bud4);
	        	startActivityForResult(iet4, Ret_LiuNianPan);        		
        	}        	
            break;
        case 5://风水资料！
        	if(m_chkSoft.ChkNumA() && m_chkSoft.ChkNumB() && m_chkSoft.ChkNumC())
        	{
	        	Intent iet5 = new Intent(this, JiaJuDlg.class);
	            startActivity(iet5);
        	}else
        		Toast.makeText(this, "请先注册！", Toast.LENGTH_LONG).show();        		        		
            break;
        case 6://九星择日！
        	if(m_chkSoft.ChkNumA() && m_chkSoft.ChkNumB() && m_chkSoft.ChkNumC())
        	{
        		Intent iet6 = new Intent(this, JiuXingDlg.class);
        		startActivity(iet6);
        	}else
        		Toast.makeText(this, "请先注册！", Toast.LENGTH_LONG).show();
        	break;
        case 7://门尺占!
        	Intent iet7 = new Intent(this, MenChiDlg.class);
            startActivity(iet7);
        	break;
        case 8://注册！
        	Intent iet8 = new Intent(this, SoftRegDlg.class);
    	    iet8.putExtra("reg", m_regFlag);
    	    startActivityForResult(iet8, Ret_RegOk);
        	break;
        case 9://帮助！
        	Intent iet9 = new Intent(this, SoftHelpDlg.class);
        	startActivity(iet9);
        	break;
        } 
        return true; 
    }
    /**
     * Runs the same actions as onOptionsItemSelected for ids 2 to 9 and is called from the
     * showMainMenu dialog, where id 1 only closes the dialog.
     */
    public void dispatchMenuItem(int itemId) {
        switch(itemId) { 
        case 1: 
        	break; 
        case 2:
        	Intent iet = new Intent(this, SetDlg.class);
            startActivityForResult(iet, Ret_SetOk);
            m_view.invalidate();
            break;
        case 3://保存宅例！
        	if(m_panFlag && m_text.isText == 0){
	        	m_data.nlorgl = false;
	        	m_data.nlrun  = false;
	        	m_data.sex	=  m_dataIn.sex;
	    		m_data.date[0] = m_dataIn.date[0];
	    		System.arraycopy(m_dataIn.name, 0, m_data.name, 0, 6);
	    		System.arraycopy(m_dataIn.className, 0, m_data.className, 0, 7);
	            //================
	            try{               
	              FileInputStream fis = openFileInput("PingYu.txt");    
	              byte[] buf = new byte[1510];  
	              fis.read(buf);               
	              fis.close(); 
	              String str = new String(buf);
	              str = str.trim();
	              java.util.Arrays.fill(m_data.tagText, '\0');
	              str.getChars(0, str.length(), m_data.tagText, 0);
	              
	            } catch (Exception e)
	            {
	              e.printStackTrace();
	            }	    		
	   			int t1 = m_dataIn.zuoShan;
	   			t1 |= (m_dataIn.xia_ti ? 1 : 0) << 8;
	   			t1 |= (m_dataIn.shengNian << 16);
	   			m_data.tagL1 = t1;
	   			m_data.tagL2 = m_dataIn.men;
	   			m_data.date[1] = m_dataIn.i_tag[0];
	   			m_data.date[2] = m_dataIn.i_tag[1];
	   			m_data.date[3] = m_dataIn.i_tag[2];
	   			m_data.date[4] = (short)(m_dataIn.i_tag[3] | (m_dataIn.i_tag[4] << 8));
	   			m_data.weidu = m_dataIn.ztd;
	   			m_openData.AddData(m_data);
	   			Toast.makeText(this, "保存成功！", Toast.LENGTH_SHORT).show();
        	}else
        	{
        		Toast.makeText(this, "请先点“新建宅例”排一个正确的阳宅盘才能保存！", Toast.LENGTH_LONG).show();
        	}
        	break;
        case 4://流年盘！
        	if(!m_panFlag){
        		Toast.makeText(this, "请先排一个正确的阳宅盘才能排流年、内气盘！", Toast.LENGTH_LONG).show();
        	}else if(m_dataIn.iStyle != 0){        		
        		Toast.makeText(this, "只有玄空盘才能排流年、内气盘，三元盘不能排！", Toast.LENGTH_LONG).show();
        	}else{
	        	Intent iet4 = new Intent(this, LiuPanDlg.class);
	        	Bundle bud4 = new Bundle();
	        	bud4.putSerializable("TLiuPanInput", m_liuIn);
	        	iet4.putExtras(bud4);
	        	startActivityForResult(iet4, Ret_LiuNianPan);        		
        	}        	
            break;
        case 5://风水资料！
        	if(m_chkSoft.ChkNumA() && m_chkSoft.ChkNumB() && m_chkSoft.ChkNumC())
        	{
	        	Intent iet5 = new Intent(this, JiaJuDlg.class);
	            startActivity(iet5);
        	}else
        		Toast.makeText(this, "请先注册！", Toast.LENGTH_LONG).show();        		        		
            break;
        case 6://九星择日！
        	if(m_chkSoft.ChkNumA() && m_chkSoft.ChkNumB() && m_chkSoft.ChkNumC())
        	{
        		Intent iet6 = new Intent(this, JiuXingDlg.class);
        		startActivity(iet6);
        	}else
        		Toast.makeText(this, "请先注册！", Toast.LENGTH_LONG).show();
        	break;
        case 7://门尺占!
        	Intent iet7 = new Intent(this, MenChiDlg.class);
            startActivity(iet7);
        	break;
        case 8://注册！
        	Intent iet8 = new Intent(this, SoftRegDlg.class);
    	    iet8.putExtra("reg", m_regFlag);
    	    startActivityForResult(iet8, Ret_RegOk);
        	break;
        case 9://帮助！
        	Intent iet9 = new Intent(this, SoftHelpDlg.class);
        	startActivity(iet9);
        	break;
        } 
        return;
    }
    /**
     * Switches on resultCode, not requestCode, so each called activity identifies itself by the
     * code it returns. The matching cases expect data and its extras to be present.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) 
        {
        case Ret_Pai:
        	m_dataIn = (TZhaiData)data.getSerializableExtra("TZhaiData");
        	m_iClass	= data.getExtras().getInt("className");
        	m_bCompass = data.getExtras().getBoolean("bCompass");
            // For unregistered use, both years are forced to 1900 and any iStyle of 10 or more
            // falls back to 0.
            if(!m_chkSoft.ChkNumA()  || !m_chkSoft.ChkNumB()   || !m_chkSoft.ChkNumC())
            {
            	m_dataIn.date[0] = 1900;
            	m_dataIn.shengNian = 1900;
            	if(m_dataIn.iStyle >= 10)
            		m_dataIn.iStyle = 0;
            }        	
        	
        	m_panFlag = false;
        	if(!m_yangZhai.RunZhai(m_dataIn)){
        		Toast.makeText(this, m_yangZhai.F_errmsg, Toast.LENGTH_LONG).show();
        		break;
        	}else{
        		m_panFlag = true;
        		m_selPic = 0;
        		m_view.invalidate();
        		m_text.isText = 0;
        		m_selMingId	  = -1;
        		try{      
        		  // A new chart resets the comment file to the default prompt, overwriting earlier
        		  // text. Write errors are ignored.
        		  FileOutputStream fos = openFileOutput("PingYu.txt", Context.MODE_PRIVATE);        		            		  
        		  fos.write("写上你的评语：".getBytes());
                  fos.flush();
                  fos.close();
        		} catch (Exception e){
                }
        	}  
	        // In compass mode the needed manager is created on first use. In GPS mode, a disabled
	        // GPS turns compass mode off and stops here without registering anything.
	        if(m_bCompass)
	        {
	        	if(m_iCompass == 0)
	        	{
        			if(sensor == null)
        				getCompass();
	        	}else{
	        		if(location == null)
	        		{
		        		if(!openGPSSettings())
		        		{
		        			m_bCompass = false;
		        			break;
		        		}
		        		getLocation();
	        		}
	        	}
	        	// Listeners are registered only when not locked. GPS updates are requested at
	        	// least 200 ms apart with no minimum distance.
	        	if(!m_bLock)
	        	{
		        	if(m_iCompass == 0 )
		        	{
		            	sensor.registerListener(sensorListener, aSensor, SensorManager.SENSOR_DELAY_NORMAL);
		            	sensor.registerListener(sensorListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
		        	}else{
		        		location.requestLocationUpdates(m_provider,200, 0, locationListener);				
		        	}
	        	}
	        }else{
	        	// m_bLock is cleared first, and then the listener for the current mode is removed
	        	// if its manager exists.
	        	m_bLock = false;
	        	if(m_iCompass == 0)
	        	{
		        	if(sensor != null && !m_bLock)
		        		sensor.unregisterListener(sensorListener);
	        	}else{
	        		if(location != null && !m_bLock)
	        			location.removeUpdates(locationListener);
	        	}
	        }
       	break;
        case Ret_LiuNianPan:
        	// Replaces the yearly chart input with the edited copy and switches the view to
        	// picture 1.
        	m_liuIn = (TLiuPanInput)data.getSerializableExtra("TLiuPanInput");
        	m_selPic = 1;
        	m_view.invalidate();
        	break;
        case Ret_NeiQiPan:
        	m_selPic = 2;
        	m_view.invalidate();
        	break;
        case Ret_PaiData:
        	// The chosen record id defaults to 0. The record is read into m_data, its id
        	// remembered, and then it is charted by PaiData.
        	int val =  data.getIntExtra("selId", 0);
        	m_openData.ReadData(val, m_data);
        	m_selMingId = val;
	        PaiData(m_data);        
	        break;
        case Ret_RegOk:
        	// The title changes only when registration succeeded, and a false result just clears
        	// the flag.
        	m_regFlag = data.getBooleanExtra("reg", false);
        	if(m_regFlag)
        	   setTitle("三元风水专家 8.8");
        	break;
        case Ret_SelShow:
        	m_iSelShow = data.getIntExtra("selShow", 0);
        	break;
        case Ret_SetOk:
        	// Takes the new compass mode and, if compass mode is on, runs the same manager setup
        	// and registration as the Ret_Pai case.
        	// The previous mode's listener is removed first, so only the new mode's stays registered.
        	if(m_bCompass)
        	{
        		if(sensor != null)
        			sensor.unregisterListener(sensorListener);
        		if(location != null)
        			location.removeUpdates(locationListener);
        	}
        	m_iCompass = data.getIntExtra("icompass", 0);
	        if(m_bCompass)
	        {
	        	if(m_iCompass == 0)
	        	{
        			if(sensor == null)
        				getCompass();
	        	}else{
	        		if(location == null)
	        		{
		        		if(!openGPSSettings())
		        		{
		        			m_bCompass = false;
		        			break;
		        		}
		        		getLocation();
	        		}
	        	}
	        	if(!m_bLock)
	        	{
		        	if(m_iCompass == 0)
		        	{
		            	sensor.registerListener(sensorListener, aSensor, SensorManager.SENSOR_DELAY_NORMAL);
		            	sensor.registerListener(sensorListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
		        	}else{
		        		location.requestLocationUpdates(m_provider,200, 0, locationListener);				
		        	}
	        	}
	        }        	
        	break;
        case Ret_PassWord_Error:
        case Ret_ClearFile:
	        finish();
	        break;
        }
    }
	/**
	 * Reverses the packing done when saving: copies a stored record into m_dataIn, writes its
	 * comment to the comment file, marks the chart as loaded with isText 1 and reruns the chart.
	 */
	private void PaiData(TDataStruct data){
    	m_dataIn.nlorgl = false;
    	m_dataIn.nlrun  = false;
    	m_dataIn.date[0] = data.date[0];
        // The loop runs i from 0 to 6: 7 className chars, 6 name chars and date[1] to date[4] into
        // i_tag[0] to i_tag[3]. At i == 3, date[4] is split instead, so 1037 gives i_tag[3] = 13
        // and i_tag[4] = 4.
        for(int i=0; i<7; i++)
        {
        	if(i < 7)
        		m_dataIn.className[i] =  data.className[i];
        	if(i < 6)
        		m_dataIn.name[i] = data.name[i];
        	if(i < 4)
        	{
				m_dataIn.i_tag[i] = data.date[i+1];
				if(i == 3){
					int t1 = data.date[4];
					m_dataIn.i_tag[3] = (short)(t1 & 0xff);
					m_dataIn.i_tag[4] = (short)((t1>>8) & 0xff);
				}	
        	}
        }        
       	// Values outside 0 to 23 for i_tag[3] and outside 0 to 8 for i_tag[4] become 0.
       	if(m_dataIn.i_tag[3] < 0 || m_dataIn.i_tag[3] > 23)
    		m_dataIn.i_tag[3] = 0;
        if(m_dataIn.i_tag[4] < 0 || m_dataIn.i_tag[4] > 8)
    		m_dataIn.i_tag[4] = 0;
        m_dataIn.sex	= data.sex;
        // A loaded record is always charted with iStyle 0.
        m_dataIn.iStyle	= 0;
		int t1 = data.tagL1;
		// Unpacks tagL1: the low byte gives zuoShan, bits 8 to 15 equal to 1 give xia_ti, and the
		// top 16 bits give shengNian, so 129630469 gives 5, true and 1978.
		m_dataIn.zuoShan = (byte)(t1 & 0xff);
		m_dataIn.xia_ti = ((t1>>8) & 0xff) == 1;
		m_dataIn.shengNian = (short)(t1 >> 16);
        m_dataIn.ztd = data.weidu;
        m_dataIn.men = (byte)data.tagL2;
        String str = String.valueOf(data.tagText);
        str = str.trim();
        m_text.isText = 1;
        try{      
  		  FileOutputStream fos = openFileOutput("PingYu.txt", Context.MODE_PRIVATE);        		            		  
  		  fos.write(str.getBytes());
          fos.flush();
          fos.close();
         } catch (Exception e){
          }        
        
	    // Same 1900 reset as in the Ret_Pai case. iStyle needs no reset here because it was set to
	    // 0 above.
	    if(!m_chkSoft.ChkNumA()  || !m_chkSoft.ChkNumB()   || !m_chkSoft.ChkNumC())
	    {
	    	m_dataIn.date[0] = 1900;
	    	m_dataIn.shengNian = 1900;
	    }        	    
	    m_panFlag = false;
	    if(!m_yangZhai.RunZhai(m_dataIn)){
	    	Toast.makeText(this, m_yangZhai.F_errmsg, Toast.LENGTH_LONG).show();
	    }else{
	    	m_panFlag = true;
	    	m_selPic = 0;
	    	m_view.invalidate();
	    }  
    }

	/**
	 * Removes a listener only if its manager exists, the screen is not locked, compass mode is on
	 * and the mode matches. m_panFlag, the managers and their listeners are cleared because they
	 * are static and would outlive this instance.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		m_panFlag = false;
		if(sensor != null && !m_bLock)
			if(m_bCompass && m_iCompass == 0)        	
				sensor.unregisterListener(sensorListener);
		if(location != null && !m_bLock)
		{
			if(m_bCompass && m_iCompass == 1)
	        	location.removeUpdates(locationListener);
		}
		// The managers and listeners are bound to this instance, so a new one creates its own.
		sensor = null;
		location = null;
	}
    //----------------------------------------
    private void getLocation(){
        // Asks for the best enabled provider with fine accuracy, bearing support and low power,
        // with cost allowed. Its name is later used for requestLocationUpdates.
        location = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);  //高精度
        criteria.setAltitudeRequired(false);  //无海拔要求
        criteria.setBearingRequired(true);  //方位要求
        criteria.setCostAllowed(true);   //允许产生资费
        criteria.setPowerRequirement(Criteria.POWER_LOW);  //低功耗
        
        m_provider = location.getBestProvider(criteria, true);
        // Each fix goes to newLocalGPS. When the provider is disabled it passes null, which
        // newLocalGPS ignores.
        locationListener = new LocationListener() {
        	   // 当坐标改变时触发此函数
        	   @Override
        	   public void onLocationChanged(Location loc) {
        		  newLocalGPS(loc);
        	   }
        	 
        	   // Provider的转态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        	   @Override
        	   public void onStatusChanged(String provider, int status, Bundle extras) {
        	 
        	   }
        	 
        	   // Provider被enable时触发此函数，比如GPS被打开
        	   @Override
        	   public void onProviderEnabled(String provider) {
        	 
        	   }
        	 
        	   // Provider被disable时触发此函数，比如GPS被关闭
        	   @Override
        	   public void onProviderDisabled(String provider) {
        		   newLocalGPS(null);
        	   }
        	  };
    }
    /**
     * The bearing is in degrees. It is used only in GPS mode while compass mode is on and not
     * locked, and only when the fix has a bearing.
     */
    private void newLocalGPS(Location location){
    	if(location != null && location.hasBearing()){
    		if(m_bCompass && m_iCompass == 1 && !m_bLock)
    			UpdateYangZhai(location.getBearing());
    	}
    }
    /**
     * Returns true only when the GPS provider is enabled. Otherwise it opens the location settings
     * screen with request code 0 and returns false at once, without waiting for the user.
     */
    private boolean openGPSSettings() {
    	boolean rr = false;
        LocationManager alm = (LocationManager)getSystemService( Context.LOCATION_SERVICE );   
        if (alm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {      
            Toast.makeText(this, "GPS模块正常", Toast.LENGTH_SHORT).show();
            rr = true;
        } else {
        	Toast.makeText(this, "请开启GPS！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);            
            startActivityForResult(intent, 0); //此为设置完成后返回到获取界面
        }
        return rr;
    }
    private void getCompass()
    {
        sensor = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        aSensor = sensor
                        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);


        mSensor = sensor
                        .getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorListener = new SensorEventListener(){
        	@Override
        	public void onAccuracyChanged(Sensor sensor, int accuracy) {
        	}
                        public void onSensorChanged(SensorEvent event) {
                                        // Each event refreshes one of the two arrays and then
                                        // computes orientation from both. Until both sensors have
                                        // reported, the other array keeps its initial zeros, no
                                        // rotation matrix can be found and the event is skipped.
                                        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                                                        magneticFieldValues = event.values.clone();
                                        }
                                        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                                                        accelerometerValues = event.values.clone();
                                        }
                                        float[] values = new float[3]; 
                                        float[] R = new float[16];
                                        if(!SensorManager.getRotationMatrix(R, null, accelerometerValues,
                                                        magneticFieldValues))
                                                        return;
                                        SensorManager.getOrientation(R, values);
                                        // getOrientation gives the azimuth in radians from -π to
                                        // π. After conversion, negative degrees are moved into 0
                                        // to 360, so -90 becomes 270.
                                        values[0] = (float) Math.toDegrees(values[0]);
                                        if(values[0] < 0) values[0] += 360;
                                        if(m_bCompass && m_iCompass == 0 && !m_bLock)
                                        	UpdateYangZhai(values[0]);
                        }
                        };
    }
    /**
     * Turns the heading by 180 degrees to get ztd, then shifts it by 337.5 and splits the circle
     * into 15-degree sectors numbered 0 to 23. For example, heading 10 gives ztd 190, and 190 -
     * 337.5 + 360 = 212.5, divided by 15, gives zuoShan 14.
     */
    private void UpdateYangZhai(float ft1){
    	if(m_yangZhai != null && m_panFlag && m_bCompass){
    		float ft2 = ft1 + 180;
    		if(ft2 >= 360)
    			ft2 -= 360;
    		m_dataIn.ztd = ft2;
	    	ft2 = (float) (ft2 - 337.5);
			if(ft2 < 0)
				ft2 += 360;
			m_dataIn.zuoShan = (byte) (ft2/15);
			//================================
			m_panFlag = false;
			if(!m_yangZhai.RunZhai(m_dataIn)){
				Toast.makeText(main.this, m_yangZhai.F_errmsg, Toast.LENGTH_LONG).show();
			}else{
				m_panFlag = true;
				m_selPic = 0;
				m_view.invalidate();
			}
    	}
    }
    /**
     * The dialog labels follow the menu id order, so which + 1 gives the id. Id 1 only closes the
     * dialog, and the others go to dispatchMenuItem.
     */
    public void showMainMenu() {
    	final CharSequence[] items = {"退出","设置","保存宅例","流年盘","风水资料","九星择日","门尺占","注册","帮助"};
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle("菜单");
    	builder.setItems(items, new DialogInterface.OnClickListener() {    		
        	@Override
        	public void onClick(DialogInterface dialog, int which){   
        		int ii = which+1;
        		if(ii==1) dialog.dismiss();
        		else 
        			dispatchMenuItem(ii);
        	} 			
    	}); 
    	builder.show(); //显示对话框
    }     
}

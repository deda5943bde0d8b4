/*
 * Draws the chart screen for XieZiDlg and handles taps on it, reading and writing XieZiDlg's
 * static fields directly. Each draw paints a five-tab menu bar, an optional compass lock button
 * and the chart drawn by XieZiDlg.m_xuanKong. Drawing registers the compass listener once a valid
 * chart exists and the compass is not locked, and redraws itself repeatedly while that chart is
 * shown. Touch handling toggles the lock, which registers or unregisters the listener, or starts
 * the activity for the tapped tab.
 */
package My.Oem2012.SanYuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;

public class XieZiPic extends View{
	private Context m_content;
	public int m_menuId = -1;
	private static final String[] MyMenuName={"布局","分析","评语","案例","菜单"};
	/**
	 * Static, so the scaling in onDraw runs only on the first draw after the class loads, not once
	 * per view.
	 */
	public static boolean m_calSize = true;
	private int m_iFont;
	private boolean m_bFont;
	private int m_wid;
	private int m_hei;
	private boolean m_bBack;
	private Bitmap m_bkBmp;
	private Rect m_bkRect = new Rect();
	private MYiDateEx m_yi = new MYiDateEx();
	public XieZiPic(Context context){
		super(context);
		m_content = context;
		m_bFont = false;
		m_iFont = 18;
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
	}
	private int m_iFontBk;
	
	/**
	 * Increases the text size from 1 until a three-character sample fills a tab's width or, with 6
	 * pixels of margin, the menu height, and keeps the size one step smaller. On a 480-wide view
	 * each tab is 96 pixels. The second loop keeps the first size at which the long line reaches
	 * the full width.
	 */
	private void GetMyMenuFont(Canvas canvas,Paint p){
		Rect rt = new Rect();
		String stmp = "中国家";
		int w = m_wid / MyMenuName.length;
		for(int i = 1;;i++){
			p.setTextSize(i);
			p.getTextBounds(stmp, 0, stmp.length(), rt);
			if(rt.width() >= w || (rt.height() + 6) >= Global.MyMenuHei){
				m_iFont = i - 1;
				break;
			}
		}

		stmp = "国家探索人生命运　弘扬易学文化国家";
		w = m_wid;
		for(int i = 1;;i++){
			p.setTextSize(i);
			p.getTextBounds(stmp, 0, stmp.length(), rt);
			if(rt.width() >= w){
				m_iFontBk = i;
				break;
			}
		}
		m_bFont = true;
	}
	private Rect m_cRect = new Rect();
	private Rect m_prevBto = new Rect();
	@Override
	protected void onDraw(Canvas canvas) {
		String stmp;
		Paint p = new Paint();
		Rect rt = new Rect();
		Rect rcTmp = new Rect();
		m_wid = this.getWidth();
		m_hei = this.getHeight();
		// Scales from a 480 by 725 baseline; a 1450-pixel-high view gives a default menu height of
		// 100. A "menuHei" value saved in preferences takes priority.
		if(m_calSize){
			SharedPreferences useInfo = 
					m_content.getSharedPreferences("oem_13shenshu", 0);
			float xTimes,yTimes;
			xTimes = (float) (m_wid * 1.0 / 480.0);
			yTimes = (float) (m_hei * 1.0 / 725.0);
			Global.G_DefFontSize = (int)(20 * xTimes);
			if(XieZiDlg.m_xuanKong != null)
				XieZiDlg.m_xuanKong.m_fontSize = Global.G_DefFontSize;
			Global.G_DefMenuHei = (int)(50 * yTimes);
			Global.MyMenuHei = useInfo.getInt("menuHei",Global.G_DefMenuHei);
			Global.BkColor = Color.WHITE;
				m_calSize = false;
		}
		// Checking m_bSensorReg keeps the listener from being registered again on every redraw,
		// and checking m_bLock keeps a locked compass unregistered.
		if(XieZiDlg.m_bCompass && XieZiDlg.m_panFlag && XieZiDlg.m_bLock == false &&
				XieZiDlg.sensor != null && XieZiDlg.m_bSensorReg == false){
			XieZiDlg.m_bSensorReg = true;
			// 注册listener，第三个参数是检测的精确度
			XieZiDlg.sensor.registerListener(XieZiDlg.sensorListener,
					XieZiDlg.aSensor, SensorManager.SENSOR_DELAY_NORMAL);
			// 注册listener
			XieZiDlg.sensor.registerListener(XieZiDlg.sensorListener,
					XieZiDlg.mSensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
		// 设置画笔为抗锯齿
		p.setAntiAlias(true);
		// 设置画笔颜色为白色
		p.setColor(Color.WHITE);
		// 设置样式为Fill
		p.setStyle(Paint.Style.FILL);
		// 绘制背景
		canvas.drawRect(new Rect(0, 0, this.getWidth(), this.getHeight()), p);
		
		//Top Menu
		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.rgb(176, 79, 40));
		canvas.drawRect(0, 0, m_wid, Global.MyMenuHei, p);
		Typeface font = Typeface.create(Typeface.DEFAULT,
                Typeface.BOLD);
		p.setTypeface(font);
		p.setStyle(Paint.Style.FILL);
		if(m_bFont == false)
			GetMyMenuFont(canvas,p);

		p.setTextSize(m_iFont);
		for(int i = 0;i < MyMenuName.length;i++){
			canvas.drawLine(i * (m_wid / MyMenuName.length), 0,
					i * (m_wid / MyMenuName.length), Global.MyMenuHei, p);
			stmp = MyMenuName[i];
			p.getTextBounds(stmp, 0, stmp.length(), rt);
			int x = i * (m_wid / MyMenuName.length) +
					(m_wid / MyMenuName.length - rt.width()) / 2;
			int y = (Global.MyMenuHei - rt.height()) / 2 + rt.height();
			canvas.drawText(MyMenuName[i], x, y, p);
		}

		// Places the lock button below a square area as tall as the view is wide, under the menu
		// bar. The button is sized from rt, which still holds the bounds of the last menu label
		// measured in the loop above.
		if(XieZiDlg.m_bCompass && XieZiDlg.m_kein.iStyle == 1){
			p.setColor(Color.BLUE);
			int w = rt.width() * 2;
			int h = (int)(1.5 * rt.height());
			m_cRect.left = (m_wid - w) / 2;
			m_cRect.right = m_cRect.left + w;
			m_cRect.top = m_wid + Global.MyMenuHei + 5 + rt.height();
			m_cRect.bottom = m_cRect.top + h;
			p.setStyle(Paint.Style.STROKE);
			canvas.drawRect(m_cRect, p);
			p.setStyle(Paint.Style.FILL);
			// The label names the action a tap performs: "开启" while locked, "锁定" while following
			// the compass.
			if(XieZiDlg.m_bLock)
				stmp = "开启";
			else
				stmp = "锁定";
			p.getTextBounds(stmp, 0, stmp.length(), rt);
			int x = (m_cRect.width() - rt.width()) / 2 + m_cRect.left;
			int y = (m_cRect.height() - rt.height()) / 2 + m_cRect.top;
			canvas.drawText(stmp, x,y + rt.height(), p);
		}
		
		if(m_bBack){
			int w = m_wid / 2;
			int h = w;
			rcTmp.left = (m_wid - w) / 2;
			rcTmp.right = rcTmp.left + w;
			rcTmp.top = (m_hei - h) / 2;
			rcTmp.bottom = rcTmp.top + h;
	        canvas.drawBitmap(m_bkBmp, m_bkRect, rcTmp, p);
		}
		if(XieZiDlg.m_xuanKong != null && XieZiDlg.m_panFlag){
			// Styles 0 and 2 switch the compass off. g_iXuanIndex then chooses the drawing: -1
			// draws the full chart, 0 draws the gua picture, and any other value draws the
			// mountain-gua chart.
			if(XieZiDlg.m_kein.iStyle == 0 || XieZiDlg.m_kein.iStyle == 2){
				XieZiDlg.m_bCompass = false;
				switch(XieZiDlg.m_xuanKong.g_iXuanIndex){
				case -1:
					if(XieZiDlg.m_kein.iStyle == 0)
						XieZiDlg.m_xuanKong.DrawPan(canvas, p, m_wid,m_hei);
					if(XieZiDlg.m_kein.iStyle == 2)
						XieZiDlg.m_xuanKong.DrawPan_Example(canvas, p, m_wid,m_hei);
					break;
				case 0:
					XieZiDlg.m_xuanKong.Draw_PaiGuaXiang(canvas, p,Global.MyMenuHei);
					break;
				default:
					XieZiDlg.m_xuanKong.DrawPan_ShanGua(canvas, p, m_wid,m_hei);
					break;
				}
				// The back box at the bottom-left is four characters wide and two characters high,
				// measured with a sample character; it is drawn for every view except the full
				// chart.
				if(XieZiDlg.m_xuanKong.g_iXuanIndex != -1){
					p.setColor(Color.BLACK);
					stmp = "国";
					p.getTextBounds(stmp, 0, stmp.length(), rt);
					m_prevBto.left = 1;
					m_prevBto.right = m_prevBto.left + 4 * rt.width();
					m_prevBto.bottom = m_hei;
					m_prevBto.top = m_prevBto.bottom -  2 * rt.height(); 
					p.setStyle(Paint.Style.STROKE);
					canvas.drawRect(m_prevBto, p);
					p.setStyle(Paint.Style.FILL);
					stmp = "返回";
					canvas.drawText(stmp, m_prevBto.left + rt.width() * 1,
							m_prevBto.top + 1.5f * rt.height(), p);
				}
			}
			if(XieZiDlg.m_kein.iStyle == 1){
				// Style 1 draws the chart 80 pixels lower, so it starts below the top menu.
				int dy = 80;
				canvas.save();
				canvas.translate(0, dy);
				XieZiDlg.m_xuanKong.DrawShenShu(canvas, p, m_wid, m_hei);
				canvas.restore();
			}
			m_bBack = false;
			// Asks for another draw, so the view keeps redrawing for as long as a valid chart
			// exists.
			this.invalidate();
		}
	}
	float m_x,m_y;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true for every other action so that the view still receives the ACTION_UP that
		// ends the gesture.
		if(event.getAction() != MotionEvent.ACTION_UP) return true;
		float x = event.getX(), y = event.getY();
		if(XieZiDlg.m_bCompass && XieZiDlg.m_panFlag){
			// m_cRect comes from the last draw, so taps are tested against the position the button
			// was last drawn at.
			if (x > m_cRect.left && x < m_cRect.right && y > m_cRect.top
				&& y < m_cRect.bottom) {
				XieZiDlg.m_bLock = !XieZiDlg.m_bLock;
				if (XieZiDlg.m_bLock == false) {
					if(XieZiDlg.m_bSensorReg == false){
						XieZiDlg.sensor.registerListener(XieZiDlg.sensorListener,
								XieZiDlg.aSensor, SensorManager.SENSOR_DELAY_NORMAL);
						// 注册listener
						XieZiDlg.sensor.registerListener(XieZiDlg.sensorListener,
								XieZiDlg.mSensor, SensorManager.SENSOR_DELAY_NORMAL);
								XieZiDlg.m_bSensorReg = true;
					}
				} else {
					if (XieZiDlg.sensor != null && XieZiDlg.sensorListener != null){
						XieZiDlg.sensor.unregisterListener(XieZiDlg.sensorListener);
						XieZiDlg.m_bSensorReg = false;
					}
				}
				this.invalidate();
				return true;
				}
			}
		if(y >= 0 && y < Global.MyMenuHei){
			// A tap on the menu bar picks a tab by integer division. On a 480-wide view each tab
			// is 96 pixels, so x = 300 gives tab 3. Past the last full tab, for example x = 482 on
			// a 484-wide view, the index becomes 5 and nothing happens.
			m_menuId = (int)(x / (m_wid / MyMenuName.length));
			switch (m_menuId) {
			case 0:{
					// InputDlg reads the chart data, school and compass flag, as sent from main.
					Intent intent = new Intent(m_content,InputDlg.class);  
					intent.putExtra("TZhaiData", main.m_dataIn);
					intent.putExtra("className", main.m_iClass);
					intent.putExtra("bCompass", main.m_bCompass);
					((Activity)m_content).startActivity(intent);
				}
				break;
			case 1:{
				Intent intent = new Intent(m_content,ShowTextDlg.class);  
				((Activity)m_content).startActivity(intent);
				}
				break;
			case 2:{
				Intent intent = new Intent(m_content,PingYu.class);  
				((Activity)m_content).startActivity(intent);
				}
				break;
			case 3:{
				Intent intent = new Intent(m_content,DataRecordDlg.class);  
				((Activity)m_content).startActivity(intent);
				}
				break;
				
			case 4:
				// This cast assumes the view is hosted by XieZiDlg.
				((XieZiDlg)m_content).showMainMenu();
				break;
			default:
				break;
			}
		}
		return true;
	}
}

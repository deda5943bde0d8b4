/*
 * A custom Android view that draws a five-cell menu bar along the top, an optional compass lock
 * button, a chart drawn by main.m_yangZhai, and a help box for styles 10 to 13. onDraw measures
 * text and works out the button and help rectangles; onTouchEvent hit-tests against the rectangles
 * from the last draw, so a touch only finds them after a draw. State is shared through static
 * fields of main, such as flags, the selected chart and the sensor and location objects. The
 * Context is cast to Activity and to main, so the view needs the main activity as its host.
 */
package My.Oem2012.SanYuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

public class YangZhaiPic extends View{
	/**
	 * Index 0 to 4 of the menu cell hit by the latest touch, or -1 when the touch is outside the
	 * bar's height.
	 */
	public int m_menuId = -1;					//被单击了菜单项
	
	private int m_wid;
	private int m_hei;
	private Context m_content;
	
	private int m_iFont;						//字体大小
	/**
	 * Once true, the font search is skipped, so the size fitted on the first draw is kept even if
	 * the view later changes width.
	 */
	private boolean m_bFont;
	private static final String MyMenuName[] = {
		"布局","分析","评语","案例","菜单",
	};
	
	/**
	 * Both rectangles are set in onDraw and read in onTouchEvent; before the first draw they are
	 * empty, so no touch falls inside them.
	 */
	private Rect m_cRect = new Rect();			//罗盘控制框
	private Rect m_txtRect = new Rect();		//文字控制框
	
	public YangZhaiPic(Context context) {
		super(context);
		
		m_content = context;
		m_bFont = false;
		m_iFont = 18;			//初始大小为18

		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
	}
	
	//获取我的菜单字体
	private void GetMyMenuFont(Canvas canvas, Paint p){		
		// The target is one menu cell, one fifth of the view width.
		int wid = m_wid/5;
		Rect rc = new Rect();
		String stmp = "中国家";
		// The size grows from 1 until the sample text fills a cell's width or its height plus 6
		// reaches the bar height; the decrement afterwards steps back to the last size that fit.
		// For example, if size 20 first hits a limit, m_iFont ends as 19.
		m_iFont = 1;
		while(true){
			p.setTextSize(m_iFont);
			p.getTextBounds(stmp, 0, stmp.length(), rc);
			if(rc.width()>=wid||rc.height()+6>=Global.MyMenuHei){
				break;				
			}
			
			m_iFont ++;
		}
		m_iFont --;
		m_bFont = true;
	}
	
	protected void onDraw(Canvas canvas){
		Paint p = new Paint();
		Rect rc = new Rect();
		
		//先清屏
		m_wid = getWidth();
		m_hei = getHeight();
		p.setAntiAlias(true);				//设置画笔的锯齿效果　	
		p.setColor(Color.WHITE);
		p.setStyle(Paint.Style.FILL);
		canvas.drawRect(new Rect(0,0,getWidth(),getHeight()),p);

		//绘制我的菜单栏
		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.BLUE);			//深蓝色
		canvas.drawRect(0,0,m_wid,Global.MyMenuHei, p);
		//设置菜单样式
		Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
		p.setTypeface(typeface);				//字体样式
		p.setStyle(Paint.Style.FILL);
		if(!m_bFont)
			GetMyMenuFont(canvas,p);
		p.setTextSize(m_iFont);
		// Each cell is m_wid/5 wide. Integer division leaves any remainder pixels unused at the
		// right edge.
		for(int i=0;i<5;i++){
			//画分隔线
			int px1 = (m_wid/5)*i, py1 = 0, px2 = px1, py2 = Global.MyMenuHei;
			p.setColor(Color.BLUE);			//深蓝色
			canvas.drawLine(px1, py1, px2, py2, p);
			//写字
			String stmp = MyMenuName[i];
			p.getTextBounds(stmp, 0, stmp.length(), rc);
			// Centres the label in its cell: with m_wid 500 and text width 60, x is 20 + 100*i.
			px1 = (m_wid/5-rc.width())/2 + (m_wid/5)*i ;
			// drawText takes the baseline, so the text height is added back: with bar height 60
			// and text height 30, y is 45.
			py1 = (Global.MyMenuHei-rc.height())/2 + rc.height() ;
			p.setColor(Color.rgb(254, 142, 47));			
			canvas.drawText(MyMenuName[i], px1,py1, p);			
		}
		
		//画罗盘 
		if(main.m_bCompass){
			p.setColor(Color.BLUE);			//深蓝色
			// rc still holds the bounds of the last menu label, so the box is twice that width and
			// 1.5 times that height.
			int px1 = rc.width()*2, py1 = (int)(rc.height()*1.5);
			m_cRect.left = (m_wid - px1)/2;
			m_cRect.right  = m_cRect.left + px1;
			// The box sits below a square area of side m_wid under the menu bar, plus 5 pixels and
			// one text height.
			m_cRect.top = m_wid + Global.MyMenuHei + 5 + rc.height();
			m_cRect.bottom  = m_cRect.top + py1;
			p.setStyle(Paint.Style.STROKE);
			canvas.drawRect(m_cRect, p);
			//写字
			p.setStyle(Paint.Style.FILL);
			String stmp;
			if(main.m_bLock)
				stmp = "开启";
			else
				stmp = "锁定";
			p.getTextBounds(stmp, 0, stmp.length(), rc);
			px1 = (m_cRect.width()-rc.width())/2 + m_cRect.left ;
			py1 = (m_cRect.height()-rc.height())/2 + m_cRect.top ;
			canvas.drawText(stmp, px1,py1+rc.height(), p);
		}
		/************* 画图啦   *************/
		if( main.m_yangZhai!=null && main.m_panFlag){
			// Style 0 picks the chart by m_selPic; values other than 0, 1 or 2 draw nothing.
			if(main.m_dataIn.iStyle == 0){			//空爻
				switch( main.m_selPic ){
				case 0:			//画旋空排盘
					main.m_yangZhai.DrawXuanKongPan(canvas, p, m_wid, m_hei);
					break;
				case 1:			//流年流月排盘
					main.m_yangZhai.DrawLiuPan(canvas, p, main.m_liuIn);
					break;
				case 2:			// 内卦排盘
					main.m_yangZhai.DrawNeiQiPan(canvas, p);
					break;
				}						
			}
			else{					//其它爻分类
				if(main.m_dataIn.iStyle >= 10 && main.m_dataIn.iStyle <= 13 ){		//龙水九星
					main.m_yangZhai.DrawLongShuiPic(canvas, p, m_wid);
				}
				else			//普菜
					main.m_yangZhai.DrawBaZhaiPan(canvas, p, m_wid, m_hei);
			}
		}
		
		// The help box is drawn for styles 10 to 13 even when m_panFlag is false, but a touch only
		// opens it while m_panFlag is true.
		if(main.m_dataIn.iStyle >= 10 && main.m_dataIn.iStyle <= 13 ){		//龙水九星(加上控件说明)
			String stmp;
			stmp = "国";
			p.getTextBounds(stmp, 0, stmp.length(), rc);
			//先画框 
			m_txtRect.left = 3;
			m_txtRect.right = m_txtRect.left+rc.width()*5 ;
			/*********** 放到下面   ************/
			m_txtRect.bottom = m_hei-rc.height();
			m_txtRect.top = m_txtRect.bottom-rc.height()*2 ;
			//写字
			p.setStyle(Paint.Style.STROKE);
			canvas.drawRect(m_txtRect, p);
			p.setStyle(Paint.Style.FILL);
			stmp = "查看说明";
			p.getTextBounds(stmp, 0, stmp.length(), rc);
			int px1 = (m_txtRect.width()-rc.width())/2 + m_txtRect.left ;
			int py1 = (m_txtRect.height()-rc.height())/2 + m_txtRect.top ;
			canvas.drawText(stmp, px1,py1+rc.height(), p);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
        float y = event.getY();
        
        ////////////// 罗盘锁定框
        if(x>m_cRect.left && x<m_cRect.right && y>m_cRect.top && y<m_cRect.bottom && 
        		main.m_bCompass && main.m_panFlag){	//在这个锁定块上
        	//判断是否为锁定还原
	        main.m_bLock = !main.m_bLock;
	        // After the toggle, unlocked means live readings resume: sensor mode registers both
	        // sensors; otherwise location updates are requested every 200 ms with no minimum
	        // distance.
	        if(!main.m_bLock ){			////开启锁定 解传感器锁定
	        	if (main.m_iCompass == 0){
	    			main.sensor.registerListener(main.sensorListener, main.aSensor, SensorManager.SENSOR_DELAY_NORMAL);
	    			main.sensor.registerListener(main.sensorListener, main.mSensor, SensorManager.SENSOR_DELAY_NORMAL);
	    		}
	    		else {	//location定位器
	   				main.location.requestLocationUpdates(main.m_provider, 200, 0, main.locationListener);					
	    		}
	        }
	        else	{	//开启锁定号
	        	if(main.m_iCompass == 0){	//传感器
	        		if(main.sensor!=null)
	        			main.sensor.unregisterListener( main.sensorListener );
	        	}
	        	else{	//location定位器
	        		if(main.location!=null) 
	        			main.location.removeUpdates(main.locationListener);
	        	}
	        	
	        }
        }
        
        // A tap inside the help box passes the text from ShowTu_Text to ShowHintDlg.
        if(main.m_panFlag ){			////说明
        	if(main.m_dataIn.iStyle >= 10 && main.m_dataIn.iStyle <= 13 ){		
        		if( x>m_txtRect.left && x<m_txtRect.right && y>m_txtRect.top && y<m_txtRect.bottom ){
        			String strInfo = main.m_yangZhai.ShowTu_Text();
        			Intent iet = new Intent(m_content, ShowHintDlg.class);  
	    			iet.putExtra("strInfo", strInfo);
	    			m_content.startActivity(iet);
        		}
        	}
        }
        
        // Maps x to a cell: with m_wid 500, x = 250 gives 250/100 = 2, the comment screen.
        if( y<0 || y>Global.MyMenuHei )
        	m_menuId = -1;
        else
        	m_menuId = (int)(x/(m_wid/5));
        // Redraws after every touch, so a lock toggle changes the button label at once.
        invalidate();
        switch(m_menuId){		
        case 0: 	//输入框
        	// The chart data, school and compass flag are sent to the input dialog. The request
        	// codes 100, 105 and 103 tell apart the results that come back to the host Activity.
        	Intent iet0 = new Intent(m_content, InputDlg.class);
        	/*** 把排盘数据 门派和罗盘信息传过去 ***/
        	Bundle bud = new Bundle();
			bud.putSerializable("TZhaiData", main.m_dataIn);
			bud.putInt("className", main.m_iClass);						//门派
			bud.putBoolean("bCompass", main.m_bCompass);
			iet0.putExtras(bud);
        	((Activity)m_content).startActivityForResult(iet0, main.Ret_Pai);
        	break;
        case 1: 	//分析
        	if(main.m_panFlag){
        		Intent iet3 = new Intent(m_content, ShowTextDlg.class);
        		iet3.putExtra("selShow", main.m_iSelShow);
        		((Activity)m_content).startActivityForResult(iet3, main.Ret_SelShow);
        	}
    		else
    			Toast.makeText(m_content, "请先排一个正确的阳宅盘！", Toast.LENGTH_SHORT).show();	
        	break;
        case 2: 	// 评语 
        	if(main.m_panFlag){
        		Intent iet1 = new Intent(m_content, PingYu.class);
        		iet1.putExtra("mingId",main.m_selMingId);
            	m_content.startActivity(iet1);
        	}
    		else
    			Toast.makeText(m_content, "请先排一个正确的阳宅盘！", Toast.LENGTH_SHORT).show();	
        	break;
        case 3: 	//案例
        	Intent iet2 = new Intent(m_content, DataRecordDlg.class);
        	((Activity)m_content).startActivityForResult(iet2, main.Ret_PaiData);
        	break;
        case 4: 	//菜单
        	((main)m_content).showMainMenu();
        	break;
        }
        
		// The super result is returned for every touch, whether or not a menu cell or box was hit.
		return super.onTouchEvent(event);
	}
}

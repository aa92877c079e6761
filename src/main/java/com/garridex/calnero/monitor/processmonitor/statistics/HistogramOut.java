/*
 * Builds a bar chart of how many records started in each of a run of consecutive years, months or
 * days, and renders it as HTML markup for an embedded drawing object. The seven-argument
 * constructor runs storeValue, which for each period counts rows in a live table and its _his
 * counterpart, keeping the totals as strings in queryResult (one row per period) and a start-date
 * label per period in vTitle. pictureOut is called afterwards: it reads canvas size and colors
 * from the Monitor config section, scales bars to the largest count, and emits numbered param
 * entries whose values are drawing commands. Content "0" charts process, activity and work-item
 * counts side by side; "1" charts work items only.
 */
package com.garridex.calnero.monitor.processmonitor.statistics;

import java.util.Calendar;
import java.util.GregorianCalendar;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

public class HistogramOut {
/**
 * Selects the data layout: "0" gives three count columns per period plus a three-entry legend, "1"
 * gives a single work-item column and a one-entry legend.
 */
private String Content="0";
	
	private String startyear="";
	private String startmonth="";
	private String startday="";
	
	/**
	 * "0" means yearly periods, "1" monthly and "2" daily in storeValue; pictureOut also picks the
	 * title suffix from it.
	 */
	private String timeUnit="";
	private int number;
	
	/**
	 * Rows are periods and columns follow Content; each cell is a decimal count string that
	 * pictureOut parses back. The initial 1x1 array holds null, so pictureOut depends on
	 * storeValue having filled it.
	 */
	private String[][] queryResult=new String[1][1];
	private String[] hTitle;
	/**
	 * One unpadded "year-month-day" start label per period; pictureOut shows only the first one.
	 */
	private String[] vTitle;
	
	/**
	 * Replaced for every query, so after storeValue it refers to the last work-item history query.
	 */
	public ConnectDB theConnectDB;
	public MakeupHistogram theMakeupHistogram; 
	/**
	 * Leaves vTitle null and queryResult unfilled, so pictureOut cannot run on an instance built
	 * this way without storeValue.
	 */
	public HistogramOut() {
		
	}
	
	/**
	 * All queries run here, two per counted series per period: with content "0" and timeLength 12
	 * that is 3*2*12 = 72 queries before the object exists.
	 */
	public HistogramOut(String newContent,String userName,int startYear,int startMonth,int startDay,int timeLength,String timeUnit) throws ReadConfigException, DBException {
		storeValue(newContent,userName,startYear,startMonth,startDay,timeLength,timeUnit);
	}
	
	public String pictureOut()
		throws ReadConfigException
	{
		String histogramOut="";
		int i=0,j=0,t=0,temp=0;
		int max=0;
		int x=0;
		int width=0;
		int lineTimes=0;
		
		// Width and height must be integer strings or Integer.valueOf throws
		// NumberFormatException.
		ReadServletConfig readConfig=new ReadServletConfig();
		String strWidth=readConfig.getProperty("Monitor","width");
		String strHeight=readConfig.getProperty("Monitor","height");
		
		int intWidth=Integer.valueOf(strWidth);
		int intHeight=Integer.valueOf(strHeight);
		String processColor=readConfig.getProperty("Monitor","processColor");
		String activityColor=readConfig.getProperty("Monitor","activityColor");
		String workitemColor=readConfig.getProperty("Monitor","workitemColor");
		
		// Each color string is read as a leading character followed by three two-digit hex pairs;
		// a string shorter than seven characters throws StringIndexOutOfBoundsException.
		String processColorRed=processColor.substring(1,3);
		String processColorGreen=processColor.substring(3,5);
		String processColorBlue=processColor.substring(5,7);
		
		String activityColorRed=activityColor.substring(1,3);
		String activityColorGreen=activityColor.substring(3,5);
		String activityColorBlue=activityColor.substring(5,7);
		
		String workitemColorRed=workitemColor.substring(1,3);
		String workitemColorGreen=workitemColor.substring(3,5);
		String workitemColorBlue=workitemColor.substring(5,7);
		
		// Each pair becomes a decimal string ready to splice into SetFillColor, e.g. "C0" becomes
		// "192".
		processColorRed=From16To10(processColorRed);
		processColorGreen=From16To10(processColorGreen);
		processColorBlue=From16To10(processColorBlue);
		
		activityColorRed=From16To10(activityColorRed);
		activityColorGreen=From16To10(activityColorGreen);
		activityColorBlue=From16To10(activityColorBlue);
		
		workitemColorRed=From16To10(workitemColorRed);
		workitemColorGreen=From16To10(workitemColorGreen);
		workitemColorBlue=From16To10(workitemColorBlue);
		
		// Coordinates are centred on 0,0 with y growing downward: the zero scale label sits at
		// +intHeight/2 and the top label at -intHeight/2. The outer frame is inset 5 units, so a
		// 600x400 config gives Rect(-295,-195,590,390).
		histogramOut="<left>";
		histogramOut+="<OBJECT style=\"height:";
		histogramOut+=strHeight;
		histogramOut+=";width:";
		histogramOut+=strWidth;
		histogramOut+="\" classid=\"clsid:369303c2-d7ac-11d0-89d5-00a0c90833e6\">";
		histogramOut+="<param name=\"Line0001\" value=\"SetLineColor(0,0,0)\">";
		histogramOut+="<param name=\"Line0002\" value=\"SetFillStyle(0)\">";
		histogramOut+="<param name=\"Line0003\" value=\"Rect(-";
		histogramOut+=String.valueOf(intWidth/2-5);
		histogramOut+=",-";
		histogramOut+=String.valueOf(intHeight/2-5);
		histogramOut+=",";
		histogramOut+=String.valueOf(intWidth-10);
		histogramOut+=",";
		histogramOut+=String.valueOf(intHeight-10);
		histogramOut+=",0)\">";
		
		// The plot area is 200 units smaller in each direction to leave room for scale labels,
		// captions and legend; 600x400 yields a 400x200 grey area spanning x -200..200 and y
		// -100..100.
		intWidth-=200;
		intHeight-=200;
		histogramOut+="<param name=\"Line0004\" value=\"SetFillColor(192,192,192)\">";
		histogramOut+="<param name=\"Line0005\" value=\"SetFillStyle(1)\">";
		histogramOut+="<param name=\"Line0006\" value=\"Rect(-";
		histogramOut+=String.valueOf(intWidth/2);
		histogramOut+=",-";
		histogramOut+=String.valueOf(intHeight/2);
		histogramOut+=",";
		histogramOut+=String.valueOf(intWidth);
		histogramOut+=",";
		histogramOut+=String.valueOf(intHeight);
		histogramOut+=",0)\">";
		
		histogramOut+="<param name=\"Line0007\" value=\"SetLineColor(0,0,0)\">";
		histogramOut+="<param name=\"Line0008\" value=\"SetFillStyle(0)\">";
		histogramOut+="<param name=\"Line0009\" value=\"SetLineColor(255,0,0)\">";
		// Title text is I18N.16 plus a suffix chosen by timeUnit; any value other than "0" or "1"
		// takes I18N.19. It is placed just past the plot's lower-right corner.
		histogramOut+="<param name=\"Line0010\" value=\"Text('"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics","I18N.16");
		if(timeUnit.equals("0"))
		{
			histogramOut+=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics","I18N.17");
		}
		else if(timeUnit.equals("1"))
		{
			histogramOut+=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics","I18N.18");
		}
		else
		{
			histogramOut+=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics","I18N.19");
		}
		histogramOut+="',";
		histogramOut+=String.valueOf(intWidth/2+10);
		histogramOut+=",";
		histogramOut+=String.valueOf(intHeight/2+20);
		histogramOut+=",0)'\">";
		
		// The three rectangles all start at the plot's top-left with heights of one, two and three
		// quarters, so their bottom edges draw the horizontal grid lines; with intHeight 200 these
		// fall at y -50, 0 and 50.
		int eachHeight=intHeight/4;
		histogramOut+="<param name=\"Line0011\" value=\"SetLineColor(0,0,0)\">";
		histogramOut+="<param name=\"Line0012\" value=\"Rect(-";
		histogramOut+=String.valueOf(intWidth/2);
		histogramOut+=",-";
		histogramOut+=String.valueOf(intHeight/2);
		histogramOut+=",";
		histogramOut+=String.valueOf(intWidth);
		histogramOut+=",";
		histogramOut+=String.valueOf(eachHeight);
		histogramOut+=",0)\">";
		
		histogramOut+="<param name=\"Line0013\" value=\"Rect(-";
		histogramOut+=String.valueOf(intWidth/2);
		histogramOut+=",-";
		histogramOut+=String.valueOf(intHeight/2);
		histogramOut+=",";
		histogramOut+=String.valueOf(intWidth);
		histogramOut+=",";
		histogramOut+=String.valueOf(eachHeight*2);
		histogramOut+=",0)\">";
		
		histogramOut+="<param name=\"Line0014\" value=\"Rect(-";
		histogramOut+=String.valueOf(intWidth/2);
		histogramOut+=",-";
		histogramOut+=String.valueOf(intHeight/2);
		histogramOut+=",";
		histogramOut+=String.valueOf(intWidth);
		histogramOut+=",";
		histogramOut+=String.valueOf(eachHeight*3);
		histogramOut+=",0)\">";
		
		
		histogramOut+="<param name=\"Line0015\" value=\"SetLineColor(255,0,0)\">";
		// Axis caption placed just above and left of the plot's top-left corner.
		histogramOut+="<param name=\"Line0016\" value=\"Text('"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics","I18N.20")+"("+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics","I18N.21")+")',-";
		histogramOut+=String.valueOf(intWidth/2+20);
		histogramOut+=",-";
		histogramOut+=String.valueOf(intHeight/2+20);
		histogramOut+=",0)'\">";
		
		// Scans every cell for the largest count; each cell must parse as an integer.
		for(i=0;i<queryResult.length;i++)
		{
			for(j=0;j<queryResult[i].length;j++)
			{
				temp=Integer.valueOf(queryResult[i][j]);
				if(max<temp)
				{
					max=temp;
				}
			}
		}
		// round the maximum up to a multiple of 4 for the scale lines
		for(i=max;i%4!=0;i++)
		{;}
		// For example a largest count of 13 steps up to 16, giving scale labels 0, 4, 8, 12, 16; a
		// largest count of 0 stays 0.
		max=i;

		// Scale labels sit 15 units left of the plot, label k at y = intHeight/2 - k*eachHeight;
		// max/4 is exact because max is a multiple of 4.
		histogramOut+="<param name=\"Line0017\" value=\"Text('0',-";
		histogramOut+=String.valueOf(intWidth/2+15);
		histogramOut+=",";
		histogramOut+=String.valueOf(intHeight/2);
		histogramOut+=",0)\">";
		histogramOut+="<param name=\"Line0018\" value=\"Text('";
		histogramOut+=max/4;
		histogramOut+="',-";
		histogramOut+=String.valueOf(intWidth/2+15);
		histogramOut+=",";
		histogramOut+=String.valueOf(intHeight/2-eachHeight);
		histogramOut+=",0)\">";
		histogramOut+="<param name=\"Line0019\" value=\"Text('";
		histogramOut+=max/4*2;
		histogramOut+="',-";
		histogramOut+=String.valueOf(intWidth/2+15);
		histogramOut+=",";
		histogramOut+=String.valueOf(intHeight/2-eachHeight*2);
		histogramOut+=",0)\">";
		histogramOut+="<param name=\"Line0020\" value=\"Text('";
		histogramOut+=max/4*3;
		histogramOut+="',-";
		histogramOut+=String.valueOf(intWidth/2+15);
		histogramOut+=",";
		histogramOut+=String.valueOf(intHeight/2-eachHeight*3);
		histogramOut+=",0)\">";
		histogramOut+="<param name=\"Line0021\" value=\"Text('";
		histogramOut+=max/4*4;
		histogramOut+="',-";
		histogramOut+=String.valueOf(intWidth/2+15);
		histogramOut+=",";
		histogramOut+=String.valueOf(intHeight/2-eachHeight*4);
		histogramOut+=",0)\">";
		// With three columns the bars of a period share one slot: intWidth 400 and 5 periods give
		// 400/15 = 26 per bar, while one column gives 400/5 = 80. Integer division leaves any
		// remainder unused at the right.
		if(queryResult[0].length>2)
		{
			width=intWidth/(3*queryResult.length);
		}
		else
		{
			width=intWidth/queryResult.length;
		}
		histogramOut+="<param name=\"Line0022\" value=\"SetLineColor(255,0,0)\">";
		// Caption centred 50 units below the plot, ending with the first period's start label.
		histogramOut+="<param name=\"Line0023\" value=\"Text('"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics","I18N.22");
		histogramOut+=vTitle[0];
		histogramOut+="',0,";
		histogramOut+=String.valueOf(intHeight/2+50);
		histogramOut+=",0)\">";
		histogramOut+="<param name=\"Line0024\" value=\"SetLineColor(192,192,192)\">";
		// The fixed header used param names Line0001 to Line0024, so generated entries continue at
		// 25 and each entry must take the next number in sequence.
		lineTimes=25;

			// x is a running cursor that starts at the plot's left edge.
			x=-intWidth/2;
		for(i=0;i<queryResult.length;i++)	
		{
			for(j=0;j<queryResult[i].length;j++)
			{
				// In the three-column layout columns 0, 1 and 2 get the process, activity and
				// work-item colors; the one-column layout falls to the last branch and uses the
				// work-item color.
				if(j==0&&queryResult[i].length>2)
				{
					// Pads the counter to four digits for counters 10 to 999: above 99 one zero is
					// added, otherwise two, so 25 gives Line0025 and 130 gives Line0130.
					histogramOut+=lineTimes>99?"<param name=\"Line0":(lineTimes>999?"<param name=\"Line":"<param name=\"Line00");
					histogramOut+=String.valueOf(lineTimes);
					histogramOut+="\" value=\"SetFillColor(";
					histogramOut+=processColorRed;
					histogramOut+=",";
					histogramOut+=processColorGreen;
					histogramOut+=",";
					histogramOut+=processColorBlue;
					histogramOut+=")\">";
				}
				else if(j==1&&queryResult[i].length>2)
				{
					histogramOut+=lineTimes>99?"<param name=\"Line0":(lineTimes>999?"<param name=\"Line":"<param name=\"Line00");
					histogramOut+=String.valueOf(lineTimes);
					histogramOut+="\" value=\"SetFillColor(";
					histogramOut+=activityColorRed;
					histogramOut+=",";
					histogramOut+=activityColorGreen;
					histogramOut+=",";
					histogramOut+=activityColorBlue;
					histogramOut+=")\">";
				}
				else if(j==2&&queryResult[i].length>2)
				{
					histogramOut+=lineTimes>99?"<param name=\"Line0":(lineTimes>999?"<param name=\"Line":"<param name=\"Line00");
					histogramOut+=String.valueOf(lineTimes);
					histogramOut+="\" value=\"SetFillColor(";
					histogramOut+=workitemColorRed;
					histogramOut+=",";
					histogramOut+=workitemColorGreen;
					histogramOut+=",";
					histogramOut+=workitemColorBlue;
					histogramOut+=")\">";
				}
				else
				{
					histogramOut+=lineTimes>99?"<param name=\"Line0":(lineTimes>999?"<param name=\"Line":"<param name=\"Line00");
					histogramOut+=String.valueOf(lineTimes);
					histogramOut+="\" value=\"SetFillColor(";
					histogramOut+=workitemColorRed;
					histogramOut+=",";
					histogramOut+=workitemColorGreen;
					histogramOut+=",";
					histogramOut+=workitemColorBlue;
					histogramOut+=")\">";
				}
				// The counter is incremented before the comparison, so the prefix is chosen for
				// the new number that follows it.
				histogramOut+=(++lineTimes)>99?"<param name=\"Line0":(lineTimes>999?"<param name=\"Line":"<param name=\"Line00");
				histogramOut+=String.valueOf(lineTimes);
				histogramOut+="\" value=\"SetFillStyle(1)\">";
				histogramOut+=(++lineTimes)>99?"<param name=\"Line0":(lineTimes>999?"<param name=\"Line":"<param name=\"Line00");
				histogramOut+=String.valueOf(lineTimes);
				histogramOut+="\" value=\"Rect(";
				// The cursor moves to the bar's right edge first, and the negative width and
				// height draw the bar leftward and upward from the bottom line; with x -200 and
				// width 26 the bar spans -200..-179.
				x+=width-5;
				histogramOut+=x;
				histogramOut+=",";
				histogramOut+=String.valueOf(intHeight/2);
				histogramOut+=",-";
				histogramOut+=width-5;
				histogramOut+=",-";
				// Multiplying before dividing keeps integer precision: intHeight 200, count 6 and
				// max 16 give 1200/16 = 75. A max of 0 means every count is zero, so height 0 is
				// written and the division is skipped.
				if(max!=0)
				{
					histogramOut+=intHeight*(Integer.valueOf(queryResult[i][j]).intValue())/max;
				}
				else
				{
					histogramOut+="0";
				}
				histogramOut+=",0)\">";
				lineTimes++;
				// After each period's first bar its 1-based period number is written below the
				// axis at that bar's left edge, then the line color goes back to grey for the
				// following bars.
				if(j==0)
				{
					histogramOut+=lineTimes>99?"<param name=\"Line0":(lineTimes>999?"<param name=\"Line":"<param name=\"Line00");
					histogramOut+=String.valueOf(lineTimes);
					histogramOut+="\" value=\"SetLineColor(255,0,0)\">";
					histogramOut+=(++lineTimes)>99?"<param name=\"Line0":(lineTimes>999?"<param name=\"Line":"<param name=\"Line00");
					histogramOut+=String.valueOf(lineTimes);
					
					histogramOut+="\" value=\"Text('";
					histogramOut+=String.valueOf(t+1);
					t++;
					histogramOut+="',";
					histogramOut+=x-(width-5);
					histogramOut+=",";
					histogramOut+=intHeight/2+20;
					histogramOut+=",0)'\">";
					histogramOut+=(++lineTimes)>99?"<param name=\"Line0":(lineTimes>999?"<param name=\"Line":"<param name=\"Line00");
					histogramOut+=String.valueOf(lineTimes);
					histogramOut+="\" value=\"SetLineColor(192,192,192)\">";
					lineTimes++;
				}
			}
			// Adds back 5 units per column so each period advances by exactly columns*width: 3
			// bars of 21 plus 15 equals 78, which is 3*26.
			x+=queryResult[i].length*5;
		}

					// This padding form covers every range: none above 999, one zero for 100-999,
					// two for 10-99, three below 10.
					histogramOut+=lineTimes>999?"<param name=\"Line":(lineTimes>99&&lineTimes<1000?"<param name=\"Line0":(lineTimes>9&&lineTimes<100?"<param name=\"Line00":"<param name=\"Line000"));
					histogramOut+=String.valueOf(lineTimes);
					histogramOut+="\" value=\"SetFillStyle(2)\">";
					
					histogramOut+=(++lineTimes)>999?"<param name=\"Line":(lineTimes>99&&lineTimes<1000?"<param name=\"Line0":(lineTimes>9&&lineTimes<100?"<param name=\"Line00":"<param name=\"Line000"));
					histogramOut+=String.valueOf(lineTimes);
					histogramOut+="\" value=\"SetLineColor(0,0,0)\">";
					
					// Legend frame to the right of the plot, 80 wide and 100 tall, starting at y
					// -50.
					histogramOut+=(++lineTimes)>999?"<param name=\"Line":(lineTimes>99&&lineTimes<1000?"<param name=\"Line0":(lineTimes>9&&lineTimes<100?"<param name=\"Line00":"<param name=\"Line000"));
					histogramOut+=String.valueOf(lineTimes);
					histogramOut+="\" value=\"Rect(";
					histogramOut+=String.valueOf(intWidth/2+10);
					histogramOut+=",-50,80,100,0)\">";
					
					histogramOut+=(++lineTimes)>999?"<param name=\"Line":(lineTimes>99&&lineTimes<1000?"<param name=\"Line0":(lineTimes>9&&lineTimes<100?"<param name=\"Line00":"<param name=\"Line000"));
					histogramOut+=String.valueOf(lineTimes);
					histogramOut+="\" value=\"SetLineColor(255,0,0)\">";
					histogramOut+=(++lineTimes)>999?"<param name=\"Line":(lineTimes>99&&lineTimes<1000?"<param name=\"Line0":(lineTimes>9&&lineTimes<100?"<param name=\"Line00":"<param name=\"Line000"));
					histogramOut+=String.valueOf(lineTimes);
					histogramOut+="\" value=\"SetFillStyle(1)\">";
					lineTimes++;
					// Process and activity swatches exist only in the three-column layout, at y
					// -40 and 20 with their labels 38 units right of centre.
					if(Content.equals("0"))
					{
					histogramOut+=lineTimes>999?"<param name=\"Line":(lineTimes>99&&lineTimes<1000?"<param name=\"Line0":(lineTimes>9&&lineTimes<100?"<param name=\"Line00":"<param name=\"Line000"));
					histogramOut+=String.valueOf(lineTimes);
					histogramOut+="\" value=\"SetFillColor(";
					histogramOut+=processColorRed;
					histogramOut+=",";
					histogramOut+=processColorGreen;
					histogramOut+=",";
					histogramOut+=processColorBlue;
					histogramOut+=")\">";
					histogramOut+=(++lineTimes)>999?"<param name=\"Line":(lineTimes>99&&lineTimes<1000?"<param name=\"Line0":(lineTimes>9&&lineTimes<100?"<param name=\"Line00":"<param name=\"Line000"));
					histogramOut+=String.valueOf(lineTimes);
					histogramOut+="\" value=\"Rect(";
					histogramOut+=String.valueOf(intWidth/2+15);
					histogramOut+=",-40,20,20,0)\">";
					histogramOut+=(++lineTimes)>999?"<param name=\"Line":(lineTimes>99&&lineTimes<1000?"<param name=\"Line0":(lineTimes>9&&lineTimes<100?"<param name=\"Line00":"<param name=\"Line000"));
					histogramOut+=String.valueOf(lineTimes);
					// The SetFont entry is emitted only in this branch, so content "1" output
					// contains no font command.
					histogramOut+="\" value=\"SetFont('"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics","I18N.23")+"',12,10,0,0,0)\">";
					histogramOut+=(++lineTimes)>999?"<param name=\"Line":(lineTimes>99&&lineTimes<1000?"<param name=\"Line0":(lineTimes>9&&lineTimes<100?"<param name=\"Line00":"<param name=\"Line000"));
					histogramOut+=String.valueOf(lineTimes);
					histogramOut+="\" value=\"Text('"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics","I18N.24")+"',";
					histogramOut+=String.valueOf(intWidth/2+38); 
					histogramOut+=",-30,0)\">";
					
					histogramOut+=(++lineTimes)>999?"<param name=\"Line":(lineTimes>99&&lineTimes<1000?"<param name=\"Line0":(lineTimes>9&&lineTimes<100?"<param name=\"Line00":"<param name=\"Line000"));
					histogramOut+=String.valueOf(lineTimes);
					histogramOut+="\" value=\"SetFillColor(";
					histogramOut+=activityColorRed;
					histogramOut+=",";
					histogramOut+=activityColorGreen;
					histogramOut+=",";
					histogramOut+=activityColorBlue;
					histogramOut+=")\">";
					histogramOut+=(++lineTimes)>999?"<param name=\"Line":(lineTimes>99&&lineTimes<1000?"<param name=\"Line0":(lineTimes>9&&lineTimes<100?"<param name=\"Line00":"<param name=\"Line000"));
					histogramOut+=String.valueOf(lineTimes);
					histogramOut+="\" value=\"Rect(";
					histogramOut+=String.valueOf(intWidth/2+15);
					histogramOut+=",20,20,20,0)\">";
					histogramOut+=(++lineTimes)>999?"<param name=\"Line":(lineTimes>99&&lineTimes<1000?"<param name=\"Line0":(lineTimes>9&&lineTimes<100?"<param name=\"Line00":"<param name=\"Line000"));
					histogramOut+=String.valueOf(lineTimes);
					histogramOut+="\" value=\"Text('"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics","I18N.25")+"',";
					histogramOut+=String.valueOf(intWidth/2+38); 
					histogramOut+=",30,0)\">";
					lineTimes++;
					}
					
					// The work-item swatch is drawn in both layouts, at y -10 between the other
					// two swatches.
					histogramOut+=lineTimes>999?"<param name=\"Line":(lineTimes>99&&lineTimes<1000?"<param name=\"Line0":(lineTimes>9&&lineTimes<100?"<param name=\"Line00":"<param name=\"Line000"));
					histogramOut+=String.valueOf(lineTimes);
					histogramOut+="\" value=\"SetFillColor(";
					histogramOut+=workitemColorRed;
					histogramOut+=",";
					histogramOut+=workitemColorGreen;
					histogramOut+=",";
					histogramOut+=workitemColorBlue;
					histogramOut+=")\">";
					histogramOut+=(++lineTimes)>999?"<param name=\"Line":(lineTimes>99&&lineTimes<1000?"<param name=\"Line0":(lineTimes>9&&lineTimes<100?"<param name=\"Line00":"<param name=\"Line000"));
					histogramOut+=String.valueOf(lineTimes);
					histogramOut+="\" value=\"Rect(";
					histogramOut+=String.valueOf(intWidth/2+15);
					histogramOut+=",-10,20,20,0)\">";
					histogramOut+=(++lineTimes)>999?"<param name=\"Line":(lineTimes>99&&lineTimes<1000?"<param name=\"Line0":(lineTimes>9&&lineTimes<100?"<param name=\"Line00":"<param name=\"Line000"));
					histogramOut+=String.valueOf(lineTimes);
					histogramOut+="\" value=\"Text('"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics","I18N.26")+"',";
					histogramOut+=String.valueOf(intWidth/2+38); 
					histogramOut+=",0,0)\">";
					lineTimes++;
		
		
		// Closes the object and wrapper; the whole chart is returned as one string.
		histogramOut+="</object>";
		histogramOut+="</left>";
		
		return histogramOut;
	}
	
	/**
	 * Expects timeUnit "0", "1" or "2" and newContent "0" or "1". Returns the filled queryResult,
	 * which the constructor discards since the field holds the same array.
	 */
	private String[][] storeValue(String newContent,String userName,int startYear,int startMonth,int startDay,int timeLength,String timeUnit)
		throws ReadConfigException,DBException
	{
		String[] tableName=new String[1];
		String sql="";
		int number=0;
		int times=2;
		
		new AnalyzeBean();
		int m=0,n=0;
		// Parameters are copied into fields for pictureOut; startYear, startMonth and startDay
		// themselves are advanced below, one period per pass.
		this.timeUnit=timeUnit;
		startyear=String.valueOf(startYear);
		startmonth=String.valueOf(startMonth);
		startday=String.valueOf(startDay);
		
		Content=newContent;
		// queryResult gets one row per period and a column count matching the content: three for
		// "0", one for "1".
		this.vTitle=new String[timeLength];
		if(newContent.equals("0"))
		{
			queryResult=new String[timeLength][3];
			hTitle=new String[4];
			hTitle[0]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics","I18N.27");
			hTitle[1]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics","I18N.28");
			hTitle[2]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics","I18N.29");
			hTitle[3]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics","I18N.30");
		}
		else if(newContent.equals("1"))
		{
			queryResult=new String[timeLength][1];
			hTitle=new String[2];
			hTitle[0]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics","I18N.27");
			hTitle[1]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics","I18N.30");
		}
			// i indexes vTitle and m indexes queryResult rows, both rising once per pass; n is the
			// column within the current row and is reset at the end of each pass.
			for(int i=0;i<timeLength;i++)
			{
				// upper bound of the current period for monthly and daily statistics
				GregorianCalendar endDate=new GregorianCalendar(startYear,startMonth-1,startDay);
				// For yearly periods endDate stays at the start date; only its month is used, with
				// the year taken as startYear+1.
				if(timeUnit.equals("1"))
				{
					endDate.add(Calendar.MONTH,1);
				}
				else if(timeUnit.equals("2"))
				{
					endDate.add(Calendar.DAY_OF_MONTH,1);
				}
				// Process and activity counts are taken only for content "0", filling columns 0
				// and 1 ahead of the work-item count.
				if(newContent.equals("0"))
				{
				// times 2 selects the live table and times 1 the history table, so the total
				// covers both.
				times=2;
				number=0;
				while(times!=0)
				{
					if(times==2)
					{
						sql="select * from t_process_ins where start_time>='";
					}
					else if(times==1)
					{
						sql="select * from t_process_ins_his where start_time>='";
					}
					
					// Lower bound is written as zero-padded year-month-day text, e.g. month 3 day
					// 7 becomes "-03-07".
					sql+=String.valueOf(startYear);
					sql+="-";
					if(startMonth<10)
					{
						sql+="0";
					}
					sql+=String.valueOf(startMonth);
					sql+="-";
					if(startDay<10)
					{
						sql+="0";
					}
					sql+=String.valueOf(startDay);
						
					sql+="' and start_time<'";
						
					// Yearly windows end one year later on the same month and day; monthly and
					// daily windows take year and month from endDate.
					if(timeUnit.equals("0"))
					{
						sql+=String.valueOf(startYear+1);
					}
					else
					{
						sql+=String.valueOf(endDate.get(Calendar.YEAR));
					}
					sql+="-";
					if((endDate.get(Calendar.MONTH)+1)<10)
					{
						sql+="0";
					}
					sql+=String.valueOf(endDate.get(Calendar.MONTH)+1);
					sql+="-";
					// Daily windows use endDate's day, so day 31 of month 1 yields an upper bound
					// of day 1 of month 2; yearly and monthly windows reuse startDay, so a monthly
					// window runs from day D to day D of the next month.
					if(timeUnit.equals("2"))
					{
						if(endDate.get(Calendar.DAY_OF_MONTH)<10)
						{
							sql+="0";
						}
						sql+=String.valueOf(endDate.get(Calendar.DAY_OF_MONTH));
					}
					else
					{
						if(startDay<10)
						{
							sql+="0";
						}
						sql+=String.valueOf(startDay); 
					}
					sql+="'";
					if(times==2)
					{
						tableName[0]="t_process_ins";
					}
					else if(times==1)
					{
						tableName[0]="t_process_ins_his";
					}
					// A new ConnectDB is made for each query; the count grows by the length of its
					// object array, and a null array adds nothing.
					theConnectDB=new ConnectDB(sql,tableName);
					theConnectDB.query();
					if(theConnectDB.object!=null)
					{
						number+=theConnectDB.object.length;
					}
					else
					{
						number+=0;
					}
					times--;
				}
				// Process total goes in column 0 and n moves on to column 1.
				queryResult[m][n++]=String.valueOf(number);
				
				times=2;
				number=0;
				// Same two-table pattern for activity records, stored in column 1.
				while(times!=0)
				{
					if(times==2)
					{
						sql="select * from t_activity_ins where start_time>='";
					}
					else if(times==1)
					{
						sql="select * from t_activity_ins_his where start_time>='";
					}
					
					sql+=String.valueOf(startYear);
					sql+="-";
					if(startMonth<10)
					{
						sql+="0";
					}
					sql+=String.valueOf(startMonth);
					sql+="-";
					if(startDay<10)
					{
						sql+="0";
					}
					sql+=String.valueOf(startDay);
						
					sql+="' and start_time<'";
						
					if(timeUnit.equals("0"))
					{
						sql+=String.valueOf(startYear+1);
					}
					else
					{
						sql+=String.valueOf(endDate.get(Calendar.YEAR));
					}
					sql+="-";
					if((endDate.get(Calendar.MONTH)+1)<10)
					{
						sql+="0";
					}
					sql+=String.valueOf(endDate.get(Calendar.MONTH)+1);
					sql+="-";
					if(timeUnit.equals("2"))
					{
						if(endDate.get(Calendar.DAY_OF_MONTH)<10)
						{
							sql+="0";
						}
						sql+=String.valueOf(endDate.get(Calendar.DAY_OF_MONTH));
					}
					else
					{
						if(startDay<10)
						{
							sql+="0";
						}
						sql+=String.valueOf(startDay); 
					}
					sql+="'";
					if(times==2)
					{
						tableName[0]="t_activity_ins";
					}
					else if(times==1)
					{
						tableName[0]="t_activity_ins_his";
					}
					theConnectDB=new ConnectDB(sql,tableName);
					theConnectDB.query();
					if(theConnectDB.object!=null)
					{
						number+=theConnectDB.object.length;
					}
					else
					{
						number+=0;
					}
					times--;
				}
				queryResult[m][n++]=String.valueOf(number);
				}
				
				// Work-item counting runs for both contents and lands in column 2 for "0" or
				// column 0 for "1".
				times=2;
				number=0;
				while(times!=0)
				{
					if(times==2)
					{
						sql="select * from t_workitem where start_time>='";
					}
					else if(times==1)
					{
						sql="select * from t_workitem_his where start_time>='";
					}
					
					sql+=String.valueOf(startYear);
					sql+="-";
					if(startMonth<10)
					{
						sql+="0";
					}
					sql+=String.valueOf(startMonth);
					sql+="-";
					if(startDay<10)
					{
						sql+="0";
					}
					sql+=String.valueOf(startDay);
						
					sql+="' and start_time<'";
						
					if(timeUnit.equals("0"))
					{
						sql+=String.valueOf(startYear+1);
					}
					else
					{
						sql+=String.valueOf(endDate.get(Calendar.YEAR));
					}
					sql+="-";
					if((endDate.get(Calendar.MONTH)+1)<10)
					{
						sql+="0";
					}
					sql+=String.valueOf(endDate.get(Calendar.MONTH)+1);
					sql+="-";
					if(timeUnit.equals("2"))
					{
						if(endDate.get(Calendar.DAY_OF_MONTH)<10)
						{
							sql+="0";
						}
						sql+=String.valueOf(endDate.get(Calendar.DAY_OF_MONTH));
					}
					else
					{
						if(startDay<10)
						{
							sql+="0";
						}
						sql+=String.valueOf(startDay); 
					}
					sql+="'";
					// The participant filter applies only when userName is neither empty nor the
					// literal text "null"; otherwise all participants are counted.
					if(!(userName.equals("")||userName.equals("null")))
					{
						sql+=" and participant='";
						// escape quotes so the user name stays a literal
						sql+=userName.replace("'","''");
						sql+="'";
					}
					if(times==2)
					{
						tableName[0]="t_workitem";
					}
					else if(times==1)
					{
						tableName[0]="t_workitem_his";
					}
					theConnectDB=new ConnectDB(sql,tableName);
					theConnectDB.query();
					if(theConnectDB.object!=null)
					{
						number+=theConnectDB.object.length;
					}
					else
					{
						number+=0;
					}
					times--;
				}
				// Storing the last column completes the row, so m moves to the next period's row.
				queryResult[m][n++]=String.valueOf(number);
				m++;
				// Label uses the unpadded start values, e.g. month 3 day 7 appears as "-3-7".
				vTitle[i]=String.valueOf(startYear);
				vTitle[i]+="-";
				vTitle[i]+=String.valueOf(startMonth);
				vTitle[i]+="-";
				vTitle[i]+=String.valueOf(startDay);
				// Moves the start to the next period; a month step past 12 wraps to 1 and
				// increments the year.
				if(timeUnit.equals("0"))
				{
					startYear+=1;
				}
				else if(timeUnit.equals("1"))
				{
					if((++startMonth)>12)
					{
						startYear+=1;
						startMonth=1;
					}
				}
				else if(timeUnit.equals("2"))
				{
					// In February a new day of 29 or 30 rolls to the 1st of March, except day 29
					// in a leap year, which then rolls on the following step at 30. endDate only
					// supplies the Gregorian leap-year rule here, tested against startYear.
					if(((++startDay)>28)&&startDay<31&&startMonth==2&&!(startDay==29&&endDate.isLeapYear(startYear)))
					{
						if((++startMonth)>12)
						{
							startMonth=1;
							startYear+=1;
						}
						startDay=1;
					}
					else if(startDay>30&&(startMonth==4||startMonth==6||startMonth==9||startMonth==11))
					{
						if((++startMonth)>12)
						{
							startMonth=1;
							startYear+=1;
						}
						startDay=1;
					}
					else if(startDay>31)
					{
						if((++startMonth)>12)
						{
							startMonth=1;
							startYear+=1;
						}
						startDay=1;
					}
				}
				// Back to column 0 for the next period's row.
				n=0;
			}
		return queryResult;
	}
	
	// converts a two-digit hexadecimal string to its decimal value
	private String From16To10(String Str16)
	{
		int int10;
		// The first character gives the high digit: A-F in either case map to 10-15 times 16, and
		// any other character goes through Integer.valueOf, so a non-digit throws
		// NumberFormatException.
		if(Str16.substring(0,1).equals("A")||Str16.substring(0,1).equals("a"))
		{
			int10=160;
		}
		else if(Str16.substring(0,1).equals("B")||Str16.substring(0,1).equals("b"))
			{
				int10=11*16;
			}
			else if(Str16.substring(0,1).equals("C")||Str16.substring(0,1).equals("c"))
				{
					int10=12*16;
				}
				else if(Str16.substring(0,1).equals("D")||Str16.substring(0,1).equals("d"))
					{
						int10=13*16;
					}
					else if(Str16.substring(0,1).equals("E")||Str16.substring(0,1).equals("e"))
						{
							int10=14*16;
						}
						else if(Str16.substring(0,1).equals("F")||Str16.substring(0,1).equals("f"))
							{
								int10=15*16;
							}
							else
							{
								int10=Integer.valueOf(Str16.substring(0,1)).intValue()*16;
							}
		// The rest of the string gives the low digit, added to the high part: "1e" gives 16 + 14 =
		// 30.
		if(Str16.substring(1).equals("A")||Str16.substring(1).equals("a"))
		{
			int10+=10;
		}
		else if(Str16.substring(1).equals("B")||Str16.substring(1).equals("b"))
			{
				int10+=11;
			}
			else if(Str16.substring(1).equals("C")||Str16.substring(1).equals("c"))
				{
					int10+=12;
				}
				else if(Str16.substring(1).equals("D")||Str16.substring(1).equals("d"))
					{
						int10+=13;
					}
					else if(Str16.substring(1).equals("E")||Str16.substring(1).equals("e"))
						{
							int10+=14;
						}
						else if(Str16.substring(1).equals("F")||Str16.substring(1).equals("f"))
							{
								int10+=15;
							}
							else
							{
								int10+=Integer.valueOf(Str16.substring(1)).intValue();
							}
		
		// Returned as a decimal string so callers can splice it directly into the color commands.
		String Str10=String.valueOf(int10);
		return Str10;
	}

}

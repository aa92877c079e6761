/*
 * Renders a workflow process instance as a JPEG diagram and returns the image bytes.
 * dynamicMonitor draws the top-level activities, free-text notes and transitions, and
 * dynamicMonitorByInline draws only the children of one inline parent activity. Each one fetches
 * instance and definition rows from the ProcessMonitor as Object arrays, loads activity states
 * into ahm and token ids into token_box, and sizes the canvas from activity positions. It draws
 * every activity before any transition, because transition drawing filters on the ids the activity
 * pass collected. It then encodes to a file under the configured image directory and reads that
 * file back through writeToFile, with the working collections kept in instance fields that each
 * call rewrites.
 */
package com.garridex.calnero.enactmentservice.resource;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

public class DynamicMonitorImpl implements DynamicMonitorInterface,ImageObserver{	
	
	/**
	 * Relative path of the template image. Both render methods open it with a FileInputStream and
	 * close it after the JPEG is written.
	 */
	public static final String TEMPLATE="images/template.jpg";
	
	/**
	 * Source of every instance and definition row list that the renderers draw.
	 */
	private ProcessMonitor pm=null;
	/**
	 * Maps an activity definition id (Integer) to that activity's instance state (Integer). It is
	 * filled from activity instance rows at the start of each render, may be overwritten by
	 * getCurrentInlineState, read when choosing icons, and cleared after the image bytes are read
	 * back. When several instance rows share a definition id, the last one wins.
	 */
	private HashMap ahm = new HashMap();
	/**
	 * Static, so every instance shares it. Each render sets it to white, the colour the background
	 * was just filled with.
	 */
	public static Color oldColor=null;
	/**
	 * Ids (as strings) of the activities that drawActivity skipped because their parent id is
	 * non-zero. drawTransition leaves out a transition when both of its ends are in this list.
	 */
	ArrayList inlineActivitylist=new ArrayList();
	/**
	 * Ids (as strings) of the activities that drawActivityInline drew. It is cleared before each
	 * inline render, and drawTransitionInline draws only transitions whose two ends are both in
	 * it.
	 */
	ArrayList inline_trans=new ArrayList();
	/**
	 * Activity definition ids taken from token box instance rows. It is filled before activities
	 * are drawn so that type 12 activities can pick their icon, then cleared before transitions
	 * are drawn.
	 */
	ArrayList token_box=new ArrayList();
	public DynamicMonitorImpl(ProcessMonitor pm){
		this.pm=pm;
	}	
	
	/*
	 * 根据流程实例ID和用户名称来动态监控某个流程实例.(non-Javadoc)
	 * @see com.garridex.calnero.enactmentservice.resource.DynamicMonitorInterface#dynamicMonitor(int, java.lang.String)
	 */
	public byte[] dynamicMonitor(int processInsId,String userName){
		byte imageByte[]=null;
		List activityDefList=null,transDefList=null,
		transInsList=null,activityInsList=null,tokenBoxInsList=null,noteActivityList=null;
		String processName=null;
		
		// Columns read below: activity instances use 0 as definition id and 4 as state, and token
		// boxes use 0 as id. Activity definitions use 36, 37 and 38 as x, y and parent id, and
		// transition instances use 2 as the transition definition id.
		try{
			processName="flow";
			pm.getProcessDefObject(processInsId);
			activityInsList=pm.getActivityList(processInsId);					
			transInsList=pm.getTransitionInsList(processInsId);
			tokenBoxInsList=pm.getTokenBoxInsList(processInsId);
			activityDefList=pm.getActivityDefList(processInsId);
			transDefList=pm.getTransitionDefList(processInsId);	
			noteActivityList=pm.getNoteActivityList(processInsId);	
		} catch(Exception e){
			e.printStackTrace();
		}
					
		// The id-to-state map is built first because drawActivity reads it when choosing icons.
		for (int i = 0; i < activityInsList.size(); i++) {
			Object[] ains = (Object[]) activityInsList.get(i);
			Integer id = new Integer((String) ains[0]);
			Integer state = new Integer((String) ains[4]);
			ahm.put(id, state);
		}
		for(int i=0;i<tokenBoxInsList.size();i++){
			Object[] token=(Object[])tokenBoxInsList.get(i);
			Integer tokenid=new Integer((String) token[0]);
			token_box.add(tokenid);			
		}
		List x=new ArrayList();
		List y=new ArrayList();
		x.clear();
		y.clear();
		int maxx = 0;
		int minx = 0;
		int maxy = 0;
		int miny = 0;
		// Only top-level activities (parent id 0) count toward the canvas size. At least one must
		// exist, since the first collected position seeds the extremes below.
		for(int i=0;i<activityDefList.size();i++){
			Object[] act=(Object[])activityDefList.get(i);
			int parentId=Integer.parseInt((String)act[38]);
			if(parentId==0){
				Integer xpos=new Integer((String)act[36]);
				Integer ypos=new Integer((String)act[37]);
				x.add(xpos);
				y.add(ypos);
			}				
		}
		// The extremes are seeded with the first position and the rest are then scanned. Example:
		// x positions 40, 300 and 120 give maxx 300, so the canvas is 400 pixels wide; minx ends
		// at 40, but the canvas always starts at the origin.
		maxx=Integer.parseInt(x.get(0).toString());
		maxy=Integer.parseInt(y.get(0).toString());
		minx=Integer.parseInt(x.get(0).toString());
		miny=Integer.parseInt(y.get(0).toString());
		for(int i=0;i<x.size()-1;i++){
			if(Integer.parseInt(x.get(i+1).toString())>maxx)
				maxx=Integer.parseInt(x.get(i+1).toString());
			if(Integer.parseInt(y.get(i+1).toString())>maxy)
				maxy=Integer.parseInt(y.get(i+1).toString());		
		}
		for(int m=0;m<x.size()-1;m++){
			if(Integer.parseInt(x.get(m+1).toString())<minx)
				minx = Integer.parseInt(x.get(m + 1).toString());		
			if(Integer.parseInt(y.get(m+1).toString())<miny)
				miny = Integer.parseInt(y.get(m + 1).toString());		
		}		
		// Supplies the icon images that the activity drawers select with getIcon by index.
		ImageResource imageResource = ImageFactory.getImageResource(true);
		String imagePath=null;
		File ft = new File(TEMPLATE);
		Graphics g = null;
		OutputStream output = null;
		// A 100-pixel margin beyond the furthest position leaves room for icons and their labels,
		// which are drawn to the right of and below that position.
		int width =maxx+100;
		int height =maxy+100;
		BufferedImage image = new BufferedImage(width, height,BufferedImage.TYPE_INT_RGB);
		InputStream imageIn = null;
		if (ft != null) {
			try {
				// The output file is image_dir plus processName plus the instance id, with a
				// separator appended first when missing. For example, instance 42 is written as
				// flow42.jpg in that directory.
				imagePath=new ReadServletConfig().getProperty("Enactmentservice","image_dir");
				if(!imagePath.endsWith(File.separator)) imagePath=imagePath.concat(File.separator);
				File out = new File(imagePath.concat(processName + String.valueOf(processInsId))+ ".jpg");
				output = new java.io.FileOutputStream(out);
				imageIn = new java.io.FileInputStream(ft);
				g = image.getGraphics();
				// A new TYPE_INT_RGB canvas starts black, so it is filled white before anything is
				// drawn.
				g.setColor(Color.white);
				g.fillRect(0, 0, width, height);
				oldColor=g.getColor();
				Font mFont = new Font("宋体", Font.PLAIN, 12);
				g.setFont(mFont);
				
				// Notes are drawn first so that activities and transitions paint over them.
				if(noteActivityList.size()>0){
					for(int i=0;i<noteActivityList.size();i++){
						Object[] note=(Object[])noteActivityList.get(i);
						drawFreedActivity(note, g);
					}
				}				
				// All activities must be drawn before any transition, because this pass fills
				// inlineActivitylist, which drawTransition consults.
				for (int i = 0; i < activityDefList.size(); i++) {					
					Object[] cur = (Object[]) activityDefList.get(i);
					drawActivity(processInsId,imageResource, cur, g);
				}
				token_box.clear();
				// A transition is green when any transition instance row refers to its definition
				// id, and black otherwise. With no transition instance rows the inner loop never
				// runs and color stays null.
				for (int j = 0; j < transDefList.size(); j++) {										
					Color color=null;					
					Object[] curDef = (Object[]) transDefList.get(j);
					String theTransitionDef = (String) curDef[0];
					int transDefId = Integer.parseInt(theTransitionDef);
					for (int i = 0; i < transInsList.size(); i++) {
						Object[] curIns = (Object[]) transInsList.get(i);
						String transInsIDdef = (String) curIns[2];
						int transInsID = Integer.parseInt(transInsIDdef);
						if (transDefId == transInsID) {
							color =Color.green;
							break;
						} else {
							color =Color.black;
						}					
						

					}
					drawTransition(imageResource, curDef, g,color);
				}				
				
				// Quality 1.0 requests the highest encoder quality. The stream must be closed
				// before writeToFile reads the file back.
				JpegEncoder.encode(image, output, 1.0f);
		 		image.flush();
		 		imageIn.close();
		 		output.close();
			} catch (Exception e) {				
				e.printStackTrace();
			}
			// The returned bytes come from re-reading the file on disk, not from the in-memory
			// image.
			String curName=processName + String.valueOf(processInsId);
			imageByte=writeToFile(curName,imagePath);
			// Emptying ahm stops states from this instance leaking into the next call. token_box
			// was already cleared during drawing.
			ahm.clear();
		}
		return imageByte;
	}

	/**
	 * Follows the same pipeline as dynamicMonitor, limited to activities whose parent id equals
	 * parentID; the canvas size, icons and transitions all consider only those children. No notes
	 * are drawn, and the file is named flowinline plus the instance id.
	 */
	public byte[] dynamicMonitorByInline(int processInsId,String userName,int parentID){
		byte imageByte[]=null;
		List activityDefList=null,transDefList=null,
		transInsList=null,activityInsList=null,tokenBoxInsList=null;
		String processName=null;
		
		try {
			processName = "flowinline";
			activityInsList = pm.getActivityList(processInsId);
			transInsList = pm.getTransitionInsList(processInsId);
			tokenBoxInsList = pm.getTokenBoxInsList(processInsId);
			activityDefList = pm.getActivityDefList(processInsId);
			transDefList = pm.getTransitionDefList(processInsId);
		} catch (Exception e) {			
			e.printStackTrace();
		}
					
		for (int i = 0; i < activityInsList.size(); i++) {
			Object[] ains = (Object[]) activityInsList.get(i);
			Integer id = new Integer((String) ains[0]);
			Integer state = new Integer((String) ains[4]);
			ahm.put(id, state);
		}
		for(int i=0;i<tokenBoxInsList.size();i++){
			Object[] token=(Object[])tokenBoxInsList.get(i);
			Integer tokenid=new Integer((String) token[0]);
			token_box.add(tokenid);			
		}
		List x=new ArrayList();
		List y=new ArrayList();
		x.clear();
		y.clear();
		int maxx = 0;
		int minx = 0;
		int maxy = 0;
		int miny = 0;
		for (int i = 0; i < activityDefList.size(); i++) {
			Object[] act = (Object[]) activityDefList.get(i);
			int parentId = Integer.parseInt((String) act[38]);
			// A parentID of 0 selects nothing here, since top-level activities are excluded. x
			// would then be empty and the first get below would throw.
			if (parentId != 0 && parentId == parentID) {
				Integer xpos = new Integer((String) act[36]);
				Integer ypos = new Integer((String) act[37]);
				x.add(xpos);
				y.add(ypos);
			}
		}
		maxx = Integer.parseInt(x.get(0).toString());
		maxy = Integer.parseInt(y.get(0).toString());
		minx = Integer.parseInt(x.get(0).toString());
		miny = Integer.parseInt(y.get(0).toString());
		for (int i = 0; i < x.size() - 1; i++) {
			if (Integer.parseInt(x.get(i + 1).toString()) > maxx)
				maxx = Integer.parseInt(x.get(i + 1).toString());
			if (Integer.parseInt(y.get(i + 1).toString()) > maxy)
				maxy = Integer.parseInt(y.get(i + 1).toString());
		}

		for (int m = 0; m < x.size() - 1; m++) {
			if (Integer.parseInt(x.get(m + 1).toString()) < minx)
				minx = Integer.parseInt(x.get(m + 1).toString());
			if (Integer.parseInt(y.get(m + 1).toString()) < miny)
				miny = Integer.parseInt(y.get(m + 1).toString());
		}		
		ImageResource imageResource = ImageFactory.getImageResource(true);
		String imagePath=null;
		File ft = new File(TEMPLATE);
		Graphics g = null;
		OutputStream output = null;
		int width =maxx+100;
		int height =maxy+100;
		BufferedImage image = new BufferedImage(width, height,BufferedImage.TYPE_INT_RGB);
		InputStream imageIn = null;
		if (ft != null) {
			try {
				imagePath=new ReadServletConfig().getProperty("Enactmentservice","image_dir");
				if (!imagePath.endsWith(File.separator))imagePath = imagePath.concat(File.separator);
				File out = new File(imagePath.concat(processName + String.valueOf(processInsId)) + ".jpg");
				output = new java.io.FileOutputStream(out);
				imageIn = new java.io.FileInputStream(ft);
				g = image.getGraphics();
				g.setColor(Color.white);
				g.fillRect(0, 0, width, height);
				oldColor = g.getColor();
				Font mFont = new Font("宋体", Font.PLAIN, 12);
				g.setFont(mFont);
				// Cleared before drawing so that only this parent's children mark transition ends
				// as inside.
				inline_trans.clear();
				for (int i = 0; i < activityDefList.size(); i++) {
					Object[] cur = (Object[]) activityDefList.get(i);
					drawActivityInline(imageResource, cur, g, parentID);
				}
				token_box.clear();

				// The colour is chosen exactly as in dynamicMonitor. drawTransitionInline then
				// keeps only transitions whose two ends are both among this parent's children.
				for (int j = 0; j < transDefList.size(); j++) {
					Color color = null;
					Object[] curDef = (Object[]) transDefList.get(j);
					String theTransitionDef = (String) curDef[0];
					int transDefId = Integer.parseInt(theTransitionDef);
					for (int i = 0; i < transInsList.size(); i++) {
						Object[] curIns = (Object[]) transInsList.get(i);
						String transInsIDdef = (String) curIns[2];
						int transInsID = Integer.parseInt(transInsIDdef);
						if (transDefId == transInsID) {
							color = Color.green;
							break;
						} else {
							color = Color.black;
						}

					}
					drawTransitionInline(imageResource, curDef, g, color,
							parentID);
				}
				JpegEncoder.encode(image, output, 1.0f);
				image.flush();
				imageIn.close();
				output.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			String curName=processName + String.valueOf(processInsId);
			imageByte=writeToFile(curName,imagePath);
			ahm.clear();
		}
		return imageByte;
	}
	
	/**
	 * Reads the JPEG at imagePath + name + .jpg into a byte array, so imagePath must already end
	 * with a separator, as both render methods ensure. Each read takes at most 100 bytes into the
	 * 1024-byte buffer until end of stream. On any exception it prints a message and returns null.
	 */
	public byte[] writeToFile(String name,String imagePath){		
		
        byte[] inb = null;
        try {
            ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
            byte[] buff = new byte[1024]; //buff用于存放循环读取的临时数据  
            int rc = 0;
            File f = new File(imagePath.concat(name) + ".jpg");		         
            InputStream inStream = new FileInputStream(f);
            
            while ((rc = inStream.read(buff, 0, 100)) > 0) {
                swapStream.write(buff, 0, rc);
            }
            inStream.close();
            inb = swapStream.toByteArray();
        }catch(Exception e){
			System.out.println("run receive error");
		}
			
	return inb;		
}

	
	/**
	 * Draws a free-text note from a note row. Column 5 holds the text, and columns 1 to 4 hold the
	 * x, y, width and height of its outline rectangle.
	 */
	private void drawFreedActivity(Object[] curActivityDef,Graphics g){
		
		try {					
			
			String newName=(String)curActivityDef[5];
			char ch='\0';
			String name="";
			// turn the literal "\n" sequences of the note text into line breaks
			for (int i=0;i<newName.length();i++){
				ch=newName.charAt(i);
				// A backslash followed by n becomes a line break and both characters are consumed.
				// A backslash followed by anything else is dropped, and the next character is
				// handled normally.
				if (ch=='\\'){					
					if (newName.charAt(i+1)=='n') {
						name=name+"\n";
						i++;
					}										
				}
				else{
					name=name+ch;
				}	
			}
			int xPos = Integer.parseInt((String)curActivityDef[1]);
			int yPos = Integer.parseInt((String)curActivityDef[2]);
			int rectWidth= Integer.parseInt((String)curActivityDef[3]);
			int rectHeight= Integer.parseInt((String)curActivityDef[4]);
			// The appended newline ends the last line with a break, so the loop below draws that
			// line too.
			name=name+"\n";
			int k=0,row=1;
			int nameLength=name.length();
			g.setColor(new Color(253, 253, 191));
			g.drawRect(xPos, yPos, rectWidth, rectHeight);
			g.setColor(Color.black);

			// When the text starts with a line break, indexOf returns 0 and the whole string is
			// drawn as one piece 20 pixels down.
			int ienter=name.indexOf("\n");
			if(ienter>0){
				for(int loop=0;loop<nameLength;loop++){
					String b=name.substring(loop,loop+1);
					if(b.equals("\n")||b.equals("\r")){
						String strName=name.substring(k, loop);
						
						// Baselines step by 15 pixels: rows 1, 4 and 7 give offsets 10, 25 and 40
						// below yPos. A carriage return also ends a line.
						g.drawString(strName, xPos,yPos+5*(row+1));
						k=loop+1;
						row+=3;
					}
				}
			}
			else{
				g.drawString(name, xPos, yPos+20);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}		
		
	}	

	
	
	
	/**
	 * Draws one top-level activity, using column 0 for its definition id, 1 for its type, 12 for
	 * its name, 36 and 37 for its position and 38 for its parent id. The icon index starts at type
	 * - 1 and is then replaced according to the type and the state in ahm. An activity with a
	 * non-zero parent is not drawn; its id is added to inlineActivitylist instead.
	 */
	private void drawActivity(int processInsId,ImageResource imageResource,Object[] curActivityDef,Graphics g){
		try{
			
			int defid = Integer.parseInt((String)curActivityDef[0]);		
			int type = Integer.parseInt((String)curActivityDef[1]);			
			String name = (String)curActivityDef[12];
			Image curImage = imageResource.getIcon(type - 1);
			int xPos = Integer.parseInt((String)curActivityDef[36]);
			int yPos=  Integer.parseInt((String)curActivityDef[37]);
			int parentID=Integer.parseInt((String)curActivityDef[38]);
			String activityDefId=(String)curActivityDef[0];
			if(parentID==0){
				// A null or empty name becomes a single space, so the label code below always has
				// a string.
				if (name == null || name.equals(""))name = " ";
				// Type 12 is shifted 8 pixels and uses icon type + 82 when its id is in token_box,
				// otherwise type - 1. With an empty token_box the initial type - 1 icon stays.
				if (curActivityDef[1].toString().equals("12")) {			
					
					xPos += 8;
					yPos += 8;	
					
					for(int i=0;i<token_box.size();i++){
						if(defid==Integer.parseInt(token_box.get(i).toString())){
							curImage = imageResource.getIcon(type + 82);
							break;
						}
						else{
							curImage = imageResource.getIcon(type - 1);
						}
					}						
				} else if (curActivityDef[1].toString().equals("18")
						|| curActivityDef[1].toString().equals("90")) {
					// Types 18 and 90 use three fixed icons chosen by state: 118 for states 1 and
					// 2, 119 for states 4 to 8, and 117 for state 3, no state or any other state.
					xPos += 5;
					yPos += 5;
					curImage = imageResource.getIcon(117);
					if (name != null) {
						Integer id = new Integer((String) curActivityDef[0]);
						Integer state = (Integer) ahm.get(id);
						if (state != null) {
							if (state.intValue() == 1
									|| state.intValue() == 2) {
								curImage = imageResource.getIcon(118);
							}
							if (state.intValue() == 4
									|| state.intValue() == 7
									|| state.intValue() == 5
									|| state.intValue() == 6 
									|| state.intValue()==8) {
								curImage = imageResource.getIcon(119);
							}
							if (state.intValue() == 3) {
								curImage = imageResource.getIcon(117);
							}
						}
					}
				} else {
					xPos += 5;
					yPos += 5;
					if (name != null) {
						Integer id = new Integer((String) curActivityDef[0]);
						// For type 8 the state is first recomputed from its child activities,
						// which may overwrite the ahm entry. A database failure there ends this
						// method for the activity, so it is not drawn.
						if(type==8){
							getCurrentInlineState(processInsId, id);
						}
						Integer state = (Integer) ahm.get(id);
						if (state != null) {
							// State 1 or 2 gives icon type + 82, and states 4 to 8 give type + 99.
							// State 3 gives type + 99 for types 14 and up but type - 1 below that,
							// and with no state the type - 1 icon remains. Example: type 5 in
							// state 7 uses icon 104.
							if (state.intValue() == 1|| state.intValue() == 2) {
								curImage = imageResource.getIcon(type + 82);
								
							}
							if (state.intValue() == 4|| state.intValue() == 7|| state.intValue() == 5|| state.intValue() == 6 
									|| state.intValue()==8) {
								curImage = imageResource.getIcon(type + 99);
								
							}
							if (state.intValue() == 3) {
								if (type >= 14)
									curImage = imageResource.getIcon(type + 99);
								else
									curImage = imageResource.getIcon(type - 1);
								
							}
						}
					}
				}	
				
				g.setColor(Color.black);
				
				g.drawImage(curImage,xPos, yPos, this);
				// A name longer than five characters is split at its midpoint into two lines, 20
				// and 35 pixels below the icon's bottom. For example, an 11-character name splits
				// into its first 5 and last 6 characters.
				if (name.length() > 5) {
					int nameLength = name.length();
					String newName = name.substring(0, nameLength / 2);
					g.drawString(newName, xPos, yPos + curImage.getHeight(this)+ 20);
					newName = name.substring(nameLength / 2);
					g.drawString(newName, xPos, yPos + curImage.getHeight(this)+ 35);
				} else {
					g.drawString(name, xPos, yPos + curImage.getHeight(this)+ 20);
				}				
			}
			else{
				inlineActivitylist.add(activityDefId);
			}				
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Draws an activity only when its parent id equals i, using the same offsets and state-to-icon
	 * rules as drawActivity. Types 18 and 90 and the type 8 child-state lookup get no special case
	 * here. An empty name stays empty, and each drawn id is added to inline_trans for
	 * drawTransitionInline.
	 */
	private void drawActivityInline(ImageResource imageResource,Object[] curActivityDef,Graphics g,int i){
		try{
			
			int defid = Integer.parseInt((String)curActivityDef[0]);		
			int type = Integer.parseInt((String)curActivityDef[1]);			
			String name = (String)curActivityDef[12];
			Image curImage = imageResource.getIcon(type - 1);
			int xPos = Integer.parseInt((String)curActivityDef[36]);
			int yPos = Integer.parseInt((String)curActivityDef[37]);
			int parentID=Integer.parseInt((String)curActivityDef[38]);
			String activityDefId=(String)curActivityDef[0];
			if(parentID==i){
				if (name == null || name.equals(""))name = "";
				if (curActivityDef[1].toString().equals("12")) {			
					
					xPos += 8;
					yPos += 8;	
					
					for(int j=0;j<token_box.size();j++){
						if(defid==Integer.parseInt(token_box.get(j).toString())){
							curImage = imageResource.getIcon(type + 82);
							break;
						}
						else{
							curImage = imageResource.getIcon(type - 1);
						}
					}						
				} else {
					xPos += 5;
					yPos += 5;
					if (name != null) {
						Integer id = new Integer((String) curActivityDef[0]);
						Integer state = (Integer) ahm.get(id);
						if (state != null) {
							if (state.intValue() == 1|| state.intValue() == 2) {
								curImage = imageResource.getIcon(type + 82);
								
							}
							if (state.intValue() == 4|| state.intValue() == 7|| state.intValue() == 5|| state.intValue() == 6 
									|| state.intValue()==8) {
								curImage = imageResource.getIcon(type + 99);
								
							}
							if (state.intValue() == 3) {
								if (type >= 14)
									curImage = imageResource.getIcon(type + 99);
								else
									curImage = imageResource.getIcon(type - 1);
								
							}
						}
					}
				}	
				// The id is recorded before the image and label are drawn, so it counts as inside
				// even if drawing fails afterwards.
				inline_trans.add(activityDefId);
				g.drawImage(curImage,xPos, yPos, this);
				g.setColor(Color.black);
				if (name.length() > 5) {
					int nameLength = name.length();
					String newName = name.substring(0, nameLength / 2);
					g.drawString(newName, xPos, yPos + curImage.getHeight(this)+ 20);
					newName = name.substring(nameLength / 2);
					g.drawString(newName, xPos, yPos + curImage.getHeight(this)+ 35);
				} else {
					g.drawString(name, xPos, yPos + curImage.getHeight(this)+ 20);
				}				
			}					
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Reads the transition row: column 1 is its label, 9 its route, and 6 and 7 the ids of the
	 * activities at its two ends. The route is a semicolon-separated list of points. At most four
	 * points fit in linePoint, and i ends as the number parsed.
	 */
	private void drawTransition(ImageResource imageResource,Object[] curTransitionDef,Graphics g,Color color){
		try{
			String name=(String)curTransitionDef[1];
			String lineArray= (String)curTransitionDef[9];
			String transdefID=(String)curTransitionDef[0];			
			String transdefFrontID= (String)curTransitionDef[6];
			String transdefBackID= (String)curTransitionDef[7];
			StringTokenizer st = new StringTokenizer(lineArray, ";");			
			int[] point=null;
			int[][] linePoint=new int[4][];
			int i=0;
			// Each non-blank piece keeps the text between its first [ and last ], and getPoint
			// turns it into two ints. For example, [10,20];[110,20] gives points (10,20) and
			// (110,20), with i = 2.
			while(st.hasMoreElements()){
				String line = st.nextToken();					
				if (!line.trim().equals("")) {
					int firstTag = line.indexOf("[");
					int endTag = line.lastIndexOf("]");
					String restLine = line.substring(firstTag + 1, endTag);
					point = getPoint(restLine);
					linePoint[i]=point;					
					i++;
				}
			}
			String flagfront="1";
			String flagback="1";
			// The ends are compared as strings against the ids drawActivity collected, so
			// drawActivity must already have run for every activity.
			for(int j=0;j<inlineActivitylist.size();j++){
				if(transdefFrontID.equals(inlineActivitylist.get(j))){
					flagfront="0";
					break;
				}				
			}
			for(int k=0;k<inlineActivitylist.size();k++){
				if(transdefBackID.equals(inlineActivitylist.get(k))){
					flagback="0";
					break;
				}
			}
			// skip transitions whose both ends lie inside an inline sub-process
			if(flagfront.equals("1")||flagback.equals("1")){
				drawTra(g,color,name,linePoint,i);
			}	
			return;
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Parses the route exactly as drawTransition does. It draws only when both end ids are in
	 * inline_trans, meaning both ends are children drawn by drawActivityInline for parent m.
	 */
	private void drawTransitionInline(ImageResource imageResource,Object[] curTransitionDef,Graphics g,Color color,int m){
		try{
			String name=(String)curTransitionDef[1];
			String lineArray= (String)curTransitionDef[9];
			String transdefID=(String)curTransitionDef[0];			
			String transdefFrontID= (String)curTransitionDef[6];
			String transdefBackID= (String)curTransitionDef[7];
			StringTokenizer st = new StringTokenizer(lineArray, ";");			
			int[] point=null;
			int[][] linePoint=new int[4][];
			int i=0;
			while(st.hasMoreElements()){
				String line = st.nextToken();					
				if (!line.trim().equals("")) {
					int firstTag = line.indexOf("[");
					int endTag = line.lastIndexOf("]");
					String restLine = line.substring(firstTag + 1, endTag);
					point = getPoint(restLine);
					linePoint[i]=point;					
					i++;
				}
			}
			String flagfront="1";
			String flagback="1";
			for(int j=0;j<inline_trans.size();j++){
				if(transdefFrontID.equals(inline_trans.get(j))){
					flagfront="0";
					break;
				}				
			}
			for(int k=0;k<inline_trans.size();k++){
				if(transdefBackID.equals(inline_trans.get(k))){
					flagback="0";
					break;
				}
			}
			if(flagfront.equals("0")&&flagback.equals("0")){
				drawTra(g,color,name,linePoint,i);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Draws a parsed route with its label and arrowhead, where i is the number of points. For any
	 * count other than four only the first two points are used. That segment is shortened 16
	 * pixels at each end by modifyPoint, labelled at its midpoint and capped with an arrow at the
	 * shortened end.
	 */
	private void drawTra(Graphics g,Color color,String name,int[][] linePoint,int i){
		if(i!=4){
			int[][] newPoint=modifyPoint(linePoint);			
			// These font settings are fixed values, so the plain branch is the one that runs.
			String fontName = "宋体";
			int fontSize=12;
			String fontStyle = "plain";

			Font mFont = new Font(fontName, Font.PLAIN, fontSize);
			if (fontStyle.equalsIgnoreCase("italic")) {
				mFont = new Font(fontName, Font.ITALIC, fontSize);
			}
			if (fontStyle.equalsIgnoreCase("bold")) {
				mFont = new Font(fontName, Font.BOLD, fontSize);
			}
			if (fontStyle.equalsIgnoreCase("plain")) {
				mFont = new Font(fontName, Font.PLAIN, fontSize);
			}
			g.setFont(mFont);
			g.setColor(color);			
			
			g.drawLine(newPoint[0][0], newPoint[0][1], newPoint[1][0], newPoint[1][1]);
			int[][] m=new int[4][];
			// The midpoint sums are divided as ints before widening, so halves are truncated; for
			// example, 15 and 100 give 57.
			double midx = (newPoint[0][0]+ newPoint[1][0])/2;
			double midy = (newPoint[0][1]+ newPoint[1][1])/2;			
			if(name!=null){
				g.drawString(name, (int)midx, (int)midy);
			}
			drawArrow(g, newPoint, color);
		}
		else if(i==4){
			g.setColor(color);
			int[][] newLinePoint={{linePoint[0][0],linePoint[0][1]},{linePoint[1][0],linePoint[1][1]}};
			int[][] newPoint=modifyPoint(newLinePoint);
			g.drawLine(newPoint[0][0], newPoint[0][1], linePoint[1][0], linePoint[1][1]);	
			double midx = (newPoint[0][0]+ linePoint[1][0])/2;
			double midy = (newPoint[0][1]+ linePoint[1][1])/2;
			if(name!=null){
				g.drawString(name, (int)midx, (int)midy);
			}
			g.drawLine(linePoint[1][0], linePoint[1][1], linePoint[2][0], linePoint[2][1]);	
			midx = (linePoint[1][0]+ linePoint[2][0])/2;
			midy = (linePoint[1][1]+ linePoint[2][1])/2;
			if(name!=null){
				g.drawString(name, (int)midx, (int)midy);
			}
			// The arrow follows the shortened last segment, so it points from point 2 toward point
			// 3 with its tip 16 pixels before point 3.
			int[][] tnewLinePoint={{linePoint[2][0],linePoint[2][1]},{linePoint[3][0],linePoint[3][1]}};
			newPoint=modifyPoint(tnewLinePoint);
			g.drawLine(linePoint[2][0], linePoint[2][1], newPoint[1][0], newPoint[1][1]);	
			midx = (linePoint[2][0]+ newPoint[1][0])/2;
			midy = (linePoint[2][1]+ newPoint[1][1])/2;
			if(name!=null){
				g.drawString(name, (int)midx, (int)midy);
			}
			drawArrow(g, newPoint, color);
		}
	}
	
	/**
	 * Fills a triangular arrowhead whose tip is point[1]. The centre of its base lies 10 pixels
	 * back along the line toward point[0], and the two base corners sit 3 pixels either side of
	 * that centre. Example: from (0,50) to (100,50) gives the triangle (100,50), (90,47), (90,53).
	 */
	private void drawArrow(Graphics g,int[][] point,Color color){
		
		
		int fromX=point[0][0];
		int toX=point[1][0];
		int fromY=point[0][1];
		int toY=point[1][1];
		int arrow1x=0;
		int arrow2x=0;
		int arrow3x=0;
		int arrow1y=0;
		int arrow2y=0;
		int arrow3y=0;
		arrow1x=toX;
		arrow1y=toY;
		if(toY==fromY){
			if(toX>fromX){
				arrow2x=toX-10;
				arrow2y=toY-3;
				arrow3y=toY+3;
				arrow3x=toX-10;
			}	
			else{
				arrow2x=toX+10;				
				arrow2y=toY-3;
				arrow3y=toY+3;
				arrow3x=toX+10;
			}
		}
		else if(toX==fromX){
			if(toY>fromY){
				arrow2y=toY-10;
				arrow2x=toX-3;
				arrow3x=toX+3;
				arrow3y=toY-10;
			}
			else{
				arrow2y=toY+10;
				arrow2x=toX-3;
				arrow3x=toX+3;
				arrow3y=toY+10;
			}				
		}
		else{
			// For sloped lines, (x0, y0) is the centre of the base, measured from a corner of the
			// line's bounding box chosen per branch so that the offsets come out positive. (k,
			// -1)/sqrt(1+k*k) is a unit vector perpendicular to the line, and scaling it by 3
			// places the two corners.
			double k=(double)(toY-fromY)/(toX-fromX);
			if(k>0&&toX>fromX){
				int newToX=toX-fromX;
				int newToY=toY-fromY;
				double tranLength=Math.sqrt(newToX*newToX+newToY*newToY);
				double y0=(tranLength-10)/tranLength*newToY;
				double x0=Math.sqrt((tranLength-10)*(tranLength-10)-y0*y0);					
				
				
				double x2=x0+3*k/Math.sqrt(1+k*k);
				double y2=y0-3/Math.sqrt(1+k*k);
				double x1=x0-3*k/Math.sqrt(1+k*k);
				double y1=y0+3/Math.sqrt(1+k*k);
				
				arrow2x=(int)(x2+fromX);
				arrow2y=(int)(y2+fromY);
				arrow3x=(int)(x1+fromX);
				arrow3y=(int)(y1+fromY);	
			}
			else if(k>0&&toX<fromX){
				int newFromX=fromX-toX;
				int newFromY=fromY-toY;
				double tranLength=Math.sqrt(newFromX*newFromX+newFromY*newFromY);
				double y0=(double)10/tranLength*newFromY;
				double x0=Math.sqrt(100-y0*y0);		
				double x2=x0+3*k/Math.sqrt(1+k*k);
				double y2=y0-3/Math.sqrt(1+k*k);
				double x1=x0-3*k/Math.sqrt(1+k*k);
				double y1=y0+3/Math.sqrt(1+k*k);
				arrow2x=(int)(x2+toX);
				arrow2y=(int)(y2+toY);
				arrow3x=(int)(x1+toX);
				arrow3y=(int)(y1+toY);										
			}
			else if(k<0&&toX>fromX){
				int newToX=toX-fromX;
				int newToY=0;					
				int newFromY=fromY-toY;
				int newFromX=0;
				double tranLength=Math.sqrt(newFromY*newFromY+newToX*newToX);
				double y0=(double)10/tranLength*newFromY;
				double x0=newToX-Math.sqrt(100-y0*y0);
				double x2=x0+3*k/Math.sqrt(1+k*k);
				double y2=y0-3/Math.sqrt(1+k*k);
				double x1=x0-3*k/Math.sqrt(1+k*k);
				double y1=y0+3/Math.sqrt(1+k*k);
				arrow2x=(int)(x2+fromX);
				arrow2y=(int)(y2+toY);
				arrow3x=(int)(x1+fromX);
				arrow3y=(int)(y1+toY);
				
			}
			else if(k<0&&toX<fromX){
				int newToX=0;
				int newToY=toY-fromY;
				int newFromY=0;
				int newFromX=fromX-toX;
				double tranLength=Math.sqrt(newFromX*newFromX+newToY*newToY);
				double x0=(double)10/tranLength*newFromX;
				double y0=newToY-Math.sqrt(100-x0*x0);					
				
				double x2=x0+3*k/Math.sqrt(1+k*k);
				double y2=y0-3/Math.sqrt(1+k*k);
				double x1=x0-3*k/Math.sqrt(1+k*k);
				double y1=y0+3/Math.sqrt(1+k*k);
				
				arrow2x=(int)(x2+toX);
				arrow2y=(int)(y2+fromY);
				arrow3x=(int)(x1+toX);
				arrow3y=(int)(y1+fromY);	
			}	
		}
		int[] x1 = new int[3];
		int[] x2 = new int[3];
		x1[0] = arrow1x;
		x1[1] = arrow2x;
		x1[2] = arrow3x;
		x2[0] = arrow1y;
		x2[1] = arrow2y;
		x2[2] = arrow3y;

		Polygon arrow = new Polygon(x1, x2, 3);
		if(arrow==null){
			return;
		}
		g.setColor(color);				
		g.drawPolygon(arrow);
		g.fillPolygon(arrow);
				
	}
	
	/**
	 * Parses x,y text into a two-element array; for example, 30,45 gives {30, 45}. A missing value
	 * stays 0.
	 */
	private int[] getPoint(String restLine){
		StringTokenizer st = new StringTokenizer(restLine, ",");
		int[] point=new int[2];
		int i=0;
		while (st.hasMoreElements()) {
			String pos = st.nextToken();
			point[i]=Integer.parseInt(pos);
			i++;
		}		
		return point;
	}	
	
	// shortens the segment by step pixels at both ends
	private int[][] modifyPoint(int[][] point){
		int[][] newPoint=new int[2][];
		int[] toPoint=new int[2];
		int[] fromPoint=new int[2];
		// Horizontal and vertical lines move each end straight toward the other; for example,
		// (0,0)-(100,0) becomes (16,0)-(84,0).
		int step=16;
		int fromX=point[0][0];
		int toX=point[1][0];
		int fromY=point[0][1];
		int toY=point[1][1];
		int mNewToX=0;
		int mNewFromX=0;
		int mNewToY=0;
		int mNewFromY=0;
		if(toY==fromY){
			if(toX>fromX){
				mNewToX=toX-step;
				mNewToY=toY;				
				mNewFromX=fromX+step;
				mNewFromY=fromY;				
			}	
			else{
				mNewToX=toX+step;
				mNewToY=toY;				
				mNewFromX=fromX-step;
				mNewFromY=fromY;
			}
		}
		else if(toX==fromX){
			if(toY>fromY){
				mNewToY=toY-step;
				mNewToX=toX;
				mNewFromY=fromY+step;
				mNewFromX=fromX;
			}
			else{
				mNewToY=toY+step;
				mNewToX=toX;
				mNewFromY=fromY-step;				
				mNewFromX=fromX;				
			}				
		}
		else{
			// Sloped lines use distances along the line. For (0,0)-(30,40), with length 50, the
			// new end is 34/50 of the way along, (20.4, 27.2), truncated to (20,27). The new start
			// is 16/50 of the way, (9.6, 12.8), truncated to (9,12). The result is returned as
			// {from, to}.
			double k=(double)(toY-fromY)/(toX-fromX);
			if(k>0&&toX>fromX){
				int newToX=toX-fromX;
				int newToY=toY-fromY;				
				double tranLength=Math.sqrt(newToX*newToX+newToY*newToY);				
				double ty0=(tranLength-step)/tranLength*newToY;
				double tx0=Math.sqrt((tranLength-step)*(tranLength-step)-ty0*ty0);
				double fy0=(double)step/tranLength*newToY;
				double fx0=Math.sqrt(step*step-fy0*fy0);
				mNewFromX=(int)(fx0+fromX);
				mNewFromY=(int)(fy0+fromY);
				mNewToX=(int)(tx0+ fromX);
				mNewToY=(int)(ty0+fromY);
			}
			else if(k>0&&toX<fromX){
				int newFromX=fromX-toX;
				int newFromY=fromY-toY;				
				double tranLength=Math.sqrt(newFromX*newFromX+newFromY*newFromY);
				double ty0=(double)step/tranLength*newFromY;
				double tx0=Math.sqrt(step*step-ty0*ty0);
				double fy0=(tranLength-step)/tranLength*newFromY;
				double fx0=Math.sqrt((tranLength-step)*(tranLength-step)-fy0*fy0);
				mNewFromX=(int)(fx0+toX);
				mNewFromY=(int)(fy0+toY);
				mNewToX=(int)(tx0+toX);
				mNewToY=(int)(ty0+ toY);
			}
			else if(k<0&&toX>fromX){
				int newToX=toX-fromX;
				int newToY=0;					
				int newFromY=fromY-toY;
				int newFromX=0;
				double tranLength=Math.sqrt(newFromY*newFromY+newToX*newToX);
				double ty0=(double)step/tranLength*newFromY;
				double tx0=newToX-Math.sqrt(step*step-ty0*ty0);
				double fy0=(tranLength-step)/tranLength*newFromY;
				double fx0=newToX-Math.sqrt((tranLength-step)*(tranLength-step)-fy0*fy0);
				mNewFromX= (int) (fx0+fromX);
				mNewFromY=(int)(fy0+toY);
				mNewToX=(int)(tx0+fromX);
				mNewToY=(int)(ty0+toY);
			}
			else if(k<0&&toX<fromX){
				int newToX=0;
				int newToY=toY-fromY;
				int newFromY=0;
				int newFromX=fromX-toX;
				double tranLength=Math.sqrt(newFromX*newFromX+newToY*newToY);
				double tx0=(double)step/tranLength*newFromX;
				double ty0=newToY-Math.sqrt(step*step-tx0*tx0);
				double fx0=(tranLength-step)/tranLength*newFromX;
				double fy0=newToY-Math.sqrt((tranLength-step)*(tranLength-step)-fx0*fx0);
				
				mNewFromX= (int)(fx0+toX);
				mNewFromY=(int)(fy0+fromY);
				mNewToX=(int)(tx0+toX);
				mNewToY=( int)(ty0+fromY);
			}	
		}
		toPoint[0]=mNewToX;
		toPoint[1]=mNewToY;
		fromPoint[0]=mNewFromX;
		fromPoint[1]=mNewFromY;
		newPoint[0]=fromPoint;
		newPoint[1]=toPoint;
		return newPoint;
	}

	/**
	 * Returning true tells AWT that this observer still wants notifications. The drawers pass this
	 * object as the observer to drawImage and getHeight.
	 */
	public boolean imageUpdate(Image img, int infoflags, int x, int y,
			int width, int height) {
		return true;
	}
		
	/**
	 * Queries the distinct (definition id, state) pairs of this instance's activities whose parent
	 * definition id is activity_def_id, ordered by ascending state. The first row with a state
	 * from 1 to 8 becomes the parent's entry in ahm, and the method returns. Rows with other
	 * states are passed over, and when no row qualifies, ahm is left unchanged. Any failure is
	 * printed and rethrown as OperateException.
	 */
	private void getCurrentInlineState(int processInsId,Integer activity_def_id)throws OperateException{
		Object[][] object=null;
		String sql="select distinct t1.activity_def_id,t1.state from t_activity_ins t1,t_activity_def t2 "+
		"where process_ins_id="+processInsId+" and "+
		"t2.activity_def_id = t1.activity_def_id and t2.m_id = t1.m_id and t2.process_def_id = t1.process_def_id "+
		"and t2.parent_activity_def_id ="+activity_def_id+" order by t1.state asc"; 
		try {
			object = DbTools.queryDb(sql);				
			for (int i = 0; i < object.length; i++) {
				if(object[i][1].toString().equals("1")||object[i][1].toString().equals("2")){
					ahm.put(activity_def_id,new Integer(object[i][1].toString()));
					return;
				}				
				if(object[i][1].toString().equals("4")||object[i][1].toString().equals("5")||object[i][1].toString().equals("6")||object[i][1].toString().equals("7")){
					ahm.put(activity_def_id,new Integer(object[i][1].toString()));
					return;
				}				
				if(object[i][1].toString().equals("3")||object[i][1].toString().equals("8")){
					ahm.put(activity_def_id,new Integer(object[i][1].toString()));
					return;
				}
				else{
				continue;
				}
			}
		} catch (Exception e) {			
			e.printStackTrace();
			throw new OperateException(e.getMessage());
		}		
	}
}

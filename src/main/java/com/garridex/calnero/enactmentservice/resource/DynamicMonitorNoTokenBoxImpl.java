/*
 * Renders the diagram of one process instance as JPEG bytes. Each render method loads the
 * instance's activity, transition and note lists from ProcessMonitor into fields, sizes the canvas
 * from the top-level activity positions, calls draw, encodes the image into a file under the
 * configured image_dir and reads that file back through writeToFile. draw seeds activity states,
 * paints notes, and paints activities while recording their centers in centerPosMap and type 12
 * box ids in token_box. It then draws only transitions that pass through such a box, and paints
 * the activities again over the line ends. Line geometry runs from drawTra through modifyVPoint,
 * modifyTPoint, modifyArrow and drawArrow. Because lists and maps live in fields, one object holds
 * one render at a time, and several of them are cleared at the end of each render.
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

/**
 * Serves DynamicMonitorInterface for instance diagrams and acts as its own ImageObserver for every
 * drawImage, getWidth and getHeight call; the fields hold the lists and lookup maps of the render
 * in progress.
 */
public class DynamicMonitorNoTokenBoxImpl implements DynamicMonitorInterface,ImageObserver{
	
	/**
	 * A relative path, so File resolves it against the working directory; both render methods open
	 * it, and if it is missing the FileInputStream throws before drawing starts, so no image is
	 * encoded.
	 */
	public static final String TEMPLATE = "images1/template.jpg";
	/**
	 * Source of every activity, transition and note list; the render methods and getMaxAndMinPos
	 * each fetch from it per call.
	 */
	private ProcessMonitor pm = null;
	
	
	/**
	 * Maps an Integer activity id to an Integer state; draw fills it from the instance rows, both
	 * activity drawers read it to choose icons, and each render method clears it at the end.
	 */
	private HashMap activityStateMap = new HashMap();
	/**
	 * Keys are the String definition ids from column 0 of activity rows, values are int[2] icon
	 * centers; draw looks positions up with transition columns 6 and 7, so those must hold equal
	 * Strings.
	 */
	private HashMap centerPosMap = new HashMap();
	/**
	 * Static, so every instance shares it; each render sets it to the white background color.
	 */
	public static Color oldColor = null;
	 /**
	  * Only drawActivity fills it, with the String ids of activities whose parent id is not 0;
	  * drawTransition compares both transition ends against it.
	  */
	 ArrayList inlineActivitylist = new ArrayList();//用于子流程的非默认状态信息链表
	 /**
	  * drawActivityInline fills it with the String ids of activities under parID;
	  * drawTransitionInline draws a line only when both of its ends are listed here.
	  */
	 ArrayList inline_trans=new ArrayList();//用于子流程的变迁线
	 /**
	  * Holds the Integer ids of type 12 activities, added during both activity passes; draw tests
	  * transition targets against it and clears it at the end.
	  */
	 ArrayList token_box=new ArrayList();//用于保存tokenbox的集合
	/**
	 * Declared before Width and Height because field initializers run in textual order, and those
	 * two read an icon from it.
	 */
	private ImageResource imageResource = ImageFactory.getImageResource(false);
    private List activityDefList = null;// 当前流程实例中的活动定义对象列表
    private List transDefList = null;// 当前流程实例中的转移定义对象列表
    private List transInsList = null;// 当前流程实例中的转移实例对象列表
    private List activityInsList = null;// 当前流程实例中的活动实例对象列表
    private List tokenBoxInsList = null;
    /**
     * Rows of free-standing notes, drawn by drawFreedActivity before any activity.
     */
    private List noteActivityList = null;
    /**
     * The size of icon index 2, taken once when the object is built; it serves as the nominal icon
     * size for type 12 centers, line trimming and the route tests in drawTra.
     */
    private int Width = imageResource.getIcon(2).getWidth(this);
	private int Height = imageResource.getIcon(2).getHeight(this);
	/**
	 * The parent activity id of the subprocess being drawn inline; dynamicMonitorByInline sets it
	 * and drawActivityInline compares it with column 38.
	 */
	private int parID = 0;
	
	//用作在连线时，解决连线距离太近的问题
	private HashMap arrowCountMap = new HashMap();
	


	/**
	 * Only stores the monitor; lists are fetched per call, so one object can render several
	 * instances in turn.
	 */
	public DynamicMonitorNoTokenBoxImpl(ProcessMonitor pm){
		this.pm = pm;
	}
	
	/**
	 * 将传入的流程实例ID转换成流程实例定义模型并画图
	 * @param processInsId
	 * @return
	 */
	public byte[] dynamicMonitor(int processInsId,String userName)
	{
		// Stays null if the JPEG cannot be read back from image_dir, so callers must handle a null
		// result.
		byte[] imageByte = null;   //返回供外部调用的字节码
		String processName = "flow";
		ArrayList v = new ArrayList();
		try {
			// Each fetch overwrites a field; if one throws, the fields after it keep the lists of
			// the previous call, or null on a new object, and draw may then throw inside the
			// render try below.
			activityInsList = pm.getActivityList(processInsId);
			transInsList = pm.getTransitionInsList(processInsId);
			tokenBoxInsList = pm.getTokenBoxInsList(processInsId);
			activityDefList = pm.getActivityDefList(processInsId);
			transDefList = pm.getTransitionDefList(processInsId);
			noteActivityList = pm.getNoteActivityList(processInsId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Uses top-level activities only; with none, getMaxAndMinPos throws
		// IndexOutOfBoundsException here, outside any try, so the exception leaves this method.
		// Only the maxima in pos[0] are used.
		int [][] pos = getMaxAndMinPos(processInsId,true);
		// The canvas is the largest top level position plus 100 px margin; anything drawn beyond
		// that is clipped.
		int width =pos[0][0]+100;
		int height = pos[0][1]+100;
		String imagePath = null;
		File templateFile = new File(TEMPLATE);
		Graphics g = null;
		OutputStream output = null;
		// TYPE_INT_RGB has no alpha, so the white fill below is the visible background.
		BufferedImage image = new BufferedImage(width,height,BufferedImage.TYPE_INT_RGB);
		InputStream imageIn = null;
		if(templateFile !=null){
			try {
				// The directory comes from the Enactmentservice config key image_dir; a separator
				// is appended when absent so the file name can be concatenated directly.
				imagePath = new ReadServletConfig().getProperty("Enactmentservice", "image_dir");
				if(imagePath.endsWith(File.separator) == false)
					imagePath = imagePath.concat(File.separator);
				// The JPEG is written to image_dir as processName plus id, then read back by
				// writeToFile; a failed render leaves that file as it was, or empty.
				File out = new File(imagePath.concat(processName+String.valueOf(processInsId))+".jpg");
				// Creating the stream creates or truncates the target file before anything is
				// drawn.
				output = new FileOutputStream(out);
				imageIn = new FileInputStream(templateFile);
				image.getWritableTileIndices();
				g = image.getGraphics();
				g.setColor(Color.white);
				g.fillRect(0,0,width,height);
				oldColor = g.getColor();
				
				String fontColor = "00000";
				String fontName = "宋体";
				int fontSize = 12;
				String fontStyle = "plain";
				// A 12 pt plain font is set before draw so every label uses it; AWT substitutes a
				// default family when the named one is not installed.
				Font mFont = new Font(fontName,Font.PLAIN,fontSize);
				g.setFont(mFont);
				// flag false selects the top-level drawers, drawActivity and drawTransition.
				draw(g,processInsId,false);
				
				 // Encoding runs only after draw has finished, writing the whole image into the
				 // file stream opened above.
				 JpegEncoder.encode(image, output, 1.0f);
		            image.flush();
				    imageIn.close();				
				
				 
			} catch (Exception e) {				
				e.printStackTrace();
			}			
			// Closed outside the render try, so the file is released even when drawing failed,
			// before writeToFile opens the same path.
			try { if(output != null) output.close(); } catch (Exception e) { e.printStackTrace(); }
			String curName = processName+String.valueOf(processInsId);
			// Reads the file back under the same name; with a null imagePath writeToFile returns
			// null.
			imageByte = writeToFile(curName,imagePath);
			
			// Clearing the state map keeps states from one instance out of the next render on this
			// object.
			activityStateMap.clear();
			
		}
		return imageByte;
	}
	//流程图内联
	public byte[] dynamicMonitorByInline(int processInsId,String userName,int parentID){
        byte[] imageByte = null;   //返回供外部调用的字节码
        // The lists are reset first so a failed fetch below cannot reuse the lists of a previously
        // rendered instance; draw then throws on null inside the render try.
        activityDefList = null;
        transDefList = null;
        transInsList = null;
        activityInsList = null;
        tokenBoxInsList = null;
        String processName = null;
        // parID must be set before draw, because drawActivityInline keeps only activities whose
        // column 38 equals it.
        parID=parentID;
        try {
        	// The file prefix differs from dynamicMonitor's, so the inline image and the full
        	// image of one instance go to separate files.
        	processName="flowinline";
            activityInsList = pm.getActivityList(processInsId);
            transInsList = pm.getTransitionInsList(processInsId);
            tokenBoxInsList = pm.getTokenBoxInsList(processInsId);
            activityDefList = pm.getActivityDefList(processInsId);
            transDefList = pm.getTransitionDefList(processInsId);
            noteActivityList = pm.getNoteActivityList(processInsId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The canvas is still sized from the positions of parent id 0 activities, so inline
        // children placed beyond those bounds are clipped.
        int [][] pos = getMaxAndMinPos(processInsId,true);
        
        int width =pos[0][0]+100;
        int height = pos[0][1]+100;
        
        ImageResource ir = ImageFactory.getImageResource(false);
        String imagePath = null;
        File templateFile = new File(TEMPLATE);
        Graphics g = null;
        OutputStream output = null;
        BufferedImage image = new BufferedImage(width,height,BufferedImage.TYPE_INT_RGB);
        InputStream imageIn = null;
        if(templateFile !=null){
            try {
                imagePath = new ReadServletConfig().getProperty("Enactmentservice", "image_dir");
                if(imagePath.endsWith(File.separator) == false)
                    imagePath = imagePath.concat(File.separator);
                File out=new File(imagePath.concat(processName+String.valueOf(processInsId))+".jpg");
                output = new FileOutputStream(out);
                imageIn = new FileInputStream(templateFile);
                image.getWritableTileIndices();
                g = image.getGraphics();
                g.setColor(Color.white);
                g.fillRect(0,0,width,height);
                oldColor = g.getColor();
            
                
                String fontColor = "00000";
                String fontName = "宋体";
                int fontSize = 12;
                String fontStyle = "plain";
                Font mFont = new Font(fontName,Font.PLAIN,fontSize);
                g.setFont(mFont);
               
                // flag true selects drawActivityInline and drawTransitionInline.
                draw(g,processInsId,true);
                
                JpegEncoder.encode(image, output, 1.0f);
                image.flush();
                
                imageIn.close();                
                
                 
            } catch (Exception e) {              
                e.printStackTrace();
            }           
            
			
			String curName = processName+String.valueOf(processInsId);
			// Closed before the read-back so the encoded bytes are in the file that writeToFile
			// opens.
			try { if(output != null) output.close(); } catch (Exception e) { e.printStackTrace(); }
			ByteArrayOutputStream sf = new ByteArrayOutputStream();
			imageByte = writeToFile(curName,imagePath);
			
			// Clears the states as dynamicMonitor does; parID stays set until the next inline
			// call.
			activityStateMap.clear();
			
		}
		return imageByte;
    }
	
	
	/**
	 * Shared by both render methods: loads the file imagePath plus name plus .jpg fully into
	 * memory.
	 */
	public byte[] writeToFile(String name,String imagePath){
		byte[] inb = null;
		InputStream inStream = null;
		try{
			ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
			byte[] buff = new byte[1024];
			int rc =0;
			// Uses the same naming rule as the writers, so name must exclude the extension; a null
			// imagePath throws here and is caught below, giving null.
			File f = new File(imagePath.concat(name)+".jpg");
			inStream = new FileInputStream(f);
			// Reads at most 100 bytes per call into the 1024 byte buffer. A missing file returns
			// null, and inStream is closed on every path.
			while((rc = inStream.read(buff,0,100))>0){
				swapStream.write(buff,0,rc);
			}
			inb = swapStream.toByteArray();
		}catch(Exception e ){
			// Any read failure, a missing file included, only prints this line, and inb stays
			// null.
			System.out.println("run receive error");
		}finally{
			try { if(inStream != null) inStream.close(); } catch (Exception e) { e.printStackTrace(); }
		}
		return inb;
	}


	    //\\n换行符
	private void drawFreedActivity(Object[] curActivityDef,Graphics g){
		// In note rows, column 5 is the text, 1 and 2 the top-left position and 3 and 4 the box
		// size, all Strings parsed with parseInt; a cast or parse failure is caught and nothing is
		// drawn.
		try{
			String newName = (String)curActivityDef[5];
			char ch = 0;
			String name ="";
			for (int i=0;i<newName.length();   i++)
			{   
				ch = newName.charAt(i);   
				// The two characters backslash and n become a real line break. A backslash
				// followed by anything else is dropped and the next character is kept. A backslash
				// as the last character throws StringIndexOutOfBoundsException, which is caught
				// before the box is drawn.
				if(ch == '\\'){	
					if(newName.charAt(i+1) == 'n')
					{
						name = name+"\n";
						i++;
					}
				}else
				{		 	
			 		name +=ch;
				}
		    }
			int xPos = Integer.parseInt((String)curActivityDef[1]);
			int yPos = Integer.parseInt((String)curActivityDef[2]);
			int rectWidth = Integer.parseInt((String)curActivityDef[3]);
			int rectHeight = Integer.parseInt((String)curActivityDef[4]);
			// The appended break makes the loop below also draw the last line.
			name +="\n"; 
			int k =0,row = 1;
			int nameLength = name.length(); 
			// Only the box outline is drawn, in pale yellow; the text is drawn in black.
			g.setColor(new Color(253,253,191));
			g.drawRect(xPos,yPos,rectWidth,rectHeight);
			g.setColor(Color.black);
			int newlineIndex = name.indexOf("\n");
			// With text before the first break each line is drawn separately, rows starting 10 px
			// down and 15 px apart. Text starting with a break is drawn once at y+20.
			if(newlineIndex > 0)
			{
				for( int loop=0; loop<nameLength; loop++ ) 
				{ 
					String charText = name.substring( loop, loop+1 ); 
					// A carriage return also ends a line, so a CR LF pair draws an empty row
					// between two texts.
					if(charText.equals("\n")||charText.equals("\r")){ 
						String strName = name.substring(k,loop);
						g.drawString(strName,xPos,yPos+5*(row+1));
						k = loop+1;
						row +=3;
						} 
					} 
				}else
				{
					g.drawString(name,xPos,yPos+20);
				}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Draws only top level activities (parent id 0); nested ones are listed in inlineActivitylist
	 * so their transitions can be told apart. Type 12 boxes get no icon but still record a center
	 * from Width and Height.
	 */
	private void drawActivity(int processInsId,ImageResource imageResource,Object[] curActivityDef,Graphics g){
		
		// In definition rows, column 0 is the id, 1 the type, 12 the name, 36 and 37 the top-left
		// position and 38 the parent id, all Strings. The default icon index is type minus 1.
		try
		{
			int defid = Integer.parseInt((String)curActivityDef[0]);
			int type = Integer.parseInt((String)curActivityDef[1]);
			String name = (String)curActivityDef[12];
			Image curImage = imageResource.getIcon(type - 1);
			int xPos = Integer.parseInt((String)curActivityDef[36]);
			int yPos = Integer.parseInt((String)curActivityDef[37]);
			int parentID=Integer.parseInt((String)curActivityDef[38]);
			String activityDefId=(String)curActivityDef[0];
			/*parentID是0，应该显示顶层活动；
           *parentID与父级ID相等，应该显示父级活动的子活动
           * */
			if(parentID==0){
				
			
			if((name == null)||(name.equals("")))
			{
				name = " ";
			}
			
			// Type 12 boxes skip the state lookup; their id goes to token_box so draw can route
			// transitions through them.
			if(curActivityDef[1].toString().equals("12")){
				Integer tokenid=new Integer(defid);
				token_box.add(tokenid);
			    curImage=null;
			    

			     xPos += 5;
				 yPos += 5;
			}
			else
			{
				 xPos += 5;
				 yPos += 5;
			if(name != null)
			{
				Integer id = new Integer((String)curActivityDef[0]);
				if(type==8){
					// Type 8 activities take their state from their children; an OperateException
					// from that query is caught below, and nothing of this activity is drawn.
					getCurrentInlineState( processInsId, id);
				}
				// Without a state entry, or with a state outside 1 to 8, the icon stays at index
				// type minus 1.
				Integer state = (Integer)activityStateMap.get(id);
				// The state picks the icon: 1 or 2 use index type+82, 4 to 8 use type+99, and 3
				// uses type+99 only for type 14 and above, else the plain icon.
				if(state !=null)
				{
					if(state.intValue() == 1 || state.intValue() == 2)
					{
						curImage = imageResource.getIcon(type + 82);
					}
					
					if(state.intValue() == 4 || state.intValue() == 7 || state.intValue() == 5||state.intValue() == 6||state.intValue() == 8){
						curImage = imageResource.getIcon(type + 99);
					}
					if(state.intValue() == 3)
					{
						if(type >=14){
							curImage = imageResource.getIcon(type + 99);
						}else
						{
							curImage = imageResource.getIcon(type-1);
						}
					}
				}
			}
		  }
			if(curImage != null)
			{
				g.setColor(Color.black);
				if((type==1)||(type==2)){
					// Types 1 and 2 are drawn 13 px further right, and that shift is included in
					// their recorded center.
					xPos+=13;
					
					g.drawImage(curImage,xPos,yPos,this);
				}else{
					g.drawImage(curImage,xPos,yPos,this);
				}
				// The center uses the drawn image's own size, unlike the branch without an image,
				// which uses Width and Height.
				int[] centerPos = new int[2];
				centerPos[0] = xPos+curImage.getWidth(this)/2;
				centerPos[1] = yPos+curImage.getHeight(this)/2;
				centerPosMap.put(curActivityDef[0],centerPos);
			    // Types 1 and 2 get no label.
			    if(( name != null)&&(type!=1)&&(type!=2))
			    {
			    	
			    	// Names longer than 5 chars are split at half length into two lines. Centering
			    	// counts default charset bytes times 6 px.
			    	if(name.length()>5){
			    		int newLength1=name.length();
			    		// Odd lengths put the extra character in the second line; for example 7
			    		// characters split 3 and 4.
			    		String newName1=name.substring(0,newLength1/2);
			    		// Example: a 60 px wide icon and a first half of 3 single-byte characters
			    		// give 18 px, so the offset is (60-18)/2 = 21; text wider than the icon
			    		// gives a negative offset and starts left of it.
			    		int xxpos = ( curImage.getWidth(this)-(newName1.getBytes().length*6))/2;
			    		 // The first line sits 4 px above the icon center and the second 14 px
			    		 // below; a single line sits 4 px below.
			    		 int yypos = yPos+curImage.getHeight(this)/2 -4;
			    		
			    		g.drawString(newName1,xPos+xxpos,yypos);
			    		
			    		String newName2=name.substring(newLength1/2);
			    		int xxpos1 = ( curImage.getWidth(this)-(newName2.getBytes().length*6))/2;
			    		 int yypos1 = yPos+curImage.getHeight(this)/2 +14;
			    		 			    		
				    		g.drawString(newName2,xPos+xxpos1,yypos1);
			    		
			    		
			    	}else{
			    		int xxpos = ( curImage.getWidth(this)-(name.getBytes().length*6))/2;
			    		 int yypos = yPos+curImage.getHeight(this)/2 +4;
			    		
			    		g.drawString(name,xPos+xxpos,yypos);
			    	}
			    }
			}else
			{
				int[] centerPos = new int[2];
				centerPos[0] = xPos+Width/2;
				centerPos[1] = yPos+Height/2;
				centerPosMap.put(curActivityDef[0],centerPos);
			}
			}else{
				// Nested activities are not drawn here, and each activity pass adds the id again.
				inlineActivitylist.add(activityDefId);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
//子流程内联的活动画图处理
	private void drawActivityInline(int processInsId,ImageResource imageResource,Object[] curActivityDef,Graphics g)
	{
		
		// Uses the same row layout as drawActivity, but keeps only children of parID, leaves type
		// 12 positions without the 5 px offset and queries no child states for type 8.
		try
		{
			int defid = Integer.parseInt((String)curActivityDef[0]);
						
			int type = Integer.parseInt((String)curActivityDef[1]);
			String name = (String)curActivityDef[12];
			Image curImage = imageResource.getIcon(type - 1);
			int xPos = Integer.parseInt((String)curActivityDef[36]);
			int yPos = Integer.parseInt((String)curActivityDef[37]);
			int parentID=Integer.parseInt((String)curActivityDef[38]);
			String activityDefId=(String)curActivityDef[0];
			/*parentID是0，应该显示顶层活动；
			 *parentID与父级ID相等，应该显示父级活动的子活动
			 * */
			if(parentID==parID){
			
			if((name == null)||(name.equals("")))
			{
				// A null name becomes empty, where drawActivity uses a blank space.
				name = "";
			}
			if(curActivityDef[1].toString().equals("12")){
			    curImage=null;
				Integer tokenid=new Integer(defid);
				token_box.add(tokenid);
			    
			}
			else
			{
				 xPos += 5;
				 yPos += 5;
				
				if(name != null)
						{
							Integer id = new Integer((String)curActivityDef[0]);
							Integer state = (Integer)activityStateMap.get(id);
							if(state !=null)
							{
								if(state.intValue() == 1 || state.intValue() == 2)
								{
									curImage = imageResource.getIcon(type + 82);
								}
					
								if(state.intValue() == 4 || state.intValue() == 7 || state.intValue() == 5||state.intValue() == 6||state.intValue() == 8 ){
									curImage = imageResource.getIcon(type + 99);
								}
								if(state.intValue() == 3)
								{
									if(type >=14){
										curImage = imageResource.getIcon(type + 99);
									}else
									{
										curImage = imageResource.getIcon(type-1);
									}
								}
							}
						}
			}
			// Every activity under parID is listed here, type 12 boxes included, so lines into and
			// out of a box pass the test in drawTransitionInline.
			inline_trans.add(activityDefId);//加入到集合中，为了以后判断线是不是要画
			if(curImage != null)
			{
				g.setColor(Color.black);
				
				if((type==1)||(type==2)){
					xPos+=13;
					
					g.drawImage(curImage,xPos,yPos,this);
				}else{
					g.drawImage(curImage,xPos,yPos,this);
				}
				
				
				
				int[] centerPos = new int[2];
				centerPos[0] = xPos+curImage.getWidth(this)/2;
				centerPos[1] = yPos+curImage.getHeight(this)/2;
				centerPosMap.put(curActivityDef[0],centerPos);
				if((name != null)&&(type!=1)&&(type!=2))
				{
					if(name.length()>5){
			    		int newLength1=name.length();
			    		String newName1=name.substring(0,newLength1/2);
			    		// The width estimate is 12 px per character whatever the charset; for
			    		// example a 60 px icon and 2 characters give (60-24)/2 = 18. The lines sit
			    		// 6 px above and 16 px below the center.
			    		int xxpos = ( curImage.getWidth(this)-(newName1.length()*12))/2;
			    		int yypos = yPos+curImage.getHeight(this)/2 -6;
			    		
			    		
			    		g.drawString(newName1,xPos+xxpos,yypos);
			    		
			    		String newName2=name.substring(newLength1/2);
			    		int xxpos1 = ( curImage.getWidth(this)-(newName2.length()*12))/2;
			    		int yypos1 = yPos+curImage.getHeight(this)/2 +16;
			    		
			    		g.drawString(newName2,xPos+xxpos1,yypos1);
			    		
			    		
			    	}else{
			    		int xxpos = ( curImage.getWidth(this)-(name.length()*12))/2;
			    		int yypos = yPos+curImage.getHeight(this)/2 +4;
			    		
			    		g.drawString(name,xPos+xxpos,yypos);
			    	}
				}
			}else
			{
				// Type 12 boxes get a fixed offset of 40 by 20 as their center, not one from Width
				// and Height.
				int[] centerPos = new int[2];
				centerPos[0] = xPos+40;
				centerPos[1] = yPos+20;
				centerPosMap.put(curActivityDef[0],centerPos);
			}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}		
	}

	/**
	 * Bend points come from nextTransitionDef[9], entries split by ";" and each read from inside
	 * its square brackets; linePoint holds at most 4, a fifth entry throws and the transition is
	 * not drawn.
	 */
	private void drawTransition(ImageResource imageResource,Object[] curTransitionDef,Object[] nextTransitionDef,int[] startPos,int[] endPos,int[] boxPos,Graphics g,Color color){
		
		// curTransitionDef is the line into a box and nextTransitionDef the line out of it; column
		// 1 is the label, 6 the from id and 7 the to id.
		try{
			
		 String name = (String)curTransitionDef[1];
		 String lineArray=(String)nextTransitionDef[9];
		 String transdefFrontID=(String)curTransitionDef[6];//转移定义的开始表示id
		 String transdefBackID=(String)nextTransitionDef[7];//下一个转移定义的结束标识d
		 StringTokenizer st = new StringTokenizer(lineArray,";");
		 int [] point =null;
		 int[][] linePoint=new int[4][];//用于保存连线的各个点
		 int i=0;
		 
		 // Blank entries are skipped and do not count toward i.
		 while(st.hasMoreElements()){
		 String line = st.nextToken();
		 if(!line.trim().equals("")){
			 int firstTag = line.indexOf("[");
			 int endTag = line.lastIndexOf("]");
			 // The text between the first [ and the last ] is parsed; an entry with no ] makes
			 // substring throw, and the transition is skipped.
			 String restLine = line.substring(firstTag+1,endTag);
			 point=getPoint(restLine);
			 linePoint[i]=point;
			 i++;
		 }
		 }
		 //处理一种情况：当子流程的属性值(非默认状态时的图画)与主流没有交叉的点
		 String flagfront="1";
		 String flagback="1";
			 // Linear scans; both sides are String ids, so equals matches them by text.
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
	         // The line is drawn unless both ends are nested activities collected in
	         // inlineActivitylist.
	         if((flagfront.equals("1")) ||(flagback.equals("1"))){
	        	 int [] tempendPos=new int[2];//调整后的结束点
	        	 // The copy keeps endPos, the array stored in centerPosMap, from being changed by
	        	 // the adjustment below.
	        	 tempendPos[0]=endPos[0];
	        	 tempendPos[1]=endPos[1];
	        	 // When the last two bend points lie within 20 px on both axes, the end point is
	        	 // shifted by their larger gap so the line does not crowd the previous one.
	        	 if(i==4){//连线有四个点时才需要处理
	        		 // Example: bend points 3 and 4 at (100,200) and (110,205) give gaps of -10
	        		 // and -5, both under 20, and the x gap is larger, so the end x moves by -10.
	        		 int xabs=linePoint[2][0]-linePoint[3][0];
	        		 int yabs=linePoint[2][1]-linePoint[3][1];
	        		 if((Math.abs(xabs)<20)&&(Math.abs(yabs)<20)){
	        			 if(Math.abs(xabs)>=Math.abs(yabs)){
	        				 tempendPos[0]+=xabs; 
	        			 }else{
	        				 tempendPos[1]+=yabs; 
	        			 }
	        		 }
	        	 }
	        	
				drawTra(g,color,name,startPos,tempendPos,boxPos,i);
			}
	         return;
	        
		}catch(Exception e){
			e.printStackTrace();
		}		
	}
	
	//	子流程内联的转移线画图处理
		private void drawTransitionInline(ImageResource imageResource,Object[] curTransitionDef,Object[] nextTransitionDef,int[] startPos,int[] endPos,int[] boxPos,Graphics g,Color color){
			
			// Unlike drawTransition, bend points come from curTransitionDef[9] and only their
			// count matters. countTokens counts every non-empty token, blank ones included, and no
			// end point is adjusted.
			try{
			String name = (String)curTransitionDef[1];
			String lineArray=(String)curTransitionDef[9];
			String transdefFrontID=(String)curTransitionDef[6];//转移定义的开始表示id
			String transdefBackID=(String)nextTransitionDef[7];//下一个转移定义的结束标识d
			 StringTokenizer st = new StringTokenizer(lineArray,";");
			 int i=st.countTokens();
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
		        // Both ends must be activities of this subprocess, the reverse of drawTransition's
		        // test.
		        if((flagfront.equals("0")) &&(flagback.equals("0"))){
		             drawTra(g,color,name,startPos,endPos,boxPos,i);
		        }
		        
			}catch(Exception e){
				e.printStackTrace();
			}		
		}
		


/**
 * Draws a straight connector: modifyTPoint trims both ends by half the icon diagonal, the label
 * goes at the midpoint and the arrowhead at the trimmed end.
 */
private void drawTTra(Graphics g,Color color,String name,int []startPos,int [] endPos){
	int [][] newPoint = modifyTPoint(startPos,endPos);
	g.drawLine(newPoint[0][0],newPoint[0][1],newPoint[1][0],newPoint[1][1]);
	int [][] m = new int[4][];
	double midx = (newPoint[0][0]+newPoint[1][0])/2.0;
	double midy = (newPoint[0][1]+newPoint[1][1])/2.0;
	if(name != null){
		g.drawString(name,(int)midx,(int)midy);
	}
	drawArrow(g,newPoint,color);
}

/**
 * Spreads several lines that leave the same start point. The map key is the int[] object itself,
 * so only the same array instance counts as repeated. Example with newPoint 100: first call 100,
 * then num 1 gives 95, num 2 gives 110, num 3 gives 85.
 */
private int modifyArrow(int []Pos,int newPoint){
	Object obj = arrowCountMap.get(Pos);
	if(obj==null){
		arrowCountMap.put(Pos,new Integer(1));
	}
	else{
		int num = ((Integer)obj).intValue();
		if(num%2==0){
			newPoint = newPoint+10*num/2;
		}
		else{
			newPoint = newPoint-10*num/2;
		}
		arrowCountMap.put(Pos,new Integer(num+1));
	}
	return newPoint;
}

/**
 * i is the number of bend points read for the transition; only exactly 4 gives an orthogonal route
 * through the box position, any other count draws a straight line.
 */
private void drawTra(Graphics g,Color color,String name,int []startPos,int [] endPos,int[]boxPos,int i){
	// The color is set once, so every segment, label and arrowhead of this transition share it.
	g.setColor(color);
	if(i!=4){
		drawTTra(g,color,name,startPos,endPos);
	}
	else if(i==4){
		// Example: start (100,100), box (300,100), end (300,250) give qx 200, hx 0, qy 0 and hy
		// 150, so both axis pairs agree in sign. tx 200 and ty 150 are both over 5, and |qx| >=
		// |qy|, so the route runs right to the box and then down.
		int	qx = boxPos[0] - startPos[0];
		int qy = boxPos[1] - startPos[1];
		int	hx = endPos[0] - boxPos[0];
		int hy = endPos[1] - boxPos[1];
		int [][] newPoint = new int[2][2];
		int tx = endPos[0]-startPos[0];
		int ty = endPos[1]-startPos[1];
		// qx/hx and qy/hy are the legs before and after the box; same signs mean the route keeps
		// its direction on that axis.
		if((qx>=0 && hx>=0)||(qx<=0 && hx<=0)){
				if((qy>=0 && hy>=0)||(qy<=0 && hy<=0)){
					// A nearly horizontal or vertical overall run (one axis under 5 px, the other
					// over 5) is drawn straight instead of bent.
					if((Math.abs(tx)>5&&Math.abs(ty)<5)||(Math.abs(tx)<5&&Math.abs(ty)>5)){
						drawTTra(g,color,name,startPos,endPos);
					}else
					 if(Math.abs(qx)>=Math.abs(qy)){
						// Horizontal first: the line leaves the start's side at a y spread by
						// modifyArrow, runs to the box column and then to the box.
						newPoint = modifyVPoint(startPos,boxPos,0);
						newPoint[0][1]=modifyArrow(startPos,newPoint[0][1]);
						g.drawLine(newPoint[0][0],newPoint[0][1], boxPos[0], newPoint[0][1]);
						g.drawLine(boxPos[0],newPoint[0][1], boxPos[0], boxPos[1]);
						
						// When the box lies within half an icon width of the target column, the
						// last leg goes straight down or up into the target.
						if(boxPos[0]<=endPos[0]+Width/2&&boxPos[0]>=endPos[0]-Width/2){
							// Flag 3 ends the line half an icon height short of the target;
							// setting the end x to the start x, which is the box x, makes the
							// arrow segment vertical.
							newPoint = modifyVPoint(boxPos,endPos,3);
							g.drawLine(boxPos[0], boxPos[1], boxPos[0], newPoint[1][1]);
							newPoint[1][0] = newPoint[0][0];
						}
						else
						{
							// Otherwise the route drops to the target's row and ends half an icon
							// width short of it; copying the y keeps the arrow segment horizontal.
							newPoint = modifyVPoint(boxPos,endPos,1);
							g.drawLine(boxPos[0], boxPos[1], boxPos[0],newPoint[1][1]);
							
							g.drawLine(boxPos[0], newPoint[1][1], newPoint[1][0], newPoint[1][1]);
							
							newPoint[0][1]=newPoint[1][1];
						}
						// The label sits midway between the start of the arrow segment and the
						// box.
						double midx = (newPoint[0][0] + boxPos[0])/2.0;
						double midy = (newPoint[0][1] + boxPos[1])/2.0;
						if(name != null){
							g.drawString(name,(int)midx,(int)midy);}
						drawArrow(g,newPoint,color);
					}
				else{
						// Vertical first, mirroring the branch above, with the start spread along
						// x instead.
						newPoint = modifyVPoint(startPos,boxPos,2);
						newPoint[0][0]=modifyArrow(startPos,newPoint[0][0]);
						g.drawLine(newPoint[0][0],newPoint[0][1], newPoint[0][0], boxPos[1]);
						g.drawLine(newPoint[0][0], boxPos[1], boxPos[0], boxPos[1]);
						// Same test on the vertical axis: the box row within half an icon height
						// of the target lets the last leg go straight across.
						if(boxPos[1]<=endPos[1]+Height/2&&boxPos[1]>=endPos[1]-Height/2){
							newPoint = modifyVPoint(boxPos,endPos,1);
							g.drawLine(boxPos[0], boxPos[1], newPoint[1][0], boxPos[1]);
							newPoint[1][1] = newPoint[0][1];
						}
						else
						{
							
							newPoint = modifyVPoint(boxPos,endPos,3);
							g.drawLine(boxPos[0], boxPos[1], newPoint[1][0],boxPos[1]);
						
							g.drawLine(newPoint[1][0], boxPos[1], newPoint[1][0], newPoint[1][1]);
							newPoint[0][0]=newPoint[1][0];
						}
						
						
						double midx = (newPoint[0][0] + boxPos[0])/2.0;
						double midy = (newPoint[0][1] + boxPos[1])/2.0;
						if(name != null){
							g.drawString(name,(int)midx,(int)midy);}
						drawArrow(g,newPoint,color);
				}
				}else if((qy>0 && hy<0)||(qy<0 && hy>0)){
				newPoint = modifyVPoint(startPos,boxPos,2);
				newPoint[0][0]=modifyArrow(startPos,newPoint[0][0]);
				g.drawLine(newPoint[0][0], newPoint[0][1], newPoint[0][0], boxPos[1]);
				g.drawLine(newPoint[0][0], boxPos[1], boxPos[0], boxPos[1]);
				if(boxPos[1]<=endPos[1]+Height/2&&boxPos[1]>=endPos[1]-Height/2){
					newPoint = modifyVPoint(boxPos,endPos,1);
					g.drawLine(boxPos[0], boxPos[1], newPoint[1][0], boxPos[1]);
					newPoint[1][1] = newPoint[0][1];
				}
				else
				{
					newPoint = modifyVPoint(boxPos,endPos,3);
					g.drawLine(boxPos[0], boxPos[1], newPoint[1][0], boxPos[1]);
					g.drawLine(newPoint[1][0], boxPos[1], newPoint[1][0], newPoint[1][1]);
					newPoint[0][0]=newPoint[1][0];
				}
				double midx = (newPoint[0][0] + boxPos[0])/2.0;
				double midy = (newPoint[0][1] + boxPos[1])/2.0;
				if(name != null){
							g.drawString(name,(int)midx,(int)midy);}
				drawArrow(g,newPoint,color);
			}}
		else if((qx>0 && hx<0)||(qx<0 && hx>0)){
		newPoint = modifyVPoint(startPos,boxPos,0);
		newPoint[0][1]=modifyArrow(startPos,newPoint[0][1]);
		g.drawLine(newPoint[0][0],newPoint[0][1], boxPos[0], newPoint[0][1]);
		g.drawLine(boxPos[0],newPoint[0][1], boxPos[0], boxPos[1]);
		
		// This near-column case also draws a horizontal run at the target's trimmed row, while the
		// arrow is drawn on the vertical segment at the box x.
		if(boxPos[0]<=endPos[0]+Width/2&&boxPos[0]>=endPos[0]-Width/2){
			newPoint = modifyVPoint(boxPos,endPos,3);
			g.drawLine(boxPos[0], boxPos[1], boxPos[0], newPoint[1][1]);
			
			g.drawLine(boxPos[0], newPoint[1][1], newPoint[1][0], newPoint[1][1]);
			newPoint[1][0] = newPoint[0][0];
		}
		else
		{
			newPoint = modifyVPoint(boxPos,endPos,1);
			g.drawLine(boxPos[0], boxPos[1], boxPos[0],newPoint[1][1]);
			
			g.drawLine(boxPos[0], newPoint[1][1], newPoint[1][0], newPoint[1][1]);
			newPoint[0][1]=newPoint[1][1];
		}
		double midx = (newPoint[0][0] + boxPos[0])/2.0;
		double midy = (newPoint[0][1] + boxPos[1])/2.0;
		if(name != null){
							g.drawString(name,(int)midx,(int)midy);}
		drawArrow(g,newPoint,color);
	}
	}
}
	
	/**
	 * Draws a filled arrowhead at point[1], 10 px back along the line and 3 px to each side; the
	 * slope branches follow modifyTPoint's case layout.
	 */
	private void drawArrow(Graphics g,int[][] point,Color color){
		// point[0] only gives the direction; the tip is at point[1].
		int fromX = point[0][0];
		int toX = point[1][0];
		int fromY = point[0][1];
		int toY = point[1][1];
		int arrow1x=0,arrow2x=0,arrow3x=0,arrow1y=0,arrow2y=0,arrow3y=0;
		
		arrow1x=toX;
		arrow1y=toY;

		// Axis-aligned lines use fixed offsets; for example, from (0,50) to (100,50) the tip is
		// (100,50) and the base corners are (90,47) and (90,53).
		if (toY==fromY){
			if (toX>fromX)
			{arrow2x=toX-10;
			arrow2y=toY-3;
			arrow3y=toY+3;
			arrow3x=toX-10;
			} else  {
				arrow2x=toX+10;
				arrow2y=toY-3;
				arrow3y=toY+3;
				arrow3x=toX+10;
			}}
		else if (toX==fromX){
			if (toY>fromY)
				{		arrow2y=toY-10;
			arrow2x=toX-3;
			arrow3x=toX+3;
			arrow3y=toY-10;} else {arrow2y=toY+10;
			arrow2x=toX-3;
			arrow3x=toX+3;
			arrow3y=toY+10;}
		}
		else
		{
			
			// Only reached when both coordinates differ, so the division never has a zero
			// denominator.
			double k=(double)(toY-fromY)/(toX-fromX);
			
			// Example: from (0,0) to (30,40) gives k 4/3 and length 50, so the base point is
			// (24,32). The side offsets are 3k/√(1+k²) = 2.4 and 3/√(1+k²) = 1.8, so the corners
			// truncate to (26,30) and (21,33).
			if (k>0&&toX>fromX)
			{
				
				int newToX=toX-fromX;
				int newToY=toY-fromY;
				double tranLength=Math.sqrt(newToX*newToX+newToY*newToY);
				double y0=((tranLength-10)/tranLength)*newToY;
				double x0=Math.sqrt((tranLength-10)*(tranLength-10)-y0*y0);
				
				double x2 = x0+3*k/Math.sqrt(1+k*k);
				double y2 = y0-3/Math.sqrt(1+k*k);
				double x1=x0-3*k/Math.sqrt(1+k*k);
				double y1 = y0+3/Math.sqrt(1+k*k);
				
				arrow2x = (int)(x2+fromX);
				arrow2y = (int)(y2+fromY);
				arrow3x = (int)(x1+fromX);
				arrow3y = (int)(y1+fromY);					
			}
			else if(k>0&&toX<fromX)
			{
				// Here the base point is measured 10 px from the tip toward the start, in
				// coordinates relative to the tip.
				int newFromX=fromX-toX;
				int newFromY=fromY-toY;
				double tranLength=Math.sqrt(newFromX*newFromX+newFromY*newFromY);
				double y0=(10/tranLength)*newFromY;
				double x0=Math.sqrt(100-y0*y0);
				
				double x2 = x0+3*k/Math.sqrt(1+k*k);
				double y2 = y0-3/Math.sqrt(1+k*k);
				double x1=x0-3*k/Math.sqrt(1+k*k);
				double y1 = y0+3/Math.sqrt(1+k*k);
				
				arrow2x = (int)(x2+toX);
				arrow2y = (int)(y2+toY);
				arrow3x = (int)(x1+toX);
				arrow3y = (int)(y1+toY);
			}
			else if(k<0&&toX>fromX)
			{
				int newToX=toX-fromX;
				int newToY=0;
				int newFromY=fromY-toY;
				int newFromX=0;
				double tranLength=Math.sqrt(newFromY*newFromY+newToX*newToX);
				double y0=(10/tranLength)*newFromY;
				double x0=newToX-Math.sqrt(100-y0*y0);
				
				double x2 = x0+3*k/Math.sqrt(1+k*k);
				double y2 = y0-3/Math.sqrt(1+k*k);
				double x1=x0-3*k/Math.sqrt(1+k*k);
				double y1 = y0+3/Math.sqrt(1+k*k);
				
				arrow2x = (int)(x2+fromX);
				arrow2y = (int)(y2+toY);
				arrow3x = (int)(x1+fromX);
				arrow3y = (int)(y1+toY);
			}
			else if(k<0&&toX<fromX)
			{
				int newToX=0,newFromX=0;
				int newToY=toY-fromY;
				int newFromY=0;
				newFromX=fromX-toX;//始
				double tranLength=Math.sqrt(newFromX*newFromX+newToY*newToY);
				double x0=(10/tranLength)*newFromX;
				
				double y0=newToY-Math.sqrt(100-x0*x0);
				
				double x2 = x0+3*k/Math.sqrt(1+k*k);
				double y2 = y0-3/Math.sqrt(1+k*k);
				double x1=x0-3*k/Math.sqrt(1+k*k);
				double y1 = y0+3/Math.sqrt(1+k*k);
				
				arrow2x = (int)(x2+toX);
				arrow2y = (int)(y2+fromY);
				arrow3x = (int)(x1+toX);
				arrow3y = (int)(y1+fromY);
			}
			
			
			
		}		
	    int x1[]={arrow1x,arrow2x,arrow3x};
	    int x2[]={arrow1y,arrow2y,arrow3y};
	    Polygon arrow = new Polygon(x1,x2,3);
	    if(arrow == null){
	    	return;
	    }
	    
	    g.setColor(color);
	    // Drawing the outline and then filling it gives a solid triangle.
	    g.drawPolygon(arrow);
	    g.fillPolygon(arrow);
	}
	
	/**
	 * 修改开始点与结束点坐标，使其连线与Activity的中线重合
	 * 用于两边缘发生连线的转移线修改
	 * @param startPos
	 * @param endPos
	 * @return
	 */
	private int [][] modifyTPoint(int [] startPos,int[] endPos){
		
		int [][]newPoint = new int[2][];
		int[] toPoint = new int[2];
		int[] fromPoint = new int[2];
		int width = Width;
		int height = Height;
		// step is half the icon diagonal; for example Width 40 and Height 30 give the root of
		// 400+225, so 25.
		int step = (int)Math.sqrt((width*width)/4+(height*height)/4);
		int fromX = startPos[0];
		int toX = endPos[0];
		int fromY = startPos[1];
		int toY = endPos[1];
		int mNewToX = 0;
		int mNewFromX = 0;
		int mNewToY = 0;
		int mNewFromY = 0;
		// Example with step 25: a line from (100,50) to (200,50) becomes (125,50) to (175,50).
		if(toY==fromY){
			if(toX>fromX){
				mNewToX=toX-step;
				mNewToY=toY;
				mNewFromX=fromX+step;
				mNewFromY=fromY;
			}else{
				mNewToX=toX+step;
				mNewToY=toY;
				mNewFromX=fromX-step;
				mNewFromY=fromY;
			}
		}else if(toX==fromX){
			if(toY>fromY){
				mNewToY=toY-step;
				mNewToX=toX;
				mNewFromY=fromY+step;
				mNewFromX=fromX;
			}else{
				mNewToY=toY+step;
				mNewToX=toX;
				mNewFromY=fromY-step;
				mNewFromX=fromX;
			}
		}else{
			// The four slope cases rebuild the shortened points from the line length; a line
			// shorter than step makes the square roots negative and the result NaN, which the int
			// cast turns into 0.
			double k=(double)(toY-fromY)/(toX-fromX);
			// Example with step 25: from (0,0) to (60,80) has length 100, so the start moves to
			// (15,20) and the end to (45,60).
			if(k>0&&toX>fromX){
				int newToX=toX-fromX;
				int newToY=toY-fromY;
				double tranLength=Math.sqrt(newToX*newToX+newToY*newToY);
				double ty0=((tranLength-step)/tranLength)*newToY;
				double tx0=Math.sqrt((tranLength-step)*(tranLength-step)-ty0*ty0);
				
				double fy0=(step/tranLength)*newToY;
				double fx0=Math.sqrt(step*step-fy0*fy0);
				
				mNewFromX=(int)(fx0+fromX);
				mNewFromY=(int)(fy0+fromY);
				mNewToX=(int)(tx0+fromX);
				mNewToY=(int)(ty0+fromY);
				

			}
			else if(k>0&&toX<fromX){
				
				int newFromX=fromX-toX;
				int newFromY=fromY-toY;
				double tranLength=Math.sqrt(newFromX*newFromX+newFromY*newFromY);
				double ty0=(step/tranLength)*newFromY;
				  
                    
				double tx0=Math.sqrt(step*step-ty0*ty0);
				
				double fy0=((tranLength-step)/tranLength)*newFromY;
				double fx0=Math.sqrt((tranLength-step)*(tranLength-step)-fy0*fy0);
				
				mNewFromX=(int)(fx0+toX);
				mNewFromY=(int)(fy0+toY);
				mNewToX=(int)(tx0+toX);
				mNewToY=(int)(ty0+toY);
				
			}
			else if(k<0&&toX>fromX)
			{
				int newToX=toX-fromX;
				int newToY=0;
				int newFromY=fromY-toY;
				int newFromX=0;
				double tranLength=Math.sqrt(newFromY*newFromY+newToX*newToX);
				
				double ty0=(step/tranLength)*newFromY;
				double tx0=newToX-Math.sqrt(step*step-ty0*ty0);
				
				double fy0=((tranLength-step)/tranLength)*newFromY;
				double fx0=newToX-Math.sqrt((tranLength-step)*(tranLength-step)-fy0*fy0);
				
				mNewFromX=(int)(fx0+fromX);
				mNewFromY=(int)(fy0+toY);
				mNewToX=(int)(tx0+fromX);
				mNewToY=(int)(ty0+toY);	
			}
			else if(k<0&&toX<fromX)
			{
				int newToX=0,newFromX=0;
				int newToY=toY-fromY;
				int newFromY=0;
				newFromX=fromX-toX;
				double tranLength=Math.sqrt(newFromX*newFromX+newToY*newToY);
				double tx0=(step/tranLength)*newFromX;
				
				double ty0=newToY-Math.sqrt(step*step-tx0*tx0);
				
				double fx0=((tranLength-step)/tranLength)*newFromX;
				double fy0=newToY-Math.sqrt((tranLength-step)*(tranLength-step)-fx0*fx0);
				
				mNewFromX=(int)(fx0+toX);
				mNewFromY=(int)(fy0+fromY);
				mNewToX=(int)(tx0+toX);
				mNewToY=(int)(ty0+fromY);
			}
		}
		toPoint[0]=mNewToX;
		toPoint[1]=mNewToY;
		fromPoint[0]=mNewFromX;
		fromPoint[1]=mNewFromY;
		// Index 0 holds the trimmed start and index 1 the trimmed end, the layout drawArrow
		// expects.
		newPoint[0]=fromPoint;
		newPoint[1]=toPoint;
		return newPoint;
		
	}
	/**
	 * flag 0 and 1 move the start or end point half an icon width along x toward the other point;
	 * flag 2 and 3 move the start or end half an icon height along y. Example with Width 40: start
	 * x 100, end x 200, flag 0 gives start x 120.
	 */
	private int [][] modifyVPoint(int []startP,int[] endP,int flag){
	
		// Only the point named by the flag moves and the other is copied as given; a flag outside
		// 0 to 3 returns two points at (0,0).
		int [][]newPoint = new int[2][2];
		int width = Width;
		int height = Height;
		if(flag==0){
			if(endP[0]>startP[0]){
				newPoint[0][0]=startP[0]+width/2;
				newPoint[0][1]=startP[1];
				newPoint[1][0]=endP[0];
				newPoint[1][1]=endP[1];
			}else{
				newPoint[0][0]=startP[0]-width/2;
				newPoint[0][1]=startP[1];
				newPoint[1][0]=endP[0];
				newPoint[1][1]=endP[1];
				
			}	
		}else if(flag == 1){
			if(endP[0]>startP[0]){
				
				newPoint[0][0]=startP[0];
				newPoint[0][1]=startP[1];
				newPoint[1][0]=endP[0]-width/2;
				newPoint[1][1]=endP[1];
			}else{
				newPoint[0][0]=startP[0];
				newPoint[0][1]=startP[1];
				newPoint[1][0]=endP[0]+width/2;
				newPoint[1][1]=endP[1];
			}}
		else if(flag == 2){
			if(endP[1]>startP[1]){
				newPoint[0][0]=startP[0];
				newPoint[0][1]=startP[1]+height/2;
				newPoint[1][0]=endP[0];
				newPoint[1][1]=endP[1];
			}else{
				newPoint[0][0]=startP[0];
				newPoint[0][1]=startP[1]-height/2;
				newPoint[1][0]=endP[0];
				newPoint[1][1]=endP[1];
			}
		}else if(flag == 3){
			if(endP[1]>startP[1]){
				newPoint[0][0]=startP[0];
				newPoint[0][1]=startP[1];
				newPoint[1][0]=endP[0];
				newPoint[1][1]=endP[1]-height/2;
			}else{
				newPoint[0][0]=startP[0];
				newPoint[0][1]=startP[1];
				newPoint[1][0]=endP[0];
				newPoint[1][1]=endP[1]+height/2;
			}
		}
		
		return newPoint;
		
	}	
	
	/**
	 * Returning true tells AWT that this observer still wants updates for an image not yet fully
	 * loaded; no repaint happens here.
	 */
	public boolean imageUpdate(Image img,int infoflags,int x,int y,int width,int height)
	{
		return true;
	}
	
	/**
	 * Takes the first child activity state in ascending order that is 1 to 8 and stores it under
	 * the parent id. The ids are concatenated into the SQL text.
	 */
	private void getCurrentInlineState(int processInsId, Integer activity_def_id) throws OperateException
	{
		Object object[][] = (Object[][])null;
		
		// Joins child instances to their definitions on m_id and process_def_id, limited to the
		// children of this parent and ordered by state ascending.
		String sql ="select distinct t1.activity_def_id,t1.state from t_activity_ins t1,t_activity_def t2 where process_ins_id="+processInsId+" and t2.activity_def_id = t1.activity_def_id"+
                    " and t2.m_id = t1.m_id and t2.process_def_id = t1.process_def_id"+
                    " and t2.parent_activity_def_id ="+activity_def_id+" order by t1.state asc";//形如:[0][0]='10181' [0][1]='2'
		try{
			object = DbTools.queryDb(sql);
            int i=0;
            // The three branches act alike: the first row whose state text is 1 to 8 wins and the
            // loop stops; with no such row, the state seeded by draw stays.
            while(i<object.length)
            {
            	if(object[i][1].toString().equals("1")||object[i][1].toString().equals("2"))
            	{
            		activityStateMap.put(activity_def_id, new Integer(object[i][1].toString()));				
            		break;
            	}
            	else if(object[i][1].toString().equals("4")||object[i][1].toString().equals("5")||object[i][1].toString().equals("6")||object[i][1].toString().equals("7"))
            	{
            		activityStateMap.put(activity_def_id, new Integer(object[i][1].toString()));
            		break;
            	}
            	else if(object[i][1].toString().equals("3")||object[i][1].toString().equals("8"))
            	{
            		activityStateMap.put(activity_def_id, new Integer(object[i][1].toString()));
            		break;
            	}
            	else i++;
            }

		}catch (Exception e) 
		{
			e.printStackTrace();
            // Rethrown as OperateException, which drawActivity catches, leaving that activity
            // undrawn.
            throw new OperateException(e.getMessage());
		}    
	}
	//用于计算流程图中顶层活动坐标的最大值与最小值
	private int [][] getMaxAndMinPos(int processInsId,boolean flag){
		List x = new ArrayList();
		List y = new ArrayList();
		int pos[][] = new int[2][2];
		// The local map and list shadow the fields, so this method changes no render state; it
		// fetches the definitions from pm again.
		HashMap centerPosMap = new HashMap();
		List activityDefList = new ArrayList();
		
		 try {
			activityDefList = pm.getActivityDefList(processInsId);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		//记录个数来计算其最大的值
		
	
		        for(int i=0;i<activityDefList.size();i++){
					Object[] act=(Object[])activityDefList.get(i);
					int parentId=Integer.parseInt((String)act[38]);
					// Every row's position must parse, nested or not, or NumberFormatException
					// leaves this method, since only the pm call is inside the try.
					Integer xpos=new Integer((String)act[36]);
					Integer ypos=new Integer((String)act[37]);
					if(parentId==0){
						x.add(xpos);
						y.add(ypos);
					}
					int[] centerPos = new int[2];
					centerPos[0] = xpos;
					centerPos[1] = ypos;
		        }
		// Starts from the first top-level entry; an empty list throws IndexOutOfBoundsException
		// here.
		pos[0][0]=Integer.parseInt(x.get(0).toString());
		pos[0][1]=Integer.parseInt(y.get(0).toString());
		pos[1][0]=Integer.parseInt(x.get(0).toString());
		pos[1][1]=Integer.parseInt(y.get(0).toString());
		for(int i=0;i<x.size()-1;i++){
			if(Integer.parseInt(x.get(i+1).toString())>pos[0][0]){
				pos[0][0]=Integer.parseInt(x.get(i+1).toString());
			}
			if(Integer.parseInt(y.get(i+1).toString())>pos[0][1]){
				pos[0][1]=Integer.parseInt(y.get(i+1).toString());
			}
			
		}
		
		for(int m=0;m<x.size()-1;m++){
			if(Integer.parseInt(x.get(m+1).toString())<pos[1][0]){
				pos[1][0]=Integer.parseInt(x.get(m+1).toString());
				
			}
			if(Integer.parseInt(y.get(m+1).toString())<pos[1][1]){
				pos[1][1]=Integer.parseInt(y.get(m+1).toString());
			}
		}
		return pos;
		
	}
	/**
	 * Needs activityInsList, noteActivityList, activityDefList, transDefList and transInsList
	 * loaded first; a null list throws NullPointerException, which the render methods catch.
	 */
	private void draw(Graphics g,int processInsId, boolean flag){
		// Seed activityStateMap from the instance rows before any activity is drawn; drawActivity
		// and drawActivityInline pick the icon variant from this map, and getCurrentInlineState
		// may overwrite entries for type 8 activities.
		for(int i=0;i<activityInsList.size();i++){
			Object[] activityIns = (Object[])activityInsList.get(i);
			Integer id = new Integer((String)activityIns[0]);
			Integer state = new Integer((String)activityIns[4]);
			activityStateMap.put(id,state);
		}
		
		// Notes are painted first so that activities paint over them.
		if(noteActivityList.size()>0){
		for(int i=0;i<noteActivityList.size();i++){
			Object[] note=(Object[])noteActivityList.get(i);
			drawFreedActivity(note,g);									
		    }
		}
		
		// The first pass records the centers and token_box ids that the transition loop needs.
		for(int i=0;i<activityDefList.size();i++){
			Object[] cur = (Object[])activityDefList.get(i);
			if(!flag){
			drawActivity(processInsId,imageResource,cur,g);}
			else{
				 drawActivityInline( processInsId,imageResource,cur, g);
		}}
	
	
		for(int j=0;j<transDefList.size();j++){
			
			Color color = null;
			Object[] curDef=null;
			 
			
			curDef =(Object[])transDefList.get(j);
			String theTransitionDef = (String)curDef[0];
			 // Parsed so it can be compared numerically with column 2 of the instance rows.
			 int transDefId = Integer.parseInt(theTransitionDef);
			 Integer toAId=new Integer(curDef[7].toString());//要移动到的活动
			 
			 // Only transitions that end on a type 12 box are drawn, and each is joined with the
			 // following transition that leaves that box, so one drawn line runs source, box,
			 // target.
			 if(token_box.contains(toAId)){
				 // k starts at 0 and the break ends the scan, so only the first out-transition of
				 // the box in list order is joined with this one.
				 for(int k=0;k<transDefList.size();k++){
					 Object[] nextDef=(Object[])transDefList.get(k);
					 // The ids are compared as text, ignoring case.
					 if(nextDef[6].toString().equalsIgnoreCase(curDef[7].toString())){
					 // centerPosMap is filled by the first activity pass; a position missing here
					 // is null and drawTra's index access throws.
					 int[] startPos = (int[])centerPosMap.get(curDef[6]);
					 int[] endPos = (int[])centerPosMap.get(nextDef[7]);//下一个转移定义中到的活动id，找到画图位置
					 int[] boxPos= (int[])centerPosMap.get(curDef[7]);
					
					
					// Color stays black unless a transition instance matches this definition id;
					// an empty transInsList leaves color null.
					for(int i=0;i<transInsList.size();i++){
						Object[] curIns = (Object[])transInsList.get(i);
						String transInsIDdef = (String)curIns[2];
						
						
						// Column 2 of an instance row holds its definition id as a String.
						int transInsID = Integer.parseInt(transInsIDdef);
						
						if(transDefId == transInsID){
							color = Color.green;
							break;
						}
						color = Color.black;
						
					}
					if(!flag){
					drawTransition(imageResource,curDef,nextDef,startPos,endPos,boxPos,g,color);
					break;
					}
					else
					{
						drawTransitionInline(imageResource,curDef,nextDef,startPos,endPos,boxPos,g,color);
						break;
					}
					}}
			       
			 }
			
			
		}
		
		// Activities are drawn a second time after the transitions so their icons and labels paint
		// over the line ends; without this pass lines would cross the icons.
		for(int i=0;i<activityDefList.size();i++){
			Object[] cur = (Object[])activityDefList.get(i);
			if(!flag){
				drawActivity(processInsId,imageResource,cur,g);}
				else{
					 drawActivityInline( processInsId,imageResource,cur, g);
			}
			
			}
		//清除tokenbox集合中的数据
		token_box.clear();
		//清除变迁线集合
		inline_trans.clear();
	}	
	
	/**
	 * flag true selects the activities two transitions after the type 1 start; false selects those
	 * two before the type 2 end. Returns null when nothing matches.
	 */
	private Object[] getsubPStartOrEndList(int pId, boolean flag)
	{
		// The ids are concatenated into the SQL; the first query looks up the instance's m_id.
		Object[][] object = (Object[][])null;
		String sql = "select m_id from t_process_ins where process_ins_id="+pId;
		Object[] subActivityDefId = null;
		try{
			
			object = DbTools.queryDb(sql);
			if(object != null && object.length > 0 && object[0].length > 0)
			{
				String mid = object[0][0].toString();
				if(flag)
				{
					sql = "select to_activity_id from t_transition_def " +
					" where from_activity_id in(select to_activity_id from t_transition_def " +
					" where from_activity_id in (select activity_def_id from t_activity_def where activity_type = 1 and m_id="+mid+") " +
					" and m_id="+mid+") and m_id="+mid;
				}
				else
				{
					sql = "select from_activity_id from t_transition_def " +
					" where to_activity_id in(select from_activity_id from t_transition_def " +
					" where to_activity_id in (select activity_def_id from t_activity_def where activity_type = 2 and m_id="+mid+") " +
					" and m_id="+mid+") and m_id="+mid;
				}
				Object obj[][] = DbTools.queryDb(sql);
				// Returns the first column of every row; an empty result or a missing m_id leaves
				// null.
				if(obj != null && obj.length > 0 && obj[0].length > 0){
					subActivityDefId = new Object[obj.length];	
					for (int i = 0; i < obj.length; i++)
					{
						subActivityDefId[i] = obj[i][0];
					}
				}
			}	
		
		}catch (Exception ex) 
		{
			ex.printStackTrace();
		}	
		
		return subActivityDefId;	
	}
	/**
	 * Parses "x,y" into two ints; more than two parts throws ArrayIndexOutOfBoundsException.
	 */
	private int[] getPoint(String restLine){
		// Tokens are not trimmed, so a space around a number makes parseInt throw; with only one
		// part, y stays 0.
		StringTokenizer st = new StringTokenizer(restLine,",");
		int [] point = new int[2];
		int i = 0;
		while(st.hasMoreElements()){
		 String pos = st.nextToken();
			point[i] = Integer.parseInt(pos);
			i++;
		}
		return point;
	}
	
}

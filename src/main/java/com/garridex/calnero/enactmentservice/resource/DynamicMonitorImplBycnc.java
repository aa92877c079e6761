/*
 * Renders one process instance as a JPEG diagram and returns the image bytes. Definitions and
 * instance data come from ProcessMonitor and direct SQL queries. Activities are drawn as icons
 * picked by type and state, and transitions are routed through token-box waypoints and finished
 * with arrowheads. dynamicMonitor draws every sub-process placeholder first, which records its
 * node centers, and then draws the top-level flow. dynamicMonitorByInline draws only the children
 * of one parent activity on a blank canvas. Drawing state lives in instance fields (states,
 * centers, token boxes, arrow offsets), so draw must place activities before transitions, and one
 * instance renders one image at a time.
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

import javax.imageio.ImageIO;

/**
 * Implements ImageObserver so the instance can pass itself to drawImage, getWidth and getHeight.
 * Because of the mutable fields below, each call reuses and then partly clears shared maps and
 * lists.
 */
public class DynamicMonitorImplBycnc implements DynamicMonitorInterface, ImageObserver
{
    /**
     * Relative path, so it resolves against the process working directory. dynamicMonitor reads it
     * with ImageIO and tiles it as the canvas background.
     */
    public static final String TEMPLATE = "images1/template.jpg";

    private ProcessMonitor pm = null;
    /**
     * Maps an Integer ActivityDefId to its Integer state. draw fills it from activity instances,
     * getCurrentInlineState overwrites entries for type-8 activities, and drawActivity and
     * drawActivityInline read it to choose the icon variant. draw clears it at its end.
     */
    private HashMap ahm = new HashMap();
    /**
     * Maps the raw ActivityDefId object from a definition row to an int[2] icon center. Lookups in
     * draw use the same raw objects (curDef[6], curDef[7], nextDef[7]), so keys must keep that
     * type. drawSubProcess snapshots and then resets it for each sub-process.
     */
    private HashMap centerPosMap = new HashMap();

    public static Color oldColor = null;
    /**
     * ActivityDefIds of activities with a non-zero parent, collected by drawActivity.
     * drawTransition skips a transition whose two ends are both in this list. draw does not clear
     * it, so entries remain for the life of the instance.
     */
    ArrayList inlineActivitylist = new ArrayList();
    /**
     * ActivityDefIds of every activity drawn by drawActivityInline, token boxes included.
     * drawTransitionInline draws only transitions whose two ends are both listed here. It is
     * cleared at the end of draw.
     */
    ArrayList inline_trans = new ArrayList();
    /**
     * Integer ids of type-12 (token box) activities seen while drawing. draw only draws
     * transitions whose target is one of these, and clears the list afterwards.
     */
    ArrayList token_box = new ArrayList();
    /**
     * Icon source for every activity drawn. Its icon indices are offset by activity type and state
     * in drawActivity.
     */
    private ImageResource imageResource = ImageFactory.getImageResource(false);

    /**
     * These five lists are loaded once for pId by the public entry points. draw reuses them
     * instead of querying again whenever it is drawing pId itself.
     */
    private List activityDefList = null;
    private List transDefList = null;
    private List transInsList = null;
    private List activityInsList = null;
    private List noteActivityList = null;

    /**
     * Size of icon 2, used as the default node box. modifyTPoint and modifyVPoint use it to clip
     * line ends, and drawActivity uses it to center token boxes. It relies on imageResource being
     * declared, and therefore initialized, above.
     */
    private int Width = imageResource.getIcon(2).getWidth(this);
    private int Height = imageResource.getIcon(2).getHeight(this);
    /**
     * The parent ActivityDefId whose direct children drawActivityInline draws.
     */
    private int parID = 0;
    /**
     * Counts how many bent transitions have left each start position, so modifyArrow can spread
     * them apart. Keys are int[] arrays, which use identity equality in a HashMap, so only the
     * very same array instance shares a counter.
     */
    private HashMap athm = new HashMap();
    /**
     * Maps a type-9 placeholder's ActivityDefId to the String id of the sub-process instance drawn
     * for it.
     */
    private HashMap subActivityPosMap = new HashMap();
    /**
     * The process whose lists are cached in the fields. draw compares its processInsId argument
     * with this to tell the main flow from a sub-process, which changes node states, transition
     * colors and routing.
     */
    private int pId = 0;
    /**
     * Maps a sub-process instance id to a snapshot of centerPosMap taken right after that
     * sub-process was drawn. draw uses it to reroute main-flow transitions into the sub-process
     * nodes.
     */
    private HashMap subProcPosMap = new HashMap();
    /**
     * Read by draw to choose node states and transition colors. It is set only by dynamicMonitor,
     * so dynamicMonitorByInline runs with whatever value the last dynamicMonitor call left.
     */
    private int type = 0;

    public DynamicMonitorImplBycnc(ProcessMonitor pm)
    {
        this.pm = pm;
    }

    /**
     * Draws the parent flow when the requested instance has one, so a sub-process is shown in its
     * parent's context. The image file is still named after processInsId. Returns the file's bytes
     * from writeToFile, or null when reading the file back fails. userName is not read here.
     */
    public byte[] dynamicMonitor(int processInsId, String userName)
    {
        byte[] imageByte = null;

        String processName = "flow";

        //pId表示的父流程ID（没有父流程时为本流程ID）
        //type 0表示普通流程，1表示子流程
        int proId = getParentPID(processInsId);
        // getParentPID returns 0 when there is no parent or the query fails, so only a positive id
        // switches to the parent view.
        if (proId > 0)
        {
            pId = proId; 
            type = 1;
        }
        else
        {
            pId = processInsId;
            type = 0;
        }

        try
        {
            // A failure here is only printed. Fields assigned before the failing call hold the new
            // lists, and the rest keep their earlier values (null on first use), which later
            // drawing then relies on.
            activityInsList = pm.getActivityList(pId);
            transInsList = pm.getTransitionInsList(pId);
            activityDefList = pm.getActivityDefList(pId);
            transDefList = pm.getTransitionDefList(pId);
            noteActivityList = pm.getNoteActivityList(pId);
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Recomputes from a fresh definition fetch. The canvas is the largest top-level x and y
        // plus a 200 by 100 margin. For example, a maximum of (640, 380) gives an 840 by 480
        // image. This call sits outside the try block, so its exceptions reach the caller.
        int[][] pos = getMaxAndMinPos(pId, true);
        
        //ステップ1:Basic structure
        int width = pos[0][0] + 200;
        int height = pos[0][1] + 100;
        //bufferdimage in memory for creating the picture 动态绘图

        String imagePath = null;
        File ft = new File(TEMPLATE);
        Graphics g = null;
        OutputStream output = null;
        // TYPE_INT_RGB has no alpha channel, which matches what the JPEG encoder writes.
        BufferedImage image =
            new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        InputStream imageIn = null;
        if (ft != null)
        {
            try
            {

                //ステップ3:BackGroundImageServerPathGet
                imagePath =
                    new ReadServletConfig().getProperty(
                        "Enactmentservice",
                        "image_dir");

                // The file name is appended directly, so the directory must end with a separator.
                // If the property is missing, imagePath is null and the resulting exception is
                // caught below.
                if (!imagePath.endsWith(File.separator))
                {
                    imagePath = imagePath.concat(File.separator);
                }

                //ステップ4:Output写真ファイル作成
                File out =
                    new File(
                        imagePath.concat(
                            processName + String.valueOf(processInsId))
                            + ".jpg");
                output = new FileOutputStream(out);
                imageIn = new FileInputStream(ft);
                //ステップ5:Create the basic pattern
                image.getWritableTileIndices();

                // The canvas is filled white first, so any area the tiles leave uncovered is still
                // white.
                g = image.getGraphics();
                g.setColor(Color.white);
                g.fillRect(0, 0, width, height); //the background :white		 

                //背景画像をタイル状に描画
                Image curImg =
                    ImageIO.read(ft);
                int wh = curImg.getWidth(this);
                int ht = curImg.getHeight(this);

                // Tiles the template from the top-left. For example, a 100 by 50 template on an
                // 840 by 480 canvas gives 9 columns and 10 rows, and the last column and row are
                // clipped at the edge.
                for (int w = 0; w < width; w += wh)
                {
                    for (int h = 0; h < height; h += ht)
                        g.drawImage(curImg, w, h, this);
                }

                oldColor = g.getColor();

                //ステップ7:設置Activity、Transition画像的字型大小、颜色
                String fontColor = "00000";
                String fontName = "宋体";
                int fontSize = 12;
                String fontStyle = "plain";
                Font mFont = new Font(fontName, Font.PLAIN, fontSize);
                g.setFont(mFont);
                // Must come before draw(g, pId, false). It draws each sub-process onto the same
                // Graphics and fills subActivityPosMap and subProcPosMap, which the main draw
                // needs to reroute transitions into sub-process nodes.
                drawSubProcess(g);
                draw(g, pId, false);
                //ステップ9:Create the JPG to be stored in the assigned direction

                JpegEncoder.encode(image, output, 1.0f);
                image.flush();
                imageIn.close();

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // Closes the stream before writeToFile reopens the same file, so all written bytes are
            // in the file when it is read back.
            try { if (output != null) output.close(); } catch (Exception e) { e.printStackTrace(); }
            String curName = processName + String.valueOf(processInsId);
            // Runs even after a drawing failure, so a partly written or empty file may be
            // returned. A null imagePath makes writeToFile return null.
            imageByte = writeToFile(curName, imagePath);

            // Per-image maps are reset for the next call. ahm and athm are already cleared at the
            // end of draw.
            subProcPosMap.clear();
            centerPosMap.clear();
            subActivityPosMap.clear();

        }

        return imageByte;

    }

    /**
     * Draws only the activities whose parent id is parentID, on a plain white canvas with no
     * template tiles, into image_dir/flowinline<processInsId>.jpg. Setting pId to the same id
     * makes draw reuse the lists loaded here.
     */
    public byte[] dynamicMonitorByInline(int processInsId,
        String userName,
        int parentID)
    {
        byte[] imageByte = null;
        activityDefList = null;
        transDefList = null;
        transInsList = null;
        activityInsList = null;
        List tokenBoxInsList = null;

        String processName = null;

        this.parID = parentID;
        this.pId= processInsId;
        try
        {
            
            processName = "flowinline";
            activityInsList = pm.getActivityList(processInsId);
            transInsList = pm.getTransitionInsList(processInsId);
            tokenBoxInsList = pm.getTokenBoxInsList(processInsId);
            activityDefList = pm.getActivityDefList(processInsId);
            transDefList = pm.getTransitionDefList(processInsId);
            noteActivityList = pm.getNoteActivityList(processInsId);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        //ステップ１:基本構成(空白ページ)
        int[][] pos = getMaxAndMinPos(processInsId, true);
        int width = pos[0][0] + 100;
        int height = pos[0][1] + 100;
        ImageFactory.getImageResource(false);

        String imagePath = null;
        File ft = new File(TEMPLATE);
        Graphics g = null;
        OutputStream output = null;
        BufferedImage image =
            new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        InputStream imageIn = null;

        if (ft != null)
        {
            try
            {
                //ステップ３:背景写真パスを取得
                imagePath = new ReadServletConfig().getProperty("Enactmentservice", "image_dir");
                if (!imagePath.endsWith(File.separator))
                    imagePath = imagePath.concat(File.separator);

                //ステップ４∶写真ファイル作成
                File out = new File(imagePath.concat(processName + String.valueOf(processInsId)) + ".jpg");
                output = new FileOutputStream(out);
                imageIn = new FileInputStream(ft);

				//ステップ５:基本的な柄を書く
                image.getWritableTileIndices();
                g = image.getGraphics();
                g.setColor(Color.white);
                g.fillRect(0, 0, width, height); //背景色：白

                oldColor = g.getColor();

                //ステップ7:Activity、Transition描画時、 字体種類、大きさ、色を設定
                String fontColor = "00000";
                String fontName = "宋体";
                int fontSize = 12;
                String fontStyle = "plain";
                Font mFont = new Font(fontName, Font.PLAIN, fontSize);

                g.setFont(mFont);

                // flag true makes draw use drawActivityInline and drawTransitionInline instead of
                // the top-level drawing methods.
                draw(g, processInsId, true);

                //ステップ９:ＪＰＧファイルを作成
                JpegEncoder.encode(image, output, 1.0f);
                image.flush();
                imageIn.close();

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // The stream is closed before the file is read back, as in dynamicMonitor.
            try { if (output != null) output.close(); } catch (Exception e) { e.printStackTrace(); }
            String curName = processName + String.valueOf(processInsId);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            imageByte = writeToFile(curName, imagePath);

            // ahm is cleared here as well as at the end of draw, so no state from this image leaks
            // into the next call.
            ahm.clear();
            subProcPosMap.clear();
            centerPosMap.clear();
            subActivityPosMap.clear();
        }
        return imageByte;
    }

    /**
     * Reads imagePath + name + ".jpg" completely into memory and returns its bytes. Any failure,
     * such as a missing file or a null imagePath, prints a short message and returns null.
     */
    public byte[] writeToFile(String name, String imagePath)
    {
        byte[] inb = null;
        InputStream inStream = null;
        try
        {
            ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
            byte[] buff = new byte[1024]; // buff用于存放循环读取的临时数据
            int rc = 0;
            File f = new File(imagePath.concat(name) + ".jpg");
            inStream = new FileInputStream(f);

            // Reads at most 100 bytes per call into the 1024-byte buffer. read returns -1 at end
            // of file, which ends the loop.
            while ((rc = inStream.read(buff, 0, 100)) > 0)
            {
                swapStream.write(buff, 0, rc);
            }
            inb = swapStream.toByteArray();

        }
        catch (Exception e)
        {
            System.out.println("run receive error");
        }
        finally
        {
            try { if (inStream != null) inStream.close(); } catch (Exception e) { e.printStackTrace(); }
        }
        return inb;
    }

    /**
     * Draws a free text note. Elements [1] to [4] hold the x, y, width and height as numeric
     * strings, and [5] holds the text, in which the two characters backslash and n mark a line
     * break. The box outline is pale yellow and the text is black.
     */
    private void drawFreedActivity(Object[] curActivityDef, Graphics g)
    {
        try
        {
            //画像描画用の情報を取得
            String newName = (String) curActivityDef[5];
            char ch = '\0';
            String name = "";
            //文字列中の\nを改行に置換
            for (int i = 0; i < newName.length(); i++)
            {
                // A backslash followed by n becomes a newline and both characters are consumed. A
                // backslash followed by any other character is dropped, and that character is kept
                // on the next pass. A trailing backslash makes charAt(i + 1) throw, which the
                // outer catch swallows, so nothing is drawn. For example, the stored text
                // Check\nDone yields two lines, Check and Done.
                ch = newName.charAt(i);
                if (ch == '\\')
                {
                    if (newName.charAt(i + 1) == 'n')
                    {
                        name = name + "\n";
                        i++;
                    }
                }
                else name = name + ch;
            }

            //[1],[2]:左側上角Position
            //[3],[4]:幅，高さ
            int xPos = Integer.parseInt((String) curActivityDef[1]);
            int yPos = Integer.parseInt((String) curActivityDef[2]);
            int rectWidth = Integer.parseInt((String) curActivityDef[3]);
            int rectHeight = Integer.parseInt((String) curActivityDef[4]);

            // The appended newline gives the last line a terminator, so the loop below also draws
            // it.
            name = name + "\n";
            int k = 0;
            int row = 1;

            int nameLength = name.length();
            g.setColor(new Color(253, 253, 191));

            g.drawRect(xPos, yPos, rectWidth, rectHeight);

            g.setColor(Color.black);

            int ienter = name.indexOf("\n");
            if (ienter > 0)
            {
                // The baseline is yPos + 5 * (row + 1), with row starting at 1 and growing by 3
                // per line. That places lines at offsets 10, 25 and 40, which is 15-pixel spacing.
                for (int loop = 0; loop < nameLength; loop++)
                {
                    String b = name.substring(loop, loop + 1);
                    if (b.equals("\n") || b.equals("\r"))
                    {
                        String strName = name.substring(k, loop);
                        g.drawString(
                            strName,
                            xPos,
                            yPos + 5 * (row + 1));
                        k = loop + 1;
                        row += 3;
                    }
                }
            }
            else g.drawString(name, xPos, yPos + 20);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Draws one top-level activity (parent id 0) and records its icon center in centerPosMap.
     * Activities with a parent are not drawn; their ids go to inlineActivitylist. Any parse or
     * lookup failure is printed and the activity is skipped, so it gets no center and transitions
     * that need it find null.
     */
    private void drawActivity(
        int processInsId,
        ImageResource imageResource,
        Object[] curActivityDef,
        Graphics g)
    {
        try
        {
            //画像描画用の情報を取得
            //[0]:ActivityDefId [1]:ActivityType [12]:ActivityName
            //[36],[37]:Position X,Y [38]:親ActivityDefId
            int defid = Integer.parseInt((String) curActivityDef[0]);
            int type = Integer.parseInt((String) curActivityDef[1]);
            String name = (String) curActivityDef[12];
            // Default icon index is type - 1. The state checks below may replace it with a variant
            // at type + 82 or type + 99.
            Image curImage = imageResource.getIcon(type - 1);

            int xPos = Integer.parseInt((String) curActivityDef[36]);
            int yPos = Integer.parseInt((String) curActivityDef[37]);
            int parentID = Integer.parseInt((String) curActivityDef[38]);
            String activityDefId = (String) curActivityDef[0];
            if (parentID == 0)
            {

                // A missing name is drawn as a single space. This keeps the name drawing path
                // running without a null check.
                if (name == null || name.equals(""))
                    name = " ";

                //Type 12はToken box
                if (curActivityDef[1].toString().equals("12"))
                {
                    Integer tokenid = new Integer(defid);
                    token_box.add(tokenid);
                    //Token boxは画像を表示しない
                    curImage = null;
                    xPos += 5;
                    yPos += 5;
                }
                else
                {
                    xPos += 5;
                    yPos += 5;
                    //ahm: ActivityDefId→State
                    if (name != null)
                    {
                        Integer id =
                            new Integer((String) curActivityDef[0]);

                        // A type-8 activity takes its state from its child activity instances.
                        // getCurrentInlineState overwrites the ahm entry, and if it throws, the
                        // outer catch skips drawing this activity.
                        if (type == 8)
                        {
                            getCurrentInlineState(processInsId, id);
                        }
                        // States 1 and 2 use icon type + 82, and states 4 to 8 use type + 99. For
                        // example, a type-3 activity in state 5 uses icon 102. With no state
                        // entry, the default icon stays.
                        Integer state = (Integer) ahm.get(id);
                        if (state != null)
                        {
                            if (state.intValue() == 1
                                || state.intValue() == 2)
                            {
                                curImage = imageResource.getIcon(type + 82);

                            }
                            if (state.intValue() == 4
                                || state.intValue() == 7
                                || state.intValue() == 5
                                || state.intValue() == 6
                                || state.intValue() == 8)
                            {
                                curImage = imageResource.getIcon(type + 99);
                            }
                            // State 3 uses the type + 99 variant only for types 14 and above.
                            // Lower types go back to the default icon.
                            if (state.intValue() == 3)
                            {
                                if (type >= 14)
                                {
                                    curImage = imageResource.getIcon(type + 99);
                                }
                                else
                                {                                
                                    curImage = imageResource.getIcon(type - 1);
                                }
                            }
                        }
                    }
                }
                if (curImage != null)
                {
                    g.setColor(Color.black);
                    // Types 1 and 2 are start and end nodes. They are shifted right by 13 and
                    // drawn only in the flow being shown, not inside a sub-process. Type 9 is a
                    // sub-process placeholder whose icon is never drawn, because drawSubProcess
                    // draws the sub-process itself.
                    if (type != 1 && type != 2)
                    {		
                        //子流程（type 9）的图片不画
                        if (type != 9)
                        {
                            g.drawImage(curImage, xPos, yPos, this);
                        }

                    }
                    else 
                    {
                        //开始节点和结束节点的坐标要平移
                        xPos += 13;
                        if (processInsId == pId)
                        {
                            g.drawImage(curImage, xPos, yPos, this);
                        }
                    }
                    // The center is stored even when the icon was not drawn, so transitions can
                    // still attach to start, end and sub-process nodes.
                    int[] centerPos = new int[2];
                    centerPos[0] = xPos + curImage.getWidth(this) / 2;
                    centerPos[1] = yPos + curImage.getHeight(this) / 2;
                    centerPosMap.put(curActivityDef[0], centerPos);

                    // Labels are skipped for start, end and sub-process nodes.
                    if (name != null && type != 1 && type != 2 && type != 9)
                    {
                        //名前が長い場合は二行に分けて描画
                        if (name.length() > 5)
                        {
                            int nameLength2 = name.length();
                            String newName = name.substring(0, nameLength2 / 2);
                            int xxpos =
                                (curImage.getWidth(this)
                                    - (newName.length() * 12))
                                    / 2;
                            g.drawString(
                                newName,
                                xPos + xxpos,
                                yPos + (curImage.getHeight(this) / 2) - 6);

                            newName = name.substring(nameLength2 / 2);
                            xxpos =
                                (curImage.getWidth(this)
                                    - (newName.length() * 12))
                                    / 2;

                            g.drawString(
                                newName,
                                xPos + xxpos,
                                yPos + (curImage.getHeight(this) / 2) + 16);
                        }
                        else
                        {
                            // A short name is centered horizontally, with its baseline 4 pixels
                            // below the icon's vertical center.
                            int xxpos =
                               (curImage.getWidth(this) - (name.length() * 12)) / 2;
                            g.drawString(
                                name,
                                xPos + xxpos,
                                yPos + (curImage.getHeight(this) / 2) + 4);
                        }

                    }
                }
                else
                {
                    // For a token box, the center uses the default icon size from Width and
                    // Height, measured from the position already shifted by 5.
                    int[] centerPos = new int[2];
                    centerPos[0] = xPos + Width / 2;
                    centerPos[1] = yPos + Height / 2;
                    centerPosMap.put(curActivityDef[0], centerPos);
                }
            }
            else
            {
                // Only the id is recorded here; children are drawn by drawActivityInline.
                inlineActivitylist.add(activityDefId); //inlineActivityListにActivityDefIdを追加。
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Draws the children of parID for the inline view. Unlike drawActivity, it has no type-8
     * child-state lookup and no type-9 exception, and it always draws start and end icons. Every
     * matching id is added to inline_trans, and token boxes get a fixed center offset of 40 by 20
     * from their unshifted position.
     */
    private void drawActivityInline(
        int processInsId,
        ImageResource imageResource,
        Object[] curActivityDef,
        Graphics g)
    {
        try
        {
            //画像描画用の情報を取得
            //[0]:ActivityDefId [1]:ActivityType [12]:ActivityName
            //[36],[37]:Position X,Y [38]:親ActivityDefId
            int defid = Integer.parseInt((String) curActivityDef[0]);
            int type = Integer.parseInt((String) curActivityDef[1]);
            String name = (String) curActivityDef[12];
            Image curImage = imageResource.getIcon(type - 1);

            int xPos = Integer.parseInt((String) curActivityDef[36]);
            int yPos = Integer.parseInt((String) curActivityDef[37]);
            int parentID = Integer.parseInt((String) curActivityDef[38]);
            String activityDefId = (String) curActivityDef[0];

            if (parentID == parID)
            {
                // Only a null name changes here, to an empty string; an empty name stays empty.
                if (name == null || name.equals(""))
                    name = "";

                //Type 12はToken box
                if (curActivityDef[1].toString().equals("12"))
                {
                    curImage = null;
                    Integer tokenid = new Integer(defid);
                    token_box.add(tokenid);
                    //Token boxは画像を表示しない
                }
                else
                {
                    xPos += 5;
                    yPos += 5;
                    //ahm: ActivityDefId→State
                    if (name != null)
                    {
                        Integer id =
                            new Integer((String) curActivityDef[0]);
                        // Same state-to-icon mapping as drawActivity. Here ahm holds only the
                        // states draw copied from activity instances.
                        Integer state = (Integer) ahm.get(id);
                        if (state != null)
                        {
                            if (state.intValue() == 1
                                || state.intValue() == 2)
                            {
                                curImage = imageResource.getIcon(type + 82);
                            }
                            if (state.intValue() == 4
                                || state.intValue() == 7
                                || state.intValue() == 5
                                || state.intValue() == 6
                                || state.intValue() == 8)
                            {
                                curImage = imageResource.getIcon(type + 99);
                            }
                            if (state.intValue() == 3)
                            {
                                if (type >= 14)
                                {
                                    curImage = imageResource.getIcon(type + 99);
                                }
                                else
                                    curImage = imageResource.getIcon(type - 1);
                            }
                        }
                    }
                }
                // Added for token boxes too, so drawTransitionInline accepts transitions whose
                // ends are boxes.
                inline_trans.add(activityDefId);

                if (curImage != null)
                {
                    g.setColor(Color.black);
                    if (type != 1 && type != 2)
                    {
                        g.drawImage(curImage, xPos, yPos, this);
                    }
                    else
                    {
                        //开始节点和结束节点的坐标要平移
                        xPos += 13;
                        g.drawImage(curImage, xPos, yPos, this);
                    }
                    int[] centerPos = new int[2];
                    centerPos[0] = xPos + curImage.getWidth(this) / 2;
                    centerPos[1] = yPos + curImage.getHeight(this) / 2;
                    centerPosMap.put(curActivityDef[0], centerPos);

                    if (
                        name != null
                            && type != 1
                            && type != 2)
                    {
                        //名前が長い場合は二行に分けて描画
                        if (name.length() > 5)
                        {
                            int nameLength2 = name.length();
                            String newName = name.substring(0, nameLength2 / 2);
                            int xxpos =
                                (curImage.getWidth(this)
                                    - (newName.length() * 12))
                                    / 2;
                            g.drawString(
                                newName,
                                xPos + xxpos,
                                yPos + (curImage.getHeight(this) / 2) - 6);
                            newName = name.substring(nameLength2 / 2);
                            xxpos =
                                (curImage.getWidth(this)
                                    - (newName.length() * 12))
                                    / 2;
                            g.drawString(
                                newName,
                                xPos + xxpos,
                                yPos + (curImage.getHeight(this) / 2) + 16);

                        }
                        else
                        {
                            int xxpos =
                                (curImage.getWidth(this)
                                    - (name.length() * 12))
                                    / 2;
                            g.drawString(
                                name,
                                xPos + xxpos,
                                yPos + (curImage.getHeight(this) / 2) + 4);
                        }
                    }
                }
                else
                {
                    // Fixed offsets stand in for the icon size, because a token box has no image
                    // to measure.
                    int[] centerPos = new int[2];
                    centerPos[0] = xPos + 40;
                    centerPos[1] = yPos + 20;
                    centerPosMap.put(curActivityDef[0], centerPos);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * curTransitionDef is the transition into a token box, and nextTransitionDef is the transition
     * leaving it. The route stored in nextTransitionDef[9] is parsed into points only to count
     * segments and to adjust the end point. Failures, such as a route with more than four points,
     * are printed and the transition is not drawn.
     */
    private void drawTransition(
        ImageResource imageResource,
        Object[] curTransitionDef,
        Object[] nextTransitionDef,
        int[] startPos,
        int[] endPos,
        int[] boxPos,
        Graphics g,
        Color color)
    {
        try
        {

            String name = (String) curTransitionDef[1];
            String lineArray = (String) nextTransitionDef[9];
            String transdefFrontID = (String) curTransitionDef[6];
            String transdefBackID = (String) nextTransitionDef[7];

            // Each non-blank segment separated by semicolons must contain an x,y pair between
            // square brackets. For example, [10,20];[30,40] gives two points and i == 2.
            StringTokenizer st = new StringTokenizer(lineArray, ";");
            int i = 0; // 一共分几段
            int[] point = null;
            int[][] linePoint = new int[4][];
            while (st.hasMoreElements())
            {
                String line = st.nextToken();
                if ((line.trim()).equals(""))
                    continue;
                int firstTag = line.indexOf("[");
                int endTag = line.lastIndexOf("]");
                String restLine = line.substring(firstTag + 1, endTag);
                point = getPoint(restLine);
                linePoint[i] = point;
                i++;
            }

            String flagfront = "1";
            String flagback = "1";
            for (int j = 0; j < inlineActivitylist.size(); j++)
            {
                if (transdefFrontID.equals(inlineActivitylist.get(j)))
                {
                    flagfront = "0";
                    break;
                }
            }

            for (int k = 0; k < inlineActivitylist.size(); k++)
            {
                if (transdefBackID.equals(inlineActivitylist.get(k)))
                {
                    flagback = "0";
                    break;
                }
            }

            // Returns only when both ends are child activities. A transition with one inline end
            // is still drawn.
            if (!flagfront.equals("1") && !flagback.equals("1"))
                return;

            // A copy is taken so the adjustment below does not change the array stored in
            // centerPosMap.
            int[] tempendPos = new int[2];
            tempendPos[0] = endPos[0];
            tempendPos[1] = endPos[1];

            if (i == 4)
            {

                // If the last two route points are within 20 pixels on both axes, the end moves by
                // the larger difference. For example, points (300,200) and (288,205) give xabs 12
                // and yabs -5, so the end x grows by 12.
                int xabs = linePoint[2][0] - linePoint[3][0];
                int yabs = linePoint[2][1] - linePoint[3][1];
                if (Math.abs(xabs) < 20 && Math.abs(yabs) < 20)
                {
                    if (Math.abs(xabs) >= Math.abs(yabs))
                        tempendPos[0] += xabs;
                    else
                        tempendPos[1] += yabs;
                }

            }
            drawTra(g, color, name, startPos, tempendPos, boxPos, i);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The inline version takes the segment count from curTransitionDef[9] with countTokens, which
     * counts empty tokens too. It draws only when both ends were drawn by drawActivityInline.
     */
    private void drawTransitionInline(
        ImageResource imageResource,
        Object[] curTransitionDef,
        Object[] nextTransitionDef,
        int[] startPos,
        int[] endPos,
        int[] boxPos,
        Graphics g,
        Color color)
    {
        try
        {

            String name = (String) curTransitionDef[1];
            String lineArray = (String) curTransitionDef[9];

            String transdefFrontID = (String) curTransitionDef[6];
            String transdefBackID = (String) nextTransitionDef[7];

            StringTokenizer st = new StringTokenizer(lineArray, ";");
            int i = st.countTokens(); // 一共分几段

            String flagfront = "1";
            String flagback = "1";
            for (int j = 0; j < inline_trans.size(); j++)
            {
                if (transdefFrontID.equals(inline_trans.get(j)))
                {
                    flagfront = "0";
                    break;
                }
            }

            for (int k = 0; k < inline_trans.size(); k++)
            {
                if (transdefBackID.equals(inline_trans.get(k)))
                {
                    flagback = "0";
                    break;
                }
            }

            if (flagfront.equals("0") && flagback.equals("0"))
            {
                drawTra(g, color, name, startPos, endPos, boxPos, i);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Draws a straight transition with both ends clipped to the icon boxes by modifyTPoint. The
     * name goes at the clipped midpoint and the arrowhead at the clipped end.
     */
    private void drawTTra(
        Graphics g,
        Color color,
        String name,
        int[] startPos,
       int[] endPos)
    {
        int[][] newPoint = modifyTPoint(startPos, endPos);

        g.drawLine(
            newPoint[0][0],
            newPoint[0][1],
            newPoint[1][0],
            newPoint[1][1]);
        int[][] m = new int[4][];
        double midx =
            ((double) (newPoint[0][0] + newPoint[1][0])) / 2;
        double midy =
            ((double) (newPoint[0][1] + newPoint[1][1])) / 2;

        if (name != null)
        {
            g.drawString(name, (int) midx, (int) midy);
        }
        drawArrow(g, newPoint, color);
    }

    //根据Trans的起点来判断，换道时箭头的错移量
    private int modifyArrow(int[] Pos, int newPoint)
    {
        // The first bend from a given start array is recorded and left unshifted. The Nth later
        // bend shifts by 10 * num / 2 with integer arithmetic: minus for odd counts and plus for
        // even ones. That gives offsets of 0, -5, +10, -15 and +20 for the first five bends.
        Object obj = athm.get(Pos);
        if (obj == null)
        {
            athm.put(Pos, new Integer(1));
        }
        else
        {
            int num = ((Integer) obj).intValue();
            if (num % 2 == 0)
                newPoint += 10 * num / 2;
            else
                newPoint -= 10 * num / 2;
            athm.put(Pos, new Integer(num + 1));
        }

        return newPoint;
    }

    /**
     * With exactly four route points (i == 4), the transition is drawn as an orthogonal path that
     * bends through boxPos, the token box center. Otherwise it is a straight clipped line. qx and
     * qy measure start to box, and hx and hy measure box to end.
     */
    private void drawTra(
        Graphics g,
        Color color,
        String name,
        int[] startPos, //图解起始处		
        int[] endPos, //connector的终点
        int[] boxPos,
        int i)
    {

        g.setColor(color);
        if (!(i == 4))
        {
            drawTTra(g, color, name, startPos, endPos);
        }
        else if (i == 4)
        {
            int qx = boxPos[0] - startPos[0];
            int qy = boxPos[1] - startPos[1];
            int hx = endPos[0] - boxPos[0];
            int hy = endPos[1] - boxPos[1];
            int[][] newPoint = new int[2][2];
            int tx = endPos[0] - startPos[0];
            int ty = endPos[1] - startPos[1];

            // In this branch the box lies between start and end on the x axis, or level with one
            // of them. A box beyond both on x goes to the last branch.
            if (((qx >= 0) && (hx >= 0)) || (qx <= 0) && (hx <= 0))
            {
                if (((qy >= 0) && (hy >= 0)) || (qy <= 0) && (hy <= 0))
                {

                    //起点和终点几乎水平或垂直时，直接画直线
                    if ((Math.abs(tx) > 5 && Math.abs(ty) < 5)
                        || (Math.abs(tx) < 5 && Math.abs(ty) > 5))
                    {
                        drawTTra(g, color, name, startPos, endPos);
                    }
                    else if (Math.abs(qx) >= Math.abs(qy))
                    {

                        newPoint = modifyVPoint(startPos, boxPos, 0);
                        newPoint[0][1] =
                            modifyArrow(startPos, newPoint[0][1]);
                        g.drawLine(
                            newPoint[0][0],
                            newPoint[0][1],
                            boxPos[0],
                            newPoint[0][1]);

                        g.drawLine(boxPos[0], newPoint[0][1], boxPos[0], boxPos[1]);
                        //endPos包含盒子的话，直接到终点
                        if ((boxPos[0] <= (endPos[0] + (Width / 2)))
                            && (boxPos[0] >= (endPos[0] - (Width / 2))))
                        {
                        	newPoint = modifyVPoint(boxPos, endPos, 3);
                            g.drawLine(boxPos[0],
                                    boxPos[1],
                                    boxPos[0],
                                newPoint[1][1]);
                                // The arrow start x is set to the box x, so drawArrow sees a
                                // purely vertical last segment and draws a vertical head.
                                newPoint[1][0] = newPoint[0][0];
                        }
                        else
                        {

                            // Otherwise the path runs vertically to the end's y, then horizontally
                            // into the end's nearer side.
                            newPoint = modifyVPoint(boxPos, endPos, 1);
                            g.drawLine(
                                boxPos[0],
                                boxPos[1],
                                boxPos[0],
                                newPoint[1][1]);

                            g.drawLine(
                                boxPos[0],
                                newPoint[1][1],
                                newPoint[1][0],
                                newPoint[1][1]
                                );
                                // Copying the end y to the start makes the last segment horizontal
                                // for drawArrow.
                                newPoint[0][1] = newPoint[1][1];
                        }

                        // The label goes midway between the adjusted arrow start and the box.
                        double midx = ((double) (newPoint[0][0] + boxPos[0])) / 2;
                        double midy = ((double) (newPoint[0][1] + boxPos[1])) / 2;

                        if (name != null)
                        {
                            g.drawString(name, (int) midx, (int) midy);
                        }
                        drawArrow(g, newPoint, color);
                    }
                    else
                    {
                      // Vertical first: leave the start's top or bottom, with x spread by
                      // modifyArrow, run to the box y, then across to the box x.
                      newPoint = modifyVPoint(startPos, boxPos, 2);
                        //获得画弯曲箭头的x方向的误差
                       newPoint[0][0] = modifyArrow(startPos, newPoint[0][0]);
                        g.drawLine(
                           newPoint[0][0],
                           newPoint[0][1],
                           newPoint[0][0],
                            boxPos[1]);

                      g.drawLine(newPoint[0][0], boxPos[1], boxPos[0], boxPos[1]);

                        // The box y lies within half an icon height of the end y, so the path
                        // enters the end's side horizontally. Otherwise it goes across and then
                        // vertically into the end's top or bottom.
                        if ((boxPos[1] <= (endPos[1] + (Height / 2)))
                            && (boxPos[1] >= (endPos[1] - (Height / 2))))
                        {
                        	newPoint = modifyVPoint(boxPos, endPos, 1);
                            g.drawLine(boxPos[0], boxPos[1], newPoint[1][0],boxPos[1]);
                            // Copying the y makes the arrow segment horizontal.
                            newPoint[1][1] = newPoint[0][1];
                        }
                        else
                        {
                            newPoint = modifyVPoint(boxPos, endPos, 3);
                            g.drawLine(boxPos[0], boxPos[1], newPoint[1][0], boxPos[1]);
                            g.drawLine(newPoint[1][0],boxPos[1], newPoint[1][0],newPoint[1][1]);
                            // Copying the x makes the arrow segment vertical.
                            newPoint[0][0] = newPoint[1][0];
                        }
                        double midx = ((double) (newPoint[0][0] + boxPos[0])) /2;
                        double midy = ((double) (newPoint[0][1] + boxPos[1])) / 2;

                        if (name != null)
                        {
                            g.drawString(name, (int) midx, (int) midy);
                        }
                        drawArrow(g, newPoint, color);
                    }
                }
                else if (((qy > 0) && (hy < 0)) || ((qy < 0) && (hy > 0)))
                {
                    newPoint = modifyVPoint(startPos, boxPos, 2);
                    newPoint[0][0] = modifyArrow(startPos, newPoint[0][0]);
                    g.drawLine(
                        newPoint[0][0],
                        newPoint[0][1],
                        newPoint[0][0],
                        boxPos[1]);
                    g.drawLine(
                        newPoint[0][0],
                        boxPos[1],
                        boxPos[0],
                        boxPos[1]);
                    if ((boxPos[1] <= (endPos[1] + (Height / 2)))
                        && (boxPos[1] >= (endPos[1] - (Height / 2))))
                    {
                        newPoint = modifyVPoint(boxPos, endPos, 1);
                        g.drawLine(boxPos[0], boxPos[1], newPoint[1][0],boxPos[1]);
                        newPoint[1][1] = newPoint[0][1];
                    }
                    else
                    {
                      newPoint = modifyVPoint(boxPos, endPos, 3);
                        g.drawLine(boxPos[0], boxPos[1], newPoint[1][0],boxPos[1]);
                        g.drawLine(newPoint[1][0],boxPos[1], newPoint[1][0],newPoint[1][1]);
                        newPoint[0][0] = newPoint[1][0];
                    }

                    double midx = ((double) (newPoint[0][0] + boxPos[0])) / 2;
                    double midy = ((double) (newPoint[0][1] + boxPos[1])) / 2;

                    if (name != null)
                    {
                        g.drawString(name, (int) midx, (int) midy);
                    }
                    drawArrow(g, newPoint, color);

                }
            }
            else if (((qx > 0) && (hx < 0)) || ((qx < 0) && (hx > 0)))
            {	
                newPoint = modifyVPoint(startPos, boxPos, 0);
                newPoint[0][1] = modifyArrow(startPos, newPoint[0][1]);
                g.drawLine(  newPoint[0][0],
                    newPoint[0][1],
                    boxPos[0],
                    newPoint[0][1]);
                g.drawLine( boxPos[0],newPoint[0][1],boxPos[0],boxPos[1]);

                //endPosがアイコン内にあるときは直接ＩＮ
                if ((boxPos[0] <= (endPos[0] + (Width / 2)))
                    && (boxPos[0] >= (endPos[0] - (Width / 2))))
                {
                    newPoint = modifyVPoint(boxPos, endPos, 3);
                    g.drawLine(
                        boxPos[0],
                        boxPos[1],
                        boxPos[0],
                        newPoint[1][1]);

                    g.drawLine(
                        boxPos[0],
                        newPoint[1][1],
                        newPoint[1][0],
                        newPoint[1][1]);

                    newPoint[1][0] = newPoint[0][0];
                }
                else
                {
                    newPoint = modifyVPoint(boxPos, endPos, 1);
                    g.drawLine(
                        boxPos[0],
                        boxPos[1],
                        boxPos[0],
                        newPoint[1][1]);
                    g.drawLine(
                        boxPos[0],
                        newPoint[1][1],
                        newPoint[1][0],
                        newPoint[1][1]
                        );
                    newPoint[0][1] = newPoint[1][1];
                }

                double midx = ((double) (newPoint[0][0] + boxPos[0])) / 2;
                double midy = ((double) (newPoint[0][1] + boxPos[1])) / 2;

                if (name != null)
                {
                    g.drawString(name, (int) midx, (int) midy);
                }
                drawArrow(g, newPoint, color);
            }
        }
    }


    /**
     * Draws a filled triangular head with its tip at point[1]. The base is 10 pixels back along
     * the segment, with corners 3 pixels to each side. Axis-aligned segments use fixed offsets.
     * Slanted ones locate the base center by similar triangles and Pythagoras, then step
     * perpendicular by 3/sqrt(1+k*k) scaled by the slope k. AWT y grows downward.
     */
    private void drawArrow(
        Graphics g,
        int[][] point,
        Color color)
    {

        int fromX = point[0][0];
        int toX = point[1][0];
        int fromY = point[0][1];
        int toY = point[1][1];
        // 矢印の先端 arrow1x,arrow1y

        int arrow1x = 0;
        int arrow2x = 0;
        int arrow3x = 0;
        int arrow1y = 0;
        int arrow2y = 0;
        int arrow3y = 0;
        arrow1x = toX;
        arrow1y = toY;

        // For example, from (0,50) to (100,50) the head is (100,50), (90,47), (90,53).
        if (toY == fromY)
        {
            if (toX > fromX)
            {
                arrow2x = toX - 10;
                arrow2y = toY - 3;
                arrow3y = toY + 3;
                arrow3x = toX - 10;
            }
            else
            {
                arrow2x = toX + 10;
                arrow2y = toY - 3;
                arrow3y = toY + 3;
                arrow3x = toX + 10;
            }
        }
        else
        {
            if (toX == fromX)
            {
                if (toY > fromY)
                {
                    arrow2y = toY - 10;
                    arrow2x = toX - 3;
                    arrow3x = toX + 3;
                    arrow3y = toY - 10;
                }
                else
                {
                    arrow2y = toY + 10;
                    arrow2x = toX - 3;
                    arrow3x = toX + 3;
                    arrow3y = toY + 10;
                }
            }
            else
            {
                double k = ((double) (toY - fromY)) / (toX - fromX);
                // Here both deltas are positive, and the base center (x0, y0) is measured from the
                // start. For example, from (0,0) to (30,40): length 50 gives y0 32 and x0 24. k is
                // 4/3, so the corners become (26,30) and (21,33).
                if (k > 0 && (toX > fromX))
                {
                    int newToX = toX - fromX;
                    int newToY = toY - fromY;
                    double tranLength = Math.sqrt(newToX * newToX + newToY * newToY);
                    double y0 = (tranLength - 10) / tranLength * newToY;
                    double x0 = Math.sqrt((tranLength - 10) * (tranLength - 10) - y0 * y0);
                    double x2 = x0 + (3 * k) / Math.sqrt(1 + k * k);
                    double y2 = y0 - 3 / Math.sqrt(1 + k * k);
                    double x1 = x0 - (3 * k) / Math.sqrt(1 + k * k);
                    double y1 = y0 + 3 / Math.sqrt(1 + k * k);

                    arrow2x = (int) (x2 + fromX);
                    arrow2y = (int) (y2 + fromY);

                    arrow3x = (int) (x1 + fromX);
                    arrow3y = (int) (y1 + fromY);

                }
                else if (k > 0 && (toX < fromX))
                {

                    int newFromX = fromX - toX;
                    int newFromY = fromY - toY;
                    double tranLength = Math.sqrt(newFromX * newFromX + newFromY * newFromY);
                    double y0 = 10 / tranLength * newFromY;
                    double x0 = Math.sqrt(100 - y0 * y0);
                    double x2 = x0 + (3 * k) / Math.sqrt(1 + k * k);
                    double y2 = y0 - 3 / Math.sqrt(1 + k * k);
                    double x1 = x0 - (3 * k) / Math.sqrt(1 + k * k);
                    double y1 = y0 + 3 / Math.sqrt(1 + k * k);

                    arrow2x = (int) (x2 + toX);
                    arrow2y = (int) (y2 + toY);

                    arrow3x = (int) (x1 + toX);
                    arrow3y = (int) (y1 + toY);
                }
                else if (k < 0 && (toX > fromX))
                {

                    int newToX = toX - fromX;
                    int newToY = 0;
                    int newFromY = fromY - toY;
                    int newFromX = 0;

                    double tranLength = Math.sqrt(newFromY * newFromY + newToX * newToX);
                    double y0 = 10 / tranLength * newFromY;
                    double x0 = newToX - Math.sqrt(100 - y0 * y0);

                    double x2 = x0 + (3 * k) / Math.sqrt(1 + k * k);
                    double y2 = y0 - 3 / Math.sqrt(1 + k * k);
                    double x1 = x0 - (3 * k) / Math.sqrt(1 + k * k);
                    double y1 = y0 + 3 / Math.sqrt(1 + k * k);

                    arrow2x = (int) (x2 + fromX);
                    arrow2y = (int) (y2 + toY);

                    arrow3x = (int) (x1 + fromX);
                    arrow3y = (int) (y1 + toY);

                }
                else if (k < 0 && (toX < fromX))
                {

                    int newToX = 0;
                    int newToY = toY - fromY;
                    int newFromY = 0;
                    int newFromX = fromX - toX;

                    double tranLength = Math.sqrt(newFromX * newFromX + newToY * newToY);

                    double x0 = 10 / tranLength * newFromX; //x0,y0は矢印のInnerLineの交点となる
                    double y0 = newToY - Math.sqrt(100 - x0 * x0);

                    double x2 = x0 + (3 * k) / Math.sqrt(1 + k * k);
                    double y2 = y0 - 3 / Math.sqrt(1 + k * k);
                    double x1 = x0 - (3 * k) / Math.sqrt(1 + k * k);
                    double y1 = y0 + 3 / Math.sqrt(1 + k * k);

                    arrow2x = (int) (x2 + toX);
                    arrow2y = (int) (y2 + fromY);

                    arrow3x = (int) (x1 + toX);
                    arrow3y = (int) (y1 + fromY);
                }
            }
        }
        int[] x1 = { arrow1x, arrow2x, arrow3x }, x2 = { arrow1y, arrow2y,
            arrow3y };
        // The outline and the fill both use the transition's color.
        Polygon arrow = new Polygon(x1, x2, 3);
        if (arrow == null)
            return;
        g.setColor(color);
        g.drawPolygon(arrow);
        g.fillPolygon(arrow);

    }

    /**
     * Shortens a straight segment at both ends by step, half the diagonal of the default icon box,
     * so the line starts and stops near the icon edges. For example, Width 40 and Height 30 give
     * step 25. (100,100) to (300,100) then becomes (125,100) to (275,100). Returns the from point
     * at index 0 and the to point at index 1.
     */
    private int[][] modifyTPoint(
        int[] startPos,
        int[] endPos)
    {
        int[][] newPoint = new int[2][];
        int[] toPoint = new int[2];
        int[] fromPoint = new int[2];


        int width = Width;
        int height = Height;
        // Each square is divided by 4 in integer arithmetic before the square root is taken.
        int step = (int) Math.sqrt(((width * width) / 4 + (height * height) / 4));
        int fromX = startPos[0];
        int toX = endPos[0];
        int fromY = startPos[1];
        int toY = endPos[1];

        int mNewToX = 0;
        int mNewFromX = 0;
        int mNewToY = 0;
        int mNewFromY = 0;
        if (toY == fromY) //水平線
        {
            if (toX > fromX) //A -> B
            {
                mNewToX = toX - step;
                mNewToY = toY;
                mNewFromX = fromX + step;
                mNewFromY = fromY;
            }
            else
            { //B->A
                mNewToX = toX + step;
                mNewToY = toY;
                mNewFromX = fromX - step;
                mNewFromY = fromY;

            }
		}
        else if (toX == fromX)
        { //Vertical Line.
            if (toY > fromY) //A -> B
            {
                mNewToY =toY - step;
                mNewToX = toX;
                mNewFromY = fromY + step;
                mNewFromX = fromX;

            }
            else
            { //B->A
                mNewToY = toY + step;
                mNewToX = toX;
                mNewFromY = fromY - step;
                mNewFromX = fromX;
            }
        }
        else
        {

            // The four slanted cases differ only in which end serves as the origin. Each places
            // the from point step along the line from the start, and the to point step back from
            // the end, rebuilding the missing coordinate with Pythagoras.
            double k = ((double) (toY - fromY)) / (toX - fromX);
            if (k > 0 && (toX > fromX))
            {
                int newToX = toX - fromX;
                int newToY = toY - fromY;

                double tranLength =Math.sqrt(newToX * newToX + newToY * newToY);

                double ty0 = (tranLength - step) / tranLength * newToY;
                double tx0 =Math.sqrt((tranLength - step) * (tranLength - step) - ty0 * ty0);

                double fy0 = step / tranLength * newToY;
                double fx0 = Math.sqrt(step * step - fy0 * fy0);

                mNewFromX = (int) (fx0 + fromX);
                mNewFromY = (int) (fy0 + fromY);
                mNewToX = (int) (tx0 + fromX);
                mNewToY = (int) (ty0 + fromY);

            }
            else if (k > 0 && (toX < fromX))
            {

                int newFromX = fromX - toX;
                int newFromY = fromY - toY;
                
                double tranLength =Math.sqrt(newFromX * newFromX + newFromY * newFromY);

                double ty0 = step / tranLength * newFromY;
                double tx0 = Math.sqrt(step * step - ty0 * ty0);

                double fy0 = (tranLength - step) / tranLength * newFromY;
                double fx0 =Math.sqrt((tranLength - step) * (tranLength - step) - fy0 * fy0);

                mNewFromX = (int) (fx0 + toX);
                mNewFromY = (int) (fy0 + toY);
                mNewToX = (int) (tx0 + toX);
                mNewToY = (int) (ty0 + toY);

            }
            else if (k < 0 && (toX > fromX))
            {

                int newToX = toX - fromX;
                int newToY = 0;
                int newFromY = fromY - toY;
                int newFromX = 0;

                double tranLength =Math.sqrt(newFromY * newFromY + newToX * newToX);

                double ty0 = step / tranLength * newFromY;
                double tx0 = newToX - Math.sqrt(step * step - ty0 * ty0);

                double fy0 = (tranLength - step) / tranLength * newFromY;
                double fx0 = newToX - Math.sqrt((tranLength - step) * (tranLength - step) - fy0 * fy0);

                mNewFromX = (int) (fx0 + fromX);
                mNewFromY = (int) (fy0 + toY);
                mNewToX = (int) (tx0 + fromX);
                mNewToY = (int) (ty0 + toY);

            }
            else if (k < 0 && (toX < fromX))
            {

                int newToX = 0;
                int newToY = toY - fromY;
                int newFromY = 0;
                int newFromX = fromX - toX;

                double tranLength =	Math.sqrt(newFromX * newFromX + newToY * newToY);

                double tx0 = step / tranLength * newFromX; 
                double ty0 = newToY - Math.sqrt(step * step - tx0 * tx0);

                double fx0 = (tranLength - step) / tranLength * newFromX;
                double fy0 = newToY - Math.sqrt((tranLength - step) * (tranLength - step) - fx0 * fx0);

                mNewFromX = (int) (fx0 + toX);
                mNewFromY = (int) (fy0 + fromY);
                mNewToX = (int) (tx0 + toX);
                mNewToY = (int) (ty0 + fromY);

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
     * Moves one end of a segment to the edge of the default icon box. Flags 0 and 1 shift x by
     * half the width, at the start or the end. Flags 2 and 3 shift y by half the height, at the
     * start or the end. The shift always points toward the other end. Equal coordinates take the
     * else branch, and any other flag returns all zeros.
     */
    private int[][] modifyVPoint(
        int[] startP,
        int[] endP,
        int flag)
    {
        int[][] newPoint = new int[2][2];

        int width = Width;
        int height = Height;
        if (flag == 0)
        {
            if (endP[0] > startP[0])
            {
                newPoint[0][0] = startP[0] + (width / 2);
                newPoint[0][1] = startP[1];
                newPoint[1][0] = endP[0];
                newPoint[1][1] = endP[1];
            }
            else
            {
                newPoint[0][0] = startP[0] - (width / 2);
                newPoint[0][1] = startP[1];
                newPoint[1][0] = endP[0];
                newPoint[1][1] = endP[1];
            }
        }
        else if (flag == 1)
        {
            if (endP[0] > startP[0])
            {
                newPoint[0][0] = startP[0];
                newPoint[0][1] = startP[1];
                newPoint[1][0] = endP[0] - (width / 2);
                newPoint[1][1] = endP[1];
            }
            else
            {
                newPoint[0][0] = startP[0];
                newPoint[0][1] = startP[1];
                newPoint[1][0] = endP[0] + (width / 2);
                newPoint[1][1] = endP[1];
            }
        }
        else if (flag == 2)
        {
            if (endP[1] > startP[1])
            {
                newPoint[0][0] = startP[0];
                newPoint[0][1] = startP[1] + (height / 2);
                newPoint[1][0] = endP[0];
                newPoint[1][1] = endP[1];
            }
            else
            {
                newPoint[0][0] = startP[0];
                newPoint[0][1] = startP[1] - (height / 2);
                newPoint[1][0] = endP[0];
                newPoint[1][1] = endP[1];
            }
        }
        else if (flag == 3)
        {
            if (endP[1] > startP[1])
            {
                newPoint[0][0] = startP[0];
                newPoint[0][1] = startP[1];
                newPoint[1][0] = endP[0];
                newPoint[1][1] = endP[1] - (height / 2);
            }
            else
            {
                newPoint[0][0] = startP[0];
                newPoint[0][1] = startP[1];
                newPoint[1][0] = endP[0];
                newPoint[1][1] = endP[1] + (height / 2);
            }
        }
        return newPoint;

    }

    /**
     * Returning true tells AWT to keep sending updates. Nothing here waits for loading, so
     * getWidth(this) or getHeight(this) on an image still loading returns -1.
     */
    public boolean imageUpdate(
        Image img,
        int infoflags,
        int x,
        int y,
        int width,
        int height)
    {
        return true;
    }

    //form ActivityInsTable for Inline Activity'State
    private void getCurrentInlineState(
        int processInsId,
        Integer activity_def_id)
        throws OperateException
    {
        Object[][] object = null;
        // Reads the distinct (ActivityDefId, state) pairs of this instance's activities whose
        // definition has the given parent. Both ids are ints, so concatenating them only ever
        // inserts digits. With no rows, or rows whose states are all outside 1 to 8, ahm keeps
        // what draw put there.
        String sql =
            "select distinct t1.activity_def_id,t1.state from t_activity_ins t1,t_activity_def t2 where process_ins_id="
                + processInsId
                + " and t2.activity_def_id = t1.activity_def_id"
                + " and t2.m_id = t1.m_id and t2.process_def_id = t1.process_def_id"
                + " and t2.parent_activity_def_id ="
                + activity_def_id
                + " order by t1.state asc";
        try
        {
            object = DbTools.queryDb(sql);
            //按状态从小到大的顺序遍历，
            //取第一个1～8的状态并立刻返回
            int i = 0;
            while (i < object.length)
            {
                // Because the rows are sorted by state, the lowest qualifying child state becomes
                // the parent's state. For example, children in states 3 and 4 give the parent
                // state 3.
                if ( ! (
                    object[i][1].toString().equals("1")
                        || object[i][1].toString().equals("2")))
                {
                    if ( ! (
                        object[i][1].toString().equals("4")
                            || object[i][1].toString().equals("5")
                            || object[i][1].toString().equals("6")
                            || object[i][1].toString().equals("7")))
                    {
                        if (object[i][1].toString().equals("3")
                            || object[i][1].toString().equals("8"))
                        {
                            ahm.put(
                                activity_def_id,
                                new Integer(object[i][1].toString()));
                            return;
                        }
                    }
                    else
                    {
                        ahm.put(
                            activity_def_id,
                            new Integer(object[i][1].toString()));
                        return;
                    }
                }
                else
                {
                    ahm.put(
                        activity_def_id,
                        new Integer(object[i][1].toString()));
                    return;
                }
                i++;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any query or parse failure is rethrown as OperateException with the original
            // message. drawActivity's catch then skips that activity.
            throw new OperateException(e.getMessage());
        }
    }

    /**
     * 解析"x,y"形式的坐标字符串
     * */
    private int[] getPoint(String restLine)
    {
        // Parses an x,y pair into an int array. A single number leaves y at 0. More than two
        // numbers, or text that is not an integer, throws, and drawTransition catches the
        // exception.
        StringTokenizer st2 = new StringTokenizer(restLine, ",");
        int[] point = new int[2];
        int i = 0;
        while (st2.hasMoreElements())
        {
            String pos = st2.nextToken();
            point[i] = Integer.parseInt(pos);
            i++;
        }
        return point;
    }

    /*
     **获取流程中顶层节点的最大与最小坐标
     **输入：流程实例ID
     **输出：[0]为最大坐标，[1]为最小坐标（二维数组）
     */

    private int[][] getMaxAndMinPos(int processInsId, boolean flag)
    {
        // Only activities with parent id 0 count toward the extent. If the fetch fails or no
        // top-level activity exists, x.get(0) throws IndexOutOfBoundsException, which is not
        // caught here. The flag parameter is not read. For example, x values 120, 40 and 300 give
        // a maximum of 300 and a minimum of 40.
        List x = new ArrayList();
        List y = new ArrayList();
        int[][] pos = new int[2][2];
        HashMap main = new HashMap();
        List activityDefList = new ArrayList();

        try
        {
            activityDefList = pm.getActivityDefList(processInsId);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        for (int i = 0; i < activityDefList.size(); i++)
        {
            Object[] act = (Object[]) activityDefList.get(i);
            int parentId = Integer.parseInt((String) act[38]);
            Integer xpos = new Integer((String) act[36]);
            Integer ypos = new Integer((String) act[37]);
            if (parentId == 0)
            {
                x.add(xpos);
                y.add(ypos);
            }

            int[] centerPos = new int[2];

            centerPos[0] = xpos.intValue();
            centerPos[1] = ypos.intValue();
        }

        pos[0][0] = Integer.parseInt(x.get(0).toString()); //列中最大的X值
        pos[0][1] = Integer.parseInt(y.get(0).toString());

        pos[1][0] = Integer.parseInt(x.get(0).toString()); //列中最小的X值
        pos[1][1] = Integer.parseInt(y.get(0).toString());
        
        // Both scans start from the second element, since the first one seeded pos.
        for (int i = 0; i < x.size() - 1; i++)
        {
            if (Integer.parseInt(x.get(i + 1).toString()) > pos[0][0])
            {
                pos[0][0] = Integer.parseInt(x.get(i + 1).toString());
            }
            if (Integer.parseInt(y.get(i + 1).toString()) > pos[0][1])
            {
                pos[0][1] = Integer.parseInt(y.get(i + 1).toString());
            }
        }    
        for (int m = 0; m < x.size() - 1; m++)
        {
            if (Integer.parseInt(x.get(m + 1).toString()) < pos[1][0])
            {
                pos[1][0] = Integer.parseInt(x.get(m + 1).toString());
            }
            if (Integer.parseInt(y.get(m + 1).toString()) < pos[1][1])
            {
                pos[1][1] = Integer.parseInt(y.get(m + 1).toString());
            }
        }    
                
        return pos;
    }

    /**
     * Draws one process onto g in four steps. It sets node states in ahm, draws notes, then draws
     * every activity once to fill centerPosMap, token_box and the inline lists. Next it draws each
     * transition pair that passes through a token box, and finally draws the activities again so
     * the icons cover the lines. processInsId == pId marks the flow being shown, while other ids
     * are sub-processes drawn by drawSubProcess.
     */
    private void draw(Graphics g, int processInsId, boolean flag)
    {
        List activityDefList = new ArrayList();
        List transDefList = new ArrayList();
        List transInsList = new ArrayList();
        List activityInsList = new ArrayList();
        List noteActivityList = new ArrayList();
        try
        {
            // Reuses the lists cached for pId. A sub-process fetches its own lists, and a failure
            // there leaves the empty lists, so nothing is drawn for it.
            if (processInsId == pId)
            {
	            activityInsList = this.activityInsList;
	            transInsList = this.transInsList;
	            activityDefList = this.activityDefList;
	            transDefList = this.transDefList;
	            noteActivityList = this.noteActivityList;
            }
            else
            {
	            activityInsList = pm.getActivityList(processInsId);
	            transInsList = pm.getTransitionInsList(processInsId);
	            activityDefList = pm.getActivityDefList(processInsId);
	            transDefList = pm.getTransitionDefList(processInsId);
	            noteActivityList = pm.getNoteActivityList(processInsId);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        //首先获得子流程的开始节点之后的节点列表,
        //该集合可能为空
        Object[] aobj = getsubPStartOrEndListByPID(processInsId + "", true);
        //获得该流程的开始节点ID
        String startAId = getStartAId(processInsId);       


        //Update The AID and it's state
        for (int i = 0; i < activityInsList.size(); i++)
        {
            // ains[0] is the ActivityDefId and ains[4] the state. When a top-level request draws a
            // sub-process, only the nodes right after its start get state 4, and the others keep
            // the default icon. When a sub-process request draws its parent, only the start node
            // gets state 4, and the break ends the loop. Every other case copies the real state.
            Object[] ains = (Object[]) activityInsList.get(i);
            Integer id = new Integer((String) ains[0]);
            Integer state = new Integer((String) ains[4]);
            if (type == 0 && processInsId != pId)
            {
                //将列表中的节点状态设置为4
                for (int n = 0; n < aobj.length; n++)
                {
                    if (aobj[n].toString().trim().equalsIgnoreCase(
                        ains[0].toString()))
                    {
                        ahm.put(id, new Integer(4));
                        break;
                    }
                }
            }
            //开始节点追踪箭头应该在开始节点上
            else if (type == 1 && processInsId == pId)
            {
                if (startAId.equalsIgnoreCase(ains[0].toString()))
                {
                    ahm.put(id, new Integer(4));
                    break;
                }
            }
            else
            {
                ahm.put(id, state);
            }
        }
        // Notes are drawn first, so activities and lines drawn afterwards cover them.
        if (noteActivityList.size() > 0)
        {
            for (int i = 0; i < noteActivityList.size(); i++)
            {
                Object[] note = (Object[]) noteActivityList.get(i);
                drawFreedActivity(note, g);
            }
        }
        //draw the frame of every Activity

        for (int i = 0; i < activityDefList.size(); i++)
        {
            // This first pass exists so transitions can find positions. The second pass at the end
            // repaints the icons over the lines.
            Object[] cur = (Object[]) activityDefList.get(i);
            if (!flag)
                drawActivity( processInsId, imageResource, cur, g);
            else
                drawActivityInline(
                    processInsId,
                    imageResource,
                    cur,
                    g);
        }

        // For a sub-process, transitions ending at its end nodes are skipped using the
        // comma-wrapped list from getEndAId. For the main flow, startAId is cleared so that no
        // transition is filtered by its source.
        String endAId = "";
        if( processInsId != pId) {
            //获得该流程的结束节点
            endAId = getEndAId(processInsId);
        } else {
            startAId = "";
        }
         
        for (int j = 0; j < transDefList.size(); j++)
        {
            Color color = null;

            //draw the frame of every transition
            Object[] curDef = (Object[]) transDefList.get(j); //TransitionDef

            // Transition rows use [0] for the TransitionDefId, [6] for the from activity, [7] for
            // the to activity and [9] for the route.
            String theTransitionDef = (String) curDef[0];
            int transDefId = Integer.parseInt(theTransitionDef);
			//trans的开始节点为开始节点时，
			//或终点不是Token box时不画出来
            Integer toAId = new Integer(curDef[7].toString());
            // Only transitions into a token box are drawn, each paired with a transition leaving
            // that box. For a sub-process, transitions starting at its start node are skipped too.
            // A transition between two non-box activities is never drawn on its own.
            if (curDef[6].equals(startAId) || !token_box.contains(toAId) ) {
                continue;
            }
            
            for (int k = 0; k < transDefList.size(); k++)
            {
                //search the ToActivity		
                Object[] nextDef = (Object[]) transDefList.get(k);

                // Finds a transition leaving the box, comparing ids as case-insensitive strings.
                // Each drawing path ends with break, so only the first matching outgoing
                // transition is drawn for each incoming one. A match skipped by the end-node check
                // does not stop the search.
                if (
                    nextDef[6].toString().equalsIgnoreCase(
                        curDef[7].toString()))
                { //nextDef[6] can be more than one
                    //get start position
                    int[] startPos = (int[]) centerPosMap.get(curDef[6]);
                    //get box positions
                    //end position

                    int[] endPos = (int[]) centerPosMap.get(nextDef[7]);
                    int[] boxPos = (int[]) centerPosMap.get(curDef[7]);
                // The commas make the match exact. For example, ",12,34," contains ",34," but not
                // ",3,".
                if (endAId.indexOf("," + nextDef[7].toString() + ",") < 0) 
                {
                    //default color
                    //从父流程看子流程时，颜色为黑色
                    if( type == 1 && processInsId == pId) {
                        // Transitions are black when looking at a flow other than the requested
                        // one. Otherwise a transition is green once any transition instance has
                        // its definition id, and black if none does. When transInsList is empty,
                        // color stays null.
                        color = Color.black;
                    } else if (type == 0 && processInsId != pId) {
                        color = Color.black;
                    } else { 
	                    for (int i = 0; i < transInsList.size(); i++)
	                    {
	                        Object[] curIns = (Object[]) transInsList.get(i);
	                        //Transition_def_id
	                        String transInsIDdef = (String) curIns[2];
	                        int transInsID = Integer.parseInt(transInsIDdef);
	                        if (transDefId == transInsID)
	                        {
	                            color = Color.green;
	                            break;
	                        }
	                        else
	                        {
	                            color = Color.black;
	                        }
	                    }
                    }

                    if (!flag)
                    {
                        // The source is a sub-process placeholder in the shown flow, so one
                        // transition is drawn from each node before the sub-process end, taken
                        // from that sub-process's saved centers. The start x is shifted by 5. The
                        // box is moved to (start x, end y), so the path bends once. Both are
                        // writes into the stored arrays, so later lookups of those entries see the
                        // shifted values.
                        if( subActivityPosMap.containsKey(curDef[6]) && processInsId == pId) {
                            Object[] obj = getsubPStartOrEndList(curDef[6], false);
                            if (obj != null && obj.length > 0) {
	                            HashMap hm = (HashMap) subProcPosMap.get(subActivityPosMap.get(curDef[6]));//以子流程的id为key，取节点位置信息
	                            for (int m = 0; m < obj.length; m++) {
	                                startPos = (int[]) hm.get(obj[m]);
	                                startPos[0] += 5;
                                    boxPos[0] = startPos[0];
                                    boxPos[1] = endPos[1];
	                                drawTransition(
			                            imageResource,
			                            curDef,
			                            nextDef,
			                            startPos,
			                            endPos,
	                                    boxPos,
			                            g,
			                            color);
			                    }
                            }
                            break;
                            //若子图的OUT连接有多个进入节点,在前面取得这个多个节点ＩＤ
                        } else if (subActivityPosMap.containsKey(nextDef[7]) && processInsId == pId) {
                            Object[] obj = getsubPStartOrEndList(nextDef[7], true);
                            if (obj != null && obj.length > 0) {
	                            HashMap hm = (HashMap) subProcPosMap.get(subActivityPosMap.get(nextDef[7]));
	                            for (int m = 0; m < obj.length; m++) {
	                                endPos = (int[]) hm.get(obj[m]);
	                                drawTransition(
				                        imageResource,
				                        curDef,
				                        nextDef,
				                        startPos,
				                        endPos,
	                                    boxPos,
				                        g,
	                                    color);
			                    }
			                }
	                        break;
                        } else {
		                    drawTransition(
		                        imageResource,
		                        curDef,
		                        nextDef,
		                        startPos,
		                        endPos,
	                            boxPos,
		                        g,
	                            color);
                            break;
		                }
                    }
                    else
                    {
                        // The inline view routes with the segment count only and never reroutes
                        // into sub-processes.
                        drawTransitionInline(imageResource,curDef,nextDef,startPos,endPos,boxPos,g,color);
                        break;
                    }
                }
                }
            }
        }

        // The second pass repaints icons and labels over the transition lines. In the top-level
        // path it also adds the same child ids to inlineActivitylist a second time.
        for (int i = 0; i < activityDefList.size(); i++)
        {
            Object[] cur = (Object[]) activityDefList.get(i);
            if (!flag)
                drawActivity( processInsId, imageResource, cur, g);
            else
                drawActivityInline(
                    processInsId,
                    imageResource,
                    cur,
                    g);
        }
        // Per-draw state is cleared. centerPosMap, subActivityPosMap and inlineActivitylist are
        // left alone, so the centers stay available to the caller: drawSubProcess snapshots them
        // and the entry points clear them.
        token_box.clear();
        inline_trans.clear();
        athm.clear();
        ahm.clear();
    }

    /*
     *获取子程序的开始或结束节点
     参数：activityDefId,映射子流程的节点 flag:true获取开始节点之后的节点，false获取结束节点之前的节点
     返回：节点的ActivityDefId数组
     */
    private Object[] getsubPStartOrEndList(
        Object activityDefId,
        boolean flag)
    {
        //输入：ActivityDef映射子流程的进出节点
        Object subId = subActivityPosMap.get(activityDefId);
        //输出：返回需要重定位的子流程进出节点队列ActivityDef
        return getsubPStartOrEndListByPID(subId.toString(), flag);
    }

    /**
     * Looks up the instance's model id, then finds nodes two transitions away from a start node
     * (start to X to result) when flag is true, or two transitions before an end node when flag is
     * false. It returns an empty array, never null, when nothing is found or a query fails. The
     * pId parameter hides the field of the same name.
     */
    private Object[] getsubPStartOrEndListByPID(String pId, boolean flag)
    {
        Object[][] object = null;
        Object[] subActivityDefId = new Object[0];//子流程开始与结束节点队列
        String sql = "select m_id from t_process_ins where process_ins_id=" + pId;
        try
        {
            object = DbTools.queryDb(sql);
            if (object != null && object.length > 0 && object[0].length > 0)
            {
                String mid = object[0][0].toString();
                if (flag)
                {
                    sql = "select to_activity_id from t_transition_def  where from_activity_id in(select to_activity_id from t_transition_def  where from_activity_id in (select activity_def_id from t_activity_def where activity_type = 1 and m_id="
                        + mid
                        + ")  and m_id="
                        + mid
                        + ") and m_id="
                        + mid;
                }
                else
                {
                    sql = "select from_activity_id from t_transition_def  where to_activity_id in(select from_activity_id from t_transition_def  where to_activity_id in (select activity_def_id from t_activity_def where activity_type = 2 and m_id="
                        + mid
                        + ")  and m_id="
                        + mid
                        + ") and m_id="
                        + mid;
                }
                Object[][] obj = DbTools.queryDb(sql);
                if (obj != null && obj.length > 0 && obj[0].length > 0)
                {
                    subActivityDefId = new Object[obj.length];
                    for (int i = 0; i < obj.length; i++)
                    {
                        subActivityDefId[i] = obj[i][0];
                    }
                }
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return subActivityDefId;
    }

    /**
     * For each type-9 placeholder in the cached definitions, finds the newest child instance of
     * pId created for that placeholder and draws it onto the same Graphics at its own definition
     * coordinates. It then saves that drawing's centers in subProcPosMap under the child's id.
     * Afterwards centerPosMap and athm are reset, so the main flow's draw starts empty.
     */
    private void drawSubProcess(Graphics g)
    {
        String processInsId = "0";
        for (int i = 0; i < activityDefList.size(); i++)
        {
            Object[] aDef = (Object[]) activityDefList.get(i);
            int type = Integer.parseInt((String) aDef[1]);
            if (type == 9)
            {
                //获取子流程的实例ID,如果不存在,则新建一个流程实例
                int aDefId = Integer.parseInt((String) aDef[0]);
                int pid = Integer.parseInt((String) aDef[29]);
                String sql =
                    "select max(process_ins_id) from t_process_ins where parent_process_ins_id =" + pId
                        + " and parent_activity_def_id =" + aDefId;
                try
                {
                    Object[][] obj = DbTools.queryDb(sql);
                    if (obj != null
                        && obj.length > 0
                        && obj[0].length > 0
                        && obj[0][0] != null)
                    {
                        // Remembers which sub-process instance a placeholder stands for. draw
                        // reads this to reroute transitions.
                        subActivityPosMap.put(aDef[0], obj[0][0].toString());
                        processInsId = obj[0][0].toString();
                        //draw the subProcess
                        draw(g, Integer.parseInt(processInsId), false);
                    }
                    else
                    {
                        // When no child instance exists, one is created through pm.createProcess
                        // just to draw it, so rendering can add an instance. The modification flag
                        // stays -1 when no management row is found.
                        int modifiedFlag = -1;
                        try
                        {
                            String sql1 =
                                "select process_mod_flag from t_process_def_manage  where process_file_path='"
                                    + String.valueOf(aDef[30]).replace("'", "''")
                                    + "' and process_id=" + aDef[31];
                            Object[][] tempObj = DbTools.queryDb(sql1);
                            if (tempObj != null
                                && tempObj.length > 0
                                && tempObj[0].length > 0)
                            {
                                modifiedFlag = Integer.parseInt(tempObj[0][0].toString());
                            }
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                        String[] result =
                            pm.createProcess(
                                Integer.parseInt((String) aDef[31]), aDef[30].toString(),
                                "auto",
                                "",
                                modifiedFlag,
                                "system");
                        processInsId = result[0];
                        subActivityPosMap.put(aDef[0], result[0]);
                        draw(g, Integer.parseInt(result[0]), false);
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                //将InLine子程序的各个节点坐标保存起来用来重定位
                HashMap hm = (HashMap) centerPosMap.clone();
                subProcPosMap.put(processInsId, hm);
                centerPosMap.clear();
                athm.clear();
            }
        }
    }

    /**
     * 获得该流程的开始节点ID
     */
    private String getStartAId(int pId){
        // Returns the first start node (type 1) of the instance's model as a string, or "0" when
        // none is found or the query fails.
        Object[][] object = null;
        String startAId="0";
        String sql = "select activity_def_id  from t_activity_def where activity_type=1 and m_id in( select m_id from t_process_ins where process_ins_id="+ pId +")";
        try {
            object = DbTools.queryDb(sql);
            if (object != null && object.length > 0 && object[0].length > 0) {
                startAId = object[0][0].toString();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return startAId;            
    }
    
    /**
     * 获得该流程的结束点ID
     */
    private String getEndAId(int pId){
        // Builds ",id1,id2," from every end node (type 2) of the instance's model, or just ","
        // when none exist. The surrounding commas let draw's indexOf check match whole ids only.
        Object[][] object = null;
        String endAId=",";
        String sql = "select activity_def_id  from t_activity_def where activity_type=2 and m_id in( select m_id from t_process_ins where process_ins_id="+ pId +")";
        try {
            object = DbTools.queryDb(sql);
            if (object != null && object.length > 0 && object[0].length > 0) {
                for (int i=0;i<object.length;i++) {
                    endAId += (object[i][0] + ",");
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return endAId;            
    }

    private int getParentPID(int processInsId)
    {
        // Returns 0 when the instance has no parent, is not found, or the query fails.
        // dynamicMonitor treats 0 as having no parent.
        Object[][] object = null;
        int pId = 0;
        String sql =
            "select parent_process_ins_id from t_process_ins where process_ins_id =" + processInsId;
        try
        {
            object = DbTools.queryDb(sql);
            if (object != null
                && object.length > 0
                && object[0].length > 0
                && object[0][0] != null)
            {
                pId = Integer.parseInt(object[0][0].toString());
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return pId;         
    }
}

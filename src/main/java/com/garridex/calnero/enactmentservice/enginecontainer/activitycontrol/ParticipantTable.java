/*
 * Keeps two shared, static lists of user ids: the current participants and the dismissed users.
 * Ids arrive as ints and are stored as their decimal strings, so every lookup first converts with
 * String.valueOf. The constructor creates the lists and the encoder, so it must run before init,
 * initDimissionUser, addDimissionUser or dimissionUser; addParticipant runs it itself when the
 * participant list is still null. Each added participant is also Base64-encoded into a five-slot
 * buffer that goes to ParticipantLoad once full. Dismissals are appended to a file in encoded,
 * byte-shifted form before they are recorded in memory.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ParticipantLoad;
import com.garridex.calnero.enactmentservice.server.Server;
import com.garridex.calnero.enactmentservice.server.ServerCommand;
import com.garridex.calnero.util.encrypt.BASE64Encoder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Table of the current participants and of the dismissed users.
 */
public class ParticipantTable {
	/**
	 * Holds participant ids as decimal strings in a synchronized list, and stays null until the
	 * first constructor call.
	 */
	private static List ParticipantList;
	private static List DimissionUserList;
	/**
	 * Only the first construction creates the lists, so later constructions keep the existing
	 * entries; baseEncoder is still replaced on every construction.
	 */
	private static boolean Instanceflag = false;

	/**
	 * Counts the filled slots of Temp and goes back to 0 after each flush of five.
	 */
	private static int Count = 0;
	private static int Max = 5;
	/**
	 * Holds the Base64 encodings of the ids added since the last flush; the slots are never
	 * cleared, only overwritten.
	 */
	private static String[] Temp = new String[Max];
	private static BASE64Encoder baseEncoder ;
	public ParticipantTable() {
		baseEncoder = new BASE64Encoder();
		if (!Instanceflag) {
			ParticipantList = Collections.synchronizedList(new ArrayList());
			DimissionUserList = Collections.synchronizedList(new ArrayList());
			Instanceflag = true;
		}
	}

	/**
	 * Adds the id string only if it is absent, with no cap check and no encoding, and reads the
	 * list without a null check.
	 */
	public static void init(String userId) {
		if (ParticipantList.contains(userId)) {
			return;
		}
		boolean temp = false;
		temp = ParticipantList.add(userId);
	}

	public static void initDimissionUser(String userId) {
		if (DimissionUserList.contains(userId)) {
			return;
		}
		boolean temp = false;
		temp = DimissionUserList.add(userId);
	}

	/**
	 * add a specify participant.
	 *
	 * @param userId
	 *            the speicify person's user id.
	 */
	public static void addParticipant(int userId) throws OperateException {
		// Creates the lists on first use, so this method can run before any explicit construction.
		if (ParticipantList == null) {
			new ParticipantTable();
		}
		Server checker = Server.getServer();
		int len = checker.getMaxNum();
		String user = String.valueOf(userId);
        // An id that is already present returns before the cap test, so re-adding it never reaches
        // the shutdown path.
        if (containsParticipant(userId))
            return;
		 // With getMaxNum() of 10 and 10 stored ids, an 11th distinct id is not added: messages
		 // are printed, the "stop" command runs, then waitKey blocks and exits the JVM.
		 if (getLength() >= len){
		 try{
			 System.out.println(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.14"));
			 System.out.println("sorry,your SynchroBPM Server's license is invalid.");
			 System.out.println("The amount of users over standerd!");
			ServerCommand.runCommand("stop");
		 }catch (Exception e) {
			 e.printStackTrace();
		 }
		 waitKey();
		 }
		else if (ParticipantList.add(user)) {
			// Five successful adds fill Temp[0..4] and take Count from 0 to 5, which triggers the
			// flush below.
			if(Count<Max){
					String eCode = baseEncoder.encodeBuffer(user.getBytes());
					Temp[Count] = eCode;
					Count ++;
			}
			if(Count==Max){
				try {
					// Count is reset before createSql runs, so even after a failure the next five
					// ids start a fresh batch; the failed id stays in the list.
					Count = 0;
					 ParticipantLoad pl = ParticipantLoad.getInstance();
					 String type = baseEncoder.encodeBuffer("true".getBytes());
					 pl.createSql(Temp, type);
				} catch (Exception e) {
					e.printStackTrace();
					throw new OperateException(e.toString());
				}
			}
		}
	}

	/**
	 * add a bounch of participants.
	 *
	 * @param userId
	 *            a group of user's id.
	 */
	public static void addParticipant(int[] userId) {
		// Each id is added on its own, so a failure is printed and skipped while the remaining ids
		// are still tried.
		if(userId == null)
			return;

		for (int i = 0; i < userId.length; i++) {
			try {
				addParticipant(userId[i]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * remove a Participant
	 *
	 * @param userId
	 *            the participant's user id.
	 */
	public static void removeParticipant(int userId) {
		String user = String.valueOf(userId);
		if(ParticipantList != null){
			// An id that is absent, or a null list, leaves the table unchanged; only the first
			// matching entry is removed.
			int index = ParticipantList.indexOf(user);
			if(index >= 0 && index <= getLength()){
				ParticipantList.remove(index);
			}
		}
	}

	public static int getLength() {
		if (ParticipantList != null)
			return ParticipantList.size();
		return 0;
	}

	public static int getDimmsissionLength() {
		if (DimissionUserList != null)
			return DimissionUserList.size();
		return 0;
	}
	/**
	 * get a Participant.
	 */
	public static String getParticipant(int index) {
		// Returns null when the list does not exist; an out-of-range index fails in List.get.
		String value = null;
		if (ParticipantList != null)
			value = (String) ParticipantList.get(index);
		return value;
	}

	/**
	 * the judgment that the specify person is a Participant.
	 *
	 * @param userId
	 *            the specify user's id.
	 * @return true the specify person is a Participant,false no.
	 */
	public static boolean containsParticipant(int userId) {
		String user = String.valueOf(userId);
		// The size check comes first, which also covers a null list because getLength then returns
		// 0.
		if ((getLength() > 0) && (ParticipantList.contains(user)))
			return true;
		return false;
	}

	/**
	 * the judgment that the list of the current participant is null.
	 *
	 * @return true is null,false no.
	 */
	public static boolean isEmpty() {
		if (ParticipantList != null)
			return ParticipantList.isEmpty();
		return true;
	}

    // 利用键盘任意键退出执行状态
	public static void waitKey()
	{
	   // Blocks until one byte is read from standard input, then ends the process with status 0; a
	   // read failure only prints the trace and returns.
	   BufferedInputStream reader;
	   try
	   {
		   reader=new BufferedInputStream(System.in);
		   reader.read();
		   System.exit(0);
	   }
	   catch(Exception ex)
	   {
		   ex.printStackTrace();
	   }
	}

	public static void display(){
		for (int i = 0; i < getLength(); i++) {
            System.out.println(getParticipant(i));
        }
	}

    /**
     * Synchronized on the class, so concurrent dismissals append to the file one at a time; a
     * duplicate id throws before anything is written.
     */
    public static synchronized boolean dimissionUser(int userID) throws OperateException {
        if (containsDimissionUser(userID)) {
			throw new OperateException(I18NTools.getString("com.garridex.calnero.enactmentservice.model","I18N.4")+" ID: "+userID);
        }

        // The path is relative to the working directory; if it cannot be created, the IOException
        // becomes an OperateException.
        File file = new File("xsl"+File.separator+"info.gif");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException ex1) {
                ex1.printStackTrace();
				throw new OperateException(ex1.getMessage());
            }
        }
        // 把数据编码并移位后追加到文件.
        try {
            FileOutputStream fos = new FileOutputStream(file, true);
            String getId = String.valueOf(userID);
            getId = getId + "=";
			getId = baseEncoder.encodeBuffer(getId.getBytes());
			byte[] getData = getId.getBytes();
			// Each byte of the Base64 text is raised by 35 and cut to a byte, so 65 becomes 100.
			for (int i = 0; i < getData.length; i++) {
				int num = getData[i]+35;
				getData[i] = (byte)num;
			}
			fos.write(getData);
			fos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
			throw new OperateException(ex.getMessage());
        }

        // Reached only after the write succeeded, so a failed write leaves the id out of the
        // dismissed list.
        addDimissionUser(userID);
        return true;
    }

    public static boolean containsDimissionUser(int userId) {
            String user = String.valueOf(userId);
            if ( (getDimmsissionLength() > 0)&&(DimissionUserList.contains(user)))

                    return true;
            return false;
    }

    /**
     * Unlike initDimissionUser, this adds the id even if it is already present.
     */
    public static void addDimissionUser(int userId) throws OperateException {
        String user = String.valueOf(userId);
		DimissionUserList.add(user);
    }


    /**
     * 若用户在离职列表，则把用户字符串去掉
     */
    public static int[] getRealFormer(int[] former) {
        // For input {3, 7, 9} with 7 dismissed, a message is printed for 7 and {3, 9} is returned
        // in input order; an empty array returns an empty array.
        ArrayList list = new ArrayList();
        for (int i = 0; i < former.length; i++) {
            if (containsDimissionUser(former[i])) {
              System.out.println(I18NTools.getString("com.garridex.calnero.enactmentservice.model","I18N.3")+"id: " + former[i]);
            } else {
                list.add(former[i] + "");
            }
        }

        int[] res = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            res[i] = Integer.parseInt((String) list.get(i));
        }
        return res;
    }

}

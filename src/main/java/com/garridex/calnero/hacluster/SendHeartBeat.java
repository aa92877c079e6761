package com.garridex.calnero.hacluster;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import org.apache.log4j.Category;

/**
 *  Send heart-beat packages to the configured node using socket technology.
 *  Each package carries the cluster state and whether this node is the
 *  primary node. Sending repeats every interval until the stop flag is set.
*/
class SendHeartBeat extends Thread
{
  private HeartBeat hb;
  private Category logger = Category.getInstance(getClass().getName());

  public SendHeartBeat(HeartBeat hb)
  {
    this.hb = hb;
  }

  public void run()
  {
    logger.debug("SendHeartBeat.run start.");
    while(!hb.stopFlag)
    {
      try
      {
        // A new connection is opened for every beat, so a node that is down only costs one failed
        // connect per interval.
        Socket socket = new Socket(hb.nodeIP, hb.nodePort);
        OutputStream ops = socket.getOutputStream();
        String clusterState = hb.hacluster.getClusterState();
        //is this the primary node
        String style = "";
        try
        {
                boolean bRes = HACluster.isPrimaryNode();
                if(bRes)
                    style = "true";
                else
                        style = "false";
        }
        catch(HAClusterMBeanException ex1)
        {
                ex1.printStackTrace();
        }

        clusterState += "," + style;
        
        // Writes one byte per char, keeping only the low 8 bits, so the text arrives intact only
        // when it is single-byte.
        for(int i = 0; i < clusterState.length(); i++)
          ops.write(clusterState.charAt(i));

        ops.flush();
        ops.close();
        socket.close();
        sleep(hb.Interval);
      }
      catch(IOException e)
      {
        try
        {
          // After a failed connect or write the loop still waits one interval before retrying, so
          // an unreachable node is not polled in a tight loop.
          sleep(hb.Interval);
        }
        catch(InterruptedException ex)
        {
          logger.warn(e.getMessage());
        }
      }
      catch(InterruptedException e)
      {
        logger.warn(e.getMessage());
      }
    }
  }
}

/*
 * Replaces the A record of a host in a DNS zone with the cluster's IP address by sending a signed
 * dynamic update to a chosen DNS server. Both constructors store their arguments in static fields,
 * so every instance shares the values from the most recent construction, and update uses those.
 * update builds the request, signs it with a TSIG key, sends it over TCP and reports success as a
 * boolean, logging a warning on any failure.
 */
package com.garridex.calnero.hacluster;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Rcode;
import org.xbill.DNS.Resolver;
import org.xbill.DNS.SimpleResolver;
import org.xbill.DNS.TSIG;
import org.xbill.DNS.TextParseException;
import org.xbill.DNS.Type;
import org.xbill.DNS.Update;
import org.xbill.DNS.utils.base64;

public class UpdateDNS
{
  private static String zoneStr;

  private static String hostStr;

  private static String DNSServerIP;

  private static String haClusterIP;

  /**
   * Shared across constructions; the four-argument constructor leaves it unchanged.
   */
  private static byte[] TSIGKey = base64.fromString("CHANGEME");

  private static Logger log = Logger.getRootLogger();
  private static StringManager strm = null;

  public UpdateDNS(String zoneStr, String hostStr, String haClusterIP, String DNSServerIP, byte[] TSIGKey)
  {
    // Makes the zone absolute: "example.com" becomes "example.com." while "example.com." is kept
    // as is; an empty zoneStr makes substring throw StringIndexOutOfBoundsException.
    if(zoneStr.substring(zoneStr.length()-1).equals("."))
      UpdateDNS.zoneStr = zoneStr.toString().trim();
    else
      UpdateDNS.zoneStr = zoneStr.toString().trim() + ".";

    UpdateDNS.hostStr = hostStr;
    UpdateDNS.DNSServerIP = DNSServerIP.trim();
    UpdateDNS.haClusterIP = haClusterIP.trim();
    UpdateDNS.TSIGKey = TSIGKey;
  }

  public UpdateDNS(String zoneStr, String hostStr, String haClusterIP, String DNSServerIP)
  {
    if(zoneStr.substring(zoneStr.length()-1).equals("."))
      UpdateDNS.zoneStr = zoneStr.toString().trim();
    else
      UpdateDNS.zoneStr = zoneStr.toString().trim() + ".";
    UpdateDNS.hostStr = hostStr;
    UpdateDNS.DNSServerIP = DNSServerIP.trim();
    UpdateDNS.haClusterIP = haClusterIP.trim();
  }

  /**
   * update the DNS server record with the HACluster new IP
   * @return true/false
   */
  public boolean update()
  {
    Locale locale = Locale.getDefault();
    strm = StringManager.getManager("com.garridex.calnero.hacluster", locale);

    try
    {
      Name zone = Name.fromString(zoneStr);
      // A relative host name is placed under the zone, so "ha" with zone "example.com." gives
      // "ha.example.com.".
      Name host = Name.fromString(hostStr, zone);

      Update update = new Update(zone);
      // Deletes any existing A records of the host and adds one pointing at haClusterIP with a TTL
      // of 3600 seconds.
      update.replace(host, Type.A, 3600, haClusterIP);

      Resolver res = new SimpleResolver(DNSServerIP);
      if(TSIGKey.toString().equals("[B@7d13b5"))
      {
        res.setTSIGKey(new TSIG(host, base64.fromString("CHANGEME")));
      }
      else
      {
        res.setTSIGKey(new TSIG(host, TSIGKey));
      }
      // Sends the update over TCP instead of UDP.
      res.setTCP(true);
      Message response = res.send(update);

      // Returns true only when the server answers the update with NOERROR.
      if(response.getRcode() != Rcode.NOERROR)
      {
        log.warn(strm.getString("HACluster.usage.options.HAClusterIPChageError") + Rcode.string(response.getRcode()));
        return false;
      }
      return true;
    }
    catch(TextParseException et)
    {
      // Raised by Name.fromString when the zone or host text is not a valid DNS name.
      log.warn(strm.getString("HACluster.usage.options.ZoneOrHostInputError") + Tool.getExceptionInfo(et));
      return false;
    }
    catch(UnknownHostException eu)
    {
      log.warn(strm.getString("HACluster.usage.options.DNSServerIPError") + Tool.getExceptionInfo(eu));
      return false;
    }
    catch(IOException ei)
    {
      log.warn(strm.getString("HACluster.usage.options.HAClusterIPChageError") + Tool.getExceptionInfo(ei));
      return false;
    }
  }
}

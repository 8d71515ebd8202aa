package jutils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Obtain MAC and IP addresses of the Host.
 */
public final class MACNetworkInfo {
  /**
   * Matches a line that holds six hex pairs joined by "-" or ":". Group 1 is the address. The
   * greedy leading ".*" makes the last such address on the line win.
   */
  private static final Pattern MAC_PATERN =
      Pattern.compile(".*((:?[0-9a-f]{2}[-:]){5}[0-9a-f]{2}).*",//add grouping to avoid trash
      Pattern.CASE_INSENSITIVE);

  private static final String BAD_IP_ADDRESS = "bad ip address";

  private static final String[] WINDOW_COMMAND = new String[]{"ipconfig", "/all"};
  private static final String[] LINUX_COMMAIND = new String[]{"/sbin/ifconfig", "-a"};
  private static final String[] MAC_OS_COMMAND = new String[]{"ifconfig"};
  private static final String[] SUNOS_COMMAND  = new String[]{"arp", "-a"};
  public static String getHostAddress() throws UnknownHostException {
    return InetAddress.getLocalHost().getHostAddress();
  }

  public static String getHostName() throws UnknownHostException {
    return InetAddress.getLocalHost().getHostName();
  }

  /**
   * @return never returns null
   */
  public static String getMac_IP_Addresses() {
    // The result is the MAC address or OS name, then "|", then the IP or BAD_IP_ADDRESS. Neither
    // half can be missing.
    String ret = "";
    try {
      ret = getMacAddresses();
    } catch (IOException e) {
      ret = S.OS_NAME;
    }
    ret += '|';
    try {
      ret += getHostAddress();
    } catch (UnknownHostException e) {
      ret += BAD_IP_ADDRESS;
    }
    return ret;
  }
  /**
   * try to read all mac addresses, if some error occurs it returns name of the OS
   * @return at least one mac address or name of the operating system
   */
  public static String getMacAddresses() throws IOException {

    final String[] command;
    if (S.isWindowOS()) {
      command = WINDOW_COMMAND;
    } else if (S.isLinux()) {
      command = LINUX_COMMAIND;
    } else if (S.isMacOSX()) {
      command = MAC_OS_COMMAND;
    } else if (S.isSunOS()) {
      command = SUNOS_COMMAND;
    } else {
      // For an unsupported OS, getMac_IP_Addresses catches this and uses the OS name instead.
      throw new IOException("Can't get mac address for: " + S.OS_NAME);
    }

    final Process process = Runtime.getRuntime().exec(command);
    //read error stream - IMPORTANT !!!
    new Thread() {
      public void run() {
         try {
           InputStream errorStream = process.getErrorStream();
           while (errorStream.read() != -1) {}
           errorStream.close();
         } catch (IOException e) {
           e.printStackTrace();
         }
      }
    }.start();

    try (InputStream output = process.getInputStream()) {
      // Used only on SunOS, to pick the arp line for this host.
      String hostName = InetAddress.getLocalHost().getHostName();
      //the OS name is returned when no address is found
      String macAddress = S.OS_NAME;

      BufferedReader _reader = new BufferedReader(new InputStreamReader(output));
      String line = null;

      while ((line = _reader.readLine()) != null) {

        if (S.isWindowOS() || S.isLinux()) { //w2000 use same example as linux
          Matcher matcher = MAC_PATERN.matcher(line);
          if (matcher.matches()) {
            //probably should read just first one
            macAddress = matcher.group(1);
          }
        } else if (S.isSunOS() && line.indexOf(hostName + " ") >= 0) {
          // The last space-separated field of the host's arp line.
          macAddress = line.substring(line.lastIndexOf(" ")).trim();
        } else if (S.isMacOSX()) {
      	  int etherPos = line.indexOf("ether");
      	  if (etherPos >= 0) {
      	    // The offset 5 skips "ether". 17 is six pairs plus five separators.
      	    String test = line.substring(etherPos+5).trim();
      	    if (test.length() == 17) { //this is weak test, but okay for now
      	      macAddress = test;
      	    }
      	  }
        }

        // Stops at the first line that yields an address, leaving the rest of the output unread.
        if (!S.OS_NAME.equals(macAddress)) {
           break;  //we found what we need stop here to not trash the VM
        }
      }

      return macAddress;
    }
  }



  public static void main(String[] arg) {
    try {
      System.out.println("mac:"+getMac_IP_Addresses());
    } catch (Exception e) {
    }
  }

}

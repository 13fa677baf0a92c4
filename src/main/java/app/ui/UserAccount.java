/*
 * Holds one account's settings as public fields with defaults, keeping on/off settings as ints 1
 * and 0. copy and clone produce a duplicate with its strings rebuilt, while copyFrom overwrites
 * the settings of an account with the same index from another one. isValid checks that name,
 * password and port are usable. The nested matchers implement Matcher2 to pick accounts by name
 * and server, by index, or by a positive autoRegister, and compareTo and matchesAccount report
 * whether two accounts share a name or a server.
 */
package app.ui;

import android.util.Log;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Comparable is raw, so compareTo takes Object and casts.
 */
public final class UserAccount implements Comparable, Cloneable, Serializable
{
  private static String keyId = "id";
  private static String keyAuthor = "author";
  private static String keyDisName = "disname";
  private static String keyDomain = "domain";
  private static String keyName = "name";
  private static String keyDefault = "defaul";
  private static String keyPwd = "pwd";
  private static String keyRealm = "realm";
  private static String keyPort = "port";
  private static String keyRememberMe = "rememberme";
  private static String keyEnableLog = "enablelog";
  private static String keyEnableStun = "enablestun";
  private static String keyStunServer = "stunserver";
  private static String keyStunPort = "stunport";
  private static String keyTransport = "transport";
  private static int modeDefault = 0;
  private static int modeOne = 1;
  private static int modeTwo = 2;
  /**
   * On/off flags: the is-methods treat only exactly 1 as on, the setters write 1 or 0.
   */
  public int enableLog = 0;
  public int enableStun = 0;
  /**
   * -1 until set; copyFrom needs equal indexes and AccountIdMatcher compares against it.
   */
  public int index = -1;
  public String authName = "";
  public String displayName = "";
  public String server = "";
  public String userDomain = "";
  public String name = "";
  public String password = "";
  public String balance = "";
  /**
   * 5060 by default; isValid accepts only 1 to 65534.
   */
  public int port = 5060;
  public int rememberMe = 0;
  private int spare = 0;
  /**
   * Marks the default account: any positive value counts, as DefaultAccountMatcher and
   * isDefaultAccount check.
   */
  public int autoRegister = 0;
  public String stunServer = "";
  public int stunPort = 5060;
  public int transport = 0;

  private static int getDefaultMode()
  {
    return modeDefault;
  }

  private static int getDefaultState()
  {
    return modeDefault;
  }

  /**
   * Returns 1 when either the name or the server is equal, otherwise 0, and never a negative
   * value. A non-UserAccount argument throws ClassCastException.
   */
  @Override
  public final int compareTo(Object other)
  {
    UserAccount account = (UserAccount)other;
    // A null argument, or a null name in it, throws NullPointerException, as does a null server
    // there when the names differ; null fields on this side just fail to match.
    if ((account.name.equals(this.name)) || (account.server.equals(this.server)))
      return 1;
    return 0;
  }

  @Override
  public final Object clone()
  {
    // Delegates to copy, so a failed copy returns null instead of throwing
    // CloneNotSupportedException.
    return copy();
  }

  public final UserAccount copy()
  {
    UserAccount account = null;
    try
    {
      // super.clone copies every field as it is, index and spare included; the strings below are
      // then replaced by new String objects with the same characters, and null strings stay null.
      account = (UserAccount)super.clone();
      if (this.name != null)
        account.name = String.copyValueOf(this.name.toCharArray());
      if (this.displayName != null)
        account.displayName = String.copyValueOf(this.displayName.toCharArray());
      if (this.authName != null)
        account.authName = String.copyValueOf(this.authName.toCharArray());
      if (this.userDomain != null)
        account.userDomain = String.copyValueOf(this.userDomain.toCharArray());
      if (this.password != null)
        account.password = String.copyValueOf(this.password.toCharArray());
      if (this.stunServer != null)
        account.stunServer = String.copyValueOf(this.stunServer.toCharArray());
      if (this.server != null)
        account.server = String.copyValueOf(this.server.toCharArray());
      if (this.balance != null)
        account.balance = String.copyValueOf(this.balance.toCharArray());
    }
    catch (Exception e)
    {
      // If super.clone fails, account is still null, so the failure is only logged and null is
      // returned.
      Log.d("UserAccount", e.toString());
    }
    return account;
  }

  final void copyFrom(UserAccount source)
  {
    // Does nothing unless source is a different, non-null account with the same index; for example
    // indexes 2 and 3 leave this untouched.
    if ((source != null) && (source.index == this.index) && (this != source))
    {
      // A null string in source keeps this account's current value instead of clearing it.
      if (source.name != null)
        this.name = String.copyValueOf(source.name.toCharArray());
      if (source.displayName != null)
        this.displayName = String.copyValueOf(source.displayName.toCharArray());
      if (source.authName != null)
        this.authName = String.copyValueOf(source.authName.toCharArray());
      if (source.userDomain != null)
        this.userDomain = String.copyValueOf(source.userDomain.toCharArray());
      if (source.password != null)
        this.password = String.copyValueOf(source.password.toCharArray());
      if (source.server != null)
        this.server = String.copyValueOf(source.server.toCharArray());
      if (source.stunServer != null)
        this.stunServer = String.copyValueOf(source.stunServer.toCharArray());
      if (source.balance != null)
        this.balance = String.copyValueOf(source.balance.toCharArray());
      // The int settings are copied as they are; index and spare are not copied.
      this.port = source.port;
      this.rememberMe = source.rememberMe;
      this.autoRegister = source.autoRegister;
      this.transport = source.transport;
      this.stunPort = source.stunPort;
      this.enableStun = source.enableStun;
      this.enableLog = source.enableLog;
    }
  }

  private String getName()
  {
    return this.name;
  }

  private void setName(String newValue)
  {
    this.name = newValue;
  }

  private String getServer()
  {
    return this.server;
  }

  private void setServer(String newValue)
  {
    this.server = newValue;
  }

  private String getPassword()
  {
    return this.password;
  }

  private void setPassword(String newValue)
  {
    this.password = newValue;
  }

  private String getBalance()
  {
    return this.balance;
  }

  private void setBalance(String newValue)
  {
    this.balance = newValue;
  }

  private int getPort()
  {
    return this.port;
  }

  private void setPort(int newValue)
  {
    this.port = newValue;
  }

  private String getAuthName()
  {
    return this.authName;
  }

  private void setAuthName(String newValue)
  {
    this.authName = newValue;
  }

  private String getDisplayName()
  {
    return this.displayName;
  }

  private void setDisplayName(String newValue)
  {
    this.displayName = newValue;
  }

  private String getUserDomain()
  {
    return this.userDomain;
  }

  private void setUserDomain(String newValue)
  {
    this.userDomain = newValue;
  }

  private int getIndex()
  {
    return this.index;
  }

  private void setIndex(int newValue)
  {
    this.index = newValue;
  }

  private int getTransport()
  {
    return this.transport;
  }

  private void setTransport(int newValue)
  {
    this.transport = newValue;
  }

  private boolean isEnableLog()
  {
    if (this.enableLog == 1)
      return true;
    return false;
  }

  private void setEnableLog(boolean on)
  {
    if (on)
    {
      this.enableLog = 1;
      return;
    }
    this.enableLog = 0;
  }

  private boolean isDefaultAccount()
  {
    // Any positive value counts as default, unlike the enable flags, which must be exactly 1.
    if (this.autoRegister > 0)
      return true;
    return false;
  }

  private void setDefaultAccount(boolean on)
  {
    if (on)
    {
      this.autoRegister = 1;
      return;
    }
    this.autoRegister = 0;
  }

  private boolean isEnableStun()
  {
    if (this.enableStun == 1)
      return true;
    return false;
  }

  private void setEnableStun(boolean on)
  {
    if (on)
    {
      this.enableStun = 1;
      return;
    }
    this.enableStun = 0;
  }

  private String getStunServer()
  {
    return this.stunServer;
  }

  private void setStunServer(String newValue)
  {
    this.stunServer = newValue;
  }

  private int getStunPort()
  {
    return this.stunPort;
  }

  private void setStunPort(int newValue)
  {
    this.stunPort = newValue;
  }

  public final boolean isValid()
  {
    // Server is not checked. Example: port 5060 passes, 0 and 65535 fail; an empty name or
    // password fails first.
    if ((this.name == null) || ("".equals(this.name)))
      return false;
    if ((this.password == null) || ("".equals(this.password)))
      return false;
    return (this.port > 0) && (this.port < 65535);
  }

  private boolean isRememberMe()
  {
    if (this.rememberMe == 1)
      return true;
    return false;
  }

  private void setRememberMe(boolean on)
  {
    if (on)
    {
      this.rememberMe = 1;
      return;
    }
    this.rememberMe = 0;
  }

  /**
   * Same rule as compareTo: 1 if the name or the server matches, else 0.
   */
  private int matchesAccount(UserAccount account)
  {
    // Throws NullPointerException for a null account or a null name in it, as compareTo does.
    if ((account.name.equals(this.name)) || (account.server.equals(this.server)))
      return 1;
    return 0;
  }

  private String getSipAddress()
  {
    // Example: name 100 and server host give 100@host; a null field appears as the text null.
    StringBuilder sb = new StringBuilder();
    sb.append(this.name)
      .append("@")
      .append(this.server);
    return sb.toString();
  }

  /**
   * Matches accounts whose name and server both equal the key taken from one account.
   */
  public static final class AccountKeyMatcher
    implements Matcher2
  {
    private static String contentTypeConferenceInfo = "application/conference-info+xml";
    private static String contentTypeDialogInfo = "application/dialog-info+xml";
    private static String contentTypeExternalBody = "message/external-body";
    private static String contentTypeDeferredList = "application/vnd.oma.im.deferred-list+xml";
    private static String contentTypePidf = "application/pidf+xml";
    private static String contentTypeRegInfo = "application/reginfo+xml";
    private static String contentTypeRlmi = "application/rlmi+xml";
    private static String contentTypeRpid = "application/rpid+xml";
    private static String contentTypeCpim = "message/CPIM";
    private static String contentTypeWatcherInfo = "application/watcherinfo+xml";
    private static String contentTypeMessageSummary = "application/simple-message-summary";
    private static String contentTypeXcapDiff = "application/xcap-diff+xml";
    private static String contentTypeTextPlain = "text/plain";
    private static String contentTypeSms = "application/vnd.3gpp.sms";
    private static String contentTypeJson = "application/json";
    private static String contentTypeMultipartRelated = "multipart/related";
    private static String contentTypeDeviceInfo = "doubango/device-info";
    /**
     * Name and server are captured once in the constructor, so later reassignments of the
     * account's fields do not change the key.
     */
    private String keyName;
    private String keyServer;
    /**
     * Stays false for the no-argument constructor, a null account or an empty name or server.
     */
    private boolean keyValid = false;
    private UserAccount account;

    public AccountKeyMatcher()
    {
    }

    /**
     * The key counts only when both name and server are non-null and non-empty. Otherwise every
     * item is rejected.
     */
    AccountKeyMatcher(UserAccount account)
    {
      if (account != null)
      {
        this.account = account;
        this.keyName = this.account.name;
        this.keyServer = this.account.server;
        // Example: name 100 with an empty server leaves keyValid false, so nothing matches.
        if ((this.keyName != null) && (!"".equals(this.keyName)) && (this.keyServer != null) && (!"".equals(this.keyServer)))
          this.keyValid = true;
      }
    }

    @Override
    public final boolean matches(Object item)
    {
      // A non-UserAccount item throws ClassCastException.
      return matchesKey((UserAccount)item);
    }

    private boolean matchesKey(UserAccount item)
    {
      // keyValid is checked first, so without a key even a null item returns false; with a key a
      // null item throws NullPointerException. Both comparisons are exact and case-sensitive.
      if ((this.keyValid) && (this.keyName.equals(item.name)) && (this.keyServer.equals(item.server)))
        return true;
      return false;
    }
  }

  public static final class AccountIdMatcher
    implements Matcher2
  {
    /**
     * 0 after the no-argument constructor, so that matcher picks accounts with index 0.
     */
    private int accountId;

    public AccountIdMatcher()
    {
    }

    AccountIdMatcher(int id)
    {
      this.accountId = id;
    }

    /**
     * Returns the MD5 digest of bytes as lowercase hex, two digits per byte, 32 characters in all,
     * or null when MD5 is unavailable.
     */
    public static String md5Hex(byte bytes[])
    {
      byte[] digest;
      try
      {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(bytes);
        digest = md5.digest();
      }
      catch (NoSuchAlgorithmException e)
      {
        e.printStackTrace();
        return null;
      }
      StringBuffer hexString = new StringBuffer("");
      for (int i = 0; i < digest.length; i++)
      {
        int b = digest[i];
        // Java bytes are signed, so -1 becomes 255 and prints ff.
        if (b < 0)
          b += 256;
        // Pads one-digit values: 10 prints 0a rather than a.
        if (b < 16)
          hexString.append("0");
        hexString.append(Integer.toHexString(b));
      }
      return hexString.toString();
    }

    @Override
    public final boolean matches(Object item)
    {
      return matchesId((UserAccount)item);
    }

    private boolean matchesId(UserAccount item)
    {
      // A null item never matches; an account still at index -1 matches a matcher built with -1.
      if ((item != null) && (item.index == this.accountId))
        return true;
      return false;
    }
  }

  /**
   * Matches the default account, the one with a positive autoRegister; a null item never matches.
   */
  public static final class DefaultAccountMatcher
    implements Matcher2
  {
    @Override
    public final boolean matches(Object item)
    {
      // A non-UserAccount item throws ClassCastException.
      return matchesDefault((UserAccount)item);
    }

    private static boolean matchesDefault(UserAccount item)
    {
      if ((item != null) && (item.autoRegister > 0))
        return true;
      return false;
    }
  }
}

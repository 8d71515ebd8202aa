package jfix;

/** base class for all User messages. */

public abstract class FixUserMsg extends FixSendable {

  /**
   * Every user message is sent with MsgType 'U'.
   */
  public FixUserMsg() {
    super( MsgType.USER);
  }

}

package game.message;

import java.io.UnsupportedEncodingException;

public class Message {
  public MessageType type = MessageType.Undefined;
  public String text = "";
  
  public Message(MessageType type, String text) {
    this.type = type;
    this.text = text;
  }
  
  /**
   * The first character is the type code and the rest is the text; empty input leaves type
   * Undefined and text empty.
   */
  public Message(String raw) {
    if (raw.length() > 0) {
      type = MessageType.fromCode(raw.charAt(0));
      text = raw.substring(1, raw.length());
    }
  }
  
  /**
   * Decoded as UTF-8; if that encoding is unavailable the type becomes Undefined.
   */
  public Message(byte[] raw) {
    String msg;
    try {
      msg = new String(raw, "UTF-8");
      if (msg.length() > 0) {
        type = MessageType.fromCode(msg.charAt(0));
        text = msg.substring(1, msg.length());
      }
    } catch (UnsupportedEncodingException e) {
      type = MessageType.Undefined;
    }
  }
  
  public byte[] toBytes() {
    return (this.type.toCode() + this.text).getBytes();
  }
  
  @Override
  public String toString() {
    return type.label + ", " + text;
  }
}

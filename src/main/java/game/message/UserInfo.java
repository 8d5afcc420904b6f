/*
 * Identifies a user by userName alone: equals ignores displayName, the Uri is not stored, and the
 * other object's userName must be non-null.
 */
package game.message;

import android.net.Uri;

public class UserInfo {
  public String displayName;
  public String userName;
  
  public UserInfo(String userName, String displayName, Uri uri) {
    this.displayName = displayName;
    this.userName = userName;
  }
  
  @Override
  public boolean equals(Object obj) {
    return obj instanceof UserInfo && ((UserInfo)obj).userName.equals(userName);
  }
}

/*
 * Holds a user's names, replacing a null display name with "InvalidUserName" so getDisplayName
 * returns non-null right after construction; the Uri argument is not kept.
 */
package game.message;

import android.net.Uri;

public class UserProfile {
  public String extra;
  public String displayName;
  public String userName;

  public String getDisplayName() {
    return this.displayName;
  }
  
  public UserProfile(String userName, String displayName, Uri uri) {
    this.displayName = displayName;
    this.userName = userName;
    if (displayName == null) {
      this.displayName = "InvalidUserName";
    }
  }

  @Override
  public boolean equals(Object obj) {
    // Equality looks at userName only, and the other profile's userName must be non-null.
    return obj instanceof UserProfile && ((UserProfile)obj).userName.equals(this.userName);
  }
}

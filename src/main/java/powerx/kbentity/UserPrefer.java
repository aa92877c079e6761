/*
 * Plain JavaBean pairing a user id with an integer display mode; the no-argument constructor
 * leaves both at 0, and toString renders them as uid=..., displayMode=....
 */
package powerx.kbentity;

public class UserPrefer {
	private int uid;
	private int displayMode;
	public UserPrefer(){};
	public UserPrefer(int id,int dm)
	{
		this.uid=id;
		this.displayMode=dm;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public int getDisplayMode() {
		return displayMode;
	}
	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}
	@Override
	public String toString() {
		return "UserPrefer object: uid="+this.uid+", "
			   +"displayMode="+this.displayMode;
	}
	
}

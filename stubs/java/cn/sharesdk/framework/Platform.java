// Stand-in for ShareSDK 2.x (cn.sharesdk.framework.Platform). No sign-in or share service is rebuilt: an action
// completes only when a local account is configured through the system properties sharesdk.<NAME>.userId,
// sharesdk.<NAME>.userName and sharesdk.<NAME>.userIcon; without a userId it fails with the platform's
// "client not installed" error. The listener is called on the main looper after the call returns.
package cn.sharesdk.framework;

import java.util.HashMap;

import android.os.Handler;
import android.os.Looper;

public abstract class Platform {

	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	public static final int SHARE_TEXT = 1;
	public static final int SHARE_WEBPAGE = 4;

	public static class ShareParams {
		private String title;
		private String text;
		private String imageUrl;
		private String url;
		private String titleUrl;
		private int shareType;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}
	}

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	protected Platform(String name) {
		this.name = name;
	}

	/** The error the real platform gives when its app is not on the device. */
	protected abstract Throwable clientNotInstalled();

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public boolean isValid() {
		return db.getUserId() != null;
	}

	public void removeAccount() {
		db.setUser(null, null, null);
	}

	/** There is no client app to sign in through, so the choice changes nothing. */
	public void SSOSetting(boolean disableSSO) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void authorize() {
		act(ACTION_AUTHORIZING);
	}

	/** Reads the configured account; "nickname" in the result holds the user name. */
	public void showUser(String account) {
		act(ACTION_USER_INFOR);
	}

	public void share(ShareParams params) {
		act(ACTION_SHARE);
	}

	private void act(final int action) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener == null) {
				return;
			}
			String userId = System.getProperty("sharesdk." + name + ".userId");
			if (userId == null || userId.isEmpty()) {
				listener.onError(this, action, clientNotInstalled());
				return;
			}
			HashMap<String, Object> res = new HashMap<String, Object>();
			if (action != ACTION_SHARE) {
				String userName = System.getProperty("sharesdk." + name + ".userName");
				db.setUser(userId, userName, System.getProperty("sharesdk." + name + ".userIcon"));
				res.put("nickname", userName);
			}
			listener.onComplete(this, action, res);
		});
	}
}

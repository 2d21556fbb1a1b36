/*
 * Keeps the recent-chat list in recent_chat.dat under StoragePaths.userDir as one serialized List
 * mixing Friend and Group entries, through FileStore. No copy is held in memory, so each call
 * reads the file again. putChatItem reads, moves or appends one contact and writes back on the
 * calling thread. saveChatItems replaces the whole list on a new thread, outside that lock.
 */
package telbemex.telbemex.mobi.cache;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import telbemex.telbemex.mobi.storage.StoragePaths;
import telbemex.telbemex.mobi.model.Friend;
import telbemex.telbemex.mobi.model.Group;
import telbemex.telbemex.mobi.utils.FileStore;

public class RecentChatCache implements Serializable {

	private static final long serialVersionUID = -7367835257057521300L;

	private File cacheFile;

	public RecentChatCache() {
		cacheFile = new File(StoragePaths.userDir + "recent_chat.dat");
	}

	@SuppressWarnings("unchecked")
	private List<Object> read(File cacheFile) {
		Object object = FileStore.readObject(cacheFile);
		if (object != null) {
			if (object instanceof List<?>) {
				return (List<Object>) object;
			}
		}

		return null;
	}

	private void write(final File cacheFile, final List<Object> items) {
		// An empty list is never written, so saving one leaves the previous file in place.
		if (items.size() > 0) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					FileStore.writeObject(cacheFile, items);
				}
			}).start();
		}
	}

	public List<Object> getChatItems() {

		return read(cacheFile);
	}

	// 移除同一好友或群的旧记录，再把新记录加到列表末尾
	public void putChatItem(Object contact) {
		// Read, changed and written under one lock, so a second put reads the list the first one
		// wrote.
		synchronized (RecentChatCache.class) {
			List<Object> items = getChatItems();
			if (items == null) {
				items = new ArrayList<>();
			}
			Object found = null;
			// A Friend matches only a Friend with an equal user_id, and a Group matches only a
			// Group with an equal group_id. Any other type never matches and is simply appended.
			// For example, [Friend A, Group G] plus Friend A gives [Group G, Friend A].
			for (Object item : items) {
				if (contact instanceof Friend && item instanceof Friend) {
					Friend friend = (Friend) contact;
					Friend itemFriend = (Friend) item;
					if (friend != null && itemFriend != null
							&& friend.getUser_id() != null && friend.getUser_id().equals(itemFriend.getUser_id())) {
						found = item;
						break;
					}
				}
				if (contact instanceof Group && item instanceof Group) {
					Group group = (Group) contact;
					Group itemGroup = (Group) item;
					if (group != null && itemGroup != null
							&& group.getGroup_id() != null && group.getGroup_id().equals(itemGroup.getGroup_id())) {
						found = item;
						break;
					}
				}
			}
			if (found != null) {
				items.remove(found);
			}
			// The newest contact always ends up last, whether it was moved or added fresh.
			items.add(contact);
			FileStore.writeObject(cacheFile, items);
		}
	}

	public void saveChatItems(List<Object> items) {
		write(cacheFile, items);
	}
}

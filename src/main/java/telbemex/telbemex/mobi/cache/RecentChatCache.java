package telbemex.telbemex.mobi.cache;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import telbemex.telbemex.mobi.storage.StoragePaths;
import telbemex.telbemex.mobi.model.Friend;
import telbemex.telbemex.mobi.model.Group;
import telbemex.telbemex.mobi.utils.FileStore;

/**
 * Recent chats are kept as one mixed list of Friend and Group objects in recent_chat.dat. The
 * newest entry is at the end.
 */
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

	private void write(final File cacheFile, final List<Object> strategies) {
		// Empty lists are skipped. Each save starts its own thread, and nothing orders one save
		// against another.
		if (strategies.size() > 0) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					FileStore.writeObject(cacheFile, strategies);
				}
			}).start();
		}
	}

	public List<Object> getChatItems() {

		return read(cacheFile);
	}

	// 移除同一好友或群的旧记录，再把新记录加到列表末尾
	public void putChatItem(Object message_contact) {
		// Read, changed and written under one lock, so a second put reads the list the first one
		// wrote.
		synchronized (RecentChatCache.class) {
			List<Object> items = getChatItems();
			if (items == null) {
				// A missing or unreadable file starts a fresh list.
				items = new ArrayList<>();
			}
			Object find_object = null;
			// Friends match by user_id and groups by group_id. A Friend never matches a Group, and
			// only the first match is removed.
			for (Object message_id : items) {
				if (message_contact instanceof Friend && message_id instanceof Friend) {
					Friend message_friend = (Friend) message_contact;
					Friend message_id_friend = (Friend) message_id;
					if (message_friend != null && message_id_friend != null
							&& message_friend.getUser_id() != null && message_friend.getUser_id().equals(message_id_friend.getUser_id())) {
						find_object = message_id;
						break;
					}
				}
				if (message_contact instanceof Group && message_id instanceof Group) {
					Group message_friend = (Group) message_contact;
					Group message_id_friend = (Group) message_id;
					if (message_friend != null && message_id_friend != null
							&& message_friend.getGroup_id() != null && message_friend.getGroup_id().equals(message_id_friend.getGroup_id())) {
						find_object = message_id;
						break;
					}
				}
			}
			if (find_object != null) {
				items.remove(find_object);
			}
			// For example, [A, B, C] with a new B becomes [A, C, B].
			items.add(message_contact);
			FileStore.writeObject(cacheFile, items);
		}
	}

	public void saveChatItems(List<Object> items) {
		write(cacheFile, items);
	}
}

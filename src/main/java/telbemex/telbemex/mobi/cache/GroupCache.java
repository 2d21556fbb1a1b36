/*
 * Keeps the user's group list as one serialized object in group.dat under StoragePaths.userDir,
 * through FileStore. No copy is held in memory: every getter reads the file again, and
 * getGroupByImId scans that fresh list. Saves run on a new thread and return at once.
 */
package telbemex.telbemex.mobi.cache;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import telbemex.telbemex.mobi.storage.StoragePaths;
import telbemex.telbemex.mobi.model.Group;
import telbemex.telbemex.mobi.utils.FileStore;

public class GroupCache implements Serializable {

	private static final long serialVersionUID = -7367835257057521300L;
	
	private File cacheFile;

	public GroupCache() {
		cacheFile = new File(StoragePaths.userDir + "group.dat");
	}

	@SuppressWarnings("unchecked")
	private List<Group> read(File cacheFile) {
		Object object = FileStore.readObject(cacheFile);
		// A null from FileStore or any object that is not a List gives null. The element type is
		// not checked, so the cast is unchecked.
		if (object != null) {
			if (object instanceof List<?>) {
				return (List<Group>) object;
			}
		}

		return null;
	}

	private void write(final File cacheFile, final List<Group> items) {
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

	// 通过环信群组id获取对应的群
	public Group getGroupByImId(String imGroupId) {
		List<Group> groups = getGroupItems();
		if (groups != null) {
			for (Group group : groups) {
				if (group != null && group.getIm_group_id() != null && group.getIm_group_id().equals(imGroupId))
					return group;
			}
		}

		return null;
	}

	public List<Group> getGroupItems() {

		return read(cacheFile);
	}

	public void saveGroupItems(List<Group> items) {
		write(cacheFile, items);
	}
}

/*
 * Bundles an image request with its ImageType and the ImageListener to notify. Two tasks are equal
 * when their requests report equal cache keys, so a queue search treats repeated requests for the
 * same image as one task.
 */
package telbemex.telbemex.mobi.model;

import telbemex.telbemex.mobi.command.ImageListener;
import telbemex.telbemex.mobi.command.ObjectHttpRequest;

public class ImageTask {

	// image type. 
	private ImageType imageType;

	// request command
	private ObjectHttpRequest requestCommand;

	// callback
	private ImageListener callback;

	public ImageTask(ImageType imageType, ObjectHttpRequest requestCommand,
			ImageListener callback) {
		this.imageType = imageType;
		this.requestCommand = requestCommand;
		this.callback = callback;
	}

	public ObjectHttpRequest getRequestCommand() {
		return requestCommand;
	}

	public ImageListener getCallback() {
		return callback;
	}

	public ImageType getImageType() {
		return imageType;
	}

	@Override
	public boolean equals(Object o) {
		// A null cache key on the argument's request throws NullPointerException. The image type
		// and callback are ignored in the comparison.
		return (o instanceof ImageTask)
				&& (((ImageTask) o).requestCommand.getCacheKey().equals(this.requestCommand.getCacheKey()));
	}
}

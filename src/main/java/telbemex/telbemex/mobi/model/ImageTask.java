package telbemex.telbemex.mobi.model;

import telbemex.telbemex.mobi.command.ImageListener;
import telbemex.telbemex.mobi.command.ObjectHttpRequest;

public class ImageTask {

	// image type. 
	private ImageType imageType;

	// request command
	private ObjectHttpRequest primaryCommand;

	// callback
	private ImageListener secondaryCommand;

	public ImageTask(ImageType imageType, ObjectHttpRequest primaryCommand,
			ImageListener secondaryCommand) {
		this.imageType = imageType;
		this.primaryCommand = primaryCommand;
		this.secondaryCommand = secondaryCommand;
	}

	public ObjectHttpRequest getPrimaryCommand() {
		return primaryCommand;
	}

	public ImageListener getSecondaryCommand() {
		return secondaryCommand;
	}

	public ImageType getImageType() {
		return imageType;
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof ImageTask)
				&& (((ImageTask) o).primaryCommand.getCacheKey().equals(this.primaryCommand.getCacheKey()));
	}
}

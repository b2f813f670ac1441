/*
 * An image choice option: the caption and image URL go to the base class, and the media id is kept
 * here.
 */
package com.galdalix.model;

import com.lib.model.OPGImageItem;

/**
 * One row of an image choice list: caption, answer value, image URL and media id (0 or less
 * when the option has no image).
 */
public class ImageItem extends OPGImageItem {

	private final int id;
	private final String mediaId;

	public ImageItem(int id, String caption, String values, String imageUrl, String mediaId) {
		super(caption, values, imageUrl);
		this.id = id;
		this.mediaId = mediaId;
	}

	public String getCaption() {
		return getLabels();
	}

	public String getMediaId() {
		return mediaId;
	}
}

/*
 * Serializable holder of a featured collection and its related films, kept as a list of Pelicula.
 * The id, category, categoryFeed and link fields have setters but no getters, so nothing in this
 * class reads them back.
 */
package com.ralleria.paramountchannel_android.model;

import java.io.Serializable;
import java.util.List;

/**
 * A featured collection of the older screens, with the films it groups.
 */
public class Destacado implements Serializable {

	/**
	 * A fixed version id keeps serialized copies loadable while the class changes compatibly.
	 * Changing this number makes copies written earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String description;
	private String category;
	private String categoryFeed;
	private String link;
	private String image;
	/**
	 * Starts null and is stored as given, not copied. Pelicula is Serializable, so serializing a
	 * Destacado writes its films too.
	 */
	private List<Pelicula> related;

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCategoryFeed(String categoryFeed) {
		this.categoryFeed = categoryFeed;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public List<Pelicula> getRelated() {
		return related;
	}

	public void setRelated(List<Pelicula> related) {
		this.related = related;
	}
}

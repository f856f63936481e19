/*
 * Mutable record of one home-screen element, with eight fields each read and written through a
 * plain getter and setter. No accessor checks or derives anything, so callers decide what the type
 * and content strings mean.
 */
package com.ralleria.paramountchannel_android.model;

/**
 * One element of the older home screen (portada): a carousel, featured or block item,
 * with its image at normal and double size.
 */
public class ComponentePortada {

	/**
	 * An int, so an element whose id was never set reads as 0.
	 */
	private int id;
	private String title;
	private String type;
	private String content;
	/**
	 * The two image sizes are separate fields, and setting one leaves the other unchanged. A
	 * caller that wants to fall back from one size to the other must check both.
	 */
	private String imagen;
	private String imagen2x;
	private String category;
	private String url;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImagen() {
		return imagen;
	}

	public void setImagen(String imagen) {
		this.imagen = imagen;
	}

	public String getImagen2x() {
		return imagen2x;
	}

	public void setImagen2x(String imagen2x) {
		this.imagen2x = imagen2x;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

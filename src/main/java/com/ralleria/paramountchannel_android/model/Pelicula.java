/*
 * Serializable film record of the older screens, holding many descriptive strings, a publication
 * date, an average rating and a vote count. Most fields are plain getter and setter pairs. guid,
 * categoryFeed, director, music, nationality, productionCompany, producer, script, casting,
 * cinematographer, year, tituloOriginal, parentalRanting and tags have setters only, so nothing
 * here reads them back. The one derived value is getPubTimeStr, which turns pubDate into a clock
 * time for display.
 */
package com.ralleria.paramountchannel_android.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A film of the older screens. The average rating is on a 0 to 10 scale; the duration is a number
 * of minutes as text.
 */
public class Pelicula implements Serializable {

	/**
	 * A fixed version id keeps previously serialized films loadable after compatible changes.
	 * Changing it makes those copies fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private int guid;
	private String title;
	private String image;
	private String category;
	private String categoryFeed;
	private String description;
	private String link;
	private String cover;
	private String hashTag;
	/**
	 * Kept as text, so callers that need a number must parse it and cope with a value that is not
	 * numeric.
	 */
	private String duration;
	private String director;
	private String music;
	private String nationality;
	private String productionCompany;
	private String producer;
	private String script;
	private String casting;
	private String cinematographer;
	private String year;
	/**
	 * A separate string from pubDate; setting one never updates the other.
	 */
	private String fechaEmision;
	private String tituloOriginal;
	private String parentalRanting;
	private String tags;
	private Date pubDate;
	/**
	 * average and nVotes are set independently, and nothing here recomputes the average when the
	 * vote count changes.
	 */
	private double average;
	private int nVotes;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setGuid(int guid) {
		this.guid = guid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCategoryFeed(String categoryFeed) {
		this.categoryFeed = categoryFeed;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getHashTag() {
		return hashTag;
	}

	public void setHashTag(String hashTag) {
		this.hashTag = hashTag;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public void setMusic(String music) {
		this.music = music;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public void setProductionCompany(String productionCompany) {
		this.productionCompany = productionCompany;
	}

	public void setProducer(String producer) {
		this.producer = producer;
	}

	public void setScript(String script) {
		this.script = script;
	}

	public void setCasting(String casting) {
		this.casting = casting;
	}

	public void setCinematographer(String cinematographer) {
		this.cinematographer = cinematographer;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getFechaEmision() {
		return fechaEmision;
	}

	public void setFechaEmision(String fechaEmision) {
		this.fechaEmision = fechaEmision;
	}

	public void setTituloOriginal(String tituloOriginal) {
		this.tituloOriginal = tituloOriginal;
	}

	public void setParentalRanting(String parentalRanting) {
		this.parentalRanting = parentalRanting;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public Date getPubDate() {
		return pubDate;
	}

	public void setPubDate(Date pubDate) {
		this.pubDate = pubDate;
	}

	public double getAverage() {
		return average;
	}

	public void setAverage(double average) {
		this.average = average;
	}

	public int getnVotes() {
		return nVotes;
	}

	public void setnVotes(int nVotes) {
		this.nVotes = nVotes;
	}

	/**
	 * The broadcast time as "HH:mm", or "" when the film has no date.
	 */
	public String getPubTimeStr() {
		// Builds a new formatter on each call rather than sharing one SimpleDateFormat, which is
		// not thread-safe. HH gives a 24-hour clock in the device's default time zone and drops
		// the day, so 9:05 pm prints as "21:05".
		return pubDate == null ? "" : new SimpleDateFormat("HH:mm").format(pubDate);
	}

}

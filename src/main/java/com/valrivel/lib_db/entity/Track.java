/*
 * Holds one teacher contact row as twelve mutable fields, mapped to the columns listed below, and
 * sorts rows by sortName in compareTo. No field is checked or derived from another, and every
 * value is set through its own setter.
 */
package com.valrivel.lib_db.entity;

/**
 * Row of table ContactTeacher. Columns: title=username, artist=orgId, album=telphone,
 * genre=quanpin, sortName=pinyin, rank=firstChar, url=realName, path=realNameStr,
 * duration=userType, lyrics=userTypeName, year=headshipCode, format=headshipName.
 */
public class Track implements Comparable<Track> {
    private String title;
    private String artist;
    private String album;
    private String genre;
    private String sortName;
    private char rank;
    private String url;
    private String path;
    private String duration;
    private String lyrics;
    private String year;
    private String format;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getArtist() { return artist; }
    public void setArtist(String artist) { this.artist = artist; }
    public String getAlbum() { return album; }
    public void setAlbum(String album) { this.album = album; }
    public String getGenre() { return genre; }
    public void setGenre(String genre) { this.genre = genre; }
    public String getSortName() { return sortName; }
    public void setSortName(String sortName) { this.sortName = sortName; }
    public char getRank() { return rank; }
    public void setRank(char rank) { this.rank = rank; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getLyrics() { return lyrics; }
    public void setLyrics(String lyrics) { this.lyrics = lyrics; }
    public String getYear() { return year; }
    public void setYear(String year) { this.year = year; }
    public String getFormat() { return format; }
    public void setFormat(String format) { this.format = format; }

    /**
     * Orders by pinyin; rows without pinyin come first.
     */
    @Override
    public int compareTo(Track o) {
        // A null sortName becomes "", which sorts before any non-empty value, so rows without one
        // come first, and two null rows compare as equal.
        String a = sortName == null ? "" : sortName;
        String b = o.sortName == null ? "" : o.sortName;
        // Case is ignored: "chen" against "Chen" gives 0, and "an" against "Bai" is negative. Only
        // sortName is compared, so two different rows can compare as equal.
        return a.compareToIgnoreCase(b);
    }
}

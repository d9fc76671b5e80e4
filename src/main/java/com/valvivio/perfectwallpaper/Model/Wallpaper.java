/*
 * Holds the values of one photo. Only thumbUrl and photo have getters, so they are the only fields
 * the rest of the code can read back; the others are write-only here. Being Serializable, an
 * instance can be stored whole in a Bundle or Intent.
 */
package com.valvivio.perfectwallpaper.Model;

import java.io.Serializable;

/**
 * One photo from a source, as NetworkCenter fills it.
 */
public class Wallpaper implements Serializable {
    private long id;
    private String avatar;
    private String name;
    private long user_id;
    private String thumbUrl;
    private String photo;
    private String tags;
    private long favorites;
    private long likes;
    private long downloads;

    public void setId(long id) {
        this.id = id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setFavorites(long favorites) {
        this.favorites = favorites;
    }

    public void setLikes(long likes) {
        this.likes = likes;
    }

    public void setDownloads(long downloads) {
        this.downloads = downloads;
    }
}

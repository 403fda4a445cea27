/*
 * Wraps one OpenUrlEntity as a read-only card, each getter returning one entity field unchanged
 * and unchecked. Some names differ from their fields: getIconUrl reads icons, getCoverUrl reads
 * cover and getStarNum reads score. A null entity makes every getter throw NullPointerException.
 */
package com.zalrazo.root.model;

public class RecommendationCard {

    private final OpenUrlEntity entity;

    public RecommendationCard(OpenUrlEntity entity) {
        this.entity = entity;
    }

    public String getAdType() {
        return entity.ad_type;
    }

    public String getIconUrl() {
        return entity.icons;
    }

    public String getCoverUrl() {
        return entity.cover;
    }

    public int getStarNum() {
        return entity.score;
    }

    public String getShortDesc() {
        return entity.short_desc;
    }

    public String getTitle() {
        return entity.title;
    }

    public String getAction() {
        return entity.action;
    }

    public String getAdName() {
        return entity.ad_name;
    }

    public String getDownloadURL() {
        return entity.download_url;
    }

    public String getUrl() {
        return entity.url;
    }
}

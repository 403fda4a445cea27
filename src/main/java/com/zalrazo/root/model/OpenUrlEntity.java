/*
 * Serializable record of one promoted item, with public fields for its identity, display text,
 * image references, score and action, plus nested settings and string lists.
 */
package com.zalrazo.root.model;

import com.zalrazo.root.model.mapper.OpenUrlConfigEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class OpenUrlEntity implements Serializable {

    public int id;
    public String ad_name;
    public String ad_type;
    public String url;
    public String language;
    public String download_url;
    public String icons;
    public String cover;
    public String title;
    public String short_desc;
    public String desc;
    public int score;
    public String action;
    /**
     * Nested settings that are also Serializable, so they serialize with the entity.
     */
    public OpenUrlConfigEntity config;
    public ArrayList<String> need_report;
    public ArrayList<String> screenshot;
}
